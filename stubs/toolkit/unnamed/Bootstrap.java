// Stand-in for the UI toolkit core the app is built on: the start-up registration.
package unnamed;

import java.io.InputStream;

/**
 * Remembers the application class registered at start; resources (the theme) are read through it,
 * so they come from the application's own class path.
 */
public final class Bootstrap {

    private static Class owner = Bootstrap.class;

    public static void register(Class c) {
        owner = c;
    }

    static InputStream getResourceAsStream(String path) {
        return owner.getResourceAsStream(path);
    }
}
