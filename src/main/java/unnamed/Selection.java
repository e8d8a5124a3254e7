/*
 * Result of one Scroller.handlePointer call; index starts at -1, meaning no item.
 */
package unnamed;

public final class Selection {
    public int index;
    public boolean selected;
    public boolean active;

    public Selection() {
        this.index = -1;
        this.selected = false;
    }
}
