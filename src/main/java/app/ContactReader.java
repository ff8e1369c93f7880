/*
 * Finds one contact in the phone's contact lists and fills the midlet's detail screen with that
 * contact's fields. findContact walks the lists in the order the PIM reports them and matches an
 * item on both its display name, taken from the midlet's contact store, and its UID string from
 * getUid. On a match it calls the append helpers in a fixed order: address, email, phone, note,
 * birthday, organization, title. Each helper checks that the list supports its field and appends a
 * label before that field's values, all into the same detail box, so the screen follows that call
 * order. A static helper also reads the first record of a named record store.
 */
package app;

import java.util.Date;
import java.util.Enumeration;

import javax.microedition.pim.Contact;
import javax.microedition.pim.ContactList;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMException;
import javax.microedition.pim.UnsupportedFieldException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Holds the midlet so its methods can reach the shared contact store, which opens lists and names
 * contacts, and the detail screen, which receives all output.
 */
public class ContactReader{
	private StartMidlet midlet;
	public ContactReader(StartMidlet midlet) {
		this.midlet=midlet;
	}

	/**
	 * Both selName and id must equal the contact's values for a match. On the first match the
	 * title is set to selName, all seven helpers run, and the method returns, so later items and
	 * later lists are not searched. If no list exists or nothing matches, the detail screen is
	 * left unchanged.
	 */
	public final void findContact(String selName,String id)
	{
		ContactList list=null;
		Contact item=null;
		String lname=null;
		String listid=null;
		// The list names are fetched again on every call and stored on the shared contact store,
		// replacing the array it held before.
		midlet.contactStore.pimListNames = PIM.getInstance().listPIMLists(PIM.CONTACT_LIST);

	    if(midlet.contactStore.pimListNames.length > 0)
		{
			System.out.println("selname and id is::"+selName+id);
			for(int i=0; i<midlet.contactStore.pimListNames.length;i++)
			{
				list=(ContactList)midlet.contactStore.openContactList(PIM.READ_WRITE,midlet.contactStore.pimListNames[i]);
				
				// The try sits inside the loop over lists, so an exception while reading one list
				// is printed and the search moves on to the next list.
				try {
					Enumeration iter = list.items();
					
				while(iter.hasMoreElements())
				{
					item=(Contact)iter.nextElement();
					lname=midlet.contactStore.getContactName(item);	
					listid=getUid(list,item);
					System.out.println("list name and id is::"+lname+listid);
					// getUid starts from an empty string and returns that when no UID is read, so
					// listid is never null at this point.
					if(listid.equals(id) && lname.equals(selName))
					{
						System.out.println("detail of name is::"+lname+listid);
						midlet.detailScreen.detailBox.setTitle(selName);
						appendAddress(list,item);
						appendEmail(list,item);
						appendPhone(list,item);
						appendNote(list,item);
						appendBirthday(list,item);
						appendOrganization(list,item);
						appendTitle(list,item);
						// The shared store's contactText is cleared only after every field has
						// been written.
						midlet.contactStore.contactText="";
						
						return;
					}
				}
			} catch (PIMException ex) {
				
				ex.printStackTrace();
			}
				catch (Exception e) {
					
					e.printStackTrace();
				}
		}
		}
	}
	/**
	 * Appends the ADDR field. The label is written only when the contact
	 * holds at least one address value.
	 */
	private void appendAddress(ContactList list, Contact contact) 
	{
		String addressLabel;
		int supportedCount = 0 ;
		int i;
		int[] suppFld=null;
		int attr = 0;
		try {
			// When the list does not support ADDR, supportedCount stays 0 and the loop below does
			// nothing. An UnsupportedFieldException returns before any value is read.
			if (list.isSupportedField(Contact.ADDR)) 
			{
				addressLabel = list.getFieldLabel(Contact.ADDR);
				supportedCount = contact.countValues(Contact.ADDR);
				if(supportedCount > 0)
		         {
					midlet.detailScreen.detailBox.append(addressLabel+"\n");
		         }
			}
		} catch (UnsupportedFieldException ufe)
		{		
			return;
		}	
		String addressPart = null;
		// Each address value is a string array. Its elements are appended one after another with
		// no separator, in the order getSupportedArrayElements lists them.
		for (i = 0; i < supportedCount; i++) 
		{
		    String[] addressArray = contact.getStringArray(Contact.ADDR, i);
		   // These are the element indices the list supports for ADDR. Only indices 0 through 6
		   // are read below; any other index leaves addressPart holding its previous value.
		   suppFld=list.getSupportedArrayElements(Contact.ADDR);
		    // The attributes pick a branch: no attributes, ATTR_HOME, or ATTR_WORK when HOME is
		    // absent. All three branches append the same elements. A value whose attributes are
		    // non-zero but include neither HOME nor WORK appends nothing.
		    attr=contact.getAttributes(Contact.ADDR,i);
		  
		    // Example: attr equal to ATTR_HOME plus ATTR_WORK fails this test and matches the HOME
		    // branch first, so its elements are appended once.
		    if(attr==0)
		    {
		    	for(int j=0;j<suppFld.length;j++)
			    {
					       if(list.isSupportedArrayElement(Contact.ADDR,suppFld[j]))
					        {
					        	switch (suppFld[j]) 
					        	{     
								    case 0:           
								    	addressPart = addressArray[0];       
								    	break;              
								    case 1:        
								    	addressPart = addressArray[1];       
								    	break;         
								    case 2:      
								    	addressPart = addressArray[2];        
								    	break;         
								    case 3:    
								    	addressPart = addressArray[3];        
						        		break;      
					                case 4:    
						                addressPart = addressArray[4];       
					                	 break;  
					                case 5:    
						                addressPart = addressArray[5];       
					                	 break;  
					                case 6:    
						                addressPart = addressArray[6];       
					                	 break;  
								}
					        	
			                 	// addressPart carries over between elements and between values. A
			                 	// skipped index can therefore re-append the last non-empty
			                 	// element.
			                 	if (addressPart != null && addressPart.length() > 0) 
			                      {  
			                 		midlet.detailScreen.detailBox.append(addressPart);
								  } }
			    } 
		    }
		    else
		    {
			    if (hasFlag(attr, Contact.ATTR_HOME)) 
			    {
			    	for(int j=0;j<suppFld.length;j++)
				    {
						       if(list.isSupportedArrayElement(Contact.ADDR,suppFld[j]))
						        {
						        	switch (suppFld[j]) 
						        	{     
									    case 0:           
									    	addressPart = addressArray[0];       
									    	break;              
									    case 1:        
									    	addressPart = addressArray[1];       
									    	break;         
									    case 2:      
									    	addressPart = addressArray[2];        
									    	break;         
									    case 3:    
									    	addressPart = addressArray[3];        
							        		break;      
						                case 4:    
							                addressPart = addressArray[4];       
						                	 break;  
						                case 5:    
							                addressPart = addressArray[5];       
						                	 break;  
						                case 6:    
							                addressPart = addressArray[6];       
						                	 break;  
									}
						        	
				                 	if (addressPart != null && addressPart.length() > 0) 
				                      {    
				                 		midlet.detailScreen.detailBox.append(addressPart);
									  }
						        }
			        }
			    }
			    else
			    {
				     if (hasFlag(attr, Contact.ATTR_WORK)) 
				     {
				    	 for(int j=0;j<suppFld.length;j++)
					    {
						       if(list.isSupportedArrayElement(Contact.ADDR,suppFld[j]))
						        {
							        	switch (suppFld[j]) 
							        	{     
										    case 0:           
										    	addressPart = addressArray[0];       
										    	break;              
										    case 1:        
										    	addressPart = addressArray[1];       
										    	break;         
										    case 2:      
										    	addressPart = addressArray[2];        
										    	break;         
										    case 3:    
										    	addressPart = addressArray[3];        
								        		break;      
							                case 4:    
								                addressPart = addressArray[4];       
							                	 break;  
							                case 5:    
								                addressPart = addressArray[5];       
							                	 break;  
							                case 6:    
								                addressPart = addressArray[6];       
							                	 break;  
										}
							        	
					                 	if (addressPart != null && addressPart.length() > 0) 
					                      { 
					                 		midlet.detailScreen.detailBox.append(addressPart);
										   }
						       }
			          }
			       }
				}
		    }
			
		}
	}

	/**
	 * Appends the EMAIL label when the contact holds at least one address, then each email string
	 * in stored order, with no separator between them.
	 */
	private void appendEmail(ContactList list, Contact contact) 
	{
		String emailText;
		String emailLabel;
		int i;
		int supportedCount = 0 ;
		int attr;
		try {
			if (list.isSupportedField(Contact.EMAIL)) 
			{
				// countValues runs only when the list supports EMAIL. Otherwise supportedCount
				// stays 0 and nothing is appended.
				supportedCount = contact.countValues(Contact.EMAIL);
				emailLabel = list.getFieldLabel(Contact.EMAIL); 
				if(supportedCount>0){
					midlet.detailScreen.detailBox.append(emailLabel+"\n");	
				}
			}
		} catch (UnsupportedFieldException ufe) {
			
			return;
		}	
		for (i = 0; i < supportedCount; i++) {

			  attr=contact.getAttributes(Contact.EMAIL,i);
			  emailText = contact.getString(Contact.EMAIL, i);
			  midlet.detailScreen.detailBox.append(emailText);
		}
	}
	/**
	 * Unlike the other helpers, this writes a label line before every number. phoneLabel starts as
	 * the TEL field label and is replaced by a label built from the number's attributes. Because
	 * the variable is reused across the loop, a number that fits no branch is shown under the
	 * label chosen for the previous number.
	 */
	private void appendPhone(ContactList list, Contact contact) 
	{
		String phoneText;             
		String phoneLabel = null;     
		int i;
		int supportedCount = 0 ;
		int attr;
		try {
			if (list.isSupportedField(Contact.TEL)) 
			{ 
				phoneLabel = list.getFieldLabel(Contact.TEL);
			}
		} catch (UnsupportedFieldException ufe) {
			return;
		}
		supportedCount = contact.countValues(Contact.TEL);             
		for (i = 0; i < supportedCount; i++) 
		{
			attr=contact.getAttributes(Contact.TEL,i);
			phoneText = contact.getString(Contact.TEL, i);
			// Numbers with no attributes, or with ATTR_ASST or ATTR_AUTO, keep the current label.
			// For the rest, the first branch that matches wins, so the order matters: FAX
			// combinations first, then plain HOME or WORK, then MOBILE, OTHER, PAGER and the
			// 16777216 flag.
			if(attr!=0 && !hasFlag(attr, Contact.ATTR_ASST) && !hasFlag(attr,Contact.ATTR_AUTO))
			{
				
				// Fax labels put a space before the parenthesis, as in fax label + " (" + home
				// label + ")". The other combined labels have no space there.
				if(hasFlag(attr,Contact.ATTR_FAX) && hasFlag(attr, Contact.ATTR_HOME))
				{
					phoneLabel = labelForAttribute(list, Contact.ATTR_FAX)+" ("+labelForAttribute(list, Contact.ATTR_HOME)+")";
					
				}
				else if(hasFlag(attr,Contact.ATTR_FAX) && hasFlag(attr, Contact.ATTR_WORK))
				{
					phoneLabel = labelForAttribute(list, Contact.ATTR_FAX)+" ("+labelForAttribute(list, Contact.ATTR_WORK)+")";
					
				}
				else if(hasFlag(attr, Contact.ATTR_FAX))
				{				
					phoneLabel = labelForAttribute(list, Contact.ATTR_FAX);
				}
				else if(hasFlag(attr, Contact.ATTR_HOME) && !hasFlag(attr, Contact.ATTR_FAX) && !hasFlag(attr, Contact.ATTR_MOBILE) && !hasFlag(attr, 16777216))
				{
					phoneLabel = list.getFieldLabel(Contact.TEL)+"("+labelForAttribute(list, Contact.ATTR_HOME)+")";
				}
				else if(hasFlag(attr, Contact.ATTR_WORK) && !hasFlag(attr, Contact.ATTR_FAX) && !hasFlag(attr, Contact.ATTR_MOBILE) && !hasFlag(attr, 16777216))
				{
					// The WORK label is read through the contact's own PIM list rather than the
					// list argument.
					phoneLabel = contact.getPIMList().getFieldLabel(Contact.TEL)+"("+labelForAttribute(list, Contact.ATTR_WORK)+")";
				}
				else if(hasFlag(attr,Contact.ATTR_MOBILE) && hasFlag(attr, Contact.ATTR_HOME))
				{
					phoneLabel = labelForAttribute(list, Contact.ATTR_MOBILE)+"("+labelForAttribute(list, Contact.ATTR_HOME)+")";
				}
				else if(hasFlag(attr,Contact.ATTR_MOBILE) && hasFlag(attr, Contact.ATTR_WORK))
				{
					phoneLabel = labelForAttribute(list, Contact.ATTR_MOBILE)+"("+labelForAttribute(list, Contact.ATTR_WORK)+")";
				}
				else if(hasFlag(attr,Contact.ATTR_MOBILE))
				{
					phoneLabel = labelForAttribute(list, Contact.ATTR_MOBILE);
				}
				else if(hasFlag(attr, Contact.ATTR_OTHER))
				{
					  phoneLabel = contact.getPIMList().getAttributeLabel(Contact.ATTR_OTHER);    
				}
				else if(hasFlag(attr, Contact.ATTR_PAGER))
				{
					 phoneLabel = labelForAttribute(list, Contact.ATTR_PAGER);
				}
				else if(hasFlag(attr, Contact.ATTR_PAGER))
				{
					phoneLabel = labelForAttribute(list, Contact.ATTR_PAGER);
				}
				else if(hasFlag(attr,16777216) && hasFlag(attr, Contact.ATTR_HOME))
				{
					phoneLabel = list.getFieldLabel(16777216)+"("+labelForAttribute(list, Contact.ATTR_HOME)+")";
				}
				else if(hasFlag(attr,16777216) && hasFlag(attr, Contact.ATTR_WORK))
				{
					phoneLabel = list.getFieldLabel(16777216)+"("+labelForAttribute(list, Contact.ATTR_WORK)+")";
				}
				else if(hasFlag(attr,16777216))
				{
					phoneLabel = list.getFieldLabel(16777216);
				}
			}
			// Label and number are appended as two separate items on each pass.
			midlet.detailScreen.detailBox.append(phoneLabel+"\n");	
			midlet.detailScreen.detailBox.append(phoneText);		
		}
	}
	/**
	 * countValues runs first inside the try, so an UnsupportedFieldException from it or from
	 * getFieldLabel returns before anything is appended. The label appears only when at least one
	 * note exists, and each note string follows it.
	 */
	private void appendNote(ContactList list, Contact contact) 
	{
		 String noteLabel; 
		 int i;
		int supportedCount = 0 ;
		try {
			supportedCount = contact.countValues(Contact.NOTE); 
			if(list.isSupportedField(Contact.NOTE)) 
				{
				noteLabel = list.getFieldLabel(Contact.NOTE);
				if(supportedCount>0){
					midlet.detailScreen.detailBox.append(noteLabel+"\n");
		 }
		 
			String noteText;	             
			
			for(i=0; i<supportedCount ; i++) 
			{
				 noteText = contact.getString(Contact.NOTE, i);
				 midlet.detailScreen.detailBox.append(noteText);
		 }
			 }
	
		 
		} catch (UnsupportedFieldException ufe) {
			
			return;
		}
	}
	 /**
	  * Each birthday is stored as a long millisecond value, turned into a Date and shown with
	  * Date.toString, so the platform decides the text format.
	  */
	 private void appendBirthday(ContactList list, Contact contact) 
	 {
		 	
		  String birthDateLabel;	 
		  int i;                
		  int supportedCount = 0 ;
		try {
			// countValues runs before the support check, and any UnsupportedFieldException returns
			// with nothing appended.
			supportedCount = contact.countValues(Contact.BIRTHDAY); 
			if(list.isSupportedField(Contact.BIRTHDAY)) 
			{
				birthDateLabel = list.getFieldLabel(Contact.BIRTHDAY);
	if(supportedCount>0){
		midlet.detailScreen.detailBox.append(birthDateLabel+"\n");
		
		 }
		 long datevalue;
		 Date systemDate;	            
		 String dateText = null ;		    
		 for (i = 0; i < supportedCount; i++) 
		 {
			 datevalue = contact.getDate(Contact.BIRTHDAY, i);
			 systemDate = new Date(datevalue);
			 dateText = systemDate.toString();
			 midlet.detailScreen.detailBox.append(dateText);
		 }
		} }catch (UnsupportedFieldException ufe) {
			
			return;
		}
	 }
	 
	/**
	 * Reads the ORG field and shows its label and values.
	 */
	private void appendOrganization(ContactList list, Contact contact) 
	{
		String organizationLabel;
		 String organizationText;               
		int i;
		int supportedCount = 0 ;
		try {
			// Same order as the other helpers: count first, then label only when at least one
			// value exists, then each organization string with no separator.
			supportedCount = contact.countValues(Contact.ORG); 
			if(list.isSupportedField(Contact.ORG)) 
			{
				organizationLabel = list.getFieldLabel(Contact.ORG);
				if(supportedCount>0){
					midlet.detailScreen.detailBox.append(organizationLabel+"\n");
				
		 }
		for(i=0; i<supportedCount ; i++) 
		{
			 organizationText = contact.getString(Contact.ORG, i);
			 midlet.detailScreen.detailBox.append(organizationText);
	 }
	
		 } } catch (UnsupportedFieldException ufe) {
			
			return;
		}}
	/**
	 * Reads the TITLE field and shows its label and values.
	 */
	private void appendTitle(ContactList list, Contact contact) 
	{
		
		String titleLabel;
		 String titleText;
		 int i;                
		int supportedCount = 0 ;
		try {
			// As in appendOrganization, an UnsupportedFieldException from countValues or
			// getFieldLabel returns with nothing appended.
			supportedCount = contact.countValues(Contact.TITLE); 
		

			if(list.isSupportedField(Contact.TITLE)) 
			{
				titleLabel = list.getFieldLabel(Contact.TITLE);
	if(supportedCount>0){
		midlet.detailScreen.detailBox.append(titleLabel+"\n");
		
		 }
		
			for(i=0; i<supportedCount ; i++) 
			{
				 titleText = contact.getString(Contact.TITLE, i);
				 midlet.detailScreen.detailBox.append(titleText);
		 }
		
			 }
			
		 } 
		catch (UnsupportedFieldException ufe) {
		
		return;
	}
		
	}
	/**
	 * Returns the contact's UID string, or the initial empty string when the contact holds no UID,
	 * the list does not support UID, or UnsupportedFieldException is thrown. If there are several
	 * values, the loop leaves the last one in uid.
	 */
	public static String getUid(ContactList list, Contact contact) 
	{
		 String uidLabel="";
		String uid="";
		int supportedCount=0;
		try
		{
			supportedCount = contact.countValues(Contact.UID); 
			for(int i=0; i<supportedCount ; i++) 
			{
				if(list.isSupportedField(Contact.UID))
				{
					uid = contact.getString(Contact.UID, i);
					uidLabel=list.getFieldLabel(Contact.UID);
				}
			}
			
		}
		catch(UnsupportedFieldException ufe)
		{
			
		}
				return uid;
		
	}
	
	/**
	 * True only when every bit of flag is set in src. For example, src 0b1010 with flag 0b0010
	 * gives true, but with flag 0b0110 the masked value 0b0010 differs from the flag, so it gives
	 * false. A zero flag always gives true.
	 */
	private static boolean hasFlag(int src, int flag) 
	{
		boolean hasFlag = false;
		if((src & flag) == flag) 
		{
			hasFlag=true;
		}
		return hasFlag;
	}
	/*    Gives the Attribute Label for the corresponding attribute,
	 *    or an empty string if it cannot be read.
	 */
	private static String labelForAttribute(ContactList list, int attribute) 
	{

		String label = "";
		
		try {
			// An exception from getAttributeLabel is printed and the default is returned, so a
			// failed lookup never stops appendPhone from building its label.
			label = list.getAttributeLabel(attribute);
			
		} catch (Exception e) {
			
			e.printStackTrace();
			System.out.println("Into the Exception Block : " + e.getMessage());
		}
		
		return label;
	}
	/*    Reads the first record from the RecordStore, or null if there is none.
	 */
	public static byte[] readRecordBytes(String permanentName) 
	{
		byte[] dataOfRes = null;
		RecordStore recStore = null;
		try{
			// Opening with createIfNecessary true makes an empty store when the name is new. In
			// that case numRec is 0 and null is returned.
			recStore = RecordStore.openRecordStore(permanentName, true); 
			int numRec = recStore.getNumRecords();
			
			if(numRec > 0 ) 
			{
				// With no comparator the RMS enumeration order is undefined, so "first" means
				// whichever record the enumeration yields first, not necessarily the lowest id.
				RecordEnumeration recEmum = recStore.enumerateRecords(null, null, false);
				try {
					if(recEmum.hasNextElement()) 
					{
						dataOfRes = recEmum.nextRecord();
					}
				} finally {
					// Release the enumeration's resources
					recEmum.destroy();
				}
			}
		} catch (RecordStoreException rse) {
			
		} finally {
			
			// Once the store is open it is closed on every path, including after an exception. A
			// failed close is ignored, and record store errors leave dataOfRes null.
			if(recStore != null) {  
				try {
					recStore.closeRecordStore();
				} catch (RecordStoreException r) {
					
				}
			}
		}
		return dataOfRes;
	}
}
