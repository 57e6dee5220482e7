import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class ReadMessenge extends AvMain {
	private static short skillIndex = 0;
	public static short cacheShort = 0;
	public static int lastInt = 0;
	public static mImage[] imgCache;
	static short lastShortId = -1;
	static short lastShortType = -1;
	public static int lastIndex = -1;
	public static byte lastByteType = -1;
	public static String lastText = Language.NULL;
	
	public static void loadImage(Message msg) {
		try {
			short imgId = msg.reader.readShort();
			byte[] data = new byte[msg.reader.available()];
			msg.reader.read(data);
			ObjectData.clearCache();
			mImage img = mImage.fromBytes(data);
			// the id range selects the cache the image is stored in
			if (imgId >= 26000) {
				ObjectData.imgMap14.put(Language.NULL + (imgId - 26000 + 10000), new MainImage(img));
				return;
			}
			if (imgId >= 25000) {
				ObjectData.imgMap18.put(Language.NULL + (imgId - 25000), new MainImage(img));
				return;
			}
			if (imgId >= 24000) {
				ObjectData.imgMap17.put(Language.NULL + (imgId - 24000), new MainImage(img));
				return;
			}
			if (imgId >= 23000) {
				ObjectData.imgMap16.put(Language.NULL + (imgId - 23000), new MainImage(img));
				return;
			}
			if (imgId >= 22000) {
				ObjectData.imgMap11.put(Language.NULL + (imgId - 22000), new MainImage(img));
				return;
			}
			if (imgId >= 21000) {
				// This range keys by the full id, e.g. "21003", while ids 4000 to 4499 use offsets
				// such as "3" in the same map.
				ObjectData.imgMap5.put(String.valueOf(imgId), new MainImage(img));
				return;
			}
			if (imgId >= 20000) {
				ObjectData.imgMap15.put(Language.NULL + (imgId - 20000), new MainImage(img));
				return;
			}
			if (imgId >= 10000) {
				ObjectData.imgMap14.put(Language.NULL + (imgId - 10000), new MainImage(img));
				return;
			}
			if (imgId >= 9000) {
				ObjectData.imgMap13.put(Language.NULL + (imgId - 9000), new MainImage(img));
				return;
			}
			if (imgId >= 8000) {
				ObjectData.imgMap12.put(Language.NULL + (imgId - 8000), new MainImage(img));
				return;
			}
			if (imgId >= 7000) {
				ObjectData.imgMap10.put(Language.NULL + (imgId - 7000), new MainImage(img));
				return;
			}
			if (imgId >= 6500) {
				ObjectData.imgMap9.put(Language.NULL + (imgId - 6500), new MainImage(img));
				return;
			}
			if (imgId >= 6000) {
				ObjectData.imgMap8.put(Language.NULL + (imgId - 6000), new MainImage(img));
				return;
			}
			if (imgId >= 5000) {
				ObjectData.imgMap7.put(Language.NULL + (imgId - 5000), new MainImage(img));
				return;
			}
			if (imgId >= 4500) {
				ObjectData.imgMap6.put(Language.NULL + (imgId - 4500), new MainImage(img));
				return;
			}
			if (imgId >= 4000) {
				ObjectData.imgMap5.put(Language.NULL + (imgId - 4000), new MainImage(img));
				return;
			}
			if (imgId >= 3000) {
				ObjectData.imgMap3.put(Language.NULL + (imgId - 3000), new MainImage(img));
				return;
			}
			if (imgId >= 2000) {
				ObjectData.imgMap4.put(Language.NULL + (imgId - 2000), new MainImage(img));
				return;
			}
			if (imgId >= 1000) {
				ObjectData.imgMap2.put(Language.NULL + (imgId - 1000), new MainImage(img));
				return;
			}
			ObjectData.imgMap1.put(String.valueOf(imgId), new MainImage(img));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void loadImageByType(Message msg) {
		try {
			byte typeId = msg.reader.readByte();
			short imgId = msg.reader.readShort();
			byte[] data = new byte[msg.reader.available()];
			msg.reader.read(data);
			ObjectData.clearCache();
			mImage img = mImage.fromBytes(data);
			// Only type 7 is stored; images of other types are decoded and dropped.
			if (typeId == 7) {
				ObjectData.imgMap14.put(String.valueOf(imgId), new MainImage(img));
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}
	
	public static void updateObject(Message msg) {
		try {
			short playerId = msg.reader.readShort();
			byte typeId = msg.reader.readByte();
			MainObject player = MainObject.get_Object(playerId, typeId);
			if (player != null) {
				byte objectKind = msg.reader.readByte();
				player.gender = msg.reader.readByte();
				player.hairStyle = msg.reader.readByte();
				byte extraFlag = msg.reader.readByte();
				player.side = msg.reader.readByte();
				player.name = msg.reader.readUTF();
				player.objectKind = objectKind;
				player.Lv = msg.reader.readShort();
				player.maxHp = msg.reader.readInt();
				player.Hp = msg.reader.readInt();
				player.LvThongThao = msg.reader.readShort();
				player.rankWanted = msg.reader.readInt();
				player.rankLevel = msg.reader.readByte();
				if (player.objectKind == 1) {
					player.colorName = 4;
				}
				if (player.Hp <= 0) {
					player.setKiller((MainObject) null);
					player.isDie = true;
				} else {
					player.Action = 0;
				}
				// For kinds 2 and 3 a flag of 3 becomes 255, so the boat-ride branch below never
				// runs for them.
				if (player.objectKind == 2 || player.objectKind == 3) {
					if (extraFlag == 3) {
						extraFlag = (byte) 255;
					}
					player.colorName = 4;
					if (player.objectKind == 3) {
						player.colorName = 2;
					}
					player.attackRange = msg.reader.readShort();
					byte itemCount = msg.reader.readByte();
					short logoId = msg.reader.readShort();
					byte monsterId = msg.reader.readByte();
					player.setSpeed(2, 2);
					player.gender = monsterId;
					player.attackCode = logoId;
					player.setImgMonSterforOtherPlayer(itemCount);
					if (LoadMap.specMap == 4) {
						player.boatSea = new Boat(player.ID, player.x, player.y, (byte) player.facing);
						player.vySea = 4;
					}
				} else {
					if (LoadMap.specMap == 4) {
						player.boatSea = new Boat(player.ID, player.x, player.y, (byte) player.facing);
						player.setSpeed(4, 3);
						player.wOne = 100;
						player.vySea = 4;
					} else {
						player.boatSea = null;
						player.setSpeed(7, 7);
						player.wOne = 26;
					}
					// Only kinds other than 2 and 3 carry faction, a skipped byte and, for type 2,
					// clan and title names; the optional byte goes to the field, not the local
					// flag.
					player.faction = msg.reader.readByte();
					msg.reader.readByte();
					if (typeId == 2) {
						player.clanName = msg.reader.readUTF();
						player.titleName = msg.reader.readUTF();
					}
					if (msg.reader.available() > 0) {
						player.extraFlag = msg.reader.readByte();
					}
					if (LoadMap.specMap == 3) {
						GlobalService.gI().requestTrain(playerId);
						player.skillIds = new short[]{21, 34, 38};
						// Three rows are allocated, so frameTable[0] may have at most three rows
						// of at most two values each.
						MainObject.mPosMapTrain = new int[3][];
						player.animFrames = CRes.randomTo(70);
						for (int i = 0; i < MainPlayer.frameTable[0].length; ++i) {
							MainObject.mPosMapTrain[i] = new int[2];
							for (int j = 0; j < MainPlayer.frameTable[0][i].length; ++j) {
								MainObject.mPosMapTrain[i][j] = MainPlayer.frameTable[0][i][j] + CRes.randomFrom(2);
							}
						}
					}
					if (GameScreen.teamMode == 1) {
						byte s = 0;
						byte s3 = 0;
						// Slots are renumbered across all players each time, counting sides 1 and
						// 2 separately in list order; other sides keep their slot.
						for (int i = 0; i < GameScreen.vecPlayers.size(); ++i) {
							MainObject obj = (MainObject) GameScreen.vecPlayers.elementAt(i);
							if (obj.side == 1) {
								obj.teamSlot = s++;
							} else if (obj.side == 2) {
								obj.teamSlot = s3++;
							}
						}
						if (GameScreen.hasFlag && GameScreen.flagHolder == null) {
							GameScreen.flagHolder = player;
						}
					}
				}
				player.isInfo = true;
				// Within 100 pixels of an edge, the object is placed on that edge and toX keeps
				// its real position.
				if (extraFlag == 2) {
					if (player.x < 100) {
						player.toX = player.x;
						player.x = 0;
					} else if (player.x > GameCanvas.loadmap.width - 100) {
						player.toX = player.x;
						player.x = GameCanvas.loadmap.width;
					}
				} else if (extraFlag == 1) {
					player.jumping = true;
					player.actionState = 6;
					if (GameScreen.showEffects) {
						GameScreen.addEffectEnd_ObjTo((short) 32, 0, player.x, player.y, player.ID, player.typeObject, (byte) player.facing, (MainObject) null);
					}
				} else if (extraFlag == 3) {
					int rideId = -1;
					int startX = 0;
					for (int i = 0; i < LoadMap.mSea.length; ++i) {
						if (LoadMap.mSea[i][0] == GameCanvas.loadmap.idMap) {
							startX = LoadMap.mSea[i][3];
							rideId = i;
							break;
						}
					}
					if (rideId != -1) {
						int targetX = startX;
						int spacing = 40;
						// Spacing shrinks as boats pile up: 8 boats give 20, so the target is the
						// last boat's x plus column 5 times 20; with no boats the target is column
						// 3.
						if (GameScreen.boats.size() > 6) {
							spacing = 20;
						}
						if (GameScreen.boats.size() > 10) {
							spacing = 5;
						}
						if (GameScreen.boats.size() > 0) {
							Boat boat = (Boat) GameScreen.boats.elementAt(GameScreen.boats.size() - 1);
							if (rideId != -1) {
								targetX = boat.x + LoadMap.mSea[rideId][5] * spacing;
							}
						}
						player.moveToMap((byte) LoadMap.mSea[rideId][2], targetX, LoadMap.mSea[rideId][4]);
					}
				}
				player.setWName();
				// optional trailing fields; a missing one counts as -1
				short skill1;
				try {
					skill1 = msg.reader.readShort();
				} catch (Exception e) {
					skill1 = -1;
				}
				player.setSlot1(skill1);
				short skill2;
				try {
					skill2 = msg.reader.readShort();
				} catch (Exception e) {
					skill2 = -1;
				}
				player.setSlot2(skill2);
				short skill3;
				try {
					skill3 = msg.reader.readShort();
				} catch (Exception e) {
					skill3 = -1;
				}
				player.setSlot3(skill3);
				short skill4;
				try {
					skill4 = msg.reader.readShort();
				} catch (Exception e) {
					skill4 = -1;
				}
				player.setSlot4(skill4);
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public static void remove_Char(Message msg) {
		try {
			short objectId = msg.reader.readShort();
			// A message carrying only the id removes nothing.
			if (msg.reader.available() == 0) {
				return;
			}
			byte exitType = msg.reader.readByte();
			if (objectId == GameScreen.player.ID) {
				return;
			}
			MainObject gameObject = MainObject.get_Object(objectId, (byte) 0);
			if (gameObject == null || gameObject.isRemove) {
				return;
			}
			// Marked before any animation so a repeated removal for the same object is ignored.
			gameObject.isRemove = true;
			// Low graphics removes the object at once, with no exit animation.
			if (GameCanvas.lowGraphic) {
				GameScreen.removeFromScreen(objectId);
				return;
			}
			switch (exitType) {
				case 1:
					gameObject.actionState = 8;
					if (GameScreen.showEffects) {
						GameScreen.addEffectEnd(31, 0, gameObject.x, gameObject.y, (byte) gameObject.facing, (MainObject) null);
					}
					break;
				case 2:
					if (gameObject.x < 100) {
						gameObject.actionState = 10;
						gameObject.toX = 0;
					} else if (gameObject.x > GameCanvas.loadmap.width - 100) {
						gameObject.actionState = 10;
						gameObject.toX = GameCanvas.loadmap.width;
					} else {
						GameScreen.addEffectEnd(80, 0, gameObject.x, gameObject.y - gameObject.hOne / 2, (byte) gameObject.facing, (MainObject) null);
					}
					break;
				case 3:
					if (gameObject.objectKind == 2 || gameObject.objectKind == 3) {
						gameObject.actionState = 80;
					} else {
						for (int i = 0; i < GameScreen.boats.size(); ++i) {
							Boat boat = (Boat) GameScreen.boats.elementAt(i);
							if (boat.ID == gameObject.ID) {
								for (int j = 0; j < LoadMap.mSea.length; ++j) {
									if (LoadMap.mSea[j][0] == GameCanvas.loadmap.idMap) {
										gameObject.actionState = 80;
										// Departure uses column 2 minus one, while arrival in
										// updateObject uses column 2 as it is.
										gameObject.moveToMap((byte) (LoadMap.mSea[j][2] - 1), boat.x, LoadMap.mSea[j][4]);
										return;
									}
								}
								GameScreen.addEffectEnd(80, 0, gameObject.x, gameObject.y - gameObject.hOne / 2, (byte) gameObject.facing, (MainObject) null);
								return;
							}
						}
						GameScreen.addEffectEnd(80, 0, gameObject.x, gameObject.y - gameObject.hOne / 2, (byte) gameObject.facing, (MainObject) null);
					}
					break;
				default:
					GameScreen.addEffectEnd(80, 0, gameObject.x, gameObject.y - gameObject.hOne / 2, (byte) gameObject.facing, (MainObject) null);
					break;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	static void loadCharPartData(Message msg) {
		try {
			byte[] data = new byte[msg.reader.available()];
			msg.reader.read(data);
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bais);
			// Parsing comes before saving, so a block that fails to parse is never stored;
			// failures are dropped silently.
			CharPartInfo.read(dis);
			SaveRms.save(data, "dataCharPart");
		}
		catch (Exception e) {
		}
	}
	
	static void loadPotions(Message msg, byte potionType) {
		try {
			byte[] data = new byte[msg.reader.available()];
			msg.reader.read(data);
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bais);
			Potion.read(dis, true, potionType);
			// Only types 4 and 8 are persisted; other types are applied for this session only.
			if (potionType == 4) {
				SaveRms.save(data, "dataPotion");
			}
			if (potionType == 8) {
				SaveRms.save(data, "dataPotionClan");
			}
		}
		catch (Exception e) {
		}
	}
	
	static void loadPotionData(Message msg) {
		try {
			byte[] data = new byte[msg.reader.available()];
			msg.reader.read(data);
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bais);
			Potion.read(dis, true, (byte) 4);
			SaveRms.save(data, "dataPotion");
		}
		catch (Exception e) {
		}
	}
	
	static void loadSkills(Message msg) {
		try {
			skillIndex = 0;
			Player.vecListSkill.list.removeAllElements();
			// The count is a signed byte, so values above 127 read as negative and no skills are
			// loaded.
			byte count = msg.reader.readByte();
			for (int i = 0; i < count; ++i) {
				Skill_Info skill = loadSkillInfo(msg);
				if (skill != null) {
					// The index counts only non-null skills in receipt order and is set before
					// sorting, so it need not match a skill's position afterwards.
					skill.index = skillIndex;
					Player.vecListSkill.addElement(skill);
					++skillIndex;
				}
			}
			Player.vecListSkill = MainItem.sortSkills(Player.vecListSkill);
			GlobalService.gI().sendSkills((byte) 0, (byte) 0, (byte[]) null);
			Player.hasLearnableSkill = false;
			for (int i = 0; i < Player.vecListSkill.size(); ++i) {
				Skill_Info skill = (Skill_Info) Player.vecListSkill.elementAt(i);
				// Needs a level requirement of -1, and then either a type other than 3 and 6, or a
				// player level below the maximum.
				if (skill.Lv_RQ == -1 && (skill.typeSkill != 3 && skill.typeSkill != 6 || TabSkill.playerLevel < Player.maxLevel)) {
					Player.hasLearnableSkill = true;
					break;
				}
			}
			Player.refreshSkillTab();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	private static Skill_Info loadSkillInfo(Message msg) {
		Skill_Info skill = null;
		try {
			// Java evaluates constructor arguments left to right, so these reads follow the wire
			// order of the parameters; reordering the arguments changes which field gets which
			// value.
			skill = new Skill_Info(msg.reader.readShort(), msg.reader.readShort(), msg.reader.readShort(), msg.reader.readByte(), msg.reader.readByte(), msg.reader.readUTF(), msg.reader.readShort(), msg.reader.readShort());
			byte targetType = msg.reader.readByte();
			short cooldown = msg.reader.readShort();
			int damage = msg.reader.readInt();
			short manaLost = msg.reader.readShort();
			int range = msg.reader.readInt();
			msg.reader.readByte();
			String description = msg.reader.readUTF();
			byte levelRequired = msg.reader.readByte();
			short mpCost = msg.reader.readShort();
			byte iconId = msg.reader.readByte();
			skill.targetType = targetType;
			skill.cooldown = cooldown;
			skill.damage = damage;
			skill.manaLost = manaLost;
			skill.range = range;
			skill.description = description;
			skill.Lv_RQ = (short) levelRequired;
			skill.mpCost = mpCost;
			skill.iconId = iconId;
			skill.items.list.removeAllElements();
			byte itemCount = msg.reader.readByte();
			for (int i = 0; i < itemCount; ++i) {
				MainInfoItem item = new MainInfoItem(msg.reader.readByte(), msg.reader.readShort());
				skill.items.addElement(item);
			}
			skill.requireCount = msg.reader.readByte();
			// Two shorts follow only when the count is positive; they are read to keep the stream
			// aligned.
			if (skill.requireCount > 0) {
				msg.reader.readShort();
				msg.reader.readShort();
			}
			skill.effectA = msg.reader.readByte();
			skill.effectB = msg.reader.readByte();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return skill;
	}
	
	public static void monsterInfo(Message msg) {
		try {
			// Ignored until the next map is loaded, like the queued messages below.
			if (!LoadMapScreen.isNextMap) {
				return;
			}
			short monsterId = msg.reader.readShort();
			short spawnId = msg.reader.readShort();
			// An object already under this id is flagged for removal so the new monster replaces
			// it.
			MainObject existing = MainObject.get_Object(monsterId, (byte) 1);
			if (existing != null) {
				existing.isRemove = true;
			}
			short typeId = msg.reader.readShort();
			short imgId = msg.reader.readShort();
			MainMonster monster = MainMonster.getInstance().createMonster(monsterId, typeId, imgId, spawnId);
			if (monster == null) {
				return;
			}
			monster.Lv = msg.reader.readShort();
			monster.Hp = msg.reader.readInt();
			monster.maxHp = msg.reader.readInt();
			short skillId = msg.reader.readShort();
			monster.Skilldefault = new MainSkill((short) -1, skillId);
			monster.timeRevice = msg.reader.readShort();
			monster.typeSpecMonSter = msg.reader.readByte();
			monster.isInfo = true;
			if (msg.reader.available() > 0) {
				monster.LvThongThao = msg.reader.readByte();
				// The level suffix is added only when above zero, and the width is recomputed for
				// the longer name.
				if (monster.LvThongThao > 0) {
					monster.name = monster.name + Language.levelPrefix + monster.LvThongThao;
					monster.setWName();
				}
			}
			monster.idCatMonster = spawnId;
			GameScreen.addPlayer(monster);
			if (monster.isPokemon > 0) {
				GameScreen.addEffectEnd_ObjTo((short) 32, 0, monster.x, monster.y, monster.ID, monster.typeObject, (byte) monster.Dir, (MainObject) null);
			}
			// A tower that arrives with no HP is dead from the start, with its death time reset to
			// zero.
			if (monster.isTru() && monster.Hp <= 0) {
				monster.isDie = true;
				monster.timeDie = 0L;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void queueMessage(Message msg) {
		try {
			if (!LoadMapScreen.isNextMap) {
				return;
			}
			if (GameCanvas.lowGraphic) {
				// Dropping index 1 rather than 0 keeps the head of the queue; with the add below
				// the queue stays at most 21 long in low-graphics mode.
				if (GameScreen.messageQueue.size() > 20) {
					GameScreen.messageQueue.removeElementAt(1);
				}
			}
			msg.priority = 1;
			GameScreen.messageQueue.addElement(msg);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void clearMonsterRoad(Message msg) {
		try {
			short monsterId = msg.reader.readShort();
			MainMonster monster = (MainMonster) MainObject.get_Object(monsterId, (byte) 1);
			if (monster != null && !monster.isGone()) {
				if (monster.Action == 4) {
					// A dead monster with a negative revive time keeps its current path and stats.
					if (monster.timeRevice < 0) {
						return;
					}
					monster.refreshStats();
				}
				if (monster.attackTarget != null) {
					monster.clearTarget();
				}
				monster.isMoving = false;
				monster.road = null;
				monster.posTransRoad = null;
			}
		}
		catch (Exception ex) {
		}
	}
	
	public static void applyHit(Message msg) {
		try {
			short attackerId = msg.reader.readShort();
			byte attackerType = msg.reader.readByte();
			short victimId = msg.reader.readShort();
			byte victimType = msg.reader.readByte();
			short damage = msg.reader.readShort();
			MainObject victim = MainObject.get_Object(victimId, victimType);
			MainObject attacker = MainObject.get_Object(attackerId, attackerType);
			// Damage is recorded on the attacker only when it is a type-0 object.
			if (attackerType == 0 && attacker != null && !attacker.isGone()) {
				attacker.damageTaken = damage;
			}
			if (victim != null && !victim.isGone() && victim.Hp > 0) {
				// HP is forced to zero whatever the damage value; a victim already at zero is left
				// alone, so a repeated hit does not reset the killer.
				victim.Hp = 0;
				victim.setKiller(attacker);
				// The sound plays for the local player always, and for other type-0 victims only
				// when CRes.randomTo(3) returns 0.
				if (victim == GameScreen.player || victim.typeObject == 0 && CRes.randomTo(3) == 0) {
					if (victim.faction == 4) {
						float volume = mSound.volume;
						mSound.play();
					} else {
						float volume = mSound.volume;
						mSound.play();
					}
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void updateStats(Message msg) {
		try {
			short objectId = msg.reader.readShort();
			byte objectType = msg.reader.readByte();
			MainObject obj = MainObject.get_Object(objectId, objectType);
			// The two ints are read only when the object exists.
			if (obj != null && !obj.isGone()) {
				int maxHp = msg.reader.readInt();
				int maxMp = msg.reader.readInt();
				obj.maxHp = maxHp;
				obj.maxMp = maxMp;
				obj.refreshStats();
			}
		}
		catch (Exception ex) {
		}
	}
}
