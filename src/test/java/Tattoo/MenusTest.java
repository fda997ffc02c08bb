/*
 * Walks one emulator MIDlet, shared by all tests, from its start through the language and main
 * menus to exit. The tests run in name order, and each builds on the state the one before leaves:
 * test1 reads the screens recorded while starting, test2 finds the language menu still showing,
 * test3 and test4 return with backToMain, and test4 ends the MIDlet, so it must stay last.
 */
package Tattoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** The start, the language menu and the main menu, in the order a user meets them */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenusTest {

    private ScaryCam midlet;

    @Before
    public void start() throws Exception {
        midlet = Emulator.start();
    }

    private static int pixel(int x, int y) {
        // The emulated screen is 240 wide; the mask drops alpha so colours compare as 0xRRGGBB.
        return Emulator.screen()[y * 240 + x] & 0xFFFFFF;
    }

    @Test
    public void test1StartShowsTwoSplashScreensThenTheLanguageMenu() {
        assertEquals(3, Emulator.shown.size());
        assertTrue(Emulator.shown.get(0) instanceof SplashCanvas);
        assertTrue(Emulator.shown.get(1) instanceof SplashCanvas);
        assertTrue(Emulator.shown.get(2) instanceof LangMenu);
    }

    @Test
    public void test2LanguageKeysWrapAndFirePicksGerman() {
        LangMenu menu = (LangMenu) Emulator.current();
        Emulator.gameKey(Canvas.UP);
        // UP from the first entry wraps to the fifth, and DOWN from the fifth wraps back to the
        // first; the fifth is the German entry that FIRE then picks.
        assertEquals(5, menu.selection);
        Emulator.gameKey(Canvas.DOWN);
        assertEquals(1, menu.selection);
        Emulator.gameKey(Canvas.UP);
        Emulator.gameKey(Canvas.FIRE);

        assertTrue(Emulator.current() instanceof MainMenu);
        assertEquals("de", midlet.languages[midlet.language]);
        assertEquals(0xA0A0FF, pixel(120, 10)); // the German title picture
        assertEquals("Zur\u00fcck", midlet.backCommand.getLabel());
        // FIRE on the main menu's first entry opens the camera screen, whose commands now carry
        // German labels.
        Emulator.gameKey(Canvas.FIRE);
        assertEquals(Arrays.asList("Zur\u00fcck", "Erfassen"), Emulator.commands());
    }

    @Test
    public void test3MainMenuWrapsAndShowsInstructionsAboutAndCamera() {
        midlet.backToMain();
        // sync lets the event thread apply the change that backToMain asks for before the current
        // screen is read.
        Emulator.sync();
        MainMenu menu = (MainMenu) Emulator.current();
        Emulator.gameKey(Canvas.UP);
        assertEquals(4, menu.selection);
        Emulator.gameKey(Canvas.DOWN);
        assertEquals(1, menu.selection);

        // The second entry shows instructions over two pages; each FIRE turns a page, and the
        // third FIRE returns to the menu.
        Emulator.gameKey(Canvas.DOWN);
        Emulator.gameKey(Canvas.FIRE);
        assertEquals(0xC0C040, pixel(120, 160)); // first instructions page
        Emulator.gameKey(Canvas.FIRE);
        assertEquals(0xC040C0, pixel(120, 160)); // second page
        Emulator.gameKey(Canvas.FIRE);
        assertEquals(menu.STATUS_MENU, menu.status);

        Emulator.gameKey(Canvas.DOWN);
        Emulator.gameKey(Canvas.FIRE);
        assertEquals(0x40C0C0, pixel(120, 160)); // about
        Emulator.gameKey(Canvas.FIRE);
        assertEquals(menu.STATUS_MENU, menu.status);

        Emulator.gameKey(Canvas.UP);
        Emulator.gameKey(Canvas.UP);
        Emulator.gameKey(Canvas.FIRE);
        assertTrue(Emulator.current() instanceof CameraCanvas);
    }

    @Test
    public void test4ExitEndsTheMidlet() {
        midlet.backToMain();
        Emulator.sync();
        MainMenu menu = (MainMenu) Emulator.current();
        // One UP wraps to the last entry, as in test3; here that entry is exit.
        Emulator.gameKey(Canvas.UP);
        menu.keyPressed(menu.getKeyCode(Canvas.FIRE)); // the event thread ends with the MIDlet
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof ScaryCam);
    }
}
