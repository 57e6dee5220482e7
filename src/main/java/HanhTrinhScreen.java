/**
 * Draws a route map as a modal panel over its parent screen. Twelve fixed waypoints inside a
 * centered 260x215 panel are joined by red lines. Each waypoint gets a frame, an optional object
 * image and a label. Callers fill labels and states, one entry per waypoint, before the screen is
 * painted, and a state of -1 marks an empty stop. A single close command, placed as a corner icon
 * on touch screens or as the centre soft key otherwise, returns to the parent screen or to the
 * game screen.
 */
public final class HanhTrinhScreen extends mGameCanvas 
{
	public String title = Language.NULL;
	public static HanhTrinhScreen instance;
	private int panelX;
	private int panelY;
	private int panelWidth = 260;
	private int panelHeight = 215;
	/**
	 * Offsets from the panel's top-left corner, in route order. Waypoints in the 175 and 180 rows
	 * get their label below the node, and all others get it above.
	 */
	private static int[][] pathPoints = {{50, 55},{60, 105},{45, 155},{90, 175},{110, 125},{100, 75},{150, 45},{210, 55},{165, 95},{210, 125},{160, 155},{210, 180}};
	private FrameImage frameImage;
	private iCommand closeCommand;
	private MyVector commands = new MyVector();
	/**
	 * paint reads labels and states by waypoint index with no null or length check, so both need
	 * at least twelve entries.
	 */
	public String[] labels;
	public short[] states;

	public HanhTrinhScreen() 
	{
		this.panelX = MotherCanvas.halfWidth - this.panelWidth / 2;
		this.panelY = MotherCanvas.halfHeight - this.panelHeight / 2;
		this.closeCommand = new iCommand(Language.dong, -1, this);
		this.commands.addElement(this.closeCommand);
		if (GameCanvas.isTouch) 
		{
			this.closeCommand.setCommand(this.panelX + this.panelWidth - 13, this.panelY + 13, MainTab.closeIcon, Language.NULL);
		} 
		else 
		{
			cmdAltCenter = this.closeCommand;
		}
	}

	@Override
	public final void paint(mGraphics graphics) 
	{
		if (parentScreen != null) 
		{
			parentScreen.paint(graphics);
		}
		GameCanvas.resetTrans(graphics);
		AvMain.drawFramedPanel(graphics, this.panelX, this.panelY, this.panelWidth, this.panelHeight, 0);
		AvMain.FontBorderColor(graphics, this.title, MotherCanvas.halfWidth, this.panelY - 20, 2, 6, 5);
		for (int i = 1; i < pathPoints.length; i++) 
		{
			graphics.setColor(-65536);
			graphics.drawLine(this.panelX + pathPoints[i][0], this.panelY + pathPoints[i][1],
					this.panelX + pathPoints[i - 1][0], this.panelY + pathPoints[i - 1][1]);
		}
		for (int i = 0; i < pathPoints.length; i++) 
		{
			// The sheet loads during the first paint, and that pass skips waypoint 0's frame. From
			// then on, frame 1 marks state -1 and frame 0 marks every other state.
			if (this.frameImage == null) {
				this.frameImage = new FrameImage(mImage.createImage("/interface/kham_hanh_trinh.png"), 2);
			} 
			else if (this.states[i] == -1) 
			{
				this.frameImage.drawFrame(1, this.panelX + pathPoints[i][0], this.panelY + pathPoints[i][1], 0, 3, graphics);
			} 
			else 
			{
				this.frameImage.drawFrame(0, this.panelX + pathPoints[i][0], this.panelY + pathPoints[i][1], 0, 3, graphics);
			}
			MainImage image;
			// Any state other than -1 is used as an id into imgMap4, and nothing is drawn while
			// the lookup has no loaded image.
			if (this.states[i] != -1 && (image = ObjectData.getImage(this.states[i], ObjectData.imgMap4, (short) 2000)) != null && image.image != null) 
			{
				graphics.drawImage(image.image, this.panelX + pathPoints[i][0], this.panelY + pathPoints[i][1], 3);
			}
			if (pathPoints[i][1] >= 175) 
			{
				mFont.tahoma_7_black.drawString(graphics, this.labels[i], this.panelX + pathPoints[i][0],
						this.panelY + pathPoints[i][1] + 13, 2);
			} else 
			{
				mFont.tahoma_7_black.drawString(graphics, this.labels[i], this.panelX + pathPoints[i][0],
						this.panelY + pathPoints[i][1] - 23, 2);
			}
		}
		for (int i = 0; i < this.commands.size(); i++) 
		{
			iCommand command;
			(command = (iCommand) this.commands.elementAt(i)).paint(graphics, command.cmdX, command.cmdY);
		}
	}

	@Override
	public final void commandPointer(int code, int arg) 
	{
		switch (code) 
		{
			case -1:
				if (this.parentScreen != null) 
				{
					// Shows the parent with the parent's own parent as its back target.
					this.parentScreen.Show(this.parentScreen.parentScreen);
					return;
				}
				GameCanvas.gameScr.Show();
				break;
			default:
				break;
		}
	}

	@Override
	public final void updatePointer() 
	{
		if (this.commands != null) 
		{
			for (int i = 0; i < this.commands.size(); i++) 
			{
				((iCommand) this.commands.elementAt(i)).updateTouch();
			}
		}
		super.updatePointer();
	}
}
