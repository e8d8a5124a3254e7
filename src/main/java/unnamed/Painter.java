package unnamed;

import javax.microedition.lcdui.Image;

public final class Painter {
    /**
     * Draws the whole image with this id from the loader.
     */
    public static void drawImage(Graphics2 g, int id, int x, int y, int transform, int anchor) {
        Image img = Engine.getInstance().loader.getImage(id);
        // The full image is drawn from source (0,0). Only the destination is scaled.
        g.drawSprite(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, anchor);
    }
}
