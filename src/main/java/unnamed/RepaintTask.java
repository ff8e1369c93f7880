/*
 * Runs on the timer's thread and passes each firing to the canvas's onTimerTick.
 */
package unnamed;

import java.util.TimerTask;

/** The trial prompt's one-second tick. */
final class RepaintTask extends TimerTask {
	private WaitTimerCanvas canvas;

	RepaintTask(WaitTimerCanvas canvas) {
		this.canvas = canvas;
	}

	public final void run() {
		canvas.onTimerTick();
	}
}
