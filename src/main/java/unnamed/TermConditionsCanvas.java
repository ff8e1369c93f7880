/*
 * Shows a full-screen consent screen: the logo, a colored header band with the app name, a welcome
 * line, two underlined links, an acceptance box with wrapped text and an OK button. All four items
 * share one selection index. Keys cycle it and fire the focused item, while a pointer press sets
 * it by hit test and the release activates it through activateItem. Acceptance is a static flag,
 * so every instance in the same run sees it. OK without acceptance shows a blocking alert whose Ok
 * returns here and whose Exit quits; OK with acceptance calls TrialAdController.handleUpdate, and
 * both outcomes write the flag to the host's acceptanceStore.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final  class TermConditionsCanvas extends Canvas implements CommandListener
{
	private AppController host;
	private Image smileImage;
	private Image selectImage;
	
	private Font plainFont;
	private Font linkFont;
	
	private int screenWidth;
	private int screenHeight;
	private int pointerX;
    private int pointerY; 
	
	/**
	 * Item indices in focus order; the key handler steps through 0..3 and wraps at both ends, so
	 * changing these values changes the navigation order.
	 */
	private final int PRIVACY_POLICY=0;
	private final int T_AND_C=1;
	private final int ACCEPTED_BUTTON=2;
	private final int OK_BUTTON=3;
	
	/**
	 * -1 means no item has focus. A pointer press resets it before hit testing, and a release
	 * clears it again after activating.
	 */
	private int selection=-1;
	
	/**
	 * Static, so it is shared by all instances of this canvas and starts false only once per run.
	 */
	private static boolean accepted=false;
	
	private Alert alert;
	private Command okCommand;
	private Command exitCommand;
	
	public TermConditionsCanvas(AppController appController)
	{  
		// The screen size is read once here, after switching to full screen. paint and the hit
		// tests use these values, and nothing in this class updates them later.
		this.setFullScreenMode(true);
		host=appController;
		screenWidth=this.getWidth();
		screenHeight=this.getHeight();
		try
		{
			// A load failure is only printed and leaves the image field null.
			smileImage=Image.createImage("/newMigitalEngine/smile.png");
			selectImage=Image.createImage("/newMigitalEngine/selectS.png");
		}catch(Exception e){System.out.println("TermConditions.TermConditions()");}	
		
		// Medium fonts only when the width is at least 300 and the height is strictly above 240. A
		// 320x240 screen therefore gets the small fonts.
		if(screenWidth>=300&&screenHeight>240)
		{
			plainFont=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_MEDIUM);
			linkFont=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_UNDERLINED,Font.SIZE_MEDIUM);
		}
		else
		{
			plainFont=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
			linkFont=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_UNDERLINED,Font.SIZE_SMALL);
		}
		
		// These commands are added to the confirmation alert, and commandAction matches them by
		// identity.
		okCommand=new Command("Ok",Command.OK,0);
		exitCommand=new Command("Exit",Command.EXIT,1);
	
	}

	
	
	
	/**
	 * Draws the logo first, then the background band, and then the text layer, which picks its
	 * positions from the same size tests that pointerPressed repeats.
	 */
	protected final void paint(Graphics g)
	{
		g.drawImage(TrialAdController.logo,(screenWidth/2),(screenHeight/2), Graphics.VCENTER | Graphics.HCENTER);	
		
		// Background variant. For 240x320 this first branch puts the header at y=80, the footer at
		// y=240 and the panel at y=106 with height 160. For 320x240 the last branch puts the
		// header at y=30, the footer at y=160 and the panel at y=60 with height 120.
		if(screenWidth<280)
		{
			g.setColor(0x2fa1c6);
			g.fillRoundRect(20, (screenHeight/4) , screenWidth-40, 50, 40, 30);
			g.setColor(0xf1f1f1);
			g.fillRoundRect(20, (screenHeight-screenHeight/4) , screenWidth-40, 50, 40, 30);			
			g.fillRect(20, screenHeight/3, screenWidth-40, screenHeight/2 );
		}
		else if(screenWidth>300&&screenHeight>600)
		{
			g.setColor(0x2fa1c6);
			g.fillRoundRect(20, (screenHeight/4) , screenWidth-40, 50, 40, 30);
			g.setColor(0xf1f1f1);
			g.fillRoundRect(20, (screenHeight-screenHeight/3) , screenWidth-40, 50, 40, 30);			
			g.fillRect(20, (screenHeight/3-20), screenWidth-40, (screenHeight/2-50) );
		}
		else
		{
			g.setColor(0x2fa1c6);
			g.fillRoundRect(20, (screenHeight/8) , screenWidth-40, 50, 40, 30);
			g.setColor(0xf1f1f1);
			g.fillRoundRect(20, (screenHeight-(screenHeight/3)) , screenWidth-40, 50, 40, 30);
			g.fillRect(20, screenHeight/4, screenWidth-40, screenHeight/2 );
		}
		
		// 320x240 landscape layout
		if(screenWidth==320&&screenHeight<=240)
		{
		
			g.setColor(0xffffff);
			g.setFont(plainFont);
			// Centered by subtracting half its plainFont width from the middle. It sits at h/8+5,
			// inside the header band the third background branch drew at h/8.
			g.drawString(AppController.appName, (screenWidth/2)-(plainFont.stringWidth(AppController.appName)/2), (screenHeight/8)+5, Graphics.TOP|Graphics.LEFT );
			g.setColor(0x000000);

		
			g.drawString("Welcome New User !", (screenWidth/2)-(plainFont.stringWidth("Welcome New User !")/2) ,(screenHeight/4) , Graphics.TOP|Graphics.LEFT);
			// The smiley is centered just to the right of the welcome text, pushed down by half
			// its own height.
			g.drawImage(smileImage,(screenWidth/2)+(plainFont.stringWidth("Welcome New User !")/2)+5,(screenHeight/4)+(smileImage.getHeight()/2)+5,Graphics.VCENTER|Graphics.HCENTER);

			// The focused link is drawn in the darker color and the others in link blue. Both use
			// linkFont, but the x position is centered with plainFont widths.
			if(selection==PRIVACY_POLICY)
			{	
				g.setFont(linkFont);
				g.setColor(0x412814);	
			}
			else
			{
				g.setFont(linkFont);		
				g.setColor(0x8e8ed6);
			}
			g.drawString("Privacy Policy",(screenWidth/2)-(plainFont.stringWidth("Privacy Policy")/2) , (screenHeight/4)+linkFont.getHeight()+(smileImage.getHeight()/2),  Graphics.TOP|Graphics.LEFT);
			
			if(selection==T_AND_C)
			{
				g.setFont(linkFont);
				g.setColor(0x412814);
			}
			else
			{
				g.setFont(linkFont);		
				g.setColor(0x8e8ed6);
			}
			g.drawString("Terms & Conditions",(screenWidth/2)-(plainFont.stringWidth("Terms & Conditions")/2) , (screenHeight/4)+(2*linkFont.getHeight())+(smileImage.getHeight()/2)+5,  Graphics.TOP|Graphics.LEFT);

			
				// Once accepted, the check image replaces the box. Otherwise a focused box is only
				// outlined and an unfocused one is filled, both 14x14 at x=30.
				if(accepted)
				{
					g.drawImage(selectImage,30,(screenHeight/4)+(3*linkFont.getHeight())+plainFont.getHeight()+(smileImage.getHeight()/2),Graphics.LEFT|Graphics.TOP);
				}
				else
				{
					if(selection==ACCEPTED_BUTTON)
					{
						g.setColor(0xa7a1ab);
						g.drawRect(30,(screenHeight/4)+(3*linkFont.getHeight())+plainFont.getHeight()+(smileImage.getHeight()/2),14,14);
					}
					else
					{
						g.setColor(0xa7a1ab);
						g.fillRect(30,(screenHeight/4)+(3*linkFont.getHeight())+plainFont.getHeight()+(smileImage.getHeight()/2),14,14);
					}
				}
				g.setColor(0xa7a1ab);
				g.setFont(plainFont);
				// wrapText splits the sentence into lines no wider than screenWidth-60. Each line
				// is drawn from x=45, one plainFont height below the previous line, starting 3
				// pixels above the box top.
				String [] acceptedArray=WaitTimerCanvas.wrapText("I have read the Privacy Policy and I accept all Terms & Conditions",plainFont, screenWidth-60 );
				int h=(screenHeight/4)+(3*linkFont.getHeight())-3+plainFont.getHeight()+(smileImage.getHeight()/2);
				for(byte i=0;i<acceptedArray.length;i++)
				{
					g.drawString(acceptedArray[i],45,h, Graphics.TOP | Graphics.LEFT);
					h+= plainFont.getHeight();
				}
				
				if(selection==OK_BUTTON)
					g.setColor(0x5dbcd2);
				else
					g.setColor(0x412814);
				// The 66x25 OK button is centered by w/2-33. On 320x240 its top is 48 plus 6 link
				// heights plus the smiley height, the same value pointerPressed uses as okTop.
				g.fillRect(screenWidth/2-33,(screenHeight/5)+(6*linkFont.getHeight())+smileImage.getHeight(),66,25);
				g.setColor(0xffffff);
				g.setFont(plainFont);
				g.drawString("OK",(screenWidth/2)-(plainFont.stringWidth("OK")/2),(screenHeight/5)+(6*linkFont.getHeight())+(smileImage.getHeight()/2)+5,  Graphics.TOP|Graphics.LEFT);
			
			
			
		}
		else
		{
			// Tall screens (over 300 wide and over 600 high) use h/4 for the name and h/3 for the
			// rest; every other size falls to the final branch.
			if(screenWidth>300&&screenHeight>600)
			{
			
				
				g.setColor(0xffffff);
				g.setFont(plainFont);
				g.drawString(AppController.appName, (screenWidth/2)-(plainFont.stringWidth(AppController.appName)/2), (screenHeight/4)+5, Graphics.TOP|Graphics.LEFT );
				g.setColor(0x000000);
			
				g.drawString("Welcome New User !", (screenWidth/2)-(plainFont.stringWidth("Welcome New User !")/2) ,(screenHeight/3) , Graphics.TOP|Graphics.LEFT);
				g.drawImage(smileImage,(screenWidth/2)+(plainFont.stringWidth("Welcome New User !")/2)+5,(screenHeight/3)+(smileImage.getHeight()/2)+5,Graphics.VCENTER|Graphics.HCENTER);

				if(selection==PRIVACY_POLICY)
				{	
					g.setFont(linkFont);
					g.setColor(0x412814);	
				}
				else
				{
					g.setFont(linkFont);		
					g.setColor(0x8e8ed6);
				}
				g.drawString("Privacy Policy",(screenWidth/2)-(plainFont.stringWidth("Privacy Policy")/2) , (screenHeight/3)+linkFont.getHeight()+(smileImage.getHeight()/2),  Graphics.TOP|Graphics.LEFT);
				
				if(selection==T_AND_C)
				{
					g.setFont(linkFont);
					g.setColor(0x412814);
				}
				else
				{
					g.setFont(linkFont);		
					g.setColor(0x8e8ed6);
				}
				g.drawString("Terms & Conditions",(screenWidth/2)-(plainFont.stringWidth("Terms & Conditions")/2) , (screenHeight/3)+(2*linkFont.getHeight())+(smileImage.getHeight()/2)+5,  Graphics.TOP|Graphics.LEFT);
				
				if(accepted)
				{
					g.drawImage(selectImage,30,(screenHeight/3)+(3*linkFont.getHeight())+plainFont.getHeight()+(smileImage.getHeight()/2),Graphics.LEFT|Graphics.TOP);
				}
				else
				{
					if(selection==ACCEPTED_BUTTON)
					{
						g.setColor(0xa7a1ab);
						g.drawRect(30,(screenHeight/3)+(3*linkFont.getHeight())+plainFont.getHeight()+(smileImage.getHeight()/2),14,14);
					}
					else
					{
						g.setColor(0xa7a1ab);
						g.fillRect(30,(screenHeight/3)+(3*linkFont.getHeight())+plainFont.getHeight()+(smileImage.getHeight()/2),14,14);
					}
				}
				g.setColor(0xa7a1ab);
				
				g.setFont(plainFont);
				// A narrower wrap width here (screenWidth-90), and the text starts 8 pixels above
				// the box top instead of 3.
				String [] acceptedArray=WaitTimerCanvas.wrapText("I have read the Privacy Policy and I accept all Terms & Conditions",plainFont, screenWidth-90 );
				int h=(screenHeight/3)+(3*linkFont.getHeight())-3+plainFont.getHeight()+(smileImage.getHeight()/2)-5;
				for(byte i=0;i<acceptedArray.length;i++)
				{
					g.drawString(acceptedArray[i],45,h, Graphics.TOP | Graphics.LEFT);
					h+= plainFont.getHeight();
				}
				
				if(selection==OK_BUTTON)
					g.setColor(0x5dbcd2);
				else
					g.setColor(0x412814);
				// Button top = h/3 + 4 link heights + 3 plain heights + smiley height. The hit
				// test for OK computes the same value.
				g.fillRect(screenWidth/2-33,(screenHeight/3)+(4*linkFont.getHeight())+(3*plainFont.getHeight())+smileImage.getHeight(),66,25);
				g.setColor(0xffffff);
				g.setFont(plainFont);
				g.drawString("OK",(screenWidth/2)-(plainFont.stringWidth("OK")/2),(screenHeight/3)+(7*linkFont.getHeight())+(smileImage.getHeight()/2)+3,  Graphics.TOP|Graphics.LEFT);
			}
			else {
			
				
				g.setColor(0xffffff);
				g.setFont(plainFont);
				g.drawString(AppController.appName, (screenWidth/2)-(plainFont.stringWidth(AppController.appName)/2), (screenHeight/4)+5, Graphics.TOP|Graphics.LEFT );
				g.setColor(0x000000);
			
			
				g.drawString("Welcome New User !", (screenWidth/2)-(plainFont.stringWidth("Welcome New User !")/2) ,(screenHeight/3) , Graphics.TOP|Graphics.LEFT);
				g.drawImage(smileImage,(screenWidth/2)+(plainFont.stringWidth("Welcome New User !")/2)+5,(screenHeight/3)+(smileImage.getHeight()/2)+5,Graphics.VCENTER|Graphics.HCENTER);

				if(selection==PRIVACY_POLICY)
				{	
					g.setFont(linkFont);
					g.setColor(0x412814);	
				}
				else
				{
					g.setFont(linkFont);		
					g.setColor(0x8e8ed6);
				}
				g.drawString("Privacy Policy",(screenWidth/2)-(plainFont.stringWidth("Privacy Policy")/2) , (screenHeight/3)+linkFont.getHeight()+(smileImage.getHeight()/2),  Graphics.TOP|Graphics.LEFT);
				
				if(selection==T_AND_C)
				{
					g.setFont(linkFont);
					g.setColor(0x412814);
				}
				else
				{
					g.setFont(linkFont);		
					g.setColor(0x8e8ed6);
				}
				g.drawString("Terms & Conditions",(screenWidth/2)-(plainFont.stringWidth("Terms & Conditions")/2) , (screenHeight/3)+(2*linkFont.getHeight())+(smileImage.getHeight()/2)+5,  Graphics.TOP|Graphics.LEFT);
				
				
				if(accepted)
				{
					g.drawImage(selectImage,30,(screenHeight/3)+(3*linkFont.getHeight())+plainFont.getHeight()+(smileImage.getHeight()/2),Graphics.LEFT|Graphics.TOP);
				}
				else
				{
					if(selection==ACCEPTED_BUTTON)
					{
						g.setColor(0xa7a1ab);
						g.drawRect(30,(screenHeight/3)+(3*linkFont.getHeight())+plainFont.getHeight()+(smileImage.getHeight()/2),14,14);
					}
					else
					{
						g.setColor(0xa7a1ab);	
						g.fillRect(30,(screenHeight/3)+(3*linkFont.getHeight())+plainFont.getHeight()+(smileImage.getHeight()/2),14,14);
					}
				}
				g.setColor(0xa7a1ab);
				g.setFont(plainFont);
				String [] acceptedArray=WaitTimerCanvas.wrapText("I have read the Privacy Policy and I accept all Terms & Conditions",plainFont, screenWidth-60);
				int h=(screenHeight/3)+(3*linkFont.getHeight())-3+plainFont.getHeight()+(smileImage.getHeight()/2);
				for(byte i=0;i<acceptedArray.length;i++)
				{
					g.drawString(acceptedArray[i],45,h, Graphics.TOP | Graphics.LEFT);
					h+= plainFont.getHeight();
				}
				
				if(selection==OK_BUTTON)
					g.setColor(0x5dbcd2);
				else
					g.setColor(0x412814);
				g.fillRect(screenWidth/2-33,(screenHeight/3)+(4*linkFont.getHeight())+(3*plainFont.getHeight())+smileImage.getHeight(),66,25);
				g.setColor(0xffffff);
				g.setFont(plainFont);
				// the Nokia501 draws the OK label slightly lower
				if(DeviceInfo.deviceModel.indexOf('/')>0)
				{	if(DeviceInfo.deviceModel.substring(0,DeviceInfo.deviceModel.indexOf('/')).equalsIgnoreCase("Nokia501"))
					{
						g.drawString("OK",(screenWidth/2)-(plainFont.stringWidth("OK")/2),(screenHeight/3)+(7*linkFont.getHeight())+(smileImage.getHeight()/2)+10,  Graphics.TOP|Graphics.LEFT);
						return;
					}	
				}
				g.drawString("OK",(screenWidth/2)-(plainFont.stringWidth("OK")/2),(screenHeight/3)+(7*linkFont.getHeight())+(smileImage.getHeight()/2),  Graphics.TOP|Graphics.LEFT);
			
			}
		}
		
	}
	
	
	/**
	 * Dispatches on the given index. ACCEPTED_BUTTON and -1 have no branch and do nothing; the
	 * callers toggle the box themselves.
	 */
	private void activateItem(int selection)
	{ 
		if(selection==PRIVACY_POLICY)
		{
			try
			{
				// Hands the page to the platform. Any exception, including a refused request, is
				// only printed and the screen stays as it is.
				TrialAdController.midlet.platformRequest("http://maps.vendor.example/V4/masterdetail/privacy.php");
			}
			catch(Exception ex)
			{
				System.out.println("TermConditions.handleOk()");
			}
		}
		else if(selection==T_AND_C)
		{
			try
			{
				// The tall layout opens the terms page without a query. Other sizes append
				// AppController.appName to the query as is.
				if(screenWidth>300&&screenHeight>600)
				{
					TrialAdController.midlet.platformRequest("http://maps.vendor.example/V4/masterdetail/toc.php");
				}
				else
				{
					TrialAdController.midlet.platformRequest("http://maps.vendor.example/V4/masterdetail/toc.php?appname="+AppController.appName);
				}
			}
			catch(Exception ex)
			{
				System.out.println("TermConditions.handleOk()");
			}
		}
		
		else if(selection==OK_BUTTON )
		{
			if(!accepted)
			{
				// A new alert is built on every rejected OK. Its FOREVER timeout keeps it up until
				// one of its two commands fires, and it reports to this canvas's commandAction.
				alert=new Alert("Confirm!");
				alert.setString("Please accept the Terms & Conditions and the Privacy Policy to proceed into the application or game.");
				alert.addCommand(okCommand);			
				alert.addCommand(exitCommand);
				alert.setCommandListener(this);
				alert.setTimeout(Alert.FOREVER);
				host.show(alert);
			}else
			{
				TrialAdController.handleUpdate();

			}
			// Runs after both branches, so a rejected OK also stores false.
			host.acceptanceStore.storeAcceptance(accepted);
		}		
	}

	
	
	/**
	 * Hit tests use the positions paint draws at (from screenHeight/4 and screenHeight/5 on the
	 * 320x240 layout, from screenHeight/3 on the others) and strict bounds, so a tap exactly on an
	 * edge misses. A tap clears the focus the keys left; a tap on the accept box toggles it at once.
	 */
	protected final void pointerPressed( int x, int y )
	{
		pointerX=x;
		pointerY=y;
		selection=-1;
		// Same size test that paint uses for the 320x240 layout, so the hit boxes follow the drawn
		// layout.
		boolean landscape=screenWidth==320&&screenHeight<=240;
		int top=landscape?screenHeight/4:screenHeight/3;
		// On 320x240: h/5 + 6 link heights + smiley height. Elsewhere: top + 4 link heights + 3
		// plain heights + smiley height.
		int okTop=landscape?(screenHeight/5)+(6*linkFont.getHeight())+smileImage.getHeight():top+(4*linkFont.getHeight())+(3*plainFont.getHeight())+smileImage.getHeight();
		
		if ( pointerX > screenWidth/2-plainFont.stringWidth("Privacy Policy")/2 && pointerX < screenWidth/2-plainFont.stringWidth("Privacy Policy")/2+plainFont.stringWidth("Privacy Policy")
				&& pointerY >top+(linkFont.getHeight())+(smileImage.getHeight()/2) && pointerY <top+(linkFont.getHeight())+(smileImage.getHeight()/2)+linkFont.getHeight())
		{
			selection=PRIVACY_POLICY;
		}
		else if ( pointerX > screenWidth/2-plainFont.stringWidth("Terms & Conditions")/2 && pointerX < screenWidth/2-plainFont.stringWidth("Terms & Conditions")/2+plainFont.stringWidth("Terms & Conditions")
				&& pointerY >top+(2*linkFont.getHeight())+(smileImage.getHeight()/2)+5 && pointerY <top+(2*linkFont.getHeight())+(smileImage.getHeight()/2)+5+linkFont.getHeight())
		{
			selection=T_AND_C;
		}
		else if ( pointerX > 30 && pointerX < 30+selectImage.getWidth()
				&& pointerY > top+(3*linkFont.getHeight())+plainFont.getHeight()+(smileImage.getHeight()/2)  &&  pointerY < top+(3*linkFont.getHeight())+plainFont.getHeight()+(smileImage.getHeight()/2)+selectImage.getHeight())
		{
			// Toggles at once and leaves selection at -1, so the following release activates
			// nothing. Unlike the key path, this toggle is not written to acceptanceStore here; it
			// is stored on the next OK activation.
			if(!accepted)
				accepted=true;
			else
				accepted=false;
		}
		else if ( pointerX > screenWidth/2-33 && pointerX < screenWidth/2+33
				&& pointerY > okTop  &&  pointerY < okTop+25)
		{
			selection=OK_BUTTON;
		}
		this.repaint();
	}

	/**
	 * Release activates what the press hit, if anything, and then clears the focus.
	 */
	protected final void pointerReleased(int x, int y) 
	{
		// Uses the index the press set. A release after a miss or a box toggle passes -1, which
		// activateItem ignores.
		activateItem(selection);
		selection=-1;
		this.repaint();
	}

	
	/**
	 * Accepts raw codes -1, -2 and -5 next to the number keys 2, 8 and 5 for up, down and fire.
	 * Other keys only trigger a repaint.
	 */
	protected final void keyPressed(int keycode)
	{
		
		switch(keycode)
	     {
	     	case -1:
	     	case Canvas.KEY_NUM2:
	     		// From no focus (-1), up gives -2 and wraps to OK_BUTTON. From PRIVACY_POLICY (0)
	     		// it also wraps to OK_BUTTON.
	     		selection--;
	     		System.out.println("TermConditions.keyPressed()---UP KEY--//"+selection);
	     		if(selection<0)
	     		{
	     			selection=OK_BUTTON;
	     		} 
	     		break;
     
	     	case -2:
	     	case Canvas.KEY_NUM8:
	     		// From no focus (-1), down lands on PRIVACY_POLICY (0). Past OK_BUTTON it wraps
	     		// back to 0.
	     		selection++;
	     		System.out.println("TermConditions.keyPressed()---DOWN KEY--//"+selection);
	     		if(selection>OK_BUTTON)
	     		{
	     			selection=PRIVACY_POLICY;
	     		} 
	     		break;
     		case -5:
     		case Canvas.KEY_NUM5:
     			// Fire on the box toggles it and stores it immediately. Fire on any other index
     			// goes through activateItem, which does nothing when there is no focus.
     			if(selection==ACCEPTED_BUTTON)
     			{
     				System.out.println("TermConditions.handleOk() isSelect//"+selection);
     				if(!accepted)
						accepted=true;
					else
						accepted=false;
     				host.acceptanceStore.storeAcceptance(accepted);
     			}else
				{
					activateItem(selection);
				}
     			break;
	     }
		this.repaint();
	}
	/**
	 * Only the alert's two commands are handled: Ok shows this canvas again over the alert, and
	 * Exit asks the host to quit. Any other command is ignored.
	 */
	public final void commandAction(Command c, Displayable d)
	{
			if(c==okCommand)
			{
				host.show(this);

			}
			else if(c==exitCommand)
			{
				host.exitApp();
			}
	}	
	
}
