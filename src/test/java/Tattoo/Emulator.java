package Tattoo;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/** Starts ScaryCam once a JVM in headless MicroEmulator (240x320) and sends it the user's events. */
public final class Emulator {

    static ScaryCam midlet;
    /** Every screen that showed while the MIDlet started, in order */
    static final List<Displayable> shown = new ArrayList<Displayable>();
    /** The user.home under which MicroEmulator keeps its file system */
    static File home;

    public static synchronized ScaryCam start() throws Exception {
        if (midlet != null) {
            return midlet;
        }
        home = Files.createTempDirectory("scarycam").toFile();
        System.setProperty("user.home", home.getPath());
        System.setProperty("camera.snapshot", new File(Emulator.class.getResource("/face.png").toURI()).getPath());
        Thread starter = new Thread(() -> Headless.main(new String[] {"--appclassloader", "system",
                "--device", "org/microemu/device/resizable/device.xml", "--resizableDevice", "240", "320",
                "--impl", "org.microemu.cldc.file.FileSystem", ScaryCam.class.getName()}));
        starter.start();
        // The emulator names its current MIDlet only once startApp returns: until then, find it
        // among the MIDlet contexts that it keeps
        Field contexts = MIDletBridge.class.getDeclaredField("midletContexts");
        contexts.setAccessible(true);
        long end = System.currentTimeMillis() + 30000;
        boolean starting;
        do {
            starting = starter.isAlive();
            for (Object m : ((Map) contexts.get(null)).keySet().toArray()) {
                if (m instanceof ScaryCam) {
                    midlet = (ScaryCam) m;
                }
            }
            record();
            Thread.sleep(10);
        } while (starting && System.currentTimeMillis() < end);
        // setCurrent only queues the change: the last screen shows once the event thread has run
        sync();
        record();
        return midlet;
    }

    private static void record() {
        // Display.getDisplay here, before the MIDlet asks for its own, would make a second one
        DisplayAccess access = midlet == null ? null : MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        Displayable d = access == null ? null : access.getCurrent();
        if (d != null && (shown.isEmpty() || shown.get(shown.size() - 1) != d)) {
            shown.add(d);
        }
    }

    static Displayable current() {
        MIDlet m = MIDletBridge.getCurrentMIDlet();
        return m == null ? null : Display.getDisplay(m).getCurrent();
    }

    private static DisplayAccess access() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    /** Presses and releases a key, as the phone's keypad does */
    static void key(int keyCode) {
        access().keyPressed(keyCode);
        access().keyReleased(keyCode);
        sync();
    }

    static void gameKey(int gameAction) {
        key(((Canvas) current()).getKeyCode(gameAction));
    }

    static void tap(int x, int y) {
        access().pointerPressed(x, y);
        access().pointerReleased(x, y);
        sync();
    }

    static void drag(int fromX, int fromY, int toX, int toY) {
        access().pointerPressed(fromX, fromY);
        access().pointerDragged(toX, toY);
        access().pointerReleased(toX, toY);
        sync();
    }

    /** The labels of the current screen's commands */
    static List<String> commands() {
        List<String> labels = new ArrayList<String>();
        for (Object ui : access().getCurrentUI().getCommandsUI()) {
            labels.add(((CommandUI) ui).getCommand().getLabel());
        }
        return labels;
    }

    /** Chooses the current screen's command with that label */
    static void command(String label) {
        for (Object ui : access().getCurrentUI().getCommandsUI()) {
            Command c = ((CommandUI) ui).getCommand();
            if (c.getLabel().equals(label)) {
                access().commandAction(c, current());
            }
        }
        sync();
    }

    /**
     * Waits until the event thread has handled every event sent before, and then the screen
     * changes that those asked for
     */
    public static void sync() {
        serially();
        serially();
        access().serviceRepaints();
    }

    private static void serially() {
        final Object lock = new Object();
        final boolean[] done = {false};
        Display.getDisplay(midlet).callSerially(() -> {
            synchronized (lock) {
                done[0] = true;
                lock.notifyAll();
            }
        });
        synchronized (lock) {
            while (!done[0]) {
                try {
                    lock.wait(10000);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /** What the current screen paints */
    static int[] screen() {
        Canvas canvas = (Canvas) current();
        Image image = Image.createImage(canvas.getWidth(), canvas.getHeight());
        access().paint(image.getGraphics());
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        return pixels;
    }
}
