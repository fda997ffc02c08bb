/*
 * Forms one cascade stage. It reads a count of weak classifiers, then each weak classifier in
 * turn, then a threshold, and accepts a window when the weak classifiers' votes add up to at least
 * that threshold.
 */
package com.ericsson.labs.mobilefd.haar;

import com.ericsson.labs.mobilefd.image.GrayImage;
import com.ericsson.labs.mobilefd.util.NumericUtil;

import java.io.IOException;
import java.io.InputStreamReader;

public class HaarStrongClassifier {
	
	private HaarWeakClassifier[] haarWeakClassifier;
	private int winWidth;
	private int winHeight;
	private int numOfWeakClassifier;
	private float threshold;
	
	public HaarStrongClassifier(InputStreamReader isr, int winWidth,int winHeight) throws IOException {
		this.winWidth	=	winWidth;
		this.winHeight	=	winHeight;
		int headerLength=("(stages ").length();
		char[] header = new char[headerLength];
		isr.read(header,0,headerLength);
		if("(stages ".compareTo(new String(header))==0){
			this.numOfWeakClassifier = NumericUtil.getIntFromStream(isr);
			this.haarWeakClassifier = new HaarWeakClassifier[numOfWeakClassifier];
			for(int i=0;i<numOfWeakClassifier;i++){
				this.haarWeakClassifier[i] = new HaarWeakClassifier(isr,winWidth,winHeight);
			}
			// The threshold is stored as a 16.16 fixed-point integer; for example, 98304 becomes
			// 1.5.
			this.threshold	=	NumericUtil.getIntFromStream(isr)/65536.0f;
			
		}else{
			throw new IOException("Data loading error.");
		}
	}

	public boolean getResult(GrayImage image, int slidingWinX,int slidingWinY){
		float sum = 0.0f;
		for(int i=0;i<numOfWeakClassifier;i++){
			sum += haarWeakClassifier[i].getResult(image, slidingWinX, slidingWinY);
		}
		// Equality passes, so a sum exactly on the threshold accepts the window.
		return sum>=threshold;
	}
	
}
