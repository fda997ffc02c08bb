package Tattoo;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.MediaException;

/**
 * This class displays an image centered on the screen.
 */
class SplashCanvas extends Canvas {

    private Image logo;
    private int backgroundColor;

    /**
     * Returns a newly created SplashCanvas object given a String parameter.
     */
    public SplashCanvas(String logoPath, int backColor) throws IOException, MediaException {
        try {
            backgroundColor=backColor;
            logo = Image.createImage("/images/" + logoPath);
        } catch (Exception e) {
            System.err.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! Exception Details !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
							e.printStackTrace() ;System.err.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! Exception End Details !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        }
        // Display the image in full screen
        setFullScreenMode(true);
    }

    /**
     * Paints a background colour given a Graphics object.
     * Paints also the image stored for this object.
     */
    public void paint(Graphics g) {
        g.setColor(backgroundColor);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        // draw the logo in the center of the screen
        g.drawImage(logo, (getWidth() - logo.getWidth()) / 2,
                (getHeight() - logo.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
    }



    public void run() {
        repaint();
    }
}
