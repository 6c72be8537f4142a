/*
 * Wires the app together. The field initialisers create the display, the menu canvas, the repaint
 * thread and the game canvas, and the constructor creates a ScoreStore. startApp builds and
 * prefetches the two MIDI players, loads the scores, starts the repaint thread and shows the menu
 * canvas. pauseApp closes the players, and destroyApp reuses pauseApp.
 */
import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class Wheelette_N60 extends MIDlet {
	Display display = Display.getDisplay(this);
	/**
	 * The GameCanvas constructor reads only its own size and the logo, so it can run before game
	 * is assigned.
	 */
	GameCanvas canvas = new GameCanvas(this);
	RepaintThread repaintThread = new RepaintThread(this);
	RouletteCanvas game = new RouletteCanvas(this);
	ScoreSubmitForm submitForm;
	HallOfFameForm hallOfFame;
	NameEntryForm nameForm;
	Player introPlayer;
	Player rotatePlayer;

	public Wheelette_N60() {
		new ScoreStore();
	}

	public final void startApp() {
                try {
		// One try covers both players, so if the first fails the second is never made. A player
		// that is not created stays null, which pauseApp checks.
		introPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/intro.mid"), "audio/midi");
		introPlayer.prefetch();
		introPlayer.realize();

		rotatePlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/rotate.mid"), "audio/midi");
		rotatePlayer.prefetch();
		rotatePlayer.realize();
                } catch (IOException e1) {
                    System.out.println("not created" + e1);
                } catch (MediaException e1) {
                    System.out.println("not created" + e1);
                } catch (Exception e1) {
                    System.out.println("created" + e1);
                }

		// Scores are loaded on every start, before the canvas is shown.
		ScoreStore.load();

		// a resume runs startApp again, and the thread runs on from the first start
		if (!repaintThread.isAlive()) repaintThread.start();
		display.setCurrent(canvas);
	}

	// the players are released here and made anew by startApp on resume
	public final void pauseApp() {
		if (introPlayer != null) introPlayer.close();
		if (rotatePlayer != null) rotatePlayer.close();
	}

	public final void destroyApp(boolean unconditional) {
		pauseApp();
	}
}
