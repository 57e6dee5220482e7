public final class ReadMessenge extends AvMain{
	public static int selectedIndex=0;
	static short selectedId=-1;
	
	/** 
	 *                         MENU MANAGER PACKET							
	 **/
	public final void handleMenuMessage(Message m) {
		try {
			
			MyVector subMenus = new MyVector();
			
			// The first byte picks the subtype. An unknown subtype reads nothing more and changes
			// nothing.
			switch (m.reader.readByte()) {
				case 0: {
					byte size = m.reader.readByte();
					// The count is a signed byte, so at most 127 entries are read. A negative
					// count reads none and opens an empty menu.
					for (int i = 0; i < size; i++) {
						int npcID = m.reader.readShort();
						String name = m.reader.readUTF();
						
						// Names of 15 or more characters are cut to 12 plus "...". A 20-character
						// name shows as 15 characters.
						if (name.length() >= 15) name = name.substring(0, 12) + "...";
						
						int head = m.reader.readShort();
						int nID_ = m.reader.readShort();
						
						iCommand menu;
						subMenus.addElement(menu = new iCommand(name + " "+Language.numberLabel+" "+nID_, 11,
								npcID, this));
						menu.iconWidth = 20;
						menu.iconHeight = 20;
						menu.iconId = head;
						menu.displayType = 4;
						if (GameCanvas.useTahomaFont)
							menu.textWidth = mFont.tahoma_7_white.getWidth(menu.caption);
						else
							menu.textWidth = mFont.defaultFont.getWidth(menu.caption);
					}
					GameCanvas.menu.startAt(subMenus, 2,Language.menuListTitle);
					break;
				}

				case 4: {
					GameCanvas.Start_Normal_Only_CmdClose_DiaLog(m.reader.readUTF());
					break;
				}
				
				case 5:{
					int npcID_ = m.reader.readShort();
					String name = m.reader.readUTF();
					
					if (name.length() >= 15) name = name.substring(0, 12) + "...";
					
					int nID_ = m.reader.readShort();
					// Here the head icon is a byte, while in subtype 0 it is a short. Each subtype
					// keeps its own field layout.
					int head = m.reader.readByte();
					InfoMemList.showInfoDialog(npcID_, (byte) 7, name+" "+Language.numberLabel+" "+nID_,Language.menuDialogTitle, 5, head);
					break;
				}
				case 6: {
					byte npcSize = m.reader.readByte();
					for (int i = 0; i < npcSize; i++) {
						int npcID = m.reader.readShort();
						String npcName = m.reader.readUTF();
						int nID = m.reader.readShort();
						InfoMemList npc;
						(npc = new InfoMemList(npcID)).name = npcName;
						npc.info =  Language.numberLabel + nID;
						npc.index = i;
						subMenus.addElement(npc);
					}
					PlayerListServer.instance = new PlayerListServer((byte) 15, subMenus,Language.playerListTitle, (byte) 0);
					PlayerListServer.instance.Show(GameCanvas.gameScr);
					PlayerListServer.instance.selectable = false;
					break;
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void openGiftLoginDrops(Message m){
		try{
			MsgGiftLogin msgLogin = new MsgGiftLogin();
			String strChuc = m.reader.readUTF();
			String strTitle = m.reader.readUTF();
			byte itemnumber = m.reader.readByte();
			// A negative count throws when the array is made. The catch logs it and no dialog is
			// shown.
			Item_Drop [] items = new Item_Drop[itemnumber];
			Item_Drop itemDrop=null;
			for(int i=0;i<items.length;i++){
				byte nType =m.reader.readByte();
				String strName = m.reader.readUTF();
				short lvReq = m.reader.readShort();
				int head = m.reader.readByte();
				itemDrop = new Item_Drop((short)(i), nType, strName, 0,0, lvReq, (byte) head);
				itemDrop.count = m.reader.readShort();
				itemDrop.tier = m.reader.readByte();
				items[i]=itemDrop;
			}
			msgLogin.setData((byte) 0, strChuc, items, strTitle, null);
			
			GameCanvas.showGiftDialog(msgLogin);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void openGiftLoginItem(Message m){
		try{
			MsgGiftLogin msgLogin = new MsgGiftLogin();
			String strChuc = m.reader.readUTF();
			String strTitle = m.reader.readUTF();
			byte itemnumber = m.reader.readByte();
			Item_Drop [] items = new Item_Drop[itemnumber];
			Item_Drop itemDrop = null;
			for(int i=0;i<items.length;i++){
				byte nType =m.reader.readByte();
				String strName = m.reader.readUTF();
				short lvReq = m.reader.readShort();
				int head = m.reader.readByte();
				itemDrop = new Item_Drop((short)(i), nType, strName, 0,0, lvReq, (byte) head);
				itemDrop.count = m.reader.readShort();
				itemDrop.tier = m.reader.readByte();
				items[i]=itemDrop;
			}
			// The selected item's id and level follow the whole item list. They must be read after
			// the loop.
			short nId = m.reader.readShort();
			byte lvl = m.reader.readByte();
			MainItem itemselect = new MainItem(lvl, (short)-1, nId);
			itemselect.name = strChuc;
			msgLogin.setData((byte)1, strChuc, items, strTitle, itemselect);
			
			GameCanvas.showGiftItemDialog(msgLogin);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void resetGameMidlet() {
		GameMidlet.instance.resetGame();
	}
	/**
	 * ************* CLAN PACKET********
	 * 
	 * @param m
	 */
	public static void readClanList(Message m) {
		try {
			MainClan clan;
			MyVector vecClan = new MyVector();
			byte numClan = m.reader.readByte();
			for (int i = 0; i < numClan; i++) {
				clan = new MainClan();
				clan.name = m.reader.readUTF();
				clan.level = m.reader.readShort();
				clan.money = m.reader.readInt();
				vecClan.addElement(clan);
			}
			// The old vector is emptied before the reference is replaced. Anything still holding
			// the old list sees it empty.
			Interface_Game.clanList.list.removeAllElements();
			Interface_Game.clanList = vecClan;

		} catch (Exception ex) {
		}
	}
	public static void readOwnClan(Message m) {
		try {
			GameScreen.ownClan = new MainClan();
			GameScreen.ownClan.id = m.reader.readShort();
			GameScreen.ownClan.level = m.reader.readShort();
			GameScreen.ownClan.name = m.reader.readUTF();
			GameScreen.ownClan.leaderName = m.reader.readUTF();
			GameScreen.ownClan.memberCount = m.reader.readShort();
			GameScreen.ownClan.icon = m.reader.readByte();
			GameScreen.ownClan.color = m.reader.readByte();
			GameScreen.ownClan.score = m.reader.readInt();

		} catch (Exception ex) {
		}
	}
	
	public static void readObjectState(Message m) {
		try {
			MainObject p;
			// Java evaluates arguments left to right, so the short id is read before the byte
			// type. The effect bytes are left unread for unknown or hidden objects.
			if ((p = MainObject.get_Object(m.reader.readShort(), m.reader.readByte()))==null||p.isHidden())
				return;
			p.effectType = m.reader.readByte();
			p.effectLevel=m.reader.readByte();
			p.effectTime = (byte) m.reader.readByte();
		} catch (Exception ex) {
		}
	}
	public static void readChatBubbles(Message m) {
		try {
			byte numOfPlayer = m.reader.readByte();
			for (int i = 0; i < numOfPlayer; i++) {
				// All four fields are read before the null check. This keeps the stream aligned
				// for the next entry when the player is unknown.
				MainObject p = MainObject.get_Object(m.reader.readShort(), (byte) 0);
				short idItem = m.reader.readShort();
				byte typeItem = m.reader.readByte();
				short lvlitem = m.reader.readShort();
				// This inner try lets a failure for one player skip only that bubble, not the rest
				// of the list.
				try{
					if (p != null) {
						if (p.popup == null)
							p.popup = new PopupChat();
						
						p.popup.visible = true;
						p.popup.type = 2;
						p.popup.itemHeight = 22;
						p.popup.itemWidth = 22;
						p.popup.padding = 8;
						p.popup.item = new MainItem(typeItem, idItem, idItem);
						p.popup.item.level = lvlitem;
						p.popup.timeLive = 100;
						p.popup.setPosition(p.x, p.y - p.hOne - 30);
					}
				}catch (Exception e) {
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	public static void readLogout(Message m) {
		try {
			// The text is read and discarded before logging out.
			m.reader.readUTF();
			GameMidlet.logout();
		} catch (Exception ex) {
		}
	}

	public static void readInterfaceFlag(Message m) {
		try {
			Interface_Game.interfaceFlag = (byte) m.reader.readByte();
		} catch (Exception ex) {
		}
	}
	public static void dauGia(Message m) {
		try {
			byte type = m.reader.readByte();
			// Type 0 replaces the whole auction list. Type 1 updates one entry on the screen
			// already open. If none is open, the catch absorbs the null access.
			if(type==0)
			{
				byte group=m.reader.readByte();
				InfoMemList inf = null;
				MyVector list=new MyVector();
				for(int i=0;i<group;i++)
				{
					byte id= m.reader.readByte();
					inf = new InfoMemList(id);
					int price=m.reader.readInt();
					int time=m.reader.readInt();
					int basePrice=m.reader.readInt();
					byte part=m.reader.readByte();
					String name=m.reader.readUTF();
					short ID=m.reader.readShort();
					short lvt=m.reader.readShort();
					byte numPlea=m.reader.readByte();
					byte type2=m.reader.readByte();
					ItemDauGia itDG=new ItemDauGia(name, part, ID,lvt, numPlea);
					inf.auctionItem=itDG;
					inf.auctionItem.price=price;
					inf.auctionItem.timeRemain=time;
					inf.auctionItem.basePrice=basePrice;
					inf.bidState=type2;
					
					list.addElement(inf);
				}
				AuctionScreen.instance=new AuctionScreen(list);
				AuctionScreen.instance.Show(GameCanvas.gameScr);
			}else
			if(type==1){
				AuctionScreen a=AuctionScreen.instance;
				byte id= m.reader.readByte();
				short master=m.reader.readShort();
				int time=m.reader.readInt();
				int price=m.reader.readInt();
				new StringBuffer("id = ").append(id).append(" Set new value dau gia = ").append(price)
						.append(" time = ").append(time);
				// update the entry with this id; highlight it when the player holds the bid
				for (int i = 0; i < a.vecPlayer.size(); i++) {
					InfoMemList inf = (InfoMemList) a.vecPlayer.elementAt(i);
					if (inf.id == id) {
						if (master == GameScreen.player.ID) {
							inf.bidState = 1;
							((iCommand) a.commands.elementAt(i)).state = iCommand.stateOwn;
						} else {
							inf.bidState = 0;
							((iCommand) a.commands.elementAt(i)).state = 0;
						}
						inf.auctionItem.price = price;
						inf.auctionItem.timeRemain = time;
						break;
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	public static void daugias(Message m) {
		try {
			byte type = m.reader.readByte();
			// Type 0 uses the built-in captions. Type 3 reads its own, and its fields are split
			// around timeRemain, so the read order must stay as written.
			if(type==0||type==3)
			{
				byte nCapIndex=1;
				String strCap=Language.topUpTitle;
				String str2=Language.topUpLabel + " :";
				String str21=Language.topUpInfo;
				String str22=Language.topUpLabel;
				String[] strHien=null;
				if(type==3)
				{
					nCapIndex=m.reader.readByte();
					strCap=m.reader.readUTF();
					str2=m.reader.readUTF();
				}
				int timeRemain=m.reader.readInt();
				if(type==3)
				{
					str21=m.reader.readUTF();
					str22=m.reader.readUTF();
					strHien=new String[3];
					strHien[0]=m.reader.readUTF();
					strHien[1]=m.reader.readUTF();
					strHien[2]=m.reader.readUTF();
				}
				byte group=m.reader.readByte();
				InfoMemList inf = null;
				MyVector list=new MyVector();
				for(int i=0;i<group;i++)
				{
					byte id= m.reader.readByte();
					inf = new InfoMemList(id);
					int cost=m.reader.readInt();
					byte numPlea=m.reader.readByte();
					short numSpeci=m.reader.readShort();
					QuaNapThe itDG=new QuaNapThe(cost,numPlea,numSpeci);
					inf.topUpGift=itDG;
					MyVector listItem=new MyVector();
					for(int j=0;j<numSpeci;j++)
					{
						String name=m.reader.readUTF();
						byte part=m.reader.readByte();
						short ID=m.reader.readShort();
						short lvt=m.reader.readShort();
						byte type2=m.reader.readByte();
						ItemDauGia itDG2=new ItemDauGia(name, part, ID,lvt, type2);
						listItem.addElement(itDG2);
					}
					inf.topUpGift.items=listItem;
					list.addElement(inf);
				}
				// This trailing block is optional. A message that ends here leaves all soHien
				// values unset. When the flag is 1, one string follows for each item, in list
				// order. An empty string keeps the item's current value.
				boolean read = m.reader.available() > 0;
				if (read) {
					read = m.reader.readByte() == 1;
				}
				if (read) {
					for (int i = 0; i < list.size(); i++) {
						MyVector cap = ((InfoMemList) list.elementAt(i)).topUpGift.items;
						for (int j = 0; j < cap.size(); j++) {
							String soHien = m.reader.readUTF();
							if (soHien.length() > 0) {
								((ItemDauGia) cap.elementAt(j)).soHien = soHien;
							}
						}
					}
				}
				NapTheScreen.instance=new NapTheScreen(list,timeRemain,nCapIndex, strCap, str2, str21, str22,strHien);
				NapTheScreen.instance.Show(GameCanvas.gameScr);
			}else
			if(type==2){
				// The index is a signed byte, so only entries 0 to 127 can be marked. An open
				// NapTheScreen is required.
				int seretem=m.reader.readByte();
				iCommand cap=(iCommand) NapTheScreen.instance.commands.elementAt(seretem);
				cap.caption=NapTheScreen.instance.btnCap[2];
				cap.actionId=9;
				cap.state=iCommand.stateReceived;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public static void handleClanMessage(Message m) {

		try {
			String str;
			byte typePacket = m.reader.readByte();
			// Each subtype branch returns after reading its fields, so later checks never see a
			// consumed stream.
			if (typePacket == 3) {
				MyVector vec = new MyVector();
				byte isMe = m.reader.readByte();
				byte InfoPost = isMe;
				Player.myClanRole = isMe;
				// Player.myClanRole is set even when isMe is 0. In that case nothing more is read
				// and no screen opens.
				if (isMe != 0) {
					if (InfoPost == 2) {
						str = Language.clanRolePrefix + Language.clanRoleLeader;
					} else if (InfoPost == 1) {
						str = Language.clanRolePrefix + Language.clanRoleMember;
					} else {
						str = Language.NULL;
					}
					vec.addElement(new MainInfoItem(str, 0));

					byte chiemphi = m.reader.readByte();
					vec.addElement(new MainInfoItem(Language.clanFeeLabel, chiemphi));

					short attack = m.reader.readShort();
					short defend = m.reader.readShort();
					vec.addElement(new MainInfoItem(Language.clanStatsTitle, 0));
					vec.addElement(new MainInfoItem(Language.numberLabel+": "+attack, 0));

					// Defend is stored on the info screen but not added to the displayed list.
					Sudo_Info.instance.defend = defend;

					byte size = m.reader.readByte();
					for (int i = 0; i < size; i++) {
						String txt;
						vec.addElement(new MainInfoItem(txt = m.reader.readUTF(), 0));
					}

					Sudo_Info.infoList = vec;
					Sudo_Info.instance.refresh();
					GameCanvas.sudoInfoScreen.Show(GameCanvas.gameScr);
				}
				return;
			}
			if (typePacket == 2) {
				MyVector vecMem = new MyVector();
				byte size = m.reader.readByte();
				for (int i = 0; i < size; i++) {
					InfoMemList member = new InfoMemList(-1);
					String memberName = m.reader.readUTF();
					String ID = m.reader.readUTF();
					short level = m.reader.readShort();
					short ccUsed = m.reader.readShort();

					short cc = m.reader.readShort();
					member.caption = memberName;
					member.name = ID;
					member.setStats(level, ccUsed, cc);
					member.clanRole = m.reader.readByte();
					member.clanPoints = m.reader.readShort();
					member.note = m.reader.readUTF();
					member.status = m.reader.readByte();
					vecMem.addElement(member);
					// The own role is updated when this member's ID string equals the player's
					// name.
					if (ID.compareTo(GameScreen.player.name) == 0) {
						Player.myClanRole = member.clanRole;
					}

				}
				Sudo_Mem.memberList = vecMem;
				return;
			}

			if (typePacket == 0) {
				if (GameScreen.player.clan == null) {
					GameScreen.player.clan = new MainClan(m.reader
							.readShort(), m.reader.readUTF());
				} else {
					GameScreen.player.clan.id = m.reader.readShort();
					GameScreen.player.clan.name = m.reader.readUTF();
				}
				return;
			}

			if (typePacket == 1) {
				if (GameScreen.player.clan == null) {
					// Without a clan, a type 9 request is sent and the rest of the message is left
					// unread.
					GlobalService.gI().sendClanRequest((byte) 9, Language.NULL, 0, (byte) 0);
					return;
				}
				String playerLeave = m.reader.readUTF();
				byte isLeave = m.reader.readByte();
				InfoMemList mem = Clan_Screen.findMemberByName(playerLeave);
				if (mem != null) {
					mem.leaveState = isLeave;
					if (mem.name.compareTo(GameScreen.player.name) == 0) {
						Player.clanState = isLeave;
					}
				}
				return;
			}
			if (typePacket == 4) {
				if (GameScreen.player.clan == null) {
					GlobalService.gI().sendClanRequest((byte) 9, Language.NULL, 0, (byte) 0);
					return;
				}
				short MaxSpeci = m.reader.readShort();
				short CurrSpeci = m.reader.readShort();
				short[] level = new short[5];
				for (int i = 0; i < 5; i++) {
					level[i] = m.reader.readShort();
				}
				GameScreen.player.clan.curSpeci = CurrSpeci;
				GameScreen.player.clan.maxSpeci = MaxSpeci;
				GameScreen.player.clan.speciLevels = level;
				return;
			}
			if (typePacket == 13) {
				MainObject player = MainObject.get_Object(m.reader.readShort(), (byte) 0);
				if (player != null) {
					// A short before the state byte and a short and string after it are consumed
					// and ignored. For an unknown player nothing is read.
					m.reader.readShort();
					byte u = m.reader.readByte();
					if (player.sudo == null)
						player.sudo = new MainSudo((byte) 0);
					if (player == GameScreen.player)
						Player.clanState = u;
					m.reader.readShort();
					m.reader.readUTF();
				}
				return;
			}

			if (typePacket == 8) {
				if (GameScreen.player.clan == null|| GameCanvas.clanScreen == null)
					return;
				readClanMember(m, 0);
				GameCanvas.clanScreen.selectTab(GameCanvas.clanScreen.memberTab);
				return;
			}
			if (typePacket == 7) {
				InfoMemList.showInfoDialog(m.reader.readInt(), (byte) 8,m.reader.readUTF(),Language.clanRequestTitle, 0, 0);
				return;
			}

			if (typePacket == 9) {
				if (GameScreen.player.clan == null|| GameCanvas.clanScreen == null)
					return;
				GameScreen.player.clan.members.list.removeAllElements();

				short size = m.reader.readShort();
				for (int i = 0; i < size; i++) {
					readClanMember(m, 0);
				}
				return;
			}
			if (typePacket == 11) {
				if (GameScreen.player.clan == null|| GameCanvas.clanScreen == null) return;
				short level = m.reader.readShort();
				GameCanvas.clanScreen.memberTab.setLevel(level);
				return;
			}

			if (typePacket == 10) {
				MainObject player = MainObject.get_Object(m.reader.readShort(), (byte) 0);
				if (player != null && player.sudo != null) {
					player.sudo = null;
				}
				// If player is null, this comparison is false and the screen stays as it is.
				if (player == GameScreen.player	&& GameCanvas.currentScreen == GameCanvas.sudoInfoScreen) {
					GameCanvas.gameScr.Show();
					GameCanvas.sudoInfoScreen = null;
					Player.clanInfoIndex=-1;
				}
				return;
			}

			if (typePacket == 12) {
				if (GameScreen.player.clan == null|| GameCanvas.clanScreen == null)
					return;
				byte typeRead = m.reader.readByte();
				if (typeRead == 0)
					readClanRoster(m);

				else if (typeRead == 1)
					Clan_Screen.removeByName(m.reader	.readUTF());

				// The request tab is selected for any typeRead, including values that read
				// nothing.
				GameCanvas.clanScreen.selectTab(GameCanvas.clanScreen.requestTab);
				return;
			}
			if (typePacket == 13) {
				int phiship = m.reader.readInt();
				MainTab.infoTab.setValue(phiship);
				int eventPoint = m.reader.readInt();
				InfoMemList mem = Clan_Screen.findMemberById(GameScreen.player.ID);
				if (mem != null) {
					mem.eventPoint = eventPoint;
				}
				return;

			} else if (typePacket == 14) {
				if (GameScreen.player.clan == null|| GameCanvas.clanScreen == null)
					return;
				str = m.reader.readUTF();
				GameScreen.player.clan.notice = str;
				GameCanvas.clanScreen.noticeTab.setText(str,GameCanvas.clanScreen.noticeTab.width - 6);
				GameCanvas.clanScreen.selectTab(GameCanvas.clanScreen.noticeTab);
				return;
			}
			if (typePacket == 15) {
				short[] level = new short[5];
				for (int i = 0; i < 5; i++) {
					level[i] = m.reader.readShort();
				}
				Main_Attribute attr;
				// Only the first five attributes take the new levels. If fewer than five exist,
				// the extra levels are dropped.
				for (int i = 0; i < Player.attributes.length; i++) {
					attr = Player.attributes[i];
					if (i < 5) {
						attr.level = level[i];
					}
				}
				return;
			}
			if (typePacket == 16) {
				if (GameScreen.player.clan == null)
					return;
				GameScreen.player.clan.fundType = m.reader.readByte();
				// Subtypes 16 and 17 do not return. No later check can match the same value, so
				// nothing else runs.
				GameScreen.player.clan.money = m.reader.readInt();

			}
			if (typePacket == 17) {
				if (GameScreen.player.clan == null)
					return;
				GameScreen.player.clan.exp = m.reader.readInt();
				GameScreen.player.clan.expMax = m.reader.readInt();

			}

			if (typePacket == 19) {
				readClanInfo(m);
				return;
			}
			if (typePacket == 20) {
				if (GameScreen.player.clan == null|| GameCanvas.clanScreen == null)
					return;
				GameCanvas.clanScreen.extraTab.items.list.removeAllElements();
				// There is no count here. Members are read until the message has no bytes left.
				while (m.reader.available() > 0) {
					readClanMember(m, 1);
				}
				GameCanvas.clanScreen.selectTab(GameCanvas.clanScreen.extraTab);
				return;
			}
			if (typePacket == 21) {
				String text = m.reader.readUTF();
				// The clan action screen is closed first, so the dialog appears over the game
				// screen.
				if (GameCanvas.currentScreen == GameCanvas.clanActionScreen) {
					GameCanvas.gameScr.Show();
				}
				GameCanvas.Start_Normal_Only_CmdClose_DiaLog(text);
				return;
			}
		} catch (Exception ex) {
			ex.printStackTrace();

		}

	}

}
