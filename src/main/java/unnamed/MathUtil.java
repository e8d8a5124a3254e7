/*
 * Absolute value; Integer.MIN_VALUE comes back unchanged because negating it overflows.
 */
package unnamed;

public final class MathUtil {
    public static int abs(int value) {
        return value < 0 ? -value : value;
    }
}
