/*
 * Draws a single framed message box near the top of the screen from static state shared by all
 * callers. show stores the title, optional subtitle and duration; hide clears everything; render
 * draws the box each frame while it is visible. The duration is only stored and read here, never
 * counted down.
 */
package unnamed;

import main.GameCanvas;

public final class Toast {
    static boolean visible;
    private static String title;
    private static String subtitle;
    public static int duration;
    public static boolean persistent;
    public int left;
    public int top;
    public int boxWidth;
    public int boxHeight;
    public int padding;

    public static void show(String text, String subtext, int duration) {
        // A null title is ignored, and any earlier message stays.
        if (text == null) {
            return;
        }
        Toast.visible = true;
        title = text;
        subtitle = subtext;
        Toast.duration = duration;
    }

    public static void showDefault() {
        // Both helpers start persistent messages with duration 5000.
        Toast.show(Strings.defaultMessage, null, 5000);
        Toast.persistent = true;
    }

    public static void showMessage(String message) {
        Toast.show(message, null, 5000);
        Toast.persistent = true;
    }

    public static void render(Graphics2 g) {
        int boxWidth = 128;
        int boxHeight = 40;
        int left = GameCanvas.centerX - boxWidth / 2;
        int top = 10;
        String text = title;
        // When set, the override replaces the stored title in drawing.
        if (Config.overrideTitle != null) {
            text = Config.overrideTitle;
        }
        if (!visible) {
            return;
        }
        // A persistent message stays hidden while duration is above 4990, so it appears only after
        // the duration has dropped by at least 10 from its 5000 start.
        if (persistent && duration > 4990) {
            return;
        }
        if (Constants.hideHud) {
            return;
        }
        Hud.drawFrame(left, top, boxWidth, boxHeight, g);
        if (persistent) {
            // The persistent layout draws a GameCanvas.drawText element 10 pixels left of the
            // centred text start and shifts the text 5 pixels right.
            GameCanvas.drawText(GameCanvas.centerX - Fonts.main.stringWidth(text) / 2 - 10, top + 20, g);
            Fonts.main.drawString(g, text, GameCanvas.centerX + 5, top + 13, 2);
        } else if (subtitle != null) {
            Fonts.main.drawString(g, text, GameCanvas.centerX, top + 8, 2);
            Fonts.small.drawString(g, subtitle, GameCanvas.centerX, top + 22, 2);
        } else {
            Fonts.main.drawString(g, text, GameCanvas.centerX, top + 13, 2);
        }
    }

    /**
     * Resets every field, so the next show starts from a clean state.
     */
    public static void hide() {
        title = "";
        subtitle = null;
        persistent = false;
        duration = 0;
        visible = false;
    }
}
