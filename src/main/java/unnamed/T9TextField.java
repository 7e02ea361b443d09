package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public class T9TextField extends Label {
    private static boolean restoreOnShow = true;
    private long lastBlinkTime = System.currentTimeMillis();
    private boolean blinkOn = true;
    private int wordIndex = 0;
    private int cursorInWord = -1;
    private boolean keyHeld;
    private long keyDownTime;
    private boolean useSoftKeys = true;
    private long lastInputTime;
    private String textBeforeEdit;
    private int commitTimeout = 1000;
    private boolean pendingCommit;
    private int pressCount = 0;
    private int lastKeyCode;
    private int heldKeyCode;
    private static String clearLabel = "Clear";
    private static String t9Label = "T9";
    private boolean suppressRepeat;
    private SelectableItem savedItem;
    private static Hashtable charMaps;
    private static String[] modeNames = {"Abc", "ABC", "abc", "123"};
    private String mode = modeNames[0];
    private String[] modeList = modeNames;
    private static Vector wordList = new Vector();
    private int blinkOnTime = 800;
    private int blinkOffTime = 200;
    private static boolean detectFullKeyboard = true;
    private boolean keyboardChecked;
    private static boolean deviceFullKeyboard;
    private boolean fullKeyboard = deviceFullKeyboard;
    private boolean useSavedItems = restoreOnShow;
    private SelectableItem[] savedItems;
    private EventDispatcher dispatcher = new EventDispatcher();
    private boolean acceptsInput = true;
    private int nextKey = 5;
    private int prevKey = 2;
    private boolean numericLetters = true;
    private static int HASH_KEY = 35;
    private static int STAR_KEY = 42;
    private SelectableItem extraItem;
    private static boolean useNativeInput = true;
    private SelectableItem clearItem = new ModeItem(this, clearLabel, 1);
    private SelectableItem t9Item = new ModeItem(this, t9Label, 2);
    private static final char[] SPECIAL_CHARS_ARRAY = new char[]{'.', ',', '?', '!', '$', '@', '\'', '-', '_', ')', '(', ':', ';', '&', '/', '~', '\\', '%', '*', '#', '+', '>', '=', '<', '"'};
    private static char[] specialChars = SPECIAL_CHARS_ARRAY;
    private static final String[] KEY_LETTERS = new String[]{" 0", ".,?!'\"1-()@/:_", "ABC2", "DEF3", "GHI4", "JKL5", "MNO6", "PQRS7", "TUV8", "WXYZ9"};


    public final boolean isAcceptingInput() { return acceptsInput; }
    public T9TextField() {
        super(1, 20);
        setStyle("TextField");
        singleLine = true;
    }



    public void deleteBackward() {
        String text = this.text;
        int cursor;
        if(text.length() > 0 && (cursor = this.getCursorPosition()) > 0) {
            int removeAt;
            String updated;
            if((removeAt = cursor - 1) == text.length()) {
                updated = text.substring(0, text.length() - 1);
            } else {
                updated = (new StringBuffer()).append(text.substring(0, removeAt)).append(text.substring(removeAt + 1, text.length())).toString();
            }

            super.setText(updated);
            this.clearPendingCommit();
            this.recordInputEvent(0, removeAt);
            if(cursor == 1) {
                this.cursorInWord = 0;
            } else {
                this.setCursorPosition(removeAt);
            }
        }

    }

    private void clearPendingCommit() {
        this.pendingCommit = false;
        this.textBeforeEdit = null;
        this.pressCount = 0;
    }

    public final boolean isPendingCommit() {
        return this.pendingCommit;
    }

    public final void setMode(String newMode) {
        this.mode = newMode;
        this.repaint();
    }

    public final String getMode() {
        return this.mode;
    }

    private static void initCharMaps() {
        if(charMaps == null) {
            wordList.addElement("Abc");
            charMaps = new Hashtable();
            Hashtable table = new Hashtable();

            int i;
            for(i = 0; i < KEY_LETTERS.length; ++i) {
                table.put(new Integer(i + 48), KEY_LETTERS[i]);
            }

            charMaps.put("ABC", table);
            table = new Hashtable();

            for(i = 0; i < KEY_LETTERS.length; ++i) {
                table.put(new Integer(i + 48), KEY_LETTERS[i].toLowerCase());
            }

            charMaps.put("abc", table);
            table = new Hashtable();

            for(i = 0; i < 10; ++i) {
                table.put(new Integer(i + 48), (new StringBuffer()).append(i).toString());
            }

            charMaps.put("123", table);
        }

    }

    public static void registerCharMap(String modeName, Hashtable charMap, boolean visible) {
        initCharMaps();
        charMaps.put(modeName, charMap);
        if(visible) {
            wordList.addElement(modeName);
        }

    }

    public final String[] getModeList() {
        return this.modeList;
    }

    public final void setModeList(String[] modes) {
        this.modeList = modes;
        this.mode = modes[0];
    }

    public static void setModeNames(String[] names) {
        modeNames = names;
    }

    /** The label of the Clear command of the fields made from now on. */
    public static void setClearText(String text) {
        clearLabel = text;
    }

    private char lookupChar(int pressCount, int keyCode, boolean numericMode) {
        initCharMaps();
        String modeName = this.mode;
        if(!numericMode) {
            if(wordList.contains(modeName)) {
                // upper case at the start of a sentence, lower case everywhere else
                int pos = this.getCursorPosition() - 1;
                if(this.pendingCommit) {
                    --pos;
                }

                String text;
                if(pos >= (text = this.text).length()) {
                    pos = text.length() - 1;
                }

                String cased = null;
                while(pos >= 0 && text.charAt(pos) != '.') {
                    if(text.charAt(pos) != ' ') {
                        cased = modeName.toLowerCase();
                        break;
                    }

                    --pos;
                }

                modeName = cased != null ? cased : modeName.toUpperCase();
            }
        } else {
            modeName = "123";
        }

        Hashtable charMap;
        String keyChars;
        if((charMap = (Hashtable)charMaps.get(modeName)) != null && (keyChars = (String)charMap.get(new Integer(keyCode))) != null) {
            return keyChars.charAt(pressCount % keyChars.length());
        } else {
            return '\u0000';
        }
    }

    final void showNativeInput() {
        if(useNativeInput && Platform.getInstance().hasNativeInput()) {
            super.showNativeInput();
        }

    }

    public void setCursorPosition(int newIndex) {
        if(newIndex < -1) {
            throw new IllegalArgumentException((new StringBuffer("Illegal cursor position: ")).append(newIndex).toString());
        } else {
            this.layoutCursor(Math.max(0, Math.min(newIndex, this.text.length())));
        }
    }

    private void advanceCursor() {
        ++this.cursorInWord;
        String currentWord = this.getCurrentLine();
        if(this.cursorInWord > currentWord.length() || this.wordIndex >= this.lineCount()) {
            if(this.singleLine) {
                this.cursorInWord = 0;
                return;
            }

            ++this.wordIndex;
            if(this.wordIndex > this.lineCount()) {
                this.wordIndex = 0;
            } else {
                this.cursorInWord = 0;
            }
        }

        this.scrollToCursorLine();
    }

    private void scrollToCursorLine() {
        if(!this.singleLine && this.isDisplayed()) {
            Glyphs font = this.getAttributes().font;
            int lineHeight = font.getHeight() + this.lineSpacing;
            this.scrollRectToVisible(new Placement(this.left, this.wordIndex * lineHeight, this.getWidth(), lineHeight), this);
        }

    }

    private void layoutCursor(int pos) {
        if(this.singleLine) {
            this.cursorInWord = pos;
        } else {
            String text = this.text;
            String line = "";
            int lineLength = 0;
            int lineStart = 0;
            int lineIndex;

            for(lineIndex = 0; lineStart <= pos && lineIndex < this.lineCount(); ++lineIndex) {
                lineLength = (line = this.getLine(lineIndex)).length();
                // a line break or space ending the line belongs to that line
                if(lineStart + lineLength < text.length() && (text.charAt(lineStart + lineLength) == '\n' || text.charAt(lineStart + lineLength) == ' ')) {
                    ++lineLength;
                }

                lineStart += lineLength;
            }

            this.wordIndex = Math.max(0, lineIndex - 1);
            this.cursorInWord = lineLength - (lineStart - pos);
            if(this.cursorInWord == lineLength && lineLength > line.length()) {
                --this.cursorInWord;
            }
        }

    }

    private String getCurrentLine() {
        return this.singleLine?this.text:this.getLine(this.wordIndex);
    }

    private void handleNavKey(int keyCode) {
        if(this.editing) {
            if(keyCode == this.nextKey) {
                this.advanceCursor();
                this.repaint();
            } else if(keyCode == this.prevKey) {
                --this.cursorInWord;
                if(this.cursorInWord >= 0 && this.wordIndex < this.lineCount()) {
                    this.scrollToCursorLine();
                } else if(this.singleLine) {
                    this.cursorInWord = this.getCurrentLine().length();
                } else {
                    --this.wordIndex;
                    if(this.wordIndex < 0) {
                        this.wordIndex = this.lineCount() - 1;
                    } else {
                        this.cursorInWord = this.getLine(this.wordIndex).length();
                    }

                    this.scrollToCursorLine();
                }

                this.repaint();
            }

            if(!this.singleLine) {
                String currentWord;
                if(keyCode == 1) {
                    --this.wordIndex;
                    if(this.wordIndex < 0) {
                        this.wordIndex = this.lineCount() - 1;
                    }

                    currentWord = this.getLine(this.wordIndex);
                    if(this.cursorInWord > currentWord.length()) {
                        this.cursorInWord = currentWord.length();
                    }

                    this.scrollToCursorLine();
                    this.repaint();
                } else if(keyCode == 6) {
                    ++this.wordIndex;
                    if(this.wordIndex >= this.lineCount()) {
                        this.wordIndex = 0;
                    }

                    currentWord = this.getLine(this.wordIndex);
                    if(this.cursorInWord > currentWord.length()) {
                        this.cursorInWord = currentWord.length();
                    }

                    this.scrollToCursorLine();
                    this.repaint();
                }
            }
        }

    }

    public final int getCursorPosition() {
        String text;
        if((text = this.text) != null && text.length() != 0) {
            if(this.cursorInWord == -1) {
                this.layoutCursor(this.text.length());
            }

            if(this.singleLine) {
                return this.cursorInWord;
            }

            int pos = 0;

            for(int line = 0; line < this.wordIndex && line < this.lineCount(); ++line) {
                if((pos += this.getLine(line).length()) < text.length() && (text.charAt(pos) == '\n' || text.charAt(pos) == ' ')) {
                    ++pos;
                }
            }

            return Math.min(this.text.length(), pos + this.cursorInWord);
        } else {
            this.layoutCursor(0);
            return 0;
        }
    }

    public final int getCursorLine() {
        return this.wordIndex;
    }

    public final int getCursorColumn() {
        return this.cursorInWord;
    }

    public void setText(String newText) {
        super.setText(newText);
        this.recordInputEvent(2, -1);
        int pos;
        if((pos = this.getCursorPosition()) < 0) {
            pos = newText.length();
        } else if(pos > newText.length()) {
            pos = newText.length();
        }

        this.setCursorPosition(pos);
    }

    private static boolean isClearKey(int code) {
        return code == KeyCodes.CLEAR || code == KeyCodes.DELETE;
    }

    protected final void onClearKey(int keyCode) {
        if(isClearKey(keyCode)) {
            this.setText("");
        }

    }

    public final boolean isFullKeyboard() {
        if(!this.keyboardChecked) {
            this.keyboardChecked = true;
            int inputMode;
            if((inputMode = Platform.getInstance().getInputMode()) == 0) {
                this.fullKeyboard = deviceFullKeyboard;
            } else {
                this.fullKeyboard = inputMode == 2 || inputMode == 3;
                if(!deviceFullKeyboard) {
                    deviceFullKeyboard = this.fullKeyboard;
                }
            }
        }

        return this.fullKeyboard;
    }

    public final void setFullKeyboard(boolean enabled) {
        this.fullKeyboard = enabled;
    }

    private boolean processKey(int keyCode, boolean fromLongPress) {
        if(this.lastKeyCode != keyCode && this.pendingCommit) {
            this.clearPendingCommit();
        }

        this.lastKeyCode = keyCode;
        boolean isControl = isClearKey(keyCode);
        int cursor = this.getCursorPosition();
        char keyChar;
        if(this.isFullKeyboard() && !isControl) {
            if(keyCode > 0) {
                if(this.textBeforeEdit == null) {
                    this.textBeforeEdit = this.text;
                }

                if(cursor < 0) {
                    cursor = 0;
                    this.setCursorPosition(0);
                }

                this.insertText((new StringBuffer()).append((char)keyCode).toString());
                this.clearPendingCommit();
                this.recordInputEvent(1, cursor);
                return true;
            }
        } else if((keyChar = this.lookupChar(this.pressCount, keyCode, fromLongPress)) != 0) {
            if(this.textBeforeEdit == null) {
                this.textBeforeEdit = this.text;
            }

            if(!this.pendingCommit) {
                this.insertText((new StringBuffer()).append(keyChar).toString());
                this.pendingCommit = true;
                ++this.pressCount;
            } else if(cursor > 0 && cursor < this.maxLength) {
                // replace the character of the previous press with the next one on the same key
                if(this.textBeforeEdit.length() < this.maxLength && this.isAllowedChar((new StringBuffer()).append(keyChar).toString())) {
                    String cycled = (new StringBuffer()).append(this.textBeforeEdit.substring(0, cursor - 1)).append(keyChar).append(this.textBeforeEdit.substring(cursor - 1, this.textBeforeEdit.length())).toString();
                    this.pendingCommit = true;
                    ++this.pressCount;
                    super.setText(cycled);
                }
            }

            if("123".equals(this.mode)) {
                this.clearPendingCommit();
                this.recordInputEvent(1, cursor);
            } else if(this.pressCount == 1) {
                this.recordInputEvent(1, cursor);
            } else {
                this.recordInputEvent(2, cursor);
            }

            return true;
        }

        if(keyCode == HASH_KEY) {
            int index;
            for(index = 0; index < this.modeList.length; ++index) {
                if(this.modeList[index].equals(this.mode)) {
                    ++index;
                    if(index < this.modeList.length) {
                        this.setMode(this.modeList[index]);
                    } else {
                        this.setMode(this.modeList[0]);
                    }

                    return true;
                }
            }

            return true;
        } else if(isControl) {
            if(fromLongPress) {
                this.setText("");
                this.clearPendingCommit();
            } else {
                this.deleteBackward();
            }

            return true;
        } else if(keyCode == STAR_KEY) {
            SelectableItem cancelItem = new SelectableItem(Resources.getInstance().getString("cancel", "Cancel"));
            SelectableItem result;
            if((result = Dialogs.show(null, buildSpecialCharGrid(), new SelectableItem[]{cancelItem})) != null && result != cancelItem) {
                this.insertText(result.text);
            }

            return true;
        } else {
            return false;
        }
    }

    public final void insertText(String text) {
        String currentText = this.text;
        if(!this.isAllowedChar(text)) {
            return;
        }

        int pos = this.getCursorPosition() + 1;
        int newLength = currentText.length() + text.length();
        if(newLength > this.maxLength) {
            return;
        }

        this.setText((new StringBuffer()).append(currentText.substring(0, pos - 1)).append(text).append(currentText.substring(pos - 1, currentText.length())).toString());
        if(text.length() > 1) {
            this.setCursorPosition(pos + (text.length() - 1));
        } else {
            this.advanceCursor();
        }

    }

    public boolean isAllowedChar(String c) {
        if(this.constraints == 2) {
            if(c.charAt(0) < '0' || c.charAt(0) > '9') {
                return false;
            }
        } else if(this.constraints == 3) {
            if((c.charAt(0) < '0' || c.charAt(0) > '9') && c.charAt(0) != '+') {
                return false;
            }
        } else if(this.constraints == 5 && (c.charAt(0) < '0' || c.charAt(0) > '9') && c.charAt(0) != '+' && c.charAt(0) != '-' && c.charAt(0) != '.') {
            return false;
        }

        return true;
    }

    private static Board buildSpecialCharGrid() {
        char[] chars = specialChars;
        GridLayout grid = new GridLayout(chars.length / 5, 5);
        Board board = new Board(grid);

        for(int i = 0; i < chars.length; ++i) {
            ActionButton btn = new ActionButton(new SelectableItem((new StringBuffer()).append(chars[i]).toString()));
            btn.onTick(4);
            board.add(btn);
        }

        return board;
    }

    public final void onKeyUp(int keyCode) {
        if(useNativeInput && Platform.getInstance().hasNativeInput()) {
            super.onKeyUp(keyCode);
        } else if(this.editable) {
            this.keyHeld = false;
            this.lastInputTime = System.currentTimeMillis();
            if(this.suppressRepeat || !this.processKey(keyCode, false)) {
                this.suppressRepeat = false;
                super.onKeyUp(keyCode);
            }
        }
    }

    protected final void onFocusGained() {
        this.getEventQueue().removeDrawable((Drawable)this);
        if(this.editing) {
            if(this.useSoftKeys) {
                this.removeModeItems(this.clearItem, this.t9Item);
            } else {
                EventQueue eventQueue;
                if((eventQueue = this.getEventQueue()) != null) {
                    eventQueue.setSelectedItem(this.savedItem);
                }

                this.savedItem = null;
            }

            this.keyHeld = false;
            this.setEditing(false);
        }

    }

    public final void setFocused(boolean focused) {
        super.setFocused(focused);
        if(!focused && this.editing) {
            this.setEditing(false);
            if(this.useSoftKeys) {
                this.removeModeItems(this.clearItem, this.t9Item);
            } else {
                this.getEventQueue().setSelectedItem(this.savedItem);
                this.savedItem = null;
            }

            this.keyHeld = false;
        }

    }

    public final void onKeyRepeat(int keyCode) {
        if(useNativeInput && Platform.getInstance().hasNativeInput()) {
            super.onKeyRepeat(keyCode);
        } else {
            if(this.isFullKeyboard()) {
                super.onKeyRepeat(keyCode);
            }

        }
    }

    public final void onKeyDown(int keyCode) {
        if(useNativeInput && Platform.getInstance().hasNativeInput()) {
            super.onKeyDown(keyCode);
            return;
        }

        if(!this.editable) {
            return;
        }

        this.keyHeld = true;
        this.heldKeyCode = keyCode;
        this.keyDownTime = System.currentTimeMillis();
        // a letter key code means the device has a full keyboard
        if(detectFullKeyboard && !this.fullKeyboard && (keyCode >= 97 && keyCode <= 122 || keyCode >= 65 && keyCode <= 90)) {
            deviceFullKeyboard = true;
            this.fullKeyboard = true;
        }

        if(!this.editing) {
            boolean startEditing;
            if(this.editable) {
                int action = Platform.getInstance().getGameAction(keyCode);
                if(this.isFullKeyboard()) {
                    startEditing = keyCode > 0 || action == 8 || isClearKey(keyCode) || isSpecialKey(keyCode) || this.numericLetters && (action == 2 || action == 5);
                } else {
                    startEditing = keyCode >= 48 && keyCode <= 57 || isClearKey(keyCode) || action == 8 || this.numericLetters && (action == 2 || action == 5);
                }
            } else {
                startEditing = false;
            }

            if(startEditing) {
                this.setEditing(true);
                if(this.useSoftKeys) {
                    this.t9Item.visible = false;
                    this.clearItem.visible = false;
                    this.savedItem = this.installModeItems(this.clearItem, this.t9Item);
                    return;
                }

                EventQueue eventQueue;
                if((eventQueue = this.getEventQueue()) != null) {
                    this.savedItem = eventQueue.getSelectedItem();
                    eventQueue.setSelectedItem(this.clearItem);
                }

                return;
            }
        }

        this.handleNavKey(Platform.getInstance().getGameAction(keyCode));
        if(this.editing) {
            int action = Platform.getInstance().getGameAction(keyCode);
            boolean stopEditing;
            if(this.isFullKeyboard()) {
                if(this.singleLine) {
                    stopEditing = keyCode < 0 && (action == 8 || action == 1 || action == 6 || isSpecialKey(keyCode));
                } else {
                    stopEditing = keyCode < 0 && action == 8;
                }
            } else if(this.singleLine) {
                stopEditing = action == 8 || action == 1 || action == 6;
            } else {
                stopEditing = action == 8;
            }

            if(stopEditing) {
                this.setEditing(false);
                if(this.useSoftKeys) {
                    this.removeModeItems(this.clearItem, this.t9Item);
                } else {
                    EventQueue eventQueue;
                    if((eventQueue = this.getEventQueue()) != null) {
                        eventQueue.setSelectedItem(this.savedItem);
                        this.savedItem = null;
                    }
                }

                this.resetMode();
                return;
            }
        }

        if(!this.editing) {
            super.onKeyDown(keyCode);
        }
    }

    private SelectableItem installModeItems(SelectableItem clearItem, SelectableItem t9Item) {
        EventQueue eventQueue;
        if((eventQueue = this.getEventQueue()) != null) {
            SelectableItem lastUserItem;
            if((lastUserItem = eventQueue.getSelectedItem()) instanceof ModeItem) {
                lastUserItem = this.savedItem;
            }

            if(this.useSavedItems && this.savedItems == null) {
                // keep the screen's own items aside while editing
                this.savedItems = new SelectableItem[eventQueue.getItemCount()];

                for(int i = 0; i < this.savedItems.length; ++i) {
                    this.savedItems[i] = eventQueue.getItem(i);
                }

                eventQueue.removeAllItems();
                if(Platform.getInstance().hasCommandKeys()) {
                    KeyCodes codes = this.getEventQueue().getKeyCodes();
                    codes.add(this.commandKey);
                    this.extraItem = this.getEventQueue().getItem(0);
                }
            }

            eventQueue.insertItem(clearItem, 0);
            eventQueue.insertItem(t9Item, 0);
            eventQueue.setSelectedItem(clearItem);
            return lastUserItem;
        } else {
            return null;
        }
    }

    protected final boolean isInputKeyHandled() {
        return true;
    }

    protected final void onFocusLost() {
        if(useNativeInput && Platform.getInstance().hasNativeInput()) {
            super.onFocusLost();
        } else if(!this.editing) {
            this.setEditing(true);
            if(this.useSoftKeys) {
                this.t9Item.visible = false;
                this.clearItem.visible = false;
                this.savedItem = this.installModeItems(this.clearItem, this.t9Item);
            } else {
                EventQueue eventQueue = this.getEventQueue();
                this.savedItem = eventQueue.getSelectedItem();
                eventQueue.setSelectedItem(this.clearItem);
            }

        } else {
            this.setEditing(false);
            if(this.useSoftKeys) {
                this.removeModeItems(this.clearItem, this.t9Item);
            } else {
                this.getEventQueue().setSelectedItem(this.savedItem);
                this.savedItem = null;
            }

            this.resetMode();
        }
    }

    private void removeModeItems(SelectableItem first, SelectableItem second) {
        EventQueue eventQueue;
        if((eventQueue = this.getEventQueue()) != null) {
            eventQueue.removeItem(first);
            eventQueue.removeItem(second);
            if(this.extraItem != null) {
                eventQueue.removeItem(this.extraItem);
            }

            eventQueue.setSelectedItem(this.savedItem);
            if(this.useSavedItems && this.savedItems != null) {
                for(int i = this.savedItems.length - 1; i >= 0; --i) {
                    eventQueue.addItem(this.savedItems[i]);
                }

                this.savedItems = null;
            }
        }

    }

    final void onCloseInput() {
        if(this.editing || this.keyHeld || this.pendingCommit) {
            this.setEditing(false);
            EventQueue eventQueue;
            if((eventQueue = this.getEventQueue()) != null) {
                if(this.useSoftKeys) {
                    this.removeModeItems(this.clearItem, this.t9Item);
                } else {
                    eventQueue.setSelectedItem(this.savedItem);
                }
            }

            this.lastInputTime = System.currentTimeMillis();
            this.clearPendingCommit();
            this.keyHeld = false;
            this.suppressRepeat = false;
        }

        EventQueue eventQueue;
        if((eventQueue = this.getEventQueue()) != null) {
            if(eventQueue.getFocused() instanceof T9TextField) {
                return;
            }

            if(eventQueue.getFocused() instanceof Label && Platform.getInstance().hasNativeInput()) {
                return;
            }

            Platform.getInstance().setInputActive(false);
        }

    }

    final void resetTimers() {
        this.lastInputTime = System.currentTimeMillis();
        this.keyHeld = false;
        this.suppressRepeat = false;
    }

    public final void paint(Canvas canvas) {
        Resources.getInstance().getRenderer().paintText(canvas, this);
        if(this.blinkOn && this.hasFocus() && this.editable) {
            Resources.getInstance().getRenderer().paintCursor(canvas, this);
        }

        this.paintOverlay(canvas);
    }

    protected final Dimension calcPreferredSize() {
        return this.singleLine?Resources.getInstance().getRenderer().getSize(this):Resources.getInstance().getRenderer().getSize(this, true);
    }

    final void onRefreshMode() {
        super.onRefreshMode();
        boolean reversed = this.rightToLeft;
        this.nextKey = reversed?2:5;
        this.prevKey = reversed?5:2;
        this.getEventQueue().addDrawable((Drawable)this);
    }

    public final boolean animate() {
        boolean changed = super.animate();
        if(this.hasFocus()) {
            long now = System.currentTimeMillis();
            if(this.blinkOn) {
                if(now - this.lastBlinkTime > this.blinkOnTime) {
                    this.lastBlinkTime = now;
                    this.blinkOn = false;
                    return true;
                }
            } else if(now - this.lastBlinkTime > this.blinkOffTime) {
                this.lastBlinkTime = now;
                this.blinkOn = true;
                return true;
            }

            if(this.keyHeld) {
                // a key held long enough counts as a long press
                if(now - this.keyDownTime >= 800L) {
                    this.keyHeld = false;
                    int captured = this.heldKeyCode;
                    this.suppressRepeat = true;
                    this.processKey(captured, true);
                    this.handleNavKey(Platform.getInstance().getGameAction(captured));
                }
            } else if(this.pendingCommit && now - this.lastInputTime > this.commitTimeout) {
                this.clearPendingCommit();
            }
        } else {
            this.blinkOn = false;
        }

        return changed;
    }

    public final void setCursorFromPoint(int x, int y) {
        if(useNativeInput && Platform.getInstance().hasNativeInput()) {
            super.setCursorFromPoint(x, y);
        } else {
            int lineHeight = this.getAttributes().font.getHeight() + this.lineSpacing;
            this.wordIndex = (y - this.getContentY()) / lineHeight;
            this.wordIndex = Math.min(this.wordIndex, this.lineCount() - 1);
            String word = this.getLine(this.wordIndex);
            int textLen = word.length();
            int lastIdx = 0;
            Glyphs font = this.getAttributes().font;
            int localX = x - this.getContentX();

            for(int i = 0; i < textLen && localX > font.substringWidth(word, 0, i); ++i) {
                lastIdx = i;
            }

            if(lastIdx == textLen - 1 && font.stringWidth(word) < localX) {
                lastIdx = textLen;
            }

            this.cursorInWord = lastIdx;
            if(this.editable) {
                super.setCursorFromPoint(localX, y);
            }
        }
    }

    public final boolean isUseSoftKeys() {
        return this.useSoftKeys;
    }

    public final void setUseSoftKeys(boolean useSoftKeys) {
        this.useSoftKeys = useSoftKeys;
    }

    private void recordInputEvent(int type, int cursorPos) {
        if(this.dispatcher != null) {
            this.dispatcher.fireTextChange(cursorPos, type);
        }

    }

    final void setTextAndCursor(String text) {
        super.setTextAndCursor(text);
        this.setCursorPosition(text.length());
    }

    static long setLastInputTime(T9TextField t, long v) {
        t.lastInputTime = v;
        return v;
    }

    static boolean clearKeyHeld(T9TextField t, boolean v) {
        t.keyHeld = false;
        return false;
    }

    static boolean clearSuppressRepeat(T9TextField t, boolean v) {
        t.suppressRepeat = false;
        return false;
    }
}
