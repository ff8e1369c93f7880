package app;

import java.util.TimerTask;

/**
 * A <C> MainTimerTask </C> object is a timer task that calls the owner
 * canvas' tick() on every run.
 *
 */

final class MainTimerTask extends TimerTask 
{
	
	private MainCanvas owner;

	public MainTimerTask( MainCanvas owner ) 
	{
		this.owner = owner;
	}

	public final void run()
	{
		//---------------------------------------------This gives an indication
		//---------------------------------------------of timer scheduling
		System.out.println("MainTimerTask.run()");
		
		// The owner ticks once per run, so the tick rate follows however this task is scheduled.
		this.owner.tick();
	}
	
}
