/**
 * Static handlers, one per server message. Each reads fields from message.reader strictly in wire
 * order, so reordering any read shifts every later field. A read failure ends the handler through
 * its catch and keeps whatever was already applied.
 */
public final class ReadMessenge extends AvMain {
	/**
	 * This is the next indexSkill for a skill not already in the list. It is only incremented here
	 * and never reset.
	 */
	private static short                        skillIndexCounter;
	/**
	 * The sub-type byte picks the action: 5 full list, 1 add or update one, 2 remove, 3 clear, 0
	 * and 7 show an invite or a join request.
	 */
	public static void updateMemberList(Message message) {
        try {
            // This is the size before the change. The party screen is refreshed only when the
            // count differs, so an update that keeps the count does not refresh it, such as a full
            // reload with the same number or re-adding an existing id.
            int sizeMEm = Player.vecPartyMember.size();
            final byte loai = message.reader.readByte();

            if (loai == 5) {// get full
                Player.vecPartyMember.list.removeAllElements();
                final byte siT = message.reader.readByte();
                for (int i = 0; i < siT; ++i) {
                	final short id = message.reader.readShort();
                    InfoMemList mem = new InfoMemList(id);
                    // Java evaluates arguments left to right, so the four reads happen in wire
                    // order: name, a short, then two bytes.
                    mem.setInfo(message.reader.readUTF(), message.reader.readShort(), message.reader.readByte(), message.reader.readByte());
                    Player.vecPartyMember.addElement(mem);
                }
                // Members visible on screen as players (typeObject 0) take their live Hp, maxHp
                // and level from the map object.
                for (int i = 0; i < GameScreen.vecPlayers.size(); ++i) {
                    MainObject party = (MainObject) GameScreen.vecPlayers.elementAt(i);
                    for (int j = 0; j < Player.vecPartyMember.size(); ++j) {
                    	InfoMemList im = (InfoMemList) Player.vecPartyMember.elementAt(j);
                        if (im.memberId == party.ID && party.typeObject == 0) {
                            im.updateStats(party.Hp, party.maxHp, party.Lv);
                        }
                    }
                }
            } else if (loai == 1) {// add 1
            	final short id = message.reader.readShort();
            	// An id already in the list is updated in place, so a repeated add never
            	// duplicates a member.
            	InfoMemList im = InfoMemList.findById(id, Player.vecPartyMember);
                if (im == null) {
                    im = new InfoMemList(id);
                    Player.vecPartyMember.addElement(im);
                }
                im.setInfo(message.reader.readUTF(), message.reader.readShort(), message.reader.readByte(), message.reader.readByte());
                for (int i = 0; i < GameScreen.vecPlayers.size(); ++i) {
                	MainObject party2 = (MainObject) GameScreen.vecPlayers.elementAt(i);

                    if (id == party2.ID && party2.typeObject == 0) {
                        im.updateStats(party2.Hp, party2.maxHp, party2.Lv);
                    }
                }
            }
            else if (loai == 2) // remove
            {
            	final short id = message.reader.readShort();
            	InfoMemList im2 = InfoMemList.findById(id, Player.vecPartyMember);
                // An id not in the list is ignored.
                if (im2 != null) {
                    Player.vecPartyMember.removeElement(im2);
                }
            }  
            else if (loai == 3) // clear all
            {
                Player.vecPartyMember.list.removeAllElements();
            }  else if (loai == 0)
            {
            	// Both requests read an id and a name. Only the request kind (1 for an invite, 5
            	// for a join request) and the text differ.
            	final short id = message.reader.readShort();
            	final String name = message.reader.readUTF();
                InfoMemList.showRequest(id, (byte) 1, name, Language.inviteParty, 0, 0);
            }  else if (loai == 7)
            {
            	final short id = message.reader.readShort();
            	final String name = message.reader.readUTF();
                InfoMemList.showRequest(id, (byte) 5, name, Language.requestJoinParty, 0, 0);
            }
            if (Player.vecPartyMember.size() != sizeMEm && GameCanvas.currentScreen == PartyScreen.getInstance()) {
            	PartyScreen.getInstance().updateInfo();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
	
	
	public static void showChatPopup(Message message) {
        try {
        	final short id = message.reader.readShort();
            final byte typeObj = message.reader.readByte();
            // The chat text is read only when the sender object exists; otherwise the rest of the
            // message is left unread.
            MainObject mainObj = MainObject.get_Object(id, typeObj);
            if (mainObj != null) {
                final String str = message.reader.readUTF();
                final String strTempt = GameMidlet.filterText(str);
                mainObj.strChatPopup = strTempt;
                // Every object gets the bubble text, but only players (typeObject 0) are also
                // logged to the all tab with their name.
                if (mainObj.typeObject == 0) {
                	GameCanvas.chatManager.addChat(Language.chatTabAll, Language.NULL, mainObj.name + ": " + strTempt, (byte) 1, false);
                    
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	public static void showChatMessage(Message message) {
        try {
            final String name = message.reader.readUTF();
            final String str = message.reader.readUTF();
            final String strTempt = GameMidlet.filterText(str);
            // Text that is null or blank after filtering is dropped.
            if (strTempt != null && strTempt.trim().length() != 0) {
                // The sender name doubles as the tab name, and a name matching no known tab is
                // treated as a private message from that player. Server and system tabs use style
                // 0, the rest style 1.
                if (name.compareTo(Language.chatTabAll) == 0) {
                	GameCanvas.chatManager.addChat(name, Language.chatSenderAll + ": ", strTempt, (byte) 1, false);
                } else if (name.compareTo(Language.chatTabParty) == 0) {
                	GameCanvas.chatManager.addChat(name, Language.NULL, strTempt, (byte) 1, false);
                } else if (name.compareTo(Language.an) == 0) {
                	GameCanvas.chatManager.addChat(name, Language.NULL, strTempt, (byte) 1, false);
                } else if (name.compareTo(Language.O) == 0) {
                	GameCanvas.chatManager.addChat(name, Language.NULL, strTempt, (byte) 1, false);
                } else if (name.compareTo(Language.chatTabClan) == 0) {
                	GameCanvas.chatManager.addChat(name, Language.NULL, strTempt, (byte) 1, false);
                } else if (name.compareTo(Language.chatTabServer) == 0) {
                	GameCanvas.chatManager.addChat(name, Language.NULL, strTempt, (byte) 0, false);
                } else if (name.compareTo(Language.chatTabSystem) == 0) {
                	GameCanvas.chatManager.addChat(name, Language.NULL, strTempt, (byte) 0, false);
                } else {
                	GameCanvas.chatManager.addPrivateChat(name, name + ": ", strTempt);
                }
            }
        } catch (Exception ex) {
        }
    }
	
	public static void updatePlayerInfo(Message message) {
        try {
        	final short id = message.reader.readShort();
        	final byte typeObj = message.reader.readByte();
            final MainObject mainObj = MainObject.get_Object(id, typeObj);

            if (mainObj != null) {
            	mainObj.setHead(message.reader.readShort());
                mainObj.sethair(message.reader.readShort());
                final byte i = message.reader.readByte();
                // A negative count throws here and the whole update is abandoned.
                short[] some = new short[i];
                for (int j = 0; j < i; ++j) {
                    some[j] = -1;
                }
                for (int j = 0; j < i; ++j) {
                    // This is a per-slot flag. For the local player a flag of 1 means a full item
                    // record comes before the part id, and the item is stored under the slot index
                    // as a string key.
                    final byte size = message.reader.readByte();
                    if (size == 1 && mainObj == GameScreen.player) {
                    	final Item item = readItem(message);
                        GameScreen.player.equipItems.put(String.valueOf(j), item);
                        if (item.equipType == 1) {
                        	GameScreen.player.mainEquipId = item.templateId;
                        }
                    }
                    some[j] = message.reader.readShort();
                }
                // For typeObj 1 the first four slots map to head, body, leg and weapon. Fewer than
                // four slots throws and skips the wing, mount, pet and aura reads.
                if (typeObj == 1) {
                    mainObj.setHead(some[0]);
                    mainObj.bodyId = some[1];
                    mainObj.legId = some[2];
                    mainObj.weaponId = some[3];
                } else {
                    mainObj.setParts(some);
                }
                if (mainObj == GameScreen.player) {
                    if (GameCanvas.currentScreen ==GameCanvas.tabScr) {
                        for (int j = 0; j < GameCanvas.tabScr.vecTabs.size(); ++j) {
                            ((MainTab) GameCanvas.tabScr.vecTabs.elementAt(j)).updateTab();
                        }
                    }
                    // This marks tabs stale so screens not open now rebuild later; open tabs were
                    // just refreshed above.
                    TabScreen.needUpdate = true;
                    Uniform.setUpdate(false);
                }
                // the trailing values are optional; a missing one counts as -1
                short yardID;
                try {
                	yardID = message.reader.readShort();
                }
                catch(Exception exr)
                {
                	yardID = -1;	
                }
                // Once the stream runs out, every later read fails too, so all remaining extras
                // become -1.
                mainObj.setWing(yardID);
                try {
                	yardID = message.reader.readShort();
                }
                catch(Exception exr)
                {
                	yardID = -1;	
                }
                mainObj.setMount(yardID);
                try {
                	yardID = message.reader.readShort();
                }
                catch(Exception exr)
                {
                	yardID = -1;	
                }
                mainObj.setPet(yardID);
                try {
                	yardID = message.reader.readShort();
                }
                catch(Exception exr)
                {
                	yardID = -1;	
                }
                mainObj.setAura(yardID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	public static void saveRmsData(Message message) {
        try {
        	final byte saveIndex =  message.reader.readByte();
            final  short length = message.reader.readShort();
            byte[] some = null;
            // A length of zero or less passes null instead of an empty array. The length is a
            // short, so at most 32767 bytes are read.
            if (length > 0) {
                some = new byte[length];
                for (int i = 0; i < some.length; ++i) {
                    some[i] = message.reader.readByte();
                }
            }
            SaveRms.saveData(saveIndex, some);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
	/**
	 * saveType 0 previews a skill in a learn dialog, 1 adds or replaces a learned skill, 2 updates
	 * a cooldown and 3 removes a skill. Other values do nothing.
	 */
	public static void updateSkill(Message message) {
        try {
            final byte saveType = message.reader.readByte();
            if (saveType == 0 || saveType == 1) {
                final Skill_Info skill_add = loadSkillInfo(message);
                if (skill_add == null) {
                    return;
                }
                if (saveType == 0) 
                {
                	final MsgDialog dialog2 = new MsgDialog();
                    final MsgDialog dialog = dialog2;
                    dialog.skillInfo = skill_add;
                    dialog.font = mFont.smallFont;
                    dialog.setDefault();
                    dialog.typeDialog = 4;
                    dialog.cmdList = new MyVector();
                    final iCommand cmd = new iCommand(Language.cmdLearn, 5, dialog);
                    cmd.levelSmall = 1;
                    dialog.cmdList.addElement(cmd);
                    dialog.cmdClose = new iCommand(Language.dong, -1, dialog);
                    dialog.cmdClose.levelSmall = 1;
                    dialog.cmdList.addElement(dialog.cmdClose);
                    dialog.cmdRight = dialog.cmdClose;
                    // Width is the screen width less 30, capped at 160. A 240-wide screen gives
                    // 210, which is clamped to 160.
                    dialog.wDia = MotherCanvas.w - 30;

                    if (dialog.wDia > 160) {
                        dialog.wDia = 160;
                    }
                    dialog.maxWidth = dialog.wDia;
                    int numberFristLine = dialog.cmdList.size();
                    
                    skill_add.wrapContent(dialog.wDia);
                    // Commands are laid out two per row. With the learn and close commands, (2 -
                    // 1) / 2 + 1 = 1 row.
                    dialog.hDia = MsgDialog.hTop + GameCanvas.lineHeight * skill_add.vecContent.size() + (iCommand.hCmd + 5) * ((numberFristLine - 1) / 2 + 1);
                    
                    dialog.hDia += GameCanvas.border;

                    // content taller than the screen becomes a scroll list
                    int heightList = 0;
                    // The dialog may be at most the screen height less a border at top and bottom.
                    // For example, with 300 available and 380 needed, the dialog is clamped to 300
                    // and the 80 surplus becomes the scroll length.
                    if (dialog.hDia > MotherCanvas.h - (GameCanvas.border << 1)) {
                        heightList = dialog.hDia - (MotherCanvas.h - (GameCanvas.border << 1));
                        dialog.hDia = MotherCanvas.h - (GameCanvas.border << 1);
                    }
                    dialog.xDia = MotherCanvas.hw - dialog.wDia / 2;
                    dialog.yDia = MotherCanvas.hh - dialog.hDia / 2;
                    if (heightList > 0) {
                        dialog.listScroll = new ListNew(dialog.xDia, dialog.yDia, dialog.wDia, dialog.hDia, heightList, true);
                    }
                    dialog.lineWidth = dialog.maxWidth;
                    dialog.updateFocus(0, false);
                    dialog.cmdFocus = dialog.cmdClose;
                    GameCanvas.showDialog(dialog2);
                } 
                else if (saveType == 1) 
                {
                	final Skill_Info find = Skill_Info.getSkillFromID(skill_add.id);
                    if (find != null) 
                    {
                        // A replaced skill keeps its old indexSkill, so hotkeys bound to that
                        // index stay valid.
                        skill_add.indexSkill = find.indexSkill;
                        Player.vecListSkill.setElementAt(skill_add, Player.vecListSkill.indexOf(find));
                    } 
                    else 
                    {
                        skill_add.indexSkill = skillIndexCounter++;
                        Player.vecListSkill.addElement(skill_add);
                    }
                    Player.vecListSkill = MainItem.sortList(Player.vecListSkill);
                }
                if (saveType == 1) {
                    if (skill_add.typeSkill == 1) {
                        if (skill_add.Lv_RQ == 1) {
                            // put the new skill into the first free hotkey slot
                            boolean addAction = false;
                            // The bound comes from tab 0 but the current tab is indexed, so all
                            // tabs are taken to have the same slot count. Only the first empty
                            // slot is filled, and with none free no hotkey is set.
                            for (int i = 0; i < Player.hotkeyPlayer[0].length && !addAction; ++i) {
                                if (Player.hotkeyPlayer[Player.currentTab][i].skill == null) {
                                	final MainSkill sl = new MainSkill(skill_add.id, (short) (-1));
                                    sl.indexHotKey = skill_add.indexSkill;
                                    sl.idIcon = skill_add.idIcon;
                                    sl.isBuff = (skill_add.typeSkill == 2);
                                    Player.setHotkey(i, sl, (MainItem) null);
                                    addAction = true;
                                }
                            }
                        } else if (skill_add.Lv_RQ > 1) {
                            // An icon that is not loaded yet leaves the fly text without an image.
                            FrameImage fr = null;
                            final MainImage im = Skill_Info.getIcon(skill_add.idIcon);
                            if (im != null && im.img != null) {
                                fr = new FrameImage(im.img, mImage.getImageWidth(im.img.image), mImage.getImageHeight(im.img.image));
                            }
                            GameScreen.addFlyText(Language.newSkillLevel, GameScreen.player.x, GameScreen.player.y - GameScreen.player.hOne, (byte) 2, fr, 0);
                        }
                    }
                    Player.refreshSkillList();
                }
                // When the flag is already set it is recomputed. It stays on only while some skill
                // has Lv_RQ -1, and a type 3 skill counts only while specialSkillCount is below
                // maxSpecialSkill. Otherwise the incoming skill alone can set it, even a previewed
                // one (saveType 0).
                if (Player.hasNewSkill) {
                    Player.hasNewSkill = false;
                    for (int i = 0; i < Player.vecListSkill.size(); ++i) {
                    	final Skill_Info In = (Skill_Info) Player.vecListSkill.elementAt(i);
                        if (In.Lv_RQ == -1 && (In.typeSkill != 3 || TabSkill.specialSkillCount < Player.maxSpecialSkill)) {
                            Player.hasNewSkill = true;
                            break;
                        }
                    }
                } else if(skill_add.Lv_RQ == -1){
                    Player.hasNewSkill = true;
                }
            }
            if (saveType == 2) {
                // The cooldown is read only when the skill is known.
                final Skill_Info ski = Skill_Info.getSkillFromID(message.reader.readShort());
                if (ski != null) {
                    ski.coolDown = message.reader.readShort();
                }
            }
            if (saveType != 3) {
                return;
            }
            
            final short skillid = message.reader.readShort();
            final Skill_Info skillOut = Skill_Info.getSkillFromID(skillid);
            // Every tab's hotkeys are cleared of the skill before it leaves the list.
            for (int j = 0; j < Player.hotkeyPlayer.length; ++j) {
                for (int k = 0; k < Player.hotkeyPlayer[j].length; ++k) {
                	final Hotkey hotkey = Player.hotkeyPlayer[j][k];
                    if (hotkey.skill != null && hotkey.skill.ID == skillid) {
                        hotkey.skill = null;
                    }
                }
            }
            Player.vecListSkill.removeElement(skillOut);
            Player.refreshSkillList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * The sub-type byte picks the action: 0 invite, 1 remove by id, 2 full list, 3 add one.
	 */
	public static void friend(Message message) {
        try {
            final byte loai = message.reader.readByte();
            if (loai == 0) 
            {
                // The id is read before the name, by left-to-right argument order.
                InfoMemList.showRequest(message.reader.readShort(), (byte) 0, message.reader.readUTF(), Language.inviteFriend, 0, 0);
                return;
            }
            if (loai == 1) 
            {
                // Friend ids are ints here while party ids are shorts. Only the first match is
                // removed.
                final int id = message.reader.readInt();
                for (int i = 0; i < Player.vecFriendList.size(); ++i) 
                {
                	InfoMemList frd = (InfoMemList) Player.vecFriendList.elementAt(i);
                    if (frd.memberId == id) {
                        Player.vecFriendList.removeElement(frd);
                        break;
                    }
                }
                return;
            }
            if (loai == 2) 
            {
                final MyVector newList = new MyVector();
                for (byte size = message.reader.readByte(), k = 0; k < size; ++k) 
                {
                	final InfoMemList b = readFriendInfo(message);
                    // Entries whose id could not be read come back null and are skipped.
                    if (b != null) {
                        newList.addElement(b);
                    }
                }
                Player.vecFriendList = newList;
                
                FriendList.isLoaded = true;
                // The friend window shares the same vector as Player.vecFriendList, so later
                // single adds appear in it.
                FriendList.gI().vecPlayer = Player.vecFriendList;
                FriendList.gI().updateInfo();
                // hideFriendList suppresses showing the window once, and it is cleared after every
                // full list.
                if (!MsgSpamSetup.hideFriendList) {
                    FriendList.gI().Show(GameCanvas.gameScr);
                }
                MsgSpamSetup.hideFriendList = false;
                return;
            }
            if (loai == 3) {
                final InfoMemList im = readFriendInfo(message);
                if (im == null) {
                    return;
                }
                // There is no duplicate check, so a repeated add lists the friend twice.
                Player.vecFriendList.addElement(im);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	public static void showPlayerList(Message message) {
        try {
        	// The list type fixes the record layout: short records when
        	// PlayerListServer.isShortInfo says so, wanted records for type 9, friend records
        	// otherwise. Type 2 opens the black list and type 9 the wanted screen.
        	final byte type = message.reader.readByte();
        	final String title = message.reader.readUTF();
        	final byte cmdType = message.reader.readByte();
            final byte sl = message.reader.readByte();
            final MyVector vec = new MyVector();
            for (int r = 0; r < sl; ++r) {
            	final InfoMemList im;
                if (PlayerListServer.isShortInfo(type)) {
                    im = readBlackInfo(message);
                } else if (type == 9) {
                    im = readWantedInfo(message);
                } else {
                    im = readFriendInfo(message);
                }
                if (im != null) {
                    vec.addElement(im);
                }
            }
            if (type == 2) {
                BlackList.instance = new BlackList(type, vec, title);
                BlackList.instance.Show(GameCanvas.gameScr);
                BlackList.instance.isWaiting = false;
                return;
            }
            if (type == 9) {
                final WantedScreen f = new WantedScreen(vec);
                f.Show(GameCanvas.gameScr);
                return;
            }
            PlayerListServer.instance = new PlayerListServer(type, vec, title, cmdType);
            PlayerListServer.instance.Show(GameCanvas.gameScr);
            PlayerListServer.instance.isWaiting = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	private static InfoMemList readFriendInfo(Message message) {
        // Returns null only when the id read fails. A later failure returns a partly filled entry.
        InfoMemList res = null;
        try {
        	final int id = message.reader.readInt();
            res = new InfoMemList(id);
            res.playerName = message.reader.readUTF();
            // Matching is by name, not by id.
            if (res.playerName.compareTo(GameScreen.player.name) == 0) {
                res.isMe = true;
            }
            res.headId = message.reader.readShort();
            res.hairId = message.reader.readShort();
            res.bodyId = message.reader.readShort();
            res.legId = message.reader.readShort();
            res.state = message.reader.readByte();
            res.subText = message.reader.readUTF();
            res.level = message.reader.readShort();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return res;
    }

    private static InfoMemList readWantedInfo(Message message) {
        InfoMemList res = null;
        try {
        	final int id = message.reader.readInt();
            res = new InfoMemList(id);
            res.playerName = message.reader.readUTF();
            if (res.playerName.compareTo(GameScreen.player.name) == 0) {
                res.isMe = true;
            }
            // Wire order is head, hair, hat, body, weapon, leg, so the fifth value is the weapon
            // and the sixth the leg.
            short part0 = message.reader.readShort();
            short part1 = message.reader.readShort();
            short part2 = message.reader.readShort();
            short part3 = message.reader.readShort();
            short part4 = message.reader.readShort();
            short part5 = message.reader.readShort();

            res.avatar = new MainObject();
            res.avatar.setHead(part0);
            res.avatar.sethair(part1);
            res.avatar.hatId = part2;
            res.avatar.bodyId = part3;
            res.avatar.legId = part5;
            res.avatar.weaponId = part4;
            res.avatar.rankWanted = message.reader.readInt();
            res.avatar.wantedGold = message.reader.readInt();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return res;
    }

    private static InfoMemList readBlackInfo(Message message) {
        InfoMemList res = null;
        try {
        	// This record uses a short id and a filtered name, unlike the friend record.
        	final short id = message.reader.readShort();
            res = new InfoMemList(id);
            res.playerName = GameMidlet.filterText(message.reader.readUTF());
            res.subText = message.reader.readUTF();
            res.score = message.reader.readShort();
           
            res.level = message.reader.readShort();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return res;
    }

    public static void showNotify(Message message) {
        try {
        	final byte typeNotify = message.reader.readByte();
            final String str = GameMidlet.filterText(message.reader.readUTF());
            final byte font = message.reader.readByte();
            final InfoShowNotify notify = new InfoShowNotify(str, typeNotify);
            mFont tFont = null;
            // Only types 0 and 1 pick a font; any other type passes null.
            if (typeNotify == 0) {
                tFont = AvMain.getFont(font);
            }
            if (typeNotify == 1) {
                tFont = AvMain.getFont1(font);
            }
            notify.setFont(tFont);
            try {
                // This field is optional. Without it timeShow keeps its default.
                notify.timeShow = message.reader.readShort();
            } catch (Exception ex2) {
            }
            Interface_Game.addNotify(notify);
        } catch (Exception ex) {
        }
    }
    
    
    /**
     * Each cached table is reloaded from RMS when its version matches, or else requested from the
     * server by code. Every version field is read whatever the outcome, so the read order must
     * match the wire.
     */
    public static void checkDataVersions(Message message) {
        try {
        	final short verMon = message.reader.readShort();
        	final short verPotion = message.reader.readShort();
            // With low graphics the monster and potion versions are still read to keep the stream
            // position, but neither table is loaded or requested.
            if (!GameCanvas.lowGraphic) {
                if (verMon != GlobalService.verMonster) {
                    GlobalService.gI().requestData((byte) 15);
                } else {
                    CatalogyMonster.loadData(SaveRms.loadData("dataMon"), false);
                }
                if (verPotion != GlobalService.verPotion) {
                    GlobalService.gI().requestData((byte) 28);
                } else {
                    Potion.loadData(SaveRms.loadData("dataPotion"), false, (byte) 4);
                }
            } else {
            	LoadMapScreen.lowGraphicData = true;
            }
            final short verItem = message.reader.readShort();
            if (verItem != GlobalService.verItem) 
            {
                GlobalService.gI().requestData((byte) 2);
            } 
            else
            {
                MainItem.loadData(SaveRms.loadData("dataAttri"), false);
            }
            // Read and discarded to stay aligned with the fields after it.
            message.reader.readShort();

            short verNameMap = message.reader.readShort();
            if (verNameMap != GlobalService.verNameMap) {
                GlobalService.gI().requestData((byte) 6);
            } else {
                LoadMap.loadNameMap(SaveRms.loadData("dataNameMap"), false);
            }
            short verQuestName = message.reader.readShort();
            if (verQuestName != GlobalService.verQuest) {
                GlobalService.gI().requestData((byte) 7);
            } else {
                MainQuest.loadData(SaveRms.loadData("dataNamePotionquest"), false);
            }
            // Read and discarded to stay aligned with the fields after it.
            message.reader.readShort();

            short verMyAvatar = message.reader.readShort();
            if (verMyAvatar != GlobalService.verImage) {
                // A value of -1 means no image version is known yet, so there is nothing to clear.
                if (GlobalService.verImage != -1) {
                    GameMidlet.clearImageData();
                }
                GlobalService.verImage = verMyAvatar;
                SaveRms.saveVersion(verMyAvatar, "VerdataImageSave");
            }
            short verUpgrade = message.reader.readShort();
            if (verUpgrade != GlobalService.verUpgrade) {
                GlobalService.gI().requestData((byte) 12);
            } else {
                MainDataUpgrade.loadData(SaveRms.loadData("dataUpgradeSave"), false);
            }
          
            final short verPotionClan = message.reader.readShort();
            if (verPotionClan != GlobalService.verPotionClan) {
                GlobalService.gI().requestData((byte) 29);
            } else {
                Potion.loadData(SaveRms.loadData("dataPotionClan"), false, (byte) 8);
            }
            // After the check, login resumes from whichever login screen is open. On other screens
            // the handler only closes the dialog.
            LoginScreen.versionChecked = true;
            GameCanvas.end_Dialog();
            if (GameCanvas.currentScreen == GameCanvas.loginScr) {
                LoginScreen.doLogin(false, (byte) 0, GameCanvas.loginScr.tfUser.text, GameCanvas.loginScr.tfPass.text);
                return;
            }
            if (GameCanvas.currentScreen == GameCanvas.firstLoginScr) {
                FristLoginScreen.doLogin(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
	
}
