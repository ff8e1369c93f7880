/*
 * Timer task that calls advance() on the given progress bar canvas each time the timer runs it.
 */
package app;

import java.util.TimerTask;

final class HelperTimerTask extends TimerTask
{
	private ProgressBarCanvas progressBar;
	
	HelperTimerTask( ProgressBarCanvas progressBar )
	{
		this.progressBar = progressBar;
	}
	
	public final void run()
	{
		this.progressBar.advance();
	}
	
}
