/*
 * A full-screen editor that shows a captured photo fitted to the screen and lays a chosen image (a
 * tattoo) over it; the user can move, scale and rotate the tattoo with keys or the pointer, and it
 * is saved as a double-size composite. setMidlet must run before the first paint because it loads
 * the localized title, command and slider images. setImage must also run before painting, since
 * paint, the pointer handlers and saveImage all read displayedImage. Key and pointer handlers only
 * update shared fields (tattooX/Y, tattooSize, tattooAngle, tattooNum, mode and the drag flags)
 * and call repaint, and paint scales and rotates the tattoo from those fields on every frame. In
 * save mode, size and angle sliders and a switch button also appear, and the soft keys call the
 * midlet's commandAction or backToMain.
 */
package Tattoo;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Ticker;
import javax.microedition.lcdui.game.GameCanvas;

public class DisplayImageUI extends GameCanvas {

    Font smallFont;
    ScaryCam midlet;
    boolean drawMessage = false;
    /**
     * These are the counts of numbered image files for each type; addTattoo copies one of them
     * into numOfTattoos, which sets where tattooNum wraps back to 1.
     */
    private final int NUM_OF_TRIBAL = 25;
    private final int NUM_OF_CELTIC = 10;
    private final int NUM_OF_CREATURES = 12;
    /**
     * These type codes choose the resource folder: 1 loads ghost images, 2 loads snake images and
     * 3 loads spider images.
     */
    private final int TYPE_TRIBAL = 1;
    private final int TYPE_CELTIC = 2;
    private final int TYPE_RELIGIOUS = 3;
    /**
     * These are public so callers can pass them to setMode; the mode decides which command images
     * are drawn and what the soft keys and corner taps do.
     */
    public final int MODE_TATTOO = 1;
    public final int MODE_SAVE = 2;
    /**
     * This is the horizontal gap on each side of the photo; setImage uses the starting 40 to size
     * the photo at screen width minus 80, and later code recomputes it from the real photo width.
     */
    private int Margin = 40;
    private int mode = MODE_TATTOO;//start in tattoo mode
    Manipulator manipulator = new Manipulator();
    private ImageResizer resizer = new ImageResizer();
    //images in screen
    private Image tattoo;
    private Image rotatedTattoo;
    private Image resizedTattoo;
    private Image combined;
    private Image biggerImage;
    private Image title;
    private Image saveCmd;
    private Image backCmd;
    private Image tattooCmd;
    private Image savedMsg;
    //images for design
    private Image topBanner;
    private Image rightCmd;
    private Image leftCmd;
    private Image gradient;
    private Image gougeBanner;
    private Image switchBtn;
    /**
     * These are the bounds of the switch button; setMidlet caches them and pointerReleased
     * hit-tests them.
     */
    private int switchX;
    private int switchY;
    private int switchWidth;
    private int switchHeight;
    private Image gougeSizeSlider;
    /**
     * This is the x of the size knob's centre; it starts at screen middle and follows the pointer
     * while dragSize is set.
     */
    private int gougeSizeMiddleX;
    private Image gougeAngleSlider;
    private int gougeAngleMiddleX;
    //image details
    private int imageY = 0;
    private int imageX = 0;
    private int commandHeight;
    private int commandWidth;
    //tattoo and effects
    int tattooX;
    int tattooY;
    int tattooSize = 100;
    int tattooAngle = 0;
    /**
     * displayTattoo becomes true once addTattoo has loaded an image; pointerPressed sets the drag
     * flags and pointerReleased always clears them.
     */
    boolean displayTattoo = false;
    boolean dragTattoo = false;
    boolean dragSize = false;
    boolean dragAngle = false;
    /**
     * This is the one-based index of the current tattoo file, and it wraps from numOfTattoos back
     * to 1.
     */
    int tattooNum = 1;
    int numOfTattoos;
    private int tattooType = TYPE_TRIBAL;
    //other variables
    private Image cameraImage = null;
    private Image displayedImage = null;
    int currY = 0;
    int originalX, originalY;
    int currChange = 1;
    /**
     * This holds the text returned by ImageSaver, drawn at (50,100); it is empty after a
     * successful save.
     */
    String message = "";
    boolean currYinitialized = false;

    public DisplayImageUI() throws IOException {
        // Passing false keeps key events going to keyPressed and keyRepeated rather than
        // suppressing them for game keys.
        super(false);
        setFullScreenMode(true);
        //starting location of tattoo is in the middle of the screen
        tattooX = (this.getWidth() - 100) / 2;
        tattooY = (this.getHeight() - 100) / 2;
        // Load images from Resource file
        try {
            gradient = Image.createImage("/images/blueBackground.jpg");
            topBanner = Image.createImage("/images/steelTitle.png");
            rightCmd = Image.createImage("/images/rightCommand.png");
            leftCmd = Image.createImage("/images/leftCommand.png");
            // pointerReleased uses the right command image's size for the tap zones in both bottom
            // corners.
            commandHeight = rightCmd.getHeight();
            commandWidth = rightCmd.getWidth();



        } catch (IOException ex) {
            ex.printStackTrace();

        }
        // Load font for messages
        smallFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
                Font.SIZE_MEDIUM);




    }
    public void setMidlet(ScaryCam m) throws IOException {
        midlet = m;
        // Localized images come from a folder named by the midlet's current language entry, so the
        // midlet's languages and language must be set before this call.
        title = Image.createImage("/images/" + midlet.languages[midlet.language] + "/title.png");
        savedMsg = Image.createImage("/images/" + midlet.languages[midlet.language] + "/saved.png");
        backCmd = Image.createImage("/images/" + midlet.languages[midlet.language] + "/backcmd.png");
        saveCmd = Image.createImage("/images/" + midlet.languages[midlet.language] + "/savecmd.png");
        tattooCmd = Image.createImage("/images/" + midlet.languages[midlet.language] + "/tattoocmd.png");
        gougeBanner = Image.createImage("/images/banner.png");
        switchBtn = Image.createImage("/images/switch.png");
        gougeSizeSlider = Image.createImage("/images/" + midlet.languages[midlet.language] + "/size.png");
        // Both slider knobs start at the centre of the screen.
        gougeSizeMiddleX = this.getWidth() / 2;
        gougeAngleSlider = Image.createImage("/images/" + midlet.languages[midlet.language] + "/angle.png");
        gougeAngleMiddleX = getWidth() / 2;
        // The switch button is centred horizontally and sits on the bottom edge.
        switchX = (this.getWidth() - switchBtn.getWidth()) / 2;
        switchY = this.getHeight() - switchBtn.getHeight();
        switchWidth = switchBtn.getWidth();
        switchHeight = switchBtn.getHeight();
    }

    /** 
     * Handle key pressed.
     * 
     * @param keyCode keycode
     */
    protected void keyPressed(int keyCode) {
        drawMessage = false;
        // Fire advances to the next tattoo only while a tattoo is shown, and the index wraps; with
        // 25 ghost images, tattooNum goes from 25 back to 1.
        if ((this.getGameAction(keyCode) == GameCanvas.FIRE_PRESSED
                || this.getGameAction(keyCode) == GameCanvas.FIRE
                || (keyCode == FIRE)
                || (keyCode == FIRE_PRESSED)) && displayTattoo) {
            drawMessage = false;
            // cycle to the next tattoo
            tattooNum++;
            if (tattooNum > numOfTattoos) {
                tattooNum = 1;
            }
            //create tattoo
            try {
                // Only the image is reloaded here; numOfTattoos keeps the value that addTattoo set
                // for the current type.
                switch (tattooType) {
                    case TYPE_TRIBAL:
                        tattoo =
                                Image.createImage("/images/ghosts/ghost" + tattooNum + ".png");
                        break;
                    case TYPE_CELTIC:
                        tattoo =
                                Image.createImage("/images/snakes/snake" + tattooNum + ".png");
                        break;
                    case TYPE_RELIGIOUS:
                        tattoo =
                                Image.createImage("/images/bugs/spider" + tattooNum + ".png");
                        break;
                }

            } catch (IOException ex) {
                ex.printStackTrace();
            }
            repaint();
        }
        // Several raw codes are treated as the same soft key; any other key falls through to the
        // default repaint.
        switch (keyCode) {
            // right soft key
            case -22:
            case -7:
            case 22:
                // In save mode the right soft key sends the tattoo command to the midlet, and in
                // tattoo mode it returns to the main screen.
                if (mode == MODE_SAVE) {
                    midlet.commandAction(midlet.tattooCommand, this);
                }
                if (mode == MODE_TATTOO) {
                    midlet.backToMain();
                }

                break;


            // left soft key
            case -21:
            case -6:
            case 21:
                // The left soft key sends the tattoo command in tattoo mode and the save command
                // in save mode.
                if (mode == MODE_TATTOO) {
                    midlet.commandAction(midlet.tattooCommand, this);
                } else if (mode == MODE_SAVE) {
                    midlet.commandAction(midlet.saveCommand, this);
                }
                break;

            // Keys 1 and 3 rotate by 4 degrees and keys 7 and 9 change the size by 3 pixels; no
            // limits are applied here, unlike the slider ranges of 0..200 and -180..180.
            case KEY_NUM1:
                tattooAngle -= 4;
                repaint();
                break;
            case KEY_NUM3:
                tattooAngle += 4;
                repaint();
                break;
            case KEY_NUM7:
                tattooSize -= 3;
                repaint();
                break;
            case KEY_NUM9:
                tattooSize += 3;
                repaint();
                break;
            default:
                // Arrow keys are not handled here; paint reads the key states and moves the
                // tattoo.
                repaint(); // the arrows move the tattoo in paint
        }
    }

    /** 
     * Set MODE.
     * 
     * @param m MODE - Tattoo editing or image saving
     */
    public void setMode(int m) {
        mode = m;
    }

    /** 
     * Add functionality to keys.
     * 
     * @param keyCode keycode
     */
    protected void keyRepeated(int keyCode) {
        //fast manipulation      
        switch (keyCode) {
            // These are the same adjustments as in keyPressed, so holding a key keeps rotating or
            // resizing; fire and soft keys are not repeated.
            case KEY_NUM1:
                tattooAngle -= 4;
                repaint();
                break;
            case KEY_NUM3:
                tattooAngle += 4;
                repaint();
                break;
            case KEY_NUM7:
                tattooSize -= 3;
                repaint();
                break;
            case KEY_NUM9:
                tattooSize += 3;
                repaint();
                break;
            default:
                repaint(); // the arrows move the tattoo in paint
        }
    }

    /** 
     * Draggable tattoo etc.
     * 
     * @param x x
     * @param y y
     */
    public void pointerPressed(int x, int y) {
        drawMessage = false;
        //If pressed on the tattoo-> allow to drag
        if ((x > tattooX) & (x < (tattooX + tattooSize)) & (y > tattooY) & (y < (tattooY + tattooSize))) {
            dragTattoo = true;
            originalX = x;
            originalY = y;
        }
        //if on size slider
        if ((x > imageX) & (x < (imageX + displayedImage.getWidth())) & (y > (imageY - gougeBanner.getHeight())) & (y < imageY)) {
            dragSize = true;
        }
        if ((x > imageX) & (x < (imageX + displayedImage.getWidth())) & (y > (imageY + displayedImage.getHeight())) & (y < (imageY + displayedImage.getHeight() + gougeBanner.getHeight()))) {
            dragAngle = true;
        }
    }

    /** 
     * If pressed on frames etc.
     * 
     * @param x x
     * @param y y
     */
    public void pointerReleased(int x, int y) {
        drawMessage = false;

        // A release counts as a tap only when the press did not start a drag.
        if (!dragTattoo & !dragAngle & !dragSize) {
            // on switch
            if (x > switchX & x < (switchX + switchWidth)
                    & y > switchY & y < (switchY + switchHeight)) {
                drawMessage = false;
                tattooNum++;
                if (tattooNum > this.numOfTattoos) {
                    tattooNum = 1;
                }
                //create tattoo
                try {
                    switch (tattooType) {
                        case TYPE_TRIBAL:
                            tattoo =
                                    Image.createImage("/images/ghosts/ghost" + tattooNum + ".png");
                            break;
                        case TYPE_CELTIC:
                            tattoo =
                                    Image.createImage("/images/snakes/snake" + tattooNum + ".png");
                            break;
                        case TYPE_RELIGIOUS:
                            tattoo =
                                    Image.createImage("/images/bugs/spider" + tattooNum + ".png");
                            break;
                    }

                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                repaint();
            }

            // The bottom strip, one command image high, has a left and a right tap zone, each one
            // command image wide, mapped the same way as the soft keys in keyPressed.
            if (y > (getHeight() - commandHeight)) {
                if (x < commandWidth) {
                    if (mode == MODE_TATTOO) {
                        midlet.commandAction(midlet.tattooCommand, this);
                    } else if (mode == MODE_SAVE) {
                        midlet.commandAction(midlet.saveCommand, this);
                    }
                }
                if (x > (getWidth() - commandWidth)) {
                    if (mode == MODE_SAVE) {
                        midlet.commandAction(midlet.tattooCommand, this);
                    }
                    if (mode == MODE_TATTOO) {
                        midlet.backToMain();
                    }

                }
            }
        }
        // The drag flags are cleared on every release so the next press starts with no drag
        // active.
        dragTattoo = false;
        dragSize = false;
        dragAngle = false;


    }

    /** 
     * DragTattoo.
     * 
     * @param x x
     * @param y y
     */
    public void pointerDragged(int x, int y) {
        drawMessage = false;
        // The margin is recomputed from the actual photo width so the slider limits match where
        // the photo is drawn.
        Margin = (getWidth() - displayedImage.getWidth()) / 2;
        if (dragTattoo) {
            // The tattoo is centred horizontally on the pointer and placed tattooSize+30 pixels
            // above it; with size 100 and the pointer at (120,200), it goes to (70,70).
            tattooX = x - tattooSize / 2;
            tattooY = y - (tattooSize + 30);
            repaint();
        }
        // The knob moves only while its centre stays half a slider width inside both edges of the
        // photo.
        if (dragSize & ((x >= Margin + (gougeSizeSlider.getWidth() / 2)) & (x <= getWidth() - (Margin + (gougeSizeSlider.getWidth() / 2))))) {
            gougeSizeMiddleX = x;
            // Size changes linearly from 0 at the left limit to 200 at the right limit; with a
            // 160-wide photo, a 40-wide slider and margin 40, the limits are x=60..180 and
            // hundredPercent is 120, so x=120 gives 60*200/120 = 100.
            int relativeLocation = gougeSizeMiddleX - (Margin + (gougeSizeSlider.getWidth() / 2));
            int hundredPercent = displayedImage.getWidth() - gougeSizeSlider.getWidth();
            tattooSize = (200 * relativeLocation) / hundredPercent;

            repaint();

        }
        if (dragAngle & ((x >= Margin + (gougeAngleSlider.getWidth() / 2)) & (x <= getWidth() - (Margin + (gougeAngleSlider.getWidth() / 2))))) {
            gougeAngleMiddleX = x;
            int relativeLocation = gougeAngleMiddleX - (Margin + (gougeAngleSlider.getWidth() / 2));
            int hundredPercent = displayedImage.getWidth() - gougeAngleSlider.getWidth();
            // Angle uses the same range mapped to -180..180 degrees; with the numbers above, x=120
            // gives 0 and x=180 gives 180.
            tattooAngle = ((360 * relativeLocation) / hundredPercent) - 180;

            repaint();



        }

    }
    /** 
     * Draws screen.
     * @param g graphics objects
     */
    public void paint(Graphics g) {
        g.setFont(smallFont);

        // Arrow movement is polled here, so each repaint while an arrow is held moves the tattoo 2
        // pixels and then sleeps 100 ms inside paint; the default branches of the key handlers
        // trigger these repaints.
        int keys = getKeyStates();

        if ((keys & GameCanvas.UP_PRESSED) != 0) {
            drawMessage = false;
            tattooY -= 2;
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        if ((keys & GameCanvas.DOWN_PRESSED) != 0) {
            drawMessage = false;
            tattooY += 2;
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        if ((keys & GameCanvas.LEFT_PRESSED) != 0) {
            drawMessage = false;
            tattooX -= 2;
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        if ((keys & GameCanvas.RIGHT_PRESSED) != 0) {
            drawMessage = false;
            tattooX += 2;
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        //display the image and draw text above it
        g.setColor(0xFFFFFF);
        // The white fill covers any area the centred background image does not reach.
        g.fillRect(0, 0, getWidth(), getHeight());
        int backY = (getHeight() - gradient.getHeight()) / 2;
        int backX = (getWidth() - gradient.getWidth()) / 2;
        g.drawImage(gradient, backX, backY, 0);
        //draw title and command etc
        g.drawImage(topBanner, (getWidth() - topBanner.getWidth()) / 2, 0, 0);
        g.drawImage(title, (getWidth() - title.getWidth()) / 2, 3, 0);
        g.drawImage(leftCmd, 0, getHeight() - leftCmd.getHeight(), 0);
        g.drawImage(rightCmd, getWidth() - rightCmd.getWidth(),
                getHeight() - rightCmd.getHeight(), 0);
        //draw image
        imageX = (getWidth() - displayedImage.getWidth()) / 2;
        imageY = (getHeight() - displayedImage.getHeight()) / 2;
        g.drawImage(displayedImage, imageX, imageY, 0);
        if (displayTattoo) {
            // The tattoo is scaled and rotated from the unchanged source on every frame, so
            // repeated edits do not build up on each other.
            resizedTattoo = resizer.ResizeImage(tattoo, tattooSize);
            rotatedTattoo = manipulator.rotateImage(resizedTattoo, tattooAngle);
            g.drawImage(rotatedTattoo, tattooX, tattooY, 0);
        }

        g.setColor(0xffff00);
        g.drawString(message, 50, 100, 0);
        // The back image is drawn 32 pixels up at the bottom right in both modes; only the left
        // command image depends on the mode.
        g.drawImage(backCmd, getWidth() - backCmd.getWidth(), getHeight() - 32, 0);
        //relevant commands

        switch (mode) {
            case MODE_TATTOO:
                g.drawImage(tattooCmd, 0, getHeight() - 32, 0);
                break;
            case MODE_SAVE:
                // In save mode the banner is scaled to the photo width (screen width minus twice
                // the margin) and drawn above and below the photo as tracks for the size and angle
                // knobs.
                Margin = (getWidth() - displayedImage.getWidth()) / 2;
                g.drawImage(saveCmd, 0, getHeight() - 32, 0);
                gougeBanner = resizer.ResizeImage(gougeBanner, getWidth() - Margin * 2);
                g.drawImage(gougeBanner, imageX, imageY - gougeBanner.getHeight(), 0);
                g.drawImage(gougeSizeSlider, gougeSizeMiddleX - (gougeSizeSlider.getWidth() / 2),
                        (imageY - gougeSizeSlider.getHeight()), 0);
                g.drawImage(gougeBanner, imageX, imageY + displayedImage.getHeight(), 0);
                g.drawImage(gougeAngleSlider, gougeAngleMiddleX - (gougeAngleSlider.getWidth() / 2),
                        (imageY + displayedImage.getHeight()), 0);
                g.drawImage(switchBtn, switchX, switchY, 0);

                break;


        }
        //saved msg
        if (drawMessage) {
            g.drawImage(savedMsg, (getWidth() - savedMsg.getWidth()) / 2, (getHeight() - savedMsg.getHeight()) / 2,
                    0);
        }
    }

    /** 
     * Setimage.
     * 
     * @param image byte representation of image
     */
    public void setImage(byte[] image) {
        //get image from 
        cameraImage = Image.createImage(image, 0, image.length);
        //manipulate image
        displayedImage = resizer.ResizeImage(cameraImage, getWidth() - Margin * 2);
        // A second copy at twice the display width becomes the background of the saved composite.
        biggerImage = resizer.ResizeImage(cameraImage, displayedImage.getWidth() * 2);
        //allow gc to free up memory
        cameraImage = null;
        System.gc();
    }

    /** 
     * Set one of the tattoo types.
     * 
     * @param type ghosts, snakes or spiders
     */
    public void setTattooType(int type) {
        // Switching category restarts at its first image and updates the count through addTattoo.
        tattooType = type;
        tattooNum = 1;
        addTattoo();

    }

    /** 
     * Add tattoo to image.
     */
    public void addTattoo() {


        try {
            // This loads the current image and sets the count for its type; if the image fails to
            // load, displayTattoo is left as it was.
            switch (tattooType) {
                case TYPE_TRIBAL:
                    tattoo =
                            Image.createImage("/images/ghosts/ghost" + tattooNum + ".png");
                    numOfTattoos = NUM_OF_TRIBAL;
                    break;
                case TYPE_CELTIC:
                    tattoo =
                            Image.createImage("/images/snakes/snake" + tattooNum + ".png");
                    numOfTattoos = NUM_OF_CELTIC;
                    break;
                case TYPE_RELIGIOUS:
                    tattoo =
                            Image.createImage("/images/bugs/spider" + tattooNum + ".png");
                    numOfTattoos = NUM_OF_CREATURES;
                    break;
            }
            displayTattoo = true;
        } catch (IOException ex) {
            ex.printStackTrace();

        }

        // Repaint only once a photo exists, because paint draws displayedImage.
        if (displayedImage != null) {
            repaint();
        }

    }

    /** 
     * Generate and save image in mobile.
     */
    public void saveImage() {

        ImageSaver saver = new ImageSaver();
        // The margin is recomputed so the tattoo's offset from the photo's left edge is measured
        // from where the photo was drawn.
        Margin = (getWidth() - displayedImage.getWidth()) / 2;
        try {
            // The composite is twice the displayed size, matching biggerImage, so the tattoo is
            // scaled by 2 and its offset from the photo corner is doubled; a tattoo at (70,110)
            // over a photo at (40,60) lands at (60,100).
            combined = Image.createImage(displayedImage.getWidth() * 2, displayedImage.getHeight() * 2);
            tattoo = resizer.ResizeImage(tattoo, tattooSize * 2);
            tattoo = manipulator.rotateImage(tattoo, tattooAngle);
            Graphics g = combined.getGraphics();
            g.drawImage(biggerImage, 0, 0, 0);
            g.drawImage(tattoo, (tattooX - Margin) * 2, (tattooY - (getHeight() - displayedImage.getHeight()) / 2) * 2, 0);
            //set tattoo back to original size for UI
            switch (tattooType) {
                case TYPE_TRIBAL:
                    tattoo =
                            Image.createImage("/images/ghosts/ghost" + tattooNum + ".png");

                    break;
                case TYPE_CELTIC:
                    tattoo =
                            Image.createImage("/images/snakes/snake" + tattooNum + ".png");

                    break;
                case TYPE_RELIGIOUS:
                    tattoo =
                            Image.createImage("/images/bugs/spider" + tattooNum + ".png");

                    break;
            }
            //saved message
            message = saver.saveImage(combined);
            drawMessage = true;
            repaint();
        } catch (Exception ex) {
            // Failures while composing or saving are shown as a ticker.
            setTicker(new Ticker(ex.toString()));
        }

    }
}
