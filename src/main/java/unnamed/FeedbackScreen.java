/*
 * Shows a feedback form with email, category and message fields, checks the input, and starts a
 * SubmitTask thread for the send; sendFeedback posts the data and reports the result in alerts.
 * One form field and one pair of commands are rebuilt for two modes: mode 0 is the feedback form,
 * and mode 1 is a password form reached by typing a special value, which verifyPassword checks
 * through Verifier. commandAction matches commands by identity against the current submitCommand,
 * backCommand and okCommand, so those fields must hold the commands on the shown screen. The
 * submitting flag stops a second send from starting while one is running.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;

final class FeedbackScreen implements CommandListener {

	private Form form;
	private TextField messageField;
	private TextField emailField;
	private Command submitCommand;
	private Command backCommand;
	private AppController app;
	private SubmitForm progressForm;
	/**
	 * Static and cleared at the start of each submit; email goes into sendFeedback's query string,
	 * and password is taken from the password form.
	 */
	protected static String password = "";
	protected static String email = "";
	private String messageText = "";

	private Verifier verifier;

	private ChoiceGroup categoryGroup = null;
	private String[] categories = { "Suggest a feature", "Report a problem",
			"Post a enquiry" };

	/**
	 * Set true by postFeedback only after a body has been read; sendFeedback retries only when it
	 * is true.
	 */
	private boolean responseOk = false;

	private Command okCommand;

	/**
	 * 0 while the feedback form is shown and 1 while the password form is shown; it decides what
	 * Submit and Back do.
	 */
	private int mode = 0;
	/**
	 * True from the start of a send until it finishes or fails.
	 */
	private boolean submitting;

	/**
	 * Static copies of the last values postFeedback sent.
	 */
	private static String osName = "";
	private static String phoneModel = "";

	protected FeedbackScreen(AppController app) {
		this.app = app;
		verifier = new Verifier();
		// One progress form is made here and reused for every send.
		progressForm = new SubmitForm(this);
	}

	protected final void showForm() {
		try {
			// The old form's commands and items are removed before it is dropped, so each rebuilt
			// screen starts empty.
			if (form != null) {
				form.removeCommand(submitCommand);
				form.removeCommand(backCommand);
				form.deleteAll();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			this.form = null;
			messageField = null;
			backCommand = null;
			submitCommand = null;
			messageField = null;
			mode = 0;

			// The popup lists the categories in array order, and postFeedback looks the chosen one
			// up by its index.
			categoryGroup = new ChoiceGroup("Select", Choice.POPUP,
					categories, null);
			Ticker t = new Ticker("Please submit your Feedback");
			form = new Form("");
			form.setTicker(t);
			emailField = new TextField("Email ID:", "",
					30, TextField.EMAILADDR);
			messageField = new TextField("Message:", "",
					250, TextField.ANY);

			submitCommand = new Command("Submit", Command.OK, 5);
			backCommand = new Command("Back", Command.EXIT, 2);
			form.append(emailField);
			form.append(categoryGroup);
			form.append(messageField);
			form.addCommand(submitCommand);
			form.addCommand(backCommand);
			form.setCommandListener(this);
			this.app.show(form);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showPasswordForm() {
		try {
			if (form != null) {
				form.removeCommand(submitCommand);
				form.removeCommand(backCommand);
				form.deleteAll();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			this.form = null;
			messageField = null;
			backCommand = null;
			submitCommand = null;
			messageField = null;
			// In mode 1, messageField holds the password, and Back returns to the feedback form.
			mode = 1;

			form = new Form("Please enter password");
			messageField = new TextField("Password", "", 20,
					TextField.PASSWORD);

			submitCommand = new Command("Submit", Command.OK, 5);
			backCommand = new Command("Back", Command.EXIT, 2);
			form.append(messageField);
			form.addCommand(submitCommand);
			form.addCommand(backCommand);
			form.setCommandListener(this);
			this.app.show(form);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showAlert(String title, String message) {
		// okCommand is recreated for each alert so commandAction can recognise this alert's OK and
		// go back.
		okCommand = new Command("OK", Command.OK, 1);
		Alert alert = new Alert(title, message, null, AlertType.INFO);
		alert.addCommand(okCommand);
		alert.setCommandListener(this);
		this.app.show(alert);
	}

	/**
	 * Fetches three URLs from the password hash entries and asks the verifier about each in turn:
	 * the second only if the first fails while the verifier is active, the third only if the
	 * second also fails. A reply of "1" counts as success; the salt entries are then fetched and
	 * the first is passed to onVerified, and any other reply shows a connection error.
	 */
	private void verifyPassword() {
		String[] sltUrl = new String[3];
		int pwdCount = 0;
		String retMsg = "";
		for (int i = 0; i < 3; i++) {
			sltUrl[i] = app.fetchUrl(this.app.passwordHashes[i]);
			System.out.println("pwdVerifyTestingMods::" + sltUrl[i]);
		}

		retMsg = this.verifier.check(sltUrl[0]);
		if ((verifier.active) && (!retMsg.equals("1"))) {
			pwdCount++;
			retMsg = this.verifier.check(sltUrl[1]);
		}
		if ((verifier.active) && (pwdCount == 1)
				&& (!retMsg.equals("1"))) {
			retMsg = this.verifier.check(sltUrl[2]);
		}

		if (retMsg.equals("1")) {
			for (int i = 0; i < 3; i++) {
				sltUrl[i] = app.fetchUrl(this.app.passwordSalts[i]);
			}
			app.onVerified(sltUrl[0]);
		} else {
			showAlert(": : Error : :",
					"Unable to establish Connection !");
		}
	}

	public final void commandAction(Command command, Displayable displayable) {
		// Commands are compared by reference, so only the instances currently on screen match.
		if (!(command == submitCommand)) {
			if (!(command == backCommand)) {
				if (command == okCommand) {
					okCommand = null;
					this.app.back();
				}
			} else if (mode == 0)
				this.app.back();
			else if (mode == 1)
				showForm();
		} else {
			// Earlier values are cleared so that a rejected submit leaves nothing stale.
			email = "";
			messageText = "";
			password = "";

			if (mode == 0) {
				// Typing the special value in either field opens the password form instead of
				// sending.
				if (!(messageField.getString().trim().equals("*12345*"))
						&& (!(emailField.getString().trim().equals("*12345*")))) {
					if ((emailField.getString().trim().length() > 5)
							&& (emailField.getString().indexOf("@") != -1)
							&& (emailField.getString().indexOf(".") != -1)) {
						email = emailField.getString().trim();
					}
					if (messageField.getString().trim().length() > 0) {
						messageText = messageField.getString().trim();
					}
					// The email is checked before the message, so when both are empty only the
					// email error shows.
					if ((email.length() <= 0) || (messageText.length() <= 0)) {
						if (email.length() == 0) {
							showInfoAlert(": : Error : :",
									"Please enter valid E-mail address.");
							return;
						}
						if (messageText.length() == 0) {
							showInfoAlert(": : Error : :",
									"Message field cannot be left empty.");
							return;
						}

						showInfoAlert(": : Error : :", "Invalid data");
						return;
					}
					// A second Submit while a send is running does nothing.
					if (!(submitting)) {
						progressForm.setTitle("Feedback Submitting...");
						this.app.show(progressForm);
						submitting = true;
						new Thread(new SubmitTask(this)).start();
					}
				} else {
					showPasswordForm();
				}
			} else if (mode == 1) {
				password = messageField.getString().trim();
				verifyPassword();
			}
		}
	}

	private void showInfoAlert(String title, String message) {
		try {
			System.out.println("show Alert = " + message);
			Alert alert = new Alert(title, message, null, AlertType.INFO);
			alert.setTimeout(Alert.FOREVER);
			alert.addCommand(Alert.DISMISS_COMMAND);
			this.app.show(alert);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Escapes the characters that would split or alter a form-encoded parameter
	private static String encodeFormValue(String value) {
		// Null passes through; each of the five listed characters becomes % plus two hex digits,
		// for example '&' (0x26) becomes "%26" and '=' becomes "%3D", and every other character is
		// copied.
		if (value == null) {
			return null;
		}
		String hex = "0123456789ABCDEF";
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '%' || c == '&' || c == '=' || c == '+' || c == '#') {
				out.append('%');
				out.append(hex.charAt((c >> 4) & 0xF));
				out.append(hex.charAt(c & 0xF));
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * Builds form parameters from the message, system properties, app name, version and chosen
	 * category, posts them, and returns the body as text; on any failure it clears submitting,
	 * shows an alert and returns "Nodata" with responseOk left false.
	 */
	private String postFeedback(String postURL, String data) {

		HttpConnection con = null;
		InputStream inputStream = null;
		OutputStream outputStream = null;
		responseOk = false;
		StringBuffer strB = new StringBuffer();
		ByteArrayOutputStream bout = new ByteArrayOutputStream();

		String[] data1;
		String parameters = "";

		data1 = new String[5];
		// If the os.name property is missing, "j2me" is sent in its place.
		if (System.getProperty("os.name") != null) {
			data1[0] = System.getProperty("os.name");
			osName = data1[0];
		} else {

			data1[0] = "j2me";
			osName = data1[0];
			System.out.println("--------osName--------//" + osName);
		}

		data1[1] = AppController.appName;

		String platform = System.getProperty("microedition.platform");
		// With no usable platform string the model is null, and string concatenation puts "null"
		// into the parameters.
		if ((platform == null) || (platform.equals("j2me"))) {
			data1[2] = null;
			phoneModel = data1[2];

			System.out.println("-----------temporary------------" + phoneModel);
		} else {
			// A platform string without '/' is the model whole.
			data1[2] = platform
					.substring(0, platform.indexOf('/') < 0 ? platform.length() : platform.indexOf('/'));
			// A platform of "Model1/2.0" gives the model "Model1".
			phoneModel = data1[2];

			System.out.println("-----------temporary------------" + phoneModel);
		}

		data1[3] = AppController.appVersion;
		data1[4] = categories[categoryGroup.getSelectedIndex()];

		parameters = "Desc=" + encodeFormValue(data) + "&os=" + osName + "&appname=" + data1[1]
				+ "&pmodel=" + phoneModel + "&vn=" + data1[3] + "&sub="
				+ data1[4];

		try {

			con = (HttpConnection) Connector.open(postURL);

			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			con.setRequestProperty("User-Agent",
					"Profile/MIDP-2.0 Configuration/CLDC-1.0");
			con.setRequestProperty("X-Forwarded-For",
					AppController.forwardedFor);
			con.setRequestProperty("Content-Language", "en-US");
			// Content-Length counts the bytes of the default encoding, the same bytes that are
			// written below.
			con.setRequestProperty("Content-Length", Integer.toString(parameters.getBytes().length));

			outputStream = con.openOutputStream();
			outputStream.write(parameters.getBytes());
			outputStream.close();

			inputStream = con.openInputStream();
			long contentLength = con.getLength();

			// Exactly the advertised number of bytes is read, one char per byte. When the length
			// is unknown (-1), as in a chunked answer, the body is read to its end.
			if (contentLength != -1) {
				for (int i = 0; i < contentLength; i++) {
					int bufferByte = inputStream.read();
					if (bufferByte != -1) {
						strB.append((char) bufferByte);
					}
				}
			} else {
				strB.append(new String(Verifier.readAll(inputStream)));
			}
			responseOk = true;
			return strB.toString();
		} catch (Exception exception) {
			submitting = false;
			showAlert("Please check your GPRS or permission settings",
					"Feedback submission failed");
			exception.printStackTrace();
			return "Nodata";
		} finally {
			try {
				bout.close();
				if (outputStream != null) {
					outputStream.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
				if (con != null) {
					con.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds the server URL with the device id, offset and encoded email, resolves it through
	 * fetchUrl and posts the message. If a body came back but was not "1", it posts once more; a
	 * first attempt that failed outright is not retried.
	 */
	static void sendFeedback(FeedbackScreen fScreen) {
		String serverUrl = "http://feedback.example/engine/java/WriteFeedback.php?duc="
				+ AppController.deviceId
				+ "&offset="
				+ AppController.offsetValue
				+ "&email="
				+ encodeFormValue(FeedbackScreen.email);

		String link = fScreen.app.fetchUrl(serverUrl);

		String response = fScreen.postFeedback(link, fScreen.messageText);
		System.out.println("Link>>>>>>>>" + link);
		if ((fScreen.responseOk) && (!response.equals("1"))) {
			response = fScreen.postFeedback(link, fScreen.messageText);
			System.out.println("------------response-----------------//"
					+ response);
		}
		// submitting is cleared and the progress form reset before the result alert is shown.
		fScreen.submitting = false;
		fScreen.progressForm.reset();
		// Only "1" counts as success, and the fields are then emptied for the next message.
		if (response.equals("1")) {
			fScreen.showAlert("", "Thanks for your Valuable Feedback.");
			try {
				fScreen.emailField.setString("");
				fScreen.messageField.setString("");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			fScreen.showAlert(": : Error : :",
					"Unable to establish Connection !");
		}
	}
}
