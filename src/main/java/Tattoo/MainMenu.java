/*
 * Runs the main menu screen as a small state machine over status: a four-button menu, two
 * instruction pages and an about page. In the menu, keys and pointer events move the 1-based
 * selection. FIRE or a pointer release either reports selection 1 or 4 to the ScaryCam midlet
 * through notifyMainMenuSelected, or switches status. The instruction pages step from page 1 to
 * page 2 to the menu, and the about page returns to the menu. Language-specific images load in
 * setMidlet from the folder midlet.languages[midlet.language], so setMidlet must run before the
 * first paint or input.
 */
package Tattoo;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

class MainMenu extends GameCanvas{


	/**
	 * Values of status; selection and button hit-testing apply only in the menu state.
	 */
	final int STATUS_MENU = 1;
	final int STATUS_INSTRUCTIONS1 = 2;
	final int STATUS_INSTRUCTIONS2 = 3;
	final int STATUS_ABOUT = 4;

	int status = STATUS_MENU;


	/**
	 * Highlighted menu button, 1 to 4 from top to bottom; it is kept while a page is shown, so the
	 * menu returns on the same button.
	 */
	public int selection = 1;
	/**
	 * Only the menu branch of paint sets this; the pointer handlers use the value from the last
	 * menu paint, and it is 0 before any.
	 */
	private int firstButtonY;
	private int distance = 50;

	private Image title;
	private Image topBanner;
	private Image bottomBanner;
	private Image gradient;

	private Image startCam;
	private Image startCamBW;
	private Image instructions;
	private Image instructionsBW;
	private Image about;
	private Image aboutBW;
	private Image quit;
	private Image quitBW;

	private Image whattodo1;
	private Image whattodo_wide1;
	private Image whattodo2;
	private Image whattodo_wide2;
	private Image about_mumblefish;

	private ScaryCam midlet;

	/**
	 * Loads only the images shared by all languages; the rest wait for setMidlet, because the
	 * language comes from the midlet.
	 */
	public MainMenu() throws IOException {
		super(false);

		setFullScreenMode(true);

		// Create background images
		gradient = Image.createImage("/images/blueBackground.jpg");
		topBanner = Image.createImage("/images/steelTitle.png");
		bottomBanner = Image.createImage("/images/steelBottom.png");

	}

	protected void keyPressed(int keyCode) {

		int gameAction = getGameAction(keyCode);

		// In the menu state each branch repaints and returns; the page states break out to the
		// shared repaint at the end.
		switch (status) {
		
		case STATUS_MENU:

			switch(gameAction){
			case Canvas.UP:

				selection--;

				// UP from 1 wraps to 4, and DOWN from 4 wraps to 1.
				if (selection == 0)
					selection = 4;

				repaint();

				return;

			case Canvas.DOWN:

				selection++;

				if (selection == 5)
					selection = 1;

				repaint();

				return;

			case Canvas.FIRE:

				// Selections 1 and 4 go to the midlet, while 2 and 3 only change status here, so
				// the midlet never receives 2 or 3.
				if (selection == 1 | selection == 4)
					midlet.notifyMainMenuSelected(selection);

				if (selection == 2)
					status = STATUS_INSTRUCTIONS1;

				if (selection == 3)
					status = STATUS_ABOUT;

				repaint();

				return;

			default:

				repaint();

				return;
			}

		// Only FIRE leaves a page; any other key repaints the same page.
		case STATUS_INSTRUCTIONS1:

			if (gameAction == Canvas.FIRE)
				status = STATUS_INSTRUCTIONS2;

			break;

		case STATUS_INSTRUCTIONS2:
		case STATUS_ABOUT:

			if (gameAction == Canvas.FIRE)
				status = STATUS_MENU;

			break;
		}
		repaint();
	}


	/**
	 * Builds each path as /images/, then the language folder, then the file name. If a file is
	 * missing, createImage throws IOException and the fields after it keep their previous values.
	 */
	public void setMidlet(ScaryCam mid) throws IOException{
		midlet = mid;

		title = Image.createImage("/images/" + midlet.languages[midlet.language] + "/title.png");
		
		startCam = Image.createImage("/images/" + midlet.languages[midlet.language] + "/startcam.png");
		startCamBW = Image.createImage("/images/" + midlet.languages[midlet.language] + "/startcambw.png");
		instructions = Image.createImage("/images/" + midlet.languages[midlet.language] + "/instructions.png");
		instructionsBW = Image.createImage("/images/" + midlet.languages[midlet.language] + "/instructionsbw.png");
		about = Image.createImage("/images/" + midlet.languages[midlet.language] + "/about.png");
		aboutBW = Image.createImage("/images/" + midlet.languages[midlet.language] + "/aboutbw.png");
		quit = Image.createImage("/images/" + midlet.languages[midlet.language] + "/exit.png");
		quitBW = Image.createImage("/images/" + midlet.languages[midlet.language] + "/exitbw.png");
		about_mumblefish = Image.createImage("/images/" + midlet.languages[midlet.language] + "/about_mumblefish.png");
		
		whattodo1 = Image.createImage("/images/" + midlet.languages[midlet.language] + "/whattodo1.png");
		whattodo_wide1 = Image.createImage("/images/" + midlet.languages[midlet.language] + "/whattodo_wide1.png");
		whattodo2 = Image.createImage("/images/" + midlet.languages[midlet.language] + "/whattodo2.png");
		whattodo_wide2 = Image.createImage("/images/" + midlet.languages[midlet.language] + "/whattodo_wide2.png");
		
	}


	/**
	 * Pointer presses change selection only in the menu; on the pages they just repaint, so a tap
	 * there acts only on release.
	 */
	public void pointerPressed(int x, int y) {

		if(status == STATUS_MENU){
			if (y > firstButtonY & y < firstButtonY + distance)
				selection = 1;
			if (y > firstButtonY + distance & y < firstButtonY + distance * 2)
				selection = 2;
			if (y > firstButtonY + distance * 2 & y < firstButtonY + distance * 3)
				selection = 3;
			if (y > firstButtonY + distance * 3 & y < firstButtonY + distance * 4)
				selection = 4;
		}

		repaint();

	}

	public void pointerDragged(int x, int y) {

		if(status == STATUS_MENU){
			if (y > firstButtonY & y < firstButtonY + distance)
				selection = 1;
			if (y > firstButtonY + distance & y < firstButtonY + distance * 2)
				selection = 2;
			if (y > firstButtonY + distance * 2 & y < firstButtonY + distance * 3)
				selection = 3;
			if (y > firstButtonY + distance * 3 & y < firstButtonY + distance * 4)
				selection = 4;
		}

		repaint();

	}

	/**
	 * Acts on the current status wherever the release lands. A release on the first instruction
	 * page advances to the second, and a release on the second page or the about page returns to
	 * the menu.
	 */
	public void pointerReleased(int x, int y) {

		switch (status){
			case STATUS_MENU:
		
				if (selection == 1 | selection == 4)
					midlet.notifyMainMenuSelected(selection);
				
				if (selection == 2)
					status = STATUS_INSTRUCTIONS1;
				
				if (selection == 3)
					status = STATUS_ABOUT;
				
				break;
				
			case STATUS_INSTRUCTIONS1:
				
				status = STATUS_INSTRUCTIONS2;
				break;
				
			case STATUS_INSTRUCTIONS2:
			case STATUS_ABOUT:
				status = STATUS_MENU;
				break;
				
		}

		repaint();

	}


	public void paint(Graphics g){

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


		// Draw menu
		switch(status){

		// firstButtonY centres four button heights plus 15 pixels. With a 320-pixel screen and
		// 40-pixel buttons it is (320 - 175) / 2 = 72, giving rows at 72, 122, 172 and 222.
		case STATUS_MENU:

			// Find y coordinate for first menu button
			firstButtonY = (getHeight() - ((startCam.getHeight() * 4) + 15)) / 2;

			// Exactly one button uses its colour image, chosen by selection; the other three use
			// their BW versions.
			switch(selection){

			case 1:

				// Draw start cam button
				g.drawImage(startCam, (getWidth() - startCam.getWidth()) / 2, firstButtonY, 0);

				// Draw instructions button
				g.drawImage(instructionsBW, (getWidth() - instructionsBW.getWidth()) / 2, firstButtonY + distance, 0);

				// Draw about button
				g.drawImage(aboutBW, (getWidth() - aboutBW.getWidth()) / 2, firstButtonY + distance * 2, 0);

				// Draw quit button
				g.drawImage(quitBW, (getWidth() - quitBW.getWidth()) / 2, firstButtonY + distance * 3, 0);


				break;

			case 2:

				// Draw start cam button
				g.drawImage(startCamBW, (getWidth() - startCamBW.getWidth()) / 2, firstButtonY, 0);

				// Draw instructions button
				g.drawImage(instructions, (getWidth() - instructions.getWidth()) / 2, firstButtonY + distance, 0);

				// Draw about button
				g.drawImage(aboutBW, (getWidth() - aboutBW.getWidth()) / 2, firstButtonY + distance * 2, 0);

				// Draw quit button
				g.drawImage(quitBW, (getWidth() - quitBW.getWidth()) / 2, firstButtonY + distance * 3, 0);

				break;

			case 3:

				// Draw start cam button
				g.drawImage(startCamBW, (getWidth() - startCamBW.getWidth()) / 2, firstButtonY, 0);

				// Draw instructions button
				g.drawImage(instructionsBW, (getWidth() - instructionsBW.getWidth()) / 2, firstButtonY + distance, 0);

				// Draw about button
				g.drawImage(about, (getWidth() - about.getWidth()) / 2, firstButtonY + distance * 2, 0);

				// Draw quit button
				g.drawImage(quitBW, (getWidth() - quitBW.getWidth()) / 2, firstButtonY + distance * 3, 0);

				break;

			case 4:

				// Draw start cam button
				g.drawImage(startCamBW, (getWidth() - startCamBW.getWidth()) / 2, firstButtonY, 0);

				// Draw instructions button
				g.drawImage(instructionsBW, (getWidth() - instructionsBW.getWidth()) / 2, firstButtonY + distance, 0);

				// Draw about button
				g.drawImage(aboutBW, (getWidth() - aboutBW.getWidth()) / 2, firstButtonY + distance * 2, 0);

				// Draw quit button
				g.drawImage(quit, (getWidth() - quit.getWidth()) / 2, firstButtonY + distance * 3, 0);

				break;

			}
			
			break;

		case STATUS_INSTRUCTIONS1:
			
			// A screen wider than it is tall gets the wide variant of the page; a square screen
			// gets the normal one.
			if (getWidth() > getHeight()){
				g.drawImage(whattodo_wide1, (getWidth() - whattodo_wide1.getWidth()) / 2, (getHeight() - whattodo_wide1.getHeight()) / 2, 0);	
			}
			else{
				g.drawImage(whattodo1, (getWidth() - whattodo1.getWidth()) / 2, (getHeight() - whattodo1.getHeight()) / 2, 0);
			}
			
			break;

		case STATUS_INSTRUCTIONS2:
			
			if (getWidth() > getHeight()){
				g.drawImage(whattodo_wide2, (getWidth() - whattodo_wide2.getWidth()) / 2, (getHeight() - whattodo_wide2.getHeight()) / 2, 0);	
			}
			else{
				g.drawImage(whattodo2, (getWidth() - whattodo2.getWidth()) / 2, (getHeight() - whattodo2.getHeight()) / 2, 0);
			}
			break;
			
		// The about page is a single image centred on both axes, with no landscape variant.
		case STATUS_ABOUT:
			
			g.drawImage(about_mumblefish, (getWidth() - about_mumblefish.getWidth()) / 2, (getHeight() - about_mumblefish.getHeight()) / 2, 0);
			break;

		}


	}

}
