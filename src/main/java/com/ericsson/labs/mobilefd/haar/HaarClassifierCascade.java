/*
 * Holds the stages of a Haar cascade parsed from a text stream, and decides whether a window
 * position is a face by running those stages in order. The constructor reads the window size and
 * stage count, then lets each stage read its own part of the stream in turn. Parse order must
 * therefore match the data layout exactly.
 */
package com.ericsson.labs.mobilefd.haar;

import com.ericsson.labs.mobilefd.image.GrayImage;
import com.ericsson.labs.mobilefd.util.NumericUtil;

import java.io.IOException;
import java.io.InputStreamReader;

public class HaarClassifierCascade {

	private HaarStrongClassifier[] haarStrongClassifier;
	private int winWidth;
	private int winHeight;
	private int stageNumber;

	public HaarClassifierCascade(InputStreamReader isr) throws IOException {
		int headerLength = "(frontalfacealt ".length();
		char[] header = new char[headerLength];
		isr.read(header, 0, headerLength);
		if ("(frontalfacealt ".compareTo(new String(header)) == 0) {
			this.winWidth = NumericUtil.getIntFromStream(isr);
			this.winHeight = NumericUtil.getIntFromStream(isr);
			this.stageNumber = NumericUtil.getIntFromStream(isr);
			this.haarStrongClassifier = new HaarStrongClassifier[stageNumber];
			for (int i = 0; i < stageNumber; i++) {
				haarStrongClassifier[i] = new HaarStrongClassifier(isr,
						winWidth, winHeight);
			}
		} else {
			throw new IOException("Data loading error.");
		}
	}

	public int getWinWidth() {
		return winWidth;
	}

	public int getWinHeight() {
		return winHeight;
	}

	/**
	 * Returns false at the first stage that rejects, so most windows cost only the early stages;
	 * it returns true only when every stage accepts.
	 */
	public boolean getResult(GrayImage image, int slidingWinX, int slidingWinY) {
		for (int i = 0; i < stageNumber; i++) {
			if (!haarStrongClassifier[i].getResult(image, slidingWinX,
					slidingWinY)) {
				return false;
			}
		}
		return true;
	}

}
