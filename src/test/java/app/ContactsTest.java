/*
 * Drives contact hiding end to end on one emulated phone, whose contacts come from a stub file
 * named before the phone is built. The tests run in name order and share that phone, so each
 * starts from what the one before left: a locks two of the four contacts, b reads the two hidden
 * ones' details, and c unhides one and checks that the stored hidden list agrees after a reload.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.User;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ContactsTest {
    private static Phone phone;

    @BeforeClass
    public static void start() throws Exception {
        // Ann Lee (UID 1, three phones), Bob Stone, Cara Diaz (no UID), another Ann Lee (UID 4).
        System.setProperty("pim.contacts", "stubs/contacts.txt");
        // Built after the property is set, so its contacts are read from the stub file.
        phone = new Phone();
        phone.canvas.screenState = phone.canvas.stateMainMenu;
    }

    /**
     * Opens the hidden contacts from the main menu and waits until their list is the current
     * screen; the short sleep gives the selection time to act before the wait starts.
     */
    private static List hiddenContacts() throws Exception {
        phone.canvas.screenState = phone.canvas.stateMainMenu;
        phone.select("contact");
        Thread.sleep(100);
        return (List) User.await(phone.midlet, phone.midlet.hiddenContacts.screen);
    }

    /**
     * Selects the row at the UID's place in hiddenUids, which takes the list and that vector to be
     * in the same order, and flattens the details form into its title and each item's text joined
     * by '|'. It goes back to the hidden list before returning, so calls can follow one another.
     */
    private static String details(String uid) throws Exception {
        List hidden = hiddenContacts();
        hidden.setSelectedIndex(phone.midlet.contactStore.hiddenUids.indexOf(uid), true);
        User.choose(hidden, "View");
        Form form = (Form) User.await(phone.midlet, Form.class);
        StringBuffer text = new StringBuffer(form.getTitle());
        for (int i = 0; i < form.size(); i++) {
            text.append('|').append(((StringItem) form.get(i)).getText());
        }
        User.choose(form, "Back");
        User.await(phone.midlet, phone.midlet.hiddenContacts.screen);
        return text.toString();
    }

    @Test
    public void a_lockingHidesTheCheckedPhoneContacts() throws Exception {
        assertTrue(AppSettings.phoneContactsFound);
        phone.select("lock");
        phone.select("contacts");
        List phoneContacts = (List) User.await(phone.midlet, List.class);
        assertEquals("Lock Contacts", phoneContacts.getTitle());
        assertEquals(4, phoneContacts.size());
        // Lock with nothing checked only gives a prompt.
        User.choose(phoneContacts, "Lock");
        assertEquals("Please select the contacts to lock", ((Alert) User.await(phone.midlet, Alert.class)).getString());
        phoneContacts = phone.midlet.lockContacts.screen;
        // Rows 0 and 3 are the two Ann Lees (UIDs 1 and 4), which test b then reads back.
        phoneContacts.setSelectedIndex(0, true);
        phoneContacts.setSelectedIndex(3, true);
        User.choose(phoneContacts, "Lock");
        assertEquals("2 contact(s) locked", ((Alert) User.await(phone.midlet, Alert.class)).getString());
        // Read again from lockContacts after the alert, so the checks see the list it shows now:
        // Bob Stone and Cara Diaz.
        phoneContacts = phone.midlet.lockContacts.screen;
        assertEquals(2, phoneContacts.size());
        assertEquals("Bob Stone", phoneContacts.getString(0));
        User.choose(phoneContacts, "Back");
        // Back from the lock list lands on the canvas in its files state, not the main menu.
        assertTrue(User.await(phone.midlet, MainCanvas.class) == phone.canvas);
        assertEquals(phone.canvas.stateFiles, phone.canvas.screenState);
    }

    @Test
    public void b_aHiddenContactShowsItsDetailsFromThePhoneByNameAndUid() throws Exception {
        List hidden = hiddenContacts();
        // The two contacts locked in test a.
        assertEquals(2, hidden.size());
        // The labels follow each number's attributes: mobile, home, and fax with work.
        assertEquals("Ann Lee|Address\n|12 Main St|Springfield|12345|Utopia|Email\n|ann@example.org"
                + "|Mobile\n|+15550100|Tel(Home)\n|+15550101|Fax (Work)\n|+15550102|Note\n|Met at the conference"
                + "|Birthday\n|" + new java.util.Date(633744000000L) + "|Organisation\n|Lee Design|Title\n|Architect",
                details("1"));
        // The other Ann Lee is found by her own UID.
        assertEquals("Ann Lee|Other\n|+15550400", details("4"));
    }

    @Test
    public void c_unhidingGivesAContactBack() throws Exception {
        List hidden = hiddenContacts();
        hidden.setSelectedIndex(phone.midlet.contactStore.hiddenUids.indexOf("1"), true);
        User.choose(hidden, "Unhide");
        hidden = (List) User.await(phone.midlet, phone.midlet.hiddenContacts.screen);
        assertEquals(1, hidden.size());
        // A fresh AppSettings reloading the hidden list shows the unhide was stored and not only
        // taken off the screen: UID 4 alone remains.
        AppSettings restarted = new AppSettings(phone.midlet);
        restarted.loadHidden();
        assertEquals(1, restarted.hiddenNames.size());
        assertEquals("4", restarted.hiddenUids.elementAt(0));
        User.choose(hidden, "Back");
        User.await(phone.midlet, phone.canvas);
        // Back from the hidden list returns to the main menu, unlike Back from the lock list.
        assertEquals(phone.canvas.stateMainMenu, phone.canvas.screenState);
    }
}
