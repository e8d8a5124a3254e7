package unnamed;

/**
 * An NPC standing on the map.
 */
public final class Npc {
    /**
     * loadMap builds a fresh template for each NPC.
     */
    public NpcTemplate template;
    public int x;
    public int y;
}
