// Stand-in for the UI toolkit core the app is built on: the modal dialog.
package unnamed;

/**
 * A modal screen painted over the screen that was current when it was displayed: a box (the
 * dialog style, "Dialog" unless set) of the title bar and a border-layout content pane, sized to
 * its content and placed above the soft-key bar, which shows the dialog's own commands. It stays
 * on top until it is closed: by one of its commands (before the command runs), or by
 * dispose() ≡ dismiss() ≡ setActive(false); then the screen under it shows again as it was (a
 * screen displayed while the dialog was up goes under it).
 */
public class Dialogs extends EventQueue {

    public int dialogType;
    /** The title area. */
    public Component titleBar;
    /** The screen under this dialog while it is up. */
    EventQueue parent;
    boolean closed;
    /** For the static show(): a button in the body whose command no listener handled closes it too. */
    private boolean blocking;
    private SelectableItem result;

    public Dialogs() {
        titleBar = title;
        setTitleStyle("DialogTitle");
        root.setStyleName("Dialog");
        content.setLayout(new BorderLayout());
    }

    /**
     * Shows a dialog with the title, the body and the commands and waits until one of them (or a
     * button in the body whose command no listener handled) is chosen; returns it, or null when
     * the dialog was closed otherwise. On the display thread, events are handled meanwhile.
     */
    public static SelectableItem show(String title, Component body, SelectableItem[] commands) {
        Dialogs d = new Dialogs();
        d.blocking = true;
        if (title != null) {
            d.setTitle(title);
        }
        d.content.add("Center", body);
        for (int i = 0; commands != null && i < commands.length; i++) {
            d.addCommand(commands[i]);
        }
        d.display();
        DisplayManager.getInstance().waitClosed(d);
        return d.result;
    }

    public void setDialogStyle(String s) {
        root.setStyleName(s);
    }

    /** Same as addCommand. */
    public void addComponent(SelectableItem c) {
        addCommand(c);
    }

    EventQueue under() {
        return parent;
    }

    /** A command closes the dialog, then runs (it may show the next screen or dialog). */
    void runCommand(SelectableItem c) {
        if (c != null && c.enabled) {
            result = c;
            dispose();
            super.runCommand(c);
        }
    }

    public void dispatch(SelectableItem c, Message m) {
        if (blocking) {
            result = c;
            dispose();
        }
    }

    /** Closes the dialog: the screen under it is shown again. */
    public void dispose() {
        if (!Platform.getInstance().isUiThread()) {
            DisplayManager.getInstance().callSerially(new Runnable() {
                public void run() {
                    dispose();
                }
            });
            return;
        }
        DisplayManager.getInstance().close(this);
    }

    /** Same as dispose. */
    public void dismiss() {
        dispose();
    }

    /** Forgets the chosen command; setActive(false) then closes the dialog. */
    public void reset() {
        result = null;
    }

    /** false closes the dialog; true displays it. */
    public void setActive(boolean b) {
        if (b) {
            display();
        } else {
            dispose();
        }
    }

    void placeRoot(int w, int h) {
        int m = Math.max(4, w / 20);
        // a first pass gives the children their widths, which wrapped text heights depend on
        root.setBounds(m, m, w - 2 * m, h - 2 * m);
        root.doLayout();
        int bh = Math.min(root.getPreferredHeight(), h - 2 * m);
        root.setBounds(m, Math.max(m, h - m - bh), w - 2 * m, bh);
    }

    void paintBackground(Canvas c) {
        if (parent != null) {
            parent.draw(c);
        } else {
            super.paintBackground(c);
        }
    }
}
