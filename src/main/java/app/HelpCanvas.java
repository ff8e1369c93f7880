package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

//This class implements the help screen.
public final class HelpCanvas extends Canvas{
	private MainCanvas owner;

	private String helpText = " > \t\t\t        >    - Create a User Profile by filling in all the details to use this App.     >      >    - You can lock multiple Contacts, 5 Images, 1 Video & 1 Audio file by clicking on the 'Lock Files' option on main menu. >      >    - All the hidden Images, Videos & Audio files will be shown in 'Hidden Gallery' section on main menu of the App. >      >    - All the hidden contacts will be shown in 'Hidden Contacts' section on main menu of the App. >      >    - You can change the App's password, Hint question/answer & Email ID through 'Settings' on main menu. >     >     >     >     >    ";
	/* help scroller */
	private TextScroller helpScroller;

	private int screenWidth, screenHeight;
	//Scroll property
	public static int scrollOffset;
	private Font font ;

	private int x, y;


	public HelpCanvas(MainCanvas owner)
	{
		setFullScreenMode(true);
		this.owner = owner;	

		helpScroller = new TextScroller(helpText, getWidth(), getHeight());
		//getting host height and width
		screenWidth=getWidth();
		screenHeight=getHeight();

		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
	}


	public final void paint(Graphics g)
	{
		// The help is drawn only when at least one dimension matches the stored screen size.
		// Otherwise a notice asks the user to rotate the device.
		if((getWidth()==ScreenSize.screenWidth) || (getHeight()==ScreenSize.screenHeight))
		{
		//Setting font
		g.setFont(font);
		// Set the Color 
		g.setColor(0xffffff);

		// Filling the Rect
		g.fillRect(0, 0, getWidth(), getHeight());

		//Drawing Background Image
		g.drawImage(Resources.bgImage,0,0,0);

		g.drawString("Help",getWidth()/2 ,Resources.titleImage.getHeight()/2,Graphics.BASELINE | Graphics.HCENTER);

		helpScroller.paint(g);
		/* Banner Display Code */
		if(unnamed.TrialAdController.isAdsEnabled())
		{
			// Ads are confined to the band between the title image and 10 px above the bottom
			// edge.
			unnamed.TrialAdController.setViewport(screenWidth,screenHeight , Resources.titleImage.getHeight(), screenHeight - 10);

			// The top banner is limited to a height of 30 px. The bottom banner is forced to
			// exactly 30 px whenever its height differs from that.
			if(unnamed.TrialAdController.getTopBannerHeight() > 30)//top banner higher than 30: resize the banner
			{
				unnamed.TrialAdController.resizeTopBanner(30);
			}
			if(unnamed.TrialAdController.getBottomBannerHeight() != 30)
			{
				unnamed.TrialAdController.resizeBottomBanner(30);
			}

			// The clip is reset to the full screen so the banners can draw outside any clip the
			// scroller left set.
			g.setClip(0, 0, screenWidth,screenHeight );
			//Display top and bottom banner
			unnamed.TrialAdController.paintTopBanner(g);
			unnamed.TrialAdController.paintBottomBanner(g);

		}	
		}
		else
		{
			g.setFont(font);
			// Set the Color 
			g.setColor(0x000000);
			
			// Filling the Rect
			g.fillRect(0, 0, getWidth(), getHeight());
			
			//Make text in WHITE color
			g.setColor(255, 255, 255);
			
			// Draw message
			g.drawString("This application does not", getWidth()/2, getHeight()/2 - font.getHeight(), Graphics.BASELINE | Graphics.HCENTER);
			g.drawString(" support Landscape mode.", getWidth()/2, getHeight()/2 , Graphics.BASELINE | Graphics.HCENTER);
			g.drawString("Please shift your device", getWidth()/2, getHeight()/2 + font.getHeight(), Graphics.BASELINE | Graphics.HCENTER);
			g.drawString(" to Portrait mode.", getWidth()/2, getHeight()/2 + 2*font.getHeight(), Graphics.BASELINE | Graphics.HCENTER);
			
		}
	}


	/* pointer dragged event of touch */
	public final void pointerDragged(int x, int y) 
	{
		helpScroller.drag(x, y);
		repaint();
	}

	/* pointer released event of touch */
	public final void pointerReleased(int x, int y)
	{

		//Touch event for Ad close button in case of both banner is shown
		if(unnamed.TrialAdController.isTopAdShown())
		{
			unnamed.TrialAdController.openTopAd();
			unnamed.TrialAdController.setTopAdVisible(false);
			unnamed.TrialAdController.setBottomAdVisible(false);
			repaint();

		}
		//Touch event for Ad close button in case of bottom banner is shown
		else if(unnamed.TrialAdController.isBottomAdShown())
		{
			unnamed.TrialAdController.openBottomAd();
			unnamed.TrialAdController.setBottomAdVisible(false);
			unnamed.TrialAdController.setTopAdVisible(false);

			repaint();

		}
		//Touch on the bottom-right button goes back to the owner screen
		if((this.x>(screenWidth-Resources.okIcon.getWidth())-5 && (this.x<(screenWidth-Resources.okIcon.getWidth())+45)) &&((this.y>screenHeight-55) && (this.y< (screenHeight-55)+ Resources.backIcon.getHeight())))
		{
			owner.menu.reset();
			owner.screenState = owner.stateSettings;
			owner.midlet.displayHandle.setCurrent(owner);
		}
		else
			helpScroller.release(x, y);

		// The press point is reset off-screen (-10, -10) so a stale press cannot trigger the back
		// area on the next release.
		this.x = -10;
		this.y = -10;

		repaint();
	}
	/* pointer pressed event of touch */
	public final void pointerPressed(int x, int y)
	{
		this.x = x;
		this.y = y;
		System.out.println("x...."+x+"y..."+y);
		//Touch event for top banner
		if((this.x > 0 && this.x <getWidth()) && (this.y >Resources.titleImage.getHeight() && this.y <Resources.titleImage.getHeight()+unnamed.TrialAdController.getTopBannerHeight()))
		{
			if(unnamed.TrialAdController.isAdsEnabled())
				unnamed.TrialAdController.openTopAd();
			unnamed.TrialAdController.setTopAdVisible(true);
			unnamed.TrialAdController.setBottomAdVisible(false);

		}
		//Touch event for bottom banner
		else if((this.x > 0 && this.x <getWidth()) && (this.y <screenHeight-60 && this.y >screenHeight - 60-unnamed.TrialAdController.getBottomBannerHeight()))
		{
			if(unnamed.TrialAdController.isAdsEnabled())
				unnamed.TrialAdController.openBottomAd();
			unnamed.TrialAdController.setBottomAdVisible(true);
			unnamed.TrialAdController.setTopAdVisible(false);

		}
		helpScroller.press(this.x,this.y);
		repaint();
	}
	/* keyPressed event */
	public final void keyPressed(int keyCode)
	{
		helpScroller.keyPressed(keyCode);
		//Key event for right soft key to go back to the owner screen
		if(keyCode == -7)
		{

			owner.menu.reset();
			owner.screenState = owner.stateSettings;
			owner.midlet.displayHandle.setCurrent(owner);
		}
		//Key -2 selects the bottom banner
		else if(keyCode == -2)
		{
			if(unnamed.TrialAdController.isAdsEnabled())
			{
				if(unnamed.TrialAdController.isBottomAdReady())
				{	
					unnamed.TrialAdController.setTopAdVisible(false);
					unnamed.TrialAdController.setBottomAdVisible(true);

				}
			}
		}
		//Key -1 selects the top banner
		else if(keyCode == -1)
		{
			if(unnamed.TrialAdController.isAdsEnabled())
			{

				if(unnamed.TrialAdController.isTopAdReady())
				{
					unnamed.TrialAdController.setTopAdVisible(true);
					unnamed.TrialAdController.setBottomAdVisible(false);
				}
			}
		}
		//Keys -5 and 5 close the top banner when it is shown
		else if(keyCode == -5 || keyCode == KEY_NUM5)
		{
			if(unnamed.TrialAdController.isTopAdShown())
			{
				unnamed.TrialAdController.openTopAd();
				unnamed.TrialAdController.setTopAdVisible(false);
				unnamed.TrialAdController.setBottomAdVisible(false);

			}
			//Otherwise close the bottom banner when it is shown
			else if(unnamed.TrialAdController.isBottomAdShown())
			{
				unnamed.TrialAdController.openBottomAd();
				unnamed.TrialAdController.setTopAdVisible(false);
				unnamed.TrialAdController.setBottomAdVisible(false);
			}
		}
		repaint();
	}


	/*Sets the scroll offset depending on whether ads are enabled*/
	protected final void showNotify() 
	{
		if(unnamed.TrialAdController.isAdsEnabled())
		{
			// scrollOffset is public and static, so the 50 px reserved while ads are shown is
			// shared with any other reader of it.
			scrollOffset = 50;
		}else
		{
			scrollOffset = 0;
		}
	}

	/*This is called when the canvas is hidden*/
	protected final void hideNotify()
	{
		if(unnamed.TrialAdController.isAdsEnabled())
		{
			if(!unnamed.TrialAdController.isAdLoaded())
			{
				unnamed.TrialAdController.isAdsEnabled();
			}
		}
		else
		{
			if(!unnamed.TrialAdController.isAdLoaded())
			{
				unnamed.TrialAdController.isAdsEnabled();
			}
		}
	}
}
