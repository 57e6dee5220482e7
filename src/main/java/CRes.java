import java.util.Random;

import javax.microedition.rms.RecordStore;

/**
 * Shared helpers: random numbers, integer trigonometry in degrees, record store I/O by store name,
 * and a few sorts and text checks.
 */
public final class CRes {

	private static Random rnd = new Random();
	/**
	 * sin of 0..90 degrees, scaled by 1000; the other quadrants are folded onto it.
	 */
	private static short[] sinTab;

	/**
	 * Builds the sine table once; every trig call also builds it on demand.
	 */
	public static void init() {
		if (sinTab != null) {
			return;
		}
		short[] t = new short[91];
		for (int i = 0; i <= 90; ++i) {
			t[i] = (short) (Math.sin(Math.toRadians(i)) * 1000.0 + 0.5);
		}
		sinTab = t;
	}

	public static int abs(int a) {
		return a < 0 ? -a : a;
	}

	/**
	 * Squared distance between two points; callers only compare distances.
	 */
	public static int distance(int x1, int y1, int x2, int y2) {
		int dx = x1 - x2;
		int dy = y1 - y2;
		return dx * dx + dy * dy;
	}

	/**
	 * Two boats collide when their hull boxes (x +- hullWidth/2, y - height .. y) overlap.
	 */
	public static boolean collides(Boat a, Boat b) {
		if (a == null || b == null) {
			return false;
		}
		int wa = a.wOne > 0 ? a.wOne : 48;
		int ha = a.hOne > 0 ? a.hOne : 24;
		int wb = b.wOne > 0 ? b.wOne : 48;
		int hb = b.hOne > 0 ? b.hOne : 24;
		return abs(a.x - b.x) * 2 < wa + wb && a.y - ha < b.y && b.y - hb < a.y;
	}

	/** Uniform int in [0, n); 0 when n is 0 or less. */
	public static int random(int n) {
		if (n <= 0) {
			return 0;
		}
		int r = rnd.nextInt() % n;
		return r < 0 ? -r : r;
	}

	/** Uniform int in [a, b); a when the range is empty. */
	public static int random(int a, int b) {
		if (b <= a) {
			return a;
		}
		return a + random(b - a);
	}

	/** Signed jitter: an int in (-n, n). */
	public static int randomSigned(int n) {
		int r = random(n);
		return random(2) == 0 ? r : -r;
	}

	/** A magnitude in [a, b) with a random sign. */
	public static int randomSignedRange(int a, int b) {
		int r = random(a, b);
		return random(2) == 0 ? r : -r;
	}

	/** Angle in degrees brought into 0..359. */
	public static int fixAngle(int angle) {
		angle %= 360;
		if (angle < 0) {
			angle += 360;
		}
		return angle;
	}

	/** sin of an angle in degrees, scaled by 1000. */
	public static int sin(int angle) {
		if (sinTab == null) {
			init();
		}
		angle = fixAngle(angle);
		if (angle <= 90) {
			return sinTab[angle];
		}
		if (angle <= 180) {
			return sinTab[180 - angle];
		}
		if (angle <= 270) {
			return -sinTab[angle - 180];
		}
		return -sinTab[360 - angle];
	}

	/** cos of an angle in degrees, scaled by 1000. */
	public static int cos(int angle) {
		return sin(angle + 90);
	}

	/** sin of an angle in degrees, scaled by 1024 (callers shift right by 10). */
	public static int getSin(int angle) {
		return sin(angle) * 1024 / 1000;
	}

	/** cos of an angle in degrees, scaled by 1024 (callers shift right by 10). */
	public static int getCos(int angle) {
		return cos(angle) * 1024 / 1000;
	}

	/**
	 * Direction of the vector (dx, dy) in degrees 0..359, 0 along +x and 90 along +y (screen y
	 * grows downwards), the inverse of cos/sin.
	 */
	public static int angle(int dx, int dy) {
		if (dx == 0 && dy == 0) {
			return 0;
		}
		if (sinTab == null) {
			init();
		}
		int ax = abs(dx);
		int ay = abs(dy);
		// Angle in the first quadrant: the table entry whose tangent is closest to ay/ax.
		int a;
		if (ax == 0) {
			a = 90;
		} else {
			a = 0;
			long best = Long.MAX_VALUE;
			for (int i = 0; i <= 90; ++i) {
				// compare sin(i)*ax with cos(i)*ay: equal at the wanted angle
				long d = (long) sinTab[i] * ax - (long) sinTab[90 - i] * ay;
				if (d < 0) {
					d = -d;
				}
				if (d < best) {
					best = d;
					a = i;
				}
			}
		}
		if (dx >= 0 && dy >= 0) {
			return a;
		}
		if (dx < 0 && dy >= 0) {
			return 180 - a;
		}
		if (dx < 0) {
			return 180 + a;
		}
		return fixAngle(360 - a);
	}

	/** Reads record 1 of the named record store; null when the store is absent or empty. */
	public static byte[] loadRMSData(String name) {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(name, false);
			if (rs.getNumRecords() > 0) {
				return rs.getRecord(1);
			}
		} catch (Exception e) {
		} finally {
			if (rs != null) {
				try {
					rs.closeRecordStore();
				} catch (Exception e) {
				}
			}
		}
		return null;
	}

	/** Writes data as record 1 of the named record store, replacing what was there. */
	public static void saveRMS(String name, byte[] data) {
		if (data == null) {
			data = new byte[0];
		}
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(name, true);
			if (rs.getNumRecords() > 0) {
				rs.setRecord(1, data, 0, data.length);
			} else {
				rs.addRecord(data, 0, data.length);
			}
		} catch (Exception e) {
			System.out.println("saveRMS " + name + ": " + e);
		} finally {
			if (rs != null) {
				try {
					rs.closeRecordStore();
				} catch (Exception e) {
				}
			}
		}
	}

	/** Deletes the named record store. */
	public static void deleteRMS(String name) {
		try {
			RecordStore.deleteRecordStore(name);
		} catch (Exception e) {
		}
	}

	/** Deletes every record store of the suite. */
	public static void deleteAllRms() {
		String[] names = RecordStore.listRecordStores();
		if (names == null) {
			return;
		}
		for (int i = 0; i < names.length; ++i) {
			deleteRMS(names[i]);
		}
	}

	/** Sorts map objects by ySort, lowest first, so later ones paint over earlier ones. */
	public static void sortByY(MyVector vec) {
		int n = vec.size();
		for (int i = 1; i < n; ++i) {
			MainObject o = (MainObject) vec.elementAt(i);
			int j = i - 1;
			while (j >= 0 && ((MainObject) vec.elementAt(j)).ySort > o.ySort) {
				vec.setElementAt(vec.elementAt(j), j + 1);
				--j;
			}
			vec.setElementAt(o, j + 1);
		}
	}

	/** Sorts list members by their order value, ascending. */
	public static void sortMembers(MyVector vec) {
		int n = vec.size();
		for (int i = 1; i < n; ++i) {
			InfoMemList m = (InfoMemList) vec.elementAt(i);
			int j = i - 1;
			while (j >= 0 && ((InfoMemList) vec.elementAt(j)).order > m.order) {
				vec.setElementAt(vec.elementAt(j), j + 1);
				--j;
			}
			vec.setElementAt(m, j + 1);
		}
	}

	/** Seconds as "h:mm:ss" (or "m:ss" under an hour). */
	public static String formatTime(int seconds) {
		if (seconds < 0) {
			seconds = 0;
		}
		int h = seconds / 3600;
		int m = seconds / 60 % 60;
		int s = seconds % 60;
		String ss = (s < 10 ? "0" : "") + s;
		if (h > 0) {
			return h + ":" + (m < 10 ? "0" : "") + m + ":" + ss;
		}
		return m + ":" + ss;
	}

	/** True when the text is a whole number that Integer.parseInt accepts. */
	public static boolean isNumber(String text) {
		if (text == null || text.length() == 0) {
			return false;
		}
		try {
			Integer.parseInt(text.trim());
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
