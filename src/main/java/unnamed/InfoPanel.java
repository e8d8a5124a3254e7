/*
 * Stores each entry as a three-element string array, in the order added. show lists the titles,
 * with this object as handler and the whole array as data, so handleEvent receives the chosen
 * array and opens the panel with its heading and text. Entries are only ever added, never removed.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

/**
 * Entries shown from the game menu's info item: each is a title, a heading and a text.
 */
public final class InfoPanel implements CommandHandler {
    private static InfoPanel instance;

    private final Vector entries = new Vector();

    public static InfoPanel getInstance() {
        if (instance == null) {
            instance = new InfoPanel();
        }
        return instance;
    }

    public final void addEntry(String title, String heading, String text) {
        this.entries.addElement(new String[]{title, heading, text});
    }

    public final void show() {
        MenuList list = new MenuList();
        for (int i = 0; i < this.entries.size(); i++) {
            String[] entry = (String[]) this.entries.elementAt(i);
            list.addElement(new ItemSlot(entry[0], this, 0, entry));
        }
        GameCanvas.menu.show(list);
    }

    public final void handleEvent(int actionId, Object data) {
        String[] entry = (String[]) data;
        GameCanvas.panel.show(entry[1], entry[2], false);
    }
}
