/*
 * Timer task whose every run asks its SplashCanvas to repaint; SplashCanvas schedules it once a
 * second.
 */
package app;

import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

final class RepaintTask extends TimerTask
{
    private SplashCanvas canvas;
 
    public RepaintTask(SplashCanvas canvas) 
    {
    	this.canvas = canvas;
    }
 
    public final void run()
    {
    	 this.canvas.repaint();
    }
}
