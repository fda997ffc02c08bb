/*
 * Models one Haar feature as three weighted rectangles read from the stream, and evaluates it on a
 * window as a weighted sum of the rectangles' pixel sums.
 */
package com.ericsson.labs.mobilefd.haar;

import com.ericsson.labs.mobilefd.image.GrayImage;
import com.ericsson.labs.mobilefd.util.NumericUtil;

import java.io.IOException;
import java.io.InputStreamReader;

public class HaarFeature {
	
	private HaarRect[] haarRect;
	private boolean isTilted;
	
	public HaarFeature(InputStreamReader isr) throws IOException {
		int headerLength="(hf ".length();
		char[] header = new char[headerLength];
		isr.read(header,0,headerLength);
		if("(hf ".compareTo(new String(header))==0){
			this.haarRect = new HaarRect[3];
			this.haarRect[0] = new HaarRect(isr);
			this.haarRect[1] = new HaarRect(isr);
			this.haarRect[2] = new HaarRect(isr);
			this.isTilted = (NumericUtil.getIntFromStream(isr)==1);
		}else {
			throw new IOException("Data loading error.");
		}
	}
	
	public float getResult(GrayImage image,int slidingWinX,int slidingWinY, int winWidth, int winHeight) {
		float result = 0;
		
		// Scales every weight by the inverse of the window's inner area; for a 20 by 20 window
		// this is 1/324.
		float correctionRatio=1.0f/((winWidth-2.0f)*(winHeight-2.0f));
		int[] haarValue = new int[haarRect.length];
		float[] weight = new float[haarRect.length];
		float area=0;
		float sum=0;
		
		for(int i=0;i<haarRect.length;i++){
			haarValue[i] = haarRect[i].getHaarValue(image,slidingWinX,slidingWinY);
			weight[i] = haarRect[i].getWeight()*correctionRatio;
			// The first rectangle's stored weight is not used here, only its area; the others add
			// area times scaled weight, so a rectangle of zero size adds nothing.
			if(i==0){
				area = haarRect[i].getWidth()*haarRect[i].getHeight();				
			}else {
				sum+=haarRect[i].getWidth()*haarRect[i].getHeight()*weight[i];
			}
		}
		// the first rectangle's weight balances the weighted areas of the others
		weight[0]=-1.0f*sum/area;
		for(int i=0;i<haarRect.length;i++){
			result+=(haarValue[i]*weight[i]);
		}
	
		return result;
	}
}
