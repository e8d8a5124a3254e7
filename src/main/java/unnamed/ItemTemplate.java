/*
 * Item template fields that GameScene.readItem fills from the server.
 */
package unnamed;

public final class ItemTemplate {
    public int id;
    public int type;
    public int iconId;
    public boolean questItem;
}
