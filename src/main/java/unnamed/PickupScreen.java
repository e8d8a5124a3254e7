/*
 * Rebuilds the menu from ErrorLog's flags, AutoFarmBot and Settings on each show. Ids split by
 * range: below 99 is a flag index, 99 to 103 and 113 are single settings, and any other id removes
 * a custom item. Each change is followed by ErrorLog.save and a fresh menu, except id 103, which
 * opens the range dialog, and a negative range input.
 */
package unnamed;

import main.GameCanvas;

/**
 * The pick rules (ErrorLog's flags and custom list), far pickup on/off, the pick mode, hiding
 * drops and the far pickup range; saved with ErrorLog (far pickup itself is not kept).
 */
public final class PickupScreen implements CommandHandler {
    /**
     * Captions indexed by ErrorLog.pickMode; the length sets the cycle, so mode 3 advances to 0.
     */
    private static final String[] modes = new String[]{"tất cả", "xu", "xu và bình", "theo bộ lọc"};

    public final void show() {
        MenuList menu = new MenuList();
        boolean[] flags = ErrorLog.flags();
        for (int i = 0; i < flags.length; i++) {
            // The flag's index is the entry id, so the flag count must stay under 99 or it would
            // collide with the fixed ids.
            menu.addElement(new ItemSlot(Settings.caption("Nhặt " + ErrorLog.flagNames[i], flags[i]), this, i, null));
        }
        menu.addElement(new ItemSlot(Settings.caption("Nhặt xa", AutoFarmBot.farPickup), this, 99, null));
        menu.addElement(new ItemSlot("Chế độ nhặt: " + modes[ErrorLog.pickMode()], this, 100, null));
        menu.addElement(new ItemSlot(Settings.caption("Ẩn vật phẩm", Settings.hideItems), this, 101, null));
        menu.addElement(new ItemSlot(Settings.caption("Giới hạn nhặt xa", AutoFarmBot.useRange), this, 102, null));
        menu.addElement(new ItemSlot("Phạm vi nhặt xa: " + AutoFarmBot.attackRange, this, 103, null));
        for (int i = 0; i < ErrorLog.customItems.size(); i++) {
            // The entry's data is the ItemKind object itself. removeElement matches with equals,
            // which ItemKind does not override, so exactly this object is removed.
            menu.addElement(new ItemSlot("Bỏ khỏi d.s nhặt: " + ((ItemKind) ErrorLog.customItems.elementAt(i)).itemId, this, 200, ErrorLog.customItems.elementAt(i)));
        }
        GameCanvas.menu.show(menu);
    }

    public final void handleEvent(int actionId, Object data) {
        if (actionId == 99) {
            AutoFarmBot.setFarPickup(!AutoFarmBot.farPickup);
        } else if (actionId < 99) {
            boolean[] flags = ErrorLog.flags();
            // The array is changed at the chosen index and written back through setFlags.
            flags[actionId] = !flags[actionId];
            ErrorLog.setFlags(flags);
        } else if (actionId == 100) {
            ErrorLog.setPickMode((ErrorLog.pickMode() + 1) % modes.length);
        } else if (actionId == 101) {
            Settings.hideItems = !Settings.hideItems;
        } else if (actionId == 102) {
            AutoFarmBot.useRange = !AutoFarmBot.useRange;
        } else if (actionId == 103) {
            GameCanvas.inputDialog.show("Phạm vi nhặt xa:", new ItemSlot(Strings.ok, this, 113, null), 1);
            return;
        } else if (actionId == 113) {
            // A negative input leaves attackRange as it was and skips the save and rebuild.
            int range = Settings.inputNumber();
            if (range < 0) {
                return;
            }
            AutoFarmBot.attackRange = range;
        } else {
            // Reached by any id not matched above; the entries shown use 200.
            ErrorLog.customItems.removeElement(data);
        }
        ErrorLog.save();
        show();
    }
}
