package unnamed;

public final class Config {
    public static short mapId = -1;
    public static int zoneId = 0;
    /** When set, the toast shows this text instead of its own title. */
    public static String overrideTitle;
}
