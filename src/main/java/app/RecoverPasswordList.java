/*
 * Offers two ways to recover the stored password. One is answering the saved secret question in a
 * SecretQuestionForm. The other posts the stored email, app name and password to a remote service
 * over HTTP. The constructor loads the stored record and caches the fields of its first entry, and
 * commandAction acts on the chosen entry. The network path runs in a RecoverPasswordTask thread,
 * guarded by the busy flag; it calls back into recoverPassword, which encodes the form body, posts
 * it through postRequest and shows the server's reply or, on failure, an error alert.
 */
package app;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * A list for recovering the password, either through the secret question
 * or by a request to a remote server.
 */
public final class RecoverPasswordList extends List implements CommandListener {
//**************************************************************************Instance Varaibles

	private Command okCommand;

	private Command backCommand;

	private SecretQuestionForm secretForm;

	private MainCanvas owner;

	private Display display;

	private StartMidlet midlet;

	/**
	 * Record store read once in the constructor; only entry 0 of each of its arrays is used.
	 */
	private ModeLevelStore recoveryData;

	private String password;

	private String question;

	private String answer;

	private String email;

	private String appName = "File Locker";

	/**
	 * Set before the recovery thread starts, so repeated OK presses start only one thread. It is
	 * cleared by the task when it ends and by postRequest on failure.
	 */
	private boolean busy;

	private ProgressBarCanvas progressBar = new ProgressBarCanvas();

	private Alert errorAlert;

	private Command doneCommand = new Command("Done", Command.OK, 0);

	private Command alertDoneCommand = new Command("Done", Command.OK, 1);

	// *********************************************************************************************************
	/**
	 * Creating commands and loading the stored recovery record
	 */

	//****************************************************************************Constructors
	public RecoverPasswordList(Display display, StartMidlet midlet,
			MainCanvas owner) {
		// IMPLICIT list, so choosing an entry fires the select command, which is set below to
		// okCommand.
		super(" Recover Password ", Choice.IMPLICIT);
		this.display = display;
		this.midlet = midlet;
		this.owner = owner;

		this.recoveryData = new ModeLevelStore();
		this.recoveryData.loadRecords();
		// Read after loadRecords so these fields hold the values of the first stored entry.
		this.password = this.recoveryData.passwords[0];
		this.question = this.recoveryData.hintQuestions[0];
		this.answer = this.recoveryData.hintAnswers[0];

		this.email = this.recoveryData.emails[0];
		this.okCommand = new Command("OK", Command.SCREEN, 0);
		this.backCommand = new Command("Back", Command.BACK, 1);

		super.addCommand(this.okCommand);
		super.addCommand(this.backCommand);

		// appending List option to list

		super.append("Via Security Question", null);
		super.append("Via Phone (WAP)", null);

		// setting the default select command
		super.setSelectCommand(this.okCommand);
		super.setCommandListener(this);

	}

	// *********************************************************************************************************
	/**
	 * commandAction on different Case
	 */

	public final void commandAction(Command c, Displayable d) {
		if (c == this.okCommand) {
			// Index 0 is the secret question entry and index 1 the WAP entry, matching the append
			// order above.
			int selectedIndex = this.getSelectedIndex();
			switch (selectedIndex) {
			case 0: {
				this.secretForm = new SecretQuestionForm(this.display,
						this.midlet, this, this.question, this.answer,
						this.password);
				this.display.setCurrent(this.secretForm);
				break;
			}
			case 1: {
				if (!this.busy) {
					this.busy = true;
					// The HTTP request runs on its own thread, which keeps it off the thread that
					// delivers commands.
					Thread thread = new Thread(new RecoverPasswordTask(this));
					thread.start();
				}
				break;
			}
			}
		} else if (c == this.backCommand) {
			// Back clears the menu items and returns the owner canvas to its home state.
			this.owner.menu.clearItems();

			this.owner.screenState = this.owner.stateHome;

			this.display.setCurrent(this.owner);

		} else if (c == doneCommand) {
			// nothing to do for the done command
		}
	}

	//*********************************************************************************************************
	
	private String postRequest( String pageName, String postData )
	{
		// the post data carries the password, so only the address is logged
		System.out.println( " URL::" + pageName );
		HttpConnection hc = null;
		InputStream dis = null;
		StringBuffer chat = new StringBuffer();
			
		ByteArrayOutputStream bStrm = new ByteArrayOutputStream();
		
		try 
		{
			int chr = 0;
					
			hc = (HttpConnection) Connector.open( pageName );
            hc.setRequestMethod( HttpConnection.POST );
			hc.setRequestProperty( "Content-Type", "application/x-www-form-urlencoded" );
			hc.setRequestProperty( "Content-Language", "en-US" );
			// The length is the byte count of the body in the platform default encoding, the same
			// bytes written below.
			hc.setRequestProperty( "Content-Length", Integer.toString( postData.getBytes().length ) );
	
			OutputStream out = hc.openOutputStream( );
			out.write( postData.getBytes() );
			out.close( );
	 
		    dis = hc.openInputStream( );	
		
			// getLength gives -1 when the server sends no length, and the loop then reads until
			// end of stream. Otherwise it reads at most len1 bytes, each turned into one char.
			long len1 = hc.getLength();
			
			if( len1 != -1 )
			{
				for( int i = 0 ; i < len1 ; i++ )
				{
					if( ( chr = dis.read() ) != -1 )
					{
						chat.append((char) chr);
					}
				}
			}
			else
			{
				while( (chr = dis.read() ) != -1 )
			    {
					chat.append( (char) chr );
				    
				}
			}
			System.out.println( "Response from bangobiling submit Link= " + chat.toString() );
		}
		catch( Exception e )
		{
			// Any failure clears busy and shows an alert that stays until dismissed. It then
			// returns the Nodata marker that recoverPassword checks.
			busy = false;
			errorAlert = new Alert(	"Password recovery failed", 
									"Please check your GPRS or permission settings", 
									null, 
									AlertType.INFO );
			errorAlert.setTimeout(Alert.FOREVER);
		
			errorAlert.addCommand( alertDoneCommand );	
			errorAlert.setCommandListener( this );
		
			this.display.setCurrent( errorAlert );
		
			e.printStackTrace();
			return "Nodata";
		}
		finally
		{
			// Runs after either return, so the stream and the connection are closed even when the
			// request failed.
			try
			{
				bStrm.close();
				
			    if( dis != null )
			    {
			    	dis.close();
			    }
	  	    	
			    if( hc != null )
			    {
			    	hc.close();
			    }
			}
			catch( Exception ioe ) 
			{				
				ioe.printStackTrace();
			}
		}
		
	    return chat.toString();
	}//---end .. postRequest()
	
	/**
	 * Percent-encodes a value for a form-urlencoded request body
	 */
	private static String encode( String value )
	{
		byte[] bytes;
		try
		{
			// Bytes are taken as UTF-8 where supported; String.valueOf turns a null value into the
			// text null.
			bytes = String.valueOf( value ).getBytes( "UTF-8" );
		}
		catch ( java.io.UnsupportedEncodingException e )
		{
			bytes = String.valueOf( value ).getBytes();
		}
		StringBuffer out = new StringBuffer();
		for ( int i = 0; i < bytes.length; i++ )
		{
			// Masking makes the signed byte a value from 0 to 255; for example, byte -61 gives
			// 195, which is written as %C3.
			int b = bytes[i] & 0xFF;
			// Letters, digits and - _ . * pass unchanged and everything else is escaped, so "a
			// b@c" becomes a%20b%40c.
			if ( ( b >= 'a' && b <= 'z' ) || ( b >= 'A' && b <= 'Z' ) || ( b >= '0' && b <= '9' )
					|| b == '-' || b == '_' || b == '.' || b == '*' )
			{
				out.append( (char) b );
			}
			else
			{
				out.append( '%' );
				// The high nibble, then the low nibble, each written as a hex digit.
				out.append( "0123456789ABCDEF".charAt( b >> 4 ) );
				out.append( "0123456789ABCDEF".charAt( b & 0x0F ) );
			}
		}
		return out.toString();
	}
	
	final void recoverPassword( String recipientAddress, String appName, String pwd )
	{
		String url = "https://www.pwd-service.example/java_pwd.php";
		
		System.out.println( "MAIL ID FROM POSTFROM SERVER==/" + recipientAddress );

		// Each value is percent-encoded so that an & or = inside it cannot split the form fields.
		String postData = "email=" + encode( recipientAddress ) + "&pwd=" + encode( pwd ) +"&appname=" + encode( appName );				   	
		
		String response = postRequest( url, postData );
		// after a failed request its alert is showing already
		if( !response.equals( "Nodata" ) )
		{
		Alert alert = new Alert( "Password Recovered", response, null, AlertType.INFO );
		alert.setTimeout(Alert.FOREVER );
		
		this.display.setCurrent( alert );
		}
		
		try 
		{
			// Blocks this worker thread for one second, then makes the list current again,
			// replacing whichever alert is showing.
			Thread.sleep(1000);
		} 
		catch ( InterruptedException e ) 
		{
			e.printStackTrace();
		}
		midlet.displayHandle.setCurrent( this );
	}

	/**
	 * Accessors read by RecoverPasswordTask on its worker thread.
	 */
	final StartMidlet getMidlet()
	{
		return midlet;
	}

	final ProgressBarCanvas getProgressBar()
	{
		return progressBar;
	}

	final String getEmail()
	{
		return email;
	}

	final String getAppName()
	{
		return appName;
	}

	final String getPassword()
	{
		return password;
	}

	final void setBusy( boolean busy )
	{
		this.busy = busy;
	}
}
