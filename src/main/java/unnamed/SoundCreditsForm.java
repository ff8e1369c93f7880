/*
 * Shows a form listing sound credits parsed from a '#'-separated string, with a Back command that
 * hands navigation back to the controller. Each showCredits call clears the previous form, builds
 * a new one and shows it.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class SoundCreditsForm implements CommandListener {
    private AppController controller;
    
   
    private Form creditsForm;
    private Command backCommand;
    
    public SoundCreditsForm(AppController controller) {
                
        this.controller = controller;
        
    }
    
    protected final void showCredits(String credits)
    {
        try 
        {
            // Removes the old Back command and items before the form is replaced; errors here are
            // printed and the rebuild goes on.
            if (creditsForm!=null)
            {
                creditsForm.removeCommand(backCommand);
                creditsForm.deleteAll();
            }
            
        }
        catch(Exception ex)
        {
            System.out.println("In Sound Credit Form");
            ex.printStackTrace();
        }
        
        try
        {
        
            creditsForm = new Form("Sound Credits");

            // EXIT-type Back command with priority 2; the handler returns through
            // controller.back().
            backCommand = new Command("Back",Command.EXIT,2);
        
            // An empty string shows the form with no entries. A null text throws, and the exception
            // is caught below, so no form is shown.
            if (credits.length()>0) appendCredits(credits);

            creditsForm.addCommand(backCommand);
            creditsForm.setCommandListener(this);
         
            controller.show(creditsForm);
         
        } catch(Exception ex)
        {
            System.out.println("In Sound Credit Form");
            ex.printStackTrace();
        }
    }
    
    public final void commandAction(Command command, Displayable displayable) 
    {
        if (command == backCommand) 
        {
           
            controller.back();
        } 
        
    }
    
    // Entries are separated by '#', each written as "sound->provider"
    private void appendCredits(String credits)
    {
     
        int i;
        String tone="";
   
        String[] lines = AppController.split(credits,"#");
   
        for(i=0;i<lines.length;i++)
        {
        
        tone=lines[i];
              
        // For "Bell->Studio" the name is "Bell" and the provider is "Studio"; an entry without
        // "->" makes substring throw, which showCredits catches, so no form is shown.
        String tName=tone.substring(0,tone.indexOf("->"));
        String provider=tone.substring(tone.indexOf("->")+2,tone.length());
       
       // Entries are numbered from 1, each after a blank line.
       creditsForm.append("\n\n"+(i+1)+": "+tName+"\n Provided by: "+provider);
       
      }
   
    }
}
