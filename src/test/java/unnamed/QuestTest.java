package unnamed;

import main.GameCanvas;
import org.junit.BeforeClass;
import org.junit.Test;
import server.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class QuestTest extends GameTestBase {
    @BeforeClass
    public static void start() throws Exception {
        GameServer configured = new GameServer(0, 25, 0);
        configured.taskKills = 2;
        configured.questsToday = 18;
        startGame(configured);
    }

    @Test
    public void dailyQuestTakesHuntsHandsInAndStopsAtTheDayLimit() throws Exception {
        toolMenu(66602);
        assertTrue(AutoFarmBot.autoAttack);
        toolMenu(66606);
        assertFalse(AutoFarmBot.autoAttack);
        waitFor("task taken", () -> TaskBot.running && player().task != null);
        toolMenu(66601);
        assertFalse(AutoFarmBot.autoPro);
        assertTrue(GameCanvas.panel.visible);
        GameCanvas.panel.visible = false;
        waitFor("first task paid", 60000, () -> player().gold == 200);
        waitFor("day limit reached", 60000, () -> !TaskBot.running);
        assertEquals(400, player().gold);
        assertEquals(20, player().questsToday);
        assertEquals(20, TaskBot.questCount);
    }
}
