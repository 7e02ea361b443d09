package unnamed;

/**
 * Default logger made by Provider; writes to the console. A provider class named by the MIDlet
 * property "Property-Logger" may hand out a subclass.
 */
public class Logger {

    public Logger() {
    }

    public void info(String message) {
        System.out.println(message);
    }
}
