/*
 * Fetches the remote scorecard and shows it in this form. The constructor shows a waiting message
 * and starts a thread whose run method downloads the reply over HTTP. That thread then replaces
 * the form's items with the reply text, or with a failure message. The Back command returns to the
 * canvas menu whether or not the download has finished.
 */
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

final class HallOfFameForm extends Form implements CommandListener, Runnable {
	Wheelette_N60 midlet;
	Command backCommand;
	Thread thread;
	HttpConnection hc;

	HallOfFameForm(Wheelette_N60 mainMidlet) {
		super("Global Scorecard");
		midlet = mainMidlet;
		backCommand=new Command("Back",Command.BACK,1);
		append("\nretrieving the global scorecard...");
		addCommand(backCommand);
		setCommandListener(this);
		// The download runs on its own thread, so the form can be shown and can answer Back while
		// the request blocks.
		thread = new Thread(this);
		thread.start();
	}

	public final void commandAction(Command command, Displayable displayable) {
		if (command == backCommand) {
			midlet.canvas.screenName = "menu";
			midlet.canvas.selectedIndex = 0;
			midlet.display.setCurrent(midlet.canvas);
		}
	}

	// Lists the scorecard as the score service sends it: one entry a line, highest score first
	public final void run() {
		try {
			hc=(HttpConnection)Connector.open("http://www.starling.example/backend/scorecard.asp?game=Wheelette");
			InputStream in = hc.openInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			for (int b = in.read(); b != -1; b = in.read()) bytes.write(b);
			in.close();

			while(size()>0) delete(size()-1);
			// The reply is decoded as UTF-8, so accented text such as a country name shows as the
			// service sent it.
			append(new String(bytes.toByteArray(), "UTF-8"));
		} catch(Exception e) {
			System.out.println("Exception caught "+e);
			while(size()>=1) delete(size()-1);
			append("Connection Failed\n");
		} finally {
			// hc stays null when opening fails, so close is tried only on an opened connection; an
			// error from close is ignored.
			if(hc!=null) {
				try {
					hc.close();
				} catch(Exception e) {
				}
			}
		}
	}
}
