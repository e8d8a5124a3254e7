package unnamed;

import java.util.Arrays;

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
 * Rules the bots rest on, seen in the running program: auto pro's range limit and zone
 * sequence, and TaskBot's stops. Killed mobs stay dead here.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BotRulesTest extends GameTestBase {
    @BeforeClass
    public static void start() throws Exception {
        GameServer configured = new GameServer(0, 25, 0);
        configured.respawnMs = 600000;
        startGame(configured);
        walkToMap2();
    }

    @Test
    public void a_rangeLimitKeepsAutoProNearWhereItStarted() throws Exception {
        AutoMenu.moveTowards(350, 300);
        AutoFarmBot.rangeLimited = true;
        AutoFarmBot.maxRange = 100;
        toolMenu(66601);
        waitFor("the two mobs in range dead", () -> server.mobHp(2, 0, 0) == 0 && server.mobHp(2, 0, 1) == 0);
        Timing.sleep(2000);
        // mob 2 stands within reach of a hit on mob 1; those further away are never chased
        for (int id = 3; id < 6; id++) {
            assertEquals(60, server.mobHp(2, 0, id));
        }
        toolMenu(66601);
        AutoFarmBot.rangeLimited = false;
    }

    @Test
    public void b_zoneSequenceSkipsBadEntriesAndFullZones() throws Exception {
        AutoFarmBot.cycleZones = true;
        AutoFarmBot.zoneSequence = "x;3;5";
        toolMenu(66601);
        waitFor("zone 5", 30000, () -> player().zone == 5);
        toolMenu(66601);
        AutoFarmBot.cycleZones = false;
    }

    @Test
    public void c_taskBotStopsWithoutNpc25AndWhenTheTaskIsNotGiven() throws Exception {
        toolMenu(66606);
        waitFor("stop without the NPC", () -> !TaskBot.running && GameCanvas.panel.visible);
        GameCanvas.panel.visible = false;
        Npc npc = new Npc();
        npc.template = new NpcTemplate();
        npc.template.id = 25;
        npc.x = 200;
        npc.y = 300;
        Constants.npcs.addElement(npc);
        toolMenu(66606);
        waitFor("running", () -> TaskBot.running);
        Timing.sleep(9000);
        assertTrue(TaskBot.running);
        waitFor("timed out after 10 s", () -> !TaskBot.running && GameCanvas.panel.visible);
        assertFalse(TaskBot.taskAccepted);
    }

    @Test
    public void d_charactersAreTakenOnlyWithinSkillRangeOfTheFocusedMob() throws Exception {
        Actor me = Actor.getPlayer();
        Sprite mob = null;
        for (int i = 0; mob == null || mob.hp == 0; i++) {
            mob = (Sprite) Constants.mobs.elementAt(i);
        }
        me.mobFocus = mob;
        me.pkType = 4;
        me.direction = mob.x >= me.x ? 1 : -1;
        me.currentSkill.maxTargets = 10;
        Actor near = new Actor();
        near.charId = 98;
        near.pkType = 5;
        near.x = mob.x;
        near.y = mob.y;
        Actor far = new Actor();
        far.charId = 99;
        far.pkType = 5;
        far.x = mob.x + 5000 * me.direction;
        far.y = mob.y;
        Constants.chars.addElement(near);
        Constants.chars.addElement(far);
        AutoFarmBot.buildTargetLists();
        waitFor("an attack with characters", () -> !player().lastCharIds.isEmpty());
        assertEquals(Arrays.asList(98), player().lastCharIds);
        me.currentSkill.maxTargets = 3;
        me.pkType = 0;
    }
}
