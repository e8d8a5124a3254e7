package unnamed;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The test resources' provider.txt ends with a newline, as text files do: the MIDlet still starts.
 */
public class MapLoadTest extends GameTestBase {
    @BeforeClass
    public static void start() throws Exception {
        startGame(25, 0);
    }

    @Test
    public void connectsLoadsSchoolAndWalksOutThroughTheExit() throws Exception {
        assertEquals(25, ((Npc) Constants.npcs.elementAt(0)).template.id);
        walkToMap2();
        assertEquals(2, player().mapId);
        assertEquals(6, Constants.mobs.size());
    }
}
