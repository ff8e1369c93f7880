/*
 * Puts the owner canvas into its loading state, then refreshes its file list screen.
 */
package app;

final class RefreshViewTask implements Runnable 
{
	
	private MainCanvas owner;

	RefreshViewTask(MainCanvas owner) 
	{
		this.owner = owner;
	}
	
	public final void run() 
	{
		this.owner.screenState = this.owner.stateLoading;
		this.owner.fileListScreen.refresh();
	}
	
}
