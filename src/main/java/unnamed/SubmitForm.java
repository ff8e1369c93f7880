/*
 * An untitled form whose only item is an indefinite, continuously running gauge.
 */
package unnamed;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;

/**
 * Shown while a feedback is being sent.
 */
final class SubmitForm extends Form {
	private Gauge gauge = new Gauge(null, false, Gauge.INDEFINITE, Gauge.CONTINUOUS_RUNNING);

	SubmitForm(FeedbackScreen screen) {
		super("");
		append(gauge);
	}

	/**
	 * Clears any title set meanwhile and sets the gauge running again before the form is shown
	 * once more.
	 */
	final void reset() {
		setTitle("");
		gauge.setValue(Gauge.CONTINUOUS_RUNNING);
	}
}
