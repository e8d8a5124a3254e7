/*
 * Holds the screen position and facing of an on-map object. isOnScreen checks the point against
 * the view rectangle in Constants, allowing 30 extra pixels below the bottom edge, and returns
 * false whenever the static focused sprite is in state 8.
 */
package unnamed;

public final class Unit {
    public int screenX;
    public int screenY;
    public int frameCount;
    public byte direction;
    public int kind;
    public static Sprite focused;

    public final boolean isOnScreen() {
        if (this.screenX < Constants.viewLeft) {
            return false;
        }
        if (this.screenX > Constants.viewLeft + Constants.viewWidth) {
            return false;
        }
        if (this.screenY < Constants.viewTop) {
            return false;
        }
        if (this.screenY > Constants.viewTop + Constants.viewHeight + 30) {
            return false;
        }
        if (Unit.focused != null && Unit.focused.state == 8) {
            return false;
        }
        return true;
    }

    public Unit(int x, int y) {
        this.frameCount = 0;
        this.direction = 0;
        this.screenX = x;
        this.screenY = y;
    }
}
