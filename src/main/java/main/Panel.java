package main;

import javax.microedition.lcdui.Canvas;

import unnamed.Fonts;
import unnamed.Graphics2;
import unnamed.Hud;

/**
 * A text dialog: a title and wrapped lines, scrolled with up and down, closed by any other key
 * or a tap.
 */
public final class Panel {
    public boolean visible;
    private String title;
    private String[] lines;
    private boolean centered;
    private int scroll;

    public final void show(String title, String text, boolean centered) {
        this.title = title;
        this.lines = Fonts.main.splitToWidth(text, GameCanvas.width - 32);
        this.centered = centered;
        this.scroll = 0;
        this.visible = true;
    }

    public final void keyPressed(int key, int action) {
        if (action == Canvas.UP || key == Canvas.KEY_NUM2) {
            this.scroll = Math.max(0, this.scroll - 1);
        } else if (action == Canvas.DOWN || key == Canvas.KEY_NUM8) {
            this.scroll = Math.min(this.lines.length - 1, this.scroll + 1);
        } else {
            this.visible = false;
        }
    }

    public final void paint(Graphics2 g) {
        if (!this.visible) {
            return;
        }
        int lineHeight = Fonts.main.height() + 2;
        int height = Math.min(GameCanvas.height - 20, (this.lines.length + 2) * lineHeight + 8);
        int top = (GameCanvas.height - height) / 2;
        Hud.drawFrame(8, top, GameCanvas.width - 16, height, g);
        int y = top + 4;
        if (this.title != null) {
            Fonts.bannerFont.drawString(g, this.title, GameCanvas.centerX, y, 2);
            y += lineHeight + 4;
        }
        g.setClip(8, y, GameCanvas.width - 16, top + height - y - 2);
        for (int i = this.scroll; i < this.lines.length; i++, y += lineHeight) {
            if (this.centered) {
                Fonts.main.drawString(g, this.lines[i], GameCanvas.centerX, y, 2);
            } else {
                Fonts.main.drawString(g, this.lines[i], 16, y, 0);
            }
        }
        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
    }
}
