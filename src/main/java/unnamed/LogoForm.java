/*
 * Shows a single header styled LogoLabel in the center of a border layout, with no other content
 * or listeners.
 */
package unnamed;

public final class LogoForm extends EventQueue {

    public LogoForm() {
        SectionHeader header = new SectionHeader();
        header.setStyle("LogoLabel");
        Board board = getBoard();
        board.setLayout(new BorderLayout());
        board.add("Center", header);
    }
}
