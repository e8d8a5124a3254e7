/*
 * Holds a single public mutable amount and nothing else.
 */
package unnamed;

public final class LayerItem {
   public int amount;
}
