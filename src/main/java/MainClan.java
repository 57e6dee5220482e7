/**
 * Client-side record of a clan: its figures, its member, applicant and ally lists, and its skill
 * ids.
 */
public final class MainClan {
    public int level;
    public int fame;
    public int money;
    public int memberCount;
    // the clan's two currency balances (sub-command 17)
    public int beli;
    public int gem;
    public int rank;
    public byte state;
    public byte type;
    public byte role;
    public int joinCount;
    public int maxMember;
    public short iconId;
    // contribution per member rank (captain, officer, navigator), shown against contributionCap
    public int[] contribution = new int[3];
    public int war;
    // clan fund and how it is spent (sub-command 16 sets fundType with money)
    public int fund;
    public byte fundType;
    // weekly contribution and its cap, used/total slots, pending bonus, per-member contribution cap
    public int weekly;
    public int weeklyMax;
    public short slots;
    public short slotsMax;
    public short bonus;
    public short contributionCap;
    // clan war record and the five clan buff values
    public short win;
    public short lose;
    public short[] buffs;
    // speciality points and the five speciality levels
    public short curSpeci;
    public short maxSpeci;
    public short[] speciLevels;
    public byte color;
    public String name;
    public String leaderName;
    public String motto;
    public MyVector members;
    public MyVector applicants;
    public MyVector allies;
    // clan chat lines and cup records shown by the clan screen tabs
    public MyVector textData = new MyVector();
    public MyVector cupData = new MyVector();
    public int base;
    public short id;
    public short[] skillIds;

    /**
     * All constructors start with the same defaults: no special state, a maxMember of 20, empty
     * lists and five skill slots.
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
     * Reads the static GameScreen.player.idClass, not this clan. True only for classes 0, 1 and 2.
     */
    public static boolean isInClan() {
        return GameScreen.player.clan != null;
    }

    // the player leads its clan (clan role 0)
    public static boolean isLeader() {
        return isInClan() && Player.clanRole == 0;
    }

    public static boolean isBasicClass() {
        return GameScreen.player.idClass == 0 || GameScreen.player.idClass == 1
                || GameScreen.player.idClass == 2;
    }
}
