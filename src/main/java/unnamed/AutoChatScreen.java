package unnamed;

import main.GameCanvas;

/**
 * Auto chat: the messages (separated by ;), the delay between them, and on/off, which starts
 * or ends CycleThread.
 */
public final class AutoChatScreen implements CommandHandler {
    public static AutoChatScreen instance;

    public final void loadAndShow() {
        MenuList menu = new MenuList();
        StringBuffer messages = new StringBuffer();
        for (int i = 0; i < Settings.chatMessages.length; i++) {
            messages.append(i > 0 ? ";" : "").append(Settings.chatMessages[i]);
        }
        menu.addElement(new ItemSlot("Nội dung: " + messages, this, 1, null));
        menu.addElement(new ItemSlot("Thời gian chờ (ms): " + Settings.chatDelay, this, 2, null));
        menu.addElement(new ItemSlot(Settings.caption("Auto chat", Settings.chatRunning), this, 3, null));
        GameCanvas.menu.show(menu);
    }

    public final void handleEvent(int actionId, Object data) {
        switch (actionId) {
        case 1:
            GameCanvas.inputDialog.show("Nội dung, cách nhau bởi ;", new ItemSlot(Strings.ok, this, 11, null), 0);
            return;
        case 2:
            GameCanvas.inputDialog.show("Thời gian chờ (ms):", new ItemSlot(Strings.ok, this, 12, null), 1);
            return;
        case 3:
            Settings.chatRunning = !Settings.chatRunning;
            if (Settings.chatRunning) {
                new CycleThread().start();
            }
            break;
        case 11: {
            String text = Settings.inputText();
            if (text == null) {
                return;
            }
            Settings.chatMessages = AutoMenu.split(text, ";");
            break;
        }
        case 12: {
            int delay = Settings.inputNumber();
            if (delay < 0) {
                return;
            }
            Settings.chatDelay = delay;
            break;
        }
        }
        Settings.save();
        loadAndShow();
    }
}
