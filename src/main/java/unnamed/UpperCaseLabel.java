package unnamed;

/**
 * Element displaying the capital letters.
 */
public class UpperCaseLabel extends SelectableItem {

    public UpperCaseLabel(String s) {
        // Upper-cased once at creation; a null string throws here.
        super(s.toUpperCase());
    }
}
