/*
 * Clears the owner's menu, puts it in its loading state, marks it dirty and disabled, then shows
 * the lock-contacts screen. A SecurityException brings up the exit alert, and other exceptions are
 * ignored.
 */
package app;

final class LoginTask implements Runnable 
{
	
	private MainCanvas owner;

	LoginTask( MainCanvas owner ) 
	{
		this.owner = owner;
	}
	
	public final void run() 
	{
		try 
		{	
			this.owner.menu.clearItems();
			this.owner.screenState = this.owner.stateLoading;
			this.owner.isDirty = true;
			
			this.owner.isEnabled = false;
			this.owner.midlet.lockContacts.show( StartMidlet.pauseFlag );
			this.owner.midlet.displayHandle.setCurrent(this.owner.midlet.lockContacts.screen);
		} 
		catch ( SecurityException e ) 
		{
			this.owner.showExitAlert();
		}
		catch ( Exception e ) {}
	}
	
}
