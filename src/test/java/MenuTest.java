/*
 * Tests the main menu canvas: the start through the loading and intro screens, pause and resume,
 * wrapping selection, scrolling instructions, the sound toggle and the about screen. Each test
 * begins at the menu through Phone's helpers, and every key press runs on the emulator's event
 * thread.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class MenuTest {
    Wheelette_N60 midlet;

    @Before
    public void start() {
        midlet = Phone.start();
        Phone.toMenu();
    }

    @Test
    public void startRunsTheLoadingScreenToTheIntroAndFireOpensTheMenu() {
        // The test restarts here so that the loading screen can be seen; the setup has already
        // gone past it to the menu.
        midlet = Phone.start();
        assertEquals("loading", midlet.canvas.screenName);
        Phone.press(Phone.RIGHT_SOFT); // the menu's images may not be loaded yet
        assertEquals("loading", midlet.canvas.screenName);
        Phone.await(() -> midlet.canvas.screenName.equals("intro"));
        Phone.press(Phone.FIRE);
        assertEquals("menu", midlet.canvas.screenName);
        // Painting one frame checks that the menu draws without throwing.
        Phone.frames(1);
    }

    @Test
    public void aPauseAndResumeGoOn() {
        MIDletAccess access = MIDletBridge.getMIDletAccess(midlet);
        Phone.run(() -> {
            access.pauseApp();
            try {
                access.startApp();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertSame(midlet.canvas, midlet.display.getCurrent());
        Phone.frames(1);
    }

    @Test
    public void menuSelectionWrapsBothWays() {
        Phone.press(Phone.UP);
        // Up from the first item wraps to index 6, the last one, and Down from there wraps back to
        // 0.
        assertEquals(6, midlet.canvas.selectedIndex);
        Phone.press(Phone.DOWN);
        assertEquals(0, midlet.canvas.selectedIndex);
    }

    @Test
    public void instructionsScrollDownAndUpThenBack() {
        Phone.press(Phone.DOWN, Phone.FIRE);
        assertEquals("instruction", midlet.canvas.screenName);
        Phone.run(() -> midlet.canvas.keyPressed(Phone.DOWN));
        // 400 frames with DOWN held are more than enough to scroll to the end.
        Phone.frames(400);
        Phone.run(() -> midlet.canvas.keyReleased(Phone.DOWN));
        int bottom = midlet.canvas.scrollOffset;
        assertTrue(bottom < 0);
        // it stops once the last line is in the text area
        assertTrue(50 + midlet.canvas.instructionLines.length * 15 + bottom <= midlet.canvas.screenHeight - 50);
        // More frames must not move the text past the bottom.
        Phone.frames(5);
        assertEquals(bottom, midlet.canvas.scrollOffset);
        Phone.run(() -> midlet.canvas.keyPressed(Phone.UP));
        Phone.frames(400);
        // With UP held, the text scrolls back and stops at offset 0, the top.
        assertEquals(0, midlet.canvas.scrollOffset);
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals("menu", midlet.canvas.screenName);
    }

    @Test
    public void soundToggleFlipsItsLabelAndTheGameSound() {
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.FIRE);
        // Sound starts on, so the first toggle shows off and clears the game's intro sound flag;
        // the second toggle restores both.
        assertEquals("Sound(off)", midlet.canvas.mainMenuItems[2]);
        assertFalse(midlet.game.introSoundOn);
        Phone.press(Phone.FIRE);
        assertEquals("Sound(on)", midlet.canvas.mainMenuItems[2]);
        assertTrue(midlet.game.introSoundOn);
    }

    @Test
    public void aboutAndBack() {
        Phone.press(Phone.UP, Phone.UP, Phone.FIRE);
        assertEquals("about", midlet.canvas.screenName);
        Phone.frames(1);
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals("menu", midlet.canvas.screenName);
    }
}
