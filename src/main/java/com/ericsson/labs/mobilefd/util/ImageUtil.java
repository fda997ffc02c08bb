package com.ericsson.labs.mobilefd.util;

import com.ericsson.labs.mobilefd.image.GrayImage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Image utility class */
public class ImageUtil {
    /**
     * Creating thumbnail
     * @param image source image
     * @param width width of thumbnail
     */
    public static Image createThumbnail(Image image, int width) {
        if ( image == null )  return null; 
        int sourceWidth = image.getWidth(); 
        int sourceHeight = image.getHeight(); 
        int thumbWidth = width; 
        int thumbHeight = -1; 
    
        if ( thumbHeight == -1 ) { 
            thumbHeight = thumbWidth * sourceHeight / sourceWidth; 
        } 
    
        Image thumb = Image.createImage(thumbWidth, thumbHeight); 
        Graphics g = thumb.getGraphics(); 
        for (int y = 0; y < thumbHeight; y++) { 
            for (int x = 0; x < thumbWidth; x++) { 
                g.setClip(x, y, 1, 1); 
            int dx = x * sourceWidth / thumbWidth; 
            int dy = y * sourceHeight / thumbHeight; 
            g.drawImage(image, x - dx, y - dy, Graphics.LEFT | Graphics.TOP); 
            } 
        } 
        Image immutableThumb = Image.createImage(thumb); 
        return immutableThumb; 
    }
    
    /**
     * Scales an image to a desired width
     * @param     srcImage    the input image
     * @param     width       the width of the scaled image
     * @return    dstImage    the scaled image
     */
    public static Image scaleImage(Image srcImage, int width) {
        int srcWidth = srcImage.getWidth();
        int srcHeight = srcImage.getHeight();
        int dstWidth = width;
        int dstHeight = dstWidth * srcHeight / srcWidth;
        int[] srcImageBuffer = new int[srcWidth * srcHeight];
        int[] dstImageBuffer = new int[dstWidth * dstHeight];

        srcImage.getRGB(srcImageBuffer, 0, srcWidth, 0, 0, srcWidth, srcHeight);
        
        for (int y = 0; y < dstHeight; y++) {
            int dstPixelSum = y * dstWidth;
            int srcPixelSum = y * srcHeight / dstHeight * srcWidth;
            
            for (int x = 0; x < dstWidth; x++) {
                dstImageBuffer[dstPixelSum + x] = srcImageBuffer[srcPixelSum + (x * srcWidth / dstWidth)];  
            }
        }
        
        Image dstImage = Image.createRGBImage(dstImageBuffer, dstWidth, dstHeight, true);
        
        return dstImage;
    }
    
    /**
     * Gets the red color element of the pixel data
     * @param     rgbData    pixel data
     * @return    byte       red color value. Range -128 ~ 127
     */
    public static byte getR(int rgbData) {
        return NumericUtil.toSignedByte((rgbData >> 16) & 0xff);
    }
    
    /**
     * Gets the green color element of the pixel data
     * @param     rgbData    pixel data
     * @return    byte       green color value. Range -128 ~ 127
     */
    public static byte getG(int rgbData) {
        return NumericUtil.toSignedByte((rgbData >> 8) & 0xff);
    }
    
    /**
     * Gets the blue color element of the pixel data
     * @param     rgbData    pixel data
     * @return    byte       blue color value. Range -128 ~ 127
     */
    public static byte getB(int rgbData) {
        return NumericUtil.toSignedByte(rgbData & 0xff);
    }

    /**
     * Scales a gray image along X direction
     * @param     srcImage    the input gray image
     * @param     dstWidth    the width of the scaled gray image
     * @return    xImage      the X direction scaled gray image
     */
    private static GrayImage scaleGrayImageX(GrayImage srcImage, int dstWidth) {
        int srcWidth = srcImage.getWidth();
        int srcHeight = srcImage.getHeight();
        GrayImage xImage = new GrayImage(dstWidth, srcHeight);
        int pos = 0;
        int count = 0;
        int nextPos = srcWidth * 256 / dstWidth;
        int[] sum = new int[srcHeight];
        
        for (int i = 0; i < srcHeight; i++) {
            sum[i] = 0;
        }
        
        for (int j = 0; j < srcWidth && pos < dstWidth; j++) {
            for (int i = 0; i < srcHeight; i++) {
                sum[i] += srcImage.getData(i * srcWidth + j);
            }

            count++;
            
            if ((j + 1) * 256 >= nextPos) {
                for (int i = 0; i < srcHeight; i++) {
                    xImage.setData(sum[i] * 256 / count, i * dstWidth + pos);
                    sum[i] = 0;
                }
                pos++;
                nextPos += srcWidth * 256 / dstWidth;
                count = 0;
            }
        }
        
        return xImage; 
    }
    
    /**
     * Scales a gray image along Y direction
     * @param     srcImage    the input gray image
     * @param     dstHeight   the height of the scaled gray image
     * @return    yImage      the Y direction scaled gray image
     */
    private static GrayImage scaleGrayImageY(GrayImage srcImage, int dstHeight) {
        int srcWidth = srcImage.getWidth();
        int srcHeight = srcImage.getHeight();
        GrayImage yImage = new GrayImage(srcWidth, dstHeight);
        int pos = 0;
        int count = 0;
        int nextPos = srcHeight * 256 / dstHeight;
        int[] sum = new int[srcWidth];
        
        for (int i = 0; i < srcWidth; i++) {
            sum[i] = 0;
        }
        
        for (int j = 0; j < srcHeight && pos < srcHeight; j++) {
            for (int i = 0; i < srcWidth; i++) {
                sum[i] += srcImage.getData(j * srcWidth + i);
            }

            count++;
            
            if ((j + 1) * 256 >= nextPos) {
                for (int i = 0; i < srcWidth; i++) {
                    yImage.setData(sum[i] / 256 / count, pos * srcWidth + i);
                    sum[i] = 0;
                }

                pos++;
                
                if (pos >= dstHeight)
                {
                	return yImage;
                }
                
                nextPos += srcHeight * 256 / dstHeight;        
                count = 0;
            }
        }
        
        return yImage; 
    }
    
    /**
     * Scales a gray image to a desired width and height
     * @param     srcImage    the input gray image
     * @param     dstWidth    the width of the scaled gray image
     * @param     dstHeight   the height of the scaled gray image
     * @return    dstImage    the scaled gray image
     */
    public static GrayImage scaleGrayImage(GrayImage srcImage, int dstWidth, int dstHeight) {
        GrayImage xImage = scaleGrayImageX(srcImage, dstWidth);
        GrayImage yImage = scaleGrayImageY(xImage, dstHeight);
        
        return yImage;
    }
}
