/*
 * Calls the tool's rule code directly with hand-built inputs: the private pick rule by reflection,
 * sprites for the target builder, levels for the tier rule, and raw payloads passed to
 * PacketHandler.dispatch as if read from the server. All of it is static state, so clear() resets
 * flags, lists and pick mode before every test.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Method;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The tool's rules on their own, without the emulator: pick rules, target lists, level tiers
 * and the server codes PacketHandler reacts to.
 */
public class ToolRulesTest {
    private final Actor me = Actor.getPlayer();

    @Before
    public void clear() {
        AutoFarmBot.paused = false;
        AutoFarmBot.autoRespawn = false;
        AutoFarmBot.respawnRunning = false;
        TaskBot.running = false;
        PacketHandler.pendingMobs.clear();
        AutoFarmBot.targets.removeAllElements();
        // Every pick flag off and the custom list empty; mode 3 is the baseline in which types 19
        // and 16 are refused.
        ErrorLog.setFlags(new boolean[19]);
        ErrorLog.customItems.removeAllElements();
        ErrorLog.setPickMode(3);
    }

    /**
     * Matches the server's text layouts: 38 NPC_TEXT starts with the NPC's short id, while -24 and
     * -26 carry only the UTF string, so a negative npcId leaves the short out.
     */
    private static byte[] utf(int npcId, String text) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        if (npcId >= 0) {
            out.writeShort(npcId);
        }
        out.writeUTF(text);
        return bytes.toByteArray();
    }

    /**
     * isWantedItem is private and static, so reflection invokes it with a null receiver on an item
     * whose template carries only the fields the rule reads.
     */
    private static boolean wanted(int id, int type, int icon, boolean quest) throws Exception {
        MapItem item = new MapItem();
        item.template = new ItemTemplate();
        item.template.id = id;
        item.template.type = type;
        item.template.iconId = icon;
        item.template.questItem = quest;
        Method method = AutoFarmBot.class.getDeclaredMethod("isWantedItem", MapItem.class);
        method.setAccessible(true);
        return (Boolean) method.invoke(null, item);
    }

    @Test
    public void pickRulesFollowFlagsCustomListModesAndPause() throws Exception {
        // With every flag off even 493 is refused.
        assertFalse(wanted(493, 5, 0, false));
        ErrorLog.pick493 = true;
        ErrorLog.pickRangeItems = true;
        assertTrue(wanted(493, 5, 0, false));
        // pickRangeItems takes 204 but not 180, until 180 joins the custom list by id and type.
        assertTrue(wanted(204, 5, 0, false));
        assertFalse(wanted(180, 5, 0, false));
        ErrorLog.customItems.addElement(new ItemKind(180, 5));
        assertTrue(wanted(180, 5, 0, false));
        assertFalse(wanted(12, 19, 0, false));
        // Mode 1 adds type 19 but not type 16; mode 2 adds type 16.
        ErrorLog.setPickMode(1);
        assertTrue(wanted(12, 19, 0, false));
        assertFalse(wanted(13, 16, 0, false));
        ErrorLog.setPickMode(2);
        assertTrue(wanted(13, 16, 0, false));
        // Pausing refuses the type-16 item yet still takes 493; pickEverything then takes even a
        // quest item.
        AutoFarmBot.paused = true;
        assertFalse(wanted(13, 16, 0, false));
        assertTrue(wanted(493, 5, 0, false));
        ErrorLog.pickEverything = true;
        assertTrue(wanted(7, 5, 0, true));
    }

    /**
     * Registers the sprite in Constants.mobs, where the target builder looks; status 5 marks the
     * live mobs here and 0 the dead one.
     */
    private static Sprite mob(int id, int x, int y, int status) {
        Sprite mob = new Sprite();
        mob.mobId = (byte) id;
        mob.x = x;
        mob.y = y;
        mob.status = status;
        Constants.mobs.addElement(mob);
        return mob;
    }

    @Test
    public void targetListTakesLiveMobsAroundTheFocusUpToMaxTargets() {
        // Worked case: focus mob 0 at (500, 300) and a cap of 3. Mob 3 is nearest but has status
        // 0; the three pending entries must include mob 1 (90 away in x, 40 in y) and mob 4 (50
        // away).
        Constants.mobs.removeAllElements();
        me.mobFocus = mob(0, 500, 300, 5);
        mob(1, 590, 340, 5);
        mob(2, 610, 300, 5);
        mob(3, 520, 300, 0);
        mob(4, 450, 300, 5);
        mob(5, 400, 300, 5);
        me.currentSkill.maxTargets = 3;
        AutoFarmBot.buildTargetLists();
        assertEquals(3, PacketHandler.pendingMobs.size());
        assertTrue(PacketHandler.pendingMobs.containsKey(new Byte((byte) 1)) && PacketHandler.pendingMobs.containsKey(new Byte((byte) 4)));
        assertEquals(3, PacketHandler.prevCode);
    }

    @Test
    public void levelTiersRoundDownToTens() {
        // Level and expected tier: below 10 gives 1, other levels round down to tens, and tiers
        // stop at 70, so 85 gives 70.
        int[][] cases = {{9, 1}, {10, 10}, {35, 30}, {69, 60}, {85, 70}};
        for (int[] c : cases) {
            Constants.myInfo.level = c[0];
            AutoFarmBot.applyLevelSettings();
            assertEquals(c[1], Actor.levelTier);
        }
        // At level 19 a started TaskBot must have stopped within 100 ms.
        Constants.myInfo.level = 19;
        new TaskBot(true).start();
        Timing.sleep(100);
        assertFalse(TaskBot.running);
    }

    @Test
    public void pickupAndZoneCodes() throws Exception {
        AutoFarmBot.busy = true;
        // Two bytes carry the short item id of -14 PICKED, which ends the busy state.
        PacketHandler.dispatch((byte) -14, new byte[2]);
        assertFalse(AutoFarmBot.busy);
        TaskBot.running = true;
        TaskBot.moveConfirmed = false;
        // An item-too-far text marks the target to skip but leaves a pending move unconfirmed; a
        // zone-full text does confirm it while TaskBot runs.
        PacketHandler.dispatch((byte) -24, utf(-1, "Vật phẩm ở quá xa"));
        assertTrue(AutoFarmBot.skipTarget);
        assertFalse(TaskBot.moveConfirmed);
        PacketHandler.dispatch((byte) -24, utf(-1, "Khu vực này đã đầy"));
        assertTrue(TaskBot.moveConfirmed);
        PacketHandler.dispatch((byte) -26, utf(-1, "Hành trang đã đầy"));
        assertTrue(AutoFarmBot.paused);
        Settings.waitingZone = true;
        // An empty 117 MAP answering a 28 zone change ends the zone wait and resets prevCode to 0.
        PacketHandler.prevCode = 28;
        PacketHandler.dispatch((byte) 117, new byte[0]);
        assertFalse(Settings.waitingZone);
        assertEquals(0, PacketHandler.prevCode);
    }

    @Test
    public void deathReviveAndKillCodes() throws Exception {
        AutoFarmBot.autoRespawn = true;
        Config.mapId = 3;
        me.x = 420;
        // With auto respawn on, -11 DIED starts the respawn routine, asks TaskBot to stop and
        // records the player's x as the jump point for map 3.
        PacketHandler.dispatch((byte) -11, new byte[0]);
        assertTrue(AutoFarmBot.respawnRunning && AutoFarmBot.respawning && TaskBot.stopRequested);
        assertEquals(420, ((Waypoint) AutoFarmBot.mapJumps.get(new Short((short) 3))).x);
        AutoFarmBot.nextMapPending = false;
        // A 117 after code 2 must not mark a pending next map; one after -9 revive does.
        PacketHandler.prevCode = 2;
        PacketHandler.dispatch((byte) 117, new byte[0]);
        assertFalse(AutoFarmBot.nextMapPending);
        PacketHandler.prevCode = -9;
        PacketHandler.dispatch((byte) 117, new byte[0]);
        assertTrue(AutoFarmBot.nextMapPending);
        AutoFarmBot.autoPro = true;
        Sprite mob = mob(9, 0, 0, 5);
        PacketHandler.pendingMobs.put(new Byte((byte) 9), mob);
        // -4 MOB_DIED for a pending id must put that sprite in targets and empty the pending map;
        // autoPro is switched back off before the assertion can fail.
        PacketHandler.dispatch((byte) -4, new byte[]{9});
        AutoFarmBot.autoPro = false;
        assertTrue(AutoFarmBot.targets.contains(mob) && PacketHandler.pendingMobs.isEmpty());
    }

    @Test
    public void npcTextsCountQuestsAndStopAtTheDayLimit() throws Exception {
        TaskBot.running = true;
        // The count between messages[1] and messages[2] is taken only from NPC 25; the same text
        // from NPC 24 leaves it at 7.
        PacketHandler.dispatch((byte) 38, utf(25, TaskBot.messages[1] + "7" + TaskBot.messages[2]));
        assertEquals(7, TaskBot.questCount);
        PacketHandler.dispatch((byte) 38, utf(24, TaskBot.messages[1] + "8" + TaskBot.messages[2]));
        assertEquals(7, TaskBot.questCount);
        PacketHandler.dispatch((byte) 96, new byte[0]);
        assertTrue(TaskBot.taskAccepted);
        // messages[0] from NPC 25 stops the running bot.
        PacketHandler.dispatch((byte) 38, utf(25, TaskBot.messages[0]));
        assertFalse(TaskBot.running);
    }

    @Test
    public void bannerMergesATextStartingLikeTheLastQueuedOne() throws Exception {
        // The queue is private and static, so it is read by reflection; clear() does not empty it,
        // so the size check assumes nothing else was queued.
        java.lang.reflect.Field field = ChatBanner.class.getDeclaredField("queue");
        field.setAccessible(true);
        Vector queue = (Vector) field.get(null);
        // The second text opens like the queued one, so it is merged into that entry instead of
        // added, giving "Player A joined, left".
        ChatBanner.enqueue("Player A joined", 10, null);
        ChatBanner.enqueue("Player A left", 10, null);
        assertEquals(1, queue.size());
        assertEquals("Player A joined, left", ((ChatEntry) queue.lastElement()).text);
    }
}
