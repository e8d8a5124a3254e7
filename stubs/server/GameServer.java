/*
 * GameServer: stand-in for the game's server (not the real one): plays the world by simple
 * rules so that the client and its automation tool can run.
 * Start: java -cp <classes> server.GameServer <port> [options]
 *   <port> defaults to 14444; binds 127.0.0.1 only.
 * Options (default):
 *   --level N (25)  --mob-damage N (5)  --respawn-ms N (5000)
 *   --task-kills N (5)  --bag-slots N (10)  --quests-today N (0)
 *
 * World: maps 1 (school, NPC 25, exit to 2), 2 and 3 (mobs, exits both ways), 30 zones each
 * (zones 3 and 7 are full). Mobs hit players next to them; a player no mob can reach regains
 * hp. NPC 25 options: 0 take a kill task, 2 hand it in, 3 go to its map.
 *
 * Frame, both ways, big-endian (DataOutputStream): byte code, int length, payload.
 * UTF = writeUTF, bool = writeBoolean.
 *
 * Client -> server
 *    1 MOVE        short x, short y (x or y at 0 or below: off the map, the player falls
 *                  and dies)
 *    2 CHAT        UTF text (broadcast as 7 to the sender's map, sender included)
 *    3 ATTACK      byte kind (1 mob, 2 char), short skillId, byte nMobs, nMobs x byte mobId,
 *                  byte nChars, nChars x int charId
 *    4 PICK        short itemId (ground item instance id)
 *    5 USE_ITEM    byte index (inventory slot)
 *    6 UPDATE      empty; answered by 9, 1, 6, 5, 117
 *    7 PM          UTF recipientName, UTF text
 *   28 CHANGE_ZONE byte zone
 *  -17 CHANGE_MAP  empty (walk out through the exit the player stands at)
 *   -9 REVIVE      empty
 *   29 NPC_MENU    short npcTemplateId, byte menuId, byte option
 *
 * Server -> client
 *    1 PLAYER_INFO   int charId, UTF name, short level, int hp, int maxHp
 *    2 MOB_HP        byte mobId, int hp
 *    3 DROP          short itemId, short templateId, byte type, short iconId, bool questItem,
 *                    short x, short y
 *    4 MOB_RESPAWN   byte mobId, short x, short y, int hp (= max hp)
 *    5 TASK_LIST     byte n, n x [byte type, short mobTemplateId, short count, short required,
 *                    short mapId]
 *    6 INVENTORY     byte n, n x [short templateId, byte itemType, short quantity]
 *    7 CHAT          int charId, UTF name, UTF text
 *    8 PM            UTF senderName, UTF text
 *    9 MOB_TEMPLATES byte n, n x UTF name (index = template id)
 *  117 MAP           short mapId, byte zoneId, short playerX, short playerY, int hp, int maxHp,
 *                    byte nMobs x [byte mobId, short templateId, short x, short y, int hp,
 *                                  int maxHp, byte rank],
 *                    byte nNpcs x [short templateId, short x, short y],
 *                    short nItems x [the 7 fields of DROP],
 *                    byte nObjects x [short x, short y, byte markerType] (1 = exit),
 *                    byte nChars x [int charId, UTF name, short x, short y, int hp, byte pkType]
 *                    (other players on the same map and zone)
 *   -4 MOB_DIED      byte mobId
 *  -14 PICKED        short itemId
 *  -24 TEXT          UTF text (e.g. "Khu vực này đã đầy")
 *  -26 NOTICE        UTF text (e.g. bag full)
 *  -11 DIED          empty
 *   96 TASK_ACCEPTED empty
 *   98 REWARD        int gold
 *   38 NPC_TEXT      short npcTemplateId, UTF text
 */
package server;

import java.io.*;
import java.net.*;
import java.util.*;

public class GameServer {
    static final String[] MOB_TEMPLATES = {"Bù nhìn", "Thỏ trắng", "Ốc sên"};
    static final int MOB_MAX_HP = 60, ZONES = 30, ZONE_CAP = 10, NPC = 25, NPC_X = 300, NPC_Y = 300;
    static final int SPAWN_X = 100, SPAWN_Y = 300;
    /** Exits: {map, x, y, targetMap}. */
    static final int[][] EXITS = {{1, 950, 300, 2}, {2, 50, 300, 1}, {2, 1150, 300, 3}, {3, 50, 300, 2}};
    /** Drop table, cycled by the world kill counter: {templateId, type, iconId}. */
    static final int[][] DROPS = {{493, 27, 238}, {13, 16, 13}, {12, 19, 12}, {188, 5, 188}};

    public int level, mobDamage;
    public int respawnMs = 5000, taskKills = 5, bagSlots = 10, questsToday = 0;
    public final List<String> chatLog = Collections.synchronizedList(new ArrayList<String>());
    public final List<String> pmLog = Collections.synchronizedList(new ArrayList<String>());

    private final int requestedPort;
    private final Object lock = new Object();
    private final List<Conn> conns = new ArrayList<Conn>();
    private final Map<Integer, Zone> zones = new HashMap<Integer, Zone>();
    private int nextCharId = 1, nextItemId = 1, killCounter = 0;
    private volatile boolean running;
    private ServerSocket server;

    public static class Task {
        public int type, mobTemplateId, count, required, mapId;
    }

    public static class Stack {
        public int templateId, type, quantity;
        Stack(int templateId, int type, int quantity) {
            this.templateId = templateId; this.type = type; this.quantity = quantity;
        }
    }

    public static class Player {
        public int charId, level, x, y, mapId, zone, hp, maxHp, gold, questsToday, lastSkillId, useCount, kills;
        public String name;
        public List<Integer> lastCharIds = new ArrayList<Integer>();
        public Task task;
        public final List<Stack> inventory = new ArrayList<Stack>();
    }

    static class Mob {
        final int id, templateId, ox, oy, rank;
        int x, y, hp = MOB_MAX_HP;
        long diedAt, nextHit;
        Mob(int id, int templateId, int x, int y, int rank) {
            this.id = id; this.templateId = templateId; this.ox = this.x = x; this.oy = this.y = y; this.rank = rank;
        }
    }

    static class Item {
        final int id, templateId, type, icon, x, y;
        Item(int id, int templateId, int type, int icon, int x, int y) {
            this.id = id; this.templateId = templateId; this.type = type; this.icon = icon; this.x = x; this.y = y;
        }
    }

    static class Zone {
        final List<Mob> mobs = new ArrayList<Mob>();
        final List<Item> items = new ArrayList<Item>();
    }

    static class Conn {
        final Socket socket;
        final DataOutputStream out;
        final Player p;
        Conn(Socket socket, Player p) throws IOException {
            this.socket = socket; this.p = p;
            out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        }
        void close() {
            try { socket.close(); } catch (IOException e) { /* already closed */ }
        }
    }

    /** Payload builder; a ByteArrayOutputStream never throws, so the IOExceptions are dropped. */
    static class Buf {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream d = new DataOutputStream(bytes);
        Buf b(int v) { try { d.writeByte(v); } catch (IOException e) { } return this; }
        Buf s(int v) { try { d.writeShort(v); } catch (IOException e) { } return this; }
        Buf i(int v) { try { d.writeInt(v); } catch (IOException e) { } return this; }
        Buf z(boolean v) { try { d.writeBoolean(v); } catch (IOException e) { } return this; }
        Buf u(String v) { try { d.writeUTF(v); } catch (IOException e) { } return this; }
    }

    public GameServer(int port, int level, int mobDamage) {
        this.requestedPort = port;
        this.level = level;
        this.mobDamage = mobDamage;
    }

    // ---------------------------------------------------------------- lifecycle

    public void start() {
        try {
            server = new ServerSocket();
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        running = true;
        daemon(new Runnable() { public void run() { acceptLoop(); } }, "GameServer-accept");
        daemon(new Runnable() { public void run() { tickLoop(); } }, "GameServer-tick");
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() {
        running = false;
        try { server.close(); } catch (IOException e) { /* ignore */ }
        synchronized (lock) {
            for (Conn c : conns) c.close();
        }
    }

    private static void daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = server.accept();
                s.setTcpNoDelay(true);
                final Conn c;
                synchronized (lock) {
                    c = new Conn(s, newPlayer());
                    conns.add(c);
                }
                daemon(new Runnable() { public void run() { serve(c); } }, "GameServer-conn-" + c.p.charId);
            } catch (IOException e) {
                if (!running) return;
            }
        }
    }

    private Player newPlayer() {
        Player p = new Player();
        p.charId = nextCharId++;
        p.name = "player" + p.charId;
        p.level = level;
        p.maxHp = p.hp = 500;
        p.mapId = 1;
        p.zone = 0;
        p.x = SPAWN_X;
        p.y = SPAWN_Y;
        p.questsToday = questsToday;
        p.inventory.add(new Stack(13, 16, 5));
        p.inventory.add(new Stack(17, 25, 1));
        return p;
    }

    private void serve(Conn c) {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(c.socket.getInputStream()));
            while (running) {
                byte code = in.readByte();
                int len = in.readInt();
                if (len < 0 || len > (1 << 20)) break;
                byte[] data = new byte[len];
                in.readFully(data);
                try {
                    handle(c, code, new DataInputStream(new ByteArrayInputStream(data)));
                } catch (EOFException e) {
                    // payload shorter than the message needs: ignored
                }
            }
        } catch (IOException e) {
            // connection closed
        } finally {
            c.close();
            synchronized (lock) { conns.remove(c); }
        }
    }

    // ---------------------------------------------------------------- test helpers

    public List<Player> players() {
        synchronized (lock) {
            List<Player> list = new ArrayList<Player>();
            for (Conn c : conns) list.add(c.p);
            return list;
        }
    }

    public int mobHp(int mapId, int zone, int mobId) {
        synchronized (lock) {
            Mob m = mob(zone(mapId, zone), mobId);
            return m == null ? -1 : m.hp;
        }
    }

    public int groundItems(int mapId, int zone) {
        synchronized (lock) {
            return zone(mapId, zone).items.size();
        }
    }

    // ---------------------------------------------------------------- world

    private Zone zone(int map, int z) {
        Zone zn = zones.get(map * 100 + z);
        if (zn == null) {
            zn = new Zone();
            int tpl = map == 2 ? 1 : map == 3 ? 2 : -1;
            if (tpl >= 0) {
                for (int i = 0; i < 6; i++) zn.mobs.add(new Mob(i, tpl, 300 + 100 * i, 300, 0));
            }
            if (map == 3) zn.mobs.add(new Mob(6, 2, 900, 300, 1));
            zones.put(map * 100 + z, zn);
        }
        return zn;
    }

    private static Mob mob(Zone zn, int id) {
        for (Mob m : zn.mobs) if (m.id == id) return m;
        return null;
    }

    /** Idle crowd plus connected players in map/zone, not counting {@code except}. */
    private int population(int map, int z, Player except) {
        int n = (z == 3 || z == 7) ? 10 : z % 3;
        for (Conn c : conns) {
            if (c.p != except && c.p.mapId == map && c.p.zone == z) n++;
        }
        return n;
    }

    private int freeZone(int map, int wanted, Player p) {
        if (population(map, wanted, p) < ZONE_CAP) return wanted;
        for (int z = 0; z < ZONES; z++) {
            if (population(map, z, p) < ZONE_CAP) return z;
        }
        return wanted;
    }

    private static boolean near(int ax, int ay, int bx, int by, int dx, int dy) {
        return Math.abs(ax - bx) <= dx && Math.abs(ay - by) <= dy;
    }

    private long lastRegen;

    private void tickLoop() {
        while (running) {
            try { Thread.sleep(250); } catch (InterruptedException e) { return; }
            synchronized (lock) {
                long now = System.currentTimeMillis();
                for (Map.Entry<Integer, Zone> e : zones.entrySet()) {
                    int map = e.getKey() / 100, z = e.getKey() % 100;
                    for (Mob m : e.getValue().mobs) {
                        if (m.hp <= 0) {
                            if (now - m.diedAt >= respawnMs) respawn(map, z, m);
                        } else if (now >= m.nextHit && hitPlayers(map, z, m)) {
                            m.nextHit = now + 1000;
                        }
                    }
                }
                if (now - lastRegen >= 1000) {
                    lastRegen = now;
                    regenerate();
                }
            }
        }
    }

    /** A live player that no live mob can reach gets back a twentieth of his max hp a second. */
    private void regenerate() {
        for (Conn c : conns) {
            Player p = c.p;
            boolean threatened = false;
            Zone zone = zones.get(p.mapId * 100 + p.zone);
            for (Mob m : zone == null ? new ArrayList<Mob>() : zone.mobs) {
                threatened |= m.hp > 0 && near(m.x, m.y, p.x, p.y, 60, 40);
            }
            if (p.hp > 0 && p.hp < p.maxHp && !threatened) {
                p.hp = Math.min(p.maxHp, p.hp + p.maxHp / 20);
                send(c, 1, info(p));
            }
        }
    }

    private void respawn(int map, int z, Mob m) {
        m.x = m.ox;
        m.y = m.oy;
        m.hp = MOB_MAX_HP;
        toZone(map, z, 4, new Buf().b(m.id).s(m.x).s(m.y).i(MOB_MAX_HP));
    }

    /** The mob hits every live player close to it; returns whether it hit anyone. */
    private boolean hitPlayers(int map, int z, Mob m) {
        boolean hit = false;
        for (Conn c : conns) {
            Player p = c.p;
            if (p.mapId != map || p.zone != z || p.hp <= 0 || !near(m.x, m.y, p.x, p.y, 60, 40)) continue;
            hit = true;
            p.hp = Math.max(0, p.hp - mobDamage);
            send(c, 1, info(p));
            if (p.hp == 0) send(c, -11, null);
        }
        return hit;
    }

    // ---------------------------------------------------------------- sending

    private void send(Conn c, int code, Buf payload) {
        byte[] data = payload == null ? new byte[0] : payload.bytes.toByteArray();
        synchronized (c.out) {
            try {
                c.out.writeByte(code);
                c.out.writeInt(data.length);
                c.out.write(data);
                c.out.flush();
            } catch (IOException e) {
                c.close();
            }
        }
    }

    private void toZone(int map, int z, int code, Buf payload) {
        for (Conn c : conns) {
            if (c.p.mapId == map && c.p.zone == z) send(c, code, payload);
        }
    }

    private void text(Conn c, String s) {
        send(c, -24, new Buf().u(s));
    }

    private void npcText(Conn c, String s) {
        send(c, 38, new Buf().s(NPC).u(s));
    }

    private static Buf info(Player p) {
        return new Buf().i(p.charId).u(p.name).s(p.level).i(p.hp).i(p.maxHp);
    }

    private static Buf inventory(Player p) {
        Buf b = new Buf().b(p.inventory.size());
        for (Stack s : p.inventory) b.s(s.templateId).b(s.type).s(s.quantity);
        return b;
    }

    private static Buf tasks(Player p) {
        Task t = p.task;
        if (t == null) return new Buf().b(0);
        return new Buf().b(1).b(t.type).s(t.mobTemplateId).s(t.count).s(t.required).s(t.mapId);
    }

    private static Buf templates() {
        Buf b = new Buf().b(MOB_TEMPLATES.length);
        for (String name : MOB_TEMPLATES) b.u(name);
        return b;
    }

    private static Buf item(Buf b, Item it) {
        return b.s(it.id).s(it.templateId).b(it.type).s(it.icon).z(false).s(it.x).s(it.y);
    }

    private Buf mapInfo(Player p) {
        Zone zn = zone(p.mapId, p.zone);
        Buf b = new Buf().s(p.mapId).b(p.zone).s(p.x).s(p.y).i(p.hp).i(p.maxHp);
        b.b(zn.mobs.size());
        for (Mob m : zn.mobs) b.b(m.id).s(m.templateId).s(m.x).s(m.y).i(m.hp).i(MOB_MAX_HP).b(m.rank);
        if (p.mapId == 1) b.b(1).s(NPC).s(NPC_X).s(NPC_Y);
        else b.b(0);
        b.s(zn.items.size());
        for (Item it : zn.items) item(b, it);
        List<int[]> exits = new ArrayList<int[]>();
        for (int[] e : EXITS) if (e[0] == p.mapId) exits.add(e);
        b.b(exits.size());
        for (int[] e : exits) b.s(e[1]).s(e[2]).b(1);
        List<Player> others = new ArrayList<Player>();
        for (Conn c : conns) {
            if (c.p != p && c.p.mapId == p.mapId && c.p.zone == p.zone) others.add(c.p);
        }
        b.b(others.size());
        for (Player o : others) b.i(o.charId).u(o.name).s(o.x).s(o.y).i(o.hp).b(0);
        return b;
    }

    // ---------------------------------------------------------------- requests

    private void handle(Conn c, int code, DataInputStream in) throws IOException {
        Player p = c.p;
        synchronized (lock) {
            switch (code) {
                case 1:
                    p.x = in.readShort();
                    p.y = in.readShort();
                    if ((p.x <= 0 || p.y <= 0) && p.hp > 0) { // walked off the map: falls and dies
                        p.hp = 0;
                        send(c, 1, info(p));
                        send(c, -11, null);
                    }
                    break;
                case 2: chat(c, in.readUTF()); break;
                case 3: attack(c, in); break;
                case 4: pick(c, in.readShort()); break;
                case 5: use(c, in.readByte()); break;
                case 6:
                    send(c, 9, templates());
                    send(c, 1, info(p));
                    send(c, 6, inventory(p));
                    send(c, 5, tasks(p));
                    send(c, 117, mapInfo(p));
                    break;
                case 7: pm(c, in.readUTF(), in.readUTF()); break;
                case 28: changeZone(c, in.readByte()); break;
                case -17: changeMap(c); break;
                case -9: revive(c); break;
                case 29: {
                    int npc = in.readShort();
                    in.readByte(); // menuId, ignored
                    npcMenu(c, npc, in.readByte());
                    break;
                }
                default: break; // unknown codes are ignored
            }
        }
    }

    private void chat(Conn c, String text) {
        Player p = c.p;
        chatLog.add(p.name + ": " + text);
        for (Conn o : conns) {
            if (o.p.mapId == p.mapId) send(o, 7, new Buf().i(p.charId).u(p.name).u(text));
        }
    }

    private void pm(Conn c, String to, String text) {
        for (Conn o : conns) {
            if (o.p.name.equals(to)) {
                send(o, 8, new Buf().u(c.p.name).u(text));
                pmLog.add(c.p.name + ">" + to + ": " + text);
                return;
            }
        }
        text(c, "Người chơi không trực tuyến");
    }

    private void attack(Conn c, DataInputStream in) throws IOException {
        Player p = c.p;
        in.readByte(); // kind
        int skill = in.readShort();
        int n = Math.max(0, (int) in.readByte());
        int[] ids = new int[n];
        for (int i = 0; i < n; i++) ids[i] = in.readByte();
        // the character ids that follow are only recorded; players take no damage from players
        List<Integer> chars = new ArrayList<Integer>();
        for (int i = in.readByte(); i > 0; i--) chars.add(in.readInt());
        p.lastCharIds = chars;
        p.lastSkillId = skill;
        int damage = 20 + p.level + skill / 10;
        Zone zn = zone(p.mapId, p.zone);
        for (int id : ids) {
            Mob m = mob(zn, id);
            if (m == null || m.hp <= 0 || !near(m.x, m.y, p.x, p.y, 200, 200)) continue;
            m.hp = Math.max(0, m.hp - damage);
            toZone(p.mapId, p.zone, 2, new Buf().b(m.id).i(m.hp));
            if (m.hp == 0) kill(c, zn, m);
        }
    }

    private void kill(Conn c, Zone zn, Mob m) {
        Player p = c.p;
        m.diedAt = System.currentTimeMillis();
        int k = killCounter++;
        int[] d = DROPS[k % DROPS.length];
        Item it = new Item(nextItemId++, d[0], d[1], d[2], m.x + (k % 3 - 1) * 15, m.y);
        zn.items.add(it);
        toZone(p.mapId, p.zone, 3, item(new Buf(), it));
        toZone(p.mapId, p.zone, -4, new Buf().b(m.id));
        p.kills++;
        Task t = p.task;
        if (t != null && t.type == 0 && t.mobTemplateId == m.templateId && t.count < t.required) {
            t.count++;
            send(c, 5, tasks(p));
        }
    }

    private void pick(Conn c, int itemId) {
        Player p = c.p;
        Zone zn = zone(p.mapId, p.zone);
        Item it = null;
        for (Item i : zn.items) if ((short) i.id == itemId) it = i;
        if (it == null) { text(c, "Vật phẩm không tồn tại"); return; }
        if (!near(it.x, it.y, p.x, p.y, 50, 50)) { text(c, "Vật phẩm ở quá xa"); return; }
        Stack stack = null;
        for (Stack s : p.inventory) if (s.templateId == it.templateId) stack = s;
        if (stack == null && p.inventory.size() >= bagSlots) {
            send(c, -26, new Buf().u("Hành trang đã đầy"));
            return;
        }
        zn.items.remove(it);
        if (stack == null) p.inventory.add(new Stack(it.templateId, it.type, 1));
        else stack.quantity++;
        send(c, -14, new Buf().s(it.id));
        send(c, 6, inventory(p));
    }

    private void use(Conn c, int index) {
        Player p = c.p;
        if (index < 0 || index >= p.inventory.size()) { text(c, "Không có vật phẩm"); return; }
        Stack s = p.inventory.get(index);
        if (--s.quantity <= 0) p.inventory.remove(index);
        int before = p.hp;
        if (s.templateId == 13 && p.hp > 0) p.hp = Math.min(p.maxHp, p.hp + 100);
        if ((s.templateId == 16 || s.templateId == 17) && p.hp <= 0) p.hp = p.maxHp;
        p.useCount++;
        send(c, 6, inventory(p));
        if (p.hp != before) send(c, 1, info(p));
    }

    private void changeZone(Conn c, int z) {
        Player p = c.p;
        if (z < 0 || z >= ZONES) { text(c, "Khu không tồn tại"); return; }
        if (population(p.mapId, z, p) >= ZONE_CAP) { text(c, "Khu vực này đã đầy"); return; }
        p.zone = z;
        send(c, 117, mapInfo(p));
    }

    private void changeMap(Conn c) {
        Player p = c.p;
        for (int[] e : EXITS) {
            if (e[0] != p.mapId || !near(e[1], e[2], p.x, p.y, 40, 40)) continue;
            for (int[] back : EXITS) {
                if (back[0] == e[3] && back[3] == e[0]) {
                    p.zone = freeZone(e[3], p.zone, p);
                    p.mapId = e[3];
                    p.x = back[1] < 500 ? back[1] + 80 : back[1] - 80;
                    p.y = back[2];
                    send(c, 117, mapInfo(p));
                    return;
                }
            }
        }
        text(c, "Không có lối ra ở đây");
    }

    private void revive(Conn c) {
        Player p = c.p;
        if (p.hp > 0) { text(c, "Bạn chưa chết"); return; }
        p.hp = p.maxHp;
        p.zone = freeZone(1, p.zone, p);
        p.mapId = 1;
        p.x = SPAWN_X;
        p.y = SPAWN_Y;
        send(c, 1, info(p));
        send(c, 117, mapInfo(p));
    }

    private void npcMenu(Conn c, int npc, int option) {
        Player p = c.p;
        if (npc != NPC || p.mapId != 1 || !near(NPC_X, NPC_Y, p.x, p.y, 60, 60)) { text(c, "Quá xa"); return; }
        switch (option) {
            case 0:
                if (p.questsToday >= 20) {
                    npcText(c, "Hôm nay con đã làm hết nhiệm vụ ta giao. Hãy quay lại vào ngày hôm sau.");
                } else if (p.task != null) {
                    npcText(c, "Con đang có nhiệm vụ rồi.");
                } else {
                    p.questsToday++;
                    Task t = new Task();
                    t.type = 0;
                    t.mobTemplateId = p.questsToday % 2 == 1 ? 1 : 2;
                    t.required = taskKills;
                    t.mapId = t.mobTemplateId == 1 ? 2 : 3;
                    p.task = t;
                    send(c, 96, null);
                    send(c, 5, tasks(p));
                    npcText(c, "Đây là lần nhận nhiệm vụ thứ " + p.questsToday
                            + " trong ngày hôm nay. Mỗi ngày được nhận tối đa 20 lần con nhé.");
                }
                break;
            case 2:
                if (p.task != null && p.task.count >= p.task.required) {
                    int gold = 100 * p.task.required;
                    p.task = null;
                    p.gold += gold;
                    send(c, 98, new Buf().i(gold));
                    send(c, 5, tasks(p));
                } else {
                    npcText(c, "Con chưa hoàn thành nhiệm vụ.");
                }
                break;
            case 3:
                if (p.task == null) { npcText(c, "Con chưa nhận nhiệm vụ."); break; }
                p.zone = freeZone(p.task.mapId, p.zone, p);
                p.mapId = p.task.mapId;
                p.x = 150;
                p.y = 300;
                send(c, 117, mapInfo(p));
                break;
            default:
                npcText(c, "Ta không hiểu con nói gì.");
        }
    }

    // ---------------------------------------------------------------- main

    public static void main(String[] args) throws Exception {
        int port = 14444, i = 0;
        if (args.length > 0 && !args[0].startsWith("--")) port = Integer.parseInt(args[i++]);
        GameServer gs = new GameServer(port, 25, 5);
        for (; i + 1 < args.length; i += 2) {
            int v = Integer.parseInt(args[i + 1]);
            String o = args[i];
            if (o.equals("--level")) gs.level = v;
            else if (o.equals("--mob-damage")) gs.mobDamage = v;
            else if (o.equals("--respawn-ms")) gs.respawnMs = v;
            else if (o.equals("--task-kills")) gs.taskKills = v;
            else if (o.equals("--bag-slots")) gs.bagSlots = v;
            else if (o.equals("--quests-today")) gs.questsToday = v;
            else throw new IllegalArgumentException("unknown option " + o);
        }
        gs.start();
        System.out.println("GameServer listening on 127.0.0.1:" + gs.port());
        Thread.currentThread().join();
    }
}
