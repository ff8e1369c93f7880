/*
 * Runs a full-screen canvas that moves between a password login, registration, an icon main menu,
 * file and media pickers, settings, and forms to change the password, hint and email. The byte
 * screenState picks the branch taken by paint, the pointer handlers and keyPressed. Each
 * handle*Selection method reads the name of the focused item from SelectionMenu or MenuScreens,
 * acts on it, and sets the next state. Typed values reach the text fields through the MIDlet's
 * input form, pass the static validators, and are stored with dataStore.saveDetails. A Timer
 * started in showNotify and stopped in hideNotify drives tick(), which either advances the loading
 * frames or counts toward an ad refresh. paint also records the banner bands that pointerPressed
 * uses to send taps to the ads.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.TrialAdController;

/**
 * Also serves as the CommandListener for both alerts it builds, and commandAction tells them apart
 * only by the Command object.
 */
public final class MainCanvas extends Canvas implements CommandListener {

	// Reference to MIDlet
	public StartMidlet midlet;

	// Main menu
	public SelectionMenu menu;

	/**
	 * Its list gets the select command attached in handleFileMenuSelection just before the Images
	 * task starts.
	 */
	FileListScreen fileListScreen;

	DataSender dataSender;

	// settings screen
	SettingsScreen settingsScreen;

	HelpScreen helpScreen;
	/**
	 * When Help is chosen in settings, this canvas is set as current through displayHandle and
	 * replaces this one.
	 */
	private HelpCanvas helpCanvas;

	// Alert asking for the required permissions
	private Alert errorAlert;

	// Alert for messages
	private Alert infoAlert;

	// Command for exit alert
	private Command exitCommand;

	// Command closing the message alert
	private Command okCommand;

	// Screen dimension
	private int screenHeight;
	private int screenWidth;

	/**
	 * Vertical limits of the top and bottom ad bands. Every paint branch with ads enabled rewrites
	 * them, except loading, and pointerPressed reads them. Both stay 0 until such a paint has run.
	 */
	private int topRegionY = 0;
	private int bottomRegionY = 0;

	// Timer driving tick()
	private Timer timer;

	// Font for drawing
	private Font font;

	// Renderer for drawing
	private MenuScreens panelRenderer;

	protected boolean isEnabled = false;

	protected boolean isDirty = false;

	/**
	 * Cleared in showNotify and set in hideNotify. tick() passes it to refreshAds.
	 */
	private boolean paused = false;

	/**
	 * Starts at 0, the home (login) state. paint and the input handlers compare it against the
	 * state* fields below.
	 */
	public byte screenState = 0;

	/**
	 * Numeric state codes compared with screenState.
	 */
	public byte stateHome = 0;
	public byte stateRegister = 1;
	public byte stateMainMenu = 2;
	public byte stateSettings = 3;
	public byte stateFiles = 4;
	public byte stateChangePassword = 5;
	public byte stateGallery = 6;
	/**
	 * The loading state has a paint branch but no branch in pointerPressed, pointerReleased,
	 * pointerDragged or keyPressed. Input on it reaches only the ad-band checks and the repaint.
	 */
	public byte stateLoading = 7;
	public byte stateChangeHint = 8;
	public byte stateChangeEmail = 9;

	/**
	 * The change-password form types into these two fields. Both are reset to "" each time the
	 * form is opened from settings, and the stateChangePassword paint branch draws them.
	 */
	protected String newPassword;
	protected String confirmNewPassword;

	/**
	 * Drawn on the login screen. isRegisterDataValid, handleChangePasswordSelection and
	 * passwordsMatch compare it by reference with StartMidlet.storedPassword to tell whether the
	 * password was replaced.
	 */
	protected String passwordInput;
	protected String confirmPasswordInput;
	/**
	 * Set to the stored password object when a failed registration submit restores the stored
	 * details. passwordsMatch compares it by reference.
	 */
	protected String savedPassword;
	/**
	 * The change-hint form edits these fields. Registration also compares them by reference with
	 * the stored hint values to decide whether the hint fields must be checked.
	 */
	protected String newHintQuestion;

	protected String newHintAnswer;
	/**
	 * Starts as the placeholder "Email". Registration and the change-email form share it, and it
	 * is reset to "" when the change-email form opens.
	 */
	protected String email;

	/**
	 * Name of the last item handled. tick() reads it to decide between the loading animation and
	 * the ad counter. It starts as "", so the counter path runs first.
	 */
	protected String selectedItem = "";

	/**
	 * The registration fields start as their placeholder labels. isRegisterDataValid treats any
	 * field that still equals its label as not filled in.
	 */
	protected String password;
	protected String confirmPassword;
	protected String hintQuestion;

	protected String hintAnswer;
	/**
	 * Set together with selectedItem by the file and picker handlers.
	 */
	protected String selectedFile;
	/**
	 * Index into Resources.loadingFrames. tick() advances it and the loading paint branch reads
	 * it.
	 */
	private int loadingCount = 0;

	/**
	 * Goes up by one on each non-loading tick while it is 50 or less, so it stops at 51.
	 */
	private int loadingStep = 1;

	/**
	 * Full-screen mode is set before getWidth and getHeight are read, so the stored size is that
	 * of the full-screen area. MenuScreens and the menu layout in createMainMenu are built from
	 * these values.
	 */
	public MainCanvas(StartMidlet midlet) {
		this.midlet = midlet;
		this.setFullScreenMode(true);
		this.screenWidth = this.getWidth();
		this.screenHeight = this.getHeight();
		this.panelRenderer = new MenuScreens(this, this.midlet, this.screenWidth, this.screenHeight);
		this.menu = new SelectionMenu();
		this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		this.fileListScreen = new FileListScreen(this);
		this.dataSender = new DataSender(this);
		this.settingsScreen = new SettingsScreen(this);
		this.helpScreen = new HelpScreen(this);
		this.helpCanvas = new HelpCanvas(this);
		// One Ok command is shared by every info alert, and commandAction recognises it by
		// reference.
		this.okCommand = new Command("Ok", Command.OK, 1);
		this.exitCommand = new Command("Exit", Command.OK, 1);
		// The permission alert carries only the Exit command. With this canvas as its listener,
		// choosing Exit leads to destroyApp(true).
		this.errorAlert = new Alert("Error",
				"The application needs your permission to complete the actions, please allow all the requests.", null,
				AlertType.INFO);
		this.errorAlert.addCommand(this.exitCommand);
		this.errorAlert.setCommandListener(this);
		// The registration fields start as labels that also mark input not yet given. The change
		// forms start empty.
		this.passwordInput = "";
		this.password = "Password";
		this.confirmPassword = "Confirm Password";
		this.hintQuestion = "Hint Question";
		this.hintAnswer = "Hint Answer";
		this.email = "Email";
		this.newPassword = "";
		this.confirmNewPassword = "";
		this.newHintQuestion = "";
		this.newHintAnswer = "";
		// Must run last, because the layout reads screenWidth and screenHeight and fills the menu
		// created above.
		this.createMainMenu();
	}

	/**
	 * Each state draws the background first. With ads on, it then sets the banner bands for its
	 * layout, caps the banner heights at 30 and paints the banners, and finally the state's
	 * renderer draws on top. Any screenState value outside the ten listed draws nothing.
	 */
	protected final void paint(Graphics graphics) {
		if (this.screenState == this.stateHome) {
			// Background
			graphics.drawImage(Resources.background, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);

			if (TrialAdController.isAdsEnabled()) {
				// Example: with a 40-pixel header the top band runs from y = 122 to 152, and on a
				// 320-pixel screen the bottom band runs from 200 to 230.
				this.topRegionY = (3 * Resources.header.getHeight()) + 2;
				this.bottomRegionY = this.screenHeight - 90;
				TrialAdController.setViewport(this.screenWidth, this.screenHeight, this.topRegionY,
						this.bottomRegionY);
				if (TrialAdController.getTopBannerHeight() > 30) {
					TrialAdController.resizeTopBanner(30);
				}
				// The bottom banner is resized to 30 whenever its height differs from that.
				if (TrialAdController.getBottomBannerHeight() != 30) {
					TrialAdController.resizeBottomBanner(30);
				}
				TrialAdController.paintTopBanner(graphics);
				TrialAdController.paintBottomBanner(graphics);
			}
			this.panelRenderer.drawLogin(graphics);
			// The typed login text is drawn at x = 40, two header heights plus 10 down. The colour
			// set after it affects only drawing done later.
			graphics.drawString(this.passwordInput, 40, 10 + (Resources.header.getHeight() * 2), 0);
			graphics.setColor(222, 222, 222);
		} else if (this.screenState == this.stateRegister) {
			graphics.drawImage(Resources.background, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);

			if (TrialAdController.isAdsEnabled()) {
				// Example: a 40-pixel header on a 320-pixel screen gives a top band from 40 to 70
				// and a bottom band from 255 to 285.
				this.topRegionY = Resources.header.getHeight();
				this.bottomRegionY = this.screenHeight - 35;
				TrialAdController.setViewport(this.screenWidth, this.screenHeight, this.topRegionY,
						this.bottomRegionY);
				if (TrialAdController.getTopBannerHeight() > 30) {
					TrialAdController.resizeTopBanner(30);
				}
				if (TrialAdController.getBottomBannerHeight() != 30) {
					TrialAdController.resizeBottomBanner(30);
				}
				TrialAdController.paintTopBanner(graphics);
				TrialAdController.paintBottomBanner(graphics);
			}
			this.panelRenderer.drawRegister(graphics);
		} else if (this.screenState == this.stateMainMenu) {

			graphics.drawImage(Resources.background, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);

			// The header and the centred logo are drawn before the banner, and the menu is drawn
			// last, so the menu lies over both.
			graphics.drawImage(Resources.header, 0, 0, 0);
			graphics.drawImage(Resources.logo, this.screenWidth / 2 - Resources.logo.getWidth() / 2, 7, 0);

			if (TrialAdController.isAdsEnabled()) {
				// A topRegionY of -100 places the top band at -100 to -70, above the screen, so no
				// on-screen tap is routed to a top ad here. The bottom banner is painted only once
				// isBottomAdReady reports it ready.
				this.topRegionY = -100;
				this.bottomRegionY = this.screenHeight - 3;
				TrialAdController.setViewport(this.screenWidth, this.screenHeight, this.topRegionY,
						this.bottomRegionY);
				if ((TrialAdController.getBottomBannerHeight() > 30)) {
					TrialAdController.resizeBottomBanner(30);
				}

				if (TrialAdController.isBottomAdReady()) {
					TrialAdController.paintBottomBanner(graphics);
				}
			}
			this.menu.paint(graphics);

		} else if (this.screenState == this.stateFiles) {

			graphics.drawImage(Resources.background, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);

			graphics.drawImage(Resources.header, 0, 0, 0);
			if (TrialAdController.isAdsEnabled()) {
				this.topRegionY = Resources.header.getHeight() + 3;
				this.bottomRegionY = this.screenHeight - 55;
				TrialAdController.setViewport(this.screenWidth, this.screenHeight, this.topRegionY,
						this.bottomRegionY);
				// In this branch the top banner is capped only inside the bottom-banner check. It
				// is resized only when the bottom banner was also taller than 30.
				if ((TrialAdController.getBottomBannerHeight() > 30)) {
					TrialAdController.resizeBottomBanner(30);
					if (TrialAdController.getTopBannerHeight() > 30) {
						TrialAdController.resizeTopBanner(30);
					}
				}

				// Each banner is painted only after the controller reports it ready. The bottom
				// one goes first, so the top one lies over it wherever they overlap.
				if (TrialAdController.isBottomAdReady()) {
					TrialAdController.paintBottomBanner(graphics);
				}
				if (TrialAdController.isTopAdReady()) {
					TrialAdController.paintTopBanner(graphics);
				}
			}
			this.panelRenderer.drawFileMenu(graphics);

		} else if (this.screenState == this.stateSettings) {

			graphics.drawImage(Resources.background, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
			if (TrialAdController.isAdsEnabled()) {

				// Example: with a 40-pixel header on a 320-pixel screen, settings gets a top band
				// from 43 to 73 and a bottom band from 237 to 267, two pixels lower than the file
				// screen.
				this.topRegionY = Resources.header.getHeight() + 3;
				this.bottomRegionY = this.screenHeight - 53;
				TrialAdController.setViewport(this.screenWidth, this.screenHeight, this.topRegionY,
						this.bottomRegionY);
				if ((TrialAdController.getBottomBannerHeight() > 30)) {
					TrialAdController.resizeBottomBanner(30);
				}
				if (TrialAdController.getTopBannerHeight() > 30) {
					TrialAdController.resizeTopBanner(30);
				}
				if (TrialAdController.isBottomAdReady()) {
					TrialAdController.paintBottomBanner(graphics);
				}
				if (TrialAdController.isTopAdReady()) {
					TrialAdController.paintTopBanner(graphics);
				}
			}
			this.panelRenderer.drawSettings(graphics);
		} else if (this.screenState == this.stateGallery) {

			graphics.drawImage(Resources.background, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
			graphics.drawImage(Resources.header, 0, 0, 0);
			if (TrialAdController.isAdsEnabled()) {

				// The gallery top band sits one header lower than on the other screens. A 40-pixel
				// header puts it from 83 to 113.
				this.topRegionY = 2 * Resources.header.getHeight() + 3;
				this.bottomRegionY = this.screenHeight - 55;
				TrialAdController.setViewport(this.screenWidth, this.screenHeight, this.topRegionY,
						this.bottomRegionY);
				if ((TrialAdController.getBottomBannerHeight() > 30)) {
					TrialAdController.resizeBottomBanner(30);
				}
				if (TrialAdController.getTopBannerHeight() > 30) {
					TrialAdController.resizeTopBanner(30);
				}
				if (TrialAdController.isBottomAdReady()) {
					TrialAdController.paintBottomBanner(graphics);
				}
				if (TrialAdController.isTopAdReady()) {
					TrialAdController.paintTopBanner(graphics);
				}
			}
			this.panelRenderer.drawMediaMenu(graphics);
		} else if (this.screenState == this.stateLoading) {
			// No banners are painted while loading. The band limits keep the values from the
			// previous state's paint, so pointerPressed still treats taps there as ad taps.
			System.out.println("Loading counter inide paint>>>>>>>>>>" + this.loadingCount);
			graphics.drawImage(Resources.background, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
			// The text is centred by the width of the small system font, shifted 17 pixels left,
			// and placed a quarter of the way down.
			graphics.drawString("Please Wait", this.screenWidth / 2
					- this.font.stringWidth("Please Wait") / 2 - 17, this.screenHeight / 4, 0);
			// loadingCount indexes loadingFrames. tick() wraps it to 0 in the same step that moves it
			// on, which keeps the index in range.
			for (int frame = 0; frame < this.loadingCount; ++frame) {
				// The body indexes by loadingCount, not frame. At count 0 no image is drawn, and
				// at count 3 frame 3 is drawn three times at the centre.
				graphics.drawImage(Resources.loadingFrames[this.loadingCount], this.screenWidth / 2,
						this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
			}
		} else if (this.screenState == this.stateChangePassword) {
			graphics.drawImage(Resources.background, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
			if (TrialAdController.isAdsEnabled()) {

				this.topRegionY = Resources.header.getHeight() + 3;
				this.bottomRegionY = this.screenHeight - 55;
				TrialAdController.setViewport(this.screenWidth, this.screenHeight, this.topRegionY,
						this.bottomRegionY);
				if ((TrialAdController.getBottomBannerHeight() > 30)) {
					TrialAdController.resizeBottomBanner(30);
				}
				if (TrialAdController.getTopBannerHeight() > 30) {
					TrialAdController.resizeTopBanner(30);
				}
				if (TrialAdController.isBottomAdReady()) {
					TrialAdController.paintBottomBanner(graphics);
				}

				if (TrialAdController.isTopAdReady()) {
					TrialAdController.paintTopBanner(graphics);
				}
			}
			this.panelRenderer.drawPasswordChange(graphics);
			// With a 40-pixel header the confirmation text is drawn at y = 185.
			graphics.drawString(this.newPassword, 40, Resources.header.getHeight() * 3, 0);
			graphics.drawString(this.confirmNewPassword, 40, Resources.header.getHeight() * 4 + 25, 0);
		} else if (this.screenState == this.stateChangeHint) {

			graphics.drawImage(Resources.background, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
			// The hint text is drawn before the banners and the form renderer, so those paint over
			// it wherever they overlap. The email branch below uses the same order.
			graphics.drawString(this.newHintQuestion, 40, Resources.header.getHeight() * 3 - 5, 0);
			graphics.drawString(this.newHintAnswer, 40, Resources.header.getHeight() * 4 + 20, 0);
			if (TrialAdController.isAdsEnabled()) {

				this.topRegionY = Resources.header.getHeight() + 3;
				this.bottomRegionY = this.screenHeight - 55;
				TrialAdController.setViewport(this.screenWidth, this.screenHeight, this.topRegionY,
						this.bottomRegionY);
				if ((TrialAdController.getBottomBannerHeight() > 30)) {
					TrialAdController.resizeBottomBanner(30);
				}
				if (TrialAdController.getTopBannerHeight() > 30) {
					TrialAdController.resizeTopBanner(30);
				}
				if (TrialAdController.isBottomAdReady()) {
					TrialAdController.paintBottomBanner(graphics);
				}
				if (TrialAdController.isTopAdReady()) {
					TrialAdController.paintTopBanner(graphics);
				}
			}
			this.panelRenderer.drawHintChange(graphics);
		} else if (this.screenState == this.stateChangeEmail) {

			graphics.drawImage(Resources.background, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);

			if (this.email.length() > 15) {
				String shortEmail = this.email.substring(0, 15);
				graphics.drawString(shortEmail + "..", 40, Resources.header.getHeight() * 3 - 5, 0);
			} else {
				graphics.drawString(this.email, 40, Resources.header.getHeight() * 3 - 5, 0);
			}
			if (TrialAdController.isAdsEnabled()) {

				this.topRegionY = Resources.header.getHeight() + 3;
				this.bottomRegionY = this.screenHeight - 55;
				TrialAdController.setViewport(this.screenWidth, this.screenHeight, this.topRegionY,
						this.bottomRegionY);
				if ((TrialAdController.getBottomBannerHeight() > 30)) {
					TrialAdController.resizeBottomBanner(30);
				}
				if (TrialAdController.getTopBannerHeight() > 30) {
					TrialAdController.resizeTopBanner(30);
				}
				if (TrialAdController.isBottomAdReady()) {
					TrialAdController.paintBottomBanner(graphics);
				}
				if (TrialAdController.isTopAdReady()) {
					TrialAdController.paintTopBanner(graphics);
				}
			}
			this.panelRenderer.drawEmailChange(graphics);
		}
	}

	/**
	 * Rebuilds the icon menu from an empty list and finishes with buildItems. With ads there are
	 * eight items, including removeadd and freeapps. Without ads there are six, drawn with the
	 * NoAds icons. Every label given here is one that handleMainMenuSelection matches. In this
	 * class only the constructor calls it, so the ads setting at construction time fixes the
	 * layout.
	 */
	public final void createMainMenu() {
		int centerX = this.screenWidth / 2;
		// Example: a 320-pixel screen and a 60-pixel logo put the upper icon at y = 80 + 60 = 140.
		// The lower row sits one freeApps icon height above the bottom edge.
		int topRowY = this.screenHeight / 4 + Resources.logo.getHeight();
		int bottomRowY = this.screenHeight - Resources.freeAppsIcon.getHeight();
		System.out.println("MainMenuCanvas.createMainMenu(0000)");
		if (TrialAdController.isAdsEnabled()) {
			this.menu.clearItems();

			System.out.println("MainMenuCanvas.createMainMenu(0000)");
			this.menu.addItem("lock", 0, Resources.lockIcon, Resources.lockIconSelected, centerX, topRowY - 2);
			this.menu.addItem("gallery", 1, Resources.galleryIcon, Resources.galleryIconSelected, centerX / 2 - 20,
					topRowY + Resources.lockIcon.getHeight() - 17);
			this.menu.addItem("removeadd", 2, Resources.removeAdsIcon, Resources.removeAdsIconSelected, centerX / 2
					+ Resources.removeAdsIcon.getWidth() - 18, topRowY + Resources.lockIcon.getHeight() - 17);
			this.menu.addItem("contact", 3, Resources.contactIcon, Resources.contactIconSelected, centerX
					+ Resources.contactIcon.getWidth() + 1, topRowY + Resources.lockIcon.getHeight() - 17);
			this.menu.addItem("setting", 4, Resources.settingIcon, Resources.settingIconSelected, centerX / 2 - 20,
					bottomRowY);
			this.menu.addItem("freeapps", 5, Resources.freeAppsIcon, Resources.freeAppsIconSelected, centerX / 2
					+ Resources.settingIcon.getWidth() - 18, bottomRowY);
			this.menu.addItem("about", 6, Resources.aboutIcon, Resources.aboutIconSelected, centerX
					+ Resources.freeAppsIcon.getWidth() + 1, bottomRowY);
			// Exit goes at the right edge, moved left by half its own width, near the top: y 17
			// with ads and 22 without.
			this.menu.addItem("exit", 7, Resources.exitIcon, Resources.exitIconSelected, this.screenWidth
					- Resources.exitIcon.getWidth() / 2, 17);
		} else {
			this.menu.clearItems();
			this.menu.addItem("lock", 0, Resources.lockIcon, Resources.lockIconSelected, centerX, topRowY + 3);
			this.menu.addItem("gallery", 1, Resources.galleryIconNoAds, Resources.galleryIconNoAdsSelected,
					centerX / 2, topRowY + Resources.lockIcon.getHeight() - 17);
			this.menu.addItem("contact", 2, Resources.contactIconNoAds, Resources.contactIconNoAdsSelected, centerX
					+ Resources.contactIcon.getWidth() - 18, topRowY + Resources.lockIcon.getHeight() - 17);
			this.menu.addItem("setting", 3, Resources.settingIconNoAds, Resources.settingIconNoAdsSelected,
					centerX / 2, bottomRowY);
			this.menu.addItem("about", 4, Resources.aboutIconNoAds, Resources.aboutIconNoAdsSelected, centerX
					+ Resources.freeAppsIcon.getWidth() - 18, bottomRowY);
			this.menu.addItem("exit", 5, Resources.exitIcon, Resources.exitIconSelected, this.screenWidth
					- Resources.exitIcon.getWidth() / 2, 22);
		}
		this.menu.buildItems();
	}

	/**
	 * The first two branches appear in every handler. If pointerPressed marked a banner as
	 * visible, the release opens that ad and hides both banners instead of acting on the item.
	 * Otherwise LoginPassword opens the text box, forgot shows the recovery screen, submit checks
	 * the password, and exit shows the controller's next screen.
	 */
	private void handleLoginSelection(String selection) {
		System.out.println("selected//" + selection);

		this.selectedItem = selection;
		if (TrialAdController.isTopAdShown()) {
			TrialAdController.openTopAd();
			TrialAdController.setTopAdVisible(false);
			TrialAdController.setBottomAdVisible(false);
		} else if (TrialAdController.isBottomAdShown()) {
			TrialAdController.openBottomAd();
			TrialAdController.setTopAdVisible(false);
			TrialAdController.setBottomAdVisible(false);
		} else if (selection.equalsIgnoreCase("LoginPassword")) {
			this.midlet.inputForm.showInputBox("Password (Max 8 characters)", null);
			this.midlet.showScreen(this.midlet.inputForm.textBox);
		} else if (selection.equalsIgnoreCase("forgot")) {
			this.midlet.showScreen(this.midlet.forgotPasswordScreen);
		} else if (selection.equalsIgnoreCase("submit")) {
			this.comparePasswordAtLogin();
		} else if (selection.equalsIgnoreCase("exit")) {
			this.midlet.displayHandle.setCurrent(TrialAdController.getNextScreen());
		}

	}

	/**
	 * Compares the password field, not passwordInput, with StartMidlet.storedPassword by content.
	 * A match leads to the start form when skipMainMenu is set, and otherwise to the main menu
	 * with item 1 selected. A null password only shows the error. A wrong one also goes back to
	 * home.
	 */
	private void comparePasswordAtLogin() {
		if (this.password == null) {
			System.out.println("comparePasswordAtLogin>>>>" + this.password);
			this.showAlert("Error", "Your password is incorrect");
		} else if (this.password.equals(StartMidlet.storedPassword)) {
			if (!AppSettings.phoneContactsFound) {
				// showAlert does not end the method. The menu and state changes below still run
				// while the alert is on screen.
				this.showAlert("Information", " To show all the contacts, please copy SIM contacts to the phone.");
			}
			if (StartMidlet.skipMainMenu) {
				this.menu.clearItems();
				this.midlet.showScreen(this.midlet.startScreen.form);
			} else {
				this.menu.clearItems();
				this.menu.selectedIndex = 1;
				this.screenState = this.stateMainMenu;
			}
		} else {
			this.showAlert("Error", "Your password is incorrect");
			// After a wrong password the canvas goes back to the home state.
			this.menu.clearItems();
			this.screenState = this.stateHome;
		}
	}

	/**
	 * Each field name opens the text box with its length prompt, and both password fields use the
	 * same prompt. On submitreg, if isRegisterDataValid passes, the password, hint and email are
	 * stored through saveDetails. A first registration then goes to the start form when
	 * skipMainMenu is set and to the main menu otherwise. An already registered user always goes
	 * to the main menu.
	 */
	private void handleRegisterSelection(String selection) {
		this.selectedItem = selection;
		System.out.println("selected//" + selection);
		if (TrialAdController.isTopAdShown()) {
			TrialAdController.openTopAd();
			TrialAdController.setTopAdVisible(false);
			TrialAdController.setBottomAdVisible(false);
		} else if (TrialAdController.isBottomAdShown()) {
			TrialAdController.openBottomAd();
			TrialAdController.setTopAdVisible(false);
			TrialAdController.setBottomAdVisible(false);
		} else if (selection.equalsIgnoreCase("Password")) {
			this.midlet.inputForm.showInputBox("Password (Max 8 characters)", null);
			this.midlet.showScreen(this.midlet.inputForm.textBox);
		} else if (selection.equalsIgnoreCase("Comfirm_Password")) {
			this.midlet.inputForm.showInputBox("Password (Max 8 characters)", null);
			this.midlet.showScreen(this.midlet.inputForm.textBox);
		} else if (selection.equalsIgnoreCase("Hint_Question")) {
			this.midlet.inputForm.showInputBox("Hint Question (Max 20 characters)", null);
			this.midlet.showScreen(this.midlet.inputForm.textBox);
		} else if (selection.equalsIgnoreCase("Hint_Answer")) {
			this.midlet.inputForm.showInputBox("Hint Answer (Max 20 characters)", null);
			this.midlet.showScreen(this.midlet.inputForm.textBox);
		} else if (selection.equalsIgnoreCase("Email")) {
			this.midlet.inputForm.showInputBox("Email Id", null);
			this.midlet.showScreen(this.midlet.inputForm.textBox);
		} else if (selection.equalsIgnoreCase("submitreg")) {
			if (this.isRegisterDataValid()) {
				this.midlet.dataStore.saveDetails(1, this.password, this.hintQuestion, this.hintAnswer, this.email, 1);
				if (!this.midlet.isRegistered) {
					if (AppSettings.phoneContactsFound == false) {
						this.showAlert("Information", " To show all the contacts, please copy SIM contacts "
								+ "to the phone.");
					}
				}
				if (!this.midlet.isRegistered) {
					if (!StartMidlet.skipMainMenu) {
						this.menu.clearItems();
						this.screenState = this.stateMainMenu;
					} else {
						this.menu.clearItems();
						this.midlet.showScreen(this.midlet.startScreen.form);
					}
				} else {
					this.menu.clearItems();
					this.screenState = this.stateMainMenu;
				}
			} else {
				// Editing existing details: restore the stored values
				if (this.midlet.isRegistered) {
					// passwordInput gets the stored String object itself, so the later != tests
					// treat the password as unchanged. The hint fields are handled the same way
					// below.
					this.password = this.passwordInput = StartMidlet.storedPassword;
					this.savedPassword = StartMidlet.storedPassword;
					this.newHintQuestion = StartMidlet.storedHintQuestion;
					this.newHintAnswer = StartMidlet.storedHintAnswer;
					this.email = StartMidlet.storedEmail;
				}

				this.menu.clearItems();
				// After a failed check the registration screen stays current. The fields keep what
				// was typed unless the block above restored them.
				this.screenState = this.stateRegister;
			}
		} else if (selection.equalsIgnoreCase("exit")) {
			this.midlet.displayHandle.setCurrent(TrialAdController.getNextScreen());
		}

	}

	/**
	 * The checks run in a fixed order, and the first failure shows its own alert and returns
	 * false. A field must be non-empty only while its shadow value (passwordInput, newHintQuestion
	 * or newHintAnswer) is a different object from the stored one. Any field that still holds its
	 * label fails with the same "fill in" message. Then come the ampersand and whitespace rules,
	 * edge spaces in the hints, password match, and three email checks.
	 */
	private boolean isRegisterDataValid() {
		boolean valid;
		// != here compares String references, not text. A field counts as unchanged only while it
		// holds the same object as the StartMidlet value.
		if (this.passwordInput != StartMidlet.storedPassword && (this.password == null || this.password.length() <= 0)
				|| this.newHintQuestion != StartMidlet.storedHintQuestion
				&& (this.hintQuestion == null || this.hintQuestion.length() <= 0)
				|| this.newHintAnswer != StartMidlet.storedHintAnswer
				&& (this.hintAnswer == null || this.hintAnswer.length() <= 0)) {
			this.showAlert("Error", "Please fill in all the details");
			valid = false;
		} else if (!this.password.equals("Password") && !this.confirmPassword.equals("Confirm Password")
				&& !this.hintQuestion.equals("Hint Question") && !this.hintAnswer.equals("Hint Answer")) {
			// The password content rules are skipped when passwordInput is the stored object, as
			// it is after the stored details are restored.
			if (this.passwordInput != StartMidlet.storedPassword && !hasNoAmpersand(this.password)) {
				this.showAlert("Error", "'&' can not be used for password");
				valid = false;
			} else if (this.passwordInput != StartMidlet.storedPassword && containsSpaceOrNewline(this.password)) {
				this.showAlert("Error", "Space and Enter can not be used in a Password");
				valid = false;
			} else if (containsSpaceOrNewline(this.email)) {
				this.showAlert("Error", "Space and Enter can not be used in Email ID");
				valid = false;
			} else if (this.newHintQuestion != StartMidlet.storedHintQuestion
					&& hasEdgeSpaceOrNewline(this.hintQuestion)) {
				this.showAlert("Error",
						"Space and Enter can not be used in the start and in the end of the Hint Question");
				valid = false;
			} else if (this.newHintAnswer != StartMidlet.storedHintAnswer && hasEdgeSpaceOrNewline(this.hintAnswer)) {
				this.showAlert("Error",
						"Space and Enter can not be used in the start and in the end of the Hint Answer");
				valid = false;
			} else if (!this.passwordsMatch()) {
				this.showAlert("Error", "Password do not match");
				valid = false;
			} else if (!isValidEmailFormat(this.email)) {
				this.showAlert("Error", "Invalid Email ID");
				valid = false;
			} else if (!startsWithLetter(this.email)) {
				// startsWithLetter reads charAt(0). The address is non-empty by this point,
				// because the format check already found an @ at index 2 or later.
				this.showAlert("Error", "The first character of the email must be an alphabet");
				valid = false;
			} else if (!hasSingleAtSign(this.email)) {
				// hasSingleAtSign repeats the dot rules of the format check and adds the test for
				// a second @.
				this.showAlert("Error", "@ can be used only once for an email");
				valid = false;
			} else {
				valid = true;
			}
		} else {
			this.showAlert("Error", "Please fill in all the details");
			valid = false;
		}
		return valid;
	}

	/**
	 * Before each screen change the handler decides how to show the canvas. It makes the canvas
	 * current directly only when no ad is ready and either ads or exit are reported disabled.
	 * Every other case passes it to TrialAdController.showScreen. The state change or background
	 * task follows in either case, and the repaint at the end of the calling input handler draws
	 * the result.
	 */
	private void handleMainMenuSelection(String selection) {
		System.out.println("selected//" + selection);
		this.selectedItem = selection;
		if (TrialAdController.isTopAdShown()) {
			TrialAdController.openTopAd();
			TrialAdController.setTopAdVisible(false);
			TrialAdController.setBottomAdVisible(false);
		} else if (TrialAdController.isBottomAdShown()) {
			TrialAdController.openBottomAd();
			TrialAdController.setTopAdVisible(false);
			TrialAdController.setBottomAdVisible(false);
		} else if (selection.equalsIgnoreCase("lock")) {
			if (!(TrialAdController.isAdsEnabled()) && !(TrialAdController.isAdReady())) {
				this.midlet.displayHandle.setCurrent(this);
			} else if (!(TrialAdController.isExitEnabled())) {
				if (!(TrialAdController.isAdReady())) {
					this.midlet.displayHandle.setCurrent(this);
				} else {
					TrialAdController.showScreen(this);
				}
			} else {
				TrialAdController.showScreen(this);
			}
			// The destination menu is synced before screenState changes. The next paint then draws
			// the files state with that menu.
			this.panelRenderer.fileMenu.syncState();
			this.screenState = this.stateFiles;
		} else if (selection.equalsIgnoreCase("gallery")) {
			if (!(TrialAdController.isAdsEnabled()) && !(TrialAdController.isAdReady())) {
				this.midlet.displayHandle.setCurrent(this);
			} else if (!(TrialAdController.isExitEnabled())) {
				if (!(TrialAdController.isAdReady())) {
					this.midlet.displayHandle.setCurrent(this);
				} else {
					TrialAdController.showScreen(this);
				}
			} else {
				TrialAdController.showScreen(this);
			}
			this.panelRenderer.mediaMenu.syncState();
			this.screenState = this.stateGallery;
		} else if (selection.equalsIgnoreCase("removeadd")) {
			// removeadd only asks the controller to refresh the ad. The state and the displayed
			// screen stay as they are.
			TrialAdController.refreshAd();
		} else if (selection.equalsIgnoreCase("contact")) {
			if (!(TrialAdController.isAdsEnabled()) && !(TrialAdController.isAdReady())) {
				this.midlet.displayHandle.setCurrent(this);
			} else if (!(TrialAdController.isExitEnabled())) {
				if (!(TrialAdController.isAdReady())) {
					this.midlet.displayHandle.setCurrent(this);
				} else {
					TrialAdController.showScreen(this);
				}
			} else {
				TrialAdController.showScreen(this);
			}
			// contact keeps the main-menu state and runs RegisterTask on its own thread.
			// selectedItem is now "contact", so tick() animates the loading frames in the
			// meantime.
			RegisterTask task = new RegisterTask(this);
			Thread thread = new Thread(task);
			thread.start();
		} else if (selection.equalsIgnoreCase("setting")) {
			if (!(TrialAdController.isAdsEnabled()) && !(TrialAdController.isAdReady())) {
				this.midlet.displayHandle.setCurrent(this);
			} else if (!(TrialAdController.isExitEnabled())) {
				if (!(TrialAdController.isAdReady())) {
					this.midlet.displayHandle.setCurrent(this);
				} else {
					TrialAdController.showScreen(this);
				}
			} else {
				TrialAdController.showScreen(this);
			}
			this.panelRenderer.settingsMenu.syncState();
			this.screenState = this.stateSettings;

		} else if (selection.equalsIgnoreCase("freeapps")) {
			// freeapps hands over to the controller's next ad without changing screenState.
			TrialAdController.showNextAd();
		} else if (selection.equalsIgnoreCase("about")) {
			this.midlet.showAbout();

		} else if (selection.equalsIgnoreCase("exit")) {
			// Exit does not end the MIDlet here. It shows whatever screen the controller returns.
			this.midlet.displayHandle.setCurrent(TrialAdController.getNextScreen());
		}

	}

	/**
	 * The selection is stored in selectedFile and selectedItem first, even when an ad tap consumes
	 * it, so tick() switches to the loading animation for contacts, images, videos and audios.
	 * Each of these four makes the display choice described in handleMainMenuSelection and then
	 * starts its own task on a new thread. back clears the file menu and returns to the main menu
	 * with item 0 selected.
	 */
	private void handleFileMenuSelection(String selection) {
		this.selectedFile = selection;
		this.selectedItem = selection;
		if (TrialAdController.isTopAdShown()) {
			TrialAdController.openTopAd();
			TrialAdController.setTopAdVisible(false);
			TrialAdController.setBottomAdVisible(false);
		} else if (TrialAdController.isBottomAdShown()) {
			TrialAdController.openBottomAd();
			TrialAdController.setTopAdVisible(false);
			TrialAdController.setBottomAdVisible(false);
		} else {
			System.out.println("handleOkFileMenu//" + selection + "..." + this.selectedFile);
			if (selection.equalsIgnoreCase("contacts")) {
				if (!(TrialAdController.isAdsEnabled()) && !(TrialAdController.isAdReady())) {
					this.midlet.displayHandle.setCurrent(this);
				} else if (!(TrialAdController.isExitEnabled())) {
					if (!(TrialAdController.isAdReady())) {
						this.midlet.displayHandle.setCurrent(this);
					} else {
						TrialAdController.showScreen(this);
					}
				} else {
					TrialAdController.showScreen(this);
				}
				LoginTask task = new LoginTask(this);
				Thread thread = new Thread(task);
				thread.start();
			} else if (selection.equalsIgnoreCase("Images")) {
				if (!(TrialAdController.isAdsEnabled()) && !(TrialAdController.isAdReady())) {
					this.midlet.displayHandle.setCurrent(this);
				} else if (!(TrialAdController.isExitEnabled())) {
					if (!(TrialAdController.isAdReady())) {
						this.midlet.displayHandle.setCurrent(this);
					} else {
						TrialAdController.showScreen(this);
					}
				} else {
					TrialAdController.showScreen(this);
				}
				// Images is the only type here that adds the select command and makes it the
				// list's select command before its task starts.
				this.fileListScreen.list.addCommand(this.fileListScreen.selectCommand);
				this.fileListScreen.list.setSelectCommand(this.fileListScreen.selectCommand);
				RefreshViewTask task = new RefreshViewTask(this);
				Thread thread = new Thread(task);
				thread.start();

			} else if (selection.equalsIgnoreCase("Videos")) {
				if (!(TrialAdController.isAdsEnabled()) && !(TrialAdController.isAdReady())) {
					this.midlet.displayHandle.setCurrent(this);
				} else if (!(TrialAdController.isExitEnabled())) {
					if (!(TrialAdController.isAdReady())) {
						this.midlet.displayHandle.setCurrent(this);
					} else {
						TrialAdController.showScreen(this);
					}
				} else {
					TrialAdController.showScreen(this);
				}

				RefreshAltViewTask task = new RefreshAltViewTask(this);
				Thread thread = new Thread(task);
				thread.start();
			} else if (selection.equalsIgnoreCase("Audios")) {

				if (!(TrialAdController.isAdsEnabled()) && !(TrialAdController.isAdReady())) {
					this.midlet.displayHandle.setCurrent(this);
				} else if (!(TrialAdController.isExitEnabled())) {
					if (!(TrialAdController.isAdReady())) {
						this.midlet.displayHandle.setCurrent(this);
					} else {
						TrialAdController.showScreen(this);
					}
				} else {
					TrialAdController.showScreen(this);
				}
				RefreshEditTask task = new RefreshEditTask(this);
				Thread thread = new Thread(task);
				thread.start();
			} else if (selection.equalsIgnoreCase("back")) {
				this.panelRenderer.fileMenu.clearItems();
				this.menu.selectedIndex = 0;
				this.screenState = this.stateMainMenu;
			}

		}
	}

	/**
	 * Has the same shape as handleFileMenuSelection, but serves the gallery state, and each media
	 * type starts a different task. back here only changes the state and leaves the menus and the
	 * menu index as they were.
	 */
	private void handlePickerMenuSelection(String selection) {
		this.selectedFile = selection;
		this.selectedItem = selection;
		if (TrialAdController.isTopAdShown()) {
			TrialAdController.openTopAd();
			TrialAdController.setTopAdVisible(false);
			TrialAdController.setBottomAdVisible(false);
		} else if (TrialAdController.isBottomAdShown()) {
			TrialAdController.openBottomAd();
			TrialAdController.setTopAdVisible(false);
			TrialAdController.setBottomAdVisible(false);
		} else {
			System.out.println("handleOkFileMenu//" + selection + "..." + this.selectedFile);
			if (selection.equalsIgnoreCase("contacts")) {
				if (!(TrialAdController.isAdsEnabled()) && !(TrialAdController.isAdReady())) {
					this.midlet.displayHandle.setCurrent(this);
				} else if (!(TrialAdController.isExitEnabled())) {
					if (!(TrialAdController.isAdReady())) {
						this.midlet.displayHandle.setCurrent(this);
					} else {
						TrialAdController.showScreen(this);
					}
				} else {
					TrialAdController.showScreen(this);
				}
				RetryRegisterTask task = new RetryRegisterTask(this);
				Thread thread = new Thread(task);
				thread.start();
			} else if (selection.equalsIgnoreCase("Images")) {
				if (!(TrialAdController.isAdsEnabled()) && !(TrialAdController.isAdReady())) {
					this.midlet.displayHandle.setCurrent(this);
				} else if (!(TrialAdController.isExitEnabled())) {
					if (!(TrialAdController.isAdReady())) {
						this.midlet.displayHandle.setCurrent(this);
					} else {
						TrialAdController.showScreen(this);
					}
				} else {
					TrialAdController.showScreen(this);
				}
				RefreshSettingsTask task = new RefreshSettingsTask(this);
				Thread thread = new Thread(task);
				thread.start();
			} else if (selection.equalsIgnoreCase("Videos")) {
				if (!(TrialAdController.isAdsEnabled()) && !(TrialAdController.isAdReady())) {
					this.midlet.displayHandle.setCurrent(this);
				} else if (!(TrialAdController.isExitEnabled())) {
					if (!(TrialAdController.isAdReady())) {
						this.midlet.displayHandle.setCurrent(this);
					} else {
						TrialAdController.showScreen(this);
					}
				} else {
					TrialAdController.showScreen(this);
				}
				RefreshAltSettingsTask task = new RefreshAltSettingsTask(this);
				Thread thread = new Thread(task);
				thread.start();
			} else if (selection.equalsIgnoreCase("Audios")) {
				if (!(TrialAdController.isAdsEnabled()) && !(TrialAdController.isAdReady())) {
					this.midlet.displayHandle.setCurrent(this);
				} else if (!(TrialAdController.isExitEnabled())) {
					if (!(TrialAdController.isAdReady())) {
						this.midlet.displayHandle.setCurrent(this);
					} else {
						TrialAdController.showScreen(this);
					}
				} else {
					TrialAdController.showScreen(this);
				}
				RefreshReportTask task = new RefreshReportTask(this);
				Thread thread = new Thread(task);
				thread.start();
			} else if (selection.equalsIgnoreCase("back")) {
				this.screenState = this.stateMainMenu;
			}

		}
	}

	/**
	 * Does not set selectedItem, so tick() keeps whichever mode the last selection chose. Each
	 * form entry makes the usual display choice, clears that form's fields, syncs its menu and
	 * switches state. Help makes the same display choice and then sets helpCanvas as the current
	 * screen.
	 */
	private void handleSettingsSelection(String selection) {
		if (TrialAdController.isTopAdShown()) {
			TrialAdController.openTopAd();
			TrialAdController.setTopAdVisible(false);
			TrialAdController.setBottomAdVisible(false);
		} else if (TrialAdController.isBottomAdShown()) {
			TrialAdController.openBottomAd();
			TrialAdController.setTopAdVisible(false);
			TrialAdController.setBottomAdVisible(false);
		} else if (selection.equalsIgnoreCase("chanegPwd")) {
			if (!(TrialAdController.isAdsEnabled()) && !(TrialAdController.isAdReady())) {
				this.midlet.displayHandle.setCurrent(this);
			} else if (!(TrialAdController.isExitEnabled())) {
				if (!(TrialAdController.isAdReady())) {
					this.midlet.displayHandle.setCurrent(this);
				} else {
					TrialAdController.showScreen(this);
				}
			} else {
				TrialAdController.showScreen(this);
			}
			this.newPassword = "";
			this.confirmNewPassword = "";
			this.panelRenderer.passwordMenu.syncState();
			this.screenState = this.stateChangePassword;
		} else if (selection.equalsIgnoreCase("chanegHint")) {
			if (!(TrialAdController.isAdsEnabled()) && !(TrialAdController.isAdReady())) {
				this.midlet.displayHandle.setCurrent(this);
			} else if (!(TrialAdController.isExitEnabled())) {
				if (!(TrialAdController.isAdReady())) {
					this.midlet.displayHandle.setCurrent(this);
				} else {
					TrialAdController.showScreen(this);
				}
			} else {
				TrialAdController.showScreen(this);
			}
			// Both hint fields are cleared, so an unchanged form fails the empty check on submit.
			this.newHintQuestion = this.newHintAnswer = "";
			this.panelRenderer.hintMenu.syncState();
			this.screenState = this.stateChangeHint;
		} else if (selection.equalsIgnoreCase("chanegEmail")) {
			if (!(TrialAdController.isAdsEnabled()) && !(TrialAdController.isAdReady())) {
				this.midlet.displayHandle.setCurrent(this);
			} else if (!(TrialAdController.isExitEnabled())) {
				if (!(TrialAdController.isAdReady())) {
					this.midlet.displayHandle.setCurrent(this);
				} else {
					TrialAdController.showScreen(this);
				}
			} else {
				TrialAdController.showScreen(this);
			}
			this.email = "";
			this.panelRenderer.emailMenu.syncState();
			this.screenState = this.stateChangeEmail;
		} else if (selection.equalsIgnoreCase("Help")) {
			if (!(TrialAdController.isAdsEnabled()) && !(TrialAdController.isAdReady())) {
				this.midlet.displayHandle.setCurrent(this);
			} else if (!(TrialAdController.isExitEnabled())) {
				if (!(TrialAdController.isAdReady())) {
					this.midlet.displayHandle.setCurrent(this);
				} else {
					TrialAdController.showScreen(this);
				}
			} else {
				TrialAdController.showScreen(this);
			}
			this.midlet.displayHandle.setCurrent(this.helpCanvas);
		} else if (selection.equalsIgnoreCase("back")) {
			this.screenState = this.stateMainMenu;
		}

	}

	/**
	 * Submit checks, in order: both fields empty, new and confirm not equal, then the registration
	 * password rules applied to the password field, then passwordsMatch. Only when all of these
	 * pass is the password field saved, with the stored hint and email, and the state returns to
	 * settings.
	 */
	private void handleChangePasswordSelection(String selection) {
		this.selectedItem = selection;
		if (TrialAdController.isTopAdShown()) {
			TrialAdController.openTopAd();
			TrialAdController.setTopAdVisible(false);
			TrialAdController.setBottomAdVisible(false);
		} else if (TrialAdController.isBottomAdShown()) {
			TrialAdController.openBottomAd();
			TrialAdController.setTopAdVisible(false);
			TrialAdController.setBottomAdVisible(false);
		} else if (selection.equalsIgnoreCase("back")) {
			this.menu.selectedIndex = 0;
			this.screenState = this.stateSettings;
		} else if (selection.equalsIgnoreCase("submit")) {
			// Only the case where both fields are empty is caught here. If one field is empty and
			// the other is not, for example "" and "ab", the equality check below fails with
			// "Password do not match".
			if (this.newPassword.length() == 0 && this.confirmNewPassword.length() == 0) {
				this.showAlert("Error", "Please fill all fields");
			} else if (!this.newPassword.equals(this.confirmNewPassword)) {
				this.showAlert("Error", "Password do not match");
			} else if (this.passwordInput != StartMidlet.storedPassword
					&& (this.password == null || this.password.length() <= 0)) {
				this.showAlert("Error", "Please fill in all the details");
			} else if (this.passwordInput != StartMidlet.storedPassword && !hasNoAmpersand(this.password)) {
				this.showAlert("Error", "'&' can not be used for password");
			} else if (this.passwordInput != StartMidlet.storedPassword && containsSpaceOrNewline(this.password)) {
				this.showAlert("Error", "Space and Enter can not be used in a Password");
			} else if (this.passwordsMatch()) {
				this.midlet.dataStore.saveDetails(1, this.password, StartMidlet.storedHintQuestion,
						StartMidlet.storedHintAnswer, StartMidlet.storedEmail, 1);
				this.menu.clearItems();
				this.menu.selectedIndex = 0;
				this.screenState = this.stateSettings;
			} else {
				this.showAlert("Error", "Password do not match");
			}
		} else if (selection.equalsIgnoreCase("PasswordSetting")) {
			this.midlet.inputForm.showInputBox("Password (Max 8 characters)", null);
			this.midlet.showScreen(this.midlet.inputForm.textBox);
		} else if (selection.equalsIgnoreCase("Comfirm_PasswordSetting")) {
			this.midlet.inputForm.showInputBox("Password (Max 8 characters)", null);
			this.midlet.showScreen(this.midlet.inputForm.textBox);
		}

	}

	/**
	 * Submit requires both hint fields to be non-empty and free of a leading or trailing space or
	 * newline. It then saves them with the stored password and email and returns to settings.
	 */
	private void handleChangeHintSelection(String selection) {
		this.selectedItem = selection;
		if (TrialAdController.isTopAdShown()) {
			TrialAdController.openTopAd();
			TrialAdController.setTopAdVisible(false);
			TrialAdController.setBottomAdVisible(false);
		} else if (TrialAdController.isBottomAdShown()) {
			TrialAdController.openBottomAd();
			TrialAdController.setTopAdVisible(false);
			TrialAdController.setBottomAdVisible(false);
		} else if (selection.equalsIgnoreCase("Hint_QuestionSetting")) {
			this.midlet.inputForm.showInputBox("Hint Question (Max 20 characters)", null);
			this.midlet.showScreen(this.midlet.inputForm.textBox);
		} else if (selection.equalsIgnoreCase("Hint_AnswerSetting")) {
			this.midlet.inputForm.showInputBox("Hint Answer (Max 20 characters)", null);
			this.midlet.showScreen(this.midlet.inputForm.textBox);
		} else if (selection.equalsIgnoreCase("back")) {
			this.screenState = this.stateSettings;
		} else if (selection.equalsIgnoreCase("submit")) {
			if (this.newHintQuestion.length() <= 0 || this.newHintAnswer.length() <= 0) {
				this.showAlert("Error", "Please insert Hint question/answer");
			} else if (hasEdgeSpaceOrNewline(this.newHintQuestion)) {
				this.showAlert("Error",
						"Space and Enter can not be used in the start and in the end of the Hint Question");
			} else if (hasEdgeSpaceOrNewline(this.newHintAnswer)) {
				this.showAlert("Error",
						"Space and Enter can not be used in the start and in the end of the Hint Answer");
			} else {
				this.midlet.dataStore.saveDetails(1, StartMidlet.storedPassword, this.newHintQuestion,
						this.newHintAnswer, StartMidlet.storedEmail, 1);
				this.menu.clearItems();
				this.screenState = this.stateSettings;
			}
		}

	}

	/**
	 * Runs the email checks in the same order as registration, after an explicit empty check. A
	 * passing address is saved with the stored password and hint.
	 */
	private void handleChangeEmailSelection(String selection) {
		this.selectedItem = selection;
		if (TrialAdController.isTopAdShown()) {
			TrialAdController.openTopAd();
			TrialAdController.setTopAdVisible(false);
			TrialAdController.setBottomAdVisible(false);
		} else if (TrialAdController.isBottomAdShown()) {
			TrialAdController.openBottomAd();
			TrialAdController.setTopAdVisible(false);
			TrialAdController.setBottomAdVisible(false);
		} else if (selection.equalsIgnoreCase("back")) {
			this.screenState = this.stateSettings;
		} else if (selection.equalsIgnoreCase("submitemail")) {
			if (this.email.length() <= 0) {
				this.showAlert("Error", "Please insert a valid email");
			} else if (containsSpaceOrNewline(this.email)) {
				this.showAlert("Error", "Space and Enter can not be used in Email ID");
			} else if (!isValidEmailFormat(this.email)) {
				this.showAlert("Error", "Invalid Email ID");
			} else if (!startsWithLetter(this.email)) {
				this.showAlert("Error", "The first character of the email must be an alphabet");
			} else if (!hasSingleAtSign(this.email)) {
				this.showAlert("Error", "@ can be used only once for an email");
			} else {
				this.midlet.dataStore.saveDetails(1, StartMidlet.storedPassword, StartMidlet.storedHintQuestion,
						StartMidlet.storedHintAnswer, this.email, 1);
				this.menu.clearItems();
				this.screenState = this.stateSettings;
			}
		} else if (selection.equalsIgnoreCase("EmailSetting")) {
			this.midlet.inputForm.showInputBox("Email Id", null);
			this.midlet.showScreen(this.midlet.inputForm.textBox);
		}

	}

	private static boolean hasSingleAtSign(String address) {
		String lower = address.toLowerCase();
		char atSign = '@';
		int atIndex = lower.indexOf(atSign);
		System.out.println("email @ index" + atIndex);
		String afterAt = lower.substring(lower.indexOf(atSign) + 1, lower.length());
		char dot = '.';
		int lastDotIndex = lower.lastIndexOf(dot);
		boolean result = false;

		for (int i = 0; i < afterAt.length(); ++i) {
			if (afterAt.charAt(i) == atSign) {
				result = false;
				return result;
			}
		}

		if (atIndex < 0) {
			result = false;
		} else if (atIndex <= 0) {
			result = false;
		} else if (lastDotIndex >= atIndex && lastDotIndex <= lower.length() - 2) {
			result = true;
		} else {
			result = false;
		}

		return result;
	}

	/**
	 * Lower-casing first lets the single a..z range accept capitals as well. Digits and symbols
	 * fail. charAt(0) throws on an empty string, so callers must pass non-empty text.
	 */
	private static boolean startsWithLetter(String text) {
		String lower = text.toLowerCase();
		char first = lower.charAt(0);
		boolean result;
		if (first >= 'a' && first <= 'z') {
			result = true;
		} else {
			result = false;
		}

		return result;
	}

	/**
	 * Stops at the first '&'. An empty string has none and returns true.
	 */
	private static boolean hasNoAmpersand(String text) {
		boolean result = true;

		for (int i = 0; i < text.length(); ++i) {
			if (text.charAt(i) == '&') {
				result = false;
				break;
			}
		}

		return result;
	}

	/**
	 * The mode is chosen by reference tests. If passwordInput is not the stored object, password
	 * must equal confirmPassword, or confirmNewPassword when confirmPassword is null. Otherwise,
	 * if savedPassword is not the stored object, password must equal confirmPassword, or
	 * newPassword must equal confirmPassword when password is null. If both are the stored object,
	 * it returns true without comparing.
	 */
	private boolean passwordsMatch() {
		boolean result = true;
		if (this.passwordInput != StartMidlet.storedPassword) {
			if (this.confirmPassword != null) {
				if (!this.password.equals(this.confirmPassword)) {
					result = false;
					return result;
				}
			} else if (!this.password.equals(this.confirmNewPassword)) {
				result = false;
				return result;
			}
		} else if (this.savedPassword != StartMidlet.storedPassword) {
			if (this.password != null) {
				if (!this.password.equals(this.confirmPassword)) {
					result = false;
					return result;
				}
			} else if (!this.newPassword.equals(this.confirmPassword)) {
				result = false;
				return result;
			}
		}

		return result;
	}

	/**
	 * Only ' ' and '\n' count, so tabs and '\r' pass. An empty string returns false.
	 */
	private static boolean containsSpaceOrNewline(String text) {
		char space = ' ';
		char newline = '\n';
		return text.indexOf(space) != -1 || text.indexOf(newline) != -1;
	}

	/**
	 * The first space and the first newline are checked against index 0, the last ones against the
	 * last index. For an empty string lastIndexOf gives -1 and length - 1 is also -1, so "" counts
	 * as having an edge space.
	 */
	private static boolean hasEdgeSpaceOrNewline(String text) {
		char space = ' ';
		char newline = '\n';
		// Example: "a b" passes, because its only space is at index 1, which is neither 0 nor
		// length - 1 = 2. "ab " fails, because its last space is at index 2.
		return text.indexOf(space) == 0 || text.lastIndexOf(space) == text.length() - 1 || text.indexOf(newline) == 0
				|| text.lastIndexOf(newline) == text.length() - 1;
	}

	private static boolean isValidEmailFormat(String address) {
		char atSign = '@';
		int atIndex = address.indexOf(atSign);
		char dot = '.';
		int lastDotIndex = address.lastIndexOf(dot);
		boolean result = false;
		if (atIndex < 0) {
			result = false;
		} else if (atIndex < 2) {
			result = false;
		} else if (lastDotIndex >= atIndex && lastDotIndex <= address.length() - 2) {
			result = true;
		} else {
			result = false;
		}

		return result;
	}

	/**
	 * With ads enabled, taps inside the 30-pixel band below topRegionY, or the 30-pixel band above
	 * bottomRegionY, go to the ad banners instead of the screen. These bounds are the ones set by
	 * the last paint() for the current state.
	 */
	protected final void pointerPressed(int x, int y) {
		// The band limits are exclusive. With topRegionY at 40, only y from 41 to 69 marks the top
		// banner, and x must lie strictly between 0 and the screen width. A banner tap only sets
		// the visibility flags, and pointerReleased opens the ad.
		if (TrialAdController.isAdsEnabled() && (x > 0) && (x < this.screenWidth) && (y > this.topRegionY) && (y < (this.topRegionY + 30))) {
			TrialAdController.setTopAdVisible(true);
			TrialAdController.setBottomAdVisible(false);
		} else if (TrialAdController.isAdsEnabled() && (x > 0) && (x < this.screenWidth) && (y > (this.bottomRegionY - 30))
				&& (y < this.bottomRegionY)) {
			TrialAdController.setTopAdVisible(false);
			TrialAdController.setBottomAdVisible(true);
		} else if (this.screenState == this.stateMainMenu) {
			// The main menu takes the touch position through setTouch. Every other state passes
			// the press to MenuScreens.
			this.menu.setTouch(x, y);
		} else if (this.screenState == this.stateRegister) {
			this.panelRenderer.pointerPressed(x, y);
		} else if (this.screenState == this.stateHome) {
			this.panelRenderer.pointerPressed(x, y);
		} else if (this.screenState == this.stateSettings) {
			this.panelRenderer.pointerPressed(x, y);
		} else if (this.screenState == this.stateFiles) {
			this.panelRenderer.pointerPressed(x, y);
		} else if (this.screenState == this.stateGallery) {
			this.panelRenderer.pointerPressed(x, y);
		} else if (this.screenState == this.stateChangePassword) {
			this.panelRenderer.pointerPressed(x, y);
		} else if (this.screenState == this.stateChangeHint) {
			this.panelRenderer.pointerPressed(x, y);
		} else if (this.screenState == this.stateChangeEmail) {
			this.panelRenderer.pointerPressed(x, y);
		}

		this.repaint();
	}

	/**
	 * Acts on release. An ad flagged by pointerPressed is opened and both flags are cleared.
	 * Otherwise the focused name goes to the state's handler before the renderer processes the
	 * release. The renderer's release is still called even if the handler has just changed
	 * screenState.
	 */
	protected final void pointerReleased(int x, int y) {

		if (TrialAdController.isTopAdShown()) {
			TrialAdController.openTopAd();
			TrialAdController.setTopAdVisible(false);
			TrialAdController.setBottomAdVisible(false);
		} else if (TrialAdController.isBottomAdShown()) {
			TrialAdController.openBottomAd();
			TrialAdController.setTopAdVisible(false);
			TrialAdController.setBottomAdVisible(false);
		} else if (this.screenState == this.stateMainMenu) {
			this.handleMainMenuSelection(this.menu.getSelectedLabel());
			this.menu.clearTouch();
		} else if (this.screenState == this.stateRegister) {
			this.handleRegisterSelection(this.panelRenderer.getCurrentName());
			this.panelRenderer.pointerReleased(x, y);
		} else if (this.screenState == this.stateHome) {
			this.handleLoginSelection(this.panelRenderer.getCurrentName());
			this.panelRenderer.pointerReleased(x, y);
		} else if (this.screenState == this.stateSettings) {
			this.handleSettingsSelection(this.panelRenderer.getCurrentName());
			this.panelRenderer.pointerReleased(x, y);
		} else if (this.screenState == this.stateFiles) {
			this.handleFileMenuSelection(this.panelRenderer.getCurrentName());
			this.panelRenderer.pointerReleased(x, y);
		} else if (this.screenState == this.stateGallery) {
			this.handlePickerMenuSelection(this.panelRenderer.getCurrentName());
			this.panelRenderer.pointerReleased(x, y);
		} else if (this.screenState == this.stateChangePassword) {
			this.handleChangePasswordSelection(this.panelRenderer.getCurrentName());
			this.panelRenderer.pointerReleased(x, y);
		} else if (this.screenState == this.stateChangeHint) {
			this.handleChangeHintSelection(this.panelRenderer.getCurrentName());
			this.panelRenderer.pointerReleased(x, y);
		} else if (this.screenState == this.stateChangeEmail) {
			this.handleChangeEmailSelection(this.panelRenderer.getCurrentName());
			this.panelRenderer.pointerReleased(x, y);
		}

		this.repaint();
	}

	/**
	 * A drag on the main menu calls resetSelection instead of forwarding the position. Other
	 * states pass the drag to the renderer. No ad-band check is made here.
	 */
	protected final void pointerDragged(int x, int y) {
		if (this.screenState == this.stateMainMenu) {
			this.menu.resetSelection();
		} else if (this.screenState == this.stateRegister) {
			this.panelRenderer.pointerDragged(x, y);
		} else if (this.screenState == this.stateHome) {
			this.panelRenderer.pointerDragged(x, y);
		} else if (this.screenState == this.stateSettings) {
			this.panelRenderer.pointerDragged(x, y);
		} else if (this.screenState == this.stateFiles) {
			this.panelRenderer.pointerDragged(x, y);
		} else if (this.screenState == this.stateGallery) {
			this.panelRenderer.pointerDragged(x, y);
		} else if (this.screenState == this.stateChangePassword) {
			this.panelRenderer.pointerDragged(x, y);
		} else if (this.screenState == this.stateChangeHint) {
			this.panelRenderer.pointerDragged(x, y);
		} else if (this.screenState == this.stateChangeEmail) {
			this.panelRenderer.pointerDragged(x, y);
		}

		this.repaint();
	}

	protected final void keyPressed(int keyCode) {
		if (this.screenState == this.stateMainMenu) {
			this.menu.handleKey(keyCode);
		} else if (this.screenState == this.stateRegister) {
			this.panelRenderer.keyPressed(keyCode);
		} else if (this.screenState == this.stateHome) {
			this.panelRenderer.keyPressed(keyCode);
		} else if (this.screenState == this.stateSettings) {
			this.panelRenderer.keyPressed(keyCode);
		} else if (this.screenState == this.stateFiles) {
			this.panelRenderer.keyPressed(keyCode);
		} else if (this.screenState == this.stateGallery) {
			this.panelRenderer.keyPressed(keyCode);
		} else if (this.screenState == this.stateChangePassword) {
			this.panelRenderer.keyPressed(keyCode);
		} else if (this.screenState == this.stateChangeHint) {
			this.panelRenderer.keyPressed(keyCode);
		} else if (this.screenState == this.stateChangeEmail) {
			this.panelRenderer.keyPressed(keyCode);
		}

		// Keys are first passed to the active screen so it can move its selection. Fire (-5) or
		// key 5 then acts on the item that is now current.
		switch (keyCode) {
			// Fire or key 5: select the current item
			case KEY_NUM5:
			case -5:
				if (this.screenState == this.stateMainMenu) {
					this.handleMainMenuSelection(this.menu.getSelectedLabel());
				} else if (this.screenState == this.stateRegister) {
					this.handleRegisterSelection(this.panelRenderer.getCurrentName());
				} else if (this.screenState == this.stateHome) {
					this.handleLoginSelection(this.panelRenderer.getCurrentName());
				} else if (this.screenState == this.stateSettings) {
					this.handleSettingsSelection(this.panelRenderer.getCurrentName());
				} else if (this.screenState == this.stateFiles) {
					this.handleFileMenuSelection(this.panelRenderer.getCurrentName());
				} else if (this.screenState == this.stateGallery) {
					this.handlePickerMenuSelection(this.panelRenderer.getCurrentName());
				} else if (this.screenState == this.stateChangePassword) {
					this.handleChangePasswordSelection(this.panelRenderer.getCurrentName());
				} else if (this.screenState == this.stateChangeHint) {
					this.handleChangeHintSelection(this.panelRenderer.getCurrentName());
				} else if (this.screenState == this.stateChangeEmail) {
					this.handleChangeEmailSelection(this.panelRenderer.getCurrentName());
				}
				break;
			// Right soft key: go back
			case -7:
				// -7 has no branch for home, register, main menu or loading, so the right soft key
				// does nothing there. Leaving files or gallery clears that menu's items and sets
				// the main-menu index to 0. Change password also resets that index, while settings
				// and the hint and email forms only change state.
				if (this.screenState == this.stateSettings) {
					this.screenState = this.stateMainMenu;
				} else if (this.screenState == this.stateChangePassword) {
					this.menu.selectedIndex = 0;
					this.screenState = this.stateSettings;
				} else if (this.screenState == this.stateChangeHint) {
					this.screenState = this.stateSettings;
				} else if (this.screenState == this.stateChangeEmail) {
					this.screenState = this.stateSettings;
				} else if (this.screenState == this.stateFiles) {
					this.panelRenderer.fileMenu.clearItems();
					this.menu.selectedIndex = 0;
					this.screenState = this.stateMainMenu;
				} else if (this.screenState == this.stateGallery) {
					this.panelRenderer.mediaMenu.clearItems();
					this.menu.selectedIndex = 0;
					this.screenState = this.stateMainMenu;
				}
		}

		this.repaint();
	}

	/**
	 * Builds a new Alert on each call, but every one shares okCommand and this listener, so Ok
	 * always brings this canvas back.
	 */
	public final void showAlert(String title, String message) {
		this.infoAlert = new Alert(title, message, null, AlertType.INFO);
		this.infoAlert.addCommand(this.okCommand);
		this.infoAlert.setCommandListener(this);
		this.midlet.showScreen(this.infoAlert);
	}

	/**
	 * The same errorAlert object is shown on every call.
	 */
	public final void showExitAlert() {
		this.midlet.showScreen(this.errorAlert);
		// The alert stays until its Exit command is chosen.
		this.errorAlert.setTimeout(Alert.FOREVER);
	}

	/**
	 * The null check stops a second call from adding another timer, so calling it twice, as
	 * showNotify does, is harmless. The task runs at once and then every 1000 ms.
	 */
	private void startTimer() {
		if (this.timer == null) {
			this.timer = new Timer();
			this.timer.schedule(new MainTimerTask(this), 0L, 1000L);

		}
	}

	/**
	 * Clearing the field lets startTimer create a fresh Timer, because a cancelled java.util.Timer
	 * cannot take new tasks.
	 */
	private void stopTimer() {
		if (timer != null) {
			this.timer.cancel();
			this.timer = null;
		}
	}

	/**
	 * While one of the listed loading items is selected, each tick moves to the next loading frame
	 * and wraps to 0 at the end. Otherwise the ad refresh counter ScreenSize.refreshTicks goes up by
	 * one. When it reaches the controller's refresh interval, the pause state is passed on and the
	 * counter restarts.
	 */
	public final void tick() {
		if (this.selectedItem.equalsIgnoreCase("contact") || this.selectedItem.equalsIgnoreCase("contacts")
				|| this.selectedItem.equalsIgnoreCase("images") || this.selectedItem.equalsIgnoreCase("videos")
				|| this.selectedItem.equalsIgnoreCase("audios")) {
			// The next frame is set in one step, so a paint never reads a count past the last frame.
			this.loadingCount = (this.loadingCount + 1) % Resources.loadingFrames.length;
			System.out.println("loading....." + this.loadingCount);
		} else {
			// Example: with a refresh interval of 30, refreshAds runs on every 30th non-loading
			// tick, and refreshTicks then restarts at 0. The counter is static on ScreenSize, so
			// any other code that changes it shifts this count.
			ScreenSize.refreshTicks++;
			if (loadingStep <= 50) {
				loadingStep++;
			}
			if (ScreenSize.refreshTicks >= TrialAdController.getRefreshInterval()) {
				TrialAdController.refreshAds(paused);
				ScreenSize.refreshTicks = 0;
			}
		}

		// Repaints on every tick, in both modes, so the loading frame and the banners are redrawn
		// once per timer period.
		this.repaint();
	}

	/**
	 * Runs when the canvas becomes visible. It clears the touch state, starts the timer and clears
	 * paused. The second startTimer, under the ads check, finds the timer already set and adds
	 * nothing.
	 */
	protected final void showNotify() {
		this.menu.clearTouch();
		this.startTimer();
		this.paused = false;
		if (TrialAdController.isAdsEnabled()) {
			this.startTimer();
		}
	}

	/**
	 * Stops the timer first. The second stopTimer, for an ad that is not loaded, finds the field
	 * already null and does nothing.
	 */
	protected final void hideNotify() {
		this.stopTimer();
		this.menu.clearTouch();
		this.paused = true;
		if (!TrialAdController.isAdLoaded()) {
			stopTimer();
		}

	}

	/**
	 * Exit, from the permission alert, calls destroyApp(true), and a MIDletStateChangeException is
	 * only printed. Ok, from any info alert, shows this canvas again. Any other command is
	 * ignored.
	 */
	@Override
	public final void commandAction(Command command, Displayable displayable) {
		if (command == this.exitCommand) {
			try {
				this.midlet.destroyApp(true);
			} catch (MIDletStateChangeException e) {
				e.printStackTrace();
			}
		} else if (command == this.okCommand) {
			this.midlet.showScreen(this);
		}

	}

}
