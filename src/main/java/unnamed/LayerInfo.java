/*
 * Holds a count and an array of LayerItem entries, with no methods or checks.
 */
package unnamed;

public final class LayerInfo {
   public int count;
   public LayerItem[] items;
}
