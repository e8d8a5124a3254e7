package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * The world as the client knows it: what is on the map, the player's info and the view.
 */
public final class Constants {
    public static Vector mobs = new Vector();
    public static Vector npcs = new Vector();
    public static Vector items = new Vector();
    public static Vector chars = new Vector();
    public static PlayerInfo myInfo = new PlayerInfo();
    public static boolean hideHud = false;
    public static int viewLeft;
    public static int viewTop;
    public static int viewWidth;
    public static int viewHeight;
    public static Image tinyFrames;
    public static Image bigFrames;
    public static Image hitFrames;
    public static Image flashFrames;
    public static Image glowFrames;
    public static Image spinFrames;

    private static Constants instance;

    public static Constants instance() {
        if (instance == null) {
            instance = new Constants();
        }
        return instance;
    }

    /**
     * The player's own attack on the focused mob with the current skill. Unless forced, a mob
     * out of the skill's range is not attacked.
     */
    public final void attack(boolean force) {
        Actor me = Actor.getPlayer();
        Sprite mob = me.mobFocus;
        if (mob == null || mob.status == 0 || mob.status == 1) {
            return;
        }
        if (!force && (Math.abs(me.x - mob.x) > me.currentSkill.rangeX || Math.abs(me.y - mob.y) > me.currentSkill.rangeY)) {
            return;
        }
        Vector mobs = new Vector();
        mobs.addElement(mob);
        Service.getInstance().sendAttack(mobs, new Vector(), 1);
        me.currentSkill.lastUse = System.currentTimeMillis();
    }
}
