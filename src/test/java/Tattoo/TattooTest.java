/*
 * Drives the camera, tattoo and save screens through the shared emulator MIDlet, with each test
 * starting from the main menu. @Before picks the language menu's starting entry if that menu still
 * shows, which gives the English labels the tests use, then calls backToMain and syncs. Pixels are
 * read from the painted screen at offsets from the tattoo's box, so the checks follow the tattoo
 * wherever it lies.
 */
package Tattoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

/** The camera, the tattoo screens and saving, from the main menu in English */
public class TattooTest {

    /**
     * The colour of each named tattoo picture at the middle of its box, 50 pixels in from its top
     * left.
     */
    private static final int GHOST1 = 0xF00A05;
    private static final int GHOST2 = 0xF0140A;
    private static final int SNAKE1 = 0x14F00A;
    private static final int SPIDER1 = 0x1209F0;

    private ScaryCam midlet;

    @Before
    public void start() throws Exception {
        midlet = Emulator.start();
        if (Emulator.current() instanceof LangMenu) {
            Emulator.gameKey(Canvas.FIRE);
        }
        midlet.backToMain();
        Emulator.sync();
    }

    private static int pixel(int x, int y) {
        return Emulator.screen()[y * 240 + x] & 0xFFFFFF;
    }

    /** Start camera, then capture: the photo screen */
    private DisplayImageUI photo() {
        // FIRE on the main menu's first entry opens the camera, and Capture moves on to the photo
        // screen.
        Emulator.gameKey(Canvas.FIRE);
        Emulator.command("Capture");
        return (DisplayImageUI) Emulator.current();
    }

    /** The photo screen with ghost 1 on it, in the edit mode */
    private DisplayImageUI ghost() {
        DisplayImageUI ui = photo();
        // Key -6 opens the tattoo type menu, and FIRE on its first entry lays ghost 1.
        Emulator.key(-6);
        Emulator.gameKey(Canvas.FIRE);
        return ui;
    }

    @Test
    public void cameraBackAndCaptureShowTheScaledPhoto() throws Exception {
        Emulator.gameKey(Canvas.FIRE);
        assertTrue(Emulator.current() instanceof CameraCanvas);
        assertEquals(Arrays.asList("Back", "Capture"), Emulator.commands());
        Emulator.command("Back");
        assertTrue(Emulator.current() instanceof MainMenu);

        Emulator.gameKey(Canvas.FIRE);
        Emulator.gameKey(Canvas.FIRE);
        assertTrue(Emulator.current() instanceof DisplayImageUI);
        // 240x240 photo shown 160 wide (the screen less two margins of 40), centred
        BufferedImage face = ImageIO.read(new File("src/test/resources/face.png"));
        for (int i = 0; i < 160; i += 37) {
            // Screen step i reads source pixel i*3/2 of the 240-pixel photo: i = 74 lands on
            // screen (114,154) and source (111,111).
            assertEquals(face.getRGB(i * 3 / 2, i * 3 / 2) & 0xFFFFFF, pixel(40 + i, 80 + i));
        }
    }

    @Test
    public void tattooTypeMenuLaysTheChosenTattoo() {
        DisplayImageUI ui = photo();
        Emulator.key(-7);
        assertTrue(Emulator.current() instanceof MainMenu);

        ui = photo();
        Emulator.key(-6);
        TattooTypeMenu menu = (TattooTypeMenu) Emulator.current();
        assertNull(ui.getTicker());
        Emulator.gameKey(Canvas.UP);
        // There are three tattoo types: UP from the first wraps to 3, and DOWN from 3 goes back to
        // 1.
        assertEquals(3, menu.selection);
        Emulator.gameKey(Canvas.DOWN);
        assertEquals(1, menu.selection);
        Emulator.gameKey(Canvas.FIRE);
        assertEquals(GHOST1, pixel(ui.tattooX + 50, ui.tattooY + 50));
        // Each further FIRE shows the next ghost, so eleven more presses leave number 12.
        for (int i = 1; i < 12; i++) {
            Emulator.gameKey(Canvas.FIRE);
        }
        assertEquals(12, ui.tattooNum);

        Emulator.key(-7);
        Emulator.tap(120, 160); // the middle button: snake 1, not snake 12 (there are 10)
        assertEquals(SNAKE1, pixel(ui.tattooX + 50, ui.tattooY + 50));
        Emulator.key(-7);
        Emulator.tap(120, 210); // the lowest
        assertEquals(SPIDER1, pixel(ui.tattooX + 50, ui.tattooY + 50));

        Emulator.key(-7);
        Emulator.tap(230, 310); // back
        assertTrue(Emulator.current() instanceof MainMenu);
    }

    @Test
    public void editSwitchesTurnsSizesAndMovesTheTattoo() {
        DisplayImageUI ui = ghost();
        // In edit mode FIRE also steps to the next ghost; there are 25, and the 26th press wraps
        // to 1.
        Emulator.gameKey(Canvas.FIRE);
        assertEquals(GHOST2, pixel(ui.tattooX + 50, ui.tattooY + 50));
        for (int i = 2; i < 25; i++) {
            Emulator.gameKey(Canvas.FIRE);
        }
        assertEquals(25, ui.tattooNum);
        Emulator.gameKey(Canvas.FIRE);
        assertEquals(1, ui.tattooNum);
        Emulator.tap(120, 300); // the switch button
        assertEquals(GHOST2, pixel(ui.tattooX + 50, ui.tattooY + 50));

        Emulator.key(Canvas.KEY_NUM3);
        Emulator.key(Canvas.KEY_NUM3);
        Emulator.key(Canvas.KEY_NUM1);
        Emulator.key(Canvas.KEY_NUM9);
        Emulator.key(Canvas.KEY_NUM9);
        Emulator.key(Canvas.KEY_NUM7);
        assertEquals(4, ui.tattooAngle);
        assertEquals(103, ui.tattooSize);

        int x = ui.tattooX;
        int y = ui.tattooY;
        Emulator.gameKey(Canvas.RIGHT);
        Emulator.gameKey(Canvas.UP);
        // Each arrow press moves the tattoo 2 pixels.
        assertEquals(x + 2, ui.tattooX);
        assertEquals(y - 2, ui.tattooY);

        Emulator.drag(x + 50, y + 50, 120, 233); // the tattoo, held 30 pixels above the finger
        // With size 103 the box is centred on the finger, 120 - 51 = 69; its top is 100, so its
        // bottom at 203 ends 30 pixels above 233.
        assertEquals(120 - 103 / 2, ui.tattooX);
        assertEquals(233 - 133, ui.tattooY);

        // The angle slider spans 50 to 190 around 120, giving 360 degrees over 140 pixels: 17
        // pixels right gives 17*360/140 = 43.7, kept as 43.
        Emulator.drag(120, 250, 50, 250); // the angle slider below the photo, 140 pixels wide
        assertEquals(-180, ui.tattooAngle);
        Emulator.drag(120, 250, 190, 250);
        assertEquals(180, ui.tattooAngle);
        Emulator.drag(120, 250, 137, 250);
        assertEquals(43, ui.tattooAngle);
        // Both size checks fit 100 at the centre plus 100/70 per pixel: 28 pixels give 140, and 70
        // give 200.
        Emulator.drag(120, 70, 190, 70); // the size slider above it
        assertEquals(200, ui.tattooSize);
        Emulator.drag(120, 70, 148, 70);
        assertEquals(140, ui.tattooSize);

        // turned by 43 degrees: the corner of its box is clear, its sides reach past 100 pixels
        x = ui.tattooX;
        y = ui.tattooY;
        assertNotEquals(GHOST2, pixel(x + 3, y + 3));
        assertEquals(GHOST2, pixel(x + 70, y + 3));
        assertEquals(GHOST2, pixel(x + 130, y + 70));

        Emulator.key(-7);
        // Key -7 in edit mode returns to the tattoo type menu.
        assertTrue(Emulator.current() instanceof TattooTypeMenu);
    }

    @Test
    public void saveWritesTheComposedPictureAsNumberedPngs() throws Exception {
        DisplayImageUI ui = ghost();
        File dir = new File(Emulator.home, ".microemulator/filesystem/C:/DATA/IMAGES");
        // The images folder under the emulator's C: root is made first, because saving writes into
        // it.
        assertTrue(dir.mkdirs());
        Emulator.key(-6);
        assertEquals("", ui.message);
        assertEquals(0xFFFFFF, pixel(120, 160)); // the saved message
        BufferedImage saved = ImageIO.read(new File(dir, "Scary-1.png"));
        // The saved picture is 320 square, twice the 160 shown, so a screen point maps to (screen
        // - margin) * 2; the tattoo's middle, 50 in on screen, lies 100 in.
        assertEquals(320, saved.getWidth());
        assertEquals(320, saved.getHeight());
        BufferedImage face = ImageIO.read(new File("src/test/resources/face.png"));
        assertEquals(face.getRGB(0, 0), saved.getRGB(0, 0));
        assertEquals(GHOST1, saved.getRGB((ui.tattooX - 40) * 2 + 100, (ui.tattooY - 80) * 2 + 100) & 0xFFFFFF);

        Emulator.key(-6);
        // Each save takes the next number.
        assertTrue(new File(dir, "Scary-2.png").isFile());

        for (File f : dir.listFiles()) {
            assertTrue(f.delete());
        }
        assertTrue(dir.delete());
        // With the folder gone the save fails: the message holds the IOException, and no file is
        // made.
        Emulator.key(-6);
        assertTrue(ui.message, ui.message.startsWith("java.io.IOException"));
        assertFalse(new File(dir, "Scary-3.png").exists());
    }
}
