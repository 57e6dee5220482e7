/**
 * Runs a type-3 chat panel: an input line with a 60-pixel send area on its left, a scrolling list
 * of MainTextChat rows in chats, and info, kick, ban and send commands routed through
 * commandPointer. addInfo turns each incoming message into a start row (lineCount above zero),
 * continuation rows and a trailing time row, and trimHistory drops the oldest messages once more
 * than 30 start rows exist. Keys, taps, reset and paint all treat start rows as the selectable
 * units, and syncScroll moves list toward the selected message. Selecting a flag-1 message while
 * in a clan fills selectedMember, which the kick and ban requests use.
 */
public final class Sudo_Chat extends ChatDetail {

    public Sudo_Chat(String title) {
        super(title, (byte) 3);
    }
    /**
     * Window of row indices paint draws, recomputed on every paint from list.cmx.
     */
    private int firstRow;
    private int lastRow;

    @Override
    public final void layout(int x, int y, int width, int height, int thickness, int maxVisibleRows) {
        this.x = x;
        this.y = y;
        this.w = width;
        this.h = height;
        marginX = thickness;
        marginY = maxVisibleRows;
        // The field starts 60 pixels right of x and spans the rest of the width at the panel's
        // bottom, leaving the left 60 pixels for the send box paint draws.
        input = new TField(x + 60, y + height - TField.defaultHeight(), width - 60);
        input.hint = Language.hintText;
        input.setFocused(true);
        updateList(0, (byte) 0);
        // The tags 0 to 3 given here are the cases commandPointer switches on.
        infoCommand = new iCommand(Language.info, 0, this);
        firstOptionCommand = new iCommand(Language.kick, 1, this); 
        secondOptionCommand = new iCommand(Language.ban, 2, this); 
        sendCommand = new iCommand(Language.send, 3, this);
        if (!GameCanvas.isTouch) {
            cmdCenter = sendCommand;
        }
    }

    @Override
    public final void commandPointer(int tag, int subTag) {
        switch (tag) {
            case 0: {
                // Info only opens the dialog once a member is chosen; its two options return here
                // as tags 1 and 2.
                if (selectedMember != null) {                    
                    MyVector command = new MyVector();                    
                    command.addElement(firstOptionCommand);
                    command.addElement(secondOptionCommand);
                    GameCanvas.Start_Normal_DiaLog(selectedMember.name + Language.confirmQuestion, command, true);
                }
                break;
            }
            case 1: {
                // The dialog is closed before the request, whether or not a member is still set.
                GameCanvas.end_Dialog();
                if (selectedMember != null) {
                    GlobalService.gI().sendRequest((byte) 18, selectedMember.name, selectedMember.id);                    
                }
                break;
            }
            case 2: {
                GameCanvas.end_Dialog();
                if (selectedMember != null) {
                    GlobalService.gI().sendRequest((byte) 20, selectedMember.name, selectedMember.id);                    
                }
                break;
            }
            // Tag 3 is the last case, so the missing break changes nothing; any other tag is
            // ignored.
            case 3: {
                submitInput();
            }
        }
    }

    @Override
    public final void reset() {
        trimHistory();
        // Starts at the last row and walks back to the newest start row; with no start row
        // selectedIndex stays chats.size() - 1, which is -1 for an empty list.
        selectedIndex = chats.size() - 1;
        for (int i = selectedIndex; i >= 0; i--) {
            MainTextChat mti = (MainTextChat) chats.elementAt(i);
            if (mti.lineCount > 0) {
                selectedIndex = i;
                break;
            }
        }
        // Trimming comes first so the selection and the scroll position reflect the trimmed list.
        syncScroll();
        updateTimes();
    }

    @Override
    public final void paint(mGraphics g) {
        if (input != null) {
            input.paint(g);
        }
        AvMain.drawBoxFrame(g, x, y + h - TField.defaultHeight(), 60 - marginX, TField.defaultHeight() + 1, (byte) 0, 1);
        if (GameCanvas.isTouch) {
            g.drawImage(AvMain.imgGlow, x + 30 - marginX / 2, y + h - TField.defaultHeight() + 2 + 7, 3);
            // While countDownTicket5 still has seconds left, its countdown replaces the send
            // label.
            if (MainTab.countDownTicket5.seconds <= 0) {
                mFont.tahoma_7_white.drawString(g, Language.send, x + 30 - marginX / 2, y + h - TField.defaultHeight() + 17, 2);
            } else {
                MainTab.countDownTicket5.draw(g, mFont.tahoma_7_white, x + 30 - 12 - marginX / 2, y + h - TField.defaultHeight() + 17);
            }
        } else {
            if (MainTab.countDownTicket5.seconds <= 0) {
                g.drawImage(AvMain.imgGlow, x + 10 - marginX / 2, y + h - TField.defaultHeight() + 2 + 10, 3);
                mFont.tahoma_7_white.drawString(g, Language.send, x + 60 - 23 - marginX / 2, y + h - TField.defaultHeight() + 17 - 12, 2);
            } else {
                g.drawImage(AvMain.imgGlow, x + 6 + 10 - marginX / 2, y + h - TField.defaultHeight() + 2 + 10, 3);
                MainTab.countDownTicket5.draw(g, mFont.tahoma_7_white,
                        x + 60 - 21 - marginX / 2, y + h - TField.defaultHeight() + 17 - 11);
            }
        }
        // With an input field the clip stops above it; without one, subtracting -marginX makes the
        // clip marginX pixels taller.
        g.setClip(x - marginX, y - 2, w + (marginX << 1), h - (input != null ? input.height : -marginX) + 2);
        mGraphics.saveCanvas();
        mGraphics.restoreCanvas();
        g.translate(0, -list.cmx);
        // Drawing starts four rows above the first visible row, so a message whose start row has
        // just scrolled out still paints its bubble; e.g. cmx 120 with lineHeight 15 gives 120 /
        // 15 - 4 = 4.
        firstRow = (list.cmx / GameCanvas.lineHeight - 4);
        if (firstRow < 0) {
            firstRow = 0;
        }
        lastRow = firstRow + marginY;
        for (int i = firstRow; i <= lastRow; i++) {
            if (i < chats.size() && i >= 0) {
                MainTextChat mti = (MainTextChat) chats.elementAt(i);
                if (mti.lineCount > 0) {
                    // A start row draws the whole message's bubble, lineCount rows tall minus 2
                    // pixels, highlighted when it is the selected row.
                    paintBubble(g, mti.kind, mti.align, marginX, GameCanvas.lineHeight * mti.lineCount - 2, y + i * GameCanvas.lineHeight, i == selectedIndex);
                    if (mti.kind == 2) {
                        AvMain.getFont1(mti.color).drawString(g, mti.text, x + marginX + 2, y + i * GameCanvas.lineHeight, 0);
                    } else {
                        AvMain.FontBorderColor(g, mti.text, x + marginX + 2, y + i * GameCanvas.lineHeight + 1, 0, mti.color, 7);
                    }
                    if (mti.flag >= 0 && MainClan.isInClan()) {
                        // The info label sits lineCount - 1 rows below the start, which is the
                        // message's time row, since addInfo sets lineCount to text lines plus one.
                        AvMain.drawBoxFrame(g, x + marginX + 2, y + i * GameCanvas.lineHeight + (mti.lineCount - 1) * GameCanvas.lineHeight - 2, 30, GameCanvas.lineHeight - 5, (byte) 3, 1);
                        mFont.tahoma_7_white.drawString(g, Language.info, x + marginX + 2 + 15, y
                                + i * GameCanvas.lineHeight + (mti.lineCount - 1) * GameCanvas.lineHeight - 2, 2);
                    }
                } else if (mti.timeStamp > -1) {
                    // Time rows are right-aligned at the panel's right edge in gray.
                    mFont.tahoma_7_gray.drawString(g, mti.timeText, x - marginX + w, y + i * GameCanvas.lineHeight - 2, 1);
                } else {
                    AvMain.getFont1(mti.color).drawString(g, mti.text, x + marginX + 2, y + i * GameCanvas.lineHeight, 0);
                }
                if (mti.tag.length() > 0) {
                    mFont.tahoma_7_white.drawString(g, mti.tag, x + w - marginX, y + i * GameCanvas.lineHeight + 1, 1);
                }
            }
        }
        mGraphics.resetTransAndroid();
        mGraphics.restoreCanvas();
        super.paint(g);
    }

    @Override
    public final void getInfo() {
        list.updateScroll();
        if (input != null) {
            input.getInfo();
        }
        // Every 500 ticks the time labels refresh; history is trimmed only while the list rests at
        // maxScroll, so rows are never cut while the view is scrolled elsewhere.
        if (GameCanvas.gameTick % 500 == 0) {
            updateTimes();
            if (list.cmx == list.maxScroll) {
                trimHistory();
            }
        }
    }

    /**
     * Only rows with a positive timeStamp are refreshed; 0 and -1 are skipped.
     */
    private void updateTimes() {
        for (int i = 0; i < chats.size(); i++) {
            MainTextChat mti = (MainTextChat) chats.elementAt(i);
            if (mti.timeStamp > 0) {
                mti.updateTimeText();
            }
        }
    }

    @Override
    public final void updateKey() {
        int temp = selectedIndex;
        if (GameCanvas.keyHit[2]) {
            GameCanvas.clearKeyHit(2);
            if (temp > 0) {
                --temp;
            }
        } else if (GameCanvas.keyHit[8]) {
            GameCanvas.clearKeyHit(8);
            if (temp < chats.size() - 1) {
                ++temp;
            }
        }
        if (temp != selectedIndex) {
            MainTextChat hovered = null;
            if (temp < selectedIndex) {
                // Moving up searches back to the nearest start row at or before the candidate,
                // e.g. from a start row up onto the previous message's time row and on to its
                // start; moving down searches forward, skipping the current message's continuation
                // rows.
                for (int i = temp; i >= 0; i--) {
                    hovered = (MainTextChat) chats.elementAt(i);
                    if (hovered.lineCount > 0) {
                        selectedIndex = i;
                        break;
                    }
                }
            } else {
                for (int i = temp; i < chats.size(); i++) {
                    hovered = (MainTextChat) chats.elementAt(i);
                    if (hovered.lineCount > 0) {
                        selectedIndex = i;
                        break;
                    }
                }
            }
            // If no start row is found, selectedIndex stays put but selectedChat becomes the last
            // row examined.
            selectedChat = hovered;
            // The right command is cleared on each move and set again only by checkMemberClick.
            cmdRight = null;
            if (MainClan.isInClan()) {
                checkMemberClick();
            }
            syncScroll();
        }
        super.updateKey();
    }

    /**
     * Targets the row just after the selected message a quarter of the panel height from the top:
     * selectedIndex 10, lineCount 3, lineHeight 15 and h 200 give 13 * 15 - 50 = 145.
     */
    private void syncScroll() {
        int l = selectedIndex;
        if (selectedChat != null) {
            l += selectedChat.lineCount;
        }
        int y = l * GameCanvas.lineHeight - h / 4;
        list.setTargetScroll(y);
    }

    @Override
    public final void updatePointer() {
        int size;
        list.handleInput();
        if (input != null) {
            input.updatePointer();
        }
        if (GameCanvas.isPointerSelect && chats.size() > 0 && GameCanvas.isPoint(x, y, w, h)) {
            GameCanvas.isPointerSelect = false;
            // The row under the pointer: pointerY 150, y 40, cmx 30 and lineHeight 15 give (150 -
            // 40 + 30) / 15 = 9.
            size = (GameCanvas.pointerY - y + list.cmx) / GameCanvas.lineHeight;
            if (size >= 0 && size < chats.size()) {
                selectedIndex = size;
                if (selectedIndex >= 0 && selectedIndex < chats.size()) {
                    // Select the first line of the message under the pointer and open its member actions.
                    for (int i = selectedIndex; i >= 0; i--) {
                        MainTextChat mti = (MainTextChat) chats.elementAt(i);
                        if (mti.lineCount > 0) {
                            selectedIndex = i;
                            // Member actions open only for flag-1 messages, in a clan, with
                            // clanRole 0, 1 or 2; activating infoCommand leads to commandPointer
                            // tag 0 and its dialog.
                            if (mti.flag >= 0 && mti.flag == 1 && MainClan.isInClan()
                                    && (Player.clanRole == 0 || Player.clanRole == 1 || Player.clanRole == 2)) {
                                selectedMember = new InfoMemList(mti.memberId);
                                selectedMember.name = mti.name;
                                // id takes the row's index, which addInfo fills from
                                // typeAllComment.
                                selectedMember.id = mti.index;
                                infoCommand.activate();
                                return;
                            }
                            return;
                        }
                    }
                    return;
                }
            }
        }
    }

    @Override
    public final void addInfo(short typeAllComment, String text, String sender, String extra, byte align, byte color, short commentId, long timeCM) {
        String fullText;
        if (text.length() > 0) {
            if (align != 2) {
                fullText = sender + " " + text;
            } else {
                fullText = sender + " " + text;
            }
            // Wrapping width is chatTabScr's contentWidth less 12, using tahoma_7_black metrics.
            String[] lines = mFont.tahoma_7_black.split(fullText, GameCanvas.chatTabScr.contentWidth - 12);
            MainTextChat[] mts = ChatDetail.toChats(lines, (byte) 0);
            if (mts != null) {
                for (int i = 0; i < mts.length; i++) {
                    if (i == 0) {
                        // For align 2 the start row keeps its alignment and gets no tag; align 1
                        // maps to row align 1, and 0 to 2.
                        if (align != 2) {
                            mts[0].tag = extra;
                            if (align == 1) {
                                mts[0].align = 1;
                            } else if (align == 0) {
                                mts[0].align = 2;
                            }
                        }
                        // One more than the text lines, so the time row appended below counts as
                        // part of the message.
                        mts[0].lineCount = (byte) (mts.length + 1);
                        mts[0].kind = align;
                        mts[0].flag = color;
                        mts[0].name = sender;
                        mts[0].memberId = commentId;
                        // When the first row's text equals the local player's name, it is shown as
                        // Language.you in colour 4.
                        if (mts[0].text.compareTo(GameScreen.player.name) == 0) {
                            mts[0].text = Language.you;
                            mts[0].color = 4;
                        }
                    }
                    mts[i].index = typeAllComment;
                    chats.addElement(mts[i]);
                }
                // Each message ends with a time row whose timeStamp drives its label, sharing the
                // message's index.
                MainTextChat time = new MainTextChat(Language.NULL, (byte) 0);
                time.timeStamp = timeCM;
                time.updateTimeText();
                time.index = typeAllComment;
                chats.addElement(time);
            }
            updateMaxScroll();
            if (scrollMax > 0) {
                updateList(lines.length, (byte) 1);
            }
        }
    }

    /**
     * Walks from the end counting start rows; rows stay while the count is at most 30, so after
     * the 31st newest start row is counted, every earlier row is removed, as is any null row.
     */
    private void trimHistory() {
        int count = 0;
        for (int i = chats.size(); i >= 0; i--) {
            MainTextChat mti = (MainTextChat) chats.elementAt(i);
            if (mti != null && count <= 30) {
                if (mti.lineCount > 0) {
                    ++count;
                }
            } else {
                chats.removeElementAt(i);
            }
        }
        // count exceeds 30 only when at least 31 start rows exist, and only then is scrolling
        // recomputed and realigned to the selection.
        if (count > 30) {
            updateMaxScroll();
            if (scrollMax > 0) {
                updateList(0, (byte) 0);
            }
            syncScroll();
        }
    }

    @Override
    public final void submitInput() {
        // Sends request 15 with the typed text only for a non-empty field on a type-3 panel, then
        // empties the field.
        if (input != null && input.text.length() > 0 && type == 3) {
            GlobalService.gI().sendRequest((byte) 15, input.text, (short) 0);
            input.setText(Language.NULL);
        }
    }
    private iCommand infoCommand;
    private iCommand firstOptionCommand;
    private iCommand secondOptionCommand;
    private iCommand sendCommand;
    /**
     * Set by a tap or by keyboard selection and read by the kick and ban requests; it is not
     * cleared when a later selection lacks a member.
     */
    private InfoMemList selectedMember;
    private MainTextChat selectedChat;

    /**
     * Used only on keyboard moves, with no clanRole check, unlike the tap path; a flag-1 start row
     * also makes infoCommand the right command.
     */
    private void checkMemberClick() {
        if (selectedIndex >= 0 && selectedIndex < chats.size()) {
            for (int i = selectedIndex; i >= 0; i--) {
                MainTextChat mti = (MainTextChat) chats.elementAt(i);
                if (mti.lineCount > 0) {
                    // The walk stops at the first start row, as a tap does; a flag-1 start
                    // becomes selectedMember.
                    if (mti.flag < 0) {
                        break;
                    }
                    if (mti.flag == 1) {
                        selectedMember = new InfoMemList(mti.memberId);
                        selectedMember.name = mti.name;
                        selectedMember.id = mti.index;
                        cmdRight = infoCommand;
                    }
                    break;
                }
            }
        }
    }
}
