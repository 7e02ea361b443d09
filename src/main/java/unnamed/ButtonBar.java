package unnamed;

/**
 * Input keys chosen from a constraint mask.
 */
public class ButtonBar extends KeyBar {

    /**
     * Installs the keys for the given mask.
     *
     * @param mask Mask
     */
    public final void setKeysFor(int mask) {
        // Any mask with the bit of value 2 set gets the plain digit keys.
        if ((mask & 2) == 2 || (mask & 3) == 3) {
            this.setKeys(new String[]{"123"});
        } else if ((mask & 5) == 5) {
            this.setKeys(new String[]{".,123"});
        } else {
            this.setKeys(DEFAULT_KEYS);
        }
    }
}
