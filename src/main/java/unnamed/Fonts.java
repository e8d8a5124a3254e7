/*
 * Pairs an lcdui system plain font with a text colour, so each text style is a fixed preset.
 * Drawing sets both on the wrapped Graphics. Measurements divide the device font's pixel sizes by
 * Graphics2.scaleFactor, so they match the logical coordinates that Graphics2 multiplies back up.
 * splitToWidth uses stringWidth to wrap text to a logical width.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A text style: an lcdui font and a colour. Widths are in logical (unscaled) pixels.
 */
public final class Fonts {
    public static final Fonts main = new Fonts(Font.SIZE_MEDIUM, 0xFFFFFF);
    public static final Fonts small = new Fonts(Font.SIZE_SMALL, 0xDDDDDD);
    public static final Fonts bannerFont = new Fonts(Font.SIZE_SMALL, 0xFFFF66);
    public static final Fonts bubbleFont = new Fonts(Font.SIZE_SMALL, 0);
    /**
     * The same object as bubbleFont, not a copy, so the two always share font and colour.
     */
    public static final Fonts wrapFont = bubbleFont;

    private final Font font;
    private final int color;

    private Fonts(int size, int color) {
        this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, size);
        this.color = color;
    }

    /**
     * align: 0 left, 1 right, 2 centre; y is the top of the text.
     */
    public final void drawString(Graphics2 g, String text, int x, int y, int align) {
        // The font goes straight onto the wrapped Graphics because Graphics2 has no font setter;
        // Graphics2.drawString then scales only x and y.
        g.g.setFont(this.font);
        g.setColor(this.color);
        // The anchor always includes TOP. Any align value other than 1 or 2 falls through to LEFT.
        g.drawString(text, x, y, Graphics.TOP | (align == 1 ? Graphics.RIGHT : align == 2 ? Graphics.HCENTER : Graphics.LEFT));
    }

    public final int stringWidth(String text) {
        // Integer division truncates: with scaleFactor 2, a 25-pixel device width gives 12.
        return this.font.stringWidth(text) / Graphics2.scaleFactor;
    }

    public final int height() {
        return this.font.getHeight() / Graphics2.scaleFactor;
    }

    /**
     * Breaks the text into lines no wider than width, at spaces where it can.
     */
    public final String[] splitToWidth(String text, int width) {
        Vector lines = new Vector();
        String[] paragraphs = AutoMenu.split(text, "\n");
        for (int p = 0; p < paragraphs.length; p++) {
            String[] words = AutoMenu.split(paragraphs[p], " ");
            StringBuffer line = new StringBuffer();
            for (int i = 0; i < words.length; i++) {
                // The candidate is the current line plus a space and the next word, or the word
                // alone when the line is empty.
                String next = line.length() == 0 ? words[i] : line.toString() + " " + words[i];
                // The length check means a single word wider than width is never split; it stays
                // on a line of its own even though it overflows. For example, with width 30, if
                // "ab cd" measures 28 and "ab cd ef" measures 44, then "ab cd" is emitted and "ef"
                // starts the next line.
                if (line.length() > 0 && stringWidth(next) > width) {
                    lines.addElement(line.toString());
                    line.setLength(0);
                    next = words[i];
                }
                // The line is rebuilt from next, which at this point is either the longer
                // candidate or the word that starts a new line.
                line.setLength(0);
                line.append(next);
            }
            // The last line of each paragraph is always added, so each newline-separated part
            // yields at least one entry.
            lines.addElement(line.toString());
        }
        String[] out = new String[lines.size()];
        lines.copyInto(out);
        return out;
    }
}
