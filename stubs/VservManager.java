/*
 * Stand-in for the ad SDK's VservManager, which is not available here. It shows no ad: the start
 * sequence hands straight back to the MIDlet and the end sequence ends it.
 */
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager {

    /**
     * False until the start sequence has handed over to the app.
     */
    public static boolean startMainApp = false;

    private MIDlet midlet;

    /**
     * The config table holds the ad settings; with no ad shown, none of them is needed.
     */
    public VservManager(MIDlet midlet, Hashtable config) {
        this.midlet = midlet;
    }

    /**
     * Start sequence: marks the app as started and hands back to the MIDlet's startApp.
     */
    public void showAtStart() {
        startMainApp = true;
        ((VisualMIDlet) midlet).startApp();
    }

    /**
     * End sequence: ends the MIDlet.
     */
    public void showAtEnd() {
        midlet.notifyDestroyed();
    }
}
