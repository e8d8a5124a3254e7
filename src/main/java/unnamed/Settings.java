package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import main.GameCanvas;

/**
 * The tool's settings. Auto chat, auto pm, seek mobs and recover hp are kept in the record
 * store chipSetting; the other screens keep theirs in chipAutoSetting, chipOtherSetting and
 * ErrorLog's store.
 */
public final class Settings {
    public static int moveSpeed = 4;
    public static boolean lowFps = false;
    public static boolean isPublic = false;
    public static boolean autoPickup = false;
    public static boolean autoDungeon = false;
    public static boolean autoMode = false;
    public static boolean hideItems = false;
    public static boolean seekMobs = false;
    public static boolean waitingZone = false;
    public static boolean autoRecover = false;
    /** x, y and the map id (areaId) to walk to when hp is low. */
    public static Waypoint recoverPoint;
    public static int recoverHp = 100;
    public static boolean chatRunning = false;
    public static String[] chatMessages = new String[]{"Xin chào"};
    public static long chatDelay = 5000L;
    public static boolean pmRunning = false;
    public static String pmTo = "";
    public static String pmMessage = "Xin chào";
    public static long pmDelay = 5000L;

    private static final String STORE = "chipSetting";
    private static Settings instance;

    public String guideText = "Mở menu game (phím mềm trái), chọn \"" + ToolText.get(16) + "\".\n"
            + "Tàn sát: đánh mọi quái quanh chỗ bật, nhặt đồ chúng rơi rồi quay về; hết quái thì đổi khu theo danh sách khu.\n"
            + "Tự đánh: đánh quái đang chọn hoặc gần nhất.\n"
            + "Hồi sinh: chết thì hồi sinh rồi đi lại qua các lối ra đã đi tới chỗ chết.\n"
            + "Auto NV hàng ngày (cấp 20 trở lên): nhận, làm và trả nhiệm vụ ở NPC trường.\n"
            + "Fake skill: chọn chiêu mà đòn đánh gửi đi.\n"
            + "Cài đặt: tự đánh, nhặt đồ, auto chat, auto pm và các cài đặt khác.\n"
            + "Trong hành trang: thêm vật phẩm vào danh sách nhặt, sử dụng nhiều lần.";
    public PickupScreen pickupScreen = new PickupScreen();

    public static Settings getInstance() {
        if (instance == null) {
            instance = new Settings();
        }
        return instance;
    }

    public static void load() {
        String[] values = readStore(STORE, 7);
        if (values == null) {
            return;
        }
        chatMessages = AutoMenu.split(values[0], ";");
        pmTo = values[2];
        pmMessage = values[3];
        seekMobs = values[6].equals("true");
        try {
            chatDelay = Long.parseLong(values[1]);
            pmDelay = Long.parseLong(values[4]);
            recoverHp = Integer.parseInt(values[5]);
        } catch (NumberFormatException e) {
            ErrorLog.log(STORE);
        }
    }

    public static void save() {
        StringBuffer messages = new StringBuffer();
        for (int i = 0; i < chatMessages.length; i++) {
            messages.append(i > 0 ? ";" : "").append(chatMessages[i]);
        }
        saveStore(STORE, new String[]{messages.toString(), "" + chatDelay, pmTo, pmMessage, "" + pmDelay, "" + recoverHp, "" + seekMobs});
    }

    /**
     * Clears the marks of the last run: the pending zone change, skipped drops and the queued
     * targets.
     */
    public static void reset() {
        waitingZone = false;
        for (int i = 0; i < Constants.items.size(); i++) {
            ((MapItem) Constants.items.elementAt(i)).skipped = false;
        }
        AutoFarmBot.targets.removeAllElements();
        PacketHandler.pendingMobs.clear();
    }

    public static void refresh() {
        Settings.load();
        ErrorLog.load();
    }

    public static void changeZone(int zone) {
        waitingZone = true;
        Service.getInstance().changeZone(zone);
    }

    /**
     * The records of a store in order, or null when it is missing or has another count.
     */
    public static String[] readStore(String name, int count) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, false);
            String[] values = null;
            if (store.getNumRecords() == count) {
                values = new String[count];
                for (int i = 0; i < count; i++) {
                    byte[] data = store.getRecord(i + 1);
                    values[i] = data == null ? "" : new String(data, "UTF-8");
                }
            }
            store.closeRecordStore();
            return values;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Replaces the store with one record a value, in order.
     */
    public static void saveStore(String name, String[] values) {
        try {
            try {
                RecordStore.deleteRecordStore(name);
            } catch (RecordStoreException e) {
            }
            RecordStore store = RecordStore.openRecordStore(name, true);
            for (int i = 0; i < values.length; i++) {
                byte[] data = values[i].getBytes("UTF-8");
                store.addRecord(data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            ErrorLog.log(name);
        }
    }

    public static String caption(String name, boolean on) {
        return name + ": " + (on ? "bật" : "tắt");
    }

    /**
     * The text typed in the input dialog, which is closed; null after showing invalidInput when
     * it is empty.
     */
    public static String inputText() {
        String text = GameCanvas.inputDialog.textField.getText().trim();
        GameCanvas.closeDialog();
        if (text.length() == 0) {
            GameCanvas.showInfo(Strings.invalidInput);
            return null;
        }
        return text;
    }

    /**
     * The number typed in the input dialog, which is closed; -1 after showing invalidInput when
     * it is not a number above 0.
     */
    public static int inputNumber() {
        String text = GameCanvas.inputDialog.textField.getText();
        GameCanvas.closeDialog();
        try {
            int value = Integer.parseInt(text);
            if (value > 0) {
                return value;
            }
        } catch (NumberFormatException e) {
        }
        GameCanvas.showInfo(Strings.invalidInput);
        return -1;
    }
}
