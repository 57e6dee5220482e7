/**
 * Displays one member record as a centered dialog (avatar, name, role, level, contribution) and
 * turns its buttons into server requests, popup menus and confirmation dialogs. The constructor
 * picks the buttons by comparing the member's name with the local player's name, then lays them
 * out. commandPointer dispatches every button by its numeric id. Some ids are reached only through
 * menus or confirmations that it opens itself: kick 10 leads to 3, set-deputy 11 leads to 9, and
 * the transfer options lead to 13. Each frame, getInfo animates the dialog open or closed and
 * polls keys and touch, while paint draws the panel and commands from the current geometry.
 */
public final class MsgInfoMemSudo extends MsgDialog
{
	public MsgInfoMemSudo(InfoMemList mem)
	{
		this.member = mem;
		// A null member returns before any command or size is set up, leaving the dialog without
		// buttons or layout.
		if (mem == null)
			return;
		// Clears any commands already in the shared list so only the buttons added below are shown
		// and navigated.
		cmdList.list.removeAllElements();
		closeCommand = new iCommand(Language.dong, 1, this);
		StringBuffer append = new StringBuffer("mem.name = ").append(mem.name).append(" GameScreen.player.name ");
		append.append(GameScreen.player.name);
		// Another member gets only the Manage button in the visible list; the view, team, friend
		// and kick commands are kept in fields so Manage's popup (id 2) can offer them.
		if (mem.name.compareTo(GameScreen.player.name) != 0)
		{
			this.cmdManage = new iCommand(Language.manage, 2, this);
			this.cmdKick = new iCommand(Language.kick, 10, this);
			new iCommand(Language.chat, 4, this);
			this.cmdView = new iCommand(Language.viewInfo, 5, this);
			this.cmdTeam = new iCommand(Language.team, 6, this);
			this.cmdFriend = new iCommand(Language.friend, 7, this);
			new iCommand(Language.transfer, 8, this);
			cmdList.addElement(this.cmdManage);
		}
		else
		{
			append = new StringBuffer("Player.ChucInSudo ");
			append.append(Player.chucInSudo).append(" mem.chucInSudo ").append(mem.role);
			// When viewing yourself, only rank 2 gets the set-deputy button; rank 1 and other
			// values add nothing, leaving just the close button.
			if (Player.chucInSudo == 1)
			{
			}
			else if (Player.chucInSudo == 2)
			{
				this.cmdSetDeputy = new iCommand(Language.setDeputy, 11, this);
				cmdList.addElement(this.cmdSetDeputy);
			}
		}
		// Without touch, close joins the list before layout so it is placed and key-navigable like
		// the other buttons.
		if(!GameCanvas.isTouch)
			cmdList.addElement(this.closeCommand);
		this.dialogWidth = 160;
		this.dialogHeight = 140;
		// Key-driven screens reserve extra height for the close button row: menuBarHeight plus 10
		// pixels.
		if (!GameCanvas.isTouch)
			this.dialogHeight += GameCanvas.menuBarHeight + 10;
		// Centers the dialog; for example, a 240x320 touch screen gives xDia 120 - 80 = 40 and
		// yDia 160 - 70 = 90.
		this.xDia = MotherCanvas.halfWidth - (this.dialogWidth / 2);
		this.yDia = MotherCanvas.halfHeight - (this.dialogHeight / 2);
		this.wItem = 27;
		layoutCommands(15, false);
		// On touch, close is added after layout so it stays out of the grid, then it is pinned as
		// an icon above the dialog's top edge, toward the right and half a menu bar up.
		if (GameCanvas.isTouch)
		{
			cmdList.addElement(closeCommand);
			closeCommand.setCommand(MotherCanvas.halfWidth + ((dialogWidth - 50) / 2), yDia - GameCanvas.menuBarHeight / 2, MainTab.closeIcon, Language.NULL);
		}
		this.defaultCommand = this.closeCommand;
	}

	/**
	 * Dispatches a button by its id; subIndex matters only for id 13, where it carries the option
	 * chosen in the transfer submenu. Ids without a case do nothing.
	 */
	public final void commandPointer(int index, int subIndex)
	{
		switch (index)
		{
		case 1:
			GameCanvas.end_Dialog();
			return;
		case 2:
			MyVector menuCmd = new MyVector();
			menuCmd.addElement(this.cmdView);
			menuCmd.addElement(this.cmdTeam);
			menuCmd.addElement(this.cmdFriend);
			// Kick is offered only when the local rank is 1.
			if (Player.chucInSudo == 1)
				menuCmd.addElement(this.cmdKick);
			GameCanvas.menu.startAt(menuCmd, 2, member.name);
			return;
		case 3:
			// Sends the confirmed kick; the member id is narrowed to short, so ids outside the
			// short range wrap.
			GlobalService.gI().sendRequest((byte)16, member.name, (short)member.id);
			GameCanvas.end_Dialog();
			return;
		case 4:
			GlobalService.gI().sendRequest((byte)2, member.name, (short)member.id, (byte)0);
			return;
		case 5:
			GameScreen script = GameCanvas.gameScr;
			GameScreen.requestCharInfo(member.name);
			return;
		case 6:
			script = GameCanvas.gameScr;
			GameScreen.addTeam(member.name);
			return;
		case 7:
			GlobalService.gI().friend((byte)0, member.name);
			return;
		case 8:
			menuCmd = new MyVector();
			// Rank 0 sees three options with sub-values 1, 2 and 10, and rank 1 sees only 2 and
			// 10; any other rank opens an empty menu.
			if (Player.clanRole == 0)
			{
				iCommand command1 = new iCommand(Language.optionOne, 13, 1, this);
				iCommand command2 = new iCommand(Language.optionTwo, 13, 2, this);
				iCommand command3 = new iCommand(Language.optionThree, 13, 10, this);
				menuCmd.addElement(command1);
				menuCmd.addElement(command2);
				menuCmd.addElement(command3);
			}
			if (Player.clanRole == 1)
			{
				iCommand command2 = new iCommand(Language.optionTwo, 13, 2, this);
				iCommand command3 = new iCommand(Language.optionThree, 13, 10, this);
				menuCmd.addElement(command2);
				menuCmd.addElement(command3);
			}
			GameCanvas.menu.startAt(menuCmd, 2, member.name);
			return;
		case 9:
			GlobalService.gI().sendRequest((byte)17, Language.NULL, (short)member.id);
			GameCanvas.end_Dialog();
			return;
		case 10:
			// Kick goes through a confirmation whose OK button carries id 3, so the request is
			// sent only after the user confirms.
			iCommand command = new iCommand(Language.kick, 3, this);
			GameCanvas.Start_Cmd_DiaLog(Language.confirmPrefix + member.name + " " + Language.confirmSuffix, command, true);
			return;
		case 11:
			// Set-deputy also needs confirmation; its OK button carries id 9, which sends request
			// 17.
			command = new iCommand(Language.setDeputy, 9, this);
			GameCanvas.Start_Cmd_DiaLog(Language.confirmPrefix + Language.confirmSuffix, command, true);
			return;
		case 12:
			GlobalService.gI().sendRequest((byte)15, Language.NULL, 0, (byte)0);
			GameCanvas.end_Dialog();
			return;
		case 13:
			// Sends the transfer option chosen in the case 8 menu, with subIndex narrowed to a
			// byte.
			GlobalService.gI().sendRequest((byte)3, member.name, (short)member.id, (byte)subIndex);
			return;
		case 14:
			GameCanvas.end_Dialog();
			// Builds a one-tab screen holding the inventory, expanded and in mode 1, and shows it
			// over the current screen.
			GameCanvas.tabScreen = new TabScreen(MainTab.panelX);
			MyVector tabList = new MyVector();
			GameCanvas.tabScreen.isExpanded = true;
			(GameCanvas.tabInven = new TabInventory(Language.inventory, Player.vecInventory, (byte)4, MainTab.panelX)).initCmd();
			tabList.addElement(GameCanvas.tabInven);
			GameCanvas.tabScreen.setTabs(tabList);
			GameCanvas.tabScreen.tabIndex = 0;
			GameCanvas.tabScreen.Show(GameCanvas.currentScreen);
			GameCanvas.tabScreen.mode = 1;
			GameCanvas.tabScreen.selectTab();
			return;
		case 15:
			// The input dialog is created once and reused; later opens just clear its text field.
			if (inputDialog == null)
			{
				inputDialog = new InputDialog();
				command = new iCommand(Language.ok, 16, this);
				inputDialog.show(Language.inputTitle, command, false, Language.inputHint);
			}
			else
				inputDialog.tfInput.setText(Language.NULL);
			GameCanvas.setCurrentDialog(inputDialog);
			return;
		case 16:
			// Relies on case 15 having created inputDialog first.
			GlobalService.gI().sendText((byte)1, inputDialog.tfInput.text);
			GameCanvas.end_Dialog();
			return;
		case 17:
			GlobalService.gI().sendSetting((byte)-95, (byte)1);
			break;
		}
	}

	/**
	 * Draws the backing panel from 32 pixels above to 12 below the dialog box, then a title pill
	 * nameWidth wide centered on dialogWidth. Next come the member's avatar, name, role line and
	 * stats in rows spaced by itemHeight, and finally every command at its laid-out position.
	 */
	public final void paint(mGraphics graphics)
	{
		GameCanvas.resetTrans(graphics);
		int dialogTop = this.yDia + 4;
		int leftX = this.xDia + this.paddingY * 3;
		AvMain.drawPanelAlt(graphics, this.xDia - 5, this.yDia - 32, this.currentWidth + 10, this.dialogHeight + 44);
		graphics.setColor(-805042);
		graphics.fillRoundRect(this.xDia + this.dialogWidth / 2 - nameWidth / 2, this.yDia - 20, nameWidth, 16);
		AvMain.FontBorderColor(graphics, Language.title, this.xDia + this.currentWidth / 2, this.yDia - 18, 2, 6, 5);
		MainObject.drawAvatar(graphics, member.part1, member.part2, member.part3, leftX + this.paddingY * 2, dialogTop + this.paddingY + 45, 2);
		AvMain.FontBorderColor(graphics, member.name, leftX + this.paddingY * 2 + 16, dialogTop + this.paddingY / 2, 0, 0, 7);
		// Role 1 is shown as deputy; every other role value is shown as an ordinary member.
		mFont.tahoma_7b_black.drawString(graphics, member.role == 1 ? Language.deputyText : Language.memberText, leftX + this.paddingY * 2 + 16, dialogTop + GameCanvas.itemHeight - 1, 0);
		mFont.tahoma_7b_black.drawString(graphics, Language.level + ": " + member.lv, leftX, dialogTop + GameCanvas.itemHeight * 2 - 1, 0);
		mFont.tahoma_7b_black.drawString(graphics, Language.contributionLabel + ": " + member.contribution, leftX, dialogTop + GameCanvas.itemHeight * 3 - 1, 0);
		if (cmdList != null)
			for (int index = 0; index < cmdList.size(); index++)
			{
				iCommand local = (iCommand)cmdList.elementAt(index);
				local.paint(graphics, local.cmdX, local.cmdY);
			}
	}

	/**
	 * Per-frame update: while closing, only the shrink animation runs and input is ignored;
	 * otherwise the dialog grows toward full size and handles keys, then touch.
	 */
	public final void getInfo()
	{
		if (this.isClose)
		{
			shrinkDialog();
		}
		else
		{
			expandDialog();
			if (GameCanvas.hasKeyInput())
			{
				updateKey();
			}
			updatePointer();
		}
	}

	/**
	 * Actions 0 and 2 move the selection up and down with wraparound; for example, with three
	 * commands, up from 0 goes to 2 and down from 2 goes to 0. Key 5 activates the selected
	 * command.
	 */
	public final void updateKey()
	{
		if (GameCanvas.isActionPressed(0))
		{
			if (selectedIndex > 0)
				selectedIndex--;
			else
				selectedIndex = cmdList.size() - 1;
			GameCanvas.clearActionPressed(0);
		}
		else if (GameCanvas.isActionPressed(2))
		{
			if (selectedIndex < cmdList.size() - 1)
				selectedIndex++;
			else
				selectedIndex = 0;
			GameCanvas.clearActionPressed(2);
		}
		else if (GameCanvas.keyDown[5])
		{
			GameCanvas.clearKeyHit(5);
			if (cmdList != null && selectedIndex < cmdList.size())
				((iCommand)cmdList.elementAt(selectedIndex)).activate();
		}
		if (GameCanvas.hasKeyInput())
		{
			// A command with an empty label is not a selectable entry, so the selection falls back
			// to index 0; every command's highlight flag is then synced to the selection.
			if (selectedIndex >= 0 && selectedIndex < cmdList.size() && ((iCommand)cmdList.elementAt(selectedIndex)).text.length() == 0)
				selectedIndex = 0;
			for (int index = 0; index < cmdList.size(); index++)
			{
				iCommand local = (iCommand)cmdList.elementAt(index);
				if (index == selectedIndex)
					local.isSelect = true;
				else
					local.isSelect = false;
			}
		}
		tickInfoHelp();
	}

	/**
	 * Runs the base dialog's pointer handling, then lets every command check for its own tap.
	 */
	public final void updatePointer()
	{
		super.updatePointer();
		if (cmdList != null)
			for (int index = 0; index < cmdList.size(); index++)
			{
				((iCommand)cmdList.elementAt(index)).updateTouch();
			}
	}

	private InfoMemList member;

	/**
	 * Width of the title pill in paint; it does not follow the title text length.
	 */
	private int nameWidth = 120;

	private iCommand cmdView;

	private iCommand cmdManage;

	private iCommand cmdKick;

	private iCommand cmdTeam;

	private iCommand cmdFriend;

	private iCommand cmdSetDeputy;

	/**
	 * Kept across uses of command 15 so the same input dialog and its OK command are reused.
	 */
	private InputDialog inputDialog;
}
