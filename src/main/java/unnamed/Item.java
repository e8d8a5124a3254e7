package unnamed;

/**
 * A stack in the player's bag.
 */
public final class Item {
    public CodedText template;
    public int quantity;
}
