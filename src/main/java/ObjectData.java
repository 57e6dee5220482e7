/*
 * Caches MainImage objects in static tables keyed by the decimal string of their id. getImage
 * creates an entry on the first lookup and stamps it with the current second on every lookup.
 * createImage never produces a local image: it sends a server request, so an entry holds a null
 * image until something else fills it. While the image stays null, getImage re-sends the request
 * every 200 lookups. removeStaleImages evicts entries that have not been looked up for more than
 * 120 seconds, and clearCache applies it to all eighteen tables.
 */
import java.util.Enumeration;

public final class ObjectData {

	static {
		new MyVector((byte) 0);
	}

	public static MyHashTable imgMap1 = new MyHashTable((byte) 0);

	public static MyHashTable imgMap2 = new MyHashTable((byte) 0);

	public static MyHashTable imgMap3 = new MyHashTable((byte) 0);

	public static MyHashTable imgMap4 = new MyHashTable((byte) 0);

	public static MyHashTable imgMap5 = new MyHashTable((byte) 0);

	public static MyHashTable imgMap6 = new MyHashTable((byte) 0);
	
	public static MyHashTable imgMap7 = new MyHashTable((byte) 0);

	public static MyHashTable imgMap8 = new MyHashTable((byte) 0);
	
	public static MyHashTable imgMap9 = new MyHashTable((byte) 0);

	public static MyHashTable imgMap10 = new MyHashTable((byte) 0);

	public static MyHashTable imgMap11 = new MyHashTable((byte) 0);

	public static MyHashTable imgMap12 = new MyHashTable();

	public static MyHashTable imgMap13 = new MyHashTable((byte) 0);

	public static MyHashTable imgMap14 = new MyHashTable((byte) 0);

	public static MyHashTable imgMap15 = new MyHashTable((byte) 0);

	public static MyHashTable imgMap16 = new MyHashTable((byte) 0);

	public static MyHashTable imgMap17 = new MyHashTable((byte) 0);

	public static MyHashTable imgMap18 = new MyHashTable((byte) 0);

	/**
	 * The key is id+idImgServer cast to short, so id 5 with offset 100 is cached as "105" in
	 * imgMap16, and sums above 32767 wrap.
	 */
	public static MainImage getMainImage(short id,short idImgServer) {
		return getImage((short)(id+idImgServer), imgMap16, await_get_main_image);
	}

	/**
	 * An id of -1 returns null without touching the table. Every other id returns an entry whose
	 * image may still be null. The entry is stored before the request goes out, so the next call
	 * finds it instead of requesting again at once.
	 */
	public static MainImage getImage(short img, MyHashTable source, short typeSet) {
		String key = String.valueOf(img);
		if(img == -1)
			return null;
		MainImage mainimage = (MainImage) source.get(key);
		if (mainimage == null) {
			mainimage = new MainImage();
			key = String.valueOf(img);
			source.put(key, mainimage);
			mainimage.image = createImage(img, typeSet);
			mainimage.refreshSize();
		}
		mainimage.lastUpdate = (GameCanvas.timeNow/1000L);
		// keep asking the server while the image is still missing
		if(mainimage.image == null) {
			mainimage.requestCount++;
			if(mainimage.requestCount>=200) {
				GlobalService.gI().requestImage(img, typeSet);
				mainimage.requestCount = 0;
			}
		}
		return mainimage;		
	}
	/**
	 * Drops the images not used for more than 120 seconds from every image table.
	 */
	public static void clearCache() {
		MyHashTable[] tables = {imgMap1, imgMap2, imgMap3, imgMap4, imgMap5, imgMap6, imgMap7, imgMap8, imgMap9,
				imgMap10, imgMap11, imgMap12, imgMap13, imgMap14, imgMap15, imgMap16, imgMap17, imgMap18};
		for (int i = 0; i < tables.length; i++) {
			removeStaleImages(tables[i]);
		}
	}

	/**
	 * Always returns false.
	 */
	public static boolean isEnabled() {
		return false;
	}
	// no local copy is kept, so the image is always requested from the server
	private static mImage createImage(short img, int type) {
		mImage mimg = null;
		// For type 10000, ids above 10000 are moved to the await_get_wear request type with 10000
		// removed, so 10025 is requested as 25. Negative ids send no request.
		if(type==10000 && img >10000){
			type = await_get_wear;
			img -= 10000;
		}
		
		if(mimg == null){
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
	 * Always writes under the same RMS key. Failures are printed, not thrown.
	 */
	public static void saveSubImage(byte[] sub) {
		try {
			CRes.saveRMS("SUB_image" + 0, sub);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void saveMainImage(byte[] main, String id) {
		try {
			CRes.saveRMS("Main_Image_" + id, main);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keys are collected first and removed afterwards, so the table does not change while its keys
	 * are being enumerated.
	 */
	public static void removeStaleImages(MyHashTable table) {
		MyVector vector = new MyVector();
		Enumeration keys = table.table.keys();
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			MainImage mainimage = (MainImage) table.get(key);
			long now = (GameCanvas.timeNow/1000L);
			if ((now - mainimage.lastUpdate) > 120L) {
				vector.addElement(key);
			}
		}
		for (int i = 0; i < vector.size(); i++) {
			table.remove(vector.elementAt(i));
		}
	}

	/**
	 * Uses the same 120-second rule on lastUsed, but clearCache does not call it.
	 */
	public static void removeStaleEffects(MyHashTable table) {
		MyVector vector = new MyVector();
		Enumeration keys = table.table.keys();
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			EffectData effect = (EffectData) table.get(key);
			long now = (GameCanvas.timeNow/1000L);
			if ((now - effect.lastUsed) > 120L) {
				vector.addElement(key);
			}
		}
		for (int i = 0; i < vector.size(); i++) {
			table.remove(vector.elementAt(i));
		}
	}

	/**
	 * Request type codes passed to requestImage.
	 */
	public static final short await_get_main_image = 23000;
	public static final short await_get_wear = 26000;
}
