package javak;

import javax.microedition.lcdui.Canvas;

/**
 * Canvas that hands key presses and releases on to KeyPressed and KeyReleased.
 */
public abstract class Kalvaz extends Canvas {
    protected abstract void KeyPressed(int key);

    protected abstract void KeyReleased(int key);

    protected final void keyPressed(int key) {
        KeyPressed(key);
    }

    protected final void keyReleased(int key) {
        KeyReleased(key);
    }
}
