package javax.microedition.lcdui;

import java.util.Vector;

import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts a MIDlet in MicroEmulator (headless, 240x320, FileConnection on) in this JVM
 * and acts on its screens as a user would: choosing a command by its label, reading the screen.
 */
public final class User {
    private User() {
    }

    /**
     * Starts the MIDlet class on a device of those launcher arguments (the 240x320 one when none)
     * and returns it once its start has run.
     */
    public static MIDlet start(String midletClass, String... device) throws Exception {
        java.util.List<String> args = new java.util.ArrayList<String>(java.util.Arrays.asList(
                device.length > 0 ? device : new String[] { "--device", "org/microemu/device/large/device.xml" }));
        // Put first so the app's classes, and their static fields, are the same ones the tests
        // read and set.
        args.add(0, "--usesystemclassloader");
        // The FileSystem implementation turns FileConnection on. The MIDlet class comes last.
        args.addAll(java.util.Arrays.asList("--impl", "org.microemu.cldc.file.FileSystem", midletClass));
        Headless.main(args.toArray(new String[0]));
        // Waits up to ten seconds (200 x 50 ms). The result is null when no MIDlet started by
        // then.
        for (int i = 0; i < 200 && MIDletBridge.getCurrentMIDlet() == null; i++) {
            Thread.sleep(50);
        }
        return MIDletBridge.getCurrentMIDlet();
    }

    public static Displayable current(MIDlet midlet) {
        return Display.getDisplay(midlet).getCurrent();
    }

    /** Waits up to five seconds for the current screen to be of a type, and returns it. */
    public static Displayable await(MIDlet midlet, Class type) throws InterruptedException {
        // 100 x 50 ms gives the five seconds.
        for (int i = 0; i < 100 && !type.isInstance(current(midlet)); i++) {
            Thread.sleep(50);
        }
        if (!type.isInstance(current(midlet))) {
            throw new AssertionError("Expected a " + type.getName() + " on screen, not " + current(midlet));
        }
        return current(midlet);
    }

    /** Waits up to five seconds for that screen to be current. */
    public static Displayable await(MIDlet midlet, Displayable screen) throws InterruptedException {
        for (int i = 0; i < 100 && current(midlet) != screen; i++) {
            Thread.sleep(50);
        }
        if (current(midlet) != screen) {
            throw new AssertionError("Expected " + screen + " on screen, not " + current(midlet));
        }
        return screen;
    }

    /**
     * Waits up to five seconds for an alert saying that text, and returns what the alert on
     * screen says then ("" when none is).
     */
    public static String alert(MIDlet midlet, String expected) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            // Matches only an alert whose text equals expected exactly.
            if (current(midlet) instanceof Alert && expected.equals(((Alert) current(midlet)).getString())) {
                return expected;
            }
            Thread.sleep(50);
        }
        // Never null: "" when no alert is on screen.
        return current(midlet) instanceof Alert ? ((Alert) current(midlet)).getString() : "";
    }

    /** Chooses the command of that label among a screen's soft-key commands, as its listener would hear it. */
    public static void choose(Displayable screen, String label) {
        Vector commands = screen.getCommands();
        for (int i = 0; i < commands.size(); i++) {
            Command command = (Command) commands.elementAt(i);
            // The first command whose label equals the given one, case included, is chosen.
            if (command.getLabel().equals(label)) {
                CommandListener listener = screen.getCommandListener();
                (listener == null && screen instanceof Alert ? Alert.defaultListener : listener).commandAction(command,
                        screen);
                return;
            }
        }
        throw new AssertionError("No command " + label + " on " + screen);
    }

    /** The labels of a screen's soft-key commands. */
    public static java.util.List<String> commands(Displayable screen) {
        java.util.List<String> labels = new java.util.ArrayList<String>();
        for (int i = 0; i < screen.getCommands().size(); i++) {
            labels.add(((Command) screen.getCommands().elementAt(i)).getLabel());
        }
        return labels;
    }

    /** Picks an entry of an implicit list, as its select key does. */
    public static void pick(List list, int index) {
        list.setSelectedIndex(index, true);
        Command select = (Command) field(list, "selCommand");
        // A list whose selCommand field is null is picked with List.SELECT_COMMAND.
        list.getCommandListener().commandAction(select == null ? List.SELECT_COMMAND : select, list);
    }

    /** The text of an alert, or of a form's string items and text fields, one per line. */
    public static String text(Displayable screen) {
        if (screen instanceof Alert) {
            return ((Alert) screen).getString();
        }
        StringBuffer text = new StringBuffer();
        // Any screen that is not an Alert must be a Form, or this cast throws ClassCastException.
        // Only StringItem texts are taken.
        Form form = (Form) screen;
        for (int i = 0; i < form.size(); i++) {
            Item item = form.get(i);
            if (item instanceof StringItem) {
                text.append(((StringItem) item).getText()).append('\n');
            }
        }
        return text.toString();
    }

    /** A field of an object, private or not. */
    public static Object field(Object owner, String name) {
        try {
            // getDeclaredField sees only fields declared by the object's own class, not inherited
            // ones. A missing name becomes an AssertionError.
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
