/*
 * Base for objects linking a source and a sink Component. connect stores both and calls
 * resetImages on whichever end is a Board, while disconnect just clears them.
 */
package unnamed;

public abstract class Binding implements Drawable {

    public Component source;
    public Component sink;
    
    public final void connect(Component source, Component sink) {
        this.source = source;
        this.sink = sink;
        if (source != null) {
            if (source instanceof Board) {
                ((Board)source).resetImages();
            }
        }
        if (sink != null) {
            if (sink instanceof Board) {
                ((Board)sink).resetImages();
            }
        }
    }
    
    public void onAttach() { }

    public void disconnect() {
        source = null;
        sink = null;
    }
    
    /**
     * Does nothing and returns this.
     */
    public Binding setEnabled(boolean toggle) {
        return this;
    }

    public abstract boolean update();
    public abstract void draw(Canvas canvas);
    
}
