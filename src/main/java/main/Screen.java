package main;

import javax.microedition.lcdui.Graphics;

/**
 * What AppMain shows and hands its input to.
 */
public abstract class Screen {
    public abstract void draw(Graphics g);

    public abstract void keyPressed(int key);

    public abstract void keyReleased(int key);

    public abstract void pointerPressed(int x, int y);

    public abstract void pointerDragged(int x, int y);

    public abstract void pointerReleased(int x, int y);
}
