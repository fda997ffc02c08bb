/*
 * One face found by HaarSearch: the window's position and size in the shrunk image it was found
 * in, and the scale of that image, so that each value times the scale gives source pixels.
 */
package com.ericsson.labs.mobilefd;

public class FaceRect {

	private int x;
	private int y;
	private int width;
	private int height;
	private float scale;

	public FaceRect(int x, int y, int width, int height, float scale) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.scale = scale;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public float getScale() {
		return scale;
	}
}
