/*
 * Clears the owner's menu, sets its loading state, marks it not dirty and enabled, then shows the
 * hidden-contacts screen. A SecurityException brings up the exit alert instead, and other
 * exceptions are ignored.
 */
package app;

final class RegisterTask implements Runnable 
{
	
	private MainCanvas owner;

	RegisterTask( MainCanvas owner ) 
	{
		this.owner = owner;
	}
	
	public final void run() 
	{
		try 
		{
			this.owner.menu.clearItems();
			this.owner.screenState = this.owner.stateLoading;
			this.owner.isDirty = false;
			this.owner.isEnabled = true;
			this.owner.midlet.hiddenContacts.show(StartMidlet.showAdsFlag);
			this.owner.midlet.displayHandle.setCurrent(this.owner.midlet.hiddenContacts.screen);
		} 
		catch ( SecurityException e ) 
		{
			this.owner.showExitAlert();
		}
		catch ( Exception e ) { }
	}
	
}
