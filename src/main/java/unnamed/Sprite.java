package unnamed;

/**
 * A mob on the map. Status 0 is dead and 5 alive; 1 would be dying.
 */
public final class Sprite {
    /** Mob templates by template id; only name is used. */
    public static Sprite[] templates = new Sprite[0];

    public String name;
    /** Instance id on this map and zone. */
    public byte mobId;
    public int templateId;
    public int x;
    public int y;
    public int hp;
    public int maxHp;
    public int status;
    public int rank;
    public int subType;
    public int state;
}
