/**
 * Draws a thin vertical scrollbar track with a thumb. init stores the geometry, sets the shared
 * thumb height barHeight to wScroll and derives the thumb's travel maxOffset. update maps a scroll
 * position onto that travel and turns overscroll into a bounce value; paint uses the bounce to
 * shorten the thumb at the end it was pushed against.
 */
public final class Scroll {
    private int x;
    private int y;
    private int height;
    private int color;
    private int barOffset;
    private int maxOffset;

    public static int barHeight = 24;
    public static int wScroll = 24;

    private int bounce = 0;

    public final void init(int x, int y, int height, int color){
        this.x = x;
        this.y = y;
        this.height = height;
        this.color = color;
        barHeight = wScroll;
        this.maxOffset = height - wScroll;
    }

    public final void paint(mGraphics g){
        g.setColor(this.color);
        g.fillRect(this.x - 2, this.y - 1, 3, 1);
        g.fillRect(this.x - 3, this.y, 1, this.height - 1);
        g.fillRect(this.x + 1, this.y, 1, this.height - 1);
        g.fillRect(this.x - 2, this.y + this.height - 1, 3, 1);
        if(bounce <= 0){
            // With a positive bounce the thumb moves down by |bounce| and shrinks by the same
            // amount, so its bottom edge stays at the track end.
            g.fillRect(this.x - 2, this.y + this.barOffset, 3, barHeight - CRes.abs(bounce));
        } else {
            g.fillRect(this.x - 2, this.y + this.barOffset + CRes.abs(bounce), 3, barHeight - CRes.abs(bounce));
        }
    }

    public final void update(int scroll, int scrollMax){
        if(scrollMax > 0){
            // Integer mapping, e.g. height 124 gives maxOffset 100, and scroll 50 of 200 gives 25.
            // Scroll 290 gives 145, so bounce is 45 / 18 = 2 and the offset is pinned at 100;
            // bounce is capped at ±12.
            this.barOffset = scroll * this.maxOffset / scrollMax;
            if(this.barOffset >= 0 && this.barOffset <= this.maxOffset){
                this.bounce = 0;
            } else {
                if(this.barOffset > this.maxOffset){
                    this.bounce = (this.barOffset - this.maxOffset) / 18;
                    this.barOffset = this.maxOffset;
                }
                if(this.barOffset < 0){
                    this.bounce = this.barOffset / 18;
                    this.barOffset = 0;
                }
                if(this.bounce > 12){
                    this.bounce = 12;
                } else if(this.bounce < -12){
                    this.bounce = -12;
                }
            }
        }
    }
}
