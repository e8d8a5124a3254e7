package unnamed;

import main.GameCanvas;

/**
 * Settings of auto pro and auto attack, kept in chipAutoSetting in the order that the AutoMenu
 * constructor reads them; seek mobs is kept with Settings.
 */
public final class AutoAttackScreen implements CommandHandler {
    public static AutoAttackScreen instance;

    public final void loadAndShow() {
        MenuList menu = new MenuList();
        menu.addElement(new ItemSlot(Settings.caption("Đánh bằng gói tin", AutoFarmBot.packetMode), this, 1, null));
        menu.addElement(new ItemSlot(Settings.caption("Giới hạn phạm vi", AutoFarmBot.rangeLimited), this, 2, null));
        menu.addElement(new ItemSlot(Settings.caption("Đổi khu khi hết quái", AutoFarmBot.cycleZones), this, 3, null));
        for (int i = 0; i < 3; i++) {
            menu.addElement(new ItemSlot(Settings.caption("Đánh quái hạng " + (i + 1), AutoFarmBot.rankAllowed[i]), this, 4 + i, null));
        }
        menu.addElement(new ItemSlot("Phạm vi tối đa: " + AutoFarmBot.maxRange, this, 7, null));
        menu.addElement(new ItemSlot("Danh sách khu: " + AutoFarmBot.zoneSequence, this, 8, null));
        menu.addElement(new ItemSlot(Settings.caption("Tự tìm quái", Settings.seekMobs), this, 9, null));
        GameCanvas.menu.show(menu);
    }

    public final void handleEvent(int actionId, Object data) {
        switch (actionId) {
        case 1:
            AutoFarmBot.packetMode = !AutoFarmBot.packetMode;
            break;
        case 2:
            AutoFarmBot.rangeLimited = !AutoFarmBot.rangeLimited;
            break;
        case 3:
            AutoFarmBot.cycleZones = !AutoFarmBot.cycleZones;
            break;
        case 4:
        case 5:
        case 6:
            AutoFarmBot.rankAllowed[actionId - 4] = !AutoFarmBot.rankAllowed[actionId - 4];
            break;
        case 7:
            GameCanvas.inputDialog.show("Phạm vi tối đa:", new ItemSlot(Strings.ok, this, 17, null), 1);
            return;
        case 8:
            GameCanvas.inputDialog.show("Các khu, cách nhau bởi ;", new ItemSlot(Strings.ok, this, 18, null), 0);
            return;
        case 9:
            Settings.seekMobs = !Settings.seekMobs;
            Settings.save();
            break;
        case 17: {
            int range = Settings.inputNumber();
            if (range < 0) {
                return;
            }
            AutoFarmBot.maxRange = range;
            break;
        }
        case 18: {
            String text = Settings.inputText();
            if (text == null) {
                return;
            }
            AutoFarmBot.zoneSequence = text;
            break;
        }
        }
        Settings.saveStore("chipAutoSetting", new String[]{"" + AutoFarmBot.packetMode, "" + AutoFarmBot.rangeLimited, "" + AutoFarmBot.cycleZones,
                "" + AutoFarmBot.rankAllowed[0], "" + AutoFarmBot.rankAllowed[1], "" + AutoFarmBot.rankAllowed[2], "" + AutoFarmBot.maxRange,
                AutoFarmBot.zoneSequence});
        loadAndShow();
    }
}
