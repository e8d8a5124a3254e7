package unnamed;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import main.GameCanvas;
import main.Menu;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The game screen: menus, dialogs, bubbles, touch, and the scaled drawing.
 */
public class ScreenTest extends GameTestBase {
    @BeforeClass
    public static void start() throws Exception {
        startGame(25, 0);
    }

    @Test
    public void leftSoftKeyOpensGameMenuWithToolEntrySecond() throws Exception {
        press(-6);
        assertEquals(6660, ((ItemSlot) GameCanvas.menu.items.elementAt(1)).id);
        choose(6660);
        assertEquals(7, GameCanvas.menu.items.size());
        choose(66605);
        assertTrue(GameCanvas.panel.visible);
        press(-7);
        assertFalse(GameCanvas.panel.visible);
    }

    @Test
    public void selectionRunsTheHandlerOrElseTheToolsDispatch() throws Exception {
        Object[] got = new Object[2];
        MenuList list = new MenuList();
        list.addElement(new ItemSlot("a", (id, data) -> { got[0] = id; got[1] = data; }, 7, "data"));
        list.addElement(new ItemSlot("b", 2));
        GameCanvas.menu.show(list);
        press(-5);
        assertEquals(7, got[0]);
        assertEquals("data", got[1]);
        GameCanvas.menu.show(list);
        press(-2);
        press(-5);
        assertEquals(Strings.titles[0], ((ItemSlot) GameCanvas.menu.items.elementAt(0)).caption);
        press(-7);
    }

    @Test
    public void inputDialogTakesDigitsOnlyForNumbers() throws Exception {
        for (int type = 1; type >= 0; type--) {
            GameCanvas.inputDialog.show("t", new ItemSlot(Strings.ok, (id, data) -> GameCanvas.closeDialog(), 1, null), type);
            for (char c : "a1b2".toCharArray()) {
                screen().keyPressed(c);
            }
            assertEquals(type == 1 ? "12" : "a1b2", GameCanvas.inputDialog.textField.getText());
            press(-8);
            assertEquals(type == 1 ? "1" : "a1b", GameCanvas.inputDialog.textField.getText());
            press(-5);
            assertFalse(GameCanvas.inputDialog.visible);
        }
    }

    @Test
    public void longChatShowsABubblePagedByNext() throws Exception {
        Service.getInstance().sendChat("một\nhai\nba");
        waitFor("bubble", () -> ChatBubble.current != null);
        assertTrue(Overlay.overlays.size() > 0);
        press(-5);
        press(-5);
        assertTrue(ChatBubble.current != null);
        press(-5);
        assertNull(ChatBubble.current);
    }

    @Test
    public void tapSelectsAndDragScrollsALongMenu() throws Exception {
        toolMenu(66604, 666041);
        Field field = Menu.class.getDeclaredField("scroller");
        field.setAccessible(true);
        Scroller scroller = (Scroller) field.get(GameCanvas.menu);
        int x = scroller.posX + 10;
        int top = scroller.posY + scroller.itemSize / 2;
        boolean before = ErrorLog.pick493;
        tap(x, top);
        assertTrue(ErrorLog.pick493 != before);
        waitFor("menu again", () -> GameCanvas.menu.visible);
        scroller = (Scroller) field.get(GameCanvas.menu);
        int y = scroller.posY + scroller.viewHeight - 5;
        screen().pointerPressed(x, y);
        for (int i = 0; i < 10; i++) {
            Timing.sleep(60);
            screen().pointerDragged(x, y -= 10);
        }
        Timing.sleep(60);
        screen().pointerReleased(x, y);
        Timing.sleep(1500);
        assertTrue(scroller.offsetY > 0);
        boolean[] flags = ErrorLog.flags();
        tap(x, top);
        boolean[] after = ErrorLog.flags();
        int changed = -1;
        for (int i = 0; i < flags.length; i++) {
            changed = flags[i] != after[i] ? i : changed;
        }
        assertTrue("a lower entry toggled: " + changed, changed > 0);
        GameCanvas.menu.visible = false;
    }

    private static void tap(int x, int y) throws Exception {
        screen().pointerPressed(x, y);
        Timing.sleep(150);
        screen().pointerReleased(x, y);
        Timing.sleep(150);
    }

    @Test
    public void graphicsScaleEveryCoordinate() {
        Image img = Image.createImage(30, 30);
        Graphics2.scaleFactor = 3;
        Graphics2 g = new Graphics2(img.getGraphics());
        g.setColor(0xFF0000);
        g.fillRect(2, 2, 2, 2);
        g.translate(2, 0);
        assertEquals(2, g.getTranslateX());
        Graphics2.scaleFactor = 1;
        int[] rgb = new int[1];
        img.getRGB(rgb, 0, 1, 6, 6, 1, 1);
        assertEquals(0xFF0000, rgb[0] & 0xFFFFFF);
        img.getRGB(rgb, 0, 1, 11, 11, 1, 1);
        assertEquals(0xFF0000, rgb[0] & 0xFFFFFF);
        img.getRGB(rgb, 0, 1, 12, 12, 1, 1);
        assertEquals(0xFFFFFF, rgb[0] & 0xFFFFFF);
    }
}
