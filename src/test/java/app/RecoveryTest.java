package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.User;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandInServers;

public class RecoveryTest {
    private static Phone phone;
    private static RecoverPasswordList list;

    @BeforeClass
    public static void start() throws Exception {
        phone = new Phone();
        phone.midlet.dataStore.saveDetails(1, "pass1", "My pet", "Rex", "ann@mail.com", 1);
        // As on the next start, when the list reads the saved profile.
        phone.midlet.forgotPasswordScreen = new RecoverPasswordList(phone.midlet.displayHandle, phone.midlet,
                phone.canvas);
        // From state 0, the forgot item opens the recovery list.
        phone.canvas.screenState = 0;
        phone.select("forgot");
        list = (RecoverPasswordList) User.await(phone.midlet, RecoverPasswordList.class);
    }

    /**
     * Selects way 0 (the question) or way 1 (the phone) and presses OK; only way 1 returns an
     * alert, since way 0 opens a form.
     */
    private static Alert choose(int way) throws Exception {
        list.setSelectedIndex(way, true);
        User.choose(list, "OK");
        return way == 0 ? null : (Alert) User.await(phone.midlet, Alert.class);
    }

    @Test
    public void theSecurityQuestionShowsThePasswordForTheRightAnswer() throws Exception {
        choose(0);
        SecretQuestionForm form = (SecretQuestionForm) User.await(phone.midlet, SecretQuestionForm.class);
        // The form's text is the saved question followed by " ?".
        assertEquals("My pet ?", User.text(form).trim());
        TextField answer = (TextField) form.get(1);
        answer.setString("Max");
        User.choose(form, "Submit");
        // A wrong answer gets an alert whose text ends in a space.
        assertEquals("Incorrect Answer ", ((Alert) User.await(phone.midlet, Alert.class)).getString());
        // rEX is taken for Rex, so the answer is compared without regard to case.
        answer.setString("rEX");
        User.choose(form, "Submit");
        // Polls up to one second for the password alert to replace the earlier one.
        for (int i = 0; i < 50 && !((Alert) phone.current()).getString().startsWith("Your"); i++) {
            Thread.sleep(20);
        }
        assertEquals("Your Password Is:   pass1", ((Alert) phone.current()).getString());
        User.choose(form, "Back");
        User.await(phone.midlet, RecoverPasswordList.class);
        User.choose(list, "Back");
        assertTrue(User.await(phone.midlet, MainCanvas.class) == phone.canvas);
        // Back from the list returns to the canvas on state 0.
        assertEquals(0, phone.canvas.screenState);
    }

    @Test
    public void thePhoneWayPostsToTheRecoveryServerAndReportsAFailure() throws Exception {
        File dir = new File("target/standin-recovery");
        StandInServers servers = StandInServers.start(dir, 80, 443, false, null);
        System.setProperty("javax.net.ssl.trustStore", new File(dir, "trust.jks").getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", StandInServers.PASSWORD);
        try {
            Alert answer = choose(1);
            // Polls up to about five seconds until an alert titled Password Recovered replaces any
            // earlier one.
            for (int i = 0; i < 100 && !"Password Recovered".equals(answer.getTitle()); i++) {
                Thread.sleep(50);
                answer = (Alert) User.await(phone.midlet, Alert.class);
            }
            assertEquals("Your password has been sent to ann@mail.com", answer.getString());
            String mail = new String(Files.readAllBytes(new File(dir, "mail.log").toPath()), "UTF-8");
            // The logged mail carries the saved password to the saved address.
            assertTrue(mail.contains("To: ann@mail.com\nSubject: Your File Locker password\n\nYour password is: pass1"));
        } finally {
            // Stopped before the second try, which then finds no server.
            servers.stop();
        }
        User.await(phone.midlet, RecoverPasswordList.class);
        Thread.sleep(200);
        Alert failure = choose(1);
        // Waits while the alert shown is still the earlier success one.
        for (int i = 0; i < 100 && failure.getTitle().equals("Password Recovered"); i++) {
            Thread.sleep(50);
            failure = (Alert) User.await(phone.midlet, Alert.class);
        }
        assertEquals("Password recovery failed", failure.getTitle());
        assertEquals("Please check your GPRS or permission settings", failure.getString());
    }
}
