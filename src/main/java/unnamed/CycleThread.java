package unnamed;

// Gửi lần lượt các câu chat tự động cho tới khi tắt
public final class CycleThread extends Thread {

	private int index = 0;

	@Override
	public final void run() {
		while (Settings.chatRunning) {
			if (this.index >= Settings.chatMessages.length) {
				this.index = 0;
			}
			Service.getInstance().sendChat(Settings.chatMessages[this.index]);
			Timing.sleep(Settings.chatDelay);
			this.index++;
		}
	}
}
