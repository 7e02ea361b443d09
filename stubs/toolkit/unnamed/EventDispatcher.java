// Stand-in for the UI toolkit core the app is built on: a listener list.
package unnamed;

import java.util.Vector;

/**
 * Delivers messages to its listeners in order, synchronously, so a caller can read
 * Message.handled afterwards; fireTextChange() is a text-change notice (pos, 0 delete, 1 insert,
 * 2 change) sent to the listeners as a Message whose payload is {pos, type}.
 */
public final class EventDispatcher {

    private final Vector listeners = new Vector();

    public void add(MessageListener l) {
        if (!listeners.contains(l)) {
            listeners.addElement(l);
        }
    }

    public void remove(Object l) {
        listeners.removeElement(l);
    }

    public void fireEvent(Message m) {
        for (int i = 0; i < listeners.size(); i++) {
            ((MessageListener) listeners.elementAt(i)).onMessage(m);
        }
    }

    public void fireTextChange(int pos, int type) {
        if (listeners.size() > 0) {
            fireEvent(new Message(new int[] {pos, type}));
        }
    }
}
