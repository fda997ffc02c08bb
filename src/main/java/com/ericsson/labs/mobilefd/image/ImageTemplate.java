package com.ericsson.labs.mobilefd.image;

/** Base class of the images: holds the size */
public abstract class ImageTemplate {
    // Width of the image
    private final int width;
    // Height of the image
    private final int height;

    /**
     * Initialization
     * @param     width     width
     * @param     height    height
     */
    public ImageTemplate(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Gets the width of the image
     * @return    width
     */
    public int getWidth() {
        return width;
    }

    /**
     * Gets the height of the image
     * @return    height
     */
    public int getHeight() {
        return height;
    }

    /** 
     * Makes a exact copy of the object
     * @return    ImageTemplate    the cloned object
     */
    public abstract ImageTemplate clone();
}
