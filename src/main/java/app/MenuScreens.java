/*
 * Lays out and draws eight menu screens that respond to touch and keys, and sends input to
 * whichever screen was drawn last. The screens are login, registration, settings, file and media
 * pickers, and password, hint and email changes. The constructor builds every SelectionMenu once
 * from Assets image sizes and the given screen size. Each draw method paints the header, its menu
 * and its text labels, then marks its screen by setting one flag and clearing the other seven. The
 * pointer, key and getCurrentName methods read those flags, so they do nothing (or return "NA")
 * until some draw method has run.
 */
package app;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class MenuScreens {
	/**
	 * Source of the typed text that drawRegister shows: password, confirmPassword, hintQuestion,
	 * hintAnswer and email are read from it on every paint.
	 */
	private MainCanvas state;
	/**
	 * Screen size is captured once here; every item position and every centred label is derived
	 * from it, so a later size change is not reflected.
	 */
	private int width;
	private int height;
	private SelectionMenu loginMenu;
	private SelectionMenu registerMenu;
	/**
	 * The six protected menus can be reached by other classes in the package, since the class is
	 * final; the login and register menus stay private.
	 */
	protected SelectionMenu settingsMenu;
	protected SelectionMenu fileMenu;
	protected SelectionMenu mediaMenu;
	protected SelectionMenu passwordMenu;
	protected SelectionMenu hintMenu;
	protected SelectionMenu emailMenu;

	/**
	 * The three fonts are created once and reused by every draw call; each label's x is centred
	 * with stringWidth of whichever font is active.
	 */
	private Font titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
			Font.SIZE_LARGE);
	private Font headerFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
			Font.SIZE_MEDIUM);
	private Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
			Font.SIZE_SMALL);

	/**
	 * Visibility flags: each draw method sets its own flag to true and the other seven to false,
	 * so after any draw exactly one is true. Input dispatch tests them in the order declared here.
	 */
	private boolean loginShown;
	private boolean registerShown;
	private boolean settingsShown;
	private boolean fileShown;
	private boolean passwordShown;
	private boolean hintShown;
	private boolean mediaShown;
	private boolean emailShown;

	/**
	 * Every position comes from Assets image heights and widths, so those images must be loaded
	 * before construction, or the first getHeight call throws NullPointerException.
	 */
	public MenuScreens(MainCanvas state, StartMidlet midlet, int width,
			int height) {
		this.state = state;
		this.width = width;
		this.height = height;

		this.loginMenu = new SelectionMenu();
		this.registerMenu = new SelectionMenu();
		this.settingsMenu = new SelectionMenu();
		this.fileMenu = new SelectionMenu();
		this.mediaMenu = new SelectionMenu();
		this.passwordMenu = new SelectionMenu();
		this.hintMenu = new SelectionMenu();
		this.emailMenu = new SelectionMenu();

		// Login has one password field below the header, then submit and forgot buttons about four
		// field heights down. With headerImage 30 high and fieldImage 40 high, the field is at y
		// 80, submit at 168 and forgot at 170 plus the button height.
		loginMenu
				.addItem("LoginPassword", 0, Assets.fieldImage, Assets.fieldSelectedImage, this.width / 2,
						Assets.headerImage.getHeight() * 2 + 20);
		loginMenu.addItem("submit", 1, Assets.buttonImage, Assets.buttonSelectedImage, this.width / 2,
				Assets.fieldImage.getHeight() * 4 + 8);
		loginMenu.addItem("forgot", 2, Assets.buttonImage, Assets.buttonSelectedImage, this.width / 2,
				Assets.fieldImage.getHeight() * 4 + Assets.buttonImage.getHeight() + 10);

		// The exit x is the screen width minus half the exit image width, at a fixed y of 17; on a
		// 240-wide screen with a 40-wide image that gives x 220. The register menu uses the same
		// position.
		loginMenu.addItem("exit", 3, Assets.exitImage, Assets.exitSelectedImage, this.width
				- Assets.exitImage.getWidth() / 2, 17);

		// Each menu calls buildItems only after all of its items have been added.
		loginMenu.buildItems();

		// Register stacks five fields one field height apart plus 5 extra pixels per row, starting
		// at two field heights plus 15. With fieldImage 40 high the rows fall at y 95, 140, 185,
		// 230 and 275. drawRegister repeats these offsets to place the typed values.
		registerMenu.addItem("password", 0, Assets.fieldImage, Assets.fieldSelectedImage, this.width / 2,
				Assets.fieldImage.getHeight() * 2 + 15);
		registerMenu.addItem("Comfirm_Password", 1, Assets.fieldImage, Assets.fieldSelectedImage, this.width / 2,
				Assets.fieldImage.getHeight() * 2 + Assets.fieldImage.getHeight() + 20);
		registerMenu.addItem("Hint_Question", 2, Assets.fieldImage, Assets.fieldSelectedImage, this.width / 2,
				Assets.fieldImage.getHeight() * 2 + Assets.fieldImage.getHeight() * 2 + 25);
		registerMenu.addItem("Hint_Answer", 3, Assets.fieldImage, Assets.fieldSelectedImage, this.width / 2,
				Assets.fieldImage.getHeight() * 2 + Assets.fieldImage.getHeight() * 3 + 30);
		registerMenu.addItem("Email", 4, Assets.fieldImage, Assets.fieldSelectedImage, this.width / 2,
				Assets.fieldImage.getHeight() * 2 + Assets.fieldImage.getHeight() * 4 + 35);

		// Submit is anchored to the screen bottom rather than to the field stack: a height of 320
		// and a submitImage 50 high give y 280.
		registerMenu.addItem("submitreg", 5, Assets.submitImage, Assets.submitSelectedImage, this.width / 2,
				this.height - Assets.submitImage.getHeight() + 10);
		registerMenu.addItem("exit", 6, Assets.exitImage, Assets.exitSelectedImage, this.width
				- Assets.exitImage.getWidth() / 2, 17);

		registerMenu.buildItems();

		// Settings places four buttons one button height apart, starting at two header heights
		// plus 25. The back button sits near the bottom-right corner, half its width plus 5 in
		// from the right edge and half its height plus 10 up from the bottom.
		settingsMenu.addItem("chanegPwd", 0, Assets.buttonImage, Assets.buttonSelectedImage, this.width / 2,
				Assets.headerImage.getHeight() * 2 + 15 + 10);
		settingsMenu.addItem("chanegHint", 1, Assets.buttonImage, Assets.buttonSelectedImage, this.width / 2,
				Assets.headerImage.getHeight() * 2 + 15 + Assets.buttonImage.getHeight() + 10);
		settingsMenu.addItem("chanegEmail", 2, Assets.buttonImage, Assets.buttonSelectedImage, this.width / 2,
				Assets.headerImage.getHeight() * 2 + 15 + Assets.buttonImage.getHeight() * 2 + 10);
		settingsMenu.addItem("Help", 3, Assets.buttonImage, Assets.buttonSelectedImage, this.width / 2,
				Assets.headerImage.getHeight() * 2 + 15 + Assets.buttonImage.getHeight() * 3 + 10);
		settingsMenu.addItem("back", 4, Assets.backImage, Assets.backSelectedImage, this.width
				- Assets.backSelectedImage.getWidth() / 2 - 5, this.height - Assets.backSelectedImage.getHeight() / 2
				- 10);
		settingsMenu.buildItems();

		System.out.println("in file menu");
		// y is the first icon row. Contacts sits on it, and images, videos and audios follow one,
		// two and three icon heights below, each row measured with its own icon's height.
		// drawFileMenu recomputes the same y for its labels.
		int y = Assets.headerImage.getHeight() * 2 + 25;
		fileMenu.addItem("contacts", 0, Assets.contactsIcon, Assets.contactsSelectedIcon, this.width / 2, y);
		fileMenu.addItem("images", 1, Assets.imagesIcon, Assets.imagesSelectedIcon, this.width / 2, y
				+ Assets.imagesIcon.getHeight());
		fileMenu.addItem("videos", 2, Assets.videosIcon, Assets.videosSelectedIcon, this.width / 2, y
				+ Assets.videosIcon.getHeight() * 2);
		fileMenu.addItem("audios", 3, Assets.audiosIcon, Assets.audiosSelectedIcon, this.width / 2, y
				+ Assets.audiosIcon.getHeight() * 3);

		fileMenu.addItem("back", 4, Assets.backImage, Assets.backSelectedImage, this.width
				- Assets.backSelectedImage.getWidth() / 2 - 10, this.height - Assets.backSelectedImage.getHeight() / 2
				- 10);
		fileMenu.buildItems();
		
		// mediaMenu repeats the file layout without contacts. Its three icons keep the rows one to
		// three icon heights below mediaY, leaving the first row empty, and back takes index 0
		// instead of 4. With headerImage 30 high, mediaY is 85 and images sits at 85 plus its icon
		// height.
		int mediaY = Assets.headerImage.getHeight() * 2 + 25;
		mediaMenu.addItem("images", 1, Assets.imagesIcon, Assets.imagesSelectedIcon, this.width / 2, mediaY
				+ Assets.imagesIcon.getHeight());
		mediaMenu.addItem("videos", 2, Assets.videosIcon, Assets.videosSelectedIcon, this.width / 2, mediaY
				+ Assets.videosIcon.getHeight() * 2);
		mediaMenu.addItem("audios", 3, Assets.audiosIcon, Assets.audiosSelectedIcon, this.width / 2, mediaY
				+ Assets.audiosIcon.getHeight() * 3);

		mediaMenu.addItem("back", 0, Assets.backImage, Assets.backSelectedImage, this.width
				- Assets.backSelectedImage.getWidth() / 2 - 10, this.height - Assets.backSelectedImage.getHeight() / 2
				- 10);
		mediaMenu.buildItems();
		
		// The password, hint and email menus all start at two header heights plus 40. The second
		// field sits one field height plus 25 below the first, and submit three field heights
		// down; with header 30 and field 40 that gives 100, 165 and 220.
		int passwordY = Assets.headerImage.getHeight() * 2 + 40;
		passwordMenu.addItem("PasswordSetting", 0, Assets.fieldImage, Assets.fieldSelectedImage, this.width / 2, passwordY);
		passwordMenu.addItem("Comfirm_PasswordSetting", 1, Assets.fieldImage, Assets.fieldSelectedImage,
				this.width / 2, passwordY + Assets.fieldImage.getHeight() + 25);
		passwordMenu.addItem("submit", 2, Assets.buttonImage, Assets.buttonSelectedImage, this.width / 2, passwordY
				+ Assets.fieldImage.getHeight() * 3);
		passwordMenu.addItem("back", 3, Assets.backImage, Assets.backSelectedImage, this.width
				- Assets.backSelectedImage.getWidth() / 2 - 10, this.height - Assets.backSelectedImage.getHeight() / 2
				- 10);
		passwordMenu.buildItems();

		int hintY = Assets.headerImage.getHeight() * 2 + 40;
		hintMenu.addItem("Hint_QuestionSetting", 0, Assets.fieldImage, Assets.fieldSelectedImage, this.width / 2, hintY);
		hintMenu.addItem("Hint_AnswerSetting", 1, Assets.fieldImage, Assets.fieldSelectedImage, this.width / 2, hintY
				+ Assets.fieldImage.getHeight() + 25);
		hintMenu.addItem("submit", 2, Assets.buttonImage, Assets.buttonSelectedImage, this.width / 2, hintY
				+ Assets.fieldImage.getHeight() * 3);
		hintMenu.addItem("back", 3, Assets.backImage, Assets.backSelectedImage, this.width - Assets.backSelectedImage.getWidth()
				/ 2 - 10, this.height - Assets.backSelectedImage.getHeight() / 2 - 10);
		hintMenu.buildItems();

		int emailY = Assets.headerImage.getHeight() * 2 + 40;
		emailMenu.addItem("EmailSetting", 0, Assets.fieldImage, Assets.fieldSelectedImage, this.width / 2, emailY);
		// Email has a single field, so its submit sits at three field heights less 20 (200 with
		// the sizes above), and back takes index 2.
		emailMenu.addItem("submitemail", 1, Assets.buttonImage, Assets.buttonSelectedImage, this.width / 2, emailY
				+ Assets.fieldImage.getHeight() * 3 - 20);
		emailMenu.addItem("back", 2, Assets.backImage, Assets.backSelectedImage, this.width - Assets.backSelectedImage.getWidth()
				/ 2 - 10, this.height - Assets.backSelectedImage.getHeight() / 2 - 10);
		emailMenu.buildItems();
	}

	/**
	 * Draws the header first and the menu over it, then the labels in small black text. The
	 * "Password" label is left-aligned at x 40, one header height plus 10 down, which puts it
	 * above the field at two header heights plus 20.
	 */
	public final void drawLogin(Graphics g) {
		loginShown = true;
		registerShown = false;
		settingsShown = false;
		fileShown = false;
		mediaShown = false;
		passwordShown = false;
		hintShown = false;
		emailShown = false;

		g.drawImage(Assets.headerImage, 0, 0, 0);
		g.setFont(headerFont);
		g.setColor(0xffffff);
		g.drawString("Password Verification", this.width / 2
				- headerFont.stringWidth("Password Verification") / 2, 5,
				Graphics.TOP | Graphics.LEFT);

		g.setColor(0x000000);
		loginMenu.paint(g);

		g.setFont(smallFont);
		g.drawString("Password", 40, Assets.headerImage.getHeight() + 10,
				Graphics.LEFT | Graphics.TOP);
		// This label sits at four field heights, 8 pixels above the submit item's y of four field
		// heights plus 8.
		g.drawString("Submit", this.width / 2 - smallFont.stringWidth("Submit")
				/ 2, Assets.fieldImage.getHeight() * 4, Graphics.TOP | Graphics.LEFT);
		// The y adds a field height and half the title font height, less 5, to the submit row.
		// With fieldImage 40 and titleFont 24 high: 160 + 40 + 12 - 5 = 207.
		g.drawString("Forgot Password", this.width / 2
				- smallFont.stringWidth("Forgot Password") / 2, Assets.fieldImage.getHeight()
				* 4 + (Assets.fieldImage.getHeight() + titleFont.getHeight() / 2) - 5,
				Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * The heading uses titleFont, and the typed values use a plain medium font obtained on each
	 * call. The values are read from state on every paint, so each repaint shows the current
	 * input.
	 */
	public final void drawRegister(Graphics g) {
		registerShown = true;
		loginShown = false;
		settingsShown = false;
		fileShown = false;
		mediaShown = false;
		passwordShown = false;
		hintShown = false;
		emailShown = false;

		// firstY is the y of the first register field. Each value is drawn half a font height above
		// its field centre, plus the same 5-pixel step used in the layout.
		int firstY = Assets.fieldImage.getHeight() * 2 + 15;
		g.drawImage(Assets.headerImage, 0, 0, 0);
		g.setFont(titleFont);
		g.setColor(0xffffff);
		g.drawString("File Locker",
				this.width / 2 - titleFont.stringWidth("File Locker") / 2, 5,
				Graphics.TOP | Graphics.LEFT);
		registerMenu.paint(g);

		Font name_font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_MEDIUM);
		g.setFont(name_font);
		g.setColor(0x000000);
		// Each value is centred horizontally on its field; a 60-wide value on a 240-wide screen
		// starts at x 90. The password strings are drawn exactly as stored.
		g.drawString(state.password, this.width / 2
				- name_font.stringWidth(state.password) / 2, firstY
				- name_font.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
		g.drawString(state.confirmPassword, this.width / 2
				- name_font.stringWidth(state.confirmPassword) / 2, firstY
				+ Assets.fieldImage.getHeight() - name_font.getHeight() / 2 + 5,
				Graphics.TOP | Graphics.LEFT);
		g.drawString(state.hintQuestion, this.width / 2
				- name_font.stringWidth(state.hintQuestion) / 2, firstY
				+ Assets.fieldImage.getHeight() * 2 - name_font.getHeight() / 2 + 10,
				Graphics.TOP | Graphics.LEFT);
		g.drawString(state.hintAnswer, this.width / 2
				- name_font.stringWidth(state.hintAnswer) / 2, firstY
				+ Assets.fieldImage.getHeight() * 3 - name_font.getHeight() / 2 + 15,
				Graphics.TOP | Graphics.LEFT);
		g.drawString(state.email, this.width / 2
				- name_font.stringWidth(state.email) / 2, firstY
				+ Assets.fieldImage.getHeight() * 4 - name_font.getHeight() / 2 + 20,
				Graphics.TOP | Graphics.LEFT);

		// The Submit label is centred on the bottom button. With height 320, submitImage 50 and
		// titleFont 24 high, y = 320 - 50 - 12 + 10 = 268, which is 12 above the button's y of
		// 280.
		g.setFont(titleFont);
		g.drawString("Submit", this.width / 2
				- titleFont.stringWidth("Submit") / 2, this.height
				- Assets.submitImage.getHeight() - titleFont.getHeight() / 2 + 10,
				Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Paints the header and title, then the menu, then small black labels over the four buttons;
	 * the back button gets no label.
	 */
	public final void drawSettings(Graphics g) {
		settingsShown = true;
		registerShown = false;
		loginShown = false;
		fileShown = false;
		mediaShown = false;
		passwordShown = false;
		hintShown = false;
		emailShown = false;

		// Each label sits a fraction of a button height below its row.
		int top = Assets.headerImage.getHeight() * 2 + 10;

		g.drawImage(Assets.headerImage, 0, 0, 0);
		g.setFont(headerFont);
		g.setColor(0xffffff);
		g.drawString("Settings",
				this.width / 2 - headerFont.stringWidth("Settings") / 2, 5,
				Graphics.TOP | Graphics.LEFT);

		settingsMenu.paint(g);
		g.setColor(0x000000);
		g.setFont(smallFont);
		g.drawString("Change Password", this.width / 2
				- smallFont.stringWidth("Change Password") / 2, top + 6,
				Graphics.TOP | Graphics.LEFT);
		g.drawString("Change Hint Ques./Ans.", this.width / 2
				- smallFont.stringWidth("Change Hint Question/Answer") / 2 + 23,
				top + Assets.buttonImage.getHeight() / 2 + smallFont.getHeight() + 9,
				Graphics.TOP | Graphics.LEFT);
		g.drawString("Change EmailID", this.width / 2
				- smallFont.stringWidth("Chage EmailID") / 2, top
				+ Assets.buttonImage.getHeight() * 2 + smallFont.getHeight() / 2 - 2,
				Graphics.TOP | Graphics.LEFT);
		g.drawString("Help", this.width / 2 - smallFont.stringWidth("Help") / 2,
				top + Assets.buttonImage.getHeight() * 3 + smallFont.getHeight() / 2 - 2,
				Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Paints the menu before the header, so the header image covers anything the menu draws in the
	 * top strip. titleFont is set first, so it is already active for both the menu paint and the
	 * heading.
	 */
	public final void drawFileMenu(Graphics g) {
		fileShown = true;
		settingsShown = false;
		registerShown = false;
		loginShown = false;
		mediaShown = false;
		passwordShown = false;
		hintShown = false;
		emailShown = false;

		int y = Assets.headerImage.getHeight() * 2 + 25;

		g.setFont(titleFont);
		fileMenu.paint(g);

		g.drawImage(Assets.headerImage, 0, 0, 0);
		g.setColor(0xffffff);
		g.drawString("Select File", this.width / 2
				- titleFont.stringWidth("Select File") / 2, 5,
				Graphics.TOP | Graphics.LEFT);

		g.setFont(smallFont);
		g.setColor(0x000000);
		// Each label is centred vertically on its row by subtracting half the font height: with y
		// 85 and a 16-high font, the Contacts text starts at 77.
		g.drawString("Contacts", this.width / 2
				- smallFont.stringWidth("Contacts") / 2, y
				- smallFont.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
		g.drawString("Images", this.width / 2 - smallFont.stringWidth("Images")
				/ 2, y + Assets.imagesIcon.getHeight() - smallFont.getHeight() / 2,
				Graphics.TOP | Graphics.LEFT);
		g.drawString("Videos", this.width / 2 - smallFont.stringWidth("Videos")
				/ 2, y + Assets.imagesIcon.getHeight() * 2 - smallFont.getHeight() / 2,
				Graphics.TOP | Graphics.LEFT);
		g.drawString("Audios", this.width / 2 - smallFont.stringWidth("Audios")
				/ 2, y + Assets.imagesIcon.getHeight() * 3 - smallFont.getHeight() / 2,
				Graphics.TOP | Graphics.LEFT);
	}
	
	/**
	 * Same heading and row offsets as drawFileMenu, with no Contacts label, which matches
	 * mediaMenu's empty first row.
	 */
	public final void drawMediaMenu(Graphics g) {
		mediaShown = true;
		fileShown = false;
		settingsShown = false;
		registerShown = false;
		loginShown = false;
		passwordShown = false;
		hintShown = false;
		emailShown = false;

		int y = Assets.headerImage.getHeight() * 2 + 25;

		g.setFont(titleFont);
		mediaMenu.paint(g);

		g.drawImage(Assets.headerImage, 0, 0, 0);
		g.setColor(0xffffff);
		g.drawString("Select File", this.width / 2
				- titleFont.stringWidth("Select File") / 2, 5,
				Graphics.TOP | Graphics.LEFT);

		g.setColor(0x000000);
		g.setFont(smallFont);
		g.drawString("Images", this.width / 2 - smallFont.stringWidth("Images")
				/ 2, y + Assets.imagesIcon.getHeight() - smallFont.getHeight() / 2,
				Graphics.TOP | Graphics.LEFT);
		g.drawString("Videos", this.width / 2 - smallFont.stringWidth("Videos")
				/ 2, y + Assets.imagesIcon.getHeight() * 2 - smallFont.getHeight() / 2,
				Graphics.TOP | Graphics.LEFT);
		g.drawString("Audios", this.width / 2 - smallFont.stringWidth("Audios")
				/ 2, y + Assets.imagesIcon.getHeight() * 3 - smallFont.getHeight() / 2,
				Graphics.TOP | Graphics.LEFT);
	}
	
	

	/**
	 * The labels use y = one header height plus 40, which is one header height above the fields at
	 * two header heights plus 40. With header 30 the first label is at 70 and its field at 100.
	 */
	public final void drawPasswordChange(Graphics g) {
		passwordShown = true;
		fileShown = false;
		mediaShown = false;
		settingsShown = false;
		registerShown = false;
		loginShown = false;
		hintShown = false;
		emailShown = false;

		passwordMenu.paint(g);

		g.drawImage(Assets.headerImage, 0, 0, 0);
		int y = Assets.headerImage.getHeight() + 40;

		g.setFont(headerFont);
		g.setColor(0xffffff);
		g.drawString("Change Password", this.width / 2
				- headerFont.stringWidth("Change Password") / 2, 5,
				Graphics.TOP | Graphics.LEFT);
		g.setFont(smallFont);
		g.setColor(0x000000);
		g.drawString("New Password", this.width / 6, y, Graphics.TOP
				| Graphics.LEFT);
		// The second label keeps the same step of one field height plus 25 that separates the two
		// fields.
		g.drawString("Confirm Password", this.width / 6, y
				+ Assets.fieldImage.getHeight() + 25, Graphics.TOP | Graphics.LEFT);
		// Four field heights less 10 lands on the submit item: with header 30 and field 40, 70 +
		// 160 - 10 = 220, the same as 100 + 120 for the button.
		g.drawString("Submit", this.width / 2 - smallFont.stringWidth("Submit")
				/ 2, y + Assets.fieldImage.getHeight() * 4 - 10, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Mirrors drawPasswordChange step for step, with the hint labels and hintMenu, so the same
	 * label-to-field offsets apply.
	 */
	public final void drawHintChange(Graphics g) {
		hintShown = true;
		passwordShown = false;
		fileShown = false;
		mediaShown = false;
		settingsShown = false;
		registerShown = false;
		loginShown = false;
		emailShown = false;

		hintMenu.paint(g);

		g.drawImage(Assets.headerImage, 0, 0, 0);
		int y = Assets.headerImage.getHeight() + 40;
		g.setFont(headerFont);
		g.setColor(0xffffff);
		g.drawString("Change Question/Answer", this.width / 2
				- headerFont.stringWidth("Change Question/Answer") / 2, 5,
				Graphics.TOP | Graphics.LEFT);

		g.setFont(smallFont);
		g.setColor(0x000000);
		g
				.drawString("New Hint question", this.width / 6, y,
						Graphics.TOP | Graphics.LEFT);
		g.drawString("New Hint Answer", this.width / 6, y + Assets.fieldImage.getHeight()
				+ 25, Graphics.TOP | Graphics.LEFT);
		g.drawString("Submit", this.width / 2 - smallFont.stringWidth("Submit")
				/ 2, y + Assets.fieldImage.getHeight() * 4 - 10, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * The single label sits above the single field. The Submit label at y plus four field heights
	 * less 30 lines up with emailMenu's submit: with header 30 and field 40, 70 + 160 - 30 = 200
	 * and 100 + 120 - 20 = 200.
	 */
	public final void drawEmailChange(Graphics g) {
		emailShown = true;
		hintShown = false;
		passwordShown = false;
		fileShown = false;
		mediaShown = false;
		settingsShown = false;
		registerShown = false;
		loginShown = false;
		emailMenu.paint(g);

		g.drawImage(Assets.headerImage, 0, 0, 0);
		int y = Assets.headerImage.getHeight() + 40;
		g.setFont(headerFont);
		g.setColor(0xffffff);
		g
				.drawString("Change Email", this.width / 2
						- headerFont.stringWidth("Change Email") / 2, 5,
						Graphics.TOP | Graphics.LEFT);

		g.setFont(smallFont);
		g.setColor(0x000000);
		g.drawString("new Email", this.width / 6, y, Graphics.TOP | Graphics.LEFT);
		g.drawString("Submit", this.width / 2 - smallFont.stringWidth("Submit")
				/ 2, y + Assets.fieldImage.getHeight() * 4 - 30, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Forwards the touch only to the menu whose flag is set; before any draw call no flag is set,
	 * so the press is dropped.
	 */
	public final void pointerPressed(int x, int y) {
		if (loginShown) {
			loginMenu.setTouch(x, y);
		}

		else if (registerShown) {
			registerMenu.setTouch(x, y);
		}

		else if (settingsShown) {
			settingsMenu.setTouch(x, y);
		} else if (fileShown) {
			fileMenu.setTouch(x, y);
		}else if (mediaShown) {
			mediaMenu.setTouch(x, y);
		}else if (passwordShown) {
			passwordMenu.setTouch(x, y);
		} else if (hintShown) {
			hintMenu.setTouch(x, y);
		} else if (emailShown) {
			emailMenu.setTouch(x, y);
		}

	}

	/**
	 * Same dispatch as pointerPressed; the release coordinates are not used, and only the visible
	 * menu's clearTouch is called.
	 */
	public final void pointerReleased(int x, int y) {
		if (loginShown) {
			loginMenu.clearTouch();
		} else if (registerShown) {
			registerMenu.clearTouch();
		} else if (settingsShown) {
			settingsMenu.clearTouch();
		} else if (fileShown) {
			fileMenu.clearTouch();
		}else if (mediaShown) {
			mediaMenu.clearTouch();
		}else if (passwordShown) {
			passwordMenu.clearTouch();
		} else if (hintShown) {
			hintMenu.clearTouch();
		} else if (emailShown) {
			emailMenu.clearTouch();
		}

	}

	/**
	 * A drag does not track the pointer: it calls resetSelection on the visible menu and ignores x
	 * and y.
	 */
	public final void pointerDragged(int x, int y) {
		if (loginShown) {
			loginMenu.resetSelection();
		} else if (registerShown) {
			registerMenu.resetSelection();
		} else if (settingsShown) {
			settingsMenu.resetSelection();
		} else if (fileShown) {
			fileMenu.resetSelection();
		}else if (mediaShown) {
			mediaMenu.resetSelection();
		}else if (passwordShown) {
			passwordMenu.resetSelection();
		} else if (hintShown) {
			hintMenu.resetSelection();
		} else if (emailShown) {
			emailMenu.resetSelection();
		}
	}

	/**
	 * Key codes pass unchanged to the visible menu's handleKey.
	 */
	public final void keyPressed(int key) {
		if (loginShown) {
			loginMenu.handleKey(key);
		} else if (registerShown) {
			registerMenu.handleKey(key);
		} else if (settingsShown) {
			settingsMenu.handleKey(key);
		} else if (fileShown) {
			fileMenu.handleKey(key);
		}else if (mediaShown) {
			mediaMenu.handleKey(key);
		}else if (passwordShown) {
			passwordMenu.handleKey(key);
		} else if (hintShown) {
			hintMenu.handleKey(key);
		} else if (emailShown) {
			emailMenu.handleKey(key);
		}
	}

	/**
	 * Returns the visible menu's getSelectedLabel. The labels given to addItem repeat across menus
	 * ("back" in six, "submit" in three, "exit" in two), so a caller also needs to know which
	 * screen is showing to act on the result.
	 */
	public final String getCurrentName() {
		if (loginShown) {
			return loginMenu.getSelectedLabel();
		} else if (registerShown) {
			return registerMenu.getSelectedLabel();
		} else if (settingsShown) {
			return settingsMenu.getSelectedLabel();
		} else if (fileShown) {
			return fileMenu.getSelectedLabel();
		}else if (mediaShown) {
			return mediaMenu.getSelectedLabel();
		}else if (passwordShown) {
			return passwordMenu.getSelectedLabel();
		} else if (hintShown) {
			return hintMenu.getSelectedLabel();
		} else if (emailShown) {
			return emailMenu.getSelectedLabel();
		} else {
			// Reached only before the first draw call, since every draw method sets exactly one
			// flag.
			return "NA";
		}
	}

}
