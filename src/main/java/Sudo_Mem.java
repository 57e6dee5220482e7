/**
 * Lists the entries of the shared memList as 48-pixel cards showing an avatar, name, content, star
 * frame and rank, and opens a MsgInfoMemSudo dialog for the selected entry. The view command
 * (index 0) opens that dialog. The reload command (index 1) requests list 2 from GlobalService and
 * starts blinkTimer; while it is positive, paint shows a spinning icon instead of the cards, and
 * getInfo counts it down by one per call. Selection moves by up and down keys or by a tap, and
 * dragging the list down past one row triggers the reload.
 */
public final class Sudo_Mem extends ChatDetail {

	private iCommand cmdView;
	private iCommand cmdDelete;
	/**
	 * Static and shared by all instances; Sudo_Screen replaces it with the MainSudo list when one
	 * is given.
	 */
	public static MyVector memList = new MyVector();
	/**
	 * Static, so a reload started in one instance blocks drawing in every instance until reset()
	 * or the countdown clears it.
	 */
	private static int blinkTimer = 0;

	public Sudo_Mem(String title) {
		super(title,(byte) 4);
	}

	@Override
	public final void layout(int x, int y, int width, int height, int padding, int margin) {
		this.x = x;
		this.y = y;
		this.w = width;
		this.h = height;
		this.marginX = padding;
		this.marginY = margin;
		
		rowHeight = 48;
		
		// Scroll range is rows times 48 minus the visible height; for example, 5 entries in a 160
		// px area give 80.
		list = new ListNew(x, y, width, height, memList.size() * rowHeight - height , true);
		cmdView = new iCommand(Language.view, 0, this);
		cmdDelete = new iCommand(Language.reload, 1, this);
		// Without touch, the two commands go on the soft keys; the center command is always view.
		if (!GameCanvas.isTouch) {
			cmdLeft = cmdView;
			cmdRight = cmdDelete;
		}
		cmdCenter = cmdView;
	}

	@Override
	public final void reset() {
		blinkTimer = 0;
	}

	@Override
	public final void commandPointer(int index, int subIndex) {
		switch (index) {
		case 0: // view
			if (selectedIndex >=0 && selectedIndex < memList.size()) {
				InfoMemList infoList = (InfoMemList) memList.elementAt(selectedIndex);
				
				GameCanvas.setCurrentDialog(new MsgInfoMemSudo(infoList));
			}
			break;

		case 1: // request the list again and show the loading animation
			GlobalService.gI().requestList((byte) 2);
			// Shows the loading icon for 40 calls of getInfo.
			blinkTimer = 40;
			break;
		}
	}

	@Override
	public final void paint(mGraphics g) {
		g.setClip(x - marginX, y - 2, w + (marginX << 1), h + 2);
		mGraphics.saveCanvas();
		mGraphics.resetTransAndroid();
		g.translate(0, -list.cmx);
		if (memList != null) {
			memList.size();
		}
		if (blinkTimer > 0) {
			// Advances one icon frame every six game ticks, wrapping at frameCount.
			MsgDialog.frameIcon.drawFrame(GameCanvas.gameTick / 6 % MsgDialog.frameIcon.frameCount, x + w / 2, y + h / 2, 0, 3, g);
		} else {
			for (int j = 0; j < memList.size(); j++) {
				int offy = y + j * rowHeight;
				int offx = x - 2;
				// Local width is 4 px wider than the field, to match offx starting 2 px left of x.
				int w = this.w + 4;
				InfoMemList infoList = (InfoMemList)memList.elementAt(j);
				if(infoList!=null){
					AvMain.drawBoxFrame(g, offx, offy, w - 1, 40, (byte)1,	3);
					
					AvMain.drawBoxFrame(g, offx + 45, offy + 2, w - 42 - 10, 14, (byte)1, 1);
					mFont.tahoma_7b_black.drawString(g, infoList.name, offx + 45 + (w - 52) / 2, offy + 3, 2);
					mFont.tahoma_7_black.drawString(g, infoList.content, offx + 45 + (w - 52) / 2, offy + 22, 2);
					
					
					g.drawImage(AvMain.imgAvatarFrame, offx + 4 + 16, offy + 4 +16, 3);
					MainObject.drawAvatar(g, infoList.part2, infoList.part1, infoList.part1, offx + 2 + 16, offy + 54, 0);
					AvMain.frameStars.drawFrame(infoList.state, offx + 45 + (w - 52) / 10, offy + 22 + 6, 0, 3, g);
					g.drawImage(AvMain.imgShine, offx + 45 + ((w - 52) / 5 << 2) + 5, offy + 22 - 5, 0);
					mFont.tahoma_7_black.drawString(g, String.valueOf(infoList.rank), offx + 45 + ((w - 52) / 5 << 2) + 18, offy + 22 + 2, 2);
				}
			}
		}
		mGraphics.resetTransAndroid();
		mGraphics.restoreCanvas();
		super.paint(g);
	}

	@Override
	public final void getInfo() {
		list.updateScroll();
		if (blinkTimer > 0) {
			blinkTimer--;
		}
	}

	@Override
	public final void updateKey() {
		int temp = selectedIndex;
		if (GameCanvas.keyDown[2]) {
			GameCanvas.clearKeyHit(2);
			if (selectedIndex > 0) {
				selectedIndex--;
			}
		} else if (GameCanvas.keyDown[8]) {
			GameCanvas.clearKeyHit(8);
			if (selectedIndex < memList.size() - 1) {
				selectedIndex++;
			}
		}
		if (temp != selectedIndex) {
			// For example, moving to entry 3 with h 160 targets 3 * 48 - 40 = 104, which keeps the
			// card about a quarter of the way down.
			int offSet = selectedIndex * rowHeight - h / 4;
			list.setTargetScroll(offSet);
		}
		super.updateKey();
		updateMaxScroll();
	}

	@Override
	public final void updatePointer() {
		list.updateScroll();
		if (GameCanvas.isPointerSelect && memList.size() > 0
				&& GameCanvas.isPoint(x, y, w, h)) {
			GameCanvas.isPointerSelect = false;
			// Converts the tap to a content row, adding back the scroll; a tap 100 px below y with
			// cmx 20 gives 120 / 48 = 2.
			int index = (GameCanvas.pointerY - y + list.cmx)/ rowHeight;
			if (index >= 0 && index < memList.size()) {
				selectedIndex = index;
				cmdView.activate();
			}
		}
		// pulling the list down past one row reloads it
		if (GameCanvas.dragging
				&& list.cmx < -rowHeight
				&& blinkTimer <= 0) {
			// Requiring the timer to have run out stops one pull from firing repeatedly, and
			// clearing dragging ends the gesture.
			cmdDelete.activate();
			GameCanvas.dragging = false;
		}
	}
}
