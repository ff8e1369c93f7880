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
     * Loads resources and starts the controller, then sets loadState to 1 and asks for the paint
     * that hands over (a late hideNotify may have stopped the splash's timer). If any step throws,
     * loadState stays 0 and the splash never advances.
     */
    public final void run()
    {
         try 
         {
        	this.canvas.midlet.loadResources();
 
        	this.canvas.rateController = new RateMyAppController(this.canvas.midlet, "YOUR_APP_ID_1", "YOUR_APP_ID_2",this.canvas.midlet.splashCanvas); 
			this.canvas.rateController.init();
           
             this.canvas.loadState = 1;
             this.canvas.repaint();
         }catch(Exception e)
         {
             e.printStackTrace();
         }
    }
}
