/**
 * Shows a vertically scrolling column of item cells with a detail box for the selected item, and
 * uses that item when its use command (id 3) fires. Keys and taps change idSelect, and
 * updateSelected then rebuilds the detail text and places the box beside the column, clamped to
 * the screen. paint draws only the rows visible under the scroll offset, clipped to the dialog,
 * then the detail box and commands. Other command ids fall through to the base dialog.
 */
public final class MsgListItem extends MsgDialog
{
	public final void commandPointer(int code, int index)
	{
		switch (code)
		{
		case 3:
			MainItem item;
			// Uses the item at idSelect and closes only if that slot holds an item; an empty slot
			// leaves the dialog open.
			if ((item = (MainItem)items.elementAt(idSelect)) != null)
			{
				GlobalService.gI().useItem(item.id, item.typeObject);
				GameCanvas.end_Dialog();
			}
			return;
		default:
			super.commandPointer(code, index);
		}
	}

	public final void paint(mGraphics g)
	{
		GameCanvas.resetTrans(g);
		AvMain.drawBoxFrame(g, (xDia - 2), (yDia - 2), (dialogWidth + 2), (dialogHeight + 2), (byte)1, 2);
		g.drawRect(xDia, yDia, dialogWidth, dialogHeight);
		mGraphics.saveCanvas();
		g.setClip(xDia, yDia, dialogWidth, dialogHeight);
		// Shifts drawing up by the scroll offset so row i sits at yDia + i*wItem in list space.
		g.translate(0, -scrollList.cmx);
		// Draws only the rows that can show, from one before the first visible row to two past the
		// last. With cmx 54, wItem 27 and dialogHeight 140 it tries rows 1 to 7; indexes outside
		// the list are skipped.
		int i = scrollList.cmx / wItem - 1;
		for (int l = i + (dialogHeight / wItem) + 2; i < l; i++)
		{
			if (i < 0 || i >= items.size())
				continue;
			MainItem item = (MainItem)items.elementAt(i);
			item.drawItem(g, xDia + wItem / 2, yDia + wItem / 2 + i * wItem, this.wItem - 3);
			int yIco = yDia + wItem / 2 + i * wItem;
			int xIco = xDia + wItem / 2;
			int wft = this.wItem - 2;
			MainImage ico;
			// Items without a loaded image show an animated placeholder that advances one frame
			// per game tick and wraps by the frame count.
			if ((ico = item.getImage()) != null && ico.image != null)
			{
				item.drawMainImage(g, ico, xIco, yIco);
			}
			else
			{
				AvMain.frameSymbols.drawFrame(GameCanvas.gameTick % AvMain.frameSymbols.frameCount, xIco, yIco, 0, 3, g);
			}
			if (item.quantity > 0)
			{
				item.drawCountBadge(g, xIco, yIco);
			}
			item.drawOverlays(g, xDia + this.wItem / 2, yDia + this.wItem / 2 + i * this.wItem, this.wItem - 2, 1);
			xIco = xDia + 1;
			// Top-left of the cell frame: the wItem/2 terms cancel, leaving yDia + 1 + i*wItem.
			yIco = yDia + 1 + this.wItem / 2 - this.wItem / 2 + i * this.wItem;
			wft = this.wItem - 3;
			int l4 = yIco;
			g.setColor(-330796);
			// One-pixel lines on the four sides plus four corner dots form a rounded square frame
			// of side wft.
			g.fillRect(xIco + 1, l4 - 1, wft - 2, 1);
			g.fillRect(xIco + 1, l4 + wft, wft - 2, 1);
			g.fillRect(xIco - 1, l4 + 1, 1, wft - 2);
			g.fillRect(xIco + wft, l4 + 1, 1, wft - 2);
			g.fillRect(xIco, l4, 1, 1);
			g.fillRect(xIco + wft - 1, l4, 1, 1);
			g.fillRect(xIco, l4 + wft - 1, 1, 1);
			g.fillRect(xIco + wft - 1, l4 + wft - 1, 1, 1);
			if (i == idSelect)
			{
				g.setColor(-1);
				g.drawRoundRect(xDia + 1, yDia + wItem / 2 - this.wItem / 2 + 1 + i * this.wItem, this.wItem - 4, this.wItem - 4);
				g.setColor(-2423758);
				g.drawRoundRect(xDia, yDia + wItem / 2 - this.wItem / 2 + i * this.wItem, this.wItem - 2, this.wItem - 2);
			}
		}
		// Undoes the scroll translation and clip so the detail box and commands are drawn in
		// screen coordinates.
		mGraphics.resetTransAndroid();
		mGraphics.restoreCanvas();
		GameCanvas.resetTrans(g);
		if (selectedItem != null)
		{
			MainTab.drawItemInfo(g, selectedItem, selectedInfo, infoX, infoY, infoWidth, infoHeight, false, (MainObject)null, 0);
		}
		// Commands from paintCommands are hidden while a popup menu is open.
		if (!GameCanvas.menu.open)
		{
			paintCommands(g);
		}
		if (cmdList != null)
		{
			for (int j = 0; j < cmdList.size(); j++)
			{
				iCommand cmd = (iCommand)cmdList.elementAt(j);
				cmd.paint(g, cmd.cmdX, cmd.cmdY);
			}
		}
	}

	public final void getInfo()
	{
		if (scrollList != null)
		{
			scrollList.handleInput();
		}
		updateKey();
		updatePointer();
	}

	/**
	 * Actions 1 and 3 step the selection back and forward. Only then is the index clamped to the
	 * list, the detail box rebuilt and the scroll target moved; the base key handling still runs
	 * afterward.
	 */
	public final void updateKey()
	{
		boolean useKey = false;
		if (GameCanvas.isActionPressed(1))
		{
			idSelect--;
			GameCanvas.clearActionPressed(1);
			useKey = true;
		}
		else if (GameCanvas.isActionPressed(3))
		{
			idSelect++;
			GameCanvas.clearActionPressed(3);
			useKey = true;
		}
		if (useKey)
		{
			idSelect = AvMain.clamp(idSelect, items.size() - 1, false);
			updateSelected();
			scrollList.setTargetScroll((idSelect + 1) * wItem - dialogWidth / 2);
		}
		super.updateKey();
		tickInfoHelp();
	}

	public final void updatePointer()
	{
		scrollList.updateScroll();
		if (GameCanvas.isPointSelect(xDia, yDia, dialogWidth, dialogHeight))
		{
			// Maps the tap to a row in list space; for example, a tap 40 pixels below yDia with
			// cmx 27 and wItem 27 gives (40 + 27) / 27 = 2.
			int is = (GameCanvas.pointerY - yDia + scrollList.cmx) / wItem;
			// A second tap on the selected row activates whichever of the left and right commands
			// has id 3.
			if (is == idSelect)
			{
				(cmdLeft.commandId == 3 ? cmdLeft : cmdRight).activate();
			}
			else if (is >= 0 && is < items.size())
			{
				idSelect = is;
				updateSelected();
			}
			// Consumes the tap so the outside-tap check below does not also close the dialog.
			GameCanvas.isPointerSelect = false;
		}
		// A tap outside the box closes the dialog.
		if (GameCanvas.isPointerSelect && !GameCanvas.isPoint(xDia, yDia, dialogWidth, dialogHeight))
		{
			closeCommand.activate();
		}
	}

	/**
	 * An out-of-range index clears the detail box, while a null slot keeps the previous selection.
	 * The box is centered two cells right of xDia, or to the left when side is 0, and uses the
	 * item's own size. It is then pushed inside 8-pixel screen margins, with the bottom margin
	 * above the menu bar. For example, screenWidth 240, width 100 and center 200 give infoX 150,
	 * which overflows 232 and becomes 132.
	 */
	final void updateSelected()
	{
		if (idSelect < 0 || idSelect >= items.size())
		{
			selectedItem = null;
			return;
		}
		MainItem sel = (MainItem)items.elementAt(idSelect);
		if (sel == null)
		{
			return;
		}
		selectedItem = sel;
		selectedInfo = MainItem.buildDiffInfo(selectedItem);
		int infoCenterX = xDia + wItem * 2 + infoWidth / 2;
		if (side == 0)
			infoCenterX = xDia - wItem - infoWidth / 2 - 2;
		int infoCenterY = yDia;
		int drawW = infoWidth;
		int drawH = infoHeight;
		if (selectedItem != null)
		{
			drawW = selectedItem.wInfo;
			drawH = selectedItem.infoHeight;
		}
		infoX = infoCenterX - drawW / 2;
		if (infoX + drawW > MotherCanvas.screenWidth - 8)
			infoX = MotherCanvas.screenWidth - drawW - 8;
		if (infoX < 8)
			infoX = 8;
		infoY = infoCenterY;
		if (infoY + drawH > MotherCanvas.h - GameCanvas.menuBarHeight - 8)
			infoY = MotherCanvas.h - GameCanvas.menuBarHeight - drawH - 8;
		if (infoY < 8)
			infoY = 8;
	}

	private MainItem selectedItem;

	private MyVector selectedInfo;

	private int infoX;

	private int infoY;

	/**
	 * Default detail width, used only to find the box's center column; the drawn size comes from
	 * the item.
	 */
	private int infoWidth = 100;

	private int infoHeight = 40;

	/**
	 * Side 0 places the detail box left of the list; any other value places it to the right.
	 */
	int side;
}
