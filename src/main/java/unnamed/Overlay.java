package unnamed;

import java.util.Vector;

/**
 * Something drawn over the scene in map coordinates, such as a chat bubble.
 */
public abstract class Overlay {
    /**
     * Both lists are static and shared by the whole program.
     */
    public static Vector overlays = new Vector();
    public static Vector pendingOverlays = new Vector();

    public abstract void update();

    public abstract void paint(Graphics2 g);
}
