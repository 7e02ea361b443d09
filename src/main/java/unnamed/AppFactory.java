/*
 * Keeps one eagerly created shared instance, and its static createDefault returns a new
 * AppLauncher as the AppStateHandler on every call.
 */
package unnamed;

public final class AppFactory {

    private static AppFactory instance = new AppFactory();

    protected AppFactory() {
    }

    public static AppFactory getInstance() {
        return instance;
    }

    public static AppStateHandler createDefault() {
        return new AppLauncher();
    }
}
