/**
 * Shows the clan chat as a scrolling list of one-row entries in chats, with a text field and a
 * join/countdown box along the bottom. addInfo turns each message into a header row, wrapped text
 * rows and a timestamp row that share the message id, and paint draws a bubble from every header.
 * reset, getInfo and trimHistory keep the newest 31 messages while the view sits at the bottom.
 * Key and pointer input move the selection between headers; for a clan leader, a header flagged 1
 * becomes selectedMember, whose Info command opens a confirm/decline dialog that sends a request
 * through GlobalService. layout creates the field and the commands the input handlers use.
 */
public final class ClanText extends ChatDetail
{

	/**
	 * Commands built in layout with indices 0 to 3, which commandPointer maps back to showing the
	 * member dialog, confirming, declining and sending.
	 */
	private iCommand cmdInfo;
	private iCommand cmdConfirm;
	private iCommand cmdDecline;
	private iCommand cmdSubmit;
	/**
	 * Member built from a flag-1 header picked by a leader; the confirm and decline cases read its
	 * name and id.
	 */
	private InfoMemList selectedMember;
	/**
	 * Last row examined by the key walk in updateKey; updateScroll adds its lineCount so scrolling
	 * aims past the whole message.
	 */
	private MainTextChat lastChat;
	private int firstVisible;
	private int lastVisible;

	public ClanText(String s)
	{
		super(s, (byte) 3);
	}

	@Override
	public final void layout(int x, int y, int width, int height, int pad, int padY)
	{
		this.x = x;
		this.y = y;
		this.w = width;
		this.h = height;
		this.marginX = pad;
		this.marginY = padY;
		// The field starts 60 px right of x so the join or countdown box painted at the bottom
		// left fits beside it.
		input = new TField(x + 60, y + height - TField.defaultHeight(), width - 60);
		input.hint = Language.inputHint;
		input.setFocused(true);
		updateList(0, (byte) 0);
		this.cmdInfo = new iCommand(Language.info, 0, this);
		this.cmdConfirm = new iCommand(Language.confirm, 1, this);
		this.cmdDecline = new iCommand(Language.declineText, 2, this);
		this.cmdSubmit = new iCommand(Language.send, 3, this);
		// Without touch, the center key sends the typed text through cmdSubmit.
		if (!GameCanvas.isTouch)
		{
			cmdCenter = this.cmdSubmit;
		}
	}

	@Override
	public final void commandPointer(int index, int subIndex)
	{
		// Cases match the indices given to the commands in layout.
		switch (index)
		{
		case 0:
			if (this.selectedMember != null)
			{
				// Info opens a dialog offering confirm and decline for the chosen member.
				MyVector vec = new MyVector();
				vec.addElement(this.cmdConfirm);
				vec.addElement(this.cmdDecline);
				GameCanvas.Start_Normal_DiaLog(this.selectedMember.name + Language.memberPromptSuffix, vec, true);
				return;
			}
			break;
		case 1:
			// Both dialog buttons close the dialog first, then send the member's name and id with
			// their own request code.
			GameCanvas.end_Dialog();
			if (this.selectedMember != null)
			{
				GlobalService.gI().sendRequest((byte) 7, this.selectedMember.name, (short) this.selectedMember.id, (byte) 0);
				return;
			}
			break;
		case 2:
			GameCanvas.end_Dialog();
			if (this.selectedMember != null)
			{
				GlobalService.gI().sendRequest((byte) 16, this.selectedMember.name, (short) this.selectedMember.id, (byte) 0);
				return;
			}
			break;
		case 3:
			submitInput();
			break;
		default:
			break;
		}
	}

	@Override
	public final void reset()
	{
		// Trimming comes first so the selected index and scroll target are worked out on the
		// trimmed list.
		trimHistory();
		// Select the last message header; stays on the last entry if there is none
		this.selectedIndex = this.chats.size() - 1;
		for (int i = this.selectedIndex; i >= 0; i--)
		{
			if (((MainTextChat) this.chats.elementAt(i)).lineCount > 0)
			{
				this.selectedIndex = i;
				break;
			}
		}
		// updateScroll uses lastChat from the latest key walk, which reset does not refresh.
		updateScroll();
		refreshTicks();
	}

	@Override
	public final void paint(mGraphics g)
	{
		if (input != null)
		{
			input.paint(g);
		}
		// The bottom-left box shows the join text once countDownTicket5 reaches zero and the
		// remaining time otherwise; touch and key layouts differ only in offsets.
		AvMain.drawBoxFrame(g, x, y + h - TField.defaultHeight(), 60 - marginX, TField.defaultHeight() + 1, (byte) 0, 1);
		if (GameCanvas.isTouch)
		{
			g.drawImage(AvMain.imgGlow, x + 30 - marginX / 2, y + h - TField.defaultHeight() + 2 + 7, 3);
			if (MainTab.countDownTicket5.seconds <= 0)
			{
				mFont.tahoma_7_white.drawString(g, Language.joinText, x + 30 - marginX / 2, y + h - TField.defaultHeight() + 17, 2);
			}
			else
				MainTab.countDownTicket5.draw(g, mFont.tahoma_7_white, x + 18 - marginX / 2, y + h - TField.defaultHeight() + 17);
		}
		else if (MainTab.countDownTicket5.seconds <= 0)
		{
			g.drawImage(AvMain.imgGlow, x + 10 - marginX / 2, y + h - TField.defaultHeight() + 2 + 10, 3);
			mFont.tahoma_7_white.drawString(g, Language.joinText, x + 37 - marginX / 2, y + h - TField.defaultHeight() + 17 - 12, 2);
		}
		else
		{
			g.drawImage(AvMain.imgGlow, x + 16 - marginX / 2, y + h - TField.defaultHeight() + 2 + 10, 3);
			MainTab.countDownTicket5.draw(g, mFont.tahoma_7_white, x + 39 - marginX / 2, y + h - TField.defaultHeight() + 17 - 11);
		}
		// Clip to the list area above the field; with no field, the clip instead extends marginX
		// below the area.
		g.setClip(this.x - this.marginX, this.y - 2, this.w + (this.marginX << 1), this.h - ((input != null) ? input.height : -this.marginX) + 2);
		mGraphics.saveCanvas();
		mGraphics.resetTransAndroid();
		g.translate(0, -list.cmx);
		// Starting 4 rows early lets a bubble whose header has scrolled just above the top still
		// paint its visible part; e.g. cmx 120, lineHeight 12 and h 180 give rows 6 to 26.
		this.firstVisible = list.cmx / GameCanvas.lineHeight - 4;
		if (this.firstVisible < 0)
		{
			this.firstVisible = 0;
		}
		this.lastVisible = list.cmx / GameCanvas.lineHeight + this.h / GameCanvas.lineHeight + 1;
		for (int i = this.firstVisible; i <= this.lastVisible; i++)
		{
			if (i >= this.chats.size() || i < 0)
			{
				continue;
			}
			MainTextChat chat = (MainTextChat) this.chats.elementAt(i);
			// Only headers have a positive lineCount, and their bubble spans every row of the
			// message, e.g. lineCount 4 gives 4*lineHeight-2 pixels.
			if (chat.lineCount > 0)
			{
				paintBubble(g, chat.type, chat.align, this.marginX, GameCanvas.lineHeight * chat.lineCount - 2, this.y + i * GameCanvas.lineHeight, i == this.selectedIndex);
				// Type 2 rows draw plain colored text, the others a bordered string.
				if (chat.type == 2)
				{
					AvMain.getFont1(chat.color).drawString(g, chat.text, this.x + this.marginX + 2, this.y + i * GameCanvas.lineHeight, 0);
				}
				else
				{
					AvMain.FontBorderColor(g, chat.text, this.x + this.marginX + 2, this.y + i * GameCanvas.lineHeight + 1, 0, chat.color, 7);
				}
				// For a leader, flagged messages get an Info box on the last row of their bubble.
				if (chat.flag >= 0 && MainClan.isLeader())
				{
					AvMain.drawBoxFrame(g, this.x + this.marginX + 2, this.y + i * GameCanvas.lineHeight + (chat.lineCount - 1) * GameCanvas.lineHeight - 2, 30, GameCanvas.lineHeight - 5, (byte) 3, 1);
					mFont.tahoma_7_white.drawString(g, Language.info, this.x + this.marginX + 2 + 15, this.y + i * GameCanvas.lineHeight + (chat.lineCount - 1) * GameCanvas.lineHeight - 2, 2);
				}
			}
			else if (chat.timeStamp > -1L)
			{
				// Timestamp rows appended by addInfo are right-aligned in gray.
				mFont.tahoma_7_gray.drawString(g, chat.timeText, this.x - this.marginX + this.w, this.y + i * GameCanvas.lineHeight - 2, 1);
			}
			else
			{
				AvMain.getFont1(chat.color).drawString(g, chat.text, this.x + this.marginX + 2, this.y + i * GameCanvas.lineHeight, 0);
			}
			if (chat.tag.length() > 0)
			{
				// The header tag, sname from addInfo, goes at the right edge.
				mFont.tahoma_7_white.drawString(g, chat.tag, this.x + this.w - this.marginX, this.y + i * GameCanvas.lineHeight + 1, 1);
			}
		}
		mGraphics.resetTransAndroid();
		mGraphics.restoreCanvas();
		super.paint(g);
	}

	@Override
	public final void getInfo()
	{
		list.updateScroll();
		if (input != null)
		{
			input.getInfo();
		}
		// Every 500 ticks the timestamps refresh; history is trimmed only while the list sits at
		// its bottom, so rows do not shift under someone scrolled back.
		if (GameCanvas.gameTick % 500 == 0)
		{
			refreshTicks();
			if (list.cmx == list.maxScroll)
			{
				trimHistory();
			}
		}
	}

	private void refreshTicks()
	{
		for (int i = 0; i < this.chats.size(); i++)
		{
			MainTextChat chat = (MainTextChat) this.chats.elementAt(i);
			// Only rows with a positive timestamp, the ones addInfo appends after each message,
			// have their text recomputed.
			if (chat.timeStamp > 0L)
			{
				chat.updateTimeText();
			}
		}
	}

	@Override
	public final void updateKey()
	{
		// Keys 2 and 8 step one row up or down within bounds; the walk below then moves on to the
		// nearest header in that direction, and if none is found selectedIndex keeps its old
		// value.
		int nxt = this.selectedIndex;
		if (GameCanvas.keyHit[2])
		{
			GameCanvas.clearKeyHit(2);
			if (nxt > 0)
			{
				nxt--;
			}
		}
		else if (GameCanvas.keyHit[8])
		{
			GameCanvas.clearKeyHit(8);
			if (nxt < this.chats.size() - 1)
			{
				nxt++;
			}
		}
		if (nxt != this.selectedIndex)
		{
			MainTextChat chat = null;
			if (nxt < this.selectedIndex)
			{
				while (nxt >= 0)
				{
					chat = (MainTextChat) this.chats.elementAt(nxt);
					if (chat.lineCount > 0)
					{
						this.selectedIndex = nxt;
						break;
					}
					nxt--;
				}
			}
			else
			{
				while (nxt < this.chats.size())
				{
					chat = (MainTextChat) this.chats.elementAt(nxt);
					if (chat.lineCount > 0)
					{
						this.selectedIndex = nxt;
						break;
					}
					nxt++;
				}
			}
			this.lastChat = chat;
			// cmdRight is cleared first so the Info command is offered only while a flag-1 header
			// is selected.
			cmdRight = null;
			if (MainClan.isLeader())
			{
				ClanText _this = this;
				MainTextChat chat2;
				// The walk goes back to the first header, as a tap does; a flag-1 header becomes
				// selectedMember.
				if (_this.selectedIndex >= 0 && _this.selectedIndex < _this.chats.size())
					for (int i = _this.selectedIndex; i >= 0; i--)
					{
						chat2 = (MainTextChat) _this.chats.elementAt(i);
						if (chat2.lineCount > 0)
						{
							if (chat2.flag < 0)
								break;
							if (chat2.flag == 1)
							{
								_this.selectedMember = new InfoMemList(chat2.memberId);
								_this.selectedMember.name = chat2.name;
								_this.selectedMember.id = chat2.index;
								_this.cmdRight = _this.cmdInfo;
							}
							break;
						}
					}
			}
			updateScroll();
		}
		super.updateKey();
	}

	private void updateScroll()
	{
		// The target puts the row after the selected message a quarter of the height below the
		// top, e.g. index 20, lineCount 4, lineHeight 12 and h 200 give 24*12-50 = 238.
		int nextY = this.selectedIndex;
		if (this.lastChat != null)
		{
			nextY += this.lastChat.lineCount;
		}
		nextY = nextY * GameCanvas.lineHeight - this.h / 4;
		list.setTargetScroll(nextY);
	}

	@Override
	public final void updatePointer()
	{
		list.handleInput();
		if (input != null)
		{
			input.updatePointer();
		}
		if (GameCanvas.isPointerSelect && this.chats.size() > 0 && GameCanvas.isPoint(this.x, this.y, this.w, this.h))
		{
			GameCanvas.isPointerSelect = false;
			// Row under the pointer, counting the scroll offset; e.g. pointerY 100, y 40, cmx 24
			// and lineHeight 12 give row 7.
			int i = (GameCanvas.pointerY - this.y + list.cmx) / GameCanvas.lineHeight;
			if (i >= 0 && i < this.chats.size())
			{
				this.selectedIndex = i;
				ClanText _this = this;
				MainTextChat chat2;
				if (_this.selectedIndex >= 0 && _this.selectedIndex < _this.chats.size())
					for (int x = _this.selectedIndex; x >= 0; x--)
					{
						chat2 = (MainTextChat) _this.chats.elementAt(x);
						if (chat2.lineCount > 0)
						{
							_this.selectedIndex = x;
							// Only a leader whose clanRole is 0, 1 or 2 tapping a flag-1 message
							// gets a member; cmdInfo is activated directly instead of being set as
							// cmdRight.
							if (chat2.flag < 0 || chat2.flag != 1 || !MainClan.isLeader() || Player.clanRole != 0 && Player.clanRole != 1 && Player.clanRole != 2)
								break;
							_this.selectedMember = new InfoMemList(chat2.memberId);
							_this.selectedMember.name = chat2.name;
							_this.selectedMember.id = chat2.index;
							_this.cmdInfo.activate();
							break;
						}
					}
			}
		}
	}

	@Override
	public final void addInfo(short id, String text, String sender, String sname, byte type, byte flag, short sid, long time)
	{
		if (text.length() <= 0)
		{
			return;
		}
		// The sender gets its own first line except for type 2, where it runs into the text; lines
		// wrap to the chat tab width less 12.
		String[] lines = mFont.tahoma_7_black.split(type != 2 ? sender + "\n" + text : sender + " " + text, GameCanvas.chatTabScr.contentWidth - 12);
		MainTextChat[] msgs = ChatDetail.toChats(lines, (byte) 0);
		if (msgs != null)
		{
			for (int i = 0; i < msgs.length; i++)
			{
				if (i == 0)
				{
					if (type != 2)
					{
						msgs[0].tag = sname;
						// Type 1 and type 0 headers get alignments 1 and 2 for their bubble.
						if (type == 1)
						{
							msgs[0].align = 1;
						}
						else if (type == 0)
						{
							msgs[0].align = 2;
						}
					}
					// The header lineCount covers every wrapped row plus the timestamp row, so 3
					// wrapped rows give 4.
					msgs[0].lineCount = (byte) (msgs.length + 1);
					msgs[0].type = type;
					msgs[0].flag = flag;
					msgs[0].name = sender;
					msgs[0].memberId = sid;
					// A first row equal to the player's own name is shown as nameSelf in color 4.
					if (msgs[0].text.compareTo(GameScreen.player.name) == 0)
					{
						msgs[0].text = Language.nameSelf;
						msgs[0].color = 4;
					}
				}
				// Every row, and the timestamp row below, carries the message id so removeMessages
				// can find them.
				msgs[i].index = id;
				this.chats.addElement(msgs[i]);
			}
			MainTextChat space = new MainTextChat(Language.NULL, (byte) 0);
			space.timeStamp = time;
			space.updateTimeText();
			space.index = id;
			this.chats.addElement(space);
		}
		updateMaxScroll();
		if (scrollMax > 0)
		{
			updateList(lines.length, (byte) 1);
		}
	}

	public final void removeMessages(short id)
	{
		// A message's rows are appended together, so the scan stops at the first non-matching row
		// after a match; i-- keeps the row shifted into place from being skipped.
		boolean flag = false;
		for (int i = 0; i < this.chats.size(); i++)
		{
			if (((MainTextChat) this.chats.elementAt(i)).index == id)
			{
				this.chats.removeElementAt(i);
				i--;
				flag = true;
			}
			else if (flag)
			{
				break;
			}
		}
		int h = this.h;
		if (input != null)
		{
			h -= input.height;
		}
		// E.g. 40 rows, lineHeight 12, h 300 and a 20 px field give 480-280 = 200; a non-positive
		// result leaves list.maxScroll as it was.
		scrollMax = this.chats.size() * GameCanvas.lineHeight - h;
		if (scrollMax > 0 && scrollMax != list.maxScroll)
		{
			list.maxScroll = scrollMax;
		}
	}

	private void trimHistory()
	{
		// Walks from the end counting headers; once more than 30 are counted, every earlier row is
		// dropped, which keeps the newest 31 messages, and null rows are dropped as well.
		int total = 0;
		for (int i = this.chats.size(); i >= 0; i--)
		{
			MainTextChat chat = (MainTextChat) this.chats.elementAt(i);
			if (chat == null || total > 30)
			{
				this.chats.removeElementAt(i);
			}
			else if (chat.lineCount > 0)
			{
				total++;
			}
		}
		// Scroll limit and target are recomputed only when the count went past 30.
		if (total > 30)
		{
			updateMaxScroll();
			if (scrollMax > 0)
			{
				updateList(0, (byte) 0);
			}
			updateScroll();
		}
	}
}
