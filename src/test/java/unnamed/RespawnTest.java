package unnamed;

import main.GameCanvas;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Auto recover and auto respawn, where mobs hit hard.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RespawnTest extends GameTestBase {
    @BeforeClass
    public static void start() throws Exception {
        startGame(25, 100);
        toolMenu(66603);
        assertTrue(AutoFarmBot.autoRespawn);
        walkToMap2();
        assertTrue(AutoFarmBot.mapExits.containsKey(new Short((short) 1)));
    }

    @Test
    public void a_autoRecoverWalksToThePointAtLowHpAndBack() throws Exception {
        toolMenu(66604, 666044);
        choose(5);
        choose(6);
        type("450");
        assertEquals(450, Settings.recoverHp);
        GameCanvas.menu.visible = false;
        int pointX = Settings.recoverPoint.x;
        AutoMenu.moveTowards(300, 300);
        waitFor("walk to the recover point", () -> player().x == pointX);
        waitFor("walk back", () -> player().x == 300);
        AutoMenu.moveTowards(pointX, 300);
        toolMenu(66604, 666044);
        choose(5);
        GameCanvas.menu.visible = false;
        assertTrue(Settings.recoverPoint == null);
    }

    @Test
    public void b_autoRespawnRevivesAndWalksBackToTheDeathSpot() throws Exception {
        walkOut(1150, 3);
        AutoMenu.moveTowards(300, 300);
        waitFor("death and revive in the school", () -> player().mapId == 1);
        waitFor("back at the death spot", 30000, () -> player().mapId == 3 && player().x == 300 && player().zone == 0);
    }
}
