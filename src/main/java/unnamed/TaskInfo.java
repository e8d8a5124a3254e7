package unnamed;

public final class TaskInfo {
    public int type;
    /** Mob template id to kill, compared with Sprite.templateId. */
    public int mobId;
    public int count;
    public int required;
    public int mapId;
}
