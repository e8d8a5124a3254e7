/*
 * Scans Constants.mobs for the smallest Manhattan distance from the player among mobs of rank 0
 * whose status is neither 0 nor 1; on a tie, the first mob found is kept. A hit clears item focus
 * and sets mob focus. When no mob qualifies, both focuses stay as they were.
 */
package unnamed;

public final class MobSeeker {
    /**
     * Focuses the nearest live mob of rank 0.
     */
    public static void seek() {
        Actor me = Actor.getPlayer();
        Sprite best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < Constants.mobs.size(); i++) {
            Sprite mob = (Sprite) Constants.mobs.elementAt(i);
            int distance = Math.abs(me.x - mob.x) + Math.abs(me.y - mob.y);
            if (mob.status != 0 && mob.status != 1 && mob.rank == 0 && distance < bestDistance) {
                best = mob;
                bestDistance = distance;
            }
        }
        if (best != null) {
            me.itemFocus = null;
            me.mobFocus = best;
        }
    }
}
