public final class DataMap {
    /**
     * Static, so this single table is shared by every DataMap.
     */
    public static MyHashTable hashDataMap = new MyHashTable();
    // item layer data of the map (the rest after the tile data)
    public byte[] dataItemMap;
    public byte[] dataMap;
    public MyVector vecPointMap = new MyVector((byte) 0);
    public short hBack;
    public byte IdBack;
    public String nameMap;
}
