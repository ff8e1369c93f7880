/*
 * Puts the owner canvas into its loading state, then refreshes its file list screen.
 */
package app;

final class RefreshAltViewTask implements Runnable 
{
	
	private MainCanvas owner;

	RefreshAltViewTask( MainCanvas owner ) 
	{
		this.owner = owner;
	}
	
	public final void run()
	{
		this.owner.screenState = this.owner.stateLoading;
		this.owner.fileListScreen.refresh();
	}
	
}
