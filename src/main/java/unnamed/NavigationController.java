package unnamed;

/**
 * The sign-up prompt's "Create an account": opens the sign-up page when the service is there.
 */
final class NavigationController {
	private SignUpPromptCanvas prompt;

	NavigationController(SignUpPromptCanvas prompt) {
		this.prompt = prompt;
	}

	/** tellIfAway: say so when the service is not available. */
	final void showRegistration(boolean tellIfAway) {
		if (prompt.isAvailable()) {
			try {
				// The app name is percent-encoded, so "File Locker" is sent as "File%20Locker".
				TrialAdController.midlet.platformRequest(AppController.SIGNUP_URL + "register.php?app="
						+ LabelUtil.encode(AppController.appName));
			} catch (Exception e) {
				// A failed open always alerts, whatever tellIfAway says.
				prompt.showAlert(true, "Sign Up", "The sign-up page could not be opened.");
			}
		} else if (tellIfAway) {
			prompt.showAlert(true, "Sign Up", "The sign-up service is not available now. Please try later.");
		}
	}
}
