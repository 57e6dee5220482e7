/**
 * Shows a read-only list of cup messages: addInfo appends each message as a header row, its
 * wrapped rows and a timestamp row, and paint draws a bubble from each header. There is no member
 * selection or trimming; keys move selectedIndex one row at a time and scroll to it, getInfo
 * refreshes timestamps every 500 ticks, and reset returns to the top.
 */
public final class Clan_Cup extends ChatDetail
{

	private int firstVisible;
	private int lastVisible;

	public Clan_Cup(String s)
	{
		super(s, (byte) 5);
	}

	@Override
	public final void layout(int x, int y, int width, int height, int pad, int hoffset)
	{
		this.x = x;
		this.y = y;
		this.w = width;
		this.h = height;
		this.marginX = pad;
		this.marginY = hoffset;
		// No input field is created here, so the paths that check input for null skip it.
		updateList(0, (byte) 0);
	}

	@Override
	public final void reset()
	{
		// Jump straight to the top with no leftover scroll velocity and select the first row.
		list.cmx = 0;
		list.scrollVelocity = 0;
		this.selectedIndex = 0;
		refreshTicks();
	}

	@Override
	public final void paint(mGraphics g)
	{
		if (input != null)
		{
			input.paint(g);
		}
		g.setClip(this.x - this.marginX, this.y - 2, this.w + (this.marginX << 1), this.h - ((input != null) ? input.height : -this.marginX) + 2);
		mGraphics.saveCanvas();
		mGraphics.resetTransAndroid();
		g.translate(0, -list.cmx);
		// A wider margin than the clan chat: 8 rows before and 10 after the visible range.
		this.firstVisible = list.cmx / GameCanvas.lineHeight - 8;
		if (this.firstVisible < 0)
		{
			this.firstVisible = 0;
		}
		this.lastVisible = list.cmx / GameCanvas.lineHeight + this.h / GameCanvas.lineHeight + 10;
		for (int i = this.firstVisible; i <= this.lastVisible; i++)
		{
			if (i >= this.chats.size() || i < 0)
			{
				continue;
			}
			MainTextChat chat = (MainTextChat) this.chats.elementAt(i);
			if (chat.lineCount > 0)
			{
				// Bubbles use a fixed alignment of -1, no x offset, and are never highlighted.
				paintBubble(g, chat.type, (byte) -1, 0, chat.lineCount * GameCanvas.lineHeight - 3, this.y + i * GameCanvas.lineHeight, false);
				AvMain.FontBorderColor(g, chat.text, this.x + this.marginX + 2, this.y + i * GameCanvas.lineHeight + 1, 0, chat.color, 7);
			}
			else if (chat.timeStamp > -1L)
			{
				mFont.tahoma_7_gray.drawString(g, chat.timeText, this.x - this.marginX + this.w, this.y + i * GameCanvas.lineHeight - 2, 1);
			}
			else
			{
				// Rows that are neither header nor timestamp are drawn in bold black.
				mFont.tahoma_7b_black.drawString(g, chat.text, this.x + this.marginX + 2, this.y + i * GameCanvas.lineHeight, 0);
			}
			if (chat.tag.length() > 0)
			{
				mFont.tahoma_7_white.drawString(g, chat.tag, this.x + this.w - this.marginX, this.y + i * GameCanvas.lineHeight + 1, 1);
			}
		}
		mGraphics.resetTransAndroid();
		mGraphics.restoreCanvas();
	}

	@Override
	public final void getInfo()
	{
		list.updateScroll();
		if (input != null)
		{
			input.getInfo();
		}
		if (GameCanvas.gameTick % 500 == 0)
		{
			refreshTicks();
		}
	}

	private void refreshTicks()
	{
		for (int i = 0; i < this.chats.size(); i++)
		{
			MainTextChat chat = (MainTextChat) this.chats.elementAt(i);
			if (chat.timeStamp > 0L)
			{
				chat.updateTimeText();
			}
		}
	}

	@Override
	public final void updatePointer()
	{
		list.handleInput();
		if (input != null)
		{
			input.updatePointer();
		}
	}

	@Override
	public final void addInfo(short id, String text, String sender, String sname, byte type, byte flag, short sid, long time)
	{
		if (text.length() <= 0)
		{
			return;
		}
		// Sender and text always share the first line here, wrapped to the chat tab width less 12.
		String[] lines = mFont.tahoma_7_black.split(sender + " " + text, GameCanvas.chatTabScr.contentWidth - 12);
		MainTextChat[] msgs = ChatDetail.toChats(lines, (byte) 0);
		if (msgs != null)
		{
			for (int i = 0; i < msgs.length; i++)
			{
				if (i == 0)
				{
					// The header lineCount covers the wrapped rows plus the timestamp row; rows
					// get no message id here.
					msgs[0].lineCount = (byte) (msgs.length + 1);
					msgs[0].type = type;
				}
				this.chats.addElement(msgs[i]);
			}
			MainTextChat space = new MainTextChat(Language.NULL, (byte) 0);
			space.timeStamp = time;
			space.updateTimeText();
			this.chats.addElement(space);
		}
		updateMaxScroll();
		if (scrollMax > 0)
		{
			updateList(lines.length, (byte) 1);
		}
	}

	@Override
	public final void updateKey()
	{
		int lastIndex = this.selectedIndex;
		if (GameCanvas.keyHit[2])
		{
			GameCanvas.clearKeyHit(2);
			if (this.selectedIndex > 0)
			{
				this.selectedIndex--;
			}
		}
		else if (GameCanvas.keyHit[8])
		{
			GameCanvas.clearKeyHit(8);
			if (this.selectedIndex < this.chats.size() - 1)
			{
				this.selectedIndex++;
			}
		}
		if (lastIndex != this.selectedIndex)
		{
			// Steps one row at a time without seeking headers; past maxScroll, selectedIndex is
			// pulled back to maxScroll/lineHeight+1 while the target still uses nextY, e.g.
			// maxScroll 300, lineHeight 12 and index 30 give nextY 360 and index 26.
			int nextY = this.selectedIndex * GameCanvas.lineHeight;
			if (nextY > list.maxScroll)
			{
				this.selectedIndex = list.maxScroll / GameCanvas.lineHeight + 1;
			}
			list.setTargetScroll(nextY);
		}
		super.updateKey();
	}
}
