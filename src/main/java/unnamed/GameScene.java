/*
 * Decodes each server message by its code from a DataInputStream into shared static state: the
 * player Actor, Config's map and zone, and the Constants lists. loadMap replaces every per-map
 * list at once. paintScene reads the same state on each paint, derives the camera from the
 * player's position and publishes the view rectangle to Constants. checkExit and the menu handlers
 * turn player actions into Service requests. Messages about a mob find it by mobId in
 * Constants.mobs, so they only take effect for mobs that a map load has put there.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import main.AngelChip;
import main.GameCanvas;

/**
 * Reads the server's messages into the world state, draws the map and runs the game's own menu.
 */
public final class GameScene {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static GameScene instance;

    /**
     * Map markers that loadMap replaces; checkExit and paintScene both read this list.
     */
    public static Vector mapObjects = new Vector();
    /**
     * cameraX and cameraY are the map coordinates of the screen's top-left corner. paintScene
     * recomputes them, and drawBox subtracts them to turn map positions into screen positions.
     */
    public static int cameraX;
    public static int cameraY;
    /** Index in the player's bag of the item chosen in the inventory. */
    public static int selectedItem = 0;

    public static GameScene getInstance() {
        if (instance == null) {
            instance = new GameScene();
        }
        return instance;
    }

    /**
     * Fields are read in exactly the order the server wrote them, and codes with no case are
     * ignored. A payload that is too short throws EOFException, which is an IOException and is
     * only logged. Fields read before that point stay assigned: a code 1 payload cut off after hp
     * updates charId, name, level and hp but leaves maxHp unchanged.
     */
    public final void onMessage(byte code, byte[] data) {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        Actor me = Actor.getPlayer();
        try {
            switch (code) {
            case 1:
                me.charId = in.readInt();
                me.name = in.readUTF();
                Constants.myInfo.level = in.readShort();
                me.hp = in.readInt();
                me.maxHp = in.readInt();
                break;
            case 2: {
                // When no mob has this id, the rest of the payload is simply not read.
                Sprite mob = findMob(in.readByte());
                if (mob != null) {
                    mob.hp = in.readInt();
                    // hp above zero gives status 5 and otherwise 0, the same rule that loadMap
                    // applies.
                    mob.status = mob.hp > 0 ? 5 : 0;
                }
                break;
            }
            case 3:
                Constants.items.addElement(readItem(in));
                break;
            case 4: {
                Sprite mob = findMob(in.readByte());
                if (mob != null) {
                    mob.x = in.readShort();
                    mob.y = in.readShort();
                    // On respawn, hp and maxHp are both set to the one value read.
                    mob.hp = mob.maxHp = in.readInt();
                    mob.status = 5;
                }
                break;
            }
            case 5: {
                Vector tasks = new Vector();
                // The count is a signed byte, so a value the server wrote above 127 reads as
                // negative and the loop adds no tasks.
                for (int n = in.readByte(), i = 0; i < n; i++) {
                    TaskInfo task = new TaskInfo();
                    task.type = in.readByte();
                    task.mobId = in.readShort();
                    task.count = in.readShort();
                    task.required = in.readShort();
                    task.mapId = in.readShort();
                    tasks.addElement(task);
                }
                // The task list is replaced as a whole, not merged with the old one.
                me.tasks = tasks;
                break;
            }
            case 6: {
                Item[] items = new Item[in.readByte()];
                for (int i = 0; i < items.length; i++) {
                    items[i] = new Item();
                    // The first short is the item id and the byte after it is the type, matching
                    // ItemKind's constructor order.
                    items[i].template = new ItemKind(in.readShort(), in.readByte());
                    items[i].quantity = in.readShort();
                }
                me.items = items;
                break;
            }
            case 7: {
                // The second string is read only to move past it. The speaker is the player when
                // the ids match, otherwise the first matching entry in Constants.chars. A message
                // from an unknown character is dropped.
                int charId = in.readInt();
                in.readUTF();
                String text = in.readUTF();
                Actor speaker = charId == me.charId ? me : null;
                // The loop condition stops the search as soon as a speaker is found.
                for (int i = 0; speaker == null && i < Constants.chars.size(); i++) {
                    if (((Actor) Constants.chars.elementAt(i)).charId == charId) {
                        speaker = (Actor) Constants.chars.elementAt(i);
                    }
                }
                if (speaker != null) {
                    ChatBubble.showMessage(text, speaker);
                }
                break;
            }
            case 8:
                // Two strings are joined with ": " to form a single banner line.
                ChatBanner.enqueue(in.readUTF() + ": " + in.readUTF(), 100, Fonts.bannerFont);
                break;
            case 9: {
                Sprite[] templates = new Sprite[in.readByte()];
                for (int i = 0; i < templates.length; i++) {
                    templates[i] = new Sprite();
                    templates[i].name = in.readUTF();
                }
                // Replaces the template table as a whole; paintScene looks up mob names in it by
                // templateId.
                Sprite.templates = templates;
                break;
            }
            case 117:
                loadMap(in, me);
                break;
            case -4: {
                Sprite mob = findMob(in.readByte());
                if (mob != null) {
                    mob.hp = 0;
                    mob.status = 0;
                }
                break;
            }
            case -14: {
                short itemId = in.readShort();
                // Walking backwards keeps the indexes of unvisited entries valid while removing.
                // Every item with this id is removed, not just the first.
                for (int i = Constants.items.size() - 1; i >= 0; i--) {
                    if (((MapItem) Constants.items.elementAt(i)).itemId == itemId) {
                        Constants.items.removeElementAt(i);
                    }
                }
                // Focus on the removed item is cleared, so nothing keeps pointing at an object no
                // longer in the list.
                if (me.itemFocus != null && me.itemFocus.itemId == itemId) {
                    me.itemFocus = null;
                }
                break;
            }
            case -24:
            case -26:
                Toast.show(in.readUTF(), null, 3000);
                break;
            case -11:
                me.hp = 0;
                Toast.show("Bạn đã bị hạ gục", null, 3000);
                break;
            // The leading short is read only to reach the text.
            case 38:
                in.readShort();
                ChatBanner.enqueue(in.readUTF(), 60, Fonts.bannerFont);
                break;
            case 98:
                Toast.show("Nhận thưởng " + in.readInt() + " xu", null, 3000);
                break;
            }
        } catch (IOException e) {
            // Logs only the message code; the error is not rethrown.
            ErrorLog.log("message " + code);
        }
    }

    /**
     * The counts are bytes except the drop count, which is a short. The lists are built locally
     * and only published to Constants after every field has been read, so a truncated message
     * keeps the previous lists. The map, zone and player fields, however, are already overwritten
     * by then.
     */
    private void loadMap(DataInputStream in, Actor me) throws IOException {
        Config.mapId = in.readShort();
        Config.zoneId = in.readByte();
        me.x = in.readShort();
        me.y = in.readShort();
        me.hp = in.readInt();
        me.maxHp = in.readInt();
        Vector mobs = new Vector();
        for (int n = in.readByte(), i = 0; i < n; i++) {
            Sprite mob = new Sprite();
            mob.mobId = in.readByte();
            mob.templateId = in.readShort();
            mob.x = in.readShort();
            mob.y = in.readShort();
            mob.hp = in.readInt();
            mob.maxHp = in.readInt();
            mob.rank = in.readByte();
            mob.status = mob.hp > 0 ? 5 : 0;
            mobs.addElement(mob);
        }
        Vector npcs = new Vector();
        for (int n = in.readByte(), i = 0; i < n; i++) {
            Npc npc = new Npc();
            npc.template = new NpcTemplate();
            npc.template.id = in.readShort();
            // The payload carries no NPC name, so one is made from the template id.
            npc.template.name = "NPC " + npc.template.id;
            npc.x = in.readShort();
            npc.y = in.readShort();
            npcs.addElement(npc);
        }
        Vector items = new Vector();
        for (int n = in.readShort(), i = 0; i < n; i++) {
            items.addElement(readItem(in));
        }
        Vector objects = new Vector();
        for (int n = in.readByte(), i = 0; i < n; i++) {
            MapObject object = new MapObject();
            object.x = in.readShort();
            object.y = in.readShort();
            object.markerType = in.readByte();
            objects.addElement(object);
        }
        Vector chars = new Vector();
        for (int n = in.readByte(), i = 0; i < n; i++) {
            Actor other = new Actor();
            other.charId = in.readInt();
            other.name = in.readUTF();
            other.x = in.readShort();
            other.y = in.readShort();
            other.hp = in.readInt();
            other.pkType = in.readByte();
            chars.addElement(other);
        }
        Constants.mobs = mobs;
        Constants.npcs = npcs;
        Constants.items = items;
        Constants.chars = chars;
        mapObjects = objects;
        // Runs only after all lists are published, so AutoMenu sees the new map's contents.
        AutoMenu.refreshIfEnabled();
    }

    /**
     * Shared by code 3 and loadMap, so both expect this same field layout for a ground item.
     */
    private static MapItem readItem(DataInputStream in) throws IOException {
        MapItem item = new MapItem();
        item.itemId = in.readShort();
        item.template = new ItemTemplate();
        item.template.id = in.readShort();
        item.template.type = in.readByte();
        item.template.iconId = in.readShort();
        item.template.questItem = in.readBoolean();
        item.x = in.readShort();
        item.y = in.readShort();
        return item;
    }

    /**
     * Linear search that returns the first mob with this id, or null.
     */
    private static Sprite findMob(byte mobId) {
        for (int i = 0; i < Constants.mobs.size(); i++) {
            Sprite mob = (Sprite) Constants.mobs.elementAt(i);
            if (mob.mobId == mobId) {
                return mob;
            }
        }
        return null;
    }

    /**
     * A new map drops the focus on things of the old one.
     */
    public static void refresh() {
        // Clears all four focus references and stops movement; the map lists are not touched here.
        Actor me = Actor.getPlayer();
        me.mobFocus = null;
        me.npcFocus = null;
        me.itemFocus = null;
        me.charFocus = null;
        GameCanvas.cancelMove();
    }

    /**
     * Walking into an exit leaves the map; with auto respawn on, the exit is learned first.
     */
    public final void checkExit() {
        // The first exit within 20 units on both axes wins; this test is a square, not a circle.
        // For example, a player at (100,300) and an exit at (115,290) differ by 15 and 10, so the
        // exit is taken. Keys and movement are cancelled before the request is sent. The recorded
        // exit overwrites any earlier one for the same map. The return means at most one request
        // is sent per call.
        Actor me = Actor.getPlayer();
        for (int i = 0; i < mapObjects.size(); i++) {
            MapObject exit = (MapObject) mapObjects.elementAt(i);
            if (exit.markerType == 1 && Math.abs(me.x - exit.x) <= 20 && Math.abs(me.y - exit.y) <= 20) {
                GameCanvas.releaseKeys();
                GameCanvas.cancelMove();
                if (AutoFarmBot.autoRespawn) {
                    AutoFarmBot.mapExits.put(new Short(Config.mapId), new Waypoint(me.x, me.y, Config.zoneId));
                }
                Service.getInstance().requestChangeMap();
                return;
            }
        }
    }

    /**
     * The map plainly: sky and ground, exits, NPCs, mobs, drops and players as boxes, and a line
     * with the map, zone and hp. The camera follows the player.
     */
    public static void paintScene(Graphics2 g) {
        Actor me = Actor.getPlayer();
        int w = GameCanvas.width;
        int h = GameCanvas.height;
        // Puts the player at the horizontal centre and two thirds of the way down. With w 240, h
        // 320 and the player at (500,400), cameraX is 380 and cameraY is 400 - 213 = 187.
        cameraX = me.x - w / 2;
        cameraY = me.y - h * 2 / 3;
        Constants.viewLeft = cameraX;
        Constants.viewTop = cameraY;
        Constants.viewWidth = w;
        Constants.viewHeight = h;
        g.setClip(0, 0, w, h);
        g.setColor(0x6FA8DC);
        g.fillRect(0, 0, w, h);
        g.setColor(0x4E7D32);
        // Ground starts at map y 300. The rectangle's height h runs past the bottom of the screen
        // and is cut off by the clip.
        g.fillRect(0, 300 - cameraY, w, h);
        Vector objects = mapObjects;
        for (int i = 0; i < objects.size(); i++) {
            MapObject exit = (MapObject) objects.elementAt(i);
            g.setColor(0x22DD22);
            // Every marker is drawn as a 10 by 40 bar whose bottom sits at the marker's y,
            // whatever its markerType.
            g.fillRect(exit.x - 5 - cameraX, exit.y - 40 - cameraY, 10, 40);
        }
        Vector npcs = Constants.npcs;
        for (int i = 0; i < npcs.size(); i++) {
            Npc npc = (Npc) npcs.elementAt(i);
            drawBox(g, npc.x, npc.y, 14, 26, 0x3355FF, npc.template.name);
        }
        Vector mobs = Constants.mobs;
        for (int i = 0; i < mobs.size(); i++) {
            Sprite mob = (Sprite) mobs.elementAt(i);
            // A templateId at or beyond the end of the table gives an empty name.
            String name = mob.templateId < Sprite.templates.length ? Sprite.templates[mob.templateId].name : "";
            // Mobs with status 0 are grey and unlabelled, the focused mob is orange, and every
            // other mob is red.
            drawBox(g, mob.x, mob.y, 16, 16, mob.status == 0 ? 0x777777 : mob == me.mobFocus ? 0xFF8800 : 0xCC2222, mob.status == 0 ? null : name);
        }
        Vector items = Constants.items;
        for (int i = 0; i < items.size(); i++) {
            drawBox(g, ((MapItem) items.elementAt(i)).x, ((MapItem) items.elementAt(i)).y, 6, 6, 0xFFEE00, null);
        }
        Vector chars = Constants.chars;
        for (int i = 0; i < chars.size(); i++) {
            Actor other = (Actor) chars.elementAt(i);
            drawBox(g, other.x, other.y, 12, 24, 0xEE9933, other.name);
        }
        // The player is drawn last, so it appears over everything else.
        drawBox(g, me.x, me.y, 12, 24, 0xFFFFFF, me.name);
        if (!Constants.hideHud) {
            g.setColor(0);
            g.fillRect(0, h - 14, w, 14);
            Fonts.small.drawString(g, "Map " + Config.mapId + " - Khu " + Config.zoneId + "  HP " + me.hp + "/" + me.maxHp + "  Lv " + Constants.myInfo.level, 2, h - 13, 0);
        }
    }

    /**
     * x and y are the bottom-centre of the box in map coordinates. The label is centred 14 units
     * above the box's top.
     */
    private static void drawBox(Graphics2 g, int x, int y, int w, int h, int color, String name) {
        g.setColor(color);
        g.fillRect(x - w / 2 - cameraX, y - h - cameraY, w, h);
        if (name != null) {
            Fonts.small.drawString(g, name, x - cameraX, y - h - 14 - cameraY, 2);
        }
    }

    /**
     * The game menu; the tool adds its entry as the second item.
     */
    public final void openMenu() {
        // The three entries have no handler, so selecting one goes to AutoMenu.onItemSelected with
        // ids 1 to 3. Their captions use titles 1, 0 and 2, in that order.
        MenuList menu = new MenuList();
        menu.addElement(new ItemSlot(Strings.titles[1], 1));
        menu.addElement(new ItemSlot(Strings.titles[0], 2));
        menu.addElement(new ItemSlot(Strings.titles[2], 3));
        AutoMenu.insertMenuItem(menu);
        GameCanvas.menu.show(menu);
    }

    /**
     * The game's own menu ids: 1 inventory, 2 info, 3 exit, 4 an inventory item, 5 use it.
     */
    public final void handleAction(int actionId, Object data) {
        Item[] items = Actor.getPlayer().items;
        switch (actionId) {
        case 1: {
            MenuList menu = new MenuList();
            for (int i = 0; i < items.length; i++) {
                // Each bag stack becomes an entry with id 4 and its bag index as an Integer, which
                // case 4 unboxes.
                menu.addElement(new ItemSlot("Vật phẩm " + items[i].template.itemId + " x" + items[i].quantity, null, 4, new Integer(i)));
            }
            GameCanvas.menu.show(menu);
            break;
        }
        case 2:
            InfoPanel.getInstance().show();
            break;
        case 3:
            AngelChip.instance.exitApp();
            break;
        case 4: {
            // The index is kept in a static so that case 5 can still use it after the next menu
            // replaces this one.
            selectedItem = ((Integer) data).intValue();
            MenuList menu = new MenuList();
            menu.addElement(new ItemSlot(Strings.titles[3], 5));
            // These are the same button objects from the AutoMenu singleton each time, not new
            // entries.
            menu.addElement(AutoMenu.getInstance().addButton);
            menu.addElement(AutoMenu.getInstance().multiUseButton);
            GameCanvas.menu.show(menu);
            break;
        }
        case 5:
            // Sends the bag index, not the item id.
            Service.getInstance().useItem(selectedItem);
            break;
        }
    }

    public final void showTextDialog(String title, String text, boolean centered) {
        GameCanvas.panel.show(title, text, centered);
    }
}
