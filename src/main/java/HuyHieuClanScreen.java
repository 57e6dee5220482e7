/**
 * Runs a prize-wheel screen for opening a stack of the selected item. The spin button asks for a
 * quantity, clamps it into the shared count and starts a QuickOpenXuTask on a new thread, while
 * update drives the wheel animation. The animation is a state machine on state and timer: 0 idle,
 * 1 effects fly to the wheel, 2 slow spin with quickening beats, 3 fast spin, 4 result reveal,
 * then back to 0. The static isRunning flag ties the quantity dialog, the painted button state and
 * finishOpening together.
 */
public final class HuyHieuClanScreen extends LuckyScreen 
{
	public static HuyHieuClanScreen instance;
	private FrameImage ribbonFrames;
	private static mImage[] ribbonImages;
	public MainItem selectedItem;
	public Potion selectedPotion;
	public boolean isSuccess = false;
	/**
	 * Number of items to open. It is set from the dialog and clamped to the item's quantity, e.g.
	 * an input of 10 with 3 in stock gives 3.
	 */
	public static int count = 1;
	private InputDialog quantityDialog;
	public boolean isOpening = false;
	/**
	 * Shared by all instances. It is true from a confirmed quantity until finishOpening or the
	 * success branch of state 4 clears it.
	 */
	public static boolean isRunning = false;
	private MainImage potionImage;
	private FrameImage potionFrames;
	/**
	 * Frame of the 12-frame ribbon sheet drawn at the wheel centre. It cycles through 0-5 when
	 * idle, stays at 0 in state 1 and steps through 0-11 in state 4.
	 */
	private int frameIndex = 0;

	public HuyHieuClanScreen() 
	{
		super(false);
		this.state = 0;
		this.width = 280;
		this.height = 230;
		// The height is capped at the screen height. lineGap is then derived from it, e.g. 230
		// gives (230 - 25) / 5 + 5 = 46.
		if (this.height > MotherCanvas.h) 
		{
			this.height = MotherCanvas.h;
		}
		this.left = MotherCanvas.halfWidth - this.width / 2;
		this.top = MotherCanvas.halfHeight - this.height / 2;
		// The wheel sits 110 px into the panel, left of the button column at btnX, which is 50 px
		// from the right edge.
		this.centerX = this.left + 110;
		this.centerY = this.top + this.height / 2 + 6;
		this.lineGap = (this.height - 25) / 5 + 5;
		this.btnX = this.left + this.width - 50;
		this.btnY = this.top + 22 + this.lineGap;
		// loadImages must run before setCommand below, because the spin button's icon is the
		// lucky6Frame it creates.
		loadImages();
		this.closeCommand = new iCommand(Language.dong, -1, this);
		this.spinCmd = new iCommand(Language.NULL, 1, this);
		this.spinCmd.setCommand(this.btnX + 1, this.btnY + this.lineGap * 5 / 2, lucky6Frame, Language.NULL);
		this.buttons = new MyVector();
		this.buttons.addElement(this.spinCmd);
		this.buttons.addElement(this.closeCommand);
		
		if (GameCanvas.isTouch) 
		{
			int x;
			// The close icon is clamped to 9 px from the right edge of the screen when the panel
			// is wider than the screen.
			if ((x = this.left + this.width - 13) > MotherCanvas.screenWidth - 9) 
			{
				x = MotherCanvas.screenWidth - 9;
			}
			this.closeCommand.setCommand(x, this.top + 13, MainTab.closeIcon, Language.NULL);
		} 
		else 
		{
			// Without touch, the close command goes to a soft-key slot and focus index 1 matches
			// its place in buttons.
			AvMain.placeCommand(this.closeCommand, 2);
			this.focused = this.closeCommand;
			this.focusIndex = 1;
			this.spinCmd.isSelect = true;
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
					this.parentScreen.Show(this.parentScreen.parentScreen);
					return;
				}
				GameCanvas.gameScr.Show();
				return;
			case 1:
				{
					// selectedItem must be set before the spin command fires. Confirming the
					// dialog sends code 2 back here.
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
					// Text that fails isNumber becomes 1. The parsed int is cast to short, so
					// 70000 becomes 4464, and zero or negative values show the invalid-quantity
					// message.
					short s = CRes.isNumber(this.quantityDialog.tfInput.text) ? (short) Integer
							.parseInt(this.quantityDialog.tfInput.text) : (short) 1;
					count = s;
					if (s > 0) 
					{
						if (count > this.selectedItem.quantity) 
						{
							count = this.selectedItem.quantity;
						}
						// The flag is set before the thread starts, so the next paint already
						// holds the spin button in state 1.
						isRunning = true;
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
		// The three static images load once for all instances. Index 0 is the 90x180 wheel strip,
		// index 1 holds 105x105 centre tiles and index 2 is the badge behind the quantity.
		if (ribbonImages == null) 
		{
			ribbonImages = new mImage[3];
			for (int i = 0; i < ribbonImages.length; i++) 
			{
				ribbonImages[i] = mImage.createImage("/interface/huyhieu" + i + ".png");
			}
		}
		lucky6Frame = new FrameImage(mImage.createImage("/interface/lucky6.png"), 40, 42);
		this.ribbonFrames = new FrameImage(mImage.createImage("/interface/huyhieu3.png"), 12);
	}

	@Override
	public final void paint(mGraphics graphics) 
	{
		if (this.parentScreen != null) 
		{
			this.parentScreen.paint(graphics);
		}
		GameCanvas.resetTrans(graphics);
		AvMain.drawFramedPanel(graphics, this.left, this.top, this.width, this.height, 0);
		AvMain.FontBorderColor(graphics, Language.huyHieuClanTitle, MotherCanvas.halfWidth, this.top - 20, 2, 6, 5);
		this.paintContent(graphics);
		// The 32x32 item box sits 1.5 line gaps below btnY, between the quantity badge at btnY and
		// the spin button at 2.5 gaps.
		int y = this.btnY + this.lineGap * 3 / 2;
		AvMain.drawBoxFrame(graphics, this.btnX - 16, y - 16, 32, 32, (byte) 1, 4);
		if (this.selectedItem != null) 
		{
			this.selectedItem.drawExtra(graphics, this.btnX, y);
		}
		// This is re-applied on every paint while running, and finishOpening sets it back to 0.
		if (isRunning) 
		{
			this.spinCmd.state = 1;
		}
		for (int i = 0; i < this.buttons.size(); i++) 
		{
			iCommand command;
			(command = (iCommand) this.buttons.elementAt(i)).paint(graphics, command.cmdX, command.cmdY);
		}
		MainTab.drawMoneyPanel(graphics, MotherCanvas.screenWidth - 78, 4 + GameScreen.h12plus, false);
		// The overlay is painted last so it covers the buttons and the money panel.
		this.paintOverlay(graphics);
	}

	@Override
	public final void paintContent(mGraphics graphics) 
	{
		// If the static images are missing, this pass only loads them and draws no wheel.
		if (ribbonImages == null) 
		{
			loadImages();
		} 
		else 
		{
			graphics.drawImage(ribbonImages[2], this.btnX, this.btnY, 3);
			new StringBuffer("numpotion quay ").append(this.selectedItem.quantity);
			AvMain.drawTextOutline(graphics, Language.NULL + this.selectedItem.quantity, this.btnX + 1, this.btnY + 13, 2,
					5);
			mFont.tahoma_7b_black.drawString(graphics, "0", this.btnX + 1, this.btnY + 23, 2);
			int i = 0;
			int j = 0;
			// Only state 3 animates the wheel strips; every other state draws column 0.
			if (this.state == 3) 
			{
				i = fastIndices[this.frame];
				j = fastAlt[this.frame];
			}
			// The same 90-px column of the strip is drawn twice, untransformed ending at centerX
			// and with transform 2 starting at centerX, to form the full wheel around the centre.
			graphics.drawRegion(ribbonImages[0], i * 90, 0, 90, 180, 0, this.centerX - 89,
					this.centerY - 89, 0);
			graphics.drawRegion(ribbonImages[0], i * 90, 0, 90, 180, 2, this.centerX,
					this.centerY - 89, 0);
			// j picks a 105-px row of the centre image, and anchor 3 centres it on the wheel.
			graphics.drawRegion(ribbonImages[1], 0, j * 105, 105, 105, 0, this.centerX, this.centerY,
					3);
			this.ribbonFrames.drawFrame(this.frameIndex, this.centerX + 3, this.centerY - 8, 0, 3, graphics);
		}
	}

	@Override
	public final void update() 
	{
		// The potion icon is looked up on every timer. Frames are built only once the image is at
		// least two frames wide.
		if (this.selectedPotion != null) 
		{
			this.potionImage = Potion.loadIcon(this.selectedPotion.idIcon);
		}
		if (this.potionImage != null && this.potionImage.image != null) 
		{
			int size = mImage.getHeight(this.potionImage.image.image);
			if (mImage.getWidth(this.potionImage.image.image) / 2 >= size) 
			{
				// Frames are square at the image height, e.g. a 64x32 icon gives 32x32 frames
				// because 64 / 2 >= 32.
				this.potionFrames = new FrameImage(this.potionImage.image, size, size);
			}
		}
		this.timer++;
		if (this.state == 0) 
		{
			// Advances every 4 ticks and wraps at 6, e.g. timer 27 gives 27 / 4 = 6, and 6 % 6 =
			// 0.
			this.frameIndex = this.timer / 4 % 6;
		} 
		else if (this.state == 1) 
		{
			this.frameIndex = 0;
			int threshold;
			// Phase durations shrink by 1 / (1 + bonus / 100). With bonus 25 they are 4, 26 and
			// 80. Each threshold is forced above the previous one, so each fires on a distinct
			// timer.
			if ((threshold = (int) (5.0 / (1.0 + (GameCanvas.speedPercent + GameCanvas.speedPercentExtra) / 100.0))) == 0) 
			{
				threshold = 1;
			}
			// A single effect 78 flies from the spin button when pickedSlot is 0, otherwise from
			// altSpinCmd, to just off the wheel centre.
			if (this.timer == threshold) 
			{
				if (this.pickedSlot == 0) 
				{
					effects.addElement(GameScreen.createEffect((short) 78, 1, this.spinCmd.cmdX, this.spinCmd.cmdY,
							this.centerX - 5, this.centerY - 5));
				} 
				else 
				{
					effects.addElement(GameScreen.createEffect((short) 78, 2, this.altSpinCmd.cmdX, this.altSpinCmd.cmdY,
							this.centerX - 5, this.centerY - 5));
				}
			}
			int t1;
			if ((t1 = (int) (33.0 / (1.0 + (GameCanvas.speedPercent + GameCanvas.speedPercentExtra) / 100.0))) <= threshold) 
			{
				t1 = threshold + 1;
			}
			// Both t1 and t2 enter state 2 the same way; t1 normally comes first. A timer of -10
			// gives a 10-timer pause before frame advances.
			if (this.timer == t1) 
			{
				this.state = 2;
				this.timer = -10;
				this.frame = 0;
				effects.addElement(
						GameScreen.createEffect((short) 53, 0, this.centerX, this.centerY, this.centerX, this.centerY));
				this.soundStep = 0;
			}
			int t2;
			if ((t2 = (int) (100.0 / (1.0 + (GameCanvas.speedPercent + GameCanvas.speedPercentExtra) / 100.0))) <= t1) 
			{
				t2 = t1 + 1;
			}
			// The >= check means state 2 is still reached even if the timer passed t1 without
			// matching it exactly.
			if (this.timer >= t2) 
			{
				this.state = 2;
				this.timer = -10;
				this.frame = 0;
				effects.addElement(
						GameScreen.createEffect((short) 53, 0, this.centerX, this.centerY, this.centerX, this.centerY));
				this.soundStep = 0;
				return;
			}
		} 
		else if (this.state == 2) 
		{
			if (this.timer >= 0) 
			{
				// Frames hold during the negative pause and are clamped to the last slowFrames
				// index.
				this.frame++;
			}
			if (this.frame >= slowFrames.length) 
			{
				this.frame = slowFrames.length - 1;
			}
			int limit;
			// At least 1 timer; with no bonus it is 10.
			if ((limit = (int) (10.0 / (1.0 + (GameCanvas.speedPercent + GameCanvas.speedPercentExtra) / 100.0))) <= 0) 
			{
				limit = 1;
			}
			if (this.timer >= limit) 
			{
				this.state = 3;
				this.timer = -5;
				// Any nonzero bonus shortens the pause before state 3 from 5 ticks to 2.
				if (GameCanvas.speedPercent != 0) 
				{
					this.timer = -2;
				}
				// frame is reset because paintContent indexes fastIndices with it once state is 3.
				this.frame = 0;
			}
			if (this.timer >= 0) 
			{
				int beatVar = this.soundStep;
				// Beats fall at timers 0 and 5, then every 3 ticks (6, 9, 12, 15), then every 2
				// ticks (16, 18 and so on), so the ticking speeds up. A sound plays only on a tick
				// where soundStep changed.
				if (this.timer < 6) 
				{
					if (this.timer % 5 == 0) 
					{
						this.soundStep++;
					}
				} 
				else if (this.timer < 16) 
				{
					if (this.timer % 3 == 0) 
					{
						this.soundStep++;
					}
				} 
				else if (this.timer % 2 == 0) 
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
		else if (this.state == 3) 
		{
			// Phase 3 plays a sound every 15 steps. listIndex advances on every other game timer
			// and wraps at the list size.
			if (this.frame % 15 == 0) 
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
			if (this.timer >= 0) 
			{
				this.frame++;
			}
			// The clamp keeps paintContent's fastIndices and fastAlt lookups in range.
			if (this.frame >= fastIndices.length) 
			{
				this.frame = fastIndices.length - 1;
			}
			// 100 ticks with no bonus, 50 with a combined bonus of 100.
			int finishTime = (int) (100.0 / (1.0 + (GameCanvas.speedPercent + GameCanvas.speedPercentExtra) / 100.0));
			if (this.timer >= finishTime) 
			{
				this.state = 4;
				this.timer = 0;
				return;
			}
		} 
		else if (this.state == 4) 
		{
			this.soundStep = 0;
			// The reward opens over frames 0-11 across 36 ticks; at timer 36 the result is applied
			// once.
			if (this.timer < 36) 
			{
				this.frameIndex = this.timer / 3;
			}
			if (this.timer == 36) 
			{
				Interface_Game.rewardDisplayed = true;
				if (!this.isSuccess) 
				{
					float volume = mSound.volume;
					mSound.play();
					// The failure effect variant depends on langType: 3 when it is 1, otherwise 1.
					int effId = 1;
					if (GameCanvas.langType == 1) 
					{
						effId = 3;
					}
					this.addEffect((short) 79, effId, this.centerX + 3, this.centerY - 15 + 10,
							this.centerX + 3, this.centerY - 15 + 10);
					this.addEffect((short) 77, 0, this.centerX + 3, this.centerY - 15 + 10,
							this.centerX + 3, this.centerY - 15 + 10);
					this.isOpening = true;
					// On failure the screen keeps isRunning set and starts another opening thread.
					this.startQuickOpen();
				} 
				else 
				{
					new StringBuffer("potionNhan cat ").append(this.selectedPotion.typeObject).append(" icon ")
							.append(this.selectedPotion.idIcon);
					this.addEffect((short) 53, 0, this.centerX + 3, this.centerY - 15,
							this.centerX + 3, this.centerY - 15);
					this.showText(Language.NULL, this.centerX + 3, this.centerY - 15,
							(byte) 3, this.potionFrames, 0);
					this.isSuccess = false;
					this.isOpening = false;
					isRunning = false;
				}
			}
			// The reveal returns to idle after 100 ticks, 60 when speedPercent is 1-25 and 40 when
			// it is 26-50. It stays 100 above 50, and speedPercentExtra is ignored here. Each
			// value exceeds 36, so the result at tick 36 always runs first.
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
			if (this.timer == cycle) 
			{
				this.state = 0;
				this.timer = 0;
			}
		}
	}

	/**
	 * Wraps the arguments in an Effect_End with a zero flag and no owner object and queues it in
	 * the shared effects list.
	 */
	private void addEffect(short soundId, int type, int linkX, int linkY, int effX, int effY) 
	{
		Effect_End effect = new Effect_End(soundId, (byte) type, linkX, linkY, effX, effY, (byte) 0,
				(MainObject) null);
		effects.addElement(effect);
	}

	/**
	 * Starts a new thread on each call, both from a confirmed quantity and from the failure branch
	 * of state 4.
	 */
	private void startQuickOpen() 
	{
		new Thread(new QuickOpenXuTask(this)).start();
	}

	/**
	 * Clears both opening flags and releases the spin button that paint holds at state 1.
	 */
	public final void finishOpening() 
	{
		isRunning = false;
		this.isOpening = false;
		this.spinCmd.state = 0;
	}

	public final void handleRelease() 
	{
		// The hit box is 47x47 starting 25 px up and left of the spin command. A release inside it
		// stops a running opening and consumes the pointer selection.
		if (GameCanvas.isPoint(this.spinCmd.cmdX - 25, this.spinCmd.cmdY - 25, 47, 47)) 
		{
			if (isRunning) 
			{
				this.finishOpening();
			}
			GameCanvas.isPointerSelect = false;
		}
	}
}
