package unnamed;

import main.GameCanvas;

/**
 * Bong bóng chat (hiển thị trên đầu Actor)
 */
public final class ChatBubble extends Overlay implements CommandHandler {
	public final void update() {
		if (this.target != null) {
			this.anchorX = this.target.x;
			this.anchorY = this.target.y;
			this.offsetTop = this.target.height + 10;
		}
		if (this.duration > 0)
			this.duration--;
		if (this.offsetY > 1)
			this.offsetY--;
		if ((this.target != null && this.target.chatBubble != null && this.target.chatBubble != this)
				|| (this.target != null && this.target.chatBubble == null)
				|| this.duration == 0) {
			pendingOverlays.removeElement(this);
			overlays.removeElement(this);
		}
	}

	public final void paint(Graphics2 g) {
		int x = this.anchorX;
		int y = this.anchorY;
		g.setColor(16777215);
		g.fillRoundRect(x - this.width / 2 - 1, y - this.offsetTop - 15 + this.offsetY
				- this.lines.length * 12 - 10, this.width + 2,
				(this.lines.length + 1) * 12 + 1, 12, 12);
		g.setColor(0);
		g.drawRoundRect(x - this.width / 2 - 1, y - this.offsetTop - 15 + this.offsetY
				- this.lines.length * 12 - 10, this.width + 1,
				(this.lines.length + 1) * 12, 12, 12);
		Painter.drawImage(g, 941, x - 3, y - this.offsetTop - 15
				+ this.offsetY + 2, 0, 17);
		for (int i = 0; i < this.lines.length; i++) {
			Fonts.bubbleFont.drawString(g, this.lines[i], x, y - this.offsetTop - 15
					+ this.offsetY + i * 12 - this.lines.length * 12 - 4, 2);
		}
	}

	private int width = 100;
	private String[] lines;
	private int duration;
	private Actor target;
	private int anchorX;
	private int anchorY;
	private int offsetY;
	private int offsetTop;

	public static void showMessage(String nextText, Actor target) {
		String[] lines;
		if ((lines = AutoMenu.split(nextText, "\n")).length == 1) {
			ChatBubble.createBubble(lines[0], 1000, target);
		} else {
			ChatBubble.current = ChatBubble.createBubble(lines[0], 1000, target);
			ChatBubble.current.lineIndex = 0;
			ChatBubble.current.allLines = lines;
			ChatBubble.current.button = new ItemSlot(Strings.next, current, 8000, null);
		}
	}

	private int lineIndex;
	private String[] allLines;
	public ItemSlot button;
	public static ChatBubble current;

	public static ChatBubble createBubble(String text, int duration, Actor actor) {
		ChatBubble bubble = new ChatBubble();
		if (text.length() < 10)
			bubble.width = 64;
		if (GameCanvas.width == 128) {
			bubble.width = 128;
		}
		bubble.lines = Fonts.wrapFont.splitToWidth(text, bubble.width - 10);
		bubble.duration = duration;
		bubble.target = actor;
		bubble.anchorX = actor.x;
		bubble.anchorY = actor.y;
		actor.chatBubble = bubble;
		bubble.offsetY = 7;
		overlays.addElement(bubble);
		return bubble;
	}

	public final void handleEvent(int actionId, Object data) {
		switch (actionId) {
		case 8000:
			ChatBubble previous = ChatBubble.current;
			int nextIndex = previous.lineIndex + 1;
			if (nextIndex >= previous.allLines.length) {
				previous.target.chatBubble = null;
				ChatBubble.current = null;
			} else {
				ChatBubble nextChat = createBubble(previous.allLines[nextIndex], 1000, previous.target);
				nextChat.lineIndex = nextIndex;
				nextChat.allLines = previous.allLines;
				nextChat.button = previous.button;
				ChatBubble.current = nextChat;
			}
		}
	}
}
