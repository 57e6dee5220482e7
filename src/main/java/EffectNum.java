/**
 * A floating text or damage number that moves away from a point and expires after a set number of
 * ticks. The text constructors call init, which picks the font, vertical speed and lifetime from
 * style. The numeric constructor uses a static counter shared by every numeric instance, so
 * successive numbers spread sideways and slow down at staggered times. paint chooses a drawing
 * routine by style. update moves the effect, sets finished once timer reaches fRemove, and counts
 * very large values up from 500000 before they pulse.
 */
public final class EffectNum extends MainEffect {

    public EffectNum(String text, int x, int y, int style) {
        this.init(text, x, y, style);
    }

    /**
     * The frame image is stored, and later drawn by paint, only when fraImgEff is non-null.
     */
    public EffectNum(String text, int x, int y, int style, FrameImage fraImgEff, int frame) {
        if (fraImgEff != null) {
            this.fraImgEff = fraImgEff;
            this.frame = frame;
        }
        this.init(text, x, y, style);
    }

    /**
     * value is the main number; subValue is a second number, drawn below and to the right only
     * when positive.
     */
    public EffectNum(int value, int subValue, int x, int y, int style) {
        ++EffectNum.counter;
        this.typeEffSkill = 1;
        this.flashTimer = 0;
        this.tick = 0;
        this.x = x;
        this.y = y;
        this.style = style;
        this.value = value;
        this.subValue = subValue;
        this.velY = -CRes.random(7, 9);
        this.fRemove = CRes.random(26, 30);
        // Counters where counter % 9 % 3 is 0 get no sideways speed here. The others get +3 or -3
        // depending on counter % 5 % 2.
        if (EffectNum.counter % 9 % 3 != 0) {
            if (EffectNum.counter % 5 % 2 == 1) {
                this.velX = 3;
            } else {
                this.velX = -3;
            }
        }
        // This gives a delay of 6 to 8 ticks. For example, counter 4 gives 6+1=7, with velX -3.
        this.speedDelay = 6 + EffectNum.counter % 9 / 3;
        // Styles 16 and 25 show value directly with a delay of 8. A value of at least 1000000
        // instead counts up from 500000 in steps of at least (value - 500000) / 15 and lives 20
        // ticks longer. For 2000000 that step is 100000.
        if (this.style == 16 || this.style == 25) {
            this.shownValue = value;
            this.speedDelay = 8;
            if (value >= 1000000) {
                this.isCritical = true;
                this.shownValue = 500000;
                this.step = (value - this.shownValue) / 15;
                this.levelPaint = 1;
                this.fRemove += 20;
            }
        }
    }

    /**
     * A negative style selects a font with getFont1(-style). Styles 1, 24 and 10 return early with
     * their own speed and lifetime. Every other style, including negative and unlisted ones, ends
     * with velY -2 and a lifetime of 20 ticks.
     */
    private void init(String text, int x, int y, int style) {
        this.typeEffSkill = 1;
        this.flashTimer = 0;
        this.text = text;
        this.x = x;
        this.y = y;
        this.style = style;
        this.font = mFont.tahoma_7b_white;
        if (this.style < 0) {
            this.font = AvMain.getFont1(-style);
        } else {
            switch (style) {
                case 1: {
                    this.velY = -2;
                    this.fRemove = 16;
                    this.font = mFont.tahoma_7b_color5;
                    return;
                }
                case 5: {
                    this.font = mFont.tahoma_7_white;
                    break;
                }
                case 8: {
                    this.font = AvMain.getFont(style);
                    break;
                }
                case 24: {
                    this.velY = -2;
                    this.fRemove = 16;
                    this.font = mFont.tahoma_7b_color2;
                    return;
                }
                // Style 10 keeps the default tahoma_7b_white font and rises at only 1 pixel per
                // tick.
                case 10: {
                    this.velY = -1;
                    this.fRemove = CRes.random(25, 35);
                    return;
                }
            }
        }
        this.velY = -2;
        this.fRemove = 20;
    }

    @Override
    public final void paint(mGraphics g) {
        int halfWidth = 0;
        // With a frame image, the text shifts right by half the frame width. The frame is drawn
        // left of x by half the text's width, measured in tahoma_7b_white.
        if (this.fraImgEff != null) {
            halfWidth = this.fraImgEff.frameWidth / 2;
            int textOffsetX = mFont.tahoma_7b_white.getWidth(this.text) / 2;
            this.fraImgEff.drawFrame(this.frame,
                this.x - textOffsetX, this.y + 5, 0, 3, g);
        }
        switch (this.style) {
            case 2: {
                AvMain.drawTextShadow(g, this.text, this.x + halfWidth, this.y, 2);
                return;
            }
            case 3: {
                AvMain.FontBorderColor(g, this.text,
                    this.x + halfWidth, this.y, 2, 1, 7);
                return;
            }
            case 4: {
                AvMain.FontBorderColor(g, this.text,
                    this.x + halfWidth, this.y, 2, 4, 7);
                return;
            }
            case 7: {
                AvMain.drawTextFont(g, this.text,
                    this.x + halfWidth, this.y, 2, (byte) 5);
                return;
            }
            // Styles 1 and 24 draw a black copy one pixel down and right, then break to the common
            // drawString below, so the black copy sits behind the text as a shadow.
            case 1: {
                mFont.tahoma_7b_black.drawString(g, this.text,
                    1 + (this.x + halfWidth), 1 + this.y, 2);
                break;
            }
            case 9: {
                AvMain.drawTextFont(g, this.text,
                    this.x + halfWidth, this.y, 2, (byte) 6);
                return;
            }
            case 5: {
                AvMain.drawTextFont(g, this.text,
                    this.x + halfWidth, this.y, 2, (byte) 1);
                return;
            }
            case 6: {
                mFont.tahoma_7b_color3.drawString(g, this.text,
                    this.x + halfWidth, this.y, 2);
                return;
            }
            case 10: {
                mFont.tahoma_7b_color5.drawString(g, this.text,
                    this.x + halfWidth, this.y, 2);
                return;
            }
            // These number styles draw value with NumberDam; subValue follows 12 pixels right and
            // 12 below in style 19.
            case 13:
            case 14:
            case 15:
            case 20: {
                NumberDam.drawNumber(g, this.value,
                    this.x + halfWidth, this.y, this.style);
                if (this.subValue <= 0) return;
                NumberDam.drawNumber(g, this.subValue,
                    this.x + halfWidth + 12, this.y + 12, 19);
                return;
            }
            case 16: {
                // Once a counted-up critical value reaches its target it is drawn in style 23;
                // before that it is drawn in style 16.
                if (this.isCritical && this.shownValue == this.value) {
                    if (this.pulseFrame % 4 <= 3 || this.pulseFrame >= 8) {
                        NumberDam.drawNumber(g, this.shownValue,
                            this.x + halfWidth, this.y, 23);
                    }
                } else {
                    NumberDam.drawNumber(g, this.shownValue,
                        this.x + halfWidth, this.y, this.style);
                }
                if (this.subValue <= 0) return;
                NumberDam.drawNumber(g, this.subValue,
                    this.x + halfWidth + 12, this.y + 16, 19);
                return;
            }
            case 17: {
                switch (this.style) {
                    case 17: {
                        // The image is loaded on first use, and nothing is drawn for the value on
                        // that call.
                        if (NumberDam.image17 == null) {
                            NumberDam.loadImage(this.style);
                            break;
                        }
                        NumberDam.image17.drawFrameNew(0,
                            this.x + halfWidth, this.y, 0, 3, g);
                        break;
                    }
                }
                if (this.subValue <= 0) return;
                NumberDam.drawNumber(g, this.subValue,
                    this.x + halfWidth + 12, this.y + 14, 19);
                return;
            }
            case 21:
            case 22:
            case 25: {
                NumberDam.drawNumber(g, this.value,
                    this.x + halfWidth, this.y, this.style);
                return;
            }
            case 24: {
                mFont.tahoma_7b_black.drawString(g, this.text,
                    1 + (this.x + halfWidth), 1 + this.y, 2);
                break;
            }
        }
        // Reached by styles 1 and 24, and by any style without its own case, such as 8 or negative
        // styles.
        this.font.drawString(g, this.text, this.x + halfWidth, this.y, 2);
    }

    @Override
    public final void update() {
        // Movement continues after finished is set. Removal depends on whoever reads the flag.
        ++this.timer;
        this.x += this.velX;
        this.y += this.velY;
        if (this.timer >= this.fRemove) {
            this.finished = true;
        }
        // Large damage counts up towards its final value
        if (this.isCritical) {
            // shownValue grows each tick by step plus CRes.random(10) * 100 and is clamped to
            // value. After that, pulseFrame counts up each tick.
            if (this.shownValue < this.value) {
                this.shownValue += this.step + CRes.random(10) * 100;
            } else {
                ++this.pulseFrame;
            }
            if (this.shownValue > this.value) {
                this.shownValue = this.value;
            }
        }
        if (this.flashTimer > 0) {
            --this.flashTimer;
        }
        ++this.tick;
        // Number styles decelerate. All other styles instead restart flashTimer at 5 whenever they
        // are stopped and the previous flash has run out.
        if (this.style == 14 || this.style == 13 ||
                this.style == 15 || this.style == 20 ||
                this.style == 21 || this.style == 22 ||
                this.style == 17 || this.style == 16 ||
                this.style == 25) {
            // Except for style 16, numbers fall at 3 pixels per tick once timer passes fRemove -
            // 6.
            if (this.style != 16 && this.timer > this.fRemove - 6) {
                this.velY = 3;
            } else if (this.tick >= this.speedDelay && this.velY < 0) {
                // After speedDelay ticks, upward speed shrinks each tick by half its size, but by
                // at least 2. For example, -9 becomes -5, -3, -1, then is clamped to 0, and
                // sideways motion stops.
                int step = CRes.abs(this.velY) / 2;
                if (step < 2) {
                    step = 2;
                }
                this.velY += step;
                if (this.velY >= 0) {
                    this.velY = 0;
                    this.velX = 0;
                }
            }
        } else if (this.velY == 0 && this.flashTimer == 0) {
            this.flashTimer = 5;
        }
        // After six pulse ticks the number drifts upward at 1 pixel per tick.
        if (this.pulseFrame >= 6) {
            this.velY = -1;
        }
    }
    private String text;
    private int style;
    private int flashTimer;
    private int value;
    private int subValue;
    /**
     * Ticks since creation, used for the deceleration delay; removal is driven by timer instead.
     */
    private int tick;
    private int speedDelay;
    /**
     * Value currently drawn for styles 16 and 25; for critical values it rises toward value.
     */
    private int shownValue;
    private int pulseFrame;
    private int step;
    private boolean isCritical = false;
    /**
     * Shared by all instances built with the numeric constructor and never reset. Because both its
     * mod 9 and mod 5 residues are used, the spread pattern repeats every 45 numbers.
     */
    private static int counter = 0;
    private mFont font;
}
