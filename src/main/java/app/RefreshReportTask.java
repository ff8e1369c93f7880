/*
 * Puts the owner canvas into its loading state, then refreshes its help screen.
 */
package app;

final class RefreshReportTask implements Runnable 
{
	
	private MainCanvas owner;

	RefreshReportTask( MainCanvas owner ) 
	{
		this.owner = owner;
	}
	
	public final void run() 
	{
		this.owner.screenState = this.owner.stateLoading;
		this.owner.helpScreen.refresh();
	}
	
}
