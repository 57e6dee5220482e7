/**
 * Shows one clan member's avatar, name, role and stats, with a command set that depends on whether
 * the member is the local player and on Player.clanRole. The constructor fills cmdList, sizes and
 * centres the dialog and lays out the commands. commandPointer dispatches by index, and several
 * indices open a menu, a confirmation or an input dialog whose commands route back here under
 * other indices (2 to 5–8 and 10, 8 to 13, 10 to 3, 11 to 9, 15 to 16). Each frame getInfo either
 * shrinks the dialog while closing or expands it and handles keys and then the pointer.
 */
public final class MsgInfoMemClan extends MsgDialog {
	private iCommand cmdRoleA;
	private iCommand cmdRoleB;
	private InputDialog inputDialog;
	private InfoMemList member;
	/**
	 * Width of the coloured title band drawn above the dialog.
	 */
	private int titleWidth = 120;
	private iCommand cmdMenu;
	private iCommand cmdRequest;
	private iCommand cmdTransfer;
	private iCommand cmdKick;
	private iCommand cmdAddEnemy;
	private iCommand cmdRemoveEnemy;
	private iCommand cmdFriend;
	private iCommand cmdLeaveAlt;
	private iCommand cmdAlt;
	private iCommand cmdLeader;

	public MsgInfoMemClan(InfoMemList member) {
		this.member = member;
		// With no member the constructor returns before any command, size or position is set.
		if(member == null)
			return;
		// Drops any commands the superclass placed in the list.
		cmdList.list.removeAllElements();
		closeCommand = new iCommand(Language.dong, 1, this);
		// A different name means another player. Only the transfer and options commands go into
		// the list, and the remaining commands are kept for the options menu.
		if(member.name.compareTo(GameScreen.player.name) != 0) {
			cmdMenu = new iCommand(Language.optionsCaption, 2, this);
			cmdRequest = new iCommand(Language.requestCaption, 10, this);
			cmdTransfer = new iCommand(Language.transferCaption, 4, this);
			cmdKick = new iCommand(Language.kick, 5, this);
			cmdAddEnemy = new iCommand(Language.addEnemyCaption, 6, this);
			cmdRemoveEnemy = new iCommand(Language.removeEnemyCaption, 7, this);
			cmdFriend = new iCommand(Language.addFriend, 8, this);
			cmdList.addElement(cmdTransfer);
			cmdList.addElement(cmdMenu);
		} else {
			// For the player's own entry, role 0 gets commands 14, 15 and 17, role 1 gets 14, 11
			// and 15, and any other role gets 11. Every role then gets 12.
			if(Player.clanRole == 0) {
				cmdLeader = new iCommand(Language.leaderCaption, 14, this);
				cmdList.addElement(cmdLeader);
				cmdLeaveAlt = new iCommand(Language.leaveAltCaption, 15, this);
				cmdList.addElement(cmdLeaveAlt);
				cmdAlt = new iCommand(Language.altCaption, 17, this);
				cmdList.addElement(cmdAlt);
			} else if(Player.clanRole == 1) {
				cmdLeader = new iCommand(Language.leaderCaption, 14, this);
				cmdList.addElement(cmdLeader);
				cmdRoleA = new iCommand(Language.roleACaption, 11, this);
				cmdList.addElement(cmdRoleA);
				cmdLeaveAlt = new iCommand(Language.leaveAltCaption, 15, this);
				cmdList.addElement(cmdLeaveAlt);
			} else {
				cmdRoleA = new iCommand(Language.roleACaption, 11, this);
				cmdList.addElement(cmdRoleA);
			}
			cmdRoleB = new iCommand(Language.roleBCaption, 12, this);
			cmdList.addElement(cmdRoleB);
		}
		// Without touch the close command is laid out with the others. With touch it is added
		// after layoutCommands and placed as an icon.
		if(!GameCanvas.isTouch)
			cmdList.addElement(closeCommand);
		dialogWidth = 160;
		dialogHeight = 140;
		// Roles 0 and 1 always get an extra bar row, giving 140 + menuBarHeight + 10. Other roles
		// get it only without touch.
		if(Player.clanRole == 1 || Player.clanRole == 0)
			dialogHeight += GameCanvas.menuBarHeight + 10;
		else if(!GameCanvas.isTouch)
			dialogHeight += GameCanvas.menuBarHeight + 10;
		xDia = MotherCanvas.halfWidth - (dialogWidth / 2);
		yDia = MotherCanvas.halfHeight - (dialogHeight / 2);
		wItem = 27;
		layoutCommands(15, false);
		if(GameCanvas.isTouch) {
			cmdList.addElement(closeCommand);
			closeCommand.setCommand(MotherCanvas.halfWidth + (dialogWidth - 50) / 2, yDia - GameCanvas.menuBarHeight / 2,
					MainTab.closeIcon, Language.NULL);
		}
		defaultCommand = closeCommand;
	}

	@Override
	public final void commandPointer(int cmdIndex, int subAction) {
		switch (cmdIndex) {
		case 1:
			GameCanvas.end_Dialog();
			break;
		case 2:
			MyVector cmds = new MyVector();
			cmds.addElement(cmdKick);
			cmds.addElement(cmdAddEnemy);
			cmds.addElement(cmdRemoveEnemy);
			if(Player.clanRole == 0 || Player.clanRole == 1) {
				cmds.addElement(cmdFriend);
				cmds.addElement(cmdRequest);
			}
			// A popup of the commands with indices 5, 6 and 7, plus 8 and 10 for roles 0 and 1,
			// titled with the member's name.
			GameCanvas.menu.startAt(cmds, 2, member.name);
			break;
		case 3:
			// Sends request type 1 for this member, with the id narrowed to a short.
			GlobalService.gI().sendRequest((byte) 1, member.name, (short) member.id, (byte) 0);
			GameCanvas.end_Dialog();
			break;
		case 4:
			GlobalService.gI().sendRequest((byte) 2, member.name, (short) member.id, (byte) 0);
			break;
		case 5:
			GameScreen.addToBlockList(member.name);
			break;
		case 6:
			GameScreen.removeFromBlockList(member.name);
			break;
		case 7:
			GlobalService.gI().friend((byte) 0, member.id);
			break;
		case 8: {
			cmds = new MyVector();
			// Role 0 offers three options with subActions 1, 2 and 10, and role 1 offers 2 and 10.
			// Any other role opens an empty menu. Each option returns as case 13.
			if(Player.clanRole == 0) {
				final iCommand cmdCommit = new iCommand(Language.commitCaption, 13, 1, this);
				final iCommand cmdMedium = new iCommand(Language.mediumCaption, 13, 2, this);
				final iCommand cmdLow = new iCommand(Language.lowCaption, 13, 10, this);
				cmds.addElement(cmdCommit);
				cmds.addElement(cmdMedium);
				cmds.addElement(cmdLow);
			}
			if(Player.clanRole == 1) {
				final iCommand cmdMedium = new iCommand(Language.mediumCaption, 13, 2, this);
				final iCommand cmdLow = new iCommand(Language.lowCaption, 13, 10, this);
				cmds.addElement(cmdMedium);
				cmds.addElement(cmdLow);
			}
			GameCanvas.menu.startAt(cmds, 2, member.name);
			break;
		}
		case 9:
			GlobalService.gI().sendRequest((byte) 4, Language.NULL, (short) member.id, (byte) 0);
			GameCanvas.end_Dialog();
			break;
		case 10:
			// Asks for confirmation first, and the confirming command comes back as case 3.
			GameCanvas.Start_Cmd_DiaLog(
					new StringBuilder().append(Language.confirmPrefix).append(member.name).append(" ").append(Language.confirmSuffix).toString(),
					new iCommand(Language.requestCaption, 3, this), true);
			break;
		case 11:
			// Its confirming command comes back as case 9.
			GameCanvas.Start_Cmd_DiaLog(new StringBuilder().append(Language.confirmPrefix).append(Language.confirmSuffix).toString(),
					new iCommand(Language.roleACaption, 9, this), true);
			break;
		case 12:
			// Request type 15 carries no member data.
			GlobalService.gI().sendRequest((byte) 15, Language.NULL, (short) 0, (byte) 0);
			GameCanvas.end_Dialog();
			break;
		case 13:
			// The chosen option's subAction is passed on as the request's last byte.
			GlobalService.gI().sendRequest((byte) 3, member.name, (short) member.id, (byte) subAction);
			break;
		case 14:
			GameCanvas.end_Dialog();
			// Closes this dialog and opens a tab screen holding one inventory tab built from
			// Player.vecInventory, with initCmd called before the tab is added.
			GameCanvas.tabScreen = new TabScreen(MainTab.panelX);
			cmds = new MyVector();
			GameCanvas.tabScreen.isExpanded = true;
			GameCanvas.tabInven = new TabInventory(Language.leaderCaption, Player.vecInventory, (byte) 4, MainTab.panelX);
			GameCanvas.tabInven.initCmd();
			cmds.addElement(GameCanvas.tabInven);
			GameCanvas.tabScreen.setTabs(cmds);
			GameCanvas.tabScreen.tabIndex = 0;
			GameCanvas.tabScreen.Show(GameCanvas.currentScreen);
			GameCanvas.tabScreen.mode = 1;
			GameCanvas.tabScreen.selectTab();
			break;
		case 15:
			// The input dialog is built once and reused, so later openings only clear its text.
			if(inputDialog == null) {
				inputDialog = new InputDialog();
				final iCommand cmd = new iCommand(Language.ok, 16, this);
				inputDialog.show(Language.inputPrompt, cmd, false, Language.leaveAltCaption);
			} else
				inputDialog.tfInput.setText(Language.NULL);
			GameCanvas.setCurrentDialog(inputDialog);
			break;
		case 16:
			// Sends whatever text is in the reused input field.
			GlobalService.gI().sendRename((byte) 1, inputDialog.tfInput.text);
			GameCanvas.end_Dialog();
			break;
		case 17:
			GlobalService.gI().sendSetting((byte) -95, (byte) 1);
			break;
		}
	}

	@Override
	public final void paint(mGraphics g) {
		GameCanvas.resetTrans(g);
		int y = yDia + 4;
		// Text is indented by three paddings, while the avatar and name sit further right.
		int x = xDia + paddingY * 3;
		// The panel extends 5 pixels past each side and 32 pixels above to leave room for the
		// title.
		AvMain.drawPanelAlt(g, xDia - 5, yDia - 32, currentWidth + 10, dialogHeight + 44);
		g.setColor(-805042);
		g.fillRect(xDia + dialogWidth / 2 - titleWidth / 2, yDia - 20, titleWidth, 16);
		AvMain.FontBorderColor(g, Language.memberInfoTitle, xDia + (currentWidth / 2), yDia - 18, 2, 6, 5);
		MainObject.drawAvatar(g, member.part1, member.part2, member.part3, x + paddingY * 2, y + paddingY + 45, 2);
		AvMain.FontBorderColor(g, member.name, x + paddingY * 2 + 16, y + paddingY / 2, 0, 0, 7);
		mFont.tahoma_7b_black.drawString(g, InfoMemList.roleName(member.role), x + paddingY * 2 + 16,
				y + GameCanvas.lineHeight - 1, 0);
		// Stat lines sit on successive text lines two to six below the dialog top.
		mFont.tahoma_7b_black.drawString(g, new StringBuilder().append(Language.statALabel).append(": ").append(member.stat1)
				.toString(), x, y + GameCanvas.lineHeight * 2 - 1, 0);
		mFont.tahoma_7b_black.drawString(g, new StringBuilder().append(Language.statBLabel).append(": ").append(member.stat2)
				.toString(), x, y + GameCanvas.lineHeight * 3 - 1, 0);
		mFont.tahoma_7b_black.drawString(g, new StringBuilder().append(Language.statCLabel).append(": ").append(member.stat3)
				.toString(), x, y + GameCanvas.lineHeight * 4 - 1, 0);
		mFont.tahoma_7b_black.drawString(g, new StringBuilder().append(Language.roleBCaption).append(": ").append(member.contribution)
				.append(" ").append(Language.statDUnit).toString(), x, y + GameCanvas.lineHeight * 5 - 1, 0);
		mFont.tahoma_7b_black.drawString(g, new StringBuilder().append(Language.statELabel).append(": ").append(member.activity)
				.append(" ").append(Language.statEUnit).toString(), x, y + GameCanvas.lineHeight * 6 - 1, 0);
		if(cmdList != null)
			for(int i = 0; i < cmdList.size(); i++) {
				iCommand cmd = (iCommand) cmdList.elementAt(i);
				cmd.paint(g, cmd.cmdX, cmd.cmdY);
			}
	}

	@Override
	public final void getInfo() {
		if(isClose) {
			shrinkDialog();
			return;
		}
		expandDialog();
		updateKey();
		updatePointer();
	}

	@Override
	public final void updateKey() {
		// Actions 0 and 2 move the selection with wraparound. With 4 commands, going back from 0
		// gives 3.
		if(GameCanvas.isActionPressed(0)) {
			if(selectedIndex > 0)
				selectedIndex--;
			else
				selectedIndex = cmdList.size() - 1;
			GameCanvas.clearActionPressed(0);
		} else if(GameCanvas.isActionPressed(2)) {
			if(selectedIndex < cmdList.size() - 1)
				selectedIndex++;
			else
				selectedIndex = 0;
			GameCanvas.clearActionPressed(2);
		} else if(GameCanvas.keyHit[5]) {
			GameCanvas.clearKeyHit(5);
			if(cmdList != null && selectedIndex < cmdList.size())
				((iCommand) cmdList.elementAt(selectedIndex)).activate();
		}
		if(GameCanvas.isTouch) {
			// On touch a selection on a command with empty text is moved back to 0, and then every
			// command's isSelect flag mirrors selectedIndex.
			if(selectedIndex >= 0 && selectedIndex < cmdList.size()
					&& ((iCommand) cmdList.elementAt(selectedIndex)).text.length() == 0)
				selectedIndex = 0;
			for(int i = 0; i < cmdList.size(); i++) {
				iCommand cmd = (iCommand) cmdList.elementAt(i);
				if(i == selectedIndex)
					cmd.isSelect = true;
				else
					cmd.isSelect = false;
			}
		}
		tickInfoHelp();
	}

	@Override
	public final void updatePointer() {
		// The superclass pointer handling runs first, then each command handles its own touch.
		super.updatePointer();
		if(cmdList != null)
			for(int i = 0; i < cmdList.size(); i++) {
				iCommand cmd = (iCommand) cmdList.elementAt(i);
				cmd.updateTouch();
			}
	}
}
