import java.util.Hashtable;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * Listener for both screens; commandAction tells them apart by comparing the source displayable
 * and command by identity.
 */
public class VisualMIDlet extends MIDlet implements CommandListener {

    private boolean midletPaused;

    /**
     * Shared working state for the permutation routines: charArray holds the current arrangement
     * of the word and size is its length. Both must be set before doAnagram runs.
     */
    static char[] charArray;
    static int size;
    static int count;
    String result;
    String anagrams;
    String input;

    private List Home;

    private Alert About;

    private Form Anagramwa;

    private TextField textField;

    private Alert Help;

    private Command exitCommand;

    private Command backCommand;

    private Command exitCommand1;

    private Command find;
    static Hashtable configHashTable;
    static MIDlet vservMidlet;
    static boolean isStartInstanceRunning = false;
    static boolean isEndInstanceRunning = false;

    /**
     * Creates the MIDlet with its start values.
     */
    public VisualMIDlet() {
        constructorMainApp();
    }

    private void initialize() {
    }

    public void startMIDlet() {
        switchDisplayable(null, getHome());
    }

    public void resumeMIDlet() {
    }

    /**
     * With an alert, the alert is shown first and nextDisplayable appears once it is dismissed.
     * The About and Help alerts never time out, so the user must dismiss them.
     */
    public void switchDisplayable(Alert alert, Displayable nextDisplayable) {
        Display display = getDisplay();
        if (alert == null) {
            display.setCurrent(nextDisplayable);
        } else {
            display.setCurrent(alert, nextDisplayable);
        }
    }

    /**
     * Called by a system to indicated that a command event has occurred.
     */
    public void commandAction(Command command, Displayable displayable) {
        if (displayable == Anagramwa) {
            if (command == backCommand) {
                switchDisplayable(null, getHome());
            } else if (command == exitCommand1) {
                exitMIDlet();
            } else if (command == find){
                input=textField.getString();
                size=input.length();
                // Only words of 2 to 7 characters are accepted, so at most 7! = 5040 lines are
                // built. A single character would make doAnagram return without filling the form.
                if((size<2)|(size>7)){
                    Anagramwa.append("Please Enter a Word of Length 2 to 7");
                }
                else{
                    count=0;
                charArray = new char [size];
                for (int j = 0; j<size;j++)
                     charArray[j] = input.charAt(j);
                // formatCurrent appends to result, so both strings must be cleared before each run
                // or earlier output would carry over.
                anagrams="";
                result="";
                doAnagram(size);
                }
            }
        } else if (displayable == Home) {
            if (command == List.SELECT_COMMAND) {
                HomeAction();
            } else if (command == exitCommand) {
                exitMIDlet();
            }
        }
    }

    /**
     * Returns an initiliazed instance of Home component.
     * @return the initialized component instance
     */
    public List getHome() {
        if (Home == null) {
            // An IMPLICIT list reports a selection as List.SELECT_COMMAND, which commandAction
            // passes to HomeAction.
            Home = new List("Home", List.IMPLICIT);
            Home.append("Anagram", null);
            Home.append("Help", null);
            Home.append("About", null);
            Home.addCommand(getExitCommand());
            Home.setCommandListener(this);
            Home.setSelectedFlags(new boolean[]{false, false, false});
        }
        return Home;
    }

    /**
     * Performs an action assigned to selected Home component Action event
     * occurred.
     */
    public void HomeAction() {
        String selectedItem = getHome().getString(getHome().getSelectedIndex());
        if (selectedItem != null) {

            // These strings must match the entries appended in getHome, since the choice is made
            // by label text.
            if (selectedItem.equals("Anagram")) {
                switchDisplayable(null, getAnagramwa());
            } else if (selectedItem.equals("Help")) {
                switchDisplayable(getHelp(), getHome());
            } else if (selectedItem.equals("About")) {
                switchDisplayable(getAbout(), getHome());
            }
        }
    }

    /**
     * Returns an initiliazed instance of About component.
     * @return the initialized component instance
     */
    public Alert getAbout() {
        if (About == null) {
            About = new Alert("About", "App Name: Anagramwa Developer: Sam Doe Version: 1.0 email: contact@mail.example", null, AlertType.INFO);
            About.setTimeout(Alert.FOREVER);
        }
        return About;
    }

    /**
     * Returns an initiliazed instance of Help component.
     * @return the initialized component instance
     */
    public Alert getHelp() {
        if (Help == null) {
            Help = new Alert("Help", "Anagramwa game is an application that generates all possible combinations of the given word and displays on the screen.", null, AlertType.INFO);
            Help.setTimeout(Alert.FOREVER);
        }
        return Help;
    }

    /**
     * Returns an initiliazed instance of Anagramwa component.
     * @return the initialized component instance
     */
    public Form getAnagramwa() {
        if (Anagramwa == null) {
            Anagramwa = new Form("Anagram", new Item[]{getTextField()});
            Anagramwa.addCommand(getBackCommand());
            Anagramwa.addCommand(getExitCommand1());
            Anagramwa.addCommand(getFind());
            Anagramwa.setCommandListener(this);
        }
        return Anagramwa;
    }

    /**
     * Returns an initiliazed instance of textField component.
     * @return the initialized component instance
     */
    public TextField getTextField() {
        if (textField == null) {
            // The field accepts up to 32 characters, but find rejects anything outside 2 to 7.
            textField = new TextField("Enter The Word :", "", 32, TextField.ANY);
        }
        return textField;
    }

    /**
     * Returns an initiliazed instance of exitCommand component.
     * @return the initialized component instance
     */
    public Command getExitCommand() {
        if (exitCommand == null) {
            exitCommand = new Command("Exit", "Exit", Command.EXIT, 0);
        }
        return exitCommand;
    }

    /**
     * Returns an initiliazed instance of backCommand component.
     * @return the initialized component instance
     */
    public Command getBackCommand() {
        if (backCommand == null) {
            backCommand = new Command("Back", "Back", Command.BACK, 0);
        }
        return backCommand;
    }

    /**
     * Returns an initiliazed instance of exitCommand1 component.
     * @return the initialized component instance
     */
    public Command getExitCommand1() {
        if (exitCommand1 == null) {
            // This is a separate instance from exitCommand, so each screen has its own Exit
            // command to compare against.
            exitCommand1 = new Command("Exit", "Exit", Command.EXIT, 0);
        }
        return exitCommand1;
    }

    /**
     * Returns an initiliazed instance of find component.
     * @return the initialized component instance
     */
    public Command getFind() {
        if (find == null) {
            find = new Command("find", "find", Command.OK, 0);
        }
        return find;
    }

    /**
     * Returns a display instance.
     * @return the display instance.
     */
    public Display getDisplay() {
        return Display.getDisplay(this);
    }

    /**
     * Exits MIDlet.
     */
    public void exitMIDlet() {
        switchDisplayable(null, null);
        destroyApp(true);
        vservMidlet = this;
        // The static flag makes the end sequence run at most once, even if exit is triggered
        // again.
        if (VisualMIDlet.isEndInstanceRunning) {
            return;
        }
        VisualMIDlet.isEndInstanceRunning = true;

        configHashTable = new Hashtable();
        configHashTable.put("cache", "4142");
        configHashTable.put("staticAdOnlyOnFailure", "false");
        configHashTable.put("zoneId", "4142");
        configHashTable.put("viewMandatory", "false");
        configHashTable.put("showAt", "both");
        configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
        configHashTable.put("staticAdPosition", "0");
        configHashTable.put("showAds", "true");

        VservManager mgr = new VservManager(vservMidlet, configHashTable);

        mgr.showAtEnd();

    }

    /**
     * MIDlet startup routine extended. You can override this method in
     * sub-classes to initialize necessary objects, register the MIDlet as
     * necessary, display splash screen, etc...
     */
    public void startMainApp() {
        // Only the first start builds and shows the home screen. A start after a pause keeps the
        // current screen.
        if (midletPaused) {
            resumeMIDlet();
        } else {
            initialize();
            startMIDlet();
        }
        midletPaused = false;
    }

    /**
     * MIDlet pause routine extended. You can override this method in sub-classes
     * to free unnecessary resources, save current state or statistics, etc...
     */
    public void pauseMainApp() {
        midletPaused = true;
    }

    // Builds every permutation by recursive rotation and shows the collected list.
    private void doAnagram (int newSize)
  {

      if (newSize == 1)
          return;

      for (int i = 0; i < newSize; i++)
      {

          doAnagram (newSize - 1);

         // At depth 2 every pass reaches a new arrangement, so it is recorded here. formatCurrent
         // returns the whole list built so far.
         if (newSize == 2)
          anagrams=formatCurrent();
         rotate (newSize);

     }

     // The form below its text field is rewritten each time a level finishes, so another word can
     // be entered. The top-level call finishes last and leaves the complete list.
     while (Anagramwa.size() > 1)
         Anagramwa.delete(1);
      Anagramwa.append(anagrams);

  }

    private String formatCurrent()
  {

      int i;
    for (i = 0; i < size; i++)
        result=result + charArray[i] ;
        result=result+"\n";

        return result;
  }
    private void rotate(int newSize) {
      int i;
      // Moves the character at size - newSize to the end and shifts the rest of the suffix left.
      // For "abc" with newSize 3, the result is "bca"; with newSize 2, it is "acb".
      int position = size - newSize;
      char temp = charArray[position];
      for (i = position + 1; i < size; i++)
          charArray[i -1] =  charArray[i] ;
       charArray[i - 1] = temp;
  }

    /**
     * Called by the system to indicate that the MIDlet shall be destroyed.
     */
    public void destroyApp(boolean unconditional) {
    }

    /**
     * Called by the system to indicate that the MIDlet is going into the
     * background and another MIDlet has been selected as active.
     */
    public void pauseApp() {
        // A pause is only recorded after the main app has started, so an earlier pause cannot send
        // a later start down the resume path.
        if(!VservManager.startMainApp){
            return ;
        }
        pauseMainApp();
    }

    /**
     * Constructor.
     */
    public void constructorMainApp() {
        midletPaused = false;
        result="";
        anagrams="";

    }

    /**
     * Called by the system to indicate that the MIDlet is starting up and a
     * Display object will soon be available for rendering the
     * Displayable object instance.
     */
    protected void startApp() {
        // Once the manager's startMainApp flag is set, start goes straight to the app. Before
        // that, the static flag builds the start sequence at most once across repeated startApp
        // calls.
        if(VservManager.startMainApp){
            startMainApp();
            return ;
        }
        if (VisualMIDlet.isStartInstanceRunning) {
            return;
        }
        VisualMIDlet.isStartInstanceRunning = true;

        configHashTable = new Hashtable();
        configHashTable.put("cache", "4142");
        configHashTable.put("staticAdOnlyOnFailure", "false");
        configHashTable.put("zoneId", "4142");
        configHashTable.put("viewMandatory", "false");
        configHashTable.put("staticAdPosition", "0");
        configHashTable.put("showAt", "both");
        configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
        configHashTable.put("showAds", "true");

        VservManager mgr = new VservManager(this, configHashTable);

        mgr.showAtStart();
    }
}
