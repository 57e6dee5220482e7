/**
 * Lists party members from Player.vecPartyMember. getInstance builds a single instance on first use and
 * reuses it.
 */
public final class PartyScreen extends PaintListScreen {

    private iCommand cmdKick = new iCommand(Language.kick, 3, 0, this);
    private iCommand cmdLeave = new iCommand(Language.leave + " " + Language.confirm, 7, 0, this);
    private iCommand cmdDisband = new iCommand(Language.disband + " " + Language.confirm, 8, 0, this);
    private iCommand cmdInfo = new iCommand(Language.info + " " + Language.confirm, 9, 0, this);
    private iCommand cmdSkills = new iCommand(Language.skills, 10, 0, this);
    public static PartyScreen instance;
    
    /**
     * Creates the screen on the first call and returns that same object on every later call, so
     * the member vector it was built with is whichever object Player.vecPartyMember referred to at
     * that first call.
     */
    public static PartyScreen getInstance() {
        if (instance == null) {
            instance = new PartyScreen(Player.vecPartyMember);
        }
        return instance;
    }

    /**
     * The byte -1, the title and the 180 by 180 size go to PaintListScreen; the left soft key goes
     * back, while the centre and right keys both run the select command.
     */
    private PartyScreen(MyVector vec) {
        super((byte)-1, vec, Language.title, 180, 180);
        cmdCenter = cmdSelect;
        cmdLeft = cmdBack;
        cmdRight = cmdSelect;
    }

    @Override
    public final void onShow() {
        // Compact screens start with the first command selected each time the screen opens.
        if (GameCanvas.isKeyOrNonTouch()) {
            commandIndex = 0;
        }
        layout(0, commands);
    }

    @Override
    public final void commandPointer(int cm, int index) {
        // The cm values match the ids given to the iCommand fields above (3, 7, 8, 9, 10); any
        // other id falls through to PaintListScreen.commandPointer.
        switch (cm) {
            case 3:
                // Kick uses the member stored by the last onSelect or onMenu, so it does nothing
                // before a row has been picked; memberId is cast to short for the request.
                if (selectedMember != null) {
                    GlobalService.gI().sendPartyRequest((byte) 2, (short) selectedMember.memberId);
                }
                return;

            case 7:
                // Leaving sends the same request type 2 as kicking, but with the local player's
                // own ID in place of a member's.
                GlobalService.gI().sendPartyRequest((byte) 2, GameScreen.player.ID);
                return;

            case 8:
                // Disbanding uses request type 3, again with the local player's ID.
                GlobalService.gI().sendPartyRequest((byte) 3, GameScreen.player.ID);
                return;
           
            case 9:
                // Adds a confirm line to the chat tab and opens that tab with this screen passed
                // in.
                GameCanvas.chatTabScr.addMessage(Language.confirm, Language.NULL, Language.NULL, (byte) 0, true);
                GameCanvas.chatTabScr.Show(getInstance());
                return;

            case 10: {
                // Builds a message dialog listing the player's items
                MsgDialog dialog = new MsgDialog();
                MyVector items = GameScreen.player.bw;
                // When bw is null or empty, none of the setup below runs and the new dialog is
                // shown as it was constructed.
                if (items != null && items.size() != 0) {
                    dialog.clearState();
                    dialog.font = mFont.tahoma_7_white;
                    dialog.buyString = Language.skills;
                    dialog.dialogType = 5;
                    dialog.closeCommand = new iCommand(Language.dong, 2, dialog);
                    dialog.cmdList.addElement(dialog.closeCommand);
                    dialog.defaultCommand = dialog.closeCommand;
                    // The width is 30 px less than the screen, capped at 160: a 240 px screen
                    // gives 210, clamped to 160; a 176 px screen gives 146.
                    dialog.dialogWidth = MotherCanvas.screenWidth - 30;
                    if (dialog.dialogWidth > 160) {
                        dialog.dialogWidth = 160;
                    }
                    dialog.targetWidth = dialog.dialogWidth;
                    // With no dialog already open, the new one starts 5 px wide; otherwise it
                    // takes its target width at once.
                    if (GameCanvas.currentDialog == null) {
                        dialog.currentWidth = 5;
                    } else {
                        dialog.currentWidth = dialog.targetWidth;
                    }
                    int commandCount = dialog.cmdList.size();
                    dialog.lines = new String[items.size()];
                    for (int i = 0; i < items.size(); i++) {
                        MainInfoItem item = (MainInfoItem) items.elementAt(i);
                        dialog.lines[i] = MainItem.getInfoEveryWhere(item);
                    }
                    // Height is one text line per entry, plus MsgDialog.extraHeight, plus one row
                    // of commands per two commands; with only the close command, (1 - 1) / 2 + 1 =
                    // 1 row of defaultH + 15.
                    dialog.dialogHeight = GameCanvas.lineHeight * dialog.lines.length + MsgDialog.extraHeight
                            + ((commandCount - 1) / 2 + 1) * (iCommand.defaultH + 15);
                    // Touch screens replace the command rows with a fixed 20 px.
                    if (GameCanvas.isTouch) {
                        dialog.dialogHeight = GameCanvas.lineHeight * dialog.lines.length + MsgDialog.extraHeight + 20;
                    }
                    dialog.xDia = MotherCanvas.halfWidth - dialog.dialogWidth / 2;
                    dialog.yDia = MotherCanvas.halfHeight - dialog.dialogHeight / 2;
                    if (GameCanvas.isTouch) {
                        // On touch the close command becomes an icon 25 px in from the right edge
                        // and 12 px below the top; key devices lay the commands out instead.
                        dialog.closeCommand.setCommand(dialog.xDia + dialog.dialogWidth - 25, dialog.yDia + 4 + 8,
                                MainTab.closeIcon, Language.NULL);
                    } else {
                        dialog.layoutCommands(0, false);
                    }
                }
                GameCanvas.setCurrentDialog(dialog);
                return;
            }
        }
        super.commandPointer(cm, index);
    }

    @Override
    public final void onSelect() {
        // An empty list has no row to pick, and elementAt(selectedIndex) would fail.
        if (vecPlayer.size() == 0) {
            return;
        }
        selectedMember = (InfoMemList) vecPlayer.elementAt(selectedIndex);
        // The select menu is offered only for other members; choosing your own row shows nothing.
        if (selectedMember != null && selectedMember.memberId != GameScreen.player.ID) {
            MyVector temp = new MyVector();
            InfoMemList mem = InfoMemList.findById(GameScreen.player.ID, Player.vecPartyMember);
            // If the local player's own entry is not found in the party list, the role defaults to
            // 1, which is the role that is offered kick.
            byte myRole = 1;
            if (mem != null) {
                myRole = mem.role;
            }
            temp.addElement(cmdInfo);
            temp.addElement(cmdChat);
            temp.addElement(cmdTrade);
            if (myRole == 1) {
                temp.addElement(cmdKick);
            }
            GameCanvas.menu.startAt(temp, 2, selectedMember.name);
        }
    }

    @Override
    public final void onMenu() {
        if (vecPlayer.size() == 0) {
            return;
        }
        // Unlike onSelect, this menu opens for any row, including the local player's own.
        selectedMember = (InfoMemList) vecPlayer.elementAt(selectedIndex);
        if (selectedMember == null) {
            return;
        }
        MyVector temp = new MyVector();
        temp.addElement(cmdLeave);
        temp.addElement(cmdInfo);
        temp.addElement(cmdSkills);
        InfoMemList mem = InfoMemList.findById(GameScreen.player.ID, Player.vecPartyMember);
        byte myRole = 1;
        if (mem != null) {
            myRole = mem.role;
        }
        // Role 1 adds disband; key devices also get kick, info, chat and trade here, because touch
        // devices reach those through onSelect.
        if (myRole == 1) {
            temp.addElement(cmdDisband);
            if (!GameCanvas.isTouch) {
                temp.addElement(cmdKick);
            }
        }
        if (!GameCanvas.isTouch) {
            temp.addElement(cmdInfo);
            temp.addElement(cmdChat);
            temp.addElement(cmdTrade);
        }
        GameCanvas.menu.startAt(temp, 2, selectedMember.name);
    }

    @Override
    public final void paintItem(mGraphics g, InfoMemList obj, int x, int y, int state, int extra) {
        // The label is the name alone while lv is negative, and "name - 12" for level 12.
        String lv = obj.name;
        if (obj.lv >= 0) {
            lv = lv + " - " + obj.lv;
        }
        if (state == 0) {
            AvMain.drawTextSmall(g, lv, x, y); 
        } else {
            mFont.tahoma_7_black.drawString(g, lv, x, y, 0);
        }

        // The HP bar is drawn from hp and maxHp, 12 px below the label.
        Interface_Game.paintBar(g, (byte) 1, obj.hp, obj.maxHp, x, y + 12, 0, 6, 66, -1, false, 0, false, 0);
        
        // A third line, 19 px below the label and shifted by textOffsetX, shows the member's map
        // name and zone; subId is cast to byte for the zone lookup.
        mFont.tahoma_6.drawString(g, LoadMap.getMapName(obj.id)
                + " " + Language.khu + " "
                + LoadMap.getZoneName((byte) obj.subId), x + textOffsetX,
                y + 19, 0);
    }

    @Override
    public final void getInfo() {
        super.getInfo();
        // Every 100 ticks, each visible object with typeObject 0 is compared against each party
        // entry by ID, and matching entries take that object's current Hp, maxHp and Lv.
        if (GameCanvas.gameTick % 100 == 0) {
            for (int j = 0; j < GameScreen.vecPlayers.size(); j++) {
                MainObject obj = (MainObject) GameScreen.vecPlayers.elementAt(j);
                for (int i = 0; i < Player.vecPartyMember.size(); i++) {
                    InfoMemList mem;
                    mem = (InfoMemList) Player.vecPartyMember.elementAt(i);
                    if (mem.memberId == obj.ID && obj.typeObject == 0) {
                        mem.updateStats(obj.Hp, obj.maxHp, obj.Lv);
                    }
                }
            }
        }
    }
}
