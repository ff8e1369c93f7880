/*
 * Builds one of three promotional forms (review, buy, more apps), each showing a message and the
 * same three hyperlink items in a different order. Activating an item opens a URL from AppConfig
 * through platformRequest. Each show method saves the screen to return to, sets exactly one of the
 * three mode flags, rebuilds the form, items and commands, and makes the form current. The item
 * handler reads the mode flags to pick its branch, so a show method must run before any item
 * event; in each mode, only the matching item also writes a flag to the controller's acceptance
 * store. Back returns to the saved screen.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.StringItem;

public final class AppPromoForm implements CommandListener, ItemCommandListener {
    /**
     * Supplies three things: the config loaded at construction, the joiner that formats message
     * text, and the acceptance store written after some item choices.
     */
    private AppController controller;
    /**
     * Holds whichever form the last show call built; each call replaces it with a new Form instead
     * of reusing the old one.
     */
    private Form reviewForm;
    
    /**
     * The three hyperlink items are recreated by every show call, and the item handler tells them
     * apart by comparing the activated item with these current references.
     */
    private StringItem reviewItem;
    private StringItem buyItem;
    private StringItem moreAppsItem;

    /**
     * Back and OK are recreated on each show call; both handlers compare by identity, so only
     * commands from the latest call are recognised.
     */
    private Command backCommand;
    private Command okCommand;
    
    /**
     * "No Data" is the marker for a missing text; each show method overwrites this with the
     * configured text and falls back to a built-in sentence when the marker is found.
     */
    private String text="No Data";
    
    /**
     * Screen restored by the Back command; set by whichever show method ran last.
     */
    private Displayable returnScreen;
    
    /**
     * After any show call exactly one flag is true; before the first call all are false, so the
     * item handler matches no branch and does nothing.
     */
    private boolean reviewMode=false;
    private boolean buyMode=false;
    private boolean moreAppsMode=false;
    
    public AppPromoForm(AppController controller) {
        
        this.controller = controller;
        // Runs the config load once here, before any show method reads texts and URLs from
        // AppConfig.
        controller.config.load();
               
    }
    
    /**
     * Shows the review form with Post Review as the first link; screen is where Back later
     * returns.
     */
    public final void showReview(Displayable screen) {
       
        returnScreen = screen;
        
        reviewMode=true;
        buyMode=false;
        moreAppsMode=false;
        
        reviewForm = new Form("WRITE YOUR REVIEW");
        
        reviewItem=new StringItem("", "\nPost Review\n", Item.HYPERLINK);
        buyItem=new StringItem("", "\nBuy App\n", Item.HYPERLINK);
        moreAppsItem=new StringItem("", "\nMore Apps", Item.HYPERLINK);
        
        backCommand = new Command("back", Command.BACK, 0);
        okCommand = new Command("ok", Command.OK, 1);
        // The configured review text is used unless it equals the "No Data" marker in any letter
        // case; in that case a default question naming the app replaces it.
        text=AppConfig.reviewText;
        
        if (text.equalsIgnoreCase("No Data"))
        {
            text="Do you like "+AppController.appName+"? Please tell us with your feedback.";
        }
        
        // The text is split at each '!' and the pieces are handed to the controller's joiner,
        // whose result becomes the displayed message; the other two show methods repeat this step.
        String[] lines1 = AppController.split(text,"!");
        text=controller.joiner.join(lines1);

        // The message goes first, preceded by a newline, so the hyperlinks appear below it in the
        // order appended.
        reviewForm.append("\n"+text);
        reviewForm.append(reviewItem);
        reviewForm.append(buyItem);
        reviewForm.append(moreAppsItem);

        
        // Only Back is a form command; OK is attached to each item as its default command, so
        // activating a hyperlink reaches the item handler instead of the form handler.
        reviewForm.addCommand(backCommand);
        
        reviewItem.setDefaultCommand(okCommand);
        reviewItem.setItemCommandListener(this);   
               
        buyItem.setDefaultCommand(okCommand);
        buyItem.setItemCommandListener(this);
        
        moreAppsItem.setDefaultCommand(okCommand);
        moreAppsItem.setItemCommandListener(this);
                
        // The form listener handles Back; the form is then shown through the midlet's display
        // handle held by TrialAdController.
        reviewForm.setCommandListener(this);
        TrialAdController.midlet.displayHandle.setCurrent(reviewForm);
    }
    
    /**
     * Same construction as showReview, with the buy message and Buy Now as the first link; the
     * item handler then takes its buy-mode branch.
     */
    public final void showBuyApp(Displayable screen) {
       
        returnScreen = screen;
        
        reviewMode=false;
        buyMode=true;
        moreAppsMode=false;
        
        reviewForm=new Form("Buy App");
        
        buyItem=new StringItem("", "\nBuy Now\n", Item.HYPERLINK);
        reviewItem=new StringItem("", "\nWrite a Review\n",Item.HYPERLINK);
        moreAppsItem=new StringItem("", "\nMore Apps", Item.HYPERLINK);
        
        backCommand = new Command("back", Command.BACK, 0);
        okCommand = new Command("ok", Command.OK, 1);
        
        // Falls back to a fixed buy sentence when the configured text is the "No Data" marker.
        text=AppConfig.buyText;
        if (text.equalsIgnoreCase("No Data"))
        {
            text="Buy the full version to experience complete features of this app.";
        }
        
        String[] lines1 = AppController.split(text,"!");
        text=controller.joiner.join(lines1);

        reviewForm.append("\n"+text);
        reviewForm.append(buyItem);
        reviewForm.append(reviewItem);
        
        reviewForm.append(moreAppsItem);
        
        reviewForm.addCommand(backCommand);
        
        buyItem.setDefaultCommand(okCommand);
        buyItem.setItemCommandListener(this);
        
        reviewItem.setDefaultCommand(okCommand);
        reviewItem.setItemCommandListener(this);   
        
        moreAppsItem.setDefaultCommand(okCommand);
        moreAppsItem.setItemCommandListener(this);
        
        reviewForm.setCommandListener(this);
        TrialAdController.midlet.displayHandle.setCurrent(reviewForm);
    }
    
    /**
     * Same construction again for the more-apps message, with Get Now as the first link and the
     * more-apps mode flag set.
     */
    public final void showMoreApps(Displayable screen) {
       
        returnScreen = screen;
        
        reviewMode=false;
        buyMode=false;
        moreAppsMode=true;
        
        reviewForm = new Form("More Apps");
        
        moreAppsItem=new StringItem("", "\nGet Now\n", Item.HYPERLINK);
        reviewItem=new StringItem("", "\nWrite a Review\n",Item.HYPERLINK);
        buyItem=new StringItem("", "\nBuy App", Item.HYPERLINK);
        
        backCommand = new Command("back", Command.BACK, 0);
        okCommand = new Command("ok", Command.OK, 1);
        // Falls back to a fixed sentence when the configured more-apps text is the "No Data"
        // marker.
        text=AppConfig.moreAppsText;
        
        if (text.equalsIgnoreCase("No Data"))
        {
            text="Explore our other exciting apps and games on Nokia Ovi Store!";
        }
        
        String[] lines1 = AppController.split(text,"!");
        text=controller.joiner.join(lines1);

        reviewForm.append("\n"+text);
        reviewForm.append(moreAppsItem);
        reviewForm.append(reviewItem);
        reviewForm.append(buyItem);
        
        reviewForm.addCommand(backCommand);
        
        moreAppsItem.setDefaultCommand(okCommand);
        moreAppsItem.setItemCommandListener(this);
        
        reviewItem.setDefaultCommand(okCommand);
        reviewItem.setItemCommandListener(this);   
        
        buyItem.setDefaultCommand(okCommand);
        buyItem.setItemCommandListener(this);
        
        reviewForm.setCommandListener(this);
        TrialAdController.midlet.displayHandle.setCurrent(reviewForm);
        
    }
    
    /**
     * Runs when OK is triggered on a hyperlink item; other commands are ignored. The mode flags
     * pick the branch, and the item picks which AppConfig URL is passed to platformRequest.
     */
    public final void commandAction(Command c, Item item) {
        if (c == okCommand)
        {  
            try {
            
            if (reviewMode && !buyMode && !moreAppsMode)
            {
                if (item.equals(buyItem))
                {
                    // The redirect prefix is used only when the device model has a '/' after its
                    // first character and the part before it matches the checked model name,
                    // ignoring case. For "XYZ/1.0" the compared part is "XYZ"; a model with no '/'
                    // or starting with '/' gets the plain URL. Every branch below repeats this
                    // test.
                    if (DeviceInfo.deviceModel.indexOf('/') > 0 && DeviceInfo.deviceModel.substring(0, DeviceInfo.deviceModel.indexOf('/')).equalsIgnoreCase("Nokia501"))
                    {

                        TrialAdController.midlet.platformRequest("http://redirect.example/link/redirectlink.php?link=" + AppConfig.buyUrl);
                    }
                    else
                    {
                        TrialAdController.midlet.platformRequest(AppConfig.buyUrl);
                    }   
                }
                else 
                {
                    if (item.equals(reviewItem))
                    {
                        if (DeviceInfo.deviceModel.indexOf('/') > 0 && DeviceInfo.deviceModel.substring(0, DeviceInfo.deviceModel.indexOf('/')).equalsIgnoreCase("Nokia501"))
                        {

                            TrialAdController.midlet.platformRequest("http://redirect.example/link/redirectlink.php?link=" + AppConfig.reviewUrl);
                        }
                        else
                        {
                            TrialAdController.midlet.platformRequest(AppConfig.reviewUrl);
                        }  
                        
                        // Sets the review flag to true, passes the store's current ACCEPTED,
                        // BOUGHT and MORE_APPS_OPENED values back unchanged, then saves; in review
                        // mode only this choice records anything.
                        controller.acceptanceStore.record(AcceptanceStore.ACCEPTED, true, AcceptanceStore.BOUGHT,AcceptanceStore.MORE_APPS_OPENED);
                        controller.acceptanceStore.save();
                        
                        
                    }
                    else if (item.equals(moreAppsItem))
                    {
                        if (DeviceInfo.deviceModel.indexOf('/') > 0 && DeviceInfo.deviceModel.substring(0, DeviceInfo.deviceModel.indexOf('/')).equalsIgnoreCase("Nokia501"))
                        {
                            
                          TrialAdController.midlet.platformRequest("http://redirect.example/link/redirectlink.php?link=" + AppConfig.moreAppsUrl);                    
                        }
                        else 
                        {
                            TrialAdController.midlet.platformRequest(AppConfig.moreAppsUrl);
                        }
                        
                    }
                    
                }
             
              
                  
            }
            //To buy app page
            else if(!reviewMode && buyMode && !moreAppsMode)
            {
              if (item.equals(buyItem))
                {
                    if (DeviceInfo.deviceModel.indexOf('/') > 0 && DeviceInfo.deviceModel.substring(0, DeviceInfo.deviceModel.indexOf('/')).equalsIgnoreCase("Nokia501"))
                    {

                        TrialAdController.midlet.platformRequest("http://redirect.example/link/redirectlink.php?link=" + AppConfig.buyUrl);                          
                    }
                    else {  TrialAdController.midlet.platformRequest(AppConfig.buyUrl);}  
                    
                    // In buy mode only the buy item records, setting the third flag to true and
                    // keeping the others.
                    controller.acceptanceStore.record(AcceptanceStore.ACCEPTED, AcceptanceStore.REVIEWED,true,AcceptanceStore.MORE_APPS_OPENED);
                    controller.acceptanceStore.save();
                }
                else 
                {
                    if (item.equals(reviewItem))
                    {
                        if (DeviceInfo.deviceModel.indexOf('/') > 0 && DeviceInfo.deviceModel.substring(0, DeviceInfo.deviceModel.indexOf('/')).equalsIgnoreCase("Nokia501"))
                        {

                           TrialAdController.midlet.platformRequest("http://redirect.example/link/redirectlink.php?link=" + AppConfig.reviewUrl);                     
                        }
                        else
                        {
                            TrialAdController.midlet.platformRequest(AppConfig.reviewUrl);
                        }                    
                    }
                    else if (item.equals(moreAppsItem))
                    {
                        if (DeviceInfo.deviceModel.indexOf('/') > 0 && DeviceInfo.deviceModel.substring(0, DeviceInfo.deviceModel.indexOf('/')).equalsIgnoreCase("Nokia501"))
                        {

                             TrialAdController.midlet.platformRequest("http://redirect.example/link/redirectlink.php?link=" + AppConfig.moreAppsUrl); 
                         
                        }
                        else
                        {
                            TrialAdController.midlet.platformRequest(AppConfig.moreAppsUrl);
                        }
                        
                    }
                }
            }
                else if (!reviewMode && !buyMode && moreAppsMode)
                {
                    if (item.equals(buyItem))
                    {
                     if (DeviceInfo.deviceModel.indexOf('/') > 0 && DeviceInfo.deviceModel.substring(0, DeviceInfo.deviceModel.indexOf('/')).equalsIgnoreCase("Nokia501"))
                     {
                        TrialAdController.midlet.platformRequest("http://redirect.example/link/redirectlink.php?link=" + AppConfig.buyUrl);                          
                       }
                       else {  TrialAdController.midlet.platformRequest(AppConfig.buyUrl);}  
                    }
                    else if (item.equals(reviewItem))
                    {
                        if (DeviceInfo.deviceModel.indexOf('/') > 0 && DeviceInfo.deviceModel.substring(0, DeviceInfo.deviceModel.indexOf('/')).equalsIgnoreCase("Nokia501"))
                        {

                           TrialAdController.midlet.platformRequest("http://redirect.example/link/redirectlink.php?link=" + AppConfig.reviewUrl);                     
                        }
                        else
                        {
                            TrialAdController.midlet.platformRequest(AppConfig.reviewUrl);
                        }
                    }
                    else if (item.equals(moreAppsItem))
                    {
                        if (DeviceInfo.deviceModel.indexOf('/') > 0 && DeviceInfo.deviceModel.substring(0, DeviceInfo.deviceModel.indexOf('/')).equalsIgnoreCase("Nokia501"))
                        {

                             TrialAdController.midlet.platformRequest("http://redirect.example/link/redirectlink.php?link=" + AppConfig.moreAppsUrl); 
                         
                        }
                        else
                        {
                            TrialAdController.midlet.platformRequest(AppConfig.moreAppsUrl);
                        } 
                        
                        // In more-apps mode only the more-apps item records, setting the fourth
                        // flag to true.
                        controller.acceptanceStore.record(AcceptanceStore.ACCEPTED, AcceptanceStore.REVIEWED,AcceptanceStore.BOUGHT,true);
                        controller.acceptanceStore.save();
                    }

                }
            }
    catch ( ConnectionNotFoundException ex ) {
       // A ConnectionNotFoundException from platformRequest is only printed; the form stays on
       // screen, and the record call that follows the request is skipped.
       ex.printStackTrace();
      }
    }
    

    }
    

    /**
     * Handles the form's Back command by restoring the screen saved by the last show call; any
     * other form command is ignored.
     */
    public final void commandAction(Command command, Displayable displayable) {
        if (command == backCommand) {
           
            TrialAdController.midlet.displayHandle.setCurrent(returnScreen);
        }
        
    }
}
