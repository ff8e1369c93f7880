/*
 * Puts the owner canvas into its loading state, then refreshes its data sender.
 */
package app;

final class RefreshSettingsTask implements Runnable 
{
	
	private MainCanvas owner;

	RefreshSettingsTask( MainCanvas owner ) 
	{
		this.owner = owner;
	}
	
	public final void run() 
	{
		this.owner.screenState = this.owner.stateLoading;
		this.owner.dataSender.refresh();
	}
	
}
