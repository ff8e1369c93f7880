package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.User;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

import app.Phone;
import app.StartMidlet;
import standin.StandInServers;

/**
 * Name order is the required order: c_ uses the trial prompt b_ ends on, and e_ finds the exit
 * item on the menu d_ returns to.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EngineTest {
    private static Phone phone;
    private static AppController game;
    /** What the app asked the phone to open, as MicroEmulator reports it. */
    private static final java.util.List<String> requests = new java.util.Vector<String>();

    @BeforeClass
    public static void start() throws Exception {
        phone = new Phone();
        // Taken from TrialAdController's static field, the controller the start flow drives.
        game = TrialAdController.game;
        // Messages raised from any thread are added; the list is a Vector for that reason of
        // shared access across threads.
        Message.addListener((level, title, text, e) -> requests.add(text));
    }

    /**
     * Waits up to two seconds for a message, removes the oldest and strips MicroEmulator's prefix
     * to leave the URL; null when none came.
     */
    private static String request() throws InterruptedException {
        for (int i = 0; i < 100 && requests.isEmpty(); i++) {
            Thread.sleep(20);
        }
        return requests.isEmpty() ? null : requests.remove(0).replace("MIDlet requests that the device handle the following URL: ", "");
    }

    @Test
    public void a_startFlowGoesThroughTermsSignUpAndTrialToTheApp() throws Exception {
        TermConditionsCanvas terms = (TermConditionsCanvas) User.await(phone.midlet, game.mainScreen);
        // One start, one launch, even when a paint of the splash comes after its hand-off.
        phone.paintSplash();
        // The launch count is 1 despite the extra splash paint.
        assertEquals(1, AcceptanceStore.launchCount);
        // OK without acceptance: the alert, whose Ok returns to the terms.
        for (int i = 0; i < 4; i++) {
            terms.keyPressed(-2);
        }
        terms.keyPressed(-5);
        Alert confirm = (Alert) User.await(phone.midlet, Alert.class);
        assertEquals("Confirm!", confirm.getTitle());
        User.choose(confirm, "Ok");
        User.await(phone.midlet, terms);
        // acceptMode is 1 after the refused OK, and it is 0 once the terms are accepted below.
        assertEquals(1, AcceptanceStore.acceptMode);
        // Accept, then OK.
        terms.keyPressed(-1);
        terms.keyPressed(-5);
        AcceptanceStore stored = new AcceptanceStore();
        stored.loadLaunchData();
        assertTrue(AcceptanceStore.ACCEPTED);
        assertEquals(0, AcceptanceStore.acceptMode);
        // Down and fire then press OK, now with the terms accepted.
        terms.keyPressed(-2);
        terms.keyPressed(-5);

        SignUpPromptCanvas signUp = (SignUpPromptCanvas) User.await(phone.midlet, SignUpPromptCanvas.class);
        // Two downs and fire leave the sign-up prompt for the trial countdown.
        signUp.keyPressed(-2);
        signUp.keyPressed(-2);
        signUp.keyPressed(-5);

        WaitTimerCanvas trial = (WaitTimerCanvas) User.await(phone.midlet, WaitTimerCanvas.class);
        // The countdown starts at TRIAL_DELAY seconds.
        assertEquals(AppController.TRIAL_DELAY, WaitTimerCanvas.secondsLeft);
        trial.keyPressed(-2);
        trial.keyPressed(-2);
        trial.keyPressed(-5);
        // Fire does nothing while seconds are left, so the prompt stays current.
        assertTrue(phone.current() == trial);
        // Buy Now opens the buy page, whatever the countdown.
        trial.keyPressed(-1);
        // The trial prompt takes the focused button from its last paint, as a user's next key would.
        trial.serviceRepaints();
        trial.keyPressed(-5);
        // The buy URL is the first request the app made.
        assertEquals(AppConfig.buyUrl, request());
        trial.keyPressed(-2);
        // TRIAL_DELAY ticks run the countdown to its end without waiting in real time.
        for (int i = 0; i < AppController.TRIAL_DELAY; i++) {
            trial.onTimerTick();
        }
        trial.serviceRepaints();
        // After the repaint, fire leaves the trial for the main canvas and marks the trial in
        // AcceptanceStore.
        trial.keyPressed(-5);
        User.await(phone.midlet, phone.canvas);
        assertEquals(1, AcceptanceStore.trialStatus);
        assertTrue(AcceptanceStore.trialFlag);
    }

    @Test
    public void b_theLaunchCountWrapsPastTheMaximum() throws Exception {
        // With a maximum of 3, a count of 2 goes to 3, and the next advance wraps to 1 rather than
        // 4; a reload shows that 1 was saved.
        AppConfig.maxLaunchCount = "3";
        AcceptanceStore.launchCount = 2;
        // Saves count 2, so the store matches the static count.
        game.acceptanceStore.saveLaunchData(2, 0, "", true);
        TrialAdController.advanceScreen();
        assertEquals(3, AcceptanceStore.launchCount);
        TrialAdController.advanceScreen();
        assertEquals(1, AcceptanceStore.launchCount);
        new AcceptanceStore().loadLaunchData();
        assertEquals(1, AcceptanceStore.launchCount);
        // Accepted terms: the start flow goes on to the update check, the sign-up prompt being
        // over for this run, and then the trial prompt.
        User.await(phone.midlet, WaitTimerCanvas.class);
        // Puts the maximum back high, so later launches do not wrap.
        AppConfig.maxLaunchCount = "100";
    }

    @Test
    public void c_bannersComeFromTheAdServiceAndAnswerTouchAndKeys() throws Exception {
        StandInServers servers = StandInServers.start(new File("target/standin-engine"), 80, 443, true, null);
        try {
            TrialAdController.refreshAds(false);
            assertTrue(TrialAdController.isAdsEnabled());
            // The ad answer gives a 220-pixel-wide top banner, the text Free Apps and a refresh
            // interval of 30.
            assertEquals(220, game.topBanner.getWidth());
            assertEquals("Free Apps", TrialAdController.getAdText());
            assertEquals(30, TrialAdController.getRefreshInterval());
            // The timer's refreshes stop at the service's maximum.
            for (int i = 0; i < 8; i++) {
                TrialAdController.refreshAds(true);
            }
            assertEquals(5, AppController.refreshCount);
            // A tap on the trial prompt's bottom banner opens the ad.
            WaitTimerCanvas trial = (WaitTimerCanvas) User.await(phone.midlet, WaitTimerCanvas.class);
            // y = 320 - 3 - 10 = 307 lies in the bottom banner; the press focuses it and the
            // release opens its click URL.
            trial.pointerPressed(120, 320 - 3 - 10);
            assertTrue(TrialAdController.isBottomAdShown());
            trial.pointerReleased(120, 320 - 3 - 10);
            assertEquals("http://ads.engine.example/click.php", request());

            phone.canvas.createMainMenu();
            phone.canvas.screenState = phone.canvas.stateMainMenu;
            phone.frame();
            // With ads on, the rebuilt menu has 8 labels, against 6 once ads are off.
            assertEquals(8, ((String[]) User.field(phone.canvas.menu, "labels")).length);
            // The bottom band of the main menu opens the ad.
            assertFalse(TrialAdController.isBottomAdShown());
            phone.touch(120, 320 - 3 - 10, true);
            assertTrue(TrialAdController.isBottomAdShown());
            phone.touch(120, 320 - 3 - 10, false);
            assertFalse(TrialAdController.isBottomAdShown());
            // Keys: up from the first item moves to the top banner.
            phone.canvas.menu.selectedIndex = 0;
            phone.canvas.menu.handleKey(-1);
            assertTrue(TrialAdController.isTopAdShown());
            // With no bottom banner, up from the top banner goes to the last item and the banner
            // lets go of the focus.
            game.bottomBanner = null;
            phone.canvas.menu.handleKey(-1);
            // Index 7 is the last of the 8 items.
            assertEquals(7, phone.canvas.menu.selectedIndex);
            assertFalse(TrialAdController.isTopAdShown());
        } finally {
            servers.stop();
        }
        // With the servers gone, a refresh turns ads off and the top banner loses focus.
        TrialAdController.refreshAds(false);
        assertFalse(TrialAdController.isAdsEnabled());
        assertFalse(TrialAdController.isTopAdShown());
        phone.canvas.createMainMenu();
        assertEquals(6, ((String[]) User.field(phone.canvas.menu, "labels")).length);
    }

    @Test
    public void d_exitKeysWrapThroughTheBannersAndCancelReturns() throws Exception {
        ExitConfirmCanvas exit = (ExitConfirmCanvas) TrialAdController.getNextScreen();
        // Selection starts at 1. Down goes 1 to 2, and a second down goes to -1, where the keys
        // pass through the banners; up from -1 returns to 2, and three ups go 1, 0, then -1, so
        // the selection wraps at both ends.
        assertEquals(1, ExitConfirmCanvas.selectedIndex);
        exit.keyPressed(-2);
        assertEquals(2, ExitConfirmCanvas.selectedIndex);
        exit.keyPressed(-2);
        assertEquals(-1, ExitConfirmCanvas.selectedIndex);
        exit.keyPressed(-1);
        assertEquals(2, ExitConfirmCanvas.selectedIndex);
        exit.keyPressed(-1);
        exit.keyPressed(-1);
        exit.keyPressed(-1);
        assertEquals(-1, ExitConfirmCanvas.selectedIndex);
        exit.keyPressed(-2);
        exit.keyPressed(-2);
        // Two downs from -1, then fire on Cancel, return to the canvas with the selection left at
        // 0.
        exit.keyPressed(-5);
        User.await(phone.midlet, phone.canvas);
        assertEquals(0, ExitConfirmCanvas.selectedIndex);
    }

    @Test
    public void e_exitOkEndsTheApp() throws Exception {
        phone.canvas.screenState = phone.canvas.stateMainMenu;
        phone.select("exit");
        ExitConfirmCanvas exit = (ExitConfirmCanvas) User.await(phone.midlet, ExitConfirmCanvas.class);
        // Up then fire presses OK on the confirmation.
        exit.keyPressed(-1);
        exit.keyPressed(-5);
        assertEquals(AcceptanceStore.TRIAL, AcceptanceStore.state);
        // Waits up to five seconds for MicroEmulator to drop this MIDlet as the current one.
        for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == phone.midlet; i++) {
            Thread.sleep(50);
        }
        assertNotSame(phone.midlet, MIDletBridge.getCurrentMIDlet());
        // A fresh StartMidlet reads isEndInstanceRunning as true, so the end is marked beyond the
        // instance that ended.
        assertTrue((Boolean) User.field(new StartMidlet(), "isEndInstanceRunning"));
    }
}
