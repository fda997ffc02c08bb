/*
 * Stand-in for the phone's camera (stubs/): it takes the place of MicroEmulator's Manager, whose
 * createPlayer(String) returns null. "capture://video" gives a Player whose VideoControl snapshot
 * is the picture file (PNG or JPEG) named by the system property camera.snapshot.
 */
package javax.microedition.media;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.control.VideoControl;

import org.microemu.midp.media.BasicPlayer;

public final class Manager {

    public static Player createPlayer(String locator) throws IOException, MediaException {
        // Any other locator, such as a file or http one, throws here, while the real Manager can
        // play those.
        if (!"capture://video".equals(locator)) {
            throw new MediaException("Unsupported locator: " + locator);
        }
        return new CameraPlayer();
    }

    private static class CameraPlayer extends BasicPlayer implements VideoControl {

        public void close() {
            setState(CLOSED);
        }

        public String getContentType() {
            return "video/raw";
        }

        public Control[] getControls() {
            return new Control[] {this};
        }

        public Control getControl(String type) {
            return "VideoControl".equals(type) ? this : null;
        }

        public Object initDisplayMode(int mode, Object arg) {
            return null;
        }

        public void setDisplayLocation(int x, int y) {
        }

        public int getDisplayWidth() {
            return 0;
        }

        public void setVisible(boolean visible) {
        }

        /**
         * The picture comes from the file named by camera.snapshot, not from a camera, and
         * imageType is ignored; the real control encodes a live frame.
         */
        public byte[] getSnapshot(String imageType) throws MediaException {
            String file = System.getProperty("camera.snapshot");
            if (getState() == CLOSED || file == null) {
                throw new MediaException("No camera picture");
            }
            try {
                InputStream in = new FileInputStream(file);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
                in.close();
                return out.toByteArray();
            } catch (IOException e) {
                throw new MediaException(e.toString());
            }
        }
    }
}
