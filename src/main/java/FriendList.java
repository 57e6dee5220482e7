/**
 * Friend list screen over Player.vecFriendList, built once and shared through gI(). Choosing a row
 * opens a menu of info, chat, remove and trade commands for that member, and the menu key offers
 * the same plus add-friend. Adding a friend opens an InputDialog whose OK command 12 sends the
 * typed name, while remove sends the selected member's id. Command ids not handled here go to
 * PaintListScreen.commandPointer.
 */
public final class FriendList extends PaintListScreen {

    public static boolean loaded = false;
    /**
     * Ids 10 and 11 are handled in commandPointer; 12 is the OK command of the name dialog.
     */
    private iCommand cmdDelete = new iCommand(Language.removeFriend, 10, this);
    private iCommand cmdRequest = new iCommand(Language.addFriend, 11, this);
    private InputDialog nameInput;
    /**
     * Created by the first gI() call and kept from then on, holding the vector passed at that
     * time.
     */
    private static FriendList instance;

    public static FriendList gI() {
        if (instance == null) {
            instance = new FriendList(Player.vecFriendList);
        }
        return instance;
    }

    /**
     * Clears the inherited command list and rebuilds it: touch screens get the add-friend button
     * with close on the left soft key, other devices get back and close in the list. layout runs
     * only after the list is final.
     */
    private FriendList(MyVector vecPlayer) {
        super((byte) -2, vecPlayer, Language.friendList, 200, 180);
        commands.list.removeAllElements();
        if (!GameCanvas.isTouch) {
            commands.addElement(cmdBack);
        } else {
            commands.addElement(cmdRequest);
        }
        if (GameCanvas.isTouch) {
            cmdLeft = cmdClose;
        } else {
            commands.addElement(cmdClose);
        }
        cmdRight = cmdClose;
        cmdAltRight = cmdBack;
        cmdAltLeft = cmdBack;
        commandIndex = 0;
        layout(0, commands);
    }

    @Override
    public final void commandPointer(int menuId, int idx) {
        switch (menuId) {
            case 10:
                // selectedMember is set by onSelect or onMenu; until then it is null and nothing
                // is sent.
                if (selectedMember != null) {
                    GlobalService.gI().friend((byte) 1, selectedMember.memberId);
                }
                break;
            case 11:
                // Adding a friend asks for the name; 12 sends it (action 0 by name). Action 1 above
                // removes the selected one.
                nameInput = new InputDialog();
                nameInput.show(Language.addFriend, new iCommand(Language.ok, 12, this), false, Language.NULL);
                GameCanvas.setCurrentDialog(nameInput);
                break;
            // Reached from the OK command of the dialog opened in case 11, which assigned
            // nameInput; an empty name closes the dialog and sends nothing.
            case 12:
                GameCanvas.end_Dialog();
                if (nameInput.tfInput.text.length() > 0) {
                    GlobalService.gI().friend((byte) 0, nameInput.tfInput.text);
                }
                break;
            default:
                super.commandPointer(menuId, idx);
                break;
        }
    }

    /**
     * Opens the member menu for a valid row, but not for the player's own entry, which gets no
     * menu.
     */
    @Override
    public final void onSelect() {
        if (vecPlayer.size() == 0) {
            return;
        }
        if (selectedIndex >= 0 && selectedIndex < vecPlayer.size()) {
            selectedMember = (InfoMemList) vecPlayer.elementAt(selectedIndex);
            if (selectedMember != null && selectedMember.memberId != GameScreen.player.ID) {
                MyVector cmds = new MyVector();
                cmds.addElement(cmdInfo);
                cmds.addElement(cmdChat);
                cmds.addElement(cmdDelete);
                cmds.addElement(cmdTrade);
                GameCanvas.menu.startAt(cmds, 2, selectedMember.name);
            }
        }
    }

    /**
     * Unlike onSelect, this also offers member commands on the player's own entry, and always adds
     * add-friend; without a valid row the title stays Language.menuTitle.
     */
    @Override
    public final void onMenu() {
        MyVector cmds = new MyVector();
        String title = Language.menuTitle;
        if (selectedIndex >= 0 && selectedIndex < vecPlayer.size()) {
            selectedMember = (InfoMemList) vecPlayer.elementAt(selectedIndex);
            if (selectedMember != null) {
                cmds.addElement(cmdInfo);
                cmds.addElement(cmdChat);
                cmds.addElement(cmdDelete);
                cmds.addElement(cmdTrade);
                title = selectedMember.name;
            }
        }
        cmds.addElement(cmdRequest);
        GameCanvas.menu.startAt(cmds, 2, title);
    }

    /**
     * Paints one row: a star frame chosen by item.state, the name with the level appended when lv
     * is not negative, so lv 12 gives the name, " - ", the level label and " 12", then content on
     * the next line and the avatar at the left.
     */
    @Override
    public final void paintItem(mGraphics g, InfoMemList item, int x, int y, int selectedIndex, int isFocus) {
        if (item != null) {
            String str = item.name;
            if (item.lv >= 0) {
                str = str + " - " + Language.level + " " + item.lv;
            }
            // drawFrame draws nothing for a state outside the star sheet's frame range.
            AvMain.frameStars.drawFrame(item.state, x + 25, y + 5, 0, 3, g);
            mFont.tahoma_7b_black.drawString(g, str, x + 30, y, 0);
            mFont.tahoma_7_black.drawString(g, item.content, x + 25, y + GameCanvas.lineHeight, 0);
            MainObject.drawAvatar(g, item.part1, item.part2, item.part3, x + 10, y + rowHeight / 2 + 32, 0);
        }
    }
}
