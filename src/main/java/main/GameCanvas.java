package main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.Actor;
import unnamed.AutoMenu;
import unnamed.ChatBanner;
import unnamed.ChatBubble;
import unnamed.Constants;
import unnamed.Fonts;
import unnamed.GameScene;
import unnamed.Graphics2;
import unnamed.Hud;
import unnamed.MobSeeker;
import unnamed.Overlay;
import unnamed.Service;
import unnamed.SessionManager;
import unnamed.Settings;
import unnamed.Strings;
import unnamed.Timing;
import unnamed.Toast;

/**
 * The game screen and its loop: moves the player from the held keys (or towards a tapped spot),
 * updates the banner, overlays, toast and menu, and repaints.
 */
public final class GameCanvas extends Screen implements Runnable {
    public static int width;
    public static int height;
    public static int centerX;
    public static boolean compact;
    /** Held direction keys by their number key: 2 up, 4 left, 6 right, 8 down. */
    public static boolean[] keys = new boolean[10];
    public static boolean pointerDown;
    public static boolean tapped;
    public static int pointerX;
    public static int pointerY;
    public static final Panel panel = new Panel();
    public static final Menu menu = new Menu();
    public static final InputDialog inputDialog = new InputDialog();
    public static SessionManager session;
    public static boolean running = true;

    private static int ticks;
    /** Map spot the player walks to after a tap; x -1 when none. */
    private static int walkX = -1;
    private static int walkY;

    public GameCanvas() {
        AppMain.canvas.setScreen(this);
        measure();
    }

    private static void measure() {
        width = AppMain.canvas.getScreenWidth();
        height = AppMain.canvas.getScreenHeight();
        centerX = width / 2;
        compact = width <= 128;
    }

    public final void run() {
        while (running) {
            int frame = Settings.lowFps ? 150 : 50;
            try {
                update(frame);
                AppMain.canvas.repaint();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Timing.sleep(frame);
        }
    }

    private static void update(int frame) {
        measure();
        ticks++;
        Actor me = Actor.getPlayer();
        int speed = Settings.moveSpeed;
        int dx = keys[4] ? -speed : keys[6] ? speed : 0;
        int dy = keys[2] ? -speed : keys[8] ? speed : 0;
        if (dx == 0 && dy == 0 && walkX >= 0) {
            dx = Math.max(-speed, Math.min(speed, walkX - me.x));
            dy = Math.max(-speed, Math.min(speed, walkY - me.y));
            if (dx == 0 && dy == 0) {
                walkX = -1;
            }
        }
        if (dx != 0 || dy != 0) {
            me.x += dx;
            me.y += dy;
            if (dx != 0) {
                me.direction = dx < 0 ? -1 : 1;
            }
            Service.getInstance().sendMove();
            GameScene.getInstance().checkExit();
        }
        ChatBanner.update();
        while (Overlay.pendingOverlays.size() > 0) {
            Overlay.overlays.addElement(Overlay.pendingOverlays.elementAt(0));
            Overlay.pendingOverlays.removeElementAt(0);
        }
        for (int i = Overlay.overlays.size() - 1; i >= 0; i--) {
            ((Overlay) Overlay.overlays.elementAt(i)).update();
        }
        if (Toast.duration > 0) {
            Toast.duration -= frame;
            if (Toast.duration <= 0) {
                Toast.hide();
            }
        }
        menu.update();
    }

    public final void draw(Graphics g) {
        Graphics2 g2 = new Graphics2(g);
        g2.translate(-g2.getTranslateX(), -g2.getTranslateY());
        AutoMenu.drawTargetMarkers(g2);
        g2.translate(-GameScene.cameraX, -GameScene.cameraY);
        for (int i = 0; i < Overlay.overlays.size(); i++) {
            ((Overlay) Overlay.overlays.elementAt(i)).paint(g2);
        }
        g2.translate(GameScene.cameraX, GameScene.cameraY);
        ChatBanner.render(g2);
        g2.setClip(0, 0, width, height);
        Toast.render(g2);
        if (hasNextButton()) {
            Hud.drawFrame(width - 50, height - 40, 46, 20, g2);
            Fonts.main.drawString(g2, ChatBubble.current.button.caption, width - 27, height - 38, 2);
        }
        menu.paint(g2);
        panel.paint(g2);
        inputDialog.paint(g2);
    }

    private static boolean hasNextButton() {
        return ChatBubble.current != null && ChatBubble.current.button != null;
    }

    private static int keyIndex(int key, int action) {
        if (action == Canvas.UP || key == Canvas.KEY_NUM2) {
            return 2;
        }
        if (action == Canvas.LEFT || key == Canvas.KEY_NUM4) {
            return 4;
        }
        if (action == Canvas.RIGHT || key == Canvas.KEY_NUM6) {
            return 6;
        }
        if (action == Canvas.DOWN || key == Canvas.KEY_NUM8) {
            return 8;
        }
        return 0;
    }

    private static int gameAction(int key) {
        try {
            return AppMain.canvas.getGameAction(key);
        } catch (Exception e) {
            return 0;
        }
    }

    public final void keyPressed(int key) {
        int action = gameAction(key);
        if (inputDialog.visible) {
            inputDialog.keyPressed(key, action);
        } else if (panel.visible) {
            panel.keyPressed(key, action);
        } else if (menu.visible) {
            menu.keyPressed(key, action);
        } else if (key == -6) {
            GameScene.getInstance().openMenu();
        } else if (key == Canvas.KEY_NUM5 || action == Canvas.FIRE) {
            if (hasNextButton()) {
                ChatBubble.current.button.select();
                return;
            }
            MobSeeker.seek();
            Constants.instance().attack(false);
        } else {
            keys[keyIndex(key, action)] = true;
        }
    }

    public final void keyReleased(int key) {
        keys[keyIndex(key, gameAction(key))] = false;
    }

    public final void pointerPressed(int x, int y) {
        pointerX = x;
        pointerY = y;
        pointerDown = true;
        tapped = false;
    }

    public final void pointerDragged(int x, int y) {
        pointerX = x;
        pointerY = y;
    }

    public final void pointerReleased(int x, int y) {
        pointerX = x;
        pointerY = y;
        pointerDown = false;
        tapped = true;
        if (menu.visible) {
            return;
        }
        tapped = false;
        if (inputDialog.visible) {
            inputDialog.tap();
        } else if (panel.visible) {
            panel.visible = false;
        } else if (hasNextButton() && hitTest(width - 50, height - 40, 46, 20)) {
            ChatBubble.current.button.select();
        } else {
            walkX = x + GameScene.cameraX;
            walkY = y + GameScene.cameraY;
        }
    }

    public static boolean hitTest(int x, int y, int w, int h) {
        return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
    }

    public static void showInfo(String text) {
        panel.show(Strings.titles[0], text, true);
    }

    public static void closeDialog() {
        inputDialog.visible = false;
    }

    public static void cancelMove() {
        walkX = -1;
    }

    public static void releaseKeys() {
        for (int i = 0; i < keys.length; i++) {
            keys[i] = false;
        }
    }

    /**
     * A small busy mark: three dots, one lit in turn.
     */
    public static void drawText(int x, int y, Graphics2 g) {
        for (int i = 0; i < 3; i++) {
            g.setColor(i == ticks / 4 % 3 ? 0xFFFFFF : 0x666666);
            g.fillRect(x + i * 4 - 6, y - 2, 3, 3);
        }
    }
}
