// Stand-in for the UI toolkit core the app is built on: a style value.
package unnamed;

/**
 * A style key and value pair for Attributes.set (key 1: background opacity).
 */
public final class StyleValues {

    final int key;
    final int value;

    private StyleValues(int k, int v) {
        key = k;
        value = v;
    }

    public static StyleValues of(int key, int value) {
        return new StyleValues(key, value);
    }
}
