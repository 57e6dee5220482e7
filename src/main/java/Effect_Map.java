/**
 * A map-wide weather effect drawn over the map: falling particles (rain, snow, leaves) or, for
 * type 4, the waves of a sea map. type 1 also makes LoadMapScreen rebuild the background.
 */
public class Effect_Map {

	public int type;
	/** how dense the effect is (the map's effect level) */
	public int level;
	private final MyVector points = new MyVector((byte) 0);

	public Effect_Map(byte type, byte level) {
		this.type = type;
		this.level = level < 1 ? 1 : level;
		int n = this.type == 4 ? 12 : 20 * this.level;
		for (int i = 0; i < n; i++) {
			this.points.addElement(newPoint(true));
		}
	}

	private Point newPoint(boolean anywhere) {
		Point p = new Point(CRes.random(MotherCanvas.screenWidth), anywhere ? CRes.random(MotherCanvas.h) : -4);
		if (this.type == 4) {
			p.vx = CRes.random(2) == 0 ? -1 : 1;
			p.fRe = 40 + CRes.random(40);
		} else {
			p.vx = this.type == 2 ? CRes.random(-1, 2) : -1;
			p.vy = this.type == 2 ? 1 + CRes.random(2) : 4 + CRes.random(4);
			p.fRe = MotherCanvas.h;
		}
		return p;
	}

	public void update() {
		for (int i = 0; i < this.points.size(); i++) {
			Point p = (Point) this.points.elementAt(i);
			p.update();
			if (p.f >= p.fRe || p.y > MotherCanvas.h || p.x < -8 || p.x > MotherCanvas.screenWidth + 8) {
				this.points.setElementAt(newPoint(this.type == 4), i);
			}
		}
	}

	/** Drawn in screen coordinates over the map. */
	public void paint(mGraphics g) {
		g.setColor(this.type == 4 ? 0xe0f0ff : this.type == 2 ? 0xffffff : 0xa0c0ff);
		for (int i = 0; i < this.points.size(); i++) {
			Point p = (Point) this.points.elementAt(i);
			if (this.type == 4) {
				g.drawLine(p.x, p.y, p.x + 6, p.y);
			} else if (this.type == 2) {
				g.fillRect(p.x, p.y, 2, 2);
			} else {
				g.drawLine(p.x, p.y, p.x + p.vx, p.y + p.vy);
			}
		}
	}
}
