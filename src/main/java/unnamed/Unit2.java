package unnamed;

/**
 * An NPC standing on the map.
 */
public final class Unit2 {
    public NpcInfo template;
    public int x;
    public int y;
}
