/*
 * Collects a nick, an optional e-mail address and a country, then submits them with the game's
 * savedBalance as one HTTP GET. OK checks the starred fields and starts run on its own thread, so
 * commandAction returns while the request blocks. run replaces the form with a summary, opens the
 * connection, waits for a response and then returns to the menu. Cancel clears the fields and
 * returns to the menu at any time, and run checks cancelCommand so it does not switch the display
 * a second time.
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

final class ScoreSubmitForm extends Form implements CommandListener, Runnable {
	Wheelette_N60 midlet;
	TextField nickField;
	TextField emailField;
	TextField countryField;
	Command okCommand;
	Command cancelCommand;
	Alert alert;
	Thread thread;
	/**
	 * Kept as a field so the finally block in run can close it on every path.
	 */
	HttpConnection hc;

	ScoreSubmitForm(Wheelette_N60 mainMidlet) {
		super("Global Scorecard");
		midlet = mainMidlet;
		alert = new Alert("Global Scorecard");
		alert.setString("Please enter mandatory fields marked with '*'.");
		alert.setType(AlertType.ERROR);
		alert.setTimeout(1000);
		nickField=new TextField("* Enter your nick:","",10,TextField.ANY);
		emailField=new TextField("Enter your e-mail address:","",50,TextField.EMAILADDR);
		countryField=new TextField("* Enter your Country:","",30,TextField.ANY);
		okCommand=new Command("OK",Command.OK,1);
		cancelCommand=new Command("Cancel",Command.CANCEL,2);
		append(nickField);
		append(emailField);
		append(countryField);
		addCommand(okCommand);
		addCommand(cancelCommand);
		setCommandListener(this);
	}

	public final void commandAction(Command command, Displayable displayable) {
		if (command == okCommand) {
			// The nick and country are required, but the e-mail may be empty. A missing field
			// shows the alert for one second and then the form again.
			if (nickField.getString().equals("") || countryField.getString().equals("")){
                            midlet.display.setCurrent(alert, this);
                        } else {
                            thread = new Thread(this);
                            thread.start();
                            // Removing OK stops a second press from starting another request,
                            // while Cancel stays available.
                            removeCommand(okCommand);
			}
		} else if (command == cancelCommand) {
			okCommand = null;
			cancelCommand = null;
			nickField = null;
			emailField = null;
			countryField = null;
			midlet.canvas.screenName = "menu";
			midlet.canvas.selectedIndex = 0;
			midlet.display.setCurrent(midlet.canvas);
		}
	}

	public final void run() {
		try {
			// Every form item is removed before the status text is added.
			System.out.println(size());
			while(size()>0) delete(size()-1);

			append("\nsubmitting your score...");
			// The summary stays on screen while the request is waiting.
			append("\nNick " + nickField.getString() +"\nScore " + midlet.game.savedBalance + "\ne-mail Address " + emailField.getString() + "\nCountry " + countryField.getString() + "\n");

			// Spaces in the nick become underscores before encoding. The score is a number and is
			// appended as it is.
			hc=(HttpConnection)Connector.open("http://www.starling.example/backend/scoresubmission.asp?game=Wheelette&name="+encode(nickField.getString().replace(' ','_'))+"&score="+(midlet.game.savedBalance)+"&series=N60&email="+encode(emailField.getString())+"&country="+encode(countryField.getString()));

			System.out.println("Connection accepted " + hc);
			// Sends the request and blocks until a reply comes back. The code itself is not
			// checked, so any response counts as a completed submission.
			hc.getResponseCode();
			// Cancel was taken while the request ran: the menu is shown already
			if (cancelCommand == null) return;

			while(size()>0) delete(size()-1);
			removeCommand(okCommand);
			okCommand = null;
			cancelCommand = null;
			nickField = null;
			emailField = null;
			countryField = null;
			midlet.canvas.screenName = "menu";
			midlet.display.setCurrent(midlet.canvas);
		} catch(Exception e) {
			System.out.println("Exception caught "+e);
			e.printStackTrace();
			while(size()>=1) delete(size()-1);
			// After a failure the form shows only this message. OK was already removed, so Cancel
			// is the way back.
			append("Connection Failed\n");
		} finally {
			// This also runs after the early return taken when the user cancels.
			if(hc!=null) {
				try {
					hc.close();
				} catch(Exception e) {
				}
			}
		}
	}

	// Percent-encodes a value for use as a URL query parameter
	private static String encode(String value) throws UnsupportedEncodingException {
		// UTF-8 turns each non-ASCII character into several bytes, and each byte is escaped on its
		// own.
		byte[] bytes = value.getBytes("UTF-8");
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			// Masking makes the signed byte 0 to 255, so b >> 4 is a valid hex digit index.
			int b = bytes[i] & 0xFF;
			// Letters, digits and - _ . * pass through unchanged, and every other byte becomes
			// %XX.
			if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9') || b == '-' || b == '_' || b == '.' || b == '*') {
				sb.append((char) b);
			} else {
				sb.append('%');
				// The high nibble, then the low nibble, are taken as hex digits. For example, a
				// space (0x20) becomes %20 and é (bytes C3 A9) becomes %C3%A9.
				sb.append("0123456789ABCDEF".charAt(b >> 4));
				sb.append("0123456789ABCDEF".charAt(b & 0x0F));
			}
		}
		return sb.toString();
	}

}
