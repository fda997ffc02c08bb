/*
 * Stand-in for an ad SDK's screen manager (stubs/). It lives in the MIDlet's package because it
 * calls back into the MIDlet. No ad is shown: the start screen hands control straight back to
 * startApp, and the end screen ends the MIDlet.
 */
package Tattoo;

import java.util.Hashtable;

public class VservManager {

    private ScaryCam midlet;

    public VservManager(ScaryCam midlet, Hashtable config) {
        this.midlet = midlet;
    }

    public void showAtStart() {
        midlet.startApp();
    }

    public void showAtEnd() {
        midlet.notifyDestroyed();
    }
}
