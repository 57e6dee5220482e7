/**
 * Client-side record of a clan: its figures, its member, applicant and ally lists, and its skill
 * ids.
 */
public final class MainClan {
    public int level;
    public int fame;
    public int money;
    public int maxMembers;
    public int memberCount;
    public int exp;
    public int rank;
    public byte state;
    public byte type;
    public byte role;
    public int joinCount;
    public int maxMember;
    public short iconId;
    public int contribution;
    public int war;
    public String name;
    public String leaderName;
    public String motto;
    public MyVector members;
    public MyVector applicants;
    public MyVector allies;
    public int base;
    public short id;
    public short[] skillIds;

    /**
     * All constructors start with the same defaults: no special state, a maxMember of 20, empty
     * lists and five skill slots. Only maxMember gets the default, not maxMembers.
     */
    public MainClan() {
        super();
        this.iconId = -1;
        this.state = 0;
        this.type = 0;
        this.role = 0;
        this.joinCount = 0;
        this.maxMember = 20;
        this.members = new MyVector(((byte) 0));
        this.applicants = new MyVector(((byte) 0));
        this.allies = new MyVector(((byte) 0));
        this.skillIds = new short[5];
    }

    public MainClan(short id, short iconId, byte rank) {
        super();
        this.iconId = -1;
        this.state = 0;
        this.type = 0;
        this.role = 0;
        this.joinCount = 0;
        this.maxMember = 20;
        this.members = new MyVector(((byte) 0));
        this.applicants = new MyVector(((byte) 0));
        this.allies = new MyVector(((byte) 0));
        this.skillIds = new short[5];
        this.id = id;
        // Replaces the -1 default set above.
        this.iconId = iconId;
        this.rank = rank;
    }

    public MainClan(short id, String name) {
        super();
        this.iconId = -1;
        this.state = 0;
        this.type = 0;
        this.role = 0;
        this.joinCount = 0;
        this.maxMember = 20;
        this.members = new MyVector(((byte) 0));
        this.applicants = new MyVector(((byte) 0));
        this.allies = new MyVector(((byte) 0));
        this.skillIds = new short[5];
        this.id = id;
        this.name = name;
        this.skillIds = new short[5];
    }

    /**
     * Reads the static Player.classId, not this clan. True only for classes 0, 1 and 2.
     */
    public static boolean isBasicClass() {
        return Player.classId == 0 || Player.classId == 1
                || Player.classId == 2;
    }
}
