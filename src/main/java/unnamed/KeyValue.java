/*
 * Mutable pair of a string key and its string value.
 */
package unnamed;

public final class KeyValue {

    public String key;
    public String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
    
}
