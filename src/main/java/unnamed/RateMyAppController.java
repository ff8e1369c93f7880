/*
 * Counts app launches in a one-byte record store entry and, on set launches, shows an alert asking
 * the user to rate the app on a store page. The constructor builds the rating URL from one of two
 * ids. init must run before anything else, because it creates the localized commands and the
 * dialog stack that commandAction and the alert use; it then counts the current launch. Choosing
 * Rate Now opens the URL and writes the counter's final value; it then either starts an
 * end-of-session ad or returns to the parent screen.
 */
package unnamed;

import app.ContactReader;
import app.StartMidlet;
import app.VservManager;

import java.util.Hashtable;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RateMyAppController implements CommandListener {

    /**
     * Default rating page; both constructor branches replace it.
     */
    private String rateUrl = "http://store.ovi.mobi/content/343611/comments/add";
    private String redirectUrlPrefix = "http://redirect.example/link/redirectlink.php?link="; 

    private StartMidlet midlet;
    private Localizer localizer;
    private Form form = null;
    /**
     * Stack used to show and pop the rating alert; created in init.
     */
    private NavigationStack dialogs = null;
    /**
     * Commands are static and recreated by each init call; the handler compares by identity, so it
     * recognises only those from the latest init.
     */
    private static Command exitCommand;
    private static Command testCommand;
    private static Command rateNowCommand;
    private static Command rateLaterCommand;
    private static Command rateCancelCommand;
    private Displayable parentScreen;
    protected static String appId;

   /**
    * These statics keep the end-ad state across instances; isEndInstanceRunning stops a second end
    * ad from starting after the first successful Rate Now.
    */
   static MIDlet vservMidlet;
   static boolean isEndInstanceRunning=false;
   static Hashtable configHashTable;

    
    /**
     * Picks appId when TrialAdController's last message is "1" and altAppId otherwise, then builds
     * the store comment URL from it. The chosen id goes into the static appId, which every
     * instance shares.
     */
    public RateMyAppController(StartMidlet midlet,String appId,String altAppId,Displayable parentScreen)
    {
    	
        this.midlet = midlet;

        if (TrialAdController.getLastMessage().equals("1")) 
        {
        	// The redirect prefix is added only when the model string has '/' after its first
        	// character and the text before it matches the checked model name, ignoring case; with
        	// "ABC/2.0" the compared text is "ABC".
        	if (DeviceInfo.deviceModel.indexOf('/') > 0 && DeviceInfo.deviceModel.substring(0, DeviceInfo.deviceModel.indexOf('/')).equalsIgnoreCase("Nokia501"))
        	{
        	this.rateUrl = this.redirectUrlPrefix + "http://store.ovi.mobi/content/" + appId + "/comments/add"; 
        	}
            else this.rateUrl = "http://store.ovi.mobi/content/" + appId + "/comments/add";    
            
            this.appId=appId;
        } 
        else 
        {
        	if (DeviceInfo.deviceModel.indexOf('/') > 0 && DeviceInfo.deviceModel.substring(0, DeviceInfo.deviceModel.indexOf('/')).equalsIgnoreCase("Nokia501"))
        	{
        	this.rateUrl = this.redirectUrlPrefix + "http://store.ovi.mobi/content/" + altAppId + "/comments/add"; 
        	}
            else this.rateUrl = "http://store.ovi.mobi/content/" + altAppId + "/comments/add";
                        
            this.appId=altAppId;
        }
              
        this.parentScreen = parentScreen;
        
    }
    
    /**
     * Creates the localizer with a null argument, the five commands and the dialog stack, then
     * counts this launch, which may show the rate alert; commandAction depends on all of these
     * being set.
     */
    public final void init() {
		localizer = Localizer.create(null);
		exitCommand = new Command(LabelUtil.normalize(localizer.get("CMD_EXIT")), Command.EXIT, 1);
		testCommand = new Command(LabelUtil.normalize(localizer.get("CMD_TEST")), Command.SCREEN, 1);
                rateNowCommand = new Command(localizer.get("RATE_ME_NOW"), Command.OK    , 2);
		rateLaterCommand = new Command(localizer.get("RATE_ME_LATER"), Command.CANCEL  , 3);
		rateCancelCommand = new Command(localizer.get("RATE_ME_CANCEL"), Command.CANCEL  , 4);
		
		dialogs = new NavigationStack(midlet);
        this.countLaunch();
    }
        
    /**
     * Exit, Later and Cancel just pop the alert and leave the counter as saved, so choosing Later
     * at launch 5 brings the prompt back at launch 10; Test counts another launch.
     */
    public final void commandAction(Command command, Displayable displayable) {
		if (command == exitCommand) {
			
			dialogs.popView();
                        
		} else if (command == testCommand) {
			
                        countLaunch();
			
                } 
                
                else if (command == rateNowCommand) 
                {
			dialogs.popView();
                    try 
                    {           
                        // platformRequest returns true when the MIDlet must exit before the
                        // request can be handled, which is the case that starts the end ad.
                        boolean val = midlet.platformRequest(rateUrl);
                        
                        // Writing the final counter value keeps the rate prompt from showing again
                        saveCounter(11);
                        if (val) 
                        { 
                            vservMidlet = midlet;
                            // The static flag lets this block run only once while the class stays
                            // loaded; a later success returns without creating another ad manager.
                            if (isEndInstanceRunning) return;
                            isEndInstanceRunning=true;
                            configHashTable = new Hashtable();
                            configHashTable.put("staticAdOnlyOnFailure", "false");
                            configHashTable.put("zoneId", "YOUR_ZONE_ID");
                            configHashTable.put("viewMandatory", "true");
                            configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
                            configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
                            configHashTable.put("staticAdPosition", "0");
                            configHashTable.put("staticAdTemplate", "staticAd_end.txt");
                            configHashTable.put("showAds", "true");
                            
                            // The ad manager receives the midlet and the configuration table, and
                            // showAtEnd is called; the method then returns without restoring the
                            // parent screen.
                            VservManager vservManager = new VservManager(vservMidlet, configHashTable);

                            vservManager.showAtEnd();
                            
                            return;
                        }

                        // When ads, splash and exit are all enabled, the ad overlay helper
                        // restores the parent screen; otherwise the parent screen is set directly.
                        // countLaunch repeats the same choice throughout.
                        if (TrialAdController.isAdsEnabled() && TrialAdController.isSplashEnabled() && TrialAdController.isExitEnabled()) {
                            TrialAdController.hideAdOverlay(this.parentScreen,true);
                            }
                        else {
                              this.midlet.displayHandle.setCurrent(this.parentScreen);
                            }
                    } 
                    
                    catch (Exception e) 
                    {
                            
                        // Any exception from the request or the ad start leads here: an error
                        // alert shows for 3000 ms, after which the display moves to the parent
                        // screen.
                        Alert alert = new Alert(localizer.get("RATE_ERROR_TITLE"));
                        alert.setString(localizer.get("RATE_ERROR_MESSAGE"));
                        alert.setType(AlertType.ERROR);
                        alert.setTimeout(3000);
                        
                        Display.getDisplay(midlet).setCurrent(alert, this.parentScreen);
                        
                        return;
                    }

		} else if (command == rateLaterCommand || command == rateCancelCommand) {
			dialogs.popView();
		}
	}
	
    // Counts launches; the rate prompt shows on the 5th and 10th launch, 11 marks it done
    private void countLaunch() 
    {
  
        // The first byte of the stored record is the launch count; a null result starts the count
        // at 0.
        byte[] rcd = ContactReader.readRecordBytes("RateMyApp");
        int oldCounter=0;
        
        if (rcd!=null)
        {
            oldCounter = rcd[0];
        }
        
        else
        {
            oldCounter=0;

            if (TrialAdController.isAdsEnabled() && TrialAdController.isSplashEnabled() && TrialAdController.isExitEnabled()) {
                TrialAdController.hideAdOverlay(this.parentScreen,true);
               }
            else {
                this.midlet.displayHandle.setCurrent(this.parentScreen);
                 }
        }
        
        System.out.println("Current counter>>>>>>>"+oldCounter);
        
        System.out.println("rateme_complate>>>>>>>>>11");
        // A count of 11 or more means the prompt is finished: the parent screen is shown and the
        // count is not advanced.
        if(oldCounter>=11)
        {
            if (TrialAdController.isAdsEnabled() && TrialAdController.isSplashEnabled() && TrialAdController.isExitEnabled()) {
                TrialAdController.hideAdOverlay(parentScreen,true);
               }
               else {
                midlet.displayHandle.setCurrent(parentScreen);
                }

        midlet.displayHandle.setCurrent(parentScreen);
        return;
        }
          
        if (TrialAdController.isAdsEnabled() && TrialAdController.isSplashEnabled() && TrialAdController.isExitEnabled()) {
            TrialAdController.hideAdOverlay(parentScreen,true);
           }
           else {
                midlet.displayHandle.setCurrent(parentScreen);
            }

        // For example, a stored 4 becomes 5 and is saved before the check, so the alert with Later
        // appears; a stored 9 becomes 10 and shows the alert with Cancel. Other counts only
        // restore the parent screen.
        int newCounter=oldCounter+1;
        
        saveCounter(newCounter);
        
        
        if (newCounter==5)
        {
            this.showRateAlert(false);
        }
        
        else if (newCounter==10)
        {
            this.showRateAlert(true);
        }
        
        else 
        {
            if (TrialAdController.isAdsEnabled() && TrialAdController.isSplashEnabled() && TrialAdController.isExitEnabled()) {
                TrialAdController.hideAdOverlay(this.parentScreen,true);
               }
            else {
                this.midlet.displayHandle.setCurrent(this.parentScreen);
                 }
        }
        

    }
    
    /**
     * finalShot chooses Cancel instead of Later as the second button; the alert has no timeout, so
     * it stays until one of its commands is chosen.
     */
    private void showRateAlert(boolean finalShot) 
    {
        Alert dialog = new Alert(localizer.get("RATE_ME_TITLE"));
        dialog.setString(localizer.get("RATE_ME_MESSAGE"));
        dialog.setCommandListener(this);
            
        dialog.addCommand(rateNowCommand);
            
        if (finalShot) dialog.addCommand(rateCancelCommand);
        else dialog.addCommand(rateLaterCommand);
        dialog.setTimeout(Alert.FOREVER);
            
        // MicroEmulator shows an alert at once but queues other screen changes; queue this alert
        // too, so the screen changes countLaunch asked for come before it.
        final Alert prompt = dialog;
        midlet.displayHandle.callSerially(new Runnable() {
            public void run() {
                dialogs.showView(prompt);
            }
        });
    }
    
    private static void saveCounter(int val)
    {
        // The counter is stored as one byte; the code only writes values from 1 to 11.
        byte[] rcd = new byte[1];
        rcd[0] = (byte) val;
        
        String name="RateMyApp";
	try 
        {
            RecordStore rs = RecordStore.openRecordStore(name, true);
	
            // An existing record is replaced by deleting and recreating the whole store, so after
            // a successful save the store holds one record.
            if (rs.getNumRecords() != 0) 
            {
	           rs.closeRecordStore();
	           RecordStore.deleteRecordStore(name);
	           rs = RecordStore.openRecordStore(name, true);
		}
            
            rs.addRecord(rcd, 0, rcd.length);
            rs.closeRecordStore();

        } 
        
        catch (RecordStoreException e) 
        {
            // On a RecordStoreException the store is deleted, discarding the count, and any error
            // from that deletion is ignored.
            try {
                RecordStore.deleteRecordStore("RateMyApp");
            } 
            
            catch (RecordStoreException h) {}
        }
    }
}
