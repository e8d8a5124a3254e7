package unnamed;

public final class ChatEntry {
    public String text;
    public Fonts font;
    public int holdTicks;

    public ChatEntry(String text, Fonts font, int holdTicks) {
        this.text = text;
        this.font = font;
        this.holdTicks = holdTicks;
    }
}
