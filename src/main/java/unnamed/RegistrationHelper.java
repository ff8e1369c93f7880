package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

/**
 * The sign-up service: whether it is available, the sign-up prompt on or off (kept with the
 * launch data), and its alerts.
 */
final class RegistrationHelper {
	/** Whether the sign-up server answered "1" to the last checkAvailability. */
	static boolean available;
	private AppController app;

	RegistrationHelper(AppController app) {
		this.app = app;
	}

	final void checkAvailability() {
		// fetchUrl trims the body and gives "" on failure, so only an exact "1" counts, and an
		// unreachable server means not available.
		available = app.fetchUrl(AppController.SIGNUP_URL + "available.php").equals("1");
	}

	final void setPromptEnabled(boolean enabled) {
		AcceptanceStore.launchFlag = enabled;
		// Committed at once so the choice outlasts the run.
		AcceptanceStore.commit();
	}

	/** An alert over the current screen; modal shows it until dismissed. */
	final void showAlert(boolean modal, String title, String message) {
		Alert alert = new Alert(title, message, null, AlertType.INFO);
		// A non-modal alert closes after 3000 ms.
		alert.setTimeout(modal ? Alert.FOREVER : 3000);
		app.show(alert);
	}
}
