/*
 * Returns from the TextBox opened by TField.openTextBox to the game canvas. On OK the TextBox
 * string goes into the field, then, depending on the current screen, a chat is sent, the name
 * field is set to the player name, or a chat tab message is sent. Cancel hides the chat box.
 * Either way the field loses focus and the shared open flag is cleared.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

final class TFieldCommandListener implements CommandListener {
    private TField field;
    TFieldCommandListener(final TField tField) {
        this.field = tField;
    }

    public final void commandAction(final Command command,
                                    final Displayable displayable) {

        TField.textBoxOpen = false;
        TField.unfocus(field);
        // The labels must match the strings given to the Command objects in openTextBox.
        if (command.getLabel().equals("OK")) {
            field.setText(field.textBox.getString());
            if (ChatTextField.isShow) {
                if (ChatTextField.getInstance().textField.text.length() > 0) {
                    ChatTextField.getInstance().sendChat();
                }
                ChatTextField.isShow = false;
            } else if (GameCanvas.currentScreen == GameCanvas.nameScreen) {
                if (GameCanvas.nameScreen.nameField.textBox != null) {
                    GameCanvas.nameScreen.nameField.setText(GameScreen.player.name);
                }
            } else if (GameCanvas.chatTabScr != null &&
                    GameCanvas.currentScreen == GameCanvas.chatTabScr && GameCanvas.chatTabScr.currentDetail.input.textBox != null) {
                GameCanvas.chatTabScr.currentDetail.sendMessage(GameScreen.player.name);
            }
        }
        if (command.getLabel().equals("Cancel")) {
            ChatTextField.isShow = false;
        }
        Display.getDisplay(GameMidlet.midlet).setCurrent(GameCanvas.instance);
        GameCanvas.instance.setFullScreenMode(true);
        System.gc();
    }


}
