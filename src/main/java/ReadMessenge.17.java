import java.util.Hashtable;

public final class ReadMessenge extends AvMain {




	/**
	 * Handles the cumulative top-up reward list: type 0 builds and shows the screen, type 2
	 * updates one entry's sum.
	 */
	public static void readTichLuyCongDon(Message message) {
		try {
			byte type = message.reader.readByte();
			switch (type) {
			case 0:
				// Signed byte, so a count above 127 reads as negative and the loop adds nothing.
				byte size = message.reader.readByte();
				MyVector vec = new MyVector();
				for (int i = 0; i < size; i++) {
					short id = message.reader.readShort();
					int sum = message.reader.readInt();
					// Entries are keyed by their position in the list, while the server id goes
					// into quaNapThe.
					InfoMemList player = new InfoMemList(i);
					int sizesv = message.reader.readByte();
					player.quaNapThe = new QuaNapThe(id, (byte) 1,
							(short) sizesv);
					player.quaNapThe.sum = sum;
					MyVector cupvec = new MyVector();
					// Each reward row is a UTF name, a byte, two shorts and a byte, in that order.
					for (int j = 0; j < sizesv; j++) {
						String name = message.reader.readUTF();
						byte isRead = message.reader.readByte();
						short imgId = message.reader.readShort();
						short iTemId = message.reader.readShort();
						byte duplicateCount = message.reader.readByte();
						ItemDauGia cuptich = new ItemDauGia(name, isRead,
								imgId, iTemId, duplicateCount);
						cupvec.addElement(cuptich);
					}
					player.quaNapThe.items = cupvec;
					vec.addElement(player);
				}
				TichLuyCongDonScr.instance = new TichLuyCongDonScr(vec);
				TichLuyCongDonScr.instance.Show(GameCanvas.gameScr);
				break;
			case 2:
				// Relies on the screen built by type 0. Only the first entry with a matching id is
				// updated, and an unknown id changes nothing.
				short id = message.reader.readShort();
				int sum = message.reader.readInt();
				InfoMemList temp;
				TichLuyCongDonScr scr = TichLuyCongDonScr.instance;
				for (int i = 0; i < scr.vecPlayer.size(); i++) {
					temp = ((InfoMemList) scr.vecPlayer.elementAt(i));
					if (temp.quaNapThe.id == id) {
						temp.quaNapThe.sum = sum;
						break;
					}
				}
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void readTichTieu(Message message) {
		try {
			byte type = message.reader.readByte();
			switch (type) {
			case 0:
				int coin = message.reader.readInt();
				byte size = message.reader.readByte();
				MyVector vec = new MyVector();
				for (int i = 0; i < size; i++) {
					byte id = message.reader.readByte();
					// Unlike the top-up list, entries here are keyed by the id read from the
					// stream rather than the loop index.
					InfoMemList cupTichluy = new InfoMemList(id);
					int sum = message.reader.readInt();
					byte isboss = message.reader.readByte();
					short sizesv = message.reader.readShort();
					cupTichluy.quaNapThe = new QuaNapThe(sum, isboss, sizesv);
					MyVector cupvec = new MyVector();
					for (int j = 0; j < sizesv; j++) {
						String name = message.reader.readUTF();
						byte isRead = message.reader.readByte();
						short imgId = message.reader.readShort();
						short iTemId = message.reader.readShort();
						byte duplicateCount = message.reader.readByte();
						ItemDauGia cuptich = new ItemDauGia(name, isRead,
								imgId, iTemId, duplicateCount);
						cupvec.addElement(cuptich);
					}
					cupTichluy.quaNapThe.items = cupvec;
					vec.addElement(cupTichluy);

				}
				TichTieuScreen.instance = new TichTieuScreen(vec, coin);
				TichTieuScreen.instance
						.Show(GameCanvas.gameScr);
				break;
			case 2:
				// npos indexes the screen's command list directly. That command is turned into a
				// done-state button: state 9, caption Language.ce, alternate style.
				byte npos = message.reader.readByte();
				iCommand cmd = (iCommand) TichTieuScreen.instance.commands
						.elementAt(npos);
				cmd.caption = Language.ce;
				cmd.state = 9;
				cmd.style = iCommand.styleAlt;
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void ListWantedServer(Message message) {
		try {
			byte type = message.reader.readByte();
			InfoMemList member;
			MyVector lstWantedMems = new MyVector();
			switch (type) {
			case 0:
				// Each entry is the common warrant fields followed by one status byte.
				short sizeWanteds = message.reader.readShort();
				for (int i = 0; i < sizeWanteds; i++) {
					member = ReadInfoMemWantedWarrant(message);
					member.status = message.reader.readByte();
					if (member != null)
						lstWantedMems.addElement(member);
				}
				WantedList.instance = new WantedList(type,
						lstWantedMems);
				WantedList.instance.Show(GameCanvas.gameScr);
				WantedList.instance.loading = false;
				break;
			case 1:
			case 4:
			case 5:
				try {
					int ShopID = message.reader.readShort();
					member = new InfoMemList(ShopID);
					member.character = new MainObject();
					member.character.name = message.reader.readUTF();
					member.character.bounty = message.reader.readInt();
					member.character.Lv = message.reader.readShort();
					short level = message.reader.readShort();
					short hair = message.reader.readShort();
					// At least six shorts must follow, since slots 0, 1, 3 and 5 are read. A
					// shorter list throws, and the inner catch drops the poster without showing
					// it.
					int nEffs = message.reader.readByte();
					short[] effs = new short[nEffs];
					for (int i = 0; i < effs.length; i++) {
						effs[i] = message.reader.readShort();
					}
					short effLight = effs[1];
					short effCloth = effs[3];
					short effHat = effs[5];
					short effWeap = effs[0];
					if (member.character == null)
						member.character = new MainObject();
					member.character.setAppearance(level);
					member.character.sethair(hair);
					member.character.idLight = effLight;
					member.character.idCloth = effCloth;
					member.character.idHat = effHat;
					member.character.idWeapon = effWeap;
					// Types 4 and 5 append a kind byte, and type 5 also appends a subKind byte.
					if (type == 4 || type == 5) {
						member.kind = message.reader.readByte();
					}
					if (type == 5) {
						member.subKind = message.reader.readByte();
					}
					WantedPoster wante = new WantedPoster(type, member);
					wante.Show(GameCanvas.gameScr);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 3:
				// Each entry here is the common warrant fields followed by a UTF description, kind
				// and subKind.
				sizeWanteds = message.reader.readShort();
				for (int i = 0; i < sizeWanteds; i++) {
					member = ReadInfoMemWantedWarrant(message);
					member.description = message.reader.readUTF();
					member.kind = message.reader.readByte();
					member.subKind = message.reader.readByte();
					if (member != null)
						lstWantedMems.addElement(member);
				}
				WantedList.instance = new WantedList(type,
						lstWantedMems);
				WantedList.instance.Show(GameCanvas.gameScr);
				WantedList.instance.loading = false;
				break;

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null if the first read fails, and a partly filled member if a later read fails.
	 */
	private static InfoMemList ReadInfoMemWantedWarrant(Message message) {
		InfoMemList member = null;
		try {
			int ShopID = message.reader.readShort();
			member = new InfoMemList(ShopID);
			member.memberName = message.reader.readUTF();
			// Marks the entry as the local player's when the names match exactly.
			if (member.memberName.compareTo(GameScreen.player.name) == 0)
				member.isMine = true;

			if (member.character == null)
				member.character = new MainObject();
			member.character.bounty = message.reader.readInt();
			member.character.name = message.reader.readUTF();
			member.character.Lv = message.reader.readShort();
			short level = message.reader.readShort();
			short hair = message.reader.readShort();
			short hp = message.reader.readShort();
			if (member.character == null)
				member.character = new MainObject();
			// The three trailing shorts are stored into idHead, id and idLight, in stream order.
			member.character.idHead = level;
			member.character.id = hair;
			member.character.idLight = hp;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return member;
	}

	public static void readShortArrays(Message message) {
		try {
			byte type = message.reader.readByte();	
			switch (type) {
			case 0:
				short nshort = message.reader.readShort();
				// A count of zero or less keeps the previous mountIds. Types 1 and 2 instead
				// always replace their arrays.
				if (nshort > 0) {
					MainObject.mountIds = new short[nshort];
					for (int i = 0; i < nshort; i++) {
						MainObject.mountIds[i] = message.reader.readShort();
					}
				}
				break;
			case 1:
				nshort = message.reader.readShort();
				MainItem.lightTypes = new short[nshort];
				for (int i = 0; i < nshort; i++) {
					MainItem.lightTypes[i] = message.reader.readShort();
				}
				// The two light arrays carry their own counts, and their lengths are never
				// compared.
				nshort = message.reader.readShort();
				MainItem.lightValues = new short[nshort];
				for (int i = 0; i < nshort; i++) {
					MainItem.lightValues[i] = message.reader.readShort();
				}
				break;
			case 2:
				nshort = message.reader.readShort();
				MainObject.anDau0 = new short[nshort];
				for (int i = 0; i < nshort; i++) {
					MainObject.anDau0[i] = message.reader.readShort();
				}
				nshort = message.reader.readShort();
				MainObject.anDau1 = new short[nshort];
				for (int i = 0; i < nshort; i++) {
					MainObject.anDau1[i] = message.reader.readShort();
				}
				nshort = message.reader.readShort();
				MainObject.anDau2 = new short[nshort];
				for (int i = 0; i < nshort; i++) {
					MainObject.anDau2[i] = message.reader.readShort();
				}

				break;
			case 3:
				nshort = message.reader.readShort();
				if (nshort > 0) {
					MainObject.fireBatteryIds = new short[nshort];
					for (int i = 0; i < nshort; i++) {
						MainObject.fireBatteryIds[i] = message.reader.readShort();
					}
				}
				break;
			}
		} catch (Exception e) {
		}
	}

	public static void readGameScreenState(Message message) {
		try {
			byte type = message.reader.readByte();
			switch (type) {
			case 0:
				// Cleared first so that a flag set by an earlier message cannot carry over.
				GameCanvas.gameScr.atDefaultPos = false;
				GameCanvas.gameScr.mapId = message.reader
						.readShort();
				GameCanvas.gameScr.zoneId = message.reader
						.readShort();
				GameCanvas.gameScr.cx = message.reader
						.readShort();
				GameCanvas.gameScr.cy = message.reader
						.readShort();
				GameCanvas.gameScr.stateValue = message.reader.readInt();
				// Coordinates (0, 0) mean the server gave no explicit position.
				if (GameCanvas.gameScr.cx == 0
						&& GameCanvas.gameScr.cy == 0) {
					GameCanvas.gameScr.atDefaultPos = true;
				}
				break;
			case 1:
				break;
			}

		} catch (Exception e) {
		}
	}

	public static void readEffData(Message message) {
		try {
			byte type = message.reader.readByte();
			switch (type) {
			case 0:
				// Everything left in the message is the effect data block.
				byte[] data = new byte[message.reader.available()];
				message.reader.read(data);
				DataSkillEff.loadData(data);
				break;
			case 1:
				short idChar = message.reader.readShort();
				short idEffect = message.reader.readShort();
				int millis = message.reader.readInt();
				byte loop = message.reader.readByte();
				byte layHuong = message.reader.readByte();
				// The last three bytes are optional, with defaults kieuLat 0, laDanhHieu false and
				// phong15 true.
				byte kieuLat = 0;
				if(message.reader.available()>0)kieuLat = message.reader.readByte();
				boolean laDanhHieu=false;
				if(message.reader.available()>0)laDanhHieu = message.reader.readByte()==1;
				boolean phong15 = true;
				if(message.reader.available()>0)phong15 = message.reader.readByte()!=0;
				MainObject o = GameScreen.getObject(idChar);
				if (o != null) {
					DataSkillEff de;
					// Any effect with the same id is removed before the new one is added, so it
					// restarts with the new timing.
					for (int i = 0; i < o.vecDataEff.size(); i++) {
						de = (DataSkillEff) o.vecDataEff.elementAt(i);
						if (de != null && de.idEff == idEffect) {
							o.vecDataEff.removeElementAt(i);
						}
					}
					de = new DataSkillEff(idEffect, millis, loop, layHuong);
					de.kieuLat = kieuLat;
					de.laDanhHieu = laDanhHieu;
					de.phong15 = phong15;
					o.vecDataEff.addElement(de);
				}
				break;
			case 2:
				idChar = message.reader.readShort();
				idEffect = message.reader.readShort();
				o = GameScreen.getObject(idChar);
				if (o == null)
					return;
				for (int i = 0; i < o.vecDataEff.size(); i++) {
					DataSkillEff de = (DataSkillEff) o.vecDataEff.elementAt(i);
					if (de != null && de.idEff == idEffect) {
						o.vecDataEff.removeElementAt(i);
					}
				}
				break;
			case 3:
				// eff_ghep
				Hashtable eff_ghep = new Hashtable();
				int size = message.reader.readShort();
				for (int i = 0; i < size; i++) {
					short id = message.reader.readShort();
					// Each row is three shorts and one byte, all widened to int, keyed by
					// Integer(id).
					int n2 = message.reader.readByte();
					int[][] ar = new int[n2][];
					for (int j = 0; j < n2; j++) {
						ar[j] = new int[] { message.reader.readShort(),
								message.reader.readShort(),
								message.reader.readShort(),
								message.reader.readByte() };
					}
					eff_ghep.put(new Integer(id), ar);
				}
				// The table is swapped in only after a full read, so a failed read keeps the old
				// table.
				GameScreen.EFF_GHEP = eff_ghep;
				break;
			case 4:
				Hashtable eff_huong = new Hashtable();
				size = message.reader.readShort();
				for (int i = 0; i < size; i++) {
					short id = message.reader.readShort();
					int n2 = message.reader.readByte();
					eff_huong.put(new Integer(id), new Integer(n2));
				}
				GameScreen.EFF_HUONG = eff_huong;
				break;
			}

		} catch (Exception e) {
		}
	}

	public static void readQuickOpenItems(Message message) {
		try {
			byte type = message.reader.readByte();
			if (type == 1) {
				short ItemQuickOpen = message.reader.readShort();
				// Appends without clearing, so a repeated message duplicates entries.
				for (int i = 0; i < ItemQuickOpen; i++) {
					short temId = message.reader.readShort();
					ItemQuickOpen quickopen = new ItemQuickOpen(temId);
					GameScreen.vecQuickOpen.addElement(quickopen);
				}
			}
			if (type == 2) {
				short sizes = message.reader.readShort();
				if (sizes > 0) {
					// the array is grown first, then the new ids are read into its tail
					short retutentemp[] = GameScreen.extraItemIds;
					// For example, 3 existing ids and sizes 2 give length 5, with the new ids at 3
					// and 4. If a read fails, the array stays enlarged and the unread slots remain
					// 0.
					GameScreen.extraItemIds = new short[retutentemp.length + sizes];
					for (int i = 0; i < retutentemp.length; i++) {
						GameScreen.extraItemIds[i] = retutentemp[i];
					}
					for (int i = retutentemp.length; i < GameScreen.extraItemIds.length; i++) {
						short t = message.reader.readShort();
						GameScreen.extraItemIds[i] = t;
					}
				}
			}
		} catch (Exception e) {
		}
	}

}
