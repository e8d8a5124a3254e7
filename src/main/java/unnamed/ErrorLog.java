package unnamed;

import java.util.Vector;

/**
 * The pick rules: which drops the tool picks up. Kept, with the rest of the pickup settings,
 * in the record store chipPickSetting.
 */
public final class ErrorLog {
    public static boolean pick493 = true;
    public static boolean pickType27 = true;
    public static boolean pick959, pick213, pick214, pick215, pick961, pick958, pick216, pick217, pick218;
    public static boolean pick960, pick188, pick189, pick190, pick191, pick192, pickRangeItems, pickEverything;
    /** Template ids picked whatever the flags say. */
    public static Vector customItems = new Vector();

    private static final String STORE = "chipPickSetting";
    public static final String[] flagNames = new String[]{"Vật phẩm 493", "Loại 27", "Vật phẩm 959", "Vật phẩm 213", "Vật phẩm 214", "Vật phẩm 215",
            "Vật phẩm 961", "Vật phẩm 958", "Vật phẩm 216", "Vật phẩm 217", "Vật phẩm 218", "Vật phẩm 960", "Vật phẩm 188", "Vật phẩm 189",
            "Vật phẩm 190", "Vật phẩm 191", "Vật phẩm 192", "Vật phẩm 155-179, 203-207", "Mọi vật phẩm"};

    public static boolean[] flags() {
        return new boolean[]{pick493, pickType27, pick959, pick213, pick214, pick215, pick961, pick958, pick216, pick217, pick218,
                pick960, pick188, pick189, pick190, pick191, pick192, pickRangeItems, pickEverything};
    }

    public static void setFlags(boolean[] f) {
        pick493 = f[0]; pickType27 = f[1]; pick959 = f[2]; pick213 = f[3]; pick214 = f[4]; pick215 = f[5]; pick961 = f[6];
        pick958 = f[7]; pick216 = f[8]; pick217 = f[9]; pick218 = f[10]; pick960 = f[11]; pick188 = f[12]; pick189 = f[13];
        pick190 = f[14]; pick191 = f[15]; pick192 = f[16]; pickRangeItems = f[17]; pickEverything = f[18];
    }

    /** The pick mode: 0 all, 1 gold, 2 gold and potions, 3 the filter above only. */
    public static int pickMode() {
        return Actor.pickFilterOnly ? 3 : Actor.pickGoldAndPotions ? 2 : Actor.pickGold ? 1 : 0;
    }

    public static void setPickMode(int mode) {
        Actor.pickAll = mode == 0;
        Actor.pickGold = mode == 1;
        Actor.pickGoldAndPotions = mode == 2;
        Actor.pickFilterOnly = mode == 3;
    }

    public static void load() {
        String[] values = Settings.readStore(STORE, 6);
        if (values == null) {
            return;
        }
        boolean[] f = flags();
        for (int i = 0; i < f.length && i < values[0].length(); i++) {
            f[i] = values[0].charAt(i) == '1';
        }
        setFlags(f);
        customItems.removeAllElements();
        String[] entries = AutoMenu.split(values[1], ";");
        try {
            for (int i = 0; i < entries.length; i++) {
                if (entries[i].length() > 0) {
                    String[] parts = AutoMenu.split(entries[i], ":");
                    customItems.addElement(new ItemKind(Integer.parseInt(parts[0]), Integer.parseInt(parts[1])));
                }
            }
            setPickMode(Integer.parseInt(values[2]));
            AutoFarmBot.attackRange = Integer.parseInt(values[5]);
        } catch (NumberFormatException e) {
            log(STORE);
        }
        Settings.hideItems = values[3].equals("true");
        AutoFarmBot.useRange = values[4].equals("true");
    }

    public static void save() {
        StringBuffer f = new StringBuffer();
        boolean[] values = flags();
        for (int i = 0; i < values.length; i++) {
            f.append(values[i] ? '1' : '0');
        }
        StringBuffer items = new StringBuffer(";");
        for (int i = 0; i < customItems.size(); i++) {
            ItemKind entry = (ItemKind) customItems.elementAt(i);
            items.append(entry.itemId).append(':').append(entry.itemType).append(';');
        }
        Settings.saveStore(STORE, new String[]{f.toString(), items.toString(), "" + pickMode(), "" + Settings.hideItems, "" + AutoFarmBot.useRange,
                "" + AutoFarmBot.attackRange});
    }

    /**
     * Adds the template to the custom pick list once, and saves it.
     */
    public static void addToPickList(int itemId, int itemType) {
        for (int i = 0; i < customItems.size(); i++) {
            if (((ItemKind) customItems.elementAt(i)).itemId == itemId) {
                Toast.showMessage("Đã có trong danh sách nhặt");
                return;
            }
        }
        customItems.addElement(new ItemKind(itemId, itemType));
        save();
        Toast.showMessage("Đã thêm vào danh sách nhặt");
    }

    public static void log(String what) {
        System.out.println("Lỗi: " + what);
    }
}
