package Tattoo;

import javax.microedition.lcdui.Image;

/**
 * Turns the tattoo pictures shown on the image screen.
 */
public class Manipulator {

    /**
     * Rotates an image about its centre and keeps its size. Each pixel is taken from the source
     * pixel it comes from; a pixel whose source lies outside the image is transparent.
     * @param source the image to turn
     * @param angle degrees, clockwise on screen
     * @return the turned image
     */
    public Image rotateImage(Image source, int angle) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] srcPixels = new int[width * height];
        int[] dstPixels = new int[width * height];
        source.getRGB(srcPixels, 0, width, 0, 0, width, height);
        double radians = Math.toRadians(angle);
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);
        double centerX = width / 2.0;
        double centerY = height / 2.0;
        for (int y = 0; y < height; y++) {
            double dy = y + 0.5 - centerY;
            for (int x = 0; x < width; x++) {
                double dx = x + 0.5 - centerX;
                int srcX = (int) Math.floor(centerX + dx * cos + dy * sin);
                int srcY = (int) Math.floor(centerY - dx * sin + dy * cos);
                if (srcX >= 0 && srcX < width && srcY >= 0 && srcY < height) {
                    dstPixels[y * width + x] = srcPixels[srcY * width + srcX];
                }
            }
        }
        return Image.createRGBImage(dstPixels, width, height, true);
    }
}
