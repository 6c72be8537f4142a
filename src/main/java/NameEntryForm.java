/*
 * Asks for a name of up to 8 characters for the top-score table. OK with an empty name shows an
 * error alert for one second and then returns to the form. Otherwise the game's savedBalance and
 * the name are written into slot 5 of the ScoreStore arrays and saved, and the canvas opens on the
 * wannacompete screen. Cancel goes to the same screen without saving.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

final class NameEntryForm extends Form implements CommandListener {
    Wheelette_N60 midlet;
    TextField nameField;
    Command okCommand;
    Command cancelCommand;
    Alert alert;

    NameEntryForm(Wheelette_N60 mainMidlet) {
        super("Top Score");
        midlet=mainMidlet;
        alert=new Alert("Top Score");
        alert.setString("Please enter your name.");
        alert.setType(AlertType.ERROR);
        alert.setTimeout(1000);
        nameField=new TextField("Enter your name","",8,TextField.ANY);
        okCommand=new Command("OK",Command.OK,1);
        cancelCommand=new Command("Cancel",Command.CANCEL,1);
        append(nameField);
        addCommand(okCommand);
        addCommand(cancelCommand);
        setCommandListener(this);
    }

    public final void commandAction(Command command,Displayable displayable) {
        if (command==okCommand) {
            // Only a completely empty name is refused. A name made only of spaces is accepted.
            if (nameField.getString().equals("")) {
                midlet.display.setCurrent(alert,this);
            } else {
		// The new score goes into slot 5, and the top-score screen sorts the arrays before listing
		// them.
		ScoreStore.scores[5]=midlet.game.savedBalance;
		ScoreStore.scoreNames[5]=nameField.getString();
		ScoreStore.saveScores(ScoreStore.scoreNames,ScoreStore.scores);
		nameField=null;
		okCommand=null;
		midlet.display.setCurrent(midlet.canvas);
		midlet.canvas.screenName="wannacompete";
		midlet.canvas.selectedIndex=0;
            }
        } else if (command==cancelCommand) {
            okCommand=null;
            cancelCommand=null;
            nameField=null;
            midlet.canvas.screenName="wannacompete";
            midlet.canvas.selectedIndex=0;
            midlet.display.setCurrent(midlet.canvas);
        }
    }

}
