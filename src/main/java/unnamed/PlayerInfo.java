/*
 * Holds only the level, set by message code 1 and shown on the HUD line.
 */
package unnamed;

public final class PlayerInfo {
    public int level;
}
