package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import unnamed.RateMyAppController;
import unnamed.TrialAdController;

/**
 * Full-screen splash that shows the splash image while SplashLoader runs on its own thread, then
 * switches to mainCanvas once loadState becomes 1.
 */
public final class SplashCanvas extends Canvas
{
	StartMidlet	midlet;
	private int	paintCount = 0;
	byte		loadState				= 0;
	RateMyAppController		rateController;
	private Timer	repaintTimer;
	
	public SplashCanvas(StartMidlet midlet)
	{
		this.setFullScreenMode(true);
		this.midlet = midlet;

		 // Loading runs off the UI thread so paint keeps drawing the splash meanwhile.
		 Thread thread = new Thread(new SplashLoader(this));
		 thread.start();
	}
	
	private void stopTimer() 
	{
		if (repaintTimer != null) 
		{
			repaintTimer.cancel();
			repaintTimer = null;
		}
	}
	
	protected final void showNotify()
	{
		 if (repaintTimer == null) 
		 {
			 repaintTimer = new Timer();
			 // Repaints once a second from the start; SplashLoader asks for one more paint once
			 // loadState is 1.
			 repaintTimer.schedule(new RepaintTask(this), 0, 1000);
		 }
	}
	
	protected final void hideNotify()
	{
		stopTimer();
	}
	
	protected final void paint(Graphics g)
	{
		int w = this.getWidth();
		int h = this.getHeight();
		if(loadState == 0)
		{
			g.drawImage(Assets.splashImage,w/2,h/2,Graphics.VCENTER | Graphics.HCENTER);	
		}
		else if(loadState == 1)
		{
			// State 2: a paint that was already queued does not repeat this hand-off.
			loadState = 2;
			// isRegistered (a saved profile) picks the first screen: the home (login) state, or the
			// register state.
			if(this.midlet.isRegistered == true)
			{
				
				this.midlet.mainCanvas.screenState = this.midlet.mainCanvas.stateHome;
				this.midlet.displayHandle.setCurrent(this.midlet.mainCanvas);
			}
			else
			{
				
				this.midlet.mainCanvas.screenState = this.midlet.mainCanvas.stateRegister;
				this.midlet.displayHandle.setCurrent(this.midlet.mainCanvas);
			}
			TrialAdController.advanceScreen();
			this.stopTimer();
		}
		paintCount++;
	}

}
