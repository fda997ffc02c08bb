/*
 * Describes one rectangle of a Haar feature, given as an offset and size relative to the sliding
 * window plus an integer weight. It sums the pixels it covers using the gray image's integral
 * array.
 */
package com.ericsson.labs.mobilefd.haar;

import com.ericsson.labs.mobilefd.image.GrayImage;
import com.ericsson.labs.mobilefd.util.NumericUtil;

import java.io.IOException;
import java.io.InputStreamReader;

public class HaarRect {
	private int x;
	private int y;
	private int width;
	private int height;
	private float coef;

	private int haarValue;

	public HaarRect(InputStreamReader isr) throws IOException {
		int headerLength = "(hr ".length();
		char[] header = new char[headerLength];
		isr.read(header, 0, headerLength);
		if ("(hr ".compareTo(new String(header)) == 0) {
			this.x = NumericUtil.getIntFromStream(isr);
			this.y = NumericUtil.getIntFromStream(isr);
			this.width = NumericUtil.getIntFromStream(isr);
			this.height = NumericUtil.getIntFromStream(isr);
			this.coef = NumericUtil.getIntFromStream(isr);
			haarValue = 0;
		} else {
			throw new IOException("Data loading error.");
		}
	}

	public int getHaarValue(GrayImage image, int slidingWinX, int slidingWinY) {
		int[] imageIntegral = image.getImageIntegral();
		int imageWidth = image.getWidth();
		// Uses the four-corner summed-area lookup: tl, tr and bl lie one pixel above or left of
		// the rectangle, and br on its last pixel. Example: window at (0,0), rectangle at (2,3)
		// sized 4 by 2 gives tl = 1+2W and br = 5+4W for image width W.
		int tl = (slidingWinX + x - 1) + ((slidingWinY + y - 1) * imageWidth);
		int tr = (slidingWinX + x + width - 1)
				+ ((slidingWinY + y - 1) * imageWidth);
		int bl = (slidingWinX + x - 1)
				+ ((slidingWinY + y + height - 1) * imageWidth);
		int br = (slidingWinX + x + width - 1)
				+ ((slidingWinY + y + height - 1) * imageWidth);

		if (width != 0 && height != 0) {
			// When the rectangle touches the image's top row or left column, the corners above or
			// left of it fall outside the image, so those terms are dropped.
			if ((slidingWinX + x == 0) && (slidingWinY + y == 0)) {
				haarValue = imageIntegral[br];
			} else if ((slidingWinX + x) == 0) {
				haarValue = imageIntegral[br] - imageIntegral[tr];
			} else if ((slidingWinY + y) == 0) {
				haarValue = imageIntegral[br] - imageIntegral[bl];
			} else {
				haarValue = imageIntegral[br] + imageIntegral[tl]
						- imageIntegral[bl] - imageIntegral[tr];
			}
		} else {
			haarValue = 0;
		}
		// The sum is also kept in the haarValue field, which every call overwrites.
		return haarValue;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public float getWeight() {
		return coef;
	}
}
