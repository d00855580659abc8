import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Exit ends the MIDlet, so it runs in a JVM of its own (Surefire forks one per test class).
 */
public class ExitTest {

    @Test
    public void exitOnFormEndsTheMidlet() throws Exception {
        VisualMIDlet midlet = VisualMIDletTest.start();
        midlet.commandAction(midlet.getExitCommand1(), midlet.getAnagramwa());
        assertNull(MIDletBridge.getMIDletContext(midlet));
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
