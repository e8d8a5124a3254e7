package unnamed;

import java.util.Random;

public final class Util {
    private static final Random generator = new Random();

    /**
     * A number from 0 to max, both included.
     */
    public static int random(int max) {
        return generator.nextInt(max + 1);
    }
}
