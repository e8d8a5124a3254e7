package unnamed;

public interface CommandHandler {
    void handleEvent(int actionId, Object data);
}
