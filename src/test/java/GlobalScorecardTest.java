/*
 * Tests the online score features end to end. Each test starts a local score service and points
 * the JVM's HTTP proxy at it, so the game's requests to its backend host arrive there. The tests
 * submit scores through the submit form and read the scorecard form. They check both the entries
 * the service stores and the screens the forms return to. The last test stops the service to see
 * both forms report failure.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.microedition.lcdui.Alert;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class GlobalScorecardTest {
    Wheelette_N60 midlet;
    ScoreService service;

    @Before
    public void startServiceAndGame() throws IOException {
        // Port 0 lets the system choose a free port, which is then read back for the proxy
        // setting.
        service = new ScoreService(0);
        // With these properties, every HTTP request in this JVM goes through the local service,
        // both the game's requests and those made by ask.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + service.server.getAddress().getPort());
        midlet = Phone.startGame();
    }

    @After
    public void stopService() {
        // Each test starts its own service, so stopping it here keeps entries from carrying over
        // to the next test.
        service.server.stop(0);
    }

    /** Asks the score service as the game does, through the proxy setting. */
    static String ask(String path) throws IOException {
        try (InputStream in = new URL("http://www.starling.example/backend/" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    ScoreSubmitForm openSubmitForm() {
        Phone.press(Phone.LEFT_SOFT);
        assertSame(midlet.submitForm, midlet.display.getCurrent());
        return midlet.submitForm;
    }

    void submit(ScoreSubmitForm form, String nick, String email, String country) {
        // The fields are set and OK is sent on the event thread, the way a user action arrives.
        Phone.run(() -> {
            form.nickField.setString(nick);
            form.emailField.setString(email);
            form.countryField.setString(country);
            form.commandAction(form.okCommand, form);
        });
    }

    /** The compete screen, as a round's score screens leave it. */
    void toCompeteScreen() {
        Phone.run(() -> {
            midlet.canvas.screenName = "wannacompete";
            midlet.display.setCurrent(midlet.canvas);
        });
    }

    @Test
    public void aScoreSubmittedAfterARoundReachesTheServiceAndTheFormReturnsToTheMenu() throws IOException {
        Phone.playRound();
        int balance = midlet.game.balance;
        Phone.press(Phone.LEFT_SOFT); // a new high score: name entry, left with Cancel
        NameEntryForm names = midlet.nameForm;
        // Cancelling name entry must still lead on to the compete screen.
        Phone.run(() -> names.commandAction(names.cancelCommand, names));
        assertEquals("wannacompete", midlet.canvas.screenName);
        submit(openSubmitForm(), "Ann Lee", "ann@example.org", "Côte d'Ivoire");
        Phone.await(() -> midlet.display.getCurrent() == midlet.canvas);
        assertEquals("menu", midlet.canvas.screenName);
        // The expected line shows the nick arriving with its space turned into an underscore, and
        // the accented country intact after the round trip.
        assertEquals("Ann_Lee " + balance + " Côte d'Ivoire\n", ask("scorecard.asp?game=Wheelette"));
    }

    @Test
    public void nickAndCountryAreRequired() throws IOException {
        toCompeteScreen();
        ScoreSubmitForm form = openSubmitForm();
        // An empty nick brings up an alert; the test waits for the alert to give way to the form
        // before the next try.
        submit(form, "", "", "Peru");
        assertTrue(midlet.display.getCurrent() instanceof Alert);
        Phone.await(() -> midlet.display.getCurrent() == form);
        submit(form, "Al", "al@example.org", "");
        assertTrue(midlet.display.getCurrent() instanceof Alert);
        // Neither refused submission reached the service, so the scorecard is empty.
        assertEquals("", ask("scorecard.asp?game=Wheelette"));
    }

    @Test
    public void theScorecardListsTheGamesEntriesHighestFirstAndBackReturnsToTheMenu() throws IOException {
        ask("scoresubmission.asp?game=Wheelette&name=Bob&score=500&series=N60&email=&country=Chile");
        ask("scoresubmission.asp?game=Wheelette&name=Cy&score=3000&series=N40&email=&country=Peru");
        // An entry for another game must be left out of this game's scorecard, even though its
        // score is the highest.
        ask("scoresubmission.asp?game=Other&name=Di&score=9000&series=N60&email=&country=Fiji");
        // The key sequence reaches the screen named HOF, from which the left soft key opens the
        // scorecard form.
        Phone.press(Phone.LEFT_SOFT, Phone.DOWN, Phone.DOWN, Phone.FIRE, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        assertEquals("HOF", midlet.canvas.screenName);
        Phone.press(Phone.LEFT_SOFT);
        HallOfFameForm form = midlet.hallOfFame;
        assertSame(form, midlet.display.getCurrent());
        // The form fills in on its own thread, so the test waits for the reply before comparing
        // the whole text.
        Phone.await(() -> Phone.text(form).contains("Bob"));
        assertEquals("Cy 3000 Peru\nBob 500 Chile\n", Phone.text(form));
        Phone.run(() -> form.commandAction(form.backCommand, form));
        assertSame(midlet.canvas, midlet.display.getCurrent());
        assertEquals("menu", midlet.canvas.screenName);
    }

    @Test
    public void withoutTheServiceBothFormsShowConnectionFailed() {
        // With the server stopped, the connection fails, and each form's catch block replaces its
        // text with the failure message.
        service.server.stop(0);
        toCompeteScreen();
        ScoreSubmitForm form = openSubmitForm();
        submit(form, "Al", "", "Peru");
        Phone.await(() -> Phone.text(form).equals("Connection Failed\n"));
        Phone.run(() -> form.commandAction(form.cancelCommand, form));
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE, Phone.LEFT_SOFT);
        HallOfFameForm card = midlet.hallOfFame;
        Phone.await(() -> Phone.text(card).equals("Connection Failed\n"));
    }
}
