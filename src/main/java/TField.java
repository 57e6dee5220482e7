/*
 * Single-line text input drawn on the game canvas: handleKey takes key codes, getInfo advances its
 * timers once per frame, and paint or paintField draws it. Digit keys enter letters by multi-tap.
 * Pressing the same key again while its tick window is open cycles the character before the
 * cursor, and getInfo counts that window down and closes it. On touch screens a tap opens a native
 * TextBox through openTextBox, and its listener writes the result back with setText. lastKey,
 * caseMode and isTyping are static, so every field shares one multi-tap and case state; setFocused
 * clears lastKey for that reason.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;

public final class TField extends AvMain {
    public int x, y, width, height;
    /**
     * Set by setFocused, handleTouch and unfocus. Only a focused field scrolls to its cursor in
     * getInfo, moves the cursor on keyHit and draws the blinking cursor.
     */
    boolean focused;
    /**
     * When false, a tap outside the field leaves it focused.
     */
    public boolean canFocus = true;

    /**
     * Index into multiTapDelays; with 1, a multi-tap window lasts 14 getInfo ticks.
     */
    private static int delayIndex = 1;
    /**
     * Tick counts for how long a typed character stays open to change; getInfo lowers
     * multiTapTicksLeft by one per call.
     */
    private static int[] multiTapDelays = new int[] { 18, 14, 11, 9, 6, 4, 2 };

    /**
     * Characters for each key, indexed by key code minus 48: entries 0 to 9 are the digit keys, 10
     * is '*' (remapped to 58) and 11 is '#' (remapped to 59). Used when inputType is 0.
     */
    private static String[] multiTapChars = new String[] { " 0",
            ".,@?!_1\"/$-():*+<=>;%&~#%^&*{}[];'/1", "abc2\u00e2\u0103",
            "def3\u0111\u00ea", "ghi4", "jkl5", "mno6\u00f4\u01a1", "pqrs7", "tuv8\u01b0", "wxyz9", "*", "#" };

    /**
     * Same layout, used for inputType 2 and 3.
     */
    private static String[] numericChars = new String[] { "0", "1", "abc2",
            "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9", "0", "0" };
    String text = Language.NULL;
    String passwordText = Language.NULL;
    /**
     * Whichever of passwordText or text is on show; paint and paintField overwrite it every frame,
     * and with the hint when the field is empty.
     */
    String paintedText = Language.NULL;
    /**
     * Insertion point as a character index, from 0 to text.length().
     */
    int cursor = 0;
    private int frameCount = 0;
    /**
     * Limit checked before inserting a character and passed to the TextBox as its maximum size.
     */
    int maxLength = 500;
    /**
     * Pixel offset computed by updateScroll, clamped to zero or below so the cursor stays in view.
     */
    private int textOffset = 0;
    /**
     * Code of the key whose multi-tap window is open. -1984 means none, so the next digit key
     * starts a new character.
     */
    private static int lastKey = -1984;
    /**
     * Ticks left before the pending character is fixed; while above zero a password shows that
     * character in clear.
     */
    private int multiTapTicksLeft = 0;
    private int multiTapIndex = 0;
    /**
     * Set to 10 on each cursor move by handleKey and counted down by getInfo.
     */
    private int moveTimer = 10;
    /**
     * 0 is multi-tap with accents; 1 inserts digits directly and opens a numeric TextBox; 2 is
     * masked with stars; 2 and 3 accept only ASCII letters and digits and use numericChars.
     */
    int inputType = 0;
    public static boolean isTyping = false;
    /** The device has a full text keyboard (saved setting); keys then type letters directly. */
    public static boolean isQwerty = false;
    /** Vertical scroll of the list this field sits in (InputDialog with many fields). */
    public int offsetY;
    /**
     * Cycles 0 to 3 on caseKey; see the comment in handleKey for each mode.
     */
    private static int caseMode = 0;
    /**
     * Key code that cycles caseMode; it is 11 until resetKeys sets it to 35 ('#').
     */
    private static int caseKey = 11;
    /**
     * Key code that runs findAccent in inputType 0; it is 0 until resetKeys sets it to 42 ('*').
     */
    private static int accentKey;
    /**
     * Built by createCommand with index 0, which commandPointer turns into a delete.
     */
    public iCommand command;

    private String defaultText = Language.NULL;
    public String title = Language.NULL;
    String hint = Language.NULL;
    /**
     * Pixels the text is shifted left when painted, recomputed by getInfo every tick.
     */
    int scrollX = 0;

	@Override
    public final void commandPointer(int index0, int index1) {
        switch (index0) {
            case 0:
                if (this.focused) {
                    this.deleteChar();
                    return;
                }
                break;
        }
    }

    /**
     * Restores the strings for keys 0, '*' and '#', and makes '#' (35) the case key and '*' (42)
     * the accent key. handleKey checks these keys before it remaps 42 and 35. So afterwards '#'
     * toggles case when not typing, and '*' cycles accents in inputType 0, instead of entering
     * table characters.
     */
    public static void resetKeys() {
        multiTapChars[0] = " 0";
        multiTapChars[10] = "*";
        multiTapChars[11] = "#";
        caseKey = 35;
        accentKey = 42;
    }

    /**
     * A change of focus returns case to lowercase. lastKey is cleared on every call because it is
     * shared, so a multi-tap left open in another field cannot continue here.
     */
    public final void setFocused(final boolean focused) {
        if (this.focused != focused) {
            caseMode = 0;
        }
        lastKey = -1984;
        MotherCanvas.refresh();
        this.focused = focused;
    }

    /**
     * Same values initHeight uses: 28 on touch screens, 20 otherwise.
     */
    public static int defaultHeight() {
        if (GameCanvas.isTouch) {
            return 28;
        }
        return 20;
    }

    private void createCommand() {
        final mFont currentFont = mFont.tahoma_7_black;
        this.command = new iCommand(Language.chon, 0, this);
    }

    public TField() {
        this.text = Language.NULL;
        this.createCommand();
        this.setFocused(false);
        this.initHeight();
    }

    public TField(final int x, final int y, final int w) {
        this.text = Language.NULL;
        this.x = x;
        this.y = y;
        this.width = w;
        this.createCommand();
        this.setFocused(false);
        this.initHeight();
    }

    private void initHeight() {
        this.height = 20;
        if (GameCanvas.isTouch) {
            this.height = 28;
        }
    }

    /**
     * Removes the character before the cursor: "abc" with cursor 2 becomes "ac" with cursor 1. At
     * cursor 0 it does nothing. Scroll and star mask are refreshed afterwards.
     */
    private void deleteChar() {
        if (this.cursor > 0 && this.text.length() > 0) {
            this.text = this.text.substring(0, this.cursor - 1) + this.text.substring(this.cursor, this.text.length());
            --this.cursor;
            this.updateScroll(0);
            this.updatePasswordText();
        }
    }

    /**
     * Works from the pixel width of the text before the cursor. With n 0 it puts the cursor 12
     * pixels in from the right edge: a 100-pixel field with 120 pixels before the cursor gives
     * -(120 - 88) = -32. With -1 or 1 it shifts by one character's width when the cursor is under
     * 15 pixels from the left or past width - 25 on the right.
     */
    private void updateScroll(final int n) {
        if (this.inputType == 2) {
            this.paintedText = this.passwordText;
        } else {
            this.paintedText = this.text;
        }
        final int width = mFont.tahoma_7_black.getWidth(this.paintedText.substring(0, this.cursor));
        if (n == -1) {
            if (width + this.textOffset < 15 && this.cursor > 0 && this.cursor < this.paintedText.length()) {
                this.textOffset += mFont.tahoma_7_black.getWidth(this.paintedText.substring(this.cursor, this.cursor + 1));
            }
        } else if (n == 1) {
            if (width + this.textOffset > this.width - 25 && this.cursor < this.paintedText.length() && this.cursor > 0) {
                this.textOffset -= mFont.tahoma_7_black.getWidth(this.paintedText.substring(this.cursor - 1, this.cursor));
            }
        } else {
            this.textOffset = -(width - (this.width - 12));
        }
        // The offset is never positive, and never goes past the point where the text end meets the
        // right margin: 150 pixels of text in a 100-pixel field floors it at -62.
        if (this.textOffset > 0) {
            this.textOffset = 0;
        } else if (this.textOffset < 0) {
            final int width2 = mFont.tahoma_7_black.getWidth(this.paintedText) - (this.width - 12);
            if (this.textOffset < -width2) {
                this.textOffset = -width2;
            }
        }
    }

    /**
     * For inputType 2 and 3 only ASCII digits and letters pass; other types take any code. Nothing
     * is added once maxLength is reached.
     */
    private void insertChar(final int value) {
        if ((this.inputType != 2 && this.inputType != 3) || (value >= 48 && value <= 57) || (value >= 65 && value <= 90)
                || (value >= 97 && value <= 122)) {
            if (this.text.length() < this.maxLength) {
                String string = this.text.substring(0, this.cursor) + (char) value;
                if (this.cursor < this.text.length()) {
                    string += this.text.substring(this.cursor, this.text.length());
                }
                this.text = string;
                ++this.cursor;
                this.updatePasswordText();
                this.updateScroll(0);
            }
        }
    }

    /**
     * Three codes delete and return true. On a device with key input, a letter code switches to
     * direct typing, where codes from 32 up are inserted as they are. Otherwise it handles the
     * case key, the accent key, and digit keys by multi-tap. 14 and 15 move the cursor and 19
     * deletes. Unhandled codes are stored in lastKey and return true.
     */
    public final boolean handleKey(int value) {
        if (value == 8 || value == -8 || value == 204) {
            TField.lastKey = -1984;
            this.deleteChar();
            return true;
        }
        // A code from 65 to 122 on a device with key input stores 1 under "Main_isQty" so direct
        // typing persists; a failed save only prints its trace.
        if (GameCanvas.hasKeyInput() && value >= 65 && value <= 122) {
            isTyping = true;
            try {
                CRes.saveRMS("Main_isQty", new byte[] { 1 });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (isTyping) {
            if (value == 45) {
                // a second '-' in quick succession turns the previous character into '_'
                if (value == TField.lastKey && this.multiTapTicksLeft > 0) {
                    this.text = this.text.substring(0, this.cursor - 1) + '_' + this.text.substring(this.cursor);
                    this.paintedText = this.text;
                    this.updatePasswordText();
                    this.updateScroll(0);
                    TField.lastKey = -1984;
                    return false;
                }
                // The first '-' opens its own window, 14 ticks with delayIndex 1, so a quick
                // second '-' can be caught.
                TField.lastKey = 45;
                this.multiTapTicksLeft = TField.multiTapDelays[TField.delayIndex];
            } else {
                TField.lastKey = -1984;
            }
            // Codes below 32 fall through to the case, accent and cursor handling below.
            if (value >= 32) {
                this.insertChar(value);
                return false;
            }
        }
        // caseMode cycles 0, 1, 2, 3, 0. Ticks are set to 1 so getInfo closes the window on the
        // next tick. Because lastKey then equals caseKey, single uppercase (mode 1) survives until
        // the next letter.
        if (!isTyping && value == TField.caseKey) {
            if (++TField.caseMode > 3) {
                TField.caseMode = 0;
            }
            TField.lastKey = TField.caseKey;
            MotherCanvas.refresh();
            this.multiTapTicksLeft = 1;
            TField.lastKey = value;
            return false;
        }
        if (value == TField.accentKey && this.inputType == 0) {
            this.findAccent();
            return false;
        }
        // '*' (42) and '#' (35) become 58 and 59, so value - 48 indexes entries 10 and 11 of the
        // key tables.
        if (value == 42) {
            value = 58;
        }
        if (value == 35) {
            value = 59;
        }
        if (value >= 48 && value <= 59) {
            if (this.inputType == 0 || this.inputType == 2 || this.inputType == 3) {
                String[] array;
                if (this.inputType == 2 || this.inputType == 3) {
                    array = TField.numericChars;
                } else {
                    array = TField.multiTapChars;
                }
                // Same key pressed again while its window is open: advance multiTapIndex modulo
                // the key's string and replace the character before the cursor. With key 2 in
                // multiTapChars, presses one to four give 'a', 'b', 'c', then '2'.
                if (value == TField.lastKey) {
                    this.multiTapIndex = (this.multiTapIndex + 1) % array[value - 48].length();
                    char char1 = array[value - 48].charAt(this.multiTapIndex);
                    // caseMode 0 is lowercase, 1 is uppercase for a single character, 2 is
                    // uppercase kept, and 3 takes the key's digit ('*' and '#' keep their string's
                    // last character).
                    if (TField.caseMode == 0) {
                        char1 = Character.toLowerCase(char1);
                    } else if (TField.caseMode == 1) {
                        char1 = Character.toUpperCase(char1);
                    } else if (TField.caseMode == 2) {
                        char1 = Character.toUpperCase(char1);
                    } else {
                        char1 = value < 58 ? (char) value : array[value - 48].charAt(array[value - 48].length() - 1);
                    }
                    String text = this.text.substring(0, this.cursor - 1) + char1;
                    if (this.cursor < this.text.length()) {
                        text = new StringBuilder(String.valueOf(text)).append(this.text.substring(this.cursor, this.text.length())).toString();
                    }
                    this.text = text;
                    this.multiTapTicksLeft = TField.multiTapDelays[TField.delayIndex];
                    this.updatePasswordText();
                } else if (this.text.length() < this.maxLength) {
                    if (TField.caseMode == 1 && TField.lastKey != -1984) {
                        TField.caseMode = 0;
                    }
                    this.multiTapIndex = 0;
                    char char2 = array[value - 48].charAt(this.multiTapIndex);
                    if (TField.caseMode == 0) {
                        char2 = Character.toLowerCase(char2);
                    } else if (TField.caseMode == 1) {
                        char2 = Character.toUpperCase(char2);
                    } else if (TField.caseMode == 2) {
                        char2 = Character.toUpperCase(char2);
                    } else {
                        char2 = value < 58 ? (char) value : array[value - 48].charAt(array[value - 48].length() - 1);
                    }
                    String text2 = this.text.substring(0, this.cursor) + char2;
                    if (this.cursor < this.text.length()) {
                        text2 += this.text.substring(this.cursor, this.text.length());
                    }
                    this.text = text2;
                    this.multiTapTicksLeft = TField.multiTapDelays[TField.delayIndex];
                    ++this.cursor;
                    this.updatePasswordText();
                    this.updateScroll(0);
                }
                // Remembered so the next press of this key within the window cycles instead of
                // inserting.
                TField.lastKey = value;
            } else if (this.inputType == 1) {
                this.insertChar(value);
                this.multiTapTicksLeft = 1;
            }
        } else {
            // Any other code ends multi-tap. 14 moves left and 15 moves right, and each returns
            // true when the cursor is already at the end. 19 deletes. Anything else is kept in
            // lastKey and returns true.
            this.multiTapIndex = 0;
            TField.lastKey = -1984;
            if (value != 14) {
                if (value != 15) {
                    if (value == 19) {
                        this.deleteChar();
                        return false;
                    }
                    TField.lastKey = value;
                    return true;
                } else {
                    if (this.cursor < this.text.length()) {
                        ++this.cursor;
                        this.updateScroll(0);
                        this.moveTimer = 10;
                        return false;
                    }
                    return true;
                }
            } else {
                if (this.cursor > 0) {
                    --this.cursor;
                    this.updateScroll(0);
                    this.moveTimer = 10;
                    return false;
                }
                return true;
            }
        }
        return true;
    }

    /**
     * Position of the character being cycled through its forms, or -1 when none; paintField hides
     * the cursor while it is set.
     */
    int accentIndex = -1;
    /**
     * Start of the six-character group in va that holds the character being cycled.
     */
    private int accentBase = 0;
    /**
     * Position within that group, 0 to 5.
     */
    private int accentStep = 0;
    /**
     * Time of the last accent press, in tenths of a second.
     */
    private long accentTime = 0L;
    private static String va;

    /**
     * The first press searches back from the cursor for the nearest character found in va. It
     * records that character's group and place without changing the text. Each later press within
     * about half a second steps to the next form in the group, wrapping after six, and replaces
     * the character at accentIndex. A character at va index 25 gives base 24 and step 1, so the
     * next press writes va index 26.
     */
    private void findAccent() {
        this.accentTime = System.currentTimeMillis() / 100L;
        if (this.accentIndex != -1) {
            ++this.accentStep;
            if (this.accentStep >= 6) {
                this.accentStep = 0;
            }
            final String substring = this.text.substring(0, this.accentIndex);
            final String substring2 = this.text.substring(this.accentIndex + 1);
            this.text = substring + va.substring(this.accentBase + this.accentStep, this.accentBase + this.accentStep + 1) + substring2;
        } else {
            for (int i = this.cursor; i > 0; --i) {
                final char char1 = this.text.charAt(i - 1);
                for (int j = 0; j < TField.va.length(); ++j) {
                    if (char1 == TField.va.charAt(j)) {
                        this.accentBase = j - j % 6;
                        this.accentStep = j % 6;
                        this.accentIndex = i - 1;
                        return;
                    }
                }
            }
            this.accentIndex = -1;
        }
    }

    static {
        String[] sym = new String[] { " 0", "er1", "ty2", "ui3", "df4",
                "gh5", "jk6", "cv7", "bn8", "m9", "0", "0", "qw!", "as?",
                "zx", "op.", "l," };
        String[] symbols = new String[] { "abc", "Abc", "ABC", "123" };
        va = "aáàảãạ"
                + "âấầẩẫậ"
                + "ăắằẳẵặ"
                + "eéèẻẽẹ"
                + "êếềểễệ"
                + "iíìỉĩị"
                + "oóòỏõọ"
                + "ôốồổỗộ"
                + "ơớờởỡợ"
                + "uúùủũụ"
                + "ưứừửữự" + "yýỳỷỹỵ";
        int[][] keyCodes = new int[][] { { 32, 48 }, { 49, 69 }, { 50, 84 }, { 51, 85 }, { 52, 68 }, { 53, 71 },
                { 54, 74 }, { 55, 67 }, { 56, 66 }, { 57, 77 }, { 42, 128 }, { 35, 137 }, { 33, 113 }, { 63, 97 },
                { 64, 121, 122 }, { 46, 111 }, { 44, 108 } };
    }

    /**
     * Frame counter for the cursor blink: blinkTick % 16 above 12 shows the cursor, three frames
     * in sixteen.
     */
    int blinkTick = 0;
    TextBox textBox = null;

    /**
     * Builds a MIDP TextBox with OK and Cancel, the labels TFieldCommandListener compares against.
     * Constraints are 65536 (PASSWORD) for inputType 2, 2 (NUMERIC) for 1 and 0 (ANY) otherwise.
     * The capacity of 200 is then changed to maxLength and the current text is loaded before the
     * display switches to the box.
     */
    final void openTextBox() {
        this.textBox = new TextBox(this.title, this.defaultText, 200, 0);
        this.textBox.addCommand(new Command("OK", 4, 0));
        this.textBox.addCommand(new Command("Cancel", 3, 0));
        this.textBox.setCommandListener(new TFieldCommandListener(this));
        try {
            if (this.inputType == 2) {
                this.textBox.setConstraints(65536);
            } else if (this.inputType == 1) {
                this.textBox.setConstraints(2);
            } else {
                this.textBox.setConstraints(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        this.textBox.setMaxSize(this.maxLength);
        this.textBox.setString(this.text);
        Display.getDisplay(GameMidlet.midlet).setCurrent(this.textBox);
    }

    /** Follows the scroll offset of the list that holds this field. */
    public final void scrollTo(int offset) {
        offsetY = offset;
    }

    /**
     * Clears focus without the case and lastKey resets that setFocused does.
     */
    static void unfocus(final TField tField) {
        tField.focused = false;
    }

    @Override
    public final void paint(final mGraphics mGraphics) {
        final int length = 0;
        final boolean focused = this.focused;
        final mFont currentFont = mFont.tahoma_7_black;
        int n = 0;
        if (this.inputType == 2) {
            this.paintedText = this.passwordText;
            n = 3;
        } else {
            this.paintedText = this.text;
        }
        int width = 0;
        mGraphics.setColor(-4155296);
        ++this.blinkTick;
        if (focused && this.paintedText.length() > 0 && this.cursor > 0) {
            width = mFont.tahoma_7_black.getWidth(this.paintedText.substring(0, this.cursor));
        }
        final int x = this.x;
        final int y = this.y;
        final int width2 = this.width;
        final int height = this.height + 1;
        int n2;
        if (GameCanvas.isTouch || focused) {
            n2 = length;
        } else {
            n2 = 1;
        }
        AvMain.drawBoxFrame(mGraphics, x, y, width2, height, (byte) 0, n2);
        mGraphics.setClip(this.x + 2, this.y + 2, this.width - 4, this.height - 3);
        final int translateX = mGraphics.getX();
        final int translateY = mGraphics.getY();
        mGraphics.translate(-this.scrollX, 0);
        final mFont currentFont2;
        if (this.paintedText.length() == 0) {
            this.paintedText = this.hint;
            n = 0;
            currentFont2 = mFont.tahoma_7_white;
        } else {
            currentFont2 = currentFont;
        }
        currentFont2.drawString(mGraphics, this.paintedText, this.x + 4, this.y + this.height / 2 - 5 + n, 0);
        if (!(!focused || this.blinkTick % 16 <= 12 || GameCanvas.isCursorHidden())) {
            mGraphics.setColor(0);
            mGraphics.fillRect(this.x + 3 + width, this.y + this.height / 2 - 7, 1, 14);
        }
        mGraphics.setClip(0, 0, MotherCanvas.screenWidth, MotherCanvas.h);
        GameCanvas.resetTrans(mGraphics);
        mGraphics.translate(translateX, translateY);
    }

	/**
	 * Same drawing as paint, except the clip is set only when b is true, and the cursor is hidden
	 * while an accent is cycling rather than when GameCanvas.isCursorHidden().
	 */
	public final void paintField(final mGraphics mGraphics, final boolean b) {
        final boolean focused = this.focused;
        final mFont currentFont = mFont.tahoma_7_black;
        int n = 0;
        if (this.inputType == 2) {
            this.paintedText = this.passwordText;
            n = 3;
        } else {
            this.paintedText = this.text;
        }
        int width = 0;
        mGraphics.setColor(-4155296);
        ++this.blinkTick;
        if (focused && this.paintedText.length() > 0 && this.cursor > 0) {
            width = mFont.tahoma_7_black.getWidth(this.paintedText.substring(0, this.cursor));
        }
        int n2 = 0;
        if (!GameCanvas.isTouch && !focused) {
            n2 = 1;
        }
        AvMain.drawBoxFrame(mGraphics, this.x, this.y, this.width, this.height + 1, (byte) 0, n2);
        if (b) {
            mGraphics.setClip(this.x + 2, this.y + 2, this.width - 4, this.height - 3);
        }
        final int translateX = mGraphics.getX();
        final int translateY = mGraphics.getY();
        mGraphics.translate(-this.scrollX, 0);
        final mFont currentFont2;
        if (this.paintedText.length() == 0) {
            this.paintedText = this.hint;
            n = 0;
            currentFont2 = mFont.tahoma_7_white;
        } else {
            currentFont2 = currentFont;
        }
        currentFont2.drawString(mGraphics, this.paintedText, this.x + 4, this.y + this.height / 2 - 5 + n, 0);
        if (!(!focused || this.blinkTick % 16 <= 12 || this.accentIndex != -1)) {
            mGraphics.setColor(0);
            mGraphics.fillRect(this.x + 3 + width, this.y + this.height / 2 - 7, 1, 14);
        }
        mGraphics.setClip(0, 0, MotherCanvas.screenWidth, MotherCanvas.h);
        GameCanvas.resetTrans(mGraphics);
        mGraphics.translate(translateX, translateY);
    }

	/**
	 * For inputType 2 only: one '*' per character. While the multi-tap window is open, the
	 * character before the cursor shows in clear: "abc" with cursor 3 gives "**c".
	 */
	private void updatePasswordText() {
        if (this.inputType == 2) {
            this.passwordText = Language.NULL;
            for (int i = 0; i < this.text.length(); ++i) {
                this.passwordText += "*";
            }
            if (this.multiTapTicksLeft > 0 && this.cursor > 0) {
                this.passwordText = this.passwordText.substring(0, this.cursor - 1) + this.text.charAt(this.cursor - 1) + this.passwordText.substring(this.cursor, this.passwordText.length());
            }
        }
    }

    @Override
    public final void updatePointer() {
        this.handleTouch(0);
    }

	@Override
    public final void getInfo() {
        if (this.focused) {
            String passwordText;
            if (this.inputType == 2) {
                passwordText = this.passwordText;
            } else {
                passwordText = this.text;
            }
            this.scrollX = -this.width / 2 + this.cursor * 5 + 4;
            final int n = mFont.tahoma_7_black.getWidth(passwordText) - this.width + 8;
            if (this.scrollX > n) {
                this.scrollX = n;
            }
            if (this.scrollX < 0) {
                this.scrollX = 0;
            }
        } else {
            this.scrollX = 0;
        }
        ++this.frameCount;
        if (this.multiTapTicksLeft > 0) {
            --this.multiTapTicksLeft;
            if (this.multiTapTicksLeft == 0 || TField.caseMode > 2) {
                this.multiTapIndex = 0;
                if (this.focused && TField.caseMode == 1 && TField.lastKey != TField.caseKey) {
                    TField.caseMode = 0;
                }
                TField.lastKey = -1984;
                this.updatePasswordText();
            }
        }
        if (this.moveTimer > 0) {
            --this.moveTimer;
        }
        // Accent cycling ends after more than 5 tenths of a second without an accent press.
        if (this.accentIndex != -1 && System.currentTimeMillis() / 100L - this.accentTime > 5L) {
            this.accentIndex = -1;
        }
        if (this.focused) {
            // keyHit 4 and 6 step the cursor left or right by one, clamped to the text, and are
            // cleared so one hit moves once. Only the left step also ends multi-tap.
            if (GameCanvas.keyHit[4]) {
                this.multiTapIndex = 0;
                TField.lastKey = -1984;
                --this.cursor;
                if (this.cursor < 0) {
                    this.cursor = 0;
                }
                this.updateScroll(-1);
                GameCanvas.keyHit[4] = false;
            } else if (GameCanvas.keyHit[6]) {
                ++this.cursor;
                if (this.cursor > this.text.length()) {
                    this.cursor = this.text.length();
                }
                this.updateScroll(1);
                GameCanvas.keyHit[6] = false;
            }
        }
    }

    /**
     * Shared flag set when a TextBox opens and cleared by its listener, so a second tap cannot
     * open another.
     */
    public static boolean textBoxOpen = false;

    /**
     * Acts on a pointer selection anywhere above half the menu bar height. The hit box is the
     * field grown 6 pixels above and below, raised by n. A hit focuses the field and opens the
     * TextBox unless one is open, clearing isPointerSelect so the tap is used once. A miss
     * unfocuses the field when canFocus is set.
     */
    final void handleTouch(final int n) {
        if (GameCanvas.isPointerSelect && GameCanvas.isPoint(0, 0, MotherCanvas.screenWidth, MotherCanvas.h - GameCanvas.menuBarHeight / 2)) {
            if (GameCanvas.isPoint(this.x, this.y - n - 6, this.width, this.height + 12)) {
                if (!this.focused) {
                    this.focused = true;
                    if (!TField.textBoxOpen) {
                        TField.textBoxOpen = true;
                        GameCanvas.isPointerSelect = false;
                        this.openTextBox();
                    }
                } else if (!TField.textBoxOpen) {
                    TField.textBoxOpen = true;
                    GameCanvas.isPointerSelect = false;
                    this.openTextBox();
                }
            } else if (this.canFocus) {
                this.focused = false;
            }
        }
    }

    /**
     * null is ignored. Multi-tap state is reset before the mask is rebuilt, so a password shows
     * only stars, and the cursor goes to the end.
     */
    public final void setText(final String text) {
        if (text != null) {
            TField.lastKey = -1984;
            this.multiTapTicksLeft = 0;
            this.multiTapIndex = 0;
            this.text = text;
            this.paintedText = text;
            this.updatePasswordText();
            this.cursor = text.length();
            this.updateScroll(0);
        }
    }

}
