/*
 * Gives each instance a zero-filled three-element int array named history, created in the
 * constructor.
 */
package unnamed;

public final class Tables {
    public int[] history;

    static {
        byte[] spawnSequence = new byte[]{0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0};
        int[] xpTable = new int[]{0, 15, 37, 52, 75, 105, 127, 142, 165, 195, 217, 232, 255, 285, 307, 322, 345, 370};
        int[] catSpawnPos = new int[]{0, 0, 0, 7, 6, 6, 6, 2, 2, 3, 3, 4, 5, 5, 5, 1};
    }

    public Tables() {
        this.history = new int[3];
    }
}
