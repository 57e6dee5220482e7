/**
 * Holds one entry of the player's member and notification list: a name, ids, stats and request
 * state, plus clan, party and ranking data filled in by the setters. addInfo turns an incoming
 * request of a given type into an entry. If the spam settings block the request it is only logged
 * to the chat tab. Otherwise it reuses the entry with the same name and type from
 * Player.listInfoMem, or creates one, sets its stage from the type, registers most new entries
 * with Interface_Game and the list, then refreshes GameScreen. showDialog later clears pending and
 * opens the dialog that matches the type.
 */
public final class InfoMemList {
	public int memberId;
	public String name;
	public byte kind = 0;
	public short id;
	public short subId;

	public byte state = -1;
	public String content = Language.NULL;

	public byte type, stage, subType;
	public short rank;

	public int count;
	// HP, max HP and level of the member (level -1 = unknown)
	public int hp, maxHp, lv;
	public int stat1, stat2, stat3;
	public String extra1, extra2;
	public QuaNapThe quaNapThe;
	public int amount;

	public String note;
	public byte slotIndex = -1;
	public byte tag1, tag2, tag3;
	// the three avatar parts drawn for the member (head, body, legs) and its hair
	public short part1, part2, part3;
	public short hairId;
	public ItemDauGia itemDauGia;
	public EffectItemAnim effectAnim;
	public boolean dangDeo;

	/**
	 * Set only by addInfo for type 5, to nickname plus message. showDialog shows it for type 5
	 * because name then holds the title instead.
	 */
	private String fullText;

	/**
	 * Set by addInfo and cleared by showDialog. For type 2 it stays false unless the sender is not
	 * Language.serverName and the message is non-empty.
	 */
	public boolean pending = false;
	// the entry is the player itself
	public boolean isMe = false;
	public int counter = 0;
	// seconds left to wait in a room slot, counted down by ticket
	public int delay = 0;
	public CountDownTicket ticket = new CountDownTicket();
	// the character shown for the entry (wanted posters, wanted list)
	public MainObject player;
	// clan / master-disciple member data
	public byte role;
	public int contribution;
	public int points;
	public int kills;
	public int activity;
	public byte leaveState;
	// slot in a ranked list
	public int order;
	public String chiSoNgan;

	public InfoMemList(int id) {
		this.memberId = id;
		// lv starts at -1, not 0, until updateStats gives it a value.
		this.lv = -1;
	}

	public final void setEquip(short part1, short part2, short part3) {
		this.part1 = part1;
		this.part2 = part2;
		this.part3 = part3;
	}
	
	// a party member (-31): role 1 is the leader, as PartyScreen reads it
	public final void setInfo(String name, short id, byte role, byte subId) {
		this.name = name;
		this.id = id;
		this.role = role;
		this.subId = subId;
	}
	
	/**
	 * Together with setStats, this is the only place that replaces the -1 given to lv by the
	 * constructor.
	 */
	public final void updateStats(int hp, int maxHp, int lv) {
		this.hp = hp;
		this.maxHp = maxHp;
		this.lv = lv;
	}

	// master-disciple member: level, contribution used and its total
	public final void setStats(short level, short used, short total) {
		this.lv = level;
		this.contribution = used;
		this.count = total;
	}

	/**
	 * Each request type checks its own spam index: type 0 checks 2, type 1 checks 3, type 4 checks
	 * 4 and type 3 checks 5. Types 2, 5, 6 and 7 are never blocked here. For example, a type 3
	 * request with index 5 blocked only writes nickname plus autoRefuseTexts[5] plus the hour into
	 * the notice tab.
	 */
	public static void addInfo(int idMem, byte type, String nickname,
			String messagesPri, int a, int b) {
		// requests blocked by the spam settings are only logged to the chat
		boolean isGet = false;
		if (type == 0) {
			if (MsgSpamSetup.isSpamBlocked(2, Language.NULL)) {
				isGet = true;
				GameCanvas.chatTabScr.addMessage(
						Language.noticeTabName, Language.NULL,
						nickname + Language.autoRefuseTexts[2]
								+ GameCanvas.currentHourText() + " ", (byte) 1, false);
			}

		} else if (type == 1) {
			if (MsgSpamSetup.isSpamBlocked(3, Language.NULL)) {
				isGet = true;
				GameCanvas.chatTabScr.addMessage(Language.noticeTabName, Language.NULL,
						nickname + Language.autoRefuseTexts[3] + GameCanvas.currentHourText()
								+ " ", (byte) 1, false);
			}
		} else if (type == 4) {
			if (MsgSpamSetup.isSpamBlocked(4, Language.NULL)) {
				isGet = true;
				GameCanvas.chatTabScr.addMessage(Language.noticeTabName, Language.NULL,
						nickname + Language.autoRefuseTexts[4] + GameCanvas.currentHourText()
								+ " ", (byte) 1, false);
			}
		} else if (type == 3) {
			if (MsgSpamSetup.isSpamBlocked(5, Language.NULL)) {
				isGet = true;
				GameCanvas.chatTabScr.addMessage(Language.noticeTabName, Language.NULL,
						nickname + Language.autoRefuseTexts[5] + GameCanvas.currentHourText()
								+ " ", (byte) 1, false);
			}
		}

		// isGet true means the request was refused and logged, so no entry is created, changed or
		// refreshed.
		if (!isGet) {
			boolean isNew = false;
			// Lookup is by name and type, so a repeated request from the same nickname updates the
			// existing entry instead of duplicating it. A reused entry keeps the memberId from its
			// first request.
			InfoMemList infoMemList = findByName(nickname, type);
			if (infoMemList == null) {
				infoMemList = new InfoMemList(idMem);
				isNew = true;
			}
			infoMemList.type = type;
			infoMemList.name = nickname;
			infoMemList.pending = true;
			infoMemList.content = messagesPri;
			infoMemList.amount = a;
			// Stage by type: 0→1, 1→2, 2→0, 3→3, 4→4, 5→2, 6→5, 7→6. Any other type leaves stage
			// unchanged and is never passed to Interface_Game.
			if (infoMemList.type == 0) {
				infoMemList.stage = 1;
				if (isNew) {
					Interface_Game.addInfoMem(infoMemList);
				}
			} else if (infoMemList.type == 1) {
				infoMemList.stage = 2;
				if (isNew) {
					Interface_Game.addInfoMem(infoMemList);
				}
			} else if (infoMemList.type == 2) {
				infoMemList.stage = 0;
				infoMemList.pending = false;
				// A chat from the server name, or with an empty message, stays non-pending. If
				// new, it is still appended to Player.listInfoMem below but not registered with
				// Interface_Game.
				if (nickname.compareTo(Language.serverName) != 0
						&& messagesPri.length() > 0) {
					if (isNew) {
						Interface_Game.addInfoMem(infoMemList);
					}
					infoMemList.pending = true;
				}
			} else if (infoMemList.type == 3) {
				infoMemList.stage = 3;
				// b becomes subType, which showDialog uses to pick the gift text (subType 1) or
				// the trade text.
				infoMemList.subType = (byte) b;
				if (isNew) {
					Interface_Game.addInfoMem(infoMemList);
				}
			} else if (infoMemList.type == 4) {
				infoMemList.stage = 4;
				if (isNew) {
					Interface_Game.addInfoMem(infoMemList);
				}
			} else if (infoMemList.type == 5) {
				infoMemList.stage = 2;
				// For type 5 the fields swap roles: name becomes Language.messageTitle and content
				// holds the nickname. A nickname longer than 16 characters is cut to its first 15,
				// so 20 characters become 15, while one of exactly 16 stays whole.
				infoMemList.fullText = nickname + messagesPri;
				infoMemList.content = nickname;
				if (infoMemList.content.length() > 16)
					infoMemList.content = infoMemList.content.substring(0, 15);
				infoMemList.name = Language.messageTitle;
				if (isNew) {
					Interface_Game.addInfoMem(infoMemList);
				}
			} else if (infoMemList.type == 6) {
				infoMemList.stage = 5;
				if (isNew) {
					Interface_Game.addInfoMem(infoMemList);
				}
			} else if (infoMemList.type == 7) {
				infoMemList.stage = 6;
				infoMemList.subType = (byte) b;
				if (isNew) {
					Interface_Game.addInfoMem(infoMemList);
				}
			}

			// New entries are appended even for types outside 0 to 7 and for the non-pending chats
			// above.
			if (isNew)
				Player.listInfoMem.addElement(infoMemList);
			GameScreen.refreshInfoMem();
		}
	}

	/**
	 * Returns the first entry in listEff with that memberId, or null if none matches.
	 */
	// the entry of Player.listInfoMem with that type and memberId, or null
	public static InfoMemList findInfo(byte type, int idMem) {
		for (int i = 0; i < Player.listInfoMem.size(); i++) {
			InfoMemList infoMemList = (InfoMemList) Player.listInfoMem.elementAt(i);
			if (infoMemList.type == type && infoMemList.memberId == idMem) {
				return infoMemList;
			}
		}
		return null;
	}

	// the member's character when known, else its three avatar parts, standing size / 2 below y
	public final void paintAvatar(mGraphics g, int x, int y, int size) {
		if (this.player != null) {
			this.player.paint(g, x, y + size / 2);
		} else {
			MainObject.drawAvatar(g, this.part1, this.part2, this.part3, x, y + size / 2, 0);
		}
	}

	/**
	 * Searches the given vector by memberId alone and ignores type. The first match wins, and null
	 * is returned when the vector has no match.
	 */
	public static InfoMemList findById(int idMem, MyVector listEff) {
		for (int i = 0; i < listEff.size(); i++) {
			InfoMemList infoMemList = (InfoMemList) listEff.elementAt(i);
			if (infoMemList.memberId == idMem) {
				return infoMemList;
			}
		}
		return null;
	}

	/**
	 * pending is cleared and the list refreshed before the dialog is built, so the marker
	 * disappears even for types that open nothing (type 2 while chat is shown, or types outside 0
	 * to 8). Each case fills myVector with the commands for its dialog.
	 */
	public final void showDialog() {
		if (pending)
			pending = false;
		GameScreen.refreshInfoMem();
		String s;
		MyVector myVector = new MyVector();
		switch (type) {
		case 0:
			myVector.addElement(GameCanvas.mainEvent.cmdAddFriend);
			myVector.addElement(GameCanvas.mainEvent.cmdClose);
			s = name + " " + Language.friendRequestText;
			GameCanvas.Start_Normal_DiaLog(s, myVector, true);
			break;

		case 1:
			myVector.addElement(GameCanvas.mainEvent.cmdJoin);
			myVector.addElement(GameCanvas.mainEvent.cmdClose);
			s = name + Language.partyInviteText;
			GameCanvas.Start_Normal_DiaLog(s, myVector, true);
			break;

		case 2:
			// nothing to do while the chat screen is already shown
			if (GameCanvas.currentScreen != GameCanvas.chatTabScr) {
				// On touch screens, or for a chat from the server name, the chat tab opens
				// directly on that name. Otherwise a confirm dialog asks first.
				if (GameCanvas.isTouch || name.compareTo(Language.serverName) == 0) {
					GameCanvas.chatTabScr
							.addMessage(name, Language.NULL,
									Language.NULL, (byte) 0, true);
					GameCanvas.chatTabScr.Show(GameCanvas.currentScreen);
				} else {
					myVector.addElement(GameCanvas.mainEvent.cmdChat);
					myVector.addElement(GameCanvas.mainEvent.cmdClose);
					s = Language.chatWithText + " " + name;
					GameCanvas.Start_Normal_DiaLog(s, myVector, true);
				}
			}
			break;

		case 3:
			myVector.addElement(MainEvent.cmdOpen);
			myVector.addElement(GameCanvas.mainEvent.cmdRefuse);
			myVector.addElement(GameCanvas.mainEvent.cmdClose);
			if (this.subType == 1) {
				s = GameMidlet.formatText(Language.giftRequestFormat,
						new String[] { name, Language.NULL + amount });
			} else {
				s = GameMidlet.formatText(Language.tradeRequestFormat,
						new String[] { name, Language.NULL + amount });
			}
			GameCanvas.Start_Normal_DiaLog(s, myVector, true);
			break;

		case 4:
			myVector.addElement(GameCanvas.mainEvent.cmdTrade);
			myVector.addElement(GameCanvas.mainEvent.cmdClose);
			s = name + " " + Language.clanInviteText;
			GameCanvas.Start_Normal_DiaLog(s, myVector, true);
			break;

		case 5:
			myVector.addElement(GameCanvas.mainEvent.cmdKick);
			myVector.addElement(GameCanvas.mainEvent.cmdClose);
			s = this.fullText;
			GameCanvas.Start_Normal_DiaLog(s, myVector, true);
			break;

		case 6:
			myVector.addElement(GameCanvas.mainEvent.cmdInvite);
			myVector.addElement(GameCanvas.mainEvent.cmdClose);
			s = name + Language.inviteText;
			GameCanvas.Start_Normal_DiaLog(s, myVector, true);
			break;

		case 7:
			// Type 7 offers no close command, only follow and report.
			myVector.addElement(GameCanvas.mainEvent.cmdFollow);
			myVector.addElement(GameCanvas.mainEvent.cmdReport);
			s = name + Language.questionText;
			GameCanvas.Start_Normal_DiaLog(s, myVector, true);
			break;

		case 8:
			myVector.addElement(GameCanvas.mainEvent.cmdSwitch);
			myVector.addElement(GameCanvas.mainEvent.cmdClose);
			s = name + Language.noticeText;
			// Only type 8 passes false as the last dialog argument.
			GameCanvas.Start_Normal_DiaLog(s, myVector, false);
			break;

		default:
			break;
		}
	}

	/**
	 * Matches name and type exactly with compareTo. The first match in Player.listInfoMem wins.
	 */
	public static InfoMemList findByName(String nickname, byte type) {
		for (int i = 0; i < Player.listInfoMem.size(); i++) {
			InfoMemList infoMemList = (InfoMemList) Player.listInfoMem
					.elementAt(i);
			if (infoMemList.name.compareTo(nickname) == 0
					&& infoMemList.type == type) {
				return infoMemList;
			}
		}
		return null;
	}

	/**
	 * Only types 0, 1 and 2 have their own label. Every other type, including 8, shows the generic
	 * one.
	 */
	// clan role label (Language.lblMembers: captain, officer, navigator)
	public static String roleName(byte role) {
		// A negative role, or one at or past the label count, yields Language.NULL instead of an
		// index error.
		if (role >= 0 && role < Language.lblMembers.length) {
			return Language.lblMembers[role];
		}
		return Language.NULL;
	}

	public static String typeName(byte type) {
		if (type == 0) {
			return Language.typeFriend;
		} else if (type == 1) {
			return Language.typeParty;
		} else if (type == 2) {
			return Language.typeChat;
		}
		return Language.typeOther;
	}
}
