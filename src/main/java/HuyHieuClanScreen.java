public final class HuyHieuClanScreen extends LuckyScreen 
{
	public static HuyHieuClanScreen instance;
	private FrameImage ribbonFrames;
	private static mImage[] ribbonImages;
	public MainItem selectedItem;
	public Potion selectedPotion;
	public boolean potionReturned = false;
	public static int spinCount = 1;
	private InputDialog quantityDialog;
	public boolean rewardShown = false;
	public static boolean spinRequested = false;
	private MainImage potionImage;
	private FrameImage potionFrames;
	private int frameIndex = 0;

	public HuyHieuClanScreen() 
	{
		this.phase = 0;
		this.width = 280;
		this.height = 230;
		// The height is capped at the screen height. rowGap is then derived from it, e.g. 230
		// gives (230 - 25) / 5 + 5 = 46.
		if (this.height > MotherCanvas.h) 
		{
			this.height = MotherCanvas.h;
		}
		this.originX = MotherCanvas.halfWidth - this.width / 2;
		this.originY = MotherCanvas.halfHeight - this.height / 2;
		this.centerX = this.originX + 110;
		this.centerY = this.originY + this.height / 2 + 6;
		this.rowGap = (this.height - 25) / 5 + 5;
		this.countX = this.originX + this.width - 50;
		this.countY = this.originY + 22 + this.rowGap;
		loadImages();
		this.closeCmd = new iCommand(Language.dong, -1, this);
		this.spinCmd = new iCommand(Language.NULL, 1, this);
		// The spin button sits two and a half rows below the quantity counter.
		this.spinCmd.setPosition(this.countX + 1, this.countY + this.rowGap * 5 / 2, luckyFrames, Language.NULL);
		this.commands = new MyVector();
		this.commands.addElement(this.spinCmd);
		this.commands.addElement(this.closeCmd);
		
		if (GameCanvas.isTouch) 
		{
			int x;
			// Keeps the close icon at least 9 px inside the screen's right edge.
			if ((x = this.originX + this.width - 13) > MotherCanvas.screenWidth - 9) 
			{
				x = MotherCanvas.screenWidth - 9;
			}
			this.closeCmd.setPosition(x, this.originY + 13, MainTab.closeIcon, Language.NULL);
		} 
		else 
		{
			AvMain.setCommandStyle(this.closeCmd, 2);
			this.focusCommand = this.closeCmd;
			// Without touch, keys start on the spin command, with close kept as the focus command.
			this.defaultSelect = 1;
			this.spinCmd.selected = true;
		}
	}

	@Override
	public final void commandPointer(int code, int arg) 
	{
		switch (code) 
		{
			case -1:
				if (this.previousScreen != null) 
				{
					this.previousScreen.Show(this.previousScreen.previousScreen);
					return;
				}
				GameCanvas.gameScr.Show();
				return;
			case 1:
				{
					// Requires selectedItem to be set. With zero quantity, a message is shown
					// instead of the input dialog.
					if (this.selectedItem.quantity <= 0) 
					{
						GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.notEnoughItem);
						return;
					}
					iCommand command = new iCommand(Language.dongy, 2, this);
					this.quantityDialog = GameCanvas.Start_Input_Dialog(Language.inputTitle, command, Language.inputQuantityHint);
					GameCanvas.subDialog = this.quantityDialog;
					return;
				}
			case 2:
				{
					GameCanvas.end_Dialog();
					// Non-numeric input counts as 1. The short cast keeps the low 16 bits, so
					// 70000 becomes 4464 and 40000 becomes -25536, which the check below rejects.
					short s = CRes.isNumber(this.quantityDialog.tfInput.text) ? (short) Integer
							.parseInt(this.quantityDialog.tfInput.text) : (short) 1;
					spinCount = s;
					if (s > 0) 
					{
						// A spin count above the owned quantity is lowered to that quantity.
						if (spinCount > this.selectedItem.quantity) 
						{
							spinCount = this.selectedItem.quantity;
						}
						spinRequested = true;
						startQuickOpen();
						return;
					}
					GameCanvas.Start_Normal_Only_CmdClose_DiaLog(Language.invalidQuantity);
					break;
				}
			default:
				break;
		}
	}

	@Override
	public final void loadImages() 
	{
		// Ribbon images are static, loaded once and shared by all instances; the frame strips are
		// reloaded per instance.
		if (ribbonImages == null) 
		{
			ribbonImages = new mImage[3];
			for (int i = 0; i < ribbonImages.length; i++) 
			{
				ribbonImages[i] = mImage.createImage("/interface/huyhieu" + i + ".png");
			}
		}
		this.luckyFrames = new FrameImage(mImage.createImage("/interface/lucky6.png"), 40, 42);
		this.ribbonFrames = new FrameImage(mImage.createImage("/interface/huyhieu3.png"), 12);
	}

	@Override
	public final void paint(mGraphics graphics) 
	{
		if (this.previousScreen != null) 
		{
			this.previousScreen.paint(graphics);
		}
		GameCanvas.resetTrans(graphics);
		AvMain.drawPanel(graphics, this.originX, this.originY, this.width, this.height, 0);
		AvMain.FontBorderColor(graphics, Language.huyHieuClanTitle, MotherCanvas.halfWidth, this.originY - 20, 2, 6, 5);
		this.paintSlots(graphics);
		int y = this.countY + this.rowGap * 3 / 2;
		AvMain.drawBox(graphics, this.countX - 16, y - 16, 32, 32, (byte) 1, 4);
		if (this.selectedItem != null) 
		{
			this.selectedItem.drawExtra(graphics, this.countX, y);
		}
		if (spinRequested) 
		{
			this.spinCmd.highlight = 1;
		}
		for (int i = 0; i < this.commands.size(); i++) 
		{
			iCommand command;
			(command = (iCommand) this.commands.elementAt(i)).paint(graphics, command.cmdX, command.cmdY);
		}
		MainTab.drawMoneyPanel(graphics, MotherCanvas.screenWidth - 78, 4 + GameScreen.h12plus, false);
		this.paintOverlay(graphics);
	}

	@Override
	public final void paintSlots(mGraphics graphics) 
	{
		if (ribbonImages == null) 
		{
			loadImages();
		} 
		else 
		{
			graphics.drawImage(ribbonImages[2], this.countX, this.countY, 3);
			new StringBuffer("numpotion quay ").append(this.selectedItem.quantity);
			AvMain.drawNumberText(graphics, Language.NULL + this.selectedItem.quantity, this.countX + 1, this.countY + 13, 2,
					5);
			mFont.tahoma_7b_black.drawString(graphics, "0", this.countX + 1, this.countY + 23, 2);
			int i = 0;
			int j = 0;
			// Only phase 3 animates the wheel strips; every other phase draws column 0.
			if (this.phase == 3) 
			{
				i = fastIndices[this.stepIndex];
				j = fastAlt[this.stepIndex];
			}
			// The same 90x180 strip is drawn twice, the second time with transform 2, to form the
			// left and right halves around centerX.
			graphics.drawRegion(ribbonImages[0], i * 90, 0, 90, 180, 0, this.centerX - 89,
					this.centerY - 89, 0);
			graphics.drawRegion(ribbonImages[0], i * 90, 0, 90, 180, 2, this.centerX,
					this.centerY - 89, 0);
			graphics.drawRegion(ribbonImages[1], 0, j * 105, 105, 105, 0, this.centerX, this.centerY,
					3);
			this.ribbonFrames.drawFrame(this.frameIndex, this.centerX + 3, this.centerY - 8, 0, 3, graphics);
		}
	}

	@Override
	public final void update() 
	{
		// The potion icon is looked up on every tick. Frames are built only once the image is at
		// least two frames wide.
		if (this.selectedPotion != null) 
		{
			this.potionImage = Potion.getIcon(this.selectedPotion.idIcon);
		}
		if (this.potionImage != null && this.potionImage.image != null) 
		{
			int size = mImage.getHeight(this.potionImage.image.image);
			if (mImage.getWidth(this.potionImage.image.image) / 2 >= size) 
			{
				this.potionFrames = new FrameImage(this.potionImage.image, size, size);
			}
		}
		this.tick++;
		if (this.phase == 0) 
		{
			// Idle ribbon loops frames 0-5, changing every 4 ticks.
			this.frameIndex = this.tick / 4 % 6;
		} 
		else if (this.phase == 1) 
		{
			this.frameIndex = 0;
			int threshold;
			// Phase durations shrink by 1 / (1 + bonus / 100). With bonus 25 they are 4, 26 and
			// 80. Each threshold is forced above the previous one, so each fires on a distinct
			// tick.
			if ((threshold = (int) (5.0 / (1.0 + (GameCanvas.speedPercent + GameCanvas.speedPercentExtra) / 100.0))) == 0) 
			{
				threshold = 1;
			}
			if (this.tick == threshold) 
			{
				// The flying effect starts from whichever spin button was picked.
				if (this.pickedSlot == 0) 
				{
					effects.addElement(GameScreen.createEffect((short) 78, 1, this.spinCmd.x, this.spinCmd.y,
							this.centerX - 5, this.centerY - 5));
				} 
				else 
				{
					effects.addElement(GameScreen.createEffect((short) 78, 2, this.altSpinCmd.x, this.altSpinCmd.y,
							this.centerX - 5, this.centerY - 5));
				}
			}
			int t1;
			if ((t1 = (int) (33.0 / (1.0 + (GameCanvas.speedPercent + GameCanvas.speedPercentExtra) / 100.0))) <= threshold) 
			{
				t1 = threshold + 1;
			}
			// Both t1 and t2 enter phase 2 the same way; t1 normally comes first. A tick of -10
			// gives a 10-tick pause before stepIndex advances.
			if (this.tick == t1) 
			{
				this.phase = 2;
				this.tick = -10;
				this.stepIndex = 0;
				effects.addElement(
						GameScreen.createEffect((short) 53, 0, this.centerX, this.centerY, this.centerX, this.centerY));
				this.soundStep = 0;
			}
			int t2;
			if ((t2 = (int) (100.0 / (1.0 + (GameCanvas.speedPercent + GameCanvas.speedPercentExtra) / 100.0))) <= t1) 
			{
				t2 = t1 + 1;
			}
			if (this.tick >= t2) 
			{
				this.phase = 2;
				this.tick = -10;
				this.stepIndex = 0;
				effects.addElement(
						GameScreen.createEffect((short) 53, 0, this.centerX, this.centerY, this.centerX, this.centerY));
				this.soundStep = 0;
				return;
			}
		} 
		else if (this.phase == 2) 
		{
			if (this.tick >= 0) 
			{
				this.stepIndex++;
			}
			// Holds on the last slow frame instead of running past the table.
			if (this.stepIndex >= slowFrames.length) 
			{
				this.stepIndex = slowFrames.length - 1;
			}
			int limit;
			// At least 1 tick; with no bonus it is 10.
			if ((limit = (int) (10.0 / (1.0 + (GameCanvas.speedPercent + GameCanvas.speedPercentExtra) / 100.0))) <= 0) 
			{
				limit = 1;
			}
			if (this.tick >= limit) 
			{
				this.phase = 3;
				this.tick = -5;
				// Any nonzero bonus shortens the pause before phase 3 from 5 ticks to 2.
				if (GameCanvas.speedPercent != 0) 
				{
					this.tick = -2;
				}
				this.stepIndex = 0;
			}
			if (this.tick >= 0) 
			{
				int beatVar = this.soundStep;
				// The sound speeds up: a step every 5 ticks below 6, every 3 below 16, then every
				// 2. It plays once per step change.
				if (this.tick < 6) 
				{
					if (this.tick % 5 == 0) 
					{
						this.soundStep++;
					}
				} 
				else if (this.tick < 16) 
				{
					if (this.tick % 3 == 0) 
					{
						this.soundStep++;
					}
				} 
				else if (this.tick % 2 == 0) 
				{
					this.soundStep++;
				}
				if (this.soundStep != beatVar) 
				{
					float volume = mSound.volume;
					mSound.play();
					return;
				}
			}
		} 
		else if (this.phase == 3) 
		{
			// Phase 3 plays a sound every 15 steps. listIndex advances on every other game tick
			// and wraps at the list size.
			if (this.stepIndex % 15 == 0) 
			{
				float volume = mSound.volume;
				mSound.play();
			}
			if (GameCanvas.gameTick % 2 == 0) 
			{
				this.listIndex++;
			}
			if (LuckyScreen.frameList != null && this.listIndex >= LuckyScreen.frameList.size()) 
			{
				this.listIndex = 0;
			}
			if (this.tick >= 0) 
			{
				this.stepIndex++;
			}
			if (this.stepIndex >= fastIndices.length) 
			{
				this.stepIndex = fastIndices.length - 1;
			}
			int finishTime = (int) (100.0 / (1.0 + (GameCanvas.speedPercent + GameCanvas.speedPercentExtra) / 100.0));
			if (this.tick >= finishTime) 
			{
				this.phase = 4;
				this.tick = 0;
				return;
			}
		} 
		else if (this.phase == 4) 
		{
			this.soundStep = 0;
			// The reward opens over frames 0-11 across 36 ticks; at tick 36 the result is applied
			// once.
			if (this.tick < 36) 
			{
				this.frameIndex = this.tick / 3;
			}
			if (this.tick == 36) 
			{
				Interface_Game.rewardDisplayed = true;
				// Without a returned potion, the effects play and another quick open starts.
				// Otherwise the potion is shown and all spin flags are cleared.
				if (!this.potionReturned) 
				{
					float volume = mSound.volume;
					mSound.play();
					int effId = 1;
					if (GameCanvas.qualityLevel == 1) 
					{
						effId = 3;
					}
					this.addEffect((short) 79, effId, this.centerX + 3, this.centerY - 15 + 10,
							this.centerX + 3, this.centerY - 15 + 10);
					this.addEffect((short) 77, 0, this.centerX + 3, this.centerY - 15 + 10,
							this.centerX + 3, this.centerY - 15 + 10);
					this.rewardShown = true;
					this.startQuickOpen();
				} 
				else 
				{
					new StringBuffer("potionNhan cat ").append(this.selectedPotion.typeObject).append(" icon ")
							.append(this.selectedPotion.idIcon);
					this.addEffect((short) 53, 0, this.centerX + 3, this.centerY - 15,
							this.centerX + 3, this.centerY - 15);
					this.addFrameEffect(Language.NULL, this.centerX + 3, this.centerY - 15,
							(byte) 3, this.potionFrames, 0);
					this.potionReturned = false;
					this.rewardShown = false;
					spinRequested = false;
				}
			}
			// With a bonus up to 25 the wait before idle is 60 ticks; up to 50 it is 40; otherwise
			// 100. All exceed 36, so the reward step always runs first.
			int cycle = 100;
			if (GameCanvas.speedPercent > 0) 
			{
				if (GameCanvas.speedPercent <= 25) 
				{
					cycle = 60;
				} 
				else if (GameCanvas.speedPercent <= 50) 
				{
					cycle = 40;
				}
			}
			if (this.tick == cycle) 
			{
				this.phase = 0;
				this.tick = 0;
			}
		}
	}

	private void addEffect(short soundId, int type, int linkX, int linkY, int effX, int effY) 
	{
		Effect_End effect = new Effect_End(soundId, (byte) type, linkX, linkY, effX, effY, (byte) 0,
				(MainObject) null);
		effects.addElement(effect);
	}

	private void startQuickOpen() 
	{
		// Each call starts a new thread holding this screen.
		new Thread(new QuickOpenXuTask(this)).start();
	}

	public final void reset() 
	{
		spinRequested = false;
		this.rewardShown = false;
		this.spinCmd.highlight = 0;
	}

	public final void handleRelease() 
	{
		// A release within the 47x47 area around the spin button cancels a pending spin and
		// consumes the pointer selection.
		if (GameCanvas.isPoint(this.spinCmd.x - 25, this.spinCmd.y - 25, 47, 47)) 
		{
			if (spinRequested) 
			{
				this.reset();
			}
			GameCanvas.isPointerSelect = false;
		}
	}
}
