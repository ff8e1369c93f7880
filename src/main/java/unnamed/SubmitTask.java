package unnamed;

/** Sends a feedback off the event thread. */
final class SubmitTask implements Runnable {
	private FeedbackScreen screen;

	SubmitTask(FeedbackScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		// Runs on its own thread so the network send does not hold up the UI.
		FeedbackScreen.sendFeedback(screen);
	}
}
