package unnamed;

import java.util.Vector;

/**
 * The player and the other players on the map.
 */
public final class Actor {
    public static boolean pickAll = true;
    public static boolean pickGold = false;
    public static boolean pickGoldAndPotions = false;
    public static boolean pickFilterOnly = false;
    public static boolean pickUseful = false;
    public static boolean pickEquip = false;
    public static boolean pickNone = false;
    public static int levelTier = 1;
    public static boolean levelTierChanged = false;

    private static Actor player = new Actor();

    public int charId = -1;
    public String name = "";
    public int x;
    public int y;
    public int hp;
    public int maxHp;
    public int state;
    public int pkType;
    public int rivalId = -1;
    public int enemyId = -1;
    public boolean hidden;
    public int direction = 1;
    public int height = 30;
    public ChatBubble chatBubble;
    public Sprite mobFocus;
    public Actor charFocus;
    public Npc npcFocus;
    public MapItem itemFocus;
    public Item[] items = new Item[0];
    public Vector tasks = new Vector();
    public Skill currentSkill = new Skill();

    public static Actor getPlayer() {
        return player;
    }

    /**
     * The PK rules: whether the player may hit this other player.
     */
    public static boolean canAttack(Actor other) {
        Actor me = getPlayer();
        return other.state != 14 && other.state != 5 && !other.hidden
                && (me.pkType == 4 && other.pkType == 5 || me.pkType == 5 && other.pkType == 4 || other.pkType == 3 || me.pkType == 3
                || other.pkType == 1 && me.pkType == 1 || me.rivalId >= 0 && me.rivalId == other.charId || me.enemyId >= 0 && me.enemyId == other.charId);
    }

    /**
     * Uses the first bag stack of this template; false when the bag has none.
     */
    public final boolean useItem(int templateId) {
        for (int i = 0; i < this.items.length; i++) {
            if (this.items[i] != null && this.items[i].template.itemId == templateId) {
                Service.getInstance().useItem(i);
                return true;
            }
        }
        return false;
    }
}
