package unnamed;

/**
 * A spot on a map: x, y and the zone (or, for the recover point, the map) it belongs to.
 */
public final class Waypoint {
    public int x;
    public int y;
    public int areaId;

    public Waypoint(int x, int y, int areaId) {
        this.x = x;
        this.y = y;
        this.areaId = areaId;
    }
}
