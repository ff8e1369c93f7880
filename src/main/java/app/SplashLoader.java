package app;

import unnamed.RateMyAppController;

final class SplashLoader implements Runnable
{
	private SplashCanvas canvas;
	
	SplashLoader(SplashCanvas canvas)
	{
		this.canvas = canvas;
	}
 
    /**
     * Loads resources and starts the controller, then sets loadState to 1. If any step throws,
     * loadState stays 0 and the splash never advances.
     */
    public final void run()
    {
         try 
         {
        	this.canvas.midlet.loadResources();
 
        	this.canvas.link = new RateMyAppController(this.canvas.midlet, "YOUR_APP_ID_1", "YOUR_APP_ID_2",this.canvas.midlet.mainScreenView); 
			this.canvas.link.init();
           
             this.canvas.loadState = 1;
         }catch(Exception e)
         {
             e.printStackTrace();
         }
    }
}
