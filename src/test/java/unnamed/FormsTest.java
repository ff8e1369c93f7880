package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.User;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import app.ContactReader;
import app.Phone;
import standin.StandInServers;

/**
 * Order matters: b_ deletes the RateMyApp store that a_ leaves stuck at 11, and a_ relies on the
 * phone's own start having counted launch 1.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FormsTest {
    /**
     * Created once by start and never reset between tests.
     */
    private static Phone phone;

    @BeforeClass
    public static void start() throws Exception {
        phone = new Phone();
    }

    /** Opens an entry of the main menu's About list and returns the list. */
    private static List about(int entry) throws Exception {
        TrialAdController.showAbout(phone.canvas);
        // The list handed to pick is whatever User.await returns for the game's aboutList field,
        // so the entry is picked on that list.
        List about = (List) User.await(phone.midlet, (List) User.field(TrialAdController.game, "aboutList"));
        User.pick(about, entry);
        return about;
    }

    private static Form form(String title) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about five seconds, for a Form with exactly this title;
        // form("") thus waits for an empty title. The loop never fails by itself: after it,
        // User.await is asked for any Form.
        for (int i = 0; i < 100 && !(phone.current() instanceof Form && title.equals(phone.current().getTitle())); i++) {
            Thread.sleep(50);
        }
        return (Form) User.await(phone.midlet, Form.class);
    }

    private static int launch() throws Exception {
        // As on a start: the splash is still loading while the rate controller counts.
        phone.splashLoading();
        // A fresh controller is built and inited for each call, so every call counts as one more
        // start.
        new RateMyAppController(phone.midlet, "A1", "A2", phone.midlet.splashCanvas).init();
        // The count is byte 0 of what readRecordBytes gives for the RateMyApp store.
        return ContactReader.readRecordBytes("RateMyApp")[0];
    }

    private static Alert ratePrompt() throws InterruptedException {
        // Waits at most 40 × 50 ms, two seconds, and null means no prompt came.
        for (int i = 0; i < 40; i++) {
            if (phone.current() instanceof Alert && "Rate File Locker".equals(((Alert) phone.current()).getTitle())) {
                return (Alert) phone.current();
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void a_theRatePromptShowsOnTheFifthAndTenthLaunchOnly() throws Exception {
        // The app's start counted the first launch.
        for (int launch = 2; launch <= 12; launch++) {
            // The count follows the launch number but stops at 11: launch 11 reads min(11, 11) =
            // 11 and launch 12 reads min(12, 11) = 11.
            assertEquals(Math.min(launch, 11), launch());
            Alert prompt = ratePrompt();
            if (launch == 5 || launch == 10) {
                // Launch 5 answers Later and launch 10 Cancel.
                User.choose(prompt, launch == 5 ? "Later" : "Cancel");
                // Waits up to 100 × 20 ms for the alert to leave, so the next launch's ratePrompt
                // can't find this same prompt still current.
                for (int i = 0; i < 100 && phone.current() == prompt; i++) {
                    Thread.sleep(20);
                }
            } else {
                assertEquals(null, prompt);
            }
        }
        // 11 stands for "rated or asked twice": no more counting.
        assertEquals(11, launch());
    }

    @Test
    public void b_rateNowStopsFurtherPrompts() throws Exception {
        // With the store gone, counting restarts at 1, so the fifth of these launches brings the
        // prompt back.
        RecordStore.deleteRecordStore("RateMyApp");
        for (int launch = 1; launch <= 5; launch++) {
            launch();
        }
        User.choose(ratePrompt(), "Rate Now");
        // After Rate Now the next launch already reads 11.
        assertEquals(11, launch());
        assertEquals(null, ratePrompt());
    }

    @Test
    public void c_removeAdsAndFreeAppsShowTheBuyAndMoreAppsPagesAndAboutTheReview() throws Exception {
        TrialAdController.refreshAd();
        Form buy = form("Buy App");
        assertEquals("\nBuy the full version to experience complete features of this app.",
                ((StringItem) buy.get(0)).getText());
        AppPromoForm promo = (AppPromoForm) User.field(TrialAdController.game, "promoForm");
        // Fires the promo form's OK command as if pressed on its buy item.
        promo.commandAction((Command) User.field(promo, "okCommand"), (Item) User.field(promo, "buyItem"));
        // BOUGHT is checked after a new AcceptanceStore has run loadLaunchData.
        new AcceptanceStore().loadLaunchData();
        assertTrue(AcceptanceStore.BOUGHT);
        // Opening the buy link buys nothing: the app stays a trial.
        AcceptanceStore.validate();
        assertEquals(AcceptanceStore.TRIAL, AcceptanceStore.state);

        TrialAdController.showNextAd();
        Form more = form("More Apps");
        // The "!" ends a line.
        assertEquals("\nExplore our other exciting apps and games on Nokia Ovi Store\n", ((StringItem) more.get(0)).getText());
        // This form's command is labelled "back" in lower case, unlike the "Back" of the About
        // pages.
        User.choose(more, "back");

        about(3);
        Form review = form("WRITE YOUR REVIEW");
        assertEquals("\nDo you like File Locker? Please tell us with your feedback.", ((StringItem) review.get(0)).getText());
    }

    @Test
    public void d_feedbackIsCheckedPostedAndItsPasswordRefused() throws Exception {
        List about = about(0);
        // The feedback form is the one with an empty title; item 0 is the e-mail field and item 2
        // the message.
        Form form = form("");
        TextField email = (TextField) form.get(0);
        TextField message = (TextField) form.get(2);
        // An address without "@" is refused before the message is looked at.
        email.setString("annmail.com");
        message.setString("Great app");
        User.choose(form, "Submit");
        assertEquals("Please enter valid E-mail address.", User.alert(phone.midlet, "Please enter valid E-mail address."));
        // Dismisses the alert with the platform's dismiss label, then waits for the form to return
        // so the next edits go to a shown form.
        User.choose(phone.current(), Alert.DISMISS_COMMAND.getLabel());
        User.await(phone.midlet, form);
        email.setString("ann@mail.com");
        // A message of a single space counts as empty.
        message.setString(" ");
        User.choose(form, "Submit");
        assertEquals("Message field cannot be left empty.", User.alert(phone.midlet, "Message field cannot be left empty."));
        User.choose(phone.current(), Alert.DISMISS_COMMAND.getLabel());
        User.await(phone.midlet, form);

        File dir = new File("target/standin-forms");
        // Logs go under target/standin-forms, with ads off and no latest version; feedback.log
        // there is what the next check reads.
        StandInServers servers = StandInServers.start(dir, 80, 443, false, null);
        try {
            message.setString("Please add folders");
            User.choose(form, "Submit");
            assertEquals("Thanks for your Valuable Feedback.", User.alert(phone.midlet, "Thanks for your Valuable Feedback."));
            String log = new String(Files.readAllBytes(new File(dir, "feedback.log").toPath()), "UTF-8");
            // The posted feedback carries the sender, the app name, the subject "Suggest a
            // feature" and the message text.
            assertTrue(log.contains("From: ann@mail.com\nApp: File Locker\nSubject: Suggest a feature\nPlease add folders"));
            // The thanks alert's OK returns to the About list.
            User.choose(User.await(phone.midlet, Alert.class), "OK");
            User.await(phone.midlet, about);

            about = about(0);
            form = form("");
            ((TextField) form.get(2)).setString("*12345*");
            User.choose(form, "Submit");
            Form password = form("Please enter password");
            ((TextField) password.get(0)).setString("secret");
            User.choose(password, "Submit");
            assertEquals("Unable to establish Connection !", User.alert(phone.midlet, "Unable to establish Connection !"));
            AcceptanceStore.validate();
            assertEquals(AcceptanceStore.TRIAL, AcceptanceStore.state);
            User.choose(phone.current(), "OK");
        } finally {
            // Stopped in finally so ports 80 and 443 are freed even when an assertion fails.
            servers.stop();
        }
        about(0);
        form = form("");
        ((TextField) form.get(0)).setString("ann@mail.com");
        ((TextField) form.get(2)).setString("Again");
        // With the servers stopped, an ordinary submit gets the connection error.
        User.choose(form, "Submit");
        assertEquals("Unable to establish Connection !", User.alert(phone.midlet, "Unable to establish Connection !"));
        User.choose(phone.current(), "OK");
    }

    @Test
    public void e_privacyPolicyAndSoundCreditsOpenFromAboutAndGoBack() throws Exception {
        List about = about(1);
        Form policy = form("Privacy Policy");
        User.choose(policy, "Back");
        User.await(phone.midlet, about);

        about = about(2);
        Form credits = form("Sound Credits");
        // Each credit line has a number, the sound's name and a " Provided by: " line.
        assertEquals("\n\n1: Key click\n Provided by: Public domain sound library", ((StringItem) credits.get(0)).getText());
        User.choose(credits, "Back");
        User.await(phone.midlet, about);

        // An entry without "->": no form.
        AppConfig.soundCredits = "Key click by someone";
        about = about(2);
        // The 300 ms give a form time to appear; the About list still being current shows that
        // none did.
        Thread.sleep(300);
        assertTrue(phone.current() == about);
    }
}
