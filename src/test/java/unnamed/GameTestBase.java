package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import main.AngelChip;
import main.AppMain;
import main.GameCanvas;
import main.Screen;
import org.microemu.app.Headless;
import server.GameServer;

import static org.junit.Assert.assertTrue;

/**
 * Starts the stand-in server on a free loopback port and the MIDlet headless in this JVM (one
 * per test class), the way the README starts them, with the JAD pointing it at 127.0.0.1.
 */
public abstract class GameTestBase {
    protected static GameServer server;

    protected static void startGame(int level, int mobDamage) throws Exception {
        startGame(new GameServer(0, level, mobDamage));
    }

    protected static void startGame(GameServer configured) throws Exception {
        server = configured;
        server.start();
        AngelChip.serverPort = server.port();
        File jad = File.createTempFile("angelchip", ".jad");
        jad.deleteOnExit();
        try (FileWriter out = new FileWriter(jad)) {
            out.write("MIDlet-1: AngelChip,,main.AngelChip\nMIDlet-Name: AngelChip\nMIDlet-Vendor: test\nMIDlet-Version: 1.0\nServer-Host: 127.0.0.1\n");
        }
        Headless.main(new String[]{"--usesystemclassloader", "--propertiesjad", jad.getPath(), "main.AngelChip"});
        waitFor("school map loaded", () -> Config.mapId == 1 && Constants.npcs.size() > 0);
    }

    protected static void waitFor(String what, BooleanSupplier condition) {
        waitFor(what, 15000, condition);
    }

    protected static void waitFor(String what, long millis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Timing.sleep(20);
        }
    }

    protected static Screen screen() throws Exception {
        Field field = AppMain.class.getDeclaredField("screen");
        field.setAccessible(true);
        return (Screen) field.get(AppMain.canvas);
    }

    /** Presses and releases a key on the game screen. */
    protected static void press(int key) throws Exception {
        screen().keyPressed(key);
        screen().keyReleased(key);
        Timing.sleep(60);
    }

    /** Chooses the entry with this id from the menu on screen with the keys, as a user does. */
    protected static void choose(int id) throws Exception {
        waitFor("menu entry " + id + " menu " + GameCanvas.menu.visible + " panel " + GameCanvas.panel.visible + " input " + GameCanvas.inputDialog.visible, () -> GameCanvas.menu.visible && indexOf(id) >= 0);
        while (GameCanvas.menu.selected != indexOf(id)) {
            press(-2);
        }
        press(-5);
    }

    private static int indexOf(int id) {
        for (int i = 0; i < GameCanvas.menu.items.size(); i++) {
            if (((ItemSlot) GameCanvas.menu.items.elementAt(i)).id == id) {
                return i;
            }
        }
        return -1;
    }

    /** Opens the game menu with the left soft key, then the tool entry, then these ids in turn. */
    protected static void toolMenu(int... ids) throws Exception {
        press(-6);
        choose(6660);
        for (int id : ids) {
            choose(id);
        }
    }

    /** Types text into the input dialog and confirms it. */
    protected static void type(String text) throws Exception {
        waitFor("input dialog", () -> GameCanvas.inputDialog.visible);
        for (char c : text.toCharArray()) {
            screen().keyPressed(c);
        }
        press(-5);
    }

    /** Walks right into the exit at exitX and waits for the map behind it. */
    protected static void walkOut(int exitX, int mapId) throws Exception {
        AutoMenu.moveTowards(exitX - 10, 300);
        screen().keyPressed(-4);
        waitFor("map " + mapId, () -> Config.mapId == mapId);
        screen().keyReleased(-4);
    }

    protected static void walkToMap2() throws Exception {
        walkOut(950, 2);
    }

    protected static GameServer.Player player() {
        return server.players().get(0);
    }
}
