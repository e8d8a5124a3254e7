package unnamed;

/**
 * A menu entry. Selecting it runs handler.handleEvent(id, data), or AutoMenu.onItemSelected
 * when there is no handler.
 */
public final class ItemSlot {
    public String caption;
    public CommandHandler handler;
    public int id;
    public Object data;

    /**
     * This form has no handler or data, so selection goes to AutoMenu.onItemSelected.
     */
    public ItemSlot(String caption, int id) {
        this(caption, null, id, null);
    }

    public ItemSlot(String caption, CommandHandler handler, int id, Object data) {
        this.caption = caption;
        this.handler = handler;
        // Ids repeat across menus. Only the receiving handler gives them meaning.
        this.id = id;
        this.data = data;
    }

    public final void select() {
        if (this.handler != null) {
            this.handler.handleEvent(this.id, this.data);
        } else {
            AutoMenu.onItemSelected(this.id, this.data);
        }
    }
}
