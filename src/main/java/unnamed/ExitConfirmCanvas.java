/*
 * Draws a full-screen dialog that asks whether to leave the application. It turns key and pointer
 * input into one of its options: Ok, Cancel, or an extra ad option when an ad is active.
 * buildOptions must run before paint or any input handler, since they all index optionLabels.
 * paint stores the button geometry in fields, and the pointer handlers hit-test against those
 * values, so they always see the last painted layout. The static selectedIndex runs from -1 to the
 * option count, with the two ends standing for the top and bottom ad banners, whose focus
 * TrialAdController holds.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class ExitConfirmCanvas extends Canvas {

	/**
	 * Receives the startGame and exitApp calls made by the options.
	 */
	private AppController app;
	private int barHeight = 0;
	private Font mediumFont = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	private Font smallFont = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_PLAIN, Font.SIZE_SMALL);
	private Font boldFont = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_BOLD, Font.SIZE_SMALL);
	private String questionStart = "Do you really ";
	private String questionEnd = "want to exit?";

	/**
	 * Static, so it is shared by every instance and outlives this screen; -1 means no button is
	 * selected, and keyPressed also uses -1 and optionLabels.length to mean a focused top or
	 * bottom ad banner.
	 */
	protected static int selectedIndex = -1;
	/**
	 * Null until buildOptions runs; its length, 2 or 3, drives every loop, the key wrap-around and
	 * the last label used to size wide buttons.
	 */
	private String[] optionLabels;

	/**
	 * Vertical band holding the ad banners, recomputed on each paint while ads are enabled and
	 * read by pointerPressed to find banner taps; both stay 0 when ads are off.
	 */
	private int sliderTop = 0;
	private int sliderBottom = 0;
	/**
	 * Button geometry written by paint and read by the pointer handlers; before the first paint
	 * the width is 0, so no tap can match a button.
	 */
	private int buttonHeight;
	private int buttonWidth;
	private int buttonStartX;
	private int buttonTopY;

	public ExitConfirmCanvas(AppController app) {
		this.app = app;
		// Full-screen mode is set first so the height read next covers the whole screen; a screen
		// taller than 360, say 400, gets a 160-pixel bar, and one of 360 or less gets 110.
		setFullScreenMode(true);
		try {
			if (getHeight() > 360) {
				this.barHeight = 160;
			} else {
				this.barHeight = 110;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.questionStart = "Do you really ";
		this.questionEnd = "want to exit?";
	}

	/**
	 * Rebuilds the labels from the current ad state, so it has to run again if that state changes;
	 * Ok is at 0, Cancel at 1 and the ad text at 2, the same numbers handleOption acts on.
	 */
	public final void buildOptions() {
		System.out.println("In set Command");
		if (TrialAdController.isAdActive()) {
			this.optionLabels = new String[3];
			optionLabels[0] = "Ok";
			optionLabels[1] = "Cancel";
			optionLabels[2] = TrialAdController.getAdText();
		} else {
			this.optionLabels = new String[2];
			optionLabels[0] = "Ok";
			optionLabels[1] = "Cancel";
		}
	}

	public final void paint(Graphics g) {
		// Clears the whole screen to black, so everything outside the dialog bar stays black.
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
		if (TrialAdController.isAdsEnabled()) {
			// Example: a 300-pixel-high screen gives sliderTop 100-50 = 50 and sliderBottom
			// 300-100+50 = 250.
			this.sliderTop = (getHeight() / 3) - 50;
			this.sliderBottom = (getHeight() - (getHeight() / 3)) + 50;

			TrialAdController.setViewport(getWidth(), getHeight(),
					this.sliderTop, this.sliderBottom);
			// Banners taller than 40 pixels are shrunk to 40 before they are painted.
			if (TrialAdController.getTopBannerHeight() > 40) {
				TrialAdController.resizeTopBanner(40);
			}
			if (TrialAdController.getBottomBannerHeight() > 40) {
				TrialAdController.resizeBottomBanner(40);
			}
			TrialAdController.paintTopBanner(g);
			TrialAdController.paintBottomBanner(g);
		}
		// Below 160 pixels wide, each button's x is the sum of the earlier buttons' label widths
		// plus 2 pixels per index. pointerReleased acts only at 160 pixels wide or more, so these
		// offsets are never hit-tested.
		if (getWidth() < 160) {
			// The bar is centred vertically; a 110-pixel bar on a 200-pixel screen starts at
			// 100-55 = 45.
			this.buttonTopY = (getHeight() / 2) - (this.barHeight / 2);
			g.setColor(0x747170);
			g.fillRoundRect(0, this.buttonTopY, getWidth(), this.barHeight, 20,
					20);
			g.setColor(0);
			g.setFont(this.boldFont);
			this.buttonTopY += 2;
			g.drawString(AppController.appName, getWidth() / 2, this.buttonTopY,
					Graphics.HCENTER | Graphics.TOP);
			g.setColor(255, 255, 255);
			g.drawLine(0, this.buttonTopY + this.boldFont.getHeight() + 1,
					getWidth(), this.buttonTopY + this.boldFont.getHeight() + 1);
			g.setColor(0);
			this.buttonTopY += this.boldFont.getHeight() + 2;
			this.buttonTopY += this.boldFont.getHeight() / 2;
			g.setFont(this.boldFont);
			g.drawString(questionStart, getWidth() / 2, this.buttonTopY,
					Graphics.HCENTER | Graphics.TOP);
			this.buttonTopY += this.boldFont.getHeight();
			g.drawString(this.questionEnd, getWidth() / 2, this.buttonTopY,
					Graphics.HCENTER | Graphics.TOP);
			this.buttonTopY += this.smallFont.getHeight() / 2;
			g.setColor(255, 255, 255);
			g.drawLine(0, this.buttonTopY + this.smallFont.getHeight() + 1,
					getWidth(), this.buttonTopY + this.smallFont.getHeight()
							+ 1);
			// Buttons are pinned near the bottom of the bar, two small-font lines above its lower
			// edge; with a 12-pixel font, a 200-pixel screen and a 110-pixel bar they sit at
			// 100+55-24 = 131.
			this.buttonTopY = getHeight() / 2 + this.barHeight / 2
					- (this.smallFont.getHeight() << 1);
			this.buttonHeight = this.smallFont.getHeight() + 4;
			// Narrow screens lay the buttons out by their own label widths
			if (TrialAdController.isAdActive()) {
				// Each slot is as wide as its label in the bold font plus 6, and button i's x adds
				// up the slots before it.
				int[] labelWidths = new int[3];
				labelWidths[0] = this.boldFont.stringWidth(this.optionLabels[0]) + 6;
				labelWidths[1] = this.boldFont.stringWidth(this.optionLabels[1]) + 6;
				labelWidths[2] = this.boldFont.stringWidth(this.optionLabels[2]) + 6;
				// With three options the row starts near the left edge, at x 2, to leave room for
				// the extra label.
				this.buttonStartX = 2;
				for (int i = 0; i < this.optionLabels.length; i++) {
					if (selectedIndex == i) {
						g.setFont(this.smallFont);
						g.setColor(255, 255, 255);
						this.buttonWidth = this.smallFont.stringWidth(this.optionLabels[i]) + 6;
						int w = 0;
						for (int k = 0; k < i; k++) {
							w += labelWidths[k];
						}
						g.fillRoundRect(buttonStartX + w + (i << 1), this.buttonTopY - 2, buttonWidth, this.buttonHeight, 5, 5);
						g.setColor(0);
						// Centres the label: half the button width minus half the text width.
						int textOffset = buttonWidth / 2
								- this.smallFont.stringWidth(this.optionLabels[i]) / 2;
						g.drawString(this.optionLabels[i], textOffset
								+ this.buttonStartX + w + (i << 1),
								this.buttonTopY, Graphics.TOP
										| Graphics.LEFT);
					} else {
						g.setFont(this.smallFont);
						g.setColor(0x333333);
						this.buttonWidth = this.boldFont.stringWidth(this.optionLabels[i]) + 6;
						int w = 0;
						for (int k = 0; k < i; k++) {
							w += labelWidths[k];
						}
						g.fillRoundRect(buttonStartX + w + (i << 1), this.buttonTopY - 2,
								buttonWidth, this.buttonHeight, 5, 5);
						g.setColor(255, 255, 255);
						int textOffset = buttonWidth / 2
								- this.smallFont.stringWidth(this.optionLabels[i]) / 2;
						g.drawString(this.optionLabels[i], textOffset
								+ this.buttonStartX + w + (i << 1),
								this.buttonTopY, Graphics.TOP
										| Graphics.LEFT);
					}
				}
			}
			else {
				int[] labelWidths = new int[2];
				labelWidths[0] = this.boldFont.stringWidth(this.optionLabels[0]) + 6;
				labelWidths[1] = this.boldFont.stringWidth(this.optionLabels[1]) + 6;
				// With two options the row starts a tenth of the way across, at 12 on a 120-pixel
				// screen.
				this.buttonStartX = getWidth() / 10;
				for (int i = 0; i < this.optionLabels.length; i++) {
					if (selectedIndex == i) {
						g.setFont(this.smallFont);
						g.setColor(255, 255, 255);
						this.buttonWidth = this.smallFont.stringWidth(this.optionLabels[i]) + 6;
						int w = 0;
						for (int k = 0; k < i; k++) {
							w += labelWidths[k];
						}
						g.fillRoundRect(buttonStartX + w + (i << 1), this.buttonTopY - 2, buttonWidth, this.buttonHeight, 5, 5);
						g.setColor(0);
						int textOffset = buttonWidth / 2
								- this.smallFont.stringWidth(this.optionLabels[i]) / 2;
						g.drawString(this.optionLabels[i], textOffset
								+ this.buttonStartX + w + (i << 1),
								this.buttonTopY, Graphics.TOP
										| Graphics.LEFT);
					} else {
						g.setFont(this.smallFont);
						g.setColor(0x333333);
						this.buttonWidth = this.boldFont.stringWidth(this.optionLabels[i]) + 6;
						int w = 0;
						for (int k = 0; k < i; k++) {
							w += labelWidths[k];
						}
						g.fillRoundRect(buttonStartX + w + (i << 1), this.buttonTopY - 2,
								buttonWidth, this.buttonHeight, 5, 5);
						g.setColor(255, 255, 255);
						int textOffset = buttonWidth / 2
								- this.smallFont.stringWidth(this.optionLabels[i]) / 2;
						g.drawString(this.optionLabels[i], textOffset
								+ this.buttonStartX + w + (i << 1),
								this.buttonTopY, Graphics.TOP
										| Graphics.LEFT);
					}
				}
			}
		} else
		{
			// Screens 160 pixels wide or more use equal-width buttons, whose positions the pointer
			// handlers can work out from buttonStartX and buttonWidth.
			this.buttonTopY = getHeight() / 2 - this.barHeight / 2;
			g.setColor(0x747170);
			g.fillRoundRect(0, this.buttonTopY, getWidth(), this.barHeight, 20,
					20);
			g.setColor(0);
			g.setFont(this.mediumFont);
			this.buttonTopY += 2;
			g.drawString(AppController.appName, getWidth() / 2, this.buttonTopY,
					Graphics.HCENTER | Graphics.TOP);
			g.setColor(255, 255, 255);
			g.drawLine(0, this.buttonTopY + this.mediumFont.getHeight() + 1,
					getWidth(), this.buttonTopY + this.mediumFont.getHeight()
							+ 1);
			g.setColor(0);
			this.buttonTopY += this.mediumFont.getHeight() + 2;
			this.buttonTopY += this.boldFont.getHeight() / 2;
			g.setFont(this.boldFont);
			// Wider than 220 pixels, the question fits on one line; otherwise it is split over two
			// lines, which moves the divider down by one bold line.
			if (getWidth() > 220) {
				g.drawString(this.questionStart + this.questionEnd,
						getWidth() / 2, this.buttonTopY, Graphics.HCENTER
								| Graphics.TOP);
			} else {
				g.drawString(this.questionStart, getWidth() / 2,
						this.buttonTopY, Graphics.HCENTER | Graphics.TOP);
				this.buttonTopY += this.boldFont.getHeight();
				g.drawString(this.questionEnd, getWidth() / 2, this.buttonTopY,
						Graphics.HCENTER | Graphics.TOP);
			}
			this.buttonTopY += this.smallFont.getHeight() / 2;
			g.setColor(255, 255, 255);
			g.drawLine(0, this.buttonTopY + this.smallFont.getHeight() + 1,
					getWidth(), this.buttonTopY + this.smallFont.getHeight()
							+ 1);
			// Buttons sit one and a half small-font lines above the bar's lower edge; with a
			// 320-pixel screen, a 110-pixel bar and a 12-pixel font that is 160+55-18 = 197.
			this.buttonTopY = getHeight()
					/ 2
					+ this.barHeight
					/ 2
					- (this.smallFont.getHeight() + this.smallFont.getHeight() / 2);
			this.buttonHeight = this.smallFont.getHeight() + 4;
			// Both branches size the buttons from the last label plus 4, which is the ad text when
			// one is present; only the left margin differs, width/22 below 220 pixels and width/15
			// otherwise.
			if (getWidth() < 220) {
				this.buttonWidth = this.smallFont.stringWidth(this.optionLabels[this.optionLabels.length - 1]) + 4;
				this.buttonStartX = getWidth() / 22;
			} else {
				this.buttonWidth = this.smallFont.stringWidth(this.optionLabels[this.optionLabels.length - 1]) + 4;
				this.buttonStartX = getWidth() / 15;
			}

			// Without the ad button the row is shifted right by half the small-font width of "Free
			// Apps".
			if (!TrialAdController.isAdActive()) {
				buttonStartX = (buttonStartX +
						smallFont.stringWidth("Free Apps") /2);
			}

			// Every button is at least a quarter of the screen wide; on a 240-pixel screen with an
			// active ad the margin is 16, so button 1 starts at 16+60+2 = 78.
			int space = getWidth() / 4;
			if(buttonWidth < space){
				buttonWidth = space;
			}

			// Button i's x is buttonStartX + buttonWidth*i + 2*i, the same formula the pointer
			// handlers test.
			for (int i = 0; i < this.optionLabels.length; i++) {
				if (selectedIndex == i) {
					// The selected button is drawn inverted: a white fill with black bold text.
					g.setFont(this.boldFont);
					g.setColor(255, 255, 255);
					g.fillRoundRect(buttonStartX + buttonWidth * i
							+ (i << 1), this.buttonTopY - 2, buttonWidth,
							this.buttonHeight, 5, 5);
					g.setColor(0);
					int textOffset = buttonWidth / 2
							- this.boldFont.stringWidth(this.optionLabels[i]) / 2;
					g.drawString(this.optionLabels[i], textOffset
							+ buttonStartX + buttonWidth * i + (i << 1),
							this.buttonTopY, Graphics.TOP | Graphics.LEFT);
				} else {
					g.setFont(this.smallFont);
					g.setColor(0x333333);
					g.fillRoundRect(buttonStartX + buttonWidth * i + (i << 1),
							this.buttonTopY - 2, buttonWidth, this.buttonHeight, 5, 5);
					g.setColor(255, 255, 255);
					int textOffset = buttonWidth / 2
							- this.smallFont.stringWidth(this.optionLabels[i]) / 2;
					g.drawString(this.optionLabels[i], textOffset + buttonStartX
							+ buttonWidth * i + (i << 1), this.buttonTopY,
							Graphics.TOP | Graphics.LEFT);
				}
			}
		}
	}

	/**
	 * Option 0 confirms the exit, 1 goes back to the game and 2 shows the next ad; any other
	 * value, such as -1 or the bottom-banner index, does nothing.
	 */
	private void handleOption(int option) {
		if (option == 0) {
			// The acceptance store is set up and validated before leaving; in states 0 and 2 the
			// app exits only when the ad controller reports no connection, any other state exits
			// at once, and a failed validation also exits.
			AcceptanceStore.init(AcceptanceStore.primaryKey, AcceptanceStore.secondaryKey, AcceptanceStore.tertiaryKey);
			try {
				AcceptanceStore.validate();
				if ((AcceptanceStore.state == 0) || (AcceptanceStore.state == 2)) {
					if (TrialAdController.isConnected() == false) {
						goBack();
					}
				} else {
					goBack();
				}
			} catch (Exception e) {
				e.printStackTrace();
				goBack();
			}
		} else if (option == 1) {
			try {
				// The selection is reset to Ok, since the static index outlives this screen and a
				// later showing starts from it.
				ExitConfirmCanvas.selectedIndex = 0;
				this.app.startGame();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (option == 2) {
			try {
				TrialAdController.showNextAd();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	 private void goBack()
	  {
	    // When ads, exit and more are all enabled, the ad overlay replaces the exit.
	    if ((TrialAdController.isAdsEnabled()) && (TrialAdController.isExitEnabled()) && (TrialAdController.isMoreEnabled()))
	    {
	      TrialAdController.showAdOverlay(null, true);
	      return;
	    }
	    this.app.exitApp();
	  }

	/**
	 * A release first acts on a banner that pointerPressed focused, opening it and clearing both
	 * focus flags; otherwise it clears the flags and runs the option under the pointer.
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
		} else {
			TrialAdController.setTopAdVisible(false);
			TrialAdController.setBottomAdVisible(false);
			if (getWidth() >= 160) {
				for (int i = 0; i < this.optionLabels.length; i++) {
					if ((x >= this.buttonStartX + this.buttonWidth * i + (i << 1)) && (x < this.buttonStartX + this.buttonWidth * i
									+ (i << 1) + this.buttonWidth) && (y >= buttonTopY) && (y < buttonTopY + this.buttonHeight)) {
						ExitConfirmCanvas.selectedIndex = i;
						handleOption(i);
					}
				}
			}
		}
		this.repaint();
	}

	/**
	 * A press only focuses a banner or selects a button; nothing runs until the release. The top
	 * strip runs down from sliderTop by the top banner height, and the bottom strip runs up to
	 * sliderBottom by the bottom banner height.
	 */
	protected final void pointerPressed(int x, int y) {
		if ((x > 0) && (x < getWidth()) && (y > this.sliderTop)	&& (y < this.sliderTop + TrialAdController.getTopBannerHeight())) {
			TrialAdController.setTopAdVisible(true);
			TrialAdController.setBottomAdVisible(false);
		} else if ((x > 0) && (x < getWidth()) && (y > this.sliderBottom - TrialAdController.getBottomBannerHeight()) && (y < this.sliderBottom)) {
			TrialAdController.setTopAdVisible(false);
			TrialAdController.setBottomAdVisible(true);
		} else {
			// Unlike the release, this test runs at every width, so on narrow screens it uses the
			// geometry of the last paint.
			for (int i = 0; i < this.optionLabels.length; i++) {
				if ((x >= this.buttonStartX + this.buttonWidth * i + (i << 1)) && (x < this.buttonStartX + this.buttonWidth * i
								+ (i << 1) + this.buttonWidth) && (y >= buttonTopY) && (y < buttonTopY + this.buttonHeight)) {
					ExitConfirmCanvas.selectedIndex = i;
				}
			}
		}
		this.repaint();
	}

	protected final void keyPressed(int keyCode) {
		switch (keyCode) {
		case -2:
		case -4:
		case KEY_NUM6:
		case KEY_NUM8:
			// Moving forward runs -1 (top banner), 0 to length-1 (buttons), length (bottom
			// banner), then wraps; with 2 options, from 2 the index becomes 3 and resets to -1.
			if (++ExitConfirmCanvas.selectedIndex > this.optionLabels.length) {
				ExitConfirmCanvas.selectedIndex = -1;
				TrialAdController.setBottomAdVisible(false);
				TrialAdController.setTopAdVisible(true);
			} else if (ExitConfirmCanvas.selectedIndex == this.optionLabels.length) {
				TrialAdController.setTopAdVisible(false);
				TrialAdController.setBottomAdVisible(true);
			} else {
				TrialAdController.setTopAdVisible(false);
				TrialAdController.setBottomAdVisible(false);
			}
			break;
		case -1:
		case -3:
		case KEY_NUM2:
		case KEY_NUM4:
			// Moving back mirrors this: going below -1 wraps to length, with the bottom banner
			// focused.
			if (--ExitConfirmCanvas.selectedIndex < -1) {
				ExitConfirmCanvas.selectedIndex = this.optionLabels.length;
				TrialAdController.setBottomAdVisible(true);
				TrialAdController.setTopAdVisible(false);
			} else if (ExitConfirmCanvas.selectedIndex == -1) {
				TrialAdController.setTopAdVisible(true);
				TrialAdController.setBottomAdVisible(false);
			} else {
				TrialAdController.setTopAdVisible(false);
				TrialAdController.setBottomAdVisible(false);
			}
			break;
		case -5:
		case -6:
		case KEY_NUM5:
			// The select keys open a focused banner in preference to the selected button, then
			// clear both flags.
			if (TrialAdController.isTopAdShown()) {
				TrialAdController.openTopAd();
				TrialAdController.setTopAdVisible(false);
				TrialAdController.setBottomAdVisible(false);
			} else if (TrialAdController.isBottomAdShown()) {
				TrialAdController.openBottomAd();
				TrialAdController.setTopAdVisible(false);
				TrialAdController.setBottomAdVisible(false);
			} else {
				TrialAdController.setTopAdVisible(false);
				TrialAdController.setBottomAdVisible(false);
				// With no banner focused, the current index is passed unchanged, so -1 or length
				// triggers nothing.
				handleOption(ExitConfirmCanvas.selectedIndex);
			}
		}
		this.repaint();
	}
}
