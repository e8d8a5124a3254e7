package unnamed;

public final class Hud {
    /**
     * A dark box with a light border.
     */
    public static void drawFrame(int x, int y, int w, int h, Graphics2 g) {
        g.setColor(0x1A2238);
        g.fillRect(x, y, w, h);
        g.setColor(0xC8A86A);
        // Drawing the border at w-1 and h-1 keeps it inside the filled area.
        g.drawRoundRect(x, y, w - 1, h - 1, 4, 4);
    }
}
