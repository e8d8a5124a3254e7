/*
 * Runs a background loop that automates combat, item pickup, revival and map travel in the game
 * client, steered by the public static flags of this class. The setters switch the auto-attack,
 * auto-pro, respawn and far-pickup modes on and off, and the two attack modes turn each other off.
 * Each pass of run() goes through these steps in order: optional HP recovery, then the revive and
 * next-map steps while respawnRunning is set, then pickup of wanted items, then target choice and
 * one attack paced by the skill cooldown. isWantedItem filters items, buildTargetLists gathers
 * extra targets for the attack request, and isSpecialMap keeps pickup and combat off on a fixed
 * set of map ids.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import main.GameCanvas;

public final class AutoFarmBot implements Runnable {
    /**
     * Set once run() has walked toward the current attack target, so it walks only once per focus.
     * It is cleared when a new mob search starts, or when a pickup pass ends without moving.
     */
    private static boolean moveIssued = false;
    public static boolean farPickup = false;
    /**
     * Set before each pickItem request, and the pickup wait loops spin while it stays true. This
     * class never clears it, so those loops end when other code clears it or when their own
     * attempt limits run out.
     */
    public static boolean busy = false;
    /**
     * Cleared before each pickup; if it becomes true during a wait, the item is abandoned.
     */
    public static boolean skipTarget = false;
    /**
     * Reset by the attack, pro and far-pickup setters. While true, pickup waits abandon items that
     * are neither quest items nor id 493, and isWantedItem rejects them.
     */
    public static boolean paused = false;
    public static boolean autoPro = false;
    public static boolean autoAttack = false;
    /**
     * Index 0, 1 and 2 allow mobs of rank 1, 2 and 3. Rank 0 mobs pass both the focus check and
     * the search whatever these hold.
     */
    public static boolean[] rankAllowed = new boolean[3];
    /**
     * True while the player is dead or a revive has not finished. While it is set, run() skips
     * both pickup and combat.
     */
    public static boolean respawning = false;
    /**
     * When set, the respawn branch of run() performs one next-map step and clears it again. The
     * NPC menu paths wait for it to be set again before going on.
     */
    public static boolean nextMapPending = false;
    /**
     * Turns on the revive and next-map branch of run(). It is cleared once a jump is made, once a
     * non-special map is reached in quest routing, or when the current map has no route.
     */
    public static boolean respawnRunning = false;
    public static boolean autoRespawn = false;
    public static boolean packetMode = false;
    public static boolean rangeLimited = false;
    public static boolean cycleZones = false;
    /**
     * With rangeLimited on the saved map, auto-pro only walks to mobs within this many units of
     * savedPosition on each axis.
     */
    public static int maxRange = 300;
    public static boolean useRange = false;
    /**
     * Used as the pickup radius on both axes when farPickup and useRange are both set.
     */
    public static int attackRange = 300;
    /**
     * Semicolon-separated zone numbers that cycleZones steps through. An entry outside 0..29, or
     * one that does not parse, changes nothing but still uses up its turn.
     */
    public static String zoneSequence = "0;4;7;12;29";
    /**
     * Keyed by a Short map id. The Waypoint is walked to before the map change is requested, and
     * respawnRunning stays on so the next map is handled too.
     */
    public static Hashtable mapExits = new Hashtable();
    /**
     * Keyed by a Short map id. The Waypoint is walked to and its areaId becomes the zone; this
     * ends the respawn run. It wins over mapExits when both hold the current map.
     */
    public static Hashtable mapJumps = new Hashtable();
    /**
     * Position in zoneSequence. It wraps to 0 once it passes the last entry.
     */
    private static int sequenceIndex = 0;
    /**
     * Player x, y and map id stored when auto-pro is turned on; they serve as the anchor for
     * rangeLimited.
     */
    private static final int[] savedPosition = new int[3];
    /**
     * Sprites around which items are picked up when farPickup is off. The list is emptied after
     * every pickup pass.
     */
    public static Vector targets = new Vector();
    /**
     * Set when respawn is turned on while TaskBot runs. It sends next-map handling through the NPC
     * 25 menu.
     */
    private static boolean viaQuest = false;
    public static boolean questMode = false;
    /**
     * Time of the last attack, used to pace the next attack to the skill cooldown minus 50 ms.
     */
    private static long lastAttackTime = 0L;
    /**
     * Limits the route-missing chat message to one every 5 seconds, counted from the last revive
     * or message.
     */
    private static long lastWaitTime = 0L;

    static {
        // A new boolean array is already all false; these lines keep all three ranks disallowed
        // until the user enables them.
        rankAllowed[0] = false;
        rankAllowed[1] = false;
        rankAllowed[2] = false;
    }

    /**
     * Turning the mode off only announces it. Turning it on is refused while TaskBot.running,
     * turns auto-pro off first, and then recomputes the level tier.
     */
    public static void setAutoAttack(boolean enabled) {
        AutoFarmBot.autoAttack = enabled;
        paused = false;
        if (!AutoFarmBot.autoAttack) {
            Toast.showMessage("Đã tắt tự đánh");
            Service.getInstance().sendChat(new StringBuffer().append(ToolText.get(0)).append(ToolText.get(18)).append(ToolText.get(13)).toString());
            return;
        }
        // The flag was already set above, so this branch has to put it back to false.
        if (TaskBot.running) {
            AutoFarmBot.autoAttack = false;
            GameCanvas.showInfo("Auto nhiệm vụ hàng ngày đang chạy. Chức năng này bị vô hiệu hóa để tránh xung đột!");
            return;
        }
        // The off path of setAutoPro returns before it looks at autoAttack, so this call cannot
        // loop back here.
        if (autoPro) {
            setAutoPro(false);
        }
        applyLevelSettings();
        Toast.showMessage("Đã bật tự đánh");
        Service.getInstance().sendChat(new StringBuffer().append(ToolText.get(0)).append(ToolText.get(18)).append(ToolText.get(12)).toString());
    }

    /**
     * Turning the mode off also empties PacketHandler.pendingMobs so that no cached mobs carry
     * over. Turning it on is refused while TaskBot runs; otherwise it turns auto-attack off and
     * stores the anchor position.
     */
    public static void setAutoPro(boolean enabled) {
        AutoFarmBot.autoPro = enabled;
        paused = false;
        if (!AutoFarmBot.autoPro) {
            PacketHandler.pendingMobs.clear();
            Toast.showMessage("Tắt Auto Pro");
            Service.getInstance().sendChat(new StringBuffer().append(ToolText.get(0)).append("auto tàn sát").append(ToolText.get(13)).toString());
            return;
        }
        if (TaskBot.running) {
            AutoFarmBot.autoPro = false;
            GameCanvas.showInfo("Auto nhiệm vụ hàng ngày đang chạy. Chức năng này bị vô hiệu hóa để tránh xung đột!");
            return;
        }
        if (autoAttack) {
            setAutoAttack(false);
        }
        // The anchor only limits walking while Config.mapId still equals savedPosition[2]; on any
        // other map the range limit is lifted.
        savedPosition[0] = Actor.getPlayer().x;
        savedPosition[1] = Actor.getPlayer().y;
        savedPosition[2] = Config.mapId;
        Settings.reset();
        Settings.refresh();
        applyLevelSettings();
        Toast.showMessage("Bật Auto Pro");
        Service.getInstance().sendChat(new StringBuffer().append(ToolText.get(0)).append("auto tàn sát").append(ToolText.get(12)).toString());
    }

    /**
     * Turning the mode off clears every respawn and routing flag and both route tables. Turning it
     * on while TaskBot runs marks viaQuest and starts a new TaskBot(false). Turning it on sets no
     * routing state here; respawnRunning is left as it was.
     */
    public static void setAutoRespawn(boolean enabled) {
        AutoFarmBot.autoRespawn = enabled;
        if (!enabled) {
            respawnRunning = false;
            nextMapPending = false;
            respawning = false;
            viaQuest = false;
            questMode = false;
            mapExits.clear();
            mapJumps.clear();
            Toast.showMessage("Auto hồi sinh đã tắt");
            Service.getInstance().sendChat(new StringBuffer().append(ToolText.get(0)).append("auto next map").append(ToolText.get(13)).toString());
            return;
        }
        if (TaskBot.running) {
            viaQuest = true;
            new TaskBot(false).start();
            Service.getInstance().sendChat(new StringBuffer().append(ToolText.get(0)).append("auto next map qua nvhn").append(ToolText.get(12)).toString());
            Toast.showMessage("Auto hồi sinh qua NVHN kích hoạt");
            return;
        }
        Toast.showMessage("Auto hồi sinh đã kích hoạt");
        Service.getInstance().sendChat(new StringBuffer().append(ToolText.get(0)).append("auto next map").append(ToolText.get(12)).toString());
    }

    /**
     * Turning the mode on forces filter-only pickup. With pickAll, pickGoldAndPotions and pickGold
     * off, isWantedItem accepts only the ErrorLog selections and customItems.
     */
    public static void setFarPickup(boolean enabled) {
        AutoFarmBot.farPickup = enabled;
        paused = false;
        if (!AutoFarmBot.farPickup) {
            Toast.showMessage("Không nhặt xa");
            Service.getInstance().sendChat(new StringBuffer().append(ToolText.get(0)).append(ToolText.get(11)).append(ToolText.get(13)).toString());
            return;
        }
        if (TaskBot.running) {
            AutoFarmBot.farPickup = false;
            GameCanvas.showInfo("Auto nhiệm vụ hàng ngày đang chạy. Chức năng này bị vô hiệu hóa để tránh xung đột!");
            return;
        }
        Actor.pickFilterOnly = true;
        Actor.pickAll = false;
        Actor.pickGoldAndPotions = false;
        Actor.pickGold = false;
        Toast.showMessage("Kích hoạt nhặt xa");
        Service.getInstance().sendChat(new StringBuffer().append(ToolText.get(0)).append(ToolText.get(11)).append(ToolText.get(12)).toString());
    }

    // Rounds the player level down to a tier of ten (1 below level 10, at most 70).
    public static void applyLevelSettings() {
        if (Constants.myInfo.level < 10) {
            Actor.levelTier = 1;
        } else if (Constants.myInfo.level >= 10 && Constants.myInfo.level < 20) {
            Actor.levelTier = 10;
        } else if (Constants.myInfo.level >= 20 && Constants.myInfo.level < 30) {
            Actor.levelTier = 20;
        } else if (Constants.myInfo.level >= 30 && Constants.myInfo.level < 40) {
            Actor.levelTier = 30;
        } else if (Constants.myInfo.level >= 40 && Constants.myInfo.level < 50) {
            Actor.levelTier = 40;
        } else if (Constants.myInfo.level >= 50 && Constants.myInfo.level < 60) {
            Actor.levelTier = 50;
        } else if (Constants.myInfo.level >= 60 && Constants.myInfo.level < 70) {
            Actor.levelTier = 60;
        } else {
            Actor.levelTier = 70;
        }
        // The tier-changed flag is raised and the current skill's lastUse is set to 0 each time,
        // whichever tier is chosen.
        Actor.levelTierChanged = true;
        Actor.getPlayer().currentSkill.lastUse = 0;
    }

    @Override
    public final void run() {
        while (true) {
            // "break iteration" skips the rest of the pass and goes to the sleep at the bottom.
            // Any exception thrown in the pass is swallowed and the loop carries on.
            iteration: {
                try {
                    // Emptying the item list on every pass leaves the pickup scan with nothing to
                    // find.
                    if (Settings.hideItems) {
                        Constants.items.removeAllElements();
                    }
                    // Walk to the recovery point, wait for HP to refill, then walk back.
                    if (Settings.autoRecover && Settings.recoverPoint != null && Settings.recoverPoint.areaId == Config.mapId && Actor.getPlayer().hp <= Settings.recoverHp) {
                        // The position is taken before walking so the player can come back to the
                        // same spot after recovering.
                        int savedX = Actor.getPlayer().x;
                        int savedY = Actor.getPlayer().y;
                        AutoMenu.moveTowards(Settings.recoverPoint.x, Settings.recoverPoint.y);
                        // Waits until HP reaches 90% of max, at most 120 sleeps of 500 ms (60 s).
                        // For example, with maxHp 1000 it waits while HP is below 900.
                        for (int i = 0; Actor.getPlayer().hp < Actor.getPlayer().maxHp - Actor.getPlayer().maxHp / 10 && i < 120; i++) {
                            Timing.sleep(500L);
                        }
                        AutoMenu.moveTowards(savedX, savedY);
                    }
                    if (respawnRunning) {
                        // Sends a revive request, then waits up to 10 half-second checks for HP
                        // above 0. If the player is still dead it sets respawning again and tries
                        // item 17. Because || short-circuits, item 16 is only tried when item 17
                        // succeeds. The error message shows when either one fails.
                        if (AutoFarmBot.respawning || Actor.getPlayer().hp <= 0) {
                            Service.getInstance().requestRevive();
                            AutoFarmBot.respawning = false;
                            int i = 0;
                            while (Actor.getPlayer().hp <= 0) {
                                if (i < 10) {
                                    i++;
                                    Timing.sleep(500L);
                                    continue;
                                }
                                AutoFarmBot.respawning = true;
                                if (!Actor.getPlayer().useItem(17) || !Actor.getPlayer().useItem(16)) {
                                    Service.getInstance().sendChat("Không thể hồi sinh!");
                                    Toast.showMessage("Có lỗi xảy ra. Đang cố gắng thử lại!");
                                }
                                break;
                            }
                            // Marks a successful revive, so the 5-second chat limit counts from
                            // the revival.
                            if (!AutoFarmBot.respawning) {
                                lastWaitTime = System.currentTimeMillis();
                            }
                        }
                        // Runs only after revival has finished. The flag is cleared first, so each
                        // request produces one step.
                        if (!AutoFarmBot.respawning && AutoFarmBot.nextMapPending) {
                            AutoFarmBot.nextMapPending = false;
                            // Quest routing: on a special map, walk to the NPC with template 25
                            // and pick menu (25, 0, 3). If no such NPC is found, post a chat note
                            // at most every 5 s. On any other map, the run ends and mapJumps is
                            // used.
                            if (viaQuest) {
                                if (isSpecialMap()) {
                                    // Keeps the current npcFocus if it already has template 25;
                                    // otherwise walks to the first NPC in Constants.npcs with that
                                    // template and focuses it.
                                    if (Actor.getPlayer().npcFocus == null || Actor.getPlayer().npcFocus.template.id != 25) {
                                        for (int i = 0; i < Constants.npcs.size(); i++) {
                                            Npc unit;
                                            if ((unit = (Npc) Constants.npcs.elementAt(i)) != null && unit.template != null
                                                    && unit.template.id == 25) {
                                                AutoMenu.moveTowards(unit.x, unit.y);
                                                Actor.getPlayer().npcFocus = unit;
                                                break;
                                            }
                                        }
                                    }
                                    if (Actor.getPlayer().npcFocus != null && Actor.getPlayer().npcFocus.template.id == 25) {
                                        Service.getInstance().selectMenu(25, 0, 3);
                                        int i = 0;
                                        // Waits at most 100 × 50 ms (5 s) for nextMapPending to
                                        // come back on, so that the next pass continues the route.
                                        while (true) {
                                            if (AutoFarmBot.nextMapPending) {
                                                break;
                                            }
                                            if (i >= 100) {
                                                Toast.showMessage("Có lỗi xảy ra. Đang cố gắng thử lại!");
                                                break;
                                            }
                                            i++;
                                            Timing.sleep(50L);
                                        }
                                    } else if (System.currentTimeMillis() - lastWaitTime >= 5000L) {
                                        Service.getInstance().sendChat("Lưu tọa độ tại trường mới next map dc xếp ơi");
                                        lastWaitTime = System.currentTimeMillis();
                                    }
                                } else {
                                    AutoFarmBot.respawnRunning = false;
                                    if (mapJumps.containsKey(new Short(Config.mapId))) {
                                        Waypoint target = (Waypoint) mapJumps.get(new Short(Config.mapId));
                                        Timing.sleep(500L);
                                        AutoMenu.moveTowards(target.x, target.y);
                                        // Changes zone only when the player is not already in the
                                        // waypoint's zone.
                                        if (Config.zoneId != target.areaId) {
                                            Settings.changeZone(target.areaId);
                                        }
                                    }
                                }
                            } else if (!mapExits.containsKey(new Short(Config.mapId)) && !mapJumps.containsKey(new Short(Config.mapId))) {
                                AutoFarmBot.respawnRunning = false;
                            } else if (questMode && isSpecialMap()) {
                                // Same NPC walk as the quest path above, but with template 5.
                                if (Actor.getPlayer().npcFocus == null || Actor.getPlayer().npcFocus.template.id != 5) {
                                    for (int i = 0; i < Constants.npcs.size(); i++) {
                                        Npc unit;
                                        if ((unit = (Npc) Constants.npcs.elementAt(i)) != null && unit.template != null && unit.template.id == 5) {
                                            AutoMenu.moveTowards(unit.x, unit.y);
                                            Actor.getPlayer().npcFocus = unit;
                                            break;
                                        }
                                    }
                                }
                                if (Actor.getPlayer().npcFocus != null && Actor.getPlayer().npcFocus.template.id == 5) {
                                    // After picking menu (5, 2, 0) it waits for nextMapPending in
                                    // the same way, up to 5 s.
                                    Service.getInstance().selectMenu(5, 2, 0);
                                    int i = 0;
                                    while (!AutoFarmBot.nextMapPending) {
                                        if (i >= 100) {
                                            Toast.showMessage("Có lỗi xảy ra. Đang cố gắng thử lại!");
                                            break;
                                        }
                                        i++;
                                        Timing.sleep(50L);
                                    }
                                }
                            } else if (mapJumps.containsKey(new Short(Config.mapId))) {
                                AutoFarmBot.respawnRunning = false;
                                Waypoint target = (Waypoint) mapJumps.get(new Short(Config.mapId));
                                Timing.sleep(500L);
                                AutoMenu.moveTowards(target.x, target.y);
                                if (Config.zoneId != target.areaId) {
                                    Settings.changeZone(target.areaId);
                                }
                            } else {
                                Waypoint target = (Waypoint) mapExits.get(new Short(Config.mapId));
                                Timing.sleep(250L);
                                // On maps 10 and 17 the player first walks to a point 40 units
                                // above the waypoint, then to the waypoint itself.
                                if (Config.mapId == 10 || Config.mapId == 17) {
                                    AutoMenu.moveTowards(target.x, target.y - 40);
                                }
                                AutoMenu.moveTowards(target.x, target.y);
                                Service.getInstance().requestChangeMap();
                            }
                        }
                    } else {
                        // Outside a respawn run this only records whether the player is dead,
                        // which keeps pickup and combat off while dead.
                        AutoFarmBot.respawning = isPlayerDead();
                    }
                    // Pickup and combat run only when no respawn work is pending, the player is
                    // alive, and the map is not special.
                    if (!respawnRunning && !AutoFarmBot.respawning && !isSpecialMap()) {
                        // Because && binds tighter than ||, far pickup always scans, while the
                        // attack modes scan only when targets is not empty.
                        if (farPickup || (autoPro || autoAttack) && targets.size() > 0) {
                            if (!Actor.pickFilterOnly) {
                                Actor.pickFilterOnly = true;
                                Actor.pickAll = false;
                                Actor.pickGoldAndPotions = false;
                                Actor.pickGold = false;
                            }
                            int savedX = Actor.getPlayer().x;
                            int savedY = Actor.getPlayer().y;
                            // Becomes 1 once the player walks to an item, so they walk back to
                            // savedX and savedY afterwards.
                            int i = 0;
                            Vector candidates = new Vector();
                            // An item becomes a candidate when it passes isWantedItem and is not
                            // marked skipped. With farPickup it also needs to be within
                            // attackRange on both axes when useRange is set. Otherwise it must lie
                            // within 80 units on both axes of some Sprite in targets. For example,
                            // a target at (100, 200) takes an item at (170, 260) but not one at
                            // (190, 200).
                            for (int k = 0; k < Constants.items.size(); k++) {
                                MapItem monster;
                                if ((monster = (MapItem) Constants.items.elementAt(k)) != null && isWantedItem(monster) && !monster.skipped) {
                                    if (farPickup) {
                                        if (useRange) {
                                            int dx = Math.abs(Actor.getPlayer().x - monster.x);
                                            int dy = Math.abs(Actor.getPlayer().y - monster.y);
                                            if (dx <= attackRange && dy <= attackRange) {
                                                candidates.addElement(monster);
                                            }
                                        } else {
                                            candidates.addElement(monster);
                                        }
                                    } else if (targets.size() > 0) {
                                        for (int m = 0; m < targets.size(); m++) {
                                            Sprite entry;
                                            int dx = Math.abs((entry = (Sprite) targets.elementAt(m)).x - monster.x);
                                            int dy = Math.abs(entry.y - monster.y);
                                            if (dx <= 80 && dy <= 80) {
                                                candidates.addElement(monster);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            if (candidates.size() > 0) {
                                for (int k = 0; k < candidates.size(); k++) {
                                    MapItem monster = (MapItem) candidates.elementAt(k);
                                    int dx = Math.abs(Actor.getPlayer().x - monster.x);
                                    int dy = Math.abs(Actor.getPlayer().y - monster.y);
                                    // Walks only when the item is more than 35 units away on
                                    // either axis.
                                    if (dx > 35 || dy > 35) {
                                        AutoMenu.moveTowards(monster.x, monster.y);
                                        i = 1;
                                    }
                                    busy = true;
                                    AutoFarmBot.skipTarget = false;
                                    Service.getInstance().pickItem(monster.itemId);
                                    int attempts = 0;
                                    // Attempt 0 repeats the request just sent, and every fifth
                                    // attempt sends it again. After 31 attempts of 100 ms (about
                                    // 3.1 s) it gives up. It also gives up on a pause (unless the
                                    // item is a quest item or id 493), on skipTarget, or on death.
                                    // Giving up marks the item skipped, so later scans ignore it.
                                    while (busy) {
                                        if (paused && !monster.template.questItem && monster.template.id != 493 || AutoFarmBot.skipTarget || isPlayerDead() || attempts > 30) {
                                            monster.skipped = true;
                                            break;
                                        }
                                        if (attempts % 5 == 0) {
                                            // Each retry clears the skipped mark, so only the
                                            // give-up path leaves it set.
                                            monster.skipped = false;
                                            Service.getInstance().pickItem(monster.itemId);
                                        }
                                        attempts++;
                                        Timing.sleep(100L);
                                    }
                                    // Pauses 500 ms between items, but not after the last one.
                                    if (candidates.size() - 1 > k) {
                                        Timing.sleep(500L);
                                    }
                                }
                            }
                            if (targets.size() > 0) {
                                targets.removeAllElements();
                            }
                            // Walks back only if the pass moved the player. Otherwise it clears
                            // moveIssued so the next attack may walk again.
                            if (i != 0) {
                                Timing.sleep(250L);
                                AutoMenu.moveTowards(savedX, savedY);
                            } else {
                                moveIssued = false;
                            }
                        }
                        if (!isSpecialMap() && (autoAttack || autoPro)) {
                            // "break checkTarget" goes straight to the attack code below with the
                            // current character focus.
                            checkTarget: {
                                // The current mob focus is unusable when it is null, has status 0
                                // or 1, has hp 0, or has a rank above 0 that rankAllowed does not
                                // allow. Only then does the search below run. An attackable
                                // character focus skips the search and goes straight to the attack
                                // code.
                                if (Actor.getPlayer().mobFocus == null || Actor.getPlayer().mobFocus.status == 1 || Actor.getPlayer().mobFocus.status == 0 || Actor.getPlayer().mobFocus.hp == 0
                                        || Actor.getPlayer().mobFocus.rank != 0 && (!AutoFarmBot.rankAllowed[0] || Actor.getPlayer().mobFocus.rank != 1)
                                        && (!AutoFarmBot.rankAllowed[1] || Actor.getPlayer().mobFocus.rank != 2) && (!AutoFarmBot.rankAllowed[2] || Actor.getPlayer().mobFocus.rank != 3)) {
                                    if (Actor.getPlayer().charFocus != null) {
                                        if (Actor.canAttack(Actor.getPlayer().charFocus)) {
                                            break checkTarget;
                                        }
                                    }
                                    // A wanted item focus that is not skipped comes before any mob
                                    // search. The mob and character focus are dropped. Under
                                    // auto-pro the player walks to the item when it is more than
                                    // 48 units away. The wait lasts up to 50 × 50 ms (2.5 s), and
                                    // giving up drops the item focus instead of marking it
                                    // skipped.
                                    if (Actor.getPlayer().itemFocus != null && isWantedItem(Actor.getPlayer().itemFocus) && !Actor.getPlayer().itemFocus.skipped) {
                                        GameCanvas.cancelMove();
                                        GameCanvas.releaseKeys();
                                        busy = true;
                                        AutoFarmBot.skipTarget = false;
                                        int i = 0;
                                        Actor.getPlayer().mobFocus = null;
                                        Actor.getPlayer().charFocus = null;
                                        int savedX = Actor.getPlayer().x;
                                        int savedY = Actor.getPlayer().y;
                                        int dx = Math.abs(Actor.getPlayer().x - Actor.getPlayer().itemFocus.x);
                                        int dy = Math.abs(Actor.getPlayer().y - Actor.getPlayer().itemFocus.y);
                                        if (autoPro && (dx > 48 || dy > 48)) {
                                            AutoMenu.moveTowards(Actor.getPlayer().itemFocus.x, Actor.getPlayer().itemFocus.y);
                                            moveIssued = false;
                                            i = 1;
                                        }
                                        Service.getInstance().pickItem(Actor.getPlayer().itemFocus.itemId);
                                        int waited = 0;
                                        while (busy) {
                                            if (paused && !Actor.getPlayer().itemFocus.template.questItem && Actor.getPlayer().itemFocus.template.id != 493 || AutoFarmBot.skipTarget || waited >= 50) {
                                                Actor.getPlayer().itemFocus = null;
                                                break;
                                            }
                                            waited++;
                                            Timing.sleep(50L);
                                        }
                                        if (i != 0) {
                                            Timing.sleep(500L);
                                            AutoMenu.moveTowards(savedX, savedY);
                                        }
                                        break iteration;
                                    }
                                    // Plain auto-attack without seekMobs never searches; it only
                                    // attacks a focus that is already set. Auto-pro stops
                                    // searching only when no mobs are listed.
                                    if (!autoPro && !Settings.seekMobs || Constants.mobs.size() <= 0) {
                                        // No mob to attack: move on to the next zone of the sequence.
                                        if (autoPro && cycleZones && zoneSequence != null && zoneSequence.length() > 0) {
                                            String[] parts;
                                            if ((parts = AutoMenu.split(zoneSequence, ";")).length <= sequenceIndex) {
                                                sequenceIndex = 0;
                                            }
                                            try {
                                                int parsedIndex;
                                                if ((parsedIndex = Integer.parseInt(parts[sequenceIndex])) >= 0 && parsedIndex <= 29) {
                                                    Settings.changeZone(parsedIndex);
                                                }
                                            } catch (NumberFormatException ex) {}
                                            sequenceIndex++;
                                        }
                                        break iteration;
                                    }
                                    moveIssued = false;
                                    int i = 0;
                                    // Makes as many draws as there are mobs. The draw counter is
                                    // reset before each draw, and a value of 1 after the loop
                                    // means a mob became the focus.
                                    for (int k = 0; k < Constants.mobs.size(); k++) {
                                        i = 0;
                                        Sprite entry;
                                        // Each attempt checks a randomly chosen mob.
                                        if ((entry = (Sprite) Constants.mobs.elementAt(Util.random(Constants.mobs.size() - 1))) != null && entry.status != 0
                                                && entry.status != 1 && (entry.rank == 0 || AutoFarmBot.rankAllowed[0] && entry.rank == 1
                                                || AutoFarmBot.rankAllowed[1] && entry.rank == 2 || AutoFarmBot.rankAllowed[2] && entry.rank == 3)) {
                                            int dx = Math.abs(Actor.getPlayer().x - entry.x);
                                            int dy = Math.abs(Actor.getPlayer().y - entry.y);
                                            // A mob already within the skill's range on both axes
                                            // becomes the focus without any walking.
                                            if (dx <= Actor.getPlayer().currentSkill.rangeX && dy <= Actor.getPlayer().currentSkill.rangeY) {
                                                Actor.getPlayer().itemFocus = null;
                                                Actor.getPlayer().mobFocus = entry;
                                                i = 1;
                                                break;
                                            }
                                            if (autoPro) {
                                                int dxSaved = Math.abs(savedPosition[0] - entry.x);
                                                int dySaved = Math.abs(savedPosition[1] - entry.y);
                                                // When rangeLimited is set on the saved map, a mob
                                                // is skipped if it lies more than maxRange from
                                                // savedPosition on either axis. For example, with
                                                // maxRange 300, a saved position of (500, 400) and a
                                                // mob at (850, 400), dx is 350, so the loop draws
                                                // again.
                                                if (!rangeLimited || rangeLimited && (savedPosition[2] != Config.mapId || dxSaved <= maxRange && dySaved <= maxRange)) {
                                                    AutoMenu.moveTowards(entry.x, entry.y);
                                                    // Standing exactly on the mob: hold key 6 until the position changes.
                                                    if (!GameCanvas.panel.visible && !AutoFarmBot.respawning && Actor.getPlayer().x == entry.x && Actor.getPlayer().y == entry.y) {
                                                        // Lowers moveSpeed to 2 for at most 100 steps of 10
                                                        // ms (1 s), then restores the old speed and releases
                                                        // key 6.
                                                        int savedSpeed = Settings.moveSpeed;
                                                        Settings.moveSpeed = 2;
                                                        int waited = 0;
                                                        while (!GameCanvas.panel.visible && !AutoFarmBot.respawning && Actor.getPlayer().x == entry.x
                                                                && Actor.getPlayer().y == entry.y) {
                                                            GameCanvas.keys[6] = true;
                                                            if (++waited >= 100) {
                                                                break;
                                                            }
                                                            Timing.sleep(10L);
                                                        }
                                                        Settings.moveSpeed = savedSpeed;
                                                        GameCanvas.keys[6] = false;
                                                    }
                                                    Actor.getPlayer().itemFocus = null;
                                                    Actor.getPlayer().mobFocus = entry;
                                                    i = 1;
                                                    break;
                                                }
                                            } else if (Settings.seekMobs) {
                                                Timing.sleep(1500L);
                                                MobSeeker.seek();
                                                break;
                                            }
                                        }
                                    }
                                    // When auto-pro found no mob to focus, it advances to the next
                                    // zone in the same way as the empty-mob case above.
                                    if (autoPro && cycleZones && i == 0 && zoneSequence != null && zoneSequence.length() > 0) {
                                        String[] parts;
                                        if ((parts = AutoMenu.split(zoneSequence, ";")).length <= sequenceIndex) {
                                            sequenceIndex = 0;
                                        }
                                        try {
                                            int parsedIndex;
                                            if ((parsedIndex = Integer.parseInt(parts[sequenceIndex])) >= 0 && parsedIndex <= 29) {
                                                Settings.changeZone(parsedIndex);
                                            }
                                        } catch (NumberFormatException ex) {}
                                        sequenceIndex++;
                                    }
                                    break iteration;
                                }
                            }
                            // Reached with either a usable mob focus, or with an attackable
                            // character focus by way of "break checkTarget".
                            Actor.getPlayer().itemFocus = null;
                            // Without a mob focus the attackable character focus is the target.
                            boolean onMob = Actor.getPlayer().mobFocus != null;
                            int targetX = onMob ? Actor.getPlayer().mobFocus.x : Actor.getPlayer().charFocus.x;
                            int targetY = onMob ? Actor.getPlayer().mobFocus.y : Actor.getPlayer().charFocus.y;
                            int dx = Math.abs(Actor.getPlayer().x - targetX);
                            int dy = Math.abs(Actor.getPlayer().y - targetY);
                            // Auto-pro walks toward an out-of-range target only once. moveIssued
                            // blocks further walks until the next search or pickup resets it.
                            if (autoPro && !moveIssued && (dx > Actor.getPlayer().currentSkill.rangeX || dy > Actor.getPlayer().currentSkill.rangeY)) {
                                AutoMenu.moveTowards(targetX, targetY);
                                moveIssued = true;
                            }
                            long elapsed;
                            // Attacks start 50 ms before the cooldown ends. For example, with
                            // coolDown 1000 and the last attack 700 ms ago, it sleeps 250 ms.
                            if ((elapsed = System.currentTimeMillis() - lastAttackTime) < Actor.getPlayer().currentSkill.coolDown - 50L) {
                                Timing.sleep(Actor.getPlayer().currentSkill.coolDown - 50L - elapsed);
                            }
                            // Packet mode caches the focused mob under its Byte id before
                            // attacking; a character focus is attacked through the target lists.
                            if (packetMode && onMob) {
                                PacketHandler.pendingMobs.put(new Byte(Actor.getPlayer().mobFocus.mobId), Actor.getPlayer().mobFocus);
                                Constants.instance().attack(true);
                            } else {
                                buildTargetLists();
                            }
                            // Stamped after the request is sent, so the next pacing is measured
                            // from this attack.
                            lastAttackTime = System.currentTimeMillis();
                        }
                    }
                } catch (Exception e) {}
            }
            // Polls every 50 ms while a mob focus exists, and every 250 ms otherwise.
            if (Actor.getPlayer().mobFocus != null) {
                Timing.sleep(50L);
                continue;
            }
            Timing.sleep(250L);
        }
    }

    /**
     * The checks run in this order: a pause rejects everything except quest items, id 493 and icon
     * 238. Then any matching ErrorLog flag accepts the item; pickRangeItems covers ids 155–179 and
     * 203–207, and pickEverything accepts all. Then ids in customItems are accepted. Last come the
     * Actor pickup flags.
     */
    private static boolean isWantedItem(MapItem item) {
        if (paused && !item.template.questItem && item.template.id != 493 && item.template.iconId != 238) {
            return false;
        }
        if (ErrorLog.pick493 && item.template.id == 493 || ErrorLog.pickType27 && (item.template.type == 27 || item.template.iconId == 238) || ErrorLog.pick959 && item.template.id == 959
                || ErrorLog.pick213 && item.template.id == 213 || ErrorLog.pick214 && item.template.id == 214 || ErrorLog.pick215 && item.template.id == 215 || ErrorLog.pick961 && item.template.id == 961
                || ErrorLog.pick958 && item.template.id == 958 || ErrorLog.pick216 && item.template.id == 216 || ErrorLog.pick217 && item.template.id == 217 || ErrorLog.pick218 && item.template.id == 218
                || ErrorLog.pick960 && item.template.id == 960 || ErrorLog.pick188 && item.template.id == 188 || ErrorLog.pick189 && item.template.id == 189 || ErrorLog.pick190 && item.template.id == 190
                || ErrorLog.pick191 && item.template.id == 191 || ErrorLog.pick192 && item.template.id == 192
                || ErrorLog.pickRangeItems && (item.template.id >= 155 && item.template.id <= 179 || item.template.id >= 203 && item.template.id <= 207) || ErrorLog.pickEverything) {
            return true;
        }
        if (ErrorLog.customItems.size() > 0) {
            for (int i = 0; i < ErrorLog.customItems.size(); i++) {
                ItemKind entry = (ItemKind) ErrorLog.customItems.elementAt(i);
                if (item.template.id == entry.itemId) {
                    return true;
                }
            }
        }
        if (Actor.pickGold || Actor.pickGoldAndPotions || Actor.pickAll) {
            // Type 19 is accepted under any of the three flags, types 16 and 17 under
            // pickGoldAndPotions or pickAll, and icon 27 only under pickAll.
            if ((Actor.pickGold || Actor.pickGoldAndPotions || Actor.pickAll) && item.template.type == 19) {
                return true;
            }
            if ((Actor.pickGoldAndPotions || Actor.pickAll) && (item.template.type == 16 || item.template.type == 17)) {
                return true;
            }
            if (Actor.pickAll && item.template.iconId == 27) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fills mob and character target lists around the current focus, capped at skill.maxTargets in
     * total. Every mob added is also cached in PacketHandler.pendingMobs. Type 1 is sent for a mob focus
     * and 2 for a character focus; with no focus nothing is sent.
     */
    public static void buildTargetLists() {
        int rangeX = Actor.getPlayer().currentSkill.rangeX;
        int rangeY = Actor.getPlayer().currentSkill.rangeY;
        Vector candidates = new Vector();
        Vector others = new Vector();
        // The mob branch runs only when the mob focus is not in status 0 or 1. The focus goes
        // first, then other live mobs within 100 horizontal and 50 vertical units of it. Every
        // addition first checks that the two lists together hold fewer than maxTargets. For
        // example, with maxTargets 3 the focus gets at most two companions.
        if (Actor.getPlayer().mobFocus != null && Actor.getPlayer().mobFocus.status != 1 && Actor.getPlayer().mobFocus.status != 0) {
            candidates.addElement(Actor.getPlayer().mobFocus);
            PacketHandler.pendingMobs.put(new Byte(Actor.getPlayer().mobFocus.mobId), Actor.getPlayer().mobFocus);
            for (int i = 0; i < Constants.mobs.size() && candidates.size() + others.size() < Actor.getPlayer().currentSkill.maxTargets; i++) {
                Sprite entry;
                if ((entry = (Sprite) Constants.mobs.elementAt(i)).status != 1 && entry.status != 0 && !entry.equals(Actor.getPlayer().mobFocus)
                        && Actor.getPlayer().mobFocus.x - 100 <= entry.x && entry.x <= Actor.getPlayer().mobFocus.x + 100 && Actor.getPlayer().mobFocus.y - 50 <= entry.y
                        && entry.y <= Actor.getPlayer().mobFocus.y + 50) {
                    candidates.addElement(entry);
                    PacketHandler.pendingMobs.put(new Byte(entry.mobId), entry);
                }
            }
            for (int i = 0; i < Constants.chars.size() && candidates.size() + others.size() < Actor.getPlayer().currentSkill.maxTargets; i++) {
                Actor other;
                // A character qualifies if it is not in state 14, 5 or 15 and not hidden. It must
                // also match one relation: pkType 4 against 5 either way, 3 on either side, both
                // 1, or a rivalId or enemyId equal to its charId.
                if ((other = (Actor) Constants.chars.elementAt(i)).state != 14 && other.state != 5 && other.state != 15 && !other.hidden && ((Actor.getPlayer().pkType == 4
                        && other.pkType == 5 || Actor.getPlayer().pkType == 5 && other.pkType == 4 || other.pkType == 3 || Actor.getPlayer().pkType == 3
                        || other.pkType == 1 && Actor.getPlayer().pkType == 1 || Actor.getPlayer().rivalId >= 0 && Actor.getPlayer().rivalId == other.charId
                        || Actor.getPlayer().enemyId >= 0 && Actor.getPlayer().enemyId == other.charId) && Actor.getPlayer().mobFocus.x - rangeX <= other.x && other.x <= Actor.getPlayer().mobFocus.x + rangeX
                        && Actor.getPlayer().mobFocus.y - rangeY <= other.y && other.y <= Actor.getPlayer().mobFocus.y + rangeY
                        && (Actor.getPlayer().direction == -1 && other.x <= Actor.getPlayer().x || Actor.getPlayer().direction == 1 && other.x >= Actor.getPlayer().x))) {
                    others.addElement(other);
                }
            }
        } else if (Actor.getPlayer().charFocus != null) {
            // The character branch puts the focus first, then other attackable characters near it,
            // then live mobs near it. All of them must meet the same facing rule and skill range.
            others.addElement(Actor.getPlayer().charFocus);
            for (int i = 0; i < Constants.chars.size() && candidates.size() + others.size() < Actor.getPlayer().currentSkill.maxTargets; i++) {
                Actor other;
                if ((other = (Actor) Constants.chars.elementAt(i)).state != 14 && other.state != 5 && other.state != 15 && !other.hidden
                        && !other.equals(Actor.getPlayer().charFocus)) {
                    if (Actor.canAttack(other) && Actor.getPlayer().charFocus.x - rangeX <= other.x && other.x <= Actor.getPlayer().charFocus.x + rangeX && Actor.getPlayer().charFocus.y - rangeY <= other.y
                            && other.y <= Actor.getPlayer().charFocus.y + rangeY
                            && (Actor.getPlayer().direction == -1 && other.x <= Actor.getPlayer().x || Actor.getPlayer().direction == 1 && other.x >= Actor.getPlayer().x)) {
                        others.addElement(other);
                    }
                }
            }
            for (int i = 0; i < Constants.mobs.size() && candidates.size() + others.size() < Actor.getPlayer().currentSkill.maxTargets; i++) {
                Sprite entry;
                if ((entry = (Sprite) Constants.mobs.elementAt(i)).status != 1 && entry.status != 0 && Actor.getPlayer().charFocus.x - rangeX <= entry.x
                        && entry.x <= Actor.getPlayer().charFocus.x + rangeX && Actor.getPlayer().charFocus.y - rangeY <= entry.y && entry.y <= Actor.getPlayer().charFocus.y + rangeY
                        && (Actor.getPlayer().direction == -1 && entry.x <= Actor.getPlayer().x || Actor.getPlayer().direction == 1 && entry.x >= Actor.getPlayer().x)) {
                    candidates.addElement(entry);
                    PacketHandler.pendingMobs.put(new Byte(entry.mobId), entry);
                }
            }
        }
        // The request type follows only whether a mob focus exists, not which branch filled the
        // lists.
        if (Actor.getPlayer().mobFocus != null) {
            Service.getInstance().sendAttack(candidates, others, 1);
            return;
        }
        if (Actor.getPlayer().charFocus != null) {
            Service.getInstance().sendAttack(candidates, others, 2);
        }
    }

    public static boolean isSpecialMap() {
        // Returns true for exactly ten map ids, and false for any other.
        if (Config.mapId != 1 && Config.mapId != 27 && Config.mapId != 72 && Config.mapId != 10 && Config.mapId != 17 && Config.mapId != 22 && Config.mapId != 32 && Config.mapId != 38
                && Config.mapId != 43 && Config.mapId != 48) {
            return false;
        }
        return true;
    }

    public static boolean isPlayerDead() {
        // A player counts as dead when HP is 0 or below, or when in state 14 or 5.
        if (Actor.getPlayer().hp > 0 && Actor.getPlayer().state != 14 && Actor.getPlayer().state != 5) {
            return false;
        }
        return true;
    }
}
