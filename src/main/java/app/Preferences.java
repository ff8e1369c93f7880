package app;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * The details of one hidden contact, filled by ContactReader.findContact; Back returns to the
 * hidden contacts.
 */
final class Preferences implements CommandListener {
	Form detailBox = new Form("");
	private StartMidlet midlet;
	private Command backCommand = new Command("Back", Command.BACK, 1);

	Preferences(StartMidlet midlet) {
		this.midlet = midlet;
		detailBox.addCommand(backCommand);
		detailBox.setCommandListener(this);
	}

	/**
	 * Any command on detailBox, Back being the only one added, returns to the hidden contacts
	 * screen.
	 */
	public final void commandAction(Command c, Displayable d) {
		midlet.displayHandle.setCurrent(midlet.hiddenContacts.screen);
	}
}
