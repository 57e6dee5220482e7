/**
 * Read-only variant: it creates no input field, has no member actions and never highlights a row.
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
	public final void setBounds(int x, int y, int width, int height, int pad, int hoffset)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.pad = pad;
		this.visibleRows = hoffset;
		addSpacer(0, (byte) 0);
	}

	@Override
	public final void refresh()
	{
		// Opening resets the view to the top and selects the first row.
		scrollBar.cmx = 0;
		scrollBar.speed = 0;
		this.selectedIndex = 0;
		refreshTicks();
	}

	@Override
	public final void paint(mGraphics g)
	{
		if (textField != null)
		{
			textField.paint(g);
		}
		g.setClip(this.x - this.pad, this.y - 2, this.width + (this.pad << 1), this.height - ((textField != null) ? textField.height : -this.pad) + 2);
		mGraphics.saveCanvas();
		mGraphics.resetTransAndroid();
		g.translate(0, -scrollBar.cmx);
		// A wider margin than the chat panel: 8 rows above the scroll row and 10 beyond
		// visibleRows.
		this.firstVisible = scrollBar.cmx / GameCanvas.lineHeight - 8;
		if (this.firstVisible < 0)
		{
			this.firstVisible = 0;
		}
		this.lastVisible = this.firstVisible + this.visibleRows + 10;
		for (int i = this.firstVisible; i <= this.lastVisible; i++)
		{
			if (i >= this.chats.size() || i < 0)
			{
				continue;
			}
			MainTextChat chat = (MainTextChat) this.chats.elementAt(i);
			if (chat.lines > 0)
			{
				drawChat(g, chat.type, (byte) -1, 0, chat.lines * GameCanvas.lineHeight - 3, this.y + i * GameCanvas.lineHeight, false);
				AvMain.FontBorderColor(g, chat.text, this.x + this.pad + 2, this.y + i * GameCanvas.lineHeight + 1, 0, chat.color, 7);
			}
			else if (chat.time > -1L)
			{
				mFont.tahoma_7_gray.drawString(g, chat.timeText, this.x - this.pad + this.width, this.y + i * GameCanvas.lineHeight - 2, 1);
			}
			else
			{
				mFont.tahoma_7b_black.drawString(g, chat.text, this.x + this.pad + 2, this.y + i * GameCanvas.lineHeight, 0);
			}
			if (chat.suffix.length() > 0)
			{
				mFont.tahoma_7_white.drawString(g, chat.suffix, this.x + this.width - this.pad, this.y + i * GameCanvas.lineHeight + 1, 1);
			}
		}
		mGraphics.resetTransAndroid();
		mGraphics.restoreCanvas();
	}

	@Override
	public final void getInfo()
	{
		scrollBar.perform();
		if (textField != null)
		{
			textField.getInfo();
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
			if (chat.time > 0L)
			{
				chat.tick();
			}
		}
	}

	@Override
	public final void updatePointer()
	{
		scrollBar.updatePointer();
		if (textField != null)
		{
			textField.updatePointer();
		}
	}

	@Override
	public final void addMessage(short id, String text, String sender, String sname, byte type, byte flag, short sid, long time)
	{
		if (text.length() <= 0)
		{
			return;
		}
		// The sender and text always share the first line.
		String[] lines = mFont.tahoma_7_black.wrap(sender + " " + text, GameCanvas.screen.width - 12);
		MainTextChat[] msgs = ChatDetail.toChats(lines, (byte) 0);
		if (msgs != null)
		{
			for (int i = 0; i < msgs.length; i++)
			{
				if (i == 0)
				{
					// The extra line covers the time row. These rows carry no id.
					msgs[0].lines = (byte) (msgs.length + 1);
					msgs[0].type = type;
				}
				this.chats.addElement(msgs[i]);
			}
			MainTextChat space = new MainTextChat(Language.NULL, (byte) 0);
			space.time = time;
			space.tick();
			this.chats.addElement(space);
		}
		recalcHeight();
		if (overflow > 0)
		{
			addSpacer(lines.length, (byte) 1);
		}
	}

	@Override
	public final void handleKeys()
	{
		// Keys move by single rows, not by headers.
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
			int nextY = this.selectedIndex * GameCanvas.lineHeight;
			// Past the end, the selection is clamped to the row just after maxY, while the scroll
			// still aims at the unclamped nextY. For example, maxY 120, lineHeight 12 and index 15
			// give nextY 180 and index 11.
			if (nextY > scrollBar.maxY)
			{
				this.selectedIndex = scrollBar.maxY / GameCanvas.lineHeight + 1;
			}
			scrollBar.setPosition(nextY);
		}
		super.handleKeys();
	}
}
