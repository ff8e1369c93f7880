package unnamed;

/**
 * The app the engine opens at start, named by the MIDlet's Invoke-Target attribute (none: no
 * app); run() asks the phone to open it.
 */
final class InvokeTask implements Runnable {
	/**
	 * Null when the attribute is missing.
	 */
	final String getTarget() {
		return TrialAdController.midlet.getAppProperty("Invoke-Target");
	}

	public final void run() {
		try {
			// A failure to open is only printed; the engine goes on.
			TrialAdController.midlet.platformRequest(getTarget());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
