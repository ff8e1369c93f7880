package app;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;

/**
 * Shows a text box for entering a single value and stores the entered text
 * in the owner canvas according to the owner's selected item.
 */
public final class TextInputListener implements CommandListener 
{
	
	private StartMidlet midlet;
	private MainCanvas owner;
	
	/**
	 * Each showInputBox call builds a new box, and OK sets it to null, so it is valid only between
	 * those two.
	 */
	TextBox textBox;
	private Command okCommand 	;
	private Ticker ticker;
	
	//*********************************************************************************************************
	
	/**
	 * @param midlet
	 * @param owner canvas that receives the entered values
	 */
	
	public TextInputListener(StartMidlet midlet,MainCanvas owner )
    {
		this.midlet = midlet;
		this.owner = owner;
		// One OK command is shared by every box built here.
		this.okCommand = new Command( "OK", Command.OK, 1 ) ;
    }
	
//*********************************************************************************************************	
	public final void showInputBox( String limit, String heading )
    {
		// The limit is 15 characters unless the heading below picks another.
		textBox = new TextBox(null, null, 15, TextField.ANY);
		ticker = new Ticker( limit + "   " );


		textBox.addCommand(this.okCommand);
		
		// Headings are compared by reference, so only these same string literals match. Any other
		// heading keeps 15 characters, and its ticker keeps the three trailing spaces.
		if ( limit == "Email Id" )
        {
        	textBox.setMaxSize(100);
        	ticker.setString(limit);
        }
        else if( limit == "Password (Max 8 characters)" || limit == "Confirm Password (Max 8 characters)"   ) 
 		{
        	textBox.setMaxSize(8);
        }
        else if ( limit == "Hint Question (Max 20 characters)" || limit == "Hint Answer (Max 20 characters)")
        {
        	textBox.setMaxSize(20);
        }
        
		textBox.setString( "" );// to make textbox empty (MicroEmulator rejects null)
		
		textBox.setTicker( ticker );
		
		// This builds the box but does not make it current.
		textBox.setCommandListener(this);
    }

	
//*********************************************************************************************************
	public final void commandAction(Command c, Displayable displayable) 
    {
       // OK is the only command, and the branch follows owner.selectedItem. "Password" and
       // "LoginPassword" ignore case; the rest must match exactly. An unmatched value changes no
       // screen.
       if( c == okCommand )
       {
    	   if( this.owner.selectedItem.equalsIgnoreCase( "Password" ) )
           {
        	// An empty entry keeps the stored values but still resets the menu and returns to the
        	// screen.
        	if( this.textBox.getString().length() > 0 )
        	{
        		// Only this branch clears selectedItem.
        		this.owner.selectedItem = "";// to empty value of  selectedItem
        		
				// Registration fills both the current and the new field from the same entry.
				this.owner.password = this.textBox.getString();// to set entered value in password variable 
				this.owner.newPassword = this.textBox.getString();// to set entered value in password variable 
				
				// The mask has one '*' per character, so "abc1" shows as "****".
				this.owner.passwordInput = "";
				for( int i = 0;i < this.textBox.getString().length();i++ )
				{
					this.owner.passwordInput += "*";// to replace entered values with *
				}
				this.textBox.setString( "" );// to make null password
			}
			this.owner.menu.reset();
			
			// Registration items return to the register screen.
			this.owner.screenState = this.owner.stateRegister;
			this.midlet.showScreen( this.owner );
		}
    	else if( this.owner.selectedItem.equals( "Comfirm_Password" ) )
		{
    		if( this.textBox.getString().length() > 0 )
        	{
    		this.owner.confirmPasswordInput = "";
			this.owner.confirmPassword = this.textBox.getString();// to set entered value in confirm password variable
			this.owner.confirmNewPassword = this.textBox.getString();// to set entered value in confirm password variable
			
			for( int i = 0;i < this.textBox.getString().length();i++ )
			{
				this.owner.confirmPasswordInput += "*";// to replace entered values with *
			}
			this.textBox.setString( "" );
			}
			this.owner.menu.reset();
			
			this.owner.screenState = this.owner.stateRegister;
			this.midlet.showScreen( this.owner );
		}
    	
    	else if( this.owner.selectedItem.equals( "Hint_Question" ))
		{
    		if( this.textBox.getString().length() > 0 )
        	{
			this.owner.hintQuestion = this.textBox.getString();// to get hint  value
			this.owner.newHintQuestion = this.textBox.getString();// to get hint  value
			this.textBox.setString( "" );
			}
			this.owner.menu.reset();
			
			this.owner.screenState = this.owner.stateRegister;
			this.midlet.showScreen( this.owner );
		}
    	else if( this.owner.selectedItem.equals( "Hint_Answer" ) )
		{
    		if( this.textBox.getString().length() > 0 )
        	{
			this.owner.hintAnswer = this.textBox.getString(); // to get hint  value
			this.owner.newHintAnswer = this.textBox.getString(); // to get hint  value
			
			this.textBox.setString( "" );
			}
			this.owner.menu.reset();
			
			this.owner.screenState = this.owner.stateRegister;
			this.midlet.showScreen( this.owner );
		}
    	
    	else if( this.owner.selectedItem.equals( "Email" ))
		{    		if( this.textBox.getString().length() > 0 )
        	{
			
			this.owner.email = this.textBox.getString(); // to set entered value in email variable
			this.textBox.setString( "" );
			
        	}
			this.owner.menu.reset();
			
			this.owner.screenState = this.owner.stateRegister;
			this.midlet.showScreen( this.owner );
		}
    	
    	else if( this.owner.selectedItem.equalsIgnoreCase( "LoginPassword" ) )
        {
			System.out.println("MyForm.backCom()");
    		if( this.textBox.getString().length() > 0 )
    		{
    		this.owner.passwordInput = "";
			this.owner.password = this.textBox.getString();// to set entered value in password variable 
			for( int i = 0;i < this.textBox.getString().length();i++ )
			{
				this.owner.passwordInput += "*";// to replace entered values with *
			}
			
			this.textBox.setString( "" );// to make null password
			
			}
			this.owner.menu.reset();
			// The login entry sets only password and its mask, then returns to the home screen.
			this.owner.screenState = this.owner.stateHome;
			this.midlet.showScreen( this.owner );
		}
    	else if( this.owner.selectedItem.equals( "PasswordSetting" ))
 		{    		if( this.textBox.getString().length() > 0 )
        	{
    		// Here newPassword receives the mask while password gets the entered text.
    		this.owner.newPassword = "";
			this.owner.password = this.textBox.getString();// to set entered value in password variable 
			for( int i = 0;i < this.textBox.getString().length();i++ )
			{
				this.owner.newPassword += "*";// to replace entered values with *
			}
			
			this.textBox.setString( "" );// to make null password
			
        	}
 		this.owner.menu.reset();
		
		this.owner.screenState = this.owner.stateChangePassword;
		this.midlet.showScreen( this.owner );
		}
    	
    	  
    	else if( this.owner.selectedItem.equals( "Comfirm_PasswordSetting" ))
  		{
    		if( this.textBox.getString().length() > 0 )
        	{
    		// Here confirmNewPassword receives the mask while confirmPassword gets the entered
    		// text.
    		this.owner.confirmNewPassword = "";
			this.owner.confirmPassword = this.textBox.getString();// to set entered value in confirm password variable
			
			for( int i = 0;i < this.textBox.getString().length();i++ )
			{
				this.owner.confirmNewPassword += "*";// to replace entered values with *
			}
			this.textBox.setString( "" );
        	}
			this.owner.menu.reset();
			
			this.owner.screenState = this.owner.stateChangePassword;
			this.midlet.showScreen( this.owner );
  		}
         
    	
    	else if( this.owner.selectedItem.equals( "Hint_QuestionSetting" ))
 		{    		if( this.textBox.getString().length() > 0 )
        	{
		// Hint and email settings store only the new value, then return to their own change
		// screen.
		this.owner.newHintQuestion = this.textBox.getString();// to get hint  value
		this.textBox.setString( "" );
        	}
 		 this.owner.menu.reset();
		
		 this.owner.screenState = this.owner.stateChangeHint;
		 this.midlet.showScreen( this.owner );
 		}
     	else if( this.owner.selectedItem.equals( "Hint_AnswerSetting" ) )
 		{
    		if( this.textBox.getString().length() > 0 )
        	{
		this.owner.newHintAnswer = this.textBox.getString(); // to get hint  value
		this.textBox.setString( "" );
        	}
		this.owner.menu.reset();
		
		this.owner.screenState = this.owner.stateChangeHint;
		this.midlet.showScreen( this.owner );
 		}
     	
     	else if( this.owner.selectedItem.equals( "EmailSetting" ))
 		{    		if( this.textBox.getString().length() > 0 )
        	{
		
		this.owner.email = this.textBox.getString(); // to set entered value in email variable
		this.textBox.setString( "" );
        	}
 		this.owner.menu.reset();
		
		this.owner.screenState = this.owner.stateChangeEmail;
		this.midlet.showScreen( this.owner );
 		}
		
	       // The box is dropped after every OK, matched or not, so showInputBox must run again
	       // before the next entry.
	       ticker = null;
	       textBox = null;
        }
        
    } 

}
