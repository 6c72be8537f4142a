/*
 * Collects a nick, an optional e-mail address and a country, then sends them with the game's saved
 * balance as query parameters of an HTTP request made on a background thread. commandAction checks
 * the two starred fields and either shows an error alert or starts run; Cancel returns to the
 * canvas menu. run replaces the form's items with a summary, opens the connection and, once a
 * response code arrives, also returns to the menu. The two paths share the command and field
 * references: Cancel sets them to null, and run checks cancelCommand to see whether Cancel was
 * taken.
 */
import java.io.UnsupportedEncodingException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

final class GlobalScoreForm extends Form implements CommandListener, Runnable {
 
 Wheelette_N60 midlet;
 TextField nickField;
 TextField emailField;
 TextField countryField;
 Command okCommand;
 Command cancelCommand;
 Thread io;
 HttpConnection c;
 Alert alert;

 GlobalScoreForm ( Wheelette_N60 midlet ) {
  super ( "Global Scorecard" );
  this.midlet = midlet;
  alert = new Alert ( "Global Scorecard" );
  alert.setString ( "Please enter mandatory fields marked with '*'." );
  alert.setType ( AlertType.ERROR );
  alert.setTimeout ( 1000 );

  nickField = new TextField ( "* Enter your nick:", "", 10, TextField.ANY );
  emailField = new TextField ( "Enter your e-mail address:", "", 50, TextField.EMAILADDR );
  countryField = new TextField ( "* Enter your Country:", "", 30, TextField.ANY );

  okCommand = new Command( "OK", Command.OK, 1 );
  cancelCommand = new Command ( "Cancel", Command.CANCEL, 2 );

  append ( nickField );
  append ( emailField );
  append ( countryField );
  addCommand ( okCommand );
  addCommand ( cancelCommand );
  setCommandListener ( this );
 }

 public void commandAction( Command c, Displayable d ) {
  if ( c == okCommand ) {
   // Only nick and country are required, so an empty e-mail is accepted; the alert shows for 1000
   // ms and then this form comes back.
   if ( nickField.getString().equals("") || countryField.getString().equals("") ) {
    midlet.display.setCurrent ( alert, this );
   } else {
    // The network call runs off the event thread; OK is removed so a second submission cannot
    // start while this one runs.
    io = new Thread(this);
    io.start();
    removeCommand(okCommand);
   }
  } else if ( c == cancelCommand ) {
   // Setting cancelCommand to null is also the signal that a running submission checks before it
   // switches screens.
   okCommand = null;
   cancelCommand = null;
   nickField = null;
   emailField = null;
   countryField = null;
   midlet.canvas.screenName = "menu";
   midlet.canvas.selectedIndex = 0;
   midlet.display.setCurrent ( midlet.canvas );
  }
 }
 public void run() {
  try {
   System.out.println(size());
   // Items are deleted from the last index down, so each index passed to delete is still valid.
   while ( size() > 0 ) 
    delete(size()-1);
   append ("\nsubmitting your score...");

   append ( "\nNick "+nickField.getString()+"\nScore "+midlet.game.savedBalance+"\ne-mail Address "+emailField.getString()+"\nCountry "+countryField.getString()+"\n");

   c = (HttpConnection)Connector.open
    (
     "http://www.pebblesoft.example/backend/scoresubmission.asp?"
     +"game=" + "Wheelette"
     +"&name=" + encodeParam(nickField.getString().replace(' ', '_'))
     +"&score=" + midlet.game.savedBalance
     +"&series=" + "40"
     +"&email=" + encodeParam(emailField.getString())
     +"&country=" + encodeParam(countryField.getString())
    );
   System.out.println("Connection accepted "+c);
   // Asking for the response code sends the request and throws if it fails; the response body is not read.
   c.getResponseCode();
   // Cancel was taken while the request ran: the menu is shown already.
   if ( cancelCommand == null ) return;
   while ( size() > 0 ) 
    delete(size()-1);

   removeCommand(okCommand);
   okCommand = null;
   cancelCommand = null;
   nickField = null;
   emailField = null;
   countryField = null;
   midlet.canvas.screenName = "menu";
   midlet.display.setCurrent ( midlet.canvas );
  } catch(Exception e) {
   System.out.println("Exception caught "+e);
   e.printStackTrace();
   // After a failure only "Connection Failed" remains on the form, and Cancel is still there to
   // leave it.
   while ( size() >= 1)
       delete(size()-1);
   append("Connection Failed\n");
  } finally {
   // This runs on every path, including the early return after Cancel, so any opened connection is
   // closed.
   if (c != null) {
    try {
     c.close();
    } catch(Exception x) {
    }
   }
  }
 }

 /**
  * Percent-encodes the UTF-8 bytes of s, keeping letters, digits and "-_.~" as they are; for
  * example "é" becomes the bytes C3 A9 and is sent as "%C3%A9", and a space becomes "%20".
  */
 private static String encodeParam ( String s ) throws UnsupportedEncodingException {
  final String hex = "0123456789ABCDEF";
  byte[] b = s.getBytes("UTF-8");
  StringBuffer sb = new StringBuffer();
  for ( int i = 0 ; i < b.length ; i++ ) {
   // Masking turns a negative byte such as -61 into 195, so ch >> 4 and ch & 15 are both hex digit
   // indexes from 0 to 15 (here "C" and "3").
   int ch = b[i] & 0xff;
   if ( ( ch >= 'a' && ch <= 'z' ) || ( ch >= 'A' && ch <= 'Z' ) || ( ch >= '0' && ch <= '9' )
     || ch == '-' || ch == '_' || ch == '.' || ch == '~' ) {
    sb.append( (char) ch );
   } else {
    sb.append( '%' ).append( hex.charAt( ch >> 4 ) ).append( hex.charAt( ch & 15 ) );
   }
  }
  return sb.toString();
 }
}
