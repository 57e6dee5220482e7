/*
 * Loads the small-image info table from a versioned byte block and keeps a cache of mPart entries
 * keyed by id string. getPart returns a cached part or stores an empty placeholder and asks
 * GlobalService for it, asking again while its images are still null. removeOldParts evicts
 * entries idle for more than 240 seconds, using the lastTime in seconds that getPart stamps on
 * each lookup.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

public final class CharPartInfo {

	/**
	 * Layout: version short, block length int, then the block holding an entry count short and
	 * five values per entry. With a length of zero or less the inner parse fails into the inner
	 * catch, and the version is still saved.
	 */
	public static void loadCharParts(final DataInputStream dataStream) {
		try {
			final short verCharPart = dataStream.readShort();
			final int lLen = dataStream.readInt();
			try {
				byte[] rms = null;
				if (lLen > 0) {
					rms = new byte[lLen];
					dataStream.read(rms);
				}
				try {
					final DataInputStream dis_Inner = new DataInputStream(new ByteArrayInputStream(rms));
					int nAvLen = dis_Inner.readShort();
					// The image info table holds at most 600 entries
					if (nAvLen > 600) {
						nAvLen = 600;
					}
					SmallImage.infos = new int[nAvLen][];
					for (int k = 0; k < nAvLen; ++k) {
						// Each row holds one unsigned byte followed by four signed shorts.
						SmallImage.infos[k] = new int[5];
						SmallImage.infos[k][0] = dis_Inner.readUnsignedByte();
						SmallImage.infos[k][1] = dis_Inner.readShort();
						SmallImage.infos[k][2] = dis_Inner.readShort();
						SmallImage.infos[k][3] = dis_Inner.readShort();
						SmallImage.infos[k][4] = dis_Inner.readShort();
					}
				} catch (Exception ex3) {
					ex3.printStackTrace();
				}
			} catch (Exception ex2) {
			}
			dataStream.close();
			GlobalService.verdataCharPart = verCharPart;
			SaveRms.saveVersion(verCharPart, "VerdataCharPart");
		} catch (Exception ex) {
		}
	}

	public static mPart getPart(final int id) {
		mPart _part = (mPart) parts.get(String.valueOf(id));
		if (_part == null) {
			_part = new mPart();
			CharPartInfo.parts.put(String.valueOf(id), _part);
			GlobalService.gI().requestCharPart((short) id);
		}
		// Every lookup refreshes lastTime in seconds, which keeps the part out of removeOldParts.
		_part.lastTime = GameCanvas.timeNow / 1000L;
		// Ask the server again if the part is still missing after 200 lookups
		if (_part.partImages == null) {
			++_part.count;
			if (_part.count >= 200) {
				GlobalService.gI().requestCharPart((short) id);
				_part.count = 0;
			}
		}
		return _part;
	}

	// Drops parts not used for more than 240 seconds
	public static void removeOldParts(final MyHashTable myHashTable) {
		// Keys are collected first and removed after the scan, so the table is not changed while
		// its keys are being enumerated.
		final MyVector removeVector = new MyVector();
		final Enumeration keys = myHashTable.table.keys();
		while (keys.hasMoreElements()) {
			final String key = (String) keys.nextElement();
			final mPart _part = (mPart) myHashTable.get(key);
			if (GameCanvas.timeNow / 1000L - _part.lastTime > 240L) {
				removeVector.addElement(key);
			}
		}
		for (int i = 0; i < removeVector.size(); ++i) {
			myHashTable.remove(removeVector.elementAt(i));
		}
	}

	public static MyHashTable parts;

	static {
		CharPartInfo.parts = new MyHashTable();
	}
}
