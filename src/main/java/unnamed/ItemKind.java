package unnamed;

/**
 * An item template by id and type: an inventory item's template and an entry of the pick list.
 */
public final class ItemKind {
    public int itemId;
    public int itemType;

    /**
     * There is no equals override, so Vector removal matches only this same object.
     */
    public ItemKind(int itemId, int itemType) {
        this.itemId = itemId;
        this.itemType = itemType;
    }
}
