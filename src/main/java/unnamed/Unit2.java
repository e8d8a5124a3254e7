package unnamed;

/**
 * An NPC standing on the map.
 */
public final class Unit2 {
    public NpcTemplate template;
    public int x;
    public int y;
}
