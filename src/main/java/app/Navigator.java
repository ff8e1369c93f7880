/*
 * Builds a checkable list of the phone's contacts that are not hidden, and hides the checked ones
 * through the MIDlet's contactStore. The rows come from the cached contacts vector filtered by
 * isHidden. The shown vector keeps each row's { name, uid } pair at the row's index, so a checked
 * flag maps straight to its contact.
 */
package app;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * Lock Files > Contacts: the phone's contacts not yet hidden; Lock hides the checked ones.
 */
final class Navigator implements CommandListener {
	List screen;
	private StartMidlet midlet;
	private Vector contacts = new Vector();
	private Vector shown = new Vector();
	private Command lockCommand = new Command("Lock", Command.OK, 1);
	private Command backCommand = new Command("Back", Command.BACK, 2);

	Navigator(StartMidlet midlet) {
		this.midlet = midlet;
	}

	/**
	 * Builds the list; reload reads the phone's contacts again first.
	 */
	final void show(boolean reload) {
		if (reload) {
			// Without reload, the contacts cached from the last read are reused; show(false) after
			// locking relies on this.
			contacts = midlet.contactStore.loadPhoneContacts();
		}
		// The hidden set must be fresh before isHidden filters the rows.
		midlet.contactStore.loadHidden();
		screen = new List("Lock Contacts", Choice.MULTIPLE);
		shown.removeAllElements();
		for (int i = 0; i < contacts.size(); i++) {
			String[] contact = (String[]) contacts.elementAt(i);
			if (!midlet.contactStore.isHidden(contact[0], contact[1])) {
				screen.append(contact[0], null);
				shown.addElement(contact);
			}
		}
		screen.addCommand(lockCommand);
		screen.addCommand(backCommand);
		screen.setCommandListener(this);
	}

	public final void commandAction(Command c, Displayable d) {
		if (c == lockCommand) {
			boolean[] checked = new boolean[screen.size()];
			screen.getSelectedFlags(checked);
			int count = 0;
			for (int i = 0; i < checked.length; i++) {
				if (checked[i]) {
					// Flag i belongs to shown element i, because rows and shown were appended
					// together.
					String[] contact = (String[]) shown.elementAt(i);
					midlet.contactStore.hide(contact[0], contact[1]);
					count++;
				}
			}
			// The list is rebuilt, so the contacts just hidden drop out, and the alert then
			// returns to the new screen object.
			show(false);
			Alert alert = new Alert("Information", count == 0 ? "Please select the contacts to lock"
					: count + " contact(s) locked", null, AlertType.INFO);
			midlet.displayHandle.setCurrent(alert, screen);
		} else if (c == backCommand) {
			midlet.mainCanvas.screenState = midlet.mainCanvas.stateFiles;
			midlet.displayHandle.setCurrent(midlet.mainCanvas);
		}
	}
}
