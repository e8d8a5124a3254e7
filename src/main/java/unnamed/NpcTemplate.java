/*
 * An NPC's id and name; loadMap builds the name from the id.
 */
package unnamed;

public final class NpcTemplate {
    public int id;
    public String name;
}
