/**
 * Driver of special map 12 (like MapGotoSky for map 8): the player is put at the foot of the
 * route and, once started, is carried from point to point up to the top; enter(3) sends it
 * back down (the way on is locked).
 */
public final class MapGotoGod {

	/** route of the climb, bottom to top */
	private static final int[][] ROUTE = { { 240, 560 }, { 200, 460 }, { 260, 360 }, { 220, 260 }, { 240, 160 } };

	/** 0 waiting at the foot, 1 climbing, 2 at the top, 3 going back down */
	public static byte state;
	private static int routeIndex;

	/** The player stands at the foot of the route. */
	public static void setPos() {
		Player p = GameScreen.player;
		if (p == null) {
			return;
		}
		p.x = p.toX = ROUTE[0][0];
		p.y = p.toY = ROUTE[0][1];
		routeIndex = 0;
		state = 0;
	}

	public static void init(byte s) {
		state = s;
		routeIndex = s == 3 ? ROUTE.length - 1 : 0;
	}

	/** Starts the climb (1) or the way back (3). */
	public static void enter(byte s) {
		init(s);
	}

	public static void update() {
		Player p = GameScreen.player;
		if (p == null || (state != 1 && state != 3)) {
			return;
		}
		int[] pt = ROUTE[routeIndex];
		p.toX = pt[0];
		p.toY = pt[1];
		if (CRes.abs(p.x - pt[0]) <= p.vMax && CRes.abs(p.y - pt[1]) <= p.vMax) {
			if (state == 1) {
				if (++routeIndex >= ROUTE.length) {
					routeIndex = ROUTE.length - 1;
					state = 2;
				}
			} else if (--routeIndex < 0) {
				routeIndex = 0;
				state = 0;
			}
		}
	}
}
