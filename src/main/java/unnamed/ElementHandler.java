/*
 * Callback receiving an element name together with its attributes.
 */
package unnamed;

public interface ElementHandler {
    
    void onElement(String name, Attributes attributes);
    
}
