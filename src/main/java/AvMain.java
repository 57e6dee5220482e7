/**
 * Base class for a screen. It holds three soft-key commands (left, right, center) and a second
 * alternate set. It paints the primary commands along the bottom bar only while no dialog,
 * sub-dialog or menu is open, and activates them from key hits or touches on that bar. It also
 * keeps a large static store of shared images, frame sheets and color tables, with static helpers
 * that tile panels, papers and scrolls from fixed-size pieces, draw shadowed or outlined text, and
 * format money amounts. Some image sets start out null and are loaded on first use, and several
 * panel helpers fall back to flat filled boxes when their images are missing or
 * GameCanvas.lowGraphic is set.
 */
public class AvMain {

	 /**
	  * Command slots for this screen; null means the slot is empty, and every paint, key and
	  * pointer method here skips a null slot. The Alt set is only fired by fireAltCommandKey and
	  * is never painted here.
	  */
	 public iCommand cmdLeft, cmdRight, cmdCenter, cmdAltRight, cmdAltLeft, cmdAltCenter;
	  public static int posterWidth = 130;
	  public static int posterHeight = 154;
	  public static mImage imgSlot1;
	  public static mImage imgSlot2;
	  public static mImage imgSlot3;
	  public static mImage imgSlot4;
	  public static mImage imgSlot5;
	  public static mImage imgLg;
	  public static mImage imgSlot6;
	  public static mImage imgMess;
	  public static mImage imgSlot7;
	  public static mImage imgCardTop;
	  public static mImage imgCardBottom;
	  public static mImage imgPanelLeft;
	  public static mImage imgPanelRight;
	  public static mImage imgIconSmall;
	  public static mImage imgIconLarge;
	  public static mImage imgChat;
	  public static mImage imgStar;
	  public static mImage imgStarSilver;
	  public static mImage imgBadge;
	  public static mImage imgArrowLeft;
	  public static mImage imgArrowRight;
	  public static mImage imgDivider;
	  public static mImage imgCoin;
	  public static mImage imgHeart;
	  public static mImage imgBarFrame;
	  public static mImage imgLoadBar;
	  public static mImage imgTabOn;
	  public static mImage imgTabOff;
	  public static mImage imgTick;
	  public static mImage imgCross;
	  public static mImage imgGlow;
	  public static mImage imgShine;
	  public static mImage imagex;
	  public static mImage imagey;
	  public static mImage imgMarker;
	  public static mImage imgTimePvpSmall;
	  public static mImage imgRibbonLeft;
	  public static mImage imgRibbonRight;
	  public static mImage imgBannerSmall;
	  public static mImage imgBannerLarge;
	  public static mImage imgRune;
	  public static mImage imgGem;
	  public static mImage imgSpark;
	  public static mImage imgPlate;
	  public static mImage imgOrnament;
	  public static mImage imgFlag;
	  public static mImage imgEmblem;
	  public static mImage imgSeal;
	  public static mImage imgStamp;
	  /**
	   * Default eight-piece paper set used by paintPaper whenever paperKind differs from
	   * paperType; it reads indices 0 to 7.
	   */
	  public static mImage[] paperBase;
	  public static mImage[] iconBank;
	  /**
	   * Border tiles read by drawFramedPanel and drawPanelAlt, up to index 25; while null, both
	   * fall back to drawPanelKind flat boxes.
	   */
	  public static mImage[] infoImages;
	  /**
	   * Scroll pieces for drawPaperRoll; while null, that method draws a paintPaper of kind 0
	   * instead.
	   */
	  public static mImage[] rollImages;
	  /**
	   * Tiles for drawStyledPanel and drawSidePanel; while null, drawStyledPanel uses flat boxes,
	   * and drawSidePanel draws nothing unless lowGraphic is set.
	   */
	  public static mImage[] panelImages;
	  /**
	   * Nine 36-pixel nine-slice tiles for drawBgPanel, loaded there on first use from bgb0 to
	   * bgb8.
	   */
	  public static mImage[] bgBImages;
	  /**
	   * Nine 46-pixel nine-slice tiles for drawBgPanelC, loaded there on first use from bgc0 to
	   * bgc8.
	   */
	  private static mImage[] bgImagesC;
	  public static mImage[] trimImages;
	  public static mImage[] sealImages;
	  public static mImage[] imgCorners;
	  /**
	   * Alternate paper set chosen by paintPaper when paperKind equals paperType; it is filled
	   * only by loadPaperImages.
	   */
	  private static mImage[] paperImages;
	  public static mImage[] lawImages;
	  public static mImage[] seaImages;

  public static FrameImage frameSpare;
  public static FrameImage frameCornerTl;
  public static FrameImage autoMain;
  public static FrameImage frameCornerTr;
  /**
   * Corner sheet holding four frames per color kind; drawBoxFrame draws frame kind*4 + corner,
   * where corners 0 to 3 are top-left, bottom-left, top-right and bottom-right.
   */
  public static FrameImage frameBorderCorner;
  /**
   * Button corner frames: drawBoxFrame uses frames 0 to 3 for style 1 and frames 4 to 7 for style
   * 3, in the same corner order as frameBorderCorner.
   */
  public static FrameImage frameButtonCorner;
  public static FrameImage fraMoneyIcon;
  public static FrameImage frameDigits;
  public static FrameImage frameLetters;
  public static FrameImage frameSymbols;
  public static FrameImage frameNumbers;
  public static FrameImage frameStars;
  public static FrameImage frameBadges;
  public static FrameImage frameBullets;
  public static FrameImage frameArrows;
  public static FrameImage frameMarks;
  public static FrameImage frameRibbon;
  public static FrameImage frameFlags;
  public static FrameImage frameCoins;
  public static FrameImage frameGems;
  public static FrameImage frameHearts;
  public static FrameImage frameClock;
  public static FrameImage frameBolt;
  public static FrameImage frameCrown;
  public static FrameImage frameShield;
  public static FrameImage frameSword;
  public static FrameImage frameRope;
  public static FrameImage frameSparks;
  public static FrameImage fraAutoFire;
  public static FrameImage frameGlow;
  public static FrameImage frameRunes;
  public static FrameImage frameScroll;
  public static FrameImage frameBanner;
  public static FrameImage frameMedal;
  public static FrameImage frameKey;
  public static FrameImage frameLock;
  public static FrameImage frameTrophy;
  public static FrameImage frameBook;
  public static FrameImage frameFlame;
  public static FrameImage frameIce;
  public static FrameImage frameLeaf;
  public static FrameImage frameWave;
  public static FrameImage frameStone;
  public static FrameImage frameCloud;
  public static FrameImage frameMoon;
  public static FrameImage frameSun;
  public static FrameImage frameGear;
  public static FrameImage frameAnchor;
  public static FrameImage frameOrb;
  public static FrameImage frameWing;
  public static FrameImage frameTorch;
  public static FrameImage frameChest;
  public static FrameImage frameFlask;
  public static FrameImage frameTotem;

  public static mImage[] tabImages;
  public static mImage[] buttonImages;
  public static mImage[] slotImages;
  public static mImage[] iconImages;

  public static mImage[] frameImages;
  public static mImage[] barImages;
  public static mImage[] rowImages;
  public static mImage[] cellImages;
  public static mImage imgPanelSmall;
  public static mImage imgPanelLarge;
  public static mImage imgHudLeft;
  public static mImage imgHudRight;
  public static mImage imgCorner;
  public static mImage imgArrow;
  public static FrameImage bigIcons;
  public static FrameImage fraThongThao;
  public static FrameImage fraBorder;
  public static FrameImage fraFocus;
  public static FrameImage fraClickEffect;
  public static FrameImage fraHotkeyLock;
  public static FrameImage fraComboEffect;
  public static mImage imgTimePvp;
  public static mImage imgNumBack;
  public static mImage imgIconTrade;
  public static mImage imgHotkeyFrame;
  public static mImage imgComboSlot;
  public static mImage imgComboNext;
  public static mImage imgComboDone;
  public static mImage imgTagSheet;
  public static mImage imgStarMatch;
  public static mImage imgFightMatch;
  public static mImage imgRemoveMark;
  public static mImage imgLock;
  public static mImage imgLeftMark;
  public static mImage imgGradeIcons;
  public static mImage imgSpecialMark;
  public static mImage imgCell;
  public static mImage imgCleared;
  public static mImage imgItemFrame;
  public static mImage imgLevelLock;
  public static mImage imgAvatarFrame;
  public static mImage imgFocus;
  public static mImage imgProgress;
  public static mImage imgItemMark;
  public static mImage imgSlotBg;
  public static mImage G;
  public static mImage[] sprites;
  public static mImage[] symbolImages;
  public static mImage[] imgSlot;
  public static mImage[] imgUi;

  /**
   * Rows are indexed by drawBoxFrame's kind: column 0 is the body fill and column 1 is the edge
   * line color. Kinds past the last row are clamped to it.
   */
  public static int[][] frameColorPairs = {
     {-479136, -2586584},
     {-2582464, -4167672},
     {-6058120, -8690870},
     {-5271191, -9811158},
     {-7967666, -9811158},
     {-805042, -1933560},
     {-10794443, -12045539}
  };
  /**
   * Five colors per row for drawColoredBox: [0] top and left highlight, [1] bottom and right
   * shade, [2] upper-half fill, [3] lower-half fill, [4] the outer backing. drawPlainBox also
   * reads [2][1].
   */
  public static int[][] barColorSets = {
     {-10598349, -12306904, -7900837, -9346480, -330796},
     {-7312567, -10203849, -3887989, -5466503, -330796},
     {-6458293, -9744329, -3032423, -4545404, -330796}
  };
  /**
   * Inner fill colors for drawTintedBox, indexed by its kind, so that kind must stay within 0 to
   * 5.
   */
  private static int[] panelColors = {
     -2701394, -6517641, -9411756, -7832985, -11844807, -3625596
  };
  public static int[] fillPalette = {
     -12052464, -477112, -6778760, -2043720, -2573687
  };

  /**
   * paintPaper switches to the alternate paperImages set and fill color only when its paperKind
   * equals this value.
   */
  public static byte paperType = 1;
  /**
   * Font indices that drawTextBlink cycles through, advancing one entry every 7 game ticks.
   */
  private static int[] blinkOrder = {6, 3, 5, 1, 4, 0, 2};

  /**
   * Resets the translation first, so the bar is drawn in screen coordinates. Commands appear only
   * when nothing covers them: a dialog, a sub-dialog or an open menu hides them.
   */
  public void paint(mGraphics g) {
    GameCanvas.resetTrans(g);
    if (GameCanvas.currentDialog == null && GameCanvas.subDialog == null && !GameCanvas.menu.open) {
      paintCommands(g);
    }
  }

  /**
   * Same gate as paint, for callers that draw the HUD layer separately.
   */
  public void paintHud(mGraphics g) {
    GameCanvas.resetTrans(g);
    if (GameCanvas.currentDialog == null && GameCanvas.subDialog == null && !GameCanvas.menu.open) {
      paintCommands(g);
    }
  }

  /**
   * The left command honours its own cmdX/cmdY only when both are positive and otherwise uses the
   * default bottom-left slot. Right and center always use their default slots. The shared y is h -
   * defaultH/2 + 2; for example h = 320 and defaultH = 24 give y = 310.
   */
  public final void paintCommands(mGraphics g) {
    if (this.cmdLeft != null) {
      if (this.cmdLeft.cmdX > 0 && this.cmdLeft.cmdY > 0) {
        this.cmdLeft.paint(g, this.cmdLeft.cmdX, this.cmdLeft.cmdY);
      } else {
        this.cmdLeft.paint(g, GameCanvas.commandHalfWidth - 3, MotherCanvas.h - (iCommand.defaultH / 2) + 2);
      }
    }

    if (this.cmdRight != null) {
      this.cmdRight.paint(g, MotherCanvas.screenWidth - GameCanvas.commandHalfWidth + 3, MotherCanvas.h - (iCommand.defaultH / 2) + 2);
    }

    if (this.cmdCenter != null) {
      this.cmdCenter.paint(g, MotherCanvas.halfWidth, MotherCanvas.h - (iCommand.defaultH / 2) + 2);
    }
  }

  /**
   * Empty by default; subclasses override it.
   */
  public void getInfo() {
  }

  /**
   * Key hook: GameCanvas calls it on the current screen each tick before updatePointer, so the
   * screen reads the keys it handles.
   */
  public void updateKey() {
  }

  /**
   * Empty pointer hook; subclasses override it.
   */
  public void onPointer(int x, int y) {
  }

  /**
   * Empty hook for command-area pointer input; subclasses override it.
   */
  public void commandPointer(int x, int y) {
  }

  /**
   * Only the first hit key among 5, 12 and 13 is considered per call, in that order. A hit on key
   * 5 with no center command still returns without looking at 12 or 13. Both the hit and the down
   * flags are cleared before activation, so the same press cannot fire again on the next tick.
   */
  public void fireCommandKey() {
    if (GameCanvas.keyHit[5]) {
      if (this.cmdCenter != null) {
        GameCanvas.clearKeyHit(5);
        GameCanvas.clearKeyDown(5);
        this.cmdCenter.activate();
      }
      return;
    }

    if (GameCanvas.keyHit[12]) {
      if (this.cmdLeft != null) {
        GameCanvas.clearKeyHit(12);
        GameCanvas.clearKeyDown(12);
        this.cmdLeft.activate();
      }
      return;
    }

    if (GameCanvas.keyHit[13] && this.cmdRight != null) {
      GameCanvas.clearKeyHit(13);
      GameCanvas.clearKeyDown(13);
      this.cmdRight.activate();
    }
  }

  /**
   * Mirrors fireCommandKey for the alternate commands, using keys 40 and 41. On touch devices keys
   * 12 and 13 also count, and all four flags are cleared, so the primary commands will not fire
   * off the same press afterwards.
   */
  public final void fireAltCommandKey() {
    if (GameCanvas.keyHit[5]) {
      if (this.cmdAltCenter != null) {
        GameCanvas.clearKeyHit(5);
        GameCanvas.clearKeyDown(5);
        this.cmdAltCenter.activate();
      }
      return;
    }

    if (GameCanvas.keyHit[40] || GameCanvas.isTouch && GameCanvas.keyHit[12]) {
      if (this.cmdAltLeft != null) {
        GameCanvas.clearKeyHit(40);
        GameCanvas.clearKeyDown(40);
        GameCanvas.clearKeyHit(12);
        GameCanvas.clearKeyDown(12);
        this.cmdAltLeft.activate();
      }
      return;
    }

    if ((GameCanvas.keyHit[41] || GameCanvas.isTouch && GameCanvas.keyHit[13]) && this.cmdAltRight != null) {
      GameCanvas.clearKeyHit(41);
      GameCanvas.clearKeyDown(41);
      GameCanvas.clearKeyHit(13);
      GameCanvas.clearKeyDown(13);
      this.cmdAltRight.activate();
    }
  }

  /**
   * Runs only on touch devices. A command with its own position handles touch itself. Otherwise a
   * tap inside its bottom strip activates it. Each strip is 2*commandHalfWidth wide and
   * menuBarHeight + 10 tall, starting 5 pixels above the menu bar. The left strip sits at x = 0,
   * the right one flush with the screen's right edge, and the center one centered.
   */
  public void updatePointer() {
    if (GameCanvas.isTouch) {
      if (this.cmdLeft != null) {
        if (this.cmdLeft.isPositioned()) {
          this.cmdLeft.updateTouch();
        } else if (GameCanvas.isPointSelect(0, MotherCanvas.h - GameCanvas.menuBarHeight - 5, GameCanvas.commandHalfWidth << 1, GameCanvas.menuBarHeight + 10)) {
          this.cmdLeft.activate();
        }
      }

      if (this.cmdRight != null) {
        if (this.cmdRight.isPositioned()) {
          this.cmdRight.updateTouch();
        } else if (GameCanvas.isPointSelect(MotherCanvas.screenWidth - (GameCanvas.commandHalfWidth << 1), MotherCanvas.h - GameCanvas.menuBarHeight - 5, GameCanvas.commandHalfWidth << 1, GameCanvas.menuBarHeight + 10)) {
          this.cmdRight.activate();
        }
      }

      if (this.cmdCenter != null) {
        if (this.cmdCenter.isPositioned()) {
          this.cmdCenter.updateTouch();
        } else if (GameCanvas.isPointSelect(MotherCanvas.halfWidth - GameCanvas.commandHalfWidth, MotherCanvas.h - GameCanvas.menuBarHeight - 5, GameCanvas.commandHalfWidth << 1, GameCanvas.menuBarHeight + 10)) {
          this.cmdCenter.activate();
        }
      }
    }
  }

  // With strict set, values outside [0, max] wrap to the opposite bound.
  public static int clamp(int value, int max, boolean strict) {
    // With max = 10: strict gives clamp(-3) = 10 and clamp(12) = 0; non-strict gives 0 and 10.
    if (value < 0) {
      return strict ? max : 0;
    }
    if (value > max) {
      return strict ? 0 : max;
    }

    return value;
  }

  /**
   * Width is raised to at least 76. When h exceeds 36, the 45-pixel-tall infonew.png art is used,
   * loaded once into Interface_Game.imgInfoNew. Otherwise the bar frame image is used. Anything
   * wider than 76 is built from a 74-pixel right slice plus a left slice of up to 74 pixels. For
   * example, w = 100 puts the right slice at x+26 and a 26-pixel left slice at x.
   */
  public static void drawInfoBar(mGraphics g, int x, int y, int w, int h) {
    if (w < 76) {
      w = 76;
    }

    if (h > 36) {
      if (Interface_Game.imgInfoNew == null) {
        Interface_Game.imgInfoNew = LoadImageStatic.loadImage("/infonew.png");
      }

      // At exactly 76, two 38-pixel halves are cut from source x 0 and 54, skipping the
      // stretchable middle of the art.
      if (w == 76) {
        g.drawRegion(Interface_Game.imgInfoNew, 0, 0, 38, 45, 0, x, y, 0);
        g.drawRegion(Interface_Game.imgInfoNew, 54, 0, 38, 45, 0, x + 38, y, 0);
      } else {
        g.drawRegion(Interface_Game.imgInfoNew, 18, 0, 74, 36, 0, x + w - 74, y, 0);

        // From here on, w is the width of the left slice, capped at the 74 pixels the art
        // provides.
        w -= 74;
        if (w > 74) {
          w = 74;
        }
        g.drawRegion(Interface_Game.imgInfoNew, 0, 0, w, 36, 0, x, y, 0);
      }
    } else if (w == 76) {
      // A width of 76 matches the bar frame image exactly, so it is drawn whole.
      g.drawImage(imgBarFrame, x, y, 0);
    } else {
      g.drawRegion(imgBarFrame, 2, 0, 74, 36, 0, x + w - 74, y, 0);

      w -= 74;
      if (w > 74) {
        w = 74;
      }
      g.drawRegion(imgBarFrame, 0, 0, w, 36, 0, x, y, 0);
    }
  }

  /**
   * Shows at most a 72x32 window of the bar frame, taken from source offset (2,2); larger sizes
   * are capped rather than scaled.
   */
  public static void drawSmallBadge(mGraphics g, int x, int y, int w, int h) {
    if (w > 72) {
      w = 72;
    }
    if (h > 32) {
      h = 32;
    }

    g.drawRegion(imgBarFrame, 2, 2, w, h, 0, x, y, 0);
  }

  /**
   * Draws a colored box with image corners. Styles 1 and 3 first lay a backing one pixel wider on
   * each side, with button corners. Every style then fills the body, draws top and left edge lines
   * and places the kind's four corner frames. Style 2 also draws bottom and right edge lines. kind
   * must be non-negative; values above the last row are clamped, so kind 9 becomes 6 and uses
   * corner frames 24 to 27.
   */
  public static void drawBoxFrame(mGraphics g, int x, int y, int w, int h, byte style, int kind) {
    if (kind >= frameColorPairs.length) {
      kind = (byte)(frameColorPairs.length - 1);
    }
    // Four corner frames per kind in frameBorderCorner.
    int baseFrame = kind << 2;

    if (style == 1) {
      g.setColor(-330796);
      // Three overlapping rectangles form a backing with stepped corners, extending one pixel past
      // the box on each side.
      g.fillRect(x + 1, y - 1, w - 1, h + 3);
      g.fillRect(x, y, w + 1, h + 1);
      g.fillRect(x - 1, y + 1, w + 3, h - 1);

      frameButtonCorner.drawFrame(0, x - 2, y - 2, 0, 0, g);
      frameButtonCorner.drawFrame(1, x - 2, y + h - 3, 0, 0, g);
      frameButtonCorner.drawFrame(2, x + w - 3, y - 2, 0, 0, g);
      frameButtonCorner.drawFrame(3, x + w - 3, y + h - 3, 0, 0, g);
    } else if (style == 3) {
      g.setColor(-727269);
      g.fillRect(x + 1, y - 1, w - 1, h + 3);
      g.fillRect(x, y, w + 1, h + 1);
      g.fillRect(x - 1, y + 1, w + 3, h - 1);

      frameButtonCorner.drawFrame(4, x - 2, y - 2, 0, 0, g);
      frameButtonCorner.drawFrame(5, x - 2, y + h - 3, 0, 0, g);
      frameButtonCorner.drawFrame(6, x + w - 3, y - 2, 0, 0, g);
      frameButtonCorner.drawFrame(7, x + w - 3, y + h - 3, 0, 0, g);
    }

    g.setColor(frameColorPairs[kind][0]);
    // Two crossed rectangles leave the 3- to 4-pixel corners empty for the corner frames drawn
    // afterwards.
    g.fillRect(x + 4, y, w - 7, h + 1);
    g.fillRect(x, y + 4, w + 1, h - 7);

    g.setColor(frameColorPairs[kind][1]);
    g.fillRect(x + 4, y, w - 7, 1);
    g.fillRect(x, y + 4, 1, h - 7);

    // Corners are drawn in the same order in both branches. Only style 2 adds the shade lines
    // along the bottom and right edges.
    if (style == 2) {
      frameBorderCorner.drawFrame(baseFrame + 2, x + w - 3, y - 2, 0, 0, g);
      frameBorderCorner.drawFrame(baseFrame + 3, x + w - 3, y + h - 3, 0, 0, g);
      frameBorderCorner.drawFrame(baseFrame, x - 2, y - 2, 0, 0, g);
      frameBorderCorner.drawFrame(baseFrame + 1, x - 2, y + h - 3, 0, 0, g);

      g.setColor(frameColorPairs[kind][1]);
      g.fillRect(x + 1, y + h, w - 1, 1);
      g.fillRect(x + w, y + 1, 1, h - 1);
    } else {
      frameBorderCorner.drawFrame(baseFrame + 2, x + w - 3, y - 2, 0, 0, g);
      frameBorderCorner.drawFrame(baseFrame + 3, x + w - 3, y + h - 3, 0, 0, g);
      frameBorderCorner.drawFrame(baseFrame, x - 2, y - 2, 0, 0, g);
      frameBorderCorner.drawFrame(baseFrame + 1, x - 2, y + h - 3, 0, 0, g);
    }
  }

  /**
   * Fills the box, then adds one-pixel lines just outside each side, inset by one at both ends, so
   * the corners look clipped. x + 1 + (w - 1) is x + w, the column right of the box.
   */
  public static void drawPlainBox(mGraphics g, int x, int y, int w, int h) {
    g.setColor(barColorSets[2][1]);
    g.fillRect(x, y, w, h);

    g.fillRect(x - 1, y + 1, 1, h - 2);
    g.fillRect(x + 1, y - 1, w - 2, 1);
    g.fillRect(x + 1 + (w - 1), y + 1, 1, h - 2);
    g.fillRect(x + 1, y + h, w - 2, 1);
  }

  /**
   * Builds a two-tone bevelled box. The backing in color [4] uses the same clipped outline as
   * drawPlainBox. Upper and lower halves get [2] and [3], then highlight and shade lines go on
   * top. For example, h = 20 fills rows y+1 to y+9 with [2] and y+10 to y+18 with [3], and puts
   * the shade line on y+19.
   */
  public static void drawColoredBox(mGraphics g, int x, int y, int w, int h, int kind) {
    // Clamps kinds past the table to its last row; a negative kind is not clamped.
    if (kind >= barColorSets.length) {
      kind = (byte)(barColorSets.length - 1);
    }

    g.setColor(barColorSets[kind][4]);
    g.fillRect(x, y, w, h);
    g.fillRect(x - 1, y + 1, 1, h - 2);
    g.fillRect(x + 1, y - 1, w - 2, 1);
    g.fillRect(x + 1 + (w - 1), y + 1, 1, h - 2);
    g.fillRect(x + 1, y + h, w - 2, 1);

    g.setColor(barColorSets[kind][2]);
    g.fillRect(x + 1, y + 1, w - 2, h / 2 - 1);

    g.setColor(barColorSets[kind][3]);
    g.fillRect(x + 1, y + 1 + h / 2 - 1, w - 2, h - h / 2 - 1);

    g.setColor(barColorSets[kind][0]);
    g.fillRect(x, y + 1, 1, h - 2);
    g.fillRect(x + 1, y, w - 2, 1);

    g.setColor(barColorSets[kind][1]);
    g.fillRect(x + (w - 1), y + 1, 1, h - 2);
    g.fillRect(x + 1, y + (h - 1), w - 2, 1);
  }

  /**
   * Tiles a double-bordered panel from infoImages. kind picks the top strip: 0 uses tiles 0 to 2
   * with a 36-pixel step, 1 uses 22 to 24 and 2 uses 19 to 21, both with a 32-pixel step. The
   * bottom, the sides and the inner frame are shared, and kind 0 also gets a header strip above
   * the panel. Without images it falls back to a flat box inset by 16.
   */
  public static void drawFramedPanel(mGraphics g, int x, int y, int w, int h, int kind) {
    if (infoImages == null) {
      drawPanelKind(g, x + 16, y + 16, w - 32, h - 32, kind);
      return;
    }

    int topImgIdx = 0;
    int topStep = 36;
    int topH = 72;

    if (kind == 1) {
      topImgIdx = 22;
      topStep = 32;
      topH = 68;
    } else if (kind == 2) {
      topImgIdx = 19;
      topStep = 32;
      topH = 68;
    }

    g.drawImage(infoImages[topImgIdx], x, y, 0);
    g.drawImage(infoImages[topImgIdx + 2], x + w - 36, y, 0);

    int topW = w - 73;
    // Middle tiles start after the 36-pixel corner, and one extra tile is drawn at w - topH so the
    // strip always ends flush against the right corner. For example, w = 200 with step 36 gives
    // topW = 127 and topCount = 4: tiles at x+36, 72, 108 and 144, plus the closing tile at x+128.
    int topCount = topW / topStep + 1;
    for (int i = 0; i <= topCount; i++) {
      if (i == topCount) {
        g.drawImage(infoImages[topImgIdx + 1], x + w - topH, y, 0);
      } else {
        g.drawImage(infoImages[topImgIdx + 1], x + topStep + (i * topStep), y, 0);
      }
    }

    int bottomW = w - 73;
    // The bottom uses the same scheme, but the last loop pass itself is the flush tile at x+w-72.
    // For w = 200 that gives tiles at x+36, 72 and 108, then x+128.
    int bottomCount = bottomW / 36 + 1;
    for (int i = 0; i < bottomCount; i++) {
      if (i == bottomCount - 1) {
        g.drawImage(infoImages[7], x + w - 72, y + h - 38, 0);
      } else {
        g.drawImage(infoImages[7], x + 36 + (i * 36), y + h - 38, 0);
      }
    }

    // Side tiles are 38 pixels tall and inset 4 pixels, starting below the 36-pixel top corner.
    // The last one is pinned at y+h-76, just above the 38-pixel bottom corner.
    int sideH = h - 36 - 39;
    int sideCount = sideH / 38 + 1;
    for (int i = 0; i < sideCount; i++) {
      if (i == sideCount - 1) {
        g.drawImage(infoImages[3], x + 4, y + h - 76, 0);
        g.drawImage(infoImages[5], x + w - 4 - 36, y + h - 76, 0);
      } else {
        g.drawImage(infoImages[3], x + 4, y + 36 + (i * 38), 0);
        g.drawImage(infoImages[5], x + w - 4 - 36, y + 36 + (i * 38), 0);
      }
    }

    g.drawImage(infoImages[4], x + 4, y + h - 38, 0);
    g.drawImage(infoImages[6], x + w - 36 - 4, y + h - 38, 0);

    // The inner frame sits 12 pixels in from the sides and 22 pixels down (26 for kind 2), and is
    // w-24 by h-30. It is tiled with 36-pixel pieces the same way.
    int innerX = x + 12;
    int innerY = y + 22;
    if (kind == 2) {
      innerY = y + 26;
    }

    int innerW = w - 24;
    int innerH = h - 30;

    g.drawImage(infoImages[8], innerX, innerY, 0);
    g.drawImage(infoImages[10], innerX + innerW - 36, innerY, 0);

    int innerTopW = innerW - 73;
    int innerTopCount = innerTopW / 36 + 1;
    for (int i = 0; i < innerTopCount; i++) {
      if (i == innerTopCount - 1) {
        g.drawImage(infoImages[9], innerX + innerW - 72, innerY, 0);
        g.drawImage(infoImages[15], innerX + innerW - 72, innerY + innerH - 36, 0);
      } else {
        g.drawImage(infoImages[9], innerX + 36 + (i * 36), innerY, 0);
        g.drawImage(infoImages[15], innerX + 36 + (i * 36), innerY + innerH - 36, 0);
      }
    }

    int innerSideH = innerH - 36 - 37;
    int innerSideCount = innerSideH / 36 + 1;
    for (int i = 0; i < innerSideCount; i++) {
      if (i == innerSideCount - 1) {
        g.drawImage(infoImages[11], innerX, innerY + innerH - 72, 0);
        g.drawImage(infoImages[13], innerX + innerW - 36, innerY + innerH - 72, 0);
      } else {
        g.drawImage(infoImages[11], innerX, innerY + 36 + (i * 36), 0);
        g.drawImage(infoImages[13], innerX + innerW - 36, innerY + 36 + (i * 36), 0);
      }
    }

    g.drawImage(infoImages[12], innerX, innerY + innerH - 36, 0);
    g.drawImage(infoImages[14], innerX + innerW - 36, innerY + innerH - 36, 0);

    // Only the area 35 pixels inside the inner frame is filled, because the frame tiles cover the
    // rest.
    g.setColor(-530490);
    g.fillRect(innerX + 35, innerY + 35, innerW - 70, innerH - 70);

    // The header spans 168 pixels centered on the panel: a 24-pixel cap at center-84, five
    // 24-pixel middles from center-60, and a cap at center+60, all 24 pixels above y.
    if (kind == 0) {
      g.drawImage(infoImages[16], x + w / 2 - 84, y - 24, 0);
      g.drawImage(infoImages[18], x + w / 2 + 84 - 24, y - 24, 0);

      for (int i = 0; i < 5; i++) {
        g.drawImage(infoImages[17], x + w / 2 - 84 + 24 + (i * 24), y - 24, 0);
      }
    }
  }

  /**
   * Draws a nine-slice panel from 36-pixel tiles, with the last top, bottom and side tiles pinned
   * flush to the far corners. With lowGraphic set it draws a flat tinted box instead and never
   * loads the images. For example, h = 150 gives sideCount = 3, with side tiles at y+36, y+72 and
   * the pinned y+78.
   */
  public static void drawBgPanel(mGraphics g, int x, int y, int w, int h) {
    if (GameCanvas.lowGraphic) {
      drawTintedBox(g, x, y, w, h, 1);
      return;
    }

    if (bgBImages == null && !GameCanvas.lowGraphic) {
      bgBImages = new mImage[9];
      for (int i = 0; i < bgBImages.length; i++) {
        bgBImages[i] = mImage.createImage("/interface/bgb" + i + ".png");
      }
    }

    g.drawImage(bgBImages[0], x, y, 0);
    g.drawImage(bgBImages[2], x + w - 36, y, 0);

    int topW = w - 73;
    int topCount = topW / 36 + 1;
    for (int i = 0; i < topCount; i++) {
      if (i == topCount - 1) {
        g.drawImage(bgBImages[1], x + w - 72, y, 0);
        g.drawImage(bgBImages[7], x + w - 72, y + h - 36, 0);
      } else {
        g.drawImage(bgBImages[1], x + 36 + (i * 36), y, 0);
        g.drawImage(bgBImages[7], x + 36 + (i * 36), y + h - 36, 0);
      }
    }

    int sideH = h - 36 - 37;
    int sideCount = sideH / 36 + 1;
    for (int i = 0; i < sideCount; i++) {
      if (i == sideCount - 1) {
        g.drawImage(bgBImages[3], x, y + h - 72, 0);
        g.drawImage(bgBImages[5], x + w - 36, y + h - 72, 0);
      } else {
        g.drawImage(bgBImages[3], x, y + 36 + (36 * i), 0);
        g.drawImage(bgBImages[5], x + w - 36, y + 36 + (36 * i), 0);
      }
    }

    g.drawImage(bgBImages[4], x, y + h - 36, 0);
    g.drawImage(bgBImages[6], x + w - 36, y + h - 36, 0);

    // The fill covers only the interior 35 pixels in, which the tiles leave open.
    g.setColor(-1384243);
    g.fillRect(x + 35, y + 35, w - 70, h - 70);
  }

  /**
   * Same nine-slice scheme as drawBgPanel, but with 46-pixel tiles. Its steps, flush offsets (92 =
   * 2*46) and the 45-pixel inset fill are scaled to match.
   */
  public static void drawBgPanelC(mGraphics g, int x, int y, int w, int h) {
    if (GameCanvas.lowGraphic) {
      drawTintedBox(g, x, y, w, h, 1);
      return;
    }

    if (bgImagesC == null && !GameCanvas.lowGraphic) {
      bgImagesC = new mImage[9];
      for (int i = 0; i < bgImagesC.length; i++) {
        bgImagesC[i] = mImage.createImage("/interface/bgc" + i + ".png");
      }
    }

    g.drawImage(bgImagesC[0], x, y, 0);
    g.drawImage(bgImagesC[2], x + w - 46, y, 0);

    int topW = w - 93;
    int topCount = topW / 46 + 1;
    for (int i = 0; i < topCount; i++) {
      if (i == topCount - 1) {
        g.drawImage(bgImagesC[1], x + w - 92, y, 0);
        g.drawImage(bgImagesC[7], x + w - 92, y + h - 46, 0);
      } else {
        g.drawImage(bgImagesC[1], x + 46 + (i * 46), y, 0);
        g.drawImage(bgImagesC[7], x + 46 + (i * 46), y + h - 46, 0);
      }
    }

    int sideH = h - 46 - 47;
    int sideCount = sideH / 46 + 1;
    for (int i = 0; i < sideCount; i++) {
      if (i == sideCount - 1) {
        g.drawImage(bgImagesC[3], x, y + h - 92, 0);
        g.drawImage(bgImagesC[5], x + w - 46, y + h - 92, 0);
      } else {
        g.drawImage(bgImagesC[3], x, y + 46 + (i * 46), 0);
        g.drawImage(bgImagesC[5], x + w - 46, y + 46 + (i * 46), 0);
      }
    }

    g.drawImage(bgImagesC[4], x, y + h - 46, 0);
    g.drawImage(bgImagesC[6], x + w - 46, y + h - 46, 0);

    g.setColor(-67617);
    g.fillRect(x + 45, y + 45, w - 90, h - 90);
  }

  /**
   * The fill comes first here, so the border tiles drawn afterwards overlap its edge. The top
   * strip uses kind 2's tiles with a 32-pixel step (i << 5 is i*32). Each side row also places two
   * copies of tile 25 just left of the right column.
   */
  public static void drawPanelAlt(mGraphics g, int x, int y, int w, int h) {
    if (infoImages == null) {
      drawPanelKind(g, x + 16, y + 16, w - 32, h - 32, 2);
      return;
    }

    g.setColor(-1926578);
    g.fillRect(x + 36, y + 36, w - 72, h - 72);

    g.drawImage(infoImages[19], x, y, 0);
    g.drawImage(infoImages[21], x + w - 36, y, 0);

    int topW = w - 73;
    int topCount = topW / 32 + 1;
    for (int i = 0; i <= topCount; i++) {
      if (i == topCount) {
        g.drawImage(infoImages[20], x + w - 68, y, 0);
      } else {
        g.drawImage(infoImages[20], x + 32 + (i << 5), y, 0);
      }
    }

    int bottomW = w - 73;
    int bottomCount = bottomW / 36 + 1;
    for (int i = 0; i < bottomCount; i++) {
      if (i == bottomCount - 1) {
        g.drawImage(infoImages[7], x + w - 72, y + h - 38, 0);
      } else {
        g.drawImage(infoImages[7], x + 36 + (i * 36), y + h - 38, 0);
      }
    }

    int sideH = h - 36 - 39;
    int sideCount = sideH / 38 + 1;
    for (int i = 0; i < sideCount; i++) {
      if (i == sideCount - 1) {
        g.drawImage(infoImages[3], x + 4, y + h - 76, 0);
        g.drawImage(infoImages[5], x + w - 4 - 36, y + h - 76, 0);
        g.drawImage(infoImages[25], x + w - 72 - 4 - 36, y + h - 76, 0);
        g.drawImage(infoImages[25], x + w - 36 - 4 - 36, y + h - 76, 0);
      } else {
        g.drawImage(infoImages[3], x + 4, y + 36 + (i * 38), 0);
        g.drawImage(infoImages[5], x + w - 4 - 36, y + 36 + (i * 38), 0);
        g.drawImage(infoImages[25], x + w - 72 - 4 - 36, y + 36 + (i * 38), 0);
        g.drawImage(infoImages[25], x + w - 36 - 4 - 36, y + 36 + (i * 38), 0);
      }
    }

    g.drawImage(infoImages[4], x + 4, y + h - 38, 0);
    g.drawImage(infoImages[6], x + w - 36 - 4, y + h - 38, 0);
  }

  /**
   * Flat fallback for the tiled panels. kind 0 adds a 168x22 header box centered above the body.
   * The body then shrinks by 10 on each side, 14 at the top and 4 at the bottom. kind also indexes
   * panelColors, so it must be 0 to 5.
   */
  private static void drawPanelKind(mGraphics g, int x, int y, int w, int h, int kind) {
    if (kind == 0) {
      drawTintedBox(g, x + w / 2 - 84, y - 5 - 16, 168, 22, 1);

      x += 10;
      w -= 20;
      y += 14;
      h -= 18;
    }

    drawTintedBox(g, x, y, w, h, kind);
  }

  /**
   * Draws up to two offset side panels behind the main one: style 0 on the left, 1 on the right, 2
   * one on each side. Then it draws the main panel, tiled from panelImages or as flat boxes
   * without them. origW is 0 when panelImages is null because the flat fallback draws rightward
   * from its x, while the tiled style-1 side panel draws leftward from x, so the anchor moves from
   * the right edge to the left.
   */
  public static void drawStyledPanel(mGraphics g, int x, int y, int w, int h, int style) {
    int origW = panelImages == null ? 0 : w;

    if (style == 0) {
      drawSidePanel(g, x - 14, y - 6, w, 0);
      drawSidePanel(g, x - 8, y - 3, w, 0);
    } else if (style == 1) {
      drawSidePanel(g, x + origW + 14, y + 6, w, 1);
      drawSidePanel(g, x + origW + 8, y + 3, w, 1);
    } else if (style == 2) {
      drawSidePanel(g, x - 8, y - 3, w, 0);
      drawSidePanel(g, x + origW + 8, y + 3, w, 1);
    }

    if (panelImages == null) {
      drawPanelKind(g, x, y, w, h, 5);

      FontBorderColor(g, Language.panelTitle, x + w / 2, y + GameCanvas.menuBarHeight / 4, 2, 0, 7);

      g.setColor(-7246254);
      g.fillRect(x + 16, y + 24, w - 32, 62);

      g.fillRect(x + 16, y + 98, w - 32, 20);

      g.drawImage(imgPlate, x + 20, y + 130, 3);
    } else {
      g.setColor(-2374497);
      g.fillRect(x + 10, y + 10, w - 20, h - 20);

      g.drawImage(panelImages[0], x, y, 0);
      g.drawImage(panelImages[2], x + w - 15, y, 0);

      int topW = w - 30;
      // Top and bottom strips use 38-pixel tiles after a 15-pixel corner. The extra pass places a
      // tile at x+w-53 (15+38), flush with the right corner.
      int topCount = topW / 38;
      for (int i = 0; i <= topCount; i++) {
        if (i == topCount) {
          g.drawImage(panelImages[1], x + w - 53, y, 0);
          g.drawImage(panelImages[7], x + w - 53, y + h - 15, 0);
        } else {
          g.drawImage(panelImages[1], x + 15 + (i * 38), y, 0);
          g.drawImage(panelImages[7], x + 15 + (i * 38), y + h - 15, 0);
        }
      }

      int sideH = h - 30;
      // Side tiles are 40 pixels tall; the final one is pinned at y+h-55 (15+40) so it meets the
      // bottom corner.
      int sideCount = sideH / 40;
      for (int i = 0; i <= sideCount; i++) {
        if (i == sideCount) {
          g.drawImage(panelImages[3], x, y + h - 55, 0);
          g.drawImage(panelImages[5], x + w - 15, y + h - 55, 0);
        } else {
          g.drawImage(panelImages[3], x, y + 15 + (i * 40), 0);
          g.drawImage(panelImages[5], x + w - 15, y + 15 + (i * 40), 0);
        }
      }

      g.drawImage(panelImages[4], x, y + h - 15, 0);
      g.drawImage(panelImages[6], x + w - 15, y + h - 15, 0);

      g.drawImage(panelImages[12], x + w / 2, y + 12, 3);

      g.setColor(-3757444);
      g.fillRect(x + 15, y + 22, w - 30, 66);
      g.fillRect(x + 15, y + 100, w - 32, 16);

      g.setColor(-5995930);
      g.fillRect(x + 16, y + 23, w - 30, 64);
      g.fillRect(x + 16, y + 101, w - 32, 14);

      g.drawImage(panelImages[13], x + w / 2, y + 94, 3);
      g.drawImage(panelImages[14], x + 23, y + 130, 3);

      g.drawImage(panelImages[16], x + 7, y + 93, 0);
      // Reuses the 6x46 left ornament on the right side, drawn as a region with transform 2.
      g.drawRegion(panelImages[16], 0, 0, 6, 46, 2, x + w - 13, y + 93, 0);

      g.drawImage(panelImages[15], x + 102, y + 145, 3);
      g.drawImage(panelImages[17], x + 48, y + 144, 3);
    }
  }

  /**
   * Draws one background panel of fixed height 154. With lowGraphic it draws a flat kind-5 box.
   * With images, style 0 draws only the top edge and left column, growing right from x. Style 1
   * draws only the bottom edge and right column, growing left from x-15. With neither, it draws
   * nothing.
   */
  private static void drawSidePanel(mGraphics g, int x, int y, int w, int style) {
    int childX;
    int topW;
    int topCount;
    if (GameCanvas.lowGraphic) {
      drawPanelKind(g, x, y, w, 154, 5);
    } else {
      if (panelImages != null) {
        childX = x;
        if (style == 0) {
          g.drawImage(panelImages[0], x, y, 0);
          g.drawImage(panelImages[4], x, y + 154 - 15, 0);
          g.drawImage(panelImages[2], x + w - 15, y, 0);
        } else {
          childX = x - 15;
          g.drawImage(panelImages[2], childX, y, 0);
          g.drawImage(panelImages[6], childX, y + 154 - 15, 0);
          g.drawImage(panelImages[4], childX - w + 15, y + 154 - 15, 0);
        }

        topW = w - 30;
        topCount = topW / 38;
        for (int i = 0; i <= topCount; i++) {
          if (style == 0) {
            if (i == topCount) {
              g.drawImage(panelImages[1], childX + w - 53, y, 0);
            } else {
              g.drawImage(panelImages[1], childX + 15 + (i * 38), y, 0);
            }
            continue;
          }
          if (i == topCount) {
            g.drawImage(panelImages[7], childX - w + 30, y + 154 - 15, 0);
          } else {
            // Style 1 bottom tiles step leftward from the right corner. The extra pass pins the
            // last tile at childX-w+30, next to the bottom-left corner.
            g.drawImage(panelImages[7], childX - 38 - (i * 38), y + 154 - 15, 0);
          }
        }

        // Exactly four side tiles: three at y+15, 55 and 95, and the last pinned at y+99 above the
        // bottom corner.
        for (int i = 0; i <= 3; i++) {
          if (i == 3) {
            if (style == 0) {
              g.drawImage(panelImages[3], childX, y + 154 - 55, 0);
            } else {
              g.drawImage(panelImages[5], childX, y + 154 - 55, 0);
            }
            continue;
          }
          if (style == 0) {
            g.drawImage(panelImages[3], childX, y + 15 + (i * 40), 0);
          } else {
            g.drawImage(panelImages[5], childX, y + 15 + (i * 40), 0);
          }
        }
      }
    }
  }

  /**
   * Paints a one-pixel border in the backing color, with the inner fill from panelColors[kind].
   */
  private static void drawTintedBox(mGraphics g, int x, int y, int w, int h, int kind) {
    g.setColor(-330796);
    g.fillRect(x, y, w, h);

    g.setColor(panelColors[kind]);
    g.fillRect(x + 1, y + 1, w - 2, h - 2);
  }

  /**
   * A black copy offset by (1,1) goes down first, so it shows as a drop shadow under the colored
   * text.
   */
  public static void drawTextShadow(mGraphics g, String text, int x, int y, int anchor) {
    mFont.tahoma_7b_black.drawString(g, text, x + 1, y + 1, anchor);
    mFont.tahoma_7b_color0.drawString(g, text, x, y, anchor);
  }

  public static void drawTextFont(mGraphics g, String text, int x, int y, int anchor, byte fontIdx) {
    mFont.tahoma_7b_black.drawString(g, text, x + 1, y + 1, anchor);
    getFont1(fontIdx).drawString(g, text, x, y, anchor);
  }

  /**
   * Always center-style anchor 2 here; the shadow uses tahoma_7_color7.
   */
  public static void drawTextFont2(mGraphics g, String text, int x, int y, byte fontIdx) {
    mFont.tahoma_7_color7.drawString(g, text, x + 1, y + 1, 2);
    getFont(fontIdx).drawString(g, text, x, y, 2);
  }

  /**
   * The shadow uses font index 0 and the main text index 7, which getFont1 maps to the black bold
   * font.
   */
  public static void drawTextSmall(mGraphics g, String text, int x, int y) {
    getFont1(0).drawString(g, text, x + 1, y + 1, 0);
    getFont1(7).drawString(g, text, x, y, 0);
  }

  public void drawBackdrop(mGraphics g, int x, int y, int w, int h) {
    g.setColor(-2458);
    g.fillRect(x, y, w, h);
  }

  /**
   * Maps 0 to 7 to the regular tahoma fonts; any other index falls back to white.
   */
  public static mFont getFont(int fontIndex) {
    switch (fontIndex) {
      case 0:
        return mFont.tahoma_7_white;
      case 1:
        return mFont.tahoma_7_color1;
      case 2:
        return mFont.tahoma_7_color2;
      case 3:
        return mFont.tahoma_7_color3;
      case 4:
        return mFont.tahoma_7_color4;
      case 5:
        return mFont.tahoma_7_color5;
      case 6:
        return mFont.tahoma_7_color6;
      case 7:
        return mFont.tahoma_7_color7;
    }

    return mFont.tahoma_7_white;
  }

  /**
   * Maps 0 to 8 to the bold tahoma fonts, with 7 being black; any other index falls back to
   * color0.
   */
  public static mFont getFont1(int fontIndex) {
    switch (fontIndex) {
      case 0:
        return mFont.tahoma_7b_color0;
      case 1:
        return mFont.tahoma_7b_color1;
      case 2:
        return mFont.tahoma_7b_color2;
      case 3:
        return mFont.tahoma_7b_color3;
      case 4:
        return mFont.tahoma_7b_color4;
      case 5:
        return mFont.tahoma_7b_color5;
      case 6:
        return mFont.tahoma_7b_color6;
      case 7:
        return mFont.tahoma_7b_black;
      case 8:
        return mFont.tahoma_7b_color8;
    }

    return mFont.tahoma_7b_color0;
  }

  /**
   * Draws a parchment with decorated edges. With lowGraphic it draws a style-1, kind-3 box frame
   * inset by 4 instead. Top and bottom edges are tiled outward from the center with 30-pixel
   * pieces plus partial pieces at both ends. The side edges use 10-pixel tiles starting at y+19,
   * and rolled 14-pixel borders sit at x-14 and past x+w. Right-side pieces are drawn with
   * transform 2 and anchor 24.
   */
  public static void paintPaper(mGraphics g, int x, int y, int w, int h, int paperKind) {
    if (GameCanvas.lowGraphic) {
      drawBoxFrame(g, x + 4, y + 4, w - 8, h - 8, (byte) 1, 3);
      return;
    }

    mImage[] paperSet = paperBase;
    int fillColor = -464704;

    if (paperKind == paperType) {
      if (paperImages == null) {
        loadPaperImages();
        // On the first call for the alternate kind, the images are only loaded, and nothing is
        // drawn until the next paint.
        return;
      }
      paperSet = paperImages;
      fillColor = -6767646;
    }

    // Height is forced odd before layout.
    if (h % 2 == 0) {
      h++;
    }

    g.setColor(fillColor);
    g.fillRect(x, y + 5, w, h - 10);

    int drawX = 15;
    int stepX = 30;
    // For example, w = 100 gives limitW = 35, so the loop runs for i = 0 and 30. Tiles land at
    // center-15, center+15 and center-45, leaving lastX = 45. remainder = (50-15) % 30 = 5, so
    // 5-pixel partial pieces at center+45 and center-50 complete the full 100 pixels.
    int limitW = w / 2 - 30 + stepX / 2;
    if (limitW < 0) {
      limitW = 0;
    }

    int lastX = 15;
    for (int i = 0; i <= limitW; i += stepX) {
      g.drawImage(paperSet[5], x + w / 2 + i - 15, y + 3, 0);
      g.drawImage(paperSet[6], x + w / 2 + i - 15, y + h - 1 - 8, 0);

      if (i != 0) {
        g.drawImage(paperSet[5], x + w / 2 - i - 15, y + 3, 0);
        g.drawImage(paperSet[6], x + w / 2 - i - 15, y + h - 1 - 8, 0);
      }

      lastX = drawX;
      drawX += stepX;
    }

    // This is negative when w/2 < 15, and then the partial pieces are skipped.
    int remainder = (w / 2 - 15) % 30;
    if (remainder != 0 && remainder > 0) {
      g.drawRegion(paperSet[5], 0, 0, remainder, 8, 0, x + w / 2 + lastX, y + 3, 0);
      g.drawRegion(paperSet[6], 0, 0, remainder, 8, 0, x + w / 2 + lastX, y + h - 1 - 8, 0);
      g.drawRegion(paperSet[5], 0, 0, remainder, 8, 0, x + w / 2 - lastX - remainder, y + 3, 0);
      g.drawRegion(paperSet[6], 0, 0, remainder, 8, 0, x + w / 2 - lastX - remainder, y + h - 1 - 8, 0);
    }

    // Side edge pieces are drawn only for widths of at least 20; the outer rolls below are always
    // drawn.
    if (w >= 20) {
      for (int i = 0; i < h - 38; i += 10) {
        g.drawRegion(paperSet[7], 0, 0, 8, 10, 2, x + w, y + 19 + i, 24);
      }

      g.drawRegion(paperSet[3], 0, 0, 8, 16, 2, x + w, y + 3, 24);
      g.drawRegion(paperSet[4], 0, 0, 8, 17, 2, x + w, y + h - 2 - 16, 24);
    }

    if (w >= 20) {
      for (int i = 0; i < h - 37; i += 10) {
        g.drawImage(paperSet[7], x, y + 19 + i, 0);
      }

      g.drawImage(paperSet[3], x, y + 3, 0);
      g.drawImage(paperSet[4], x, y + h - 2 - 16, 0);
    }

    for (int i = 0; i < h - 37; i += 10) {
      g.drawRegion(paperSet[1], 0, 0, 14, 10, 2, x + w + 14, y + 19 + i, 24);
    }

    g.drawRegion(paperSet[0], 0, 0, 14, 19, 2, x + w + 14, y, 24);
    g.drawRegion(paperSet[2], 0, 0, 14, 19, 2, x + w + 14, y + h - 19, 24);

    for (int i = 0; i < h - 38; i += 10) {
      g.drawImage(paperSet[1], x - 14, y + 19 + i, 0);
    }

    g.drawImage(paperSet[0], x - 14, y, 0);
    g.drawImage(paperSet[2], x - 14, y + h - 19, 0);
  }

  /**
   * Each call allocates fresh arrays and loads eight papern and eight law images, replacing any
   * earlier sets.
   */
  public static void loadPaperImages() {
    paperImages = new mImage[8];

    for (int i = 0; i < paperImages.length; i++) {
      paperImages[i] = mImage.createImage("/interface/papern" + i + ".png");
    }

    lawImages = new mImage[8];
    for (int i = 0; i < lawImages.length; i++) {
      lawImages[i] = mImage.createImage("/interface/law" + i + ".png");
    }
  }

  /**
   * Draws a horizontal scroll. Rolls go along the top and bottom, using 10-pixel tiles and
   * 19-pixel end caps, the right cap drawn with transform 2. The paper fill follows, with edge
   * pieces tiled vertically outward from the middle as in paintPaper. Width is forced odd. Without
   * rollImages it falls back to paintPaper, extended 4 pixels upward.
   */
  public static void drawPaperRoll(mGraphics g, int x, int y, int w, int h) {
    if (rollImages == null) {
      paintPaper(g, x, y - 4, w, h + 4, 0);
      return;
    }

    if (w % 2 == 0) {
      w++;
    }

    for (int i = 0; i < w - 38; i += 10) {
      g.drawRegion(rollImages[1], 0, 0, 10, 14, 0, x - 2 + 19 + i, y + 9, 36);
    }

    g.drawRegion(rollImages[2], 0, 0, 19, 14, 0, x - 1, y + 9, 36);
    g.drawRegion(rollImages[2], 0, 0, 19, 14, 2, x - 2 + w - 19, y + 9, 36);

    g.setColor(-464704);
    g.fillRect(x + 5, y, w - 10, h);

    int repeatX = 15;
    int gapX = 30;
    // For example, h = 80 gives span = 25, so only i = 0 runs, with lastX = 15. leftover = (40-15)
    // % 30 = 25, so 25-pixel partial pieces at center+15 and center-40 complete the 80-pixel
    // height.
    int span = h / 2 - 30 + gapX / 2;
    if (span < 0) {
      span = 0;
    }

    int lastX = 15;
    for (int i = 0; i <= span; i += gapX) {
      g.drawRegion(rollImages[6], 0, 0, 8, 30, 0, x + 3, y + h / 2 + i - 15, 0);
      g.drawRegion(rollImages[6], 0, 0, 8, 30, 2, x + w - 1 - 8, y + h / 2 + i - 15, 0);

      if (i != 0) {
        g.drawRegion(rollImages[6], 0, 0, 8, 30, 0, x + 3, y + h / 2 - i - 15, 0);
        g.drawRegion(rollImages[6], 0, 0, 8, 30, 2, x + w - 1 - 8, y + h / 2 - i - 15, 0);
      }

      lastX = repeatX;
      repeatX += gapX;
    }

    int leftover = (h / 2 - 15) % 30;
    if (leftover != 0 && leftover > 0) {
      g.drawRegion(rollImages[6], 0, 0, 8, leftover, 0, x + 3, y + h / 2 + lastX, 0);
      g.drawRegion(rollImages[6], 0, 0, 8, leftover, 2, x + w - 1 - 8, y + h / 2 + lastX, 0);
      g.drawRegion(rollImages[6], 0, 0, 8, leftover, 0, x + 3, y + h / 2 - lastX - leftover, 0);
      g.drawRegion(rollImages[6], 0, 0, 8, leftover, 2, x + w - 1 - 8, y + h / 2 - lastX - leftover, 0);
    }

    // The top and bottom edge trims are skipped for heights under 20; the rolls are always drawn.
    if (h >= 20) {
      for (int i = 0; i < w - 38; i += 10) {
        g.drawRegion(rollImages[7], 0, 0, 10, 8, 0, x + 19 + i, y, 0);
      }

      g.drawRegion(rollImages[4], 0, 0, 17, 8, 0, x + 3, y, 0);
      g.drawRegion(rollImages[4], 0, 0, 17, 8, 2, x + w - 2 - 16, y, 0);
    }

    if (h >= 20) {
      for (int i = 0; i < w - 38; i += 10) {
        g.drawRegion(rollImages[7], 0, 0, 10, 8, 1, x + 19 + i, y + h, 36);
      }

      g.drawRegion(rollImages[4], 0, 0, 17, 8, 1, x + 3, y + h, 36);
      g.drawRegion(rollImages[4], 0, 0, 17, 8, 3, x + w - 2 - 16, y + h, 36);
    }

    for (int i = 0; i < w - 38; i += 10) {
      g.drawRegion(rollImages[1], 0, 0, 10, 14, 1, x + 2 + 19 + i, y + h, 0);
    }

    g.drawRegion(rollImages[2], 0, 0, 19, 14, 1, x + 2, y + h, 0);
    g.drawRegion(rollImages[2], 0, 0, 19, 14, 3, x + 2 + w - 19, y + h, 0);
  }

  /**
   * Below one billion in magnitude, the full digits are grouped. Above that, the value shows
   * billions with two truncated decimals and a zero pad. For example, 1234567890 gives whole =
   * 123, so "1,23B", and 1050000000 gives whole = 105, so "1,05B". The sign is restored at the
   * end.
   */
  public static String tienGon(long value) {
    long abs = value < 0L ? -value : value;
    if (abs < 1000000000L) {
      return formatDigits(value);
    }

    long whole = abs / 10000000L;
    String output = whole / 100L + "," + (whole % 100L < 10L ? "0" : "") + (whole % 100L) + "B";
    return value < 0L ? "-" + output : output;
  }

  // Formats a number with '.' as the thousands separator.
  public static String formatDigits(long value) {
    String output = Language.NULL;
    boolean negative = value < 0L;
    if (negative) {
      value = -value;
    }

    // One iteration per group of three digits, plus one, is enough: each pass peels off the lowest
    // three digits, and the pass where value < 1000 writes the leading group and breaks.
    long groups = value / 1000L + 1L;
    for (int i = 0; i < groups; i++) {
      if (value < 1000L) {
        output = value + output;
        break;
      }

      long rem = value % 1000L;
      // Groups are zero-padded to three digits. For example, 1234005 builds ".005", then
      // ".234.005", then "1.234.005".
      if (rem == 0L) {
        output = ".000" + output;
      } else if (rem < 10L) {
        output = "." + "00" + rem + output;
      } else if (rem < 100L) {
        output = "." + "0" + rem + output;
      } else {
        output = "." + rem + output;
      }

      value /= 1000L;
    }

    if (negative) {
      output = "-" + output;
    }

    return output;
  }

  /**
   * Only positive values above one million are shortened, with one truncated decimal. For example,
   * 3450000 gives "3,4M" and 2560000000 gives "2,5B". Values up to one million, and all negatives,
   * go through formatDigits.
   */
  public static String formatShort(long value) {
    if (value >= 1000000000L) {
      return value / 1000000000L + "," + value % 1000000000L / 100000000L + "B";
    }
    if (value <= 1000000L) {
      return formatDigits(value);
    }
    return value / 1000000L + "," + value % 1000000L / 100000L + "M";
  }

  /**
   * Eight copies in the outline font, one at each neighbouring pixel, form a one-pixel border, and
   * the main font is drawn last on top.
   */
  public static void FontBorderColor(mGraphics g, String text, int x, int y, int anchor, int mainFontIdx, int outlineFontIdx) {
    getFont1(outlineFontIdx).drawString(g, text, x - 1, y - 1, anchor);
    getFont1(outlineFontIdx).drawString(g, text, x - 1, y + 1, anchor);
    getFont1(outlineFontIdx).drawString(g, text, x + 1, y - 1, anchor);
    getFont1(outlineFontIdx).drawString(g, text, x + 1, y + 1, anchor);

    getFont1(outlineFontIdx).drawString(g, text, x - 1, y, anchor);
    getFont1(outlineFontIdx).drawString(g, text, x + 1, y, anchor);
    getFont1(outlineFontIdx).drawString(g, text, x, y - 1, anchor);
    getFont1(outlineFontIdx).drawString(g, text, x, y + 1, anchor);

    getFont1(mainFontIdx).drawString(g, text, x, y, anchor);
  }

  /**
   * selector -1 gives a black drop shadow. selector 0 or above gives an eight-way outline in font
   * selector, and values below -1 draw no backing. The top text cycles colors through blinkOrder;
   * for example, gameTick 50 gives 50/7 = 7, and 7 % 7 = 0, so font 6.
   */
  public static void drawTextBlink(mGraphics g, String text, int x, int y, int selector) {
    if (selector == -1) {
      mFont.tahoma_7b_black.drawString(g, text, x + 1, y + 1, 2);
    } else if (selector >= 0) {
      getFont1(selector).drawString(g, text, x - 1, y - 1, 2);
      getFont1(selector).drawString(g, text, x - 1, y + 1, 2);
      getFont1(selector).drawString(g, text, x + 1, y - 1, 2);
      getFont1(selector).drawString(g, text, x + 1, y + 1, 2);
      getFont1(selector).drawString(g, text, x - 1, y, 2);
      getFont1(selector).drawString(g, text, x + 1, y, 2);
      getFont1(selector).drawString(g, text, x, y - 1, 2);
      getFont1(selector).drawString(g, text, x, y + 1, 2);
    }

    getFont1(blinkOrder[GameCanvas.gameTick / 7 % blinkOrder.length]).drawString(g, text, x, y, 2);
  }

  /**
   * A four-direction outline in tahoma_7_color7, then the main text in getFont(fontIdx).
   */
  public static void drawTextOutline(mGraphics g, String text, int x, int y, int anchor, int fontIdx) {
    mFont.tahoma_7_color7.drawString(g, text, x - 1, y, anchor);
    mFont.tahoma_7_color7.drawString(g, text, x + 1, y, anchor);
    mFont.tahoma_7_color7.drawString(g, text, x, y - 1, anchor);
    mFont.tahoma_7_color7.drawString(g, text, x, y + 1, anchor);
    getFont(fontIdx).drawString(g, text, x, y, anchor);
  }

  /**
   * Places cmd in a bottom-bar slot: side 1 left, 2 right, 0 center, at the same positions
   * paintCommands uses by default. With blackScreen the left and right slots move 5 pixels inward.
   * Any other side leaves cmd untouched. The same object is returned so calls can be chained.
   */
  public static iCommand placeCommand(iCommand cmd, int side) {
    if (side == 1) {
      if (GameCanvas.blackScreen) {
        cmd.setCommand(GameCanvas.commandHalfWidth - 3 + 5, MotherCanvas.h - (iCommand.defaultH / 2) + 2, (FrameImage) null, cmd.text);
      } else {
        cmd.setCommand(GameCanvas.commandHalfWidth - 3, MotherCanvas.h - (iCommand.defaultH / 2) + 2, (FrameImage) null, cmd.text);
      }
    } else if (side == 2) {
      if (GameCanvas.blackScreen) {
        cmd.setCommand(MotherCanvas.screenWidth - GameCanvas.commandHalfWidth + 3 - 5, MotherCanvas.h - (iCommand.defaultH / 2) + 2, (FrameImage) null, cmd.text);
      } else {
        cmd.setCommand(MotherCanvas.screenWidth - GameCanvas.commandHalfWidth + 3, MotherCanvas.h - (iCommand.defaultH / 2) + 2, (FrameImage) null, cmd.text);
      }
    } else if (side == 0) {
      cmd.setCommand(MotherCanvas.halfWidth, MotherCanvas.h - (iCommand.defaultH / 2) + 2, (FrameImage) null, cmd.text);
    }

    return cmd;
  }

  /**
   * Four copies of one 10x10 corner go down with transforms 0, 2, 1 and 7, then two crossed
   * rectangles fill everything except those corners.
   */
  public static void drawCornerFrame(mGraphics g, int x, int y, int w, int h) {
    g.drawRegion(imgCorner, 0, 0, 10, 10, 0, x, y, 0);
    g.drawRegion(imgCorner, 0, 0, 10, 10, 2, x + w - 10, y, 0);
    g.drawRegion(imgCorner, 0, 0, 10, 10, 1, x, y + h - 10, 0);
    g.drawRegion(imgCorner, 0, 0, 10, 10, 7, x + w - 10, y + h - 10, 0);

    g.setColor(-2573687);
    g.fillRect(x + 10, y, w - 20, h);
    g.fillRect(x, y + 10, w, h - 20);
  }
}
