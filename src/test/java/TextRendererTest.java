/*
 * Checks that drawText centres text on the given x in each of the four fonts. It draws into an
 * off-screen image and measures the columns where ink lands.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class TextRendererTest {

    @Test
    public void textIsCentredOnX() {
        Phone.start();
        Font[] fonts = {TextRenderer.fontNormal, TextRenderer.fontHighlight, TextRenderer.boldFont, TextRenderer.plainFont};
        for (Font font : fonts) {
            // ink holds the leftmost and rightmost non-white columns; it starts past both edges so
            // that the first inked pixel replaces either bound.
            int[] ink = {176, -1};
            Phone.run(() -> {
                Image image = Image.createImage(176, 30);
                Graphics g = image.getGraphics();
                g.setColor(0);
                TextRenderer.drawText(g, "Balance $1000", 60, 5, Graphics.TOP | Graphics.LEFT, 0, font);
                int[] rgb = new int[176 * 30];
                image.getRGB(rgb, 0, 176, 0, 0, 176, 30);
                for (int i = 0; i < rgb.length; i++) {
                    if ((rgb[i] & 0xFFFFFF) != 0xFFFFFF) {
                        ink[0] = Math.min(ink[0], i % 176);
                        ink[1] = Math.max(ink[1], i % 176);
                    }
                }
            });
            // The midpoint of the inked span must lie within 2 pixels of 60.
            assertEquals(60, (ink[0] + ink[1]) / 2.0, 2);
        }
    }
}
