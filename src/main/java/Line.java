/**
 * Segment that moves by a fixed (dx, dy) per step: set stores both endpoints, the velocity and
 * thickness, and step shifts both ends by the same amount and increments age.
 */
public final class Line {
    public int x1;
    public int y1;
    public int x2;
    public int y2;
    private int dx;
    private int dy;
    public int age;
    public int phase;
    public boolean thick = false;

    public final void set(int x1, int y1, int x2, int y2, int dx, int dy, boolean thick) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.dx = dx;
        this.dy = dy;
        this.thick = thick;
    }

    public final void step() {
        this.x1 += this.dx;
        this.x2 += this.dx;
        this.y1 += this.dy;
        this.y2 += this.dy;
        ++this.age;
    }
}
