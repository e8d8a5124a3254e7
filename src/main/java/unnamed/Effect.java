/*
 * Plays a short sprite animation at a fixed point. advanceFrame steps a frame counter on each
 * tick, and draw picks the frame strip and placement for the effect's type. Type 0 advances on
 * every call and types 1 to 5 on every second call. Other types never advance or draw. Nothing
 * here stops the counter, so the caller decides when the effect ends.
 */
package unnamed;

public final class Effect {
    private int originX;
    private int originY;
    public int frame;
    private int type;
    private int tick;

    public Effect(int originX, int originY, int type) {
        this.frame = 0;
        this.tick = 0;
        this.originX = originX;
        this.originY = originY;
        this.type = type;
    }

    public final void advanceFrame() {
        if (this.type == 1) {
            ++this.tick;
            if (this.tick % 2 == 0) {
                ++this.frame;
            }
        } else if (this.type == 0) {
            ++this.frame;
        } else if (this.type == 2 || this.type == 3 || this.type == 4 || this.type == 5) {
            ++this.tick;
            if (this.tick % 2 == 0) {
                ++this.frame;
            }
        }
    }

    public final void draw(Graphics2 g) {
        if (this.type == 0) {
            // The offset argument grows by a fixed step per frame, such as 3 for type 0 or 20 for
            // type 1, so frame 3 of type 1 gives 60.
            g.drawSprite(Constants.tinyFrames, 0, this.frame * 3, 3, 3, 0, this.originX, this.originY, 0);
        } else if (this.type == 1) {
            g.drawSprite(Constants.bigFrames, 0, this.frame * 20, 20, 20, 0, this.originX, this.originY, 33);
        } else if (this.type == 2) {
            // Types 2 to 5 are drawn 20 pixels right of and 4 pixels below the origin.
            g.drawSprite(Constants.hitFrames, 0, this.frame * 15, 14, 15, 0, this.originX + 20, this.originY + 4, 20);
        } else if (this.type == 3) {
            g.drawSprite(Constants.flashFrames, 0, this.frame << 3, 8, 8, 0, this.originX + 20, this.originY + 4, 20);
        } else if (this.type == 4) {
            g.drawSprite(Constants.glowFrames, 0, this.frame << 3, 8, 8, 0, this.originX + 20, this.originY + 4, 20);
        } else if (this.type == 5) {
            g.drawSprite(Constants.spinFrames, 0, this.frame * 14, 14, 14, 0, this.originX + 20, this.originY + 4, 20);
        }
    }
}
