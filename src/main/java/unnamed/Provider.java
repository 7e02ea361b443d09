/*
 * init creates the Logger; getRecord and peekRecord both return it, or null before init.
 */
package unnamed;

public class Provider {

    Logger logger;

    public void init() {
        logger = new Logger();
    }

    public Logger getRecord() {
        return logger;
    }

    public Logger peekRecord() {
        return logger;
    }
    
}
