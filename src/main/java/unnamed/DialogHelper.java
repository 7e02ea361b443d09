/*
 * Static shortcuts that pass a message straight to MessageDialog, in two cases together with a
 * pair of button labels; the error, fatal and info variants differ only in which MessageDialog
 * method they call.
 */
package unnamed;

public final class DialogHelper {
    private static final Logger log;

    /**
     * The constructor keeps nothing from its argument.
     */
    public DialogHelper(final AppLauncher appLauncher) {
    }

    public static void showError(final String s) {
        MessageDialog.showOkMessage(s);
    }

    public static void showErrorWithButtons(final String s, final UpperCaseLabel defaultCancelButton, final UpperCaseLabel otherButton) {
        MessageDialog.showWithOptions(s, defaultCancelButton, otherButton);
    }

    public static void showFatal(final String s) {
        MessageDialog.showExitMessage(s);
    }

    public static void showInfo(final String s) {
        MessageDialog.show(s);
    }

    public static void showInfoWithButtons(final String s, final UpperCaseLabel defaultCancelButton, final UpperCaseLabel otherButton) {
        MessageDialog.showWithButtons(s, defaultCancelButton, otherButton);
    }

    /**
     * Clears and deactivates the current screen only when it is a Dialogs; any other screen makes
     * the cast throw, and the catch turns that into no action.
     */
    public static void resetDialog() {
        try {
            final Dialogs object;
            (object = (Dialogs)Platform.get().currentScreen()).reset();
            object.setActive(false);
        }
        catch (final ClassCastException ex) {}
    }

    static {
        log = ProviderRegistry.lookup("DialogHelper");
    }
}
