package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

import main.AngelChip;
import main.GameCanvas;

/**
 * The connection to the game server. Frames are: byte code, int length, the payload.
 */
public final class SessionManager implements Runnable {
    public static String host;
    public static int port;

    private DataOutputStream out;

    /**
     * The address: AngelChip.primaryHost and serverPort, unless the MIDlet property Server-Host
     * names another host.
     */
    public static void init() {
        host = AngelChip.primaryHost;
        port = AngelChip.serverPort;
        String setting = AngelChip.instance.getAppProperty("Server-Host");
        if (setting != null && setting.trim().length() > 0) {
            host = setting.trim();
        }
    }

    public SessionManager() {
        new Thread(this).start();
    }

    public final void run() {
        try {
            StreamConnection connection = (StreamConnection) Connector.open("socket://" + host + ":" + port);
            DataInputStream in = connection.openDataInputStream();
            this.out = connection.openDataOutputStream();
            GameCanvas.session = this;
            AutoMenu.restartRunnerIfEnabled();
            while (GameCanvas.running) {
                byte code = in.readByte();
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                GameScene.getInstance().onMessage(code, data);
                PacketHandler.dispatch(code, data);
            }
        } catch (IOException e) {
            GameCanvas.showInfo("Mất kết nối tới máy chủ " + host + ":" + port);
        }
    }

    public final synchronized void send(byte code, byte[] data) {
        if (this.out == null) {
            return;
        }
        try {
            this.out.writeByte(code);
            this.out.writeInt(data.length);
            this.out.write(data);
            this.out.flush();
        } catch (IOException e) {
            this.out = null;
        }
    }
}
