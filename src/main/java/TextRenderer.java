import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** Draws the texts of every screen, centred on the x that the callers give. */
final class TextRenderer {
    static Font fontNormal;
    static Font fontHighlight;
    static Font boldFont;
    static Font plainFont;

    static void init() {
        fontNormal = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        fontHighlight = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        plainFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }

    // x is the centre of the text; spacing adds that many pixels between two letters
    static void drawText(Graphics g, String text, int x, int y, int anchor, int spacing, Font font) {
        int left = x - (font.stringWidth(text) + spacing * (text.length() - 1)) / 2;
        g.setFont(font);
        for (int i = 0; i < text.length(); i++) {
            g.drawChar(text.charAt(i), left, y, anchor);
            left += font.charWidth(text.charAt(i)) + spacing;
        }
    }
}
