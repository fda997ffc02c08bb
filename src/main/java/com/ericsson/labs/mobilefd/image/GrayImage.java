package com.ericsson.labs.mobilefd.image;

/** Gray image class */
public class GrayImage extends ImageTemplate {
    // Raw image data
    private final int[] data;
    // Image integral
    private final int[] imageIntegral;
    // Squared image integral
    private final int[] squaredImageIntegral;
    // Whether image integral has been calculated
    private boolean hasImageIntegral;
    // Whether squared image integral has been calculated
    private boolean hasSquaredImageIntegral;
    // X cordinate of top left corner of the search window
    private int winX;
    // Y cordinate of top left corner of the search window
    private int winY;
    // Standard deviation of the search window
    private float winStdDev;

    /**
     * Initialization
     * @param     width     width
     * @param     height    height
     */
    public GrayImage(int width, int height){
        super(width, height);
        data = new int[width * height];
        imageIntegral = new int[width * height];
        squaredImageIntegral = new int[width * height];
        hasImageIntegral = false;
        hasSquaredImageIntegral = false;
        winX = -1;
        winY = -1;
        winStdDev = 0.0f;
    }
    
    /**
     * Initialization
     * @param     width     width
     * @param     height    height
     * @param     data      raw image data
     */
    public GrayImage(int width, int height, int[] data){
        super(width, height);
        this.data = new int[width * height];
        imageIntegral = new int[width * height];
        squaredImageIntegral = new int[width * height];
        System.arraycopy(data, 0, this.data, 0, width * height);
        hasImageIntegral = false;
        hasSquaredImageIntegral = false;
        winX = -1;
        winY = -1;
        winStdDev = 0.0f;
    }
    
    /**
     * Sets the data of the gray image
     * @param     data      image data
     */
    public void setData(int[] data) {
        System.arraycopy(data, 0, this.data, 0, getWidth() * getHeight());
        hasImageIntegral = false;
        hasSquaredImageIntegral = false;
        winX = -1;
        winY = -1;
    }
    
    /**
     * Sets the data of the gray image
     * @param     data      image data
     * @param     offset    offset
     */
    public void setData(int data, int offset) {
        this.data[offset] = data;
        hasImageIntegral = false;
        hasSquaredImageIntegral = false;
        winX = -1;
        winY = -1;
    }
    
    /**
     * Gets the data of the gray image
     * @return    data      image data
     */
    public int[] getData() {
        return data;
    }

    /**
     * Gets the data of the gray image
     * @param     offset    offset
     * @return    data      image data
     */
    public int getData(int offset) {
        return data[offset];
    }
    
    /** 
     * Makes a exact copy of the object
     * @return    ImageTemplate    the cloned object
     */
    public ImageTemplate clone() {
        GrayImage image = new GrayImage(getWidth(), getHeight());
        System.arraycopy(getData(), 0, image.getData(), 0, getWidth()*getHeight());
        return image;
    }
    
    /**
     * Gets the standard deviation of the search window with top left corner (x, y) and with size (winWidth, winHeight)
     * @param     x               top left corner's x coordinate of the search window
     * @param     y               top left corner's y coordinate of the search window
     * @param     winWidth        the width of the search window
     * @param     winHeight       the height of the search window
     * @return                    standard deviation
     */
    public float getWinStdDev(int x, int y, int winWidth, int winHeight) {
    	calSquaredImageIntegral();

        if ((x != winX) || (y != winY)) {
        	winX = x;
        	winY = y;
            int length = (winWidth - 2) * (winHeight - 2);
            int width = getWidth();
	        long sum = 0;
	        long sum2 = 0;
	        int yStart = y + 1;
	        int yEnd = y + winHeight - 2;
	        int xStart = x + 1;
	        int xEnd = x + winWidth - 2;

	        // Calculates sum and squared sum
	        if (hasImageIntegral && hasSquaredImageIntegral) {
	            int br = yEnd * width + xEnd;
	            int bl = yEnd * width + xStart - 1;
	            int tr = (yStart - 1) * width + xEnd;
	            int tl = (yStart - 1) * width + xStart - 1;

	            sum = imageIntegral[br] + imageIntegral[tl] - imageIntegral[bl] - imageIntegral[tr];
	            sum2 = squaredImageIntegral[br] + squaredImageIntegral[tl] - squaredImageIntegral[bl] - squaredImageIntegral[tr];
	        }

	        // Calculates standard deviation
	        double variance = (double)sum2 / (length - 1) - (double)sum * (double)sum / length / (length - 1);
	        winStdDev = (float) Math.sqrt(variance);
    	}
        
        return winStdDev;
    }
    
    /** Calculates image integral if not done yet and returns it */
    public int[] getImageIntegral() {
        if (!hasImageIntegral) {
	        int width = getWidth();
	        int height = getHeight();
	
	        imageIntegral[0] = data[0];
	        for (int x = 1; x < width; x++) {
	            imageIntegral[x] = imageIntegral[x - 1] + data[x];
	        }
	        for (int y = 1; y < height; y++) {
	            imageIntegral[y * width] = imageIntegral[(y - 1) * width] + data[y * width];
	        }
	        for (int y = 1; y < height; y++) {
	            for (int x = 1; x < width; x++) {
	                imageIntegral[y * width + x] = imageIntegral[y * width + x - 1] + imageIntegral[(y - 1) * width + x] 
	                    - imageIntegral[(y - 1) * width + x - 1] + data[y * width + x];
	            }
	        }
	        
	        hasImageIntegral = true;
        }
        
        return imageIntegral;
    }
    
    /** Calculates squared image integral. It is an internal function */
    private void calSquaredImageIntegral() {
        if (!hasSquaredImageIntegral) {
	        int width = getWidth();
	        int height = getHeight();
	
	        squaredImageIntegral[0] = data[0] * data[0];
	        for (int x = 1; x < width; x++) {
	            squaredImageIntegral[x] = squaredImageIntegral[x - 1] + data[x] * data[x];
	        }
	        for (int y = 1; y < height; y++) {
	            squaredImageIntegral[y * width] = squaredImageIntegral[(y - 1) * width] + data[y * width] * data[y * width];
	        }
	        for (int y = 1; y < height; y++) {
	            for (int x = 1; x < width; x++) {
	                squaredImageIntegral[y * width + x] = squaredImageIntegral[y * width + x - 1] 
	                      + squaredImageIntegral[(y - 1) * width + x] - squaredImageIntegral[(y - 1) * width + x - 1] 
	                      + data[y * width + x] * data[y * width + x];
	            }
	        }
	        
	        hasSquaredImageIntegral = true;
        }
    }
}
