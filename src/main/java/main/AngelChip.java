/*
 * Serves as the MIDlet entry point. The constructor creates the shared canvas, gives the engine a
 * resource loader, starts a thread running a new GameCanvas and the auto-menu thread, reads agent
 * and provider identifiers from bundled text files, then creates the session manager. startApp
 * shows the canvas, exitApp stops the game flag and ends the MIDlet, and openUrl hands a URL to
 * the platform and then ends the MIDlet. openUrl works through the static instance set in the
 * constructor, so it cannot run before construction.
 */
package main;

import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.AutoMenu;
import unnamed.Engine;
import unnamed.ResourceLoader;
import unnamed.SessionManager;

public class AngelChip
extends MIDlet{
    public static String devHost = "192.168.1.150";
    public static String primaryHost = "203.0.113.10";
    public static String secondaryHost = "203.0.113.11";
    public static String relayHost = "203.0.113.12";
    public static String backupHost = "203.0.113.13";
    public static String mirrorHost = "203.0.113.14";
    public static int serverPort = 14444;

    public static String pendingUrl = "";
    public static byte providerId = 0;

    private static String agentId;


    public AngelChip(){
        AppMain.canvas = new AppMain();
        Engine.getInstance().setLoader(ResourceLoader.create());

        AngelChip.instance = this;
        GameCanvas gameCanvas = new GameCanvas();
        Thread thread = new Thread(gameCanvas);
        thread.start();
        AutoMenu.getInstance();
        AutoMenu.startAutoThread();


        agentId = readResource("agent.txt");
        try {
            // An empty or missing-content file trims to "", which makes parseByte throw; values
            // outside -128..127 throw too, and in both cases providerId keeps its default 0.
            providerId = Byte.parseByte(readResource("provider.txt").trim());
        } catch (NumberFormatException e) {}

        System.out.println(new StringBuffer().append("AGENT: ").append(agentId).append(", PROVIDER: ").append(providerId).toString());

        // The static init call comes before the session object is built.
        SessionManager.init();

        GameCanvas.session = new SessionManager();

      

    }

    protected void destroyApp(boolean unconditional) {
    }

    protected void pauseApp() {
    }

    protected void startApp() {
        Display.getDisplay(this).setCurrent(AppMain.canvas);
    }

    public static AngelChip instance;


    public final void exitApp(){
        GameCanvas.running = false;
        System.gc();
        this.notifyDestroyed();
    }

    /**
     * Reads the whole resource in a single read sized by available() and decodes it as UTF-8; any
     * exception leaves the result as the empty string.
     */
    private String readResource(String file){
        InputStream in = this.getClass().getResourceAsStream(new StringBuffer().append("/").append(file).toString());

        String out = "";
        try {
            byte[] data = new byte[in.available()];
            in.read(data);
            out = new String(data, "UTF-8");

        }catch(Exception e){}
        finally {
            try { in.close(); } catch (Exception e) {}
        }

        return out;
    }

    public static void openUrl(String url){
        // An empty URL is ignored and the MIDlet keeps running.
        if(url.equals("")){
            return;
        }

        try{
            instance.platformRequest(url);
            // The MIDlet ends right after a successful request; if no handler exists, the
            // exception is printed and the app carries on.
            instance.notifyDestroyed();
        }catch (ConnectionNotFoundException ex) {
            ex.printStackTrace();
        }

    }
}
