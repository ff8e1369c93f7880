/*
 * Shows the caller's secret question with a text field for the answer. On Submit it compares the
 * typed answer with the stored one, ignoring case. A match shows an alert with the password and
 * then returns to the parent list, while a mismatch shows a note and returns to this form. Back
 * goes straight to the parent list.
 */
package app;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

/**
 * A form for recovering the password: it shows the secret question and
 * reveals the password when the entered answer matches.
 */
final class SecretQuestionForm extends Form implements CommandListener {

	private StringItem questionItem;

	private TextField answerField;

	private String question;

	private String answer;

	private Command submitCommand;

	private Command backCommand;

	private RecoverPasswordList parent;

	private Display display;

	/**
	 * Revealed only in the alert shown after a matching answer.
	 */
	private String password;

	// *********************************************************************************************************

	public SecretQuestionForm(Display display, StartMidlet midlet,
			RecoverPasswordList parent, String question, String answer,
			String password) {
		// ---------For form
		super("");

		this.display = display;

		// Kept from the constructor arguments; nothing in this form changes them later.
		this.question = question;
		this.answer = answer;
		this.password = password;

		this.parent = parent;

		// -----------for StringItem(Question)
		this.questionItem = new StringItem("Your Secret Question is: ",
				this.question + " ?");

		// -----------for Answer
		this.answerField = new TextField("Enter your Answer :", "", 15,
				TextField.ANY);

		// ------------command
		this.submitCommand = new Command("Submit", Command.OK, 1);
		this.backCommand = new Command("Back", Command.BACK, 1);

		// ---------adding items to form
		super.append(this.questionItem);
		super.append(this.answerField);

		// ---------adding command to form
		super.addCommand(this.submitCommand);
		super.addCommand(this.backCommand);

		// ------------setting commandListener
		super.setCommandListener(this);
	}

	//*********************************************************************************************************

	public final void commandAction(Command c, Displayable displayable) {
		if (c == this.submitCommand) // answer submitted
		{

			String ans = this.answerField.getString();

			// The comparison ignores case, so "Blue" matches a stored "blue"; a null stored answer
			// never matches.
			if (ans.equalsIgnoreCase(this.answer)) {

				Alert alert = new Alert("Info", "Your Password Is:   "
						+ this.password, null, AlertType.INFO);
				alert.setTimeout(Alert.FOREVER);

				// The two-argument form shows the parent list once the alert is dismissed, not
				// this form.
				this.display.setCurrent(alert, parent);

			}

			else {

				Alert alert = new Alert("Note: ", "Incorrect Answer ", null,
						AlertType.INFO);
				alert.setTimeout(Alert.FOREVER);
				// With one argument, the previous screen, this form, returns after dismissal, so
				// the user can try again.
				this.display.setCurrent(alert);
			}
		} else if (c == this.backCommand) {
			this.display.setCurrent(parent);

		}

	}
}
