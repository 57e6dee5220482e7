/**
 * Provides one chat bar, made on first request, holding a TField of up to 70 characters near the
 * bottom of the screen. Without touch, the left soft key (id 0) clears and closes the bar and the
 * right one (id 1) sends; commandPointer maps those ids. sendChat first offers the text to
 * ModGame.handleCommand, then sends any text left through GlobalService and shows it as the
 * player's chat popup. updateChat must be called each tick to run the field and the command keys,
 * and the static isShow flag tracks whether the bar is open.
 */
public final class ChatTextField extends AvMain
{
    private static ChatTextField instance;
    public TField textField = new TField();
    /** The chat bar is open (shown and taking input). */
    public static boolean isShow = false;

    public static ChatTextField getInstance()
    {
        if (instance == null)
            instance = new ChatTextField();
        return instance;
    }

    @Override
    public final void commandPointer(int t, int p)
    {
        System.out.println("commandPointer trong ChatTextField" + ":" + t);
        switch (t)
        {
            case 0:
                GameCanvas.resetInput();
                textField.setText(Language.NULL);
                // Without touch the field keeps focus, so typing works as soon as the bar reopens.
                isShow = false;
                if (!GameCanvas.isTouch)
                    textField.setFocused(true);
                break;
            case 1:
                sendChat();
                break;
        }
    }

    protected ChatTextField()
    {
        textField.setFocused(true);
        // The field sits 5px above the command button row, 20px narrower than the screen and
        // centred, which leaves 10px on each side.
        textField.y = MotherCanvas.h - iCommand.defaultH - textField.height - 5;
        textField.width = MotherCanvas.screenWidth - 20;
        textField.x = (MotherCanvas.screenWidth - textField.width) / 2;
        textField.maxLength = 70;
        textField.hint = Language.cancel;

        if (!GameCanvas.isTouch)
        {
            cmdLeft = new iCommand(Language.dong, 0);
            cmdRight = new iCommand(Language.send, 1);
            cmdCenter = textField.command;
        }
    }

    public final void updateChat()
    {
        textField.getInfo();
        fireCommandKey();
    }

    @Override
    public final void paint(mGraphics g)
    {
        super.paint(g);
        textField.paint(g);
    }

    @Override
    public final void updatePointer()
    {
        textField.updatePointer();
        super.updatePointer();
    }

    public final void sendChat()
    {
        // Empty text is not sent. Sent text is also kept as the player's chat popup before the
        // field is cleared. A typed command (ModGame.handleCommand, e.g. "menu") is not sent.
        if (ModGame.handleCommand(textField.text))
            textField.setText(Language.NULL);
        if (textField.text.length() > 0)
        {
            GameScreen.player.strChatPopup = textField.text;
            GlobalService.gI().sendChat(textField.text);
            // reset textfield
            textField.setText(Language.NULL);
        }
        // On touch the bar closes after every send attempt; without touch it stays open.
        if (GameCanvas.isTouch)
            isShow = false;
    }
}
