/**
 * Decodes server messages into client state. Every handler reads fields in exact wire order, so
 * reordering a read shifts every later field.
 */
final public class ReadMessenge extends AvMain {

	public static short shortSetting = 0;
	
	public static void readMapImages(Message msg ) {
		try {
			byte messId = msg.reader.readByte();
			switch (messId) {
				case 0:
					{
						// The count is a signed byte, so at most 127 images. A negative count
						// makes the allocation throw, and the catch only prints it.
						byte imgCount = msg.reader.readByte();
						// Case 0 resets the map before loading. Case 3 keeps the current map and
						// only sets guideState.
						MapOff_RedLine.resetMap((byte) 0);
						imageList = new mImage[imgCount];
						
						for (int i = 0; i < imgCount; i++) {
							byte[] imageData = readImageData(msg);
							imageList[i] = mImage.fromBytes(imageData);
						}
						
						MapOff_RedLine.mapSeed = msg.reader.readInt();
						MapOff_RedLine.mapStartTime = GameCanvas.timeNow;
						Player.pendingMapId = -1;
						MapOff_RedLine.mapState = 0;
						return;
					}

				case 1:
					{
						imageList = null;
						Interface_Game.addInfoPlayerNormal(Language.mapBusy, mFont.tahoma_7_white);
						Player.pendingMapId = -1;
						MapOff_RedLine.resetMap((byte) 1);
						return;
					}

				case 2:
					{
						imageList = null;
						Interface_Game.addInfoPlayerNormal(Language.mapClosed, mFont.tahoma_7_white);
						Player.pendingMapId = -1;
						MapOff_RedLine.resetMap((byte) 2);
						return;
					}

				case 3:
					{
						byte imgCount = msg.reader.readByte();
						GameScreen.player.guideState = 1;
						imageList = new mImage[imgCount];
						
						for (int i = 0; i < imgCount; i++) {
							byte[] imageData = readImageData(msg);
							imageList[i] = mImage.fromBytes(imageData);
						}
						
						MapOff_RedLine.mapSeed = msg.reader.readInt();
						MapOff_RedLine.mapStartTime = GameCanvas.timeNow;
						Player.pendingMapId = -1;
						MapOff_RedLine.mapState = 0;
						return;
					}

				case 5:
					{
						imageList = null;
						Interface_Game.addInfoPlayerNormal(Language.mapLocked, mFont.tahoma_7_white);
						Player.pendingMapId = -1;
						// Only special maps 8 and 12 have an exit sequence here. Other maps just
						// show the message.
						if (LoadMap.specMap == 8) {
							MapGotoSky.enter((byte) 3);
						} else if (LoadMap.specMap == 12) {
							MapGotoGod.enter((byte) 3);
						}
						return;
					}

				case 4:
					{
						imageList = null;
						Interface_Game.addInfoPlayerNormal(Language.mapNotReady, mFont.tahoma_7_white);
						Player.pendingMapId = -1;
						MapGotoSky.enter((byte) 2);
						return;
					}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static byte[] readImageData(Message msg) throws Exception {
		int length = msg.reader.readInt();
		// Checks the declared length against the bytes left before allocating. A negative or
		// oversized length throws, the caller's catch swallows it, and the image array is left
		// partly null with mapSeed not updated.
		if (length < 0 || length > msg.reader.available()) {
			throw new IllegalArgumentException("image size " + length);
		}
		byte[] data = new byte[length];
		msg.reader.read(data);
		return data;
	}

	public static void readChatDialog(Message msg ) {
		try {
			byte chatMode = msg.reader.readByte();
			// Modes 0 and 2 share chatDialog and store their mode as its type. Mode 3 fills
			// chatDialog2 with the same layout.
			if (chatMode == 0 || chatMode == 2) {
				short entityId = msg.reader.readShort();
				String dialogText = msg.reader.readUTF();
				Interface_Game.chatDialog.setId(entityId);
				Interface_Game.chatDialog.text = dialogText;
				Interface_Game.chatDialog.type = chatMode;
			} else switch (chatMode) {
				case 1:
					{
						Interface_Game.chatX = msg.reader.readInt();
						Interface_Game.chatY = msg.reader.readInt();
						return;
					}

				case 3:
					{
						short entityId2 = msg.reader.readShort();
						String dialogText2 = msg.reader.readUTF();
						Interface_Game.chatDialog2.setId(entityId2);
						Interface_Game.chatDialog2.text = dialogText2;
						Interface_Game.chatDialog2.type = chatMode;
						return;
					}

				case 4:
					{
						// The type is set before the reads, so a failed read still leaves the
						// dialog in mode 4.
						Interface_Game.chatDialog.type = chatMode;
						short entityId3 = msg.reader.readShort();
						byte category = msg.reader.readByte();
						byte subCat = msg.reader.readByte();
						Interface_Game.chatDialog.setId(entityId3);
						Interface_Game.chatDialog.subType = category;
						Interface_Game.chatDialog.subValue = subCat;
						return;
					}

				case 5:
					{
						// Screens narrower than 300 fall back to mode 4 and show no alert. The
						// flag byte is still read to finish the message.
						if (MotherCanvas.screenWidth >= 300) {
							GameScreen.showChatAlert = true;
							Interface_Game.chatDialog.type = chatMode;
						} else {
							Interface_Game.chatDialog.type = 4;
						}
						short entityId4 = msg.reader.readShort();
						byte category2 = msg.reader.readByte();
						byte subCat2 = msg.reader.readByte();
						Interface_Game.chatDialog.setId(entityId4);
						Interface_Game.chatDialog.subType = category2;
						Interface_Game.chatDialog.subValue = subCat2;
						Interface_Game.chatFlag = msg.reader.readByte();
						return;
					}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void readPlayerStats(Message msg ) {
		try {
			Player.statA = msg.reader.readShort();
			Player.statB = msg.reader.readShort();
			// Recalculates from statA and statB before the last short is read. Any failure is
			// swallowed without output.
			Player.refreshStats();
			Player.TangManaUseSkill = msg.reader.readShort();
		} catch (Exception e) {}
	}

	public static void Clan(Message msg ) {
		try {
			byte clanAction = msg.reader.readByte();
			switch (clanAction) {
				case 0:
					{
						if (GameScreen.player.clan == null) {
							// Java evaluates arguments left to right, so the short is read before
							// the UTF string. This matches the order in the else branch.
							GameScreen.player.clan = new MainClan(msg.reader.readShort(), msg.reader.readUTF());
						} else {
							GameScreen.player.clan.clanLevel = msg.reader.readShort();
							GameScreen.player.clan.clanName = msg.reader.readUTF();
						}
						return;
					}

				case 1:
					{
						if (GameScreen.player.clan == null) {
							GlobalService.gI().show((byte) 9, Language.NULL, 0, (byte) 0);
							return;
						}
						String memberName = msg.reader.readUTF();
						byte memberRole = msg.reader.readByte();
						InfoMemList member = Clan_Screen.findMember(memberName);
						if (member != null) {
							member.role = memberRole;
							if (member.name.compareTo(GameScreen.player.name) == 0) {
								Player.clanRole = memberRole;
							}
						}
						return;
					}

				case 2:
					{
						if (GameScreen.player.clan == null) {
							GlobalService.gI().show((byte) 9, Language.NULL, 0, (byte) 0);
							return;
						}
						MainClan clan = GameScreen.player.clan;
						short clanIcon = msg.reader.readShort();
						String clanTitle = msg.reader.readUTF();
						short clanIcon2 = msg.reader.readShort();
						int clanPoints = msg.reader.readInt();
						int clanMembers = msg.reader.readInt();
						byte clanType = msg.reader.readByte();
						byte clanFlag = msg.reader.readByte();
						int clanRating = msg.reader.readInt();
						String clanInfo = msg.reader.readUTF();
						clan.clanIcon = clanIcon;
						clan.clanTitle = clanTitle;
						clan.clanIcon2 = clanIcon2;
						clan.clanPoints = clanPoints;
						clan.clanMembers = clanMembers;
						clan.clanType = clanType;
						clan.clanFlag = clanFlag;
						clan.clanRating = clanRating;
						clan.clanInfo = GameMidlet.decode(clanInfo);
						// State 0 opens the clan screen once, creating it if needed. State 1 stops
						// later info messages from reopening it.
						if (Player.clanScreenState == 0) {
							if (GameCanvas.clanScreen == null) {
								GameCanvas.clanScreen = new Clan_Screen(GameScreen.player.clan);
							}
							GameCanvas.clanScreen.Show(GameCanvas.gameScr);
							Player.clanScreenState = 1;
						}
						// These two fields come after the info string in the stream. They must
						// stay read after the screen handling to keep that order.
						GameScreen.player.clan.memberRole = msg.reader.readByte();
						GameScreen.player.clan.clanFund = msg.reader.readInt();
						return;
					}

				case 3:
					{
						if (GameScreen.player.clan == null) {
							GlobalService.gI().show((byte) 9, Language.NULL, 0, (byte) 0);
							return;
						}
						byte memberCount = msg.reader.readByte();
						for (int i = 0; i < memberCount; i++) {
							readClanMember(msg);
						}
						// Runs after all member records are merged, even when the count is zero or
						// negative.
						Clan_Mem.refreshCount = 10;
						return;
					}

				case 4:
					{
						if (GameScreen.player.clan == null) {
							GlobalService.gI().show((byte) 9, Language.NULL, 0, (byte) 0);
							return;
						}
						short loseCount = msg.reader.readShort();
						short winCount = msg.reader.readShort();
						short[] clanBuff = new short[5];
						for (int i = 0; i < 5; i++) {
							clanBuff[i] = msg.reader.readShort();
						}
						GameScreen.player.clan.clanWin = winCount;
						GameScreen.player.clan.clanLose = loseCount;
						GameScreen.player.clan.clanBuffs = clanBuff;
						return;
					}

				case 5:
					{
						MainObject obj = MainObject.get_Object(msg.reader.readShort(), (byte) 0);
						// When the object is unknown, the rest of the record is left unread. This
						// is harmless only because nothing is read after it.
						if (obj != null) {
							short clanLevel = msg.reader.readShort();
							short clanFlag = msg.reader.readShort();
							byte memberRole = msg.reader.readByte();
							if (obj.clan == null) {
								obj.clan = new MainClan(clanLevel, clanFlag, memberRole);
							} else {
								obj.clan.clanLevel = clanLevel;
								obj.clan.clanIcon = clanFlag;
								obj.clan.clanLoyalty = memberRole;
							}
							if (obj == GameScreen.player) {
								Player.clanRole = memberRole;
							}
							byte clanStatus = msg.reader.readByte();
							obj.clan.clanGrade = clanStatus;
						}
						if (obj != null && obj.boatSea != null) {
							obj.boatSea.refreshBoat();
						}
						return;
					}

				case 8:
					{
						if (GameScreen.player.clan == null || GameCanvas.clanScreen == null) {
							return;
						}
						readClanChatLine(msg, 0);
						GameCanvas.clanScreen.showTab(GameCanvas.clanScreen.clanText);
						return;
					}

				case 7:
					{
						int clanId = msg.reader.readInt();
						String playerName = msg.reader.readUTF();
						InfoMemList.showMsg(clanId, (byte) 6, playerName, Language.clanLeave, 0, 0);
						return;
					}

				case 9:
					{
						if (GameScreen.player.clan == null || GameCanvas.clanScreen == null) {
							return;
						}
						// The list is cleared before the history is reloaded, so an empty history
						// leaves it empty.
						GameScreen.player.clan.memberList.list.removeAllElements();
						short chatCount = msg.reader.readShort();
						for (int i = 0; i < chatCount; i++) {
							readClanChatLine(msg, 0);
						}
						return;
					}

				case 11:
					{
						if (GameScreen.player.clan == null || GameCanvas.clanScreen == null) {
							return;
						}
						short chatId = msg.reader.readShort();
						GameCanvas.clanScreen.clanText.handleLineId(chatId);
						return;
					}

				case 10:
					{
						MainObject obj2 = MainObject.get_Object(msg.reader.readShort(), (byte) 0);
						if (obj2 != null && obj2.clan != null) {
							obj2.clan = null;
						}
						// The screen is dropped and the state set to -1 only when the local player
						// leaves while viewing it. That lets the next info message open it again.
						if (obj2 == GameScreen.player && GameCanvas.currentScreen == GameCanvas.clanScreen) {
							GameCanvas.gameScr.Show();
							GameCanvas.clanScreen = null;
							Player.clanScreenState = -1;
						}
						return;
					}

				case 12:
					{
						if (GameScreen.player.clan == null || GameCanvas.clanScreen == null) {
							return;
						}
						byte subAction = msg.reader.readByte();
						if (subAction == 0) {
							readClanMember(msg);
						} else if (subAction == 1) {
							String memberInfo = msg.reader.readUTF();
							Clan_Screen.addLog(memberInfo);
						}
						GameCanvas.clanScreen.showTab(GameCanvas.clanScreen.memberTab);
						return;
					}

				case 13:
					{
						int clanPoints = msg.reader.readInt();
						MainTab.clanTab.setValue(clanPoints);
						int memberPoints = msg.reader.readInt();
						// Looked up by id, unlike the name lookups elsewhere. No clan or screen
						// check is made here.
						InfoMemList selfMember = Clan_Screen.findMemberById(GameScreen.player.ID);
						if (selfMember != null) {
							selfMember.contribution = memberPoints;
						}
						return;
					}

				case 14:
					{
						if (GameScreen.player.clan == null || GameCanvas.clanScreen == null) {
							return;
						}
						String noticeText = msg.reader.readUTF();
						GameScreen.player.clan.clanInfo = noticeText;
						GameCanvas.clanScreen.noticeText.setText(noticeText, GameCanvas.clanScreen.noticeText.width - 6);
						GameCanvas.clanScreen.showTab(GameCanvas.clanScreen.noticeText);
						return;
					}

				case 15:
					{
						short[] clanBuffs2 = new short[5];
						for (int i = 0; i < 5; i++) {
							clanBuffs2[i] = msg.reader.readShort();
						}
						// Only the first five attributes take clan buff values. With fewer than
						// five attributes, the extra values are ignored.
						for (int i = 0; i < Player.attributes.length; i++) {
							Main_Attribute ms = Player.attributes[i];
							if (i < 5) {
								ms.value = clanBuffs2[i];
							}
						}
						return;
					}

				case 16:
					{
						if (GameScreen.player.clan == null) {
							return;
						}
						GameScreen.player.clan.clanVisible = msg.reader.readByte();
						GameScreen.player.clan.clanPoints = msg.reader.readInt();
						return;
					}

				case 17:
					{
						if (GameScreen.player.clan == null) {
							return;
						}
						GameScreen.player.clan.clanCoin = msg.reader.readInt();
						GameScreen.player.clan.clanGold = msg.reader.readInt();
						return;
					}

				case 19:
					{
						readClanExtra(msg);
						return;
					}

				case 20:
					{
						if (GameScreen.player.clan == null || GameCanvas.clanScreen == null) {
							return;
						}
						GameCanvas.clanScreen.cupTab.clanCup.list.removeAllElements();
						// Cup entries carry no count and are read until the message is empty.
						// Nothing may follow them in this message.
						while (msg.reader.available() > 0) {
							readClanChatLine(msg, 1);
						}
						GameCanvas.clanScreen.showTab(GameCanvas.clanScreen.cupTab);
						return;
					}

				case 21:
					{
						String clanDialog = msg.reader.readUTF();
						if (GameCanvas.currentScreen == GameCanvas.chatScreen) {
							GameCanvas.gameScr.Show();
						}
						GameCanvas.Start_Normal_Only_CmdClose_DiaLog(clanDialog);
						return;
					}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void readClanMember(Message msg ) {
		try {
			short memberId = msg.reader.readShort();
			String memberName = msg.reader.readUTF();
			boolean isNewMember = false;
			// Existing members are matched by name, not by the id just read. A renamed member
			// therefore becomes a new entry.
			InfoMemList member = Clan_Screen.findMember(memberName);
			if (member == null) {
				member = new InfoMemList(memberId);
				isNewMember = true;
			}
			short level = msg.reader.readShort();
			byte role = msg.reader.readByte();
			short contribution = msg.reader.readShort();
			short kills = msg.reader.readShort();
			short rank = msg.reader.readShort();
			int points = msg.reader.readInt();
			member.name = memberName;
			member.level = level;
			member.role = role;
			member.contribution = contribution;
			member.kills = kills;
			member.rankFlag = rank;
			member.points = points;
			member.setEquip(msg.reader.readShort(), msg.reader.readShort(), msg.reader.readShort());
			member.online = msg.reader.readByte();
			// The member is appended only after all fields are read. A record that fails part-way
			// never adds a half-filled entry.
			if (isNewMember) {
				GameScreen.player.clan.memberVector.addElement(member);
			}
			if (memberName.compareTo(GameScreen.player.name) == 0) {
				Player.clanRole = member.role;
			}
			// Member data is still stored when no clan screen exists, and only the redraw is
			// skipped.
			if (GameCanvas.clanScreen == null) {
				return;
			}
			GameCanvas.clanScreen.memberTab.refresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every field of a line is read before the switch, so the stream stays aligned whatever type2
	 * is. A type2 other than -1, 1, -2, -3 or -4 is consumed and dropped. Both branches read
	 * GameCanvas.clanScreen, so callers must check that it is non-null first.
	 */
	private static void readClanChatLine(Message msg, int type) {
		try {
			byte type2 = msg.reader.readByte();
			short senderId = msg.reader.readShort();
			short recipientId = msg.reader.readShort();
			String senderName = msg.reader.readUTF();
			String recipientName = msg.reader.readUTF();
			// The server timestamp is shifted by serverTimeOffset into local clock terms. For
			// example, 5000 with an offset of 200 is stored as 4800.
			long timestamp = msg.reader.readLong() - GameCanvas.serverTimeOffset;
			switch (type) {
				case 0:
					{
						ClanText clanText = GameCanvas.clanScreen.clanText;
						InfoMemList senderInfo = Clan_Screen.findMember(senderName);
						String senderTitle = Language.NULL;
						if (senderInfo != null) {
							senderTitle = InfoMemList.roleName(senderInfo.role);
						}
						if (type2 == -1) {
							if (recipientId == GameScreen.player.ID) {
								clanText.addLine(senderId, recipientName, senderName, senderTitle, (byte) 1, (byte) -1, recipientId, timestamp);
							} else {
								clanText.addLine(senderId, recipientName, senderName, senderTitle, (byte) 0, (byte) -1, recipientId, timestamp);
							}
						} else if (type2 == 1) {
							clanText.addLine(senderId, recipientName, senderName, Language.NULL, (byte) 3, (byte) 1, recipientId, timestamp);
						} else if (type2 == -2) {
							clanText.addLine(senderId, recipientName, senderName, Language.NULL, (byte) 2, (byte) -1, recipientId, timestamp);
						} else if (type2 == -3) {
							// For this type, the system label takes the sender slot and the sender
							// name goes in the title slot.
							clanText.addLine(senderId, recipientName, Language.clanSystem, senderName, (byte) 3, (byte) -1, recipientId, timestamp);
						} else if (type2 == -4) {
							clanText.addLine(senderId, recipientName, senderName, senderTitle, (byte) 5, (byte) -1, recipientId, timestamp);
						}
						return;
					}

				case 1:
					{
						Clan_Cup clanCup = GameCanvas.clanScreen.cupTab;
						InfoMemList cupSender = Clan_Screen.findMember(senderName);
						String cupSenderTitle = Language.NULL;
						if (cupSender != null) {
							cupSenderTitle = InfoMemList.roleName(cupSender.role);
						}
						clanCup.addEntry(senderId, recipientName, senderName, cupSenderTitle, (byte) 9, (byte) -1, recipientId, timestamp);
						return;
					}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static mImage[] imageList;

	public static void readBigBoss(Message msg ) {
		try {
			final byte messageType = msg.reader.readByte();
			if (messageType == 0) {
				final byte bossId = msg.reader.readByte();
				final int maxHp = msg.reader.readInt();
				final int maxMp = msg.reader.readInt();
				BigBossLittleGraden boss = new BigBossLittleGraden(bossId);
				boss.baseHp = maxHp;
				boss.baseMp = maxMp;
				GameScreen.bigBossList.addElement(boss);
			} else if (messageType == 1) {
				final byte bossId = msg.reader.readByte();
				final int currentHp = msg.reader.readInt();
				final int currentMp = msg.reader.readInt();
				// The first boss with a matching id is updated. Unknown ids are consumed and
				// ignored.
				for (int i = 0; i < GameScreen.bigBossList.size(); i++) {
					BigBossLittleGraden boss = (BigBossLittleGraden) GameScreen.bigBossList.elementAt(i);
					if (boss.id == bossId) {
						boss.curHp = currentHp;
						boss.curMp = currentMp;
						break;
					}
				}
			} else if (messageType == 2) {
				final byte bossId = msg.reader.readByte();
				final int timerValue = msg.reader.readInt();
				for (int i = 0; i < GameScreen.bigBossList.size(); i++) {
					BigBossLittleGraden boss = (BigBossLittleGraden) GameScreen.bigBossList.elementAt(i);
					if (boss.id == bossId) {
						boss.setState((byte) 1);
						boss.timer = timerValue;
						break;
					}
				}
			} else if (messageType == 3) {
				final byte bossId = msg.reader.readByte();
				for (int i = 0; i < GameScreen.bigBossList.size(); i++) {
					BigBossLittleGraden boss = (BigBossLittleGraden) GameScreen.bigBossList.elementAt(i);
					if (boss.id == bossId) {
						boss.setState((byte) 3);
						break;
					}
				}
			}
		} catch (final Exception e) {}
	}

}
