/*
 * Builds a screen whose content centers a two-cell grid, with the styled loading indicator label
 * in the first cell and a centered message label in the second. The message starts as the
 * localized "dialog.loading" string and can be replaced through setMessage.
 */
package unnamed;

/**
 * Screen showing a loading indicator above a text message.
 * 
 */

public final class LoadingScreen extends EventQueue {

    /**
     * Resolved once per screen, when the screen is constructed.
     */
    private String loadingText = AppLauncher.getString("dialog.loading");

    private SectionHeader messageLabel;

    public LoadingScreen() {
        super();

        Board rootPanel = getContent();
        rootPanel.setLayout(new BorderLayout());

        SectionHeader loadingLabel = new SectionHeader();
        loadingLabel.setStyleName("LoadingLabel");
        // Fixed 32 by 32 size for the indicator label, which has no text.
        loadingLabel.setSize(new Dimension(32, 32));

        messageLabel = new SectionHeader(loadingText);
        messageLabel.setStyleName("LabelRed");
        messageLabel.getUnselectedStyle().setAlignment(Attributes.CENTER);

        GridLayout layout = new GridLayout(2, 1);

        Board labelPanel = new Board(new BorderLayout());
        // The indicator sits at the South of the first cell and the message at the North of the
        // second, so the two meet at the middle of the grid.
        labelPanel.addWithConstraint("South", loadingLabel);

        Board textPanel = new Board(new BorderLayout());
        textPanel.addWithConstraint("North", messageLabel);

        Board loadingPanel = new Board(layout);
        loadingPanel.add(labelPanel);
        loadingPanel.add(textPanel);

        rootPanel.addWithConstraint("Center", loadingPanel);
    }

    /**
     * Replaces the message text; the indicator is unchanged.
     */
    public final void setMessage(String message) {
        this.messageLabel.setText(message);
    }

}
