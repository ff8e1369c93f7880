package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.pim.Contact;
import javax.microedition.pim.ContactList;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMList;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * The contacts side of the app: reads the phone's contact lists through PIM, and keeps the hidden
 * contacts (name and UID, one record each) in the "Hidden Contacts" record store. Hiding leaves the
 * contact in the phone's lists, where ContactReader reads its details.
 */
public final class AppSettings {
	/** Whether the phone's contact lists hold any contact; set by loadPhoneContacts. */
	static boolean phoneContactsFound;
	String[] pimListNames = new String[0];
	String contactText = "";
	/** The hidden contacts, as loadHidden read them: names, UIDs and record IDs, same index. */
	Vector hiddenNames = new Vector();
	Vector hiddenUids = new Vector();
	private Vector hiddenIds = new Vector();
	private static final String STORE = "Hidden Contacts";

	/** The store works on PIM and the record stores alone; it keeps nothing of the MIDlet. */
	public AppSettings(StartMidlet midlet) {
	}

	/**
	 * Opens a contact list, or returns null when the phone refuses it.
	 */
	final PIMList openContactList(int mode, String name) {
		// Any failure, a refused permission included, is printed and gives null, so
		// loadPhoneContacts skips that list and reads the others.
		try {
			return PIM.getInstance().openPIMList(PIM.CONTACT_LIST, mode, name);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The formatted name, else the given and family names, else "".
	 */
	final String getContactName(Contact contact) {
		if (contact.countValues(Contact.FORMATTED_NAME) > 0) {
			return contact.getString(Contact.FORMATTED_NAME, 0);
		}
		if (contact.countValues(Contact.NAME) > 0) {
			// Unset parts of the NAME array are null. Each becomes "", and the trim drops the
			// spare space, so given "Ann" with no family name gives "Ann".
			String[] name = contact.getStringArray(Contact.NAME, 0);
			String given = name[Contact.NAME_GIVEN] == null ? "" : name[Contact.NAME_GIVEN];
			String family = name[Contact.NAME_FAMILY] == null ? "" : name[Contact.NAME_FAMILY];
			return (given + " " + family).trim();
		}
		return "";
	}

	/**
	 * Reads every contact of every phone list as { name, uid } and sets phoneContactsFound.
	 */
	final Vector loadPhoneContacts() {
		Vector contacts = new Vector();
		try {
			// pimListNames keeps the names listed, even when opening one of them fails later.
			pimListNames = PIM.getInstance().listPIMLists(PIM.CONTACT_LIST);
			for (int i = 0; i < pimListNames.length; i++) {
				ContactList list = (ContactList) openContactList(PIM.READ_ONLY, pimListNames[i]);
				if (list == null) {
					continue;
				}
				Enumeration items = list.items();
				while (items.hasMoreElements()) {
					Contact contact = (Contact) items.nextElement();
					contacts.addElement(new String[] { getContactName(contact), ContactReader.getUid(list, contact) });
				}
				list.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Set even when listing fails, so a failure before any contact is read counts as no
		// contacts found.
		phoneContactsFound = contacts.size() > 0;
		return contacts;
	}

	/**
	 * Rebuilds the three vectors from the store. Clearing first keeps them a mirror of the
	 * records, and the index of an entry is what Settings and unhide go by.
	 */
	final void loadHidden() {
		hiddenNames.removeAllElements();
		hiddenUids.removeAllElements();
		hiddenIds.removeAllElements();
		try {
			RecordStore store = RecordStore.openRecordStore(STORE, true);
			// With no comparator the record order is the implementation's, so it need not be the
			// order in which contacts were hidden.
			RecordEnumeration re = store.enumerateRecords(null, null, false);
			while (re.hasNextElement()) {
				int id = re.nextRecordId();
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(id)));
				hiddenNames.addElement(in.readUTF());
				hiddenUids.addElement(in.readUTF());
				hiddenIds.addElement(new Integer(id));
			}
			re.destroy();
			store.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A contact counts as hidden only when both name and UID match, so two contacts of the same
	 * name stay apart.
	 */
	final boolean isHidden(String name, String uid) {
		for (int i = 0; i < hiddenNames.size(); i++) {
			if (hiddenNames.elementAt(i).equals(name) && hiddenUids.elementAt(i).equals(uid)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Each call adds a record, so hiding the same pair twice stores it twice. The reload keeps the
	 * vectors in step with the store even when the write fails.
	 */
	final void hide(String name, String uid) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeUTF(name);
			out.writeUTF(uid);
			byte[] data = bytes.toByteArray();
			RecordStore store = RecordStore.openRecordStore(STORE, true);
			store.addRecord(data, 0, data.length);
			store.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
		loadHidden();
	}

	/**
	 * index is into the vectors as last loaded. The reload afterwards renumbers them, so an index
	 * holds only until the next change.
	 */
	final void unhide(int index) {
		try {
			RecordStore store = RecordStore.openRecordStore(STORE, true);
			store.deleteRecord(((Integer) hiddenIds.elementAt(index)).intValue());
			store.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
		loadHidden();
	}
}
