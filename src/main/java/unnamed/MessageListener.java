/*
 * Callback invoked with a Message to process.
 */
package unnamed;

public interface MessageListener {
    
    void onMessage(Message message);
    
}
