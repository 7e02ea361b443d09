/*
 * Callback pair notified when a component is added or removed.
 */
package unnamed;

public interface ItemListener {
    
    void onAdded(Component component);
    
    void onRemoved(Component component);
    
}
