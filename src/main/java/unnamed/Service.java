/*
 * Each request starts a fresh buffer through begin, writes its fields in a fixed order, then send
 * records PacketHandler.prevCode and passes the bytes to GameCanvas.session. The methods are
 * synchronized on the singleton because buffer and out are shared fields. An IOException while
 * writing is swallowed and nothing is sent.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import main.GameCanvas;

/**
 * One method a request to the game server. Each request's code becomes PacketHandler.prevCode.
 * The codes and payloads are listed in the stand-in server's header (stubs/).
 */
public final class Service {
    private static Service instance;

    private ByteArrayOutputStream buffer;
    private DataOutputStream out;

    public static Service getInstance() {
        if (instance == null) {
            instance = new Service();
        }
        return instance;
    }

    /**
     * Must run before any write, because it replaces both the buffer and the stream that wraps it.
     */
    private DataOutputStream begin() {
        this.buffer = new ByteArrayOutputStream();
        this.out = new DataOutputStream(this.buffer);
        return this.out;
    }

    private void send(int code) {
        // prevCode is updated even when there is no session and nothing is sent.
        PacketHandler.prevCode = (byte) code;
        if (GameCanvas.session != null) {
            GameCanvas.session.send((byte) code, this.buffer.toByteArray());
        }
    }

    public final synchronized void sendMove() {
        try {
            // begin returns the stream, so the first write can be chained onto it.
            begin().writeShort(Actor.getPlayer().x);
            this.out.writeShort(Actor.getPlayer().y);
            send(1);
        } catch (IOException e) {
        }
    }

    public final synchronized void sendChat(String text) {
        try {
            begin().writeUTF(text);
            send(2);
        } catch (IOException e) {
        }
    }

    /**
     * kind 1 attacks around a focused mob, 2 around a focused character.
     */
    public final synchronized void sendAttack(Vector mobs, Vector chars, int kind) {
        try {
            // The layout is kind, skill id, mob count, mob ids as bytes, character count, then
            // character ids as ints. Counts are written as bytes and keep only their low 8 bits,
            // so 300 becomes 44.
            begin().writeByte(kind);
            // Requires currentSkill and its template to be set on the player.
            this.out.writeShort(Actor.getPlayer().currentSkill.template.id);
            this.out.writeByte(mobs.size());
            for (int i = 0; i < mobs.size(); i++) {
                this.out.writeByte(((Sprite) mobs.elementAt(i)).mobId);
            }
            this.out.writeByte(chars.size());
            for (int i = 0; i < chars.size(); i++) {
                this.out.writeInt(((Actor) chars.elementAt(i)).charId);
            }
            send(3);
        } catch (IOException e) {
        }
    }

    public final synchronized void pickItem(int itemId) {
        try {
            begin().writeShort(itemId);
            send(4);
        } catch (IOException e) {
        }
    }

    public final synchronized void useItem(int index) {
        try {
            // This is a position in the player's bag, as chosen in GameScene's inventory.
            begin().writeByte(index);
            send(5);
        } catch (IOException e) {
        }
    }

    public final synchronized void requestUpdate() {
        // The payload is empty; only the code is sent.
        begin();
        send(6);
    }

    public final synchronized void sendPm(String to, String text) {
        try {
            begin().writeUTF(to);
            this.out.writeUTF(text);
            send(7);
        } catch (IOException e) {
        }
    }

    public final synchronized void changeZone(int zone) {
        try {
            begin().writeByte(zone);
            send(28);
        } catch (IOException e) {
        }
    }

    /**
     * Sent with an empty payload; code -17 travels as a signed byte.
     */
    public final synchronized void requestChangeMap() {
        begin();
        send(-17);
    }

    public final synchronized void requestRevive() {
        begin();
        send(-9);
    }

    public final synchronized void selectMenu(int npcId, int menuId, int option) {
        try {
            begin().writeShort(npcId);
            this.out.writeByte(menuId);
            this.out.writeByte(option);
            send(29);
        } catch (IOException e) {
        }
    }
}
