/*
 * Drives the tool's jobs end to end against a local GameServer: each test opens tool menu entries,
 * checks the client flags they toggle, then waits until the server's player, mob or ground-item
 * state shows the effect. Tests run in name order over one connection, so inventory, kills, use
 * counts and menu visibility carry from one test to the next.
 */
package unnamed;

import main.GameCanvas;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import server.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The tool's jobs, each started from the tool menu against the stand-in server.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ToolJobsTest extends GameTestBase {
    @BeforeClass
    public static void start() throws Exception {
        startGame(25, 0);
        walkToMap2();
    }

    /**
     * Reads the server's inventory, not the client's. The server merges pickups into one stack per
     * template, so the first match is the whole count, and 0 means none is held.
     */
    private static int quantity(int templateId) {
        for (GameServer.Stack stack : player().inventory) {
            if (stack.templateId == templateId) {
                return stack.quantity;
            }
        }
        return 0;
    }

    @Test
    public void a_autoProKillsMobsAndPicksTheirDrops() throws Exception {
        toolMenu(66601);
        assertTrue(AutoFarmBot.autoPro);
        // The world's first kill draws DROPS[0], template 493, so a picked 493 shows both a kill
        // and a pickup; the wait allows 30 s.
        waitFor("a picked drop", 30000, () -> quantity(493) > 0);
        assertTrue(player().kills > 0);
        // The same entry toggles the job off and posts a notice, which the server logs as "name:
        // text".
        toolMenu(66601);
        assertFalse(AutoFarmBot.autoPro);
        assertTrue(server.chatLog.contains(player().name + ": [Toolsite.example] auto tàn sát tắt"));
    }

    @Test
    public void b_autoAttackKillsTheFocusedMob() throws Exception {
        // Waits past the server's default 5000 ms respawn so mobs killed earlier are back; mob 0
        // of map 2 stands at (300, 300).
        Timing.sleep(5500);
        AutoMenu.moveTowards(300, 300);
        press(-5);
        // Focus and kill count are captured before the job starts so the wait can tell its kill
        // from earlier ones; mobHp gives -1 for an unknown id, so only an existing dead mob
        // passes.
        Sprite mob = Actor.getPlayer().mobFocus;
        int kills = player().kills;
        toolMenu(66602);
        assertTrue(AutoFarmBot.autoAttack);
        waitFor("the focused mob dead", () -> server.mobHp(2, 0, mob.mobId) == 0 && player().kills > kills);
        toolMenu(66602);
        assertFalse(AutoFarmBot.autoAttack);
    }

    @Test
    public void c_farPickupPicksWantedDropsAnywhere() throws Exception {
        // Sums the four templates the drop table cycles through, since a far drop can be any of
        // them.
        int before = quantity(493) + quantity(12) + quantity(13) + quantity(188);
        ErrorLog.pickEverything = true;
        toolMenu(66604, 666041);
        choose(99);
        assertTrue(AutoFarmBot.farPickup && Actor.pickFilterOnly);
        waitFor("far drops picked", 30000, () -> server.groundItems(2, 0) == 0);
        assertTrue(quantity(493) + quantity(12) + quantity(13) + quantity(188) > before);
        // Closed first so the second path opens the menu anew and turns far pickup off.
        GameCanvas.menu.visible = false;
        toolMenu(66604, 666041);
        choose(99);
        ErrorLog.pickEverything = false;
        assertFalse(AutoFarmBot.farPickup);
    }

    @Test
    public void d_fakeSkillSetsTheSkillThatAttacksSend() throws Exception {
        GameCanvas.menu.visible = false;
        toolMenu(666010, 6660100, 66601002);
        // The server records each ATTACK's skill id as lastSkillId, so the wait shows the chosen
        // skill is what attacks send.
        assertEquals(79, Actor.getPlayer().currentSkill.template.id);
        Timing.sleep(5500);
        AutoMenu.moveTowards(400, 300);
        press(-5);
        waitFor("attack with skill 79", () -> player().lastSkillId == 79);
    }

    @Test
    public void e_multiUseUsesTheItemTypedTimesCappedAtQuantity() throws Exception {
        int potions = quantity(13);
        press(-6);
        choose(1);
        choose(4);
        // Slot 0 holds template 13, the first stack a new player gets.
        assertEquals(0, GameScene.selectedItem);
        choose(66608);
        type("3");
        // Assumes nothing was used earlier in the run, so useCount equals this job's uses.
        waitFor("3 uses", () -> player().useCount == 3);
        assertEquals(potions - 3, quantity(13));
        press(-6);
        choose(1);
        choose(4);
        choose(66608);
        // Capped at what is left: with 6 potions, 3 go first and the other 3 here, so useCount
        // reaches 6; the emptied stack is removed and quantity reads 0.
        type("99");
        waitFor("the rest used", () -> player().useCount == potions);
        assertEquals(0, quantity(13));
    }

    @Test
    public void f_multiUseRefusesBadCounts() throws Exception {
        int uses = player().useCount;
        // The panel is hidden before each try, so its being visible after typing shows the count
        // was refused.
        for (String bad : new String[]{"", "0", "x"}) {
            GameCanvas.panel.visible = false;
            press(-6);
            choose(1);
            choose(4);
            choose(66608);
            type(bad);
            assertTrue(GameCanvas.panel.visible);
        }
        assertEquals(uses, player().useCount);
        GameCanvas.panel.visible = false;
    }

    @Test
    public void g_addToPickListKeepsTheTemplate() throws Exception {
        press(-6);
        choose(1);
        choose(4);
        choose(66607);
        int id = Actor.getPlayer().items[0].template.itemId;
        // Clearing and reloading the list shows the added slot-0 template is persisted, not only
        // held in memory.
        assertEquals(id, ((ItemKind) ErrorLog.customItems.lastElement()).itemId);
        ErrorLog.customItems.removeAllElements();
        ErrorLog.load();
        assertEquals(id, ((ItemKind) ErrorLog.customItems.lastElement()).itemId);
    }

    @Test
    public void h_autoAttackHitsAnAttackableCharacterFocus() throws Exception {
        // The character exists only on the client, with pkType 3 and standing on the player; the
        // server only records character ids from ATTACK and deals them no damage.
        Actor other = new Actor();
        other.charId = 99;
        other.pkType = 3;
        other.x = Actor.getPlayer().x;
        other.y = Actor.getPlayer().y;
        Constants.chars.addElement(other);
        Actor.getPlayer().mobFocus = null;
        Actor.getPlayer().charFocus = other;
        toolMenu(66602);
        waitFor("an attack on the focused character", () -> player().lastCharIds.contains(99));
        toolMenu(66602);
    }
}
