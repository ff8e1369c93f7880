/*
 * Drives one started app through registration, the start notice, login, settings changes, help,
 * about and the exit icon, each test going on from the screen and the stored profile the one
 * before left. All tests share one Phone and its MainCanvas, set up once in start(). Input goes
 * through Phone's key, touch and text-box helpers, and results are checked on the canvas state, on
 * the alerts shown and on a fresh ModeLevelStore or FlagStore read back from the record stores.
 * Running one test alone or in another order breaks the state it expects.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.User;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Name order is the required order: each test starts on the screen the one before ended on, e.g.
 * d_ logs in with the pass1 that b_ registered and e_ changes it to new1.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ProfileTest {
    /**
     * Shared by every test and set only once, in start().
     */
    private static Phone phone;
    private static MainCanvas canvas;

    @BeforeClass
    public static void start() throws Exception {
        phone = new Phone();
        canvas = phone.canvas;
        // Puts the canvas on registration before any test, so a_ does not wait on the start flow
        // to reach that screen.
        canvas.screenState = canvas.stateRegister;
    }

    @Test
    public void a_eachRegistrationRuleGivesItsAlert() throws Exception {
        // Each row is password, confirm password, hint question, hint answer, email and the
        // expected alert text; each row breaks one rule while the rest hold, e.g. "a&b" in both
        // passwords differs from a valid row only by the '&'.
        String[][] rows = {
                { "Password", "Confirm Password", "Hint Question", "Hint Answer", "Email", "Please fill in all the details" },
                { "", "", "q", "a", "ann@mail.com", "Please fill in all the details" },
                { "a&b", "a&b", "q", "a", "ann@mail.com", "'&' can not be used for password" },
                { "a b", "a b", "q", "a", "ann@mail.com", "Space and Enter can not be used in a Password" },
                { "ab", "ab", "q", "a", "ann @mail.com", "Space and Enter can not be used in Email ID" },
                { "ab", "ab", " q", "a", "ann@mail.com", "Space and Enter can not be used in the start and in the end of the Hint Question" },
                { "ab", "ab", "q", "a ", "ann@mail.com", "Space and Enter can not be used in the start and in the end of the Hint Answer" },
                { "ab", "ac", "q", "a", "ann@mail.com", "Password do not match" },
                { "ab", "ab", "q", "a", "annmail.com", "Invalid Email ID" },
                { "ab", "ab", "q", "a", "1nn@mail.com", "The first character of the email must be an alphabet" },
                { "ab", "ab", "q", "a", "ann@b@mail.com", "@ can be used only once for an email" } };
        for (int i = 0; i < rows.length; i++) {
            canvas.password = rows[i][0];
            canvas.confirmPassword = rows[i][1];
            canvas.hintQuestion = rows[i][2];
            canvas.hintAnswer = rows[i][3];
            canvas.email = rows[i][4];
            // The fields are set straight on the canvas rather than typed, then submitted through
            // the menu item as a user would.
            phone.select("submitreg");
            // Phone.alert joins title and text, and these alerts are titled Error, so the expected
            // text is "Error: " plus the row's message.
            assertEquals("Error: " + rows[i][5], phone.alert());
            phone.ok();
            // After Ok the canvas must still be on registration, ready for the next row.
            assertEquals(canvas.stateRegister, canvas.screenState);
        }
        // No rejected row stored a password: it is still the value an empty profile store is
        // given.
        assertEquals("sampleco", StartMidlet.storedPassword);
    }

    @Test
    public void b_registeringSavesTheProfileAndShowsTheNotice() throws Exception {
        // A tap on the lower part of the drawn Confirm Password field opens that field.
        phone.touch(120, 155, true);
        // A frame is painted between the down and the up, as the device would paint between the
        // two events.
        phone.frame();
        phone.touch(120, 155, false);
        // The tap alone chose the item named Comfirm_Password.
        assertEquals("Comfirm_Password", canvas.selectedItem);
        // Each enter moves down to the item, sets the text box it opens and presses OK, so the
        // canvas gets the text as typed input.
        phone.enter("Password", "pass1");
        phone.enter("Comfirm_Password", "pass1");
        phone.enter("Hint_Question", "My pet");
        phone.enter("Hint_Answer", "Rex");
        phone.enter("Email", "ann@mail.com");
        phone.select("submitreg");
        // A valid submit leaves the canvas for the start screen's form, the notice.
        assertTrue(User.await(phone.midlet, javax.microedition.lcdui.Form.class) == phone.midlet.startScreen.form);
        assertEquals("pass1", StartMidlet.storedPassword);
        // A new ModeLevelStore reads the record store again, so these checks see what was saved
        // rather than the canvas's copies; entry 0 holds the profile at level 1.
        ModeLevelStore restarted = new ModeLevelStore();
        assertEquals(1, restarted.levels[0]);
        assertEquals("pass1", restarted.passwords[0]);
        assertEquals("My pet", restarted.hintQuestions[0]);
        assertEquals("Rex", restarted.hintAnswers[0]);
        assertEquals("ann@mail.com", restarted.emails[0]);
    }

    @Test
    public void c_dontShowAgainIsStoredAndGoesToTheMainMenu() throws Exception {
        // The start screen's first choice is ticked before its OK.
        ChoiceGroup choices = (ChoiceGroup) User.field(phone.midlet.startScreen, "choices");
        choices.setSelectedIndex(0, true);
        // OK on the notice leads to the main menu.
        User.choose(phone.midlet.startScreen.form, "OK");
        assertEquals(canvas.stateMainMenu, canvas.screenState);
        // The phone has no contacts here.
        assertEquals("Information:  To show all the contacts, please copy SIM contacts to the phone.", phone.alert());
        phone.ok();
        // Reloading the flag store shows one saved flag, false after the choice was ticked.
        new FlagStore().loadRecords();
        assertEquals(1, FlagStore.recordFlags.length);
        assertFalse(FlagStore.recordFlags[0]);
    }

    @Test
    public void d_loginRefusesAWrongPasswordAndTakesTheRightOne() throws Exception {
        // With skipMainMenu false, a right password is expected to end on the main menu, as
        // checked below.
        StartMidlet.skipMainMenu = false;
        // State 0 is the screen that holds LoginPassword and submit.
        canvas.screenState = 0;
        phone.enter("LoginPassword", "pass2");
        phone.select("submit");
        assertEquals("Error: Your password is incorrect", phone.alert());
        phone.ok();
        // A wrong password keeps that screen.
        assertEquals(0, canvas.screenState);
        phone.enter("LoginPassword", "pass1");
        phone.select("submit");
        assertEquals(canvas.stateMainMenu, canvas.screenState);
        // Each arrival on the main menu puts up the contacts notice again, and it must be
        // dismissed before the menu takes keys.
        assertEquals("Information:  To show all the contacts, please copy SIM contacts to the phone.", phone.alert());
        phone.ok();
    }

    @Test
    public void e_changingThePasswordHintAndEmailFollowTheirRules() throws Exception {
        phone.select("setting");
        phone.select("chanegPwd");
        // Submitting with both fields empty.
        phone.select("submit");
        assertEquals("Error: Please fill all fields", phone.alert());
        phone.ok();
        phone.enter("PasswordSetting", "new1");
        phone.enter("Comfirm_PasswordSetting", "new2");
        phone.select("submit");
        assertEquals("Error: Password do not match", phone.alert());
        phone.ok();
        // Only the confirm field is typed again; PasswordSetting keeps new1 from before.
        phone.enter("Comfirm_PasswordSetting", "new1");
        phone.select("submit");
        assertEquals(canvas.stateSettings, canvas.screenState);
        // The new password is saved to entry 0 at once.
        assertEquals("new1", new ModeLevelStore().passwords[0]);

        phone.select("chanegHint");
        // A leading space in the question gets the same alert as at registration.
        phone.enter("Hint_QuestionSetting", " Best friend");
        phone.enter("Hint_AnswerSetting", "Tom");
        phone.select("submit");
        assertEquals("Error: Space and Enter can not be used in the start and in the end of the Hint Question",
                phone.alert());
        phone.ok();
        // Only the question is typed again; the answer Tom stays.
        phone.enter("Hint_QuestionSetting", "Best friend");
        phone.select("submit");
        assertEquals(canvas.stateSettings, canvas.screenState);
        // StartMidlet's static copies follow each save, and the password stays new1 through the
        // hint change.
        assertEquals("Best friend", StartMidlet.storedHintQuestion);
        assertEquals("new1", StartMidlet.storedPassword);

        phone.select("chanegEmail");
        // The email form has its own submit item, submitemail, and an empty address is refused.
        phone.select("submitemail");
        assertEquals("Error: Please insert a valid email", phone.alert());
        phone.ok();
        // An address with no '@' is refused as at registration.
        phone.enter("EmailSetting", "ann.mail.com");
        phone.select("submitemail");
        assertEquals("Error: Invalid Email ID", phone.alert());
        phone.ok();
        phone.enter("EmailSetting", "ann@post.com");
        phone.select("submitemail");
        // After all three changes the store holds new1, Tom and the new address together.
        ModeLevelStore restarted = new ModeLevelStore();
        assertEquals("new1", restarted.passwords[0]);
        assertEquals("Tom", restarted.hintAnswers[0]);
        assertEquals("ann@post.com", restarted.emails[0]);

        // Logging in again with new1 shows that the changed password is the one checked.
        canvas.screenState = 0;
        phone.enter("LoginPassword", "new1");
        phone.select("submit");
        assertEquals(canvas.stateMainMenu, canvas.screenState);
        phone.ok();
    }

    @Test
    public void f_helpScrollsItsTextAndGoesBackToSettings() throws Exception {
        phone.select("setting");
        phone.select("Help");
        // Help is a canvas of its own, so the test waits for it to become current.
        HelpCanvas help = (HelpCanvas) User.await(phone.midlet, HelpCanvas.class);
        TextScroller scroller = (TextScroller) User.field(help, "helpScroller");
        HelpCanvas.scrollOffset = 120;
        help.keyPressed(-2);
        // One down key moves the scroller off 0; one up key then brings it back to 0.
        assertTrue(((Integer) User.field(scroller, "offset")).intValue() > 0);
        help.keyPressed(-1);
        assertEquals(0, ((Integer) User.field(scroller, "offset")).intValue());
        // The back area at the bottom right.
        help.pointerPressed(240 - Resources.okIcon.getWidth() + 10, 320 - 50);
        help.pointerReleased(240 - Resources.okIcon.getWidth() + 10, 320 - 50);
        // The release there goes back to the same MainCanvas, still on Settings.
        assertTrue(User.await(phone.midlet, MainCanvas.class) == canvas);
        assertEquals(canvas.stateSettings, canvas.screenState);
        // The -7 key takes Settings back to the main menu for the tests after this one.
        canvas.keyPressed(-7);
        assertEquals(canvas.stateMainMenu, canvas.screenState);
    }

    @Test
    public void g_aboutListsTheEngineForms() throws Exception {
        phone.select("about");
        // About is a List: its title and first entry are checked, and Back returns to the canvas.
        List about = (List) User.await(phone.midlet, List.class);
        assertEquals("About File Locker 1.0", about.getTitle());
        assertEquals("Feedback", about.getString(0));
        User.choose(about, "Back");
        assertTrue(User.await(phone.midlet, MainCanvas.class) == canvas);
    }

    @Test
    public void h_theExitIconTakesATapWithoutAds() throws Exception {
        // Taps at x = 240 minus half the exit icon's width, at y 22, the point where the icon is
        // taken to be drawn.
        phone.touch(240 - Resources.exitIcon.getWidth() / 2, 22, true);
        phone.frame();
        phone.touch(240 - Resources.exitIcon.getWidth() / 2, 22, false);
        // Waits up to two seconds (100 x 20 ms) for the canvas to give way; with no ads the next
        // screen is the exit confirmation.
        for (int i = 0; i < 100 && phone.current() == canvas; i++) {
            Thread.sleep(20);
        }
        assertEquals("ExitConfirmCanvas", phone.current().getClass().getSimpleName());
    }
}
