package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * Moves between screens, with a full-screen ad (the banner and its text) in between where asked.
 */
final class AdLoader implements CommandListener {
	private Display display;
	private AppController game;
	/**
	 * The screen shown after the overlay ad; null makes dismissing it end the app.
	 */
	private Displayable overlayReturn;

	AdLoader(Display display, AppController game) {
		this.display = display;
		this.game = game;
	}

	final void show(Displayable next) {
		display.setCurrent(next);
	}

	/** The ad for three seconds, then next. */
	final void showWithAd(Displayable next) {
		Alert ad = new Alert("", game.getAdText(), game.topBanner, AlertType.INFO);
		// The ad stays 3000 ms, three seconds, then next is shown.
		ad.setTimeout(3000);
		display.setCurrent(ad, next);
	}

	/** The ad until dismissed; then returnDisplayable, or, when there is none, the app ends. */
	final void showOverlay(Displayable returnDisplayable, boolean stencil) {
		overlayReturn = returnDisplayable;
		Alert ad = new Alert("", game.getAdText(), game.topBanner, AlertType.INFO);
		ad.setTimeout(Alert.FOREVER);
		ad.setCommandListener(this);
		display.setCurrent(ad);
	}

	final void hideOverlay(Displayable returnDisplayable, boolean stencil) {
		display.setCurrent(returnDisplayable);
	}

	public final void commandAction(Command c, Displayable d) {
		// Any command on the overlay ad ends up here: with no return screen the app exits.
		if (overlayReturn == null) {
			game.exitApp();
		} else {
			display.setCurrent(overlayReturn);
		}
	}
}
