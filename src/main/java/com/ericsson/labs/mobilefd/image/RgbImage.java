package com.ericsson.labs.mobilefd.image;

/** RGB color image class */
public class RgbImage extends ImageTemplate {
    // Raw image data
    private final int[] data;
    
    /**
     * Initialization
     * @param     width     width
     * @param     height    height
     */
    public RgbImage(int width, int height){
        super(width, height);
        data = new int[width * height];
    }
    
    /**
     * Initialization
     * @param     width     width
     * @param     height    height
     * @param     data      raw image data
     */
    public RgbImage(int width, int height, int[] data){
        super(width, height);
        this.data = new int[width * height];
        System.arraycopy(data, 0, this.data, 0, width * height);
    }
    
    /**
     * Sets the data of the RGB image
     * @param     data      image data
     */
    public void setData(int[] data) {
        System.arraycopy(data, 0, this.data, 0, getWidth() * getHeight());
    }
    
    /**
     * Sets the data of the RGB image
     * @param     data      image data
     * @param     offset    offset
     */
    public void setData(int data, int offset) {
        this.data[offset] = data;
    }
    
    /**
     * Gets the data of the RGB image
     * @return    data      image data
     */
    public int[] getData() {
        return data;
    }
    
    /** 
     * Makes a exact copy of the object
     * @return    ImageTemplate    the cloned object
     */
    public ImageTemplate clone() {
        RgbImage image = new RgbImage(getWidth(), getHeight());
        System.arraycopy(getData(), 0, image.getData(), 0, getWidth()*getHeight());
        return image;
    }
    
    /**
     * Converts the RGB image to a gray image with integer values
     * @return    gray    the converted gray image 
     */    
    public GrayImage toGrayInt() {
        int width = getWidth();
        int height = getHeight();
        GrayImage grayImage = new GrayImage(width, height);
        int length = width * height;
        
        for (int i = 0; i < length; i++) {
            int r = (data[i] >> 16) & 0xff;
            int g = (data[i] >> 8) & 0xff;
            int b = data[i] & 0xff;
            double gray = 0.2989 * r + 0.587 * g + 0.114 * b;

            grayImage.setData(((int) gray)+1, i);
        }
        
        return grayImage;
    }
}
