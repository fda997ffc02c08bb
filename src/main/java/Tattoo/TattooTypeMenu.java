package Tattoo;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class TattooTypeMenu extends GameCanvas {

    /** Reference to the midlet*/
    private ScaryCam midlet;
    /** Index of the current selection*/
    public int selection = 1;
    /**
     * All the visuals that will be used
     */
    private Image title, topBanner, backCmd, rightCmd, gradient;
    private Image tribal, tribalbw, celtic, celticbw, creatures, creaturesbw;
    private int firstButtonY, distance = 50;
    private int commandHeight, commandWidth;

    /**
     * Default constructor.
     * We fix the full screen mode and retrieve some of the visual elements.
     * @throws java.io.IOException
     */
    public TattooTypeMenu() throws IOException {
        super(false);
        //Full screen mode
        this.setFullScreenMode(true);
        //Get all the iamges but the ones in the specific language
        gradient = Image.createImage("/images/blueBackground.jpg");
        topBanner = Image.createImage("/images/steelTitle.png");
        rightCmd = Image.createImage("/images/rightCommand.png");
        commandHeight = rightCmd.getHeight();
        commandWidth = rightCmd.getWidth();
    }

    /**
     * CAllback function for key pressed events.
     * Selection changed UP or DOWN.
     * FIRE confirms the selection.
     * @param keyCode
     */
    protected void keyPressed(int keyCode) {
        int mAction = getGameAction(keyCode);
        switch (mAction) {
            case UP:
                selection--;
                if (selection == 0) {
                    selection = 3;
                }
                repaint();
                break;
            case DOWN:
                selection++;
                if (selection == 4) {
                    selection = 1;
                }
                repaint();
                break;
            case FIRE:
                midlet.notifyTypeSelected();
                break;
            default:
                break;
        }
        repaint();
    }

    /**
     * Set the midlet to the one specified and also retrieve the visual elements in this language.
     * @param mid
     * @throws java.io.IOException
     */
    public void setMidlet(ScaryCam mid) throws IOException {
        midlet = mid;
        String language = midlet.languages[midlet.language];

        title = Image.createImage("/images/" + language + "/tattootype.png");
        tribal = Image.createImage("/images/" + language + "/tribal.png");
        tribalbw = Image.createImage("/images/" + language + "/tribalbw.png");
        celtic = Image.createImage("/images/" + language + "/celtic.png");
        celticbw = Image.createImage("/images/" + language + "/celticbw.png");
        creatures = Image.createImage("/images/" + language + "/creatures.png");
        creaturesbw = Image.createImage("/images/" + language + "/creaturesbw.png");
        backCmd = Image.createImage("/images/" + language + "/backcmd.png");
    }

    public void pointerPressed(int x, int y) {
        //Did the user pressed the tribal tattoo?
        if ((y > firstButtonY) & (y < firstButtonY + distance)) {
            selection = 1;
            repaint();
        }

        //Did the user pressed the celtic tattoo?
        if ((y > firstButtonY + distance) & (y < firstButtonY + distance * 2)) {
            selection = 2;
            repaint();
        }

        //Did the user pressed the creature tattoo?
        if ((y > firstButtonY + distance * 2) & (y < firstButtonY + distance * 3)) {
            selection = 3;
            repaint();
        }
    }

    public void pointerDragged(int x, int y) {
        //Did the user pressed the tribal tattoo?
        if ((y > firstButtonY) & (y < firstButtonY + distance)) {
            selection = 1;
            repaint();
        }

        //Did the user pressed the celtic tattoo?
        if ((y > firstButtonY + distance) & (y < firstButtonY + distance * 2)) {
            selection = 2;
            repaint();
        }

        //Did the user pressed the creature tattoo?
        if ((y > firstButtonY + distance * 2) & (y < firstButtonY + distance * 3)) {
            selection = 3;
            repaint();
        }

    }

    public void pointerReleased(int x, int y) {
        commandHeight = rightCmd.getHeight();
        //Did the user released the back button?
        if (y > getHeight() - commandHeight) {
            if (x > getWidth() - commandWidth) {
                midlet.backToMain();
            }
        } //Did the user released one of the buttons?
        else if ((y > firstButtonY) & (y < firstButtonY + distance * 3)) {
            midlet.notifyTypeSelected();
        }

    }

    /**
     * Draws all the elements at screen with the specified selection highlighted.
     * @param g
     */
    public void paint(Graphics g) {
        int bgY, bgX;
        bgY = (getHeight() - gradient.getHeight()) / 2;
        bgX = (getWidth() - gradient.getWidth()) / 2;
        //draw the backgroud
        g.drawImage(gradient, bgX, bgY, Graphics.TOP | Graphics.LEFT);

        //The steel title strip.
        g.drawImage(topBanner, (getWidth() - topBanner.getWidth()) / 2, 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(title, (getWidth() - title.getWidth()) / 2, 3, Graphics.TOP | Graphics.LEFT);

        //The back command.
        g.drawImage(backCmd, getWidth() - backCmd.getWidth(), getHeight() - 32, Graphics.TOP | Graphics.LEFT);

        firstButtonY = (getHeight() - ((tribal.getHeight() * 3 + 10))) / 2;
        switch (selection) {
            case 1:
                g.drawImage(tribal, (getWidth() - tribal.getWidth()) / 2, firstButtonY, Graphics.TOP | Graphics.LEFT);
                g.drawImage(celticbw, (getWidth() - celticbw.getWidth()) / 2, firstButtonY + distance, Graphics.TOP | Graphics.LEFT);
                g.drawImage(creaturesbw, (getWidth() - creaturesbw.getWidth()) / 2, firstButtonY + distance * 2, Graphics.TOP | Graphics.LEFT);
                break;
            case 2:
                g.drawImage(tribalbw, (getWidth() - tribalbw.getWidth()) / 2, firstButtonY, Graphics.TOP | Graphics.LEFT);
                g.drawImage(celtic, (getWidth() - celtic.getWidth()) / 2, firstButtonY + distance, Graphics.TOP | Graphics.LEFT);
                g.drawImage(creaturesbw, (getWidth() - creaturesbw.getWidth()) / 2, firstButtonY + distance * 2, Graphics.TOP | Graphics.LEFT);
                break;
            case 3:
                g.drawImage(tribalbw, (getWidth() - tribalbw.getWidth()) / 2, firstButtonY, Graphics.TOP | Graphics.LEFT);
                g.drawImage(celticbw, (getWidth() - celticbw.getWidth()) / 2, firstButtonY + distance, Graphics.TOP | Graphics.LEFT);
                g.drawImage(creatures, (getWidth() - creatures.getWidth()) / 2, firstButtonY + distance * 2, Graphics.TOP | Graphics.LEFT);
                break;
            default:
                break;
        }
        g.setColor(0xFF0000);

    }
}
