import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

public final class ReadMessenge extends AvMain
{
	public static boolean isNondata = false;
	
	public static short selectedPlayerId=0;
	
	public static int tempValue;   //lưu giá trị tạm
	
	public static String tempName = Language.NULL;
	
	public static int pendingIndex = -1;
	
	public static byte pendingType = -1;
		
	private static short savedId = 0;
	
	private static short IdDialog = -1;
	
	public static short pendingMapId = -1;

	public static byte maxAmount = 0;
	
	private int tempCount = 0;
	
	private short[][] skill5 = {
				{33,35,37},
				{15,29,122},
				{44,48,50},
				{51,53,55},
				{58,66,68},
		};
	
	private short[][] skill10 = {
				{83,84,85},
				{86,87,123},
				{124,125,12},
				{52,63,56},
				{126,127,69},
		};
	
	private short[][] skill15 = {
				{180,181,182},
				{183,184,185},
				{186,187,188},
				{189,190,191},
				{192,193,194},
		};
	
	private short[][] skill20 = {
				{212,213,214},
				{215,216,217},
				{218,219,220},
				{221,222,223},
				{224,225,226},
		};
	private short[][] skill25 = {
				{271,272,273},
				{281,282,283},
				{291,292,293},
				{311,312,313},
				{301,302,303},
		};
	
	private short[][] skill30 = {
				{471,472,473},
				{481,482,483},
				{491,492,493},
				{511,512,513},
				{501,502,503},
		};
	
	
	private static byte[] dataBytes;
	
	static short dialogItemId = -1;
	
	static short dialogSubId = -1;
	
	@Override
	public final void commandPointer(int menuId, int subId)
	{
		switch (menuId)
		{
			case 0: // yes/no
				GlobalService.gI().sendDialogAnswer(IdDialog, (byte) subId);
				GameCanvas.end_Dialog();
				break;
			
			case 1: // chọn menu nâng cấp
			// subId 0 sends nothing and only closes the dialog.
			if (subId != 0){
				if (ScreenUpgrade.autoRateOn) {
					ScreenUpgrade.pendingTarget = (byte) subId;
				}
				GlobalService.gI().sendUpgradeOption((byte)2, selectedPlayerId, (byte) subId);
			}
			GameCanvas.end_Dialog();
			break;

			case 3:
				MainObject.textPageIndex++;
				// The index is advanced first. With 3 pages, the second Next makes it 2, which is
				// at least 2, so the last page is shown with no Next command.
				if (MainObject.textPageIndex >= (MainObject.textPages.length-1)) {
					GameCanvas.menu.openObjectMenu(null,MainObject.textPages[MainObject.textPages.length-1], subId, (byte) 2, true, 2,false);
					break;
				}
				MyVector vecMenu1 = new MyVector();
				vecMenu1.addElement(new iCommand(Language.nextText, 3, subId, this));
				GameCanvas.menu.openObjectMenu(vecMenu1,MainObject.textPages[MainObject.textPageIndex], subId, (byte) 2, true, 2,false);
				break;
			case 4: // cho item chọn menu yes-no
				GlobalService.gI().sendItemDialogAnswer((byte)3, dialogItemId, dialogSubId);
				GameCanvas.end_Dialog();
				break;
			case 5:
				switch (subId)
				{
					case 0:
						GameScreen.isHideOther = !GameScreen.isHideOther;
						break;
					case 1:
						GameScreen.isHideEffect = !GameScreen.isHideEffect;
						break;
					case 2:
						GameScreen.isHideName = !GameScreen.isHideName;
						break;
					case 3:
						GameScreen.isHideChat = !GameScreen.isHideChat;
						break;
					case 4:
						GameScreen.isHideHp = !GameScreen.isHideHp;
						break;
					case 5:
						GameScreen.isHidePet = !GameScreen.isHidePet;
						break;
					case 6:
						GameScreen.isHideMob = !GameScreen.isHideMob;
						break;
					case 7:
						GameScreen.isHideBoat = !GameScreen.isHideBoat;
						break;
				}
				break;

			case 6: // sử dụng vật phẩm dạng gói
				// Stays -1 unless the item screen is the current one.
				byte type = -1;
				if (GameCanvas.currentScreen == GameCanvas.tabScreen)
					type = (byte) GameCanvas.tabScreen.currentTab.tabType;

				GlobalService.gI().useItem((byte)1, type, (short)subId, (byte)0, (short)1);
				break;

			case 7: //chọn class skill ngũ hoành
				MyVector vecMenu = new MyVector();
				for (int a = 0; a < 5; a++) {
					// NClass is read from index 1, so menu value a maps to class a + 1. Cases 7,
					// 9, 14 and 15 lead to 8, 10, 16 and 17, which use skill15, skill20, skill5
					// and skill10.
					vecMenu.addElement(new iCommand(Language.NClass[a + 1], 8, a, this)); 
				}
				GameCanvas.menu.startAt(vecMenu, 2,"Select Class");
			break;
				
			case 8: //chọn nhóm skill thể lưc 15
				// At most three skills are written, one for each entry of a row. subId is the
				// class index 0 to 4 chosen in the class menu, so it selects the row.
				for (int a = 0; a < Player.vecListSkill.size(); a++) {
					((Skill_Info) (Player.vecListSkill.elementAt(a))).typeEffSkill = skill15[subId][a];
					if (a == 2) {
						break;
					}
				}
				break;
			case 9: //chọn class skill ngũ hoành
				MyVector vecMenu2 = new MyVector();
				for (int a = 0; a < 5; a++) {
					vecMenu2.addElement(new iCommand(Language.NClass[a + 1], 10, a, this)); 
				}
				GameCanvas.menu.startAt(vecMenu2, 2,"Select Class");
			break;
			
			case 10: //chọn nhóm skill thể lưc 20
				for (int a = 0; a < Player.vecListSkill.size(); a++) {
					((Skill_Info) (Player.vecListSkill.elementAt(a))).typeEffSkill = skill20[subId][a];
					if (a == 2) {
						break;
					}
				}
				break;
			case 11: 
				GlobalService.gI().sendSelect((byte)5, (short) subId, (byte) 0);
			break;
			case 12: //dong y_ko dong y
				if (subId != 0){
					if (ScreenUpgrade.autoCraftOn) {
						ScreenUpgrade.pendingTarget = (byte) subId;
					}
					GlobalService.gI().sendUpgradeConfirm((byte)2, selectedPlayerId, (byte) subId, (byte) 0);
				}
				GameCanvas.end_Dialog();

				break;
			case 13: //ko_đồng ý cofm ngọc
				GlobalService.gI().sendUpgradeConfirm((byte)2, selectedPlayerId, (byte) 0, (byte) 0);
				GameCanvas.end_Dialog();

			break;
			
			case 14: //chọn class skill ngũ hoành
				MyVector vecMenu3 = new MyVector();
				for (int a = 0; a < 5; a++) {
					vecMenu3.addElement(new iCommand(Language.NClass[a + 1], 16, a, this)); 
				}
				GameCanvas.menu.startAt(vecMenu3, 2,"Select Class");
			break;
			case 15: //chọn class skill ngũ hoành
				MyVector vecMenu4 = new MyVector();
				for (int a = 0; a < 5; a++) {
					vecMenu4.addElement(new iCommand(Language.NClass[a + 1], 17, a, this)); 
				}
				GameCanvas.menu.startAt(vecMenu4, 2,"Select Class");
				break;
			case 16: //chọn nhóm skill thể lưc 5
				for (int a = 0; a < Player.vecListSkill.size(); a++) {
					((Skill_Info) (Player.vecListSkill.elementAt(a))).typeEffSkill = skill5[subId][a];
					if (a == 2) {
						break;
					}
				}
				break;
			case 17: //chọn nhóm skill thể lưc 10
				for (int a = 0; a < Player.vecListSkill.size(); a++) {
					((Skill_Info) (Player.vecListSkill.elementAt(a))).typeEffSkill = skill10[subId][a];
					if (a == 2) {
						break;
					}
				}
				break;
			case 18:
				GlobalService.gI().sendUpgradeConfirm((byte)2, selectedPlayerId, (byte) 0, (byte) 0);
				GameCanvas.end_Dialog();
				break;
		}
	}
	
	public static void readCharList(Message msg) {
		try {
			
			SaveRms.saveAccount(GameCanvas.loginScr.tfUser.text, GameCanvas.loginScr.tfPass.text);

			ListChar_Screen.players.list.removeAllElements();
			byte nGame = msg.reader.readByte();
			
			Other_Player playerchar;
			for (int i = 0; i < nGame; i++) {
				short id = msg.reader.readShort();
				String clname = msg.reader.readUTF();
				playerchar = new Other_Player(id, (byte) 0, clname, 0, 0);
				playerchar.gender = msg.reader.readByte();
				playerchar.Lv = msg.reader.readShort();
				short nclass = msg.reader.readShort();
				playerchar.setClass(nclass);
				
				playerchar.sethair(msg.reader.readShort());
				
				short clan = msg.reader.readShort();
				if (clan >= 0) {
					playerchar.clan = new MainClan();
					playerchar.clan.id = clan;
					playerchar.clan.role = 10;
				}
				int len = msg.reader.readByte();
				short[] part = new short[len];
				for (int j = 0; j < part.length; j++)
					part[j] = -1;
				short pId = -1;
				// Only slots flagged 1 carry a part id; the other slots stay -1.
				for (int j = 0; j < len; j++) {
					byte isCur = msg.reader.readByte();
					if (isCur == 1) {
						pId = (short) msg.reader.readShort();
						part[j] = pId;
					}
				}
						
				playerchar.setParts(part);
				playerchar.charState = msg.reader.readByte();
								
				// The death time is only present in the message for characters whose statusDie is
				// not zero.
				if (playerchar.charState != 0)
					playerchar.timeDie = msg.reader.readInt();
				
				ListChar_Screen.players.addElement(playerchar);
			}
						
			// A negative count also skips the loop, but it shows the empty character list rather
			// than the create screen.
			if (nGame == 0)
				CreateChar_Screen.getInstance().Show(GameCanvas.loginScr);
			else
				ListChar_Screen.getInstance().Show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	static boolean setMapSea(int id) {
		
		if (LoadMap.mSea != null) {
			for (int i = 0; i < LoadMap.mSea.length; i++) {
				// Row layout: [from map, to map, direction + 1, x, y]. A row matches only when it
				// leads to id from the last map, and the stored direction is shifted back to
				// 0-based.
				if (LoadMap.mSea[i][1] == id && LoadMap.mSea[i][0] == GameCanvas.loadmap.idLastMap) {
					GameScreen.player.setActionSea((byte)(LoadMap.mSea[i][2] - 1), LoadMap.mSea[i][3], LoadMap.mSea[i][4]);
					return true;
				}
			}
		}
		return false;
	}
	
	public short idMapLuu = 0;
	
	public Message msgLuu = null;
			
	public static void nhaPhim() {
		for (int i = 0; i < GameCanvas.keyHit.length; i++) {
			GameCanvas.keyHit[i] = false;
		}
		
		for (int i = 0; i < GameCanvas.keyDown.length; i++) {
			GameCanvas.keyDown[i] = false;
		}
	}
	
	public static void readChangeMapNew(Message msg, short idMap)
	{
		try {
			// Clears held keys so that input from the old map does not carry over.
			nhaPhim();
			
			GameCanvas.loadMapScr.Show();
			GameScreen.RemoveLoadMap();
						
			DataMap objData = new DataMap();
			// The new id is set before any reads, so check_IDMap_PVP and the point rules below
			// test the map being entered.
			GameCanvas.loadmap.idMap = idMap;
			Interface_Game.nameMap = Language.NULL;

			GameCanvas.loadMapScr.area = msg.reader.readByte();
			
			byte zoneId = msg.reader.readByte();
									
			GameScreen.player.posTransRoad = null;
			
			GameScreen.player.x = msg.reader.readShort();
			GameScreen.player.y = msg.reader.readShort();
			GameScreen.player.toX = GameScreen.player.x;
			GameScreen.player.toY = GameScreen.player.y;
					
			GameScreen.player.maxHp = msg.reader.readInt();

			GameScreen.player.Hp = msg.reader.readInt();
			
			GameScreen.player.maxMp = msg.reader.readInt();
			
			GameScreen.player.Mp = msg.reader.readInt();
						
			byte isOnlineMap = msg.reader.readByte();
			
			// This reads the previous map's specMap before the next line overwrites it: leaving a
			// type 3 map clears isBeginTrain, and leaving a type 4 map reloads the saved hotkeys.
			if(LoadMap.specMap==3) GameScreen.player.isBeginTrain=false;
			else if(LoadMap.specMap==4) {
				SaveRms.loadHotKey(SaveRms.hotKeys);
			}
			LoadMap.specMap = msg.reader.readByte();
						
			if (LoadMap.specMap == 1) {
				if(check_IDMap_PVP()){
					GameScreen.tickPvP = 60;
				}
			}
						
			if (isOnlineMap == 1) {
				LoadMap.isOnlineMap = true;
				byte[] bData = null;
				int dataSize = msg.reader.readInt();
				if (dataSize > 0) {
					// A size larger than the bytes left throws EOFException, which the catch turns
					// into a logout. A size of zero or less leaves bData null, and null is what
					// gets passed on.
					if (dataSize > msg.reader.available())
						throw new java.io.EOFException();
					bData = new byte[dataSize];
					msg.reader.read(bData);
				}
				objData.dataMap = bData;
				
				GameCanvas.loadmap.loadmap(bData);
				//data item trên map - data còn lại
				
				bData = null;
				dataSize = msg.reader.readInt();
				if (dataSize > 0) {
					if (dataSize > msg.reader.available())
						throw new java.io.EOFException();
					bData = new byte[dataSize];
					msg.reader.read(bData);
				}
				objData.dataItemMap = bData;
				GameCanvas.loadMapScr.mItemMap = bData;
				LoadMap.vecPointChange.list.removeAllElements();
				byte nPoint =msg.reader.readByte();
				objData.vecPointMap.list.removeAllElements();
				Point point;
				// each change point gets a side (dis) by where it lies on the map
				for (int i = 0; i < nPoint;i++) {
					point = new Point();
					point.name = msg.reader.readUTF();
					point.x = msg.reader.readShort();
					point.y = msg.reader.readShort();
					objData.vecPointMap.addElement(point);
					// On maps 158, 160, 162, 164 and 166, a point above the bottom 115 px band is
					// always a top exit (dis 2), whatever its x, and is raised by 10 px.
					if ((GameCanvas.loadmap.idMap == 158 || GameCanvas.loadmap.idMap == 160
							|| GameCanvas.loadmap.idMap == 162 || GameCanvas.loadmap.idMap == 164 || GameCanvas.loadmap.idMap==166)
							&& point.y < GameCanvas.loadmap.mapH * LoadMap.tileSize - 115){
								point.y-=10;
								point.f = point.dis = 2;
								point.x2 = point.x;
								point.y2 = point.y+10;
								point.vy = -1;
							}else{				
          			// The && binds only to the last group, so maps 157, 159, 161, 163 and 165 skip
          			// every remaining point, while maps 167 to 176 and 190 skip only points with y
          			// of 72 or less. Skipped points stay in objData.vecPointMap but never reach
          			// LoadMap.vecPointChange.
          			if (GameCanvas.loadmap.idMap == 157 || GameCanvas.loadmap.idMap == 159
								|| GameCanvas.loadmap.idMap == 161 || GameCanvas.loadmap.idMap == 163
								|| GameCanvas.loadmap.idMap == 165||(GameCanvas.loadmap.idMap >= 167&&GameCanvas.loadmap.idMap <= 176||GameCanvas.loadmap.idMap == 190)
								&& point.y <= 72)
								continue;
					// Side rule: within 115 px of the left edge is 0, of the right edge is 1,
					// otherwise 3 in the bottom band or on map 191, else 2. For example, with a
					// map 960 px wide, x 850 is past 845 and gets side 1.
					if (point.x < 115) {
						point.f = point.dis = 0;
						point.x2 = point.x - 8;
						point.y2 = point.y - 18;
						point.vx = -1;
					} else if (point.x > (GameCanvas.loadmap.mapW * LoadMap.tileSize - 115)) {
						point.f = point.dis = 1;
						point.x2 = point.x + 8;
						point.y2 = point.y - 18;
						point.vx = 1;
					}else {
						if (point.y > GameCanvas.loadmap.mapH * LoadMap.tileSize - 115||GameCanvas.loadmap.idMap == 191) {
						
									point.f = point.dis = 3;
									point.x2 = point.x ;
									point.y2 = point.y - 20;
									point.vy = 1;
							}else{ point.y-=10;
								point.f = point.dis = 2;
								point.x2 = point.x;
								point.y2 = point.y+10;
								point.vy = -1;
							}
						}
										
					}
					LoadMap.vecPointChange.addElement(point);
				}
									
			}
			
			if (isOnlineMap == 0) {
				LoadMap.isOnlineMap = false;
				if (LoadMap.specMap == 5) {
					LoadRedLine(false);
				}else if (LoadMap.specMap == 8)MapGotoSky.setPos();
				else if (LoadMap.specMap == 12) MapGotoGod.setPos();
			}
			
			LoadMapScreen.IDBack = msg.reader.readByte();
			LoadMapScreen.HBack = msg.reader.readShort();
			
			objData.IdBack = LoadMapScreen.IDBack;
			objData.hBack = LoadMapScreen.HBack;
			
			LoadMapScreen.isNextMap = true;
			if (isOnlineMap == 1) {
				GameCanvas.gameScr.setTypeViewPlayer(zoneId);
			}
			byte buffId =msg.reader.readByte();
			byte bIdSkill =msg.reader.readByte();
			LoadMapScreen.effMapLevel =msg.reader.readByte();
			// Both ids are read before the check, so low graphics or a negative buffId drops the
			// effect without shifting later fields.
			if (buffId >= 0 && !GameCanvas.lowGraphic)GameScreen.effMap = new Effect_Map(buffId, bIdSkill);
			else  GameScreen.effMap = null;
			// Only type 3 maps carry this block: a count, then two bytes per position, then the
			// time text.
			if(LoadMap.specMap==3)
			{
				GlobalService.gI().Get_Xp_Map_Train((byte)0);
				Player.AutoFireCur=Player.typeAutoFireMain;
				int ntop = msg.reader.readByte();
				MainObject.mPosMapTrain = new int[ntop][2];
				for (int i = 0; i < MainObject.mPosMapTrain.length; i++) {
					for (int j = 0; j < 2 ; j++) {
						MainObject.mPosMapTrain[i][j] = msg.reader.readByte();
					}
				}
				Player.strTimeChange = msg.reader.readUTF();
			}
			
			Interface_Game.nameMap = msg.reader.readUTF();
			
			objData.nameMap = Interface_Game.nameMap;
			// Any earlier entry for this map id is replaced.
			DataMap.hashDataMap.put(String.valueOf(idMap), objData);
					
			// Sea maps get a boat and slower speed. Other online maps, except types 5 and 8, drop
			// the boat and reset the speed to 7, 7.
			if (LoadMap.specMap == 4) {
				GameScreen.player.boatSea = new Boat(GameScreen.player.ID, GameScreen.player.x, GameScreen.player.y,
						(byte) GameScreen.player.seaDir);
				GameScreen.player.setSpeed(4, 3);
				GameScreen.player.vySea = 4;
				if(!GameCanvas.lowGraphic)GameScreen.effSea = new Effect_Map((byte)4, (byte)0);
			}else if (LoadMap.isOnlineMap && LoadMap.specMap != 5 && LoadMap.specMap != 8) {
				GameScreen.player.boatSea = null;
				GameScreen.player.setSpeed(7, 7);
				GameScreen.effSea = null;
			}
			
		} catch (Exception e) {
			// Any read failure above ends the session.
			GlobalService.gI().logout();
			e.printStackTrace();
		}
	}
	
	private static boolean check_IDMap_PVP() {
		if ((GameCanvas.loadmap.idMap == 58)
				|| (GameCanvas.loadmap.idMap == 59)
				|| (GameCanvas.loadmap.idMap == 109)
				|| (GameCanvas.loadmap.idMap == 119)
				|| (GameCanvas.loadmap.idMap == 120)
				|| (GameCanvas.loadmap.idMap == 121)
				|| (GameCanvas.loadmap.idMap == 123)){
			return true;
		}
		return false;
	}
	
	// lef: false - vô phải, true - vô trái
	public static void LoadRedLine(boolean lef) {
		MapOff_RedLine.setPlayerState((byte) 0);
		GameCanvas.loadMapScr.mItemMap = null;
		mGameCanvas.cameraMain.curX = mGameCanvas.cameraMain.curY = 0;
		MapOff_RedLine.gateX = MotherCanvas.screenWidth / 3;
		if (lef) {
			MapOff_RedLine.running = true;
			// The division happens before the multiplication: with h 320, yLine is 192 here and
			// 256 in the other branch.
			MapOff_RedLine.laneBaseY = MotherCanvas.h / 5 * 3;
			MapOff_RedLine.scrollStep = 8;
			GameScreen.player.x = 0;
			GameScreen.player.y = MapOff_RedLine.laneBaseY + 20;
		}else{
			MapOff_RedLine.running = false;
			MapOff_RedLine.laneBaseY = MotherCanvas.h / 5 * 4;
			MapOff_RedLine.scrollStep = 6;
			GameScreen.player.x = MapOff_RedLine.gateX;
			GameScreen.player.y = MapOff_RedLine.laneBaseY;
		}
		GameScreen.player.Dir = 2;
		GameScreen.player.seaDir = 2;
		GameScreen.player.boatSea = new Boat(GameScreen.player.ID, GameScreen.player.x, GameScreen.player.y, (byte) GameScreen.player.seaDir);
		GameScreen.player.boatSea.setBoatInfo(GameScreen.player.typeBoat, GameScreen.player.lvBoat);
		Player.isJumpRedLine = false;
		Player.tickJumpRedLine = 0;
		GameScreen.player.seaSpeedX = 2;
		GameScreen.player.vMaxYSea = 2;
		MapOff_RedLine.scrollX = 0;
		MapOff_RedLine.waterLevel = MapOff_RedLine.laneBaseY-40;
		int i = 0;
		Point point;
		MapOff_RedLine.upperItems.list.removeAllElements();
		MapOff_RedLine.lowerItems.list.removeAllElements();
		MapOff_RedLine.obstacles.list.removeAllElements();
		MapOff_RedLine.waves.list.removeAllElements();
		MapOff_RedLine.bubbles.list.removeAllElements();
		// One point every 24 px, plus 4 beyond the screen. With screenWidth 240, that makes 14
		// points, each 5 px lower (or higher) than the last.
		for (; i < MotherCanvas.screenWidth / 24 + 4; i++) {
			point = new Point();
			point.x = i * 24;
			if (lef) 
				point.y = i * 5;
			else  point.y = -i * 5;
			point.frame = CRes.random(7);
			MapOff_RedLine.upperItems.addElement(point);
		}
		for (i = 0; i < MotherCanvas.screenWidth / 24 + 2; i++) {
			// Rows fill from the line down to the screen bottom. With h 320 and yLine 256, yTop is
			// 216, so column 0 gets (320 - 216 + 6) / 24 + 1 = 5 waves.
			for (int j = 0; j <= (MotherCanvas.h-MapOff_RedLine.waterLevel+i*10+6) / 24; j++) {
				point = new Point();
				point.x = i * 24;
				if (lef) point.y = i * 5 - 6+j*24;
				else point.y = -i * 5 - 6+j*24;
				point.frame = CRes.random(7);
				if (CRes.random(10) == 0)
					   point.isSmall=true;
				MapOff_RedLine.lowerItems.addElement(point);
			}
		}
	}
	
	
				
	public static void readObjMoves(Message msg) {
		try {
			if (LoadMapScreen.isNextMap)
				while (msg.reader.available() > 0) {
					byte type = msg.reader.readByte();
					short x = msg.reader.readShort();
					short y = msg.reader.readShort();
					short j = msg.reader.readShort();
					// Records are still read once the cap is hit, so the stream stays in step.
					// Adding is allowed while the size is 50 or less, so the vector can hold 51
					// entries.
					if (GameScreen.vecObjMove.size() <= 50) {
						ObjMove oM = new ObjMove(type, x, y,j);
						GameScreen.vecObjMove.addElement(oM);
					}

				}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The next indexDelay for a skill: loadSkills numbers the full list from 0 and updateSkill
	 * continues from there for a skill not already in the list.
	 */
	private static short skillIndex = 0;
	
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
				player.teamSide = msg.reader.readByte();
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
						player.boatSea = new Boat(player.ID, player.x, player.y, (byte) player.Dir);
						player.vySea = 4;
					}
				} else {
					if (LoadMap.specMap == 4) {
						player.boatSea = new Boat(player.ID, player.x, player.y, (byte) player.Dir);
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
						player.skillCodes = new short[]{21, 34, 38};
						// Three rows are allocated, so frameTable[0] may have at most three rows
						// of at most two values each.
						MainObject.mPosMapTrain = new int[3][];
						player.tickOffset = CRes.random(70);
						for (int i = 0; i < MainPlayer.frameTable[0].length; ++i) {
							MainObject.mPosMapTrain[i] = new int[2];
							for (int j = 0; j < MainPlayer.frameTable[0][i].length; ++j) {
								MainObject.mPosMapTrain[i][j] = MainPlayer.frameTable[0][i][j] + CRes.random(2);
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
							if (obj.teamSide == 1) {
								obj.teamSlot = s++;
							} else if (obj.teamSide == 2) {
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
					} else if (player.x > GameCanvas.loadmap.pixelW - 100) {
						player.toX = player.x;
						player.x = GameCanvas.loadmap.pixelW;
					}
				} else if (extraFlag == 1) {
					player.jumping = true;
					player.state = 6;
					if (!GameScreen.isHideEffect) {
						GameScreen.addEffectEnd_ObjTo((short) 32, 0, player.x, player.y, player.ID, player.typeObject, (byte) player.Dir, (MainObject) null);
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
						if (GameScreen.boatList.size() > 6) {
							spacing = 20;
						}
						if (GameScreen.boatList.size() > 10) {
							spacing = 5;
						}
						if (GameScreen.boatList.size() > 0) {
							Boat boat = (Boat) GameScreen.boatList.elementAt(GameScreen.boatList.size() - 1);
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
					gameObject.state = 8;
					if (!GameScreen.isHideEffect) {
						GameScreen.addEffectEnd(31, 0, gameObject.x, gameObject.y, (byte) gameObject.Dir, (MainObject) null);
					}
					break;
				case 2:
					if (gameObject.x < 100) {
						gameObject.state = 10;
						gameObject.toX = 0;
					} else if (gameObject.x > GameCanvas.loadmap.pixelW - 100) {
						gameObject.state = 10;
						gameObject.toX = GameCanvas.loadmap.pixelW;
					} else {
						GameScreen.addEffectEnd(80, 0, gameObject.x, gameObject.y - gameObject.hOne / 2, (byte) gameObject.Dir, (MainObject) null);
					}
					break;
				case 3:
					if (gameObject.objectKind == 2 || gameObject.objectKind == 3) {
						gameObject.state = 80;
					} else {
						for (int i = 0; i < GameScreen.boatList.size(); ++i) {
							Boat boat = (Boat) GameScreen.boatList.elementAt(i);
							if (boat.ID == gameObject.ID) {
								for (int j = 0; j < LoadMap.mSea.length; ++j) {
									if (LoadMap.mSea[j][0] == GameCanvas.loadmap.idMap) {
										gameObject.state = 80;
										// Departure uses column 2 minus one, while arrival in
										// updateObject uses column 2 as it is.
										gameObject.moveToMap((byte) (LoadMap.mSea[j][2] - 1), boat.x, LoadMap.mSea[j][4]);
										return;
									}
								}
								GameScreen.addEffectEnd(80, 0, gameObject.x, gameObject.y - gameObject.hOne / 2, (byte) gameObject.Dir, (MainObject) null);
								return;
							}
						}
						GameScreen.addEffectEnd(80, 0, gameObject.x, gameObject.y - gameObject.hOne / 2, (byte) gameObject.Dir, (MainObject) null);
					}
					break;
				default:
					GameScreen.addEffectEnd(80, 0, gameObject.x, gameObject.y - gameObject.hOne / 2, (byte) gameObject.Dir, (MainObject) null);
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
			CharPartInfo.loadCharParts(dis);
			SaveRms.saveRecord(data, "dataCharPart");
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
			Potion.loadFromStream(dis, true, potionType);
			// Only types 4 and 8 are persisted; other types are applied for this session only.
			if (potionType == 4) {
				SaveRms.saveRecord(data, "dataPotion");
			}
			if (potionType == 8) {
				SaveRms.saveRecord(data, "dataPotionClan");
			}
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
					skill.indexDelay = skillIndex;
					Player.vecListSkill.addElement(skill);
					++skillIndex;
				}
			}
			Player.vecListSkill = MainItem.sortItems(Player.vecListSkill);
			GlobalService.gI().sendRequest((byte) 0, (byte) 0, (byte[]) null);
			Player.hasLearnableSkill = false;
			for (int i = 0; i < Player.vecListSkill.size(); ++i) {
				Skill_Info skill = (Skill_Info) Player.vecListSkill.elementAt(i);
				// Needs a level requirement of -1, and then either a type other than 3 and 6, or a
				// player level below the maximum.
				if (skill.Lv_RQ == -1 && (skill.typeSkill != 3 && skill.typeSkill != 6 || TabSkill.countType3 < Player.maxLevel)) {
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
			skill.targets = targetType;
			skill.cooldown = cooldown;
			skill.damage = damage;
			skill.manaLost = manaLost;
			skill.range = range;
			skill.descText = description;
			skill.Lv_RQ = (short) levelRequired;
			skill.mpCost = mpCost;
			skill.typeIcon = iconId;
			skill.infoItems.list.removeAllElements();
			byte itemCount = msg.reader.readByte();
			for (int i = 0; i < itemCount; ++i) {
				MainInfoItem item = new MainInfoItem(msg.reader.readByte(), msg.reader.readShort());
				skill.infoItems.addElement(item);
			}
			skill.requireCount = msg.reader.readByte();
			// Two shorts follow only when the count is positive; they are read to keep the stream
			// aligned.
			if (skill.requireCount > 0) {
				msg.reader.readShort();
				msg.reader.readShort();
			}
			skill.typeDevil = msg.reader.readByte();
			skill.typeSpecial = msg.reader.readByte();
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
			msg.status = 1;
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
			if (monster != null && !monster.isDead()) {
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
				monster.moving = false;
				monster.posTransRoad = null;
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
			if (attackerType == 0 && attacker != null && !attacker.isDead()) {
				attacker.damageTaken = damage;
			}
			if (victim != null && !victim.isDead() && victim.Hp > 0) {
				// HP is forced to zero whatever the damage value; a victim already at zero is left
				// alone, so a repeated hit does not reset the killer.
				victim.Hp = 0;
				victim.setKiller(attacker);
				// The sound plays for the local player always, and for other type-0 victims only
				// when CRes.randomTo(3) returns 0.
				if (victim == GameScreen.player || victim.typeObject == 0 && CRes.random(3) == 0) {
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
			if (obj != null && !obj.isDead()) {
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

	// Handlers for incoming server messages about experience, player data, dialogs, item drops and object removal.
    public static int sessionCount = 0;

    public static void handleXpGain(Message msg) {
        try {
            MainObject Char;
            // Characters are looked up with type 0. Messages for unknown or dead characters are
            // ignored and their remaining bytes are not read.
            if ((Char = MainObject.get_Object(msg.reader.readShort(), (byte) 0)) == null || Char.isDead()) {
                return;
            }
            // At level 100 the first short is the thong thao percent, and below it is the sub
            // level.
            if (Char.Lv == 100) {
                Char.percentThongThao = msg.reader.readShort();
            } else {
                Char.subLv = msg.reader.readShort();
            }
            int add = msg.reader.readInt();
            // With low graphics, floating text is shown only for the local player.
            if (!GameCanvas.lowGraphic || Char == GameScreen.player) {
                GameScreen.showFloatText(add + "xp", Char.x, Char.y - Char.hOne, (byte) 1);
            }
            if (Char != GameScreen.player) {
                return;
            }
            if (GameScreen.showXpLog) {
                GameCanvas.chatTabScr.addMessage(Language.xpTitle, "+Xp: ", String.valueOf(add), (byte) 1, false);
            }
        } catch (Exception exception) {
        }
    }

    public static void handleXpSkill(Message msg) {
        try {
            MainObject Char;
            if ((Char = MainObject.get_Object(msg.reader.readShort(), (byte) 0)) == null || Char.isDead()) {
                return;
            }
            int add = msg.reader.readInt();
            if (!GameCanvas.lowGraphic || Char == GameScreen.player) {
                GameScreen.showFloatText(add + "xp", Char.x, Char.y - Char.hOne, (byte) 24);
            }
            if (Char != GameScreen.player) {
                return;
            }
            if (GameScreen.showXpLog) {
                GameCanvas.chatTabScr.addMessage(Language.xpTitle, "+XpSkill: ", String.valueOf(add), (byte) 1, false);
            }
        } catch (Exception exception) {
        }
    }

    public static void handleMapPosition(Message msg) {
        try {
            LoadMap.mapX = msg.reader.readInt();
            LoadMap.mapY = msg.reader.readInt();
        } catch (Exception exception) {
        }
    }

    public static void handleEnterGame(Message msg) {
        try {
            // Full reset and the initial data requests only happen on the first entry, while no
            // player exists. Later enter-game messages only refresh the stats read below.
            if (GameScreen.player == null) {
                GameScreen.player = new Player();
                // The login fields are stored only when the player is first created.
                SaveRms.saveAccount(GameCanvas.loginScr.tfUser.text, GameCanvas.loginScr.tfPass.text);
                GameScreen.vecPlayers.addElement(GameScreen.player);
                GameCanvas.chatTabScr.details.list.removeAllElements();
                Player.dialogList.list.removeAllElements();
                Player.mSatnhan = new short[0];
                GameCanvas.tabScreen.tabIndex = 0;
                GameCanvas.tabScreen.selectTab();
                GameCanvas.tabScreen.currentTab.onOpen();
                Interface_Game.inventoryList.list.removeAllElements();
                Interface_Game.chatList.list.removeAllElements();
                Interface_Game.infoPanel = null;
                Interface_Game.tradePanel = null;
                Interface_Game.shopPanel = null;
                Interface_Game.craftPanel = null;
                RoomWantedScreen.instance = null;
                LoadMap.itemMapTable.table.clear();
                LoadMap.itemMapCount = 0;
                Player.vecBox.list.removeAllElements();
                Player.bagList.list.removeAllElements();
                Player.vecInventory.list.removeAllElements();
                Player.vecStorage.list.removeAllElements();
                Player.selectedItem = null;
                Player.pickupCount = 0;
                Player.isAutoFire = false;
                Player.lastActionTime = 0L;
                for (int i = 0; i < GameCanvas.tabScreen.vecTabs.size(); i++) {
                    ((MainTab) GameCanvas.tabScreen.vecTabs.elementAt(i)).setIndex(0);
                }
                LoadMap.specMap = 0;
                GameScreen.state = -1;
                GameScreen.pendingTarget = null;
                GameCanvas.chatTabScr.addMessage(Language.titleText, Language.NULL, Language.messageText, (byte) 1, false);
                GameCanvas.chatTabScr.selectDetail(0);
                GameCanvas.chatTabScr.tabList = new ListNew(GameCanvas.chatTabScr.contentX, GameCanvas.chatTabScr.contentY, GameCanvas.chatTabScr.contentWidth, GameCanvas.chatTabScr.headerHeight + (GameCanvas.chatTabScr.padding << 1), (GameCanvas.chatTabScr.details.size() + 1) * GameCanvas.chatTabScr.tabItemWidth / 2 - GameCanvas.chatTabScr.contentWidth, true);
                GameScreen.numMess = 0;
                FriendList.loaded = false;
                Player.isGetItem = true;
                Player.isAutoPick = true;
                Player.typeAutoFireMain = 1;
                Player.AutoFireCur = 0;
                Player.autoTarget = -1;
                for (int i = 0; i < Player.skillSlots.length; i++) {
                    Player.skillSlots[i] = null;
                }
                GameScreen.player.lastTarget = null;
                GameCanvas.pendingDialog = null;
                TuDongDanh.skillList = null;
                ScreenUpgradeSkillDevil.instance = null;
                Player.setStart_EndAutoFire(false);
                // Initial data requests are sent in this order after the local state is cleared.
                GlobalService.gI().sendRequest((byte) 0, (byte) 1, (byte[]) null);
                GlobalService.gI().sendRequest((byte) 0, (byte) 8, (byte[]) null);
                GlobalService.gI().sendRequest((byte) 0, (byte) 2, (byte[]) null);
                GlobalService.gI().sendRequest((byte) 0, (byte) 3, (byte[]) null);
                GlobalService.gI().sendRequest((byte) 0, (byte) 4, (byte[]) null);
                GlobalService.gI().sendRequest((byte) 0, (byte) 5, (byte[]) null);
                GlobalService.gI().sendRequest((byte) 0, (byte) 6, (byte[]) null);
                GlobalService.gI().sendRequest((byte) 0, (byte) 7, (byte[]) null);
                GlobalService.gI().sendRequest((byte) 0, (byte) 9, (byte[]) null);
                GlobalService.gI().sendRequest((byte) 0, (byte) 10, (byte[]) null);
                if (Player.gameMode == 1) {
                    Interface_Game.addInfoPlayerNormal(Language.infoRecovered, mFont.tahoma_7_white);
                }
            }
            GameScreen.player.ID = msg.reader.readShort();
            GameScreen.player.name = msg.reader.readUTF();
            GameCanvas.saveRms.saveName(GameScreen.player.name);
            GameScreen.player.maxHp = msg.reader.readInt();
            GameScreen.player.maxMp = msg.reader.readInt();
            GameScreen.player.Hp = msg.reader.readInt();
            GameScreen.player.Mp = msg.reader.readInt();
            GameScreen.player.Lv = msg.reader.readShort();
            GameScreen.player.subLv = msg.reader.readShort();
            GameScreen.player.LvThongThao = msg.reader.readShort();
            GameScreen.player.percentThongThao = msg.reader.readShort();
            GameScreen.player.rankWanted = msg.reader.readInt();
            GameScreen.player.rank = msg.reader.readByte();
            GameScreen.player.isInfo = true;
            GameScreen.player.goldBonus = msg.reader.readInt();
            Player.pointAttribute = msg.reader.readShort();
            GameScreen.player.attrC = msg.reader.readByte();
            Player.attrA = msg.reader.readByte();
            Player.attrB = msg.reader.readByte();
            GameScreen.player.attrD = msg.reader.readByte();
            // Reset so that a message without info id 25 leaves the bonus at 0.
            Player.expBonus = 0;
            // The zone attributes sit in the middle of this message, so this call must stay
            // between the attribute bytes and the skill points. It swallows its own errors, and
            // after a failure the reads below go on from wherever the stream stopped.
            handleAttributes(msg);
            Player.pointSkill = msg.reader.readShort();
            byte nskill;
            // A negative count throws and ends this handler, leaving the remaining fields as they
            // were.
            Player.mLvSkill = new byte[nskill = msg.reader.readByte()];
            Player.mLvSkillPlus = new byte[nskill];
            for (int i = 0; i < Player.mLvSkill.length; i++) {
                Player.mLvSkill[i] = msg.reader.readByte();
            }
            for (int i = 0; i < Player.mLvSkillPlus.length; i++) {
                Player.mLvSkillPlus[i] = msg.reader.readByte();
            }
            // Cleared before refilling so repeated messages do not add duplicates.
            GameScreen.player.vecAllInfo.list.removeAllElements();
            byte n = msg.reader.readByte();
            for (int i = 0; i < n; i++) {
                byte t = msg.reader.readByte();
                MainInfoItem item;
                // Info items with ids 5 to 9 are left out of the shown list, but they still update
                // attrIds and expBonus below.
                if ((item = new MainInfoItem(t, msg.reader.readInt())).type <= 4 || item.type >= 10) {
                    GameScreen.player.vecAllInfo.addElement(item);
                }
                // attrIds[0] holds ids and attrIds[1] holds the matching values at the same index.
                for (int j = 0; j < Player.attrIds[0].length; j++) {
                    if (item.type == Player.attrIds[0][j]) {
                        Player.attrIds[1][j] = (short) item.value;
                    }
                }
                if (item.type == 25) {
                    // The int value is cut to a short.
                    Player.expBonus = (short) item.value;
                }
            }
            Player.refreshAttributes();
            Player.attrTexts[0] = MainItem.strGetPercent(Player.attrIds[1][0], (byte) 0);
            Player.attrTexts[1] = MainItem.strGetPercent(Player.attrIds[1][1], (byte) 1);
            // The third stat text is a base value raised by a per-mille bonus, using integer
            // division. With 200 and 150 it shows 200 + 200*150/1000 = 230.
            Player.attrTexts[2] = Language.NULL + (Player.attrIds[1][2] + Player.attrIds[1][2] * Player.attrIds[1][3] / 1000);
            Player.attrTexts[3] = MainItem.strGetPercent(Player.attrIds[1][4], (byte) 1);
            Player.attrTexts[4] = MainItem.strGetPercent(Player.attrIds[1][5], (byte) 1);
            Player.attrTexts[5] = MainItem.strGetPercent(Player.attrIds[1][6], (byte) 1);
            short sk1;
            // Each of the four skill slots is read in its own try, so a message that ends early
            // leaves the remaining slots at -1 and does not abort the stats already applied.
            try {
                sk1 = msg.reader.readShort();
            } catch (Exception e) {
                sk1 = -1;
            }
            GameScreen.player.setSlot1(sk1);
            short sk2;
            try {
                sk2 = msg.reader.readShort();
            } catch (Exception e) {
                sk2 = -1;
            }
            GameScreen.player.setSlot2(sk2);
            short sk3;
            try {
                sk3 = msg.reader.readShort();
            } catch (Exception e) {
                sk3 = -1;
            }
            GameScreen.player.setSlot3(sk3);
            short sk4;
            try {
                sk4 = msg.reader.readShort();
            } catch (Exception e) {
                sk4 = -1;
            }
            GameScreen.player.setSlot4(sk4);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void handleAttributes(Message msg) {
        try {
            byte n;
            Main_Attribute[] zones = new Main_Attribute[n = msg.reader.readByte()];
            for (int i = 0; i < n; i++) {
                String attrName = msg.reader.readUTF();
                short typeMap = msg.reader.readShort();
                short typeWar = msg.reader.readShort();
                MainInfoItem[] mainItems = new MainInfoItem[msg.reader.readByte()];
                for (int k = 0; k < mainItems.length; k++) {
                    mainItems[k] = new MainInfoItem(msg.reader.readByte(), msg.reader.readInt());
                }
                zones[i] = new Main_Attribute(typeMap, typeWar, attrName, mainItems);
            }
            TabInfo.setAttributes(zones);
        } catch (Exception exception) {
        }
    }

    
    public final void handleDialog(Message msg) {
        System.out.println("Dialog server tra kq");
        // On this screen the message body is left unread, and any open dialog is closed instead.
        if (GameCanvas.currentScreen == GameCanvas.updateImageAndroidScr) {
            GameCanvas.currentDialog = null;
            GameCanvas.subDialog = null;

        } else {
            try {
                IdDialog = msg.reader.readShort();
                byte dialogType = msg.reader.readByte();
                String title = msg.reader.readUTF();
                String content = msg.reader.readUTF();
                MyVector dialogList = new MyVector();
                byte numOptions = msg.reader.readByte();
                for (int j = 0; j < numOptions; j++) {
                    String optionText = msg.reader.readUTF();
                    byte optionAction = msg.reader.readByte();
                    iCommand menuCommand = new iCommand(optionText, 0, optionAction, this);
                    byte itemId = msg.reader.readByte();
                    // A negative item id means the option has no item attached.
                    if (itemId >= 0) {
                        menuCommand.setItem(new MainItem((byte) 100, (short) itemId, (short) 0));
                    }
                    dialogList.addElement(menuCommand);
                }

                // Auto revive: answer the revive dialog directly while it mentions beri.
                ModGame mod = ModGame.gI();
                // Dialog 14 is answered directly with request 14 and option 0 while its text
                // contains "beri". Returning here skips both showing the dialog and refreshing the
                // midlet. Any other text turns auto revive off, so the dialog is shown and later
                // ones are no longer answered.
                if (IdDialog == 14 && mod.autoHoiSinh) {
                    String lower = content.toLowerCase();
                    if (lower.indexOf("beri") >= 0) {
                        mod.soLanHoiSinh++;
                        GlobalService.gI().sendDialogAnswer((short) 14, (byte) 0);
                        return;
                    }
                    mod.autoHoiSinh = false;
                }

                if (dialogType == 0) {
                    GameCanvas.Start_Normal_DiaLog(content, dialogList, true);
                } else if (dialogType == 1) {
                    MsgDialog dialogScreen = new MsgDialog();
                    dialogScreen.buyString = title;
                    MyVector backBtn = new MyVector();
                    backBtn.addElement(new iCommand(Language.ok, 0, dialogScreen));
                    dialogScreen.setinfo(content, backBtn, true, (byte) 0);
                    GameCanvas.setCurrentDialog(dialogScreen);
                } else if (dialogType == 2) {
                    GameCanvas.Start_Normal_DiaLog(content, dialogList, false);
                } else if (dialogType == 3) {
                    // Only type 3 carries a timer, and it comes after the options, so it must be
                    // read here and not earlier.
                    int timer = msg.reader.readInt();
                    GameCanvas.Start_List_DiaLog(content, false, timer, dialogList);
                } else if (dialogType == 4) {
                    Item_Drop[] gifts = new Item_Drop[msg.reader.readByte()];
                    for (int k = 0; k < gifts.length; k++) {
                        byte giftType = msg.reader.readByte();
                        String giftName = msg.reader.readUTF();
                        short giftIcon = msg.reader.readShort();
                        int giftPrice = msg.reader.readInt();
                        byte giftCurrency = msg.reader.readByte();
                        // A gift's id is its index in the list, and its price goes into amount.
                        gifts[k] = new Item_Drop((short) k, giftType, giftName, 0, 0, giftIcon, giftCurrency);
                        gifts[k].quantity = giftPrice;
                    }
                    MsgShowGift giftScreen = new MsgShowGift();
                    giftScreen.init((byte) 1, title, content, gifts, (short) -1);
                    // The gift screen reuses the option commands read above.
                    giftScreen.cmdList = dialogList;
                    giftScreen.layoutCommands(-2, false);
                    GameCanvas.setCurrentDialog(giftScreen);
                }
                MotherCanvas.setDisplay(GameMidlet.midlet);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    public static void handleDrops(Message msg) {
        try {
            MyVector dropList = new MyVector();
            byte dropCount = msg.reader.readByte();
            for (int i = 0; i < dropCount; i++) {
                short itemId = msg.reader.readShort();
                byte itemType = msg.reader.readByte();
                short itemIconId = msg.reader.readShort();
                byte itemQuantity = msg.reader.readByte();
                String itemName = msg.reader.readUTF();
                MainItem itemData = new MainItem(itemType, itemId, itemIconId, itemName, (byte) 0);
                itemData.quantity = itemQuantity;                
                dropList.addElement(itemData);
            }

            short playerId1 = msg.reader.readShort();
            byte playerType1 = msg.reader.readByte();
            short playerId2 = msg.reader.readShort();
            // These coordinates are used only when neither the first object nor the fallback
            // character is found.
            int dropX = 456, dropY = 240;
            MainObject killerChar;
            if ((killerChar = MainObject.get_Object(playerId1, playerType1)) != null) {
                dropX = killerChar.x;
                dropY = killerChar.y;
            } else if ((killerChar = MainObject.get_Object(playerId2, (byte) 0)) != null) {
                dropX = killerChar.x;
                dropY = killerChar.y;
            }

            // More than three drops are spread over rings: items 0-7 at radius 40 with a 45 degree
            // step, 8-19 at 60 with 30, 20-35 at 80 with 22, and 36 on at 100 with 15. The outer
            // ring has no upper limit, so its items wrap past a full turn.
            if (dropList.size() > 3) {
                // Many drops are spread on widening rings around the drop point.
                int spreadRadius = 40;
                int maxItemsPerCircle = 45;
                int angleDegree = CRes.random(45);
                for (int i = 0; i < dropList.size(); i++) {
                    if (i == 8) {
                        spreadRadius = 60;
                        maxItemsPerCircle = 30;
                        angleDegree = CRes.random(30);
                    } else if (i == 20) {
                        spreadRadius = 80;
                        maxItemsPerCircle = 22;
                        angleDegree = CRes.random(22);
                    } else if (i == 36) {
                        spreadRadius = 100;
                        maxItemsPerCircle = 15;
                        angleDegree = CRes.random(15);
                    }
                    // The cos and sin values are divided by 1000, so they are used as thousandths.
                    // A value of 1000 at radius 40 gives an offset of 40.
                    int targetX = dropX + CRes.cos((CRes.fixAngle(angleDegree))) * spreadRadius / 1000;
                    int targetY = dropY + CRes.sin((CRes.fixAngle(angleDegree))) * spreadRadius / 1000;
                    MainItem drop = (MainItem) dropList.elementAt(i);
                    // Spread drops start at the drop point and get their ring position as a
                    // target.
                    GameScreen.addPlayer(new Item_Drop(drop.id, drop.typeObject, drop.name, dropX, dropY, drop.idIcon, (byte) drop.quantity, targetX, targetY));

                    // Steps add up to 8*45 = 360, 12*30 = 360 and 16*22 = 352 degrees per ring.
                    angleDegree += maxItemsPerCircle;
                }
            } else {
                for (int i = 0; i < dropList.size(); i++) {
                    MainItem drop = (MainItem) dropList.elementAt(i);
                    GameScreen.addPlayer(new Item_Drop(drop.id, drop.typeObject, drop.name, dropX, dropY, drop.idIcon, (byte) drop.quantity));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void handleDropPickup(Message msg) {
        try {
            short dropId = msg.reader.readShort();
            byte dropType = msg.reader.readByte();
            short playerIdVal = msg.reader.readShort();
            Item_Drop drop = null;
            // The cast assumes the object for this id and type is an Item_Drop. Any other object
            // throws, and the error is silently dropped.
            if ((drop = (Item_Drop) MainObject.get_Object(dropId, dropType)) == null || drop.isDead()) {
                return;
            }
            MainObject character = null;
            // If the picker is missing or dead, the drop is still removed.
            if ((character = MainObject.get_Object(playerIdVal, (byte) 0)) == null || character.isDead()) {
                drop.isRemove = true;
                return;
            }
            if (character == GameScreen.player) {
                if (GameScreen.state == 9) {
                    MainHelp.onScreenAction(false);
                }
                MainHelp.removeHelpsOfType(8);
            }
            if (!GameCanvas.lowGraphic || character == GameScreen.player) {
                if (drop.typeObject == 4 && drop.colorName == 5) {
                    GameScreen.showFloatText(drop.name, character.x, character.y - (character.hOne / 2), (byte) 10, AvMain.frameArrows, 0);
                } else if ((drop.typeObject == 3 || drop.typeObject == 4) && drop.colorName > 0) {
                    // Coloured items pass their colour as a negated style byte.
                    GameScreen.showFloatText(drop.name, character.x, character.y - (character.hOne / 2), (byte) (-drop.colorName));
                } else {
                    GameScreen.showFloatText(drop.name, character.x, character.y - (character.hOne / 2), (byte) 5);
                }
            }
            // The owner is set for every picker, and only the local player goes on to quest
            // counting.
            drop.owner = character;
            if (character != GameScreen.player) {
                return;
            }
            // Only drop type 5 counts toward quests.
            if (dropType == 5) {
                short questItemId = drop.itemId;
                MainQuest targetQuest = null;
                boolean foundTarget = false;
                // This search looks only at quests in progress (status 1) with an unfinished
                // collect requirement (type 2) for this item. A quest with typeMainSub 1 ends the
                // search. Otherwise a later match replaces the current target only if its
                // typeMainSub is not greater.
                for (int i = 0; i < Player.vecQuest.size() && !foundTarget; i++) {
                    MainQuest currentQuest;
                    if ((currentQuest = (MainQuest) Player.vecQuest.elementAt(i)).statusQuest == 1 && (targetQuest == null || targetQuest.typeMainSub >= currentQuest.typeMainSub)) {
                        for (int j = 0; j < currentQuest.vecTypeQuest.size(); j++) {
                            DataQuest questRequirement;
                            if ((questRequirement = (DataQuest) currentQuest.vecTypeQuest.elementAt(j)).typeQuest == 2 && questRequirement.id == questItemId) {
                                if (questRequirement.numC < questRequirement.numM) {
                                    targetQuest = currentQuest;
                                    if (targetQuest.typeMainSub == 1) {
                                        foundTarget = true;
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
                if (targetQuest != null) {
                    // Only the first unfinished matching requirement of the chosen quest is
                    // counted, once per pickup.
                    for (int j = 0; j < targetQuest.vecTypeQuest.size(); j++) {
                        DataQuest questRequirement;
                        if ((questRequirement = (DataQuest) targetQuest.vecTypeQuest.elementAt(j)).typeQuest == 2 && questRequirement.id == questItemId) {
                            if (questRequirement.numC < questRequirement.numM) {
                                questRequirement.numC++;
                                if (GameScreen.autoRepeat) {
                                    AutoRepeatQuest.searchPending = true;
                                    AutoRepeatQuest.target = null;
                                    AutoRepeatQuest.noTarget = false;
                                }
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception exception) {
        }
    }

    public static void handleGraden(Message msg) {
        try {
            // Outside map type 7 the message body is not read.
            if (LoadMap.specMap != 7) {
                return;
            }
            short dropId = msg.reader.readShort();
            byte dropType = msg.reader.readByte();
            byte index = msg.reader.readByte();
            Item_Drop drop;
            if ((drop = (Item_Drop) MainObject.get_Object(dropId, dropType)) == null || drop.isDead()) {
                return;
            }
            BigBossLittleGraden obj = null;
            for (int i = 0; i < GameScreen.bigBossList.size(); i++) {
                BigBossLittleGraden g;
                if ((g = (BigBossLittleGraden) GameScreen.bigBossList.elementAt(i)).id == index) {
                    obj = g;
                    break;
                }
            }
            if (obj != null) {
                drop.graden = obj;
            } else {
                // A drop whose garden index matches no entry is removed.
                drop.isRemove = true;
            }
        } catch (Exception exception) {
        }
    }

    public static void handleObjectRemove(Message msg) {
        try {
            MainObject obj;
            // Java evaluates arguments left to right, so the short id is read before the type
            // byte. The local player is never removed by this message.
            if ((obj = MainObject.get_Object(msg.reader.readShort(), msg.reader.readByte())) == GameScreen.player) {
                return;
            }
            if (obj == null || obj.isRemove) {
                return;
            }
            obj.isRemove = true;
            // The object is only flagged here, and the removal itself happens elsewhere. Objects
            // already flagged are left as they are.
            obj.removeState = 2;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


	private int hpLabelOffset = 0;

	// action: 0 = full list, 1 = add or replace one entry, 2 = remove one entry,
	// 3 = currencies and stats, 6 = capacity
	static void readItems(Message msg, MyVector v, byte type) {
		try {
			byte action = msg.reader.readByte();
			byte typeObject = msg.reader.readByte();
			if (action == 0) {
				MainItem.removeByType(typeObject, v);
				// The count is a signed byte, so a list holds at most 127 entries and a negative
				// count adds nothing.
				byte size = msg.reader.readByte();
				if (typeObject == 4 || typeObject == 8) {
					for (int i = 0; i < size; i++) {
						Potion item = readPotion(msg, false, typeObject);
						// Entries that failed to parse come back as null and are left out.
						if (item != null) {
							v.addElement(item);
						}
					}
				} else {
					if (typeObject == 3) {
						for (int i = 0; i < size; i++) {
							Item item = readItem(msg);
							if (item != null) {
								v.addElement(item);
							}
						}
					} else if (typeObject == 5) {
						for (int i = 0; i < size; i++) {
							Quest_Potion item = readQuestPotion(msg);
							if (item != null) {
								v.addElement(item);
							}
						}
					} else if (typeObject == 7) {
						for (int i = 0; i < size; i++) {
							MainMaterial item = readUpdateMaterial(msg, false);
							if (item != null) {
								v.addElement(item);
							}
						}
					}
				}
			} else if (action == 1) {
				Object item = null;
				if (typeObject == 4 || typeObject == 8) {
					item = (Potion) readPotion(msg, false, typeObject);
					if (item == null) {
						return;
					}
					MainItem play = MainItem.findItem(typeObject, ((Potion) item).id, v);
					if (play == null) {
						v.addElement(item);
					} else {
						// An existing entry with the same id is swapped in at its old index, so
						// list order stays the same.
						v.setElementAt(item, v.indexOf(play));
					}
				} else {
					if (typeObject == 3) {
						item = (Item) readItem(msg);
						if (item == null) {
							return;
						}
						MainItem i = MainItem.findItem(typeObject, ((Item) item).id, v);
						if (i == null) {
							v.addElement(item);
						} else {
							v.setElementAt(item, v.indexOf(i));
						}
					} else if (typeObject == 5) {
						item = (Quest_Potion) readQuestPotion(msg);
						if (item == null) {
							return;
						}
						MainItem i = MainItem.findItem(typeObject, ((Quest_Potion) item).id, v);
						if (i == null) {
							v.addElement(item);
						} else {
							v.setElementAt(item, v.indexOf(i));
						}
					} else if (typeObject == 7) {
						item = (MainMaterial) readUpdateMaterial(msg, false);
						if (item == null) {
							return;
						}
						MainItem i = MainItem.findItem(typeObject, ((MainMaterial) item).id, v);
						if (i == null) {
							v.addElement(item);
						} else {
							v.setElementAt(item, v.indexOf(i));
						}
					}
				}
				// The flag is cleared below only while the inventory or shop screen is shown;
				// otherwise it stays set until a later message finds one of them open.
				TabScreen.needsRefresh = true;
			} else if (action == 2) {
				short id = msg.reader.readShort();
				MainItem i = MainItem.findItem(typeObject, id, v);
				// Quantity and changed are set before removal so any other holder of this object
				// sees it as used up.
				if (i != null) {
					(i).quantity = 0;
					(i).changed = true;
					v.removeElement(i);
				}
				// Only inventory potions (type 100, object 4) can sit on hotkeys, so only those
				// hotkeys are cleared.
				if (type == 100 && typeObject == 4) {
					for (int j = 0; j < (Player.hotkeyPlayer).length; j++) {
						for (int l = 0; l < (Player.hotkeyPlayer[j]).length; l++) {
							Hotkey hotkey = (Player.hotkeyPlayer[j][l]);
							if (hotkey.itemcur != null && (hotkey.itemcur).id == id) {
								hotkey.itemcur = null;
							}
						}
					}
				}
				if (GameCanvas.currentScreen == GameCanvas.tabScreen) {
					GameCanvas.tabInven.refresh();
				}
			} else if (action == 3) {
				long gold = msg.reader.readLong();
				int coins = msg.reader.readInt();
				if (type == 100) {
					boolean floatChange = false;
					// The stream layout depends on type: only type 100 carries exp and the level
					// fields after it, while type 99 goes straight from coins to ruby.
					short exp = msg.reader.readShort();
					// The shown text is the signed difference, e.g. gold 500 going to 350 shows
					// "-150".
					if (GameScreen.player.beli != gold) {
						String text = "";
						if (GameScreen.player.beli > gold) {
							text = "-" + (GameScreen.player.beli - gold);
						} else {
							text = "+" + (gold - GameScreen.player.beli);
						}
						if (GameCanvas.currentScreen == GameCanvas.tabScreen || GameCanvas.currentScreen == GameCanvas.tabScreen) {
							TabScreen.addNumEffect(text, MainTab.rightX - 20, MainTab.topY + 10, AvMain.fraMoneyIcon, 0);
						} else if (GameCanvas.currentScreen == GameCanvas.gameScr) {
							GameScreen.showFloatText(text, GameScreen.player.x, GameScreen.player.y - GameScreen.player.hOne, (byte) 10,
									AvMain.fraMoneyIcon, 0);
						}
					}
					if (GameScreen.player.coins != coins) {
						String text = "";
						if (GameScreen.player.coins > coins) {
							text = "-" + (GameScreen.player.coins - coins);
						} else {
							text = "+" + (coins - GameScreen.player.coins);
						}
						if (GameCanvas.currentScreen == GameCanvas.tabScreen || GameCanvas.currentScreen == GameCanvas.tabScreen) {
							TabScreen.addNumEffect(text, MainTab.rightX - 20, MainTab.topY + 23, AvMain.fraMoneyIcon, 1);
						} else if (GameCanvas.currentScreen == GameCanvas.gameScr) {
							GameScreen.showFloatText(text, GameScreen.player.x, GameScreen.player.y - GameScreen.player.hOne, (byte) 10,
									AvMain.fraMoneyIcon, 1);
							Interface_Game.floatTimer = 40;
							Interface_Game.floatType = 0;
						} else if (GameCanvas.currentScreen == QuayOcSenScreen.instance) {
							QuayOcSenScreen.instance.showText(text, MainTab.rightX - 10, MainTab.topY + 36, (byte) 10, AvMain.fraMoneyIcon, 1);
						}
					}
					// Exp changes are shown only when the value drops, and only on the game
					// screen.
					if (Player.lastStat > exp && GameCanvas.currentScreen == GameCanvas.gameScr) {
						String text = "-" + (Player.lastStat - exp);
						GameScreen.showFloatText(text, GameScreen.player.x, GameScreen.player.y - GameScreen.player.hOne, (byte) 10,
								AvMain.fraMoneyIcon, 2);
						Interface_Game.floatTimer = 40;
						Interface_Game.floatType = 1;
					}
					// Gold, coins and exp are stored only after the differences above were shown,
					// since those texts compare old and new values.
					GameScreen.player.beli = gold;
					GameScreen.player.coins = coins;
					Player.lastStat = exp;
					// Reads here must stay in stream order: lastLevelB is read between reading
					// levelFood and storing it, so moving either read shifts every later field.
					Player.stat3 = msg.reader.readShort();
					byte levelFood = msg.reader.readByte();
					// A change in either levelFood or levelPet starts the 40-tick float with type
					// 1.
					if (levelFood != Player.lastLevelA) {
						floatChange = true;
					}
					Player.lastLevelB = (byte) msg.reader.readByte();
					Player.lastLevelA = levelFood;
					byte levelPet = msg.reader.readByte();
					if (levelPet != Player.lastStatB) {
						floatChange = true;
					}
					Player.lastStatB = levelPet;
					Player.stat4 = (byte) msg.reader.readByte();
					if (floatChange) {
						Interface_Game.floatTimer = 40;
						Interface_Game.floatType = 1;
					}
				} else if (type == 99) {
					Player.storedGold = gold;
					Player.storedCoins = coins;
				}

				// Ruby, sapphire and emerald are read for every type, after the type-specific
				// fields.
				int ruby = msg.reader.readInt();
				if (GameScreen.player.ruby != ruby) {
					if ((AuctionScreen.instance) != null && GameCanvas.currentScreen == (AuctionScreen.instance)) {
						String text;
						if (GameScreen.player.ruby > ruby) {
							text = "-" + (GameScreen.player.ruby - ruby);
						} else {
							text = "+" + (ruby - GameScreen.player.ruby);
						}
						TabScreen.addNumEffect(text, MainTab.rightX - 20, MainTab.topY + 36, AvMain.fraMoneyIcon, 7);
					}
				}
				GameScreen.player.ruby = ruby;

				int sapphire = msg.reader.readInt();
				if (GameScreen.player.sapphire != sapphire) {
					if (GameCanvas.currentScreen == (AuctionScreen.instance)) {
						String text;
						if (GameScreen.player.sapphire > sapphire) {
							text = "-" + (GameScreen.player.sapphire - sapphire);
						} else {
							text = "+" + (sapphire - GameScreen.player.sapphire);
						}
						AuctionScreen.addEffect(text, MainTab.rightX - 10, MainTab.topY + 36, AvMain.fraMoneyIcon);
					}
				}
				GameScreen.player.sapphire = sapphire;

				int emerald = msg.reader.readInt();
				if (GameScreen.player.emerald != emerald) {
					if (GameCanvas.currentScreen == (AuctionScreen.instance)) {
						String text;
						if (GameScreen.player.emerald > emerald) {
							text = "-" + (GameScreen.player.emerald - emerald);
						} else {
							text = "+" + (emerald - GameScreen.player.emerald);
						}
						TabScreen.addNumEffect(text, MainTab.rightX - 20, MainTab.topY + 36, AvMain.fraMoneyIcon, 9);
					}
				}
				GameScreen.player.emerald = emerald;

				// The wallet message may end after emerald; beliKhoa is read only when a full
				// 8-byte long is still left, so shorter messages keep the previous value.
				if (msg.reader.available() >= 8) {
					GameScreen.player.beliKhoa = msg.reader.readLong();
				}
			} else if (action == 6) {
				if (type == 100) {
					Player.maxInventory = msg.reader.readShort();
					GameCanvas.tabInven.setNumItems(Player.maxInventory);
				} else if (type == 99) {
					Player.maxWeight = msg.reader.readShort();
					if (GameCanvas.currentScreen == (GameCanvas.tabScreen)) {
						for (int i = 0; i < (GameCanvas.tabScreen.vecTabs).size(); i++) {
							MainTab t = (MainTab) ((GameCanvas.tabScreen.vecTabs).elementAt(i));
							if (t.tabType == 7) {
								((MainTabShop) t).setNumItems(Player.maxWeight);
							}
						}
					}
				}
			}
			TabScreen.needsRefresh = true;

			// The full-inventory flag is cleared once the list falls below maxInventory; it is
			// never set here.
			if (type == 100 && Player.isFullInven) {
				if ((Player.vecInventory).size() < Player.maxInventory) {
					Player.isFullInven = false;
				}
			}
			if (TabScreen.needsRefresh && (GameCanvas.currentScreen == GameCanvas.tabScreen
					|| GameCanvas.currentScreen == GameCanvas.tabScreen)) {
				MainItem.sortItems(v);
				TabScreen.needsRefresh = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static Potion readPotion(Message msg, boolean isShop, byte type) {
		Potion item = null;
		try {
			short id = msg.reader.readShort();
			short quantity = msg.reader.readShort();
			Potion potion = null;
			if (type == 4) {
				potion = Potion.getOrCreate(id);
			}
			if (type == 8) {
				potion = (Potion) MainItem.potionTable.get(String.valueOf(id));
			}
			// If the type is neither 4 nor 8, or the id is unknown, potion is null; the exception
			// is caught and null is returned.
			if (potion.isTemplate) {
				item = new Potion(type, id, potion.idIcon, potion.name, potion.subType);
				item.setStats(potion.price, potion.currencyType, potion.minLevel, potion.bonusValue, potion.cooldown, potion.potionType, potion.actionText);
				item.quantity = quantity;
				item.isShop = isShop;
				if (type == 8) {
					item.descText = potion.descText;
				}
				if (!item.setPotionInfo(potion.potionId)) {
					Potion.loadedPotions.addElement(item);
				}
			} else {
				item = new Potion(type, id, quantity, isShop);
				Potion.tempPotions.addElement(item);
			}
			// Ids 232 and 441 both set the lucky flag.
			if (id == 232) {
				LuckyScreen.luckyFlag = true;
			}
			if (id == 441) {
				LuckyScreen.luckyFlag = true;
			}
			// Hotkeys that point at an entry with the same typeObject and id are rebound to the
			// new object so they show its quantity.
			Potion p = item;
			for (int i = 0; i < (Player.hotkeyPlayer).length; i++) {
				for (int j = 0; j < (Player.hotkeyPlayer[i]).length; j++) {
					if (Player.hotkeyPlayer[i][j].itemcur != null
							&& (Player.hotkeyPlayer[i][j].itemcur).typeObject == (p).typeObject
							&& (Player.hotkeyPlayer[i][j].itemcur).id == (p).id) {
						Player.hotkeyPlayer[i][j].itemcur = p;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return item;
	}

	private static ItemBoat readBoat(Message msg) {
		ItemBoat item = null;
		try {
			byte _typeObject = msg.reader.readByte();
			String name = msg.reader.readUTF();
			byte kind = msg.reader.readByte();
			short idIcon = msg.reader.readShort();
			short id = msg.reader.readShort();
			item = new ItemBoat((short) _typeObject, id, idIcon, name, kind);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return item;
	}

	private static ItemHair readHair(Message msg, byte type) {
		ItemHair item = null;
		try {
			short id = msg.reader.readShort();
			String name = msg.reader.readUTF();
			// These two reads discard fields so later reads stay aligned.
			msg.reader.readByte();
			short indexImg = msg.reader.readShort();
			msg.reader.readShort();
			item = new ItemHair(id, indexImg, name, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return item;
	}

	private static ItemFashion readFashion(Message msg) {
		ItemFashion item = null;
		try {
			short id = msg.reader.readShort();
			String name = msg.reader.readUTF();
			String desc = msg.reader.readUTF();
			short idIcon = msg.reader.readShort();
			short[] tab = new short[msg.reader.readByte()];
			for (int i = 0; i < tab.length; i++) {
				tab[i] = msg.reader.readShort();
			}
			item = new ItemFashion(id, idIcon, name, desc, tab);
			item.isShop = true;
			item.setInfoPotion(item.descText);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return item;
	}

	private static MainMaterial readUpdateMaterial(Message msg, boolean isShop) {
		MainMaterial material = null;
		try {
			byte id = msg.reader.readByte();
			short amount = msg.reader.readShort();
			// The material table is keyed by the id as a decimal string; an unknown id makes the
			// lookup null and the method returns null.
			MainMaterial extra = (MainMaterial) MainItem.materialMap.get(String.valueOf(id));
			material = new MainMaterial(id, extra.name, extra.subType,
					(byte) extra.idIcon, amount, extra.price,
					extra.Lv_RQ, extra.variant);
			material.isShop = isShop;
			material.setInfoPotion(extra.descText);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return material;
	}

	private static Item readItem(Message msg) {
		Item item = null;
		try {
			short _id = msg.reader.readShort();
			String name = msg.reader.readUTF();
			byte itemClass = msg.reader.readByte();
			byte grade = msg.reader.readByte();
			short idIcon = msg.reader.readShort();
			short levelRequired = msg.reader.readShort();
			byte enhance = msg.reader.readByte();
			byte glowLevel = msg.reader.readByte();
			byte type = msg.reader.readByte();
			byte lockState = msg.reader.readByte();
			byte subType = msg.reader.readByte();
			int price = msg.reader.readInt();
			short hpmax = msg.reader.readShort();
			byte typeEffect = msg.reader.readByte();
			byte idEffect = msg.reader.readByte();
			MainInfoItem[] infoString = new MainInfoItem[msg.reader.readByte()];
			for (int i = 0; i < infoString.length; i++) {
				byte nameId = msg.reader.readByte();
				short value = msg.reader.readShort();
				infoString[i] = new MainInfoItem(nameId, value);
				infoString[i].color = InfoShow.TYPE_ATTRIBUTE;
			}
			byte numAttribute = msg.reader.readByte();
			// Base infos fill the front of the array and attributes follow; setInfos receives the
			// base count to tell the two parts apart.
			MainInfoItem[] arrInfoPotion = new MainInfoItem[infoString.length + numAttribute];
			for (int i = 0; i < infoString.length; i++) {
				arrInfoPotion[i] = new MainInfoItem(infoString[i].type, infoString[i].value, infoString[i].color);
			}
			for (int i = 0; i < numAttribute; i++) {
				byte type1 = msg.reader.readByte();
				short value1 = msg.reader.readShort();
				arrInfoPotion[i + infoString.length] = new MainInfoItem(type1, value1);
				// type1 indexes mNameAttributes directly, so an out-of-range value throws and the
				// item returns null. A colorIndex of 0 falls back to color 4.
				if((MainItem.mNameAttributes[type1]).fontcolor != 0) {
					arrInfoPotion[i + infoString.length].color = 
							(MainItem.mNameAttributes[type1]).fontcolor;
				}else {
					arrInfoPotion[i + infoString.length].color = 4;
				}
			}
			byte statType = msg.reader.readByte();
			short[] stats = new short[msg.reader.readByte()];
			for (int i = 0; i < stats.length; i++) {
				stats[i] = msg.reader.readShort();
			}
			item = new Item(_id, idIcon, name, type);
			item.Lv_RQ = levelRequired;
			item.ownerId = itemClass;
			item.frameIndex = glowLevel;
			item.price = price;
			item.variant = grade;
			item.upgradeLevel = enhance;
			if (item.upgradeLevel > 0) {
				item.namepaint = item.name + " +" + item.upgradeLevel;
			} else {
				item.namepaint = item.name;
			}
			item.statType = statType;
			item.stats = stats;
			item.maxDurability = hpmax;
			item.extraType = typeEffect;
			item.effectId = idEffect;
			// icon 242 derives its glow from the enhance level when none is sent
			if (item.idIcon == 242 && glowLevel == 0) {
				// Glow is one step per 10 enhance levels, capped at 9: enhance 45 gives 4, enhance
				// 120 gives 12 and is clamped to 9.
				item.frameIndex = (byte) (item.upgradeLevel / 10);
				if (item.frameIndex > 9) {
					item.frameIndex = 9;
				}
				item.showModulo = 1;
			}
			item.templateId = _id;
			item.isBound = lockState;
			// Lock state 1 sets desc to 1.
			if ((item).isBound == 1) {
				item.stateFlag = 1;
			}
			item.subType = subType;
			item.buildInfo(arrInfoPotion, infoString.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return item;
	}

	private static Quest_Potion readQuestPotion(Message msg) {
		Quest_Potion item = null;
		try {
			short id = msg.reader.readShort();
			String name = msg.reader.readUTF();
			short quantity = msg.reader.readShort();
			item = new Quest_Potion(id, name);
			item.quantity = quantity;
			// Exceptions are swallowed without a trace, and null is returned.
			item.setInfoPotion(Language.info);
		} catch (Exception ex) {
		}
		return item;
	}

	static void readEquipList(Message msg) {
		// Type 110 matches neither 100 nor 99, so none of the inventory or storage branches apply
		// to equipment.
		readItems(msg, Player.vecEquip, (byte) 110);
	}

	public static void readRemoveItem(Message msg) {
		try {
			short id = msg.reader.readShort();
			// Only potions (object 4) in the inventory are looked up. When none is found, the
			// remaining quantity is not read.
			MainItem v = MainItem.findItem((byte) 4, id, (Player.vecInventory));
			if (v == null) {
				return;
			}
			short number = msg.reader.readShort();
			(v).quantity = number;
			// Potions with extra1 equal to 1 or 2 trigger useItem on every quantity update,
			// including the last.
			if (v.potionType == 1 || v.potionType == 2) {
				GameScreen.interfaceGame.addBuffItem((v));
			}
			// While some remain the method returns here, so the inventory tab is refreshed only
			// after the potion is used up.
			if (number > 0) {
				return;
			} else {
				// Running out clears both equip slots, removes the entry and unbinds every hotkey
				// holding this id.
				GameScreen.player.equipA = null;
				GameScreen.player.equipB = null;
				(Player.vecInventory).removeElement(v);
				if (Player.isFullInven) {
					if ((Player.vecInventory).size() < Player.maxInventory) {
						Player.isFullInven = false;
					}
				}
				for (int i = 0; i < (Player.hotkeyPlayer).length; i++) {
					for (int j = 0; j < (Player.hotkeyPlayer[i]).length; j++) {
						Hotkey hotkey = (Player.hotkeyPlayer[i][j]);
						if (hotkey.itemcur != null) {
							if ((hotkey.itemcur).id == id) {
								hotkey.itemcur = null;
							}
						}
					}
				}
			}
			if (GameCanvas.currentScreen != (GameCanvas.tabScreen)) {
			} else {
				GameCanvas.tabInven.refresh();
			}
		} catch (Exception e) {
		}
	}

	public final void readObjectStat(Message msg) {
		try {
			short id = msg.reader.readShort();
			byte typeObject = msg.reader.readByte();
			MainObject obj = MainObject.get_Object(id, typeObject);
			// For a missing or dead object the rest of the message is not read.
			if (obj == null || obj.isDead()) {
			} else {
				obj.maxHp = msg.reader.readInt();
				int hp = msg.reader.readInt();
				int rescHp = msg.reader.readInt();
				// Negative changes already carry a minus from String.valueOf; only positive ones
				// need the "+".
				if (rescHp != 0) {
					String text = String.valueOf(rescHp);
					if (rescHp > 0) {
						text = "+" + rescHp;
					}
					if (obj == GameScreen.player) {
						GameScreen.showFloatText(text, obj.x - 12, obj.y - (obj.hOne / 4 * 3) - this.hpLabelOffset, (byte) 3);
					}
				}
				obj.Hp = hp;
				// Action 4 is reset once the object has HP above zero again.
				if (obj.Action == 4 && obj.Hp > 0) {
					obj.resetAction();
				}
				if (typeObject == 0) {
					for (int i = 0; i < (Player.vecPartyMember).size(); i++) {
						InfoMemList mem = (((InfoMemList) (Player.vecPartyMember).elementAt(i)));
						if (mem.memberId == id && typeObject == 0) {
							mem.updateStats(hp, obj.maxHp, obj.Lv);
						}
					}
				}
				// Object type 1 carries no MP fields in the stream.
				if (typeObject != 1) {
					obj.maxMp = msg.reader.readInt();
					int mp = msg.reader.readInt();
					int rescMp = msg.reader.readInt();
					if (rescMp != 0) {
						String text = String.valueOf(rescMp);
						if (rescMp > 0) {
							text = "+" + rescMp;
						}
						if (obj == GameScreen.player) {
							GameScreen.showFloatText(text, obj.x + 12, obj.y - (obj.hOne / 4 * 3) - this.hpLabelOffset, (byte) 4);
						}
					}
					obj.Mp = mp;
				}
				// The label offset cycles 0, 10, 20, 0 so that several updates in a row stack
				// their texts instead of overlapping.
				this.hpLabelOffset += 10;
				if (this.hpLabelOffset > 20) {
					this.hpLabelOffset = 0;
				}
			}
		} catch (Exception e) {
		}
	}


    public static void updatePlayerStatus(Message msg) {
        try {
            MainObject player;
            byte newstatusflg;
            byte oldstatusflg;
            short plid = msg.reader.readShort();
            byte statusflg = msg.reader.readByte();
            byte typeBin = msg.reader.readByte();
            byte dHat = msg.reader.readByte();
            if ((player = MainObject.get_Object(plid, (byte) 0)) != null && !player.isRemove) {
                // The old flag must be captured before the next line overwrites statusFlag,
                // because the notices below compare old against new.
                oldstatusflg = player.statusFlag;
                newstatusflg = player.statusFlag = statusflg;
                player.typeBin = typeBin;
                player.isDonotShowHat = dHat;

                if (player == GameScreen.player) {
                    GameCanvas.gameScr.cmdStatus.text = Language.textStatusOn;
                    if (statusflg == 0) {
                        GameCanvas.gameScr.cmdStatus.text = Language.textStatusOff;
                    }
                    // Only on spec map 1 is the new status sent back through the global service.
                    if (LoadMap.specMap == 1) {
                        GlobalService.gI().changeStatus(statusflg, (byte) 1);
                    }

                    // A transition from 0 always shows the enabled text. The disabled text appears
                    // only when a nonzero flag becomes 0. Nonzero to nonzero shows neither.
                    if (oldstatusflg == 0) {
                        Interface_Game.addInfoPlayerNormal(Language.textStatusEnabled, mFont.tahoma_7_black);
                    } else if (newstatusflg == 0) {
                        Interface_Game.addInfoPlayerNormal(Language.textStatusDisabled, mFont.tahoma_7_black);
                    }
                }

                // This short is read and discarded only to reach the two fields after it. Those
                // trailing fields are consumed only when the player was found.
                msg.reader.readShort();
                player.isDonotShowWeaponF = msg.reader.readByte();
                player.typeColor7 = msg.reader.readByte();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The count is a signed byte, so at most 127 entries are read. A negative count throws before
     * msattam is replaced, and the catch keeps the old array silently. A read error mid-loop
     * leaves the new array partly zero.
     */
    public static void readSpecialAttacks(Message msg) {
        try {
            byte msatLenght = msg.reader.readByte();
            Player.msattam = new short[msatLenght];
            for (int i = 0; i < msatLenght; i++) {

                Player.msattam[i] = msg.reader.readShort();

            }

        } catch (Exception e) {
        }

    }

    /**
     * The header is a byte case id, a short object id, a byte object type and a short value data1.
     * Each case then reads its own trailing fields. An unknown case id leaves those fields unread
     * and does nothing.
     */
    public static void handleEffectMessage(Message msg) {
        try {
            byte stt = msg.reader.readByte();
            short data0 = msg.reader.readShort();
            byte type1 = msg.reader.readByte();
            short data1 = msg.reader.readShort();

            MainObject mainOb;
            // cases 16 to 18 work on all players and do not need the sender object
            if (((mainOb = MainObject.get_Object(data0, type1)) == null || mainOb.isRemove)) {
                // Cases 16 to 18 can pass this check with mainOb null or removed, so none of them
                // may touch mainOb. Every other case can rely on mainOb being present.
                if ((stt < 16 || stt > 18)) {
                    return;
                }
            }
            switch (stt) {
                case 0:
                    if (mainOb == GameScreen.player) {
                        // Help step 13 takes precedence over the level 20 hint.
                        if (GameScreen.state == 13) {
                            GameScreen.changeState(13, 0);
                        } else if (GameScreen.player.Lv == 20) {
                            GameScreen.changeState(19, 0);
                        }
                        for (int j = 0; j < Player.vecInventory.size(); j++) {
                            MainItem item;
                            // Items of type 3 whose required level equals the player's new level
                            // get their level line recoloured to 4.
                            if ((item = (MainItem) Player.vecInventory.elementAt(j)).typeObject == 3 && item.Lv_RQ == GameScreen.player.Lv) {
                                for (int u = 0; u < item.infoLines.size(); u++) {
                                    InfoShow info;
                                    if ((info = (InfoShow) item.infoLines.elementAt(u)).tag == InfoShow.TYPE_LEVEL) {
                                        info.kind = 4;
                                    }
                                }
                            }
                        }

                    }
                    GameScreen.addEffectEnd_ObjTo((short) 28, 0, mainOb.x, mainOb.y, mainOb.ID, mainOb.typeObject, (byte) mainOb.Dir, mainOb);
                    break;
                case 1:
                    if (mainOb == GameScreen.player) {

                        if (GameCanvas.currentScreen == GameCanvas.chatTabScr
                                || GameCanvas.currentScreen == GameCanvas.tabScreen) {
                            GameCanvas.gameScr.Show();
                        }
                    }
                    mainOb.setActionSea((byte) 3, (short) 165, (short) 0);
                    break;

                case 2:
                    // tile coordinates to pixels
                    short c = (short) (msg.reader.readShort() * 24);

                    // Both products are cast to short, so tile values up to 1365 fit (1365 * 24 =
                    // 32760). A tile value of 1366 gives 32784, which wraps to -32752.
                    short d = (short) (msg.reader.readShort() * 24);
                    mainOb.x = c;
                    mainOb.y = d;
                    mainOb.setActionSea((byte) 3, (short) 17, data1);
                    break;
                case 3:
                    if (mainOb != null) {
                        GameScreen.addEffectEnd_ObjTo((short) 46, 0, mainOb.x, mainOb.y, mainOb.ID, mainOb.typeObject, (byte) mainOb.Dir, mainOb);
                    }
                    break;
                case 4: {
                    short idmonent = msg.reader.readShort();
                    byte type = msg.reader.readByte();
                    GameScreen.addEffectEnd_ObjTo((short) 96, 0, mainOb.x, mainOb.y, idmonent, type, (byte) mainOb.Dir, mainOb, data1);
                }
                break;
                case 5: {
                    short idmonent = msg.reader.readShort();
                    byte type = msg.reader.readByte();
                    GameScreen.addEffectEnd_ObjTo((short) 97, 0, mainOb.x, mainOb.y, idmonent, type, (byte) mainOb.Dir, mainOb, data1);
                }
                break;
                case 6: {
                    MainObject obbuff;
                    short idmonentbuff = msg.reader.readShort();
                    byte typebuff = msg.reader.readByte();
                    // The effect needs the second object, but refreshBuff runs on mainOb even when
                    // that object is not found.
                    if ((obbuff = MainObject.get_Object(idmonentbuff, typebuff)) != null) {
                        GameScreen.addEffectEnd_ObjTo((short) 101, 0, obbuff.x, obbuff.y, obbuff.ID, obbuff.typeObject, (byte) 0, mainOb);
                    }
                    mainOb.refreshBuff();

                }
                break;
                case 7:
                    GameScreen.addEffectEnd_ObjTo((short) 101, 0, mainOb.x, mainOb.y, mainOb.ID, mainOb.typeObject, (byte) 0, mainOb);
                    break;
                case 8:
                    GameScreen.addEffectEnd_ObjTo((short) 104, msg.reader.readByte(), mainOb.x, mainOb.y, mainOb.ID, mainOb.typeObject, (byte) 0, mainOb);
                    break;
                case 9:
                    GameScreen.addEffectEnd_ObjTo((short) 105, msg.reader.readByte(), mainOb.x, mainOb.y, mainOb.ID, mainOb.typeObject, (byte) 0, mainOb);
                    break;
                case 10:
                    GameScreen.addEffectEnd_ObjTo((short) 106, 0, mainOb.x, mainOb.y, mainOb.ID, mainOb.typeObject, (byte) 0, mainOb);
                    break;
                case 11:
                    GameScreen.addEffectEnd_Time((short) 115, 0, mainOb.x, mainOb.y, 0, (byte) 0, mainOb);
                    break;
                case 12: {
                    short idbuff = msg.reader.readShort();
                    byte typebuff = msg.reader.readByte();
                    short id = msg.reader.readShort();
                    int type = 0;
                    // Maps the item id to an effect subtype. An id not listed keeps 0.
                    if (id == 180) {
                        type = 0;
                    } else if (id == 181) {
                        type = 1;
                    } else if (id == 182) {
                        type = 2;
                    } else if (id == 193) {
                        type = 3;
                    } else if (id == 233) {
                        type = 4;
                    } else if (id == 234) {
                        type = 5;

                    } else if (id == 235) {
                        type = 6;
                    } else if (id == 577) {
                        type = 7;
                    } else if (id == 611) {
                        type = 24;
                    }

                    GameScreen.addEffectEnd_ObjTo((short) 127, type, mainOb.x, mainOb.y, idbuff, typebuff, (byte) 0, mainOb);
                }
                break;
                case 13:
                    // These four locals are declared in the switch scope, not inside a block, so
                    // their names stay in scope for every later case. A later case that declares
                    // the same names without braces will not compile.
                    short idbuff = msg.reader.readShort();
                    byte typebuff = msg.reader.readByte();
                    short id = msg.reader.readShort();
                    // Subtypes here are case 12's values plus 10 for the same ids, except 611,
                    // which maps to 24 in both cases. An id not listed keeps 10 here.
                    int type = 10;
                    if (id == 180) {
                        type = 10;
                    } else if (id == 181) {
                        type = 11;
                    } else if (id == 182) {
                        type = 12;
                    } else if (id == 193) {
                        type = 13;
                    } else if (id == 233) {
                        type = 14;
                    } else if (id == 234) {
                        type = 15;
                    } else if (id == 235) {
                        type = 16;
                    } else if (id == 577) {
                        type = 17;
                    } else if (id == 611) {
                        type = 24;
                    }
                    GameScreen.addEffectEnd_ObjTo((short) 127, type, mainOb.x, mainOb.y, idbuff, typebuff, (byte) 0, mainOb);
                    break;
                case 14:
                    GameScreen.addEffectEnd_ObjTo((short) 130, 0, mainOb.x, mainOb.y, data0, type1, (byte) 0, mainOb, data1);
                    break;
                case 15:
                    GameScreen.addEffectEnd_ObjTo((short) 131, 0, mainOb.x, mainOb.y, data0, type1, (byte) 0, mainOb, data1);
                    break;
                case 16: {

                    short owerid = msg.reader.readShort();

                    for (int i = 0; i < GameScreen.vecPlayers.size(); i++) {
                        MainObject play;
                        // Players with no group count as outside the owner's group and receive the
                        // buff. Case 18 selects the opposite set: members of the owner's group
                        // only.
                        if ((play = (MainObject) GameScreen.vecPlayers.elementAt(i)).typeObject == 0 && (play.group == null || owerid != play.group.ownerId)) {
                            play.addBuff((short) 1, data1);
                            GameScreen.addEffectEnd_ObjTo((short) 149, 0, play.x, play.y, play.ID, play.typeObject, (byte) 0, play, data1);
                        }
                    }

                }
                break;
                case 17: {

                    short owerid = msg.reader.readShort();

                    for (int i = 0; i < GameScreen.vecPlayers.size(); i++) {
                        MainObject play;
                        if ((play = (MainObject) GameScreen.vecPlayers.elementAt(i)).typeObject == 0 && (play.group == null || play.group.ownerId != owerid)) {

                            GameScreen.addEffectEnd_ObjTo((short) 151, 0, play.x, play.y, play.ID, play.typeObject, (byte) 0, play, data1);

                            // data1 / 10 is integer division, so 55 gives 5.
                            GameScreen.addEffectEnd_ObjTo((short) 150, 0, play.x, play.y, play.ID, play.typeObject, (byte) 0, play, data1 / 10);
                        }
                    }

                }

                break;
                case 18: {

                    short owerid = msg.reader.readShort();

                    for (int i = 0; i < GameScreen.vecPlayers.size(); i++) {
                        MainObject play;
                        if ((play = (MainObject) GameScreen.vecPlayers.elementAt(i)).typeObject == 0 && play.group != null && play.group.ownerId == owerid) {

                            GameScreen.addEffectEnd_ObjTo((short) 151, 1, play.x, play.y, play.ID, play.typeObject, (byte) 0, play, data1);

                            play.addBuff((short) 11, data1);
                        }
                    }

                }

                break;
                case 19:
                    // hOne / 2 lifts the effect to mid-height, so an hOne of 52 draws it 26 pixels
                    // above y.
                    GameScreen.addEffectEnd(80, 0, mainOb.x, mainOb.y - mainOb.hOne / 2, (byte) 0, (MainObject) null);
                    GameScreen.addEffectEnd_ObjTo((short) 152, 0, mainOb.x, mainOb.y, data0, type1, (byte) 0, mainOb, data1 / 10);
                    break;
                case 20:

                    // Unlike cases 1 and 29, this returns to the game screen whichever object the
                    // effect belongs to. Cases 23 and 25 do the same.
                    if (GameCanvas.currentScreen == GameCanvas.chatTabScr
                            || GameCanvas.currentScreen == GameCanvas.tabScreen) {
                        GameCanvas.gameScr.Show();
                    }

                    GameScreen.addEffectEnd_ObjTo((short) 153, 0, mainOb.x, mainOb.y, mainOb.ID, mainOb.typeObject, (byte) 0, mainOb);
                    break;
                case 21:

                    GameScreen.addEffectEnd_ObjTo((short) 156, 0, mainOb.x, mainOb.y, mainOb.ID, mainOb.typeObject, (byte) 0, mainOb, data1);

                    break;
                case 22:
                    GameScreen.addEffectEnd_ObjTo((short) 159, 0, mainOb.x, mainOb.y, mainOb.ID, mainOb.typeObject, (byte) mainOb.Dir, mainOb);
                    break;
                case 23:

                    if (GameCanvas.currentScreen == GameCanvas.chatTabScr
                            || GameCanvas.currentScreen == GameCanvas.tabScreen) {
                        GameCanvas.gameScr.Show();
                    }

                    GameScreen.addEffectEnd_ObjTo((short) 158, 0, mainOb.x, mainOb.y, mainOb.ID, mainOb.typeObject, (byte) 0, mainOb);
                    break;
                case 24:
                    GameScreen.addEffectEnd_ObjTo((short) 162, 0, mainOb.x, mainOb.y - 2, mainOb.ID, mainOb.typeObject, (byte) 0, mainOb);
                    break;
                case 25:

                    if (GameCanvas.currentScreen == GameCanvas.chatTabScr
                            || GameCanvas.currentScreen == GameCanvas.tabScreen) {
                        GameCanvas.gameScr.Show();
                    }

                    GameScreen.addEffectEnd_ObjTo((short) 178, 0, mainOb.x, mainOb.y, mainOb.ID, mainOb.typeObject, (byte) 0, mainOb);
                    break;
                case 26:
                    if (mainOb != null) {

                        // The product is cast to short, so data1 up to 327 fits (30 gives 3000). A
                        // data1 of 328 gives 32800, which wraps negative.
                        GameScreen.addTimeEffect(mainOb, (short) (data1 * 100));

                    }
                    break;
                case 27: {
                    short idBuff = msg.reader.readShort();
                    byte typeBuff = msg.reader.readByte();
                    short timeM = msg.reader.readShort();

                    GameScreen.addBuffEffect(mainOb.x, mainOb.y, idBuff, typeBuff, timeM, mainOb);

                    GameScreen.addEffectEnd_ObjTo((short) 159, 0, mainOb.x, mainOb.y, mainOb.ID, mainOb.typeObject, (byte) mainOb.Dir, mainOb);
                }
                break;
                case 28:
                    if (mainOb != null) {

                        // A count is followed by that many pairs of a short buff id and an int
                        // value. A count of zero or below adds nothing.
                        short lenbuff = msg.reader.readShort();
                        for (short i = 0; i < lenbuff; i++) {
                            mainOb.addBuff(msg.reader.readShort(), msg.reader.readInt());
                        }

                    }
                    break;
                case 29:

                    if (mainOb == GameScreen.player) {
                        if (GameCanvas.currentScreen == GameCanvas.chatTabScr
                                || GameCanvas.currentScreen == GameCanvas.tabScreen) {
                            GameCanvas.gameScr.Show();
                        }
                    }

                    GameScreen.addSkillEffect(new MainSkill((short) 402, (short) 0), mainOb);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public static void readNpcList(Message msg) {
        // This runs outside the try, so the old NPCs are gone even if parsing fails. NPCs added
        // before a read error stay on screen, and the rest of the list is dropped.
        GameScreen.removeAllNpc();
        try {
            // nplen is a signed byte, so at most 127 NPCs are read, and a negative count adds
            // none.
            byte nplen = msg.reader.readByte();
            boolean isGlobalService = false;
            for (int i = 0; i < nplen; i++) {
                short idnpc = msg.reader.readShort();
                String nNpc = msg.reader.readUTF();
                String nameService = msg.reader.readUTF();
                String path = msg.reader.readUTF();
                short typeNpcIcon = msg.reader.readShort();
                short typeHeadNpcS = msg.reader.readShort();
                byte typeNpc = msg.reader.readByte();
                byte typeIconNPC = msg.reader.readByte();
                byte hairNPC = msg.reader.readByte();
                byte clothNPC = msg.reader.readByte();
                byte typePet = msg.reader.readByte();
                NPC npc = new NPC(nNpc, nameService, idnpc, typeNpcIcon, typeHeadNpcS, hairNPC, clothNPC, typePet);
                npc.typeNpc = typeNpc;
                npc.path = path;
                npc.typeIconNPC = typeIconNPC;

                // typePet 0 means the NPC is drawn as a monster and only two bytes follow. Any
                // other value is followed by body, hat and the action table instead.
                if (typePet == 0) {
                    byte typeMonster = msg.reader.readByte();
                    byte dirPet = msg.reader.readByte();
                    npc.typeMonster = (short) typeMonster;
                    npc.dirPet = dirPet;
                    npc.action = 7;
                    if (npc.typeMonster == 36) {
                        npc.numFrame = 12;
                    } else if (npc.typeMonster == 18) {
                        npc.numFrame = 18;
                    } else if (npc.typeMonster == 30) {
                        npc.yOffset = -8;
                        npc.numFrame = 3;
                    } else if (npc.typeMonster == 31) {
                        npc.yOffset = -10;
                        npc.numFrame = 13;
                    } else if (npc.typeMonster == 66) {
                        npc.frameStop = 3;
                        npc.action = 12;
                    } else if (npc.typeMonster == 68) {
                        npc.numFrame = 6;
                    }
                } else {

                    short dartAction = msg.reader.readShort();
                    // Body and hat are each a short read in this order. The fixed size of 26 by 52
                    // is widened to 100 on spec map 4.
                    npc.setBody(dartAction);

                    short hatNPC = msg.reader.readShort();
                    npc.sethair(hatNPC);
                    npc.hOne = 52;
                    npc.wOne = 26;
                    if (LoadMap.specMap == 4) {
                        npc.wOne = 100;
                    }

                    // The count byte is signed. A negative count throws, which ends the whole NPC
                    // list through the catch below.
                    short[] typeaction = new short[msg.reader.readByte()];
                    for (int j = 0; j < typeaction.length; j++) {

                        typeaction[j] = -1;
                    }
                    // only slots flagged with 1 carry a value
                    for (int j = 0; j < typeaction.length; j++) {
                        if (msg.reader.readByte() == 1) {
                            typeaction[j] = msg.reader.readShort();
                        }

                    }

                    npc.setTypeAction(typeaction);

                }

                npc.isRemove = false;
                npc.isInfo = true;

                // The NPC is added to the screen before initNpc runs on it.
                GameScreen.addPlayer(npc);
                npc.initNpc();

                // the request is sent at most once per list
                if (typeNpc == 98) {
                    if (!isGlobalService) {
                        isGlobalService = true;
                        GlobalService service;
                        (service = GlobalService.gI()).init((byte) 63);
                        service.send();

                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * The first byte selects the action: 0 opens a shop, 1 opens the badge list, 2 updates it and
     * 3 drives the clan badge screen. Any other value is ignored.
     */
    public static void handleShopMessage(Message msg) {
        try {
            TabShop tabshop;
            byte type = msg.reader.readByte();

            if (type == 0) {
                String nameshop = msg.reader.readUTF();
                short lent = msg.reader.readShort();
                MyVector itemshop = new MyVector();
                for (int i = 0; i < lent; i++) {
                    short idItem = msg.reader.readShort();
                    String nameItem = msg.reader.readUTF();
                    String infoItem = msg.reader.readUTF();
                    short typeIcon = msg.reader.readShort();
                    String SkillInfo = msg.reader.readUTF();
                    Potion potion = new Potion(idItem, typeIcon, nameItem, infoItem, (short) 0);
                    // Each attribute is a byte id widened to short, followed by a short value.
                    byte lenInfo = msg.reader.readByte();
                    for (int j = 0; j < lenInfo; j++) {

                        potion.addAttribute((short) msg.reader.readByte(), msg.reader.readShort(), InfoShow.TYPE_ATTRIBUTE);

                    }
                    // Language.NULL marks the absence of skill text.
                    if (!SkillInfo.equals(Language.NULL)) {
                        potion.addInfoLine(SkillInfo, (byte) 5);
                    }
                    // Only one duration line is added, and durationValue wins over durationValue2
                    // when both are positive.
                    if (potion.durationValue > 0) {
                        potion.addInfoFrist(Language.textDuration + " " + potion.durationValue + " " + Language.textUnit, (byte) 5);
                    } else if (potion.durationValue2 > 0) {
                        potion.addInfoFrist(Language.textDuration + " " + potion.durationValue2 + " " + Language.textUnit2, (byte) 5);
                    }
                    itemshop.addElement(potion);
                }

                // A new tab screen replaces the current one on every open, so earlier tab state is
                // not kept.
                GameCanvas.tabScreen = new TabScreen(MainTab.panelX);
                MyVector vtab = new MyVector();
                GameCanvas.tabScreen.isExpanded = true;
                GameCanvas.tabInven.typeInventory = 1;
                (tabshop = new TabShop(nameshop, itemshop, (byte) 107, MainTab.panelX)).isSelect = false;
                vtab.addElement(tabshop);
                GameCanvas.tabScreen.setTabs(vtab);
                GameCanvas.tabScreen.tabIndex = 0;
                GameCanvas.tabScreen.Show(GameCanvas.gameScr);
                GameCanvas.tabScreen.mode = 1;
                GameCanvas.tabScreen.selectTab();

                return;
            }
            // This list is shown over returnScreen rather than gameScr, and its tab is stored in
            // tabHuyHieu for type 2.
            if (type == 1) {
                short lent = msg.reader.readShort();
                MyVector itemshop = new MyVector();
                for (int i = 0; i < lent; i++) {
                    short idItem = msg.reader.readShort();
                    String nameItem = msg.reader.readUTF();
                    String infoItem = msg.reader.readUTF();
                    short typeIcon = msg.reader.readShort();
                    ItemHuyHieu huyHieu = new ItemHuyHieu(idItem, typeIcon, nameItem, infoItem);
                    if (msg.reader.readByte() == 1) {
                        huyHieu.addInfoFrist(Language.textCanHuy, (byte) 1);
                        huyHieu.canHuy = 1;
                    }
                    byte numberby = msg.reader.readByte();

                    for (int j = 0; j < numberby; j++) {

                        huyHieu.addAttribute((short) msg.reader.readByte(), msg.reader.readShort(), InfoShow.TYPE_ATTRIBUTE);

                    }

                    itemshop.addElement(huyHieu);
                }
                GameCanvas.tabScreen = new TabScreen(MainTab.panelX);
                MyVector vtab = new MyVector();

                GameCanvas.tabScreen.isExpanded = true;

                (GameCanvas.tabInven3 = new TabInventory(Language.textHuyHieu, itemshop, (byte) 6, MainTab.panelX)).initCmd();
                vtab.addElement(GameCanvas.tabInven3);

                GameCanvas.tabScreen.setTabs(vtab);
                GameCanvas.tabScreen.tabIndex = 0;
                GameCanvas.tabScreen.Show(GameCanvas.currentScreen);
                GameCanvas.tabScreen.mode = 1;
                GameCanvas.tabScreen.selectTab();
                return;
            }
            if (type == 2) {
                // This depends on a type 1 message having set tabHuyHieu first. Without it the
                // call throws and the catch only prints the error.
                short isCanHuy = msg.reader.readShort();
                GameCanvas.tabInven3.selectItemById(isCanHuy);
                return;
            }
            if (type == 3) {
                byte typState = msg.reader.readByte();
                if (typState == 0) {
                    short idinven = msg.reader.readShort();
                    short typeicon = msg.reader.readShort();
                    byte typeLeft = msg.reader.readByte();
                    short typeIcon = msg.reader.readShort();
                    // State 0 always builds a fresh HuyHieuClanScreen, and state 1 updates that
                    // instance.
                    Potion potionLeft;
                    (potionLeft = new Potion(typeLeft, idinven, typeicon, false)).idIcon = typeIcon;
                    (HuyHieuClanScreen.instance = new HuyHieuClanScreen()).selectedItem = potionLeft;
                    HuyHieuClanScreen.instance.Show(GameCanvas.gameScr);
                    return;
                }
                if (typState == 1) {
                    // Busy is cleared before any read, so it is released even if the rest of this
                    // message fails.
                    Interface_Game.isBusy = false;
                    // The amount is updated before the result is known, on success and failure
                    // alike.
                    HuyHieuClanScreen.instance.selectedItem.quantity = msg.reader.readShort();
                    short idInven = msg.reader.readShort();
                    // An inventory id of -1 marks failure, and no icon byte follows it. Both
                    // outcomes restart the screen at state 1 with tick 0.
                    if (idInven == -1) {
                        HuyHieuClanScreen.instance.isSuccess = false;
                        float volume = mSound.volume;
                        mSound.play();
                        HuyHieuClanScreen.instance.state = 1;
                        HuyHieuClanScreen.instance.timer = 0;

                    } else {
                        byte typeIcon = msg.reader.readByte();
                        Potion potion = new Potion(typeIcon, (short) -1, idInven, Language.NULL, (byte) 0);
                        HuyHieuClanScreen.instance.selectedPotion = potion;
                        HuyHieuClanScreen.instance.isSuccess = true;
                        float volume = mSound.volume;
                        mSound.play();
                        HuyHieuClanScreen.instance.state = 1;
                        HuyHieuClanScreen.instance.timer = 0;
                    }

                    return;
                }

                return;

            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

	/**
	 * Đọc bảng của hàng (NPC).
	 */
	public static void Shop_NPC(Message m) {
		try {
			byte type = m.reader.readByte();
			String title = m.reader.readUTF();
			byte typeItem = m.reader.readByte();
			short total = m.reader.readShort();
			MyVector vecItem = new MyVector();
			// Every case must consume exactly the bytes the server wrote for each item. An unknown
			// typeItem reads nothing and opens an empty shop.
			switch (typeItem) {
				case 8: // potion
				case 4: {
					for (int i = 0; i < total; i++) {
						Potion it = readPotion(m, true, typeItem);
						if (it != null) {
							if (it.price > 0) {
								it.addInfoFrist(Language.labelQty + " " + it.price + " " + Language.labelGold, (byte) 5);
							} else if (it.priceCoin > 0) {
								it.addInfoFrist(Language.labelQty + " " + it.priceCoin + " " + Language.labelCoin, (byte) 5);
							}
							vecItem.addElement(it);
						}
					}
					break;
				}
				case 3: {
					for (int i = 0; i < total; i++) {
						Item item = readItem(m);
						// The currency byte and price are read even when the item is null, so the
						// next item still starts at the right offset in the message.
						byte typeTien = m.reader.readByte();
						int value = m.reader.readInt();
						if (item != null) {
							item.price = value;
							item.addInfoFrist(Language.labelQty + " " + item.price + " "
									+ (typeTien == 0 ? Language.labelGold : Language.labelCoin), (byte) 5);
							vecItem.addElement(item);
						}
					}
					break;
				}
				case 7: {
					for (int i = 0; i < total; i++) {
						MainMaterial m1 = readUpdateMaterial(m, true);
						if (m1 != null) {
							if (m1.price > 0) {
								m1.addInfoFrist(Language.labelQty + " " + m1.price + " " + Language.labelGold, (byte) 5);
							} else {
								m1.addInfoFrist(Language.labelQty + " " + m1.priceCoin + " " + Language.labelCoin, (byte) 5);
							}
							vecItem.addElement(m1);
						}
					}
					break;
				}
					// Buy trang phục
				case 103:
				case 108: {
					for (int i = 0; i < total; i++) {
						short curIconID = (short) GameScreen.player.id;
						if (typeItem == 108) {
							curIconID = GameScreen.player.idSecondary;
						}
						ItemHair hair = readHair(m, typeItem);
						if(MainObject.hairDatasExtra != null){
							for (int j = 0; j < MainObject.hairDatasExtra.length; j++) {
								if(hair.id == MainObject.hairDatasExtra[j].id){
									hair.setInfoPotion(MainObject.hairDatasExtra[j].name);
									break;
								}
							}
						}
						hair.price = m.reader.readInt();
						hair.priceCoin = m.reader.readShort();
						if (hair != null) {
							if (hair.price > 0) {
								hair.addInfoFrist(Language.labelQty + " " + hair.price + " " + Language.labelGold, (byte) 5);
							} else if (hair.priceCoin > 0) {
								hair.addInfoFrist(Language.labelQty + " " + hair.priceCoin + " " + Language.labelCoin, (byte) 5);
							} else {
								// A free hair counts as equipped when its icon matches the
								// player's current id, or the secondary id for type 108. Otherwise
								// it counts as owned.
								if(hair.idIcon == curIconID){
									hair.addInfoFrist(Language.equippedText, (byte) 4);
									hair.stateFlag = 4;
								}else{
									hair.addInfoFrist(Language.dasohuu, (byte) 1);
									hair.stateFlag = 1;
								}
							}
							vecItem.addElement(hair);
						}
					}
					break;
				}
				case 102: {
					ItemBoat boat;
					for (int j = 0; j < total; j++) {
						boat = readBoat(m);
						boat.price = m.reader.readInt();
						boat.priceCoin = m.reader.readShort();
						if (boat != null) {
							if (boat.price > 0) {
								boat.addInfoFrist(
										Language.labelQty + " " + boat.price + " " + Language.labelGold, (byte) 5);
							} else if (boat.priceCoin > 0) {
								boat.addInfoFrist(
										Language.labelQty + " " + boat.priceCoin + " " + Language.labelCoin, (byte) 5);
							} else {
								boolean b = false;
								if(GameScreen.player.equippedIds != null){
									for (int i = 0; i < GameScreen.player.equippedIds.length; i++) {
										// A boat is marked equipped only when the slot it names
										// holds its equipId. Otherwise it is marked owned.
										// infoType is 1 either way.
										if (i == boat.slotType && boat.id == GameScreen.player.equippedIds[i]) {
											boat.addInfoFrist(Language.equippedText, (byte) 4);
											boat.stateFlag = 1;
											b = true;
										}
									}
								}
								if(!b){
									boat.addInfoFrist(Language.dasohuu, (byte) 1);
									boat.stateFlag = 1;
								}
							}
							vecItem.addElement(boat);
						}
					}
					GlobalService service = GlobalService.gI();
					// Once the boat list is read, message -62 is sent with no payload.
					service.init((byte) -62);
					service.send();
					break;
				}
				case 107: {
					for (int i = 0; i < total; i++) {
						short id = m.reader.readShort();
						short iconId = m.reader.readShort();
						String infoPotion = m.reader.readUTF();
						String name = m.reader.readUTF();
						short gold = m.reader.readShort();
						Potion potion = new Potion(id, iconId, infoPotion, name, gold);
						if (potion.price > 0)
							potion.addInfoFrist(Language.labelQty + " " + potion.price + " " + Language.labelGold,
									(byte) 5);
						else if (potion.priceCoin > 0)
							potion.addInfoFrist(Language.labelQty + " " + potion.priceCoin + " " + Language.labelCoin,
									(byte) 5);
						vecItem.addElement(potion);
					}
					break;
				}
				case 105: {
					for (int i = 0; i < total; i++) {
						ItemFashion fashion = readFashion(m);
						fashion.price = m.reader.readInt();
						fashion.priceCoin = m.reader.readShort();
						fashion.slotType = m.reader.readByte();
						if (fashion != null) {
							if (fashion.price > 0) {
								fashion.addInfoFrist(Language.labelQty + " " + fashion.price + " "
										+ Language.labelGold, (byte) 5);
							} else if (fashion.priceCoin > 0) {
								fashion.addInfoFrist(Language.labelQty + " " + fashion.priceCoin + " "
										+ Language.labelCoin, (byte) 5);
							} else {
								// Prices that are not positive fall through to here, where -2
								// means expired, -1 means locked and anything else means owned.
								if (fashion.price == -2) {
									fashion.addInfoFrist(Language.msgExpired, (byte) 5);
								} else if (fashion.price == -1) {
									fashion.addInfoFrist(Language.msgLocked, (byte) 6);
									fashion.stateFlag = 6;
								} else {
									// The default outfit shows as equipped, except in shop type
									// 114, where it shows as owned.
									if (fashion.id == Player.idFashionDefault && type != 114) {
										fashion.addInfoFrist(Language.equippedText, (byte) 4);
										fashion.stateFlag = 4;
									} else {
										fashion.addInfoFrist(Language.dasohuu, (byte) 1);
										fashion.stateFlag = 1;
									}
								}
							}
							vecItem.addElement(fashion);
						}
					}
					break;
				}
				case 11: {
					for (int i = 0; i < total; i++) {
						MainItem misc = new MainItem();
						misc.id = m.reader.readShort();
						misc.typeObject = m.reader.readByte(); /// loại đồ
						misc.name = misc.namepaint = m.reader.readUTF(); /// tên
						misc.idIcon = m.reader.readShort(); /// id icon
						String Info = m.reader.readUTF();
						misc.isShop = true;
						misc.setInfoPotion(Info);
						vecItem.addElement(misc);
					}
					break;
				}
			}
			TabShop tabShop = null;
			GameCanvas.tabScreen = new TabScreen(MainTab.panelX);
			MyVector tabs = new MyVector();
			if (type == 110) {
				GameCanvas.tabScreen.isExpanded = true;
				GameCanvas.tabInven = new TabInventory(Language.inventory, Player.vecEquip, (byte) 4,
						MainTab.panelX);
				GameCanvas.tabInven.initCmd();
				tabs.addElement(GameCanvas.tabInven);
			} else if (typeItem != 107) {
				tabs.addElement(GameCanvas.tabInven);
			} else {
				GameCanvas.tabScreen.isExpanded = true;
			}
			// Type 99 opens a chest instead of a shop. The items read above go unused, and tabShop
			// stays null, so onOpen below is skipped.
			if (type == 99) {
				GameCanvas.tabInven.typeInventory = 2;
				TabChest tabChest = new TabChest(title, Player.vecStorage, MainTab.panelX);
				new iCommand(Language.cmdStore, 2, tabChest);
				TabChest.cmdTake = new iCommand(Language.layra, 4, tabChest);
				TabChest.cmdSetChestItem = new iCommand(Language.layra, 11, tabChest);
				TabChest.cmdMaterial = new iCommand(Language.layhetnguyenlieu, 7, tabChest);
				TabChest.cmdFunction = new iCommand(Language.chucnang, 9, tabChest);
				tabChest.menuCommand = new iCommand(Language.chon, 10, tabChest);
				TabChest.cmdClose = new iCommand(Language.dong, 13, tabChest);
				tabs.addElement(tabChest);
			} else {
				GameCanvas.tabInven.typeInventory = 1;
				tabShop = new TabShop(title, vecItem, type, MainTab.panelX);
				tabs.addElement(tabShop);
			}
			GameCanvas.tabScreen.setTabs(tabs);
			if (typeItem != 107) {
				GameCanvas.tabScreen.tabIndex = 1;
			} else {
				GameCanvas.tabScreen.tabIndex = 0;
			}
			GameCanvas.tabScreen.Show(GameCanvas.gameScr);
			// startTab is set after Show, and refreshTabs then applies it.
			if (type == 99) {
				GameCanvas.tabScreen.tabIndex = 0;
			} else {
				GameCanvas.tabScreen.tabIndex = 1;
			}
			GameCanvas.tabScreen.selectTab();
			if (type == 101 && tabShop != null) {
				tabShop.onOpen();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void showMenu(Message m) {
		try {
			byte type = m.reader.readByte();
			short idNPC = m.reader.readShort();
			byte typeMenu = m.reader.readByte();
			String title = m.reader.readUTF();
			byte numberCMD = m.reader.readByte();
			MyVector cmds = new MyVector();
			for (int i = 0; i < numberCMD; i++) {
				iCommand c = new iCommand(m.reader.readUTF());
				// The extra fields after each caption depend on type. Type 2, and any type not
				// listed, reads only the caption.
				if (type == 1) {
					byte idImg = m.reader.readByte();
					byte canh = m.reader.readByte();
					if (type == 1 && idImg >= 0) {
						c.setCaption(AvMain.frameLetters, 1, idImg, 0);
					}
					c.font = AvMain.getFont1(canh);
				} else if (type == 3) {
					short id = m.reader.readShort();
					byte typeObject = m.reader.readByte();
					if (typeObject == 7) {
						// The id and typeObject are always read. An icon is attached only for a
						// known material, or a potion that can be sold. Otherwise the command
						// stays text-only.
						MainMaterial m1 = (MainMaterial) MainItem.materialMap.get(String.valueOf(id));
						if (m1 != null)
							c.setItem(new MainItem(typeObject, m1.idIcon, (short) 0));

					} else if (typeObject == 4) {
						Potion potion = Potion.getOrCreate(id);
						if (potion != null && potion.sellable) {
							c.setItem(new MainItem(typeObject, potion.idIcon, (short) 0));
						}
					}
				} else if (type == 4) {
					short ID = m.reader.readShort();
					c.setItem(new MainItem((byte) 104, ID, (short) 0));
				} else if (type == 5) {
					short idIcon = m.reader.readShort();
					// Types 5 and 6 use the command's index as the item id.
					c.setItem(new MainItem((byte) 100, (short) i, idIcon, (short) 0, (byte) 0, (byte) 0));
				} else if (type == 6) {
					short idIcon = m.reader.readShort();
					byte canh = m.reader.readByte();
					c.setItem(new MainItem((byte) 100, (short) i, idIcon, (short) 0, (byte) 0, (byte) 0));
					c.font = AvMain.getFont1(canh);
				}
				cmds.addElement(c);
			}
			// Type 2 uses openMenu and skips the custom layout below. The title read above goes
			// unused.
			if (type == 2) {
				GameCanvas.menu.openObjectMenu(cmds, Language.NULL, idNPC, (byte) 2, false, 0, true);
				GameCanvas.menu.actionType = typeMenu;
			} else {
				int style = 2;
				if (type == 1) {
					style = 4;
				}

                // Reset & set properties (no layout yet)
                GameCanvas.menu.reset();
                GameCanvas.menu.title = title;
                Menu.kind = 0;
                GameCanvas.menu.actionType = typeMenu;
                GameCanvas.menu.objectId = idNPC;
                GameCanvas.menu.layout = style;
                GameCanvas.menu.visible = true;
                GameCanvas.menu.items = new MyVector();
                GameCanvas.menu.itemHeight = GameCanvas.itemHeight;
                if (GameCanvas.isTouch) {
                    GameCanvas.menu.itemHeight = 32;
                }
                // Integer division runs left to right: with h 320 and rowHeight 32, 320/4*3 is
                // 240, 240/32 is 7, minus 1 gives 6 visible rows.
                GameCanvas.menu.visibleItems = MotherCanvas.h / 4 * 3 / GameCanvas.menu.itemHeight - 1;
                GameCanvas.menu.width = MotherCanvas.screenWidth / 3;
                GameCanvas.menu.titleOffset = GameCanvas.itemHeight;
                // The menu is at least 120 wide, or the title width plus 45 if that is larger.
                // Each command needs its caption width plus 30, plus its caption frame width, plus
                // 20 for a sub-icon.
                int maxW = 120;
                if (maxW < mFont.tahoma_7b_black.getWidth(title) + 45) {
                    maxW = mFont.tahoma_7b_black.getWidth(title) + 45;
                }

                MyVector allItems = cmds;

                // Width is the widest of the title and all commands
                for (int i = 0; i < allItems.size(); i++) {
                    iCommand cm = (iCommand) allItems.elementAt(i);
                    cm.commandId = 2;
                    cm.owner = GameCanvas.menu;
                    int w = mFont.tahoma_7b_black.getWidth(cm.text) + 30;
                    if (cm.fraImgCaption != null) {
                        w += cm.fraImgCaption.frameWidth;
                    }
                    if (cm.item != null) {
                        w += 20;
                    }
                    if (w > maxW) {
                        maxW = w;
                    }
                }
                GameCanvas.menu.items = allItems;

                iCommand defaultCmd = null;

                // On touch screens the default command is placed apart; otherwise it ends the list
                if (GameCanvas.isTouch) {
                    defaultCmd = GameCanvas.menu.backCommand;
                } else {
                    // Without touch, the default command is appended after the width loop, so its
                    // caption never widens the menu, but it does count toward the row total and
                    // the scroll height.
                    GameCanvas.menu.items.addElement(GameCanvas.menu.backCommand);
                }

                GameCanvas.menu.width = maxW;
                if (GameCanvas.menu.width > MotherCanvas.screenWidth) {
                    GameCanvas.menu.width = MotherCanvas.screenWidth;
                }

                if (GameCanvas.menu.items.size() > GameCanvas.menu.visibleItems) {
                    GameCanvas.menu.height = GameCanvas.menu.visibleItems * GameCanvas.menu.itemHeight + 8;
                    // With 10 items, 6 visible rows and rowHeight 32, contentHeight is 6*32+8 =
                    // 200 and maxScroll is (10-6)*32 = 128.
                    GameCanvas.menu.maxScroll = (GameCanvas.menu.items.size() - GameCanvas.menu.visibleItems) * GameCanvas.menu.itemHeight;
                } else {
                    GameCanvas.menu.height = GameCanvas.menu.items.size() * GameCanvas.menu.itemHeight + 8;
                    GameCanvas.menu.maxScroll = 0;
                }
                GameCanvas.menu.scrollPos = 0;
                GameCanvas.menu.scrollPos = 0;
                // layout() must run before startY and the default command's position are set,
                // because both read posX and posY.
                GameCanvas.menu.layoutPosition();
                GameCanvas.menu.drawY = GameCanvas.menu.y;

                if (defaultCmd != null) {
                    defaultCmd.setCommand(GameCanvas.menu.x + GameCanvas.menu.width - 8, GameCanvas.menu.y - GameCanvas.menu.titleOffset + GameCanvas.itemHeight / 2 + 1 + 3,
                            MainTab.closeIcon, Language.NULL);
                    GameCanvas.menu.cmdRight = defaultCmd;
                }
                // On touch devices the first row starts focused, otherwise no row does.
                if (GameCanvas.isTouch) {
                    GameCanvas.menu.selected = 0;
                } else {
                    GameCanvas.menu.selected = -1;
                }
                Menu.visible = true;
                GameCanvas.menu.open();
                GameCanvas.setMenuPanel(GameCanvas.menu);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void List_Quest(Message m) {
		try {
			MyVector vecQuestTemp = new MyVector();
			byte type = m.reader.readByte();
			// Type 0 replaces the whole list in stream order: new quests, then current ones, then
			// finished ones. A negative count byte yields no entries.
			if (type == 0) {
				byte numQuestAdd = m.reader.readByte();
				for (int i = 0; i < numQuestAdd; i++) {
					MainQuest q = QuestAdd(m);
					vecQuestTemp.addElement(q);
				}
				byte numQuestCurrent = m.reader.readByte();
				for (int i = 0; i < numQuestCurrent; i++) {
					MainQuest q = QuestCurrent(m);
					vecQuestTemp.addElement(q);
				}
				byte numQuestReward = m.reader.readByte();
				for (int i = 0; i < numQuestReward; i++) {
					MainQuest q = QuestFinish(m);
					vecQuestTemp.addElement(q);
				}
				Player.vecQuest = vecQuestTemp;
			} else if (type == 1) {
				byte questState = m.reader.readByte();
				MainQuest questNew = null;
				if (questState == 0) {
					questNew = QuestAdd(m);
					// Quests whose typeMainSub is 2 are added to the list but never become the
					// current quest.
					if (questNew.typeMainSub != 2) {
						Player.currentQuest = questNew;
					}
				} else if (questState == 1) {
					questNew = QuestCurrent(m);
					if (GameScreen.state == 14) {
						GameScreen.changeState(14, 1);
					}
				} else if (questState == 2) {
					questNew = QuestFinish(m);
					if (GameScreen.state == 14) {
						GameScreen.changeState(14, 1);
					}
				}
				// The entry with the same id is removed before the new one is appended, so each id
				// appears once, and an updated quest moves to the end of the list.
				MainQuest oldQuest = MainQuest.findById(questNew.id);
				if (oldQuest != null) {
					Player.vecQuest.removeElement(oldQuest);
				}
				if (questNew != null) {
					Player.vecQuest.addElement(questNew);
				}
			} else if (type == 2) {
				// huy nhiem vu(nhien vu qua an qua, hoac quay ve)
				short idQuest = m.reader.readShort();
				MainQuest q = MainQuest.findById(idQuest);
				if (q != null) {
					Player.vecQuest.removeElement(q);
				}
			} else if (type == 5) {
				short idQuest = m.reader.readShort();
				MainQuest q = MainQuest.findById(idQuest);
				if (q != null) {
					GameCanvas.end_Dialog();
					MsgDialog msgDialog = new MsgDialog();
					msgDialog.showQuestDialog(q, true);
					GameCanvas.setCurrentDialog(msgDialog);
				}
			}
			// Every quest message refreshes all objects of type 2, and then recomputes the notice
			// flag.
			for (int i = 0; i < GameScreen.vecPlayers.size(); i++) {
				MainObject obj = (MainObject) GameScreen.vecPlayers.elementAt(i);
				if (obj.typeObject == 2) {
					obj.refreshState();
				}
			}
			TabQuest.hasNewQuest = false;
			for (int i = 0; i < Player.vecQuest.size(); i++) {
				MainQuest quest = (MainQuest) Player.vecQuest.elementAt(i);
				// The notice is shown while any quest is new (status 0) or finished (status 2).
				if (quest.statusQuest == 0 || quest.statusQuest == 2) {
					TabQuest.hasNewQuest = true;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private static MainQuest QuestFinish(Message m) {
		MainQuest q = null;
		try {
			short idQuest = m.reader.readShort();
			// Cap nhap quest
			q = new MainQuest(idQuest);
			q.statusQuest = 2;
			q.typeMainSub = m.reader.readByte();
			// This byte is read only to keep the stream aligned. Its value is discarded.
			m.reader.readByte();
			q.name = m.reader.readUTF();
			q.idNPC = m.reader.readShort();
			q.idNPC_Sub = m.reader.readShort();
			q.strTalk = m.reader.readUTF();
			byte type = m.reader.readByte();
			DataQuest data = new DataQuest(type);
			q.vecTypeQuest.addElement(data);
			q.strShowDialog = m.reader.readUTF();
			// Name Map
			q.strNPC_Map = m.reader.readUTF();
			// Data Ve Nhac Nho
			q.strNhacNho = m.reader.readUTF();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If a read fails partway, the quest is returned partly filled, or as null if the id
		// itself could not be read.
		return q;
	}
	private static MainQuest QuestCurrent(Message m) {
		MainQuest q = null;
		try {
			short idQuest = m.reader.readShort();
			// Cap nhap quest
			q = new MainQuest(idQuest);
			q.statusQuest = 1;
			q.typeMainSub = m.reader.readByte();
			m.reader.readByte();
			q.name = m.reader.readUTF();
			q.idNPC = m.reader.readShort();
			// Data Ve Nhac Nho
			q.strNhacNho = m.reader.readUTF();
			q.strShowDialog = m.reader.readUTF();
			byte countTypeQuest = m.reader.readByte();
			for (int i = 0; i < countTypeQuest; i++) {
				byte type = m.reader.readByte();
				DataQuest data = new DataQuest(type);
				// Only entries of type 1 or 2 carry an id and two counts. Other types read nothing
				// more.
				if (type == 2 || type == 1) {
					// thông tin quest = số lượng đã hoàn thành/số lượng request
					short id = m.reader.readShort();
					data.id = id;
					data.numM = m.reader.readShort();
					data.numC = m.reader.readShort();
					// The count is capped at the requirement, so 12 of 10 is shown as 10 of 10.
					if (data.numC > data.numM) {
						data.numC = data.numM;
					}
					if (data.typeQuest == 1) {
						data.nameItem = MainMonster.getCatalogyMonster(id).name;
					} else if (data.typeQuest == 2) {
						data.nameItem = DataQuest.nameItemQuest[id];
					}
				}
				q.vecTypeQuest.addElement(data);
			}
			// Name Map
			q.strNPC_Map = m.reader.readUTF();
			// Extra Num
			q.extraNum = m.reader.readShort();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return q;
	}
	private static MainQuest QuestAdd(Message m) {
		MainQuest q = null;
		try {
			// ID quest
			short idQuest = m.reader.readShort();
			q = new MainQuest(idQuest);
			q.statusQuest = 0;
			q.typeMainSub = m.reader.readByte();
			m.reader.readByte();
			// Name
			q.name = m.reader.readUTF();
			// NPC
			q.idNPC = m.reader.readShort();
			// Str Nhay
			q.strTalk = m.reader.readUTF();
			// The type byte comes before strShowDialog here, but the DataQuest is built
			// afterwards.
			byte type = m.reader.readByte();
			q.strShowDialog = m.reader.readUTF();
			DataQuest data = new DataQuest(type);
			q.vecTypeQuest.addElement(data);
			// Name Map
			q.strNPC_Map = m.reader.readUTF();
			// Lv Need
			q.lvRequest = m.reader.readShort();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return q;
	}
	public static void updateObjectInfo(Message m) {
		try {
			short idMob = m.reader.readShort();
			// Any failure, such as an unknown id, is swallowed silently and nothing is shown.
			MainObject mob = MainObject.get_Object(idMob, (byte) 2);
			mob.extraId = m.reader.readShort();
			mob.extraText = m.reader.readUTF();
			byte numTransport = m.reader.readByte();
			byte angle = m.reader.readByte();
			GameCanvas.loadmap.markArea(mob.x, mob.y, numTransport, angle);
		} catch (Exception e) {
		}
	}

	/**
	 * Static handlers, one per server message. Each reads fields from message.reader strictly in wire
	 * order, so reordering any read shifts every later field. A read failure ends the handler through
	 * its catch and keeps whatever was already applied.
	 */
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
                InfoMemList.addInfo(id, (byte) 1, name, Language.inviteParty, 0, 0);
            }  else if (loai == 7)
            {
            	final short id = message.reader.readShort();
            	final String name = message.reader.readUTF();
                InfoMemList.addInfo(id, (byte) 5, name, Language.requestJoinParty, 0, 0);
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
                	GameCanvas.chatTabScr.addMessage(Language.textWorld, Language.NULL, mainObj.name + ": " + strTempt, (byte) 1, false);
                    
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
                if (name.compareTo(Language.textWorld) == 0) {
                	GameCanvas.chatTabScr.addMessage(name, Language.chatSenderAll + ": ", strTempt, (byte) 1, false);
                } else if (name.compareTo(Language.textTeam) == 0) {
                	GameCanvas.chatTabScr.addMessage(name, Language.NULL, strTempt, (byte) 1, false);
                } else if (name.compareTo(Language.an) == 0) {
                	GameCanvas.chatTabScr.addMessage(name, Language.NULL, strTempt, (byte) 1, false);
                } else if (name.compareTo(Language.O) == 0) {
                	GameCanvas.chatTabScr.addMessage(name, Language.NULL, strTempt, (byte) 1, false);
                } else if (name.compareTo(Language.textClan) == 0) {
                	GameCanvas.chatTabScr.addMessage(name, Language.NULL, strTempt, (byte) 1, false);
                } else if (name.compareTo(Language.serverName) == 0) {
                	GameCanvas.chatTabScr.addMessage(name, Language.NULL, strTempt, (byte) 0, false);
                } else if (name.compareTo(Language.systemName) == 0) {
                	GameCanvas.chatTabScr.addMessage(name, Language.NULL, strTempt, (byte) 0, false);
                } else {
                	GameCanvas.chatTabScr.addMessage(name, name + ": ", strTempt);
                }
            }
        } catch (Exception ex) {
        }
    }
	
	public static void updatePlayerParts(Message message) {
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
                        GameScreen.player.equips.put(String.valueOf(j), item);
                        if (item.instanceKey == 1) {
                        	GameScreen.player.mainEquipId = item.templateId;
                        }
                    } else if (mainObj == GameScreen.player) {
                        // no item record: nothing is worn in this slot (taken off)
                        GameScreen.player.equips.remove(String.valueOf(j));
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
                    if (GameCanvas.currentScreen ==GameCanvas.tabScreen) {
                        for (int j = 0; j < GameCanvas.tabScreen.vecTabs.size(); ++j) {
                            ((MainTab) GameCanvas.tabScreen.vecTabs.elementAt(j)).refresh();
                        }
                    }
                    // This marks tabs stale so screens not open now rebuild later; open tabs were
                    // just refreshed above.
                    TabScreen.needsRefresh = true;
                    Uniform.refreshItemStates(false);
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
                    dialog.skill = skill_add;
                    dialog.font = mFont.tahoma_7_black;
                    dialog.clearState();
                    dialog.dialogType = 4;
                    dialog.cmdList = new MyVector();
                    final iCommand cmd = new iCommand(Language.cmdLearn, 5, dialog);
                    cmd.levelSmall = 1;
                    dialog.cmdList.addElement(cmd);
                    dialog.closeCommand = new iCommand(Language.dong, -1, dialog);
                    dialog.closeCommand.levelSmall = 1;
                    dialog.cmdList.addElement(dialog.closeCommand);
                    dialog.cmdRight = dialog.closeCommand;
                    // Width is the screen width less 30, capped at 160. A 240-wide screen gives
                    // 210, which is clamped to 160.
                    dialog.dialogWidth = MotherCanvas.screenWidth - 30;

                    if (dialog.dialogWidth > 160) {
                        dialog.dialogWidth = 160;
                    }
                    dialog.targetWidth = dialog.dialogWidth;
                    int numberFristLine = dialog.cmdList.size();
                    
                    skill_add.buildInfo(dialog.dialogWidth);
                    // Commands are laid out two per row. With the learn and close commands, (2 -
                    // 1) / 2 + 1 = 1 row.
                    dialog.dialogHeight = MsgDialog.extraHeight + GameCanvas.lineHeight * skill_add.infoLines.size() + (iCommand.defaultH + 5) * ((numberFristLine - 1) / 2 + 1);
                    
                    dialog.dialogHeight += GameCanvas.menuBarHeight;

                    // content taller than the screen becomes a scroll list
                    int heightList = 0;
                    // The dialog may be at most the screen height less a border at top and bottom.
                    // For example, with 300 available and 380 needed, the dialog is clamped to 300
                    // and the 80 surplus becomes the scroll length.
                    if (dialog.dialogHeight > MotherCanvas.h - (GameCanvas.menuBarHeight << 1)) {
                        heightList = dialog.dialogHeight - (MotherCanvas.h - (GameCanvas.menuBarHeight << 1));
                        dialog.dialogHeight = MotherCanvas.h - (GameCanvas.menuBarHeight << 1);
                    }
                    dialog.xDia = MotherCanvas.halfWidth - dialog.dialogWidth / 2;
                    dialog.yDia = MotherCanvas.halfHeight - dialog.dialogHeight / 2;
                    if (heightList > 0) {
                        dialog.scrollList = new ListNew(dialog.xDia, dialog.yDia, dialog.dialogWidth, dialog.dialogHeight, heightList, true);
                    }
                    dialog.currentWidth = dialog.targetWidth;
                    dialog.layoutCommands(0, false);
                    dialog.defaultCommand = dialog.closeCommand;
                    GameCanvas.setCurrentDialog(dialog2);
                } 
                else if (saveType == 1) 
                {
                	final Skill_Info find = Skill_Info.getSkillFromID(skill_add.id);
                    if (find != null) 
                    {
                        // A replaced skill keeps its old indexDelay, so hotkeys bound to that
                        // index stay valid.
                        skill_add.indexDelay = find.indexDelay;
                        Player.vecListSkill.setElementAt(skill_add, Player.vecListSkill.indexOf(find));
                    } 
                    else 
                    {
                        skill_add.indexDelay = skillIndex++;
                        Player.vecListSkill.addElement(skill_add);
                    }
                    Player.vecListSkill = MainItem.sortItems(Player.vecListSkill);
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
                                    sl.indexHotKey = skill_add.indexDelay;
                                    sl.idIcon = skill_add.idIcon;
                                    sl.isBuff = (skill_add.typeSkill == 2);
                                    Player.setHotkey(i, sl, (MainItem) null);
                                    addAction = true;
                                }
                            }
                        } else if (skill_add.Lv_RQ > 1) {
                            // An icon that is not loaded yet leaves the fly text without an image.
                            FrameImage fr = null;
                            final MainImage im = Skill_Info.loadIcon(skill_add.idIcon);
                            if (im != null && im.image != null) {
                                fr = new FrameImage(im.image, mImage.getWidth(im.image.image), mImage.getHeight(im.image.image));
                            }
                            GameScreen.showFloatText(Language.newSkillLevel, GameScreen.player.x, GameScreen.player.y - GameScreen.player.hOne, (byte) 2, fr, 0);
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
                        if (In.Lv_RQ == -1 && (In.typeSkill != 3 || TabSkill.countType3 < Player.maxSpecialSkill)) {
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
                    ski.castTime = message.reader.readShort();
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
                InfoMemList.addInfo(message.reader.readShort(), (byte) 0, message.reader.readUTF(), Language.inviteFriend, 0, 0);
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
                
                FriendList.loaded = true;
                // The friend window shares the same vector as Player.vecFriendList, so later
                // single adds appear in it.
                FriendList.gI().vecPlayer = Player.vecFriendList;
                FriendList.gI().updateInfo();
                // hideFriendList suppresses showing the window once, and it is cleared after every
                // full list.
                if (!MsgSpamSetup.friendRequested) {
                    FriendList.gI().Show(GameCanvas.gameScr);
                }
                MsgSpamSetup.friendRequested = false;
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
                BlackList.instance.loading = false;
                return;
            }
            if (type == 9) {
                final WantedScreen f = new WantedScreen(vec);
                f.Show(GameCanvas.gameScr);
                return;
            }
            PlayerListServer.instance = new PlayerListServer(type, vec, title, cmdType);
            PlayerListServer.instance.Show(GameCanvas.gameScr);
            PlayerListServer.instance.loading = false;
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
            res.name = message.reader.readUTF();
            // Matching is by name, not by id.
            if (res.name.compareTo(GameScreen.player.name) == 0) {
                res.isMe = true;
            }
            res.part1 = message.reader.readShort();
            res.hairId = message.reader.readShort();
            res.part2 = message.reader.readShort();
            res.part3 = message.reader.readShort();
            res.state = message.reader.readByte();
            res.content = message.reader.readUTF();
            res.lv = message.reader.readShort();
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
            res.name = message.reader.readUTF();
            if (res.name.compareTo(GameScreen.player.name) == 0) {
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

            res.player = new MainObject();
            res.player.setHead(part0);
            res.player.sethair(part1);
            res.player.hatId = part2;
            res.player.bodyId = part3;
            res.player.legId = part5;
            res.player.weaponId = part4;
            res.player.rankWanted = message.reader.readInt();
            res.player.wantedGold = message.reader.readInt();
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
            res.name = GameMidlet.filterText(message.reader.readUTF());
            res.content = message.reader.readUTF();
            res.points = message.reader.readShort();
           
            res.lv = message.reader.readShort();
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
                notify.maxTime = message.reader.readShort();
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
                    Potion.loadFromStream(SaveRms.loadData("dataPotion"), false, (byte) 4);
                }
            } else {
            	LoadMapScreen.isMapReady = true;
            }
            final short verItem = message.reader.readShort();
            if (verItem != GlobalService.verItem) 
            {
                GlobalService.gI().requestData((byte) 2);
            } 
            else
            {
                MainItem.loadAttributes(SaveRms.loadData("dataAttri"), false);
            }
            // Read and discarded to stay aligned with the fields after it.
            message.reader.readShort();

            short verNameMap = message.reader.readShort();
            if (verNameMap != GlobalService.verNameMap) {
                GlobalService.gI().requestData((byte) 6);
            } else {
                LoadMap.loadMapNames(SaveRms.loadData("dataNameMap"), false);
            }
            short verQuestName = message.reader.readShort();
            if (verQuestName != GlobalService.verQuest) {
                GlobalService.gI().requestData((byte) 7);
            } else {
                MainQuest.load(SaveRms.loadData("dataNamePotionquest"), false);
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
                Potion.loadFromStream(SaveRms.loadData("dataPotionClan"), false, (byte) 8);
            }
            // After the check, login resumes from whichever login screen is open. On other screens
            // the handler only closes the dialog.
            LoginScreen.canLogin = true;
            GameCanvas.end_Dialog();
            if (GameCanvas.currentScreen == GameCanvas.loginScr) {
                LoginScreen.doLogin(false, (byte) 0, GameCanvas.loginScr.tfUser.text, GameCanvas.loginScr.tfPass.text);
                return;
            }
            if (GameCanvas.currentScreen == GameCanvas.firstLoginScr) {
                FristLoginScreen.loadSavedAccount(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

	// Message handlers that read server packets and update the game state: opening boxes and gifts,
	// map changes, buffs, skills, effects, HP changes, images and character info.
	// Members used here and declared elsewhere in the class:
	//   public static void nhaPhim()
	//   private static Item readItem(Message message)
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
            UpdateImageScreen.clear();
            // The total is read after the text, so a failure above leaves the total unset.
            UpdateImageScreen.total = message.reader.readShort();
        } catch (Exception e) {
        }
    }

    public static void resetImageUpdate() {
        try {
            String nameDir = Language.updatedText;
            UpdateImageScreen.clear();
            UpdateImageScreen.state = 3;
            UpdateImageScreen.total = SaveImageRMS.vecSaveImage.size();
            GameCanvas.updateImageAndroidScr.Show();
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
                obj.clan.id = short1;
                obj.clan.iconId = message.reader.readShort();
                String readUTF = GameMidlet.filterText(message.reader.readUTF());
                obj.clan.name = readUTF;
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
            obj.setParts(array);
            // The title byte and short are always read to keep the stream aligned, but the title
            // is applied only when the byte is 0.
            final byte readByte = message.reader.readByte();
            final short short2 = message.reader.readShort();
            if (readByte == 0) {
                obj.titleId = short2;
            }
            obj.pkType = message.reader.readByte();
            GameCanvas.setCurrentDialog(new MsgOtherCharInfo(obj));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void readEffectAuto(Message message) {
        try {
            // The whole rest of the payload is handed to EffectAuto.
            final byte[] b = new byte[message.reader.available()];
            message.reader.read(b);
            EffectAuto.load(b);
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
                    (mapBackGround = GameCanvas.mapBackGround).colorSky = -14142143;
                    mapBackGround.imgSky = mImage.createImage("/bg/sky11.png");
                    mapBackGround.imgCloud = new mImage[3];
                    for (int i = 0; i < mapBackGround.imgCloud.length; ++i)
                        if (GameScreen.effMap != null)
                            mapBackGround.imgCloud[i] = mImage.createImage("/bg/cloud1" + i + ".png");
                    // After effect 9 swaps the sky and clouds, this flag makes later map effect
                    // messages be ignored.
                    LoadMapScreen.isChangeBg = true;
                } else if (id == 8) {
                    if (GameCanvas.mapBackGround != null)
                        GameCanvas.mapBackGround.create();
                } else if (id == 1 && GameCanvas.mapBackGround != null) {
                    GameCanvas.mapBackGround.initLayer();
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
                GameCanvas.chatTabScr.addMessage(Language.giftTitle, Language.NULL, "-- " + boom + " --", (byte) 1, false, 0);
                for (int i = 0; i < showGift.items.length; i++) {
                    final Item_Drop item_Drop;
                    (item_Drop = showGift.items[i]).y = 0 - i * 24;
                    String nameText = "" + item_Drop.quantity + " " + item_Drop.name;
                    // Entries of type object 3 show their name without a quantity.
                    if (item_Drop.typeObject == 3)
                        nameText = item_Drop.name;
                    GameCanvas.chatTabScr.addMessage(Language.giftTitle, Language.NULL, nameText, (byte) 1, false, 5);
                }
                GameCanvas.pendingDialog = showGift;
            } else {
                showGift.init(flagType, mapName, boom, mItemDrop, flagId);
                GameCanvas.setCurrentDialog(showGift);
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
            InfoMemList.addInfo(num, (byte) 3, mem, Language.infoMemText, type, typeInfo);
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
            (buff = new MainBuff(buffId)).setLifeTime(typeFruit);
            buff.extra = skillId;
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
                            buff.list.addElement(mainInfoItem);
                        }
                    }
                    if (buff.type == 2057)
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
            buff.visible = true;
            buff.extraZ = idSkillFire;
            buff.extraX = xSkill;
            buff.extraY = ySkill;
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
            LoadMapScreen.frameCount = 0;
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
            msg.setData(minX, (byte) 0);
            GameCanvas.setCurrentDialog(msg);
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
                    GameCanvas.menu.selected = 0;
                    GameCanvas.menu.close();
                    GameCanvas.Start_Normal_Only_CmdClose_DiaLog(mess);
                    break;
            }
        } catch (Exception ex) {
        }
    }

    public static void updateObjectDieTime(Message m) {
        try {
            short id = m.reader.readShort();

            for (int i = 0; i < ListChar_Screen.players.size(); i++) {
                MainObject mainObject = (MainObject) ListChar_Screen.players.elementAt(i);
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
            if (mainObject != null && (mainObject.x < mGameCanvas.cameraMain.curX || mainObject.x > mGameCanvas.cameraMain.curX + MotherCanvas.screenWidth)) {
                mainObject.Hp = 0;
                mainObject.onDie((MainObject) null);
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
                font = mFont.tahoma_7_green;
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
            if (mainObject != null && !mainObject.isRemove) {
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
            if (mainObject == null || mainObject.isRemove) {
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
                        GameScreen.addEffectEnd_ObjTo((short) 70, 0, pt.x, pt.y, playerId, typeObject, (byte) mainObject.Dir, mainObject);
                    }
                    break;
                }
                default: {
                    // Levels other than 0 and 2 are treated as 0.
                    if (skilLev != 0 && skilLev != 2) {
                        skilLev = 0;
                    }
                    MainSkill skill = new MainSkill((short) -1, id);
                    skill.setAction((byte) 2, (short) 0, typeEffect);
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
            if (mainObject != null && !mainObject.isRemove) {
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
                    GameScreen.showFloatText(dem, mainObject.x, mainObject.y - mainObject.hOne / 4 * 3, (byte) 3);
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

	// Handlers for the item-upgrade and skin-upgrade packets: they read the server's
	// data and update the matching upgrade screens and dialogs.
  public final void upgrade(Message reader)
  {    try {
        byte commandNpc = reader.reader.readByte();
        // Every command except 7 needs a screen to write into, so one is made here if none exists.
        // Command 7 always builds its own new screen below.
        if(commandNpc!=7){
            if(ScreenUpgrade.instance == null){
                ScreenUpgrade.instance = new ScreenUpgrade((byte)18, -1);
            }
        }
        switch (commandNpc) {
            case 0: {
                String msgOK = reader.reader.readUTF();
                GameCanvas.Start_Normal_Only_CmdClose_DiaLog(msgOK);
                break;
            }
            case 7: {
                ScreenUpgrade.instance = new ScreenUpgrade((byte)18, -1);
                ScreenUpgrade.instance.Show(GameCanvas.gameScr);
                break;
            }
            case 14: {
                byte index = reader.reader.readByte();
                short idItem = reader.reader.readShort();
                if(index==0){
                    // Index 0 means the server emptied slot 3.
                    ScreenUpgrade.slots[3] = null;
                }else{
                    MainItem itemMain = MainItem.findItem((byte)7,idItem, Player.vecInventory);
                    if(itemMain!=null){
                        // The slot holds a new item with count 1, not the inventory entry itself.
                        MainItem item = new MainItem((byte)7, itemMain.id, itemMain.idIcon, (short)1,itemMain.variant, (byte) itemMain.rankType);
                        ScreenUpgrade.slots[3] =item;
                        
                    }
                }
                ScreenUpgrade.instance.refresh();
                break;
            }    
            case 4: {
                MainItem item = MainItem.findItem((byte)3, reader.reader.readShort(), Player.vecInventory);
                if (item != null) {
                    MainItem itemUpgrade = new MainItem((byte)3, item.id, item.idIcon,(short) 1, item.variant, (byte) item.rankType);
                    ScreenUpgrade.slots[0] = itemUpgrade;
                }
                // This is read whether or not the main item was found, because the packet layout
                // does not depend on the lookup.
                byte materialAmount = reader.reader.readByte();
                // Materials fill the slots from the end of the array backwards
                for (int i = 1; i <= (int)materialAmount; i ++) {
                    short idMaterial = reader.reader.readShort();
                    short materialAmountPerItem = reader.reader.readShort();
                    // Every material id sent must already be in materialMap. Otherwise the lookup
                    // gives null, the handler stops in the catch, and the rest of the packet is
                    // not read.
                    MainMaterial materialUpgrade = (MainMaterial)MainItem.materialMap.get(String.valueOf(idMaterial));
                    MainItem itemUpgrade = new MainItem((byte)7, materialUpgrade.idIcon, idMaterial);
                    itemUpgrade.quantity =(short) materialAmountPerItem;
                    // With four slots and materialAmount 2, the materials land in slots 3 and 2.
                    // They can overwrite slots that commands 14, 5 and 6 fill.
                    int slotIndex = ScreenUpgrade.slots.length - i;
                    // A count larger than the array is still read in full, so the ints that follow
                    // stay aligned. Only the extra slot writes are dropped.
                    if (slotIndex >= 0) {
                        ScreenUpgrade.slots[slotIndex] = itemUpgrade;
                    }
                }
                int valueskinUpgrade = reader.reader.readInt();
                int  valueUpgrade = reader.reader.readInt();
                int valueLocketCash = reader.reader.readInt();
                byte typeMoney = reader.reader.readByte();
                ScreenUpgrade.instance.costType = typeMoney;
                // A new main item resets insurance and charm to zero. Commands 5 and 6 set them
                // again.
                ScreenUpgrade.instance.insuranceValue =0;
                ScreenUpgrade.instance.charmValue =0;
                ScreenUpgrade.setRates(typeMoney, valueskinUpgrade, valueUpgrade, valueLocketCash);
                ScreenUpgrade.instance.refresh();
                break;
            }
            case 1:
                {
                String msgConfirm = reader.reader.readUTF();
                // This static id is shared by both handlers, so the latest confirm packet of
                // either kind overwrites it.
                selectedPlayerId = reader.reader.readShort();
                MyVector backofvect = new MyVector();
                backofvect.addElement(new iCommand(Language.ok, 18, 0,this));
                backofvect.addElement(new iCommand(Language.dong, 1,0, this));
                GameCanvas.Start_Normal_DiaLog(msgConfirm, backofvect,false);
                break;
            }
            case 3: {
                String messageFail = reader.reader.readUTF();
                ScreenUpgrade.instance.message = messageFail;
                ScreenUpgrade.instance.state = 2;
                break;
            }
            case 2: {
                String messageSuccess = reader.reader.readUTF();
                ScreenUpgrade.instance.message = messageSuccess;
                ScreenUpgrade.instance.state = 1;
                break;
            }
            case 5: {
                byte indexUpgrade = reader.reader.readByte();
                short idUpgrade = reader.reader.readShort();
                // The count is read before the branch, so the byte layout stays the same when the
                // slot is cleared.
                byte countStone = reader.reader.readByte();
                if(indexUpgrade==0){
                    ScreenUpgrade.slots[1] = null;
                    // slotState changes only when slot 1 is cleared.
                    ScreenUpgrade.rateDivisor =1;
                }else{
                    MainItem itemMain = MainItem.findItem((byte)7,idUpgrade, Player.vecInventory);
                    if(itemMain!=null){
                        MainItem item = new MainItem((byte)7, itemMain.id, itemMain.idIcon, (short)1,itemMain.variant, (byte) itemMain.rankType);
                        // The packet count replaces the count of 1 given to the constructor.
                        item.quantity=countStone;
                        ScreenUpgrade.slots[1] = item;
                    }
                }
                // The charm byte comes after the slot data in every packet of this kind, including
                // the clear case.
                ScreenUpgrade.instance.charmValue = reader.reader.readByte();
                ScreenUpgrade.instance.refresh();
                break;
            }
            case 6: {
                byte indexUpgrade = reader.reader.readByte();
                short idUpgrade = reader.reader.readShort();
                byte countStone = reader.reader.readByte();
                if(indexUpgrade==0){
                    ScreenUpgrade.slots[2] = null;
                }else{
                    MainItem itemMain = MainItem.findItem((byte)7,idUpgrade, Player.vecInventory);
                    if(itemMain!=null){
                        MainItem item = new MainItem((byte)7, itemMain.id, itemMain.idIcon, (short)1,itemMain.variant, (byte) itemMain.rankType);
                        item.quantity=countStone;
                        ScreenUpgrade.slots[2] = item;
                    }
                }
                // The insurance byte is read whether the slot was filled or cleared.
                ScreenUpgrade.instance.insuranceValue = reader.reader.readByte();
                ScreenUpgrade.instance.refresh();
                new StringBuffer(" valueBaoHiem = ").append(ScreenUpgrade.instance.insuranceValue);
                break;
            }
        }
      
    }
      catch (Exception e) {
          // Any read or lookup error ends handling of this packet. Fields already set stay as they
          // are.
          e.printStackTrace();
      }
        
    }
  public final void skinUpgrade(Message message) {
      try {
          byte b = message.reader.readByte();
          switch (b) {
              case 0:
              {
                  // This byte is read and ignored. Case 5 skips the same byte.
                  message.reader.readByte();
                  byte listSizeSkin = message.reader.readByte();
                  MyVector itemFashion = new MyVector();
                  ItemFashion it;
                  // listSizeSkin is a signed byte, so at most 127 entries. A negative size yields
                  // an empty list.
                  for (byte i = 0; i < listSizeSkin; i++) {
                      short id = message.reader.readShort();
                      String name = message.reader.readUTF();
                      String info = message.reader.readUTF();
                      short idIcon = message.reader.readShort();
                      byte rank =  message.reader.readByte();
                      it = new ItemFashion(id, idIcon, name, info,(short[]) null);
                      it.isShop = false;
                      it.rankType = rank;
                      it.setInfoPotion(it.descText);
                      // Only the equipped fashion gets grade 4 and the equipped label. Every other
                      // owned skin gets grade 1.
                      if(it.id==Player.equippedFashionId){
                          it.addInfoFrist(Language.equippedText, (byte)4);
                          it.variant =4;
                      }else{
                          it.addInfoFrist(Language.dasohuu, (byte)1);
                          it.variant =1;
                      }
                      itemFashion.addElement(it);
                  }
                  byte listSizeMaterial = message.reader.readByte();
                  MyVector listMaterial = new MyVector();
                  for (byte i = 0; i < listSizeMaterial; i++) {
                      byte index = message.reader.readByte();
                      short itemID = message.reader.readShort();
                      short count = message.reader.readShort();
                      String name = message.reader.readUTF();
                      short icon = message.reader.readShort();
                      new StringBuffer(String.valueOf(index)).append(" ").append(itemID).append(" ")
                              .append(count).append(" ").append(name).append(" ").append(icon);
                      // Only entries of type 4 and 7 are kept. Entries of other types are still
                      // read in full and then dropped.
                      if (index == (byte)4) {
                          Potion p= new Potion(index,itemID,icon, name,(byte)0);
                          p.quantity = count;
                          listMaterial.addElement(p);
                      }
                      else if (index == (byte)7) {
                          MainMaterial material = (MainMaterial) MainItem.materialMap.get(String.valueOf(itemID));
                          // The copy stores id and icon as bytes, so values must lie within
                          // -128..127. For example, 200 would become -56.
                          MainMaterial item = new MainMaterial((byte)itemID, material.name, material.subType, (byte)material.idIcon,count, material.price, material.Lv_RQ, material.variant);
                          listMaterial.addElement(item);
                      }
                }
                // Cases 1, 3, 4 and 6 use SkinUpgradeScreen.current without creating it, so this
                // case must have run first.
                SkinUpgradeScreen.current =new SkinUpgradeScreen(itemFashion,listMaterial);
                SkinUpgradeScreen.current.Show(GameCanvas.gameScr);
                break;
              }
              case 4:
              {
                String msgConfirm = message.reader.readUTF();
                
                selectedPlayerId = message.reader.readShort();
                MyVector backofvect = new MyVector();
                backofvect.addElement(new iCommand(Language.ok, 15, 0,SkinUpgradeScreen.current));
                backofvect.addElement(new iCommand(Language.dong, 1,0, this));
                GameCanvas.Start_Normal_DiaLog(msgConfirm, backofvect,false);
                  break;
              }
              case 6:
              {
                  byte val = message.reader.readByte();
                  SkinUpgradeScreen.current.charmValue = val;
                  break;
              }
              case 1:
              {
                  byte typeItem = message.reader.readByte();
                  short idUpgrade = message.reader.readShort();
                  byte levelUpgrade =message.reader.readByte();
                  byte indexSlot = message.reader.readByte();
                  // Out-of-range slot indexes skip the write only. The remaining fields are still
                  // read.
                  boolean slotInRange = indexSlot >= 0 && indexSlot < ScreenUpgrade.slots.length;
                  // The flag byte is read inline, and 0 clears the slot.
                  if(message.reader.readByte()==0){
                      if(slotInRange){
                          ScreenUpgrade.slots[indexSlot] = null;
                      }
                      
                  }else{
                      MainItem item;
                      // Type 105 items come from the skin list, the rest from the material list
                      if(typeItem==105){
                            item = MainItem.findItem(typeItem,idUpgrade, SkinUpgradeScreen.leftList);
                      }else{
                            item = MainItem.findItem(typeItem,idUpgrade, SkinUpgradeScreen.rightList);
                      }
                      if(item!=null && slotInRange){
                        // The slot gets its own copy with count 1, carrying the level from the
                        // packet. It is written into ScreenUpgrade.slots, the same array the item
                        // upgrade uses.
                        MainItem p = new MainItem(typeItem, item.id, item.idIcon, (short)1,item.variant, (byte) item.rankType);
                        p.upgradeLevel = levelUpgrade;
                        ScreenUpgrade.slots[indexSlot] = p;
                      }
                  }
                  // The read order int, short, int must match the server layout and the configure
                  // arguments.
                  int valueskinUpgrade = message.reader.readInt();
                  short maxCharm = message.reader.readShort();
                  int valueUpgrade = message.reader.readInt();
                  SkinUpgradeScreen.configure(valueskinUpgrade, maxCharm, valueUpgrade);
                  SkinUpgradeScreen.current.refresh();
                  SkinUpgradeScreen.current.update();
                  break;
              }
              case 3: {
                   byte type = message.reader.readByte();
                   // A short and a byte are skipped here to reach the message text.
                   message.reader.readShort();
                   message.reader.readByte();
                   String msg = message.reader.readUTF();
                   SkinUpgradeScreen.current.message = msg;
                   // Type 0 means success (messageType 1). Any other value means failure
                   // (messageType 2).
                   if(type==0){
                       SkinUpgradeScreen.current.state = 1;
                       // The follow-up confirm runs only while ScreenUpgrade.ready is set.
                       if(ScreenUpgrade.ready){
                         SkinUpgradeScreen.confirm();
                      }
                   }else{
                       SkinUpgradeScreen.current.state = 2;
                       // Only a failure whose text contains Language.el marks the upgrade as
                       // confirmed.
                       if(msg.indexOf(Language.el)>=0){
                           if(ScreenUpgrade.ready){
                                ScreenUpgrade.confirmed = true;
                          }
                       }
                   }
                   break;
              }
              case 5:
              {
                  message.reader.readByte();
                  byte listSizeSkin = message.reader.readByte();
                  MyVector itemFashion = new MyVector();
                  ItemFashion it;
                  for (byte i = 0; i < listSizeSkin; i++) {
                      short id = message.reader.readShort();
                      String name = message.reader.readUTF();
                      String info = message.reader.readUTF();
                      short idIcon = message.reader.readShort();
                      byte rank =  message.reader.readByte();
                      it = new ItemFashion(id, idIcon, name, info,(short[]) null);
                      it.isShop = false;
                      it.rankType = rank;
                      it.setInfoPotion(it.descText);
                      if(it.id==Player.equippedFashionId){
                          it.addInfoFrist(Language.equippedText, (byte)4);
                          it.variant =4;
                      }else{
                          it.addInfoFrist(Language.dasohuu, (byte)1);
                          it.variant =1;
                      }
                      itemFashion.addElement(it);
                  }
                  byte listSizeMaterial = message.reader.readByte();
                  MyVector listMaterial = new MyVector();
                  for (byte i = 0; i < listSizeMaterial; i++) {
                      byte index = message.reader.readByte();
                      short itemID = message.reader.readShort();
                      short count = message.reader.readShort();
                      String name = message.reader.readUTF();
                      short icon = message.reader.readShort();
                      if (index == (byte)4) {
                          Potion p= new Potion(index,itemID,icon, name,(byte)0);
                          p.quantity = count;
                          listMaterial.addElement(p);
                      }
                      else if (index == (byte)7) {
                          MainMaterial material = (MainMaterial) MainItem.materialMap.get(String.valueOf(itemID));
                          MainMaterial item = new MainMaterial((byte)itemID, material.name, material.subType, (byte)material.idIcon,count, material.price, material.Lv_RQ, material.variant);
                          listMaterial.addElement(item);
                      }
                  }
                  // Same layout as case 0, but this only replaces the static lists and neither
                  // creates nor shows a screen.
                  SkinUpgradeScreen.leftList = itemFashion;
                  SkinUpgradeScreen.rightList = listMaterial;
                  break;
              }
          }
      }
      catch (Exception e) {
          e.printStackTrace();
      }
  }

	/**
	 * Static handlers that each read one message's payload field by field, in the order sent. Most
	 * catch and drop exceptions. A short or malformed payload stops at the failing read, and any state
	 * already changed stays changed.
	 */
	public static short selectedId = -1;
	/**
	 * Holds the y of the last boat read by handleBoatList.
	 */
	public static int boatY = 0;

    public static void handleShopUpdate(Message message) {
        try {
            byte action = message.reader.readByte();
            
            // Action 0 drives SplitScreen and the two upgrade slots. Action 1 drives
            // ScreenJoinItem. Any other action reads only the first byte and does nothing.
            if (action == 0) {
                try {
                    byte updateType = message.reader.readByte();
                    // Type 1 writes text into SplitScreen.instance, so an instance must exist
                    // before the branches run. Type 3 builds its own fresh instance every time.
                    if ((updateType != 3) && (SplitScreen.instance == null)) {
                        SplitScreen.instance = new SplitScreen((byte) 0);
                    }
                    if (updateType == 0) {
                        short id = message.reader.readShort();
                        byte typeObject = message.reader.readByte();
                        short amount = message.reader.readShort();
                        
                        // If the item is not in the inventory, the slots are left as they were,
                        // even though the whole payload has been read.
                        MainItem item = MainItem.findItem(typeObject, id, Player.vecInventory);
                        if (item != null) {
                            byte quality = (byte) item.rankType;
                            // Only type 3 keeps the inventory item's quality. Every other type is
                            // shown at quality 5.
                            if (typeObject != 3) {
                                quality = 5;
                            }
                            MainItem newItem = new MainItem(typeObject, item.id, item.idIcon, amount, quality, item.upgradeLevel);
                            ScreenUpgrade.slots[0] = newItem;
                            // A new first-slot item always clears the second slot, so a stale
                            // second item never sits beside a new first one.
                            ScreenUpgrade.slots[1] = null;
                        }
                    } else if (updateType == 1) {
                        String text = message.reader.readUTF();
                        SplitScreen.instance.message = text;
                        
                        short id = message.reader.readShort();
                        byte typeObject = message.reader.readByte();
                        short amount = message.reader.readShort();
                        
                        MainItem item = MainItem.findItem(typeObject, id, Player.vecInventory);
                        if (item != null) {
                            byte quality = (byte) item.rankType;
                            if (typeObject != 3) {
                                quality = 5;
                            }
                            MainItem newItem = new MainItem(item.typeObject, item.id, item.idIcon, amount, quality, item.upgradeLevel);
                            ScreenUpgrade.slots[1] = newItem;
                            ScreenUpgrade.slots[1].selected = true;
                            // The state moves to 1 only when the second item was found. The text
                            // above is set either way.
                            SplitScreen.instance.state = 1;
                        }
                    } else if (updateType == 3) {
                        SplitScreen.instance = new SplitScreen((byte) 0);
                        SplitScreen.instance.Show(GameCanvas.gameScr);
                    } else if (updateType == 2) {
                        GameCanvas.Start_Normal_Only_CmdClose_DiaLog(message.reader.readUTF());
                    }
                } catch (Exception e) {}
            } else if (action == 1) {
                try {
                    byte updateType = message.reader.readByte();
                    
                    if (updateType == 0) {
                        String title = message.reader.readUTF();
                        byte itemCount = message.reader.readByte();
                        
                        // itemCount is a signed byte. A negative count makes the array allocation
                        // throw, and the catch below prints it.
                        MainItem[] items = new MainItem[itemCount];
                        for (int i = 0; i < items.length; i++) {
                            // Each slot starts as an empty MainItem. Only type 7 ids found in
                            // materialMap are replaced, so the array never holds null.
                            items[i] = new MainItem();
                            short id = message.reader.readShort();
                            byte typeObject = message.reader.readByte();
                            short amount = message.reader.readShort();
                            
                            MainMaterial material = null;
                            if (typeObject == 7) {
                                material = (MainMaterial) MainItem.materialMap.get(String.valueOf(id));
                            }
                            
                            if (material != null) {
                                byte quality = (byte) material.rankType;
                                if (typeObject != 3) {
                                    quality = 5;
                                }
                                items[i] = new MainItem(typeObject, material.id, material.idIcon, amount, quality, material.upgradeLevel);
                            }
                        }
                        
                        if (ScreenJoinItem.instance == null) {
                            ScreenJoinItem.instance = new ScreenJoinItem();
                        }
                        ScreenJoinItem screen = ScreenJoinItem.instance;
                        // With zero items, the screen keeps its previous items, commands and
                        // layout, but is still shown below.
                        if (itemCount != 0) {
                            screen.items = items;
                            screen.commandList = new MyVector();
                            screen.cmdOk = new iCommand(Language.textChoose, 1, screen);
                            screen.commandList.addElement(screen.cmdOk);
                            screen.cmdSpare = new iCommand(Language.textJoin, 3, screen);
                            screen.commandList.addElement(screen.cmdSpare);
                            screen.cmdCancel = new iCommand(Language.dong, 0, screen);
                            screen.commandList.addElement(screen.cmdCancel);
                            screen.cmdExtra = new iCommand(Language.textOther, 4, screen);
                            
                            // popup width follows the screen, kept between 190 and 210
                            screen.width = MotherCanvas.screenWidth;
                            // Worked example: a screenWidth of 176 gives 190, and 240 gives 210.
                            // The large 28 slot is used only at exactly 210.
                            if (screen.width > 210) {
                                screen.width = 210;
                            }
                            if (screen.width < 190) {
                                screen.width = 190;
                            }
                            screen.rowHeight = 40;
                            screen.slotSize = 28;
                            if (screen.width < 210) {
                                screen.slotSize = 20;
                            }
                            screen.descLines = mFont.tahoma_7_white.split(title, screen.width - 20);
                            // The height covers the title lines plus one spare line, the rows
                            // between slots, one command row and 40 padding. For example, 2 lines
                            // and 3 items give 3*lineHeight + 80 + cmdHeight + 40.
                            screen.height = (screen.descLines.length + 1) * GameCanvas.lineHeight
                                    + (itemCount - 1) * screen.rowHeight + iCommand.defaultH + 40;
                            if (GameCanvas.isKeyOrNonTouch()) {
                                screen.height += iCommand.defaultH;
                            }
                            screen.x = MotherCanvas.halfWidth - screen.width / 2;
                            screen.y = MotherCanvas.halfHeight - screen.height / 2 - 5;
                            
                            int centerX = screen.x + screen.width / 2;
                            int slotTop = screen.y + (screen.descLines.length + 1) * GameCanvas.lineHeight + 15;
                            // first slot holds the result on the right, the others are stacked on the left
                            screen.slotPositions = new int[items.length][2];
                            // The first slot sits at the vertical middle of the stack.
                            // Multiplication comes before the division by 2. With 3 items, slot 0
                            // is at slotTop+40, and slots 1 and 2 are at slotTop+20 and
                            // slotTop+60.
                            screen.slotPositions[0][0] = centerX + screen.width / 4 - screen.slotSize / 2;
                            screen.slotPositions[0][1] = slotTop + (items.length - 1) * screen.rowHeight / 2;
                            for (int i = 1; i < items.length; i++) {
                                screen.slotPositions[i][0] = centerX - screen.width / 4 - screen.slotSize / 2;
                                screen.slotPositions[i][1] = slotTop + (i - 1) * screen.rowHeight + screen.rowHeight / 2;
                            }
                            screen.selectedCommand = 0;
                            
                            if (!GameCanvas.isKeyOrNonTouch()) {
                                screen.cmdOk.setCommand(screen.x + screen.width / 2 - iCommand.defaultW / 2 - 10,
                                        screen.y + screen.height - iCommand.defaultH / 2 - 5,
                                        (FrameImage) null, screen.cmdOk.text);
                                screen.cmdSpare.setCommand(screen.x + screen.width / 2 + iCommand.defaultW / 2 + 10,
                                        screen.y + screen.height - iCommand.defaultH / 2 - 5,
                                        (FrameImage) null, screen.cmdSpare.text);
                                screen.cmdCancel.setCommand(screen.x + screen.width - 10, screen.y + 20,
                                        MainTab.closeIcon, Language.NULL);
                            } else {
                                // In keyboard mode popupH grew by one cmdHeight. Join and Choose
                                // move up by that amount so Close can sit centred beneath them.
                                screen.cmdOk.setCommand(screen.x + screen.width / 2 - iCommand.defaultW / 2 - 10,
                                        screen.y + screen.height - iCommand.defaultH / 2 - 10 - iCommand.defaultH,
                                        (FrameImage) null, screen.cmdOk.text);
                                screen.cmdOk.isSelect = true;
                                screen.cmdSpare.setCommand(screen.x + screen.width / 2 + iCommand.defaultW / 2 + 10,
                                        screen.y + screen.height - iCommand.defaultH / 2 - 10 - iCommand.defaultH,
                                        (FrameImage) null, screen.cmdSpare.text);
                                screen.cmdCancel.setCommand(screen.x + screen.width / 2,
                                        screen.y + screen.height + iCommand.defaultH / 2 - 10 - iCommand.defaultH,
                                        (FrameImage) null, screen.cmdCancel.text);
                                screen.cmdOk.isSelect = true;
                                screen.cmdCenter = screen.cmdCancel;
                            }
                            screen.state = 0;
                            screen.count = 1;
                        }
                        ScreenJoinItem.instance.Show(GameCanvas.gameScr);
                    } else if (updateType == 1) {
                        GameCanvas.end_Dialog();
                        
                        int type = 0;
                        // This string is read only to keep the stream aligned with the fields that
                        // follow.
                        message.reader.readUTF();
                        
                        short id = message.reader.readShort();
                        byte typeObject = message.reader.readByte();
                        
                        // material 8 scales the other slots by the screen's multiplier
                        if (typeObject == 7 && id == 8) {
                            type = 1;
                        }
                        
                        short amount = message.reader.readShort();
                        
                        MainMaterial material = null;
                        MainItem item = null;
                        
                        if (typeObject == 7) {
                            material = (MainMaterial) MainItem.materialMap.get(String.valueOf(id));
                        }
                        
                        if (material != null) {
                            byte quality = (byte) material.rankType;
                            if (typeObject != 3) {
                                quality = 5;
                            }
                            item = new MainItem(typeObject, material.id, material.idIcon, amount, quality, material.upgradeLevel);
                        }
                        
                        if (ScreenJoinItem.instance == null) {
                            ScreenJoinItem.instance = new ScreenJoinItem();
                        }
                        // If the result material is unknown, neither the slots nor joinState
                        // change.
                        if (item != null) {
                            ScreenJoinItem screen = ScreenJoinItem.instance;
                            if (screen.items != null && screen.items.length > 0) {
                                screen.items[0] = item;
                                screen.items[0].selected = true;
                                // Quantities are scaled in place, so every such message multiplies
                                // them again. For example, a result quantity of 3 turns a slot of
                                // 2 into 6.
                                for (int i = 1; i < screen.items.length; i++) {
                                    if (type == 0) {
                                        screen.items[i].quantity *= screen.items[0].quantity;
                                    } else {
                                        screen.items[i].quantity *= screen.count;
                                    }
                                }
                            }
                            screen.state = 1;
                        }
                    } else if (updateType == 2) {
                        GameCanvas.Start_Normal_Only_CmdClose_DiaLog(message.reader.readUTF());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {}
    }

    public static void handleTradeUpdate(Message message) {
        try {
            byte action = message.reader.readByte();
            // The side byte is read for every action, including action 0 where it is not used. The
            // field order must match the sender.
            byte side = message.reader.readByte();
            
            // Every action except 0 writes into TradeScreen.instance, so one is created if none
            // exists. Action 0 always replaces it.
            if (action != 0 && TradeScreen.instance == null) {
                TradeScreen.instance = new TradeScreen();
            }
            
            if (action == 0) {
                String playerName = message.reader.readUTF();
                TradeScreen.instance = new TradeScreen();
                TradeScreen trade = TradeScreen.instance;
                trade.partner.name = playerName;
                trade.selectMode = 0;
                if (GameCanvas.isKeyOrNonTouch()) {
                    trade.selectedIndex = 0;
                } else {
                    // Touch input starts with nothing selected. Only keyboard mode preselects the
                    // first entry.
                    trade.selectedIndex = -1;
                }
                if (trade.selectedIndex >= 0) {
                    trade.refreshSelection();
                }
                TradeScreen.instance.Show(GameCanvas.gameScr);
                
            } else if (action == 1) {
                byte itemType = message.reader.readByte();
                
                // Item type 6 carries money as an int in place of an item record.
                if (itemType == 6) {
                    int amount = message.reader.readInt();
                    if (side == 0) {
                        TradeScreen.instance.player.tradeMoney = amount;
                    } else if (side == 1) {
                        TradeScreen.instance.partner.tradeMoney = amount;
                    }
                    
                } else {
                    byte actionType = message.reader.readByte();
                    MainItem item = null;
                    
                    // Action type 1 adds an item read in full by the helper for its type. Other
                    // item types leave item null, and nothing changes.
                    if (actionType == 1) {
                        if (itemType == 3) {
                            item = readItem(message);
                            
                        } else if (itemType == 7) {
                            item = readUpdateMaterial(message, false);
                            
                        } else if (itemType == 4) {
                            item = readPotion(message, false, itemType);
                        }

                    } else if (actionType == 0) {
                        short id = message.reader.readShort();
                        // Action type 0 removes an item. This placeholder carries only the id and
                        // type, which are all the removal loop compares.
                        item = new MainItem(itemType, id, (short)0, (short)1, (byte)0, (byte)0);
                    }
                    
                    if (item != null) {
                        TradeScreen trade = TradeScreen.instance;
                        MainObject object = null;
                        
                if (side == 0) {
                    object = trade.player;
                            
                        } else {
                    object = trade.partner;
                }

                        if (actionType == 0) {
                            for (int i = 0; i < object.tradeItems.size(); i++) {
                                MainItem current = (MainItem)object.tradeItems.elementAt(i);
                                if (current.id == item.id && 
                                    current.typeObject == item.typeObject) {
                                    object.tradeItems.removeElement(current);
                                    // The index steps back after a removal so the element shifted
                                    // into this position is still checked. Every matching entry
                                    // goes, not just the first.
                                    i--;
                    }
                }

                        } else if (actionType == 1) {
                            object.tradeItems.addElement(item);
                        }
                        
                        // Only the local player's offer needs a refresh. The partner's list is
                        // changed without one.
                        if (side == 0) {
                            trade.refreshSelection();
                        }
                    }
                }
                
            } else if (action == 3) {
                if (side == 0) {
                    // Status 1 is set by action 3 and status 2 by action 4 for the same side.
                    TradeScreen.instance.player.tradeState = 1;
                    TradeScreen trade = TradeScreen.instance;
                    
                    // Every command except cmdSelected is stripped, with the same step-back as
                    // above. Accept and Decline then become the only choices besides it.
                    for (int i = 0; i < trade.commands.size(); i++) {
                        iCommand command = (iCommand)trade.commands.elementAt(i);
                        if (command != trade.cmdChat) {
                            trade.commands.removeElement(command);
                            i--;
                        }
                    }
                    
                    trade.commands.addElement(trade.cmdAccept);
                    trade.commands.addElement(trade.cmdCancel);
                    
                    if (GameCanvas.isTouch) {
                        trade.commands.addElement(trade.cmdClose);
                    }
                    
                    trade.markCommandsSmall();
                    
                } else if (side == 1) {
                    TradeScreen.instance.partner.tradeState = 1;
                }
                
            } else if (action == 4) {
                if (side == 0) {
                    TradeScreen.instance.player.tradeState = 2;
                    TradeScreen trade = TradeScreen.instance;
                    
                    for (int i = 0; i < trade.commands.size(); i++) {
                        iCommand command = (iCommand)trade.commands.elementAt(i);
                        if (command != trade.cmdChat) {
                            trade.commands.removeElement(command);
                            i--;
                        }
                    }
                    
                    // At status 2 only Decline remains. It is re-placed centred between the two
                    // panel widths at the bottom of the first panel.
                    trade.cmdCancel.setCommand(
                        trade.panelX + trade.gridWidth + (trade.panelWidth - trade.gridWidth) / 2,
                        trade.panelY + trade.panelHeight - iCommand.defaultH / 2 - 5, 
                        (FrameImage) null, 
                        trade.cmdCancel.text);
                    
                    trade.commands.addElement(trade.cmdCancel);
                    
                    if (GameCanvas.isTouch) {
                        trade.commands.addElement(trade.cmdClose);
                    }
                    
                    trade.markCommandsSmall();
                    
                } else if (side == 1) {
                    TradeScreen.instance.partner.tradeState = 2;
                }
                
            } else if (action == 2) {
                String message2 = message.reader.readUTF();
                if (side == 0) {
                    TradeScreen.instance.player.strChatPopup = message2;
                } else if (side == 1) {
                    TradeScreen.instance.partner.strChatPopup = message2;
                }
                
            } else if (action == 5) {
                String message2 = message.reader.readUTF();
                // The game screen is shown first so the dialog opens over it and not over the
                // trade screen.
                GameCanvas.gameScr.Show();
                GameCanvas.Start_Normal_Only_CmdClose_DiaLog(message2);
                
            } else if (action == 6) {	
                short id = message.reader.readShort();
                String message2 = message.reader.readUTF();
                InfoMemList.addInfo(id, (byte)4, message2, Language.textTitle, 0, 0);
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleShopNotice(Message message) {
        try {
            byte type = message.reader.readByte();
            String text = message.reader.readUTF();
            
            if (type == 0) {
                // The dialog opens before the cost is read. A missing cost throws after the text
                // is already shown.
                GameCanvas.Start_Normal_Only_CmdClose_DiaLog(text);
                short cost = message.reader.readShort();
                MainTabShop.pendingItem = new MainItem((byte)4, (short)-1, cost);
                // The refresh flag is set only while the shop is on screen. Otherwise only
                // shopItem is updated.
                if (GameCanvas.currentScreen == GameCanvas.tabScreen) {
                    MainTabShop.pendingSelect = true;
                }
            } else if (type == 1) {
                if (GameCanvas.currentScreen == GameCanvas.tabScreen) {
                    GameCanvas.gameScr.Show();
                }
                GameCanvas.Start_Normal_Only_CmdClose_DiaLog(text);
            } else if (type == 2) {
                GameCanvas.Start_Normal_Only_CmdClose_DiaLog(text);
            }
        } catch (Exception e) {}
    }

    public static void handleGhostState(Message message) {
        try {
            byte state = message.reader.readByte();
            // Zero or a negative state leaves ghost mode. Both paths drop the cached icon 999.
            if (state <= 0) {
                Player.isGhost = false;
                // The effect is placed 70 pixels above the player's position.
                GameScreen.addEffectEnd(84, 0, GameScreen.player.x, GameScreen.player.y - 70, (byte)GameScreen.player.Dir, GameScreen.player);
                ObjectData.imgMap13.remove("999");
                return;
            }
            
            ObjectData.imgMap13.remove("999");
            GameScreen.player.resetData();
            Player.isGhost = true;
            // Ghost input queued earlier is dropped so it is not replayed in the new ghost state.
            Player.vecGhostInput.list.removeAllElements();
            
            InfoShowNotify notify = new InfoShowNotify(Language.textFinished, (byte)0);
            notify.setFont(AvMain.getFont(0));
            Interface_Game.addNotify(notify);
            
            // Reloads the icon 999 dropped above.
            ObjectData.getImage((short)999, ObjectData.imgMap13, (short)9000);
        } catch (Exception e) {}
    }

    public static void handleBoatList(Message message) {
        try {
            byte count = message.reader.readByte();
            for (int i = 0; i < count; i++) {
                // The three shorts are passed in payload order. A count of zero or less adds no
                // boats.
                Boat boat = new Boat(message.reader.readShort(), message.reader.readShort(), message.reader.readShort(), (byte)2);
				boatY = boat.y;
                byte pathLength = message.reader.readByte();
                // A path length of zero or less leaves boat.path as the constructor set it.
                if (pathLength > 0) {
                    short[] path = new short[pathLength];
                    for (int j = 0; j < path.length; j++) {
                        path[j] = message.reader.readShort();
                    }
                    boat.posTransRoad = path;
                }
                GameScreen.addBoat(boat, false);
            }
            
            // The player's boat is matched by ID among all boats, so the selection refers to an
            // entry in GameScreen.boatList.
            if (GameScreen.player.boatSea != null) {
                for (int i = 0; i < GameScreen.boatList.size(); i++) {
                    Boat boat = (Boat)GameScreen.boatList.elementAt(i);
                    if (boat.ID == GameScreen.player.boatSea.ID) {
                        GameScreen.selectBoat(boat);
                        break;
                    }
                }
            }
            
            // The sea sound once the boats are in (sound file 3; the sound layer plays effects
            // through mSound.play, as the other sound sites do).
            mSound.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void resetAutoFire() {
        try {
            // The request is sent only when no auto-fire count remains and the player's Action is
            // 0.
            if (Player.AutoFireCur > 0 || GameScreen.player.Action != 0) {
                return;
            }
            GlobalService service = GlobalService.gI();
            service.init((byte)30);
            service.send();
        } catch (Exception e) {}
    }
    private static byte[] rawData;

    public static void storeRawData(Message message) {
        try {
            // Keeps whatever is still unread in the message, whatever its length.
            rawData = new byte[message.reader.available()];
            message.reader.read(rawData);
        } catch (Exception e) {}
    }

    public static void saveFirstLogin(Message message) {
        try {
            String username = message.reader.readUTF();
            
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            DataOutputStream output = new DataOutputStream(buffer);
            
            // The record holds the username and then the login type byte. Readers must use the
            // same order.
            output.writeUTF(username);
            output.writeByte(GameCanvas.serverIndex);
            
            // DataOutputStream writes straight through to the byte buffer, so the bytes are
            // complete before close.
            CRes.saveRMS("MAIN_frist_login", buffer.toByteArray());
            output.close();
            
            // The saved user/pass and last-user records are cleared along with the login fields,
            // so the old account is not filled in again.
            CRes.deleteRMS("MAIN_user_pass");
            GameCanvas.loginScr.tfUser.setText(Language.NULL);
            GameCanvas.loginScr.tfPass.setText(Language.NULL);
            
            CRes.deleteRMS("MAIN_user_last");
            SaveRms.lastUser = Language.NULL;
            SaveRms.daGhiUserLast = null;
            
        } catch (Exception e) {}
    }

    public static void handleDialogMenu(Message message) {
        try {
            short dialogId = message.reader.readShort();
            String title = message.reader.readUTF();
            
            // The option count is a signed byte. A negative value throws, and the catch prints it.
            String[] options = new String[message.reader.readByte()];
            for (int i = 0; i < options.length; i++) {
                options[i] = message.reader.readUTF();
            }
            
            GameCanvas.subDialog = GameCanvas.Start_Input_Dialog_Id(options, title, dialogId);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleSaveAccount(Message message) {
        try {
            String username = message.reader.readUTF();
            String password = message.reader.readUTF();
            
            GameCanvas.saveRms.saveAccount(username, password);
            // Saving an account removes the first-login record written by saveFirstLogin.
            CRes.deleteRMS("MAIN_frist_login");
            
            GameCanvas.Start_Normal_Only_CmdClose_DiaLog(
                Language.textAccount + " " + 
                Language.labelName + ": " + username + " " + 
                Language.labelValue + ": " + password);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleTabUpdate(Message message) {
        try {
            // Both fields are read before the screen check so the whole payload is consumed either
            // way.
            short tabId = message.reader.readShort();
            byte status = message.reader.readByte();
            
            if (GameCanvas.currentScreen != GameCanvas.tabScreen) {
                return;
            }
            
            for (int i = 0; i < GameCanvas.tabScreen.vecTabs.size(); i++) {
                MainTab tab = (MainTab)GameCanvas.tabScreen.vecTabs.elementAt(i);
                // Every tab receives the update. Each tab is passed the id and handles it or not.
                tab.onEvent(tabId, status);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleTabCount(Message message) {
        try {
            byte type = message.reader.readByte();
            int count = message.reader.readInt();
            
            // Types 0 to 3 map to the four tabs in order. Any other type is ignored.
            if (type == 0) {
                MainTab.countDownTicket1.set(count);
            }
            if (type == 1) {
                MainTab.countDownTicket2.set(count);
            }
            if (type == 2) {
                MainTab.countDownTicket3.set(count);
            }
            if (type == 3) {
                MainTab.countDownTicket4.set(count);
            }
        } catch (Exception e) {}
    }

  private static short lastPvpCode = 0;
  
  /**
   * Applies a server list of short values to one object, then pushes them into its boat and
   * refreshes open tabs. Any read failure is swallowed, so a short message leaves the object
   * unchanged.
   */
  public static void readObjectShorts(Message paramMessage)
  {
    try
    {
      MainObject localMainObject;
      // Java evaluates arguments left to right, so the short key is read before the byte type.
      // This must match the wire order.
      if ((localMainObject = MainObject.get_Object(paramMessage.reader.readShort(), paramMessage.reader.readByte())) == null) {
        return;
      }
      // The count is a signed byte, so at most 127 values. A negative count throws and is silently
      // dropped.
      short[] arrayOfShort = new short[paramMessage.reader.readByte()];
      for (int i = 0; i < arrayOfShort.length; i++) {
        arrayOfShort[i] = paramMessage.reader.readShort();
      }
      localMainObject.shortValues = arrayOfShort;
      // Boat values are copied only when the boat's ID matches this object, so a boat tied to
      // another object is not overwritten.
      if ((localMainObject.boatSea != null) && (localMainObject.boatSea.ID == localMainObject.ID)) {
        localMainObject.boatSea.setItems(arrayOfShort, localMainObject.boatSeaIndex);
      }
      // Tabs are refreshed only while the tab screen is showing; otherwise the new values appear
      // on the next visit.
      if (GameCanvas.currentScreen != GameCanvas.tabScreen) {
        return;
      }
      for (int i = 0; i < GameCanvas.tabScreen.vecTabs.size(); i++) {
        ((MainTab)GameCanvas.tabScreen.vecTabs.elementAt(i)).refresh();
      }
    }
    catch (Exception localException) {}
  }
  
  /**
   * The quit command is sent only when a character is selected, and before the session is closed
   * so it can still go out.
   */
  public static void leaveGame()
  {
    if (ListChar_Screen.selectedIndex >= 0) {
      GlobalService.gI().sendCommand((byte)3);
    }
    GameMidlet.closeSession();
    GameMidlet.clearState();
    MsgDialog.timeoutActive = false;
  }
  
  /**
   * The first step reads each code's payload. The second rebuilds the button list and lays out one
   * or two buttons.
   */
  public static void readPvpMessage(Message paramMessage)
  {
    try
    {
      byte b = paramMessage.reader.readByte();
      // The screen is created on demand, so any code may arrive first.
      if (PvPScreen.instance == null) {
        PvPScreen.instance = new PvPScreen();
      }
      if (b == 3)
      {
        String str = paramMessage.reader.readUTF();
        byte i = paramMessage.reader.readByte();
        // Only the name and role come from the server. The role then chooses the sprite and frame
        // set below.
        Other_Player localOther_Player = new Other_Player((short) 0, (byte) 0, str, 0, 0);
        localOther_Player.idClass = i;
        PvPScreen.instance.opponent = localOther_Player;
        // Roles outside 1 to 5 leave the frame fields as the constructor set them.
        switch (PvPScreen.instance.opponent.idClass)
        {
        case 1: 
          PvPScreen.instance.opponent.hairId = 0;
          PvPScreen.instance.opponent.id = 1;
          PvPScreen.instance.opponent.faceId = -1;
          PvPScreen.instance.opponent.headId = 3;
          PvPScreen.instance.opponent.bodyId = 4;
          PvPScreen.instance.opponent.legId = -1;
          break;
        case 2: 
          PvPScreen.instance.opponent.hairId = 0;
          PvPScreen.instance.opponent.id = 24;
          PvPScreen.instance.opponent.faceId = -1;
          PvPScreen.instance.opponent.headId = 26;
          PvPScreen.instance.opponent.bodyId = 27;
          PvPScreen.instance.opponent.legId = 5;
          break;
        case 3: 
          PvPScreen.instance.opponent.hairId = 0;
          PvPScreen.instance.opponent.id = 28;
          PvPScreen.instance.opponent.faceId = -1;
          PvPScreen.instance.opponent.headId = 30;
          PvPScreen.instance.opponent.bodyId = 31;
          PvPScreen.instance.opponent.legId = 180;
          break;
        case 4: 
          PvPScreen.instance.opponent.hairId = 0;
          PvPScreen.instance.opponent.id = 32;
          PvPScreen.instance.opponent.faceId = -1;
          PvPScreen.instance.opponent.headId = 34;
          PvPScreen.instance.opponent.bodyId = 35;
          PvPScreen.instance.opponent.legId = 6;
          break;
        case 5: 
          PvPScreen.instance.opponent.hairId = 0;
          PvPScreen.instance.opponent.id = 36;
          PvPScreen.instance.opponent.faceId = -1;
          PvPScreen.instance.opponent.headId = 38;
          PvPScreen.instance.opponent.bodyId = 39;
          PvPScreen.instance.opponent.legId = 7;
        }
      }
      else if (b == 4)
      {
        // 0 marks this player ready and any other value marks the opponent. The flags add up over
        // code-4 messages until codes 0, 1, 2 or 6 clear them.
        if (paramMessage.reader.readByte() == 0) {
          PvPScreen.instance.showLeftArrow = true;
        } else {
          PvPScreen.instance.showRightArrow = true;
        }
      }
      else if (b == 6)
      {
        String str = paramMessage.reader.readUTF();
        PvPScreen.instance.setMessage(str);
      }
      else if (b == 0)
      {
        PvPScreen.instance.state = paramMessage.reader.readShort();
      }
      // Counting is switched off for every code; only code 1 turns it back on below.
      PvPScreen.instance.waiting = false;
      // Buttons are cleared for every code. A code that adds none, such as 4 with only this player
      // ready, leaves the panel without buttons.
      PvPScreen.instance.commands.list.removeAllElements();
      iCommand localObject2;
      switch (b)
      {
      case 0: 
        PvPScreen.instance.slideOffset = 0;
        PvPScreen.instance.slideSpeed = 0;
        PvPScreen.instance.countdownSeconds = 0;
        PvPScreen.instance.showLeftArrow = false;
        PvPScreen.instance.showRightArrow = false;
        PvPScreen.instance.opponent = null;
        PvPScreen.instance.commands.addElement(PvPScreen.instance.cmdStart);
        PvPScreen.instance.commands.addElement(PvPScreen.instance.cmdExit);
        PvPScreen.instance.setMessage(Language.roundText + " " + PvPScreen.instance.state + Language.X);
        if (PvPScreen.instance != null) {
          PvPScreen.instance.Show(GameCanvas.gameScr);
        }
        break;
      case 1: 
        PvPScreen.instance.waiting = true;
        PvPScreen.instance.showLeftArrow = false;
        PvPScreen.instance.showRightArrow = false;
        PvPScreen.instance.slideSpeed = 5;
        PvPScreen.instance.setMessage(Language.waitingText);
        PvPScreen.instance.commands.addElement(PvPScreen.instance.cmdCancel);
        break;
      case 2: 
        PvPScreen.instance.showLeftArrow = false;
        PvPScreen.instance.showRightArrow = false;
        PvPScreen.instance.slideSpeed = -5;
        PvPScreen.instance.setMessage(Language.leftText);
        PvPScreen.instance.commands.addElement(PvPScreen.instance.cmdStart);
        PvPScreen.instance.commands.addElement(PvPScreen.instance.cmdExit);
        PvPScreen.instance.countdownSeconds = 0;
        break;
      case 3: 
        PvPScreen.instance.lastSecondTime = GameCanvas.timeNow;
        PvPScreen.instance.countdownSeconds = 30;
        PvPScreen.instance.setMessage(Language.startingText);
        PvPScreen.instance.commands.addElement(PvPScreen.instance.cmdNext);
        PvPScreen.instance.commands.addElement(PvPScreen.instance.cmdExit);
        break;
      case 4: 
        if ((PvPScreen.instance.showLeftArrow) && (PvPScreen.instance.showRightArrow))
        {
          PvPScreen.instance.countdownSeconds = 0;
          PvPScreen.instance.setMessage(Language.bothReadyText);
        }
        else if (PvPScreen.instance.showLeftArrow)
        {
          PvPScreen.instance.countdownSeconds = 0;
          PvPScreen.instance.setMessage(Language.myReadyText);
        }
        else if (PvPScreen.instance.showRightArrow)
        {
          PvPScreen.instance.commands.addElement(PvPScreen.instance.cmdNext);
          PvPScreen.instance.commands.addElement(PvPScreen.instance.cmdExit);
          PvPScreen.instance.setMessage(Language.opponentReadyText);
        }
        break;
      case 6: 
        PvPScreen.instance.showLeftArrow = false;
        PvPScreen.instance.showRightArrow = false;
        PvPScreen.instance.opponent = null;
        PvPScreen.instance.slideSpeed = -5;
        PvPScreen.instance.commands.addElement(PvPScreen.instance.cmdStart);
        PvPScreen.instance.commands.addElement(PvPScreen.instance.cmdExit);
        PvPScreen.instance.countdownSeconds = 0;
        break;
      default: 
        break;
      }
      // Layout depends only on the button count: one is centred, two sit either side of the
      // centre.
      PvPScreen.instance.selectedIndex = 0;
      if (PvPScreen.instance.commands.size() == 1)
      {
        iCommand localiCommand;
        (localiCommand = (iCommand)PvPScreen.instance.commands.elementAt(0)).setCommand(MotherCanvas.halfWidth, PvPScreen.instance.panelY + PvPScreen.instance.panelHeight - iCommand.defaultH, (FrameImage)null, localiCommand.text);
        if (!GameCanvas.isTouch) {
          localiCommand.isSelect = true;
        }
        PvPScreen.instance.cmdLeft = localiCommand;
      }
      // With centerX 120 and commandWidth 80, the two buttons are placed at 80 and 160. Only the
      // left one is preselected on non-touch devices.
      if (PvPScreen.instance.commands.size() == 2)
      {
        (localObject2 = (iCommand)PvPScreen.instance.commands.elementAt(0)).setCommand(MotherCanvas.halfWidth - iCommand.defaultW / 2, PvPScreen.instance.panelY + PvPScreen.instance.panelHeight - iCommand.defaultH, (FrameImage)null, ((iCommand)localObject2).text);
        if (!GameCanvas.isTouch) {
          ((iCommand)localObject2).isSelect = true;
        }
        PvPScreen.instance.cmdLeft = ((iCommand)localObject2);
        iCommand localiCommand;
        (localiCommand = (iCommand)PvPScreen.instance.commands.elementAt(1)).setCommand(MotherCanvas.halfWidth + iCommand.defaultW / 2, PvPScreen.instance.panelY + PvPScreen.instance.panelHeight - iCommand.defaultH, (FrameImage)null, localiCommand.text);
        if (!GameCanvas.isTouch) {
          localiCommand.isSelect = false;
        }
        PvPScreen.instance.cmdRight = localiCommand;
      }
    }
    catch (Exception localException) {}
  }
  
  public static void readObjectText(Message paramMessage)
  {
    try
    {
      MainObject localMainObject;
      if ((localMainObject = MainObject.get_Object(paramMessage.reader.readShort(), (byte) 2)) == null) {
        return;
      }
      localMainObject.text = paramMessage.reader.readUTF();
    }
    catch (Exception localException) {}
  }
  
  public static void readEffectText(Message paramMessage)
  {
    try
    {
      String str = paramMessage.reader.readUTF();
      MsgDialog.addEffect(new EffectNum(str, 0, 0, 7));
    }
    catch (Exception localException) {}
  }
  
  /**
   * Rebuilds the pending skill list from scratch, so items from an earlier message never remain.
   */
  public static void readPendingSkills(Message paramMessage)
  {
    try
    {
      Player.skillCounter = 0;
      GameScreen.player.bw.list.removeAllElements();
      // The count is a signed byte; zero or a negative value leaves the list empty.
      int i = paramMessage.reader.readByte();
      for (int j = 0; j < i; j++)
      {
        MainInfoItem localMainInfoItem;
        GameScreen.player.bw.addElement(localMainInfoItem = new MainInfoItem(paramMessage.reader.readByte(), paramMessage.reader.readShort()));
        if (localMainInfoItem.type == 25) {
          Player.skillCounter = 0;
        }
      }
      Player.refreshSkills();
    }
    catch (Exception localException) {}
  }
  
  /**
   * Fields arrive in this fixed order: money, then two stats.
   */
  public static void readPlayerMoney(Message paramMessage)
  {
    try
    {
      GameScreen.player.money = paramMessage.reader.readInt();
      GameScreen.player.stats[0] = paramMessage.reader.readInt();
      GameScreen.player.stats[1] = paramMessage.reader.readInt();
    }
    catch (Exception localException) {}
  }
  
  /**
   * Code 0 creates the split screen. Every other code needs that instance and is ignored without
   * it. Unknown codes do nothing.
   */
  public static void readSplitScreenMessage(Message paramMessage)
  {
    try
    {
      String str;
      short s;
      byte b;
      short s2;
      short s3;
      byte b2;
      byte b3;
      byte b4;
      MainItem localMainItem1;
      MainItem localMainItem2;
      int i;
      if ((i = paramMessage.reader.readByte()) == 0)
      {
        b = paramMessage.reader.readByte();
        SplitScreen.instance = new SplitScreen(b);
        SplitScreen.instance.Show(GameCanvas.gameScr);
        return;
      }
      if (SplitScreen.instance == null) {
        return;
      }
      if (i == 1)
      {
        int j = 0;
        s = paramMessage.reader.readShort();
        b = paramMessage.reader.readByte();
        // Modes 1, 10 and 11 put items whose type is not 3 in the second slot. All other cases use
        // the first slot.
        if (((SplitScreen.instance.upgradeType == 1) || (SplitScreen.instance.upgradeType == 10) || (SplitScreen.instance.upgradeType == 11)) && (b != 3)) {
          j = 1;
        }
        s2 = paramMessage.reader.readShort();
        if ((localMainItem1 = MainItem.findItem(b, s, Player.vecInventory)) != null)
        {
          b2 = localMainItem1.variant;
          // Items whose type is not 3 are shown with tier 5, whatever their inventory tier.
          if (b != 3) {
            b2 = 5;
          }
          (localMainItem2 = new MainItem(b, localMainItem1.id, localMainItem1.idIcon, s2, b2, localMainItem1.upgradeLevel)).slotType = localMainItem1.slotType;
          ScreenUpgrade.slots[j] = localMainItem2;
        }
        if (SplitScreen.instance.upgradeType == 2)
        {
          SplitScreen.instance.ready = false;
          // In mode 2, the screen is ready only when the first slot holds an item whose slot is 4
          // or higher. Otherwise the cursor is cleared.
          if (ScreenUpgrade.slots[0] != null) {
            if (ScreenUpgrade.slots[0].slotType >= 4) {
              SplitScreen.instance.ready = true;
            } else {
              SplitScreen.instance.selectedItem = null;
            }
          }
        }
        else if (SplitScreen.instance.upgradeType == 19)
        {
          SplitScreen.instance.ready = false;
          if (ScreenUpgrade.slots[0] != null) {
            SplitScreen.instance.ready = true;
          }
        }
        else if (SplitScreen.instance.upgradeType == 15)
        {
          SplitScreen.instance.ready = false;
          if (ScreenUpgrade.slots[0] != null) {
            SplitScreen.instance.ready = true;
          }
        }
        return;
      }
      if (i == 2)
      {
        s = paramMessage.reader.readShort();
        b = paramMessage.reader.readByte();
        // Every slot matching both id and type is emptied, not just the first one.
        for (int k = 0; k < ScreenUpgrade.slots.length; k++) {
          if ((ScreenUpgrade.slots[k] != null) && (ScreenUpgrade.slots[k].id == s) && (ScreenUpgrade.slots[k].typeObject == b)) {
            ScreenUpgrade.slots[k] = null;
          }
        }
        return;
      }
      if (i == 3)
      {
        str = paramMessage.reader.readUTF();
        GameCanvas.Start_Normal_Only_CmdClose_DiaLog(str);
        return;
      }
      if (i == 4)
      {
        str = paramMessage.reader.readUTF();
        SplitScreen.instance.reset();
        SplitScreen.instance.message = str;
        SplitScreen.instance.state = 1;
        return;
      }
      if (i == 5)
      {
        str = paramMessage.reader.readUTF();
        SplitScreen.instance.reset();
        // This short is read and dropped so that the fields after it line up.
        paramMessage.reader.readShort();
        s2 = paramMessage.reader.readShort();
        s3 = paramMessage.reader.readShort();
        b4 = paramMessage.reader.readByte();
        // The result item goes into the second slot only when it is in the inventory and its count
        // is positive.
        if (((localMainItem1 = MainItem.findItem(b4, s2, Player.vecInventory)) != null) && (s3 > 0))
        {
          (localMainItem2 = new MainItem(b4, localMainItem1.id, localMainItem1.idIcon, s3, localMainItem1.variant, localMainItem1.upgradeLevel)).isResult = true;
          ScreenUpgrade.slots[1] = localMainItem2;
        }
        SplitScreen.instance.message = str;
        SplitScreen.instance.state = 1;
        return;
      }
      if (i == 6)
      {
        str = paramMessage.reader.readUTF();
        SplitScreen.instance.reset();
        SplitScreen.instance.message = str;
        SplitScreen.instance.state = 1;
        return;
      }
      if (i == 7)
      {
        str = paramMessage.reader.readUTF();
        SplitScreen.instance.reset();
        SplitScreen.instance.message = str;
        SplitScreen.instance.state = 1;
        return;
      }
      if ((i == 20) || (i == 21) || (i == 22) || (i == 23))
      {
        str = paramMessage.reader.readUTF();
        SplitScreen.instance.reset();
        SplitScreen.instance.message = str;
        // Codes 20 and 22 use message type 1, and codes 21 and 23 use type 3.
        if ((i == 20) || (i == 22)) {
          SplitScreen.instance.state = 1;
        } else {
          SplitScreen.instance.state = 3;
        }
        return;
      }
      if (i == 25)
      {
        str = paramMessage.reader.readUTF();
        SplitScreen.instance.reset();
        SplitScreen.instance.message = str;
        SplitScreen.instance.state = 1;
        return;
      }
      if ((i == 28) || (i == 29))
      {
        // Code 28 fills the first slot and code 29 the second.
        int i1 = 0;
        if (i == 29) {
          i1 = 1;
        }
        s2 = paramMessage.reader.readShort();
        b3 = paramMessage.reader.readByte();
        s3 = paramMessage.reader.readShort();
        b4 = paramMessage.reader.readByte();
        if ((localMainItem1 = MainItem.findItem(b3, s2, Player.vecInventory)) != null)
        {
          b2 = localMainItem1.variant;
          if (b3 != 3) {
            b2 = 5;
          }
          localMainItem2 = new MainItem(b3, localMainItem1.id, localMainItem1.idIcon, s3, b2, localMainItem1.upgradeLevel);
          ScreenUpgrade.slots[i1] = localMainItem2;
        }
        SplitScreen.instance.state = b4;
        return;
      }
      // never reached: code 25 is already handled above
      if (i == 25)
      {
        str = paramMessage.reader.readUTF();
        SplitScreen.instance.reset();
        SplitScreen.instance.message = str;
        SplitScreen.instance.state = 1;
        return;
      }
      if ((i == 27) || (i == 30))
      {
        str = paramMessage.reader.readUTF();
        SplitScreen.instance.reset();
        SplitScreen.instance.message = str;
        if (i == 30) {
          SplitScreen.instance.state = 3;
        } else {
          SplitScreen.instance.state = 1;
        }
        return;
      }
      if (i == 31)
      {
        str = paramMessage.reader.readUTF();
        // The value is read after the string, as the wire order requires, and is set before
        // reset() runs.
        SplitScreen.instance.value = paramMessage.reader.readShort();
        SplitScreen.instance.reset();
        SplitScreen.instance.message = str;
        SplitScreen.instance.state = 1;
      }
      else if (i == 32)
      {
        str = paramMessage.reader.readUTF();
        SplitScreen.instance.reset();
        SplitScreen.instance.message = str;
        SplitScreen.instance.state = 3;
        return;
      }
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  public static void readDialogMessage(Message paramMessage)
  {
    try
    {
      // Arguments are read left to right, so the text comes before the short.
      GameCanvas.Start_List_DiaLog(paramMessage.reader.readUTF(), true, paramMessage.reader.readShort(), null);
    }
    catch (Exception localException) {}
  }
  
  public static void readLoadMapCoords(Message paramMessage)
  {
    try
    {
      // Coordinates are signed bytes, from -128 to 127.
      LoadMap.mapX = paramMessage.reader.readByte();
      LoadMap.mapY = paramMessage.reader.readByte();
    }
    catch (Exception localException) {}
  }
  
  public static void readAutoFire(Message paramMessage)
  {
    try
    {
      // Only flag 1 carries a payload; any other flag ends the handling.
      if (paramMessage.reader.readByte() != 1) {
        return;
      }
      short i = paramMessage.reader.readShort();
      byte j = paramMessage.reader.readByte();
      int k = paramMessage.reader.readInt();
      MainObject localMainObject;
      if ((localMainObject = MainObject.get_Object(i, j)) == null) {
        return;
      }
      // The local player's auto-fire mode changes only from 0 to 1, never back.
      if ((localMainObject == GameScreen.player) && (Player.AutoFireCur == 0)) {
        Player.AutoFireCur = 1;
      }
      localMainObject.autoFireValue = k;
      // The arrival time is stored with the value so later code can tell how old it is.
      localMainObject.autoFireTime = GameCanvas.timeNow;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  public static short dungeonId = -1;
  
  public static void readDungeonList(Message paramMessage)
  {
    try
    {
      byte b = paramMessage.reader.readByte();
      // The dungeon id is updated for every sub-code before branching.
      dungeonId = paramMessage.reader.readShort();
      if (b == 0)
      {
        ListDungeon.alternateLabel = false;
        ListDungeon.dungeons.list.removeAllElements();
        String str = paramMessage.reader.readUTF();
        // The member count is a signed byte. The first member listed is the leader.
        int i = paramMessage.reader.readByte();
        for (int j = 0; j < i; j++)
        {
          short k = paramMessage.reader.readShort();
          InfoMemList localInfoMemList;
          (localInfoMemList = new InfoMemList(k)).setInfo(paramMessage.reader.readUTF(), paramMessage.reader.readShort(), (byte)0, (byte)0);
          if (j == 0)
          {
            localInfoMemList.state = 1;
            // This player is the leader only if they are listed first.
            if (localInfoMemList.memberId == GameScreen.player.ID) {
              ListDungeon.alternateLabel = true;
            }
          }
          ListDungeon.dungeons.addElement(localInfoMemList);
        }
        ListDungeon.instance = new ListDungeon(ListDungeon.dungeons, str);
        ListDungeon.instance.Show(GameCanvas.gameScr);
        return;
      }
      if (b == 1)
      {
        short j = paramMessage.reader.readShort();
        if (ListDungeon.dungeons != null) {
          for (int k = 0; k < ListDungeon.dungeons.size(); k++)
          {
            InfoMemList localInfoMemList;
            // Only the first member with this id is marked joined (state 1).
            if ((localInfoMemList = (InfoMemList)ListDungeon.dungeons.elementAt(k)).memberId == j)
            {
              localInfoMemList.state = 1;
              break;
            }
          }
        }
      }
      else if (b == 2)
      {
        String localObject = paramMessage.reader.readUTF();
        ListDungeon.dungeons.list.removeAllElements();
        // Returns to the game screen first, so the dialog shows over the map.
        if (GameCanvas.currentScreen != GameCanvas.gameScr) {
          GameCanvas.gameScr.Show();
        }
        GameCanvas.Start_Normal_Only_CmdClose_DiaLog(localObject);
        return;
      }
      if (b == 3)
      {
        short j = paramMessage.reader.readShort();
        if (ListDungeon.dungeons != null)
        {
          for (int k = 0; k < ListDungeon.dungeons.size(); k++)
          {
            InfoMemList localInfoMemList;
            if ((localInfoMemList = (InfoMemList)ListDungeon.dungeons.elementAt(k)).memberId == j)
            {
              // State 2 marks the first member with this id.
              localInfoMemList.state = 2;
              break;
            }
          }
          return;
        }
      }
    }
    catch (Exception localException) {}
  }

	/**
	 * Decodes server messages into client state. Every handler reads fields in exact wire order, so
	 * reordering a read shifts every later field.
	 */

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
						MapOff_RedLine.setPlayerState((byte) 0);
						messageIcons = new mImage[imgCount];
						
						for (int i = 0; i < imgCount; i++) {
							byte[] imageData = readImageData(msg);
							messageIcons[i] = mImage.fromBytes(imageData);
						}
						
						MapOff_RedLine.mapSeed = msg.reader.readInt();
						MapOff_RedLine.timeStart = GameCanvas.timeNow;
						Player.pendingMapId = -1;
						MapOff_RedLine.stage = 0;
						return;
					}

				case 1:
					{
						messageIcons = null;
						Interface_Game.addInfoPlayerNormal(Language.mapBusy, mFont.tahoma_7_white);
						Player.pendingMapId = -1;
						MapOff_RedLine.setPlayerState((byte) 1);
						return;
					}

				case 2:
					{
						messageIcons = null;
						Interface_Game.addInfoPlayerNormal(Language.mapClosed, mFont.tahoma_7_white);
						Player.pendingMapId = -1;
						MapOff_RedLine.setPlayerState((byte) 2);
						return;
					}

				case 3:
					{
						byte imgCount = msg.reader.readByte();
						GameScreen.player.guideState = 1;
						messageIcons = new mImage[imgCount];
						
						for (int i = 0; i < imgCount; i++) {
							byte[] imageData = readImageData(msg);
							messageIcons[i] = mImage.fromBytes(imageData);
						}
						
						MapOff_RedLine.mapSeed = msg.reader.readInt();
						MapOff_RedLine.timeStart = GameCanvas.timeNow;
						Player.pendingMapId = -1;
						MapOff_RedLine.stage = 0;
						return;
					}

				case 5:
					{
						messageIcons = null;
						Interface_Game.addInfoPlayerNormal(Language.mapLocked, mFont.tahoma_7_white);
						Player.pendingMapId = -1;
						// Only special maps 8 and 12 have an exit sequence here. Other maps just
						// show the message.
						if (LoadMap.specMap == 8) {
							MapGotoSky.setState((byte) 3);
						} else if (LoadMap.specMap == 12) {
							MapGotoGod.enter((byte) 3);
						}
						return;
					}

				case 4:
					{
						messageIcons = null;
						Interface_Game.addInfoPlayerNormal(Language.mapNotReady, mFont.tahoma_7_white);
						Player.pendingMapId = -1;
						MapGotoSky.setState((byte) 2);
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
						Interface_Game.xChat = msg.reader.readInt();
						Interface_Game.yChat = msg.reader.readInt();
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

	public static void readPlayerBonusStats(Message msg ) {
		try {
			Player.statA = msg.reader.readShort();
			Player.statB = msg.reader.readShort();
			// Recalculates from statA and statB before the last short is read. Any failure is
			// swallowed without output.
			Player.refreshAttributes();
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
							GameScreen.player.clan.id = msg.reader.readShort();
							GameScreen.player.clan.name = msg.reader.readUTF();
						}
						return;
					}

				case 1:
					{
						if (GameScreen.player.clan == null) {
							GlobalService.gI().sendRequest((byte) 9, Language.NULL, 0, (byte) 0);
							return;
						}
						String memberName = msg.reader.readUTF();
						byte memberRole = msg.reader.readByte();
						InfoMemList member = Clan_Screen.findMemberByName(memberName);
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
							GlobalService.gI().sendRequest((byte) 9, Language.NULL, 0, (byte) 0);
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
						clan.iconId = clanIcon;
						clan.leaderName = clanTitle;
						clan.level = clanIcon2;
						clan.money = clanPoints;
						clan.memberCount = clanMembers;
						clan.type = clanType;
						clan.state = clanFlag;
						clan.rank = clanRating;
						clan.motto = GameMidlet.filterText(clanInfo);
						// State 0 opens the clan screen once, creating it if needed. State 1 stops
						// later info messages from reopening it.
						if (Player.clanScreenState == 0) {
							if (GameCanvas.clanScr == null) {
								GameCanvas.clanScr = new Clan_Screen(GameScreen.player.clan);
							}
							GameCanvas.clanScr.Show(GameCanvas.gameScr);
							Player.clanScreenState = 1;
						}
						// These two fields come after the info string in the stream. They must
						// stay read after the screen handling to keep that order.
						GameScreen.player.clan.role = msg.reader.readByte();
						GameScreen.player.clan.fund = msg.reader.readInt();
						return;
					}

				case 3:
					{
						if (GameScreen.player.clan == null) {
							GlobalService.gI().sendRequest((byte) 9, Language.NULL, 0, (byte) 0);
							return;
						}
						byte memberCount = msg.reader.readByte();
						for (int i = 0; i < memberCount; i++) {
							readClanMember(msg);
						}
						// Runs after all member records are merged, even when the count is zero or
						// negative.
						Clan_Mem.refreshCooldown = 10;
						return;
					}

				case 4:
					{
						if (GameScreen.player.clan == null) {
							GlobalService.gI().sendRequest((byte) 9, Language.NULL, 0, (byte) 0);
							return;
						}
						short loseCount = msg.reader.readShort();
						short winCount = msg.reader.readShort();
						short[] clanBuff = new short[5];
						for (int i = 0; i < 5; i++) {
							clanBuff[i] = msg.reader.readShort();
						}
						GameScreen.player.clan.win = winCount;
						GameScreen.player.clan.lose = loseCount;
						GameScreen.player.clan.buffs = clanBuff;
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
								obj.clan.id = clanLevel;
								obj.clan.iconId = clanFlag;
								obj.clan.rank = memberRole;
							}
							if (obj == GameScreen.player) {
								Player.clanRole = memberRole;
							}
							byte clanStatus = msg.reader.readByte();
							obj.clan.state = clanStatus;
						}
						if (obj != null && obj.boatSea != null) {
							obj.boatSea.loadPotionId();
						}
						return;
					}

				case 8:
					{
						if (GameScreen.player.clan == null || GameCanvas.clanScr == null) {
							return;
						}
						readClanChatLine(msg, 0);
						GameCanvas.clanScr.markNew(GameCanvas.clanScr.clanText);
						return;
					}

				case 7:
					{
						int clanId = msg.reader.readInt();
						String playerName = msg.reader.readUTF();
						InfoMemList.addInfo(clanId, (byte) 6, playerName, Language.clanLeave, 0, 0);
						return;
					}

				case 9:
					{
						if (GameScreen.player.clan == null || GameCanvas.clanScr == null) {
							return;
						}
						// The list is cleared before the history is reloaded, so an empty history
						// leaves it empty.
						GameScreen.player.clan.textData.list.removeAllElements();
						short chatCount = msg.reader.readShort();
						for (int i = 0; i < chatCount; i++) {
							readClanChatLine(msg, 0);
						}
						return;
					}

				case 11:
					{
						if (GameScreen.player.clan == null || GameCanvas.clanScr == null) {
							return;
						}
						short chatId = msg.reader.readShort();
						GameCanvas.clanScr.clanText.removeMessages(chatId);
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
						if (obj2 == GameScreen.player && GameCanvas.currentScreen == GameCanvas.clanScr) {
							GameCanvas.gameScr.Show();
							GameCanvas.clanScr = null;
							Player.clanScreenState = -1;
						}
						return;
					}

				case 12:
					{
						if (GameScreen.player.clan == null || GameCanvas.clanScr == null) {
							return;
						}
						byte subAction = msg.reader.readByte();
						if (subAction == 0) {
							readClanMember(msg);
						} else if (subAction == 1) {
							String memberInfo = msg.reader.readUTF();
							Clan_Screen.removeMemberByName(memberInfo);
						}
						GameCanvas.clanScr.markNew(GameCanvas.clanScr.clanMem);
						return;
					}

				case 13:
					{
						int clanPoints = msg.reader.readInt();
						MainTab.countDownTicket5.set(clanPoints);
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
						if (GameScreen.player.clan == null || GameCanvas.clanScr == null) {
							return;
						}
						String noticeText = msg.reader.readUTF();
						GameScreen.player.clan.motto = noticeText;
						GameCanvas.clanScr.clanInfo.wrapInfo(noticeText, GameCanvas.clanScr.clanInfo.w - 6);
						GameCanvas.clanScr.markNew(GameCanvas.clanScr.clanInfo);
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
						GameScreen.player.clan.fundType = msg.reader.readByte();
						GameScreen.player.clan.money = msg.reader.readInt();
						return;
					}

				case 17:
					{
						if (GameScreen.player.clan == null) {
							return;
						}
						GameScreen.player.clan.beli = msg.reader.readInt();
						GameScreen.player.clan.gem = msg.reader.readInt();
						return;
					}

				case 19:
					{
						readClanInfo(msg);
						return;
					}

				case 20:
					{
						if (GameScreen.player.clan == null || GameCanvas.clanScr == null) {
							return;
						}
						GameCanvas.clanScr.clanCup.chats.list.removeAllElements();
						// Cup entries carry no count and are read until the message is empty.
						// Nothing may follow them in this message.
						while (msg.reader.available() > 0) {
							readClanChatLine(msg, 1);
						}
						GameCanvas.clanScr.markNew(GameCanvas.clanScr.clanCup);
						return;
					}

				case 21:
					{
						String clanDialog = msg.reader.readUTF();
						if (GameCanvas.currentScreen == GameCanvas.chatTabScr) {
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
			InfoMemList member = Clan_Screen.findMemberByName(memberName);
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
			member.lv = level;
			member.role = role;
			member.contribution = contribution;
			member.kills = kills;
			member.rank = rank;
			member.points = points;
			member.setEquip(msg.reader.readShort(), msg.reader.readShort(), msg.reader.readShort());
			member.state = msg.reader.readByte();
			// The member is appended only after all fields are read. A record that fails part-way
			// never adds a half-filled entry.
			if (isNewMember) {
				GameScreen.player.clan.members.addElement(member);
			}
			if (memberName.compareTo(GameScreen.player.name) == 0) {
				Player.clanRole = member.role;
			}
			// Member data is still stored when no clan screen exists, and only the redraw is
			// skipped.
			if (GameCanvas.clanScr == null) {
				return;
			}
			GameCanvas.clanScr.clanMem.updateMaxScroll();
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
			long timestamp = msg.reader.readLong() - GameCanvas.timeOffset;
			switch (type) {
				case 0:
					{
						ClanText clanText = GameCanvas.clanScr.clanText;
						InfoMemList senderInfo = Clan_Screen.findMemberByName(senderName);
						String senderTitle = Language.NULL;
						if (senderInfo != null) {
							senderTitle = InfoMemList.roleName(senderInfo.role);
						}
						if (type2 == -1) {
							if (recipientId == GameScreen.player.ID) {
								clanText.addInfo(senderId, recipientName, senderName, senderTitle, (byte) 1, (byte) -1, recipientId, timestamp);
							} else {
								clanText.addInfo(senderId, recipientName, senderName, senderTitle, (byte) 0, (byte) -1, recipientId, timestamp);
							}
						} else if (type2 == 1) {
							clanText.addInfo(senderId, recipientName, senderName, Language.NULL, (byte) 3, (byte) 1, recipientId, timestamp);
						} else if (type2 == -2) {
							clanText.addInfo(senderId, recipientName, senderName, Language.NULL, (byte) 2, (byte) -1, recipientId, timestamp);
						} else if (type2 == -3) {
							// For this type, the system label takes the sender slot and the sender
							// name goes in the title slot.
							clanText.addInfo(senderId, recipientName, Language.clanSystem, senderName, (byte) 3, (byte) -1, recipientId, timestamp);
						} else if (type2 == -4) {
							clanText.addInfo(senderId, recipientName, senderName, senderTitle, (byte) 5, (byte) -1, recipientId, timestamp);
						}
						return;
					}

				case 1:
					{
						Clan_Cup clanCup = GameCanvas.clanScr.clanCup;
						InfoMemList cupSender = Clan_Screen.findMemberByName(senderName);
						String cupSenderTitle = Language.NULL;
						if (cupSender != null) {
							cupSenderTitle = InfoMemList.roleName(cupSender.role);
						}
						clanCup.addInfo(senderId, recipientName, senderName, cupSenderTitle, (byte) 9, (byte) -1, recipientId, timestamp);
						return;
					}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clan case 19: the figures of the clan info tab (Clan_Info) that no other case fills: the
	 * weekly activity and its cap, the slots in use and their cap, the bonus points the leader
	 * can hand out, and the cap of the contribution bars.
	 */
	private static void readClanInfo(Message msg) {
		try {
			if (GameScreen.player.clan == null) {
				return;
			}
			MainClan clan = GameScreen.player.clan;
			clan.weekly = msg.reader.readInt();
			clan.weeklyMax = msg.reader.readInt();
			clan.slots = msg.reader.readShort();
			clan.slotsMax = msg.reader.readShort();
			clan.bonus = msg.reader.readShort();
			clan.contributionCap = msg.reader.readShort();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static mImage[] messageIcons;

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


    public static void pet(Message message) {
        try {
            byte subCmd;
            if ((subCmd = message.reader.readByte()) == 0) {
                short petId = message.reader.readShort();
                short ownerId = message.reader.readShort();
                short mapId = message.reader.readShort();
                byte petType = message.reader.readByte();
                MainObject pet;
                // The pet (typeObject 10) is looked up by its id. If no object matches, a new Pet
                // is added; otherwise the existing one is updated in place.
                if ((pet = MainObject.get_Object(petId, (byte) 10)) == null) {
                    GameScreen.addPlayer(new Pet(petId, ownerId, mapId, petType));
                } else {
                    pet.setup(petId, mapId, petType);
                }
            } else if (subCmd == 1) {
                message.reader.readShort();
                MainObject pet;
                // The first short is read and discarded. The second is the id of the object to
                // remove. It is only flagged with isRemove, not removed here.
                if ((pet = MainObject.get_Object(message.reader.readShort(), (byte) 10)) != null) {
                    pet.isRemove = true;
                }
            }
            // Sub-commands 0 and 1 fall through this check and the one below, then return without
            // reading anything more.
            if (subCmd == 3) {
                short itemCount = message.reader.readShort();
                MyVector items = new MyVector();
                for (int i = 0; i < itemCount; i++) {
                    short itemId = message.reader.readShort();
                    String itemName = message.reader.readUTF();
                    String itemDesc = message.reader.readUTF();
                    short qty = message.reader.readShort();
                    byte star = message.reader.readByte();
                    MainItem item = new MainItem(star, itemId, qty, itemName, (byte) 0);
                    item.name = itemName;
                    item.descText = itemDesc;
                    if (message.reader.readByte() == 1) {
                        item.addInfoFrist(Language.infoFirst, (byte) 1);
                        item.hasExtraPanel = 1;
                    }
                    byte optionCount = message.reader.readByte();
                    for (int j = 0; j < optionCount; j++) {
                        // Java evaluates arguments left to right, so the option id byte is read
                        // before its short value, which is the order they arrive in.
                        item.addAttribute((short) message.reader.readByte(), message.reader.readShort(),
                                InfoShow.TYPE_ATTRIBUTE);
                    }
                    items.addElement(item);
                }
                GameCanvas.tabScreen = new TabScreen(MainTab.panelX);
                MyVector tabs = new MyVector();
                GameCanvas.tabScreen.isExpanded = false;
                GameCanvas.tabInven = new TabInventory(Language.inventory, items, (byte) 7,
                        MainTab.panelX);
                GameCanvas.tabInven.initCmd();
                tabs.addElement(GameCanvas.tabInven);
                GameCanvas.tabScreen.setTabs(tabs);
                GameCanvas.tabScreen.tabIndex = 0;
                GameCanvas.tabScreen.Show(GameCanvas.gameScr);
                // startTab is set after Show, and refresh comes last.
                GameCanvas.tabScreen.tabIndex = 1;
                GameCanvas.tabScreen.refresh();
                return;
            }
            if (subCmd != 4) {
                return;
            }
            short petId = message.reader.readShort();
            // This relies on inventoryTab from an earlier sub-command 3. If the tab is missing,
            // the resulting exception is swallowed and nothing happens.
            GameCanvas.tabInven.selectItemById(petId);
            return;
        } catch (Exception e) {
            return;
        }
    }

    public static void handleNpcDialog(Message message) {
        try {
            short npcId = message.reader.readShort();
            String text = message.reader.readUTF();
            // The command count is a signed byte. A negative count throws
            // NegativeArraySizeException, which is only printed, so no dialog is created.
            String[] commands = new String[message.reader.readByte()];
            for (int i = 0; i < commands.length; i++) {
                commands[i] = message.reader.readUTF();
            }
            GameCanvas.currentDialog = GameCanvas.Start_Input_Dialog_Id(commands, text, npcId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleInputDialog(Message message) {
        try {
            byte loginMode = message.reader.readByte();
            FristLoginScreen.cmdConfirm = new iCommand(Language.ok, 3, GameCanvas.firstLoginScr);
            FristLoginScreen.inputDialog = new InputDialog();
            // One field per register entry: account and password (loginValues prefill them).
            FristLoginScreen.inputDialog.showMulti(new String[] {Language.userName, Language.password}, Language.inputTitle, (short) 0,
                    FristLoginScreen.cmdConfirm, Language.NULL);
            if (loginMode == 1) {
                // Prefill the input fields with the saved login values
                InputDialog dialog = FristLoginScreen.inputDialog;
                String[] loginValues = Language.loginValues;
                if (dialog.mtfInput != null) {
                    for (int i = 0; i < dialog.mtfInput.length; i++) {
                        if (i < loginValues.length) {
                            dialog.mtfInput[i].setText(loginValues[i]);
                        }
                    }
                }
            }
            GameCanvas.setCurrentDialog(FristLoginScreen.inputDialog);
        } catch (Exception e) {
        }
    }

    public static void readChangeMapNoData(Message message, short mapId) {
        try {
            GameCanvas.loadMapScr.Show();
            GameScreen.RemoveLoadMap();
            DataMap sharedMapData;
            // Map data is cached under the decimal string of mapId. On a cache miss the map is
            // requested and the rest of this message is left unread, so the player position, HP
            // and map type stay as they were.
            if ((sharedMapData = (DataMap) DataMap.hashDataMap.get(String.valueOf(mapId))) == null) {
                GlobalService.gI().requestMap(mapId);
                return;
            }
            GameCanvas.loadmap.idMap = mapId;
            Interface_Game.nameMap = Language.NULL;
            GameCanvas.loadMapScr.area = message.reader.readByte();
            byte transportType = message.reader.readByte();
            GameScreen.player.posTransRoad = null;
            GameScreen.player.x = message.reader.readShort();
            GameScreen.player.y = message.reader.readShort();
            // The walk target is set to the new position, so the player does not walk back toward
            // a point on the old map.
            GameScreen.player.toX = GameScreen.player.x;
            GameScreen.player.toY = GameScreen.player.y;
            GameScreen.player.maxHp = message.reader.readInt();
            GameScreen.player.Hp = message.reader.readInt();
            GameScreen.player.maxMp = message.reader.readInt();
            GameScreen.player.Mp = message.reader.readInt();
            byte mapSourceType = message.reader.readByte();
            // specMap still holds the previous map's type here, because the new value is only read
            // on the next line. Leaving a type-3 map clears isBeginTrain, and leaving a type-4 map
            // reloads the hot keys. Moving this check after the read would test the new map
            // instead.
            if (LoadMap.specMap == 3) {
                GameScreen.player.isBeginTrain = false;
            } else if (LoadMap.specMap == 4) {
                SaveRms.loadHotKey(SaveRms.hotKeys);
            }
            if ((LoadMap.specMap = message.reader.readByte()) == 1) {
                if (check_IDMap_PVP()) {
                    GameScreen.tickPvP = 60;
                }
            }
            if (mapSourceType == 1) {
                LoadMap.isOnlineMap = true;
                GameCanvas.loadmap.loadmap(sharedMapData.dataMap);
                GameCanvas.loadMapScr.mItemMap = sharedMapData.dataItemMap;
                LoadMap.vecPointChange.list.removeAllElements();
                // On maps 157, 159 and 161 the change points are cleared but not refilled.
                if (GameCanvas.loadmap.idMap != 157 && GameCanvas.loadmap.idMap != 159
                        && GameCanvas.loadmap.idMap != 161) {
                    for (int i = 0; i < sharedMapData.vecPointMap.size(); i++) {
                        Point point = (Point) sharedMapData.vecPointMap.elementAt(i);
                        LoadMap.vecPointChange.addElement(point);
                    }
                }
            }
            if (mapSourceType == 0) {
                LoadMap.isOnlineMap = false;
                if (LoadMap.specMap == 5) {
                    LoadRedLine(false);
                } else if (LoadMap.specMap == 8) {
                    MapGotoSky.setPos();
                } else if (LoadMap.specMap == 12) {
                    MapGotoGod.setPos();
                }
            }
            LoadMapScreen.IDBack = sharedMapData.IdBack;
            LoadMapScreen.HBack = sharedMapData.hBack;
            LoadMapScreen.isNextMap = true;
            if (mapSourceType == 1) {
                GameCanvas.gameScr.setTypeViewPlayer(transportType);
            }
            byte mapEffectId = message.reader.readByte();
            byte mapEffectIndex = message.reader.readByte();
            LoadMapScreen.effMapLevel = message.reader.readByte();
            // The effect id and index are always read, even when unused, so that the training data
            // after them is still read from the right bytes. A negative id, or low graphics, means
            // no map effect.
            if (mapEffectId >= 0 && !GameCanvas.lowGraphic) {
                GameScreen.effMap = new Effect_Map(mapEffectId, mapEffectIndex);
            } else {
                GameScreen.effMap = null;
            }
            // Type-3 maps carry an extra block after the effect bytes: a count byte, then that
            // many pairs of signed bytes, then a UTF string. A negative count makes the array
            // allocation throw, and the load is abandoned.
            if (LoadMap.specMap == 3) {
                GlobalService.gI().Get_Xp_Map_Train((byte) 0);
                Player.AutoFireCur = Player.typeAutoFireMain;
                byte valuePosMap = message.reader.readByte();
                MainObject.mPosMapTrain = new int[valuePosMap][2];
                for (int i = 0; i < valuePosMap; i++) {
                    for (int j = 0; j < 2; j++) {
                        MainObject.mPosMapTrain[i][j] = message.reader.readByte();
                    }
                }
                Player.strTimeChange = message.reader.readUTF();
            }
            // The map name is set only after every read has succeeded. If a read fails earlier,
            // the name stays Language.NULL from the start of the load.
            Interface_Game.nameMap = sharedMapData.nameMap;
            // Type-4 maps give the player a boat at the new position, with speed (4, 3). The early
            // return skips the reset below, so a boat is never cleared on these maps.
            if (LoadMap.specMap == 4) {
                GameScreen.player.boatSea = new Boat(GameScreen.player.ID, GameScreen.player.x,
                        GameScreen.player.y, (byte) GameScreen.player.seaDir);
                GameScreen.player.setSpeed(4, 3);
                GameScreen.player.vySea = 4;
                if (!GameCanvas.lowGraphic) {
                    GameScreen.effSea = new Effect_Map((byte) 4, (byte) 0);
                }
                return;
            }
            // Only online maps that are not type 5 drop the boat and restore speed (7, 7). Offline
            // maps keep whatever boat and speed the previous map left.
            if (LoadMap.isOnlineMap && LoadMap.specMap != 5) {
                GameScreen.player.boatSea = null;
                GameScreen.player.setSpeed(7, 7);
                GameScreen.effSea = null;
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    public static void handleNotice(Message message) {
        try {
            Interface_Game.startSlide(message.reader.readByte());
        } catch (Exception e) {
        }
    }

    public static void handleArchive(Message message) {
        try {
            byte subCmd;
            if ((subCmd = message.reader.readByte()) == 0) {
                String title = message.reader.readUTF();
                byte count = message.reader.readByte();
                MyVector achievements = new MyVector();
                for (int i = 0; i < count; i++) {
                    // Arguments are read left to right: two UTF strings, two ints, a short and a
                    // byte, in that order.
                    achievements.addElement(new InfoArchi(message.reader.readUTF(), message.reader.readUTF(),
                            message.reader.readInt(), message.reader.readInt(), message.reader.readShort(),
                            message.reader.readByte()));
                }
                GameCanvas.setCurrentDialog(GameCanvas.Start_Archi_Daily(title, achievements));
                return;
            }
            if (subCmd != 1) {
                return;
            }
            byte index = message.reader.readByte();
            // The index is a signed byte, so only the first 128 entries can be updated.
            // Out-of-range or negative indexes, or a missing list, are ignored.
            if (MsgArchiDaily.items == null || index < 0 || index >= MsgArchiDaily.items.size()) {
                return;
            }
            InfoArchi infoArchi = (InfoArchi) MsgArchiDaily.items.elementAt(index);
            infoArchi.state = message.reader.readByte();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    public static void handleMatch(Message message) {
        try {
            MyVector mAllMath = new MyVector();
            byte matchCount = message.reader.readByte();
            for (int i = 0; i < matchCount; i++) {
                InfoMatch infoMatch = new InfoMatch();
                infoMatch.type = message.reader.readByte();
                // Types 0 and 2 carry two names and type 1 carries four. Any other type reads no
                // names before the status byte.
                if (infoMatch.type == 0 || infoMatch.type == 2) {
                    infoMatch.names = new String[2];
                    infoMatch.names[0] = message.reader.readUTF();
                    infoMatch.names[1] = message.reader.readUTF();
                } else if (infoMatch.type == 1) {
                    infoMatch.names = new String[4];
                    infoMatch.names[0] = message.reader.readUTF();
                    infoMatch.names[1] = message.reader.readUTF();
                    infoMatch.names[2] = message.reader.readUTF();
                    infoMatch.names[3] = message.reader.readUTF();
                }
                infoMatch.style = message.reader.readByte();
                mAllMath.addElement(infoMatch);
                GameCanvas.setCurrentDialog(GameCanvas.Start_Table_Match(mAllMath));
            }
        } catch (Exception e) {
        }
    }

    public static void handlePart(Message message) {
        try {
            short partInfoId = message.reader.readShort();
            byte partType = message.reader.readByte();
            mPart partInfo = new mPart(partType);
            // The number of images comes from the array mPart allocates for partType. The message
            // must hold exactly that many (short, byte, byte) triples.
            for (int i = 0; i < partInfo.partImages.length; i++) {
                partInfo.partImages[i] = new PartImage();
                partInfo.partImages[i].partId = message.reader.readShort();
                partInfo.partImages[i].partType = message.reader.readByte();
                partInfo.partImages[i].partIndex = message.reader.readByte();
            }
            // Parts are keyed by the decimal string of their id. Receiving the same id again
            // replaces the earlier entry.
            CharPartInfo.parts.put(String.valueOf(partInfoId), partInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleObjectState(Message message) {
        try {
            MainObject objChar;
            // If no type-0 object has this id, the method returns before the time and state are
            // read.
            if ((objChar = MainObject.get_Object(message.reader.readShort(), (byte) 0)) == null) {
                return;
            }
            objChar.state = 0;
            objChar.timeValue = message.reader.readInt();
            byte stateId;
            // Mapping: 1 gives state 6, 2 and 3 give state 1, and any other value up to 10 gives
            // state 4. That includes 0 and negative values, since the byte is signed. Values above
            // 10 leave state 0.
            if ((stateId = message.reader.readByte()) == 1) {
                objChar.state = 6;
            } else if (stateId == 2 || stateId == 3) {
                objChar.state = 1;
            } else if (stateId <= 10) {
                objChar.state = 4;
            }
        } catch (Exception e) {
        }
    }

    public static void handleDialogMessage(Message message) {
        try {
            byte dialogStyle = message.reader.readByte();
            String text = message.reader.readUTF();
            if (dialogStyle == 0) {
                MyVector cmdList;
                (cmdList = new MyVector()).addElement(TabInventory.buttonYes);
                cmdList.addElement(TabInventory.buttonNo);
                GameCanvas.Start_Normal_DiaLog(text, cmdList, true);
                return;
            }
            if (dialogStyle == 1) {
                MyVector items = new MyVector();
                byte itemCount = message.reader.readByte();
                for (int i = 0; i < itemCount; i++) {
                    byte itemType = message.reader.readByte();
                    String itemName = message.reader.readUTF();
                    short itemId = message.reader.readShort();
                    // The item's list position i is passed as the second argument.
                    MainItem item = new MainItem(itemType, (short) i, itemId, (short) 0, (byte) 0, (byte) 0);
                    item.name = itemName;
                    items.addElement(item);
                }
                MsgDialog dialog;
                (dialog = new MsgDialog()).clearState();
                dialog.dialogType = 7;
                dialog.showBuyButton = true;
                dialog.items = items;
                dialog.cmdList = new MyVector();
                dialog.closeCommand = new iCommand(Language.dong, 2, dialog);
                dialog.cmdList.addElement(dialog.closeCommand);
                dialog.defaultCommand = dialog.closeCommand;
                if (dialog.cmdList.size() == 0) {
                    GameCanvas.end_Dialog();
                } else {
                    dialog.wItem = 22;
                    // The width is the screen width minus 30, capped at 180. For example, 240
                    // gives 180 and 176 gives 146.
                    dialog.dialogWidth = MotherCanvas.screenWidth - 30;
                    if (dialog.dialogWidth > 180) {
                        dialog.dialogWidth = 180;
                    }
                    dialog.targetWidth = dialog.dialogWidth;
                    if (GameCanvas.currentDialog == null) {
                        dialog.currentWidth = 5;
                    } else {
                        dialog.currentWidth = dialog.targetWidth;
                    }
                    int size = dialog.cmdList.size();
                    dialog.lines = dialog.font.split(text, dialog.dialogWidth - 20);
                    int textHeight = GameCanvas.lineHeight * dialog.lines.length;
                    // The first item row costs no extra height. Commands sit two to a row. For
                    // example, with 3 text lines of height 15, 4 items and 1 command of height 20:
                    // 45 + 3*22 + 1*25 + 5 = 141.
                    int roww = (dialog.items.size() - 1) * dialog.wItem;
                    int roww2 = ((size - 1) / 2 + 1) * (iCommand.defaultH + 5);
                    dialog.dialogHeight = textHeight + roww + roww2 + 5;
                    dialog.xDia = MotherCanvas.halfWidth - dialog.dialogWidth / 2;
                    int extraBottom = GameCanvas.menuBarHeight << 1;
                    // This anchors the dialog to the bottom edge, above twice the bottom margin
                    // plus 5 pixels.
                    dialog.yDia = MotherCanvas.h - extraBottom - dialog.dialogHeight - 5;
                    dialog.layoutCommands(0, false);
                }
                GameCanvas.setCurrentDialog(dialog);
                return;
            }
            if (dialogStyle != 2) {
                return;
            }
            // The close-only dialog is shown over the game screen, so that screen is brought back
            // first.
            if (GameCanvas.currentScreen != GameCanvas.gameScr) {
                GameCanvas.gameScr.Show();
            }
            GameCanvas.Start_Normal_Only_CmdClose_DiaLog(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleNpcEvent(Message message) {
        try {
            MainObject npcChar = MainObject.get_Object(message.reader.readShort(), (byte) 2);
            byte eventType = message.reader.readByte();
            if (npcChar == null) {
                return;
            }
            npcChar.typeNpcEvent = eventType;
            npcChar.updateNpcEvent();
        } catch (Exception e) {
        }
    }

    public static void handleItemDrop(Message message) {
        try {
            short objectId = message.reader.readShort();
            byte objectType = message.reader.readByte();
            MainObject targetObj = MainObject.get_Object(objectId, objectType);
            // Every field is read before the null check, so a missing object still consumes the
            // whole message.
            short dropItemId = message.reader.readShort();
            String ownerName = message.reader.readUTF();
            if (targetObj == null) {
                return;
            }
            targetObj.dropId = dropItemId;
            // dropIdHold keeps the last id that was not -1. dropId itself may be set to -1.
            if (dropItemId != -1) {
                targetObj.dropIdHold = dropItemId;
            }
            targetObj.dropTime = GameCanvas.timeNow;
            targetObj.namePlayer = ownerName;
            StringBuffer debugMsg = new StringBuffer("item drop id cat ");
            debugMsg.append(objectId).append(" - ").append(objectType).append(" namePlayer =").append(ownerName)
                    .append("!");
        } catch (Exception e) {
        }
    }

    public static void handleObjectFlag(Message message) {
        try {
            MainObject objTypeState;
            // The id short is read before the type byte, which matches left-to-right argument
            // evaluation.
            if ((objTypeState = MainObject.get_Object(message.reader.readShort(), message.reader.readByte())) == null) {
                return;
            }
            byte flag = message.reader.readByte();
            short state = message.reader.readShort();
            // Flag 0 on an object whose name matches the player's only stores the value. Only flag
            // 6 applies it through updateState, and other flags are ignored.
            if (objTypeState.name == GameScreen.player.name && flag == 0) {
                objTypeState.pendingValue = state;
            }
            if (flag != 6) {
                return;
            }
            objTypeState.updateState(state);
        } catch (Exception e) {
        }
    }

    public static void handleMarket(Message message) {
        try {
            byte marketType;
            if ((marketType = message.reader.readByte()) == 2) {
                // This centres a width of tabHeight + 130 on the screen, clamped to 0 on narrow
                // screens.
                int tabOffsetX = MotherCanvas.halfWidth - (MainTab.panelHeight + 130) / 2;
                if (tabOffsetX < 0) {
                    tabOffsetX = 0;
                }
                GameCanvas.tabScreen2 = new TabScreen(tabOffsetX);
                MyVector tabs = new MyVector();
                tabs.addElement(new ScreenMarket(Language.marketTitleA, GameCanvas.tabScreen2, (byte) 0));
                GameCanvas.tabScreen2.setTabs(tabs);
                tabs.addElement(new ScreenMarket(Language.marketTitleB, GameCanvas.tabScreen2, (byte) 1));
                tabs.addElement(new ScreenMarket(Language.marketTitleC, GameCanvas.tabScreen2, (byte) 2));
                tabs.addElement(new ScreenMarket(Language.marketTitleD, GameCanvas.tabScreen2, (byte) 5));
                tabs.addElement(new ScreenMarket(Language.marketTitleE, GameCanvas.tabScreen2, (byte) 6));
                tabs.addElement(new ScreenMarket(Language.titleMarketMisc, GameCanvas.tabScreen2, (byte) 3));
                GameCanvas.tabInven2 = new TabInventory(Language.inventory, Player.vecInventory,
                        (byte) 5, tabOffsetX);
                GameCanvas.tabInven2.initCmd();
                tabs.addElement(GameCanvas.tabInven2);
                GameCanvas.tabScreen2.tabIndex = 0;
                GameCanvas.tabScreen2.Show(GameCanvas.gameScr);
                GameCanvas.tabScreen2.refresh();
                mGameCanvas.setCurTypetab();
                return;
            }
            if (marketType == 3) {
                // When no market is open, the list update is dropped before its items are read.
                if (GameCanvas.tabScreen2 == null) {
                    return;
                }
                byte categoryId = message.reader.readByte();
                short itemCount = message.reader.readShort();
                MyVector categoryItems = new MyVector();
                for (int i = 0; i < itemCount; i++) {
                    Item categoryItem = readItem(message);
                    categoryItem.price = message.reader.readInt();
                    categoryItem.setCountDown(message.reader.readInt());
                    categoryItem.stock = message.reader.readByte();
                    categoryItems.addElement(categoryItem);
                }
                GameCanvas.tabScreen2.updateTab(categoryId, categoryItems);
                return;
            }
            if (marketType == 8) {
                byte announceCount;
                byte[] announceMsgIds = new byte[announceCount = message.reader.readByte()];
                for (int i = 0; i < announceCount; i++) {
                    announceMsgIds[i] = 0;
                }
                MsgArea announcements;
                (announcements = new MsgArea()).setData(announceMsgIds, (byte) 1);
                GameCanvas.setCurrentDialog(announcements);
                return;
            }
            if (marketType != 9) {
                return;
            }
            if (GameCanvas.tabScreen2 == null) {
                return;
            }
            byte marketCategoryId = message.reader.readByte();
            short marketItemCount = message.reader.readShort();
            MyVector marketItems = new MyVector();
            for (int i = 0; i < marketItemCount; i++) {
                byte slotType = message.reader.readByte();
                MainItem marketItem;
                // Slot type 3 carries a full item. Other slot types use the short market form.
                if (slotType == 3) {
                    marketItem = readItem(message);
                } else {
                    marketItem = readMarketItem(message, slotType);
                }
                // A null from readMarketItem makes this line throw. The whole category update is
                // then discarded, and the exception is only printed.
                marketItem.price = message.reader.readInt();
                int marketCountdown = message.reader.readInt();
                marketItem.setCountDown(marketCountdown);
                marketItem.stock = message.reader.readByte();
                marketItems.addElement(marketItem);
            }
            GameCanvas.tabScreen2.updateTab(marketCategoryId, marketItems);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Reads three shorts: templateId, itemIndex, itemSlot. The second is the id used to look up
     * the potion or material, and the first is stored as the item's itemIndex. This method returns
     * null for slot types other than 4 and 7, and when the lookup fails.
     */
    private static MainItem readMarketItem(Message message, byte slotType) {
        try {
            short templateId = message.reader.readShort();
            short itemIndex = message.reader.readShort();
            short itemSlot = message.reader.readShort();
            MainItem sourceItem = null;
            if (slotType == 4) {
                Potion sourcePotion = Potion.getOrCreate(itemIndex);
                sourceItem = new MainItem(slotType, sourcePotion.idIcon, itemIndex);
                sourceItem.templateId = templateId;
                sourceItem.slotType = itemSlot;
                sourceItem.name = sourcePotion.name;
                sourceItem.namepaint = sourcePotion.name;
                // A stackable potion that cannot be merged into an existing stack is appended to
                // Potion.potionList. Non-stackable potions get their info text instead.
                if (sourcePotion.isTemplate) {
                    if (!sourceItem.setPotionInfo(sourcePotion.potionId)) {
                        Potion.loadedPotions.addElement(sourceItem);
                    }
                } else {
                    sourceItem.setInfoPotion(sourcePotion.descText);
                }
            } else if (slotType == 7) {
                // Materials are keyed by the decimal string of their id. A missing entry throws,
                // so the method returns null.
                MainMaterial material = (MainMaterial) MainItem.materialMap.get(String.valueOf(itemIndex));
                sourceItem = new MainItem(slotType, material.idIcon, itemIndex);
                sourceItem.templateId = templateId;
                sourceItem.slotType = itemSlot;
                sourceItem.name = material.name;
                sourceItem.namepaint = material.name;
                sourceItem.setInfoPotion(material.descText);
            }
            return sourceItem;
        } catch (Exception e) {
            return null;
        }
    }

	/**
	 * Static handlers that each parse one server message from msg.reader and apply it to screens,
	 * dialogs and player state. Fields are read in wire order, so reordering any read shifts every
	 * field after it. Most handlers swallow exceptions, which can leave state partly updated.
	 */
    static short lastState = -1;
    /**
     * Stays -1 until a map payload (data stream type 98) arrives, which sets it to 30.
     */
    public static int waitTicks = -1;


    public static void readUpgradeMessage(Message msg) {
        try {
            byte sub = msg.reader.readByte(); //uptype
            // Unknown sub values fall to default and leave the rest of the message unread.
            switch (sub) {
                case 20:
                    try {
                        String title = msg.reader.readUTF();
                        // A negative count throws while sizing the array, and the inner catch then
                        // skips the whole screen.
                        byte total = msg.reader.readByte();
                        // one extra slot at the end holds the power stone
                        MainItem[] a = new MainItem[total + 1];

                        for (int i = 0; i < total; i++) {
                            short itemId = msg.reader.readShort();
                            short amount = msg.reader.readShort();
                            byte category = msg.reader.readByte();
                            short value = msg.reader.readShort();
                            MainItem itemObj = new MainItem(category, value, itemId);
                            itemObj.quantity = amount;

                            a[i] = itemObj;
                            // Rank is copied from the matching inventory item; items not held keep
                            // their default rank.
                            MainItem find = MainItem.findItem(category, itemId, Player.vecInventory);
                            if (find != null) {
                                itemObj.rankType = find.rankType;
                            }
                        }
                        int gold = msg.reader.readInt();
                        short lifeStone = msg.reader.readShort();
                        int energy = msg.reader.readInt();
                        short stoneId = msg.reader.readShort();
                        short stoneRank = msg.reader.readShort();
                        byte stoneCategory = msg.reader.readByte();
                        short stoneValue = msg.reader.readShort();
                        byte type = msg.reader.readByte();
                        MainItem powerStone = new MainItem(stoneCategory, stoneValue, stoneId);
                        powerStone.rankType = stoneRank;
                        // The power stone always fills the extra last slot, so items.length is
                        // total + 1.
                        a[a.length - 1] = powerStone;
                        ScreenUpgrade.instance = new ScreenUpgrade((byte) 20, total);

                        ScreenUpgrade.setRates(type, gold, lifeStone, energy);

                        ScreenUpgrade.slots = a;
                        ScreenUpgrade.instance.selectedIndex = 0;
                        ScreenUpgrade.instance.title = title;
                        ScreenUpgrade.instance.Show(GameCanvas.gameScr);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return;

                case 21: {
                    byte error = msg.reader.readByte();
                    String text = msg.reader.readUTF();
                    ScreenUpgrade.instance.message = text;
                    // Only 1 selects state 1; every other code, including 0, selects 2.
                    if (error == 1) {
                        ScreenUpgrade.instance.state = 1;
                    } else {
                        ScreenUpgrade.instance.state = 2;
                    }
                    return;
                }

                case 13:
                    (SplitScreen.instance = new SplitScreen((byte) 8)).Show(GameCanvas.gameScr);
                    return;

                case 14: {
                    byte indexSource = msg.reader.readByte();
                    short idxID = msg.reader.readShort();
                    byte indexCat = msg.reader.readByte();
                    short count = msg.reader.readShort();
                    MainItem m_source = MainItem.findItem(indexCat, idxID, Player.vecInventory);
                    if (m_source != null) {
                        byte fixLevel = m_source.upgradeLevel;
                        // Only category 3 keeps the inventory item's level; every other category
                        // is shown at level 5.
                        if (indexCat != 3) {
                            fixLevel = 5;
                        }

                        MainItem mainItem = new MainItem(indexCat, m_source.id, m_source.idIcon, count, m_source.variant, fixLevel);
                        // indexSource comes from the server. A value outside items throws, and the
                        // outer catch drops the update.
                        ScreenUpgrade.slots[indexSource] = mainItem;
                    }
                    return;
                }

                case 15:
                    // Empties every slot but keeps the array length, so later indexed writes still
                    // land.
                    for (int i = 0; i < ScreenUpgrade.slots.length; i++) {
                        ScreenUpgrade.slots[i] = null;
                    }
                    return;

                case 16: {
                    String strError = msg.reader.readUTF();
                    GameCanvas.Start_Normal_Only_CmdClose_DiaLog(strError);
                    return;
                }

                case 17: {
                    byte isError = msg.reader.readByte();
                    String totalE = msg.reader.readUTF();
                    SplitScreen.instance.message = totalE;
                    if (isError == 1) {
                        SplitScreen.instance.state = 1;
                    } else {
                        // Non-error results go to state 3 here, unlike case 21, which uses 2.
                        SplitScreen.instance.state = 3;
                    }
                    return;
                }

                case 19: {
                    byte modeUP = msg.reader.readByte();
                    SplitScreen.instance.upgradeType = modeUP;
                    return;
                }

                case 8:
                    (ScreenUpgradeSkillDevil.instance = new ScreenUpgradeSkillDevil()).initSlots();
                    ScreenUpgradeSkillDevil.instance.Show(GameCanvas.gameScr);
                    return;

                case 9: {
                    byte ids = msg.reader.readByte();
                    short idxe = msg.reader.readShort();
                    byte category = msg.reader.readByte();
                    short i = msg.reader.readShort();
                    Skill_Info sItem;
                    MainItem tmpa;
                    MainItem m1;
                    // Category 104 is looked up as a skill, not an inventory item. An unknown
                    // skill id throws on sItem and leaves the slot as it was.
                    if (category == 104) {
                        sItem = Skill_Info.getSkillFromID(idxe);
                        tmpa = new MainItem(category, sItem.id, sItem.idIcon, i, sItem.variant, (byte) 0);
                        ScreenUpgrade.slots[ids] = tmpa;
                    } else {
                        m1 = MainItem.findItem(category, idxe, Player.vecInventory);
                        // Items missing from the inventory leave the slot unchanged.
                        if (m1 != null) {
                            byte tmpa1 = m1.upgradeLevel;
                            if (category != 3) {
                                tmpa1 = 5;
                            }

                            MainItem mi = new MainItem(category, m1.id, m1.idIcon, i, m1.variant, tmpa1);
                            ScreenUpgrade.slots[ids] = mi;
                        }
                    }

                    return;
                }

                case 10:
                    for (int i = 0; i < ScreenUpgrade.slots.length; i++) {
                        ScreenUpgrade.slots[i] = null;
                    }

                    return;

                case 11: {
                    String strError1 = msg.reader.readUTF();
                    GameCanvas.Start_Normal_Only_CmdClose_DiaLog(strError1);
                    return;
                }

                case 12: {
                    byte isError1 = msg.reader.readByte();
                    String total1 = msg.reader.readUTF();
                    ScreenUpgradeSkillDevil.instance.message = total1;
                    if (isError1 == 1) {
                        ScreenUpgradeSkillDevil.instance.state = 1;
                    } else {
                        ScreenUpgradeSkillDevil.instance.state = 3;
                    }
                    return;
                }

                default:
                    return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public static void readEventDialog(Message msg) {
        try {
            byte type = msg.reader.readByte();
            switch (type) {
                case 1:
                    GameCanvas.end_Dialog();
                    break;
                case 2:
                    // The dialog is created and initialised only once; later updates reuse it
                    // without a reset.
                    if (GameCanvas.eventDialog == null) {
                        GameCanvas.eventDialog = new MsgDialogEvent();
                        GameCanvas.eventDialog.init();
                    }

                    byte count = msg.reader.readByte();
                    // A negative count throws here and the exception is swallowed, so the update
                    // is lost.
                    byte[] a = new byte[count];
                    for (int i = 0; i < count; i++) {
                        a[i] = msg.reader.readByte();
                    }

                    MsgDialogEvent doEvent = GameCanvas.eventDialog;
                    if (a.length != 0) {
                        boolean total = true;

                        for (int i1 = 0; i1 < a.length; i1++) {
                            // data[0] is skipped and flags go to data[1..]. Flags beyond the array
                            // are dropped but still count toward flag.
                            if (i1 + 1 < doEvent.data.length) {
                                doEvent.data[i1 + 1] = a[i1];
                            }

                            if (a[i1] == 0) {
                                total = false;
                            }
                        }

                        // flag is true only when every received byte is nonzero; an empty list
                        // leaves flag unchanged.
                        doEvent.flag = total;
                        break;
                    }

                    break;
                case 3:
                    if (GameCanvas.eventDialog == null) {
                        GameCanvas.eventDialog = new MsgDialogEvent();
                    }

                    // Unlike case 2, init runs even on an existing dialog, resetting it before it
                    // is shown.
                    GameCanvas.eventDialog.init();
                    GameCanvas.setCurrentDialog(GameCanvas.eventDialog);
            }

        } catch (Exception e) {
        }
    }

    public static void readTrangTriMessage(Message msg) {
        try {
            byte type = msg.reader.readByte();
            // type is read before sub and used only when the dialog is created; an existing dialog
            // keeps its original type.
            byte sub = msg.reader.readByte();
            switch (sub) {
                case 1:
                    GameCanvas.end_Dialog();
                    break;
                case 2:
                    if (GameCanvas.trangTriDialog == null) {
                        GameCanvas.trangTriDialog = new MsgDialogTrangTri(type);
                        GameCanvas.trangTriDialog.setItems((short[][]) null);
                    }

                    byte count = msg.reader.readByte();
                    short[] a = new short[count];
                    byte[] b = new byte[count];

                    for (int i1 = 0; i1 < count; ++i1) {
                        a[i1] = msg.reader.readShort();
                        b[i1] = msg.reader.readByte();
                    }

                    MsgDialogTrangTri dialog = GameCanvas.trangTriDialog;
                    // An empty list marks the requirement as unmet without touching counts.
                    if (a.length == 0) {
                        dialog.effectsOn = false;
                        return;
                    }

                    // spread each received amount over the matching slots, capped by slot need
                    for (int i11 = 0; i11 < a.length; i11++) {
                        for (int i2 = 0; i2 < dialog.itemData.length; ++i2) {
                            // Column 0 of a row is the item id and column 5 the amount the slot
                            // needs. Each matching slot takes as much as it needs from what is
                            // left. Example: 7 of an id with slots needing 5 and 4 gives counts 5
                            // and 2.
                            if (dialog.itemData[i2][0] == a[i11]) {
                                if (b[i11] > dialog.itemData[i2][5]) {
                                    dialog.frameProgress[i2] = (byte) dialog.itemData[i2][5];
                                } else {
                                    dialog.frameProgress[i2] = b[i11];
                                }

                                b[i11] -= dialog.frameProgress[i2];
                                // Once the amount is used up, later slots of that id keep their
                                // previous counts.
                                if (b[i11] == 0) {
                                    break;
                                }
                            }
                        }
                    }

                    boolean complete = true;

                    // enough is true only when every slot holds at least its needed amount.
                    for (int i1 = 0; i1 < dialog.itemData.length; i1++) {
                        if (dialog.frameProgress[i1] < dialog.itemData[i1][5]) {
                            complete = false;
                            break;
                        }
                    }

                    dialog.effectsOn = complete;
                    return;
                case 3:
                    if (GameCanvas.trangTriDialog == null) {
                        GameCanvas.trangTriDialog = new MsgDialogTrangTri(type);
                    }

                    short total = msg.reader.readShort();
                    // Each row needs at least a 2-byte length, so a row count needing more bytes
                    // than remain is rejected before allocating. Example: 10 rows need at least 20
                    // bytes. A short times 2 cannot overflow int.
                    if (total < 0 || total * 2 > msg.reader.available()) {
                        return;
                    }
                    short[][] env = new short[total][];

                    for (int i1 = 0; i1 < total; i1++) {
                        short length = msg.reader.readShort();
                        // A row of length shorts needs length * 2 bytes. On either early return
                        // the dialog exists but is neither filled nor shown.
                        if (length < 0 || length * 2 > msg.reader.available()) {
                            return;
                        }
                        env[i1] = new short[length];

                        for (int i2 = 0; i2 < length; ++i2) {
                            env[i1][i2] = msg.reader.readShort();
                        }
                    }

                    GameCanvas.trangTriDialog.setItems(env);
                    GameCanvas.setCurrentDialog(GameCanvas.trangTriDialog);
            }

        } catch (Exception e) {
        }
    }

    public static void readObjectTimeMessage(Message msg) {
        try {
            short idObj = msg.reader.readShort();
            byte cat = msg.reader.readByte();
            MainObject mo = MainObject.get_Object(idObj, cat);
            mo.timeLeft = msg.reader.readShort();
            mo.stateCode = msg.reader.readByte();
            // Stamps the local receive time so timeLeft can be counted down from this moment. An
            // unknown id throws on mo and the message is dropped.
            mo.lastUpdate = System.currentTimeMillis();
            (new StringBuffer("id ")).append(idObj).append(" cat ").append(cat).append(" time ").append(mo.timeLeft).append(" state").append(mo.stateCode);
        } catch (Exception e) {
        }
    }

    public static void readDataStreamMessage(Message msg) {
        try {
            byte type = msg.reader.readByte();
            // The rest of the message is copied into its own stream so each reader sees only its
            // payload. Unknown types consume and discard it.
            byte[] data = new byte[msg.reader.available()];
            msg.reader.read(data);
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bais);
            if (type == 4) { //Potion
                Potion.loadSingle(dis);
                Potion.refreshTemplates();
            } else if (type == 1) { //Monster menu
                CatalogyMonster.readFromStream(dis);
            } else if (type == 98) {
                GameCanvas.loadmap.readItemMapOne(dis);
                // Starts a 30-tick wait and marks one pending map load as done.
                waitTicks = 30;
                LoadMap.itemMapCount--;
            } else if (type == 97) {
                Plash.readFromStream(dis);
            } else if (type == 96) {
                byte id = dis.readByte();
                String name = dis.readUTF();
                // Names are keyed by the id's decimal string, for example id 7 under "7".
                MainItem.nameCache.put(String.valueOf(id), name);
                Item.removeExpired();
            }

        } catch (Exception e) {
        }
    }

    public static void sendGlobalRequest(Message msg) {
        try {
            GameCanvas.serverText = msg.reader.readUTF();
            GlobalService getServicefromAcc = GlobalService.gI();
            getServicefromAcc.init((byte) -84);
            getServicefromAcc.send();
        } catch (Exception e) {
        }
    }

    public static void readMaxLevelMessage(Message msg) {
        try {
            byte type = msg.reader.readByte();
            // The point total is read for every type before branching.
            Player.pointMaxLevelAttri = msg.reader.readShort();
            if (type == 0) {
                // Clears the old list before it is replaced. A null list throws here and nothing
                // else is read.
                Player.vecMaxLevelAttri.list.removeAllElements();
                MyVector attributes = new MyVector();
                byte count = msg.reader.readByte();

                for (int i1 = 0; i1 < count; ++i1) {
                    short id = msg.reader.readShort();
                    // The name must still be read to keep the stream aligned.
                    msg.reader.readUTF(); // name, not used
                    short value = msg.reader.readShort();
                    short point = msg.reader.readShort();
                    MaxLevelAttribute attri = new MaxLevelAttribute(id, value, point);
                    attributes.addElement(attri);
                }

                Player.vecMaxLevelAttri = attributes;
            } else if (type == 1) {
                short attributeId = msg.reader.readShort();
                if (Player.vecMaxLevelAttri != null) {
                    for (int i = 0; i < Player.vecMaxLevelAttri.size(); ++i) {
                        MaxLevelAttribute p = (MaxLevelAttribute) Player.vecMaxLevelAttri.elementAt(i);
                        // A new value is read only when an id matches. With no match it stays
                        // unread; with several matches, one value is read per match.
                        if (p.id == attributeId) {
                            p.value = msg.reader.readShort();
                        }
                    }
                }
            } else if (type == 2) {
                ScreenMaxLevel screen = ScreenMaxLevel.getInstance();
                // Caps the height at the rows plus two more and a quarter row. Example: itemHeight
                // 20 and 5 attributes cap it at 7*20 + 5 = 145.
                if (screen.height > (Player.vecMaxLevelAttri.size() + 2) * screen.rowHeight + screen.rowHeight / 4) {
                    screen.height = (Player.vecMaxLevelAttri.size() + 2) * screen.rowHeight + screen.rowHeight / 4;
                }

                int x = screen.x;
                int y = screen.y + (GameCanvas.menuBarHeight << 1);
                int w = screen.width;
                int h = screen.height - (GameCanvas.menuBarHeight << 1);
                int count = Player.vecMaxLevelAttri.size();
                // The scroll range is content height minus visible height, where padding << 1 is
                // twice the padding. It is negative when all rows fit. Example: 5 rows of 20,
                // height 145 and padding 4 give 100 - 137 = -37.
                screen.list = new ListNew(x, y, w, h, count * screen.rowHeight - (screen.height - (GameCanvas.menuBarHeight << 1)), true);
                ScreenMaxLevel.getInstance().Show(GameCanvas.gameScr);
            }
        } catch (Exception e) {
        }
    }

    public static void readRoomWantedMessage(Message msg) {
        try {
            byte action = msg.reader.readByte();
            // Coin updates return before the screen is created.
            if (action == 4) {
                GameScreen.player.coins = msg.reader.readInt();
                return;
            }

            if (RoomWantedScreen.instance == null) {
                RoomWantedScreen.instance = new RoomWantedScreen();
            }

            if (action == 5) {
                int request = msg.reader.readInt();
                RoomWantedScreen screenIns = RoomWantedScreen.instance;
                // Only positive values are applied, and only once the room list exists.
                if (request > 0 && screenIns.roomList != null) {
                    screenIns.roomList.countDown.set(request);
                }
            } else {
                RoomWantedScreen screenIns1 = RoomWantedScreen.instance;
                // Every other action clears the items and records the mode first. Actions with no
                // branch below leave the screen empty.
                screenIns1.commands.list.removeAllElements();
                screenIns1.waitState = action;
                if (action == 0) {
                    // Only action 0 shows the screen; action 3 builds the same layout without
                    // showing it.
                    RoomWantedScreen.instance.Show(GameCanvas.gameScr);
                    RoomWantedScreen.instance.caption = Language.titleEmpty;
                    screenIns1.commands.addElement(screenIns1.roomList);
                    screenIns1.commands.addElement(screenIns1.cmdClose);
                    screenIns1.cmdLeft = screenIns1.roomList;
                    screenIns1.cmdRight = screenIns1.cmdClose;
                    screenIns1.cmdAltLeft = screenIns1.roomList;
                    screenIns1.cmdAltRight = screenIns1.cmdClose;
                    screenIns1.roomList.timeSelect = 0;
                    screenIns1.roomList.isSelect = false;
                } else if (action == 1) {
                    RoomWantedScreen.instance.caption = Language.titleOne;
                    screenIns1.commands.addElement(screenIns1.otherItem);
                    screenIns1.commands.addElement(screenIns1.cmdClose);
                    screenIns1.cmdLeft = screenIns1.otherItem;
                    screenIns1.cmdRight = screenIns1.cmdClose;
                    screenIns1.cmdAltLeft = screenIns1.otherItem;
                    screenIns1.cmdAltRight = screenIns1.cmdClose;
                } else if (action == 2) {
                    RoomWantedScreen.instance.caption = Language.titleTwo;
                    // Action 2 shows no items and clears every focus target.
                    screenIns1.cmdLeft = null;
                    screenIns1.cmdRight = null;
                    screenIns1.cmdAltLeft = null;
                    screenIns1.cmdAltRight = null;
                } else if (action == 3) {
                    RoomWantedScreen.instance.caption = Language.titleEmpty;
                    screenIns1.commands.addElement(screenIns1.roomList);
                    screenIns1.commands.addElement(screenIns1.cmdClose);
                    screenIns1.cmdLeft = screenIns1.roomList;
                    screenIns1.cmdRight = screenIns1.cmdClose;
                    screenIns1.cmdAltLeft = screenIns1.roomList;
                    screenIns1.cmdAltRight = screenIns1.cmdClose;
                    screenIns1.roomList.timeSelect = 0;
                    screenIns1.roomList.isSelect = false;
                }
            }
        } catch (Exception e) {
        }
    }

    public static void readItemMessage(Message msg) {
        try {
            byte p = msg.reader.readByte();
            if (p == 0) {
                byte slot = msg.reader.readByte();
                short a = msg.reader.readShort();
                short b = msg.reader.readShort();
                byte tmpc = msg.reader.readByte();
                String c = msg.reader.readUTF();
                short d = msg.reader.readShort();
                short e = msg.reader.readShort();
                short tmpf = msg.reader.readShort();
                // Arguments follow the constructor's order, not the read order: e is passed before
                // d.
                Item item = new Item(tmpc, a, b, c, e, d, tmpf);
                // slot comes from the server. An index outside itemSlots throws, and the item is
                // not stored.
                Player.itemSlots[slot] = item;
            }

            if (p == 1) {
                byte slot = msg.reader.readByte();
                Player.itemSlots[slot] = null;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public static void showMenu() {
        GameCanvas.menu.selected = 1;
        GameCanvas.menu.open();
    }

    public static void readInterfaceMessage(Message msg) {
        try {
            byte type = msg.reader.readByte();
            if (type == 0) {
                byte a = msg.reader.readByte();

                for (int b = 0; b < a; b++) {
                    // Values past the slot count are left unread; nothing else follows them.
                    if (b < Interface_Game.skillFrameMap.length) {
                        Interface_Game.skillFrameMap[b][1] = msg.reader.readByte();
                    }
                }
                return;
            }

            if (type == 1) {
                // Extra update
                byte numAlt = msg.reader.readByte();

                for (int i = 0; i < numAlt; i++) {
                    short objectId = msg.reader.readShort();
                    byte extra = msg.reader.readByte();
                    MainObject value = MainObject.get_Object(objectId, (byte) 1);
                    if (value != null) {
                        value.extra = extra;
                    }
                }
                return;
            }

            if (type == 2) {
                byte textIndex = msg.reader.readByte();
                byte valAlt = msg.reader.readByte();
                String ns = msg.reader.readUTF();
                // An index outside notifyTexts throws, and no notice is added.
                InfoShowNotify notify = new InfoShowNotify(ns + ": " + Language.notifyTexts[textIndex], valAlt);
                Interface_Game.addNotify(notify);
                return;
            }

            if (type == 3) {
                Interface_Game.camX = msg.reader.readShort();
                Interface_Game.camY = msg.reader.readShort();
                Interface_Game.camW = msg.reader.readShort();
                Interface_Game.camH = msg.reader.readShort();
                return;
            }

            if (type != 4) {
                return;
            }

            Interface_Game.visibleMode = msg.reader.readByte();
        } catch (Exception e) {
        }

    }

    public static void resetPlayerState() {
        Player.pendingState = 6;
    }

    public static void readChatPopupMessage(Message msg) {
        try {
            short playerId = msg.reader.readShort();
            byte chatType = msg.reader.readByte();
            byte chatId = msg.reader.readByte();
            MainObject object = MainObject.get_Object(playerId, chatType);
            if (object == null) {
                return;
            }

            // Out-of-range ids are ignored rather than used to index chatTexts.
            if (chatId < 0 || chatId >= Language.chatTexts.length) {
                return;
            }

            String chatText = Language.chatTexts[chatId];
            chatText = GameMidlet.filterText(chatText);
            object.strChatPopup = chatText;
            // Every object gets the popup text, but only type 0 objects also open a message box.
            if (object.typeObject != 0) {
                return;
            }

            GameCanvas.chatTabScr.addMessage(Language.titleDefault, Language.NULL, object.name + ": " + chatText, (byte) 1, false);
        } catch (Exception e) {
        }

    }

    public static void readPotionMessage(Message msg) {
        try {
            short objectId = msg.reader.readShort();
            String message = msg.reader.readUTF();
            // The name is stored under the id's decimal string and also applied directly.
            Potion.infoCache.put(String.valueOf(objectId), message);
            Potion.updateDescription(objectId, message);
        } catch (Exception e) {
        }

    }

    public static void readObjectStateMessage(Message msg) {
        try {
            short id = msg.reader.readShort();
            MainObject o = MainObject.get_Object(id, (byte) 0);
            // An unknown id returns before direction and position are read.
            if (o == null) {
                return;
            }

            o.Dir = msg.reader.readByte();
            o.x = msg.reader.readShort();
            o.y = msg.reader.readShort();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

	// Handlers for incoming server messages that update object HP and MP, show effects and notices,
	// and open the dice, item, lucky wheel and related screens.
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
            if (obj == null || obj.isRemove) return;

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
            
            for (int i=0 ; i<Player.vecPartyMember.size() ; i++) {
            	InfoMemList mem = (InfoMemList) Player.vecPartyMember.elementAt(i);
            	// Only players (type 0) appear in the party list, and only the first matching id
            	// is updated.
            	if (mem.memberId == objId && objType == 0) {
            		mem.updateStats(hpVal, obj.maxHp, obj.Lv);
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
                     GameScreen.interfaceGame.addBuffItem(eff);
                     
                     // The timeout arrives in seconds and is passed as milliseconds, e.g. 30
                     // becomes 30000; a short times 1000 stays far below the int limit.
                     Player.setDelay(eff.effectId, timeoutEffectSpec * 1000, true, (byte) 0);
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
                    objSource.vecEffSpec.addElement(newEffect);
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
                    objSource.vecEffSpec.addElement(newEffect);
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
                        Enumeration enu = Player.delaySkill.table.keys();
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
            if (GameScreen.interfaceGame.effectSkills == null) {
                // Allocated lazily on the first update, with a fixed 20 slots.
                GameScreen.interfaceGame.effectSkills = new Item_Skill_Eff[20];
            }
            byte id = msg.reader.readByte();// effect id type
            byte param = msg.reader.readByte(); // param effect
            int i = 0;
            // Slots fill front to back and the scan stops at the first empty one, so an existing
            // id is matched only if it sits before any gap. If all 20 slots hold other ids, the
            // update is dropped.
            while (true) {
                if (i < GameScreen.interfaceGame.effectSkills.length) {
                    if (GameScreen.interfaceGame.effectSkills[i] == null) {
                        GameScreen.interfaceGame.effectSkills[i] = new Item_Skill_Eff((short) (id + 400), (short) id, 1500);
                        GameScreen.interfaceGame.effectSkills[i].param = param;
                        // This checks the id stored on the new slot: 9 or 10 start in state 1, all
                        // others in state 6.
                        if (GameScreen.interfaceGame.effectSkills[i].id == 9 || GameScreen.interfaceGame.effectSkills[i].id == 10)
                            GameScreen.interfaceGame.effectSkills[i].stateFlag = 1;
                        else
                            GameScreen.interfaceGame.effectSkills[i].stateFlag = 6;
                        break;
                    } else if (GameScreen.interfaceGame.effectSkills[i].id == id) {
                        GameScreen.interfaceGame.effectSkills[i].param = param;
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
                    TaiXiuScreen.instance.taiPot = dice1;
                    TaiXiuScreen.instance.xiuPot = dice2;
                    TaiXiuScreen.instance.minBet = total;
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
                    TaiXiuScreen.instance.taiPot = money;
                    TaiXiuScreen.instance.xiuPot = tx;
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
                    potion.descText = message.reader.readUTF();
                    potion.setInfoPotion(potion.descText);
                    items.addElement(potion);
                }
                
                SplitScreen.instance = new SplitScreen((byte) 21);
                SplitScreen.instance.inventory = items;
                SplitScreen.instance.buildSlots((byte) 21, -1);
                // Money and title are set after init(), so init() does not see the new values.
                SplitScreen.instance.value = factor;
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
                    potion.descText = message.reader.readUTF();
                    potion.setInfoPotion(potion.descText);
                    items.addElement(potion);
                }
                // This relies on a box screen already opened by type 0.
                SplitScreen.instance.itemList = items; // set sell items
                
                // Upgrade slot 0 takes the first sell item, or is cleared when the list is empty.
                if (size == 0) ScreenUpgrade.slots[0] = null;
                else  ScreenUpgrade.slots[0] = (MainItem) items.elementAt(0);
                SplitScreen.instance.refresh();
            }else if(type == 2){//remove item
                int id = message.reader.readShort();
                SplitScreen ins = SplitScreen.instance;
                for(int i = 0;i < ins.inventory.size();i++){
                    MainItem ele = (MainItem) ins.inventory.elementAt(i);
                    if(ele.id == id){
                        // Only the first item with this id is removed.
                        ins.inventory.removeElementAt(i);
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
                    potion.descText = message.reader.readUTF();
                    potion.setInfoPotion(potion.descText);
                    SplitScreen.instance.inventory.addElement(potion);
                    ScreenUpgrade.slots[0] = null;
                    SplitScreen.instance.refresh();
            } else if (type == 4) { // show screen tao hanh trinh
                HanhTrinhScreen.instance = new HanhTrinhScreen();
                HanhTrinhScreen.instance.title = message.reader.readUTF();
                byte size = message.reader.readByte();
                // Both arrays share one length; names[i] and values[i] belong together.
                HanhTrinhScreen.instance.labels = new String[size];
                HanhTrinhScreen.instance.states = new short[size];
                for (byte i = 0; i < size; i++) {
                    HanhTrinhScreen.instance.labels[i] = message.reader.readUTF();
                    HanhTrinhScreen.instance.states[i] = message.reader.readShort();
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
                    mSound.stopAll();
                }else
                    mSound.stopAll();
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
                    mSound.stopAll();
                }else
                    mSound.stopAll();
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
                 if(QuayOcSenScreen.instance.targetIndex != res) {
                     QuayOcSenScreen.instance.targetIndex = res;
                     QuayOcSenScreen.instance.count--;
                     
                     mSound.stopAll();
                
                     QuayOcSenScreen.instance.state = 1;
                     QuayOcSenScreen.instance.index = 0;
                 }
             }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	public static int selectedIndex=0;
	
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
						menu.captionW = 20;
						menu.captionH = 20;
						menu.iconId = head;
						menu.style = 4;
						if (GameCanvas.useWhiteFont)
							menu.textWidth = mFont.tahoma_7_white.getWidth(menu.text);
						else
							menu.textWidth = mFont.tahoma_7b_white.getWidth(menu.text);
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
					InfoMemList.addInfo(npcID_, (byte) 7, name+" "+Language.numberLabel+" "+nID_,Language.menuDialogTitle, 5, head);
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
						npc.content =  Language.numberLabel + nID;
						npc.memberId = i;
						subMenus.addElement(npc);
					}
					PlayerListServer.instance = new PlayerListServer((byte) 15, subMenus,Language.playerListTitle, (byte) 0);
					PlayerListServer.instance.Show(GameCanvas.gameScr);
					PlayerListServer.instance.canOpenOnTap = false;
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
			msgLogin.setup((byte) 0, strChuc, items, strTitle, null);
			
			GameCanvas.setCurrentDialog(msgLogin);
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
			msgLogin.setup((byte)1, strChuc, items, strTitle, itemselect);
			
			GameCanvas.setCurrentDialog(msgLogin);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void resetGameMidlet() {
		GameMidlet.logout();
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
			GameScreen.ownClan.iconId = m.reader.readByte();
			GameScreen.ownClan.color = m.reader.readByte();
			GameScreen.ownClan.fame = m.reader.readInt();

		} catch (Exception ex) {
		}
	}
	
	public static void readObjectState(Message m) {
		try {
			MainObject p;
			// Java evaluates arguments left to right, so the short id is read before the byte
			// type. The effect bytes are left unread for unknown or hidden objects.
			if ((p = MainObject.get_Object(m.reader.readShort(), m.reader.readByte()))==null||p.isHide)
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
						if (p.chatPopup == null)
							p.chatPopup = new PopupChat();
						
						p.chatPopup.active = true;
						p.chatPopup.mode = 2;
						p.chatPopup.boxH = 22;
						p.chatPopup.boxW = 22;
						p.chatPopup.bounce = 8;
						p.chatPopup.itemView = new MainItem(typeItem, idItem, idItem);
						p.chatPopup.itemView.upgradeLevel = (byte) lvlitem;
						p.chatPopup.lifeTime = 100;
						p.chatPopup.setCenter(p.x, p.y - p.hOne - 30);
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
					inf.itemDauGia=itDG;
					inf.itemDauGia.price=price;
					inf.itemDauGia.bidTime=time;
					inf.itemDauGia.bidPrice=basePrice;
					inf.state=type2;
					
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
					if (inf.memberId == id) {
						if (master == GameScreen.player.ID) {
							inf.state = 1;
							((iCommand) a.commandsA.elementAt(i)).state = iCommand.stateOwn;
						} else {
							inf.state = 0;
							((iCommand) a.commandsA.elementAt(i)).state = 0;
						}
						inf.itemDauGia.price = price;
						inf.itemDauGia.bidTime = time;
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
					inf.quaNapThe=itDG;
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
					inf.quaNapThe.items=listItem;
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
						MyVector cap = ((InfoMemList) list.elementAt(i)).quaNapThe.items;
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
				cap.text=NapTheScreen.instance.btnCap[2];
				cap.commandId=9;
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
				Player.clanRole = isMe;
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

					// The screen is made the first time it is shown; its panels exist from then on.
					if (GameCanvas.sudoScr == null) {
						GameCanvas.sudoScr = new Sudo_Screen(GameScreen.player.sudo);
					}
					// Defend is stored on the info screen but not added to the displayed list.
					Sudo_Info.instance.progress = defend;

					byte size = m.reader.readByte();
					for (int i = 0; i < size; i++) {
						String txt;
						vec.addElement(new MainInfoItem(txt = m.reader.readUTF(), 0));
					}

					Sudo_Info.vecInfo = vec;
					Sudo_Info.instance.buildList();
					GameCanvas.sudoScr.Show(GameCanvas.gameScr);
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
					member.content = memberName;
					member.name = ID;
					member.setStats(level, ccUsed, cc);
					member.role = m.reader.readByte();
					member.points = m.reader.readShort();
					member.note = m.reader.readUTF();
					member.state = m.reader.readByte();
					vecMem.addElement(member);
					// The own role is updated when this member's ID string equals the player's
					// name.
					if (ID.compareTo(GameScreen.player.name) == 0) {
						Player.clanRole = member.role;
					}

				}
				Sudo_Mem.memList = vecMem;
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
					GlobalService.gI().sendRequest((byte) 9, Language.NULL, 0, (byte) 0);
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
					GlobalService.gI().sendRequest((byte) 9, Language.NULL, 0, (byte) 0);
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
				if (GameScreen.player.clan == null|| GameCanvas.clanScr == null)
					return;
				readClanChatLine(m, 0);
				GameCanvas.clanScr.markNew(GameCanvas.clanScr.clanMem);
				return;
			}
			if (typePacket == 7) {
				InfoMemList.addInfo(m.reader.readInt(), (byte) 8,m.reader.readUTF(),Language.clanRequestTitle, 0, 0);
				return;
			}

			if (typePacket == 9) {
				if (GameScreen.player.clan == null|| GameCanvas.clanScr == null)
					return;
				GameScreen.player.clan.members.list.removeAllElements();

				short size = m.reader.readShort();
				for (int i = 0; i < size; i++) {
					readClanChatLine(m, 0);
				}
				return;
			}
			if (typePacket == 11) {
				if (GameScreen.player.clan == null|| GameCanvas.clanScr == null) return;
				short level = m.reader.readShort();
				GameScreen.player.clan.level = level;
				return;
			}

			if (typePacket == 10) {
				MainObject player = MainObject.get_Object(m.reader.readShort(), (byte) 0);
				if (player != null && player.sudo != null) {
					player.sudo = null;
				}
				// If player is null, this comparison is false and the screen stays as it is.
				if (player == GameScreen.player	&& GameCanvas.currentScreen == GameCanvas.sudoScr) {
					GameCanvas.gameScr.Show();
					GameCanvas.sudoScr = null;
					Player.clanInfoIndex=-1;
				}
				return;
			}

			if (typePacket == 12) {
				if (GameScreen.player.clan == null|| GameCanvas.clanScr == null)
					return;
				byte typeRead = m.reader.readByte();
				if (typeRead == 0)
					readClanMember(m);

				else if (typeRead == 1)
					Clan_Screen.removeMemberByName(m.reader	.readUTF());

				// The request tab is selected for any typeRead, including values that read
				// nothing.
				GameCanvas.clanScr.markNew(GameCanvas.clanScr.clanMem);
				return;
			}
			if (typePacket == 13) {
				int phiship = m.reader.readInt();
				MainTab.countDownTicket5.set(phiship);
				int eventPoint = m.reader.readInt();
				InfoMemList mem = Clan_Screen.findMemberById(GameScreen.player.ID);
				if (mem != null) {
					mem.activity = eventPoint;
				}
				return;

			} else if (typePacket == 14) {
				if (GameScreen.player.clan == null|| GameCanvas.clanScr == null)
					return;
				str = m.reader.readUTF();
				GameScreen.player.clan.motto = str;
				GameCanvas.clanScr.clanInfo.wrapInfo(str,GameCanvas.clanScr.clanInfo.w - 6);
				GameCanvas.clanScr.markNew(GameCanvas.clanScr.clanInfo);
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
						attr.value = level[i];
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
				GameScreen.player.clan.beli = m.reader.readInt();
				GameScreen.player.clan.gem = m.reader.readInt();

			}

			if (typePacket == 19) {
				readClanInfo(m);
				return;
			}
			if (typePacket == 20) {
				if (GameScreen.player.clan == null|| GameCanvas.clanScr == null)
					return;
				GameCanvas.clanScr.clanCup.chats.list.removeAllElements();
				// There is no count here. Members are read until the message has no bytes left.
				while (m.reader.available() > 0) {
					readClanChatLine(m, 1);
				}
				GameCanvas.clanScr.markNew(GameCanvas.clanScr.clanCup);
				return;
			}
			if (typePacket == 21) {
				String text = m.reader.readUTF();
				// The clan action screen is closed first, so the dialog appears over the game
				// screen.
				if (GameCanvas.currentScreen == GameCanvas.sudoScr) {
					GameCanvas.gameScr.Show();
				}
				GameCanvas.Start_Normal_Only_CmdClose_DiaLog(text);
				return;
			}
		} catch (Exception ex) {
			ex.printStackTrace();

		}

	}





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
				cmd.text = Language.ce;
				cmd.state = 9;
				cmd.style = iCommand.styleTint;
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
					member.state = message.reader.readByte();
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
					member.player = new MainObject();
					member.player.name = message.reader.readUTF();
					member.player.bounty = message.reader.readInt();
					member.player.Lv = message.reader.readShort();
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
					if (member.player == null)
						member.player = new MainObject();
					member.player.setHead(level);
					member.player.sethair(hair);
					member.player.auraId = effLight;
					member.player.bodyId = effCloth;
					member.player.hatId = effHat;
					member.player.weaponId = effWeap;
					// Types 4 and 5 append a kind byte, and type 5 also appends a subKind byte.
					if (type == 4 || type == 5) {
						member.kind = message.reader.readByte();
					}
					if (type == 5) {
						member.subType = message.reader.readByte();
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
					member.content = message.reader.readUTF();
					member.kind = message.reader.readByte();
					member.subType = message.reader.readByte();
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
			member.name = message.reader.readUTF();
			// Marks the entry as the local player's when the names match exactly.
			if (member.name.compareTo(GameScreen.player.name) == 0)
				member.isMe = true;

			if (member.player == null)
				member.player = new MainObject();
			member.player.bounty = message.reader.readInt();
			member.player.name = message.reader.readUTF();
			member.player.Lv = message.reader.readShort();
			short level = message.reader.readShort();
			short hair = message.reader.readShort();
			short hp = message.reader.readShort();
			if (member.player == null)
				member.player = new MainObject();
			// The three trailing shorts are stored into idHead, id and idLight, in stream order.
			member.player.headId = level;
			member.player.id = hair;
			member.player.auraId = hp;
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
				MainItem.extraIdsA = new short[nshort];
				for (int i = 0; i < nshort; i++) {
					MainItem.extraIdsA[i] = message.reader.readShort();
				}
				// The two light arrays carry their own counts, and their lengths are never
				// compared.
				nshort = message.reader.readShort();
				MainItem.extraIdsB = new short[nshort];
				for (int i = 0; i < nshort; i++) {
					MainItem.extraIdsB[i] = message.reader.readShort();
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
				DataSkillEff.parseEffectData(data);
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
				MainObject o = MainObject.get_Object(idChar, (byte) 0);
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
				o = MainObject.get_Object(idChar, (byte) 0);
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
