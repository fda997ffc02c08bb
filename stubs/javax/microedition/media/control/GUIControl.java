/*
 * Stand-in for the JSR-135 interface (stubs/), which MicroEmulator lacks: the member that
 * CameraCanvas calls.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;

public interface GUIControl extends Control {

    Object initDisplayMode(int mode, Object arg);
}
