package app;

import java.util.TimerTask;

final class HelperTimerTask extends TimerTask
{
	private ProgressBarCanvas helper;
	
	HelperTimerTask( ProgressBarCanvas helper )
	{
		this.helper = helper;
	}
	
	public final void run()
	{
		this.helper.advance();
	}
	
}
