/*
 * Pairs one Haar feature with a threshold and two output values, all read from the stream in that
 * order. It returns one of the two values as this weak classifier's vote for a window.
 */
package com.ericsson.labs.mobilefd.haar;

import com.ericsson.labs.mobilefd.image.GrayImage;
import com.ericsson.labs.mobilefd.util.NumericUtil;

import java.io.IOException;
import java.io.InputStreamReader;

public class HaarWeakClassifier {
	private HaarFeature haarFeature;
	private float threshold;
	private float leftValue;
	private float rightValue;
	private int winWidth;
	private int winHeight;
	
	public HaarWeakClassifier(InputStreamReader isr, int winWidth,int winHeight)throws IOException{
		this.winWidth = winWidth;
		this.winHeight = winHeight;
		int headerLength="(trees ".length();
		char[] header = new char[headerLength];
		isr.read(header,0,headerLength);
		if("(trees ".compareTo(new String(header))==0){
			haarFeature = new HaarFeature(isr);
			// All three values are 16.16 fixed-point integers divided by 65536.
			threshold	= NumericUtil.getIntFromStream(isr)/65536.0f;
			leftValue	= NumericUtil.getIntFromStream(isr)/65536.0f;
			rightValue	= NumericUtil.getIntFromStream(isr)/65536.0f;
			
		}else {
			throw new IOException("Data loading error.");
		}
	}
	
	public float getResult(GrayImage image,int slidingWinX,int slidingWinY){
		float result = 0.0f;
		float haarFeatureResult = haarFeature.getResult(image, slidingWinX, slidingWinY,winWidth, winHeight);
		float t = threshold;
		float winStdDev = image.getWinStdDev(slidingWinX, slidingWinY, winWidth, winHeight);
		// The stored threshold is multiplied by the value getWinStdDev returns for this window, so
		// it varies with the window's pixels; a feature below it votes leftValue, otherwise
		// rightValue.
		t*=winStdDev;
		if(haarFeatureResult<t){
			result = leftValue;
		}else {
			result = rightValue;
		}
		
		return result;
	}
}
