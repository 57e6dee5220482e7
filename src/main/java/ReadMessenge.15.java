import java.util.Enumeration;

// Handlers for incoming server messages that update object HP and MP, show effects and notices,
// and open the dice, item, lucky wheel and related screens.

public final class ReadMessenge extends AvMain {
    private int _dx = 0;

	//-----------------------------------------------------------------------------------------------------

    public final void onObjectHpMpChanged(Message msg) {
    	/*
    	 * 0: player
    	 * 1: mob
    	 */
        try {
            short objId = msg.reader.readShort();
            byte objType = msg.reader.readByte();
            MainObject obj = MainObject.get_Object(objId, objType);
            // Returning here leaves the rest of the payload unread and _dx unchanged.
            if (obj == null || obj.isRemoved()) return;

            byte changeType = msg.reader.readByte();
            obj.maxHp = msg.reader.readInt(); // max hp
            int hpVal = msg.reader.readInt(); // new hp
            int deltaHp = msg.reader.readInt(); // hp change
            if (deltaHp != 0) {
            	String hp = String.valueOf(deltaHp);
            	if (deltaHp > 0)
            		hp = "+" + deltaHp;
            	
              	 // Hp is stored only when the change is nonzero, while the party list below always
              	 // receives hpVal, so a zero-delta message can leave the two disagreeing.
              	 obj.Hp = hpVal;
                 if (changeType == 1) {
                     GameScreen.showNumberEffect(deltaHp, 0, obj.x, obj.y - obj.hOne, (byte) 20);
                 } else {
                     // hOne is divided before it is multiplied: with hOne 42 the lift is 10 * 3 =
                     // 30, plus _dx.
                     GameScreen.showFloatText(hp, obj.x - 12, obj.y - obj.hOne / 4 * 3 - _dx, (byte) 3);
                 }
            }
           
            // Uses the stored Hp, which was not refreshed if deltaHp was zero.
            if (obj.Action == 4 && obj.Hp > 0) {
            		obj.runAction();
            }
            
            for (int i=0 ; i<Player.infoMemList.size() ; i++) {
            	InfoMemList mem = (InfoMemList) Player.infoMemList.elementAt(i);
            	// Only players (type 0) appear in the party list, and only the first matching id
            	// is updated.
            	if (mem.id == objId && objType == 0) {
            		mem.updateHp(hpVal, obj.maxHp, obj.Lv);
            		break;
            	}
            }
            
            // Mobs (type 1) carry no MP fields, so the payload ends after the HP triple; for any
            // other type the three MP ints must follow in this exact order.
            if (objType != 1) {
	            obj.maxMp = msg.reader.readInt(); // max mp
	            int mpVal = msg.reader.readInt(); // mp
	            int deltaMp = msg.reader.readInt(); // mp change
	            if (deltaMp != 0) {
	            
	            	String mp = String.valueOf(deltaMp);
	            	if (deltaMp > 0)
	            		mp = "+" + deltaMp;
	            	
	            	 obj.Mp = mpVal;
		             GameScreen.showFloatText(mp, obj.x + 12, obj.y - obj.hOne / 4 * 3 - _dx, (byte) 4);
	            }
            }
            
            // shift consecutive texts so they do not overlap
            _dx += 10;
            // Offsets cycle 0, 10, 20, then back to 0.
            if (_dx > 20) {
                _dx = 0;
            }
        } catch (Exception ex) {
            // A read failure is dropped silently; HP changes applied before the failure stay in
            // place.
            return;
        }
    }

    public static void onObjectEffect(Message msg) {
        try {
        	 byte typEffectSpecId = msg.reader.readByte(); // id effect
             short timeoutEffectSpec = msg.reader.readShort(); // timeout (second)
             short objId_effect = msg.reader.readShort(); // objectid effect
             byte objType_effect = msg.reader.readByte(); // type effect
             // This byte is skipped only to keep later fields aligned.
             msg.reader.readByte(); // unused
             int have_damage_effect = msg.reader.readInt(); // value for the source object
             MainObject objSource = MainObject.get_Object(objId_effect, objType_effect);
             
             // Effect 11 gets no end effect and no player timer, but it still reaches case 11
             // below.
             if (objSource != null && typEffectSpecId != 11)
             {
            	 GameScreen.addEffectEnd(
            			 143, typEffectSpecId, objSource.x, objSource.y -50,
            			 (byte) 0, objSource);
            	 
            	 if (objSource == GameScreen.player) {
                     Item_Skill_Eff eff = new Item_Skill_Eff((short) (typEffectSpecId + 400), (short) typEffectSpecId, 1500);
                     GameScreen.interfaceGame.addEffect(eff);
                     
                     // The timeout arrives in seconds and is passed as milliseconds, e.g. 30
                     // becomes 30000; a short times 1000 stays far below the int limit.
                     Player.addSkillExp(eff.skillCode, timeoutEffectSpec * 1000, true, (byte) 0);
                }
             }

             // This second block is read whether or not the source object was found, so every
             // effect message must carry it before the switch runs.
             short objId = msg.reader.readShort(); //objectid param
             byte objType = msg.reader.readByte(); // type param
             byte typEffectSpecId2 = msg.reader.readByte(); // id effect
             int have_damage = msg.reader.readInt();
            
            MainObject obj = MainObject.get_Object(objId, objType);
            
            // Only the first effect id selects the branch; typEffectSpecId2 matters only to cases
            // 2 and 10, and ids 7 or above 11 do nothing here.
            switch (typEffectSpecId) {
            case 0: {
                if (objSource != null) {
                	// The int value is narrowed to short, so values above 32767 wrap.
                	Effect_Spec newEffect = new Effect_Spec(objSource, (short) 11, (short) have_damage_effect);
                    objSource.effectSpecs.addElement(newEffect);
                }
                return;
            }
            case 1: {
                if (objSource != null) {
                    GameScreen.showNumberEffect(have_damage_effect, 0, objSource.x, objSource.y - objSource.hOne, (byte) 21);
                }
                return;
            }
            case 2: {
                if (obj != null) {
                    obj.applyEffect(typEffectSpecId2, (short) have_damage);
                }
                return;
            }
            case 3: {
                if (obj != null) {
                    // Damage arrives positive and is negated for display, with style 22 where case
                    // 4 uses 21.
                    GameScreen.showNumberEffect(-have_damage, 0, obj.x, obj.y - obj.hOne, (byte) 22);
                }
                return;
            }
            case 4: {
                if (obj != null) {
                	GameScreen.showNumberEffect(-have_damage, 0, obj.x, obj.y - obj.hOne, (byte) 21);
                }
                return;
            }
            case 5: {
                if (objSource != null) {
                	Effect_Spec newEffect = new Effect_Spec(objSource, (short) 12, (short) have_damage_effect);
                    objSource.effectSpecs.addElement(newEffect);
                }
                return;
            }
            case 6: {
                if (objSource != null) {
                    GameScreen.showNumberEffect(have_damage_effect, 0, objSource.x, objSource.y - objSource.hOne,
                            (byte) 21);
                }
                return;
            }
            case 8:
            case 9:
            {
            	if (objSource != null) {
                    if (objSource == GameScreen.player) {
                        // reset the delay of skills of type 1
                        Enumeration enu = Player.delaySkill.skillMap.keys();
                        while (enu.hasMoreElements()) {
                            String key = (String) enu.nextElement();
                            DelaySkill skill = (DelaySkill) Player.delaySkill.get(key);
                            if (skill.type == 1) {
                                skill.value = 0;
                            }
                        }
                    }
                }
                return;
            }
            case 10:
            {
            	 if (obj != null) {
                     obj.applyEffect(typEffectSpecId2, (short) have_damage);
                 }
                 return;
            }
            case 11:
            {
            	 if (objSource != null) {
                     GameScreen.showNumberEffect(have_damage_effect, 0, objSource.x, objSource.y - objSource.hOne,
                             (byte) 21);
                 }
                 return;
            }
            }
            return;
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
    }

    public static void onSkillEffectUpdate(Message msg) {
        try {
            if (GameScreen.interfaceGame.skillEffects == null) {
                // Allocated lazily on the first update, with a fixed 20 slots.
                GameScreen.interfaceGame.skillEffects = new Item_Skill_Eff[20];
            }
            byte id = msg.reader.readByte();// effect id type
            byte param = msg.reader.readByte(); // param effect
            int i = 0;
            // Slots fill front to back and the scan stops at the first empty one, so an existing
            // id is matched only if it sits before any gap. If all 20 slots hold other ids, the
            // update is dropped.
            while (true) {
                if (i < GameScreen.interfaceGame.skillEffects.length) {
                    if (GameScreen.interfaceGame.skillEffects[i] == null) {
                        GameScreen.interfaceGame.skillEffects[i] = new Item_Skill_Eff((short) (id + 400), (short) id, 1500);
                        GameScreen.interfaceGame.skillEffects[i].param = param;
                        // This checks the id stored on the new slot: 9 or 10 start in state 1, all
                        // others in state 6.
                        if (GameScreen.interfaceGame.skillEffects[i].id == 9 || GameScreen.interfaceGame.skillEffects[i].id == 10)
                            GameScreen.interfaceGame.skillEffects[i].state = 1;
                        else
                            GameScreen.interfaceGame.skillEffects[i].state = 6;
                        break;
                    } else if (GameScreen.interfaceGame.skillEffects[i].id == id) {
                        GameScreen.interfaceGame.skillEffects[i].param = param;
                        break;
                    }
                    i++;
                    continue;
                }
                break;
            }
        } catch (Exception ex) {
            return;
        }
    }
    
    //-----------------------------------------------------------------------------------------------------

    public static byte noticeType = -1;
    public static String noticeText = Language.NULL;

    public static void onNotice(Message msg) {
        try {
            // If the text read fails, the new type stays paired with the previous text.
            noticeType = msg.reader.readByte();
            noticeText = msg.reader.readUTF();
        } catch (Exception ex) {
        }
    }

    //-----------------------------------------------------------------------------------------------------

 
    public final void onTaiXiu(Message message) {
        try {
            byte type = message.reader.readByte();
            byte type2 = message.reader.readByte();
            int state;

            if (type == 0) { // open screen
                if (type2 == 0) {
                    String leaderName = message.reader.readUTF();
                    short count = message.reader.readShort();
                    
                    // The payload sends dice2 before dice1; the constructor takes them in the
                    // opposite order.
                    int dice2 = message.reader.readInt();
                    int dice1 = message.reader.readInt();
                    int total = message.reader.readInt();
                    
                    byte state2= message.reader.readByte();
                    
                    byte selectedMonTai = message.reader.readByte();
                    byte selectedMonXiu= message.reader.readByte();
                    byte myMonTai = message.reader.readByte();
                    byte myMonXiu = message.reader.readByte();
                    
                    // A new screen replaces any earlier one; type2 values 1 to 4 assume this
                    // instance exists, and otherwise the exception is printed and the update is
                    // lost.
                    TaiXiuScreen.instance = new TaiXiuScreen(leaderName, dice1, dice2, total, state2, count);
                    TaiXiuScreen.instance.setResult(selectedMonTai, selectedMonXiu, myMonTai, myMonXiu, false);
                    TaiXiuScreen.instance.Show(GameCanvas.gameScr);
                } else if (type2 == 1) { // state update
                    int dice2 = message.reader.readInt();
                    int dice1 = message.reader.readInt();
                    int total = message.reader.readInt();
                    state = message.reader.readByte();
                    TaiXiuScreen.instance.dice1 = dice1;
                    TaiXiuScreen.instance.dice2 = dice2;
                    TaiXiuScreen.instance.total = total;
                    TaiXiuScreen.instance.state = state;
                } else if (type2 == 2) { // bets placed
                    byte selectedMonTai = message.reader.readByte();
                    byte selectedMonXiu= message.reader.readByte();
                    byte myMonTai = message.reader.readByte();
                    byte myMonXiu = message.reader.readByte();
                    TaiXiuScreen.instance.setResult(selectedMonTai, selectedMonXiu, myMonTai, myMonXiu, true);
                } else if (type2 == 3) {
                    // These two values go into the dice fields, tx into dice2 and money into
                    // dice1.
                    int tx = message.reader.readInt();
                    int money = message.reader.readInt();
                    TaiXiuScreen.instance.dice1 = money;
                    TaiXiuScreen.instance.dice2 = tx;
                } else if (type2 == 4) { // menu of choices
                    byte n = message.reader.readByte();
                    MyVector items = new MyVector();
                    for (int i = 0; i < n; i++) {
                        String ad = message.reader.readUTF();
                        // Every entry uses action 100 with this handler, so the chosen entry is
                        // told apart only by its index or text.
                        items.addElement(new iCommand(ad, 100, this));
                    }
                    GameCanvas.menu.startAt(items, 2, Language.cF);
                }
            } else if (type == 1) {
                if (type2 == 0) {
                    GameCanvas.gameScr.setWaiting(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onShopOrItemList(Message message) {
        try {
            byte type = message.reader.readByte();
            if (type == 0) { // box
                // The box layout has one unused byte between icon and count; the shop list in type
                // 1 has none, so the two loops cannot be merged as they are.
                short factor = message.reader.readShort();
                String name = message.reader.readUTF();
                byte size = message.reader.readByte();
                MyVector items = new MyVector();
                for (byte i = 0; i < size; i++) {
                    String nameItem = message.reader.readUTF();
                    byte type2 = message.reader.readByte();
                    short icon = message.reader.readShort();
                    message.reader.readByte();
                    short count = message.reader.readShort();
                    Potion potion = new Potion(type2, icon, count, Language.NULL, (byte) 0);
                    potion.namepaint = nameItem;
                    potion.info = message.reader.readUTF();
                    potion.setInfoPotion(potion.info);
                    items.addElement(potion);
                }
                
                SplitScreen.instance = new SplitScreen((byte) 21);
                SplitScreen.instance.items = items;
                SplitScreen.instance.init();
                // Money and title are set after init(), so init() does not see the new values.
                SplitScreen.instance.money = factor;
                SplitScreen.instance.title = name;
                SplitScreen.instance.Show(GameCanvas.gameScr);
            } else if (type == 1) { // shop
                byte size = message.reader.readByte();
                MyVector items = new MyVector();
                for (byte i = 0; i < size; i++) {
                    String nameItem = message.reader.readUTF();
                    byte type2 = message.reader.readByte();
                    short icon = message.reader.readShort();
                    short count = message.reader.readShort();
                    Potion potion = new Potion(type2, icon, count, Language.NULL, (byte) 0);
                    potion.namepaint = nameItem;
                    potion.info = message.reader.readUTF();
                    potion.setInfoPotion(potion.info);
                    items.addElement(potion);
                }
                // This relies on a box screen already opened by type 0.
                SplitScreen.instance.sellItems = items; // set sell items
                
                // Upgrade slot 0 takes the first sell item, or is cleared when the list is empty.
                if (size == 0) ScreenUpgrade.selectedItems[0] = null;
                else  ScreenUpgrade.selectedItems[0] = (MainItem) items.elementAt(0);
                SplitScreen.instance.refresh();
            }else if(type == 2){//remove item
                int id = message.reader.readShort();
                SplitScreen ins = SplitScreen.instance;
                for(int i = 0;i < ins.items.size();i++){
                    MainItem ele = (MainItem) ins.items.elementAt(i);
                    if(ele.id == id){
                        // Only the first item with this id is removed.
                        ins.items.removeElementAt(i);
                        return;
                    }
                }
            }else if(type == 3){//add item
                    // Single added items use the box layout, including the skipped byte.
                    String nameItem = message.reader.readUTF();
                    byte type2 = message.reader.readByte();
                    short icon = message.reader.readShort();
                    message.reader.readByte();
                    short count = message.reader.readShort();
                    Potion potion = new Potion(type2, icon, count, Language.NULL, (byte) 0);
                    potion.namepaint = nameItem;
                    potion.info = message.reader.readUTF();
                    potion.setInfoPotion(potion.info);
                    SplitScreen.instance.items.addElement(potion);
                    ScreenUpgrade.selectedItems[0] = null;
                    SplitScreen.instance.refresh();
            } else if (type == 4) { // show screen tao hanh trinh
                HanhTrinhScreen.instance = new HanhTrinhScreen();
                HanhTrinhScreen.instance.title = message.reader.readUTF();
                byte size = message.reader.readByte();
                // Both arrays share one length; names[i] and values[i] belong together.
                HanhTrinhScreen.instance.names = new String[size];
                HanhTrinhScreen.instance.values = new short[size];
                for (byte i = 0; i < size; i++) {
                    HanhTrinhScreen.instance.names[i] = message.reader.readUTF();
                    HanhTrinhScreen.instance.values[i] = message.reader.readShort();
                }
                HanhTrinhScreen.instance.Show(GameCanvas.gameScr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onLuckyWheel(Message message) {
        try {
            byte type = message.reader.readByte();
            if (type == 0) { // show lucky screen
                LuckyScreen.instance = new LuckyScreen();
                LuckyScreen.instance.Show(GameCanvas.gameScr);
                // The result is cleared after Show().
                LuckyScreen.instance.result = null;
                // This asks with code 3, the same code this handler uses for the item list.
                GlobalService.gI().requestLucky((byte) 3);
                // This vector is shared with the other wheel screens, so each open screen replaces
                // it before branch 3 clears and refills it.
                LuckyScreen.items = new MyVector();
            } else if (type == 1 || type == 2) { // spin normal, x10 spin
                // re is the number of drops; 9 marks the x10 spin. Sound stops in both cases.
                byte re = message.reader.readByte(); // re = 9 ---> spin x10
                LuckyScreen.instance.spinType = 0;
                if (re == 9) {
                    LuckyScreen.instance.spinType = 1;
                    mSound.stopSound();
                }else
                    mSound.stopSound();
                LuckyScreen.instance.state = 1;
                LuckyScreen.instance.index = 0;
                // A negative count throws here before any drop is read.
                Item_Drop[] res = new Item_Drop[re];
                // The array fills from the last index down, so the first drop read lands at res[re
                // - 1] and each drop's id equals its slot.
                for (int i = res.length - 1; i >= 0; i--) {
                    byte type_temp = message.reader.readByte();
                    String name = message.reader.readUTF();
                    short id = message.reader.readShort();
                    int number = message.reader.readInt();
                    byte star = message.reader.readByte();
                    Item_Drop drop = new Item_Drop((short) i, type_temp, name, 0, 0, id, star);
                    drop.count = number;
                    res[i] = drop;
                }

                LuckyScreen.instance.setDrops(res);
            } else if (type == 3) { // item list
                
                LuckyScreen.items.list.removeAllElements();
                byte size = message.reader.readByte(); // item list
                for (short i = 0; i < size; i++) {
                    byte type2 = message.reader.readByte();
                    short id = message.reader.readShort();
                    MainItem item = new MainItem(type2, id, i);
                    LuckyScreen.items.addElement(item);
                }
                LuckyScreen.instance.refresh();
            } 
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void onQuayWc(Message message) {
        try {
            byte type = message.reader.readByte();
            if (type == 0) { // show lucky screen
                QuayWCScreen.instance = new QuayWCScreen();
                QuayWCScreen.instance.Show(GameCanvas.gameScr);
                QuayWCScreen.instance.result = null;
                // As in the lucky wheel, code 3 matches the item-list branch below.
                GlobalService.gI().requestQuayWc((byte) 3);
                LuckyScreen.items = new MyVector();
            } 
            else if (type == 1 || type == 2) { // spin normal, x10 spin
                byte re = message.reader.readByte(); // re = 9 ---> spin x10
                QuayWCScreen.instance.spinType = 0;
                if (re == 9) {
                    QuayWCScreen.instance.spinType = 1;
                    mSound.stopSound();
                }else
                    mSound.stopSound();
                QuayWCScreen.instance.state = 1;
                QuayWCScreen.instance.index = 0;
                Item_Drop[] res = new Item_Drop[re];
                for (int i = res.length - 1; i >= 0; i--) {
                    byte type_temp = message.reader.readByte();
                    String name = message.reader.readUTF();
                    short id = message.reader.readShort();
                    int number = message.reader.readInt();
                    byte star = message.reader.readByte();
                    Item_Drop drop = new Item_Drop((short) i, type_temp, name, 0, 0, id, star);
                    drop.count = number;
                    res[i] = drop;
                }

                QuayWCScreen.instance.setDrops(res);
            } 
            else if (type == 3) { // item list
                
                LuckyScreen.items.list.removeAllElements();
                byte size = message.reader.readByte(); // item list
                for (short i = 0; i < size; i++) {
                    byte type2 = message.reader.readByte();
                    short id = message.reader.readShort();
                    MainItem item = new MainItem(type2, id, i);
                    LuckyScreen.items.addElement(item);
                }
                QuayWCScreen.instance.refresh();
            } 
             else if (type == 4) { // update slot result
                // The payload order is value1, value3, value2.
                QuayWCScreen.instance.value1 = message.reader.readShort();
                QuayWCScreen.instance.value3 = message.reader.readShort();
                QuayWCScreen.instance.value2 = message.reader.readShort();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void onQuayOcSen(Message message) {
        try {
            byte type = message.reader.readByte();
            if (type == 0) { // show lucky screen
                QuayOcSenScreen.instance = new QuayOcSenScreen();
                // The title must be read before the screen is shown.
                QuayOcSenScreen.instance.title = message.reader.readUTF();
                QuayOcSenScreen.instance.Show(GameCanvas.gameScr);
                QuayOcSenScreen.instance.result = null;
                // Code 1 here matches the flag list branch below.
                GlobalService.gI().requestQuayOcSen((byte) 1);
                LuckyScreen.items = new MyVector();
            } 
             else if (type == 1) { // item list with flags
                LuckyScreen.items.list.removeAllElements();
                byte size = message.reader.readByte(); // item list
                // One flag follows each item, so flags[i] belongs to items element i.
                byte[] _flags = new byte[size];
                for (short i = 0; i < size; i++) {
                    byte type2 = message.reader.readByte();
                    byte type3 = message.reader.readByte();
                    short id = message.reader.readShort();
                    int count = message.reader.readInt();
                    // The order differs from the other item lists: type3 is the item type and
                    // type2 goes in the third argument, with the count added.
                    MainItem item = new MainItem(type3, id, (short) type2, count);
                    LuckyScreen.items.addElement(item);
                    _flags[i] = message.reader.readByte();
                }
                
                QuayOcSenScreen.instance.flags = _flags;
                // count is raised for every zero flag and never reset here, so a second list
                // message adds to the earlier total.
                for (int i = 0; i < QuayOcSenScreen.instance.flags.length; i++) {
                    if(QuayOcSenScreen.instance.flags[i] == 0) {
                        QuayOcSenScreen.instance.count++;
                    }
                }
                QuayOcSenScreen.instance.refresh();
            } else if (type == 2) { // sync result
                 byte res = message.reader.readByte();
                 // A result equal to the current selection is ignored. Otherwise one turn is used
                 // and the animation restarts from state 1, index 0.
                 if(QuayOcSenScreen.instance.selected != res) {
                     QuayOcSenScreen.instance.selected = res;
                     QuayOcSenScreen.instance.count--;
                     
                     mSound.stopSound();
                
                     QuayOcSenScreen.instance.state = 1;
                     QuayOcSenScreen.instance.index = 0;
                 }
             }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
