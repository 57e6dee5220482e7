public class MsgDialog extends MainDialog {

	public int selectedIndex;

	/** Danh sách lệnh (command) trong dialog */
	public MyVector cmdList = new MyVector();

	/** Danh sách hiệu ứng vẽ lên dialog */
	private static MyVector effects = new MyVector((byte) 0);

	/** Danh sách phụ */
	public MyVector extraList = new MyVector((byte) 0);

	/** Lệnh đóng dialog */
	public iCommand closeCommand;

	public iCommand defaultCommand;

	/** Font dùng để vẽ nội dung dialog */
	public mFont font = mFont.tahoma_7b_black;

	/** Icon dialog (dùng trong dialogType = 1, 8) */
	public static FrameImage frameIcon;

	public static FrameImage frameImage2;

	/** Biến đếm thời gian dùng cho hiệu ứng icon, auto close */
	private int tickCount = 0;

	/** Kích thước ô item (dùng trong dialogType 7, 10) */
	public int wItem;

	public int idSelect;

	/** Chiều cao cộng thêm cho dialog */
	public static int extraHeight;

	/** Quest hiện tại được gán cho dialog */
	private MainQuest quest;

	/** Cờ dialog đang đóng (animate shrink & remove) */
	public boolean isClose = false;

	/** Cờ hiển thị dòng tiêu đề ở đầu dialog */
	public boolean showBuyButton = false;

	/** List dùng khi dialog type 4 có nội dung dài cần scroll */
	public ListNew scrollList = new ListNew();

	/** Chuỗi tiêu đề hiển thị ở đầu dialog */
	public String buyString = Language.NULL;

	/** Vị trí X,Y của các hiệu ứng trong dialog */
	public static int effectX, effectY;

	/** Chuỗi trợ giúp/thông tin nhỏ ở cuối dialog */
	private String infoHelp = Language.NULL;

	/** Chiều rộng nền của infoHelp */
	private int infoHelpWidth = 0;

	/** Bộ đếm thời gian hiển thị infoHelp */
	private int infoHelpTimer = 0;

	/** Bộ đếm ngược của dialog (dialogType 6) */
	private CountDownTicket countDown;

	/** Danh sách các item hiển thị trong dialog (dialogType = 7) */
	MyVector items;

	/** Cờ bật đếm timeout cho dialog lựa chọn (dialogType 9) */
	public static boolean timeoutActive = false;

	/** Thông tin clan hiển thị trong dialogType 10 */
	MainClan clan;

	/** Đường dẫn mở khi chọn command 0 */
	String url = Language.NULL;

	/**
	 * Chiều rộng hiện tại của dialog khi đang animate mở/đóng. Ban đầu là 5 để
	 * mở ra từ bên cạnh (5 -> targetWidth).
	 */
	public int currentWidth;

	/**
	 * Chiều rộng “đích” mà dialog sẽ đạt sau hiệu ứng mở ra. Khi mở thì
	 * currentWidth sẽ tăng dần tới giá trị này.
	 */
	public int targetWidth = 160;
	private int animSpeed = 6;
	Skill_Info skill;
	int[] columnOffsets;
	private int firstX;
	private int spacing;
	public int paddingY = 5;
	private int animTick;
	private int animFrame;

	/**
	 * Xử lý khi một command trong dialog được chọn. Tùy theo loại dialog mà mỗi
	 * ID command thực hiện hành động khác nhau.
	 *
	 * @param cmdId
	 *            loại hành động (ID command)
	 * @param param
	 *            tham số kèm theo
	 */
	@Override
	public void commandPointer(int cmdId, int param) {
		System.out.println("vào cmd Pointer trong MsgDialog:" + cmdId);
		// Keys are cleared first so the press that chose this command is not handled a second
		// time.
		GameCanvas.clearKeyHitAll();
		switch (cmdId) {
		case -1:
			GameCanvas.end_Dialog();
			return;

		case 0:
			// Mở đường dẫn nếu có
			if (url.length() > 0) {
				GameMidlet.openUrl(url);
				return;
			}
			break;

		case 1:
			// Hành động liên quan tới quest
			if (quest == null)
				return;
			GlobalService.gI().questAction((byte) 2, quest.id);
			GameCanvas.end_Dialog();
			return;

		case 2:
			// Đóng dialog
			isClose = true;
			// isClose starts the shrink animation run by getInfo. A quest dialog on screen state
			// 18 also shows the help panel.
			if (dialogType == 2 && GameScreen.state == 18) {
				MainHelp.onScreenAction(false);
				return;
			}
			break;

		case 5:
			if (skill != null) {
				GlobalService.gI().sendSkillUse(skill.indexSkillInServer);
				GameCanvas.end_Dialog();
				return;
			}
			break;

		case 10:
			// Xử lý nhiệm vụ với NPC hiện tại
			GameCanvas.end_Dialog();
			// The quest is completed only when the NPC being talked to is the quest's NPC.
			// Resetting currentNpcId to -1 afterwards stops the same match from passing again.
			if (Player.currentQuest == null || Player.currentNpcId != Player.currentQuest.idNPC) {
				break;
			}
			AutoRepeatQuest.enabled = false;
			AutoRepeatQuest.target = null;
			Player.currentQuest.completeQuest((short) Player.currentQuest.idNPC);
			Player.currentNpcId = -1;
			return;

		case 11:
			// Sử dụng item trong MsgShowGift
			if (MsgShowGift.selectedItem != null) {
				GlobalService.gI().Use_Potion(MsgShowGift.selectedItem.id);
			}
			// The dialog ends even when no gift item is selected.
			GameCanvas.end_Dialog();
			return;

		case 14:
			// The parameter is narrowed to a byte, so only -128..127 arrive unchanged; 200 would
			// be sent as -56.
			GlobalService.gI().sendOption((byte) param);
			return;

		case 15:
			GameCanvas.end_Dialog();
			MsgSpamSetup.saveSpamSetup();
			break;
		}
	}

	/**
	 * Reset trạng thái cũ trước khi mở dialog mới. Xóa các nút, danh sách
	 * lệnh, hiệu ứng, đồng thời yêu cầu player reset hành động.
	 */
	public final void clearState() {
		// quest, url, skill, items and countDown are not touched here. They keep earlier values
		// unless the caller reassigns them.
		cmdLeft = null;
		cmdCenter = null;
		cmdRight = null;
		showBuyButton = false;
	
		cmdList.list.removeAllElements();
	
		effects.list.removeAllElements();
	
		if (GameScreen.player != null) {
			GameScreen.player.resetAction();
		}
	}

	/**
	 * Hiển thị dialog đơn giản (dạng text + danh sách command truyền vào).
	 *
	 * @param message
	 *            nội dung chính hiển thị (có thể xuống dòng)
	 * @param cmdList
	 *            danh sách nút option hiển thị ở dưới
	 * @param addClose
	 *            nếu true thì thêm nút "Đóng"
	 * @param dialogType
	 *            loại dialog
	 */
	public final void setinfo(String message, MyVector cmdList, boolean addClose, byte dialogType) {
		clearState();
		this.dialogType = dialogType;
		if (dialogType == 9) {
			timeoutActive = true;
			ModGame g = ModGame.gI();
			g.timeSelect = System.currentTimeMillis();
		}

		// Khởi tạo command list nếu cần
		if (cmdList != null) {
			this.cmdList = cmdList;
		} else {
			this.cmdList = new MyVector();
		}

		// Thêm nút đóng nếu được yêu cầu
		if (addClose) {
			closeCommand = new iCommand(Language.dong, 2, this);
			this.cmdList.addElement(closeCommand);
			defaultCommand = closeCommand;
		}
		// Không có command nào → đóng dialog ngay
		if (this.cmdList.size() == 0) {
			// An empty command list closes the dialog at once and skips layout; addClose always
			// prevents that.
			GameCanvas.end_Dialog();
		} else {
			// Tính chiều rộng dialog & chuẩn bị animation mở
			dialogWidth = MotherCanvas.screenWidth - 30;
			// Width is the screen minus a 30 px margin, capped at 200. A 176 px screen gives 146;
			// a 320 px screen gives 200.
			if (dialogWidth > 200)
				dialogWidth = 200;
			targetWidth = dialogWidth;
			// Only a dialog opened when none is showing animates out from 5 px wide. One that
			// replaces another appears at full width.
			if (GameCanvas.currentDialog == null)
				currentWidth = 5;
			else
				currentWidth = targetWidth;

			// Layout nút & tính chiều cao trước, sau đó đặt toạ độ dialog
			int cs = this.cmdList.size();
			// Tách văn bản theo độ rộng
			lines = font.split(message, dialogWidth - 20);
			// Chiều cao: text + nút (2 cột)
			dialogHeight = GameCanvas.lineHeight * lines.length + extraHeight + ((cs - 1) / 2 + 1) * (iCommand.defaultH + 5);

			// Canh giữa màn hình theo trục
			xDia = MotherCanvas.halfWidth - dialogWidth / 2;
			// The bottom edge sits 2 × padding + 5 px above the screen bottom. The height reserves
			// ((cs - 1) / 2 + 1) button rows of iCommand.height + 5: 1 or 2 commands need one row,
			// 3 or 4 need two.
			yDia = MotherCanvas.h - (GameCanvas.menuBarHeight << 1) - dialogHeight - 5;
			// Sắp xếp lại vị trí các command theo layout 2 cột
			layoutCommands(0, false);
		}
	}

	/**
	 * Hiển thị dialog có thể kèm bộ đếm ngược.
	 *
	 * @param message
	 *            nội dung text
	 * @param cmdList
	 *            các nút
	 * @param addClose
	 *            có thêm nút “Đóng” không
	 * @param dialogType
	 *            loại dialog
	 * @param countdownTicks
	 *            giá trị đếm ngược; lớn hơn 0 thì tạo bộ đếm
	 */
	public final void showDialog(String message, MyVector cmdList, boolean addClose, byte dialogType,
			int countdownTicks) {
		clearState();
		this.dialogType = dialogType;
		if (cmdList != null) {
			this.cmdList = cmdList;
		} else {
			this.cmdList = new MyVector();
		}
		if (addClose) {
			closeCommand = new iCommand(Language.dong, 2, this);
			this.cmdList.addElement(closeCommand);
			defaultCommand = closeCommand;
		}

		// Tính kích thước dialog
		dialogWidth = MotherCanvas.screenWidth - 30;
		if (dialogWidth > 200)
			dialogWidth = 200;
		targetWidth = dialogWidth;
		currentWidth = targetWidth;
		lines = font.split(message, dialogWidth - 20);
		// The height counts one close-button row plus a fixed 28 px, not the row count setinfo
		// uses. A countdown adds 24 px.
		dialogHeight = GameCanvas.lineHeight * lines.length + (addClose ? iCommand.defaultH : 0) + 28 + extraHeight;
		// Nếu có đếm ngược → thêm chiều cao và khởi tạo CountDownTicket
		if (countdownTicks > 0) {
			dialogHeight += 24;
			countDown = new CountDownTicket();
			countDown.set(countdownTicks);
		}
		// Canh giữa màn hình
		xDia = MotherCanvas.halfWidth - dialogWidth / 2;
		yDia = MotherCanvas.h - (GameCanvas.menuBarHeight << 1) - dialogHeight - 5;

		// Bố trí các nút
		int cs = this.cmdList.size();
		int cw = iCommand.defaultW;
		int startX = 0;
		if (cs % 2 == 0)
			startX = cw / 2;
		for (int i = 0; i < cs; i++) {
			iCommand c = (iCommand) this.cmdList.elementAt(i);
			c.isSelect = false;
			c.setCommand(
					MotherCanvas.halfWidth - this.cmdList.size() / 2 * cw + i * cw + startX,
					yDia + dialogHeight - GameCanvas.menuBarHeight, null, c.text);
			if (i == 0 && GameCanvas.isKeyOrNonTouch()) {
				c.isSelect = true;
			}
		}
		layoutCommands(0, false);
	}

	/**
	 * Hiển thị dialog nhiệm vụ (quest) với nút tương tác.
	 *
	 * @param quest
	 *            nhiệm vụ cần hiển thị
	 * @param onlyClose
	 *            true nếu chỉ muốn dialog chỉ có nút “Đóng”
	 */
	public final void showQuestDialog(MainQuest quest, boolean onlyClose) {
		this.quest = quest;
		font = mFont.tahoma_7b_black;
		clearState();

		dialogType = 2;
		cmdList = new MyVector();
		closeCommand = new iCommand(Language.dong, 2, this);
		closeCommand.levelSmall = 1;
		// The action button is offered only for non-main quests that have a non-zero status. It is
		// added before Close, so Close is always last and is the one layoutCommands(0, true)
		// preselects.
		if (quest.typeMainSub != 0 && quest.statusQuest != 0 && !onlyClose) {
			iCommand actionCmd = new iCommand(Language.labelAction, 1, this);
			actionCmd.levelSmall = 1;
			cmdList.addElement(actionCmd);
		}
		cmdList.addElement(closeCommand);
		defaultCommand = closeCommand;

		// Tính toán kích thước dialog
		dialogWidth = MotherCanvas.screenWidth - 30;
		if (dialogWidth > 160)
			dialogWidth = 160;
		targetWidth = dialogWidth;
		if (GameCanvas.currentDialog == null) {
			currentWidth = 5;
		} else {
			currentWidth = targetWidth;
		}

		int cs = cmdList.size();
		buyString = Language.labelBuy;

		// Nội dung hiển thị phụ thuộc trạng thái quest
		String content;
		// Status 0: only main quests (typeMainSub 0) append their status text to the title.
		if (quest.statusQuest == 0) {
			// Chưa nhận quest
			buyString = Language.labelPrefixBuy + (quest.typeMainSub == 0 ? quest.getSuffix() : Language.NULL);
			content = GameMidlet.formatText(Language.labelNpcFormat, new String[] { quest.strNPC_Map });
		} else if (quest.statusQuest == 2) {
			// Trạng thái 2: thêm yêu cầu và NPC cần gặp
			content = quest.name + " " + quest.strShowDialog;
			boolean needTalk = false;
			for (int j = 0; j < quest.vecTypeQuest.size(); j++) {
				DataQuest dq = (DataQuest) quest.vecTypeQuest.elementAt(j);
				if (dq.typeQuest == 2 || dq.typeQuest == 1) {
					content			= content + " " + Language.labelNeedTalk;
					needTalk		= true;
					break;
				}
			}
			if (needTalk) {
				content += " " + Language.labelTalkTo + quest.strNPC_Map;
			}
		} else {
			// Đang làm → liệt kê tiến độ nhiệm vụ
			content = quest.name + " " + quest.strShowDialog;
			boolean firstReq = false;
			int i = 0;
			while (i < quest.vecTypeQuest.size()) {
				DataQuest dq = (DataQuest) quest.vecTypeQuest.elementAt(i);
				if (dq.typeQuest == 2 || dq.typeQuest == 1) {
					if (!firstReq) {
						// Thêm tên map trừ loại quest 2 và 3
						if (quest.typeMainSub != 2 && quest.typeMainSub != 3) {
							content += "(" + LoadMap.getMapName(quest.mapId) + ")";
						}
						content += " " + Language.labelNeed;
						firstReq = true;
					}
					if (dq.typeQuest == 2) {
						// Nhiệm vụ có item
						content += " " + dq.nameItem + ": " + dq.numC + "/" + dq.numM;
					}
					if (dq.typeQuest == 1) {
						// Nhiệm vụ giết quái
						if (dq.nameItem != null && dq.nameItem.length() == 0 && dq.typeQuest == 1) {
							MainMonster.getInstance();
							dq.nameItem = MainMonster.getCatalogyMonster(dq.id).name;
						}
						content += " " + dq.nameItem + ": " + dq.numC + "/" + dq.numM;
					}
				}
				i++;
			}
		}


		lines = font.split(content, dialogWidth - 20);
		dialogHeight = GameCanvas.lineHeight * lines.length + extraHeight + ((cs - 1) / 2 + 1) * (iCommand.defaultH + 5);
		dialogHeight += GameCanvas.menuBarHeight;
		xDia = MotherCanvas.halfWidth - dialogWidth / 2;
		// Quest dialogs are centred vertically, unlike setinfo and showDialog, which anchor the
		// dialog above the bottom edge.
		yDia = MotherCanvas.h / 2 - dialogHeight / 2;

		// Canh nút theo layout 2 cột
		layoutCommands(0, true);
	}

	/**
	 * Sắp xếp vị trí hiển thị của từng command trên dialog theo bố cục 2 cột.
	 *
	 * @param offsetY
	 *            độ lệch thêm theo trục Y.
	 * @param selectLeft
	 *            true thì chọn sẵn nút cuối cùng, false thì chọn sẵn nút đầu
	 *            tiên.
	 */
	public final void layoutCommands(int offsetY, boolean selectLeft) {
		int i;
		selectedIndex = 0;
		if (cmdList.size() > 0) {
			int count = cmdList.size();
			// One command is centred. Otherwise column 0 sits left of centre and column 1 one
			// button width plus 10 px to its right, with i % 2 choosing the column and i / 2 the
			// row. The third of three commands gets its own centred row.
			if (count == 1) {// 1 cột
				firstX = xDia + dialogWidth / 2;
				spacing = 0;
			} else {
				spacing = 10;
				firstX = xDia + dialogWidth / 2 - spacing / 2 - iCommand.defaultW / 2;
			}
			for (i = 0; i < count; i++) {
				iCommand cmd = (iCommand) cmdList.elementAt(i);
				cmd.isSelect = false;
				if (count == 3 && i == 2) {
					cmd.setCommand(xDia + dialogWidth / 2,
							yDia + dialogHeight - iCommand.defaultH - (count - 1) / 2 * (iCommand.defaultH + 5)
									+ iCommand.defaultH / 2 + 2 + i / 2 * (iCommand.defaultH + 5) + offsetY - 8,
							null, cmd.text);
				} else {
					// Rows stack upward from the dialog bottom. With 4 commands and an
					// iCommand.height of 20, the rows sit at yDia + dialogHeight - 41 and - 16,
					// plus offsetY.
					cmd.setCommand(firstX + i % 2 * (iCommand.defaultW + spacing),
							yDia + dialogHeight - iCommand.defaultH / 2 - (count - 1) / 2 * (iCommand.defaultH + 5) + 2
									+ i / 2 * (iCommand.defaultH + 5) + offsetY - 8,
							null, cmd.text);
				}
				// A command is preselected only while select mode is on; otherwise selectedIndex
				// stays 0 and nothing is highlighted.
				if (selectLeft) {
					if (i == count - 1 && GameCanvas.isKeyOrNonTouch()) {
						cmd.isSelect = true;
						selectedIndex = i;
					}
				} else if (i == 0 && GameCanvas.isKeyOrNonTouch()) {
					cmd.isSelect = true;
					selectedIndex = 0;
				}
			}
		}
	}

	/**
	 * Vẽ dialog lên màn hình. Bao gồm paper nền, nội dung, hiệu ứng, đồng hồ
	 * đếm, và các nút. Logic hiển thị thay đổi theo dialogType.
	 *
	 * @param g
	 *            Đối tượng vẽ
	 */
	@Override
	public void paint(mGraphics g) {
		GameCanvas.resetTrans(g);
		int i;
		switch (dialogType) {
		case 0:
		case 9:
			int offset = 0;
			if (showBuyButton)
				offset = GameCanvas.menuBarHeight;
			AvMain.paintPaper(g,
					MotherCanvas.halfWidth - currentWidth / 2,
					yDia - paddingY - offset, currentWidth,
					dialogHeight + (paddingY << 1) + offset, 0);

			// The clip follows currentWidth, so content is revealed as the paper widens while
			// opening and hidden as it narrows while closing.
			g.setClip(MotherCanvas.halfWidth - currentWidth / 2, 0,
					currentWidth, MotherCanvas.h);
			mGraphics.saveCanvas();
			mGraphics.restoreCanvas();
			
			if (showBuyButton) {// Vẽ nền + tiêu đề
				g.setColor(-805042);
				g.fillRect(xDia + 25, yDia - offset + 12, dialogWidth - 50, 16);
				AvMain.FontBorderColor(g, buyString, xDia + dialogWidth / 2, yDia + 15 - offset, 2, 6, 5);
			}
			for (i = 0; i < lines.length; i++) {
				font.drawString(g, lines[i], MotherCanvas.screenWidth / 2,
						yDia + 10 + i * GameCanvas.lineHeight, 2);
			}
			for (i = 0; i < effects.size(); i++) {
				MainEffect eff = (MainEffect) effects.elementAt(i);
				eff.paint(g);
			}
			if (cmdList != null) { // vẽ các nút
				for (i = 0; i < cmdList.size(); i++) {
					iCommand cmd = (iCommand) cmdList.elementAt(i);
					cmd.paint(g, cmd.cmdX, cmd.cmdY);
				}
			}
			mGraphics.restoreCanvas();
			break;
		case 1:
		case 6:
		case 8:
			AvMain.paintPaper(g, MotherCanvas.halfWidth - currentWidth
					/ 2, yDia - paddingY, currentWidth, dialogHeight
					+ (paddingY << 1), 0);
			g.setClip(MotherCanvas.halfWidth - currentWidth / 2, 0,
					currentWidth, MotherCanvas.h);
			mGraphics.saveCanvas();
			mGraphics.restoreCanvas();
			for (i = 0; i < lines.length; i++) {
				font.drawString(g, lines[i], MotherCanvas.screenWidth / 2,
						yDia + 10 + i * GameCanvas.lineHeight, 2);
			}
			if (dialogType == 1 || dialogType == 8) {
				// The frame advances every two ticks. frameIcon must be set with a frameCount
				// above zero, because a modulo by zero throws ArithmeticException.
				frameIcon
						.drawFrame(
								tickCount / 2 % frameIcon.frameCount,
								MotherCanvas.halfWidth,
								yDia + 22 + lines.length
										* GameCanvas.lineHeight, 0, 3, g);
			} else if (dialogType == 6 && countDown != null) {
				countDown.draw(g, mFont.tahoma_7b_black,
						MotherCanvas.halfWidth, yDia + 12 + lines.length
								* GameCanvas.lineHeight);
			}

			if (cmdList != null) {
				for (i = 0; i < cmdList.size(); i++) {
					iCommand cmd = (iCommand) cmdList.elementAt(i);
					cmd.paint(g, cmd.cmdX, cmd.cmdY);
				}
			}
			mGraphics.restoreCanvas();
			break;
		case 2:
			AvMain.paintPaper(g, MotherCanvas.halfWidth - currentWidth
					/ 2, yDia, currentWidth, dialogHeight, 0);
			GameCanvas.resetTrans(g);
			g.setClip(MotherCanvas.halfWidth - currentWidth / 2, 0,
					currentWidth, MotherCanvas.h);
			mGraphics.saveCanvas();
			mGraphics.restoreCanvas();
			g.setColor(-805042);
			g.fillRect(xDia + 10, yDia + 12, dialogWidth - 20, 16);
			if (quest != null) {
				AvMain.FontBorderColor(
						g,
						buyString, xDia + dialogWidth / 2, yDia + 15, 2, 6,
						5);
			}
			for (i = 0; i < lines.length; i++) {
				if (i == 0 && quest.statusQuest != 0) {
					mFont.tahoma_7b_black.drawString(g, lines[i],
							MotherCanvas.screenWidth / 2, yDia + GameCanvas.menuBarHeight + 10 + i
									* GameCanvas.lineHeight, 2);
				} else {
					font.drawString(g, lines[i], xDia + 10, yDia
							+ GameCanvas.menuBarHeight + 10 + i * GameCanvas.lineHeight, 0);
				}
			}
			if (cmdList != null) {
				for (i = 0; i < cmdList.size(); i++) {
					iCommand cmd = (iCommand) cmdList.elementAt(i);
					cmd.paint(g, cmd.cmdX, cmd.cmdY);
				}
			}
			mGraphics.restoreCanvas();
			break;
		case 4:
			AvMain.paintPaper(g, MotherCanvas.halfWidth - currentWidth
					/ 2, yDia, currentWidth, dialogHeight, 0);
			g.setColor(-2573687);
			g.fillRect(xDia + 10, yDia + 12, dialogWidth - 20, 16);
			if (skill != null) {
				int x = xDia + dialogWidth / 2;
				int y = yDia + 15;
				int nOffset = 0;
				String name = skill.name;
				short idIcon = skill.idIcon;

				MainImage icon = Skill_Info.loadIcon(idIcon);
				if (icon != null && icon.image != null) {
					int w = mImage.getWidth(icon.image.image);
					int nW = mFont.tahoma_7b_black.getWidth(name);
					nOffset = w / 2 + 1;
					g.drawImage(icon.image, x - nW / 2 - 2, y + 5, 3);
				}
				AvMain.FontBorderColor(g, name, x + nOffset, y, 2, 3, 5);
				
				// The clip keeps the scrolled skill text between the title band and the buttons,
				// and the translate by -cmx scrolls it. Buttons are drawn after resetTrans so they
				// stay fixed.
				g.setClip(xDia, yDia + GameCanvas.menuBarHeight + 10, dialogWidth,
						dialogHeight - (GameCanvas.menuBarHeight + iCommand.defaultH + 20));
				mGraphics.saveCanvas();
				mGraphics.restoreCanvas();

				if (scrollList != null) {
					g.translate(0, -scrollList.cmx);
				}
				for (i = 0; i < skill.infoLines.size(); i++) {
					InfoShow info = (InfoShow) skill.infoLines.elementAt(i);
					font.drawString(g, info.text, xDia + 12, yDia
							+ GameCanvas.menuBarHeight + 10 + i * GameCanvas.lineHeight, 0);
				}
				mGraphics.resetTransAndroid();
				mGraphics.restoreCanvas();
			}
			GameCanvas.resetTrans(g);
			if (cmdList != null) {
				for (i = 0; i < cmdList.size(); i++) {
					iCommand cmd = (iCommand) cmdList.elementAt(i);
					cmd.paint(g, cmd.cmdX, cmd.cmdY);
				}
			}
			break;
		case 5:
			AvMain.drawBoxFrame(g, MotherCanvas.halfWidth - currentWidth
					/ 2, yDia - paddingY, currentWidth, dialogHeight
					+ (paddingY << 1) - 5, (byte) 1, 4);
			g.setClip(MotherCanvas.halfWidth - currentWidth / 2, 0,
					currentWidth, MotherCanvas.h);
			mGraphics.saveCanvas();
			mGraphics.restoreCanvas();
			g.setColor(-805042);
			g.fillRect(xDia + 25, yDia + 4, dialogWidth - 50, 16);
			AvMain.FontBorderColor(g, buyString, xDia + dialogWidth
					/ 2, yDia + 7, 2, 6, 5);
			for (i = 0; i < lines.length; i++) {
				font.drawString(g, lines[i], xDia + 4, yDia + 27
						+ i * GameCanvas.lineHeight, 0);
			}
			if (cmdList != null) {
				for (i = 0; i < cmdList.size(); i++) {
					iCommand cmd = (iCommand) cmdList.elementAt(i);
					cmd.paint(g, cmd.cmdX, cmd.cmdY);
				}
			}
			mGraphics.restoreCanvas();
			break;
		case 7:
			offset = 0;
			if (showBuyButton)
				offset = GameCanvas.menuBarHeight;
			AvMain.paintPaper(g,
					MotherCanvas.halfWidth - currentWidth / 2, yDia
							- paddingY - offset, currentWidth, dialogHeight
							+ (paddingY << 1) + offset, 0);
			g.setClip(MotherCanvas.halfWidth - currentWidth / 2, 0,
					currentWidth, MotherCanvas.h);
			mGraphics.saveCanvas();
			mGraphics.restoreCanvas();
			if (items != null) {
				if (showBuyButton) {
					g.setColor(-805042);
					g.fillRect(xDia + 25, yDia - offset + 10, dialogWidth - 50, 20);
					MainItem item = (MainItem) items.elementAt(0);
					// This local wItem is the pixel width of the header name, while this.wItem is
					// the item cell size that also spaces the list below.
					int wItem = mFont.tahoma_7b_black.getWidth(item.name);
					item.drawIconSized(g, xDia + dialogWidth / 2 - wItem / 2,
							yDia + 9 + this.wItem / 2 - offset, this.wItem, (byte) 0);
					AvMain.FontBorderColor(g, item.name, xDia + dialogWidth / 2 + this.wItem / 2,
							yDia + 15 - offset, 2, 6, 5);
				}
				int y = yDia + 10;
				for (int j = 0; j < lines.length; j++) {
					font.drawString(g, lines[j], MotherCanvas.screenWidth
							/ 2, y, 2);
					y += GameCanvas.lineHeight;
				}
				// Element 0 is the header item, drawn in the title band only when showBuyButton is
				// set. The list starts at element 1, one row of wItem pixels each.
				for (i = 1; i < items.size(); i++) {
					MainItem item = (MainItem) items.elementAt(i);
					int xV = xDia + 10;
					int yV = y + 5;
					item.drawIconSized(g, xV + wItem / 2, yV
							+ (i - 1) * wItem, wItem, (byte) 0);
					mFont.tahoma_7b_black.drawString(g, item.name, xV + 1 + wItem, y
							+ (i - 1) * wItem, 0);
				}
			}
			if (cmdList != null) {
				for (i = 0; i < cmdList.size(); i++) {
					iCommand cmd = (iCommand) cmdList.elementAt(i);
					cmd.paint(g, cmd.cmdX, cmd.cmdY);
				}
			}
			mGraphics.restoreCanvas();
			break;
		case 10:
			AvMain.paintPaper(g, MotherCanvas.halfWidth - currentWidth / 2,
					yDia - paddingY, currentWidth,
					dialogHeight + (paddingY << 1), 0);
			g.setClip(MotherCanvas.halfWidth - currentWidth / 2, 0,
					currentWidth, MotherCanvas.h);
			mGraphics.saveCanvas();
			mGraphics.restoreCanvas();
			
			g.setColor(-805042);
			g.fillRect(xDia + 25, yDia + 4, dialogWidth - 50, 16);
			AvMain.FontBorderColor(g, buyString, xDia + dialogWidth / 2,
					yDia + 7, 2, 6, 5);
			int nY = yDia + 10 + GameCanvas.lineHeight;
			int tx = xDia + 10;
			// Rows 1 to 5 pair a Language.dl label with a clan value at columnOffsets[i].
			// columnOffsets therefore needs at least 6 entries and clan must be set. Rows are
			// spaced wItem apart.
			for (i = 1; i < 6; i++) {
				mFont.tahoma_7b_black.drawString(g, Language.dl[i], tx, nY, 0);
				if (i == 1) {
					mFont.tahoma_7_black.drawString(g, clan.name,
							tx + columnOffsets[i], nY, 0);
				} else if (i == 2) {
					MainImage icon = Potion.loadIcon(clan.iconId);
					if (icon != null && icon.image != null) {
						// A frameCount of -1 marks frames not yet computed, so initFrames is
						// called before the count is used.
						if (icon.frameCount == -1) {
							icon.refreshSizeAndFrames();
						}
						if (icon.frameCount <= 1) {
							g.drawImage(icon.image, tx + columnOffsets[i] + 14,
									nY + 4, 3);
						} else {
							int wait;
							// Frames are stacked vertically as frameHeight squares. Each frame
							// holds for more than 3 ticks and the last one for more than 15, which
							// gives a pause before the loop restarts at frame 0.
							if (animFrame >= icon.frameCount - 1) {
								wait = 15;
							} else {
								wait = 3;
							}
							if (CRes.abs(GameCanvas.gameTick - animTick) > wait) {
								animFrame++;
								if (animFrame >= icon.frameCount) {
									animFrame = 0;
								}
								animTick = GameCanvas.gameTick;
							}
							g.drawRegion(icon.image,
									0,
									animFrame * icon.width,
									icon.width,
									icon.width,
									0, tx + columnOffsets[i] + 14, nY + 4, 3);
						}
					}
				} else if (i == 3) {
					mFont.tahoma_7_black.drawString(g, String.valueOf(clan.level), tx
							+ columnOffsets[i], nY, 0);
				} else if (i == 4) {
					mFont.tahoma_7_black.drawString(g, clan.memberCount + "/" + clan.maxMember, tx
							+ columnOffsets[i], nY, 0);
				} else if (i == 5) {
					mFont.tahoma_7_black.drawString(g, String.valueOf(clan.rank), tx
							+ columnOffsets[i], nY, 0);
				}
				nY += wItem;
			}
			if (cmdList != null) {
				for (i = 0; i < cmdList.size(); i++) {
					iCommand cmd = (iCommand) cmdList.elementAt(i);
					cmd.paint(g, cmd.cmdX, cmd.cmdY);
				}
			}
			mGraphics.restoreCanvas();
			break;

		default:
			break;
		}
	}

	/**
	 * Làm dialog mở rộng dần (animation) từ trạng thái đóng → mở.
	 */
	public final void expandDialog() {
		// Speed starts at 6 and gains 15 per tick up to 100. From 5 toward a target of 160 the
		// width goes 11, 32, 68, 119, then 185, which is clamped to 160. Reaching the target sets
		// speed to 15, and the step below raises it to 30 at once, so a later shrink starts at
		// that speed.
		if (currentWidth < targetWidth) {
			currentWidth += animSpeed;
			if (currentWidth > targetWidth) {
				currentWidth = targetWidth;
				animSpeed = 15;
			}
			if (animSpeed < 100) {
				animSpeed += 15;
				if (animSpeed > 100)
					animSpeed = 100;
			}
		}
	}

	/**
	 * Thu nhỏ dialog (animation đóng).
	 */
	public final void shrinkDialog() {
		if (currentWidth > 0) {
			// The close check runs before the width shrinks. After the width is clamped to 5, the
			// dialog is painted once more at minimum width and only closed on the following tick.
			// closeCurrentDialog empties whichever dialog slot is filled, which need not be this
			// instance.
			if (currentWidth <= 5) {
				closeCurrentDialog();
			}
			currentWidth -= animSpeed;
			if (currentWidth < 5) {
				currentWidth = 5;
				animSpeed = 15;
			}
			if (animSpeed < 100) {
				animSpeed += 15;
				if (animSpeed > 100)
					animSpeed = 100;
			}
		}
	}

	/**
	 * Cập nhật dialog mỗi frame: xử lý input, cập nhật hiệu ứng, countdown,
	 * hoặc animation đóng/mở tùy theo dialogType.
	 */
	@Override
	public void getInfo() {
		if (isClose) {
			shrinkDialog();
		} else {
			if (dialogType == 1 || dialogType == 8) {
				tickCount++;
				// After 1200 ticks the dialog closes itself. When online and on a screen other
				// than the main and map-loading screens, a confirm dialog replaces it; otherwise
				// all dialogs are cleared.
				if (tickCount > 1200) {
					closeCurrentDialog();
					if (Session_ME.gI().connected && GameCanvas.currentScreen != GameCanvas.gameScr && GameCanvas.currentScreen != GameCanvas.loadMapScr) {
						GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.labelConfirm);
					} else {
						GameCanvas.end_Dialog();
					}
				}
			} else if (dialogType == 6) {
				// Without a countdown, a type 6 dialog closes on its first update.
				if (countDown != null) {
					countDown.tick();
					if (countDown.seconds <= 0)
						closeCurrentDialog();
				} else {
					closeCurrentDialog();
				}
			} else if (dialogType == 9) {
				tickCount++;
				// The timeout fires only after 500 ticks of this dialog and at least 10 seconds
				// since setinfo stamped timeSelect. Resetting tickCount means a further timeout
				// needs another 500 ticks.
				if (tickCount >= 500 && timeoutActive) {
					ModGame g = ModGame.gI();
					long time = System.currentTimeMillis();
					long residually = (time - g.timeSelect);
					if (residually >= 1000 * 10) {
						GameScreen.cmdReconnect.activate();
						tickCount = 0;
					}
				}
			}
			if (dialogType == 4) {
				// Type 4 never runs expandDialog, so its width stays wherever the caller set it.
				if (scrollList != null) {
					scrollList.updateScroll();
				}
			} else {
				expandDialog();
			}
			updateKey();
			updatePointer();
			// Cập nhật effect trong dialog
			for (int i = 0; i < effects.size(); i++) {
				MainEffect eff = (MainEffect) effects.elementAt(i);
				eff.update();
				if (eff.finished) {
					// Stepping i back after a removal keeps the element that shifted into slot i
					// from being skipped.
					effects.removeElement(eff);
					i--;
				}
			}
		}
	}

	/**
	 * Xử lý tương tác phím người dùng khi dialog đang hiển thị. Bao gồm di
	 * chuyển giữa các command, chọn command, và cuộn nếu dialog chứa nội dung
	 * dài.
	 */
	@Override
	public void updateKey() {
		if (!isClose) {
			if (dialogType == 4 && scrollList != null) {
				if (GameCanvas.isActionPressed(1)) {
					GameCanvas.clearActionPressed(1);
					scrollList.setTargetScroll(scrollList.targetScroll
							- GameCanvas.lineHeight);
				} else if (GameCanvas.isActionPressed(3)) {
					GameCanvas.clearActionPressed(3);
					scrollList.setTargetScroll(scrollList.targetScroll
							+ GameCanvas.lineHeight);
				}
			}

			// Xử lý chuyển focus giữa các command
			if (cmdList != null) {
				int count = cmdList.size();// nút
				if (GameCanvas.isKeyOrNonTouch() && count > 0) {
					int old = selectedIndex;
					if (GameCanvas.isActionPressed(0)) {
						selectedIndex--;
						GameCanvas.clearActionPressed(0);
					} else if (GameCanvas.isActionPressed(2)) {
						selectedIndex++;
						GameCanvas.clearActionPressed(2);
					}
					// When the list can scroll, keys 1 and 3 are already used for scrolling above,
					// so they move focus by a row only when there is nothing to scroll. In the
					// two-column layout, a step of 2 reaches the same column in the adjacent row.
					if (scrollList == null || scrollList.maxScroll <= 0) {
						if (GameCanvas.isActionPressed(1)) {
							GameCanvas.clearActionPressed(1);
							selectedIndex -= 2;
						} else if (GameCanvas
								.isActionPressed(3)) {
							GameCanvas.clearActionPressed(3);
							selectedIndex += 2;
						}
					}
					// Giới hạn focus trong danh sách lệnh
					selectedIndex = AvMain.clamp(selectedIndex, count - 1, false);
					if (old != selectedIndex && GameCanvas.isKeyOrNonTouch()) {
						iCommand cmd = (iCommand) cmdList
								.elementAt(selectedIndex);
						// A command with an empty caption cannot hold focus, so focus falls back
						// to the first command.
						if (cmd.text.length() == 0) {
							selectedIndex = 0;
						}
						// Cập nhật trạng thái chọn cho từng command
						for (int i = 0; i < count; i++) {
							iCommand c = (iCommand) cmdList.elementAt(i);
							if (i == selectedIndex) {
								c.isSelect = true;
							} else {
								c.isSelect = false;
							}
						}
					}
				}
			}

			if (GameCanvas.keyHit[5]) {// nhan key 5
				System.out.println("nh\u1ea5n key 5");
				if (cmdList != null && selectedIndex < cmdList.size()) {
					iCommand cmd = (iCommand) cmdList
							.elementAt(selectedIndex);
					cmd.activate();
					// The key is reset after the command runs so the same press does not fire
					// again on the next frame.
					GameCanvas.clearKeyHit(5);
				}
			}
			super.updateKey();
			tickInfoHelp();
		}
	}

	/**
	 * Cập nhật vị trí và trạng thái của các thành phần cuộn (list, command...)
	 * dựa theo điều khiển con trỏ.
	 */
	@Override
	public void updatePointer() {
		if (!isClose) {
			if (dialogType == 4) {
				scrollList.handleInput();
			}
			if (cmdList != null) {
				for (int i = 0; i < cmdList.size(); i++) {
					iCommand cmd = (iCommand) cmdList.elementAt(i);
					cmd.updateTouch();
				}
			}
		}
	}

	/**
	 * Đóng dialog hiện tại, hoặc dialog phụ nếu không có dialog chính.
	 */
	public static void closeCurrentDialog() {
		// Empties the main dialog slot if it is filled, else the sub-dialog slot, regardless of
		// which dialog calls it.
		if (GameCanvas.currentDialog != null) {
			GameCanvas.currentDialog = null;
		} else {
			GameCanvas.subDialog = null;
		}
	}

	/**
	 * Thêm một hiệu ứng visual vào dialog hiện tại (vị trí dựa theo effectX,
	 * effectY tĩnh).
	 */
	public static void addEffect(MainEffect eff) {
		// effects is static, so every MsgDialog shares one list. An effect added here is updated
		// and painted by whichever dialog is active, and clearState on any dialog empties it.
		eff.x = effectX;
		eff.y = effectY;
		effects.addElement(eff);
	}

	/**
	 * Hiển thị thông tin hướng dẫn ngắn (tooltip) ở cuối dialog.
	 */
	public final void setInfoHelp(String info) {
		infoHelp = info;

		// Tính toán độ rộng của dòng trợ giúp
		infoHelpWidth = mFont.tahoma_7_white.getWidth(infoHelp) + 6;

		infoHelpTimer = 100;
	}

	/**
	 * Vẽ nền + chuỗi trợ giúp (infoHelp) nếu có.
	 */
	public final void paintInfoHelp(mGraphics g) {
		if (infoHelp.length() > 0) {
			Interface_Game.paintBackInfoServer(g, xDia + dialogWidth / 2, yDia
					+ dialogHeight + 5, infoHelpWidth);
			mFont.tahoma_7_white.drawString(g, infoHelp, xDia + dialogWidth / 2,
					yDia + dialogHeight + 5 + 5, 2);
		}
	}

	/**
	 * Cập nhật logic cho infoHelp (đếm ngược thời gian hiển thị).
	 */
	public final void tickInfoHelp() {
		if (infoHelp.length() > 0) {
			infoHelpTimer--;
			// The help line shows for 100 ticks. Clearing the text stops the countdown, and an
			// empty string never starts it.
			if (infoHelpTimer == 0) {
				infoHelp = Language.NULL;
			}
		}
	}

	/**
	 * Gọi phương thức updateKey() của lớp cha.
	 */
	public final void callBaseHandleInput() {
		// Runs only the parent's input handling, skipping command focus, scrolling and
		// tickInfoHelp.
		super.updateKey();
	}
}
