/*
 * Keeps Selectable items in a Vector with at most one selected index, which is -1 when none is
 * selected. Items are notified through setSelected, setActive and attachTo. Static helpers
 * alongside build an HMAC with a Digest, join byte arrays, map 0-15 to hex characters and replace
 * substrings.
 */
package unnamed;

import java.util.Vector;

public class ItemList {
    
    public Vector items = new Vector();
    public int selectedIndex = -1;
    
    /**
     * Null items and items already present (by equals) are ignored. A selectable item becomes the
     * selection at once, so adding several leaves the last one selected.
     */
    public void addItem(Selectable item) {
        if (item == null) {
            return;
        }
        if (!items.contains(item)) {
            items.addElement(item);
            if (item.isSelectable()) {
                setSelectedIndex(items.indexOf(item));
            }
            item.attachTo(this);
        }
    }

    /**
     * Deactivates the selected item only if its index is still inside the list, then clears the
     * index.
     */
    public void clearSelection() {
        if (selectedIndex != -1) {
            if (selectedIndex < items.size()) {
                Selectable selectable = (Selectable)items.elementAt(selectedIndex);
                selectable.setActive(false);
            }
            selectedIndex = -1;
        }
    }

    public int size() {
        return items.size();
    }

    /**
     * An unknown item is added first; the selection is then set even if the item reports it is not
     * selectable.
     */
    public void selectItem(Selectable item) {
        if (item != null) {
            int i = items.indexOf(item);
            if (i < 0) {
                addItem(item);
                i = items.indexOf(item);
            }
            setSelectedIndex(i);
        } else {
            clearSelection();
        }
    }

    /**
     * Rejects indexes outside the list, which includes every index on an empty list. Reselecting
     * the current index is a no-op; otherwise the old item is deselected before the new one is
     * selected.
     */
    public void setSelectedIndex(int index) {
        if (index < 0 || index >= size()) {
            throw new IllegalArgumentException("Index out of bounds");
        }
        if (selectedIndex == index) {
            return;
        }
        if (selectedIndex != -1) {
            Selectable selected =
                (Selectable)items.elementAt(selectedIndex);
            selected.setSelected(false);
        }
        Selectable selected =
            (Selectable)items.elementAt(index);
        selected.setSelected(true);
        selectedIndex = index;
    }

    // HMAC over a 64-byte block: inner pad 0x36, outer pad 0x5C
    public static byte[] hmac(String input, String key) {
        byte[] block = new byte[64];
        byte[] inputBytes;
        byte[] messageData = new byte[64];

        int keyLength = key.length();
        Digest hmd5 = new Digest();
        // Keys of more than 64 characters are replaced by their digest; otherwise the key bytes
        // are copied, and the rest of the 64 bytes are zero. getBytes uses the platform default
        // charset.
        if (key.length() > block.length) {
            inputBytes = hmd5.compute(key.getBytes());
            keyLength = inputBytes.length;
            for (int i = 0; i < keyLength; i++) {
                messageData[i] = inputBytes[i];
            }
        } else {
            inputBytes = key.getBytes();
            for (int i = 0; i < inputBytes.length; i++) {
                messageData[i] = inputBytes[i];
            }
        }
        
        for (int i = keyLength; i < block.length; i++) {
            messageData[i] = 0;
        }
        for (int i = 0; i < block.length; i++) {
            block[i] = (byte)(messageData[i] ^ 0x36);
            messageData[i] = (byte)(messageData[i] ^ 0x5C);
        }
        inputBytes = input.getBytes();
        concat(block, inputBytes);
        // Outer digest over the outer-padded key, followed by the inner digest of the inner-padded
        // key and the input.
        block = hmd5.compute(concat(messageData,
            hmd5.compute(concat(block, inputBytes))));
        return block;
    }

    public static byte[] concat(byte[] target, byte[] paste) {
        byte[] source = new byte[target.length + paste.length];
        for (int i = 0; i < target.length; i++) {
            source[i] = target[i];
        }
        for (int i = 0; i < paste.length; i++) {
            source[i + target.length] = paste[i];
        }
        return source;
    }

    /**
     * Values 0-9 give '0'-'9', 10-15 give 'a'-'f', and anything else gives the zero char; the
     * second argument is not read.
     */
    public static char hexDigit(int value, int unused) {
        if (value >= 16 || value < 0) {
            return 0;
        }
        if (value < 10) {
            return (char)(48 + value);
        }
        return (char)(87 + value);
    }

    /**
     * Returns target unchanged if any argument is null; otherwise each occurrence is replaced from
     * left to right, e.g. a-b-c with - and + gives a+b+c.
     */
    public static String replaceAll(String target, String key, String replacement) {
        if (target == null || key == null || replacement == null) {
            return target;
        }
        StringBuffer updated = new StringBuffer();

        int i = target.indexOf(key);
        while (i != -1) {
            updated.append(target.substring(0, i) +
                replacement);
            target = target.substring(i + key.length());
            i = target.indexOf(key);
        }
        updated.append(target);
        return updated.toString();
    }
    
}
