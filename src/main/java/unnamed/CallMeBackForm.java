/*
 * Builds the call-me-back screen: a label, a numeric phone field prefilled with "380", and a send
 * button whose CallMeBackListener checks the number and starts CallMeBackTask. Without an
 * isLoading override, the form is built on its first display and shown as built after that.
 */
package unnamed;

/**
 * Asks the network to have another subscriber call this number back.
 */
public final class CallMeBackForm extends BaseForm {

    public CallMeBackForm(AppLauncher application, BaseForm previous) {
        // The previous form becomes the parent, so this form gets Back, and CallMeBackTask returns
        // there after success.
        super(application, previous);
    }

    /**
     * A phone field and a send button, in one vertical box.
     */
    public void buildContent() {
        setTitle(localize("call-me-back.label.screen-title"));

        Board content = getBoard();
        content.setLayout(new BorderLayout());

        Board layout = new Board(new BoxLayout(2));
        content.add("Center", layout);

        Label title = new Label(localize("call-me-back.label.phone"));
        title.setStyleName("Label");
        title.setFocusable(false);
        title.focusable = false;
        layout.add(title);

        TextField phoneField = new TextField("380");
        phoneField.setConstraints(javax.microedition.lcdui.TextField.NUMERIC);
        phoneField.setMode("123");
        layout.add(phoneField);

        ItemHeightButton sendButton = new ItemHeightButton(localize("call-me-back.button.send"));
        // The listener keeps the field itself and reads its text only when send is pressed.
        sendButton.addListener(new CallMeBackListener(this, phoneField));
        layout.add(sendButton);
    }
}
