/*
 * Wraps an lcdui Graphics and multiplies every position and size by the shared static scaleFactor,
 * so callers work in logical pixels. Fonts divides its measurements by the same factor. Colour
 * passes through unchanged. Fonts are set on the exposed g field directly.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws on an lcdui Graphics in logical coordinates: every coordinate and size is multiplied by
 * scaleFactor.
 */
public final class Graphics2 {
    /**
     * Shared by all instances and by Fonts, and read on every call, so a change applies to the
     * next draw. It is also a divisor, so it must not be zero.
     */
    public static int scaleFactor = 1;

    /**
     * Exposed so callers can reach operations this class does not wrap, such as setFont.
     */
    public final Graphics g;

    public Graphics2(Graphics g) {
        this.g = g;
    }

    public final void setColor(int rgb) {
        this.g.setColor(rgb);
    }

    public final void fillRect(int x, int y, int w, int h) {
        int s = scaleFactor;
        // With scale 2, fillRect(10,5,20,8) draws at (20,10) with size 40 by 16.
        this.g.fillRect(x * s, y * s, w * s, h * s);
    }

    public final void drawLine(int x1, int y1, int x2, int y2) {
        int s = scaleFactor;
        this.g.drawLine(x1 * s, y1 * s, x2 * s, y2 * s);
    }

    public final void setClip(int x, int y, int w, int h) {
        int s = scaleFactor;
        this.g.setClip(x * s, y * s, w * s, h * s);
    }

    public final void translate(int x, int y) {
        this.g.translate(x * scaleFactor, y * scaleFactor);
    }

    public final int getTranslateX() {
        // Divides the device translation back down. This truncates when the translation was set to
        // a value that is not a multiple of the scale.
        return this.g.getTranslateX() / scaleFactor;
    }

    public final int getTranslateY() {
        return this.g.getTranslateY() / scaleFactor;
    }

    public final void fillRoundRect(int x, int y, int w, int h, int arcW, int arcH) {
        int s = scaleFactor;
        this.g.fillRoundRect(x * s, y * s, w * s, h * s, arcW * s, arcH * s);
    }

    public final void drawRoundRect(int x, int y, int w, int h, int arcW, int arcH) {
        int s = scaleFactor;
        this.g.drawRoundRect(x * s, y * s, w * s, h * s, arcW * s, arcH * s);
    }

    /**
     * Graphics.drawRegion at the scaled position; the image itself is not scaled.
     */
    public final void drawSprite(Image img, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
        // The source rectangle stays in image pixels; only the destination point is scaled.
        this.g.drawRegion(img, sx, sy, w, h, transform, x * scaleFactor, y * scaleFactor, anchor);
    }

    public final void drawString(String text, int x, int y, int anchor) {
        // Uses whatever font is currently set on g.
        this.g.drawString(text, x * scaleFactor, y * scaleFactor, anchor);
    }
}
