package unnamed;

import main.GameCanvas;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The tool's settings screens: a change shows at once, is saved, and comes back on the next
 * start (the AutoMenu constructor and the loaders read the record stores again).
 */
public class SettingsScreensTest extends GameTestBase {
    @BeforeClass
    public static void start() throws Exception {
        startGame(25, 0);
    }

    @After
    public void closeScreens() {
        GameCanvas.menu.visible = false;
        GameCanvas.panel.visible = false;
    }

    private static String caption(int index) {
        return ((ItemSlot) GameCanvas.menu.items.elementAt(index)).caption;
    }

    @Test
    public void autoAttackSettingsAreSavedInTheOrderTheyAreRead() throws Exception {
        toolMenu(66604, 666040);
        choose(1);
        assertEquals("Đánh bằng gói tin: bật", caption(0));
        choose(5);
        choose(7);
        type("250");
        choose(8);
        type("1;2");
        choose(7);
        type("abc");
        assertTrue(GameCanvas.panel.visible);
        assertEquals(250, AutoFarmBot.maxRange);
        AutoFarmBot.packetMode = false;
        AutoFarmBot.rankAllowed[1] = false;
        AutoFarmBot.maxRange = 300;
        AutoFarmBot.zoneSequence = "";
        new AutoMenu();
        assertTrue(AutoFarmBot.packetMode && AutoFarmBot.rankAllowed[1] && !AutoFarmBot.rankAllowed[0]);
        assertEquals(250, AutoFarmBot.maxRange);
        assertEquals("1;2", AutoFarmBot.zoneSequence);
    }

    @Test
    public void pickupSettingsRoundTrip() throws Exception {
        toolMenu(66604, 666041);
        choose(18);
        choose(100);
        choose(101);
        assertTrue(ErrorLog.pickEverything && Settings.hideItems && Actor.pickGold);
        ErrorLog.addToPickList(13, 16);
        ErrorLog.pickEverything = false;
        ErrorLog.customItems.removeAllElements();
        Settings.hideItems = false;
        ErrorLog.setPickMode(0);
        ErrorLog.load();
        assertTrue(ErrorLog.pickEverything && Settings.hideItems && Actor.pickGold);
        assertEquals(13, ((ItemKind) ErrorLog.customItems.elementAt(0)).itemId);
        Settings.hideItems = false;
    }

    @Test
    public void autoChatSendsTheMessagesInTurnUntilTurnedOff() throws Exception {
        toolMenu(66604, 666042);
        choose(1);
        type("xin;chao");
        choose(2);
        type("100");
        choose(3);
        assertTrue(Settings.chatRunning);
        String name = player().name;
        waitFor("messages in turn", () -> server.chatLog.indexOf(name + ": chao") > server.chatLog.indexOf(name + ": xin")
                && server.chatLog.lastIndexOf(name + ": xin") > server.chatLog.indexOf(name + ": chao"));
        choose(3);
        assertFalse(Settings.chatRunning);
        Timing.sleep(300);
        int sent = server.chatLog.size();
        Timing.sleep(400);
        assertEquals(sent, server.chatLog.size());
        Settings.chatMessages = new String[0];
        Settings.load();
        assertArrayEquals(new String[]{"xin", "chao"}, Settings.chatMessages);
        assertEquals(100, Settings.chatDelay);
    }

    @Test
    public void autoPmSendsToTheRecipient() throws Exception {
        String name = player().name;
        toolMenu(66604, 666043);
        choose(1);
        type(name);
        choose(2);
        type("hi");
        choose(3);
        type("100");
        choose(4);
        waitFor("a delivered pm", () -> server.pmLog.contains(name + ">" + name + ": hi"));
        choose(4);
        assertFalse(Settings.pmRunning);
    }

    @Test
    public void otherSettingsAreSavedInTheOrderTheyAreRead() throws Exception {
        toolMenu(66604, 666044);
        choose(3);
        choose(4);
        assertEquals("Giảm khung hình: bật", caption(3));
        Settings.lowFps = false;
        Settings.autoDungeon = false;
        new AutoMenu();
        assertTrue(Settings.lowFps && Settings.autoDungeon && !Settings.isPublic);
        Settings.lowFps = false;
        Settings.autoDungeon = false;
    }
}
