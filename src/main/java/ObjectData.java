import java.util.Enumeration;

public final class ObjectData {

	static {
		new MyVector((byte) 0);
	}

	public static MyHashTable table1 = new MyHashTable((byte) 0);

	public static MyHashTable table2 = new MyHashTable((byte) 0);

	public static MyHashTable table3 = new MyHashTable((byte) 0);

	public static MyHashTable table4 = new MyHashTable((byte) 0);

	public static MyHashTable table5 = new MyHashTable((byte) 0);

	public static MyHashTable table6 = new MyHashTable((byte) 0);
	
	public static MyHashTable table7 = new MyHashTable((byte) 0);

	public static MyHashTable table8 = new MyHashTable((byte) 0);
	
	public static MyHashTable table9 = new MyHashTable((byte) 0);

	public static MyHashTable table10 = new MyHashTable((byte) 0);

	public static MyHashTable table11 = new MyHashTable((byte) 0);

	public static MyHashTable table12 = new MyHashTable();

	public static MyHashTable table13 = new MyHashTable((byte) 0);

	public static MyHashTable table14 = new MyHashTable((byte) 0);

	public static MyHashTable table15 = new MyHashTable((byte) 0);

	public static MyHashTable imageCache = new MyHashTable((byte) 0);

	public static MyHashTable table17 = new MyHashTable((byte) 0);

	public static MyHashTable table18 = new MyHashTable((byte) 0);

	/**
	 * The key is id + idImgServer cast to short, so sums above 32767 wrap. Example: 100 + 5000
	 * gives 5100.
	 */
	public static MainImage getMainImage(short id,short idImgServer) {
		return getCachedImage((short)(id+idImgServer), imageCache, await_get_main_image);
	}

	/**
	 * An id of -1 returns null and caches nothing. Otherwise a placeholder is stored before
	 * loading, so later calls reuse it instead of creating another.
	 */
	public static MainImage getCachedImage(short img, MyHashTable source, short typeSet) {
		String key = String.valueOf(img);
		if(img == -1)
			return null;
		MainImage mainimage = (MainImage) source.get(key);
		if (mainimage == null) {
			mainimage = new MainImage();
			key = String.valueOf(img);
			source.put(key, mainimage);
			mainimage.img = createImage(img, typeSet);
			mainimage.init();
		}
		// Last use is kept in seconds; removeStaleImages drops entries idle for more than 120.
		mainimage.timeUse = (GameCanvas.timeNow/1000L);
		// keep asking the server while the image is still missing
		if(mainimage.img == null) {
			mainimage.requestCount++;
			// While the image is missing, it is re-requested only on every 200th call.
			if(mainimage.requestCount>=200) {
				GlobalService.gI().requestImage(img, typeSet);
				mainimage.requestCount = 0;
			}
		}
		return mainimage;		
	}
	public static boolean isEnabled() {
		return false;
	}
	// no local copy is kept, so the image is always requested from the server
	private static mImage createImage(short img, int type) {
		mImage mimg = null;
		// Type 10000 with img above 10000 becomes a wear request: 10025 is requested as 25 with
		// await_get_wear.
		if(type==10000 && img >10000){
			type = await_get_wear;
			img -= 10000;
		}
		
		if(mimg == null){
			// Negative ids are never requested.
			if(img >=0) {
				GlobalService.gI().requestImage(img, (short)type);
			}
			return null;
			
		} else {
			try {
				return mImage.getInstance();
			} catch (Exception e) {
				if(img >=0) {
					GlobalService.gI().requestImage(img, (short)type);
				}
				return null;
			} 
		}
	}

	/**
	 * The key is always SUB_image0, so each save replaces the last one. Failures are printed and
	 * swallowed.
	 */
	public static void saveSubImage(byte[] sub) {
		try {
			CRes.saveRMS("SUB_image" + 0, sub);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stored under Main_Image_ plus id. Failures are printed and swallowed.
	 */
	public static void saveMainImage(byte[] main, String id) {
		try {
			CRes.saveRMS("Main_Image_" + id, main);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keys are collected first and removed only after the enumeration, so the table is not changed
	 * while its keys are walked. Every value must be a MainImage.
	 */
	public static void removeStaleImages(MyHashTable table) {
		MyVector vector = new MyVector();
		Enumeration keys = table.hashtable.keys();
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			MainImage mainimage = (MainImage) table.get(key);
			long now = (GameCanvas.timeNow/1000L);
			if ((now - mainimage.timeUse) > 120L) {
				vector.addElement(key);
			}
		}
		for (int i = 0; i < vector.size(); i++) {
			table.remove(vector.elementAt(i));
		}
	}

	/**
	 * Same as removeStaleImages, for EffectData entries.
	 */
	public static void removeStaleEffects(MyHashTable table) {
		MyVector vector = new MyVector();
		Enumeration keys = table.hashtable.keys();
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			EffectData effect = (EffectData) table.get(key);
			long now = (GameCanvas.timeNow/1000L);
			if ((now - effect.timeUse) > 120L) {
				vector.addElement(key);
			}
		}
		for (int i = 0; i < vector.size(); i++) {
			table.remove(vector.elementAt(i));
		}
	}

	/**
	 * typeSet codes passed to requestImage.
	 */
	public static final short await_get_main_image = 23000;
	public static final short await_get_wear = 26000;
}
