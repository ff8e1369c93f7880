/*
 * Draws a full-screen prompt with three buttons and turns touch or key input into a choice among
 * them. The buttons are a wide top button, a checkbox-style button with an icon, and a small
 * button on the right of the second row. paint picks a layout by exact screen width and a height
 * threshold, and stores the layout origin in baseY and spacing. pointerPressed repeats the same
 * tests and formulas to map a press to an option index, kept in selectedOption. Presses and
 * up/down keys change that index, and a release or select key passes it to handleAction; -1 means
 * nothing is selected and does nothing when acted on.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Keeps layout state between paint and pointerPressed, so press hit boxes stay correct only while
 * both methods use the same branch conditions and coordinates.
 */
final class SignUpPromptCanvas 
extends Canvas
{
	/**
	 * Takes the controller whose registrationHelper and proceed() the actions use. Full screen
	 * mode is set first so that getWidth and getHeight report the whole display, which the layout
	 * branches compare against exact widths.
	 */
	SignUpPromptCanvas(AppController controller) {
		app = controller;
		setFullScreenMode(true); // Enable full screen mode
		try {
            // A load failure is only printed, so selectIcon then stays null and construction
            // carries on.
            selectIcon= Image.createImage("/newMigitalEngine/selectS.png"); 
        } catch (IOException ex) {
            System.out.println(" In Reg page image loading : "+ex);
        } catch (Exception ex) {
            System.out.println(" In Reg page image loading : "+ex);
        }
		// The navigator is built around this canvas and is used by the register action in
		// handleAction.
		navigator = new NavigationController(this);
		// spacing and baseY get their real values only in paint, so they are zero until the first
		// paint.
		baseY=0;
	}
	/**
	 * Redraws the whole prompt on every call. It reads selectedOption to decide which button gets
	 * the green fill instead of blue, and writes spacing and baseY for pointerPressed to use.
	 */
	protected final void paint(Graphics g) {
		// Set font and clear screen
		
		g.setFont(font);
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());

		// Set background to white and fill the screen
		g.setColor(0xffffff);
		g.fillRect(0, 0, getWidth(), getHeight());

		g.setColor(0x333333); // Set background color for the notification box
		// The dark box is inset 2 pixels on each side with 20-pixel corner arcs, leaving a thin
		// white border around it.
		g.fillRoundRect(2, + 2, getWidth() - 4, 
		getHeight() - 4, 20, 20);
		// Set text color
		g.setColor(0xffffff);
		// Layouts are chosen by exact screen width and minimum height, tested in order. A screen
		// that matches no branch shows only the background box, and pointer presses there select
		// nothing.
		if(getHeight()>=600 && getWidth() == 360){
			g.setColor(0xffffff);
			// spacing is half the height minus a quarter of it, so roughly a quarter of the
			// height; on a 360x640 screen it is 320 - 160 = 160, and baseY starts at the same
			// value.
			spacing=(getHeight()/2) - (getHeight()/4);
			baseY=spacing;
			
			// The heading's top sits two font heights below the screen top, centered horizontally.
			g.drawString("New to Appnova? Sign up!", getWidth()/2, (2 * font.getHeight()), Graphics.HCENTER|Graphics.TOP);
//	First Row		
			if(selectedOption==0){
				g.setColor(0xffffff);
				// Each button is a white outer rounded rectangle around a colored inner one that
				// starts 5 pixels further in, which reads as a white outline. With spacing 160 and
				// a font height of 14, the outer top is 160 - 80 - 5 + 28 = 103 and the inner top
				// is 108.
				g.fillRoundRect(45, (baseY - (spacing / 2) - 5+(2 * font.getHeight())),270, 45, 20, 20);
				// Green marks the selected option; the else branch draws the same shapes in blue.
				g.setColor(0x0BB51F);
				g.fillRoundRect(50, (baseY - (spacing / 2)+(2 * font.getHeight())),260, 36, 20, 20);
			}else {
				g.setColor(0xffffff);
				g.fillRoundRect(45, (baseY - (spacing / 2) - 5+(2 * font.getHeight())),270, 45, 20, 20);
				g.setColor(0x17509F);
				g.fillRoundRect(50, (baseY - (spacing / 2)+(2 * font.getHeight())),260, 36, 20, 20);
			}
			g.setColor(0xffffff);

			// The label's top is 5 pixels below the inner rectangle's top, which keeps it inside
			// the 36-pixel-high button.
			g.drawString("Create an account for free", getWidth()/2, (baseY - (spacing / 2)+(2 * font.getHeight())+5), Graphics.HCENTER|Graphics.TOP);

//second Row
			g.drawLine(0, (baseY + (2 * font.getHeight())), getWidth(), (baseY + (2 * font.getHeight())));

			if(selectedOption==1){
			g.setColor(0xffffff);
			// The second row's top is baseY + 25 + 4 font heights. With baseY 160 and a font
			// height of 14 that is 241, so the outer box covers x 10..240 and y 241..289, the same
			// box pointerPressed tests for option 1.
			g.fillRoundRect(10,(baseY+25+(4 * font.getHeight())),230,48,10,10);
			g.setColor(0x0BB51F);
			g.fillRoundRect(15,(baseY+30+(4 * font.getHeight())),220,38,10,10);

			g.setColor(0xffffff);
			// The white square is drawn whether or not the option is selected; only the selected
			// state puts the icon into it.
			g.fillRect(30,(baseY+35+(4 * font.getHeight())),30,28);
			// The icon is centered on (45, row top + 25) inside the white 30x28 square at x 30..60.
			// If the image failed to load in the constructor, selectIcon stays null here.
			g.drawImage(selectIcon, 45, (baseY+50+(4 * font.getHeight())), Graphics.HCENTER | Graphics.VCENTER);
			}else {
			g.setColor(0xffffff);
			g.fillRoundRect(10,(baseY+25+(4 * font.getHeight())),230,48,10,10);
			g.setColor(0x17509F);
			g.fillRoundRect(15,(baseY+30+(4 * font.getHeight())),220,38,10,10);

			g.setColor(0xffffff);
			g.fillRect(30,(baseY+35+(4 * font.getHeight())),30,28);

			}
			g.setColor(0xffffff);
			// Anchor 0 is treated as TOP|LEFT, so the text's top-left corner is at x 75, right of
			// the icon square at x 30..60, and 12 pixels below the row top.
			g.drawString("Don't Show again", 75,(baseY+25+(19-7)+(4 * font.getHeight())), 0);
			if(selectedOption==2){
			g.setColor(0xffffff);
			// The right button is placed from the right edge: its outer box spans width-90 to
			// width-25, which is 270..335 on a 360-wide screen.
			g.fillRoundRect((getWidth()-90),(baseY+25+(4 * font.getHeight())),65,48,10,10);
			g.setColor(0x0BB51F);
			g.fillRoundRect((getWidth()-85),(baseY+30+(4 * font.getHeight())),55,38,10,10);
			}else{
			g.setColor(0xffffff);
			g.fillRoundRect((getWidth()-90),(baseY+25+(4 * font.getHeight())),65,48,10,10);
			g.setColor(0x17509F);
			g.fillRoundRect((getWidth()-85),(baseY+30+(4 * font.getHeight())),55,38,10,10);
			}
			g.setColor(0xffffff);
			// SKIP starts 75 pixels from the right edge, inside the inner box at
			// width-85..width-30. Its top is 35 below the row top, 5 pixels below the inner box's
			// top.
			g.drawString("SKIP", getWidth()-75,(baseY+40+(4 * font.getHeight())-5), 0);
		}else if (getHeight()> 350 && getWidth() == 240){
			g.setColor(0xffffff);
			spacing=(getHeight()/2) - (getHeight()/4);
			baseY=spacing;
			
			g.drawString("New to Appnova? Sign up!", getWidth()/2, (2 * font.getHeight()), Graphics.HCENTER|Graphics.TOP);
//	First Row		
			if(selectedOption==0){
				g.setColor(0xffffff);
				// The 240-wide layouts use a top button spanning 20..220, narrower than the
				// 270-wide one at width 360.
				g.fillRoundRect(20, (baseY - (spacing / 2) - 5+(2 * font.getHeight())),200, 45, 20, 20);
				g.setColor(0x0BB51F);
				g.fillRoundRect(25, (baseY - (spacing / 2)+(2 * font.getHeight())),190, 36, 20, 20);
			}else {
				g.setColor(0xffffff);
				g.fillRoundRect(20, (baseY - (spacing / 2) - 5+(2 * font.getHeight())),200, 45, 20, 20);
				g.setColor(0x17509F);
				g.fillRoundRect(25, (baseY - (spacing / 2)+(2 * font.getHeight())),190, 36, 20, 20);
			}
			g.setColor(0xffffff);

			g.drawString("Create an account for free", getWidth()/2, (baseY - (spacing / 2)+(2 * font.getHeight())+5), Graphics.HCENTER|Graphics.TOP);
//second Row
			g.drawLine(0, (baseY + (2 * font.getHeight())), getWidth(), (baseY + (2 * font.getHeight())));

			if(selectedOption==1){
					g.setColor(0xffffff);
					// The second-row button is 150 wide here, leaving room for the right button at
					// width-65.
					g.fillRoundRect(10,(baseY+25+(4 * font.getHeight())),150,48,10,10);
					g.setColor(0x0BB51F);
					g.fillRoundRect(15,(baseY+30+(4 * font.getHeight())),140,38,10,10);

					g.setColor(0xffffff);
					g.fillRect(30,(baseY+35+(4 * font.getHeight())),30,28);
					g.drawImage(selectIcon, 45, (baseY+50+(4 * font.getHeight())), Graphics.HCENTER | Graphics.VCENTER);
			}else {
					g.setColor(0xffffff);
					g.fillRoundRect(10,(baseY+25+(4 * font.getHeight())),150,48,10,10);
					g.setColor(0x17509F);
					g.fillRoundRect(15,(baseY+30+(4 * font.getHeight())),140,38,10,10);

					g.setColor(0xffffff);
					g.fillRect(30,(baseY+35+(4 * font.getHeight())),30,28);

			}
			g.setColor(0xffffff);
			// The label is split over two lines because the button is narrower; the second line
			// starts one font height lower.
			g.drawString("Don't Show", 70,(baseY+25+(19-7)+(4 * font.getHeight())), 0);
			g.drawString("again", 70,(baseY+25+(19-7)+(5 * font.getHeight())), 0);
			if(selectedOption==2){
				g.setColor(0xffffff);
				// The right button's outer box spans width-65 to width-10, so 175..230 on a
				// 240-wide screen.
				g.fillRoundRect((getWidth()-65),(baseY+25+(4 * font.getHeight())),55,48,10,10);
				g.setColor(0x0BB51F);
				g.fillRoundRect((getWidth()-60),(baseY+30+(4 * font.getHeight())),45,38,10,10);
			}else{
				g.setColor(0xffffff);
				g.fillRoundRect((getWidth()-65),(baseY+25+(4 * font.getHeight())),55,48,10,10);
				g.setColor(0x17509F);
				g.fillRoundRect((getWidth()-60),(baseY+30+(4 * font.getHeight())),45,38,10,10);
			}
			g.setColor(0xffffff);
			// SKIP here uses the 40-pixel offset without the 5-pixel lift used in the wider
			// layouts.
			g.drawString("SKIP", getWidth()-50,(baseY+40+(4 * font.getHeight())), 0);
			
		}else if (getHeight()> 280 && getWidth() == 240){
			g.setColor(0xffffff);
			spacing=(getHeight()/2) - (getHeight()/4);
			baseY=spacing;
			
			g.drawString("New to Appnova? Sign up!", getWidth()/2, (2 * font.getHeight()), Graphics.HCENTER|Graphics.TOP);
//	First Row		
			if(selectedOption==0){
				g.setColor(0xffffff);
				g.fillRoundRect(20, (baseY - (spacing / 2) - 5+(2 * font.getHeight())),200, 45, 20, 20);
				g.setColor(0x0BB51F);
				g.fillRoundRect(25, (baseY - (spacing / 2)+(2 * font.getHeight())),190, 36, 20, 20);
			}else {
				g.setColor(0xffffff);
				g.fillRoundRect(20, (baseY - (spacing / 2) - 5+(2 * font.getHeight())),200, 45, 20, 20);
				g.setColor(0x17509F);
				g.fillRoundRect(25, (baseY - (spacing / 2)+(2 * font.getHeight())),190, 36, 20, 20);
			}
			g.setColor(0xffffff);

			g.drawString("Create an account for free", getWidth()/2, (baseY - (spacing / 2)+(2 * font.getHeight())+5), Graphics.HCENTER|Graphics.TOP);

//second Row
			g.drawLine(0, (baseY + (4 * font.getHeight())), getWidth(), (baseY + (4 * font.getHeight())));


			if(selectedOption==1){
					g.setColor(0xffffff);
					g.fillRoundRect(10,(baseY+25+(4 * font.getHeight())),150,48,10,10);
					g.setColor(0x0BB51F);
					g.fillRoundRect(15,(baseY+30+(4 * font.getHeight())),140,38,10,10);

					g.setColor(0xffffff);
					g.fillRect(30,(baseY+35+(4 * font.getHeight())),30,28);
					g.drawImage(selectIcon, 45, (baseY+50+(4 * font.getHeight())), Graphics.HCENTER | Graphics.VCENTER);
			}else {
					g.setColor(0xffffff);
					g.fillRoundRect(10,(baseY+25+(4 * font.getHeight())),150,48,10,10);
					g.setColor(0x17509F);
					g.fillRoundRect(15,(baseY+30+(4 * font.getHeight())),140,38,10,10);

					g.setColor(0xffffff);
					g.fillRect(30,(baseY+35+(4 * font.getHeight())),30,28);

			}
			g.setColor(0xffffff);
			g.drawString("Don't Show", 70,(baseY+25+(19-7)+(4 * font.getHeight())), 0);
			// The second label line is lifted 5 pixels compared with the taller 240-wide layout.
			g.drawString("again", 70,(baseY+25+(19-7)+(5 * font.getHeight())-5), 0);
			if(selectedOption==2){
				g.setColor(0xffffff);
				g.fillRoundRect((getWidth()-65),(baseY+25+(4 * font.getHeight())),55,48,10,10);
				g.setColor(0x0BB51F);
				g.fillRoundRect((getWidth()-60),(baseY+30+(4 * font.getHeight())),45,38,10,10);
			}else{
				g.setColor(0xffffff);
				g.fillRoundRect((getWidth()-65),(baseY+25+(4 * font.getHeight())),55,48,10,10);
				g.setColor(0x17509F);
				g.fillRoundRect((getWidth()-60),(baseY+30+(4 * font.getHeight())),45,38,10,10);
			}
			g.setColor(0xffffff);
			g.drawString("SKIP", getWidth()-50,(baseY+40+(4 * font.getHeight())), 0);
			
		}else if (getHeight()> 200 && getWidth() == 320){
			g.setColor(0xffffff);
			spacing=(getHeight()/2) - (getHeight()/4);
			baseY=spacing;
			
			g.drawString("New to Appnova? Sign up!", getWidth()/2, (2 * font.getHeight()), Graphics.HCENTER|Graphics.TOP);
	//	First Row		
			if(selectedOption==0){
				g.setColor(0xffffff);
				// On the 320-wide layout the top button spans 30..280, and pointerPressed uses the
				// same bounds.
				g.fillRoundRect(30, (baseY - (spacing / 2) - 5+(2 * font.getHeight())),250, 45, 20, 20);
				g.setColor(0x0BB51F);
				g.fillRoundRect(35, (baseY - (spacing / 2)+(2 * font.getHeight())),240, 36, 20, 20);
			}else {
				g.setColor(0xffffff);
				g.fillRoundRect(30, (baseY - (spacing / 2) - 5+(2 * font.getHeight())),250, 45, 20, 20);
				g.setColor(0x17509F);
				g.fillRoundRect(35, (baseY - (spacing / 2)+(2 * font.getHeight())),240, 36, 20, 20);
			}
			g.setColor(0xffffff);
	
			g.drawString("Create an account for free", getWidth()/2, (baseY - (spacing / 2)+(2 * font.getHeight())+5), Graphics.HCENTER|Graphics.TOP);
	//second Row
			g.drawLine(0, (baseY + (4 * font.getHeight())), getWidth(), (baseY + (4 * font.getHeight())));
	
			if(selectedOption==1){
				g.setColor(0xffffff);
				g.fillRoundRect(10,(baseY+25+(4 * font.getHeight())),180,48,10,10);
				g.setColor(0x0BB51F);
				g.fillRoundRect(15,(baseY+30+(4 * font.getHeight())),170,38,10,10);
	
				g.setColor(0xffffff);
				g.fillRect(30,(baseY+35+(4 * font.getHeight())),30,28);
				g.drawImage(selectIcon, 45, (baseY+50+(4 * font.getHeight())), Graphics.HCENTER | Graphics.VCENTER);
			}else {
				g.setColor(0xffffff);
				g.fillRoundRect(10,(baseY+25+(4 * font.getHeight())),180,48,10,10);
				g.setColor(0x17509F);
				g.fillRoundRect(15,(baseY+30+(4 * font.getHeight())),170,38,10,10);
	
				g.setColor(0xffffff);
				g.fillRect(30,(baseY+35+(4 * font.getHeight())),30,28);
	
			}
			g.setColor(0xffffff);
			g.drawString("Don't Show again", 75,(baseY+25+(19-7)+(4 * font.getHeight())), 0);
			if(selectedOption==2){
				g.setColor(0xffffff);
				g.fillRoundRect((getWidth()-90),(baseY+25+(4 * font.getHeight())),65,48,10,10);
				g.setColor(0x0BB51F);
				g.fillRoundRect((getWidth()-85),(baseY+30+(4 * font.getHeight())),55,38,10,10);
			}else{
				g.setColor(0xffffff);
				g.fillRoundRect((getWidth()-90),(baseY+25+(4 * font.getHeight())),65,48,10,10);
				g.setColor(0x17509F);
				g.fillRoundRect((getWidth()-85),(baseY+30+(4 * font.getHeight())),55,38,10,10);
			}
			g.setColor(0xffffff);
			g.drawString("SKIP", getWidth()-75,(baseY+40+(4 * font.getHeight())-5), 0);
		}else if (getHeight()> 300 && getWidth() == 640){
			g.setColor(0xffffff);
			spacing=(getHeight()/2) - (getHeight()/4);
			baseY=spacing;
			
			g.drawString("New to Appnova? Sign up!", getWidth()/2, (2 * font.getHeight()), Graphics.HCENTER|Graphics.TOP);
	//	First Row		
			if(selectedOption==0){
				g.setColor(0xffffff);
				// On the 640-wide layout the top button is placed at x 180..450 by fixed numbers,
				// while the heading and label are centered on getWidth()/2.
				g.fillRoundRect(180, (baseY - (spacing / 2) - 5+(2 * font.getHeight())),270, 45, 20, 20);
				g.setColor(0x0BB51F);
				g.fillRoundRect(185, (baseY - (spacing / 2)+(2 * font.getHeight())),260, 36, 20, 20);
			}else {
				g.setColor(0xffffff);
				g.fillRoundRect(180, (baseY - (spacing / 2) - 5+(2 * font.getHeight())),270, 45, 20, 20);
				g.setColor(0x17509F);
				g.fillRoundRect(185, (baseY - (spacing / 2)+(2 * font.getHeight())),260, 36, 20, 20);
			}
			g.setColor(0xffffff);
	
			g.drawString("Create an account for free", getWidth()/2, (baseY - (spacing / 2)+(2 * font.getHeight())+5), Graphics.HCENTER|Graphics.TOP);
	//second Row
			g.drawLine(0, (baseY + (4 * font.getHeight())), getWidth(), (baseY + (4 * font.getHeight())));
	
			if(selectedOption==1){
				g.setColor(0xffffff);
				g.fillRoundRect(10,(baseY+25+(4 * font.getHeight())),230,48,10,10);
				g.setColor(0x0BB51F);
				g.fillRoundRect(15,(baseY+30+(4 * font.getHeight())),220,38,10,10);
	
				g.setColor(0xffffff);
				g.fillRect(30,(baseY+35+(4 * font.getHeight())),30,28);
				g.drawImage(selectIcon, 45, (baseY+50+(4 * font.getHeight())), Graphics.HCENTER | Graphics.VCENTER);
			}else {
				g.setColor(0xffffff);
				g.fillRoundRect(10,(baseY+25+(4 * font.getHeight())),230,48,10,10);
				g.setColor(0x17509F);
				g.fillRoundRect(15,(baseY+30+(4 * font.getHeight())),220,38,10,10);
	
				g.setColor(0xffffff);
				g.fillRect(30,(baseY+35+(4 * font.getHeight())),30,28);
	
			}
			g.setColor(0xffffff);
			g.drawString("Don't Show again", 75,(baseY+25+(19-7)+(4 * font.getHeight())), 0);
			if(selectedOption==2){
				g.setColor(0xffffff);
				g.fillRoundRect((getWidth()-90),(baseY+25+(4 * font.getHeight())),65,48,10,10);
				g.setColor(0x0BB51F);
				g.fillRoundRect((getWidth()-85),(baseY+30+(4 * font.getHeight())),55,38,10,10);
			}else{
				g.setColor(0xffffff);
				g.fillRoundRect((getWidth()-90),(baseY+25+(4 * font.getHeight())),65,48,10,10);
				g.setColor(0x17509F);
				g.fillRoundRect((getWidth()-85),(baseY+30+(4 * font.getHeight())),55,38,10,10);
			}
			g.setColor(0xffffff);
			g.drawString("SKIP", getWidth()-75,(baseY+40+(4 * font.getHeight())-5), 0);
		}else if (getHeight()> 200 && getWidth() == 400){
					g.setColor(0xffffff);
					spacing=(getHeight()/2) - (getHeight()/4);
					baseY=spacing;
					
					g.drawString("New to Appnova? Sign up!", getWidth()/2, (2 * font.getHeight()), Graphics.HCENTER|Graphics.TOP);
			//	First Row		
					if(selectedOption==0){
						g.setColor(0xffffff);
						// On the 400-wide layout the top button spans 80..330.
						g.fillRoundRect(80, (baseY - (spacing / 2) - 5+(2 * font.getHeight())),250, 45, 20, 20);
						g.setColor(0x0BB51F);
						g.fillRoundRect(85, (baseY - (spacing / 2)+(2 * font.getHeight())),240, 36, 20, 20);
					}else {
						g.setColor(0xffffff);
						g.fillRoundRect(80, (baseY - (spacing / 2) - 5+(2 * font.getHeight())),250, 45, 20, 20);
						g.setColor(0x17509F);
						g.fillRoundRect(85, (baseY - (spacing / 2)+(2 * font.getHeight())),240, 36, 20, 20);
					}
					g.setColor(0xffffff);
			
					g.drawString("Create an account for free", getWidth()/2, (baseY - (spacing / 2)+(2 * font.getHeight())+5), Graphics.HCENTER|Graphics.TOP);
			//second Row
					g.drawLine(0, (baseY + (4 * font.getHeight())), getWidth(), (baseY + (4 * font.getHeight())));
			
					if(selectedOption==1){
						g.setColor(0xffffff);
						g.fillRoundRect(10,(baseY+25+(4 * font.getHeight())),180,48,10,10);
						g.setColor(0x0BB51F);
						g.fillRoundRect(15,(baseY+30+(4 * font.getHeight())),170,38,10,10);
			
						g.setColor(0xffffff);
						g.fillRect(30,(baseY+35+(4 * font.getHeight())),30,28);
						g.drawImage(selectIcon, 45, (baseY+50+(4 * font.getHeight())), Graphics.HCENTER | Graphics.VCENTER);
					}else {
						g.setColor(0xffffff);
						g.fillRoundRect(10,(baseY+25+(4 * font.getHeight())),180,48,10,10);
						g.setColor(0x17509F);
						g.fillRoundRect(15,(baseY+30+(4 * font.getHeight())),170,38,10,10);
			
						g.setColor(0xffffff);
						g.fillRect(30,(baseY+35+(4 * font.getHeight())),30,28);
			
					}
					g.setColor(0xffffff);
					g.drawString("Don't Show again", 75,(baseY+25+(19-7)+(4 * font.getHeight())), 0);
					if(selectedOption==2){
						g.setColor(0xffffff);
						g.fillRoundRect((getWidth()-90),(baseY+25+(4 * font.getHeight())),65,48,10,10);
						g.setColor(0x0BB51F);
						g.fillRoundRect((getWidth()-85),(baseY+30+(4 * font.getHeight())),55,38,10,10);
					}else{
						g.setColor(0xffffff);
						g.fillRoundRect((getWidth()-90),(baseY+25+(4 * font.getHeight())),65,48,10,10);
						g.setColor(0x17509F);
						g.fillRoundRect((getWidth()-85),(baseY+30+(4 * font.getHeight())),55,38,10,10);
					}
					g.setColor(0xffffff);
					g.drawString("SKIP", getWidth()-75,(baseY+40+(4 * font.getHeight())-5), 0);
		}
//---------------------------------------------------------------------------------------------------------------------------
		
	}

	
	/* Show an alert with the given title and message
   	* @param isSignUp, title, m. 
	*/
	protected final void showAlert(boolean isSignUp, String title, String m){
		// Forwards title and m to the controller's registrationHelper, always passing true as the
		// first argument.
		app.registrationHelper.showAlert(true, title, m);
	    
	}
	
	/* Check whether the channel is available 
   	* @return the availability flag after the check 
	*/
	protected final boolean isAvailable() {
		
		// The check runs first, then the result is read from the static
		// RegistrationHelper.available, so the return value is whatever that check left there.
		app.registrationHelper.checkAvailability();
		return RegistrationHelper.available;
		
	}
	
	
	/* Handle pointer press events to select an option 
   	* @param mX , mY. 
   	* @return void 
	*/
	protected final void pointerPressed(int mX, int mY) {
		
		// The branch conditions repeat paint's in the same order, so a press is tested against the
		// boxes paint drew. Changing one method's conditions or coordinates without the other
		// makes taps miss their buttons.
		if(getHeight()>=600 && getWidth() == 360){

			int pressedY = mY, pressedX = mX;
			// Top-row hit box: x between 45 and 315, and y inside the 48-pixel band that starts at
			// the outer rounded rectangle's top edge. It uses baseY and spacing, which only paint
			// sets, so a press before the first paint tests against 0 for both.
			if (pressedX>45 && pressedX<315 && pressedY>(baseY - (spacing / 2) - 5+(2 * font.getHeight())) && pressedY<(baseY - (spacing / 2) - 5+(2 * font.getHeight()))+48) {
//				top
				selectedOption=0;
			}else if (pressedX>10 && pressedX<240 && pressedY>(baseY+25+(4 * font.getHeight())) && pressedY<(baseY+25+(4 * font.getHeight())+48)) {
				// The bounds are strict, so a press on an edge pixel counts as outside. For
				// example, with baseY 160 and a font height of 14, x from 11 to 239 and y from 242
				// to 288 select option 1.
				selectedOption=1;
			} else if (pressedX>(getWidth()-90) && pressedX<(getWidth()-90)+65 && pressedY>(baseY+25+(4 * font.getHeight())) && pressedY<(baseY+25+(4 * font.getHeight())+48)) {
				// The right-hand box spans width-90 to width-25, matching the outer rectangle
				// paint draws for option 2.
				selectedOption=2;
			}else{
				// A press outside all three boxes clears the selection, so the release that
				// follows does nothing.
				selectedOption=-1;
			}
		}else if(getHeight()>350 && getWidth() == 240){

			int pressedY = mY, pressedX = mX;
			// These are the same tests with the narrower boxes of the 240-wide layouts: top
			// 20..220, second row 10..160, and right button width-65 to width-10.
			if (pressedX>20 && pressedX<220 && pressedY>(baseY - (spacing / 2) - 5+(2 * font.getHeight())) && pressedY<(baseY - (spacing / 2) - 5+(2 * font.getHeight()))+48) {
//				top
				selectedOption=0;
			}else if (pressedX>10 && pressedX<160 && pressedY>(baseY+25+(4 * font.getHeight())) && pressedY<(baseY+25+(4 * font.getHeight())+48)) {
				selectedOption=1;
			} else if (pressedX>(getWidth()-65) && pressedX<(getWidth()-65)+55 && pressedY>(baseY+25+(4 * font.getHeight())) && pressedY<(baseY+25+(4 * font.getHeight())+48)) {
				selectedOption=2;
			}else{
				selectedOption=-1;
			}
		}else if (getHeight()>280 && getWidth() == 240){
			int pressedY = mY, pressedX = mX;
			if (pressedX>20 && pressedX<220 && pressedY>(baseY - (spacing / 2) - 5+(2 * font.getHeight())) && pressedY<(baseY - (spacing / 2) - 5+(2 * font.getHeight()))+48) {
//				top
				selectedOption=0;
			}else if (pressedX>10 && pressedX<160 && pressedY>(baseY+25+(4 * font.getHeight())) && pressedY<(baseY+25+(4 * font.getHeight())+48)) {
				selectedOption=1;
			} else if (pressedX>(getWidth()-65) && pressedX<(getWidth()-65)+55 && pressedY>(baseY+25+(4 * font.getHeight())) && pressedY<(baseY+25+(4 * font.getHeight())+48)) {
				selectedOption=2;
			}else{
				selectedOption=-1;
			}
		}else if (getHeight()>200 && getWidth() == 320){
			int pressedY = mY, pressedX = mX;
			if (pressedX>30 && pressedX<280 && pressedY>(baseY - (spacing / 2) - 5+(2 * font.getHeight())) && pressedY<(baseY - (spacing / 2) - 5+(2 * font.getHeight()))+48) {
//				top
				selectedOption=0;
			}else if (pressedX>10 && pressedX<190 && pressedY>(baseY+25+(4 * font.getHeight())) && pressedY<(baseY+25+(4 * font.getHeight())+48)) {
				selectedOption=1;
			} else if (pressedX>(getWidth()-90) && pressedX<(getWidth()-90)+65 && pressedY>(baseY+25+(4 * font.getHeight())) && pressedY<(baseY+25+(4 * font.getHeight())+48)) {
				selectedOption=2;
			}else{
				selectedOption=-1;
			}
		}else if (getHeight()>300 && getWidth() == 640){
			int pressedY = mY, pressedX = mX;
			if (pressedX>180 && pressedX<450 && pressedY>(baseY - (spacing / 2) - 5+(2 * font.getHeight())) && pressedY<(baseY - (spacing / 2) - 5+(2 * font.getHeight()))+48) {
//				top
				selectedOption=0;
			}else if (pressedX>10 && pressedX<240 && pressedY>(baseY+25+(4 * font.getHeight())) && pressedY<(baseY+25+(4 * font.getHeight())+48)) {
				selectedOption=1;
			} else if (pressedX>(getWidth()-90) && pressedX<(getWidth()-90)+65 && pressedY>(baseY+25+(4 * font.getHeight())) && pressedY<(baseY+25+(4 * font.getHeight())+48)) {
				selectedOption=2;
			}else{
				selectedOption=-1;
			}
		}else if (getHeight()>200 && getWidth() == 400){
			int pressedY = mY, pressedX = mX;
			if (pressedX>80 && pressedX<330 && pressedY>(baseY - (spacing / 2) - 5+(2 * font.getHeight())) && pressedY<(baseY - (spacing / 2) - 5+(2 * font.getHeight()))+48) {
//				top
				selectedOption=0;
			}else if (pressedX>10 && pressedX<190 && pressedY>(baseY+25+(4 * font.getHeight())) && pressedY<(baseY+25+(4 * font.getHeight())+48)) {
				selectedOption=1;
			} else if (pressedX>(getWidth()-90) && pressedX<(getWidth()-90)+65 && pressedY>(baseY+25+(4 * font.getHeight())) && pressedY<(baseY+25+(4 * font.getHeight())+48)) {
				selectedOption=2;
			}else{
				selectedOption=-1;
			}
		}else{
			// Screens that match no layout draw no buttons, so every press there clears the
			// selection.
			selectedOption=-1;
		}
		
		// The repaint shows the newly highlighted button before the release acts on it.
		repaint();
	}

	/* Handle pointer release events and trigger corresponding actions  
   	* @param mX , mY. 
   	* @return void 
	*/
	protected final void pointerReleased(int mX,int mY){
		// Acts on whatever the last press or key left in selectedOption, not on the release
		// position. Pressing one button and releasing over another still triggers the pressed one.
		handleAction(selectedOption);
		repaint();		
	}
	
	
	/**
	 * Maps an option index to its action. Any value other than 0, 1 or 2, including -1, matches no
	 * case and does nothing.
	 */
	private void handleAction(int option) {
		switch (option) {
		case 0: // Register
			navigator.showRegistration(true);
			break;
		case 1: // Don't show again
			// The prompt is switched off through the registration helper before proceed() is
			// called on the controller.
			app.registrationHelper.setPromptEnabled(false);
			app.proceed();
			break;
		case 2: // Skip
			// This is a static call; unlike the other two cases it uses neither app nor navigator.
			TrialAdController.handleUpdate();
			break;
		}
	}
	
	
	/* Handle key press events for navigation and action selection
   	* @param keyCode. 
   	* @return void 
	*/

	protected final void keyPressed(int keyCode) {
	    // Keys 2 and -1 move up, keys 8 and -2 move down, and keys 5, -5 and -6 act on the current
	    // selection. Any other key changes nothing but still causes a repaint.
	    switch (keyCode) {
	        case KEY_NUM2:
	        case -1: // Up arrow key
	            // After a press outside the buttons leaves -1, Up goes to -2 and wraps to 2, while
	            // Down goes to 0, so a key always brings the index back to 0..2.
	            selectedOption--;
	            if (selectedOption < 0) {
	                selectedOption = 2; // Wrap around
	            }
	            break;
	        case KEY_NUM8:
	        case -2: // Down arrow key
	            selectedOption++;
	            if (selectedOption > 2) {
	                selectedOption = 0; // Wrap around
	            }
	            break;
	        case KEY_NUM5:
	        case -5:
	        case -6:
	            // The selection does not move, so pressing a select key again repeats the same
	            // action.
	            handleAction(selectedOption);
	            break;
	    }
	    repaint();
	}

//--------------------------------------
//private variables
//--------------------------------------
private Font font= Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);  // Font used for text display
protected AppController app;  // Parent controller
/**
 * This field is static, so every instance of this canvas shares one selection, and a new instance
 * starts with whatever the previous one left.
 */
private static int selectedOption = 0;  // Currently selected option
/**
 * The top of the layout, set by paint to spacing; pointerPressed reads it to build its hit boxes.
 */
private int baseY=0;  
/**
 * Roughly a quarter of the screen height, set by paint; the top button's outer box starts
 * spacing/2 + 5 pixels above baseY plus two font heights.
 */
private int spacing=0; 
/**
 * Built in the constructor around this canvas and used here only by the register action.
 */
protected NavigationController navigator; 
/**
 * Drawn in the option 1 square while that option is selected; it is null if loading failed in the
 * constructor.
 */
private Image selectIcon;  

	

}
