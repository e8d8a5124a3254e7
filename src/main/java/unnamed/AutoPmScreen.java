package unnamed;

import main.GameCanvas;

/**
 * Auto private message: recipient, message, delay and on/off; while on, its thread sends the
 * message to the recipient every delay.
 */
public final class AutoPmScreen implements CommandHandler, Runnable {
    public static AutoPmScreen instance;

    public final void loadAndShow() {
        MenuList menu = new MenuList();
        menu.addElement(new ItemSlot("Người nhận: " + Settings.pmTo, this, 1, null));
        menu.addElement(new ItemSlot("Nội dung: " + Settings.pmMessage, this, 2, null));
        menu.addElement(new ItemSlot("Thời gian chờ (ms): " + Settings.pmDelay, this, 3, null));
        menu.addElement(new ItemSlot(Settings.caption("Auto pm", Settings.pmRunning), this, 4, null));
        GameCanvas.menu.show(menu);
    }

    public final void handleEvent(int actionId, Object data) {
        switch (actionId) {
        case 1:
        case 2:
            GameCanvas.inputDialog.show(actionId == 1 ? "Người nhận:" : "Nội dung:", new ItemSlot(Strings.ok, this, 10 + actionId, null), 0);
            return;
        case 3:
            GameCanvas.inputDialog.show("Thời gian chờ (ms):", new ItemSlot(Strings.ok, this, 13, null), 1);
            return;
        case 4:
            Settings.pmRunning = !Settings.pmRunning && Settings.pmTo.length() > 0;
            if (Settings.pmRunning) {
                new Thread(this).start();
            }
            break;
        case 11:
        case 12: {
            String text = Settings.inputText();
            if (text == null) {
                return;
            }
            if (actionId == 11) {
                Settings.pmTo = text;
            } else {
                Settings.pmMessage = text;
            }
            break;
        }
        case 13: {
            int delay = Settings.inputNumber();
            if (delay < 0) {
                return;
            }
            Settings.pmDelay = delay;
            break;
        }
        }
        Settings.save();
        loadAndShow();
    }

    public final void run() {
        while (Settings.pmRunning) {
            Service.getInstance().sendPm(Settings.pmTo, Settings.pmMessage);
            Timing.sleep(Settings.pmDelay);
        }
    }
}
