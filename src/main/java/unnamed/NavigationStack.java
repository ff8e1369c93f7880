package unnamed;

import app.StartMidlet;

import java.util.Stack;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * Keeps a history of displayed screens, pushed each time a view is shown.
 */
public final class NavigationStack
{
	private Stack history;
	private StartMidlet midlet;
	private Displayable currentView;
	
	public NavigationStack(StartMidlet midlet){
		this.midlet = midlet;
		this.history = new Stack();
	}
	public final void showView(Displayable vc )
	{
		Display dc = Display.getDisplay( midlet );
		Displayable next = dc.getCurrent() ;
		// An alert shown over another alert does not push anything. It returns to the top of the
		// history, or to null if the history is empty.
		if( next instanceof Alert && vc instanceof Alert ) 
		{
			Displayable prev;
			if(history.isEmpty()){
				prev=null;
			}
			else{
				prev = (Displayable)history.peek();
			}
			dc.setCurrent( (Alert) vc , prev );
		}
		else
		{
			// If nothing is current yet, the last view shown by this stack is pushed instead, or
			// the splash canvas popView returns to when none was shown.
			if ( next == null ){
				next = this.currentView != null ? this.currentView : midlet.splashCanvas;
			} 
			history.push( next );
			if ( vc instanceof Alert ) 
			{
				dc.setCurrent( ( Alert) vc ,next );
			}
			else
			{
				dc.setCurrent ( vc );
			}
		}
		this.currentView = vc;
	}

	/**
	 * Drops one history entry if there is one. It always returns to the splash canvas, not to the
	 * popped entry.
	 */
	public final void popView()
	{
		if ( history.isEmpty() == false )
		{
			 history.pop();
		}
	    
		if(TrialAdController.isSplashEnabled() && TrialAdController.isExitEnabled())
			TrialAdController.hideAdOverlay(midlet.splashCanvas,true);
		else
			midlet.displayHandle.setCurrent(midlet.splashCanvas);
		
		System.out.println("UINavigationStack.popView()>>>>>>>>>>>>>");
	}
}
