/*
 * Shows a notice form with a "Don't show again" checkbox and an OK command. When OK is pressed
 * with the box checked, every record in the flag store is replaced by a single record holding
 * false. In either case the main canvas is reset to its main menu and shown. If AppSettings
 * reports that no phone contacts were found, an alert follows.
 */
package app;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;

//This class is used to show Notice Form. 
public final class NoticeForm implements CommandListener{

	private StartMidlet midlet;
	
	//Form holding the notice.
	Form form;
	//Choice items.
	private ChoiceGroup choices;
	//To put some text.
	private StringItem noteItem; 


	//Command objects.
	private Command okCommand;
	public NoticeForm(StartMidlet midlet) 
	{
		this.midlet=midlet;
		form= new Form("");
		okCommand = new Command("OK",Command.OK, 1);
		choices = new ChoiceGroup("", Choice.MULTIPLE);
		choices.append("Don't show again", null);
		noteItem=new StringItem("","\n \n \n Unhide all items before uninstalling the app \n \n \n");
		form.append(noteItem);
		form.append(choices);
		form.addCommand(okCommand);
		form.setCommandListener(this);
	}
	
	public final void commandAction(Command c, Displayable d) {
		if(c == okCommand) {
		// The group holds one choice, so index 0 is the checkbox. getSelectedFlags fills an array
		// sized to the group.
		boolean[] selectedFeatures = new boolean[choices.size()];
		choices.getSelectedFlags(selectedFeatures);
		System.out.println("isShowAgain:::CommandAction//"+selectedFeatures[0]);	
		
			/**When "Don't show again" is selected, replace the stored flag with false.**/
			if(selectedFeatures[0])
			{
				try {
					// Old records are deleted first so the store ends with a single record.
					// deleteRecords leaves the store closed, so it is reopened here before
					// writing.
					midlet.flagStore.deleteRecords();
					
					midlet.flagStore.store = RecordStore.openRecordStore(midlet.flagStore.storeName, true);
					ByteArrayOutputStream bos = null ;
					DataOutputStream dos = null;

					bos = new ByteArrayOutputStream();
					dos = new DataOutputStream(bos);
					// writeBoolean writes one byte, which FlagStore.loadRecords reads back with
					// readBoolean.
					dos.writeBoolean(false);
					dos.flush();            
					byte[] data = bos.toByteArray(); 
					//Add Record to RecordStore.
					midlet.flagStore.store.addRecord(data, 0, data.length);
					bos.reset();
					//Close ByteArrayOutputStream.
					bos.close();             
					dos.close();
					midlet.flagStore.store.closeRecordStore();
				} catch (Exception ex) {
					
					System.out.println("Exception in saving record into RMS.");	
				}
			}
			midlet.mainCanvas.menu.reset();
			midlet.mainCanvas.screenState = midlet.mainCanvas.stateMainMenu;
			midlet.displayHandle.setCurrent(midlet.mainCanvas);
			
	        	if(!(AppSettings.phoneContactsFound)){
	        		midlet.mainCanvas.showAlert("Information"," To show all the contacts, please copy SIM contacts to the phone.");
	            }
		}	
		
	}
}
