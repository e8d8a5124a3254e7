/*
 * Tracks drag-to-scroll state for one list or grid viewport. configure sets the rectangle, item
 * size, orientation and scroll limit. Each frame, handlePointer reads GameCanvas pointer state to
 * follow drags, detect taps and long presses, and start flings. animate then moves the drawn
 * offset toward the target, and draw or drawClipped sets clip and translation before content is
 * painted. Each axis keeps two positions: raw is the clamped target, while offset is what gets
 * drawn; offset may overshoot the ends during a drag and eases back afterward. Only the axis
 * chosen by verticalLayout responds to the pointer.
 */
package unnamed;

import main.GameCanvas;

public final class Scroller {
    /**
     * Target scroll position, kept within 0..maxScrollX by every method that sets it.
     */
    private int rawX;
    private int rawY;
    /**
     * Drawn scroll position used by draw; it can go below 0 or past the maximum while dragging.
     */
    public int offsetX;
    public int offsetY;
    private int velocityX;
    private int velocityY;
    /**
     * Carries the sub-pixel remainder between animate calls, in sixteenths of a pixel.
     */
    private int accelX;
    private int accelY;
    public int posX;
    public int posY;
    public int viewWidth;
    public int viewHeight;
    private int maxScrollX;
    private int maxScrollY;
    public static Scroller current;
    /**
     * Counts updates since the press began; movement does not reset it, only release does.
     */
    private int idleFrames;
    /**
     * Coordinate at press time, set to -1000 once an item is selected so the hold and tap checks
     * no longer match.
     */
    private int lastPointer;
    /**
     * Last three pointer coordinates on the active axis, newest first.
     */
    private int[] pointerHistory;
    private boolean dragging;
    /**
     * True when the press interrupted a fling; such a press only stops the fling and never
     * selects.
     */
    private boolean wasDragging;
    /**
     * Fling speed in hundredths of a pixel per update; a fling always starts at -1000, 0 or 1000.
     */
    private int flingVelocity;
    private int selectedIndex;
    public int itemSize;
    private int columns;
    private boolean verticalLayout;

    public Scroller() {
        this.pointerHistory = new int[3];
        this.verticalLayout = true;
    }

    public final void reset() {
        this.rawX = 0;
        this.rawY = 0;
        this.offsetX = 0;
        this.offsetY = 0;
        this.velocityX = 0;
        this.velocityY = 0;
        this.accelX = 0;
        this.accelY = 0;
        this.maxScrollX = 0;
        this.maxScrollY = 0;
        this.viewWidth = 0;
        this.viewHeight = 0;
    }

    /**
     * Clips to the given rectangle minus one bottom row, removes any existing translation, then
     * shifts by the negative offset. With offsetY 40, content at y 100 appears at 60. The shift
     * stays in place after return.
     */
    public final void drawClipped(Graphics2 g2, int x, int y, int width, int height) {
        g2.setClip(x, y, width, height - 1);
        int tx = g2.getTranslateX();
        int ty = g2.getTranslateY();
        g2.translate(-tx, -ty);
        g2.translate(-this.offsetX, -this.offsetY);
    }

    public final void draw(Graphics2 g2) {
        g2.setClip(this.posX, this.posY, this.viewWidth, this.viewHeight - 1);
        int tx = g2.getTranslateX();
        int ty = g2.getTranslateY();
        g2.translate(-tx, -ty);
        g2.translate(-this.offsetX, -this.offsetY);
    }

    /**
     * Returns the item index (-1 for none), whether a click was recognised on this update, and
     * whether a drag is in progress.
     */
    public final Selection handlePointer() {
        int left = this.posX;
        int top = this.posY;
        int width = this.viewWidth;
        int height = this.viewHeight;
        if (!this.verticalLayout) {
            if (GameCanvas.pointerDown) {
                // A drag starts only on a press inside the viewport. Filling the history with the
                // current coordinate makes the first delta zero.
                if (!this.dragging && GameCanvas.hitTest(left, top, width, height)) {
                    for (int k = 0; k < this.pointerHistory.length; ++k) {
                        this.pointerHistory[k] = GameCanvas.pointerX;
                    }
                    this.lastPointer = GameCanvas.pointerX;
                    this.dragging = true;
                    this.selectedIndex = -1;
                    this.wasDragging = this.flingVelocity != 0;
                    this.flingVelocity = 0;
                } else if (this.dragging) {
                    ++this.idleFrames;
                    // holding still for a few frames selects the item under the pointer
                    if (this.idleFrames > 5 && this.lastPointer == GameCanvas.pointerX && !this.wasDragging) {
                        this.lastPointer = -1000;
                        // Example: itemSize 30, rawX 45 and the pointer 50 pixels right of left
                        // give (45+50)/30 = item 3.
                        this.selectedIndex = (this.rawX + GameCanvas.pointerX - left) / this.itemSize;
                    }
                    int delta = GameCanvas.pointerX - this.pointerHistory[0];
                    // Any movement cancels a pending long-press selection.
                    if (delta != 0 && this.selectedIndex != -1) {
                        this.selectedIndex = -1;
                    }
                    for (int k = this.pointerHistory.length - 1; k > 0; --k) {
                        this.pointerHistory[k] = this.pointerHistory[k - 1];
                    }
                    this.pointerHistory[0] = GameCanvas.pointerX;
                    // The target is clamped, but the offset below follows the finger freely, which
                    // is how overshoot arises.
                    this.rawX = this.rawX - delta;
                    if (this.rawX < 0) {
                        this.rawX = 0;
                    }
                    if (this.rawX > this.maxScrollX) {
                        this.rawX = this.maxScrollX;
                    }
                    // past the edges the content follows the pointer at half speed
                    int step = this.offsetX < 0 || this.offsetX > this.maxScrollX ? delta / 2 : delta;
                    this.offsetX = this.offsetX - step;
                }
            }
            boolean clicked = false;
            if (GameCanvas.tapped && this.dragging) {
                int delta = GameCanvas.pointerX - this.pointerHistory[0];
                GameCanvas.tapped = false;
                // Moves under 20 pixels count as a tap: the target snaps to the current offset,
                // kept within the range, and the item under the pointer is selected.
                if (MathUtil.abs(delta) < 20 && MathUtil.abs(GameCanvas.pointerX - this.lastPointer) < 20 && !this.wasDragging) {
                    this.flingVelocity = 0;
                    this.rawX = Math.max(0, Math.min(this.offsetX, this.maxScrollX));
                    this.lastPointer = -1000;
                    this.selectedIndex = (this.rawX + GameCanvas.pointerX - left) / this.itemSize;
                    this.idleFrames = 0;
                    clicked = true;
                } else if (this.selectedIndex != -1 && this.idleFrames > 5) {
                    this.idleFrames = 0;
                    clicked = true;
                } else if (this.selectedIndex == -1 && !this.wasDragging) {
                    if (this.offsetX < 0) {
                        this.rawX = 0;
                    } else if (this.offsetX > this.maxScrollX) {
                        this.rawX = this.maxScrollX;
                    } else {
                        // The sum reduces to the pointer minus the oldest history entry. A
                        // 15-pixel rightward move gives speed 10 and flingVelocity -1000, so the
                        // content scrolls back toward its start.
                        int swipe = GameCanvas.pointerX - this.pointerHistory[0] + (this.pointerHistory[0] - this.pointerHistory[1]) + (this.pointerHistory[1] - this.pointerHistory[2]);
                        int speed = 0;
                        if (swipe > 10) {
                            speed = 10;
                        } else if (swipe < -10) {
                            speed = -10;
                        }
                        this.flingVelocity = speed * -100;
                    }
                }
                // Release always ends the drag and clears the tap flag, whichever branch ran.
                this.dragging = false;
                this.idleFrames = 0;
                GameCanvas.tapped = false;
            }
            Selection result = new Selection();
            result.index = this.selectedIndex;
            result.selected = clicked;
            result.active = this.dragging;
            return result;
        }
        // The vertical path mirrors the horizontal one, using Y coordinates and rawY.
        if (GameCanvas.pointerDown) {
            if (!this.dragging && GameCanvas.hitTest(left, top, width, height)) {
                for (int k = 0; k < this.pointerHistory.length; ++k) {
                    this.pointerHistory[k] = GameCanvas.pointerY;
                }
                this.lastPointer = GameCanvas.pointerY;
                this.dragging = true;
                this.selectedIndex = -1;
                this.wasDragging = this.flingVelocity != 0;
                this.flingVelocity = 0;
            } else if (this.dragging) {
                ++this.idleFrames;
                // holding still for a few frames selects the item under the pointer
                if (this.idleFrames > 5 && this.lastPointer == GameCanvas.pointerY && !this.wasDragging) {
                    this.lastPointer = -1000;
                    if (this.columns > 1) {
                        // Grid example: columns 3, itemSize 40, rawY 80 with the pointer 50 below
                        // top gives row 3; the pointer 90 right of left with rawX 0 gives column
                        // 2; the index is 3*3+2 = 11.
                        int row = (this.rawY + GameCanvas.pointerY - top) / this.itemSize;
                        int column = (this.rawX + GameCanvas.pointerX - left) / this.itemSize;
                        this.selectedIndex = row * this.columns + column;
                    } else {
                        this.selectedIndex = (this.rawY + GameCanvas.pointerY - top) / this.itemSize;
                    }
                }
                int delta = GameCanvas.pointerY - this.pointerHistory[0];
                if (delta != 0 && this.selectedIndex != -1) {
                    this.selectedIndex = -1;
                }
                for (int k = this.pointerHistory.length - 1; k > 0; --k) {
                    this.pointerHistory[k] = this.pointerHistory[k - 1];
                }
                this.pointerHistory[0] = GameCanvas.pointerY;
                this.rawY = this.rawY - delta;
                if (this.rawY < 0) {
                    this.rawY = 0;
                }
                if (this.rawY > this.maxScrollY) {
                    this.rawY = this.maxScrollY;
                }
                // past the edges the content follows the pointer at half speed
                int step = this.offsetY < 0 || this.offsetY > this.maxScrollY ? delta / 2 : delta;
                this.offsetY = this.offsetY - step;
            }
        }
        boolean clicked = false;
        if (GameCanvas.tapped && this.dragging) {
            int delta = GameCanvas.pointerY - this.pointerHistory[0];
            GameCanvas.tapped = false;
            if (MathUtil.abs(delta) < 20 && MathUtil.abs(GameCanvas.pointerY - this.lastPointer) < 20 && !this.wasDragging) {
                this.flingVelocity = 0;
                // A tap settles the target at the current offset, clamped to the valid range.
                this.rawY = Math.max(0, Math.min(this.offsetY, this.maxScrollY));
                this.lastPointer = -1000;
                if (this.columns > 1) {
                    int row = (this.rawY + GameCanvas.pointerY - top) / this.itemSize;
                    int column = (this.rawX + GameCanvas.pointerX - left) / this.itemSize;
                    this.selectedIndex = row * this.columns + column;
                } else {
                    this.selectedIndex = (this.rawY + GameCanvas.pointerY - top) / this.itemSize;
                }
                this.idleFrames = 0;
                clicked = true;
            } else if (this.selectedIndex != -1 && this.idleFrames > 5) {
                this.idleFrames = 0;
                clicked = true;
            } else if (this.selectedIndex == -1 && !this.wasDragging) {
                if (this.offsetY < 0) {
                    this.rawY = 0;
                } else if (this.offsetY > this.maxScrollY) {
                    this.rawY = this.maxScrollY;
                } else {
                    int swipe = GameCanvas.pointerY - this.pointerHistory[0] + (this.pointerHistory[0] - this.pointerHistory[1]) + (this.pointerHistory[1] - this.pointerHistory[2]);
                    int speed = 0;
                    if (swipe > 10) {
                        speed = 10;
                    } else if (swipe < -10) {
                        speed = -10;
                    }
                    this.flingVelocity = speed * -100;
                }
            }
            this.dragging = false;
            this.idleFrames = 0;
            GameCanvas.tapped = false;
        }
        Selection result = new Selection();
        result.index = this.selectedIndex;
        result.selected = clicked;
        result.active = this.dragging;
        return result;
    }

    /**
     * A fling moves the target by velocity/100 each update and then decays the velocity by a
     * tenth. From -1000 the steps are 10, 9, 8, 7 and so on, and the fling stops once the
     * magnitude drops below 100. After that, the drawn offset eases toward the target.
     */
    public final void animate() {
        if (this.flingVelocity != 0 && !this.dragging) {
            if (this.verticalLayout) {
                this.rawY = this.rawY + this.flingVelocity / 100;
                if (this.rawY < 0) {
                    this.rawY = 0;
                } else if (this.rawY > this.maxScrollY) {
                    this.rawY = this.maxScrollY;
                } else {
                    // During a fling the offset jumps straight to the target, except at the ends,
                    // where it is left to ease back.
                    this.offsetY = this.rawY;
                }
            } else {
                this.rawX = this.rawX + this.flingVelocity / 100;
                if (this.rawX < 0) {
                    this.rawX = 0;
                } else if (this.rawX > this.maxScrollX) {
                    this.rawX = this.maxScrollX;
                } else {
                    this.offsetX = this.rawX;
                }
            }
            this.flingVelocity = this.flingVelocity * 9 / 10;
            if (this.flingVelocity < 100 && this.flingVelocity > -100) {
                this.flingVelocity = 0;
            }
        }
        if (this.offsetX != this.rawX && !this.dragging) {
            // Each update closes a quarter of the gap, and the remainder is kept in sixteenths. A
            // gap of 20 moves 5 at once; a gap of 3 moves 0 and keeps 12, then moves 1 next time
            // and keeps 8.
            this.velocityX = (this.rawX - this.offsetX) * 4;
            this.accelX = this.accelX + this.velocityX;
            this.offsetX = this.offsetX + (this.accelX >> 4);
            this.accelX &= 0xF;
        }
        if (this.offsetY != this.rawY && !this.dragging) {
            this.velocityY = (this.rawY - this.offsetY) * 4;
            this.accelY = this.accelY + this.velocityY;
            this.offsetY = this.offsetY + (this.accelY >> 4);
            this.accelY &= 0xF;
        }
    }

    /**
     * The limit is itemCount times itemSize minus the view length on the active axis, never below
     * 0. For example, 10 items of 30 in a 200-pixel view give 100. The other axis keeps its
     * previous limit.
     */
    public final void configure(int itemCount, int itemSize, int posX, int posY, int viewWidth, int viewHeight, boolean verticalLayout, int columns) {
        this.posX = posX;
        this.posY = posY;
        this.itemSize = itemSize;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.verticalLayout = verticalLayout;
        this.columns = columns;
        if (verticalLayout) {
            this.maxScrollY = itemCount * itemSize - viewHeight;
        } else {
            this.maxScrollX = itemCount * itemSize - viewWidth;
        }
        if (this.maxScrollY < 0) {
            this.maxScrollY = 0;
        }
        if (this.maxScrollX < 0) {
            this.maxScrollX = 0;
        }
    }

    /**
     * Aims the target so an item starting at position sits mid-view. For example, viewHeight 200,
     * itemSize 40 and position 300 give 220 before clamping. Only the target is set; animate eases
     * the offset there.
     */
    public final void centerOn(int position) {
        if (this.verticalLayout) {
            this.rawY = position - (this.viewHeight - this.itemSize) / 2;
            if (this.rawY < 0) {
                this.rawY = 0;
            }
            if (this.rawY > this.maxScrollY) {
                this.rawY = this.maxScrollY;
            }
        } else {
            this.rawX = position - (this.viewWidth - this.itemSize) / 2;
            if (this.rawX < 0) {
                this.rawX = 0;
            }
            if (this.rawX > this.maxScrollX) {
                this.rawX = this.maxScrollX;
            }
        }
    }
}
