package unnamed;

import java.util.TimeZone;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * The engine's core, built once by TrialAdController. It runs the start flow after the splash
 * (terms, update check, sign-up prompt, trial prompt, then the app's screen), loads the banner
 * ads from the ad service, and shows the engine's forms with a history that back() returns
 * through. Its servers are named by host (ads, updates, sign-up and verification on
 * *.engine.example); a run points those names at the machine that serves them.
 */
public final class AppController implements CommandListener {
	static final String AD_URL = "http://ads.engine.example/";
	static final String UPDATE_URL = "http://update.engine.example/check.php";
	static final String SIGNUP_URL = "http://signup.engine.example/";
	static final String VERIFY_URL = "http://verify.engine.example/";
	/** Seconds the trial prompt waits before Continue can be chosen. */
	static final int TRIAL_DELAY = 5;

	static String appName = "File Locker";
	static String appVersion = "1.0";
	/**
	 * The mask clears the sign bit so the id is never negative, e.g. a hash of -5 gives
	 * 2147483643.
	 */
	static String deviceId = String.valueOf(DeviceInfo.deviceModel.hashCode() & 0x7fffffff);
	/**
	 * The raw offset in milliseconds becomes minutes, without daylight saving; e.g. UTC+5:30 is
	 * 19800000 ms, giving "330".
	 */
	static String offsetValue = String.valueOf(TimeZone.getDefault().getRawOffset() / 60000);
	static String forwardedFor = deviceId;
	static int bannerX;
	static int bannerY;
	/** True while the start flow runs, from advanceScreen until onScreenChanged. */
	static boolean advancing;
	static int refreshCount;
	/** Whether the ad service answered the last refresh. */
	private static boolean available;
	private static int viewWidth = 240;
	private static int topY;
	private static int bottomY;

	AcceptanceStore acceptanceStore = new AcceptanceStore();
	AppConfig config = new AppConfig();
	RegistrationHelper registrationHelper = new RegistrationHelper(this);
	LabelUtil joiner = new LabelUtil();
	InvokeTask appInvoker = new InvokeTask();
	Verifier updateChecker = new Verifier();
	boolean adLoaded;
	boolean adReady;
	Image topBanner;
	Image bottomBanner;
	ExitConfirmCanvas exitScreen;
	String lastMessage = "";
	/** The first screen of the start flow while the terms are not accepted: the terms screen. */
	Displayable mainScreen;
	int maxRefreshCount = 5;
	String refreshInterval = "30";
	String[] passwordHashes = { VERIFY_URL + "hash.php?n=1", VERIFY_URL + "hash.php?n=2", VERIFY_URL + "hash.php?n=3" };
	String[] passwordSalts = { VERIFY_URL + "salt.php?n=1", VERIFY_URL + "salt.php?n=2", VERIFY_URL + "salt.php?n=3" };

	private TrialAdController controller;
	private String adText = "";
	private String adLink = "";
	private boolean topVisible;
	private boolean bottomVisible;
	/** The screen the engine's screens were opened from, and the last one show() put up. */
	private Displayable origin;
	private Displayable shown;
	private boolean signUpShown;
	private String updateUrl;
	private AppPromoForm promoForm;
	private List aboutList;
	private Displayable aboutReturn;
	private Command updateCommand = new Command("Update", Command.OK, 1);
	private Command laterCommand = new Command("Later", Command.CANCEL, 2);
	private Command backCommand = new Command("Back", Command.BACK, 3);

	AppController(TrialAdController controller) {
		this.controller = controller;
		config.load();
		acceptanceStore.loadLaunchData();
		mainScreen = new TermConditionsCanvas(this);
		promoForm = new AppPromoForm(this);
	}

	private static Display display() {
		return Display.getDisplay(TrialAdController.midlet);
	}

	// ------------------------------------------------------------------ screens

	/**
	 * Shows a screen; back() returns to the screen the engine's screens were opened from. An alert
	 * goes over the current screen: as MicroEmulator queues screen changes but shows an alert at
	 * once, the alert is queued too.
	 */
	final void show(final Displayable d) {
		Displayable current = display().getCurrent();
		if (d instanceof Alert) {
			// Queued like every other screen change, so it lands over the screen that is current
			// at that moment.
			display().callSerially(new Runnable() {
				public void run() {
					Displayable under = display().getCurrent();
					// An alert cannot return to another alert, and there may be no current screen,
					// so the app's screen is used then.
					display().setCurrent((Alert) d, under == null || under instanceof Alert ? controller.screen : under);
				}
			});
			return;
		}
		// Only a screen show() did not put up becomes the origin, so screens opened from one
		// another all go back to the first one.
		if (current != null && current != shown && !(current instanceof Alert)) {
			origin = current;
		}
		shown = d;
		display().setCurrent(d);
	}

	final void back() {
		// Clearing shown lets the next show() record the screen that back() returns to.
		shown = null;
		display().setCurrent(origin == null ? controller.screen : origin);
	}

	/** Exit's Cancel: back to the app's screen. */
	final void startGame() {
		display().setCurrent(controller.screen);
	}

	/** The trial prompt's Continue: on to the screen it was shown before. */
	static void resume(Displayable screen) {
		display().setCurrent(screen);
	}

	final void exitApp() {
		try {
			TrialAdController.midlet.destroyApp(true);
		} catch (MIDletStateChangeException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The start flow's next step after the update check: the sign-up prompt once a run while it
	 * is enabled, then the trial prompt while the app is not licensed, then the app's screen.
	 */
	final void proceed() {
		// signUpShown keeps the sign-up prompt to once per AppController, even if proceed() is
		// reached again.
		if (AcceptanceStore.launchFlag && !signUpShown) {
			signUpShown = true;
			show(new SignUpPromptCanvas(this));
			return;
		}
		// The licence state is checked anew before it is read.
		AcceptanceStore.validate();
		if (AcceptanceStore.state != AcceptanceStore.LICENSED) {
			// Counts every time the trial prompt is shown; trialExtra keeps the time in
			// milliseconds of the first showing only.
			AcceptanceStore.trialStatus++;
			if (!AcceptanceStore.trialFlag) {
				AcceptanceStore.trialFlag = true;
				AcceptanceStore.trialExtra = String.valueOf(System.currentTimeMillis());
			}
			WaitTimerCanvas trial = new WaitTimerCanvas(this);
			trial.screen = controller.screen;
			// secondsLeft is static, so it must be reset before each trial prompt.
			WaitTimerCanvas.secondsLeft = TRIAL_DELAY;
			display().setCurrent(trial);
		} else {
			display().setCurrent(controller.screen);
		}
	}

	final void proceedWithoutAds() {
		hideAd(null);
		proceed();
	}

	static void onScreenChanged() {
		advancing = false;
		refreshCount = 0;
	}

	/**
	 * Asks the update service about this version; when it offers one, shows the offer, whose
	 * Later goes on with the start flow.
	 */
	final boolean isUpdateAvailable() {
		String answer = updateChecker.check(UPDATE_URL + "?app=" + LabelUtil.encode(appName) + "&version="
				+ appVersion);
		lastMessage = answer;
		// An offer reads "1 <url>"; anything else, including "" when the server is unreachable,
		// means no update and the caller goes on.
		if (!answer.startsWith("1 ")) {
			return false;
		}
		updateUrl = answer.substring(2).trim();
		Alert offer = new Alert("Update", "A new version of " + appName + " is available.", null, AlertType.INFO);
		offer.setTimeout(Alert.FOREVER);
		offer.addCommand(updateCommand);
		offer.addCommand(laterCommand);
		offer.setCommandListener(this);
		show(offer);
		return true;
	}

	final boolean isConnected() {
		return available;
	}

	// ------------------------------------------------------------------ ads

	static boolean adsAvailable() {
		return available;
	}

	static boolean isTopAdReady() {
		return TrialAdController.game.topBanner != null;
	}

	static boolean isBottomAdReady() {
		return TrialAdController.game.bottomBanner != null;
	}

	/** The screen width, the top banner's top and the bottom banner's bottom. */
	static void setViewport(int width, int height, int top, int bottom) {
		viewWidth = width;
		topY = top;
		bottomY = bottom;
	}

	final void setSize(int width, int height) {
		bannerX = width;
		bannerY = height;
	}

	/** Loads the ad text, link, refresh settings and banner from the ad service. */
	final void refreshAds() {
		try {
			// split always gives at least one element, so lines[0] exists even for an empty body.
			String[] lines = split(new String(Verifier.read(AD_URL + "ad.txt"), "UTF-8"), "\n");
			byte[] png = Verifier.read(AD_URL + "banner.png");
			// Both downloads and the decode come before any field changes, so their failure leaves
			// adText and adLink as they were, with the flags false.
			Image banner = Image.createImage(png, 0, png.length);
			adText = lines[0].trim();
			adLink = lines.length > 1 ? lines[1].trim() : "";
			if (lines.length > 3) {
				refreshInterval = lines[2].trim();
				maxRefreshCount = Integer.parseInt(lines[3].trim());
			}
			topBanner = banner;
			// One image serves both banners.
			bottomBanner = banner;
			lastMessage = adText;
			available = adLoaded = adReady = true;
		} catch (Exception e) {
			System.out.println("No ads: " + e);
			available = adLoaded = adReady = false;
			topBanner = bottomBanner = null;
		}
	}

	final void hideAd(Displayable next) {
		// adText is kept, but isAdActive is false because adLoaded is false.
		available = adLoaded = adReady = false;
		topVisible = bottomVisible = false;
		topBanner = bottomBanner = null;
		if (next != null) {
			show(next);
		}
	}

	final boolean isAdActive() {
		return adLoaded && adText.length() > 0;
	}

	final String getAdText() {
		return adText;
	}

	final void openTopAd() {
		openAd();
	}

	final void openBottomAd() {
		openAd();
	}

	private void openAd() {
		try {
			if (adLoaded && adLink.length() > 0) {
				TrialAdController.midlet.platformRequest(adLink);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void setTopAdVisible(boolean visible) {
		topVisible = visible;
	}

	final void setBottomAdVisible(boolean visible) {
		bottomVisible = visible;
	}

	final boolean isTopAdVisible() {
		return topVisible;
	}

	final boolean isBottomAdVisible() {
		return bottomVisible;
	}

	final void paintTopBanner(Graphics g) {
		paintBanner(g, topBanner, topY, topVisible);
	}

	final void paintBottomBanner(Graphics g) {
		if (bottomBanner != null) {
			// The banner's bottom edge sits at bottomY: with bottomY 320 and a banner 50 high it
			// is drawn at y 270.
			paintBanner(g, bottomBanner, bottomY - bottomBanner.getHeight(), bottomVisible);
		}
	}

	private static void paintBanner(Graphics g, Image banner, int y, boolean selected) {
		if (banner == null) {
			return;
		}
		// Centred: a screen 240 wide and a banner 200 wide give x 20.
		int x = viewWidth / 2 - banner.getWidth() / 2;
		g.drawImage(banner, x, y, Graphics.TOP | Graphics.LEFT);
		if (selected) {
			g.setColor(0xff0000);
			// drawRect covers width+1 pixels, so these two rectangles make a 2-pixel red frame
			// just outside the banner.
			g.drawRect(x - 1, y - 1, banner.getWidth() + 1, banner.getHeight() + 1);
			g.drawRect(x - 2, y - 2, banner.getWidth() + 3, banner.getHeight() + 3);
		}
	}

	/** Nearest-neighbour scaling. */
	static Image scaleImage(Image source, int width, int height) {
		int w = source.getWidth();
		int h = source.getHeight();
		int[] in = new int[w * h];
		source.getRGB(in, 0, w, 0, 0, w, h);
		int[] out = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Integer nearest source pixel: scaling 100 wide to 50, target column 10 takes
				// source column 20.
				out[y * width + x] = in[(y * h / height) * w + x * w / width];
			}
		}
		// Alpha is kept from the source pixels.
		return Image.createRGBImage(out, width, height, true);
	}

	/** Free Apps, and the exit dialog's ad option: the more-apps page. */
	final void showNextAd() {
		promoForm.showMoreApps(display().getCurrent());
	}

	/** Remove Ads: the buy page. */
	final void refreshAd() {
		promoForm.showBuyApp(display().getCurrent());
	}

	final void initExitScreen() {
		exitScreen = new ExitConfirmCanvas(this);
		exitScreen.buildOptions();
	}

	// ------------------------------------------------------------------ servers

	/** The body of a GET of url, or "" when it cannot be had. */
	final String fetchUrl(String url) {
		try {
			lastMessage = new String(Verifier.read(url), "UTF-8").trim();
		} catch (Exception e) {
			System.out.println("fetchUrl " + url + ": " + e);
			lastMessage = "";
		}
		return lastMessage;
	}

	/** The feedback password was accepted: its salt becomes the licence key, checked from then on. */
	final void onVerified(String salt) {
		// The key is committed before the screen changes.
		AcceptanceStore.primaryKey = salt;
		AcceptanceStore.commit();
		back();
	}

	static String[] split(String text, String separator) {
		java.util.Vector parts = new java.util.Vector();
		int start = 0;
		// The separator must not be empty, or start never moves past it. A trailing separator
		// gives a trailing "": "a\nb\n" gives {"a", "b", ""}.
		for (int end; (end = text.indexOf(separator, start)) != -1; start = end + separator.length()) {
			parts.addElement(text.substring(start, end));
		}
		parts.addElement(text.substring(start));
		String[] result = new String[parts.size()];
		parts.copyInto(result);
		return result;
	}

	// ------------------------------------------------------------------ about

	/** The app's About: its name and version, and the engine's feedback, policy, credits and review. */
	final void showAbout(Displayable back) {
		aboutReturn = back;
		aboutList = new List("About " + appName + " " + appVersion, Choice.IMPLICIT);
		aboutList.append("Feedback", null);
		aboutList.append("Privacy Policy", null);
		aboutList.append("Sound Credits", null);
		aboutList.append("Write a Review", null);
		aboutList.addCommand(backCommand);
		aboutList.setCommandListener(this);
		display().setCurrent(aboutList);
	}

	public final void commandAction(Command c, Displayable d) {
		if (c == updateCommand) {
			try {
				TrialAdController.midlet.platformRequest(updateUrl);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The start flow goes on whether or not the update page could be opened.
			proceed();
		} else if (c == laterCommand) {
			proceed();
		} else if (c == backCommand) {
			display().setCurrent(aboutReturn);
		} else if (d == aboutList) {
			// The indices follow the order of append in showAbout.
			switch (aboutList.getSelectedIndex()) {
			case 0:
				new FeedbackScreen(this).showForm();
				break;
			case 1:
				new PrivacyPolicyForm(this).open(aboutList);
				break;
			case 2:
				new SoundCreditsForm(this).showCredits(AppConfig.soundCredits);
				break;
			case 3:
				promoForm.showReview(aboutList);
				break;
			}
		}
	}
}
