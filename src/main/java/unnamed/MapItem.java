package unnamed;

/**
 * An item lying on the ground.
 */
public final class MapItem {
    /**
     * Message -14 removes drops by this id.
     */
    public short itemId;
    public ItemTemplate template;
    public int x;
    public int y;
    /** Set when a pickup was given up; later passes ignore the item. */
    public boolean skipped;
}
