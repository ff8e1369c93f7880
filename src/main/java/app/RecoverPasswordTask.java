/*
 * Worker body for WAP recovery: it shows the progress bar, runs recoverPassword with the stored
 * email, app name and password, then clears busy.
 */
package app;

final class RecoverPasswordTask implements Runnable 
{
	
	private RecoverPasswordList owner;
	
	RecoverPasswordTask( RecoverPasswordList owner ) 
	{
		this.owner = owner;
	}

	public final void run() 
	{
		this.owner.getMidlet().showProgress(this.owner.getProgressBar());
		this.owner.recoverPassword( 
						this.owner.getEmail(), 
						this.owner.getAppName(), 
						this.owner.getPassword() 
						);
		this.owner.setBusy( false );
	}
	
}
