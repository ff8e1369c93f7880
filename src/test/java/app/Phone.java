package app;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.User;

/**
 * Test helper: the started app, and a user's hands on MainCanvas: a frame is painted where the
 * device would paint one, and items are chosen with the keys.
 */
public final class Phone {
    public final StartMidlet midlet;
    public final MainCanvas canvas;
    private final Image screen;

    /** The app started on a device of those launcher arguments, the 240x320 one when none. */
    public Phone(String... device) throws Exception {
        // A phone of its own: record stores and file system under a new user.home.
        System.setProperty("user.home", new java.io.File("target/home/" + System.nanoTime()).getAbsolutePath());
        // No arguments means User.start picks the 240x320 device.
        midlet = (StartMidlet) User.start("app.StartMidlet", device);
        canvas = midlet.mainCanvas;
        // Off-screen image of the default device's size: frames painted into it are never shown,
        // they only run the canvas's paint code.
        screen = Image.createImage(240, 320);
        // Waits at most five seconds (100 x 50 ms) for the splash to leave loadState 0, and does
        // not fail when it never does.
        for (int i = 0; i < 100 && midlet.splashCanvas.loadState == 0; i++) {
            Thread.sleep(50);
        }
        // Let the splash hand over and the start flow put up its first screen.
        Thread.sleep(500);
    }

    public void frame() {
        canvas.paint(screen.getGraphics());
    }

    /**
     * Paints first, so the label is read from the state the last key left. The main menu reports
     * its own selection, every other screen that of panelRenderer.
     */
    private String focused() {
        frame();
        return canvas.screenState == canvas.stateMainMenu ? canvas.menu.getSelectedLabel()
                : ((MenuScreens) User.field(canvas, "panelRenderer")).getCurrentName();
    }

    /** Paints the splash once more, as a paint still queued after its hand-off would. */
    public void paintSplash() {
        midlet.splashCanvas.paint(screen.getGraphics());
    }

    /** Puts the splash back to loading, as it is while its loader runs. */
    public void splashLoading() {
        midlet.splashCanvas.loadState = 0;
    }

    /** A finger down, or up, on the canvas. */
    public void touch(int x, int y, boolean down) {
        if (down) {
            canvas.pointerPressed(x, y);
        } else {
            canvas.pointerReleased(x, y);
        }
    }

    /** Moves down to the item of that label on the canvas's current screen and presses fire. */
    public void select(String label) {
        // At most 12 down presses, so an item more than 12 moves away fails below even if the
        // screen has it.
        for (int i = 0; i < 12 && !focused().equalsIgnoreCase(label); i++) {
            canvas.keyPressed(-2);
        }
        if (!focused().equalsIgnoreCase(label)) {
            throw new AssertionError("No item " + label + " in state " + canvas.screenState);
        }
        canvas.keyPressed(-5);
    }

    /** Selects a field, types into the text box it opens and presses OK. */
    void enter(String label, String text) {
        select(label);
        // The text is set on the box as if typed, then confirmed with its OK command.
        midlet.inputForm.textBox.setString(text);
        User.choose(midlet.inputForm.textBox, "OK");
    }

    public Displayable current() {
        return User.current(midlet);
    }

    /** The alert now shown, as "title: text". */
    public String alert() throws InterruptedException {
        Alert alert = (Alert) User.await(midlet, Alert.class);
        return alert.getTitle() + ": " + alert.getString();
    }

    /** Dismisses the alert now shown with its Ok. */
    public void ok() throws InterruptedException {
        Alert alert = (Alert) User.await(midlet, Alert.class);
        User.choose(alert, "Ok");
        // Returns once the alert is no longer current, or after about two seconds.
        for (int i = 0; i < 100 && current() == alert; i++) {
            Thread.sleep(20);
        }
    }
}
