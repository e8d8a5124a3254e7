package unnamed;

/**
 * A marked spot of the map; markerType 1 is an exit.
 */
public final class MapObject {
    public int x;
    public int y;
    /**
     * Read from a signed byte, so the range is -128 to 127.
     */
    public short markerType;
}
