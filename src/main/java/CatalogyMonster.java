/*
 * Holds monster template records decoded from a DataInputStream and stores each in
 * MainMonster.hashMonsterTemplate, keyed by its id as a string. loadData reads a count-prefixed
 * list of records, or only asks GlobalService for data type 15 when it gets no stream;
 * readFromStream reads a single record. In each record the flag byte picks the tail: flag 1 means
 * an animation block of offsets and a frame table, and any other value means one rate short. After
 * a full list, loadData sets LoadMapScreen.isMapReady and, when isSave is set, reads and saves a
 * trailing version.
 */
import java.io.DataInputStream;

public final class CatalogyMonster {

	/**
	 * Builds a bare entry with only its id; level, exp and the other stats keep Java defaults, and
	 * isTemplate stays false.
	 */
	public CatalogyMonster(final int id) {
		this.name = Language.NULL;
		this.isTemplate = false;
		this.timeRequest = 0L;
		this.id = id;
	}

	/**
	 * Used by both loaders; the first name assignment is overwritten by the name argument, and
	 * category takes the byte read right after flag.
	 */
	private CatalogyMonster(final int id, final int level, final int exp,
			final byte kind, final String name, final byte flag,
			final short w, final byte category) {
		this.name = Language.NULL;
		this.isTemplate = false;
		this.timeRequest = 0L;
		this.id = id;
		this.level = level;
		this.exp = exp;
		this.kind = kind;
		this.name = name;
		this.flag = flag;
		this.width = w;
		this.category = category;
	}

	/**
	 * Stores the given frames array itself, so later writes to that array show through this
	 * template.
	 */
	private void setAnimation(final short offsetX, final short offsetY,
			final short[] frames) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.frames = frames;
	}

	/**
	 * Fields are read in a fixed order (id, name, level, width, exp, kind, flag, category, then
	 * the tail), and any shift in that order misreads every later field. A read error is printed
	 * and ends the loop, keeping templates already stored and skipping isMapReady and the version.
	 */
	public static void loadData(final DataInputStream dataStream,
			final boolean isSave) {
		try {
			if (dataStream == null) {
				// With no stream nothing is decoded here; only a request for data type 15 is sent.
				GlobalService.gI().requestData((byte) 15);
			} else {
				final short nCat = dataStream.readShort();
				for (int i = 0; i < nCat; ++i) {
					final short id = dataStream.readShort();
					final String s = dataStream.readUTF();
					final short level = dataStream.readShort();
					final short w = dataStream.readShort();
					final int exp = dataStream.readInt();
					final byte kind = dataStream.readByte();
					final byte flag = dataStream.readByte();
					final byte number = dataStream.readByte();
					final CatalogyMonster catalogyMonster = new CatalogyMonster(
							id, level, exp, kind, s, flag, w, number);
					// For example, flag 0 reads one short into rate and leaves offsetX, offsetY
					// and frames unset.
					if (flag != 1) {
						catalogyMonster.rate = dataStream.readShort();
					} else {
						final short offsetX = dataStream.readShort();
						final short offsetY = dataStream.readShort();
						final short[] frames = new short[dataStream.readByte()];
						// Every slot starts at -1, so slots whose presence byte is not 1 stay
						// marked as empty.
						for (int k = 0; k < frames.length; ++k) {
							frames[k] = -1;
						}
						// Only frames flagged with 1 carry an id
						for (int k = 0; k < frames.length; ++k) {
							if (dataStream.readByte() == 1) {
								frames[k] = dataStream.readShort();
							}
						}
						catalogyMonster.setAnimation(offsetX, offsetY, frames);
					}
					catalogyMonster.isTemplate = true;
					// A later record with the same id replaces the earlier entry.
					MainMonster.hashMonsterTemplate.put(String.valueOf(id),
							catalogyMonster);
				}
				LoadMapScreen.isMapReady = true;
				if (isSave) {
					// The version short follows the last record, so it can only be read once the
					// loop has finished.
					final short ver = dataStream.readShort();
					GlobalService.verMonster = ver;
					SaveRms.saveVersion(ver, "VerdataMon");
				}
				dataStream.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Reads one record in the same layout as loadData, with no leading count and no trailing
	 * version, then closes the stream.
	 */
	public static void readFromStream(final DataInputStream dis) {
		try {
			final short id = dis.readShort();
			final String s = dis.readUTF();
			final short level = dis.readShort();
			final short w = dis.readShort();
			final int exp = dis.readInt();
			final byte kind = dis.readByte();
			final byte flag = dis.readByte();
			final byte category = dis.readByte();
			final CatalogyMonster catalogyMonster = new CatalogyMonster(id,
					level, exp, kind, s, flag, w, category);
			// Same branching as loadData with the test reversed: flag 1 reads animation data,
			// anything else reads rate.
			if (flag == 1) {
				final short offsetX = dis.readShort();
				final short offsetY = dis.readShort();
				final short[] frames = new short[dis.readByte()];
				for (int i = 0; i < frames.length; ++i) {
					frames[i] = -1;
				}
				for (int j = 0; j < frames.length; ++j) {
					if (dis.readByte() == 1) {
						frames[j] = dis.readShort();
					}
				}
				catalogyMonster.setAnimation(offsetX, offsetY, frames);
			} else {
				catalogyMonster.rate = dis.readShort();
			}
			catalogyMonster.isTemplate = true;
			MainMonster.hashMonsterTemplate.put(String.valueOf(id),
					catalogyMonster);
			// The stream is closed after this one record, so the caller cannot read anything after
			// it.
			dis.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public byte category;

	/**
	 * Filled only for records whose flag is not 1.
	 */
	public short rate;

	public short width;

	public short offsetX;
	public short offsetY;
	/**
	 * Frame id per slot, -1 where the record had none; null unless flag was 1.
	 */
	public short[] frames;
	/** Further skill codes of a human monster's template; no template record carries them yet, so null. */
	public short[] extraSkills;
	public int id;
	public int level;
	public int exp;
	public byte kind;
	public String name;
	public byte flag;
	/**
	 * Set true by both loaders before storing; the id-only constructor leaves it false.
	 */
	public boolean isTemplate;
	public long timeRequest;
}
