/*
 * Builds the menu afresh from the current Settings on each show, so the captions always show live
 * values. Each entry's id comes back to handleEvent, which changes one setting, saves the four
 * flags to the record store and rebuilds the menu. Entry 6 opens a number dialog whose OK entry
 * carries id 16. It returns early so the menu is not redrawn over the dialog.
 */
package unnamed;

import main.GameCanvas;

/**
 * Public, auto pickup, auto dungeon and low fps, kept in chipOtherSetting in the order that the
 * AutoMenu constructor reads them; and auto recover: its point is where the player stands when
 * it is turned on, its hp is kept with Settings.
 */
public final class OtherSettingsScreen implements CommandHandler {
    public static OtherSettingsScreen instance;

    public final void loadAndShow() {
        MenuList menu = new MenuList();
        menu.addElement(new ItemSlot(Settings.caption("Công khai", Settings.isPublic), this, 1, null));
        menu.addElement(new ItemSlot(Settings.caption("Tự nhặt", Settings.autoPickup), this, 2, null));
        menu.addElement(new ItemSlot(Settings.caption("Auto phó bản", Settings.autoDungeon), this, 3, null));
        menu.addElement(new ItemSlot(Settings.caption("Giảm khung hình", Settings.lowFps), this, 4, null));
        menu.addElement(new ItemSlot(Settings.caption("Tự hồi phục", Settings.autoRecover), this, 5, null));
        menu.addElement(new ItemSlot("Hồi phục khi HP dưới: " + Settings.recoverHp, this, 6, null));
        GameCanvas.menu.show(menu);
    }

    public final void handleEvent(int actionId, Object data) {
        switch (actionId) {
        case 1:
            Settings.isPublic = !Settings.isPublic;
            break;
        case 2:
            Settings.autoPickup = !Settings.autoPickup;
            break;
        case 3:
            Settings.autoDungeon = !Settings.autoDungeon;
            break;
        case 4:
            Settings.lowFps = !Settings.lowFps;
            break;
        case 5:
            Settings.autoRecover = !Settings.autoRecover;
            // Turning it on records the player's current position with the current map id; turning
            // it off clears the point.
            Settings.recoverPoint = Settings.autoRecover ? new Waypoint(Actor.getPlayer().x, Actor.getPlayer().y, Config.mapId) : null;
            break;
        case 6:
            GameCanvas.inputDialog.show("Hồi phục khi HP dưới:", new ItemSlot(Strings.ok, this, 16, null), 1);
            return;
        case 16: {
            int hp = Settings.inputNumber();
            // A negative result leaves recoverHp as it was and returns without saving or reopening
            // the menu.
            if (hp < 0) {
                return;
            }
            Settings.recoverHp = hp;
            // Settings.save holds the hp. The code then falls through to the flag save as well.
            Settings.save();
            break;
        }
        }
        // Each boolean is stored as its string form, "true" or "false".
        Settings.saveStore("chipOtherSetting", new String[]{"" + Settings.isPublic, "" + Settings.autoPickup, "" + Settings.autoDungeon, "" + Settings.lowFps});
        loadAndShow();
    }
}
