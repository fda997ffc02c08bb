/*
 * Stand-in for the JSR-135 interface (stubs/), which MicroEmulator lacks: the members that
 * CameraCanvas calls.
 */
package javax.microedition.media.control;

import javax.microedition.media.MediaException;

public interface VideoControl extends GUIControl {

    int USE_DIRECT_VIDEO = 1;

    void setDisplayLocation(int x, int y);

    int getDisplayWidth();

    void setVisible(boolean visible);

    byte[] getSnapshot(String imageType) throws MediaException;
}
