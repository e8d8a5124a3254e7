package unnamed;

import java.util.Vector;

public final class Font extends Vector {
}
