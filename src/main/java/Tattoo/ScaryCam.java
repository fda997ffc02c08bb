package Tattoo;

import InnerActiveSDK.IASDK;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Ticker;
import javax.microedition.media.MediaException;
import javax.microedition.midlet.MIDlet;

/**
 * This is the main midlet class of the application. It displays a canvas that, taking into account the user choice,
 * can display a menu or start a camera screen.
 * The user takes a photo of himself for which a tattoo is displayed.
 */
public class ScaryCam extends MIDlet implements CommandListener {

    /** Index of the current language in the languages array*/
    public int language;
    
    /**
     * Constants representing the language indexes
     */
    public int LANG_EN, LANG_FR, LANG_IT, LANG_SP, LANG_DE;

    /**
     * Array containing the different language extensions, like "en" or "fr"
     */
    public String languages[];

    /**
     * The main menu for the application
     */
    private MainMenu mainMenu;
    /**
     * The launging menu where the user chooses the language
     */
    private LangMenu langMenu;

    /**
     * Application level commands
     */
    private Command exitCommand;
    public Command backCommand;
    public Command backToCamCommand;
    public Command tattooCommand;
    public Command saveCommand;
    private Command captureCommand;

    /**
     * Reference to the display being used by the application
     */
    private Display display;

    /**
     * The display that shows the user with a tattoo on it.
     */
    private DisplayImageUI displayImageUI;

    /**
     * The tattoo selection menu
     */
    private TattooTypeMenu typeMenu;

    /**
     * The camera canvas
     */
    private CameraCanvas camera;

    private SplashCanvas splash;

    /** Runs the ad tasks of displayAd, one thread for them all */
    private Timer adTimer;

    /** Configuration passed to the VservManager ad screens */
    static Hashtable configHashTable;
    static boolean isStartInstanceRunning=false;

    public ScaryCam() {
        constructorMainApp();
    }

    /**
     * Simply calls display.setCurrent with the provided parameter.
     * @param d
     * The Displayable that we want to show next.
     */
    public void setCurrent(Displayable d) {
        display.setCurrent(d);
    }

    
    public void startMainApp() {
        display = Display.getDisplay(this);

        try {
            splash = new SplashCanvas("mumblefish.png", 0);
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (MediaException ex) {
            ex.printStackTrace();
        }

        display.setCurrent(splash);

        splash.run();
        System.gc();

        try {
            Thread.sleep(2000);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }


        try {
            splash = new SplashCanvas("splash.png", 0);
            System.gc();
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (MediaException ex) {
            ex.printStackTrace();
        }

        display.setCurrent(splash);

        splash.run();
        System.gc();



        try {
            Thread.sleep(2000);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        try {
        try{
        IASDK.start(this);
        }
        catch(java.lang.Throwable e){
        e.printStackTrace();
        }


            langMenu = new LangMenu();
            langMenu.setMidlet(this);
            display.setCurrent(langMenu);
            splash = null;
            System.gc();

        } catch (IOException ex) {
            ex.printStackTrace();
        }
   }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        configHashTable=new Hashtable();
        configHashTable.put("showAt", "both");
        configHashTable.put("appId_end","YOUR_VSERV_APP_ID");
        configHashTable.put("viewMandatory_end", "true");

        VservManager vem=new VservManager(this, configHashTable);
        vem.showAtEnd();
        
    }

    /**
     * The callback function for the Commands.
     * @param c
     * The Command that has been initiated.
     * @param d
     * The Displayable that has been current when the Command has been issued.
     */
    public void commandAction(Command c, Displayable d) {
        if (c == captureCommand) {
            try {
                camera.capture();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } else if (c == backCommand) {
            camera.releasePlayer();
            backToMain();
        } else if (c == tattooCommand) {
            try {
                displayTypeMenu();
            } catch (Exception ex) {
                displayImageUI.setTicker(new Ticker(ex.toString()));
            }
            displayImageUI.setMode(displayImageUI.MODE_SAVE);
        } else if (c == saveCommand) {
            displayImageUI.saveImage();
        } else if (c == backToCamCommand) {
            viewCamera();
        } else if (c == exitCommand) {
            destroyApp(true);
        }
    }

    
    public void displayAd() {
        if (adTimer == null) {
            adTimer = new Timer();
        }
        TimerTask startTask = new TimerTask() {
        public void run() {
        try{
        System.out.println("Trying to display ad");
            IASDK.displayAd();
            } catch (java.lang.Throwable e) {
            System.out.println("exception");
            }
        }
    };

    adTimer.schedule(startTask, 1000);
    System.out.println("after displaying ad");
    }


    /**
     * Creates the MainMenu object and sets it as the current screen.
     */
    public void backToMain() {
        try {
            mainMenu = new MainMenu();
            mainMenu.setMidlet(this);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        display.setCurrent(mainMenu);
        camera = null;
        System.gc();

        displayAd();
    }

    /**
     * Creates the Image container and sets it as the current Screen.
     * Also set the captured image as image for that display.
     * @throws java.io.IOException
     */
    public void notifyCaptured() throws IOException {
        displayImageUI = new DisplayImageUI();
        displayImageUI.setMidlet(this);
        displayImageUI.setImage(camera.capturedImg);
        displayImageUI.setCommandListener(this);
        display.setCurrent(displayImageUI);
        camera = null;
        System.gc();
    }

    /**
     * Simply sets the tattoo type selected and goes back to the image screen.
     */
    public void notifyTypeSelected() {
        display.setCurrent(displayImageUI);
        displayImageUI.setTattooType(typeMenu.selection);
        typeMenu = null;
        System.gc();
    }

    /**
     * Set all the commands strings in the chosen language and create the main menu. (It's here in order to load it after localization)
     */
    public void notifyLangSelected(int lsel) {
        language = lsel - 1; //The language menu is 1 based to increase the first selection to 1, not 0
        switch (language) {
            case 0:
                exitCommand = new Command("Exit", Command.EXIT, 1);
                backCommand = new Command("Back", Command.BACK, 1);
                backToCamCommand = new Command("Back", Command.BACK, 1);
                tattooCommand = new Command("Tattoo", Command.OK, 1);
                saveCommand = new Command("Save", Command.OK, 1);
                captureCommand = new Command("Capture", Command.OK, 1);
                break;
            case 1:
                exitCommand = new Command("Sortir", Command.EXIT, 1);
                backCommand = new Command("Retour", Command.BACK, 1);
                backToCamCommand = new Command("Retour", Command.BACK, 1);
                tattooCommand = new Command("Tatouer", Command.OK, 1);
                saveCommand = new Command("Enregistrer", Command.OK, 1);
                captureCommand = new Command("Capture", Command.OK, 1);
                break;
            case 2:
                exitCommand = new Command("Esci", Command.EXIT, 1);
                backCommand = new Command("Indietro", Command.BACK, 1);
                backToCamCommand = new Command("Indietro", Command.BACK, 1);
                tattooCommand = new Command("Tatuare", Command.OK, 1);
                saveCommand = new Command("Salva", Command.OK, 1);
                captureCommand = new Command("Cattura", Command.OK, 1);
                break;
            case 3:
                exitCommand = new Command("Salir", Command.EXIT, 1);
                backCommand = new Command("Atras", Command.BACK, 1);
                backToCamCommand = new Command("Atras", Command.BACK, 1);
                tattooCommand = new Command("Tatuar", Command.OK, 1);
                saveCommand = new Command("Guardar", Command.OK, 1);
                captureCommand = new Command("Capturar", Command.OK, 1);
                break;
            case 4:
                exitCommand = new Command("Beeden", Command.EXIT, 1);
                backCommand = new Command("Zur\u00fcck", Command.BACK, 1);
                backToCamCommand = new Command("Zur\u00fcck", Command.BACK, 1);
                tattooCommand = new Command("T\u00e4towieren", Command.OK, 1);
                saveCommand = new Command("Speichern", Command.OK, 1);
                captureCommand = new Command("Erfassen", Command.OK, 1);
                break;
        }

        try {
            mainMenu = new MainMenu();
            mainMenu.setMidlet(this);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        display.setCurrent(mainMenu);
        langMenu = null;
        System.gc();
    }

    /**
     * Method called by the Main Menu to act according to the selection.
     * If the user wants to exit, destroyApp is called.
     * Otherwise, we call the camera screen.
     * @param sel
     */
    public void notifyMainMenuSelected(int sel) {
        
        if (sel == 4) {
            destroyApp(true);
        } else if (sel == 1) {
            viewCamera();
        }

    }

    /**
     * Creates the tattoo selecion menu and makes it the current displayable.
     */
    public void displayTypeMenu() throws IOException {
        typeMenu = new TattooTypeMenu();
        typeMenu.setMidlet(this);
        display.setCurrent(typeMenu);
    }

    /**
     * Creates the camera canvas and adds the back and capture commands to it.
     */
    public void viewCamera() {
        try {
            camera = new CameraCanvas(this);
            camera.addCommand(backCommand);
            camera.addCommand(captureCommand);
            camera.setCommandListener(this);
            display.setCurrent(camera);
            mainMenu = null;
            System.gc();
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets the initial values of some fields.
     */
    public void constructorMainApp() {
        language = 0;

        LANG_EN = 0;
        LANG_FR = 1;
        LANG_IT = 2;
        LANG_SP = 3;
        LANG_DE = 4;

        languages = new String[]{"en", "fr", "it", "sp", "de"};
        display = null;
    }

    /**
     * The standard MIDlet startApp method.
     * The first call shows the start ad screen; later calls run startMainApp, which displays the Splash screen.
     */
    protected void startApp() {

        if(!(isStartInstanceRunning)) {
            isStartInstanceRunning=true;

            configHashTable=new Hashtable();
            configHashTable.put("showAt", "both");
            configHashTable.put("appId_start","YOUR_VSERV_APP_ID");
            configHashTable.put("viewMandatory_start", "true");
            
            VservManager vms=new VservManager(this, configHashTable);
            vms.showAtStart();
        }
        else
        {
            startMainApp();
        }
    }
}
