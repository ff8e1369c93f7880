/*
 * Lists the contacts that contactStore keeps hidden, by name. View loads one contact's details
 * into the detail screen, and Unhide removes its record. Rows are built from hiddenNames, so a row
 * index also indexes hiddenUids and the record IDs inside contactStore.
 */
package app;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * Hidden Contacts: the contacts the app hides; View shows one's details, Unhide gives it back.
 */
final class Settings implements CommandListener {
	List screen;
	private StartMidlet midlet;
	private Command viewCommand = new Command("View", Command.ITEM, 1);
	private Command unhideCommand = new Command("Unhide", Command.ITEM, 2);
	private Command backCommand = new Command("Back", Command.BACK, 3);

	Settings(StartMidlet midlet) {
		this.midlet = midlet;
	}

	/**
	 * Builds the list; reload reads the hidden contacts again first.
	 */
	final void show(boolean reload) {
		if (reload) {
			midlet.contactStore.loadHidden();
		}
		// A new List is made on every show, so callers must display screen after show returns.
		screen = new List("Hidden Contacts", Choice.IMPLICIT);
		for (int i = 0; i < midlet.contactStore.hiddenNames.size(); i++) {
			screen.append((String) midlet.contactStore.hiddenNames.elementAt(i), null);
		}
		screen.setSelectCommand(viewCommand);
		screen.addCommand(viewCommand);
		screen.addCommand(unhideCommand);
		screen.addCommand(backCommand);
		screen.setCommandListener(this);
	}

	public final void commandAction(Command c, Displayable d) {
		int index = screen.getSelectedIndex();
		// index is -1 on an empty list, so View and Unhide do nothing then.
		if (c == viewCommand && index >= 0) {
			// The detail form is cleared first, so findContact fills it with this contact's
			// details alone.
			midlet.detailScreen.detailBox.deleteAll();
			midlet.contactReader.findContact((String) midlet.contactStore.hiddenNames.elementAt(index),
					(String) midlet.contactStore.hiddenUids.elementAt(index));
			midlet.displayHandle.setCurrent(midlet.detailScreen.detailBox);
		} else if (c == unhideCommand && index >= 0) {
			// unhide deletes the record at this index and reloads the hidden vectors, so
			// show(false) needs no reload of its own.
			midlet.contactStore.unhide(index);
			show(false);
			midlet.displayHandle.setCurrent(screen);
		} else if (c == backCommand) {
			midlet.mainCanvas.screenState = midlet.mainCanvas.stateMainMenu;
			midlet.displayHandle.setCurrent(midlet.mainCanvas);
		}
	}
}
