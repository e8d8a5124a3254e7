package unnamed;

/**
 * A stack in the player's bag.
 */
public final class Item {
    /**
     * The template holds only id and type. quantity arrives as a short.
     */
    public ItemKind template;
    public int quantity;
}
