package app;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad SDK that shows an ad when the app starts and ends. It shows no ad: the start
 * goes straight on to the app, and the end ends the MIDlet.
 */
public class VservManager {
    /** Set once the start ad phase is over and the app's own screens run. */
    public static boolean startMainApp;
    private StartMidlet midlet;

    public VservManager(MIDlet midlet, Hashtable config) {
        this.midlet = (StartMidlet) midlet;
    }

    public void showAtStart() {
        midlet.constructorMainApp();
        midlet.startMainApp();
        startMainApp = true;
    }

    public void showAtEnd() {
        midlet.notifyDestroyed();
    }
}
