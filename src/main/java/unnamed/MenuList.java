/*
 * A Vector of menu entries under its own type, adding no members.
 */
package unnamed;

import java.util.Vector;

public final class MenuList extends Vector {
}
