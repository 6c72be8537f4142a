/*
 * Plays roulette rounds through key presses and checks the game's bookkeeping. The tests cover
 * payouts per bet type, the bet table's limit, the no-bet and insufficient-funds warnings, and
 * pausing a spin. They also cover the submenu, keeping the balance across a restart, the top-score
 * table and the trial screen. Each test starts a game at the fresh balance of 1000 and drives it
 * through Phone's bet and spin helpers.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import javax.microedition.lcdui.Alert;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class RoundTest {
    Wheelette_N60 midlet;
    RouletteCanvas game;

    @Before
    public void startGame() {
        midlet = Phone.startGame();
        game = midlet.game;
    }

    @Test
    public void aRoundPaysNumberOddEvenAndColourBetsByTheRules() {
        int start = game.balance;
        // A new game begins with 1000, and every expected balance below is worked out from this
        // amount.
        assertEquals(1000, start);
        Phone.press(Phone.FIRE);
        Phone.bet(0, 2); // $10 on number 9
        Phone.press(Phone.UP);
        Phone.bet(1, 1); // $5 on odd
        Phone.press(Phone.UP);
        Phone.bet(1, 3); // $25 on red
        assertEquals(start - 40, game.balance);
        Phone.spin();
        assertEquals(40, game.totalBet);
        int number = game.res;
        assertTrue(number >= 1 && number <= 32);
        // A number pays 28 times its stake, odd pays 2 times, and red pays 3 times; red is numbers
        // 6 to 15 here. Each return includes the stake. For example, a spin of 9 gives 1000 − 40 +
        // 280 + 10 + 75 = 1325.
        int expected = start - 40 + (number == 9 ? 10 * 28 : 0) + (number % 2 == 1 ? 5 * 2 : 0) + (number >= 6 && number <= 15 ? 25 * 3 : 0);
        assertEquals(expected, game.balance);
    }

    @Test
    public void thirtyTwoWinsWhenTheWheelStopsOnIt() {
        // The game's random source is replaced so every draw returns the same value and the spin
        // ends on a known number.
        game.rnd = new Random() {
            public int nextInt() {
                return 46; // the wheel stops with cabin 32 under the pointer
            }
        };
        Phone.press(Phone.FIRE);
        Phone.bet(23, 0); // $1 on number 32
        Phone.spin();
        assertEquals(32, game.res);
        // 1000 − 1 stake + 28 returned = 1027.
        assertEquals(1000 - 1 + 28, game.balance);
    }

    @Test
    public void theBetTableTakesTwentyNineBetsAndTheRoundStillPlays() {
        Phone.press(Phone.FIRE);
        // Thirty bets are tried but the table holds 29, so the last one is refused and its dollar
        // is kept.
        for (int i = 0; i < 30; i++) Phone.bet(0, 0);
        assertEquals(29, game.bet);
        assertEquals(1000 - 29, game.balance);
        Phone.spin();
        assertEquals(29, game.totalBet);
    }

    @Test
    public void noBetAndInsufficientAmountWarnings() {
        Phone.press(Phone.FIRE, Phone.POUND);
        // POUND with no bet raises the warning and leaves bet_type at 1 instead of moving on to 4,
        // the summary that spin expects.
        assertEquals(1, game.noBetWarning);
        assertEquals(1, game.bet_type);
        Phone.framesUntil(() -> game.noBetWarning == 0);
        // Nineteen $50 bets and one $25 bet take 975, leaving 25.
        for (int i = 0; i < 19; i++) Phone.bet(0, 4);
        Phone.bet(0, 3);
        assertEquals(25, game.balance);
        // A $50 bet with only 25 left is refused, and the balance stays the same.
        Phone.bet(0, 4);
        assertEquals(1, game.insufficientFunds);
        assertEquals(25, game.balance);
        Phone.bet(0, 1); // while the warning still shows
        Phone.bet(0, 2);
        Phone.press(Phone.DOWN);
        Phone.bet(1, 3); // a colour bet refused: it promises no return
        assertEquals(0, game.returnAmount);
        Phone.press(Phone.UP);
        Phone.bet(0, 3); // refused again, as the last one
        // 25 − 5 − 10 leaves 10, and the two refused bets took nothing.
        assertEquals(10, game.balance);
        Phone.press(Phone.POUND);
        Phone.frames(1);
        // every stake taken is in the bet, and the refused one is not
        assertEquals(1000 - 10, game.totalBet);
    }

    @Test
    public void spinPausesAndContinues() {
        Phone.press(Phone.FIRE);
        Phone.bet(0, 0);
        // POUND opens the summary and FIRE starts the spin; a POUND pressed during the spin then
        // toggles the pause.
        Phone.press(Phone.POUND, Phone.FIRE);
        Phone.frames(5);
        Phone.press(Phone.POUND);
        assertTrue(game.paused);
        int at = game.stage_Limit;
        Phone.frames(20);
        // While the spin is paused, painting frames does not advance stage_Limit.
        assertEquals(at, game.stage_Limit);
        Phone.press(Phone.POUND);
        assertFalse(game.paused);
        Phone.frames(1);
        assertTrue(game.stage_Limit > at);
    }

    @Test
    public void submenuContinuesGoesToTheMenuAndStartsANewGame() {
        Phone.playRound();
        Phone.press(Phone.POUND); // bet again
        Phone.frames(1);
        Phone.press(Phone.FIRE);
        Phone.bet(0, 4);
        int balance = game.balance;
        Phone.press(Phone.LEFT_SOFT);
        assertEquals("submenu", midlet.canvas.screenName);
        Phone.press(Phone.FIRE); // Continue
        assertSame(game, midlet.display.getCurrent());
        Phone.press(Phone.LEFT_SOFT, Phone.DOWN, Phone.DOWN, Phone.FIRE); // Menu
        assertEquals("menu", midlet.canvas.screenName);
        Phone.frames(1);
        // With a game in progress, the first menu item reads Continue, and taking it keeps the
        // balance.
        assertEquals("Continue", midlet.canvas.mainMenuItems[0]);
        Phone.press(Phone.FIRE);
        Phone.frames(1);
        assertEquals(balance, game.balance);
        Phone.press(Phone.LEFT_SOFT, Phone.DOWN, Phone.FIRE); // New Game
        assertSame(game, midlet.display.getCurrent());
        Phone.frames(1);
        // New Game resets the balance to 1000 and clears the first bet slot.
        assertEquals(1000, game.balance);
        assertEquals(0, game.bets[0][1]);
    }

    @Test
    public void exitKeepsTheBalanceForTheNextStart() {
        Phone.press(Phone.FIRE);
        Phone.bet(0, 1);
        assertEquals(995, game.balance);
        Phone.press(Phone.LEFT_SOFT, Phone.UP);
        Wheelette_N60 exiting = midlet;
        midlet.display.callSerially(() -> exiting.canvas.keyPressed(Phone.FIRE)); // Exit ends the event thread too
        Phone.await(() -> MIDletBridge.getCurrentMIDlet() != exiting);
        ScoreStore.startBalance = 0; // a new start is a new VM: the balance has to come from the record store
        // startGame here is this class's own setup method, called again to restart the MIDlet and
        // refresh the game field.
        startGame();
        assertEquals(995, game.balance);
    }

    @Test
    public void aNewHighScoreIsNamedAndTakesItsPlaceInTheTopScores() {
        // Seeding the table out of order also checks that saveScores sorts it; the sixth slot
        // stays free for the new entry.
        ScoreStore.saveScores(new String[] {"Ed", "Bo", "Al", "Cy", "", ""}, new int[] {20, 5000, 90000, 100, 0, 0});
        Phone.playRound();
        int balance = game.balance;
        Phone.press(Phone.LEFT_SOFT);
        NameEntryForm form = midlet.nameForm;
        assertSame(form, midlet.display.getCurrent());
        // OK with an empty name brings up an alert, after which the form comes back.
        Phone.run(() -> form.commandAction(form.okCommand, form));
        assertTrue(midlet.display.getCurrent() instanceof Alert);
        Phone.await(() -> midlet.display.getCurrent() == form);
        Phone.run(() -> {
            form.nameField.setString("Ann");
            form.commandAction(form.okCommand, form);
        });
        assertSame(midlet.canvas, midlet.display.getCurrent());
        assertEquals("wannacompete", midlet.canvas.screenName);
        Phone.press(Phone.RIGHT_SOFT); // No
        Phone.frames(1);
        assertEquals("Play Again", midlet.canvas.mainMenuItems[0]);
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        assertEquals("topscore", midlet.canvas.screenName);
        Phone.frames(1);
        // The round's balance lies between 5000 and 100, so it takes third place and the zero
        // entry drops out of the five shown.
        String[] names = {"Al", "Bo", "Ann", "Cy", "Ed"};
        int[] scores = {90000, 5000, balance, 100, 20};
        for (int i = 0; i < 5; i++) {
            assertEquals(names[i], ScoreStore.scoreNames[i]);
            assertEquals(scores[i], ScoreStore.scores[i]);
        }
    }

    @Test
    public void aScoreBelowTheFiveBestGoesStraightToTheCompeteScreen() {
        // Every listed score is 5000 or more, so a balance near 1000 does not place and no name is
        // asked for.
        ScoreStore.saveScores(new String[] {"A", "B", "C", "D", "E", ""}, new int[] {9000, 8000, 7000, 6000, 5000, 0});
        Phone.playRound();
        Phone.press(Phone.LEFT_SOFT);
        assertSame(midlet.canvas, midlet.display.getCurrent());
        assertEquals("wannacompete", midlet.canvas.screenName);
    }

    @Test
    public void theTrialScreenComesAfterFourRoundsAndFireGoesToTheScores() {
        for (int round = 1; round <= 4; round++) {
            Phone.playRound();
            Phone.press(Phone.POUND); // bet again
        }
        assertEquals(4, game.roundsPlayed);
        Phone.press(Phone.RIGHT, Phone.UP);
        Phone.frames(1);
        assertSame(game, midlet.display.getCurrent());
        // FIRE on the trial screen sets screenState to 1, and the display leaves the game canvas.
        Phone.press(Phone.FIRE);
        assertEquals(1, game.screenState);
        assertTrue(midlet.display.getCurrent() != game);
    }
}
