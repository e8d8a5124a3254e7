/*
 * Bundles public short arrays of keys and values and a byte flag array, with no methods.
 */
package unnamed;

public final class ChunkData {
   public short[] keys;
   public short[] values;
   public byte[] flags;
}
