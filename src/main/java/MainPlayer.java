/**
 * Moves a player over the tile map and drives boarding and leaving boats. updateMove steps toward
 * toX/toY and calls updateMovement, which slides around blocked cells or pushes the player's own
 * boat on the sea map. While typeActionBoat is nonzero, getInfo runs updateBoat and
 * checkBoatTimeout each tick before the base update. setBoatAction must come first: it resets the
 * phase fields and sets targetX/targetY, which updateBoat then uses for the jump (Action 5) and
 * for phase 1. Queued skill fires play one at a time through updateSkillFire, and idleAction picks
 * training spots or fires skills.
 */
public class MainPlayer extends MainObject{

	
	/**
	 * Six groups of three two-value short entries, filled once by the static block below.
	 */
	public static short[][][] frameTable;
	static{
		frameTable = new short[][][]{
			{
				{4,11},
				{16,10},
				{24,10},
			},
			{
				{9,9},
				{16,7},
				{23,8}
			},
			{
				{11,9},
				{20,8},
				{16,7}
			},
			{
				{7,9},
				{15,13},
				{24,10}
			},
			{
				{11,11},
				{16,9},
				{21,12}
			},
			{
				{10,11},
				{17,10},
				{23,12}
			},
		};
	}

	public int transFlag = 0;
	/**
	 * Boarding seat or landing point set by setBoatAction; a value of 0 there means no boat with
	 * this ID was found.
	 */
	public int targetX, targetY;
	/**
	 * Ticks spent in the current boat phase; reset by setBoatAction and when the jump starts.
	 */
	public int phaseTimer;
	/**
	 * 0 while approaching and jumping, 1 once the jump is done.
	 */
	public int boatPhase;
	/** facing mode of the boat while boarding: 2 right */
	public int moveMode;
	/**
	 * Counts idleAction calls that pick no training spot; past 80 a skill fire is tried and the
	 * count restarts.
	 */
	private int idleTick;
	/**
	 * Next entry of skillCodes to fire; wraps to 0 at the end.
	 */
	private int skillIndex;
	public int spawnCount = 0;

	public MyVector vecAllInfo = new MyVector((byte) 0);
	/**
	 * updateBoat calls since setBoatAction; checkBoatTimeout ends the boat action after more than
	 * 120.
	 */
	private int boatTimer;

/**
 * Rewrites vx/vy/Dir before updateMove applies them, and only while typeActionBoat is 0; a step
 * into a cell of value 1 is turned into a slide along the other axis.
 */
public final void updateMovement(){
		//update move speed
		if(typeActionBoat == 0){
			int x1,y1,type,maxY,index;
			//caculator valocity and direction
			if((GameCanvas.loadmap.getCell(x + vx,y + vy) == 1)){
				//get pos on map spot
				index = (y +vy) /LoadMap.tileSize*GameCanvas.loadmap.mapW + (x +vx)/LoadMap.tileSize;
				//check x move
				if(vy != 0){
					// index%mapW is the target column, so a left slide needs column > 0 and a
					// right slide column < mapW-1; cells 0 and 2 must be free both at the target
					// row and at the current row, so the slide does not cut a corner.
					if((index%GameCanvas.loadmap.mapW) > 0
						//go left
							&& (GameCanvas.loadmap.getCell(x + vx -LoadMap.tileSize,y + vy) == 0 || GameCanvas.loadmap.getCell(x + vx - LoadMap.tileSize,y + vy) == 2)
							&& (GameCanvas.loadmap.getCell(x + vx -LoadMap.tileSize,y) == 0 || GameCanvas.loadmap.getCell(x + vx - LoadMap.tileSize,y) == 2)
					){
							//move left
							vx = -vMax;
							Dir = 0;
							vy = 0;
					}else if(
						(index%GameCanvas.loadmap.mapW) < GameCanvas.loadmap.mapW -1  //move right
								&& (GameCanvas.loadmap.getCell(x + vx + LoadMap.tileSize,y + vy) == 0 || GameCanvas.loadmap.getCell(x + vx + LoadMap.tileSize,y + vy) == 2)
								&& (GameCanvas.loadmap.getCell(x + vx + LoadMap.tileSize,y) == 0 || GameCanvas.loadmap.getCell(x + vx + LoadMap.tileSize,y) == 2)

				){
						vx = vMax;
						Dir = 2;
						vy = 0;
					}else{
						// Neither side is free: drop the vertical part and keep vx.
						vy = 0;
					}
				}else if(vx != 0){//check y move
					// A blocked horizontal step tries up first, then down, checking the tile above
					// or below at both x+vx and x.
					if(
						//go up
							(GameCanvas.loadmap.getCell(x + vx ,y + vy - LoadMap.tileSize) == 0 || GameCanvas.loadmap.getCell(x + vx ,y + vy - LoadMap.tileSize) == 2)
							&& (GameCanvas.loadmap.getCell(x  ,y + vy - LoadMap.tileSize) == 0 || GameCanvas.loadmap.getCell(x  ,y + vy - LoadMap.tileSize) == 2)
					){
							//move up
							vy = -vMax;
							Dir = 1;
							vx = 0;

					}else if(//move down
									(GameCanvas.loadmap.getCell(x + vx ,y + vy + LoadMap.tileSize) == 0 || GameCanvas.loadmap.getCell( x + vx ,y + vy + LoadMap.tileSize) == 2)
									&& (GameCanvas.loadmap.getCell(x  ,y + vy + LoadMap.tileSize) == 0 || GameCanvas.loadmap.getCell( x   ,y + vy + LoadMap.tileSize) == 2)
					){
						vy = vMax;
							Dir = 3;
							vx = 0;
					}else{
						vx = 0;
					}
				}

				// A fully stopped player returns to Action 0 unless it is in Action 4.
				if((vx == 0 && vy == 0) &&
						Action != 4	)			Action = 0;
			}else if(LoadMap.specMap == 4 && boatSea != null && ID == (boatSea.ID)){
				// On the sea map the boat owner (ID equal to the boat's ID) moves the boat by the
				// same step.
				boatSea.moveTo(vx,vy);
				MainObject o;
				for(int i = 0;i < GameScreen.vecPlayers.size();i++){
				if(	(o = (MainObject)GameScreen.vecPlayers.elementAt(i)) != this
					&& o.boatSea != null && o.ID == o.boatSea.ID
					&& MainObject.isNear(o.x,o.y,50,50)
				){
					o.boatSea.moveTo(0,0);
					if(CRes.collides(boatSea,o.boatSea)){
						// Stop only if the step heads toward the overlapping boat, e.g. vx > 0
						// with this x left of o.x; moving away from a boat it already touches
						// stays allowed.
						if(	(vx > 0 && x < o.x)
							|| (vx < 0 && x > o.x)
							|| (vy > 0 && y <= o.y)
							|| (vy < 0 && y > o.y)
						){
							if(Action != 4){
							Action = 0;	
							}
							vx = 0;
							vy = 0;
							break;
						}
					}
				}
				}
			}
			//stuck in a blocked cell: search outward in growing circles for a free cell
			if(vx == 0 && vy ==0 && LoadMap.isBlocked(GameCanvas.loadmap.getCell(x, y))){
				// Search for a free cell in rings: radius starts at 24 and grows by 24, angles go
				// 0, 44, ... 352 (nine per ring). Positions are scaled by 1000 so the CRes.cos/sin
				// products can be added and divided back.
				index = 24;
				int baseX = x * 1000;
				int baseY = y * 1000;
				type = 0;
				boolean found;
				do{
					found = false;
					// Negative coordinates are skipped; a cell value of 0 or 2 is accepted, with
					// maxY holding that value.
					if((x1 = baseX + CRes.cos(type)*index) >= 0 && (y1 = baseY +  CRes.sin(type)*index) >= 0
					&& ((maxY =GameCanvas.loadmap.getCell(x1/1000,y1/1000)) == 0  || maxY == 2)
					){
						x = x1/1000;
						y = y1/1000;
						stopAt();
						found = true;
					}
					if((type+=44) >= 360){
						type = 0;
						index+=24;
					}
				}while(!found);
			}
			
		}
	}

	/**
	 * One step toward toX/toY. Action 5 (the boarding jump) keeps its own vx/vy and counts
	 * stepIndex; a cast (2) or death (4) stands still; otherwise walk at vMax and slide along
	 * blocked cells (updateMovement).
	 */
	@Override
	public void updateMove(){
		// The boarding jump keeps the vx/vy set in updateBoat and counts stepIndex, which
		// updateBoat uses to shape the arc and end the jump.
		if(Action == 5){
			x += vx;
			y += vy;
			stepIndex++;
			return;
		}
		if(Action == 2 || Action == 4 || isSkillLock || !canMove){
			vx = vy = 0;
			return;
		}
		int dx = toX - x;
		int dy = toY - y;
		if(dx == 0 && dy == 0){
			vx = vy = 0;
			if(Action == 1) Action = 0;
			return;
		}
		// During a boat action with a boat, vMaxYSea is used when positive; otherwise vMax.
		int speed = (typeActionBoat != 0 && boatSea != null) ? vMaxYSea > 0 ? vMaxYSea : vMax : vMax;
		int d = getDistance(dx, dy);
		// Within one step the player lands exactly on the target; otherwise the step is scaled,
		// e.g. dx 30, dy 40, d 50, speed 5 gives vx 3, vy 4. Integer division can round a small
		// component to 0.
		if(d <= speed){
			vx = dx;
			vy = dy;
		}else{
			vx = dx * speed / d;
			vy = dy * speed / d;
		}
		// Dir follows the larger axis (0 left, 2 right, 1 up, 3 down); a tie counts as horizontal.
		if(CRes.abs(dx) >= CRes.abs(dy)) Dir = dx < 0 ? 0 : 2;
		else Dir = dy < 0 ? 1 : 3;
		if(Action == 0) Action = 1;
		// Runs after Dir is chosen, so a slide can replace both vx/vy and Dir.
		updateMovement();
		x += vx;
		y += vy;
		// The owner on the sea map carries its boat's position and facing along.
		if(boatSea != null && typeActionBoat == 0 && LoadMap.specMap == 4 && ID == boatSea.ID){
			boatSea.x = x;
			boatSea.y = y;
			boatSea.Dir = Dir;
		}
	}

	/** Per-tick update shared by every player: boarding and boat timeout, then the base. */
	@Override
	public void getInfo(){
		if(typeActionBoat != 0){
			updateBoat();
			checkBoatTimeout();
		}
		super.getInfo();
	}

	@Override
	public void	stopAt(){
		// Clears both motion and target; Actions 2 and 4 are kept.
		vx = vy = 0;
		toX = x;
		toY = y;
		if(Action != 2
						&& Action != 4)		Action = 0;

	}


	@Override
	public final void startSkill(MainSkill skill,MyVector vec){
		// Action 2 makes updateMove hold the player still.
		plash = new Plash(skill,this,vec);

		//stop player
		resetMotion();
		Action = 2;
	}

	@Override
	public void addSkillFire(MainSkill skill,MyVector vec){
		// a new fire cancels the current skill before queuing
		if(currentSkill != null) currentSkill.finished = true;
		// Played later, in order, by updateSkillFire.
		skillQueue.addElement(new Start_Skill(this,vec,skill));
	}

	/** The queued skill fires of another player play one after the other. */
	public void updateSkillFire(){
		if(currentSkill == null && skillQueue.size() > 0){
			currentSkill = (Start_Skill)skillQueue.elementAt(0);
			skillQueue.removeElementAt(0);
		}
		if(currentSkill != null){
			currentSkill.tick();
			// A finished fire, including one cancelled by addSkillFire, is dropped so the next
			// queued one starts on the following call.
			if(currentSkill.finished) currentSkill = null;
		}
	}

	public void idleAction() {
		// every 75 ticks (shifted by tickOffset), with a 1 in 3 chance, outside Action 2 and with
		// a current skill set, walk to a random training spot; otherwise count idle ticks
		if (((GameCanvas.gameTick + tickOffset) % 75 != 0) || CRes.random(3) != 0
						|| Action == 2
						|| currentSkill == null) {
			idleTick++;
			// Fires at the first player within Player.wFocus whose typeObject is 1, then stops
			// looking.
			if (idleTick > 80 && skillCodes != null) {
				idleTick = 0;
				toX = x;
				toY = y;
				MainObject o;
		 MyVector myVector = new MyVector();
				for (int i = 0; i < GameScreen.vecPlayers.size(); i++) {
					if ((getDistance(x, y, (o = (MainObject) GameScreen.vecPlayers.elementAt(i)).x, o.y) < Player.wFocus)
									&& o.typeObject == 1) {
						Object_Effect_Skill temp;
						(temp = new Object_Effect_Skill(o.ID, o.typeObject))
								.setHP(o.maxHp / 10, o.Hp - (o.maxHp / 10), 0);
						myVector.addElement(temp);
						addSkillFire(new MainSkill((short) -1, skillCodes[skillIndex]), myVector);
						if (++skillIndex >= skillCodes.length) {
							skillIndex = 0;
						}
						break;
					}
				}
			}
		} else {
			int index = CRes.random(mPosMapTrain.length);
			toX = mPosMapTrain[index][0];
			toY = mPosMapTrain[index][1];

		}
	}

	@Override
	public final void updateBoat(){
		MainPlayer p = this;
		//NORMAL BOAT
		if((typeActionBoat) == 1){
			if(boatPhase == 0){
			if(Action == 5){
				// Jump arc by stepIndex: 0→5, 1→10, 2 and 3→12, 4→7, 5→2; at 6 the player snaps to
				// the target and yOffset returns to 0.
				if(stepIndex < 2)
					yOffset = (stepIndex + 1)*5;
				else if(stepIndex == 2 || stepIndex == 3)
					yOffset  = 12;
				else if(stepIndex > 3)
					yOffset = 12 - (stepIndex - 3)*5;
				//end boat
				if(stepIndex == 6){
					// Land on the seat, enter phase 1 at speed 3 and take over the parked boat
					// with this ID; without such a boat the player is removed.
					x = targetX;
					y = targetY;
					yOffset = 0;
					toX = x;
					toY = y;
					
					Action  = 0;
					vx = vy = 0;
					boatPhase = 1;
					setSpeed(3,3);
					for(int i = 0;i < GameScreen.boatList.size();i++){
						Boat temp;
						if((temp = (Boat)GameScreen.boatList.elementAt(i)).ID == p.ID){
							temp.parked = false;
							p.boatSea = temp;
							break;
						}
					}
					if(p.boatSea == null) p.remove();
				}
		 p.moveMode = 2;
		 p.Dir = 2;
			}else{
				// The jump starts only with no posTransRoad, once within 48 of the seat or after
				// 40 ticks; each of the six steps covers a sixth of the remaining gap, and the
				// snap at stepIndex 6 absorbs rounding.
				phaseTimer++;
				if(posTransRoad == null
				&& (getDistance(x,y,targetX,targetY) <= 48
					|| phaseTimer > 40
				)  
				){
				vx = (targetX - x)/6;
				vy = (targetY - y)/6;
				stepIndex = 0;
				Action = 5;
				moveMode = 2;
				Dir = 2;
				phaseTimer = 0;
				}
			}
				}else if(boatPhase == 1){
						// Phase 1: at tick 20 sail 120 to the right, at tick 50 leave.
						phaseTimer++;
						if(phaseTimer == 20)		moveTo(x + 120,y);
						if(phaseTimer == 50)		remove();
				}
		}else if((typeActionBoat) == 2){ //boat to soil
				if(boatPhase == 0){
					if(Action == 5){
						// Landing jump ends at stepIndex 5, then the player walks to xStand/yStand
						// at speed 7.
						if(stepIndex == 5){
							yOffset = 0;
							
							Action  = 0;
							vx = vy = 0;
							boatPhase = 1;
							setSpeed(7,7);
							moveTo(xStand,yStand);
						}else if(stepIndex < 2)
							yOffset = (stepIndex + 1)*5;
						else if(stepIndex == 2 || stepIndex == 3)
							yOffset  = 12;
						else if(stepIndex > 3)
							yOffset = 12 - (stepIndex - 3)*5;
					}else if(posTransRoad == null){
						phaseTimer++;
						// Jump off within 72 of the landing point or after 10 ticks, moving 6 down
						// per step; the boat is taken off the screen.
						if(getDistance(x,y,targetX,targetY) <= 72
							|| phaseTimer >= 10
						){
							vx = 0;
							vy =  (6);
							stepIndex = 0;
							Action = 5;
							moveMode = 2;
							Dir = 2;
							if(boatSea != null){
							GameScreen.removeBoat(boatSea,true);
							boatSea = null;
							}

						}
					}
				}else if(boatPhase == 1){ //use boat to move
					// Within 48 of the stand spot the boat action ends.
					if(posTransRoad == null
					&& getDistance(x,y,xStand,yStand) <= 48)	{
					typeActionBoat = 0;
					}
				}
			}else if(typeActionBoat == 3){//SOIL TO BOAT
				if(boatPhase == 0){
			if(Action == 5){
				if(stepIndex < 2)
					yOffset = (stepIndex + 1)*5;
				else if(stepIndex == 2 || stepIndex == 3)
					yOffset  = 12;
				else if(yOffset > 3)
					yOffset = 12 - (stepIndex - 3)*5;
				//end boat
				if(stepIndex == 6){
					x = targetX;
					y = targetY;
					yOffset = 0;

					Action  = 0;
					vx = vy = 0;
					boatPhase = 1;
					setSpeed(3,3);
					for(int i = 0;i < GameScreen.boatList.size();i++){
						Boat temp;
						if((temp = (Boat)GameScreen.boatList.elementAt(i)).ID == p.ID){
							temp.parked = false;
							p.boatSea = temp;
							break;
						}
					}
					if(p.boatSea == null){
						p.remove();
					}
				}
		 p.moveMode = 2;
		 p.Dir = 2;
			}else{
				phaseTimer++;
				if(posTransRoad == null 
				&& (getDistance(x,y,targetX,targetY) <= 72
					|| phaseTimer > 40
				)  
				){
				vx = (targetX - x)/6;
				vy = (targetY - y)/6;
				stepIndex = 0;
				Action = 5;
				moveMode = 2;
				Dir = 2;
				phaseTimer = 0;
				}
			}

				}else if(boatPhase == 1){
						phaseTimer++;
						if(phaseTimer == 20)		moveTo(x + 120,y);
						if(phaseTimer == 50)		remove();
				}
		}else if(typeActionBoat == 4){//SOIL TO BOAT
				if(boatPhase == 0){
					if(Action == 5){
						if(stepIndex == 5){
							yOffset = 0;
							Action  = 0;
							vx = vy = 0;
							boatPhase = 1;
							setSpeed(7,7);
							moveTo(xStand,yStand);
						}else if(stepIndex < 2)
							yOffset = (stepIndex + 1)*5;
						else if(stepIndex == 2 || stepIndex == 3)
							yOffset  = 12;
						else if(yOffset > 3)
							yOffset = 12 - (stepIndex - 3)*5;
					}else if(posTransRoad == null){
						// This landing has no tick limit and jumps 12 up per step once within 48.
						if(getDistance(x,y,targetX,targetY) <= 48){
							vx = 0; 
							vy = -12;
							stepIndex = 0;
							Action = 5;
							moveMode = 2;
							Dir = 2;
							if(boatSea != null){
							GameScreen.removeBoat(boatSea,true);
							boatSea = null;
							}
						}
					}
				}else if(boatPhase == 1){ //use boat to move
					if(posTransRoad == null
					&& getDistance(x,y,xStand,yStand) <= 48)	{
					typeActionBoat = 0;
					}
				}
			}
			// Counted in every type and phase, for checkBoatTimeout.
			boatTimer++;
	}

	@Override
	public final void setBoatAction(byte action,int x,int y){
		//reset
		typeActionBoat = action;
		phaseTimer = 0;
		posTransRoad = null;
		boatPhase = 0;
		targetX = targetY = 0;
		boatTimer = 0;
		if(typeActionBoat == 1){
			for(int j = 0;j < GameScreen.boatList.size();j++){
				Boat temp;
				if((temp = (Boat)GameScreen.boatList.elementAt(j)).ID == ID){
					// Seat lies seatOffset behind the boat's facing: subtracted when Dir is 2,
					// added otherwise.
					targetX = temp.x - (temp.Dir == 2 ? temp.seatOffset : -temp.seatOffset);
					targetY = temp.y;
					break;
				}
			}
			// No boat with this ID leaves a target of 0, so the player is removed and the action
			// cancelled.
			if(targetX == 0 || targetY == 0){
				remove();
				typeActionBoat = 0;
			return;
			}
			updateBoatTarget();
		}else if((typeActionBoat) == 2){
			// Parameters x/y are the landing point; the player's current spot becomes
			// xStand/yStand, and it restarts on a new boat 80 left of the landing point.
			targetX = x;
			targetY = y;
			xStand = this.x;
			yStand = this.y;
			this.y = targetY;
			this.x = targetX - 80;
			boatSea = new Boat(ID , this.x,this.y,(byte)moveMode);
			{
			boatSea.setInfo(boatInfo,boatStat);
			}
			syncTarget();
			// Any listed boat with this ID is removed, since boatSea now holds the new one.
			for(int i = 0;i < GameScreen.boatList.size();i++){
				Boat temp;
				if((temp = (Boat)GameScreen.boatList.elementAt(i)).ID == ID){
					GameScreen.boatList.removeElement(temp);
					break;
				}
			}
			setSpeed(3,3);
			vySea = 4;
		}else if(typeActionBoat == 3){
		Boat temp;
			for(int j = 0;j < GameScreen.boatList.size();j++){
				if((temp = (Boat)GameScreen.boatList.elementAt(j)).ID == ID){
					targetX = temp.x - (temp.Dir == 2 ? temp.seatOffset : -temp.seatOffset);
					targetY = temp.y;
					break;
				}
			}
			if(targetX == 0 || targetY == 0){
				remove();
				typeActionBoat = 0;
			return;
			}
				updateBoatTarget();
		}else if(typeActionBoat == 4){
			targetX = x;
			targetY = y;
			xStand = this.x;
			yStand = this.y;
			this.y = targetY;
			this.x = targetX - 80;
			syncTarget();
			boatSea = new Boat(ID , this.x,this.y,(byte)moveMode);
			{
			boatSea.setInfo(boatInfo,boatStat);
			}
			for(int i = 0;i < GameScreen.boatList.size();i++){
				Boat temp;
				if((temp = (Boat)GameScreen.boatList.elementAt(i)).ID == ID){
					GameScreen.boatList.removeElement(temp);
					break;
				}
			}
			setSpeed(3,3);
			vySea = 4;
		}
	}

	public final void checkBoatTimeout(){
		// Applies only off the sea map and only with a boat.
		if(boatSea != null
		&& LoadMap.specMap != 4
		){
			if(boatTimer > 120){
				// Boarding types remove the player; landing types drop the boat and restore speed
				// 7; every type then ends the action.
				if(typeActionBoat ==  1 
				|| (typeActionBoat ==  3)){
					remove();
				}
				else if(typeActionBoat ==  4
				|| (typeActionBoat ==  2)){
					setSpeed(7,7);
					{
					boatSea = null;
					boatTimer = 0;
					}
				}
				typeActionBoat = 0;
			}
		}
	}

	public void syncTarget() {
		toX = targetX;
		toY = targetY;
	}

	@Override
	public void remove() {
		isRemove = true;
	}

	public void updateBoatTarget(){
				// Approach point 24 left of the seat: 12 above for type 1, 12 below for type 3;
				// other types leave toX/toY unchanged.
				if(typeActionBoat == 1){
					toX = targetX - 24;
					toY = targetY - 12;
				}else if(typeActionBoat == 3){
					toX = targetX - 24;
					toY = targetY + 12;
				}
	}

	public void moveTo(int x,int y){
		// Sets only the target; updateMove does the walking.
		toX = x;
		toY = y;
	}

	@Override
	public final iCommand getCommand(){
		// enter (go onto the boat, moveToBoat) is offered only on the sea map, where the players sail boats
		return LoadMap.specMap == 4 ? GameScreen.cmdEnter : null;
	}
}
