/**
 * Holds one chat tab: its wrapped message lines, title variants, input field and scroll limits,
 * all sized from GameCanvas.chatTabScr. addMessage and sendMessage wrap text with the tahoma font
 * to the tab width, turn each line into a MainTextChat through toChats with a side from sideOf,
 * then recompute scrollMax and, when this tab is the one shown, ask chatTabScr to refresh its
 * list. sendMessage also passes the typed text to GlobalService and clears the input. paintBubble
 * draws a framed, colored bubble chosen by a kind from 0 to 9.
 */
public class ChatDetail extends AvMain {

	/**
	 * GameCanvas.chatTabScr must already exist, because the scroll bar, and the input field for
	 * type 0, are placed from its content box.
	 */
	public ChatDetail(final String title, final byte type) {
		this.marginX = 5;
		this.chats = new MyVector((byte) 0);
		this.bubbleIndex = -1;
		this.hasNewMessage = false;
		this.type = 0;
		this.scrollMax = 0;
		this.alternate = 0;
		this.side = 0;
		this.scroll = new Scroll();
		this.title = title;
		this.type = type;
		this.shortTitle = title;
		// shortTitle keeps the first 5 characters and mediumTitle cuts titles of 10 or more to 9
		// plus "..."; for example "abcdefghijk" gives "abcde" and "abcdefghi...".
		if (title.length() >= 5) {
			this.shortTitle = title.substring(0, 5);
		}
		this.mediumTitle = title;
		if (title.length() >= 10) {
			this.mediumTitle = String.valueOf(title.substring(0, 9)) + "...";
		}
		if (this.type == 0) {
			// Only type 0 gets an input field, placed at the bottom of the content area, half the
			// padding above its lower edge.
			this.input = new TField(GameCanvas.chatTabScr.contentX,
					GameCanvas.chatTabScr.contentY
							+ GameCanvas.chatTabScr.contentHeight
							- TField.defaultHeight()
							- (GameCanvas.chatTabScr.padding / 2),
					GameCanvas.chatTabScr.contentWidth);
		} else if (this.type == 2) {
			// Type 2 shows Language.textMe as its title, but the group-title check below still
			// tests the title argument.
			this.title = Language.textMe;
		}
		// The world, team and clan tabs are group chats, and sideOf alternates their line sides.
		if (title.compareTo(Language.textWorld) == 0
				|| title.compareTo(Language.textTeam) == 0
				|| title.compareTo(Language.textClan) == 0) {
			this.side = 1;
		} else {
			this.side = 0;
		}
		this.scroll.init(GameCanvas.chatTabScr.contentX
				+ GameCanvas.chatTabScr.contentWidth
				+ (GameCanvas.chatTabScr.padding << 1),
				GameCanvas.chatTabScr.contentY, GameCanvas.chatTabScr.contentHeight,
				-7967666);
	}

	/**
	 * A sideX of 0 or more is used as the side directly; a negative one lets sideOf choose from
	 * pName. An empty message changes nothing.
	 */
	public final void addMessage(final String message0, final String pName,
			final int sideX) {
		if (message0.length() > 0) {
			final String[] split = mFont.tahoma_7_white.split(message0,
					GameCanvas.chatTabScr.contentWidth);
			final byte side = (sideX >= 0) ? ((byte) sideX) : this
					.sideOf(pName);
			final MainTextChat[] chs = toChats(split, side);
			if (chs != null) {
				for (int i = 0; i < chs.length; ++i) {
					this.chats.addElement(chs[i]);
				}
			}
			this.updateMaxScroll();
			// The list is refreshed only when there is something to scroll and this tab is the one
			// open.
			if (this.scrollMax > 0
					&& GameCanvas.currentScreen == GameCanvas.chatTabScr
					&& GameCanvas.chatTabScr.currentDetail != null
					&& GameCanvas.chatTabScr.currentDetail == this) {
				GameCanvas.chatTabScr.updateTextList(split.length, (byte) 1);
			}
			// Mark as unread unless this chat is open on screen; team chat is never marked
			if (((GameCanvas.chatTabScr.currentDetail == null || GameCanvas.chatTabScr.currentDetail == this) && GameCanvas.currentScreen == GameCanvas.chatTabScr)
					|| this.title.compareTo(Language.textTeam) == 0) {
				return;
			}
			this.hasNewMessage = true;
			this.bubbleIndex = (byte) CRes.random(1, 11);
		}
	}

	/**
	 * The line shown here is prefixed with the player name, but only the raw text and this tab's
	 * title go to the server. The input is cleared even when nothing was sent.
	 */
	public final void sendMessage(final String pName) {
		String message = Language.NULL;
		if (this.input != null) {
			message = this.input.text;
		}
		if (message.length() > 0) {
			final String lineMessage = String.valueOf(GameScreen.player.name)
					+ ": " + message;
			final String[] split = mFont.tahoma_7_white.split(lineMessage,
					GameCanvas.chatTabScr.contentWidth);
			final byte side = this.sideOf(pName);
			final MainTextChat[] chs = toChats(split, side);
			if (chs != null) {
				for (int i = 0; i < chs.length; ++i) {
					this.chats.addElement(chs[i]);
				}
			}
			this.updateMaxScroll();
			if (GameCanvas.currentScreen == GameCanvas.chatTabScr
					&& GameCanvas.chatTabScr.currentDetail != null
					&& GameCanvas.chatTabScr.currentDetail == this) {
				GameCanvas.chatTabScr.updateTextList(split.length, (byte) 1);
			}
			GlobalService.gI().sendChat(this.title, message);
		}
		if (this.input != null) {
			this.input.setText(Language.NULL);
		}
	}

	public final void updateMaxScroll() {
		// scrollMax is the line height beyond the visible area, and type 0 also gives up the input
		// height plus 2. For example, 20 lines of 12 px in a 200 px area without input give 240 -
		// 200 = 40; negative results clamp to 0.
		this.scrollMax = this.chats.size() * GameCanvas.lineHeight
				- (GameCanvas.chatTabScr.contentHeight - ((this.type == 0) ? (TField
						.defaultHeight() + 2) : 0));
		if (this.scrollMax < 0) {
			this.scrollMax = 0;
		}
	}

	/**
	 * Returns null rather than an empty array for null or empty input, and callers test for null
	 * before adding.
	 */
	public static MainTextChat[] toChats(final String[] array, final byte side) {
		MainTextChat[] chats = null;
		if (array != null && array.length != 0) {
			chats = new MainTextChat[array.length];
			for (int i = 0; i < array.length; ++i) {
				chats[i] = new MainTextChat(array[i], side);
			}
			return chats;
		}
		return null;
	}

	/**
	 * Group tabs ignore pName: an even alternate count gives side 0, an odd one gives 1 in
	 * chatMode 1 and 5 otherwise. Other tabs give 5 to the player's own lines, else 1 in chatMode
	 * 1 and 0 otherwise. Since addMessage calls this once per message, every wrapped line of one
	 * message shares a side.
	 */
	private byte sideOf(final String pName) {
		byte side = 0;
		if (this.side == 1) {
			// Group chats alternate the side of consecutive lines
			side = (byte) ((this.alternate % 2 == 0) ? 0
					: ((GameCanvas.chatMode == 1) ? 1 : 5));
			++this.alternate;
		} else {
			final boolean equals = pName.compareTo(GameScreen.player.name) == 0;
			if (equals) {
				side = 5;
			} else if (GameCanvas.chatMode == 1) {
				side = 1;
			} else {
				side = 0;
			}
		}
		return side;
	}

	@Override
	public void paint(final mGraphics g) {
		super.paint(g);
	}

	public void layout(final int x, final int y, final int w, final int h,
			final int d, final int d_bt) {
	}

	@Override
	public void getInfo() {
	}

	@Override
	public void updatePointer() {
	}

	@Override
	public void updateKey() {
		super.updateKey();
	}

	public void addInfo(final short infoID, final String info,
			final String imgID, final String action, final byte msgType,
			final byte level, final short actionInt, final long longtime) {
	}

	/**
	 * The visible height is this tab's h less the input's offsetY. Type 0 rebuilds the list, jumps
	 * to the bottom and records lastIndex; type 1 keeps the view while lines are added.
	 */
	public final void updateList(final int numAdded, final byte type) {
		int h = this.h;
		if (this.input != null) {
			h -= this.input.offsetY;
		}
		switch (type) {
		case 1: {
			int selected = 0;
			final int cl = this.list.cmx;
			// selected 0: view at 0 or at the old bottom, so it jumps to the new bottom. 1: more
			// than this.h above the old bottom, so it stays. 2: near the bottom, so it moves down
			// by the added lines, e.g. 3 lines of 12 px add 36.
			if (cl != 0 && cl != this.list.maxScroll) {
				if (cl < this.list.maxScroll - this.h) {
					selected = 1;
				} else {
					selected = 2;
				}
			}
			if (this.list == null) {
				this.list = new ListNew(this.x, this.y, this.w, h, this.chats.size()
						* GameCanvas.lineHeight - h, true);
			} else {
				final ListNew list = this.list;
				// maxScroll is the total line height less the visible height, clamped at 0 in this
				// branch.
				list.maxScroll = this.chats.size() * GameCanvas.lineHeight - h;
				if (this.list.maxScroll < 0) {
					this.list.maxScroll = 0;
				}
			}
			if (selected == 0) {
				this.list.setTargetScroll(this.list.maxScroll);
				break;
			}
			if (selected == 1) {
				this.list.setTargetScroll(cl);
				this.list.cmx = cl;
				break;
			}
			this.list.setTargetScroll(cl + numAdded * GameCanvas.lineHeight);
			break;
		}
		case 0: {
			this.list = new ListNew(this.x, this.y, this.w, h, this.chats.size()
					* GameCanvas.lineHeight - h, true);
			this.list.setTargetScroll(this.list.maxScroll);
			final ListNew list2 = this.list;
			final int maxScroll = this.list.maxScroll;
			list2.cmx = maxScroll;
			this.lastIndex = this.chats.size() - 1;
			break;
		}
		}
	}

	public void submitInput() {
		// Only type 3 tabs send through sendChatMessage; for other types the text stays in the
		// field.
		if (this.input != null && this.input.text.length() > 0
				&& this.type == 3) {
			GlobalService.gI().sendChatMessage((byte) 0, this.input.text, 0,
					(byte) 0);
			this.input.setText(Language.NULL);
		}
	}

	public void reset() {
	}

	public final void paintBubble(final mGraphics g, final byte kind,
			final byte pointerX, final int x, final int h, final int y,
			final boolean touchEffect) {
		// The kind picks one of ten fill and border color pairs and a group of four frameRope
		// corner frames at strip * 4 + corner; kinds outside 0 to 9 fall back to strip 4.
		final boolean touchEffect2 = GameCanvas.isTouch && touchEffect;
		int color = -1;
		int strip;
		if (kind < 0 || kind > 9) {
			strip = 4;
		} else {
			strip = kind;
		}
		switch (strip) {
		case 0: {
			color = -10250290;
			break;
		}
		case 1: {
			color = -8147265;
			break;
		}
		case 2: {
			color = -1942704;
			break;
		}
		case 3: {
			color = -1930179;
			break;
		}
		case 4: {
			color = -4683678;
			break;
		}
		case 5: {
			color = -8009115;
			break;
		}
		case 6: {
			color = -336031;
			break;
		}
		case 7: {
			color = -2764079;
			break;
		}
		case 8: {
			color = -3704225;
			break;
		}
		case 9: {
			color = -986896;
			break;
		}
		default: {
			color = -4683678;
			break;
		}
		}
		g.setColor(color);
		g.fillRect(this.x - 2 + x, y - 1, this.w + 4 - (x << 1), h);
		// Blinking border on touch screens
		if (touchEffect2 && GameCanvas.gameTick % 12 < 6) {
			// Strip 10 also moves the corner frames to indices 40 to 43 for those ticks.
			strip = 10;
		}
		switch (strip) {
		case 0: {
			color = -14131303;
			break;
		}
		case 1: {
			color = -12750201;
			break;
		}
		case 2: {
			color = -6345178;
			break;
		}
		case 3: {
			color = -6203113;
			break;
		}
		case 4: {
			color = -7708871;
			break;
		}
		case 5: {
			color = -10970049;
			break;
		}
		case 6: {
			color = -2183124;
			break;
		}
		case 7: {
			color = -8027262;
			break;
		}
		case 8: {
			color = -6598604;
			break;
		}
		case 9: {
			color = -5131855;
			break;
		}
		case 10: {
			color = -16777216;
			break;
		}
		default: {
			color = -7708871;
			break;
		}
		}
		g.setColor(color);
		// Corners are drawn top-left, top-right, bottom-left, bottom-right, and the fillRects
		// below draw the four edges between them, leaving 4 px at each end.
		AvMain.frameRope.drawFrame(strip << 2, this.x - 2 + x, y - 1, 0, 0, g);
		AvMain.frameRope.drawFrame((strip << 2) + 1, this.x - 2 + x
				- this.marginX + (this.w + 4 - (x << 1)) + 1, y - 1, 0, 0, g);
		AvMain.frameRope.drawFrame((strip << 2) + 2, this.x - 2 + x, y - 1 + h
				- 4, 0, 0, g);
		AvMain.frameRope.drawFrame((strip << 2) + 3, this.x - 2 + x
				- this.marginX + (this.w + 4 - (x << 1)) + 1, y - 1 + h - 4,
				0, 0, g);
		g.fillRect(this.x - 2 + x, y + 3, 1, h - 8);
		g.fillRect(this.x - 2 + x - 1 + (this.w + 4 - (x << 1)), y + 3, 1,
				h - 8);
		g.fillRect(this.x - 2 + x + 4, y - 1, this.w + 4 - (x << 1) - 8, 1);
		g.fillRect(this.x - 2 + x + 4, y + h - 2, this.w + 4 - (x << 1) - 8, 1);
		// pointerX 1 draws the lower 7x7 half of imgCross left of the bubble and 2 draws the upper
		// half at its right edge, both 12 px below the top; other values draw no pointer.
		if (pointerX == 1) {
			g.drawRegion(AvMain.imgCross, 0, 7, 7, 7, 0, this.x - 2 + x - 6, y
					- 1 + 12, 0);
		} else if (pointerX == 2) {
			g.drawRegion(AvMain.imgCross, 0, 0, 7, 7, 0, this.x - 2 + x
					+ (this.w + 4 - (x << 1)) - 1, y - 1 + 12, 0);
		}
	}
	public ListNew list;
	public int x;
	public int y;
	public int w;
	public int h;
	public int marginX;
	public int marginY;
	public int extraY;
	public int rowHeight;
	public int selectedIndex;
	public MyVector chats;
	public int lastIndex;
	public String title;
	public String shortTitle;
	public String mediumTitle;
	/**
	 * -1 until a message arrives while this tab is not the one shown.
	 */
	public byte bubbleIndex;
	public boolean hasNewMessage;
	public TField input;
	public byte type;
	public int scrollMax;
	/**
	 * Counts messages added to a group tab, which sideOf uses to alternate sides.
	 */
	private int alternate;
	/**
	 * 1 for group titles, else 0; chosen once in the constructor.
	 */
	private byte side;
	public Scroll scroll;
}
