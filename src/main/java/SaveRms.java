import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * The records the client keeps between runs: the last account and the server tables with their
 * versions, and per character (store name + "_" + character name) the hot keys, the auto
 * settings, the tutorial state and the saved uniforms. Each record store holds one record
 * (CRes.loadRMSData / CRes.saveRMS).
 */
public final class SaveRms {

	/** User name of the last account that logged in ("" when none). */
	public static String lastUser = Language.NULL;
	/** The user name written to MAIN_user_last in this run; null makes the next save write it. */
	public static String daGhiUserLast;
	/** The saved hot-key record (see saveHotkey), kept to restore the hot keys. */
	public static byte[] hotKeys;
	/** Name of the character in play; keys the per-character records. */
	private static String charName = Language.NULL;

	private static String charKey(String name) {
		return name + "_" + charName;
	}

	/** Reads the last account (MAIN_user_last: UTF user name, then the server byte). */
	public static void load() {
		DataInputStream dis = loadData("MAIN_user_last");
		if (dis == null) {
			return;
		}
		try {
			lastUser = dis.readUTF();
			if (dis.available() > 0) {
				GameCanvas.serverIndex = dis.readByte();
			}
			dis.close();
		} catch (Exception e) {
			lastUser = Language.NULL;
		}
	}

	/** The saved server address text (MAIN_ip_last, UTF); "" when none. */
	public static String loadIp() {
		DataInputStream dis = loadData("MAIN_ip_last");
		if (dis != null) {
			try {
				String ip = dis.readUTF();
				dis.close();
				return ip;
			} catch (Exception e) {
			}
		}
		return Language.NULL;
	}

	/**
	 * Stores the account that logged in: user and password (MAIN_user_pass) and the user with the
	 * server as the last account (MAIN_user_last). A guest (empty login fields) has no password
	 * record: its name, kept by saveFirstLogin in MAIN_frist_login, is the last account.
	 */
	public static void saveAccount(String user, String pass) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);
			if (user.length() == 0) {
				DataInputStream dis = loadData("MAIN_frist_login");
				if (dis == null) {
					return;
				}
				user = dis.readUTF();
				dis.close();
			} else {
				dos.writeUTF(user);
				dos.writeUTF(pass);
				dos.flush();
				CRes.saveRMS("MAIN_user_pass", bos.toByteArray());
			}
			if (!user.equals(daGhiUserLast)) {
				bos = new ByteArrayOutputStream();
				dos = new DataOutputStream(bos);
				dos.writeUTF(user);
				dos.writeByte(GameCanvas.serverIndex);
				dos.flush();
				CRes.saveRMS("MAIN_user_last", bos.toByteArray());
				daGhiUserLast = user;
			}
			lastUser = user;
		} catch (Exception e) {
		}
	}

	/** Opens a saved record for reading; null when there is none. */
	public static DataInputStream loadData(String name) {
		byte[] data = CRes.loadRMSData(name);
		if (data == null) {
			return null;
		}
		return new DataInputStream(new ByteArrayInputStream(data));
	}

	/** Saves a server table (dataMon, dataPotion, ...). */
	public static void saveRecord(byte[] data, String name) {
		CRes.saveRMS(name, data);
	}

	/** Saves the version of a server table (VerdataMon, ...) as one short. */
	public static void saveVersion(short version, String name) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);
			dos.writeShort(version);
			dos.flush();
			CRes.saveRMS(name, bos.toByteArray());
		} catch (Exception e) {
		}
	}

	private static short loadVersion(String name, short def) {
		DataInputStream dis = loadData(name);
		if (dis != null) {
			try {
				short v = dis.readShort();
				dis.close();
				return v;
			} catch (Exception e) {
			}
		}
		return def;
	}

	/** Stores data the server asks the client to keep in slot index; null removes it. */
	public static void saveData(byte index, byte[] data) {
		if (data == null) {
			CRes.deleteRMS("Main_data_" + index);
		} else {
			CRes.saveRMS("Main_data_" + index, data);
		}
	}

	/** Saves the tutorial state (GameScreen.state). */
	public void save() {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);
			dos.writeInt(GameScreen.state);
			dos.flush();
			CRes.saveRMS(charKey("SUB_HELP"), bos.toByteArray());
		} catch (Exception e) {
		}
	}

	/** Saves the uniforms (Player.vecUniform): type, active flag and the eight item ids. */
	public void flush() {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);
			dos.writeByte(Player.vecUniform.size());
			for (int i = 0; i < Player.vecUniform.size(); ++i) {
				Uniform u = (Uniform) Player.vecUniform.elementAt(i);
				dos.writeByte(u.type);
				dos.writeByte(u.active);
				int n = u.itemIds == null ? 0 : u.itemIds.length;
				dos.writeByte(n);
				for (int j = 0; j < n; ++j) {
					dos.writeShort(u.itemIds[j]);
				}
			}
			dos.flush();
			CRes.saveRMS(charKey("SUB_UNIFORM"), bos.toByteArray());
		} catch (Exception e) {
		}
	}

	/**
	 * Saves the hot keys of every page: per slot a type byte (-1 empty, 0 item, 1 skill), then for
	 * an item its typeObject and id, for a skill its id, effect type and icon.
	 */
	public void saveHotkey() {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);
			dos.writeByte(Player.hotkeyPlayer.length);
			for (int i = 0; i < Player.hotkeyPlayer.length; ++i) {
				dos.writeByte(Player.hotkeyPlayer[i].length);
				for (int j = 0; j < Player.hotkeyPlayer[i].length; ++j) {
					Hotkey h = Player.hotkeyPlayer[i][j];
					byte type = h.getType();
					dos.writeByte(type);
					if (type == 0) {
						dos.writeByte(h.itemcur.typeObject);
						dos.writeShort(h.itemcur.id);
					} else if (type == 1) {
						dos.writeShort(h.skill.ID);
						dos.writeByte(h.skill.typeEffSkill);
						dos.writeShort(h.skill.idIcon);
					}
				}
			}
			dos.flush();
			hotKeys = bos.toByteArray();
			CRes.saveRMS(charKey("SUB_HOTKEY"), hotKeys);
		} catch (Exception e) {
		}
	}

	/**
	 * Rebuilds the hot keys from a record written by saveHotkey; items are looked up in the
	 * inventory, slots whose item is gone stay empty.
	 */
	public static void loadHotKey(byte[] data) {
		if (data == null) {
			return;
		}
		try {
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
			int pages = dis.readByte();
			for (int i = 0; i < pages; ++i) {
				int slots = dis.readByte();
				for (int j = 0; j < slots; ++j) {
					byte type = dis.readByte();
					Hotkey h = null;
					if (i < Player.hotkeyPlayer.length && j < Player.hotkeyPlayer[i].length) {
						h = Player.hotkeyPlayer[i][j];
					}
					if (type == 0) {
						byte typeObject = dis.readByte();
						short id = dis.readShort();
						if (h != null) {
							h.itemcur = MainItem.findItem(typeObject, id, Player.vecInventory);
							h.skill = null;
						}
					} else if (type == 1) {
						short id = dis.readShort();
						byte typeEffSkill = dis.readByte();
						short idIcon = dis.readShort();
						if (h != null) {
							MainSkill skill = new MainSkill(id, typeEffSkill);
							skill.idIcon = idIcon;
							h.skill = skill;
							h.itemcur = null;
						}
					} else if (h != null) {
						h.itemcur = null;
						h.skill = null;
					}
				}
			}
			dis.close();
		} catch (Exception e) {
		}
	}

	/** Saves the auto-play settings (auto potion, auto fire and buff, auto toggle). */
	public static void saveSettings() {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);
			dos.writeByte(Player.autoPotionMode);
			dos.writeByte(Player.typeAutoFireMain);
			dos.writeByte(Player.AutoFireCur);
			dos.writeByte(Player.typeAutoBuff);
			dos.writeByte(Player.autoToggle);
			dos.flush();
			CRes.saveRMS(charKey("SUB_SETTING"), bos.toByteArray());
		} catch (Exception e) {
		}
	}

	/**
	 * Called when a character enters the game: remembers its name and reads its records.
	 */
	public void saveName(String name) {
		charName = name;
		DataInputStream dis = loadData(charKey("SUB_SETTING"));
		if (dis != null) {
			try {
				Player.autoPotionMode = dis.readByte();
				Player.typeAutoFireMain = dis.readByte();
				Player.AutoFireCur = dis.readByte();
				Player.typeAutoBuff = dis.readByte();
				Player.autoToggle = dis.readByte();
				dis.close();
			} catch (Exception e) {
			}
		}
		dis = loadData(charKey("SUB_HELP"));
		if (dis != null) {
			try {
				GameScreen.state = dis.readInt();
				dis.close();
			} catch (Exception e) {
			}
		}
		dis = loadData(charKey("SUB_UNIFORM"));
		if (dis != null) {
			try {
				Player.vecUniform.removeAllElements();
				int n = dis.readByte();
				for (int i = 0; i < n; ++i) {
					Uniform u = new Uniform();
					u.type = dis.readByte();
					u.active = dis.readByte();
					u.itemIds = new short[dis.readByte()];
					for (int j = 0; j < u.itemIds.length; ++j) {
						u.itemIds[j] = dis.readShort();
					}
					Player.vecUniform.addElement(u);
				}
				dis.close();
			} catch (Exception e) {
			}
		}
		// Applied by loadHotKey when the player leaves a map that replaced the hot keys.
		hotKeys = CRes.loadRMSData(charKey("SUB_HOTKEY"));
	}

	/** Reads the versions of the saved server tables at start-up. */
	public static void loadSettings() {
		GlobalService.verMonster = loadVersion("VerdataMon", GlobalService.verMonster);
		GlobalService.verPotion = loadVersion("VerdataPotion", GlobalService.verPotion);
		GlobalService.verPotionClan = loadVersion("VerdataPotionClan", GlobalService.verPotionClan);
		GlobalService.verItem = loadVersion("VerdataAttri", GlobalService.verItem);
		GlobalService.verNameMap = loadVersion("VerdataNameMap", GlobalService.verNameMap);
		GlobalService.verItemMap = loadVersion("VerdataItemMap", GlobalService.verItemMap);
		GlobalService.verImage = loadVersion("VerdataImageSave", GlobalService.verImage);
		GlobalService.verUpgrade = loadVersion("VerdataUpgradeSave", GlobalService.verUpgrade);
		GlobalService.verdataCharPart = loadVersion("VerdataCharPart", GlobalService.verdataCharPart);
	}
}
