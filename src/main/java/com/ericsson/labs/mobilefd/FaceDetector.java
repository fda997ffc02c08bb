/*
 * Wraps a HaarSearch for a caller that holds an LCDUI Image. setFaceDetector turns the image's
 * ARGB pixels into a gray image and hands it to the search. detectFace then runs the whole scan
 * and keeps the returned Vector, while getPercent exposes the scan's progress. setFaceDetector
 * must come first, because the search reads the image it was last given.
 */
package com.ericsson.labs.mobilefd;

import com.ericsson.labs.mobilefd.haar.HaarSearch;
import com.ericsson.labs.mobilefd.image.GrayImage;
import com.ericsson.labs.mobilefd.image.RgbImage;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public class FaceDetector {

	private HaarSearch haarSearch = new HaarSearch();
	private Vector result = null;

	/**
	 * Declares IOException because the haarSearch field initializer loads the cascade data while
	 * the object is built.
	 */
	public FaceDetector() throws IOException {

	}

	public void setDisplayImageUI(Canvas displayImageUI) {
		haarSearch.setDisplayImageUI(displayImageUI);
	}

	public float getPercent() {
		return haarSearch.getPercent();
	}

	public void setFaceDetector(Image srcImage) {
		int srcWidth = srcImage.getWidth();
		int srcHeight = srcImage.getHeight();

		int[] imageBuffer = new int[srcWidth * srcHeight];

		srcImage.getRGB(imageBuffer, 0, srcWidth, 0, 0, srcWidth, srcHeight);

		RgbImage rgbImage = new RgbImage(srcWidth, srcHeight, imageBuffer);

		GrayImage srcGrayImage = rgbImage.toGrayInt();

		haarSearch.setImage(srcGrayImage);
	}

	public void detectFace() {
		// This is the search's own reused Vector, so a later detectFace clears and refills this
		// same object.
		result = haarSearch.getResult();
		haarSearch.setPercent(0);
	}

	public void resetDetector() {
		result = null;
	}

	public Vector getResult() {
		return result;
	}

}
