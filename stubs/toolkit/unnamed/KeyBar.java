// Stand-in for the UI toolkit core the app is built on: the input key sets.
package unnamed;

/**
 * The key sets ("abc", "123", ...) an input offers, in order.
 */
public class KeyBar {

    public static final String[] DEFAULT_KEYS = {"abc", "ABC", "123"};

    public void setKeys(String[] k) {
    }
}
