/*
 * Points at one LayerInfo item by index, together with a sprite, an actor and a flag.
 */
package unnamed;

public final class TileRef {
   public int index;
   public Sprite target;
   public Actor owner;
   public LayerInfo data;
   public boolean flag;

   public final int getAmount() {
      return this.data.items[this.index].amount;
   }
}
