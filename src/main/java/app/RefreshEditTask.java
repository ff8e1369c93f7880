/*
 * Puts the owner canvas into its loading state, then refreshes its settings screen.
 */
package app;

final class RefreshEditTask implements Runnable
{
	
	private MainCanvas owner;

	RefreshEditTask( MainCanvas owner ) 
	{
		this.owner = owner;
	}
	
	public final void run()
	{
		this.owner.screenState = this.owner.stateLoading;
		this.owner.settingsScreen.refresh();
	}
	
}
