package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.User;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class StartTest {
    @Test
    public void startShowsSplashThenRegistrationOnAnEmptyStore() throws Exception {
        Phone phone = new Phone();
        // Set once the app has started.
        assertTrue(VservManager.startMainApp);
        // The splash hands over on its next paint.
        for (int i = 0; i < 60 && phone.canvas.screenState != phone.canvas.stateRegister; i++) {
            Thread.sleep(50);
        }
        assertEquals(phone.canvas.stateRegister, phone.canvas.screenState);
        // loadState 2 once the splash has handed over.
        assertEquals(2, phone.midlet.splashCanvas.loadState);
        assertEquals(false, phone.midlet.isRegistered);
        phone.select("Password");
        User.await(phone.midlet, phone.midlet.inputForm.textBox);
        // An empty profile store is given its default record, and reads it.
        RecordStore.deleteRecordStore("Mode_Level_DB");
        assertEquals("sampleco", new ModeLevelStore().passwords[0]);
    }
}
