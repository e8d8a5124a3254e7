/*
 * Provides a full-screen canvas that forwards painting, key and pointer events to the current
 * Screen. Pointer coordinates are divided by a scale chosen from the display's pixel count, so
 * screens work in logical units. setScreen must run before the first paint or input event, since
 * every handler calls the screen directly.
 */
package main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.Graphics2;

public final class AppMain
extends Canvas {
    public static AppMain canvas;

    private Screen screen;
    private int scale = 1;
    private int scaledWidth;
    private int scaledHeight;


    public AppMain() {
        this.setFullScreenMode(true);

        // Worked example: a 1920x1200 display has 2,304,000 pixels, above the first threshold, so
        // scale is 4 and the logical width is 1920/4+2 = 482; a 640x360 display (230,400 pixels)
        // gets scale 3 and width 215.
        if (this.getWidth() * this.getHeight() > 2073600) {
            scale = 4;
            scaledWidth = this.getWidth()/scale + 2;
            scaledHeight = this.getHeight()/scale + 2;
            Graphics2.scaleFactor = 4;
        } else if (this.getWidth() * this.getHeight() > 153600) {
            scale = 3 ;
            scaledWidth = this.getWidth()/scale + 2;
            scaledHeight = this.getHeight()/scale + 2;
            Graphics2.scaleFactor = 3;
        } else {
            Graphics2.scaleFactor = 1;
        }

        
    }

    public final void setScreen(Screen screen) {
        this.screen = screen;
    }


    protected final void paint(Graphics g) {
        screen.draw(g);

    }

    protected final void keyPressed(int key) {
        screen.keyPressed(key);

    }

    protected final void keyReleased(int key) {
        screen.keyReleased(key);

    }

    protected final void pointerDragged(int x, int y) {
        // Integer division, so at scale 3 a touch at x=100 arrives as 33.
        x /= scale;
        y /= scale;

        screen.pointerDragged(x, y);
    }

    protected final void pointerPressed(int x, int y) {
        x /= scale;
        y /= scale;

        screen.pointerPressed(x, y);
    }


    protected final void pointerReleased(int x, int y) {
        x /= scale;
        y /= scale;

        screen.pointerReleased(x, y);
    }

    public final int getScreenHeight() {
        // At scale 1 the scaled sizes are never set, so the live canvas size is returned instead.
        if(scale == 1) {
            return this.getHeight();
        }else {
            return scaledHeight;
        }
    }



    public final int getScreenWidth() {
        if(scale == 1) {
            return this.getWidth();
        }else {
            return scaledWidth;
        }
    }
}
