package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * "Please wait" screen with a moving bar, shown while the password recovery request runs. While
 * shown, a HelperTimerTask advances the bar.
 */
final class ProgressBarCanvas extends Canvas {
	private static final int STEPS = 10;
	private int step;
	private Timer timer;

	ProgressBarCanvas() {
		setFullScreenMode(true);
	}

	final void advance() {
		// step runs 0 to 10 and then wraps to 0; at 10 the bar is full.
		step = (step + 1) % (STEPS + 1);
		repaint();
	}

	protected final void showNotify() {
		// A cancelled Timer takes no new tasks, so each showing makes a new one and hiding drops
		// it.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new HelperTimerTask(this), 0L, 300L);
		}
	}

	protected final void hideNotify() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	protected final void paint(Graphics g) {
		int w = getWidth();
		int h = getHeight();
		g.setColor(0xffffff);
		g.fillRect(0, 0, w, h);
		g.setColor(0x000000);
		g.drawString("Please Wait", w / 2, h / 2 - 30, Graphics.TOP | Graphics.HCENTER);
		g.drawRect(20, h / 2, w - 40, 16);
		g.setColor(0x2fa1c6);
		// Multiplying before dividing keeps integer precision: width 240 at step 5 gives 196 * 5 /
		// 10 = 98 pixels.
		g.fillRect(22, h / 2 + 2, (w - 44) * step / STEPS, 13);
	}
}
