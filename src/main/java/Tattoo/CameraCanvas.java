package Tattoo;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Ticker;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

/**
 * This is the Canvas where the camera view finder appears
 */
public class CameraCanvas extends Canvas {

    private Image camera;
    private Image gradient;
    private ScaryCam midlet = null;
    public byte[] capturedImg;
    private Player player = null;
    private VideoControl videoControl = null;

    /**
     * Constructor. Initializes attributes of the class (midlet, Player, VideoControl)
     * starts Player etc 
     * @param m the midlet
     */
    public CameraCanvas(ScaryCam m) throws IOException, MediaException {
        midlet = m;
        camera = Image.createImage("/images/camera.png");
        gradient = Image.createImage("/images/blueBackground.jpg");
        repaint();
        if (player == null) {
            player = Manager.createPlayer("capture://video");
        }
        try {
            player.realize();
            videoControl = (VideoControl) player.getControl("VideoControl");
            videoControl.initDisplayMode(
                    VideoControl.USE_DIRECT_VIDEO, this);
            try {
                //find out width of video control
                int displayWidth = videoControl.getDisplayWidth();
                if (displayWidth == 0) {
                    // In the case that the implementation does not support the
                    // scrolling this method will return zero, just set location
                    // at the start of the canvas
                    videoControl.setDisplayLocation(0, 0);
                } else {
                    // In the case when the implementation does scrolling it returns
                    // the width of the part of image which is higher than the canvas
                    videoControl.setDisplayLocation((this.getWidth() - displayWidth) / 2, 10);
                }
            } catch (Exception e) {
            }
            videoControl.setVisible(true);
            player.start();
        } catch (MediaException e) {
            releasePlayer();
            throw e;
        }
    }

    /**
     * Release player and video control
     */
    public void releasePlayer() {
        if (player != null) {
            player.close();
            player = null;
        }
        if (videoControl != null) {
            videoControl = null;
        }
    }

    /**
     * Capture method is called when phone is supposed to capture image from
     * camera
     * @throws IOException 
     */
    public void capture() throws IOException {
        try {
            // get image and format
            capturedImg = videoControl.getSnapshot(null);
            releasePlayer();
            midlet.notifyCaptured();
        } catch (MediaException e) {
            setTicker(new Ticker(e.toString()));
        }
    }

    /**
     * Draw camera image in canvas
     * @param g graphics objects
     */
    public void paint(Graphics g) {
        int backY = (getHeight() - gradient.getHeight()) / 2;
        int backX = (getWidth() - gradient.getWidth()) / 2;
        g.drawImage(gradient, backX, backY, 0);
       int Y = (getHeight() - camera.getHeight()) / 2;
       int X = (getWidth() - camera.getWidth()) / 2;
         g.drawImage(camera, X, Y, 0);
    }

    /**
     * If user presses fire button the method will start the capturing of an image
     * @param keyCode
     */
    public void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);
        if (action == FIRE) {
            try {
                capture();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }
}
