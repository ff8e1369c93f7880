/*
 * Shows a full-screen trial prompt with a countdown, a Buy Now button and a Continue button.
 * Continue takes effect only after secondsLeft reaches zero. While the canvas is shown, a Timer
 * runs a RepaintTask every second, and onTimerTick decrements the countdown, refreshes ads on an
 * interval and repaints. paint draws one of three layouts chosen by screen size and also does
 * pointer hit-testing: it writes selection and lastAction, which handleAction later reads on the
 * fire key or pointer release. Keys move selection between the two buttons and, when ads are
 * enabled, on to the top or bottom banner. The fire key or a tap then opens the focused ad.
 */
package unnamed;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class WaitTimerCanvas extends Canvas implements CommandListener
{
  private AppController game;
  private Timer timer;
  private Font titleFont;
  private Font bodyFont;
  private String trialMessage;
  private String[] lines;
  private int width, height;
  /**
   * Shared and public; this class never gives it a start value. Each tick lowers it by one and
   * stops at zero. While it is positive, Continue is drawn in its idle colour and handleAction
   * ignores it.
   */
  public static int secondsLeft;
  /**
   * Set by pointerPressed for paint's hit tests. pointerReleased resets both to -10, which lies
   * outside every button box, so no button stays highlighted.
   */
  private int pointerX, pointerY;
  private int tickCount;
  /**
   * Means -1 for no button (or the top ad when ads are enabled), 0 for Buy Now, 1 for Continue,
   * and 2 for the bottom ad. Only keyPressed moves it to 2.
   */
  private int selection = -1;
  private String lastAction = "";
  public Displayable screen;

  public WaitTimerCanvas(AppController app)
  {
    setFullScreenMode(true);

    game = app;

    this.trialMessage = "You are using "
      + AppController.appName
      + " Trial Version. This Delay Prompt is in the Trial version. To Remove this use the Buy Function";

    width = getWidth();

    height = getHeight();

    // Medium fonts need both a width of at least 300 and a height above 240. A 320x240 screen
    // therefore gets small fonts.
    if ((width >= 300) && (height > 240))
    {
      titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
      bodyFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    }
    else {
      titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
      bodyFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }

    // Wrapped once, using the width read at construction, with 20 pixels of margin on each side. A
    // 240-wide screen wraps at 200 pixels.
    lines = wrapText(trialMessage, bodyFont, width - 40);
  }

  protected final void paint(Graphics g)
  {
    // Chooses the layout: compact below 280 wide, tall when wider than 300 and taller than 600,
    // and the third layout otherwise. For example, 240x320 is compact, 360x640 is tall, and
    // 320x240 or 290x400 fall to the last.
    if (width < 280) {
      g.setColor(0);
      g.fillRect(0, 0, width, height);

      g.setColor(16777215);
      g.fillRoundRect(10, 10, width - 20, height - 20, 50, 50);

      g.setFont(titleFont);
      g.setColor(0, 0, 255);
      g.fillRect(10, 30, width - 20, 35);
      g.setColor(16777215);
      g.drawString(AppController.appName, width / 2 - titleFont
        .stringWidth(AppController.appName) / 2, 
        25 + titleFont.getHeight(), 0);

      g.setFont(bodyFont);
      g.setColor(0);
      for (int i = 0; i < lines.length; i++) {
        g.drawString(lines[i], width / 2 - bodyFont.stringWidth(lines[i]) / 2, 
          height / 3 - 35 + bodyFont
          .getHeight() * i, 0);
      }

      g.fillRoundRect(width / 3 - 15, height / 2 + 25, 100, 25, 25, 25);
      g.setColor(16777215);
      // Highlights Buy Now when it is already selected or when the last press lies inside the box.
      // As a side effect it records selection 0 and lastAction "buy" for handleAction. At 240x320
      // the box spans x 66..194 and y 186..209, since the bounds are exclusive.
      if ((selection == 0) || (pointerX > width / 3 - 15) && (pointerX < width / 3 + 115) && (pointerY > height / 2 + 25) && (pointerY < height / 2 + 50)) {
        selection = 0;
        lastAction = "buy";
        g.setColor(255, 0, 255);
        g.drawString("Buy Now", width / 2 - bodyFont.stringWidth("Buy Now") / 2, 
          height / 2 + 20 + bodyFont
          .getHeight() / 2, 0);
      }
      else
      {
        g.setColor(16777215);
        g.drawString("Buy Now", width / 2 - bodyFont.stringWidth("Buy Now") / 2, 
          height / 2 + 20 + bodyFont
          .getHeight() / 2, 0);

      }

      // While counting down, the remaining seconds are drawn in red and Continue gets its light
      // fill. The selection check is skipped, so a press cannot mark Continue.
      if (secondsLeft > 0) {
        g.setColor(255, 0, 0);
        g.setFont(bodyFont);
        g.drawString(secondsLeft + " : Sec", width / 2 - 
          bodyFont.stringWidth(secondsLeft + " : Sec") / 2, height / 2 + 3, 0);

        g.setColor(91, 173, 255);
        g.fillRoundRect(width / 3 - 15, height / 2 + 60, 100, 25, 25, 25);
      } else if ((selection == 1) || (pointerX > width / 3 + 10) && (pointerX < width / 3 + 70) && (pointerY > height / 2 + 60) && (pointerY < height / 2 + 85)) {
        selection = 1;
        lastAction = "continue";
        System.out.println("WaitTimerScreen.paint()>>CONTINUE");
        g.setColor(91, 173, 255);
        g.fillRoundRect(width / 3 - 15, height / 2 + 60, 100, 25, 25, 25);
      }
      else {
        g.setColor(0, 66, 132);
        g.fillRoundRect(width / 3 - 15, height / 2 + 60, 100, 25, 25, 25);
      }

      g.setColor(16777215);
      g.drawString("Continue", width / 2 - bodyFont.stringWidth("Continue") / 2, 
        height / 2 + 55 + bodyFont
        .getHeight() / 2, 0);
    }
    else if ((width > 300) && (height > 600)) {
      g.setColor(0);
      g.fillRect(0, 0, width, height);

      g.setColor(16777215);
      g.fillRoundRect(10, 10, width - 20, height - 20, 50, 50);

      g.setFont(titleFont);
      g.setColor(0, 0, 255);
      g.fillRect(10, 50, width - 20, 40);
      g.setColor(16777215);
      g.drawString(AppController.appName, width / 2 - titleFont
        .stringWidth(AppController.appName) / 2, 
        40 + titleFont.getHeight() / 2, 0);

      g.setFont(bodyFont);
      g.setColor(0);
      for (int i = 0; i < lines.length; i++) {
        g.drawString(lines[i], width / 2 - bodyFont.stringWidth(lines[i]) / 2, 
          height / 3 - 40 + bodyFont
          .getHeight() * i, 0);
      }

      g.fillRoundRect(width / 3 - 35, height / 2 + 30, 
        2 * bodyFont.stringWidth("Buy Now"), 
        bodyFont.getHeight() + 5, 
        25, 25);
      g.setColor(16777215);
      // Uses the same fixed offsets as the compact layout rather than the font-sized button drawn
      // just above.
      if ((selection == 0) || (pointerX > width / 3 - 15) && (pointerX < width / 3 + 115) && (pointerY > height / 2 + 25) && (pointerY < height / 2 + 50)) {
        selection = 0;
        lastAction = "buy";
        g.setColor(255, 0, 255);
        g.drawString("Buy Now", width / 2 - bodyFont.stringWidth("Buy Now") / 2, 
          height / 2 + 20 + bodyFont
          .getHeight() / 2, 0);
      }
      else
      {
        g.setColor(16777215);
        g.drawString("Buy Now", width / 2 - bodyFont.stringWidth("Buy Now") / 2, 
          height / 2 + 20 + bodyFont
          .getHeight() / 2, 0);

      }

      if (secondsLeft > 0) {
        g.setColor(255, 0, 0);
        g.setFont(bodyFont);
        g.drawString(secondsLeft + " : Sec", width / 2 - 
          bodyFont.stringWidth(secondsLeft + " : Sec") / 2, height / 2, 0);

        g.setColor(91, 173, 255);
        g.fillRoundRect(width / 3 - 35, height / 2 + 70, 
          2 * bodyFont.stringWidth("Continue"), 
          bodyFont.getHeight() + 5, 
          25, 25);
      }
      else if ((selection == 1) || (pointerX > width / 3 - 35) && (pointerX < width / 3 - 35 + 2 * bodyFont.stringWidth("Continue")) && (pointerY > height / 2 + 70) && (pointerY < height / 2 + 70 + bodyFont.getHeight() + 5))
      {
        selection = 1;
        lastAction = "continue";

        g.setColor(91, 173, 255);
        g.fillRoundRect(width / 3 - 35, height / 2 + 70, 
          2 * bodyFont.stringWidth("Continue"), 
          bodyFont.getHeight() + 5, 
          25, 25);
      }
      else {
        g.setColor(0, 66, 132);
        g.fillRoundRect(width / 3 - 35, height / 2 + 70, 
          2 * bodyFont.stringWidth("Continue"), 
          bodyFont.getHeight() + 5, 
          25, 25);
      }

      g.setColor(16777215);
      g.drawString("Continue", width / 2 - bodyFont.stringWidth("Continue") / 2, 
        height / 2 + 58 + bodyFont
        .getHeight() / 2, 0);
    }
    else {
      g.setColor(0);
      g.fillRect(0, 0, width, height);

      g.setColor(16777215);
      g.fillRoundRect(10, 10, width - 20, height - 20, 50, 50);

      g.setFont(titleFont);
      g.setColor(0, 0, 255);
      g.fillRect(10, 30, width - 20, 35);
      g.setColor(16777215);
      g.drawString(AppController.appName, width / 2 - titleFont
        .stringWidth(AppController.appName) / 2, 
        25 + titleFont.getHeight(), 0);

      g.setFont(bodyFont);
      g.setColor(0);
      for (int i = 0; i < lines.length; i++) {
        g.drawString(lines[i], width / 2 - bodyFont.stringWidth(lines[i]) / 2, 
          height / 3 - 15 + bodyFont
          .getHeight() * i, 0);
      }

      g.fillRoundRect(width / 3 - 15, height / 2 + 25, 125, 25, 25, 25);
      g.setColor(16777215);
      if ((selection == 0) || (pointerX > width / 3 - 15) && (pointerX < width / 3 + 115) && (pointerY > height / 2 + 25) && (pointerY < height / 2 + 50)) {
        selection = 0;
        lastAction = "buy";
        g.setColor(255, 0, 255);
        System.out.println("WaitTimerScreen.paint() BUY>>>>>>>");
        g.drawString("Buy Now", width / 2 - bodyFont.stringWidth("Buy Now") / 2, 
          height / 2 + 20 + bodyFont
          .getHeight() / 2, 0);
      }
      else
      {
        g.setColor(16777215);
        g.drawString("Buy Now", width / 2 - bodyFont.stringWidth("Buy Now") / 2, 
          height / 2 + 20 + bodyFont
          .getHeight() / 2, 0);

      }

      if (secondsLeft > 0) {
        g.setColor(255, 0, 0);
        g.setFont(bodyFont);
        g.drawString(secondsLeft + " : Sec", width / 2 - 
          bodyFont.stringWidth(secondsLeft + " : Sec") / 2, height / 2, 0);

        g.setColor(91, 173, 255);
        g.fillRoundRect(width / 3 - 15, height / 2 + 60, 125, 25, 25, 25);
      } else if ((selection == 1) || (pointerX > width / 3 + 10) && (pointerX < width / 3 + 70) && (pointerY > height / 2 + 60) && (pointerY < height / 2 + 85)) {
        selection = 1;
        lastAction = "continue";
        g.setColor(91, 173, 255);
        g.fillRoundRect(width / 3 - 15, height / 2 + 60, 125, 25, 25, 25);
      }
      else {
        g.setColor(0, 66, 132);
        g.fillRoundRect(width / 3 - 15, height / 2 + 60, 125, 25, 25, 25);
      }

      g.setColor(16777215);
      g.drawString("Continue", width / 2 - bodyFont.stringWidth("Continue") / 2, 
        height / 2 + 55 + bodyFont
        .getHeight() / 2, 0);
    }

    g.setColor(16777215);
    // With ads enabled, any banner taller than 30 pixels is first scaled to 30. Each banner is
    // then rescaled to 220 pixels wide at its current height. For example, a 300x50 banner ends as
    // 220x30.
    if (TrialAdController.isAdsEnabled()) {
      TrialAdController.setViewport(AppController.bannerX, AppController.bannerY, 
        2, AppController.bannerY - 3);

      if (TrialAdController.getTopBannerHeight() > 30) {
        TrialAdController.resizeTopBanner(30);
      }

      if (TrialAdController.getTopBannerWidth() > 0) {
        TrialAdController.resizeTopBanner(
          TrialAdController.getTopBannerHeight());
      }

      if (TrialAdController.getBottomBannerHeight() > 30) {
        TrialAdController.resizeBottomBanner(30);
      }

      if (TrialAdController.getBottomBannerWidth() > 0) {
        TrialAdController.resizeBottomBanner(
          TrialAdController.getBottomBannerHeight());
      }
    }

    // Paints directly through game, so the adsDisabled check inside TrialAdController's banner
    // painters does not apply here. Only the presence of a banner image matters.
    if (game.topBanner != null) {
      game.paintTopBanner(g);
    }
    if (game.bottomBanner != null)
      game.paintBottomBanner(g);
  }

  /**
   * Buy Now runs when lastAction is "buy" or selection is 0, and opens AppConfig.buyUrl through
   * the platform. Continue also needs the countdown to be finished: it saves trial data, resumes
   * the stored screen and then commits. Any exception is reduced to a log line.
   */
  private void handleAction()
  {
    try {
      if ((lastAction.equalsIgnoreCase("buy")) || (selection == 0)) {
        // The platform string is cut at the first '/'; with no '/' present it is taken whole.
        String productionName = DeviceInfo.deviceModel.substring(0, DeviceInfo.deviceModel.indexOf('/') < 0
          ? DeviceInfo.deviceModel.length() : DeviceInfo.deviceModel.indexOf('/'));
        // Only this one model string, compared without regard to case, gets the buy URL wrapped in
        // a redirect. For example, a platform value "Abc/2.0" is cut to "Abc" before this
        // comparison.
        if (productionName.equalsIgnoreCase("Nokia501")) {
          TrialAdController.midlet
            .platformRequest("http://links.example/link/redirectlink.php?link=" + AppConfig.buyUrl);
        }
        else TrialAdController.midlet.platformRequest(AppConfig.buyUrl);

      }
      else if (((lastAction.equalsIgnoreCase("continue")) || (selection == 1)) && secondsLeft <= 0) {
        AcceptanceStore.saveTrialData(
          AcceptanceStore.trialStatus, 
          AcceptanceStore.trialExtra, 
          AcceptanceStore.trialFlag);

        AppController.resume(screen);
        AcceptanceStore.commit();
      }
    } catch (Exception e) {
      System.out.println("WaitTimerScreen.handleOk()");
    }
  }

  /**
   * Greedily packs space-separated words into rows no wider than width pixels, measured with font.
   * A single word wider than width still gets a row of its own. For example, with 40-pixel words,
   * a 5-pixel space and width 100, "aa bb cc" gives "aa bb" (85 pixels) and "cc". Empty text
   * returns an empty array.
   */
  public static String[] wrapText(String text, Font font, int width)
  {
    Vector rows = new Vector();
    StringBuffer row = new StringBuffer();
    int index = 0;
    int nextbreak = 0;
    if ((nextbreak = text.indexOf(' ')) == -1) {
      nextbreak = text.length();
    }

    int rowWidth = 0;
    int spaceWidth = font.stringWidth(" ");
    String word = null;
    int wordWidth;
    while (nextbreak != -1) {
      word = text.substring(index, nextbreak);
      wordWidth = font.stringWidth(word);
      // a lone "#" word ends the current row
      if (word.equals("#")) {
        // Besides flushing the row, the scan jumps past the three characters that follow the space
        // after the '#', so those characters are not emitted.
        word = text.substring(index + 1, nextbreak);
        nextbreak += 3;
        rows.addElement(row.toString());
        row.delete(0, row.length());
        row.setLength(0);
        rowWidth = 0;
      }
      rowWidth += wordWidth;
      if (row.length() > 0) {
        rowWidth += spaceWidth;
      }

      // The non-empty row check keeps a first word on its row even when that word alone exceeds
      // width.
      if ((row.length() > 0) && (rowWidth > width))
      {
        rows.addElement(row.toString());
        row.setLength(0);
        row.append(word);
        rowWidth = wordWidth;
      } else {
        if (row.length() > 0) {
          row.append(' ');
        }
        row.append(word);
      }

      // Leaves the loop once the last word is consumed. nextbreak is never -1 here because a
      // missing space is mapped to the text length.
      if (nextbreak == text.length()) {
        break;
      }

      index = nextbreak + 1;
      if ((nextbreak = text.indexOf(' ', index)) == -1) {
        nextbreak = text.length();
      }

    }

    if (row.length() > 0) {
      rows.addElement(row.toString());
    }

    String[] result = new String[rows.size()];
    rows.copyInto(result);

    return result;
  }

  protected final void keyPressed(int keyCode)
  {
    switch (keyCode)
    {
    // Keys 2 and 8 mirror the up and down keys -1 and -2. With ads enabled, moving
    // past Buy focuses the top ad and moving past Continue focuses the bottom ad.
    case KEY_NUM2:
      selection -= 1;
      if (TrialAdController.isAdsEnabled()) {
        if (selection < 0)
        {
          TrialAdController.setTopAdVisible(true);
          TrialAdController.setBottomAdVisible(false);
          selection = -1;
        }
        else {
          TrialAdController.setTopAdVisible(false);
          TrialAdController.setBottomAdVisible(false);
        }
      }
      else if (selection < 0) { selection = 0;
      }break;
    case KEY_NUM8:
      // Without ads, selection is clamped to 0..1. From the initial -1, down gives 0 (Buy Now),
      // and down again from 1 stays at 1.
      selection += 1;
      if (TrialAdController.isAdsEnabled()) {
        if (selection > 1)
        {
          TrialAdController.setTopAdVisible(false);
          TrialAdController.setBottomAdVisible(true);
          selection = 2;
        }
        else {
          TrialAdController.setTopAdVisible(false);
          TrialAdController.setBottomAdVisible(false);
        }
      }
      else if (selection > 1) { selection = 1;
      }break;
    case -2:
      selection += 1;
      if (TrialAdController.isAdsEnabled()) {
        if (selection > 1)
        {
          TrialAdController.setTopAdVisible(false);
          TrialAdController.setBottomAdVisible(true);
          selection = 2;
        }
        else {
          TrialAdController.setTopAdVisible(false);
          TrialAdController.setBottomAdVisible(false);
        }
      }
      else if (selection > 1) { selection = 1;
      }break;
    case -1:
      selection -= 1;
      if (TrialAdController.isAdsEnabled()) {
        if (selection < 0)
        {
          TrialAdController.setTopAdVisible(true);
          TrialAdController.setBottomAdVisible(false);
          selection = -1;
        }
        else {
          TrialAdController.setTopAdVisible(false);
          TrialAdController.setBottomAdVisible(false);
        }
      }
      else if (selection < 0) { selection = 0;
      }
      break;
    // The fire key opens whichever ad is focused and clears ad focus. With no ad focused it clears
    // focus and acts on the selected button.
    case -5:
      if (TrialAdController.isTopAdShown())
      {
        TrialAdController.openTopAd();
        TrialAdController.setTopAdVisible(false);
        TrialAdController.setBottomAdVisible(false);
      }
      else if (TrialAdController.isBottomAdShown())
      {
        TrialAdController.openBottomAd();
        TrialAdController.setTopAdVisible(false);
        TrialAdController.setBottomAdVisible(false);
      }
      else {
        TrialAdController.setTopAdVisible(false);
        TrialAdController.setBottomAdVisible(false);

        handleAction();
      }break;
    default:
      break; } 
   }

  protected final void showNotify() {
    // A timer exists only while the canvas is shown. The first tick comes one second after
    // showing, then one every second.
    if (timer == null) {
      timer = new Timer();
      timer.schedule(new RepaintTask(this), 1000L, 1000L);
    }
  }

  protected final void hideNotify() {
    // Cancelling stops the scheduled task, and dropping the reference lets the next showNotify
    // start a fresh Timer.
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
  }

  public final void onTimerTick()
  {
    tickCount += 1;

    // With an interval of 30, ads refresh on the 31st tick, and tickCount then restarts from zero.
    // The refresh calls refreshAds(false), which resets the refresh count, and then
    // game.refreshAds() directly.
    if (tickCount > TrialAdController.getRefreshInterval())
    {
      tickCount = 0;
      TrialAdController.refreshAds(false);

      game.refreshAds();
    }

    if (secondsLeft > 0) {
      secondsLeft -= 1;
    }
    repaint();
  }

  /**
   * Records the press for the next paint's button hit tests. With ads enabled, a press in the
   * centred strip from y 10 down the top banner's height focuses the top ad. A press just above
   * the bottom edge within the bottom banner's height focuses the bottom ad.
   */
  protected final void pointerPressed(int x, int y)
  {
    pointerX = x;
    pointerY = y;
    if (TrialAdController.isAdsEnabled()) {
      if ((pointerX > width / 2 - game.topBanner.getWidth() / 2) && 
        (pointerX < width / 2 + game.topBanner.getWidth() / 2) && 
        (pointerY > 10) && 
        (pointerY < 10 + game.topBanner.getHeight()))
      {
        System.out.println("WaitTimerScreen.pointerReleased()ADS");
        TrialAdController.setTopAdVisible(true);
        TrialAdController.setBottomAdVisible(false);
      }
      else if ((pointerX > width / 2 - game.bottomBanner.getWidth() / 2) && 
        (pointerX < width / 2 + game.topBanner.getWidth() / 2) && 
        (pointerY < height - 3) && 
        (pointerY > height - 3 - game.bottomBanner.getHeight()))
      {
        TrialAdController.setTopAdVisible(false);
        TrialAdController.setBottomAdVisible(true);
      }
    }

    repaint();
  }

  protected final void pointerReleased(int x, int y)
  {
    // handleAction runs before the reset below, so it sees the selection and lastAction that paint
    // set from the press. Clearing them afterwards stops the next paint from highlighting a
    // button.
    handleAction();
    pointerX = pointerY = -10;
    selection = -1;
    lastAction = "NA";

    if (TrialAdController.isAdsEnabled()) {
      // A focused ad is opened on release only if it also reports ready. Ad focus is cleared
      // either way.
      if (TrialAdController.isTopAdShown()) {
        if (TrialAdController.isTopAdReady()) {
          TrialAdController.openTopAd();
        }
      } else if ((TrialAdController.isBottomAdShown()) && 
        (TrialAdController.isBottomAdReady()))
        TrialAdController.openBottomAd();


      TrialAdController.setTopAdVisible(false);
      TrialAdController.setBottomAdVisible(false);
    }

    repaint();
  }

  public final void commandAction(Command command, Displayable displayable)
  {
  }
}
