// Stand-in for the UI toolkit core the app is built on: key codes.
package unnamed;

import java.util.Vector;

/**
 * The clear and backspace key codes, and a screen's set of extra command-key codes.
 */
public final class KeyCodes {

    public static final int CLEAR = -8;
    public static final int DELETE = 8;
    private final Vector keys = new Vector();

    public void add(int key) {
        Integer k = new Integer(key);
        if (!keys.contains(k)) {
            keys.addElement(k);
        }
    }

    public boolean contains(int key) {
        return keys.contains(new Integer(key));
    }
}
