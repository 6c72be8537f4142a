/*
 * Entry class that builds the display, canvas, repaint thread and roulette state when constructed.
 * On start it loads the two images and the score table, starts the animator and shows the canvas.
 * Two sounds are loaded in field initializers through loadSound, which reads each resource through
 * one shared 200-byte buffer.
 */
import com.nokia.mid.sound.Sound;

import java.io.DataInputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Main MIDLet class
 */
public class Wheelette_N40 extends MIDlet {

 Display display;
 GameCanvas canvas;
 RepaintThread animator;
 RouletteCanvas gameState;
 GlobalScoreForm scorecardForm;
 GlobalScoreboard globalScoreboard;
 TopScoreForm topScoreForm;

 Image logoImage;
 Image introImage;
 byte soundBuffer []=new byte[200];
 /**
  * Field initializers run before the constructor body; both loads use soundBuffer, but each copies
  * the bytes it read into its own new array, so the second load leaves the first sound's data
  * unchanged.
  */
 Sound introSound=loadSound(this,"/intro.ott",soundBuffer);
 Sound rotateSound=loadSound(this,"/rotate.ott",soundBuffer);

 public Wheelette_N40 () {
  display = Display.getDisplay( this );
  canvas = new GameCanvas ( this );
  animator = new RepaintThread ( this );
  gameState = new RouletteCanvas ( this );
 }

 public final void startApp () {
  // A failed image load is only logged, and the image fields stay null.
  try {
   logoImage=Image.createImage("/fuguLogo.png");
   introImage=Image.createImage("/intro.png");
  } catch(Exception e) {
   System.out.println("intro"+e);
  }
  ScoreTable.load(); 
  animator.start();
  display.setCurrent ( canvas );
 }

 public final void destroyApp ( boolean unconditional ) {
 }

 public final void pauseApp () {
 }

    public static final Sound loadSound(MIDlet midlet, String s, byte dummyBuffer[] ) {
        DataInputStream datainputstream = null;
        try {
            byte bBuffer[];
            int j;
            datainputstream = new DataInputStream(midlet.getClass().getResourceAsStream(s));
            // One read of at most dummyBuffer.length bytes; j is the count read, and only those
            // bytes are copied, so a 150-byte resource yields a 150-byte array.
            j = datainputstream.read(dummyBuffer);
            bBuffer = new byte[j];
            System.arraycopy(dummyBuffer, 0, bBuffer, 0, bBuffer.length);
            Sound sound = new Sound(bBuffer, 1);
            return sound;
        }
        catch(Exception exception) {
            exception.printStackTrace();
        }
        finally {
            try {
                if (datainputstream != null) datainputstream.close();
            } catch(Exception exception) {
            }
        }
        // Any failure, such as a missing resource or a read that returns -1, which makes the array
        // size negative, ends here with null.
        return null;
    }
}
