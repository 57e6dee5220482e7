/*
 * GameServer -- a plain stand-in for the game's server, so that the client's own code (login,
 * characters, the first map) can run on this machine. It is NOT the real game server and does
 * not try to be one: it keeps accounts and characters in memory only, serves one small map and
 * minimal data tables, and answers only the requests of the login path and the first map.
 *
 * Start:  java stubs/GameServer.java PORT        (JDK 17 source launcher, listens on 127.0.0.1)
 * Tests:  new GameServer(port).start(); ... stop();   (port 0 picks a free port: getPort())
 *
 * Wire format, as the client reads and writes it (Session_ME, MessageCollector):
 *   frame  = [cmd:1][len:2][payload]   ([len:4] for the server commands -39,-101,-93,76,74)
 *   the client first sends -27 unciphered; the answer (-27: byte n, n raw key bytes) goes out
 *   unciphered; from then on every byte both ways is XORed with the running key (key[0]=r[0],
 *   key[i]=r[i]^key[i-1]), one index per direction, wrapping at n.
 * Payload layouts follow the client's readers (ReadMessenge, GlobalMessageHandler -7 switch).
 *
 * The world on the start map (makeWorld): the NPC Guide, a Slime walking a round of four points
 * with a Potion lying at its home, and Rin, a character of the account "town" that the server
 * walks; every connected client's character stands there too, so clients see each other.
 * Replies of the map (layouts at the builders below):
 *   19 (asked after the map loads): 19 NPC list; per monster 4 monsterInfo at its home, then
 *      13 handleDrops with the items lying there (killer = that monster); one 1 readObjMoves
 *      with the place of each monster and other character; 2 updateObject of each character
 *      INFO_DELAY_MS later, once the client's game loop has made the players its moves name
 *      (it makes them from the queued moves; an info for an unknown player is dropped).
 *      The others on the map get 1 (and 2 a tick later) of the newcomer.
 *   every STEP_MS: 1 with each monster's and walker's next point, to everyone on the map.
 *   1 (a move of the client): its place to the others (1); 4 (monster_info): 4 where it stands;
 *   14 (Get_Item_Map): the first to ask takes the item: 14 handleDropPickup to all on the map;
 *   -92 type 1 (GetTemplate of a monster): -92 byte 1 + its template record, as in -7/15.
 *   Leaving (another map, logout, quit, disconnect): 3 remove_Char (id, exit type 0) to the others.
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

        boolean walkable(int px, int py) {
            int tx = px / TILE_SIZE, ty = py / TILE_SIZE;
            if (px < 0 || py < 0 || tx >= w || ty >= h) {
                return false;
            }
            byte t = tiles[ty * w + tx];
            return t != 0 && t < TILE_THRESHOLDS[tileSet * 2 + 1];
        }
    }

    static final MapDef[] MAPS = {new MapDef(2, "Stand-in Meadow", 0, 30, 20)};
    static final short START_MAP = 2;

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
        /** One level per skill slot (the client keeps four). */
        final byte[] skillLevels = new byte[4];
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

        Npc(int id, int mapId, String name, String service, int x, int y, int hair, int cloth, int body, int hat) {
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

        Drop(int id, int type, int icon, int quantity, String name, Mob from) {
            this.id = (short) id;
            this.type = (byte) type;
            this.icon = (short) icon;
            this.quantity = (byte) quantity;
            this.name = name;
            this.from = from;
        }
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
        npcs.add(new Npc(40, START_MAP, "Guide", "Shop", 276, 228, 1, 1, 5, 0));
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
    }

    // ------------------------------------------------------------------------------------------
    // Server life cycle.
    // ------------------------------------------------------------------------------------------

    private final int port;
    private ServerSocket serverSocket;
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
        running = true;
        acceptThread = new Thread(this::acceptLoop, "GameServer-accept");
        acceptThread.setDaemon(true);
        acceptThread.start();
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
        } catch (IOException ignored) {
        }
        List<Conn> open;
        synchronized (conns) {
            open = new ArrayList<>(conns);
        }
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

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = serverSocket.accept();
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
            log("client connected from " + socket.getRemoteSocketAddress());
            try {
                while (running) {
                    byte cmd = (byte) readByte();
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
                case -6:
                    selectChar(r.readShort());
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
                    } else {
                        unhandled(cmd, payload);
                    }
                    break;
                }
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
                        unhandled(cmd, payload);
                    }
                    break;
                case -10: // Use_Potion(short id)
                    usePotion(r.readShort());
                    break;
                case 20: // sendChat(UTF): the bubble goes to everyone on the map
                    chat(r.readUTF());
                    break;
                case -29: // friend(byte, short) / friend(byte, UTF) / deleteFriend(byte, short, byte)
                    friendRequest(payload);
                    break;
                case -3: // sendRequest(code): request only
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
            if (kind == 2) {
                // -53 sub 2: the master/disciple member list; nobody has one here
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

        private void selectChar(short id) throws IOException {
            Char c;
            synchronized (GameServer.this) {
                c = findChar(id);
            }
            if (c == null) {
                dialog("No such character.");
                return;
            }
            leaveMap();
            current = c;
            log(account.user + " enters with " + c.name);
            send(-6, enterGame(c));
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

        private void move(short x, short y) {
            if (current == null) {
                return;
            }
            MapDef m = findMap(current.mapId);
            if (m != null && m.walkable(x, y)) {
                current.x = x;
                current.y = y;
                log(current.name + " moves to " + x + "," + y);
                if (onMap) {
                    toMap(current.mapId, this, 1, place(0, x, y, current.id));
                }
            }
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
        private void pickUp(short id, byte type) throws IOException {
            for (Drop d : drops) {
                if (d.id == id && d.type == type && current != null && drops.remove(d)) {
                    log(current.name + " picks up " + d.name);
                    Out o = new Out();
                    o.writeShort(id);
                    o.writeByte(type);
                    o.writeShort(current.id);
                    send(14, o);
                    toMap(current.mapId, this, 14, o);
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
                png = Png.flat(16, 16, ITEM_COLOR); // an item icon (potion / item drop)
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

        /** -10 Use_Potion: one potion less; -10 readRemoveItem gets the quantity left (0: gone). */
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
         * -29: action 2 the list (-29 sub 2), 0 add by id (byte, short) or by name (byte, UTF)
         * (-29 sub 3), 1 remove (-29 sub 1, int id).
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
            } else if (action == 1) {
                short id = r.readShort();
                synchronized (bag) {
                    bag.friends.removeIf(f -> f.id == id);
                }
                o.writeByte(1);
                o.writeInt(id);
                send(-29, o);
                log(me.name + " removes friend " + id);
            } else {
                unhandled((byte) -29, payload);
            }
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

        private void billing(byte cmd) throws IOException {
            // The stand-in takes no payments: nothing was topped up or spent, nothing to claim.
            log("billing request " + cmd + ": answered unpaid");
            dialog("No top-up has been paid on this server, so there is nothing to claim.");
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
            o.writeByte(0); // enhance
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

        Bag() {
            potions.put((short) 0, (short) 5); // Small HP Potion
            potions.put((short) 1, (short) 3); // Small MP Potion
            items.add(new Equip(1, "Wooden Sword", 2, 1, 0, 0, 5));
        }

        @Override
        public synchronized String toString() {
            return "potions " + potions + ", items " + items;
        }
    }

    private final Map<Short, Bag> bags = new java.util.concurrent.ConcurrentHashMap<>();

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
            case 8: // three inventory tab values
                o.writeShort(0);
                o.writeShort(0);
                o.writeShort(0);
                break;
            case 9: // map item templates: short n, records, version
                o.writeShort(0);
                o.writeShort(DATA_VERSION);
                break;
            case 10: // byte n, n shorts (map id list)
                o.writeByte(0);
                break;
            case 11: // materials: byte n, records
                o.writeByte(0);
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
                o.writeShort(2);
                potion(o, 0, "Small HP Potion", true);
                potion(o, 1, "Small MP Potion", true);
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

    /** One potion record (Potion.loadFromStream). */
    static void potion(Out o, int id, String name, boolean kind4) throws IOException {
        o.writeShort(id);
        o.writeShort(id); // icon
        o.writeUTF(name);
        if (kind4) {
            o.writeShort(-1); // description id
        } else {
            o.writeUTF(name);
        }
        o.writeInt(10); // price
        o.writeShort(0); // currency
        o.writeByte(id); // sort index
        o.writeByte(0); // type
        o.writeShort(1000); // cooldown
        o.writeShort(1); // min level
        o.writeShort(50); // bonus
        o.writeUTF("Use");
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
        o.writeShort(0); // skill points
        o.writeByte(c.skillLevels.length); // skill levels, then as many plus levels
        o.write(c.skillLevels);
        o.write(new byte[c.skillLevels.length]);
        o.writeByte(0); // info items: none
        for (int i = 0; i < 4; i++) {
            o.writeShort(-1); // skill slots
        }
        return o;
    }

    /** 0 readChangeMapNew (preceded by the map id GlobalMessageHandler reads). */
    static Out changeMap(Char c, MapDef m) throws IOException {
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
        o.writeByte(1); // online map: map data follows
        o.writeByte(0); // specMap
        byte[] blob = m.blob();
        o.writeInt(blob.length);
        o.write(blob);
        Out items = new Out(); // LoadMapScreen item blob: short item count, short object count
        items.writeShort(0);
        items.writeShort(0);
        byte[] ib = items.bytes();
        o.writeInt(ib.length);
        o.write(ib);
        o.writeByte(0); // change points
        o.writeByte(0); // background id
        o.writeShort(0); // background height
        o.writeByte(-1); // map effect: none
        o.writeByte(0);
        o.writeByte(0); // effect level
        o.writeUTF(m.name);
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

    /**
     * 13 handleDrops: byte n, per item short id, byte type, short icon, byte quantity, UTF name;
     * then the killer (short id, byte type: the monster, so the client lays them where it
     * stands) and short player id. Null when nothing lies at this monster's home.
     */
    Out dropsOf(Mob m, short playerId) throws IOException {
        List<Drop> loot = new ArrayList<>();
        for (Drop d : drops) {
            if (d.from == m) {
                loot.add(d);
            }
        }
        if (loot.isEmpty()) {
            return null;
        }
        Out o = new Out();
        o.writeByte(loot.size());
        for (Drop d : loot) {
            o.writeShort(d.id);
            o.writeByte(d.type);
            o.writeShort(d.icon);
            o.writeByte(d.quantity);
            o.writeUTF(d.name);
        }
        o.writeShort(m.id);
        o.writeByte(1);
        o.writeShort(playerId);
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
