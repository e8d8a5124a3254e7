package main;

import javax.microedition.lcdui.Canvas;

import unnamed.Fonts;
import unnamed.Graphics2;
import unnamed.Hud;
import unnamed.ItemSlot;
import unnamed.MenuList;
import unnamed.Scroller;
import unnamed.Selection;

/**
 * A list of ItemSlots: up and down (2, 8) move, select (5, left soft key) chooses, right soft
 * closes; touch scrolls and chooses through a Scroller, and a tap outside closes it.
 */
public final class Menu {
    public boolean visible;
    public MenuList items = new MenuList();
    public int selected;
    private final Scroller scroller = new Scroller();

    public final void show(MenuList items) {
        this.items = items;
        this.selected = 0;
        this.scroller.reset();
        int itemHeight = Fonts.main.height() + 6;
        int height = Math.min(items.size() * itemHeight, GameCanvas.height - 40);
        this.scroller.configure(items.size(), itemHeight, 12, (GameCanvas.height - height) / 2, GameCanvas.width - 24, height, true, 1);
        this.visible = true;
    }

    private void choose() {
        this.visible = false;
        if (this.selected < this.items.size()) {
            ((ItemSlot) this.items.elementAt(this.selected)).select();
        }
    }

    public final void update() {
        if (!this.visible) {
            return;
        }
        Selection selection = this.scroller.handlePointer();
        if (selection.selected && selection.index >= 0 && selection.index < this.items.size()) {
            this.selected = selection.index;
            choose();
        } else if (GameCanvas.tapped && !selection.active) {
            GameCanvas.tapped = false;
            if (!GameCanvas.hitTest(this.scroller.posX, this.scroller.posY, this.scroller.viewWidth, this.scroller.viewHeight)) {
                this.visible = false;
            }
        }
        this.scroller.animate();
    }

    public final void keyPressed(int key, int action) {
        int count = Math.max(1, this.items.size());
        if (action == Canvas.UP || key == Canvas.KEY_NUM2) {
            this.selected = (this.selected + count - 1) % count;
        } else if (action == Canvas.DOWN || key == Canvas.KEY_NUM8) {
            this.selected = (this.selected + 1) % count;
        } else if (action == Canvas.FIRE || key == Canvas.KEY_NUM5 || key == -6) {
            choose();
            return;
        } else if (key == -7) {
            this.visible = false;
        }
        this.scroller.centerOn(this.selected * this.scroller.itemSize);
    }

    public final void paint(Graphics2 g) {
        if (!this.visible) {
            return;
        }
        Scroller s = this.scroller;
        Hud.drawFrame(s.posX - 4, s.posY - 4, s.viewWidth + 8, s.viewHeight + 8, g);
        s.draw(g);
        for (int i = 0; i < this.items.size(); i++) {
            int y = s.posY + i * s.itemSize;
            if (i == this.selected) {
                g.setColor(0x8A6D3B);
                g.fillRect(s.posX, y, s.viewWidth, s.itemSize);
            }
            Fonts.main.drawString(g, ((ItemSlot) this.items.elementAt(i)).caption, s.posX + 6, y + 3, 0);
        }
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
    }
}
