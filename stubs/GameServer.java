/*
 * GameServer -- a plain stand-in for the game's server, so that the client's own code can run on
 * this machine. It is NOT the real game server and does not try to be one: it keeps accounts and
 * characters in memory only, serves a few small maps and minimal data tables, and answers only the
 * requests of the client's jobs, from its own state.
 *
 * Start:  java stubs/GameServer.java PORT        (JDK 17 source launcher, listens on 127.0.0.1,
 *         on PORT and PORT+1: the two servers of the list it answers to the client's HTTPS download)
 * Tests:  new GameServer(port).start(); ... stop();   (port 0 picks a free port: getPort())
 *
 * Wire format, as the client reads and writes it (Session_ME, MessageCollector):
 *   frame  = [cmd:1][len:2][payload]   ([len:4] for the server commands -39,-101,-93,76,74)
 *   the client first sends -27 unciphered; the answer (-27: byte n, n raw key bytes) goes out
 *   unciphered; from then on every byte both ways is XORed with the running key (key[0]=r[0],
 *   key[i]=r[i]^key[i-1]), one index per direction, wrapping at n.
 * Payload layouts follow the client's readers (ReadMessenge, GlobalMessageHandler -7 switch).
 *
 * The world (MAPS, makeWorld): on the start map, the Meadow, the NPCs Guide, Broker, Officer,
 * Sheriff and Keeper (each with its own menu, npcMenu), a Slime walking a round of four points
 * with a Potion lying at its home, and Rin, a character of the account "town" that the server
 * walks; every connected client's character stands there too, so clients see each other. Exits
 * lead to the Shore (a Warden: the dungeon list, -64, into the Cave and back) and on to the Sea
 * (specMap 4, the boat list 40, Mira at anchor).
 * Replies of the map (layouts at the builders below):
 *   19 (asked after the map loads): 19 NPC list; per monster 4 monsterInfo at its home, then
 *      13 handleDrops with the items lying there (killer = that monster); one 1 readObjMoves
 *      with the place of each monster and other character; 2 updateObject of each character
 *      INFO_DELAY_MS later, once the client's game loop has made the players its moves name
 *      (it makes them from the queued moves; an info for an unknown player is dropped).
 *      The others on the map get 1 (and 2 as late) of the newcomer.
 *   every STEP_MS: 1 with each monster's and walker's next point, to everyone on the map.
 *   1 (a move of the client): its place to the others (1); 4 (monster_info): 4 where it stands;
 *   14 (Get_Item_Map): the first to ask takes the item: 14 handleDropPickup to all on the map;
 *   -92 type 1 (GetTemplate of a monster): -92 byte 1 + its template record, as in -7/15.
 *   Combat (SKILLS, MOB_HIT, RESPAWN_MS): after 19 each character learns Slash, Jab and Kick once per
 *      connection (-56 type 1; the client puts them on hot-key slots 0-2; -56 upgrades with the
 *      character's skill points). 31 (sendSkillTarget):
 *      the skill's damage comes off the monster's own HP, 32 of it to all on the map (31 of the
 *      cast to the others); it hits back (32 of the character); at 0 HP a 7 applyHit fells the
 *      monster (13: a Small HP Potion where it fell; 4 again after RESPAWN_MS) or the character.
 *      14 pick-ups of potions go into the bag (-12 list). 46 hoisinh / 56 requestRevive: a dead
 *      character comes back with full HP (0 change map; 46 on the spot, 56 at the spawn point).
 *   Images (-51): monster sprites and item icons are flat colour squares, effect sheets 160x240
 *   blanks (the largest frame the effects cut), everything else a 32x32 blank.
 *   Leaving (another map, logout, quit, disconnect): 3 remove_Char (id, exit type) to the others.
 *   A move onto an exit: 35 (0 for a map the client has not kept); the others see it leave and arrive.
 */

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class GameServer {

    // ------------------------------------------------------------------------------------------
    // What this stand-in serves: the version of its data tables, one map, its tile set.
    // ------------------------------------------------------------------------------------------

    /** Version of every data table served here (the -4 reply; each table ends with it). */
    static final short DATA_VERSION = 1;

    /** Tile kinds of the tile set 0: 1 grass, 2 path (walkable), 3 hill (raised), 4 rock (blocked). */
    static final byte TILE_GRASS = 1, TILE_PATH = 2, TILE_HILL = 3, TILE_ROCK = 4;
    /** -7/4: two thresholds per tile set (middle, limit); tile set 0 uses [3, 4]. */
    static final byte[] TILE_THRESHOLDS = {TILE_HILL, TILE_ROCK};
    static final int TILE_SIZE = 24;
    static final int[] TILE_COLORS = {0xff5a8a3c, 0xffc8b070, 0xff7a6a4a, 0xff606060};
    /** Flat placeholder art, so that monsters and dropped items show on the map. */
    static final int MONSTER_COLOR = 0xffc03030, ITEM_COLOR = 0xfff0d020;

    /** A map of this stand-in world. */
    static final class MapDef {
        final short id;
        final String name;
        final byte tileSet;
        final int w, h;
        final byte[] tiles;
        final short spawnX, spawnY;

        MapDef(int id, String name, int tileSet, int w, int h) {
            this.id = (short) id;
            this.name = name;
            this.tileSet = (byte) tileSet;
            this.w = w;
            this.h = h;
            this.tiles = new byte[w * h];
            // rock border, grass inside, a path across the middle row, a few hills
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    byte t = TILE_GRASS;
                    if (x == 0 || y == 0 || x == w - 1 || y == h - 1) {
                        t = TILE_ROCK;
                    } else if (y == h / 2) {
                        t = TILE_PATH;
                    } else if ((x % 7 == 3) && (y % 5 == 2)) {
                        t = TILE_HILL;
                    }
                    tiles[y * w + x] = t;
                }
            }
            this.spawnX = (short) (w / 2 * TILE_SIZE + TILE_SIZE / 2);
            this.spawnY = (short) (h / 2 * TILE_SIZE + TILE_SIZE / 2);
        }

        /** The map blob of the change-map message (LoadMap.loadmap): w, h, tile set, tiles. */
        byte[] blob() {
            byte[] b = new byte[3 + tiles.length];
            b[0] = (byte) w;
            b[1] = (byte) h;
            b[2] = tileSet;
            System.arraycopy(tiles, 0, b, 3, tiles.length);
            return b;
        }

        /** Its exits (the change points of 0): a character whose move reaches one goes to the map it leads to. */
        final List<Exit> exits = new ArrayList<>();

        MapDef exit(String name, int x, int y, int toMap, int toX, int toY) {
            exits.add(new Exit(name, x, y, toMap, toX, toY));
            return this;
        }

        /** Its kind (LoadMap.specMap, in 0 and 35): 0 a plain map, SPEC_SEA the sea, sailed in a boat. */
        byte specMap;

        MapDef spec(int kind) {
            specMap = (byte) kind;
            return this;
        }

        boolean walkable(int px, int py) {
            int tx = px / TILE_SIZE, ty = py / TILE_SIZE;
            if (px < 0 || py < 0 || tx >= w || ty >= h) {
                return false;
            }
            byte t = tiles[ty * w + tx];
            return t != 0 && t < TILE_THRESHOLDS[tileSet * 2 + 1];
        }
    }

    /** An exit of a map: its change point (UTF name, short x, short y) and where on which map it leads. */
    static final class Exit {
        final String name;
        final short x, y, toMap, toX, toY;

        Exit(String name, int x, int y, int toMap, int toX, int toY) {
            this.name = name;
            this.x = (short) x;
            this.y = (short) y;
            this.toMap = (short) toMap;
            this.toX = (short) toX;
            this.toY = (short) toY;
        }

        /** A move within a tile of the exit reaches it. */
        boolean reached(int px, int py) {
            return Math.abs(px - x) < TILE_SIZE && Math.abs(py - y) < TILE_SIZE;
        }
    }

    /** The client's world chat tab (Language.textWorld): -33 under this name lands there. */
    static final String WORLD_TAB = "World Channel";

    /** The sea, west of the Shore, and the dungeon (the Cave) that the Warden's list (-64) leads into and out of. */
    static final short SEA = 4, CAVE = 5;
    static final byte SPEC_SEA = 4;

    /**
     * The maps; the Meadow's west end and the Shore's east end lead to each other (on each path
     * row), and so do the Shore's west end and the Sea's east end.
     */
    static final MapDef[] MAPS = {
            new MapDef(2, "Stand-in Meadow", 0, 30, 20).exit("Stand-in Shore", 36, 252, 3, 540, 180),
            new MapDef(3, "Stand-in Shore", 0, 26, 14).exit("Stand-in Meadow", 588, 180, 2, 108, 252)
                    .exit("Stand-in Sea", 36, 180, SEA, 540, 180),
            new MapDef(SEA, "Stand-in Sea", 0, 26, 14).spec(SPEC_SEA).exit("Stand-in Shore", 588, 180, 3, 108, 180),
            new MapDef(CAVE, "Stand-in Cave", 0, 20, 12)};
    static final short START_MAP = 2;
    /** The dungeon's way in and out (-64), beside the Warden on the Shore and in the Cave. */
    static final Exit INTO_CAVE = new Exit("Stand-in Cave", 300, 132, CAVE, 252, 156),
            OUT_OF_CAVE = new Exit("Stand-in Shore", 252, 108, 3, 300, 180);

    static MapDef findMap(int id) {
        for (MapDef m : MAPS) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------------------------------
    // What the client sent, kept in memory.
    // ------------------------------------------------------------------------------------------

    static final class Account {
        final String user;
        String pass;
        final boolean guest;
        final List<Char> chars = new ArrayList<>();

        Account(String user, String pass, boolean guest) {
            this.user = user;
            this.pass = pass;
            this.guest = guest;
        }
    }

    static final class Char {
        final short id;
        final String name;
        final byte look;
        final short hair;
        final short head;
        short level = 1;
        short mapId = START_MAP;
        short x, y;
        int maxHp = 100, hp = 100, maxMp = 50, mp = 50;
        /** One level per skill slot (the client keeps four): the skills of SKILLS start at level 1. */
        final byte[] skillLevels = {1, 1, 1, 0};
        /** Points a new character may put into its skills (-56 upgradeSkill). */
        short skillPoints = 2;
        /** A character the server walks itself (no client plays it): its round of points. */
        short[][] patrol;
        volatile int leg;

        Char(short id, String name, byte look, short hair, short head) {
            this.id = id;
            this.name = name;
            this.look = look;
            this.hair = hair;
            this.head = head;
        }
    }

    static final int MAX_CHARS = 3;

    /**
     * One Tai/Xiu round, the same for every player: bets in Beli (the bag's money) until the time
     * is up, then three dice drawn by the server; 11 or more is Tai. A winner gets twice the stake.
     */
    static final int TAIXIU_SECONDS = 20;

    final class TaiXiuRound {
        final long endsAt = System.currentTimeMillis() + TAIXIU_SECONDS * 1000L;
        long taiPot, xiuPot;
        /** By character id: { on Tai, on Xiu }. */
        final Map<Short, long[]> bets = new LinkedHashMap<>();
        final byte[] dice = new byte[3];
        boolean settled;

        short secondsLeft() {
            return (short) Math.max(0, (endsAt - System.currentTimeMillis() + 999) / 1000);
        }

        boolean taiWins() {
            return dice[0] + dice[1] + dice[2] >= 11;
        }
    }

    private volatile TaiXiuRound taiXiu;

    synchronized TaiXiuRound taiXiuRound() {
        if (taiXiu == null || taiXiu.settled) {
            taiXiu = new TaiXiuRound();
        }
        return taiXiu;
    }

    /** Throws the dice of a finished round and pays the winners (called holding the round). */
    void settleTaiXiu(TaiXiuRound round) {
        for (int i = 0; i < 3; i++) {
            round.dice[i] = (byte) (1 + random.nextInt(6));
        }
        round.settled = true;
        boolean tai = round.taiWins();
        StringBuilder paid = new StringBuilder();
        for (Map.Entry<Short, long[]> e : round.bets.entrySet()) {
            long won = 2 * e.getValue()[tai ? 0 : 1];
            Bag bag = bags.get(e.getKey());
            if (won > 0 && bag != null) {
                synchronized (bag) {
                    bag.beli += won;
                }
                paid.append(", char ").append(e.getKey()).append(" wins ").append(won);
            }
        }
        log("taixiu dice " + round.dice[0] + "+" + round.dice[1] + "+" + round.dice[2] + " = " + (tai ? "Tai" : "Xiu") + paid);
    }

    /** The login gift (-104): Small HP Potions, once a day per character; and who claimed the daily achievement (-69). */
    static final int LOGIN_GIFT = 2;
    private final java.util.Set<Short> giftTaken = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private final java.util.Set<Short> archiClaimed = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** The titles (-109) every character may wear, id = index + 1; the one worn, by character id. */
    static final String[] TITLES = {"Newcomer", "Sea Wanderer"};
    private final Map<Short, Short> wornTitles = new java.util.concurrent.ConcurrentHashMap<>();

    /** The snail wheel's slots: how many potions each gives (potion id = slot % 2); taken slots by character id. */
    static final int[] SNAIL_PRIZES = {1, 2, 3, 1, 2, 5};
    private final Map<Short, boolean[]> snailTaken = new java.util.concurrent.ConcurrentHashMap<>();

    /** What the lucky / World-Cup wheel can give: the potions of the -7/28 table, by id. */
    static final String[] WHEEL_PRIZES = {"Small HP Potion", "Small MP Potion"};

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private int nextCharId = 1;
    private int nextGuest = 1;

    // ------------------------------------------------------------------------------------------
    // The world on the map, kept in memory: NPCs, monsters walking their rounds, items lying on
    // the ground, and the characters the server walks itself (those of connected clients are
    // found through the connections).
    // ------------------------------------------------------------------------------------------

    /** An NPC standing still (19 readNpcList), drawn in a body and a hat (typePet 1). */
    static final class Npc {
        final short id, mapId, x, y, body, hat;
        final String name, service;
        final byte hair, cloth;
        /** Its menu (-20): talking to it lists these; npcMenu serves the chosen one by its caption. */
        final String[] menu;

        Npc(int id, int mapId, String name, String service, int x, int y, int hair, int cloth, int body, int hat, String[] menu) {
            this.menu = menu;
            this.id = (short) id;
            this.mapId = (short) mapId;
            this.name = name;
            this.service = service;
            this.x = (short) x;
            this.y = (short) y;
            this.hair = (byte) hair;
            this.cloth = (byte) cloth;
            this.body = (short) body;
            this.hat = (short) hat;
        }
    }

    /** A monster of a -7/15 template (4 monsterInfo) walking a round of points; [0] is its home. */
    static final class Mob {
        final short id, mapId, template, level;
        final short[][] patrol;
        volatile int leg;
        int hp = 100, maxHp = 100;

        Mob(int id, int mapId, int template, int level, short[][] patrol) {
            this.id = (short) id;
            this.mapId = (short) mapId;
            this.template = (short) template;
            this.level = (short) level;
            this.patrol = patrol;
        }
    }

    /** An item lying where its monster dropped it: at the monster's home (13 handleDrops). */
    static final class Drop {
        final short id;
        final byte type;
        final short icon;
        final byte quantity;
        final String name;
        final Mob from;
        /** A piece of equipment a player dropped (-12 1): it goes back into the bag of whoever picks it up. */
        Equip equip;

        Drop(int id, int type, int icon, int quantity, String name, Mob from) {
            this.id = (short) id;
            this.type = (byte) type;
            this.icon = (short) icon;
            this.quantity = (byte) quantity;
            this.name = name;
            this.from = from;
        }
    }

    /** A skill every character knows (-56 updateSkill / -7 skill record). */
    static final class SkillDef {
        final short id, effect, range, cooldown;
        final byte type;
        final String name;
        final int damage;

        SkillDef(int id, String name, int type, int effect, int damage, int range, int cooldown) {
            this.id = (short) id;
            this.name = name;
            this.type = (byte) type;
            this.effect = (short) effect;
            this.damage = damage;
            this.range = (short) range;
            this.cooldown = (short) cooldown;
        }

        /**
         * Skill record (ReadMessenge.loadSkillInfo): short server index, short id, short icon,
         * byte typeSkill, byte typeBuff, UTF name, short typeEffSkill, short range, byte targets,
         * short cooldown, int damage, short mana, int range, byte, UTF text, byte level (Lv_RQ),
         * short mp cost, byte icon type, byte n info items, byte requirements, byte typeDevil,
         * byte typeSpecial.
         */
        void write(Out o, int level) throws IOException {
            o.writeShort(id);
            o.writeShort(id);
            o.writeShort(id);
            o.writeByte(type);
            o.writeByte(0);
            o.writeUTF(name);
            o.writeShort(effect);
            o.writeShort(range);
            o.writeByte(1);
            o.writeShort(cooldown);
            o.writeInt(damage);
            o.writeShort(0);
            o.writeInt(range);
            o.writeByte(0);
            o.writeUTF(name + ": " + damage + " damage to one target.");
            o.writeByte(level);
            o.writeShort(0);
            o.writeByte(0);
            o.writeByte(0);
            o.writeByte(0);
            o.writeByte(0);
            o.writeByte(0);
        }
    }

    /**
     * Attack skills (typeSkill 1), taught in this order, so they land on hot-key slots 0, 1 and 2
     * (the fire key's slot): Slash kills the Slime (100 HP) in two hits, Jab in ten, Kick in three.
     */
    static final SkillDef[] SKILLS = {new SkillDef(0, "Slash", 1, 0, 50, 48, 500), new SkillDef(1, "Jab", 1, 1, 10, 48, 500),
            new SkillDef(2, "Kick", 1, 2, 40, 48, 500)};
    /** What a monster hits back for, each time it is hit and lives (a character of 100 HP falls at the third). */
    static final int MOB_HIT = 40;
    /** A dead monster comes back (4) after this long. */
    static final int RESPAWN_MS = 3000;
    private int nextDropId = 100;

    static SkillDef skill(short id) {
        for (SkillDef s : SKILLS) {
            if (s.id == id) {
                return s;
            }
        }
        return null;
    }

    Mob mob(short id) {
        for (Mob m : mobs) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }

    /** 32 updateObjectHp: short id, byte type, int hp, int maxHp, short effect (-1: none), short. */
    static Out hp(short id, int type, int hp, int maxHp) throws IOException {
        Out o = new Out();
        o.writeShort(id);
        o.writeByte(type);
        o.writeInt(hp);
        o.writeInt(maxHp);
        o.writeShort(-1);
        o.writeShort(0);
        return o;
    }

    /** 7 applyHit: short attacker id, byte type, short victim id, byte type, short damage (the victim falls). */
    static Out hit(short attacker, int attackerType, short victim, int victimType, int damage) throws IOException {
        Out o = new Out();
        o.writeShort(attacker);
        o.writeByte(attackerType);
        o.writeShort(victim);
        o.writeByte(victimType);
        o.writeShort(damage);
        return o;
    }

    /**
     * 31 showSkillEffect of a character's cast, for the others on the map: short caster id, byte
     * type 0, short typeEffSkill, short effect, byte level, short x, short y (the monster), byte n
     * points (none).
     */
    static Out castAt(Char c, SkillDef s, Mob m) throws IOException {
        Out o = new Out();
        o.writeShort(c.id);
        o.writeByte(0);
        o.writeShort(s.effect);
        o.writeShort(0);
        o.writeByte(0);
        o.writeShort(m.patrol[m.leg][0]);
        o.writeShort(m.patrol[m.leg][1]);
        o.writeByte(0);
        return o;
    }

    static short[][] round(int... xy) {
        short[][] r = new short[xy.length / 2][];
        for (int i = 0; i < r.length; i++) {
            r[i] = new short[]{(short) xy[2 * i], (short) xy[2 * i + 1]};
        }
        return r;
    }

    /** The world steps every STEP_MS: each monster and walking character to its next point. */
    static final int TICK_MS = 250, STEP_MS = 1500;
    /** An object info (2) follows the move (1) that shows the player by this much. */
    static final int INFO_DELAY_MS = 750;

    final List<Npc> npcs = new ArrayList<>();
    final List<Mob> mobs = new ArrayList<>();
    final List<Drop> drops = new CopyOnWriteArrayList<>();
    /** Characters of other accounts that stand on the maps without a client: the server walks them. */
    final List<Char> walkers = new ArrayList<>();

    /** The stand-in world: on the start map an NPC, a Slime with a Potion at its home, and Rin. */
    private void makeWorld() {
        npcs.add(new Npc(40, START_MAP, "Guide", "Shop", 276, 228, 1, 1, 5, 0, GUIDE_MENU));
        npcs.add(new Npc(KEEPER, START_MAP, "Keeper", "Pets", 300, 156, 2, 2, 5, 0, KEEPER_MENU));
        npcs.add(new Npc(OFFICER, START_MAP, "Officer", "Crews", 444, 300, 1, 1, 5, 0, OFFICER_MENU));
        npcs.add(new Npc(41, START_MAP, "Broker", "Trade", 444, 228, 1, 1, 5, 0, BROKER_MENU));
        Mob slime = new Mob(60, START_MAP, 0, 1, round(552, 324, 624, 324, 624, 372, 552, 372));
        mobs.add(slime);
        drops.add(new Drop(3, 4, 1, 2, "Potion", slime));
        Account town = new Account("town", Long.toHexString(random.nextLong()), false);
        accounts.put(town.user, town);
        Char rin = new Char((short) nextCharId++, "Rin", (byte) 1, (short) 2, (short) 0);
        rin.patrol = round(180, 252, 180, 180, 108, 180, 108, 252);
        rin.x = rin.patrol[0][0];
        rin.y = rin.patrol[0][1];
        town.chars.add(rin);
        walkers.add(rin);
        npcs.add(new Npc(43, START_MAP, "Sheriff", "Wanted", 300, 300, 2, 2, 5, 0, SHERIFF_MENU));
        warrants.add(new Warrant(WARRANT_BASE, rin, null, WANTED_BOUNTY * 10));
        npcs.add(new Npc(45, 3, "Warden", "Dungeon", INTO_CAVE.x, INTO_CAVE.y, 1, 2, 5, 0, WARDEN_MENU));
        npcs.add(new Npc(46, CAVE, "Warden", "Dungeon", OUT_OF_CAVE.x, OUT_OF_CAVE.y, 1, 2, 5, 0, WARDEN_MENU));
        Char mira = new Char((short) nextCharId++, "Mira", (byte) 0, (short) 1, (short) 0);
        mira.mapId = SEA;
        mira.patrol = round(444, 276); // at anchor
        mira.x = mira.patrol[0][0];
        mira.y = mira.patrol[0][1];
        town.chars.add(mira);
        walkers.add(mira);
    }

    // ------------------------------------------------------------------------------------------
    // Server life cycle.
    // ------------------------------------------------------------------------------------------

    /**
     * The server list that the client downloads at start (Server.taiNen, its fixed https URL):
     * the client's HTTPS proxy setting points at this port (tools/run-client, the tests), so the
     * proxy's CONNECT comes in as a connection here. TLS inside it runs with an anonymous cipher
     * suite, no certificate: the client enables it (https.cipherSuites, tools/anon-tls.security),
     * this JVM by the line below (the JDK's disabled list without "anon").
     */
    static final String ANON_SUITE = "TLS_DH_anon_WITH_AES_128_GCM_SHA256";

    static {
        java.security.Security.setProperty("jdk.tls.disabledAlgorithms", "SSLv3, TLSv1, TLSv1.1, DTLSv1.0, "
                + "RC4, DES, MD5withRSA, DH keySize < 1024, EC keySize < 224, 3DES_EDE_CBC, NULL, ECDH");
    }

    private final int port;
    private ServerSocket serverSocket;
    /** The second entry of the server list: this server on another port (port + 1; 0: free). */
    private ServerSocket secondSocket;
    private Thread acceptThread, worldThread;
    private volatile boolean running;
    private final List<Conn> conns = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    /** Log lines go here (null: quiet). */
    public volatile java.io.PrintStream log = System.out;

    public GameServer(int port) {
        this.port = port;
        makeWorld();
    }

    public synchronized void start() throws IOException {
        if (running) {
            return;
        }
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new java.net.InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        secondSocket = new ServerSocket();
        secondSocket.setReuseAddress(true);
        secondSocket.bind(new java.net.InetSocketAddress(InetAddress.getByName("127.0.0.1"), port == 0 ? 0 : port + 1));
        running = true;
        acceptThread = new Thread(() -> acceptLoop(serverSocket), "GameServer-accept");
        acceptThread.setDaemon(true);
        acceptThread.start();
        Thread second = new Thread(() -> acceptLoop(secondSocket), "GameServer-accept-2");
        second.setDaemon(true);
        second.start();
        worldThread = new Thread(this::worldLoop, "GameServer-world");
        worldThread.setDaemon(true);
        worldThread.start();
        log("stand-in game server listening on 127.0.0.1:" + getPort());
    }

    public void stop() {
        running = false;
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
            if (secondSocket != null) {
                secondSocket.close();
            }
        } catch (IOException ignored) {
        }
        List<Conn> open = connections();
        for (Conn c : open) {
            c.close();
        }
        if (worldThread != null) {
            worldThread.interrupt();
        }
        if (acceptThread != null) {
            try {
                acceptThread.join(2000);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The port actually bound (useful when constructed with 0). */
    public int getPort() {
        return serverSocket != null ? serverSocket.getLocalPort() : port;
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: java stubs/GameServer.java PORT");
            System.exit(2);
        }
        GameServer server = new GameServer(Integer.parseInt(args[0]));
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }

    private void acceptLoop(ServerSocket listening) {
        while (running) {
            try {
                Socket s = listening.accept();
                s.setTcpNoDelay(true);
                Conn c = new Conn(s);
                synchronized (conns) {
                    conns.add(c);
                }
                Thread t = new Thread(c, "GameServer-conn-" + s.getPort());
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (running) {
                    log("accept failed: " + e);
                }
            }
        }
    }

    /** Drops every client connection, as a server restart or a network loss would (tests). */
    public void dropAll() {
        List<Conn> open = connections();
        log("dropping " + open.size() + " connection(s)");
        for (Conn c : open) {
            c.close();
        }
    }

    /** Every TICK_MS: the object infos due; every STEP_MS: the world steps. */
    private void worldLoop() {
        long nextStep = System.currentTimeMillis() + STEP_MS;
        while (running) {
            try {
                Thread.sleep(TICK_MS);
            } catch (InterruptedException e) {
                return;
            }
            for (Conn c : connections()) {
                c.sendInfosDue();
            }
            if (System.currentTimeMillis() >= nextStep) {
                nextStep += STEP_MS;
                step();
            }
        }
    }

    /** Each monster and walking character goes on to the next point of its round (1 moves). */
    private void step() {
        for (Mob m : mobs) {
            if (m.hp <= 0) {
                continue;
            }
            m.leg = (m.leg + 1) % m.patrol.length;
            toMap(m.mapId, null, 1, place(1, m.patrol[m.leg][0], m.patrol[m.leg][1], m.id));
        }
        for (Char w : walkers) {
            w.leg = (w.leg + 1) % w.patrol.length;
            w.x = w.patrol[w.leg][0];
            w.y = w.patrol[w.leg][1];
            toMap(w.mapId, null, 1, place(0, w.x, w.y, w.id));
        }
    }

    private List<Conn> connections() {
        synchronized (conns) {
            return new ArrayList<>(conns);
        }
    }

    /** Sends to every client whose character stands on this map, but `except`. */
    void toMap(short mapId, Conn except, int cmd, Out o) {
        byte[] b = o.bytes();
        for (Conn c : connections()) {
            Char ch = c.current;
            if (c != except && c.onMap && ch != null && ch.mapId == mapId) {
                try {
                    c.send(cmd, b);
                } catch (IOException e) {
                    c.close();
                }
            }
        }
    }

    void log(String s) {
        java.io.PrintStream p = log;
        if (p != null) {
            p.println("[GameServer] " + s);
        }
    }

    // ------------------------------------------------------------------------------------------
    // One client connection: framing, cipher, request dispatch.
    // ------------------------------------------------------------------------------------------

    /** Commands whose server frames carry a 4-byte length (MessageCollector.readMessage). */
    static boolean isLargeCommand(int cmd) {
        return cmd == -39 || cmd == -101 || cmd == -93 || cmd == 76 || cmd == 74;
    }

    final class Conn implements Runnable {
        private final Socket socket;
        private final InputStream in;
        private final OutputStream out;
        private byte[] key;
        private int inIndex, outIndex;
        private Account account;
        private volatile Char current;
        /** The client stands on the map of `current` (it asked for the NPC list, 19). */
        private volatile boolean onMap;
        /** Characters this client was just shown (1), and when their info (2) is due. */
        private final Map<Char, Long> infoDue = new java.util.concurrent.ConcurrentHashMap<>();

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.in = socket.getInputStream();
            this.out = socket.getOutputStream();
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        private int readRaw() throws IOException {
            int b = in.read();
            if (b < 0) {
                throw new java.io.EOFException();
            }
            return b;
        }

        private int readByte() throws IOException {
            int b = readRaw();
            if (key != null) {
                b = (b ^ key[inIndex]) & 0xff;
                inIndex = (inIndex + 1) % key.length;
            }
            return b;
        }

        @Override
        public void run() {
            log("client connected from " + socket.getRemoteSocketAddress() + " to port " + socket.getLocalPort());
            try {
                while (running) {
                    byte cmd = (byte) readByte();
                    if (key == null && cmd == 'C') { // CONNECT: the client's HTTPS proxied here
                        serveServerList();
                        return;
                    }
                    int len = (readByte() << 8) | readByte();
                    byte[] payload = new byte[len];
                    for (int i = 0; i < len; i++) {
                        payload[i] = (byte) readByte();
                    }
                    handle(cmd, payload);
                }
            } catch (java.io.EOFException | SocketException e) {
                // client went away
            } catch (Exception e) {
                log("connection error: " + e);
                e.printStackTrace();
            } finally {
                close();
                leaveMap();
                synchronized (conns) {
                    conns.remove(this);
                }
                log("client disconnected");
            }
        }

        /** Sends one frame; everything after the key reply is ciphered. */
        synchronized void send(int cmd, byte[] payload) throws IOException {
            boolean large = isLargeCommand((byte) cmd);
            ByteArrayOutputStream frame = new ByteArrayOutputStream(payload.length + 5);
            frame.write(cmd);
            int len = payload.length;
            if (large) {
                frame.write(len >>> 24);
                frame.write(len >>> 16);
            } else if (len > 0xffff) {
                throw new IOException("payload too long for command " + cmd + ": " + len);
            }
            frame.write(len >>> 8);
            frame.write(len);
            frame.write(payload);
            byte[] b = frame.toByteArray();
            if (key != null) {
                for (int i = 0; i < b.length; i++) {
                    b[i] ^= key[outIndex];
                    outIndex = (outIndex + 1) % key.length;
                }
            }
            out.write(b);
            out.flush();
        }

        void send(int cmd, Out o) throws IOException {
            send(cmd, o.bytes());
        }

        /** The -27 reply: n random bytes; both sides then use their running XOR as the key. */
        private void sendKey() throws IOException {
            int n = 8 + random.nextInt(9);
            byte[] raw = new byte[n];
            random.nextBytes(raw);
            Out o = new Out();
            o.writeByte(n);
            o.write(raw);
            send(-27, o);
            byte[] k = raw.clone();
            for (int i = 1; i < k.length; i++) {
                k[i] ^= k[i - 1];
            }
            key = k;
            inIndex = 0;
            outIndex = 0;
        }

        /** A proxied HTTPS GET of the server list: two entries, this server's two ports (Server.doc lines). */
        private void serveServerList() throws IOException {
            readHttpHead(in);
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("ISO-8859-1"));
            out.flush();
            javax.net.ssl.SSLSocket tls = (javax.net.ssl.SSLSocket) ((javax.net.ssl.SSLSocketFactory)
                    javax.net.ssl.SSLSocketFactory.getDefault()).createSocket(socket, null, socket.getPort(), true);
            tls.setUseClientMode(false);
            tls.setEnabledCipherSuites(new String[] {ANON_SUITE});
            String get = readHttpHead(tls.getInputStream());
            String body = "Stand-in 1|127.0.0.1|" + getPort() + "\nStand-in 2|127.0.0.1|" + secondSocket.getLocalPort() + "\n";
            String head = get.startsWith("GET /server.txt") ? "200 OK" : "404 Not Found";
            byte[] b = body.getBytes("UTF-8");
            OutputStream o = tls.getOutputStream();
            o.write(("HTTP/1.1 " + head + "\r\nContent-Type: text/plain\r\nContent-Length: " + b.length
                    + "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
            o.write(b);
            o.flush();
            log("server list " + head + " for " + get);
            tls.close();
        }

        /** Reads an HTTP request head up to its empty line; returns its first line. */
        private String readHttpHead(InputStream from) throws IOException {
            StringBuilder line = new StringBuilder(), first = null;
            while (true) {
                int c = from.read();
                if (c < 0) {
                    throw new java.io.EOFException();
                } else if (c == '\n') {
                    if (line.length() == 0) {
                        return first.toString();
                    }
                    if (first == null) {
                        first = line;
                    }
                    line = new StringBuilder();
                } else if (c != '\r') {
                    line.append((char) c);
                }
            }
        }

        private void dialog(String text) throws IOException {
            Out o = new Out();
            o.writeByte(0);
            o.writeUTF(text);
            send(-28, o); // showDialogMessage: byte 0 + UTF
        }

        void handle(byte cmd, byte[] payload) throws IOException {
            DataInputStream r = new DataInputStream(new ByteArrayInputStream(payload));
            if (key == null && cmd != -27) {
                log("request " + cmd + " before the key exchange, ignored");
                return;
            }
            switch (cmd) {
                case -27:
                    sendKey();
                    break;
                case 90: { // ping: echo the int
                    Out o = new Out();
                    o.writeInt(r.readInt());
                    send(90, o);
                    break;
                }
                case -4: // connect: data versions
                    send(-4, dataVersions());
                    break;
                case -7: { // requestData(n) -> -7 sub n
                    int n = r.readByte();
                    byte[] table = dataTable(n);
                    if (table == null) {
                        log("requestData " + n + ": no such table here");
                    } else {
                        send(-7, table);
                    }
                    break;
                }
                case -53: // requestList(kind) is one byte; other -53 requests are longer
                    if (payload.length == 1) {
                        requestList(payload[0]);
                    } else {
                        unhandled(cmd, payload);
                    }
                    break;
                case -5:
                    login(r.readUTF(), r.readUTF(), r.readByte());
                    break;
                case -61:
                    register(r.readUTF(), r.readUTF());
                    break;
                case -67: {
                    int n = r.readUnsignedByte();
                    String[] f = new String[n];
                    for (int i = 0; i < n; i++) {
                        f[i] = r.readUTF();
                    }
                    register(n > 0 ? f[0] : "", n > 1 ? f[1] : "");
                    break;
                }
                case -8:
                    createChar(r.readUTF(), r.readByte(), r.readShort(), r.readShort());
                    break;
                case 27:
                    charAction(r.readByte(), r.readShort());
                    break;
                case -6: // selectChar(short id, byte withCompanion, short companionId)
                    selectChar(r.readShort(), r.readByte(), r.readShort());
                    break;
                case 0:
                    requestMap(r.readShort());
                    break;
                case 1:
                    move(r.readShort(), r.readShort());
                    break;
                case 19:
                    enterMap();
                    break;
                case 4:
                    monsterInfoAsked(r.readShort());
                    break;
                case -92: { // GetTemplate(byte type, short id): type 1 = a monster template
                    byte type = r.readByte();
                    if (type == 1 && r.readShort() == 0) {
                        Out o = new Out();
                        o.writeByte(1);
                        slimeTemplate(o);
                        send(-92, o); // readDataStreamMessage
                    } else if (type == 97) {
                        send(-92, plashTable());
                    } else {
                        unhandled(cmd, payload);
                    }
                    break;
                }
                case 31: // sendSkillTarget(short skill, byte type, byte n, n x (short id, byte type))
                    attack(r);
                    break;
                case -56: // upgradeSkill(byte slot, short n)
                    upgradeSkill(r.readByte(), r.readShort());
                    break;
                case 46: // hoisinh(byte option): revive on the spot
                    revive(true);
                    break;
                case 56: // requestRevive(): revive at the map's spawn point
                    revive(false);
                    break;
                case 14:
                    pickUp(r.readShort(), r.readByte());
                    break;
                case -51:
                    image(r.readShort(), r.readShort());
                    break;
                case -79: { // logout: the client goes back to its login screen
                    leaveMap();
                    current = null;
                    Out o = new Out();
                    o.writeUTF("");
                    send(-79, o);
                    break;
                }
                case -2: // leave game (3 = quit before the session closes)
                    leaveMap();
                    current = null;
                    break;
                case 97: // top-up info
                case 98: // claim a top-up gift
                case -108: // spending reward
                case -107: // cumulative top-up reward
                    billing(cmd);
                    break;
                case -12: // requestInventory() is empty; sellOrDropItem is longer
                    if (payload.length == 0) {
                        sendInventory();
                    } else {
                        sellOrDrop(r.readByte(), r.readShort(), r.readByte(), r.readShort());
                    }
                    break;
                case -13: // useItem(short id, byte typeObject): wear a piece of equipment, or take it off
                    wear(r.readShort());
                    break;
                case -73: { // requestPotionInfo(short description id): -73 readPotionMessage (short id, UTF text)
                    short id = r.readShort();
                    if (id >= 0 && id < POTION_TEXTS.length) {
                        Out o = new Out();
                        o.writeShort(id);
                        o.writeUTF(POTION_TEXTS[id]);
                        send(-73, o);
                    } else {
                        unhandled(cmd, payload);
                    }
                    break;
                }
                case -10: // Use_Potion(short id)
                    usePotion(r.readShort());
                    break;
                case 85: // toggleAutoItem(byte on, short id): the pet tab's Use (1) / Stop use (0)
                    petAction(r.readByte(), r.readShort());
                    break;
                case 20: // sendChat(UTF): the bubble goes to everyone on the map
                    chat(r.readUTF());
                    break;
                case -31: // sendPartyRequest(byte, UTF name) invite / (byte, short id) 2 leave or kick, 3 disband
                    partyRequest(payload);
                    break;
                case -58: // doTrade(byte action, short id, byte type, int amount, UTF text)
                    trade(r.readByte(), r.readShort(), r.readByte(), r.readInt(), r.readUTF());
                    break;
                case -52: // clan sendRequest(byte action, UTF text, int id, byte value) / sendRename(byte, UTF)
                    if (askMaster(payload)) {
                        break;
                    }
                    clanRequest(payload);
                    break;
                case 95: // MainEvent answers (requestAction / answerInvite / sendCommandData ...): byte action, short id
                    if (eventReply(payload)) {
                        break;
                    }
                    eventAnswer(payload);
                    break;
                case -33: // sendChat(to, text): a chat tab's line, to a player or to the world tab
                    tabChat(r.readUTF(), r.readUTF());
                    break;
                case -29: // friend(byte, short) / friend(byte, UTF) / deleteFriend(byte, short, byte)
                    if (friendOffer(payload)) {
                        break;
                    }
                    friendRequest(payload);
                    break;
                case -97: // requestLucky(type): 0 open, 3 prize list, 1 spin, 2 spin x10
                    wheel(-97, r.readByte());
                    break;
                case -100: // requestQuayWc(type): the World-Cup wheel, same layout
                    wheel(-100, r.readByte());
                    break;
                case -103: // requestQuayOcSen(type): 1 the snail wheel's prizes with the slots taken
                    snailWheel(r.readByte());
                    break;
                case 96: // selectChoice(index): a turn of the snail wheel; the server draws the slot
                    snailPick(r.readByte());
                    break;
                case -72: // sendMarket(byte action, byte tab, int id, byte typeObject, short n)
                    market(r.readByte(), r.readByte(), r.readInt(), r.readByte(), r.readShort());
                    break;
                case 87: // sendItemToTarget(byte 10, short target, short id, byte typeObject, short n): a bag item for the market, or (id 0, type 4) its price
                    marketSell(r.readByte(), r.readShort(), r.readShort(), r.readByte(), r.readShort());
                    break;
                case -109: // DanhHieuMsg.sendMsg(action, titleId, 0): 0 list, 2 wear / take off
                    titles(r.readByte(), r.readShort());
                    break;
                case -104: // requestGiftLogin() is empty; sendAnswer(byte) takes the gift
                    if (payload.length == 0) {
                        giftLogin(false);
                    } else {
                        giftLogin(true);
                    }
                    break;
                case -69: // claimArchi(index): the reward of a finished daily achievement
                    claimArchi(r.readByte());
                    break;
                case -35: // viewMember(UTF name): that character's info
                    charInfo(r.readUTF());
                    break;
                case -63: // sendPvP(byte action): 0 open, 1 search, 2 ready, 4 stop searching, 5 leave
                    friendlyMatch(r.readByte());
                    break;
                case 102: // sendInput(short dialog id, byte n, n x UTF): the fields of an input dialog (-25)
                    input(r);
                    break;
                case -20: // selectMenu(short npcId, byte menuType, byte index); menuType -1: talk (the NPC's menu)
                    npcMenu(r.readShort(), r.readByte(), r.readByte());
                    break;
                case -11: // sendDialogAnswer(short dialogId, byte option)
                    dialogAnswer(r.readShort(), r.readByte());
                    break;
                case -23: // questAction(byte action, short questId)
                    questAction(r.readByte(), r.readShort());
                    break;
                case -19: // buyItem(byte shop, short id, short quantity, byte typeObject)
                    buy(r.readByte(), r.readShort(), r.readShort(), r.readByte());
                    break;
                case -32: // chest: storeItem(byte 1, short id, byte) puts in; send(byte 2, short id, byte type, int n) takes out
                    chest(payload);
                    break;
                case -91: // auction: byte 4 (the client closed it: nothing to answer) or byte action (1 bid, 2 open, 3 buy), byte lot id
                    if (payload.length == 1) {
                        log(current.name + " leaves the auction");
                    } else {
                        auction(r.readByte(), r.readByte());
                    }
                    break;
                case -77: // split screen: byte type (3 separate stone), byte action (1 put in, 6 take the stone), short id, byte typeObject, short n
                    split(r.readByte(), r.readByte(), r.readShort(), r.readByte(), r.readShort());
                    break;
                case -47: // sendJoinItem(byte 1, byte 1 join, short result id, byte typeObject, short count)
                    join(r.readByte(), r.readByte(), r.readShort(), r.readByte(), r.readShort());
                    break;
                case -48: // upgrade screen: byte action (4 put in, 1 upgrade), short item id, byte typeObject[, byte n]
                    if (wantedAction(payload)) {
                        break;
                    }
                    upgrade(r.readByte(), r.readShort());
                    break;
                case -94: // sendBet(int amount, byte currency 1 Beli / 0 coin, byte side 0 Tai / 1 Xiu)
                    taiXiuBet(r.readInt(), r.readByte(), r.readByte());
                    break;
                case -3: // sendRequest(code): Tai/Xiu codes 0 (next round), 2 (result), 3 (pots) while its screen is open; else request only
                    if (taiXiuOpen && payload.length == 1) {
                        taiXiuRequest(payload[0]);
                    }
                    break;
                case -89: // requestList(byte kind, short id): the wanted lists and the wanted room
                    wanted(r.readByte(), r.readShort());
                    break;
                case -95: // roomWantedAction(byte): the wanted room
                    wantedRoom(payload);
                    break;
                case -64: // dungeonAction(byte): 1 enter the dungeon, 2 leave it
                    dungeon(r.readByte());
                    break;
                case -9: // initial data requests after enter game: request only
                case 34: // updateEvents: request only
                    break;
                default:
                    unhandled(cmd, payload);
            }
        }

        private void unhandled(byte cmd, byte[] payload) {
            log("request " + cmd + " (" + payload.length + " bytes) not served by the stand-in");
        }

        // ---- login path -------------------------------------------------------------------

        private void requestList(int kind) throws IOException {
            if ((kind == 2 || kind == 3) && current != null) {
                masterDisciple(kind);
            } else if (kind == 2) {
                // -53 sub 2 before a character is chosen (the login asks): no members
                Out o = new Out();
                o.writeByte(2);
                o.writeByte(0);
                send(-53, o);
            } else {
                log("requestList " + kind + ": nothing to list");
            }
        }

        private void login(String user, String pass, byte type) throws IOException {
            Account acc;
            synchronized (GameServer.this) {
                if (type == 1) {
                    // quick play: empty user -> a new guest account; else that guest account
                    if (user.length() == 0) {
                        do {
                            user = "guest" + (nextGuest++);
                        } while (accounts.containsKey(user.toLowerCase()));
                        acc = new Account(user, "", true);
                        accounts.put(user.toLowerCase(), acc);
                        log("new guest account " + user);
                    } else {
                        acc = accounts.get(user.toLowerCase());
                        if (acc == null) {
                            acc = new Account(user, "", true);
                            accounts.put(user.toLowerCase(), acc);
                            log("guest account " + user + " made again (not known to this run)");
                        } else if (!acc.guest) {
                            acc = null;
                        }
                    }
                } else {
                    acc = accounts.get(user.toLowerCase());
                    if (acc != null && !acc.pass.equals(pass)) {
                        log("login " + user + ": wrong password");
                        acc = null;
                        dialog("Wrong password for account " + user + ".");
                        return;
                    }
                    if (acc == null) {
                        // an unknown account: open the client's register form (-67
                        // handleInputDialog, mode 0 = empty fields); its answer is -67 too
                        log("login " + user + ": no such account, register form sent");
                        Out o = new Out();
                        o.writeByte(0);
                        send(-67, o);
                        return;
                    }
                }
            }
            if (acc == null) {
                dialog("Account " + user + " needs its password.");
                return;
            }
            account = acc;
            current = null;
            if (type == 1) {
                Out o = new Out();
                o.writeUTF(acc.user);
                send(-59, o); // saveFirstLogin: the quick-play name
            }
            log("login " + acc.user + (acc.guest ? " (guest)" : ""));
            sendCharList();
        }

        private void register(String user, String pass) throws IOException {
            user = user.trim();
            if (user.length() == 0 || pass.length() == 0) {
                dialog("Enter a user name and a password.");
                return;
            }
            synchronized (GameServer.this) {
                if (accounts.containsKey(user.toLowerCase())) {
                    dialog("The account " + user + " already exists.");
                    return;
                }
                accounts.put(user.toLowerCase(), new Account(user, pass, false));
            }
            log("registered " + user);
            Out o = new Out();
            o.writeUTF(user);
            o.writeUTF(pass);
            send(-61, o); // handleSaveAccount
        }

        /** -5 readCharList: per character id, name, gender, Lv, class, hair, clan, part slots, state. */
        private void sendCharList() throws IOException {
            Out o = new Out();
            synchronized (GameServer.this) {
                o.writeByte(account.chars.size());
                for (Char c : account.chars) {
                    o.writeShort(c.id);
                    o.writeUTF(c.name);
                    o.writeByte(c.look);
                    o.writeShort(c.level);
                    o.writeShort(0); // class
                    o.writeShort(c.hair);
                    o.writeShort(-1); // no clan
                    short[] parts = {c.head, -1, -1, -1, c.hair};
                    o.writeByte(parts.length);
                    for (short p : parts) {
                        if (p >= 0) {
                            o.writeByte(1);
                            o.writeShort(p);
                        } else {
                            o.writeByte(0);
                        }
                    }
                    o.writeByte(0); // alive: no death time follows
                }
            }
            send(-5, o);
        }

        private void createChar(String name, byte look, short hair, short head) throws IOException {
            if (account == null) {
                dialog("Log in first.");
                return;
            }
            name = name.trim();
            if (name.length() == 0) {
                dialog("Enter a name.");
                return;
            }
            synchronized (GameServer.this) {
                if (account.chars.size() >= MAX_CHARS) {
                    dialog("An account holds at most " + MAX_CHARS + " characters.");
                    return;
                }
                for (Account a : accounts.values()) {
                    for (Char c : a.chars) {
                        if (c.name.equalsIgnoreCase(name)) {
                            dialog("The name " + name + " is taken.");
                            return;
                        }
                    }
                }
                Char c = new Char((short) nextCharId++, name, look, hair, head);
                MapDef m = findMap(c.mapId);
                c.x = m.spawnX;
                c.y = m.spawnY;
                account.chars.add(c);
                log("character " + name + " (id " + c.id + ") made for " + account.user);
            }
            sendCharList();
        }

        private Char findChar(short id) {
            if (account != null) {
                for (Char c : account.chars) {
                    if (c.id == id) {
                        return c;
                    }
                }
            }
            return null;
        }

        private void charAction(byte action, short id) throws IOException {
            synchronized (GameServer.this) {
                Char c = findChar(id);
                if (c == null) {
                    dialog("No such character.");
                    return;
                }
                if (action == 0) {
                    account.chars.remove(c);
                    log("character " + c.name + " deleted");
                } else {
                    c.hp = c.maxHp;
                }
            }
            if (action == 0) {
                sendCharList();
            } else {
                Out o = new Out();
                o.writeShort(id);
                o.writeByte(0); // alive again: no death time
                send(27, o); // updateObjectDieTime
            }
        }

        private void selectChar(short id, byte withCompanion, short companionId) throws IOException {
            Char c, companion;
            synchronized (GameServer.this) {
                c = findChar(id);
                companion = withCompanion == 1 ? findChar(companionId) : null;
            }
            if (c == null) {
                dialog("No such character.");
                return;
            }
            leaveMap();
            current = c;
            log(account.user + " enters with " + c.name + (companion != null ? ", companion " + companion.name : ""));
            send(-6, enterGame(c));
            send(100, quickOpenList());
            sendWallet(); // the HUD's beli from the start
            sendInventory(); // and the bag, whose potions the auto HP/MP potion takes
            MapDef m = findMap(c.mapId);
            if (m == null) {
                m = findMap(START_MAP);
                c.mapId = m.id;
                c.x = m.spawnX;
                c.y = m.spawnY;
            }
            send(0, changeMap(c, m));
        }

        private void requestMap(short mapId) throws IOException {
            if (current == null) {
                return;
            }
            leaveMap();
            MapDef m = findMap(mapId);
            if (m == null) {
                log("map " + mapId + " is not served; staying on " + current.mapId);
                m = findMap(current.mapId);
            } else if (m.id != current.mapId) {
                current.mapId = m.id;
                current.x = m.spawnX;
                current.y = m.spawnY;
            }
            send(0, changeMap(current, m));
        }

        private void move(short x, short y) throws IOException {
            if (current == null) {
                return;
            }
            MapDef m = findMap(current.mapId);
            if (onMap && m != null && m.walkable(x, y)) {
                current.x = x;
                current.y = y;
                log(current.name + " moves to " + x + "," + y);
                if (onMap) {
                    toMap(current.mapId, this, 1, place(0, x, y, current.id));
                }
                if (m.specMap == SPEC_SEA) {
                    sendBoat(current); // the boat where the server has it (Boat.getInfo keeps to its y)
                }
                for (Exit e : m.exits) {
                    if (onMap && e.reached(x, y)) {
                        goThrough(e);
                    }
                }
            }
        }

        /**
         * A move reached an exit: the others on the map see the character walk off (3, exit type
         * 2), the client gets the map it leads to (35; 0 when it asks for the map's data) and, once
         * it stands there (19), the others on that map see it arrive.
         */
        private void goThrough(Exit e) throws IOException {
            Char me = current;
            MapDef to = findMap(e.toMap);
            onMap = false;
            Out gone = new Out();
            gone.writeShort(me.id);
            gone.writeByte(2);
            toMap(me.mapId, this, 3, gone);
            log(me.name + " walks through the exit of map " + me.mapId + " to map " + to.id);
            me.mapId = to.id;
            me.x = e.toX;
            me.y = e.toY;
            send(35, changeMapKept(me, to));
        }

        // ---- the world on the map ---------------------------------------------------------

        /**
         * 19: the client stands on the map now. It gets the NPC list, each monster at its home
         * (4) with the items lying there (13), the monsters' and characters' places (1); the
         * others get this character (1). The infos (2) follow a tick later, when the client has
         * made the players its moves name.
         */
        private void enterMap() throws IOException {
            Char me = current;
            if (me == null) {
                send(19, npcList((short) -1));
                return;
            }
            short map = me.mapId;
            send(19, npcList(map));
            Out places = new Out();
            for (Mob m : mobs) {
                if (m.mapId == map) {
                    send(4, monsterInfo(m, m.patrol[0]));
                    Out loot = dropsOf(m, me.id);
                    if (loot != null) {
                        send(13, loot);
                    }
                    int leg = m.leg;
                    places.write(place(1, m.patrol[leg][0], m.patrol[leg][1], m.id).bytes());
                }
            }
            List<Char> others = new ArrayList<>();
            for (Char w : walkers) {
                if (w.mapId == map) {
                    others.add(w);
                }
            }
            for (Conn c : connections()) {
                Char ch = c.current;
                if (c != this && c.onMap && ch != null && ch.mapId == map) {
                    others.add(ch);
                    c.showLater(me);
                }
            }
            for (Char o : others) {
                places.write(place(0, o.x, o.y, o.id).bytes());
                showLater(o);
            }
            send(1, places);
            onMap = true;
            toMap(map, this, 1, place(0, me.x, me.y, me.id));
            log(me.name + " is on map " + map + " with " + others.size() + " other characters");
            teachSkills(me);
            if (petsOut.contains(me.id)) {
                toMap(map, null, -80, petOut(me));
            }
            if (findMap(map).specMap == SPEC_SEA) {
                sendBoat(me);
            }
        }

        /** The others on the map see this character go (3 remove_Char, exit type 0). */
        void leaveMap() {
            Char me = current;
            if (!onMap || me == null) {
                return;
            }
            onMap = false;
            Out o = new Out();
            try {
                o.writeShort(me.id);
                o.writeByte(0);
            } catch (IOException impossible) {
                throw new IllegalStateException(impossible);
            }
            toMap(me.mapId, this, 3, o);
        }

        void showLater(Char c) {
            infoDue.put(c, System.currentTimeMillis() + INFO_DELAY_MS);
        }

        void sendInfosDue() {
            long now = System.currentTimeMillis();
            for (Map.Entry<Char, Long> due : infoDue.entrySet()) {
                if (due.getValue() > now || !infoDue.remove(due.getKey(), due.getValue())) {
                    continue;
                }
                Char c = due.getKey();
                try {
                    send(2, playerInfo(c));
                } catch (IOException e) {
                    close();
                }
            }
        }

        /** 4 monster_info: a monster the client knows without its info, where it stands now. */
        private void monsterInfoAsked(short id) throws IOException {
            for (Mob m : mobs) {
                if (m.id == id) {
                    send(4, monsterInfo(m, m.patrol[m.leg]));
                }
            }
        }

        /** 14 Get_Item_Map: the first to ask gets the item; everyone on the map sees it go (14). */
        // ---- combat (helper "combat"): skills, hits, a monster's death and drop, revive ------

        /** Characters this connection has taught their skills (-56) since it connected. */
        private final java.util.Set<Short> taught = new java.util.HashSet<>();

        /**
         * -56 updateSkill type 1 per skill of SKILLS, once per character and connection: the client
         * adds each to its skill list and puts a newly learned attack skill (level 1) on the
         * first free hot-key slot (Slash on slot 0, Jab on 1, Kick on 2).
         */
        private void teachSkills(Char me) throws IOException {
            if (!taught.add(me.id)) {
                return;
            }
            for (SkillDef s : SKILLS) {
                Out o = new Out();
                o.writeByte(1);
                s.write(o, 1);
                send(-56, o);
            }
            log(me.name + " knows " + SKILLS.length + " skills");
        }

        /**
         * -56 upgradeSkill: n skill points go into the skill of that slot (the client numbers its
         * skills in the order taught, as SKILLS): -56 updateSkill type 1 of it at its new level
         * (the client shows the level-up) and -6 with the points left. Asking for more points than
         * are left gets a dialog.
         */
        private void upgradeSkill(int slot, int n) throws IOException {
            Char me = current;
            if (me == null || slot < 0 || slot >= SKILLS.length || n <= 0) {
                log("skill upgrade " + slot + " refused");
                return;
            }
            if (n > me.skillPoints) {
                dialog("Not enough skill points: " + me.skillPoints + " left.");
                return;
            }
            me.skillPoints -= n;
            me.skillLevels[slot] += n;
            Out o = new Out();
            o.writeByte(1);
            SKILLS[slot].write(o, me.skillLevels[slot]);
            send(-56, o);
            send(-6, enterGame(me));
            log(me.name + " upgrades " + SKILLS[slot].name + " to level " + me.skillLevels[slot] + ", " + me.skillPoints + " skill points left");
        }

        /**
         * 31 sendSkillTarget: the skill hits each monster named, from the server's own HP: 32
         * updateObjectHp of the monster to everyone on the map; at 0, 7 applyHit (the killer) and
         * the monster dies (a drop, a respawn later); else it hits back (32 of the character,
         * at 0 its 7). The others on the map see the cast (31 showSkillEffect at the monster).
         */
        private void attack(DataInputStream r) throws IOException {
            Char me = current;
            short skillId = r.readShort();
            r.readByte();
            int n = r.readUnsignedByte();
            SkillDef s = skill(skillId);
            if (me == null || !onMap || s == null || me.hp <= 0) {
                log("skill " + skillId + " refused");
                return;
            }
            for (int i = 0; i < n; i++) {
                short id = r.readShort();
                byte type = r.readByte();
                Mob m = type == 1 ? mob(id) : null;
                if (m == null || m.mapId != me.mapId || m.hp <= 0) {
                    continue;
                }
                m.hp = Math.max(0, m.hp - s.damage);
                log(me.name + " hits monster " + m.id + " with " + s.name + " for " + s.damage + ": " + m.hp + "/" + m.maxHp);
                toMap(me.mapId, this, 31, castAt(me, s, m));
                toMap(me.mapId, null, 32, hp(m.id, 1, m.hp, m.maxHp));
                if (m.hp == 0) {
                    toMap(me.mapId, null, 7, hit(me.id, 0, m.id, 1, s.damage));
                    mobDies(m, me);
                } else {
                    hitBack(m, me);
                }
            }
        }

        /** The monster strikes back at its attacker for MOB_HIT; at 0 the character dies (7). */
        private void hitBack(Mob m, Char me) throws IOException {
            me.hp = Math.max(0, me.hp - MOB_HIT);
            log("monster " + m.id + " hits " + me.name + " for " + MOB_HIT + ": " + me.hp + "/" + me.maxHp);
            toMap(me.mapId, null, 32, hp(me.id, 0, me.hp, me.maxHp));
            if (me.hp == 0) {
                toMap(me.mapId, null, 7, hit(m.id, 1, me.id, 0, MOB_HIT));
                log(me.name + " dies");
            }
        }

        /** The monster leaves a Small HP Potion where it fell (13) and comes back after RESPAWN_MS (4). */
        private void mobDies(Mob m, Char killer) throws IOException {
            Drop d = new Drop(nextDropId++, 4, 0, 1, "Small HP Potion", m);
            drops.add(d);
            toMap(m.mapId, null, 13, dropsMessage(List.of(d), m.id, 1, killer.id));
            log("monster " + m.id + " dies, killed by " + killer.name + "; it drops " + d.name + " (drop " + d.id + ")");
            Thread t = new Thread(() -> {
                try {
                    Thread.sleep(RESPAWN_MS);
                    m.hp = m.maxHp;
                    toMap(m.mapId, null, 4, monsterInfo(m, m.patrol[m.leg]));
                    log("monster " + m.id + " is back");
                } catch (InterruptedException | IOException e) {
                    // server stopped
                }
            }, "GameServer-respawn");
            t.setDaemon(true);
            t.start();
        }

        /** A potion picked up (type 4, its icon is the -7/28 potion id) goes into the bag: -12 potions list. */
        private void intoBag(Drop d) throws IOException {
            if (d.equip != null) {
                Bag bag = bagOf(current);
                synchronized (bag) {
                    bag.items.add(d.equip);
                }
                Out o = new Out();
                o.writeByte(1);
                o.writeByte(3);
                d.equip.write(o);
                send(-12, o);
                log(current.name + " puts " + d.equip + " in the bag");
                return;
            }
            if (d.type != 4) {
                return;
            }
            Bag bag = bagOf(current);
            Out potions = new Out();
            synchronized (bag) {
                Short q = bag.potions.get(d.icon);
                bag.potions.put(d.icon, (short) ((q == null ? 0 : q) + d.quantity));
                potions.writeByte(0);
                potions.writeByte(4);
                potions.writeByte(bag.potions.size());
                for (Map.Entry<Short, Short> e : bag.potions.entrySet()) {
                    potions.writeShort(e.getKey());
                    potions.writeShort(e.getValue());
                }
            }
            send(-12, potions);
            log(current.name + " puts " + d.quantity + " x potion " + d.icon + " in the bag: " + bag.potions);
        }

        /**
         * 46 hoisinh (on the spot) / 56 requestRevive (at the spawn point): a dead character comes
         * back with full HP through a map change (0) of its map.
         */
        private void revive(boolean onTheSpot) throws IOException {
            Char me = current;
            if (me == null || me.hp > 0) {
                return;
            }
            MapDef m = findMap(me.mapId);
            leaveMap();
            me.hp = me.maxHp;
            if (!onTheSpot) {
                me.x = m.spawnX;
                me.y = m.spawnY;
            }
            log(me.name + " revives " + (onTheSpot ? "on the spot" : "at the spawn point") + " at " + me.x + "," + me.y);
            send(0, changeMap(me, m));
        }

        private void pickUp(short id, byte type) throws IOException {
            for (Drop d : drops) {
                if (d.id == id && d.type == type && current != null && drops.remove(d)) {
                    log(current.name + " picks up " + d.name);
                    intoBag(d);
                    Out o = new Out();
                    o.writeShort(id);
                    o.writeByte(type);
                    o.writeShort(current.id);
                    send(14, o);
                    toMap(current.mapId, this, 14, o);
                    questPickUp();
                }
            }
        }

        private void image(short id, short type) throws IOException {
            // The reply id picks the client's image table: id + the request type (ObjectData).
            short replyId = (short) (id + type);
            byte[] png;
            if (type == 23000 && id >= 20 && id < 20 + TILE_THRESHOLDS.length / 2) {
                png = tileSetPng();
            } else if (type == 1000) {
                png = Png.flat(32, 32, MONSTER_COLOR); // a monster sprite: one square frame
            } else if (type == 2000 || type == 3000) {
                png = Png.flat(20, 20, ITEM_COLOR); // an item icon (potion / item drop); reward lists cut 20x20
            } else if (type == 24000 || type == 25000) {
                // an effect sheet (FrameImage): frames are cut from it at up to 153 x 240
                png = Png.blank(160, 240);
            } else {
                png = Png.blank(32, 32);
            }
            Out o = new Out();
            o.writeShort(replyId);
            o.write(png);
            send(-51, o); // loadImage
        }

        // ---- the bag, map chat and friends (state in `bags`) ------------------------------

        /** -12 readItems, twice: action 0 full list of the potions (typeObject 4), then of the equipment (3). */
        private void sendInventory() throws IOException {
            Char me = current;
            if (me == null) {
                return;
            }
            Bag bag = bagOf(me);
            Out potions = new Out();
            Out items = new Out();
            synchronized (bag) {
                potions.writeByte(0);
                potions.writeByte(4);
                potions.writeByte(bag.potions.size());
                for (Map.Entry<Short, Short> e : bag.potions.entrySet()) {
                    potions.writeShort(e.getKey());
                    potions.writeShort(e.getValue());
                }
                items.writeByte(0);
                items.writeByte(3);
                items.writeByte(bag.items.size());
                for (Equip e : bag.items) {
                    e.write(items);
                }
            }
            send(-12, potions);
            send(-12, items);
            log(me.name + " opens the bag: " + bag);
        }

        /** -10 Use_Potion: one potion less; -10 readRemoveItem gets the quantity left (0: gone); a Small HP Potion heals. */
        private void usePotion(short id) throws IOException {
            Char me = current;
            if (me == null) {
                return;
            }
            Bag bag = bagOf(me);
            int left;
            synchronized (bag) {
                Short q = bag.potions.get(id);
                if (q == null) {
                    log(me.name + " uses potion " + id + " but carries none");
                    return;
                }
                left = q - 1;
                if (left > 0) {
                    bag.potions.put(id, (short) left);
                } else {
                    bag.potions.remove(id);
                }
            }
            log(me.name + " uses potion " + id + ", " + left + " left");
            Out o = new Out();
            o.writeShort(id);
            o.writeShort(left);
            send(-10, o);
            if (id == GIFT_BOX) {
                openBox(me);
            }
            if (id == 0 && onMap) { // the Small HP Potion heals its bonus (50): 32 of the character
                me.hp = Math.min(me.maxHp, me.hp + 50);
                log(me.name + " heals to " + me.hp + "/" + me.maxHp);
                toMap(me.mapId, null, 32, hp(me.id, 0, me.hp, me.maxHp));
            }
        }

        /**
         * -13 useItem: a piece of equipment of the bag is worn in its slot (it leaves the bag, -12 2,
         * and what the slot held comes back, -12 1); a worn one is taken off (back in the bag). Then
         * 21 updatePlayerParts with the worn items.
         */
        private void wear(short id) throws IOException {
            Char me = current;
            if (me == null) {
                return;
            }
            Bag bag = bagOf(me);
            Equip on = null, off = null;
            synchronized (bag) {
                for (Equip e : bag.items) {
                    if (e.id == id) {
                        on = e;
                    }
                }
                for (Equip e : bag.worn) {
                    if (e != null && (on != null ? e.slot == on.slot : e.id == id)) {
                        off = e;
                    }
                }
                if (off != null) {
                    bag.worn[off.slot] = null;
                    bag.items.add(off);
                }
                if (on != null) {
                    bag.items.remove(on);
                    bag.worn[on.slot] = on;
                }
            }
            if (on == null && off == null) {
                dialog("No such item.");
                return;
            }
            if (on != null) {
                send(-12, countOf(3, on.id, 0));
            }
            if (off != null) {
                Out back = new Out();
                back.writeByte(1);
                back.writeByte(3);
                off.write(back);
                send(-12, back);
            }
            send(21, parts(me, bag));
            log(me.name + (on != null ? " wears " + on : "") + (off != null ? " takes off " + off : ""));
        }

        /**
         * -12 sellOrDropItem(byte action, short id, byte typeObject, short n): 0 sells n of a potion
         * or a piece of equipment of the bag for the price TabInventory shows (-7/8), 1 drops them
         * beside the player (13 to all on the map, the player as the one they fell from), where
         * anyone may pick them up (14). The bag gets the change (-12 1 / 2), a sale the money.
         */
        private void sellOrDrop(byte action, short id, byte type, short n) throws IOException {
            Char me = current;
            if (me == null || n <= 0 || (action != 0 && action != 1) || (type != 3 && type != 4)) {
                unhandled((byte) -12, new byte[6]);
                return;
            }
            Bag bag = bagOf(me);
            Equip item = null;
            int left = -1, price;
            synchronized (bag) {
                if (type == 4) {
                    Short q = bag.potions.get(id);
                    if (q != null) {
                        n = (short) Math.min(n, q);
                        left = q - n;
                        if (left > 0) {
                            bag.potions.put(id, (short) left);
                        } else {
                            bag.potions.remove(id);
                        }
                    }
                } else {
                    for (Equip e : bag.items) {
                        if (e.id == id) {
                            item = e;
                        }
                    }
                    bag.items.remove(item);
                    n = 1;
                }
                price = type == 4 ? n * POTION_PRICE : Math.min(SELL_CAP, 30 + ((item == null ? 0 : item.level) / 10 + 1) * SELL_BASE);
                if (action == 0 && (left >= 0 || item != null)) {
                    bag.beli += price;
                }
            }
            if (left < 0 && item == null) {
                dialog("You carry no such item.");
                return;
            }
            send(-12, countOf(type, id, left));
            String name = type == 4 ? WHEEL_PRIZES[id] : item.name;
            if (action == 0) {
                log(me.name + " sells " + n + " " + name + " for " + price + " beli, " + bag.beli + " beli now");
                sendWallet();
                return;
            }
            Drop d = new Drop(nextDropId++, type, type == 4 ? id : item.icon, n, name, null);
            d.equip = item;
            drops.add(d);
            toMap(me.mapId, null, 13, dropsMessage(List.of(d), me.id, 0, me.id));
            log(me.name + " drops " + n + " " + name + " beside itself (drop " + d.id + ")");
        }

        /** 20 sendChat: 20 showChatPopup (short id, byte type 0, UTF) to every client on the map, the sender too. */
        private void chat(String text) throws IOException {
            Char me = current;
            if (me == null || !onMap) {
                return;
            }
            log(me.name + " says: " + text);
            Out o = new Out();
            o.writeShort(me.id);
            o.writeByte(0);
            o.writeUTF(text);
            toMap(me.mapId, null, 20, o);
        }

        /**
         * -31 party: action 0 + UTF name invites that player (-31 sub 0: short id, UTF name goes
         * to its client; a character the server walks joins at once; refused (-28) across a black
         * list); 2 + short id: that member
         * (oneself: leave) goes; 3: the party breaks up.
         */
        private void partyRequest(byte[] payload) throws IOException {
            Char me = current;
            DataInputStream r = new DataInputStream(new ByteArrayInputStream(payload));
            byte action = r.readByte();
            if (me == null) {
                return;
            }
            if (action == 0 && payload.length > 3) {
                Char f = findCharByName(r.readUTF());
                if (f == null || f == me || !isOnline(f)) {
                    dialog("No such player online.");
                    return;
                }
                if (blockedWith(f, "party invitation")) {
                    return;
                }
                log(me.name + " invites " + f.name + " to a party");
                if (walkers.contains(f)) {
                    joinParty(f, me);
                    return;
                }
                Out o = new Out();
                o.writeByte(0);
                o.writeShort(me.id);
                o.writeUTF(me.name);
                for (Conn c : connections()) {
                    if (c.current == f) {
                        c.send(-31, o);
                    }
                }
            } else if (action == 2 || action == 3) {
                Char gone = action == 2 ? findCharById(r.readShort()) : null;
                List<Char> party = partyOf(me);
                if (party == null) {
                    return;
                }
                List<Char> before = new ArrayList<>(party);
                synchronized (parties) {
                    if (action == 3 || party.size() <= 2) {
                        party.clear();
                        parties.remove(party);
                    } else {
                        party.remove(gone);
                    }
                }
                log(me.name + (action == 3 ? " breaks up the party" : " takes " + (gone != null ? gone.name : "?") + " out of the party"));
                for (Char c : before) {
                    sendPartyList(c, party.contains(c) ? party : null);
                }
            } else {
                unhandled((byte) -31, payload);
            }
        }

        /**
         * -52 clan: action 1 + UTF (sendRename): the leader renames the clan, every member gets it
         * again (sendClan); 3 + UTF name invites that player into one's clan: -52 sub 7 (int clan
         * id, UTF inviter) to the invitee, refused (-28) across a black list; a character the server
         * walks joins at once (sendClan, unless in a crew already); 9: one's clan again (sendClan); 15: leave it (-52 sub
         * 10, short id).
         */
        private void clanRequest(byte[] payload) throws IOException {
            Char me = current;
            DataInputStream r = new DataInputStream(new ByteArrayInputStream(payload));
            byte action = r.readByte();
            if (me == null) {
                return;
            }
            Clan mine = clanOf(me);
            if (action == 1 && mine != null && mine.members.get(0) == me) {
                String name = r.readUTF().trim();
                if (r.available() > 0 || name.length() == 0) {
                    unhandled((byte) -52, payload);
                    return;
                }
                log(me.name + " renames " + mine.name + " to " + name);
                mine.name = name;
                sendClan(mine);
            } else if (action == 3) {
                Char f = findCharByName(r.readUTF());
                if (f == null || f == me || !isOnline(f)) {
                    dialog("No such player online.");
                    return;
                }
                if (mine == null) {
                    dialog("You have no crew: the Officer founds one.");
                    return;
                }
                if (blockedWith(f, "crew invitation")) {
                    return;
                }
                log(me.name + " invites " + f.name + " into " + mine.name);
                if (walkers.contains(f)) {
                    if (!joinClan(f, mine)) {
                        dialog(f.name + " is in a crew already.");
                    }
                    return;
                }
                Out o = new Out();
                o.writeByte(7);
                o.writeInt(mine.id);
                o.writeUTF(me.name);
                for (Conn c : connections()) {
                    if (c.current == f) {
                        c.send(-52, o);
                    }
                }
            } else if (action == 9 && mine != null) {
                sendClan(mine);
            } else if (action == 15 && mine != null) {
                synchronized (clans) {
                    mine.members.remove(me);
                }
                log(me.name + " leaves " + mine.name);
                Out o = new Out();
                o.writeByte(10);
                o.writeShort(me.id);
                send(-52, o);
            } else {
                unhandled((byte) -52, payload);
            }
        }

        /**
         * -58 trade (handleTradeUpdate replies: byte action, byte side 0 own / 1 partner, ...).
         * 0 + id: asks that player (-58 6: short id, UTF name to it); when it has asked this one
         * already, the trade opens for both (-58 0: UTF partner). 1: put an item (type 3 an
         * equipment of the bag, byte 1 add + its record; offered again: byte 0 + short id takes it
         * back) or gold (type 6, int, no more than the bag's beli) or potions (type 4, byte 1 +
         * short id, short n). 2: a chat line. 3: ready. 4: accept; when both accepted the offered
         * items and beli change bags, -58 5 (UTF) closes both screens and both get their bag and
         * wallet (-12). 5: cancel (-58 5 to the partner).
         * A character the server walks takes the invitation at once, offers nothing, and is ready
         * and accepts (3, 4 of side 1) when the player is ready. Across a black list the
         * invitation is refused (-28).
         */
        private void trade(byte action, short id, byte type, int amount, String text) throws IOException {
            Char me = current;
            if (me == null) {
                return;
            }
            Trade t = tradeOf(me);
            if (action == 0) {
                Char f = findCharById(id);
                Conn fc = f == null ? null : connOf(f);
                if (f != null && blockedWith(f, "trade invitation")) {
                    return;
                }
                if (walkers.contains(f) && t == null) {
                    Trade k = new Trade(me, f);
                    k.open = true;
                    synchronized (trades) {
                        trades.add(k);
                    }
                    log(me.name + " trades with " + f.name);
                    Out o = new Out();
                    o.writeByte(0);
                    o.writeByte(0);
                    o.writeUTF(f.name);
                    send(-58, o);
                    return;
                }
                if (fc == null || f == me) {
                    dialog("No such player online.");
                    return;
                }
                Trade asked = null;
                synchronized (trades) {
                    for (Trade k : trades) {
                        if (k.a == f && k.b == me && !k.open) {
                            asked = k;
                        }
                    }
                    if (asked != null) {
                        asked.open = true;
                    } else if (t == null) {
                        trades.add(new Trade(me, f));
                    }
                }
                if (asked != null) {
                    log(me.name + " trades with " + f.name);
                    Out o = new Out();
                    o.writeByte(0);
                    o.writeByte(0);
                    o.writeUTF(f.name);
                    send(-58, o);
                    o = new Out();
                    o.writeByte(0);
                    o.writeByte(0);
                    o.writeUTF(me.name);
                    fc.send(-58, o);
                } else {
                    log(me.name + " asks " + f.name + " to trade");
                    Out o = new Out();
                    o.writeByte(6);
                    o.writeByte(0);
                    o.writeShort(me.id);
                    o.writeUTF(me.name);
                    fc.send(-58, o);
                }
                return;
            }
            if (t == null || !t.open) {
                unhandled((byte) -58, new byte[] {action});
                return;
            }
            Char other = t.a == me ? t.b : t.a;
            Conn oc = connOf(other);
            Out mine = new Out(), theirs = new Out();
            if (action == 1 && type == 6) {
                Bag bag = bagOf(me);
                synchronized (bag) {
                    if (amount > bag.beli) {
                        dialog("Not enough beli.");
                        return;
                    }
                }
                t.gold.put(me, amount);
                log(me.name + " offers " + amount + " gold");
                for (Out o : new Out[] {mine, theirs}) {
                    o.writeByte(1);
                    o.writeByte(o == mine ? 0 : 1);
                    o.writeByte(6);
                    o.writeInt(amount);
                }
            } else if (action == 1 && type == 3) {
                Bag bag = bagOf(me);
                Equip e = null;
                synchronized (bag) {
                    for (Equip k : bag.items) {
                        if (k.id == id) {
                            e = k;
                        }
                    }
                }
                if (e == null) {
                    dialog("You carry no such item.");
                    return;
                }
                List<Equip> offer = t.offer(me);
                boolean back = offer.contains(e);
                if (back) {
                    offer.remove(e);
                } else {
                    offer.add(e);
                }
                t.accepted.clear();
                log(me.name + (back ? " takes back " : " offers ") + e.name);
                for (Out o : new Out[] {mine, theirs}) {
                    o.writeByte(1);
                    o.writeByte(o == mine ? 0 : 1);
                    o.writeByte(3);
                    if (back) {
                        o.writeByte(0);
                        o.writeShort(e.id);
                    } else {
                        o.writeByte(1);
                        e.write(o);
                    }
                }
            } else if (action == 1 && type == 4) {
                Bag bag = bagOf(me);
                Short have;
                synchronized (bag) {
                    have = bag.potions.get(id);
                }
                Map<Short, Short> offer = t.potions.computeIfAbsent(me, c -> new java.util.concurrent.ConcurrentHashMap<>());
                boolean back = offer.remove(id) != null;
                if (!back && (have == null || amount <= 0 || amount > have)) {
                    dialog("You carry too few of them.");
                    return;
                }
                if (!back) {
                    offer.put(id, (short) amount);
                }
                t.accepted.clear();
                log(me.name + (back ? " takes back potion " + id : " offers " + amount + " x potion " + id));
                for (Out o : new Out[] {mine, theirs}) {
                    o.writeByte(1);
                    o.writeByte(o == mine ? 0 : 1);
                    o.writeByte(4);
                    o.writeByte(back ? 0 : 1);
                    o.writeShort(id);
                    if (!back) {
                        o.writeShort(amount);
                    }
                }
            } else if (action == 2) {
                for (Out o : new Out[] {mine, theirs}) {
                    o.writeByte(2);
                    o.writeByte(o == mine ? 0 : 1);
                    o.writeUTF(text);
                }
            } else if (action == 3 || action == 4) {
                (action == 3 ? t.ready : t.accepted).add(me);
                log(me.name + (action == 3 ? " is ready to trade" : " accepts the trade"));
                for (Out o : new Out[] {mine, theirs}) {
                    o.writeByte(action);
                    o.writeByte(o == mine ? 0 : 1);
                }
                if (action == 4 && t.accepted.contains(other)) {
                    send(-58, mine);
                    if (oc != null) {
                        oc.send(-58, theirs);
                    }
                    finishTrade(t);
                    return;
                }
            } else if (action == 5) {
                synchronized (trades) {
                    trades.remove(t);
                }
                log(me.name + " cancels the trade");
                theirs.writeByte(5);
                theirs.writeByte(1);
                theirs.writeUTF(me.name + " cancelled the trade.");
                if (oc != null) {
                    oc.send(-58, theirs);
                }
                return;
            } else {
                unhandled((byte) -58, new byte[] {action});
                return;
            }
            send(-58, mine);
            if (oc != null) {
                oc.send(-58, theirs);
            }
            if (action == 3 && walkers.contains(other)) {
                t.ready.add(other);
                t.accepted.add(other);
                log(other.name + " is ready and accepts the trade");
                for (int a = 3; a <= 4; a++) {
                    Out o = new Out();
                    o.writeByte(a);
                    o.writeByte(1);
                    send(-58, o);
                }
            }
        }

        /** Both accepted: the offered equipment, potions and beli change bags; both screens close (-58 5), bags and wallets again (-12). */
        private void finishTrade(Trade t) throws IOException {
            synchronized (trades) {
                trades.remove(t);
            }
            StringBuilder done = new StringBuilder();
            for (Char from : new Char[] {t.a, t.b}) {
                Char to = from == t.a ? t.b : t.a;
                Bag fb = bagOf(from), tb = bagOf(to);
                for (Equip e : t.offer(from)) {
                    synchronized (fb) {
                        fb.items.remove(e);
                    }
                    synchronized (tb) {
                        tb.items.add(e);
                    }
                    done.append(done.length() > 0 ? ", " : "").append(e.name).append(" to ").append(to.name);
                }
                for (Map.Entry<Short, Short> p : t.potions.getOrDefault(from, Map.of()).entrySet()) {
                    synchronized (fb) {
                        fb.potions.merge(p.getKey(), (short) -p.getValue(), (x, y) -> x + y > 0 ? (short) (x + y) : null);
                    }
                    synchronized (tb) {
                        tb.potions.merge(p.getKey(), p.getValue(), (x, y) -> (short) (x + y));
                    }
                    done.append(done.length() > 0 ? ", " : "").append(p.getValue()).append(" x potion ").append(p.getKey()).append(" to ").append(to.name);
                }
                long gold = t.gold.getOrDefault(from, 0);
                if (gold > 0) {
                    synchronized (fb) {
                        gold = Math.min(gold, fb.beli);
                        fb.beli -= gold;
                    }
                    synchronized (tb) {
                        tb.beli += gold;
                    }
                    done.append(done.length() > 0 ? ", " : "").append(gold).append(" beli to ").append(to.name);
                }
            }
            log("trade done: " + (done.length() > 0 ? done : "nothing") + "; " + t.a.name + " has " + bagOf(t.a).beli + " beli, " + t.b.name + " " + bagOf(t.b).beli);
            for (Char c : new Char[] {t.a, t.b}) {
                Conn cc = connOf(c);
                if (cc != null) {
                    Out o = new Out();
                    o.writeByte(5);
                    o.writeByte(0);
                    o.writeUTF("The trade is done.");
                    cc.send(-58, o);
                    cc.sendInventory();
                    cc.sendWallet();
                }
            }
        }

        /** 95 from the event list (MainEvent): action 6 + short id = join the party of that inviter. */
        private void eventAnswer(byte[] payload) throws IOException {
            DataInputStream r = new DataInputStream(new ByteArrayInputStream(payload));
            byte action = r.readByte();
            Char inviter = payload.length >= 3 ? findCharById(r.readShort()) : null;
            if (action == 6 && payload.length == 3 && inviter != null && current != null) {
                joinParty(current, inviter);
            } else if (action == 6 && payload.length > 3 && current != null) {
                // sendCommandData(6, clanId, ...): the clan invite (-52 sub 7) accepted
                Clan clan = null;
                r = new DataInputStream(new ByteArrayInputStream(payload, 1, 2));
                short clanId = r.readShort();
                synchronized (clans) {
                    for (Clan c : clans) {
                        if (c.id == clanId) {
                            clan = c;
                        }
                    }
                }
                if (clan == null) {
                    dialog("That clan is gone.");
                    return;
                }
                joinClan(current, clan);
            } else {
                unhandled((byte) 95, payload);
            }
        }

        // ---- master and disciple (-53, -52 5), invitations answered, the wanted board (the Sheriff) ----

        /**
         * -53 sub 2: this character's master (masterOf), itself and its disciples, each UTF caption,
         * UTF name, short level, short used, short points, byte role (1 the master), short points,
         * UTF note, byte online; sub 3: the info, which opens the master-disciple screen: byte
         * position (1 a member), byte fee, short disciples, short progress, byte n, n UTF lines.
         */
        void masterDisciple(int kind) throws IOException {
            Char me = current;
            Char master = masterOf(me);
            List<Char> group = new ArrayList<>(List.of(master, me));
            for (Map.Entry<Short, Char> e : masters.entrySet()) {
                if (e.getValue() == me) {
                    group.add(findCharById(e.getKey()));
                }
            }
            Out o = new Out();
            o.writeByte(kind);
            if (kind == 2) {
                o.writeByte(group.size());
                for (Char c : group) {
                    o.writeUTF(c == master ? "Master" : "Disciple");
                    o.writeUTF(c.name);
                    o.writeShort(c.level);
                    o.writeShort(0);
                    o.writeShort(0);
                    o.writeByte(c == master ? 1 : 0);
                    o.writeShort(0);
                    o.writeUTF("");
                    o.writeByte(isOnline(c) ? 1 : 0);
                }
            } else {
                o.writeByte(1);
                o.writeByte(0);
                o.writeShort(group.size() - 2);
                o.writeShort(0);
                o.writeByte(group.size());
                for (Char c : group) {
                    o.writeUTF((c == master ? "Master: " : "Disciple: ") + c.name);
                }
            }
            send(-53, o);
            log(me.name + (kind == 2 ? " gets the master and disciples: " : " sees the master-disciple info: ") + group.size());
        }

        /**
         * -52 action 5 (Get Master) naming another player on a map: that player is asked, -83 sub 5
         * (short id, UTF name, short number, byte head: an event); a character the server walks
         * answers at once (-28): already the master (Rin is everyone's first), or now it is
         * (-53 sub 2). False for anything else.
         */
        private boolean askMaster(byte[] payload) throws IOException {
            Char me = current;
            DataInputStream r = new DataInputStream(new ByteArrayInputStream(payload));
            Char f = payload.length > 3 && r.readByte() == 5 ? findCharByName(r.readUTF()) : null;
            Conn fc = f == null ? null : connOf(f);
            if (me == null || fc == null && !walkers.contains(f) || f == me) {
                return false;
            }
            if (fc == null) {
                boolean already = masterOf(me) == f;
                log(f.name + (already ? " is already the master of " : " is now the master of ") + me.name);
                if (!already) {
                    masters.put(me.id, f);
                    masterDisciple(2);
                }
                dialog(f.name + (already ? " is already your master." : " is now your master."));
                return true;
            }
            masterAsked.put(me.id, f);
            Out o = new Out();
            o.writeByte(5);
            o.writeShort(me.id);
            o.writeUTF(me.name);
            o.writeShort(me.level);
            o.writeByte(0);
            fc.send(-83, o);
            log(me.name + " asks " + f.name + " to be the master");
            return true;
        }

        /**
         * 95 from the event list: answerInvite (byte 1 accept / 2 refuse, short id, int) to that
         * player's -52 5: the asker is told (-28); accepted, it is the disciple and both get their
         * members (-53 sub 2). sendNameCommand (12, UTF, short id, byte) accepts that player's trade
         * (-58 6) as asking it back does (-58 0 to both). False for the other answers.
         */
        private boolean eventReply(byte[] payload) throws IOException {
            Char me = current;
            DataInputStream r = new DataInputStream(new ByteArrayInputStream(payload));
            byte action = r.readByte();
            if (me != null && action == 12 && payload.length > 5) {
                r.readUTF();
                trade((byte) 0, r.readShort(), (byte) 0, 0, "");
                return true;
            }
            Char asker = (action == 1 || action == 2) && payload.length == 7 ? findCharById(r.readShort()) : null;
            if (me == null || asker == null || masterAsked.get(asker.id) != me) {
                return false;
            }
            masterAsked.remove(asker.id);
            Conn ac = connOf(asker);
            log(me.name + (action == 1 ? " is now the master of " : " refuses to be the master of ") + asker.name);
            if (action == 1) {
                masters.put(asker.id, me);
                masterDisciple(2);
                if (ac != null) {
                    ac.masterDisciple(2);
                }
            }
            if (ac != null) {
                ac.dialog(me.name + (action == 1 ? " is now your master." : " refuses to be your master."));
            }
            return true;
        }

        /**
         * -29 between players: an add (action 0) is also offered to the added player, -29 sub 0
         * (short id, UTF name: an event); action 3 + short id accepts the offer of a player who
         * added this one: -29 sub 3. False for the other actions.
         */
        private boolean friendOffer(byte[] payload) throws IOException {
            Char me = current;
            DataInputStream r = new DataInputStream(new ByteArrayInputStream(payload));
            byte action = payload.length < 3 ? -1 : r.readByte();
            if (me == null || action != 0 && (action != 3 || payload.length != 3)) {
                return false;
            }
            Char f = payload.length > 3 ? findCharByName(r.readUTF()) : findCharById(r.readShort());
            Conn fc = f == null ? null : connOf(f);
            if (action == 0) {
                friendRequest(payload);
                if (fc != null && f != me && bagOf(me).friends.contains(f)) {
                    Out o = new Out();
                    o.writeByte(0);
                    o.writeShort(me.id);
                    o.writeUTF(me.name);
                    fc.send(-29, o);
                }
                return true;
            }
            Bag bag = bagOf(me);
            synchronized (bag) {
                if (f == null || !bagOf(f).friends.contains(me) || bag.friends.contains(f)) {
                    dialog("No friend request of that player.");
                    return true;
                }
                bag.friends.add(f);
            }
            Out o = new Out();
            o.writeByte(3);
            friendInfo(o, f);
            send(-29, o);
            log(me.name + " accepts the friend request of " + f.name);
            return true;
        }

        /**
         * -89 requestList: 0 the wanted list (per warrant short id, UTF who posted it, int bounty,
         * UTF target, short level, short head, short hair, short aura, byte online), 3 the warrants
         * this character posted (the same, then UTF reward, byte kind 1, byte 0); 2 + a warrant's
         * id: the hunt for it, the wanted room opens (-95 0).
         */
        private void wanted(byte kind, short id) throws IOException {
            Char me = current;
            Out o = new Out();
            if (me == null || kind != 0 && kind != 2 && kind != 3) {
                unhandled((byte) -89, new byte[] {kind});
                return;
            }
            if (kind == 2) {
                o.writeByte(0);
                send(-95, o);
                log(me.name + " enters the wanted room for warrant " + id);
                return;
            }
            List<Warrant> shown = new ArrayList<>();
            for (Warrant w : warrants) {
                if (kind == 0 || w.by == me) {
                    shown.add(w);
                }
            }
            o.writeByte(kind);
            o.writeShort(shown.size());
            for (Warrant w : shown) {
                o.writeShort(w.id);
                o.writeUTF(w.by == null ? "Sheriff" : w.by.name);
                o.writeInt(w.bounty);
                o.writeUTF(w.target.name);
                o.writeShort(w.target.level);
                o.writeShort(w.target.head);
                o.writeShort(w.target.hair);
                o.writeShort(0);
                if (kind == 0) {
                    o.writeByte(isOnline(w.target) ? 1 : 0);
                } else {
                    o.writeUTF(w.bounty + " beli");
                    o.writeByte(1);
                    o.writeByte(0);
                }
            }
            send(-89, o);
            log(me.name + " sees wanted list " + kind + ": " + shown.size());
        }

        /**
         * -48 sendAction on a warrant (ids from WARRANT_BASE, -1: none yet): 1 its poster (-89 1);
         * 4 with -1 the poster to post, on Rin (-89 4, kind 0: Approve); 4 + that id + 1 posts it,
         * WANTED_BOUNTY beli from the bag. False for the upgrade screen's items.
         */
        private boolean wantedAction(byte[] payload) throws IOException {
            Char me = current;
            DataInputStream r = new DataInputStream(new ByteArrayInputStream(payload));
            byte action = r.readByte();
            short id = r.readShort();
            byte answer = r.readByte();
            if (me == null || payload.length != 4 || id != -1 && id < WARRANT_BASE) {
                return false;
            }
            Warrant w = null;
            for (Warrant k : warrants) {
                if (k.id == id) {
                    w = k;
                }
            }
            short next = (short) (WARRANT_BASE + warrants.size());
            Char rin = walkers.get(0);
            if (action == 1 && w != null) {
                send(-89, poster(1, w.id, w.target, w.bounty));
            } else if (action == 4 && answer == 0) {
                send(-89, poster(4, next, rin, WANTED_BOUNTY));
            } else if (action == 4 && answer == 1 && id == next) {
                Bag bag = bagOf(me);
                synchronized (bag) {
                    if (bag.beli < WANTED_BOUNTY) {
                        dialog("Not enough beli.");
                        return true;
                    }
                    bag.beli -= WANTED_BOUNTY;
                }
                warrants.add(new Warrant(next, rin, me, WANTED_BOUNTY));
                log(me.name + " posts " + WANTED_BOUNTY + " beli on " + rin.name);
                sendWallet();
            } else {
                unhandled((byte) -48, payload);
            }
            return true;
        }

        /** -95 roomWantedAction: 1 waits in the wanted room (-95 1), 3 stops waiting (-95 3), -1 leaves it: back on the map (0). */
        private void wantedRoom(byte[] payload) throws IOException {
            Char me = current;
            byte action = payload.length == 1 ? payload[0] : 0;
            if (me == null || action != 1 && action != 3 && action != -1) {
                unhandled((byte) -95, payload);
                return;
            }
            log(me.name + (action == 1 ? " waits in" : action == 3 ? " stops waiting in" : " leaves") + " the wanted room");
            if (action == -1) {
                requestMap(me.mapId);
                return;
            }
            Out o = new Out();
            o.writeByte(action);
            send(-95, o);
        }

        /** -30 type 9 (the wanted posters): UTF title, byte 0, byte n, per warrant int id, UTF target, 6 shorts (its look), int rank, int bounty. */
        private void posters() throws IOException {
            Out o = new Out();
            o.writeByte(9);
            o.writeUTF("Wanted");
            o.writeByte(0);
            o.writeByte(warrants.size());
            for (Warrant w : warrants) {
                o.writeInt(w.id);
                o.writeUTF(w.target.name);
                o.writeShort(w.target.head);
                o.writeShort(w.target.hair);
                for (int i = 0; i < 4; i++) {
                    o.writeShort(-1);
                }
                o.writeInt(0);
                o.writeInt(w.bounty);
            }
            send(-30, o);
            log(current.name + " sees " + warrants.size() + " wanted posters");
        }

        /**
         * -33 from a chat tab (UTF to, UTF text). To the world tab (WORLD_TAB): -33 (WORLD_TAB,
         * "name: text") to every client on a map. To a player: -33 (sender, text) to the client
         * playing it; a character the server walks answers the sender itself. Between two
         * characters one of which has the other on its black list, the line is refused (-28).
         */
        private void tabChat(String to, String text) throws IOException {
            Char me = current;
            if (me == null) {
                return;
            }
            if (to.equals(WORLD_TAB)) {
                log(me.name + " tells the world: " + text);
                Out o = new Out();
                o.writeUTF(WORLD_TAB);
                o.writeUTF(me.name + ": " + text);
                for (Conn c : connections()) {
                    if (c.onMap && c.current != null) {
                        c.send(-33, o);
                    }
                }
                return;
            }
            Char f = findCharByName(to);
            if (f == null || !isOnline(f)) {
                dialog(to + " is not online.");
                return;
            }
            if (blockedWith(f, "chat")) {
                return;
            }
            log(me.name + " tells " + f.name + ": " + text);
            Out o = new Out();
            if (walkers.contains(f)) {
                o.writeUTF(f.name);
                o.writeUTF("I hear you, " + me.name + ".");
                send(-33, o);
                return;
            }
            o.writeUTF(me.name);
            o.writeUTF(text);
            for (Conn c : connections()) {
                if (c.current == f && c.onMap) {
                    c.send(-33, o);
                }
            }
        }

        /**
         * -29: action 2 the list (-29 sub 2), 0 add by id (byte, short) or by name (byte, UTF)
         * (-29 sub 3), 1 remove (-29 sub 1, int id); 3 / 4 + UTF name puts that player on the
         * black list / takes it off, and so does 1 + short id + list type 2 (deleteFriend from the
         * black list), and the black list follows (-30 type 2: UTF title, byte,
         * byte n, per player short id, UTF name, UTF text, short points, short level).
         */
        private void friendRequest(byte[] payload) throws IOException {
            Char me = current;
            if (me == null || payload.length < 3) {
                unhandled((byte) -29, payload);
                return;
            }
            DataInputStream r = new DataInputStream(new ByteArrayInputStream(payload));
            byte action = r.readByte();
            Bag bag = bagOf(me);
            Out o = new Out();
            if (action == 2) {
                List<Char> friends;
                synchronized (bag) {
                    friends = new ArrayList<>(bag.friends);
                }
                o.writeByte(2);
                o.writeByte(friends.size());
                for (Char f : friends) {
                    friendInfo(o, f);
                }
                send(-29, o);
                log(me.name + " asks for the friend list: " + friends.size());
            } else if (action == 0) {
                Char f = payload.length > 3 ? findCharByName(r.readUTF()) : findCharById(r.readShort());
                if (f == null || f == me) {
                    dialog("No such player.");
                    return;
                }
                synchronized (bag) {
                    if (bag.friends.contains(f)) {
                        dialog(f.name + " is already your friend.");
                        return;
                    }
                    bag.friends.add(f);
                }
                o.writeByte(3);
                friendInfo(o, f);
                send(-29, o);
                log(me.name + " adds friend " + f.name);
            } else if (action == 1 && (payload.length < 4 || payload[3] != 2)) {
                short id = r.readShort();
                synchronized (bag) {
                    bag.friends.removeIf(f -> f.id == id);
                }
                o.writeByte(1);
                o.writeInt(id);
                send(-29, o);
                log(me.name + " removes friend " + id);
            } else if (action == 1 || action == 3 || action == 4) {
                Char f = action == 1 ? findCharById(r.readShort()) : findCharByName(r.readUTF());
                if (f == null || f == me) {
                    dialog("No such player.");
                    return;
                }
                List<Char> blocked;
                synchronized (bag) {
                    bag.blocked.remove(f);
                    if (action == 3) {
                        bag.blocked.add(f);
                    }
                    blocked = new ArrayList<>(bag.blocked);
                }
                log(me.name + (action == 3 ? " blocks " : " unblocks ") + f.name);
                o.writeByte(2);
                o.writeUTF("Black List");
                o.writeByte(0);
                o.writeByte(blocked.size());
                for (Char b : blocked) {
                    o.writeShort(b.id);
                    o.writeUTF(b.name);
                    o.writeUTF("");
                    o.writeShort(0);
                    o.writeShort(b.level);
                }
                send(-30, o);
            } else {
                unhandled((byte) -29, payload);
            }
        }

        /**
         * Whether this character and f are kept apart by a black list (either one's): then what
         * goes between them (a private line, an invitation) is refused, told in a dialog (-28).
         */
        private boolean blockedWith(Char f, String what) throws IOException {
            Char me = current;
            Bag mine = bagOf(me), theirs = bagOf(f);
            boolean iBlock, theyBlock;
            synchronized (mine) {
                iBlock = mine.blocked.contains(f);
            }
            synchronized (theirs) {
                theyBlock = theirs.blocked.contains(me);
            }
            if (iBlock || theyBlock) {
                log(me.name + "'s " + what + " to " + f.name + " refused: black list");
                dialog(iBlock ? f.name + " is on your black list." : f.name + " does not take your messages.");
            }
            return iBlock || theyBlock;
        }

        /** One -29 friend record (ReadMessenge.readFriendInfo); state 1 while the friend is on a map. */
        private void friendInfo(Out o, Char f) throws IOException {
            o.writeInt(f.id);
            o.writeUTF(f.name);
            o.writeShort(-1); // head
            o.writeShort(-1); // hair
            o.writeShort(-1); // body
            o.writeShort(-1); // leg
            o.writeByte(isOnline(f) ? 1 : 0);
            MapDef m = findMap(f.mapId);
            o.writeUTF(m != null ? m.name : "");
            o.writeShort(f.level);
        }

        /**
         * -35 readOtherCharInfo: UTF name, int maxHp, int maxMp, int hp, int mp, short level,
         * short sub-level, short head, short hair, short crew id (-1 none; else short icon, UTF
         * name), byte n equipment slots (none here), byte 1 (no title) + short, byte PK type.
         */
        private void charInfo(String name) throws IOException {
            Char f = findCharByName(name);
            if (current == null || f == null) {
                dialog("No such player.");
                return;
            }
            log(current.name + " looks at " + f.name);
            Clan clan = clanOf(f);
            Out o = new Out();
            o.writeUTF(f.name);
            o.writeInt(f.maxHp);
            o.writeInt(f.maxMp);
            o.writeInt(f.hp);
            o.writeInt(f.mp);
            o.writeShort(f.level);
            o.writeShort(0);
            o.writeShort(f.head);
            o.writeShort(f.hair);
            o.writeShort(clan == null ? -1 : clan.id);
            if (clan != null) {
                o.writeShort(0);
                o.writeUTF(clan.name);
            }
            o.writeByte(0);
            o.writeByte(1);
            o.writeShort(-1);
            o.writeByte(0);
            send(-35, o);
        }

        /**
         * -63 friendly match (readPvpMessage): 0 the panel (0: short round); 1 the search (1), and
         * the opponent is found at once: Rin, whom the server walks (3: UTF name, byte class); 2
         * ready: this side (4: byte 0), then hers (4: byte 1); she yields the match (6: UTF); 4 the
         * search given up (2); 5 the panel left.
         */
        private void friendlyMatch(byte action) throws IOException {
            Char me = current;
            if (me == null) {
                return;
            }
            Char rin = walkers.get(0);
            log(me.name + " friendly match: " + action);
            Out o = new Out();
            if (action == 0) {
                o.writeByte(0);
                o.writeShort(1);
            } else if (action == 1) {
                o.writeByte(1);
                send(-63, o);
                o = new Out();
                o.writeByte(3);
                o.writeUTF(rin.name);
                o.writeByte(1);
                log(me.name + " meets " + rin.name + " for a friendly match");
            } else if (action == 2) {
                for (int side = 0; side < 2; side++) {
                    Out ready = new Out();
                    ready.writeByte(4);
                    ready.writeByte(side);
                    send(-63, ready);
                }
                o.writeByte(6);
                o.writeUTF(rin.name + " yields: you win the friendly match.");
                log(rin.name + " yields the match to " + me.name);
            } else if (action == 4) {
                o.writeByte(2);
            } else {
                return;
            }
            send(-63, o);
        }

        /** 102 sendInput: the fields of an input dialog (-25) under its id; the Officer's names a new crew. */
        private void input(DataInputStream r) throws IOException {
            Char me = current;
            short id = r.readShort();
            String name = r.readByte() > 0 ? r.readUTF().trim() : "";
            if (me == null || id != OFFICER || clanOf(me) != null) {
                unhandled((byte) 102, new byte[3]);
                return;
            }
            if (name.length() == 0) {
                dialog("A crew needs a name.");
                return;
            }
            Clan clan;
            synchronized (clans) {
                clan = new Clan((short) (clans.size() + 1), name, me);
                clans.add(clan);
            }
            log(me.name + " founds the crew " + name);
            sendClan(clan);
        }

        /** Lucky wheel (-97) / World-Cup wheel (-100): the prizes and a spin drawn by the server, whose prizes go in the bag. */
        private void wheel(int cmd, byte type) throws IOException {
            Out o = new Out();
            o.writeByte(type);
            if (type == 3) { // prize list: byte n, n x (byte item type, short id)
                o.writeByte(WHEEL_PRIZES.length);
                for (int i = 0; i < WHEEL_PRIZES.length; i++) {
                    o.writeByte(4);
                    o.writeShort(i);
                }
            } else if (type == 1 || type == 2) { // byte count (9 = x10), count x (type, UTF, id, int, star)
                int n = type == 1 ? 1 : 9;
                o.writeByte(n);
                StringBuilder won = new StringBuilder();
                Bag bag = current == null ? null : bagOf(current);
                for (int i = 0; i < n; i++) {
                    int p = random.nextInt(WHEEL_PRIZES.length);
                    if (bag != null) {
                        synchronized (bag) {
                            bag.potions.merge((short) p, (short) 1, (x, y) -> (short) (x + y));
                        }
                    }
                    o.writeByte(4);
                    o.writeUTF(WHEEL_PRIZES[p]);
                    o.writeShort(p);
                    o.writeInt(1);
                    o.writeByte(0);
                    won.append(i == 0 ? "" : ", ").append(WHEEL_PRIZES[p]);
                }
                log("wheel " + cmd + " spin x" + (n == 1 ? 1 : 10) + " for " + (current == null ? "?" : current.name) + ": " + won);
            } else if (type != 0) {
                log("wheel " + cmd + " type " + type + " not served");
                return;
            }
            send(cmd, o);
        }

        /** -12 action 3 type 100: the wallet (long beli, int coins, exp and level bytes, ruby, sapphire, emerald). */
        void sendWallet() throws IOException {
            Char me = current;
            if (me == null) {
                return;
            }
            Bag bag = bagOf(me);
            Out o = new Out();
            o.writeByte(3);
            o.writeByte(100);
            synchronized (bag) {
                o.writeLong(bag.beli);
            }
            o.writeInt(0); // coins
            o.writeShort(0); // exp
            o.writeShort(0);
            o.writeByte(0);
            o.writeByte(0);
            o.writeByte(0);
            o.writeByte(0);
            o.writeInt(0); // ruby
            o.writeInt(0); // sapphire
            o.writeInt(0); // emerald
            send(-12, o);
        }

        /** -72 type 9: one market category (slot type 3 = full item record, int price, int countdown, byte stock). */
        private void sendMarketList(int tab) throws IOException {
            Out o = new Out();
            o.writeByte(9);
            o.writeByte(tab);
            synchronized (market) {
                int n = 0;
                for (Listing l : market) {
                    if (l.tab == tab) {
                        n++;
                    }
                }
                o.writeShort(n);
                for (Listing l : market) {
                    if (l.tab == tab) {
                        o.writeByte(3);
                        l.item.write(o);
                        o.writeInt(l.price);
                        o.writeInt(3600);
                        o.writeByte(1);
                    }
                }
            }
            send(-72, o);
        }

        /** -72 sendMarket: 8/9 list a category, 0 buy a listing (the price leaves the bag's beli). */
        private void market(byte action, byte tab, int id, byte typeObject, short n) throws IOException {
            Char me = current;
            if (me == null) {
                return;
            }
            if (action == 8 || action == 9) {
                log(me.name + " lists market category " + tab);
                sendMarketList(tab);
                return;
            }
            if (action != 0) {
                unhandled((byte) -72, new byte[0]);
                return;
            }
            Bag bag = bagOf(me);
            Listing sold = null;
            synchronized (market) {
                for (Listing l : market) {
                    if (l.item.id == id && l.tab == tab) {
                        sold = l;
                    }
                }
                synchronized (bag) {
                    if (sold != null && bag.beli >= sold.price) {
                        market.remove(sold);
                        bag.beli -= sold.price;
                        bag.items.add(sold.item);
                    } else if (sold != null) {
                        log(me.name + " cannot pay " + sold.price + " for " + sold.item);
                        dialog("Not enough beli.");
                        return;
                    }
                }
            }
            if (sold == null) {
                log(me.name + " buys market item " + id + " but it is gone");
                return;
            }
            log(me.name + " buys " + sold.item + " for " + sold.price + ", " + bag.beli + " beli left");
            sendWallet();
            sendInventory();
            sendMarketList(tab);
        }

        /** The bag's equipment put up for sale and the price asked (87), listed in category 0 once both are given. */
        private Equip saleItem;
        private int salePrice;

        /** 87 action 10 from the market's bag tab: Sell puts a piece of equipment up, Set price (id 0, type 4) gives its price. */
        private void marketSell(byte action, short target, short id, byte typeObject, short n) throws IOException {
            Char me = current;
            if (me == null) {
                return;
            }
            if (action != 10) {
                unhandled((byte) 87, new byte[]{action});
                return;
            }
            Bag bag = bagOf(me);
            if (id == 0 && typeObject == 4) {
                salePrice = n;
                log(me.name + " asks " + n + " beli in the market");
            } else {
                Equip item = null;
                synchronized (bag) {
                    for (Equip e : bag.items) {
                        if (e.id == id && typeObject == 3) {
                            item = e;
                        }
                    }
                }
                if (item == null) {
                    dialog("Only equipment from the bag is sold in this market.");
                    return;
                }
                saleItem = item;
                log(me.name + " puts " + item + " up for sale");
            }
            if (saleItem == null || salePrice <= 0) {
                dialog(saleItem == null ? "Now choose the item to sell." : "Now set the price of " + saleItem + ".");
                return;
            }
            synchronized (market) {
                synchronized (bag) {
                    if (!bag.items.remove(saleItem)) {
                        return;
                    }
                }
                market.add(new Listing(0, saleItem, salePrice));
            }
            log(me.name + " lists " + saleItem + " in the market for " + salePrice + " beli");
            dialog(saleItem + " is in the market for " + salePrice + " beli.");
            saleItem = null;
            salePrice = 0;
            sendInventory();
            sendMarketList(0);
        }

        /** -109 action 1 (the quick menu's crew badge): -42 type 3 state 0 opens the badge screen. */
        private void crewBadge(Char c) throws IOException {
            if (clanOf(c) == null) {
                dialog("Found a crew first.");
                return;
            }
            // short item id, short quantity (none: the stand-in gives no badge chests), byte type 4, short icon
            Out o = new Out();
            o.writeByte(3);
            o.writeByte(0);
            o.writeShort(0);
            o.writeShort(0);
            o.writeByte(4);
            o.writeShort(0);
            send(-42, o);
            log(c.name + " opens the crew badges");
        }

        /** Titles (-109): the list with the one the character wears; action 2 puts it on or off. */
        private void titles(byte action, short id) throws IOException {
            Char c = current;
            if (c == null) {
                return;
            }
            if (action == 2) {
                boolean off = Short.valueOf(id).equals(wornTitles.get(c.id));
                if (off) {
                    wornTitles.remove(c.id);
                } else {
                    wornTitles.put(c.id, id);
                }
                log("title " + TITLES[id - 1] + (off ? " taken off by " : " worn by ") + c.name);
                Out o = new Out(); // 1 worn / 2 taken off: short icon, short object id, byte type 0
                o.writeByte(off ? 2 : 1);
                o.writeShort(id);
                o.writeShort(c.id);
                o.writeByte(0);
                send(-109, o);
            } else if (action == 1) { // the quick menu's crew badge
                crewBadge(c);
                return;
            } else if (action != 0) {
                log("title action " + action + " not served");
                return;
            }
            Out o = new Out(); // 0: UTF title, short n, n x (short id, short icon, UTF name, byte worn, UTF info, UTF short stats)
            o.writeByte(0);
            o.writeUTF("Titles");
            o.writeShort(TITLES.length);
            for (int i = 0; i < TITLES.length; i++) {
                short t = (short) (i + 1);
                o.writeShort(t);
                o.writeShort(t);
                o.writeUTF(TITLES[i]);
                o.writeByte(Short.valueOf(t).equals(wornTitles.get(c.id)) ? 1 : 0);
                o.writeUTF("A title of " + TITLES[i]);
                o.writeUTF("+" + t + " attack");
            }
            send(-109, o);
            log("titles listed for " + c.name);
        }

        /**
         * Login gift (-104): the dialog with today's gift; the answer puts it in the bag once a day,
         * which finishes the daily achievement "Daily gift" (-69), shown claimable.
         */
        private void giftLogin(boolean take) throws IOException {
            Char c = current;
            if (c == null) {
                return;
            }
            boolean had = giftTaken.contains(c.id);
            if (take && !had) {
                giftTaken.add(c.id);
                Bag bag = bagOf(c);
                synchronized (bag) {
                    bag.potions.merge((short) 0, (short) LOGIN_GIFT, (x, y) -> (short) (x + y));
                }
                log("login gift taken by " + c.name + ": " + LOGIN_GIFT + " Small HP Potion");
                sendArchi(c);
                return;
            }
            if (had) {
                dialog("You have taken today's gift already.");
                return;
            }
            Out o = new Out(); // UTF title, UTF action, byte n, n x (type, UTF name, short id, byte, short count, byte tier)
            o.writeUTF("Login gift");
            o.writeUTF("Take");
            o.writeByte(1);
            o.writeByte(4);
            o.writeUTF("Small HP Potion");
            o.writeShort(0);
            o.writeByte(0);
            o.writeShort(LOGIN_GIFT);
            o.writeByte(0);
            send(-104, o);
            log("login gift offered to " + c.name);
        }

        /** -69/0 daily achievements: UTF title, byte n, n x (UTF name, UTF text, int done, int of, short icon, byte state). */
        private void sendArchi(Char c) throws IOException {
            Out o = new Out();
            o.writeByte(0);
            o.writeUTF("Daily achievements");
            o.writeByte(1);
            o.writeUTF("Daily gift");
            o.writeUTF("Take the login gift");
            boolean taken = giftTaken.contains(c.id);
            o.writeInt(taken ? 1 : 0);
            o.writeInt(1);
            o.writeShort(0);
            o.writeByte(archiClaimed.contains(c.id) ? 2 : taken ? 1 : 0);
            send(-69, o);
        }

        private void claimArchi(byte index) throws IOException {
            Char c = current;
            if (c == null || index != 0 || !giftTaken.contains(c.id) || !archiClaimed.add(c.id)) {
                log("achievement " + index + " not claimable");
                return;
            }
            Bag bag = bagOf(c);
            synchronized (bag) {
                bag.potions.merge((short) 1, (short) 1, (x, y) -> (short) (x + y));
            }
            log("achievement Daily gift claimed by " + c.name + ": 1 Small MP Potion");
            Out o = new Out(); // 1: byte index, byte state (2 claimed)
            o.writeByte(1);
            o.writeByte(index);
            o.writeByte(2);
            send(-69, o);
        }

        // ---- NPC menus, dialogs, quest, shop and chest (the Guide; state in `npcStates`) ------

        /**
         * -20 selectMenu. Talking to an NPC (menu type -1) gets its menu, -20 showMenu: byte type
         * 0 (a list; each entry answers selectMenu(npc, menu type, index)), short npc id, byte menu
         * type 0, UTF title, byte n, n UTF captions (the NPC's menu). Entries: Talk (a -11 dialog),
         * Quest (offer / hand in), Shop (-19), Chest (-19 type 99).
         */
        private void npcMenu(short npcId, byte menuType, byte index) throws IOException {
            Char me = current;
            Npc npc = null;
            for (Npc n : npcs) {
                if (n.id == npcId && me != null && n.mapId == me.mapId) {
                    npc = n;
                }
            }
            if (npc == null) {
                unhandled((byte) -20, new byte[5]);
                return;
            }
            if (menuType == -1) {
                log(me.name + " talks to " + npc.name);
                Out o = new Out();
                o.writeByte(0);
                o.writeShort(npc.id);
                o.writeByte(0);
                o.writeUTF(npc.name);
                o.writeByte(npc.menu.length);
                for (String e : npc.menu) {
                    o.writeUTF(e);
                }
                send(-20, o);
                return;
            }
            if (index < 0 || index >= npc.menu.length) {
                unhandled((byte) -20, new byte[5]);
                return;
            }
            log(me.name + " chooses " + npc.menu[index] + " at " + npc.name);
            NpcState st = npcState(me);
            switch (npc.menu[index]) {
                case "Talk":
                    serverDialog(DIALOG_TALK, npc.name, "Welcome to the meadow, " + me.name + ". Shall I tell you about the Slime?",
                            new String[]{"Yes", "No"});
                    break;
                case "Quest":
                    if (st.quest == QUEST_NONE) {
                        st.quest = QUEST_OFFERED;
                        send(-23, quest(1, QUEST_OFFERED, 0));
                        serverDialog(DIALOG_QUEST, npc.name, "The Slime hides a Herb at its home. Will you bring it to me?",
                                new String[]{"Accept", "Later"});
                    } else if (st.quest == QUEST_OFFERED) {
                        serverDialog(DIALOG_QUEST, npc.name, "Will you bring me the Herb?", new String[]{"Accept", "Later"});
                    } else if (st.quest == QUEST_READY) {
                        serverDialog(DIALOG_HAND_IN, npc.name, "You found the Herb! Give it to me?", new String[]{"Give", "Not yet"});
                    } else {
                        dialog(st.quest == QUEST_DONE ? "Thank you again for the Herb." : "The Herb lies where the Slime lives.");
                    }
                    break;
                case "Shop": {
                    // -19 Shop_NPC: byte shop type, UTF title, byte item kind 4 (potions), short n,
                    // per potion short id, short quantity (the price is the -7/28 template's)
                    Out o = new Out();
                    o.writeByte(SHOP_POTIONS);
                    o.writeUTF(npc.name + " shop");
                    o.writeByte(4);
                    o.writeShort(2);
                    for (int id = 0; id < 2; id++) {
                        o.writeShort(id);
                        o.writeShort(1);
                    }
                    send(-19, o);
                    break;
                }
                case "Chest": {
                    // -19 type 99 opens the chest tab (no shop items), then -32 its content
                    Out o = new Out();
                    o.writeByte(99);
                    o.writeUTF("Chest");
                    o.writeByte(3);
                    o.writeShort(0);
                    send(-19, o);
                    sendInventory(); // the bag beside the chest
                    sendChest(me);
                    break;
                }
                case "Pet":
                    sendPets(me);
                    break;
                case "Journey":
                    send(-96, journey(me));
                    break;
                case "Found a Crew": {
                    if (clanOf(me) != null) {
                        dialog("You have a crew already.");
                        break;
                    }
                    // -25 handleNpcDialog: short id, UTF title, byte n, n field labels
                    Out o = new Out();
                    o.writeShort(OFFICER);
                    o.writeUTF("Name your crew");
                    o.writeByte(1);
                    o.writeUTF("Crew name");
                    send(-25, o);
                    break;
                }
                case "Most Wanted":
                    wanted((byte) 0, (short) -1);
                    break;
                case "Posters":
                    posters();
                    break;
                case "Master & Disciple":
                    masterDisciple(3);
                    break;
                case "Market":
                    openMarket(this);
                    break;
                case "Auction":
                    sendAuction(this);
                    break;
                case "Upgrade":
                    openUpgrade(this);
                    break;
                case "Separate stone":
                    openSplit(this);
                    break;
                case "Join":
                    openJoin(this);
                    break;
                case "Tai Xiu":
                    taiXiuOpen();
                    break;
                case "Snail wheel":
                    snailWheel((byte) 0);
                    break;
                case "World Cup wheel":
                    wheel(-100, (byte) 0);
                    break;
                case "Top-up":
                    openTopUp(this, 0);
                    break;
                case "Top-up rewards":
                    openTopUp(this, 1);
                    break;
                case "Spending rewards":
                    openTopUp(this, 2);
                    break;
                case "Dungeon": {
                    // -64 type 0 opens the dungeon list: short dungeon id, UTF title, byte n members
                    // (the first leads), per member short id, UTF name, short map (shown under it)
                    Out o = new Out();
                    o.writeByte(0);
                    o.writeShort(CAVE);
                    o.writeUTF(findMap(CAVE).name);
                    o.writeByte(1);
                    o.writeShort(me.id);
                    o.writeUTF(me.name);
                    o.writeShort(CAVE);
                    send(-64, o);
                    break;
                }
                default:
                    unhandled((byte) -20, new byte[5]);
            }
        }

        /**
         * -64 from the dungeon list: 1 (enter) takes the character into the Cave, 2 (leave) back to
         * the Shore beside the Warden, each as through an exit (35); on the map it leads to already,
         * it stays.
         */
        private void dungeon(byte action) throws IOException {
            Exit e = action == 1 ? INTO_CAVE : action == 2 ? OUT_OF_CAVE : null;
            if (current == null || e == null) {
                unhandled((byte) -64, new byte[] {action});
            } else if (current.mapId == e.toMap) {
                log(current.name + " stays on map " + e.toMap);
            } else {
                goThrough(e);
            }
        }

        /** 40 handleBoatList on the sea: byte n, per boat short id (its sailor's), short x, short y, byte n path points (none). */
        private void sendBoat(Char me) throws IOException {
            Out o = new Out();
            o.writeByte(1);
            o.writeShort(me.id);
            o.writeShort(me.x);
            o.writeShort(me.y);
            o.writeByte(0);
            send(40, o);
        }

        // ---- the Keeper (pet, journey badge) and the Gift Box (open, quick open) ------------

        /**
         * -80 pet type 3, the pet tab (TabInventory type 7): short n, per pet short id, UTF name,
         * UTF text, short icon, byte typeObject 110, byte 0, byte n attributes (byte -7/2 index,
         * short value); then -80 type 4 (short id) marks the pet that is out (none: -1).
         */
        private void sendPets(Char me) throws IOException {
            Out o = new Out();
            o.writeByte(3);
            o.writeShort(1);
            o.writeShort(PET);
            o.writeUTF("Puppy");
            o.writeUTF("A puppy that follows you about.");
            o.writeShort(0);
            o.writeByte(110);
            o.writeByte(0);
            o.writeByte(1);
            o.writeByte(0); // Attack
            o.writeShort(3);
            send(-80, o);
            Out out = new Out();
            out.writeByte(4);
            out.writeShort(petsOut.contains(me.id) ? PET : -1);
            send(-80, out);
            log(me.name + " looks at the pets");
        }

        /** 85 from the pet tab: Use (1) takes the pet out (-80 0 to all on the map), Stop use (0) puts it away (-80 1). */
        private void petAction(byte on, short id) throws IOException {
            Char me = current;
            if (me == null || id != PET) {
                unhandled((byte) 85, new byte[3]);
                return;
            }
            Out o;
            if (on == 1) {
                petsOut.add(me.id);
                o = petOut(me);
            } else {
                petsOut.remove(me.id);
                o = new Out();
                o.writeByte(1);
                o.writeShort(me.id);
                o.writeShort(me.id);
            }
            toMap(me.mapId, null, -80, o);
            Out mark = new Out();
            mark.writeByte(4);
            mark.writeShort(on == 1 ? PET : -1);
            send(-80, mark);
            log(me.name + (on == 1 ? " takes out" : " puts away") + " the Puppy");
        }

        /**
         * A Gift Box used (-10): its Small HP Potions go into the bag (-12 action 1) and -34
         * Open_Box shows them: byte type 1, UTF title, UTF text, byte n, per item byte type,
         * UTF name, short icon, int quantity, byte colour.
         */
        private void openBox(Char me) throws IOException {
            Bag bag = bagOf(me);
            short have;
            synchronized (bag) {
                Short q = bag.potions.get((short) 0);
                have = (short) ((q == null ? 0 : q) + BOX_POTIONS);
                bag.potions.put((short) 0, have);
            }
            Out add = new Out();
            add.writeByte(1);
            add.writeByte(4);
            add.writeShort(0);
            add.writeShort(have);
            send(-12, add);
            Out o = new Out();
            o.writeByte(1);
            o.writeUTF("Gift Box");
            o.writeUTF("The box held:");
            o.writeByte(1);
            o.writeByte(4);
            o.writeUTF("Small HP Potion");
            o.writeShort(0);
            o.writeInt(BOX_POTIONS);
            o.writeByte(0);
            send(-34, o);
            log(me.name + " opens a Gift Box: " + have + " Small HP Potions in the bag");
        }

        /** -11 handleDialog: short id, byte type 0, UTF title, UTF text, byte n, per option UTF, byte answer, byte item (-1). */
        private void serverDialog(short id, String title, String text, String[] options) throws IOException {
            Out o = new Out();
            o.writeShort(id);
            o.writeByte(0);
            o.writeUTF(title);
            o.writeUTF(text);
            o.writeByte(options.length);
            for (int i = 0; i < options.length; i++) {
                o.writeUTF(options[i]);
                o.writeByte(options.length - 1 - i); // the first option answers 1 (yes), the last 0
                o.writeByte(-1);
            }
            send(-11, o);
        }

        /** -11 sendDialogAnswer: the answer to a dialog of serverDialog (1 yes, 0 no). */
        private void dialogAnswer(short id, byte answer) throws IOException {
            Char me = current;
            if (me == null) {
                return;
            }
            log(me.name + " answers dialog " + id + ": " + answer);
            NpcState st = npcState(me);
            if (id == DIALOG_TALK) {
                dialog(answer == 1 ? "The Slime walks its round east of here. It hides a Herb at its home." : "Come back any time.");
            } else if (id == DIALOG_QUEST && answer == 1 && st.quest == QUEST_OFFERED) {
                st.quest = QUEST_ACCEPTED;
                send(-23, quest(1, QUEST_ACCEPTED, 0));
                log(me.name + " accepts quest " + QUEST_ID);
            } else if (id == DIALOG_HAND_IN && answer == 1 && st.quest == QUEST_READY) {
                st.quest = QUEST_DONE;
                Out o = new Out();
                o.writeByte(2); // List_Quest type 2: the quest leaves the list
                o.writeShort(QUEST_ID);
                send(-23, o);
                Bag bag = bagOf(me);
                synchronized (bag) {
                    bag.beli += QUEST_REWARD;
                }
                sendWallet();
                log(me.name + " hands in quest " + QUEST_ID + ", reward " + QUEST_REWARD + " beli");
                dialog("Thank you! Here are " + QUEST_REWARD + " beli.");
            }
        }

        /** -23 questAction: 2 gives the quest up (it goes back to the Guide's offer). */
        private void questAction(byte action, short questId) throws IOException {
            Char me = current;
            if (me == null) {
                return;
            }
            NpcState st = npcState(me);
            log(me.name + " quest action " + action + " on quest " + questId);
            if (action == 2 && questId == QUEST_ID && (st.quest == QUEST_ACCEPTED || st.quest == QUEST_READY)) {
                st.quest = QUEST_OFFERED;
                send(-23, quest(1, QUEST_OFFERED, 0));
            }
        }

        /** The Herb of the quest: the item lying at the Slime's home, picked up (14) while the quest runs. */
        void questPickUp() throws IOException {
            Char me = current;
            if (me == null) {
                return;
            }
            NpcState st = npcState(me);
            if (st.quest == QUEST_ACCEPTED) {
                send(-23, quest(1, QUEST_ACCEPTED, 1));
                st.quest = QUEST_READY;
                send(-23, quest(1, QUEST_READY, 1));
                log(me.name + " has the Herb of quest " + QUEST_ID);
            }
        }

        /** -19 buyItem: potions of the Guide's shop at their -7/28 price, from the bag's beli. */
        private void buy(byte shop, short id, short quantity, byte typeObject) throws IOException {
            Char me = current;
            if (me == null) {
                return;
            }
            if (shop != SHOP_POTIONS || typeObject != 4 || id < 0 || id > 1 || quantity <= 0) {
                unhandled((byte) -19, new byte[6]);
                return;
            }
            Bag bag = bagOf(me);
            int cost = POTION_PRICE * quantity;
            short have;
            synchronized (bag) {
                if (bag.beli < cost) {
                    have = -1;
                } else {
                    bag.beli -= cost;
                    Short q = bag.potions.get(id);
                    have = (short) ((q == null ? 0 : q) + quantity);
                    bag.potions.put(id, have);
                }
            }
            if (have < 0) {
                dialog("Not enough beli.");
                return;
            }
            Out o = new Out();
            o.writeByte(1); // readItems action 1: add / replace
            o.writeByte(4);
            o.writeShort(id);
            o.writeShort(have);
            send(-12, o);
            sendWallet();
            log(me.name + " buys " + quantity + " x potion " + id + " for " + cost + " beli, " + bag.beli + " left, " + have + " in the bag");
        }

        /** -32 readItems into the chest (type 99), action 0: the equipment it holds. */
        private void sendChest(Char me) throws IOException {
            NpcState st = npcState(me);
            Out o = new Out();
            o.writeByte(0);
            o.writeByte(3);
            synchronized (st) {
                o.writeByte(st.chest.size());
                for (Equip e : st.chest) {
                    e.write(o);
                }
            }
            send(-32, o);
            Out potions = new Out(); // and the potions it holds
            potions.writeByte(0);
            potions.writeByte(4);
            synchronized (st) {
                potions.writeByte(st.potions.size());
                for (Map.Entry<Short, Short> e : st.potions.entrySet()) {
                    potions.writeShort(e.getKey());
                    potions.writeShort(e.getValue());
                }
            }
            send(-32, potions);
        }

        /** -32: storeItem (4 bytes) puts a piece of equipment into the chest, send(2, ...) (8 bytes) takes it out. */
        private void chest(byte[] payload) throws IOException {
            Char me = current;
            if (me == null) {
                return;
            }
            DataInputStream r = new DataInputStream(new ByteArrayInputStream(payload));
            byte action = r.readByte();
            short id = r.readShort();
            byte type = r.readByte(); // typeObject: 4 a potion, else a piece of equipment
            boolean put = payload.length == 4 && action == 1;
            boolean take = payload.length == 8 && action == 2;
            if (!put && !take) {
                unhandled((byte) -32, payload);
                return;
            }
            if (type == 4) {
                chestPotions(put, id, put ? 1 : r.readInt());
                return;
            }
            Bag bag = bagOf(me);
            NpcState st = npcState(me);
            List<Equip> from = put ? bag.items : st.chest;
            List<Equip> to = put ? st.chest : bag.items;
            Equip moved = null;
            synchronized (bag) {
                synchronized (st) {
                    for (Equip e : from) {
                        if (e.id == id) {
                            moved = e;
                        }
                    }
                    if (moved != null) {
                        from.remove(moved);
                        to.add(moved);
                    }
                }
            }
            if (moved == null) {
                dialog("No such item.");
                return;
            }
            Out gone = new Out();
            gone.writeByte(2); // readItems action 2: remove
            gone.writeByte(3);
            gone.writeShort(id);
            Out added = new Out();
            added.writeByte(1); // action 1: add
            added.writeByte(3);
            moved.write(added);
            send(put ? -12 : -32, gone);
            send(put ? -32 : -12, added);
            log(me.name + (put ? " puts " : " takes ") + moved.name + (put ? " into" : " out of") + " the chest");
        }

        /** -32 of a potion: storeItem puts one into the chest, send(2, id, 4, n) takes n out; bag and chest get its new quantity. */
        private void chestPotions(boolean put, short id, int n) throws IOException {
            Char me = current;
            Bag bag = bagOf(me);
            NpcState st = npcState(me);
            Map<Short, Short> from = put ? bag.potions : st.potions;
            Map<Short, Short> to = put ? st.potions : bag.potions;
            int left = -1, now = 0;
            synchronized (bag) {
                synchronized (st) {
                    Short q = from.get(id);
                    if (q != null && n > 0) {
                        n = Math.min(n, q);
                        left = q - n;
                        if (left > 0) {
                            from.put(id, (short) left);
                        } else {
                            from.remove(id);
                        }
                        now = to.merge(id, (short) n, (a, b) -> (short) (a + b));
                    }
                }
            }
            if (left < 0) {
                dialog("No such item.");
                return;
            }
            send(put ? -12 : -32, countOf(4, id, left));
            send(put ? -32 : -12, countOf(4, id, now));
            log(me.name + (put ? " puts " : " takes ") + n + " " + WHEEL_PRIZES[id] + (put ? " into" : " out of") + " the chest");
        }

        /** -91 bid (1): the lot's price goes up by its step; the bid is paid now and the bidder it outbids is paid back. */
        private void auction(byte action, byte id) throws IOException {
            Char me = current;
            if (me == null) {
                return;
            }
            Lot lot = null;
            for (Lot l : lots) {
                if (l.id == id) {
                    lot = l;
                }
            }
            if (action == 3 && lot != null) {
                buyNow(lot);
                return;
            }
            if (action != 1 || lot == null) {
                unhandled((byte) -91, new byte[]{action, id});
                return;
            }
            Bag bag = bagOf(me);
            Char outbid;
            int price;
            synchronized (lot) {
                price = lot.price + Lot.STEP;
                synchronized (bag) {
                    if (lot.holder == me || bag.beli < price) {
                        log(me.name + " cannot bid " + price + " on " + lot.name);
                        dialog(lot.holder == me ? "You hold the highest bid." : "Not enough beli.");
                        return;
                    }
                    bag.beli -= price;
                }
                outbid = lot.holder;
                if (outbid != null) {
                    Bag back = bagOf(outbid);
                    synchronized (back) {
                        back.beli += lot.price;
                    }
                }
                lot.holder = me;
                lot.price = price;
            }
            log(me.name + " bids " + price + " on " + lot.name + ", " + bag.beli + " beli left");
            sendWallet();
            Out o = new Out();
            o.writeByte(1);
            o.writeByte(lot.id);
            o.writeShort(me.id);
            o.writeInt(lot.secondsLeft());
            o.writeInt(price);
            byte[] update = o.bytes();
            List<Conn> open = connections();
            for (Conn c : open) {
                if (c.current != null) {
                    c.send(-91, update);
                    if (c.current == outbid) {
                        c.sendWallet();
                    }
                }
            }
        }

        /** -91 buy now (3): the buy-now price is charged, the lot goes to the bag and leaves the auction, its bidder is paid back. */
        private void buyNow(Lot lot) throws IOException {
            Char me = current;
            Bag bag = bagOf(me);
            Char outbid;
            synchronized (lot) {
                synchronized (bag) {
                    if (lot.buyNow <= 0 || bag.beli < lot.buyNow || !lots.contains(lot)) {
                        log(me.name + " cannot buy " + lot.name + " now");
                        dialog(lot.buyNow <= 0 ? "This lot is sold by bids only." : "Not enough beli.");
                        return;
                    }
                    bag.beli -= lot.buyNow;
                    bag.items.add(new Equip(200 + lot.id, lot.name, lot.icon, 1, 0, 0, 10));
                }
                outbid = lot.holder;
                if (outbid != null) {
                    Bag back = bagOf(outbid);
                    synchronized (back) {
                        back.beli += lot.price;
                    }
                }
                lots.remove(lot);
            }
            log(me.name + " buys " + lot.name + " now for " + lot.buyNow + ", " + bag.beli + " beli left");
            sendWallet();
            sendInventory();
            sendAuction(this);
            Conn back = outbid == null || outbid == me ? null : connOf(outbid);
            if (back != null) {
                back.sendWallet();
            }
        }

        /**
         * -48 upgrade of a bag's equipment: 4 puts it in (-48 4: short id fills slot 0), 1 upgrades it
         * for UPGRADE_COST beli. The rule: a try succeeds while the item is below +UPGRADE_SAFE (-48 2,
         * level + 1), from there it fails and the item keeps its level (-48 3).
         */
        private void upgrade(byte action, short id) throws IOException {
            Char me = current;
            if (me == null) {
                return;
            }
            Bag bag = bagOf(me);
            Equip item = null;
            synchronized (bag) {
                for (Equip e : bag.items) {
                    if (e.id == id) {
                        item = e;
                    }
                }
            }
            if (item == null || action != 4 && action != 1) {
                unhandled((byte) -48, new byte[]{action});
                return;
            }
            Out o = new Out();
            if (action == 4) {
                o.writeByte(4);
                o.writeShort(id);
                send(-48, o);
                log(me.name + " puts " + item + " +" + item.enhance + " in to upgrade");
                return;
            }
            boolean ok;
            synchronized (bag) {
                if (bag.beli < UPGRADE_COST) {
                    o.writeByte(0);
                    o.writeUTF("Not enough beli.");
                    send(-48, o);
                    return;
                }
                bag.beli -= UPGRADE_COST;
                ok = item.enhance < UPGRADE_SAFE;
                if (ok) {
                    item.enhance++;
                }
            }
            log(me.name + " upgrades " + item + ": " + (ok ? "success" : "failure") + ", now +" + item.enhance);
            o.writeByte(ok ? 2 : 3);
            o.writeUTF(ok ? item + " is now +" + item.enhance : "The upgrade failed; " + item + " stays +" + item.enhance);
            send(-48, o);
            sendWallet();
            sendInventory(); // the client then asks for slot 0 again (-48 4)
        }

        /** Tai/Xiu (-94) screen of this connection is open: its -3 requests are answered. */
        volatile boolean taiXiuOpen;

        /** -94 0/0: opens the Tai/Xiu screen on the current round (a new one if the last is settled). */
        void taiXiuOpen() throws IOException {
            TaiXiuRound round = taiXiuRound();
            Out o = new Out(); // UTF title, short seconds, int xiu pot, int tai pot, int min bet, byte result, byte side, 3 dice
            o.writeByte(0);
            o.writeByte(0);
            o.writeUTF("Tai Xiu");
            synchronized (round) {
                o.writeShort(round.secondsLeft());
                o.writeInt((int) round.xiuPot);
                o.writeInt((int) round.taiPot);
                o.writeInt(1000);
                o.writeByte(-1);
                o.writeByte(-1);
                o.writeByte(1);
                o.writeByte(2);
                o.writeByte(3);
            }
            taiXiuOpen = true;
            send(-94, o);
            log("taixiu round opened for " + (current == null ? "?" : current.name));
        }

        private void taiXiuBet(int amount, byte currency, byte side) throws IOException {
            Char c = current;
            if (c == null) {
                return;
            }
            TaiXiuRound round = taiXiuRound();
            Bag bag = bagOf(c);
            synchronized (round) {
                if (currency != 1) {
                    dialog("Only Beli is taken for bets here.");
                    return;
                }
                if (round.secondsLeft() <= 0) {
                    dialog("Betting is closed for this round.");
                    return;
                }
                synchronized (bag) {
                    if (bag.beli < amount) {
                        log("taixiu bet " + amount + " by " + c.name + ": not enough Beli (" + bag.beli + ")");
                        dialog("Not enough Beli.");
                        return;
                    }
                    bag.beli -= amount;
                }
                long[] mine = round.bets.computeIfAbsent(c.id, id -> new long[2]);
                mine[side == 0 ? 0 : 1] += amount;
                if (side == 0) {
                    round.taiPot += amount;
                } else {
                    round.xiuPot += amount;
                }
                log("taixiu bet " + amount + " on " + (side == 0 ? "Tai" : "Xiu") + " by " + c.name + ", Beli left " + bag.beli);
            }
            sendWallet();
            taiXiuPots(round);
        }

        /** -94 0/3: the pots (int xiu, int tai). */
        private void taiXiuPots(TaiXiuRound round) throws IOException {
            Out o = new Out();
            o.writeByte(0);
            o.writeByte(3);
            synchronized (round) {
                o.writeInt((int) round.xiuPot);
                o.writeInt((int) round.taiPot);
            }
            send(-94, o);
        }

        private void taiXiuRequest(byte code) throws IOException {
            TaiXiuRound round = taiXiu; // the round shown; only opening the table (0) starts the next
            if (code == 0) {
                taiXiuOpen();
            } else if (code == 3) {
                taiXiuPots(round);
            } else if (code == 2) {
                synchronized (round) {
                    if (round.secondsLeft() > 1) {
                        return; // the client's clock ran ahead: the dice are not thrown yet
                    }
                    if (!round.settled) {
                        settleTaiXiu(round);
                    }
                }
                Out o = new Out(); // 0/2: byte side (1 Tai, 0 Xiu), 3 dice
                o.writeByte(0);
                o.writeByte(2);
                synchronized (round) {
                    o.writeByte(round.taiWins() ? 1 : 0);
                    o.writeByte(round.dice[0]);
                    o.writeByte(round.dice[1]);
                    o.writeByte(round.dice[2]);
                }
                send(-94, o);
                sendWallet();
            }
        }

        /**
         * -77 separate stone (type 3): 1 puts the bag's equipment in (-78 1: short id, byte type,
         * short n), 6 takes its stone out into the bag (-78 5: text, short 0, short stone id, short n,
         * byte 7); an item without a stone gets -78 3 (a dialog).
         */
        private void split(byte type, byte action, short id, byte typeObject, short n) throws IOException {
            Char me = current;
            if (me == null) {
                return;
            }
            Bag bag = bagOf(me);
            Equip item = null;
            synchronized (bag) {
                for (Equip e : bag.items) {
                    if (e.id == id) {
                        item = e;
                    }
                }
            }
            if (type != 3 || typeObject != 3 || item == null || action != 1 && action != 6) {
                unhandled((byte) -77, new byte[]{type, action});
                return;
            }
            Out o = new Out();
            if (action == 1) {
                o.writeByte(1);
                o.writeShort(id);
                o.writeByte(3);
                o.writeShort(1);
                send(-78, o);
                log(me.name + " puts " + item + " in to separate its stone");
                return;
            }
            byte stone;
            synchronized (bag) {
                stone = item.stone;
                if (stone != 0) {
                    item.stone = 0;
                    bag.materials.merge(stone, (short) 1, (a, b) -> (short) (a + b));
                }
            }
            if (stone == 0) {
                log(me.name + " finds no stone in " + item);
                o.writeByte(3);
                o.writeUTF(item + " has no stone.");
                send(-78, o);
                return;
            }
            log(me.name + " takes " + MATERIALS[stone - 1] + " out of " + item);
            sendMaterials();
            o.writeByte(5);
            o.writeUTF(MATERIALS[stone - 1] + " taken out of " + item + ".");
            o.writeShort(0);
            o.writeShort(stone);
            o.writeShort(1);
            o.writeByte(7);
            send(-78, o);
        }

        /** -12 action 0 type 7: the bag's materials (byte id, short quantity). */
        void sendMaterials() throws IOException {
            Char me = current;
            if (me == null) {
                return;
            }
            Bag bag = bagOf(me);
            Out o = new Out();
            o.writeByte(0);
            o.writeByte(7);
            synchronized (bag) {
                o.writeByte(bag.materials.size());
                for (Map.Entry<Byte, Short> e : bag.materials.entrySet()) {
                    o.writeByte(e.getKey());
                    o.writeShort(e.getValue());
                }
            }
            send(-12, o);
        }

        /** -47 join (1, 1): JOIN_INPUT of material 1 make one of material 2, count times; -47 1 1 shows the result. */
        private void join(byte action, byte type, short id, byte typeObject, short count) throws IOException {
            Char me = current;
            if (me == null) {
                return;
            }
            if (action != 1 || type != 1 || id != 2 || typeObject != 7 || count <= 0) {
                unhandled((byte) -47, new byte[]{action, type});
                return;
            }
            Bag bag = bagOf(me);
            Out o = new Out();
            synchronized (bag) {
                int have = bag.materials.getOrDefault((byte) 1, (short) 0);
                if (have < JOIN_INPUT * count) {
                    log(me.name + " cannot join " + count + " " + MATERIALS[1] + ": " + have + " " + MATERIALS[0]);
                    o.writeByte(0);
                    o.writeByte(2);
                    o.writeUTF("Not enough " + MATERIALS[0] + ".");
                    send(-47, o);
                    return;
                }
                bag.materials.put((byte) 1, (short) (have - JOIN_INPUT * count));
                bag.materials.merge((byte) 2, count, (a, b) -> (short) (a + b));
            }
            log(me.name + " joins " + JOIN_INPUT * count + " " + MATERIALS[0] + " into " + count + " " + MATERIALS[1]);
            o.writeByte(1);
            o.writeByte(1);
            o.writeUTF("");
            o.writeShort(2);
            o.writeByte(7);
            o.writeShort(count);
            send(-47, o);
            sendMaterials();
        }

        /** Snail wheel (-103): type 0 opens it (UTF title), 1 lists the prizes with a taken flag each. */
        void snailWheel(byte type) throws IOException {
            Char c = current;
            if (c == null) {
                return;
            }
            Out o = new Out();
            o.writeByte(type);
            if (type == 0) {
                o.writeUTF("Snail wheel");
            } else if (type == 1) { // byte n, n x (byte slot, byte item type, short id, int count, byte taken)
                boolean[] taken = snailTaken.computeIfAbsent(c.id, id -> new boolean[SNAIL_PRIZES.length]);
                o.writeByte(SNAIL_PRIZES.length);
                for (int i = 0; i < SNAIL_PRIZES.length; i++) {
                    o.writeByte(i);
                    o.writeByte(4);
                    o.writeShort(i % WHEEL_PRIZES.length);
                    o.writeInt(SNAIL_PRIZES[i]);
                    o.writeByte(taken[i] ? 1 : 0);
                }
            } else {
                log("snail wheel type " + type + " not served");
                return;
            }
            send(-103, o);
        }

        /** A snail wheel turn: one slot not taken yet, drawn here; its potions go in the bag; -103/2 byte slot. */
        private void snailPick(byte choice) throws IOException {
            Char c = current;
            if (c == null) {
                return;
            }
            boolean[] taken = snailTaken.computeIfAbsent(c.id, id -> new boolean[SNAIL_PRIZES.length]);
            List<Integer> free = new ArrayList<>();
            for (int i = 0; i < taken.length; i++) {
                if (!taken[i]) {
                    free.add(i);
                }
            }
            if (free.isEmpty()) {
                dialog("The snail wheel has nothing left.");
                return;
            }
            int slot = free.get(random.nextInt(free.size()));
            taken[slot] = true;
            Bag bag = bagOf(c);
            synchronized (bag) {
                bag.potions.merge((short) (slot % WHEEL_PRIZES.length), (short) SNAIL_PRIZES[slot], (x, y) -> (short) (x + y));
            }
            log("snail wheel turn " + choice + " by " + c.name + ": slot " + slot + ", " + SNAIL_PRIZES[slot] + " " + WHEEL_PRIZES[slot % WHEEL_PRIZES.length]);
            Out o = new Out();
            o.writeByte(2);
            o.writeByte(slot);
            send(-103, o);
        }

        private void billing(byte cmd) throws IOException {
            // The stand-in takes no payments: nothing was topped up or spent, nothing to claim.
            log("billing request " + cmd + ": answered unpaid");
            dialog("No top-up has been paid on this server, so there is nothing to claim.");
            sendWallet(); // the money as it was: nothing credited
        }
    }

    // ------------------------------------------------------------------------------------------
    // What each character carries and whom it befriended, kept in memory by character id. A
    // character's bag is made on first use with the starting items: potions of the -7/28 table
    // and a sword with the Attack attribute of -7/2.
    // ------------------------------------------------------------------------------------------

    /** One piece of equipment (ReadMessenge.readItem record). */
    static final class Equip {
        final short id, icon, level;
        final String name;
        final byte slot, attribute;
        final short value;
        /** Upgrade level (+n), raised by the upgrade screen (-48). */
        byte enhance;
        /** The stone set in it (material id of -7/11, 0: none), taken out by the split screen (-77 3 6). */
        byte stone;

        Equip(int id, String name, int icon, int level, int slot, int attribute, int value) {
            this.id = (short) id;
            this.name = name;
            this.icon = (short) icon;
            this.level = (short) level;
            this.slot = (byte) slot;
            this.attribute = (byte) attribute;
            this.value = (short) value;
        }

        void write(Out o) throws IOException {
            o.writeShort(id);
            o.writeUTF(name);
            o.writeByte(-1); // any class
            o.writeByte(0); // grade
            o.writeShort(icon);
            o.writeShort(level);
            o.writeByte(enhance); // enhance: the upgrade level (-48 upgrade)
            o.writeByte(0); // glow
            o.writeByte(slot);
            o.writeByte(0); // not bound
            o.writeByte(0); // sub type
            o.writeInt(20); // price
            o.writeShort(100); // durability
            o.writeByte(0); // effect type
            o.writeByte(0); // effect id
            o.writeByte(0); // no base infos
            o.writeByte(1); // one attribute (index into -7/2)
            o.writeByte(attribute);
            o.writeShort(value);
            o.writeByte(0); // stat type
            o.writeByte(0); // no stats
        }

        @Override
        public String toString() {
            return name;
        }
    }

    static final class Bag {
        /** Potion id (-7/28) -> quantity, in the order given. */
        final Map<Short, Short> potions = new LinkedHashMap<>();
        final List<Equip> items = new ArrayList<>();
        final List<Char> friends = new ArrayList<>();
        final List<Char> blocked = new ArrayList<>();
        /** Material id (-7/11, 1-based) -> quantity. */
        final Map<Byte, Short> materials = new LinkedHashMap<>(Map.of((byte) 1, (short) 6));
        /** Beli, the money the HUD shows (-12 action 3 wallet); only the server changes it. */
        long beli = 1000;
        /** The equipment worn, by slot (-13): the slots of 21 updatePlayerParts (head, body, leg, weapon, hair). */
        final Equip[] worn = new Equip[5];

        Bag() {
            potions.put((short) 0, (short) 5); // Small HP Potion
            potions.put((short) 1, (short) 3); // Small MP Potion
            potions.put(GIFT_BOX, (short) 3); // Gift Box
            items.add(new Equip(1, "Wooden Sword", 2, 1, 0, 0, 5));
            items.get(0).stone = 3; // a Ruby Stone
        }

        @Override
        public synchronized String toString() {
            return "potions " + potions + ", items " + items;
        }
    }

    private final Map<Short, Bag> bags = new java.util.concurrent.ConcurrentHashMap<>();

    /** The Guide's menu (-20), its dialogs (-11), its shop (-19) and the one quest it gives. */
    static final String[] GUIDE_MENU = {"Talk", "Quest", "Shop", "Chest"};
    /** The Officer founds crews: its input dialog (-25) for the name comes back as 102 under its id. */
    static final short OFFICER = 42;
    static final String[] OFFICER_MENU = {"Found a Crew"};
    /** The Broker's menu (-20): each entry opens its screen on the client that chose it. */
    static final String[] BROKER_MENU = {"Market", "Auction", "Upgrade", "Separate stone", "Join", "Tai Xiu", "Snail wheel",
            "World Cup wheel", "Top-up", "Top-up rewards", "Spending rewards"};
    static final short DIALOG_TALK = 1, DIALOG_QUEST = 2, DIALOG_HAND_IN = 3;
    static final byte SHOP_POTIONS = 4;
    /** The price of a potion: the -7/28 template's price (potion()). */
    static final int POTION_PRICE = 10;
    /** What a piece of equipment sells for (-7/8, TabInventory): 30 + (2 grade + level / 10 + 1) x SELL_BASE, at most SELL_CAP. */
    static final int SELL_BASE = 10, SELL_CAP = 100;
    /** The potions' texts (-73), by description id (= potion id, -7/28). */
    static final String[] POTION_TEXTS = {"Heals 50 HP.", "Restores 50 MP."};
    /** -92 type 97 (Plash): the plash type of each skill effect type (SKILLS' effects 0 and 1), and each plash's caster frames. */
    static final byte[] PLASH_OF_EFFECT = {0, 1};
    static final byte[][] PLASH_FRAMES = {{0, 0, 1, 1, 2, 2, 2}, {0, 1, 1, 2, 2}};
    static final short QUEST_ID = 7;
    static final int QUEST_REWARD = 100;
    static final int QUEST_NONE = -1, QUEST_OFFERED = 0, QUEST_ACCEPTED = 1, QUEST_READY = 2, QUEST_DONE = 3;

    /** Per character: where it stands with the Guide's quest, and what lies in its chest. */
    static final class NpcState {
        volatile int quest = QUEST_NONE;
        final List<Equip> chest = new ArrayList<>();
        /** Potion id -> quantity in the chest. */
        final Map<Short, Short> potions = new LinkedHashMap<>();
    }

    private final Map<Short, NpcState> npcStates = new java.util.concurrent.ConcurrentHashMap<>();

    NpcState npcState(Char c) {
        return npcStates.computeIfAbsent(c.id, id -> new NpcState());
    }

    /**
     * -23 List_Quest type 1 (add / update) of the Guide's quest in a state: 0 offered (QuestAdd:
     * short id, byte kind 1 (sub quest), byte, UTF name, short npc, UTF talk, byte requirement
     * type, UTF text, UTF npc/map, short level), 1 running (QuestCurrent: short id, byte kind,
     * byte, UTF name, short npc, UTF reminder, UTF text, byte n, per requirement byte type 2
     * (quest item), short item (-7/7 Herb), short needed, short got; UTF npc/map, short extra),
     * 2 ready (QuestFinish: short id, byte kind, byte, UTF name, short npc, short npc 2, UTF talk,
     * byte type, UTF text, UTF npc/map, UTF reminder).
     */
    Out quest(int listType, int state, int got) throws IOException {
        String name = "The Slime's Herb";
        Out o = new Out();
        o.writeByte(listType);
        o.writeByte(state);
        o.writeShort(QUEST_ID);
        o.writeByte(1);
        o.writeByte(0);
        o.writeUTF(name);
        o.writeShort(npcs.get(0).id);
        if (state == QUEST_OFFERED) {
            o.writeUTF("The Guide has work for you.");
            o.writeByte(2);
            o.writeUTF("Bring the Herb from the Slime's home.");
            o.writeUTF("Guide");
            o.writeShort(1);
        } else if (state == QUEST_ACCEPTED) {
            o.writeUTF("Find the Herb at the Slime's home.");
            o.writeUTF("Bring the Herb from the Slime's home.");
            o.writeByte(1);
            o.writeByte(2);
            o.writeShort(0); // quest item 0 of -7/7: Herb
            o.writeShort(1);
            o.writeShort(got);
            o.writeUTF("Guide");
            o.writeShort(0);
        } else {
            o.writeShort(npcs.get(0).id);
            o.writeUTF("Give the Herb to the Guide.");
            o.writeByte(2);
            o.writeUTF("You have the Herb.");
            o.writeUTF("Guide");
            o.writeUTF("Go back to the Guide.");
        }
        return o;
    }

    /** The Keeper's menu: its pet (-80) and the journey badge (-96 type 4). */
    static final short KEEPER = 44, PET = 1;
    static final String[] KEEPER_MENU = {"Pet", "Journey"};
    /** The Warden's menu, on the Shore and in the Cave: the dungeon list (-64). */
    static final String[] WARDEN_MENU = {"Dungeon"};
    /** The potion (-7/28) a new bag holds three of: each opens into BOX_POTIONS Small HP Potions. */
    static final short GIFT_BOX = 2;
    static final int BOX_POTIONS = 2;
    /** Characters whose pet is out. */
    final java.util.Set<Short> petsOut = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** -80 pet type 0: short pet id (the owner's), short owner, short image, byte typePet 0. */
    static Out petOut(Char c) throws IOException {
        Out o = new Out();
        o.writeByte(0);
        o.writeShort(c.id);
        o.writeShort(c.id);
        o.writeShort(0);
        o.writeByte(0);
        return o;
    }

    /** 100 readQuickOpenItems type 1: short n, n potion ids the bag offers quick open for. */
    static Out quickOpenList() throws IOException {
        Out o = new Out();
        o.writeByte(1);
        o.writeShort(1);
        o.writeShort(GIFT_BOX);
        return o;
    }

    /**
     * -96 type 4, the journey badge (HanhTrinhScreen): UTF title, byte 12, per stop UTF label,
     * short icon (-1: not reached). Stop i is reached at level 5 * i (the first at level 1).
     */
    static Out journey(Char c) throws IOException {
        Out o = new Out();
        o.writeByte(4);
        o.writeUTF("Journey");
        o.writeByte(12);
        for (int i = 0; i < 12; i++) {
            int level = Math.max(1, 5 * i);
            o.writeUTF("Lv " + level);
            o.writeShort(c.level >= level ? GIFT_BOX : -1);
        }
        return o;
    }

    /** A trade between a (who asked first) and b; open once b asked back. */
    static final class Trade {
        final Char a, b;
        volatile boolean open;
        final List<Equip> offerA = new ArrayList<>(), offerB = new ArrayList<>();
        /** Potions offered, by side: id -> n. */
        final Map<Char, Map<Short, Short>> potions = new java.util.concurrent.ConcurrentHashMap<>();
        final Map<Char, Integer> gold = new java.util.concurrent.ConcurrentHashMap<>();
        final java.util.Set<Char> ready = java.util.concurrent.ConcurrentHashMap.newKeySet();
        final java.util.Set<Char> accepted = java.util.concurrent.ConcurrentHashMap.newKeySet();

        Trade(Char a, Char b) {
            this.a = a;
            this.b = b;
        }

        List<Equip> offer(Char c) {
            return c == a ? offerA : offerB;
        }
    }

    final List<Trade> trades = new ArrayList<>();

    Trade tradeOf(Char c) {
        synchronized (trades) {
            for (Trade t : trades) {
                if (t.a == c || t.b == c) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The connection playing this character on a map, or null. */
    Conn connOf(Char c) {
        for (Conn conn : connections()) {
            if (conn.current == c && conn.onMap) {
                return conn;
            }
        }
        return null;
    }

    /** A clan: its leader is members[0]. */
    static final class Clan {
        final short id;
        String name;
        final List<Char> members = new ArrayList<>();

        Clan(short id, String name, Char leader) {
            this.id = id;
            this.name = name;
            members.add(leader);
        }
    }

    final List<Clan> clans = new ArrayList<>();

    Clan clanOf(Char c) {
        synchronized (clans) {
            for (Clan k : clans) {
                if (k.members.contains(c)) {
                    return k;
                }
            }
        }
        return null;
    }

    /** who joins the clan unless in one already; every member gets it again (sendClan). */
    boolean joinClan(Char who, Clan clan) throws IOException {
        synchronized (clans) {
            if (clanOf(who) != null) {
                return false;
            }
            clan.members.add(who);
        }
        log(who.name + " joins the clan " + clan.name + ": " + clan.members.size() + " members");
        sendClan(clan);
        return true;
    }

    /**
     * To every member's client, ReadMessenge.Clan: -52 sub 0 (short id, UTF name), sub 3 the
     * members (byte n; short id, UTF name, short level, byte role 0 leader / 2, short contribution,
     * short kills, short rank, int points, short head, short body, short leg, byte state 1 online),
     * then sub 2 the info (short icon, UTF leader, short level, int points, int members, byte type,
     * byte flag, int rating, UTF motto, byte own role, int fund), which opens the clan screen,
     * and sub 9 its chat history (short n = 0).
     */
    void sendClan(Clan clan) throws IOException {
        List<Char> members;
        synchronized (clans) {
            members = new ArrayList<>(clan.members);
        }
        for (Char to : members) {
            Out head = new Out();
            head.writeByte(0);
            head.writeShort(clan.id);
            head.writeUTF(clan.name);
            Out list = new Out();
            list.writeByte(3);
            list.writeByte(members.size());
            for (int i = 0; i < members.size(); i++) {
                Char m = members.get(i);
                list.writeShort(m.id);
                list.writeUTF(m.name);
                list.writeShort(m.level);
                list.writeByte(i == 0 ? 0 : 2);
                list.writeShort(0);
                list.writeShort(0);
                list.writeShort(i + 1);
                list.writeInt(0);
                list.writeShort(-1);
                list.writeShort(-1);
                list.writeShort(-1);
                list.writeByte(isOnline(m) ? 1 : 0);
            }
            Out info = new Out();
            info.writeByte(2);
            info.writeShort(0);
            info.writeUTF(members.get(0).name);
            info.writeShort(1);
            info.writeInt(0);
            info.writeInt(members.size());
            info.writeByte(0);
            info.writeByte(0);
            info.writeInt(0);
            info.writeUTF("Welcome to " + clan.name + ".");
            info.writeByte(members.get(0) == to ? 1 : 0);
            info.writeInt(0);
            Out history = new Out(); // sub 9: the clan's chat history, none kept here
            history.writeByte(9);
            history.writeShort(0);
            for (Conn c : connections()) {
                if (c.current == to) {
                    c.send(-52, head);
                    c.send(-52, list);
                    c.send(-52, info);
                    c.send(-52, history);
                }
            }
        }
    }

    /** Parties: each a list of characters, its leader first. */
    final List<List<Char>> parties = new ArrayList<>();

    List<Char> partyOf(Char c) {
        synchronized (parties) {
            for (List<Char> p : parties) {
                if (p.contains(c)) {
                    return p;
                }
            }
        }
        return null;
    }

    /** `joiner` joins the party of `leader` (made if it has none); every member gets the list. */
    void joinParty(Char joiner, Char leader) throws IOException {
        List<Char> party;
        synchronized (parties) {
            party = partyOf(leader);
            if (party == null) {
                party = new ArrayList<>();
                party.add(leader);
                parties.add(party);
            }
            if (!party.contains(joiner)) {
                party.add(joiner);
            }
        }
        log(joiner.name + " joins " + leader.name + "'s party: " + party.size() + " members");
        for (Char c : new ArrayList<>(party)) {
            sendPartyList(c, party);
        }
    }

    /**
     * -31 sub 5 (updateMemberList, full list) to the client playing `to`: byte n, per member short
     * id, UTF name, short map id, byte role (1 leader), byte zone; null party: -31 sub 3 (cleared).
     */
    void sendPartyList(Char to, List<Char> party) throws IOException {
        Out o = new Out();
        if (party == null) {
            o.writeByte(3);
        } else {
            o.writeByte(5);
            o.writeByte(party.size());
            for (int i = 0; i < party.size(); i++) {
                Char m = party.get(i);
                o.writeShort(m.id);
                o.writeUTF(m.name);
                o.writeShort(m.mapId);
                o.writeByte(i == 0 ? 1 : 0);
                o.writeByte(0);
            }
        }
        for (Conn c : connections()) {
            if (c.current == to) {
                c.send(-31, o);
            }
        }
    }

    /** A market listing (-72): an item for sale in one category (tab) for a price in beli. */
    static final class Listing {
        final byte tab;
        final Equip item;
        final int price;

        Listing(int tab, Equip item, int price) {
            this.tab = (byte) tab;
            this.item = item;
            this.price = price;
        }
    }

    final List<Listing> market = new ArrayList<>(List.of(
            new Listing(0, new Equip(101, "Iron Sword", 2, 1, 0, 0, 9), 300),
            new Listing(0, new Equip(102, "Steel Sword", 2, 5, 0, 0, 15), 5000)));

    /** Reward tiers of the top-up screens: id, the amount that unlocks it (the first none), its gifts (potions of -7/28). */
    static final int[][] TOP_UP_TIERS = {{1, 0, 0, 5}, {2, 50000, 1, 10}};
    static final String[] TIER_GIFTS = {"Small HP Potion", "Small MP Potion"};

    /** One gift row of a reward tier: UTF name, byte part, short icon, short id, byte count. */
    static void tierGift(Out o, int[] t) throws IOException {
        o.writeUTF(TIER_GIFTS[t[2]]);
        o.writeByte(4);
        o.writeShort(t[2]);
        o.writeShort(t[2]);
        o.writeByte(t[3]);
    }

    /**
     * A top-up screen opens on the client that chose it at the Broker: which 0 = card top-up (-90
     * type 0), 1 = cumulative top-up rewards (-107 type 0), 2 = spending rewards (-108 type 0).
     * Nobody has paid here (sum 0), so only a tier that unlocks at 0 is reached (state 1), the
     * others not (state 0); its claim is answered unpaid all the same (billing).
     */
    void openTopUp(Conn c, int which) throws IOException {
        Out o = new Out();
        o.writeByte(0);
        if (which == 2) {
            o.writeInt(0); // coins spent
        }
        if (which == 0) {
            o.writeInt(3600); // time left
        }
        o.writeByte(TOP_UP_TIERS.length);
        for (int[] t : TOP_UP_TIERS) {
            if (which == 0) { // byte id, int cost, byte state, short n gifts
                o.writeByte(t[0]);
                o.writeInt(t[1]);
                o.writeByte(t[1] == 0 ? 1 : 0);
                o.writeShort(1);
            } else if (which == 1) { // short id, int sum, byte n gifts
                o.writeShort(t[0]);
                o.writeInt(0);
                o.writeByte(1);
            } else { // byte id, int sum, byte state, short n gifts
                o.writeByte(t[0]);
                o.writeInt(t[1]);
                o.writeByte(t[1] == 0 ? 1 : 0);
                o.writeShort(1);
            }
            if (which == 0) { // UTF name, byte part, short id, short level, byte type
                o.writeUTF(TIER_GIFTS[t[2]]);
                o.writeByte(4);
                o.writeShort(t[2]);
                o.writeShort(t[3]);
                o.writeByte(4);
            } else {
                tierGift(o, t);
            }
        }
        int cmd = which == 0 ? -90 : which == 1 ? -107 : -108;
        c.sendWallet();
        c.send(cmd, o.bytes());
        log(c.current.name + " sees top-up screen " + cmd + " (nothing paid)");
    }

    /** An auction lot (-91): the highest bid so far, who holds it, and when the auction ends. */
    static final class Lot {
        static final int STEP = 100;
        final byte id;
        final String name;
        final short icon;
        final int buyNow;
        final long end;
        int price;
        Char holder;

        Lot(int id, String name, int icon, int price, int buyNow, long end) {
            this.id = (byte) id;
            this.name = name;
            this.icon = (short) icon;
            this.price = price;
            this.buyNow = buyNow;
            this.end = end;
        }

        int secondsLeft() {
            return (int) Math.max(0, (end - System.currentTimeMillis()) / 1000);
        }
    }

    final List<Lot> lots = new CopyOnWriteArrayList<>(List.of(
            new Lot(1, "Golden Sword", 2, 200, 500, System.currentTimeMillis() + 3600_000L),
            new Lot(2, "Silver Ring", 2, 150, 0, System.currentTimeMillis() + 1800_000L)));

    /** -91 type 0: the auction list (byte id, int price, int seconds left, int buy-now price, byte part, UTF name, short icon, short level, byte grade, byte state). */
    void sendAuction(Conn c) throws IOException {
        Out o = new Out();
        o.writeByte(0);
        o.writeByte(lots.size());
        for (Lot l : lots) {
            synchronized (l) {
                o.writeByte(l.id);
                o.writeInt(l.price);
                o.writeInt(l.secondsLeft());
                o.writeInt(l.buyNow);
                o.writeByte(3);
                o.writeUTF(l.name);
                o.writeShort(l.icon);
                o.writeShort(1);
                o.writeByte(0);
                o.writeByte(l.holder != null && l.holder == c.current ? 1 : 0);
            }
        }
        c.send(-91, o);
        log(c.current.name + " sees the auction (" + lots.size() + " lots)");
    }

    static final int UPGRADE_COST = 100, UPGRADE_SAFE = 2;

    /** The upgrade screen (-48 type 7) opens on the client that chose it at the Broker. */
    void openUpgrade(Conn c) throws IOException {
        Out o = new Out();
        c.sendInventory(); // the bag the screen shows
        o.writeByte(7);
        c.send(-48, o);
        log(c.current.name + " sees the upgrade screen");
    }

    /** Materials of the -7/11 table (id = index + 1); JOIN_INPUT of the first make one of the second. */
    static final String[] MATERIALS = {"Iron Ore", "Iron Bar", "Ruby Stone"};
    static final int JOIN_INPUT = 3;

    /** The separate-stone screen (-78 0 3) opens on the client that chose it at the Broker, with the bag it shows. */
    void openSplit(Conn c) throws IOException {
        c.sendInventory();
        Out o = new Out();
        o.writeByte(0);
        o.writeByte(3);
        c.send(-78, o);
        log(c.current.name + " sees the separate-stone screen");
    }

    /** The join screen (-47 1 0) opens on the client that chose it at the Broker: result first, then its inputs. */
    void openJoin(Conn c) throws IOException {
        c.sendMaterials();
        Out o = new Out();
        o.writeByte(1);
        o.writeByte(0);
        o.writeUTF("Join " + JOIN_INPUT + " " + MATERIALS[0] + " into one " + MATERIALS[1] + ".");
        o.writeByte(2);
        o.writeShort(2); // the result
        o.writeByte(7);
        o.writeShort(1);
        o.writeShort(1); // the input
        o.writeByte(7);
        o.writeShort(JOIN_INPUT);
        c.send(-47, o);
        log(c.current.name + " sees the join screen");
    }

    /** The market (-72 type 2) opens on the client that chose it at the Broker. */
    void openMarket(Conn c) throws IOException {
        c.sendInventory(); // the bag its last tab shows
        Out o = new Out();
        o.writeByte(2);
        c.send(-72, o);
        log(c.current.name + " sees the market");
    }

    Bag bagOf(Char c) {
        return bags.computeIfAbsent(c.id, id -> new Bag());
    }

    Char findCharByName(String name) {
        synchronized (this) {
            for (Account a : accounts.values()) {
                for (Char c : a.chars) {
                    if (c.name.equalsIgnoreCase(name.trim())) {
                        return c;
                    }
                }
            }
        }
        return null;
    }

    Char findCharById(short id) {
        synchronized (this) {
            for (Account a : accounts.values()) {
                for (Char c : a.chars) {
                    if (c.id == id) {
                        return c;
                    }
                }
            }
        }
        return null;
    }

    /** On a map: walked by the server, or played by a connected client. */
    boolean isOnline(Char c) {
        if (walkers.contains(c)) {
            return true;
        }
        for (Conn conn : connections()) {
            if (conn.current == c && conn.onMap) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------------------------------
    // Master and disciple, and the wanted board of the Sheriff, kept in memory.
    // ------------------------------------------------------------------------------------------

    /** The Sheriff's menu (-20): the wanted list (-89), the wanted posters (-30 type 9), the master-disciple screen (-53 sub 3). */
    static final String[] SHERIFF_MENU = {"Most Wanted", "Posters", "Master & Disciple"};
    /** Warrant ids start here, above the item ids that the upgrade screen sends on the same -48. */
    static final short WARRANT_BASE = 900;
    static final int WANTED_BOUNTY = 500;

    /** A wanted poster: its target, who posted it (null: the Sheriff) and the bounty in beli. */
    static final class Warrant {
        final short id;
        final Char target, by;
        final int bounty;

        Warrant(short id, Char target, Char by, int bounty) {
            this.id = id;
            this.target = target;
            this.by = by;
            this.bounty = bounty;
        }
    }

    final List<Warrant> warrants = new CopyOnWriteArrayList<>();
    /** By character id: whom it asked to be its master (-52 5), and its master once one accepted. */
    final Map<Short, Char> masterAsked = new java.util.concurrent.ConcurrentHashMap<>(), masters = new java.util.concurrent.ConcurrentHashMap<>();

    /** A character's master: the one that accepted it, else Rin. */
    Char masterOf(Char c) {
        Char m = masters.get(c.id);
        return m != null ? m : walkers.get(0);
    }

    /**
     * -89 1 / 4, a poster: short id, UTF name, int bounty, short level, short head, short hair,
     * byte 6, 6 shorts (weapon, aura, -, body, -, hat); type 4 then byte kind 0 (not posted yet).
     */
    static Out poster(int type, short id, Char c, int bounty) throws IOException {
        Out o = new Out();
        o.writeByte(type);
        o.writeShort(id);
        o.writeUTF(c.name);
        o.writeInt(bounty);
        o.writeShort(c.level);
        o.writeShort(c.head);
        o.writeShort(c.hair);
        o.writeByte(6);
        for (int i = 0; i < 6; i++) {
            o.writeShort(-1);
        }
        if (type == 4) {
            o.writeByte(0);
        }
        return o;
    }

    // ------------------------------------------------------------------------------------------
    // Replies built from the state and the world above, in the layouts the client reads.
    // ------------------------------------------------------------------------------------------

    /** -4 checkDataVersions: 10 shorts. */
    static Out dataVersions() throws IOException {
        Out o = new Out();
        o.writeShort(DATA_VERSION); // monsters (-7/15)
        o.writeShort(DATA_VERSION); // potions (-7/28)
        o.writeShort(DATA_VERSION); // item attributes (-7/2)
        o.writeShort(DATA_VERSION); // (read and skipped)
        o.writeShort(DATA_VERSION); // map names (-7/6)
        o.writeShort(DATA_VERSION); // quest item names (-7/7)
        o.writeShort(DATA_VERSION); // (read and skipped)
        o.writeShort(DATA_VERSION); // image version
        o.writeShort(DATA_VERSION); // upgrade data (-7/12)
        o.writeShort(DATA_VERSION); // clan potions (-7/29)
        return o;
    }

    /** -7 sub n: the table the client asked for with requestData(n); null when not served. */
    static byte[] dataTable(int n) throws IOException {
        Out o = new Out();
        o.writeByte(n);
        switch (n) {
            case 2: // MainItem attributes: short n, (UTF name, byte percent, byte font), version
                o.writeShort(3);
                o.writeUTF("Attack");
                o.writeByte(0);
                o.writeByte(0);
                o.writeUTF("Defense");
                o.writeByte(0);
                o.writeByte(0);
                o.writeUTF("Critical");
                o.writeByte(1);
                o.writeByte(0);
                o.writeShort(DATA_VERSION);
                break;
            case 3: { // CharPartInfo: version, int length, blob (short n, n x (ubyte, 4 shorts))
                Out blob = new Out();
                blob.writeShort(0);
                byte[] b = blob.bytes();
                o.writeShort(DATA_VERSION);
                o.writeInt(b.length);
                o.write(b);
                break;
            }
            case 4: // tile thresholds: byte n, n bytes (middle, limit per tile set)
                o.writeByte(TILE_THRESHOLDS.length);
                o.write(TILE_THRESHOLDS);
                break;
            case 5:
            case 23: // skill list: byte n, n skill records; no skills here
                o.writeByte(0);
                break;
            case 6: { // map names: short n, n UTF (index = map id), version
                int max = 0;
                for (MapDef m : MAPS) {
                    max = Math.max(max, m.id);
                }
                o.writeShort(max + 1);
                for (int i = 0; i <= max; i++) {
                    MapDef m = findMap(i);
                    o.writeUTF(m != null ? m.name : "-");
                }
                o.writeShort(DATA_VERSION);
                break;
            }
            case 7: // quest item names: short n, n UTF, version
                o.writeShort(2);
                o.writeUTF("Herb");
                o.writeUTF("Shell");
                o.writeShort(DATA_VERSION);
                break;
            case 8: // the sale prices TabInventory shows: equipment base and cap, a potion's price
                o.writeShort(SELL_BASE);
                o.writeShort(SELL_CAP);
                o.writeShort(POTION_PRICE);
                break;
            case 9: // map item templates: short n, records, version
                o.writeShort(0);
                o.writeShort(DATA_VERSION);
                break;
            case 10: // byte n, n shorts (map id list)
                o.writeByte(0);
                break;
            case 11: // materials: byte n, (byte id, UTF name, byte type, byte icon, int price, short level, byte colour)
                o.writeByte(MATERIALS.length);
                for (int i = 0; i < MATERIALS.length; i++) {
                    o.writeByte(i + 1);
                    o.writeUTF(MATERIALS[i]);
                    o.writeByte(0);
                    o.writeByte(i + 1);
                    o.writeInt(10);
                    o.writeShort(1);
                    o.writeByte(0);
                }
                break;
            case 12: // upgrade data: byte n, records, version
                o.writeByte(0);
                o.writeShort(DATA_VERSION);
                break;
            case 13: // sea routes: byte n, n x 6 shorts
                o.writeByte(0);
                break;
            case 15: // monsters: short n, records, version
                o.writeShort(1);
                slimeTemplate(o);
                o.writeShort(DATA_VERSION);
                break;
            case 17: // server time
                o.writeLong(System.currentTimeMillis());
                break;
            case 18:
            case 29: // clan potions (kind 8: UTF description)
                o.writeShort(1);
                potion(o, 0, "Clan Tonic", false);
                o.writeShort(DATA_VERSION);
                break;
            case 25:
            case 28: // potions (kind 4: short description id)
                o.writeShort(3);
                potion(o, 0, "Small HP Potion", true);
                potion(o, 1, "Small MP Potion", true);
                giftBox(o);
                o.writeShort(DATA_VERSION);
                break;
            case 19: // two short lists
                o.writeByte(0);
                o.writeByte(0);
                break;
            case 21: // interface offset flag
            case 22: // interface flag
            case 27: // flag
                o.writeByte(0);
                break;
            case 26: // item texts: byte n, UTF
            case 30: // texts: byte n, UTF
                o.writeByte(0);
                break;
            case 31: // hair colours: short n, (int, int); short n2, (int, UTF)
                o.writeShort(0);
                o.writeShort(0);
                break;
            case 40: // MauEff.doc: short n, (short, byte, int)
                o.writeShort(0);
                break;
            default:
                return null;
        }
        return o.bytes();
    }

    /** The one monster template, id 0 (CatalogyMonster record: -7/15 and -92 type 1). */
    static void slimeTemplate(Out o) throws IOException {
        o.writeShort(0); // id
        o.writeUTF("Slime");
        o.writeShort(1); // level
        o.writeShort(30); // w
        o.writeInt(10); // exp
        o.writeByte(0); // kind
        o.writeByte(0); // flag: not 1, so a rate short follows
        o.writeByte(1); // number
        o.writeShort(100); // rate
    }

    /** -92 type 97 (Plash.readFromStream): short n, n plash types (one per skill effect type); byte m, m x (byte length, frames). */
    static Out plashTable() throws IOException {
        Out o = new Out();
        o.writeByte(97);
        o.writeShort(PLASH_OF_EFFECT.length);
        o.write(PLASH_OF_EFFECT);
        o.writeByte(PLASH_FRAMES.length);
        for (byte[] f : PLASH_FRAMES) {
            o.writeByte(f.length);
            o.write(f);
        }
        return o;
    }

    /** One potion record (Potion.loadFromStream). */
    static void potion(Out o, int id, String name, boolean kind4) throws IOException {
        o.writeShort(id);
        o.writeShort(id); // icon
        o.writeUTF(name);
        if (kind4) {
            o.writeShort(id); // description id: its text comes with -73 (POTION_TEXTS)
        } else {
            o.writeUTF(name);
        }
        o.writeInt(10); // price
        o.writeShort(0); // currency
        o.writeByte(id); // sort index
        o.writeByte(kind4 ? id + 1 : 0); // type: 1 HP, 2 MP (what the client's auto potion uses)
        o.writeShort(1000); // cooldown
        o.writeShort(1); // min level
        o.writeShort(50); // bonus
        o.writeUTF("Use");
    }

    /** The Gift Box's potion record: potionType 3, a box (MsgShowGift offers to open the next). */
    static void giftBox(Out o) throws IOException {
        o.writeShort(GIFT_BOX);
        o.writeShort(GIFT_BOX); // icon
        o.writeUTF("Gift Box");
        o.writeShort(-1); // description id
        o.writeInt(10); // price
        o.writeShort(0); // currency
        o.writeByte(GIFT_BOX); // sort index
        o.writeByte(3); // type
        o.writeShort(1000); // cooldown
        o.writeShort(1); // min level
        o.writeShort(0); // bonus
        o.writeUTF("Open");
    }

    /** -6 handleEnterGame. */
    static Out enterGame(Char c) throws IOException {
        Out o = new Out();
        o.writeShort(c.id);
        o.writeUTF(c.name);
        o.writeInt(c.maxHp);
        o.writeInt(c.maxMp);
        o.writeInt(c.hp);
        o.writeInt(c.mp);
        o.writeShort(c.level);
        o.writeShort(0); // sub level
        o.writeShort(0); // LvThongThao
        o.writeShort(0); // percentThongThao
        o.writeInt(0); // rankWanted
        o.writeByte(0); // rank
        o.writeInt(0); // goldBonus
        o.writeShort(0); // attribute points
        o.writeByte(0);
        o.writeByte(0);
        o.writeByte(0);
        o.writeByte(0);
        o.writeByte(0); // zone attributes (handleAttributes): none
        o.writeShort(c.skillPoints);
        o.writeByte(c.skillLevels.length); // skill levels, then as many plus levels
        o.write(c.skillLevels);
        o.write(new byte[c.skillLevels.length]);
        o.writeByte(0); // info items: none
        for (int i = 0; i < 4; i++) {
            o.writeShort(-1); // skill slots
        }
        return o;
    }

    /** What 0 and 35 begin with: the map id, area, zone, the place, HP and MP, 1 (an online map), specMap. */
    static Out mapHead(Char c, MapDef m) throws IOException {
        Out o = new Out();
        o.writeShort(m.id);
        o.writeByte(0); // area
        o.writeByte(0); // zone
        o.writeShort(c.x);
        o.writeShort(c.y);
        o.writeInt(c.maxHp);
        o.writeInt(c.hp);
        o.writeInt(c.maxMp);
        o.writeInt(c.mp);
        o.writeByte(1); // online map: map data follows (0) or the kept data (35)
        o.writeByte(m.specMap); // specMap
        return o;
    }

    /** 0 readChangeMapNew (preceded by the map id GlobalMessageHandler reads). */
    static Out changeMap(Char c, MapDef m) throws IOException {
        Out o = mapHead(c, m);
        byte[] blob = m.blob();
        o.writeInt(blob.length);
        o.write(blob);
        Out items = new Out(); // LoadMapScreen item blob: short item count, short object count
        items.writeShort(0);
        items.writeShort(0);
        byte[] ib = items.bytes();
        o.writeInt(ib.length);
        o.write(ib);
        o.writeByte(m.exits.size()); // change points: UTF name, short x, short y
        for (Exit e : m.exits) {
            o.writeUTF(e.name);
            o.writeShort(e.x);
            o.writeShort(e.y);
        }
        o.writeByte(0); // background id
        o.writeShort(0); // background height
        o.writeByte(-1); // map effect: none
        o.writeByte(0);
        o.writeByte(0); // effect level
        o.writeUTF(m.name);
        return o;
    }

    /**
     * 35 readChangeMapNoData: the map id, then where the character stands on it, as in 0 up to
     * specMap, and the map effect. A client that has not kept this map's data asks for it (0).
     */
    static Out changeMapKept(Char c, MapDef m) throws IOException {
        Out o = mapHead(c, m);
        o.writeByte(-1); // map effect: none
        o.writeByte(0);
        o.writeByte(0); // effect level
        return o;
    }

    /**
     * 19 readNpcList: byte n, per NPC short id, UTF name, UTF service, UTF path, short x, short y,
     * byte typeNpc, byte icon, byte hair, byte cloth, byte typePet (1: a body), short body,
     * short hat, byte n action slots (0).
     */
    Out npcList(short mapId) throws IOException {
        List<Npc> here = new ArrayList<>();
        for (Npc n : npcs) {
            if (n.mapId == mapId) {
                here.add(n);
            }
        }
        Out o = new Out();
        o.writeByte(here.size());
        for (Npc n : here) {
            o.writeShort(n.id);
            o.writeUTF(n.name);
            o.writeUTF(n.service);
            o.writeUTF("");
            o.writeShort(n.x);
            o.writeShort(n.y);
            o.writeByte(0); // typeNpc
            o.writeByte(0); // icon
            o.writeByte(n.hair);
            o.writeByte(n.cloth);
            o.writeByte(1); // typePet 1: drawn in a body and a hat
            o.writeShort(n.body);
            o.writeShort(n.hat);
            o.writeByte(0); // no action table
        }
        return o;
    }

    /**
     * 4 monsterInfo at a place: short id, short template, short x, short y, short Lv, int hp,
     * int maxHp, short skill, short revive time, byte spec.
     */
    static Out monsterInfo(Mob m, short[] at) throws IOException {
        Out o = new Out();
        o.writeShort(m.id);
        o.writeShort(m.template);
        o.writeShort(at[0]);
        o.writeShort(at[1]);
        o.writeShort(m.level);
        o.writeInt(m.hp);
        o.writeInt(m.maxHp);
        o.writeShort(0); // skill
        o.writeShort(10); // revive time
        o.writeByte(0); // spec
        return o;
    }

    /** 13 handleDrops of what lies at this monster's home (laid where it stands); null when nothing does. */
    Out dropsOf(Mob m, short playerId) throws IOException {
        List<Drop> loot = new ArrayList<>();
        for (Drop d : drops) {
            if (d.from == m) {
                loot.add(d);
            }
        }
        return loot.isEmpty() ? null : dropsMessage(loot, m.id, 1, playerId);
    }

    /**
     * 13 handleDrops: byte n, per item short id, byte type, short icon, byte quantity, UTF name;
     * then whom they fell from (short id, byte type: 0 a player, 1 a monster; the client lays
     * them where it stands) and short player id.
     */
    static Out dropsMessage(List<Drop> items, short from, int fromType, short by) throws IOException {
        Out o = new Out();
        o.writeByte(items.size());
        for (Drop d : items) {
            o.writeShort(d.id);
            o.writeByte(d.type);
            o.writeShort(d.icon);
            o.writeByte(d.quantity);
            o.writeUTF(d.name);
        }
        o.writeShort(from);
        o.writeByte(fromType);
        o.writeShort(by);
        return o;
    }

    /** 1 readObjMoves, one record: byte type (0 player, 1 monster), short x, short y, short id. */
    static Out place(int type, int x, int y, short id) {
        Out o = new Out();
        try {
            o.writeByte(type);
            o.writeShort(x);
            o.writeShort(y);
            o.writeShort(id);
        } catch (IOException impossible) {
            throw new IllegalStateException(impossible);
        }
        return o;
    }

    /**
     * 2 updateObject of a player (type 0, kind 0): short id, byte type, byte kind, byte gender,
     * byte hair, byte place flag (0), byte side, UTF name, short Lv, int maxHp, int hp, short
     * LvThongThao, int rankWanted, byte rank, byte faction, byte (skipped), byte flag, 4 short
     * skill slots.
     */
    static Out playerInfo(Char c) throws IOException {
        Out o = new Out();
        o.writeShort(c.id);
        o.writeByte(0);
        o.writeByte(0);
        o.writeByte(c.look);
        o.writeByte(c.hair);
        o.writeByte(0);
        o.writeByte(0);
        o.writeUTF(c.name);
        o.writeShort(c.level);
        o.writeInt(c.maxHp);
        o.writeInt(c.hp);
        o.writeShort(0);
        o.writeInt(0);
        o.writeByte(0);
        o.writeByte(0);
        o.writeByte(0);
        o.writeByte(0);
        for (int i = 0; i < 4; i++) {
            o.writeShort(-1);
        }
        return o;
    }

    /** readItems (-12 bag, -32 chest) of one item: action 1 with a potion's new quantity, or 2 when none is left (or the equipment went). */
    static Out countOf(int type, short id, int quantity) throws IOException {
        Out o = new Out();
        o.writeByte(quantity > 0 ? 1 : 2);
        o.writeByte(type);
        o.writeShort(id);
        if (quantity > 0) {
            o.writeShort(quantity);
        }
        return o;
    }

    /**
     * 21 updatePlayerParts of a character, for its own client: short id, byte type 0, short head,
     * short hair, byte n slots (those of the character list), per slot byte 1 and the worn item's
     * record (readItem) or byte 0, then short part id.
     */
    static Out parts(Char c, Bag bag) throws IOException {
        Out o = new Out();
        o.writeShort(c.id);
        o.writeByte(0);
        o.writeShort(c.head);
        o.writeShort(c.hair);
        short[] ids = {c.head, -1, -1, -1, c.hair};
        o.writeByte(ids.length);
        synchronized (bag) {
            for (int i = 0; i < ids.length; i++) {
                Equip e = bag.worn[i];
                o.writeByte(e != null ? 1 : 0);
                if (e != null) {
                    e.write(o);
                }
                o.writeShort(ids[i]);
            }
        }
        return o;
    }

    /** The tile-set image: 24-px tiles stacked vertically, tile 1 first, one flat colour each. */
    static byte[] tileSetPng() {
        int n = TILE_COLORS.length;
        int[] argb = new int[TILE_SIZE * TILE_SIZE * n];
        for (int t = 0; t < n; t++) {
            for (int i = 0; i < TILE_SIZE * TILE_SIZE; i++) {
                argb[t * TILE_SIZE * TILE_SIZE + i] = TILE_COLORS[t];
            }
        }
        return Png.encode(TILE_SIZE, TILE_SIZE * n, argb);
    }

    // ------------------------------------------------------------------------------------------
    // Helpers.
    // ------------------------------------------------------------------------------------------

    /** A DataOutputStream over a byte buffer. */
    static final class Out extends DataOutputStream {
        Out() {
            super(new ByteArrayOutputStream());
        }

        byte[] bytes() {
            return ((ByteArrayOutputStream) out).toByteArray();
        }
    }

    /** Minimal PNG writer (RGBA, 8 bits), made in code: no image files. */
    static final class Png {
        static byte[] blank(int w, int h) {
            return encode(w, h, new int[w * h]);
        }

        static byte[] flat(int w, int h, int argb) {
            int[] px = new int[w * h];
            java.util.Arrays.fill(px, argb);
            return encode(w, h, px);
        }

        static byte[] encode(int w, int h, int[] argb) {
            try {
                ByteArrayOutputStream raw = new ByteArrayOutputStream();
                for (int y = 0; y < h; y++) {
                    raw.write(0); // filter: none
                    for (int x = 0; x < w; x++) {
                        int p = argb[y * w + x];
                        raw.write(p >>> 16);
                        raw.write(p >>> 8);
                        raw.write(p);
                        raw.write(p >>> 24);
                    }
                }
                Deflater d = new Deflater();
                d.setInput(raw.toByteArray());
                d.finish();
                ByteArrayOutputStream z = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                while (!d.finished()) {
                    z.write(buf, 0, d.deflate(buf));
                }
                d.end();
                Out png = new Out();
                png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
                Out ihdr = new Out();
                ihdr.writeInt(w);
                ihdr.writeInt(h);
                ihdr.writeByte(8); // bit depth
                ihdr.writeByte(6); // colour type RGBA
                ihdr.writeByte(0);
                ihdr.writeByte(0);
                ihdr.writeByte(0);
                chunk(png, "IHDR", ihdr.bytes());
                chunk(png, "IDAT", z.toByteArray());
                chunk(png, "IEND", new byte[0]);
                return png.bytes();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        private static void chunk(Out png, String type, byte[] data) throws IOException {
            byte[] t = type.getBytes("US-ASCII");
            png.writeInt(data.length);
            png.write(t);
            png.write(data);
            CRC32 crc = new CRC32();
            crc.update(t);
            crc.update(data);
            png.writeInt((int) crc.getValue());
        }
    }
}
