package main;

import javax.microedition.lcdui.Canvas;

import unnamed.Fonts;
import unnamed.Graphics2;
import unnamed.Hud;
import unnamed.ItemSlot;

/**
 * Asks for a text or a number; OK (select or left soft key, or a tap on OK) runs the ok slot,
 * whose handler reads textField and closes the dialog.
 */
public final class InputDialog {
    public boolean visible;
    public final TextField textField = new TextField();
    private String title;
    private ItemSlot ok;

    public final void show(String title, ItemSlot ok, int type) {
        this.title = title;
        this.ok = ok;
        this.textField.type = type;
        this.textField.clear();
        this.visible = true;
    }

    public final void keyPressed(int key, int action) {
        if (key >= 32) {
            this.textField.type((char) key);
        } else if (key == -8 || key == 8) {
            this.textField.delete();
        } else if (key == -7) {
            this.visible = false;
        } else if (key == -6 || action == Canvas.FIRE) {
            this.ok.select();
        }
    }

    public final void tap() {
        if (GameCanvas.hitTest(GameCanvas.centerX - 30, top() + 44, 60, 16)) {
            this.ok.select();
        }
    }

    private int top() {
        return GameCanvas.height / 2 - 35;
    }

    public final void paint(Graphics2 g) {
        if (!this.visible) {
            return;
        }
        int left = 10;
        int width = GameCanvas.width - 20;
        Hud.drawFrame(left, top(), width, 66, g);
        Fonts.main.drawString(g, this.title, left + 6, top() + 4, 0);
        g.setColor(0xFFFFFF);
        g.fillRect(left + 6, top() + 22, width - 12, 18);
        Fonts.bubbleFont.drawString(g, this.textField.getText() + "|", left + 9, top() + 24, 0);
        Hud.drawFrame(GameCanvas.centerX - 30, top() + 44, 60, 16, g);
        Fonts.main.drawString(g, this.ok.caption, GameCanvas.centerX, top() + 44, 2);
    }
}
