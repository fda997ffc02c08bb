/*
 * Stand-in for an ad network's SDK (stubs/): it holds just the calls that ScaryCam makes and
 * shows no ad.
 */
package InnerActiveSDK;

import javax.microedition.midlet.MIDlet;

public class IASDK {

    public static void start(MIDlet midlet) {
    }

    public static void displayAd() {
    }
}
