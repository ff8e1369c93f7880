/*
 * Presents a single static entry point that the rest of the app uses for trial and ad behaviour.
 * The constructor creates one AppController and one AdLoader and stores them in static fields,
 * which the static methods that touch game or adManager then read. Banner painting, readiness and
 * visibility are gated by AcceptanceStore.adsDisabled and AppController.adsAvailable(). Feature
 * switches are string flags in AppConfig that count as on only when equal to "1". advanceScreen
 * and handleUpdate record a launch and then pick the next screen.
 */
package unnamed;

import app.StartMidlet;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TrialAdController {
	protected static AppController game;
	protected static StartMidlet midlet;
	protected Displayable screen;
	private static AdLoader adManager;
	public static Image logo;
	private static boolean paused = false;

	/**
	 * Must run before any static method that reads game or adManager. Constructing again replaces
	 * both shared instances for every caller.
	 */
	public TrialAdController(StartMidlet midlet, Displayable startscreen) {

		TrialAdController.midlet = midlet;
		this.screen = startscreen;
		// game is created first because the AdLoader built on the next line receives it.
		game = new AppController(this);
		adManager = new AdLoader(TrialAdController.midlet.displayHandle, game);
	}

	protected static void releaseAds() {
		TrialAdController.midlet.adHandler.release();
	}

	public final static void showAdOverlay(Displayable nextDisplayable,
			boolean stencil) {
		adManager.showOverlay(null, true);
	}

	public final static void showScreen(Displayable nextDisplayable) {
		// The plain show path is used unless the overlay flag is exactly "1" and game.adReady is
		// true. For example, flag "1" with adReady false still takes show, not showWithAd.
		if ((!AppConfig.overlayFlag.equals("1")) || (!game.adReady)) {
			adManager.show(nextDisplayable);
		}
		else {
			adManager.showWithAd(nextDisplayable);
		}
	}

	public final static void hideAdOverlay(Displayable returnDisplayable,
			boolean stencil) {
		adManager.hideOverlay(returnDisplayable, true);
	}

	public static boolean isAdReady() {
		return game.adReady;
	}

	public static final void setViewport(int x, int y, int width, int height) {
		AppController.setViewport(x, y, width, height);
	}

	public static final void setSize(int width, int height) {
		game.setSize(240, 320);
	}

	public static final void paintTopBanner(Graphics g) {
		if (!AcceptanceStore.adsDisabled) {
			game.paintTopBanner(g);
		}
	}

	public static final void paintBottomBanner(Graphics g) {
		if (!AcceptanceStore.adsDisabled) {
			game.paintBottomBanner(g);
		}
	}

	public static final void openTopAd() {
		game.openTopAd();
	}

	public static final int getTopBannerHeight() {
		// When no top banner image is loaded, it reports a default of 30 pixels high (and 300 wide
		// in the width getter below). Layout code can then size around the banner before one
		// exists.
		return game.topBanner != null ? game.topBanner.getHeight() : 30;
	}

	public static final int getTopBannerWidth() {
		return game.topBanner != null ? game.topBanner.getWidth() : 300;
	}

	public static final int getBottomBannerHeight() {
		return game.bottomBanner != null ? game.bottomBanner.getHeight() : 30;
	}

	public static final int getBottomBannerWidth() {
		return game.bottomBanner != null ? game.bottomBanner.getWidth() : 300;
	}

	public static final void resizeTopBanner(int height) {
		if (game.topBanner != null) {
			// Replaces the stored banner reference with a copy scaled to 220 pixels wide at the
			// requested height. It does nothing when no banner is loaded.
			game.topBanner = AppController.scaleImage(game.topBanner, 220, height);
		}
	}

	public static final void resizeBottomBanner(int height) {
		if (game.bottomBanner != null) {
			game.bottomBanner = AppController.scaleImage(game.bottomBanner, 220, height);
		}
	}

	public static final void openBottomAd() {
		game.openBottomAd();
	}

	public static final boolean isTopAdReady() {
		// Reports ready only when ads are not disabled and AppController reports ads available.
		// Either check failing gives false without asking AppController for the top ad's state.
		if (!AcceptanceStore.adsDisabled) {
			if (AppController.adsAvailable()) {
				return AppController.isTopAdReady();
			}

			return false;
		}

		return false;
	}

	public static final boolean isBottomAdReady() {
		if (!AcceptanceStore.adsDisabled) {
			if (AppController.adsAvailable()) {
				return AppController.isBottomAdReady();
			}

			return false;
		}

		return false;
	}

	public static final boolean isAdsEnabled() {
		if (AcceptanceStore.adsDisabled) {
			return false;
		}

		return AppController.adsAvailable();
	}

	public static final boolean isSplashEnabled() {
		if (AppConfig.splashFlag.equals("1")) {
			return true;
		}

		return false;
	}

	public static final boolean isExitEnabled() {
		if (AppConfig.exitFlag.equals("1")) {
			return true;
		}

		return false;
	}

	public static final boolean isMoreEnabled() {
		if (AppConfig.moreFlag.equals("1")) {
			return true;
		}

		return false;
	}

	public static final void setTopAdVisible(boolean visible) {
		// When ads are unavailable, the top ad is hidden whatever the caller asked for.
		if (AppController.adsAvailable()) {
			game.setTopAdVisible(visible);
		} else {
			game.setTopAdVisible(false);
		}
	}

	public static final void setBottomAdVisible(boolean visible) {
		if (AppController.adsAvailable()) {
			game.setBottomAdVisible(visible);
		} else {
			game.setBottomAdVisible(false);
		}
	}

	public static final boolean isTopAdShown() {
		if (AppController.adsAvailable()) {
			return game.isTopAdVisible();
		}
		return false;
	}

	public static final boolean isBottomAdShown() {
		if (AppController.adsAvailable()) {
			return game.isBottomAdVisible();
		}
		return false;
	}

	/**
	 * Falls back to 30 seconds when the configured value is 0 or cannot be parsed. For example,
	 * "45" gives 45, "0" gives 30, and "abc" or null throws inside parseInt, prints the trace and
	 * returns 30.
	 */
	public static final int getRefreshInterval() {
		int seconds = 30;
		try {
			seconds = Integer.parseInt(game.refreshInterval);
			if (seconds == 0)
				seconds = 30;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return seconds;
	}

	public static boolean isAdLoaded() {
		return game.adLoaded;
	}

	/**
	 * A paused refresh is allowed only while refreshCount is below maxRefreshCount. A non-paused
	 * call resets the count and always refreshes unless ads are disabled. With a maximum of 3,
	 * three paused calls refresh and a fourth does nothing until a non-paused call resets the
	 * count. Any exception is swallowed.
	 */
	public static final void refreshAds(boolean pause) {
		paused = pause;
		try {
			if (paused) {

				if (AppController.refreshCount < game.maxRefreshCount) {
					AppController.refreshCount++;

					if (!AcceptanceStore.adsDisabled)
						game.refreshAds();
				}
			} else {
				AppController.refreshCount = 0;
				if (!AcceptanceStore.adsDisabled)
					game.refreshAds();
			}
		} catch (Exception e) {
		}
	}

	public static final void showNextAd() {
		game.showNextAd();
	}

	public static final void refreshAd() {
		game.refreshAd();
	}

	public static void hideAd() {
		game.hideAd(null);
	}

	public static final boolean isAdActive() {
		return game.isAdActive();
	}

	public static final String getAdText() {
		return game.getAdText();
	}

	public static final void advanceScreen() {
		try {
			AppController.advancing = true;
			game.acceptanceStore.loadLaunchData();
			AcceptanceStore.launchCount++;
			// the launch counter wraps around once it passes the configured maximum
			if (!AppConfig.maxLaunchCount.equalsIgnoreCase("")
					&& !AppConfig.maxLaunchCount.equalsIgnoreCase("NA")
					&& AcceptanceStore.launchCount > Integer.parseInt(AppConfig.maxLaunchCount))
				AcceptanceStore.launchCount = 1;

			// Persists the incremented, possibly wrapped launch count together with the other
			// launch fields before any screen change. For example, with a maximum of "5", a stored
			// count of 5 becomes 6, wraps to 1 and is saved as 1.
			game.acceptanceStore.saveLaunchData(AcceptanceStore.launchCount, AcceptanceStore.launchStatus,
					AcceptanceStore.launchExtra, AcceptanceStore.launchFlag);
			// All three branches end the same way: handleUpdate when acceptMode is not 1 and
			// update checks are on, otherwise the main screen. Only when an invoke target is set
			// and the update checker is idle is an InvokeTask thread started first.
			if (game.appInvoker.getTarget() == null && !game.updateChecker.isRunning()) {
				if (AcceptanceStore.acceptMode != 1 && AcceptanceStore.checkUpdates)
					handleUpdate();
				else {
					System.out.println("In show not on enter");
					midlet.displayHandle
							.setCurrent(game.mainScreen);
				}
			} else if (game.appInvoker.getTarget() != null && !game.updateChecker.isRunning()) {
				try {
					new Thread(new InvokeTask()).start();
				} catch (Exception e) {
					System.out
							.println("T invoke app: Exception Found = " + e);
					e.printStackTrace();
				}

				if (AcceptanceStore.acceptMode != 1 && AcceptanceStore.checkUpdates)
					handleUpdate();
				else {
					midlet.displayHandle
							.setCurrent(game.mainScreen);
				}

			} else {
				if (AcceptanceStore.acceptMode != 1 && AcceptanceStore.checkUpdates)
					handleUpdate();
				else {
					midlet.displayHandle
							.setCurrent(game.mainScreen);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * When an update is reported, this only logs. Otherwise it calls proceedWithoutAds when ads
	 * are off, proceed when adMode is 0, and proceed only when not connected in the remaining
	 * case. In that last case a connected device gets neither call. onScreenChanged runs in every
	 * case.
	 */
	static final void handleUpdate() {
		AppController.advancing = true;
		boolean r = game.isUpdateAvailable();
		if (r) {
			System.out
					.println(">>>>>>>>>>>>>>>>>>>>>>> update available for----------");
		} else if (!r) {
			if (!TrialAdController.isAdsEnabled()) {

				if (!TrialAdController.isAdsEnabled())
					game.proceedWithoutAds();
				else
					game.proceed();
			} else if (AcceptanceStore.adMode == 0)
				game.proceed();
			else
			if (!game.isConnected())
				game.proceed();

		}
		else
			game.proceed();
		AppController.onScreenChanged();
	}

	/**
	 * Resets the advance flag and preselects option index 1 before rebuilding the exit screen's
	 * options. If that rebuild throws, the exit screen is initialised afresh and returned instead.
	 */
	public static final Displayable getNextScreen() {
		try {
			AppController.advancing = false;
			ExitConfirmCanvas.selectedIndex = 1;
			game.exitScreen.buildOptions();
			return game.exitScreen;
		} catch (Exception e) {
		}
		game.initExitScreen();
		return game.exitScreen;
	}

	protected static final boolean isConnected() {
		return game.isConnected();
	}

	public static String getLastMessage() {
		return game.lastMessage;
	}

	public static void showAbout(Displayable back) {
		game.showAbout(back);
	}

	public static void setLogo(Image im) {
		logo = im;
	}

}
