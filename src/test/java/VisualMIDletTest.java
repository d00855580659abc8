/*
 * Starts the MIDlet once in headless MicroEmulator and drives it by calling its commandAction with
 * the commands and screens a device would pass. Every check waits on shown, which queues a
 * callSerially marker and reads the current screen once it has run. The MIDlet and its Home list
 * are static and shared by all tests, so showHome puts Home back before each one. The find and
 * choose helpers reuse the same Anagram form, whose items pile up across calls.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet in MicroEmulator, headless, and drives it through its commands as the device does.
 */
public class VisualMIDletTest {

    static VisualMIDlet midlet;
    static List home;

    /** Starts the MIDlet as the host does and returns it once Home is shown. */
    static VisualMIDlet start() throws Exception {
        // The arguments keep record stores in memory and load the MIDlet with the system class
        // loader, so the cast below and VservManager.startMainApp refer to the same classes the
        // MIDlet runs with.
        Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system", "VisualMIDlet"});
        VisualMIDlet started = (VisualMIDlet) MIDletBridge.getCurrentMIDlet();
        assertEquals("Home", shown(started).getTitle());
        return started;
    }

    /** Returns the screen shown once the screen changes queued so far have landed. */
    static Displayable shown(VisualMIDlet m) throws InterruptedException {
        final CountDownLatch landed = new CountDownLatch(1);
        Display.getDisplay(m).callSerially(new Runnable() {
            public void run() {
                landed.countDown();
            }
        });
        // If the marker has not run within 5 seconds, the assertion fails the test instead of
        // letting it hang.
        assertTrue(landed.await(5, TimeUnit.SECONDS));
        return Display.getDisplay(m).getCurrent();
    }

    @BeforeClass
    public static void startOnce() throws Exception {
        midlet = start();
        home = midlet.getHome();
    }

    @Before
    public void showHome() throws Exception {
        // Every test starts from Home, whichever screen the previous test left showing.
        Display.getDisplay(midlet).setCurrent(home);
        assertSame(home, shown(midlet));
    }

    private void choose(int index) {
        // Selecting first and then sending SELECT_COMMAND is how the device reports a list choice,
        // and the MIDlet reads the selected index.
        home.setSelectedIndex(index, true);
        midlet.commandAction(List.SELECT_COMMAND, home);
    }

    /**
     * Index 0 opens the Anagram form. It is the same Form object on every call, so its item count
     * grows with each Find.
     */
    private Form find(String word) throws Exception {
        choose(0);
        Form form = midlet.getAnagramwa();
        assertSame(form, shown(midlet));
        midlet.getTextField().setString(word);
        midlet.commandAction(midlet.getFind(), form);
        return form;
    }

    private static String last(Form form) {
        // Fails with a ClassCastException if the last item is not a StringItem.
        return ((StringItem) form.get(form.size() - 1)).getText();
    }

    /** The alert is shown, never times out, and once dismissed Home is back. */
    private void showsAlertThenHome(int index, String title) throws Exception {
        choose(index);
        Alert alert = (Alert) shown(midlet);
        assertEquals(title, alert.getTitle());
        assertEquals(Alert.FOREVER, alert.getTimeout());
        // getCommandListener is reached by reflection with access forced. Passing DISMISS_COMMAND
        // to the alert's own listener acts as the user dismissing it.
        Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
        listener.setAccessible(true);
        ((CommandListener) listener.invoke(alert)).commandAction(Alert.DISMISS_COMMAND, alert);
        assertSame(home, shown(midlet));
    }

    @Test
    public void startShowsHome() {
        assertEquals(3, home.size());
        assertEquals("Anagram", home.getString(0));
        assertEquals("Help", home.getString(1));
        assertEquals("About", home.getString(2));
    }

    @Test
    public void findListsEveryArrangement() throws Exception {
        Form form = find("abc");
        assertEquals("Anagram", form.getTitle());
        assertEquals(2, form.size());
        assertSame(midlet.getTextField(), form.get(0));
        // The form holds the text field plus one item listing the arrangements, in the order the
        // MIDlet builds them.
        assertEquals("abc\nacb\nbca\nbac\ncab\ncba\n", last(form));
    }

    @Test
    public void findRejectsWordsOutsideTwoToSevenAndBuildsNoList() throws Exception {
        Form form = find("ab");
        assertEquals(2, form.size());
        // After the valid "ab" there are 2 items. "a" adds only the message, giving 3, and the
        // 8-letter word adds one more, giving 4.
        find("a");
        assertEquals(3, form.size());
        assertEquals("Please Enter a Word of Length 2 to 7", last(form));
        find("abcdefgh");
        assertEquals(4, form.size());
        assertEquals("Please Enter a Word of Length 2 to 7", last(form));
    }

    @Test
    public void distinctLettersGiveFactorialDistinctLinesAndNoCarryOver() throws Exception {
        String[] lines = last(find("abcdefg")).split("\n");
        // Seven distinct letters give 7! = 5040 lines. Each line sorts back to abcdefg, and the
        // set has 5040 entries, so there are no duplicates.
        assertEquals(5040, lines.length);
        Set<String> distinct = new HashSet<String>();
        for (int i = 0; i < lines.length; i++) {
            char[] sorted = lines[i].toCharArray();
            Arrays.sort(sorted);
            assertEquals("abcdefg", new String(sorted));
            distinct.add(lines[i]);
        }
        assertEquals(5040, distinct.size());
        // A later two-letter word yields only its own two lines, so nothing from the 5040 lines
        // carries over.
        assertEquals("xy\nyx\n", last(find("xy")));
    }

    @Test
    public void helpShowsAlertThenHome() throws Exception {
        showsAlertThenHome(1, "Help");
    }

    @Test
    public void aboutShowsAlertThenHome() throws Exception {
        showsAlertThenHome(2, "About");
    }

    @Test
    public void backReturnsHome() throws Exception {
        Form form = find("ab");
        midlet.commandAction(midlet.getBackCommand(), form);
        assertSame(home, shown(midlet));
    }

    @Test
    public void resumeKeepsScreenButEarlyPauseIsNotRecorded() throws Exception {
        MIDletAccess host = MIDletBridge.getMIDletAccess(midlet);
        Form form = find("ab");
        host.pauseApp();
        host.startApp();
        assertSame(form, shown(midlet));

        // A pause while the ad manager's start sequence has not yet handed over.
        VservManager.startMainApp = false;
        // Because the flag is false during this pause, the following startApp returns to Home
        // instead of the Anagram form.
        host.pauseApp();
        VservManager.startMainApp = true;
        host.startApp();
        assertSame(home, shown(midlet));
    }
}
