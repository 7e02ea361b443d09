/*
 * Base list entry that holds display text, an optional icon and a rank. It is also a message
 * listener whose handler does nothing, so subclasses override onMessage to react. toString returns
 * the text, and equals and hashCode compare exact class, text, icon identity and rank.
 */
package unnamed;

public class SelectableItem implements MessageListener {

    public boolean enabled = true;
    boolean visible = true;
    public String text;
    public Bitmap icon;
    /**
     * This is zero unless the third constructor sets it, and it takes part in both equals and
     * hashCode.
     */
    int itemRank;

    public SelectableItem(String text) {
        this.text = text;
    }

    public SelectableItem(String text, Bitmap icon) {
        this.text = text;
        this.icon = icon;
    }

    public SelectableItem(String text, int itemRank) {
        this.text = text;
        this.itemRank = itemRank;
    }

    public void onMessage(Message event) {
    }

    public String toString() {
        return text;
    }

    /**
     * Two items are equal when their classes match exactly, their texts are equal or both null,
     * they hold the same icon object and their ranks match. instanceof rejects null before any
     * cast.
     */
    public boolean equals(Object object) {
        if (!(object instanceof SelectableItem)) {
            return false;
        }
        if (((SelectableItem)object).text == null) {
            return (object != null && object.getClass() == (getClass()) && text == null && ((SelectableItem)object).icon == icon && ((SelectableItem)object).itemRank == itemRank);
        }
        return (object != null && object.getClass() == (getClass()) && ((SelectableItem)object).text.equals(text) && ((SelectableItem)object).icon == icon && ((SelectableItem)object).itemRank == itemRank);
    }

    /**
     * Only the class and rank are used, so equal items hash alike. Items that differ only in text
     * or icon collide; for example, two rank-0 items of one class share a hash.
     */
    public int hashCode() {
        return getClass().hashCode() + itemRank;
    }
}
