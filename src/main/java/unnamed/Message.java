/*
 * Wraps a payload with a handled flag; every constructor stores only the payload and ignores its
 * other arguments.
 */
package unnamed;

public final class Message {
    
    public boolean handled;
    
    public Object payload;
    
    public Message(Object payload) {
        this.payload = payload;
    }
    
    public Message(Object payload, int something) {
        this.payload = payload;
    }
    
    public Message(Object payload, int x, int y) {
        this.payload = payload;
    }
    
    public Message(
        SelectableItem payload,
        Component component,
        int x,
        int y)
    {
        this.payload = payload;
    }
    
}
