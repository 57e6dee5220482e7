// Message handlers that read server packets and update the game state: opening boxes and gifts,
// map changes, buffs, skills, effects, HP changes, images and character info.
// Members used here and declared elsewhere in the class:
//   public static void nhaPhim()
//   private static Item readItem(Message message)
public final class ReadMessenge extends AvMain {
    public static short status = 0;

    public static void saveImageData(Message message) {
        try {
            // The count is raised before parsing, so a message that fails to parse still counts.
            UpdateImageScreen.countImage++;
            String name = message.reader.readUTF();
            // Everything after the name is the image body, sized by what remains in the reader.
            byte[] data = new byte[message.reader.available()];
            message.reader.read(data);
            SaveImageRMS.vecSaveImage.addElement(new idSaveImage(name, data));
        } catch (Exception e) {
        }
    }

    public static void showLanguageText(Message message) {
        try {
            String text = message.reader.readUTF();
            // Replace the received key by its paired text
            for (int i = 0; i < Language.nameAliases.length; i++) {
                // nameAliases is read as key/value pairs. A match at index i is replaced by the
                // entry at i + 1.
                if (text.compareTo(Language.nameAliases[i]) == 0) {
                    text = Language.nameAliases[i + 1];
                    break;
                }
            }
            new StringBuffer(String.valueOf(Language.loadingText)).append(text);
            UpdateImageScreen.resetData();
            // The total is read after the text, so a failure above leaves the total unset.
            UpdateImageScreen.setTotal(message.reader.readShort());
        } catch (Exception e) {
        }
    }

    public static void resetImageUpdate() {
        try {
            String nameDir = Language.updatedText;
            UpdateImageScreen.resetData();
            UpdateImageScreen.state = 3;
            UpdateImageScreen.totalImage = SaveImageRMS.vecSaveImage.size();
            GameCanvas.updateImageScr.show();
        } catch (Exception e) {
        }
    }

    public static void updateBuffIcons(Message message) {
        try {
            byte count;
            // A count of zero or less hides the buff bar and leaves the old icon list in place.
            if ((count = message.reader.readByte()) <= 0) {
                Interface_Game.isShowBuff = false;
                Player.idBuffSelect = -1;
                Interface_Game.idBuffFocus = -1;
            } else {
                Interface_Game.isShowBuff = true;
                Player.idBuffSelect = -1;
                Player.listBuffIcon = new short[count];
                for (int i = 0; i < count; i++) {
                    Player.listBuffIcon[i] = message.reader.readShort();
                }
                Interface_Game.timeShowBuff = 30;
                Interface_Game.idBuffFocus = -1;
            }
        } catch (Exception e) {
        }
    }

    public static void readOtherCharInfo(Message message) {
        try {
            MainObject obj;
            (obj = new MainObject()).name = message.reader.readUTF();
            obj.maxHp = message.reader.readInt();
            obj.maxMp = message.reader.readInt();
            obj.Hp = message.reader.readInt();
            obj.Mp = message.reader.readInt();
            obj.Lv = message.reader.readShort();
            obj.subLv = message.reader.readShort();
            obj.setHead(message.reader.readShort());
            obj.sethair(message.reader.readShort());
            short short1;
            // A negative clan id means no clan, and then no icon id or clan name follows in the
            // stream.
            if ((short1 = message.reader.readShort()) >= 0) {
                obj.clan = new MainClan();
                obj.clan.clanId = short1;
                obj.clan.iconId = message.reader.readShort();
                String readUTF = GameMidlet.convertName(message.reader.readUTF());
                obj.clan.clanName = readUTF;
            }
            byte b;
            // Every slot starts at -1. Only slots whose flag byte is 1 carry an item and a short
            // id, so the others stay -1 in the array passed to setEquipIds.
            short[] array = new short[b = message.reader.readByte()];
            for (int i = 0; i < array.length; ++i) {
                array[i] = (short) (-1);
            }
            for (int i = 0; i < b; ++i) {
                if (message.reader.readByte() == 1) {
                    final Item readItem = readItem(message);
                    obj.equips.put(String.valueOf(i), readItem);
                    array[i] = message.reader.readShort();
                }
            }
            obj.setEquipIds(array);
            // The title byte and short are always read to keep the stream aligned, but the title
            // is applied only when the byte is 0.
            final byte readByte = message.reader.readByte();
            final short short2 = message.reader.readShort();
            if (readByte == 0) {
                obj.titleId = short2;
            }
            obj.pkType = message.reader.readByte();
            GameCanvas.showDialog(new MsgOtherCharInfo(obj));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void readEffectAuto(Message message) {
        try {
            // The whole rest of the payload is handed to EffectAuto.
            final byte[] b = new byte[message.reader.available()];
            message.reader.read(b);
            EffectAuto.loadData(b);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void updatePlayerValue(Message message) {
        try {
            GameScreen.player.points = message.reader.readInt();
        } catch (Exception ex) {
        }
    }

    public static void readEffectMap(Message mess) {
        // In low graphics, or once the background has been changed, the message is not read at
        // all.
        if (!GameCanvas.lowGraphic && !LoadMapScreen.isChangeBg)
            try {
                final byte id = mess.reader.readByte();
                final byte layer = mess.reader.readByte();
                // A negative id clears the map effect. The layer byte has already been consumed.
                if (id < 0) {
                    GameScreen.effMap = null;
                    return;
                }
                GameScreen.effMap = new Effect_Map(id, layer);
                if (id == 9) {
                    final MapBackGround mapBackGround;
                    (mapBackGround = GameCanvas.mapBackground).colorSky = -14142143;
                    mapBackGround.imgSky = mImage.createImage("/bg/sky11.png");
                    mapBackGround.imgCloud = new mImage[3];
                    for (int i = 0; i < mapBackGround.imgCloud.length; ++i)
                        if (GameScreen.effMap != null)
                            mapBackGround.imgCloud[i] = mImage.createImage("/bg/cloud1" + i + ".png");
                    // After effect 9 swaps the sky and clouds, this flag makes later map effect
                    // messages be ignored.
                    LoadMapScreen.isChangeBg = true;
                } else if (id == 8) {
                    if (GameCanvas.mapBackground != null)
                        GameCanvas.mapBackground.updateLayer();
                } else if (id == 1 && GameCanvas.mapBackground != null) {
                    GameCanvas.mapBackground.initLayer();
                }
            } catch (Exception ex) {
            }
    }

    public static void Open_Box(Message msg) {
        try {
            byte flagType = msg.reader.readByte();
            short flagId = -1;
            // Only flag type 21 carries the extra gift id. For all other types it stays -1.
            if (flagType == 21)
                flagId = msg.reader.readShort();
            String mapName = msg.reader.readUTF();
            String boom = msg.reader.readUTF();
            byte siblings = msg.reader.readByte();
            Item_Drop[] mItemDrop = new Item_Drop[siblings];
            for (int i = 0; i < siblings; i++) {
                byte itemType = msg.reader.readByte();
                String name = msg.reader.readUTF();
                short num = msg.reader.readShort();
                int price = msg.reader.readInt();
                byte getPrice = msg.reader.readByte();
                // The item index serves as the drop id. The int read as price ends up in quantity,
                // which the gift list shows before the name.
                Item_Drop newData = new Item_Drop((short) i, itemType, name, 0, 0, num, getPrice);
                newData.quantity = price;
                mItemDrop[i] = newData;
            }
            final MsgShowGift showGift = new MsgShowGift();
            // Types 23 and 24 drop a box holding the items at the player's position. They differ
            // only in the short passed as 325 or 326.
            if (flagType == 23) {
                Item_Drop item = new Item_Drop((short) -1, (byte) 4, Language.boxName, GameScreen.player.x, GameScreen.player.y, (short) 325, (byte) 4);
                item.mItemDrop = mItemDrop;
                GameScreen.addPlayer(item);
            } else if (flagType == 24) {
                Item_Drop item = new Item_Drop((short) -1, (byte) 4, Language.boxName, GameScreen.player.x, GameScreen.player.y, (short) 326, (byte) 4);
                item.mItemDrop = mItemDrop;
                GameScreen.addPlayer(item);
            } else if (flagType == 22) {
                final Player player = GameScreen.player;
                showGift.selectedItem = null;
                showGift.typeGift = flagType;
                showGift.items = mItemDrop;
                showGift.buyString = mapName;
                showGift.idGift = flagId;
                showGift.player = player;
                // Five or more items use 4 columns, and fewer use 3.
                if (showGift.items.length >= 5)
                    showGift.columns = 4;
                else
                    showGift.columns = 3;
                GameCanvas.chatBox.addText(Language.giftTitle, Language.NULL, "-- " + boom + " --", (byte) 1, false, 0);
                for (int i = 0; i < showGift.items.length; i++) {
                    final Item_Drop item_Drop;
                    (item_Drop = showGift.items[i]).y = 0 - i * 24;
                    String nameText = "" + item_Drop.quantity + " " + item_Drop.name;
                    // Entries of type object 3 show their name without a quantity.
                    if (item_Drop.typeObject == 3)
                        nameText = item_Drop.name;
                    GameCanvas.chatBox.addText(Language.giftTitle, Language.NULL, nameText, (byte) 1, false, 5);
                }
                GameCanvas.giftScreen = showGift;
            } else {
                showGift.setData(flagType, mapName, boom, mItemDrop, flagId);
                GameCanvas.showDialog(showGift);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void showInfoMem(Message message) {
        try {
            // Only sub-type 0 is handled. Any other value ends the handler with the rest unread.
            if (message.reader.readByte() != 0)
                return;
            short num = message.reader.readShort();
            String mem = message.reader.readUTF();
            short type = message.reader.readShort();
            byte typeInfo = 0;
            // The type byte is optional and defaults to 0 when the message ends early.
            if (message.reader.available() > 0)
                typeInfo = message.reader.readByte();
            InfoMemList.addInfoMem(num, (byte) 3, mem, Language.infoMemText, type, typeInfo);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public static void applyBuff(Message message) {
        try {
            final byte mode = message.reader.readByte();
            final short buffId = message.reader.readShort();
            short idMonHit = message.reader.readShort();
            byte typeObjectHit = message.reader.readByte();
            short skillId = message.reader.readShort();
            short timeAction = message.reader.readShort();
            final int typeFruit = message.reader.readInt();
            final byte playerBonusScroll = message.reader.readByte();
            final byte countTransfer = message.reader.readByte();
            MainObject objectHit;
            // Mode 1 starts the action on the hit object, but never on the local player.
            if (mode == 1 && (objectHit = MainObject.get_Object(idMonHit, typeObjectHit)) != null && objectHit != GameScreen.player)
                objectHit.setActionSea((byte) 1, timeAction, (short) 0);
            final MainBuff buff;
            (buff = new MainBuff(buffId)).setTime(typeFruit);
            buff.skillId = skillId;
            final MyVector myVector = new MyVector();
            // playerBonusScroll is used as the number of target ids that follow, and countTransfer
            // as the object type for every lookup.
            for (int i = 0; i < playerBonusScroll; ++i) {
                final MainObject object3;
                // Info item entries follow a target id only when it resolves to the local player.
                // For any other id, including one not found, nothing more is read for that target.
                if ((object3 = MainObject.get_Object(message.reader.readShort(), countTransfer)) != null) {
                    myVector.addElement(object3);
                    if (object3 == GameScreen.player) {
                        final int readByte3 = message.reader.readByte();
                        for (int z = 0; z < readByte3; ++z) {
                            final MainInfoItem mainInfoItem = new MainInfoItem(message.reader.readByte(), message.reader.readShort());
                            buff.infoItems.addElement(mainInfoItem);
                        }
                    }
                    if (buff.idBuff == 2057)
                        object3.setEffect((short) 3, buff.value);
                    // One buff instance is shared by all targets, so later changes to its fire
                    // fields reach every one of them.
                    object3.addBuff(buff);
                }
            }
            // A trailing byte of 3 marks fire data. Any other value ends the handler without
            // firing.
            if (message.reader.readByte() != 3)
                return;
            short idSkillFire = message.reader.readShort();
            short xSkill = message.reader.readShort();
            short ySkill = message.reader.readShort();
            buff.isFire = true;
            buff.idSkillFire = idSkillFire;
            buff.xFire = xSkill;
            buff.yFire = ySkill;
            // fireBuff runs only after the fire fields above are set.
            for (int i = 0; i < myVector.size(); ++i)
                ((MainObject) myVector.elementAt(i)).fireBuff();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void loadMapChange(final Message message) {
        try {
            nhaPhim();
            LoadMapScreen.timeLoad = 0;
            GameCanvas.loadMapScr.Show();
            final LoadMap loadmap;
            (loadmap = GameCanvas.loadmap).idLastMap = loadmap.idMap;
            GameScreen.RemoveLoadMap();
            GameCanvas.loadMapScr.area = message.reader.readByte();
            byte idMap = message.reader.readByte();
            GameScreen.player.posTransRoad = null;
            GameScreen.player.x = message.reader.readShort();
            GameScreen.player.y = message.reader.readShort();
            GameScreen.player.maxHp = message.reader.readInt();
            GameScreen.player.Hp = message.reader.readInt();
            GameScreen.player.maxMp = message.reader.readInt();
            GameScreen.player.Mp = message.reader.readInt();

            LoadMapScreen.IDBack = message.reader.readByte();
            LoadMapScreen.HBack = message.reader.readShort();
            LoadMapScreen.isNextMap = true;
            GameCanvas.gameScr.setTypeViewPlayer(idMap);
        } catch (Exception ex) {
        }
    }

    public static void readObjectIds(Message m) {
        try {
            short playerId = m.reader.readShort();
            byte size = m.reader.readByte();
            MainObject mainObject = MainObject.get_Object(playerId, (byte) 0);
            mainObject.listIds = new short[size];
            for (int i = 0; i < size; i++)
                mainObject.listIds[i] = m.reader.readShort();
        } catch (Exception ex) {
        }
    }

    public static void showArea(Message m) {
        try {
            byte count = m.reader.readByte();
            byte[] minX = new byte[count];
            for (int i = 0; i < count; i++)
                minX[i] = m.reader.readByte();

            MsgArea msg = new MsgArea();
            msg.setAreas(minX, (byte) 0);
            GameCanvas.showDialog(msg);
        } catch (Exception ex) {
        }
    }

    public static void showDialogMessage(Message m) {
        try {
            byte type = m.reader.readByte();
            // Only dialog type 0 is handled. Other types are ignored with the rest unread.
            switch (type) {
                case 0:
                    String mess = m.reader.readUTF();
                    // The menu selection is reset and the menu closed before the message dialog
                    // opens.
                    GameCanvas.menuDialog.selectIndex = 0;
                    GameCanvas.menuDialog.close();
                    GameCanvas.Start_Normal_Only_CmdClose_DiaLog(mess);
                    break;
            }
        } catch (Exception ex) {
        }
    }

    public static void updateObjectDieTime(Message m) {
        try {
            short id = m.reader.readShort();

            for (int i = 0; i < ListChar_Screen.vecChar.size(); i++) {
                MainObject mainObject = (MainObject) ListChar_Screen.vecChar.elementAt(i);
                // There is no break after a match, so every entry with this id reads its own die
                // data from the stream.
                if (mainObject.ID == id) {
                    mainObject.dieType = m.reader.readByte();
                    // The die time int is present only when the die type is not zero.
                    if (mainObject.dieType != 0)
                        mainObject.timeDie = m.reader.readInt();
                    else
                        mainObject.timeDie = 0;
                }
            }
        } catch (Exception ex) {
        }
    }

    public static void killObjectOutOfView(Message m) {
        try {
            short playerId = m.reader.readShort();
            MainObject mainObject = MainObject.get_Object(playerId, (byte) 1);
            // Only an object whose x lies outside the camera span from xCam to xCam plus the
            // screen width is killed. Visible objects are left alone.
            if (mainObject != null && (mainObject.x < mGameCanvas.camera.xCam || mainObject.x > mGameCanvas.camera.xCam + MotherCanvas.screenWidth)) {
                mainObject.Hp = 0;
                mainObject.setDie((MainObject) null);
            }
        } catch (Exception ex) {
        }
    }

    public static void showMonsterInfo(Message m) {
        try {
            short id = m.reader.readShort();
            byte type = m.reader.readByte();
            short curHP = m.reader.readShort();
            short maxHP = m.reader.readShort();
            mFont font = mFont.tahoma_7_white;
            // The completion font is used once the current count reaches the maximum.
            if (curHP >= maxHP) {
                font = mFont.fontDone;
            }

            if (type == 1) {
                String mName = Language.killText + " " + MainMonster.getInstance().getCatalogyMonster(id).name;
                Interface_Game.addInfoPlayerNormal(mName + ": " + curHP + "/" + maxHP, font);
            } else if (type == 5) {
                // A quest item id beyond the name table is skipped without output.
                if (id < DataQuest.nameItemQuest.length) {
                    String mName = Language.collectText + " " + DataQuest.nameItemQuest[id];
                    Interface_Game.addInfoPlayerNormal(mName + ": " + curHP + "/" + maxHP, font);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void showObjectEffect(Message m) {
        try {
            short playerId = m.reader.readShort();
            byte typeObject = m.reader.readByte();
            short flagId = m.reader.readShort();
            short idEffect = m.reader.readShort();
            MainObject mainObject = MainObject.get_Object(playerId, typeObject);
            if (mainObject != null && !mainObject.isRemove()) {
                GameScreen.addEffectEnd_ObjTo((short) 56, 0, flagId, idEffect, playerId, typeObject, (byte) mainObject.Dir, mainObject);
            }
        } catch (Exception ex) {
        }
    }

    public static void showSkillEffect(Message m) {
        try {
            short playerId = m.reader.readShort();
            byte typeObject = m.reader.readByte();
            MyVector vtS = new MyVector();
            MyVector vtEffect = new MyVector();
            MainObject mainObject = MainObject.get_Object(playerId, typeObject);
            // When the object is unknown or removed, the rest of the message is not read.
            if (mainObject == null || mainObject.isRemove()) {
                return;
            }
            short id = m.reader.readShort();
            Object_Effect_Skill skill_effect = new Object_Effect_Skill(mainObject.ID, mainObject.typeObject);
            short typeEffect = m.reader.readShort();
            byte skilLev = m.reader.readByte();
            switch (id) {
                // Skill 10014 carries no further data after the level byte.
                case 10014:
                    GameScreen.addEffectEnd_ObjTo((short) 69, 0, 0, 0, playerId, typeObject, (byte) mainObject.Dir, mainObject);
                    break;
                case 10016: {
                    // Skill 10016 sends two shorts that are read and discarded, followed by the
                    // target points.
                    m.reader.readShort();
                    m.reader.readShort();
                    byte sizeObj = m.reader.readByte();
                    for (int a = 0; a < sizeObj; a++) {
                        Point_Focus pt = new Point_Focus(m.reader.readShort(), m.reader.readShort());
                        GameScreen.addEffectEnd_ObjTo((short) 70, 0, pt.xPos, pt.yPos, playerId, typeObject, (byte) mainObject.Dir, mainObject);
                    }
                    break;
                }
                default: {
                    // Levels other than 0 and 2 are treated as 0.
                    if (skilLev != 0 && skilLev != 2) {
                        skilLev = 0;
                    }
                    MainSkill skill = new MainSkill((short) -1, id);
                    skill.setFire((byte) 2, (short) 0, typeEffect);
                    short skillX = m.reader.readShort();
                    short skillY = m.reader.readShort();
                    byte objHit = m.reader.readByte();
                    for (int j = 0; j < objHit; j++) {
                        Point_Focus run = new Point_Focus(m.reader.readShort(), m.reader.readShort());
                        vtEffect.addElement(run);
                    }
                    skill.x = skillX;
                    skill.y = skillY;
                    skill.vecPos = vtEffect;
                    skill.levelFire = skilLev;
                    vtS.addElement(skill_effect);
                    mainObject.addSkillFire(skill, vtS);
                    break;
                }
            }
        } catch (Exception ex) {
        }
    }

    public static void updateObjectHp(Message m) {
        try {
            short playerID = m.reader.readShort();
            byte typeObj = m.reader.readByte();
            // curx is the new HP and cury is the new max HP.
            int curx = m.reader.readInt();
            int cury = m.reader.readInt();
            short growUp = m.reader.readShort();
            short growDown = m.reader.readShort();
            MainObject mainObject = MainObject.get_Object(playerID, typeObj);
            if (mainObject != null && !mainObject.isRemove()) {
                mainObject.maxHp = cury;
                // The fly text shows the change. For example, HP going from 100 to 70 shows "-30",
                // and from 100 to 130 shows "+30".
                String dem = Language.NULL + (curx - mainObject.Hp);
                if (curx > mainObject.Hp) {
                    dem = "+" + (curx - mainObject.Hp);
                }
                // No fly text appears when HP is unchanged. The offset uses integer division, so
                // with hOne 50 the text sits 36 above y.
                if (curx - mainObject.Hp != 0)
                    GameScreen.addFlyText(dem, mainObject.x, mainObject.y - mainObject.hOne / 4 * 3, (byte) 3);
                mainObject.Hp = curx;
                // A growUp of -1 means no effect is set.
                if (growUp != -1) {
                    mainObject.setEffect(growUp, growDown);
                }
                if (mainObject != GameScreen.player)
                    return;
            }
        } catch (Exception ex) {
        }
    }
}
