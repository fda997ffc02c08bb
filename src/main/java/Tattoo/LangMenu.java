/*
 * Shows a full-screen list of five language buttons over a centred background. The selected button
 * is drawn in colour and the other four are drawn from their bw images. Up/down keys (with
 * wrap-around) and pointer presses or drags move the 1-based selection and repaint. FIRE or any
 * pointer release reports the current selection to the ScaryCam midlet through notifyLangSelected.
 * Pointer hit-testing uses firstButtonY, which only paint computes, and setMidlet must be called
 * before any FIRE or release because midlet is used without a check.
 */
package Tattoo;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class LangMenu extends GameCanvas {

	private ScaryCam midlet;
	
	/**
	 * Highlighted button, 1 to 5 in screen order: english, french, italian, spanish, german.
	 */
	public int selection = 1;

	/**
	 * Top of the first button row; only paint sets it and the pointer handlers read it, so it
	 * stays 0 until the first paint.
	 */
	private int firstButtonY;
	/**
	 * Vertical step in pixels between button rows, used both to place rows in paint and to map a
	 * pointer y to a row.
	 */
	private int distance = 50;

	private Image title;
	private Image topBanner;
	private Image bottomBanner;
	private Image gradient;

	private Image english;
	private Image englishbw;
	private Image french;
	private Image frenchbw;
	private Image italian;
	private Image italianbw;
	private Image spanish;
	private Image spanishbw;
	private Image german;
	private Image germanbw;


	/**
	 * Loads every image up front; if any resource is missing, Image.createImage throws IOException
	 * out of the constructor.
	 */
	public LangMenu() throws IOException {
		// Passing false leaves key events unsuppressed, so keyPressed receives them.
		super(false);
		
		setFullScreenMode(true);
		
		// Create images
		gradient = Image.createImage("/images/blueBackground.jpg");
		topBanner = Image.createImage("/images/steelTitle.png");
		bottomBanner = Image.createImage("/images/steelBottom.png");
		
		title = Image.createImage("/images/selectlang.png");

		english = Image.createImage("/images/english.png");
		englishbw = Image.createImage("/images/englishbw.png");
		french = Image.createImage("/images/french.png");
		frenchbw = Image.createImage("/images/frenchbw.png");
		italian = Image.createImage("/images/italian.png");
		italianbw = Image.createImage("/images/italianbw.png");
		spanish = Image.createImage("/images/spanish.png");
		spanishbw = Image.createImage("/images/spanishbw.png");
		german = Image.createImage("/images/german.png");
		germanbw = Image.createImage("/images/germanbw.png");

	}


	/**
	 * Maps the raw key to a game action so the same logic works for keypads and directional pads.
	 */
	protected void keyPressed(int keyCode) {

		int gameAction = getGameAction(keyCode);

		switch(gameAction){
		case Canvas.UP:

			selection--;
			
			// Wraps from top to bottom: at selection 1, UP gives 0, which becomes 5.
			if (selection == 0)
				selection = 5;

			repaint();

			break;

		case Canvas.DOWN:

			selection++;
			
			// Wraps the other way: DOWN from 5 gives 6, which becomes 1.
			if (selection == 6)
				selection = 1;

			repaint();

			break;

		case Canvas.FIRE:
			
			// Passes the chosen index to the midlet and leaves selection unchanged here.
			midlet.notifyLangSelected(selection);

			break;

		default:
			break;

		}

		// Runs after every key, including FIRE and keys with no handled action.
		repaint();

	}

	public void setMidlet(ScaryCam mid){
		midlet = mid;
	}

	/**
	 * Each band n is the open interval from firstButtonY + distance*(n-1) to firstButtonY +
	 * distance*n. A y exactly on a boundary, or outside all five bands, leaves selection
	 * unchanged. For example, with firstButtonY 32, y 100 falls in 82..132 and selects 2.
	 */
	public void pointerPressed(int x, int y) {

		if (y > firstButtonY & y < firstButtonY + distance) {
			selection = 1;
			repaint();
		}
		if (y > firstButtonY + distance & y < firstButtonY + distance * 2) {
			selection = 2;
			repaint();
		}
		if (y > firstButtonY + distance * 2 & y < firstButtonY + distance * 3) {
			selection = 3;
			repaint();
		}
		if (y > firstButtonY + distance * 3 & y < firstButtonY + distance * 4) {
			selection = 4;
			repaint();
		}
		if (y > firstButtonY + distance * 4 & y < firstButtonY + distance * 5) {
			selection = 5;
			repaint();
		}

		
	}

	/**
	 * Uses the same banding as pointerPressed, so dragging across rows moves the highlight as the
	 * pointer moves.
	 */
	public void pointerDragged(int x, int y) {

		if (y > firstButtonY & y < firstButtonY + distance) {
			selection = 1;
			repaint();
		}
		if (y > firstButtonY + distance & y < firstButtonY + distance * 2) {
			selection = 2;
			repaint();
		}
		if (y > firstButtonY + distance * 2 & y < firstButtonY + distance * 3) {
			selection = 3;
			repaint();
		}
		if (y > firstButtonY + distance * 3 & y < firstButtonY + distance * 4) {
			selection = 4;
			repaint();
		}
		if (y > firstButtonY + distance * 4 & y < firstButtonY + distance * 5) {
			selection = 5;
			repaint();
		}

	}

	/**
	 * Confirms whatever is highlighted on release, even when the release lands outside every band.
	 */
	public void pointerReleased(int x, int y) {

		midlet.notifyLangSelected(selection);

	}


	public void paint(Graphics g){

		// Centres the background; if the image is larger than the screen the offsets go negative
		// and it is cropped evenly on both sides.
		int backY = (getHeight() - gradient.getHeight()) / 2;
		int backX = (getWidth() - gradient.getWidth()) / 2;

		// Draw background
		g.drawImage(gradient, backX, backY, 0);

		// Draw top steel banner
		g.drawImage(topBanner, (getWidth()-topBanner.getWidth())/2, 0, 0);
		
		// Draw title
		g.drawImage(title, (getWidth() - title.getWidth()) / 2, 3, 0);
		
		// Draw bottom steel banner
		g.drawImage(bottomBanner, (getWidth()-bottomBanner.getWidth())/2, getHeight()-bottomBanner.getHeight(), 0);

		// Find y coordinate for first menu button
		firstButtonY = (getHeight() - ((english.getHeight() * 5) + 55)) / 2;


		// Draw menu
		switch(selection){

		// firstButtonY, computed just above, centres a block of five button heights plus 55
		// pixels. With a 320-pixel screen and 40-pixel buttons it is (320 - 255) / 2 = 32, so rows
		// start at 32, 82, 132, 182 and 232. In each case only the selected language uses its
		// colour image.
		case 1:

			// Draw english button
			g.drawImage(english, (getWidth() - english.getWidth()) / 2, firstButtonY, 0);

			// Draw french button
			g.drawImage(frenchbw, (getWidth() - frenchbw.getWidth()) / 2, firstButtonY + distance, 0);

			// Draw italian button
			g.drawImage(italianbw, (getWidth() - italianbw.getWidth()) / 2, firstButtonY + distance * 2, 0);

			// Draw spanish button
			g.drawImage(spanishbw, (getWidth() - spanishbw.getWidth()) / 2, firstButtonY + distance * 3, 0);

			// Draw german button
			g.drawImage(germanbw, (getWidth() - germanbw.getWidth()) / 2, firstButtonY + distance * 4, 0);
			
			break;

		case 2:

			// Draw english button
			g.drawImage(englishbw, (getWidth() - englishbw.getWidth()) / 2, firstButtonY, 0);

			// Draw french button
			g.drawImage(french, (getWidth() - french.getWidth()) / 2, firstButtonY + distance, 0);

			// Draw italian button
			g.drawImage(italianbw, (getWidth() - italianbw.getWidth()) / 2, firstButtonY + distance * 2, 0);

			// Draw spanish button
			g.drawImage(spanishbw, (getWidth() - spanishbw.getWidth()) / 2, firstButtonY + distance * 3, 0);

			// Draw german button
			g.drawImage(germanbw, (getWidth() - germanbw.getWidth()) / 2, firstButtonY + distance * 4, 0);
			
			break;
			
		case 3:

			// Draw english button
			g.drawImage(englishbw, (getWidth() - englishbw.getWidth()) / 2, firstButtonY, 0);

			// Draw french button
			g.drawImage(frenchbw, (getWidth() - frenchbw.getWidth()) / 2, firstButtonY + distance, 0);

			// Draw italian button
			g.drawImage(italian, (getWidth() - italian.getWidth()) / 2, firstButtonY + distance * 2, 0);

			// Draw spanish button
			g.drawImage(spanishbw, (getWidth() - spanishbw.getWidth()) / 2, firstButtonY + distance * 3, 0);

			// Draw german button
			g.drawImage(germanbw, (getWidth() - germanbw.getWidth()) / 2, firstButtonY + distance * 4, 0);
			
			break;
			
		case 4:

			// Draw english button
			g.drawImage(englishbw, (getWidth() - englishbw.getWidth()) / 2, firstButtonY, 0);

			// Draw french button
			g.drawImage(frenchbw, (getWidth() - frenchbw.getWidth()) / 2, firstButtonY + distance, 0);

			// Draw italian button
			g.drawImage(italianbw, (getWidth() - italianbw.getWidth()) / 2, firstButtonY + distance * 2, 0);

			// Draw spanish button
			g.drawImage(spanish, (getWidth() - spanish.getWidth()) / 2, firstButtonY + distance * 3, 0);

			// Draw german button
			g.drawImage(germanbw, (getWidth() - germanbw.getWidth()) / 2, firstButtonY + distance * 4, 0);
			
			break;
			
		case 5:

			// Draw english button
			g.drawImage(englishbw, (getWidth() - englishbw.getWidth()) / 2, firstButtonY, 0);

			// Draw french button
			g.drawImage(frenchbw, (getWidth() - frenchbw.getWidth()) / 2, firstButtonY + distance, 0);

			// Draw italian button
			g.drawImage(italianbw, (getWidth() - italianbw.getWidth()) / 2, firstButtonY + distance * 2, 0);

			// Draw spanish button
			g.drawImage(spanishbw, (getWidth() - spanishbw.getWidth()) / 2, firstButtonY + distance * 3, 0);

			// Draw german button
			g.drawImage(german, (getWidth() - german.getWidth()) / 2, firstButtonY + distance * 4, 0);
			
			break;
		}


	}

	
}
