/*
 * Scans a gray image for faces at a series of scales with a loaded cascade. getResult shrinks the
 * source from the largest usable scale down by scaleFactor until the scale falls below minScale.
 * At each scale it slides the cascade window over the shrunk image and records hits as FaceRect
 * values in shrunk coordinates plus the scale. Progress in percent is kept so that a canvas can
 * show it between scales.
 */
package com.ericsson.labs.mobilefd.haar;

import com.ericsson.labs.mobilefd.FaceRect;
import com.ericsson.labs.mobilefd.image.GrayImage;
import com.ericsson.labs.mobilefd.util.ImageUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

public class HaarSearch {

	private HaarClassifierCascade haarClassifierCascade;

	private GrayImage srcGrayImage;

	private float minScale;
	private float maxScale;

	private float scaleFactor;

	private Vector resultVector = null;
	
	private Canvas displayImageUI = null;

	private float stepPercentSum = 0;

	public HaarSearch() throws IOException {
		this(3f, 1.3f);
	}

	public HaarSearch(float minScale, float scaleFactor) throws IOException {
		this.minScale = minScale;
		this.maxScale = -1;
		this.scaleFactor = scaleFactor;

		resultVector = new Vector();
		InputStream is = getClass().getResourceAsStream(
				"frontalfacealt.txt");
		InputStreamReader isr = new InputStreamReader(is);

		try {
			haarClassifierCascade = new HaarClassifierCascade(isr);
		} finally {
			isr.close();
		}
	}

	public void setDisplayImageUI(Canvas displayImageUI) {
		this.displayImageUI = displayImageUI;
	}
	
	public void setImage(GrayImage srcGrayImage) {
		this.srcGrayImage = srcGrayImage;
	}

	public float getPercent(){
		return stepPercentSum;
	}
	
	public void setPercent(float percent) {
		stepPercentSum = percent;
	}

	public Vector getResult() {

		// The same Vector is cleared and returned on every call.
		resultVector.removeAllElements();
		GrayImage dstGrayImage = null;

		int winWidth = haarClassifierCascade.getWinWidth();
		int winHeight = haarClassifierCascade.getWinHeight();

		int srcWidth = srcGrayImage.getWidth();
		int srcHeight = srcGrayImage.getHeight();

		// Uses integer division: a 240 by 320 image and a 20 by 20 window give min(11, 15) = 11,
		// and the result is never below 1.
		maxScale = Math.max(Math.min((srcWidth - 10) / winWidth,
				(srcHeight - 10) / winHeight), 1);

		float scale = maxScale;
		int dstWidth, dstHeight, y, x, i;

		// count the scale steps to report progress
		int stepNum =0;
		while (scale >= minScale) {
			scale /= scaleFactor;
			stepNum +=1;
		} 
		// With maxScale 11, factor 1.3 and minScale 3, the scales are 11, 8.46, 6.51, 5.01 and
		// 3.85, giving five steps of 20 percent; zero steps yields zero instead of dividing by
		// zero.
		float stepPercent = stepNum > 0 ? 100.0f/stepNum : 0;
		stepPercentSum = 0;
		scale = maxScale;
		while (scale >= minScale) {
			// Progress is raised before the step's work, and the repaint is serviced
			// synchronously, so a paint reading getPercent shows the step about to run.
			stepPercentSum+=stepPercent;
			
			if(displayImageUI != null){
				displayImageUI.repaint();
				displayImageUI.serviceRepaints();
			}
			
			dstWidth = (int) (srcWidth / scale);
			dstHeight = (int) (srcHeight / scale);
			if (scale == 1.0f)
				dstGrayImage = (GrayImage) srcGrayImage.clone();			
			else
				dstGrayImage = ImageUtil.scaleGrayImage(srcGrayImage,
						dstWidth, dstHeight);

			int width = dstGrayImage.getWidth();
			int height = dstGrayImage.getHeight();
			// When the shrunk image is exactly one window wide or high, only the origin is tested.
			if (width == winWidth || height == winHeight) {
				if (haarClassifierCascade.getResult(dstGrayImage, 0,0)) {
					resultVector.addElement(new FaceRect(0,0, winWidth,winHeight,scale));
				}
			}else {
				int yEnd = height - winHeight - 1;
				int xEnd = width - winWidth - 1;
				for (y = 0; y < yEnd; y++) {
					for (x = 0; x < xEnd; x++) {
						// skip windows whose centre lies inside an already found face
						boolean hasFound = false;
						if(!resultVector.isEmpty()){
							int reVectorSize = resultVector.size();
							for(i=0;i<reVectorSize;i++){
								FaceRect fr =  (FaceRect) resultVector.elementAt(i);  
								// Earlier hits and the candidate's centre are mapped back to
								// source pixels by multiplying by their scales. Because scales go
								// from large to small, bigger faces suppress smaller windows
								// centred inside them. Example: a hit at (10,5) with scale 5
								// covers (50,25) to (150,125); at scale 3.85, candidate (20,10)
								// has centre (115,76) and is skipped.
								int fX=(int)(fr.getX()*fr.getScale());
								int fY=(int)(fr.getY()*fr.getScale());
								int fWinWidth=(int)(fr.getWidth()*fr.getScale());
								int fWinHeight=(int)(fr.getHeight()*fr.getScale());

								int cX=(int)(x*scale);
								int cY=(int)(y*scale);
								int cWinWidth=(int)(winWidth*scale);
								int cWinHeight=(int)(winHeight*scale);	
								
								int midCX = cX+cWinWidth/2;
								int midCY = cY+cWinHeight/2;

								if(midCX>=fX&&midCX<=fX+fWinWidth&&midCY>=fY&&midCY<=fY+fWinHeight){
									hasFound = true;
									break;
								}
								
							}
						}
						if(!hasFound&&haarClassifierCascade.getResult(dstGrayImage, x,y)){
							resultVector.addElement(new FaceRect(x, y,
									winWidth, winHeight, scale));
						}
						
					}
				}
			}			
			scale /= scaleFactor;
		}
		return resultVector;
	}

}
