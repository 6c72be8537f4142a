import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/** Starts Wheelette_N60 in MicroEmulator (headless, memory RMS) and drives it on the emulator's event thread. */
final class Phone {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7, POUND = 35;
    static Wheelette_N60 midlet;
    private static Graphics screen;

    /** A new start of the MIDlet, as MicroEmulator makes it; the record stores stay. */
    static Wheelette_N60 start() {
        if (midlet == null) {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Wheelette_N60"});
        } else {
            if (MIDletBridge.getCurrentMIDlet() == midlet) midlet.notifyDestroyed();
            ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        }
        midlet = (Wheelette_N60) MIDletBridge.getCurrentMIDlet();
        await(() -> midlet.display.getCurrent() == midlet.canvas);
        run(() -> screen = Image.createImage(176, 220).getGraphics());
        return midlet;
    }

    /** Lets the loading screen run to the intro, then fire opens the main menu. */
    static void toMenu() {
        await(() -> midlet.canvas.screenName.equals("intro"));
        press(FIRE);
    }

    /** Starts the MIDlet and takes Start Game from the menu. */
    static Wheelette_N60 startGame() {
        start();
        toMenu();
        press(FIRE);
        assertSame(midlet.game, midlet.display.getCurrent());
        frames(1);
        return midlet;
    }

    /** In the betting area shown: moves the choice right, opens the chips, takes one (0 = $1 ... 4 = $50) and places the bet. */
    static void bet(int choice, int chip) {
        for (int i = 0; i < choice; i++) press(RIGHT);
        press(FIRE);
        for (int i = 0; i < 4; i++) press(LEFT);
        for (int i = 0; i < chip; i++) press(RIGHT);
        frames(1);
        press(FIRE, FIRE);
        frames(1);
    }

    /** From the bets placed: the summary, then the spin to its result sheet. */
    static void spin() {
        press(POUND);
        assertEquals(4, midlet.game.bet_type);
        frames(1);
        press(FIRE);
        assertEquals(1, midlet.game.stage);
        framesUntil(() -> midlet.game.result_flag == 1);
    }

    /** One bet of $1 on a number, spun to its result. */
    static void playRound() {
        press(FIRE);
        bet(0, 0);
        spin();
    }

    /**
     * Runs the action on the event thread, between the emulator's own paints and key events, then lets
     * the screen change that it asks for take place (MicroEmulator makes it in two queued steps).
     */
    static void run(Runnable action) {
        Throwable[] failure = new Throwable[1];
        serially(() -> {
            try {
                action.run();
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        serially(() -> { });
        serially(() -> { });
        if (failure[0] != null) throw new AssertionError(failure[0]);
    }

    private static void serially(Runnable action) {
        CountDownLatch done = new CountDownLatch(1);
        midlet.display.callSerially(() -> {
            action.run();
            done.countDown();
        });
        try {
            assertTrue("event thread stuck", done.await(20, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Presses and releases each key on the canvas that is shown. */
    static void press(int... keys) {
        for (int key : keys) {
            run(() -> {
                Displayable current = midlet.display.getCurrent();
                if (current == midlet.canvas) {
                    midlet.canvas.keyPressed(key);
                    midlet.canvas.keyReleased(key);
                } else if (current == midlet.game) {
                    midlet.game.keyPressed(key);
                } else {
                    fail("no canvas shown: " + current);
                }
            });
        }
    }

    /** Paints n frames of the canvas that is shown. */
    static void frames(int n) {
        run(() -> {
            for (int i = 0; i < n; i++) {
                if (midlet.display.getCurrent() == midlet.game) midlet.game.paint(screen);
                else midlet.canvas.paint(screen);
            }
        });
    }

    /** Paints frames until the condition holds. */
    static void framesUntil(BooleanSupplier condition) {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) frames(1);
        assertTrue(condition.getAsBoolean());
    }

    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text of a form's string items. */
    static String text(Form form) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < form.size(); i++) {
            if (form.get(i) instanceof StringItem) text.append(((StringItem) form.get(i)).getText());
        }
        return text.toString();
    }
}
