public final class ReadMessenge extends AvMain
{
	public static boolean isNondata = false;
	
	public static mImage[] frameImages;
	
	public static short selectedPlayerId=0;
	
	public static int tempValue;   //lưu giá trị tạm
	
	public static String tempName = Language.NULL;
	
	public static int pendingIndex = -1;
	
	public static byte pendingType = -1;
		
	private static short savedId = 0;
	
	private static short IdDialog = -1;
	
	public static short pendingMapId = -1;

	public static byte flagByte = 0;
	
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
				if (ScreenUpgrade.isChoosingOption) {
					ScreenUpgrade.chosenOption = (byte) subId;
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
					GameCanvas.menu.showDialog(null,MainObject.textPages[MainObject.textPages.length-1], subId, (byte) 2, true, 2,false);
					break;
				}
				MyVector vecMenu1 = new MyVector();
				vecMenu1.addElement(new iCommand(Language.nextText, 3, subId, this));
				GameCanvas.menu.showDialog(vecMenu1,MainObject.textPages[MainObject.textPageIndex], subId, (byte) 2, true, 2,false);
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
				if (GameCanvas.currentScreen == GameCanvas.itemScr)
					type = (byte) GameCanvas.itemScr.typeTab;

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
					if (ScreenUpgrade.isChoosingConfirm) {
						ScreenUpgrade.chosenOption = (byte) subId;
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
				GlobalService.gI().sendUpgradeAnswer((byte)2, selectedPlayerId, (byte) 0, (byte) 0);
				GameCanvas.end_Dialog();
				break;
		}
	}
	
	public static void readCharList(Message msg) {
		try {
			
			SaveRms.saveLogin(GameCanvas.loginScr.tfUser.text, GameCanvas.loginScr.tfPass.text);

			ListChar_Screen.vecListChar.list.removeAllElements();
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
					playerchar.myClan = new MainClan();
					playerchar.myClan.idClan = clan;
					playerchar.myClan.role = 10;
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
						
				playerchar.setWearing(part);
				playerchar.statusDie = msg.reader.readByte();
								
				// The death time is only present in the message for characters whose statusDie is
				// not zero.
				if (playerchar.statusDie != 0)
					playerchar.timeDie = msg.reader.readInt();
				
				ListChar_Screen.vecListChar.addElement(playerchar);
			}
						
			// A negative count also skips the loop, but it shows the empty character list rather
			// than the create screen.
			if (nGame == 0)
				CreateChar_Screen.gI().Show(GameCanvas.loginScr);
			else
				ListChar_Screen.gI().Show();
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
		for (int i = 0; i < GameCanvas.keyPressed.length; i++) {
			GameCanvas.keyPressed[i] = false;
		}
		
		for (int i = 0; i < GameCanvas.keyHold.length; i++) {
			GameCanvas.keyHold[i] = false;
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
				SaveRms.loadHotKey(SaveRms.rmsHotKey);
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
							&& point.y < GameCanvas.loadmap.mapHeight * LoadMap.tileSize - 115){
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
					} else if (point.x > (GameCanvas.loadmap.mapWidth * LoadMap.tileSize - 115)) {
						point.f = point.dis = 1;
						point.x2 = point.x + 8;
						point.y2 = point.y - 18;
						point.vx = 1;
					}else {
						if (point.y > GameCanvas.loadmap.mapHeight * LoadMap.tileSize - 115||GameCanvas.loadmap.idMap == 191) {
						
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
						(byte) GameScreen.player.dirSea);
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
		MapOff_RedLine.setState((byte) 0);
		GameCanvas.loadMapScr.mItemMap = null;
		mGameCanvas.camera.xCam = mGameCanvas.camera.yCam = 0;
		MapOff_RedLine.xBegin = MotherCanvas.screenWidth / 3;
		if (lef) {
			MapOff_RedLine.isLeft = true;
			// The division happens before the multiplication: with h 320, yLine is 192 here and
			// 256 in the other branch.
			MapOff_RedLine.yLine = MotherCanvas.h / 5 * 3;
			MapOff_RedLine.speed = 8;
			GameScreen.player.x = 0;
			GameScreen.player.y = MapOff_RedLine.yLine + 20;
		}else{
			MapOff_RedLine.isLeft = false;
			MapOff_RedLine.yLine = MotherCanvas.h / 5 * 4;
			MapOff_RedLine.speed = 6;
			GameScreen.player.x = MapOff_RedLine.xBegin;
			GameScreen.player.y = MapOff_RedLine.yLine;
		}
		GameScreen.player.Dir = 2;
		GameScreen.player.dirSea = 2;
		GameScreen.player.boatSea = new Boat(GameScreen.player.ID, GameScreen.player.x, GameScreen.player.y, (byte) GameScreen.player.dirSea);
		GameScreen.player.boatSea.setBoatInfo(GameScreen.player.typeBoat, GameScreen.player.lvBoat);
		Player.isJumpRedLine = false;
		Player.tickJumpRedLine = 0;
		GameScreen.player.seaSpeedX = 2;
		GameScreen.player.seaSpeedY = 2;
		MapOff_RedLine.xMove = 0;
		MapOff_RedLine.yTop = MapOff_RedLine.yLine-40;
		int i = 0;
		Point point;
		MapOff_RedLine.vecLine.list.removeAllElements();
		MapOff_RedLine.vecWave.list.removeAllElements();
		MapOff_RedLine.vecRock.list.removeAllElements();
		MapOff_RedLine.vecEnemy.list.removeAllElements();
		MapOff_RedLine.vecEffect.list.removeAllElements();
		// One point every 24 px, plus 4 beyond the screen. With screenWidth 240, that makes 14
		// points, each 5 px lower (or higher) than the last.
		for (; i < MotherCanvas.screenWidth / 24 + 4; i++) {
			point = new Point();
			point.x = i * 24;
			if (lef) 
				point.y = i * 5;
			else  point.y = -i * 5;
			point.frame = CRes.random(7);
			MapOff_RedLine.vecLine.addElement(point);
		}
		for (i = 0; i < MotherCanvas.screenWidth / 24 + 2; i++) {
			// Rows fill from the line down to the screen bottom. With h 320 and yLine 256, yTop is
			// 216, so column 0 gets (320 - 216 + 6) / 24 + 1 = 5 waves.
			for (int j = 0; j <= (MotherCanvas.h-MapOff_RedLine.yTop+i*10+6) / 24; j++) {
				point = new Point();
				point.x = i * 24;
				if (lef) point.y = i * 5 - 6+j*24;
				else point.y = -i * 5 - 6+j*24;
				point.frame = CRes.random(7);
				if (CRes.random(10) == 0)
					   point.isSmall=true;
				MapOff_RedLine.vecWave.addElement(point);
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
			
}
