/*
 * Checks that the client's GameScreen.vecPlayers mirrors the server's world. The server's NPC,
 * walking monster, dropped item and walking character appear at its coordinates and follow its
 * moves. A second client's character on its own socket appears, moves and leaves, and walking to
 * the drop picks it up. Expected values come from the server object held in world and are matched
 * to client objects by id and typeObject through find. The tests run in @Order order on one
 * session, and the third relies on the drop the first one checked still lying on the map.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.Socket;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The stand-in's world on the map: its NPC, its walking monster with the item lying at its home,
 * its walking character Rin, and a second client's character stand in GameScreen's object list
 * where the server puts them, and the moves the server sends move them.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MapObjectsTest {
	static GameServer world;

	@BeforeAll
	static void start() throws Exception {
		Emulator.startWithServer();
		world = Emulator.server;
		Emulator.enterMapAsGuest("Hero");
		// serverSaid with a 0 timeout only checks the log as it stands, so waitFor keeps polling
		// it until the server has logged the map entry.
		assertTrue(Emulator.waitFor(() -> GameCanvas.currentScreen instanceof GameScreen && Emulator.serverSaid("Hero is on map", 0), 15000),
				"on the map, the server knows it (19)");
	}

	/**
	 * Matches on both id and typeObject, and skips objects flagged isRemove, so an object being
	 * taken off counts as absent.
	 */
	static MainObject find(int id, int typeObject) {
		for (int i = 0; i < GameScreen.vecPlayers.size(); i++) {
			MainObject o = (MainObject) GameScreen.vecPlayers.elementAt(i);
			if (o.ID == id && o.typeObject == typeObject && !o.isRemove) {
				return o;
			}
		}
		return null;
	}

	static boolean standsAt(int id, int typeObject, int x, int y) {
		MainObject o = find(id, typeObject);
		return o != null && o.x == x && o.y == y;
	}

	/** The object follows its round: where the server has it now, then at the next point it sends. */
	static void walksItsRound(int id, int typeObject, short[][] round, java.util.function.IntSupplier leg) {
		// A one-element array lets the lambda record which leg the server reported when the
		// position matched; leg is read again on each poll because the server advances it.
		int[] at = new int[1];
		assertTrue(Emulator.waitFor(() -> {
			at[0] = leg.getAsInt();
			return standsAt(id, typeObject, round[at[0]][0], round[at[0]][1]);
		}, 6000), "object " + id + " at the server's place");
		// The next point wraps around the round: in a four-point round at leg 3, it is point 0.
		short[] next = round[(at[0] + 1) % round.length];
		assertTrue(Emulator.waitFor(() -> standsAt(id, typeObject, next[0], next[1]), 8000),
				"object " + id + " walked to the next point the server sent");
	}

	@Test
	@Order(1)
	void npcMonsterDropAndRinStandWhereTheServerPutsThemAndMove() {
		GameServer.Npc guide = world.npcs.get(0);
		assertTrue(Emulator.waitFor(() -> find(guide.id, 2) instanceof NPC, 5000), "the NPC list reached the map");
		assertEquals(guide.x, find(guide.id, 2).x);
		assertEquals(guide.y, find(guide.id, 2).y);
		assertEquals("Guide", find(guide.id, 2).name);

		GameServer.Mob slime = world.mobs.get(0);
		assertTrue(find(slime.id, 1) instanceof MonsterWalk, "the monster (4) is on the map");
		assertEquals("Slime", find(slime.id, 1).name);
		walksItsRound(slime.id, 1, slime.patrol, () -> slime.leg);

		GameServer.Drop potion = world.drops.get(0);
		MainObject drop = find(potion.id, potion.type);
		assertTrue(drop instanceof Item_Drop, "the item lying on the map (13)");
		assertEquals("Potion", drop.name);
		// getDistance is given the offset from the monster's first patrol point, allowing up to
		// 120 px of scatter.
		assertTrue(MainObject.getDistance(drop.x - slime.patrol[0][0], drop.y - slime.patrol[0][1]) <= 120,
				"it lies where the monster dropped it (its home), after its short arc: " + drop.x + "," + drop.y);

		GameServer.Char rin = world.walkers.get(0);
		assertTrue(find(rin.id, 0) instanceof Other_Player, "Rin, another account's character, is on the map");
		assertTrue(Emulator.waitFor(() -> "Rin".equals(find(rin.id, 0).name), 6000), "her info (2) named her");
		walksItsRound(rin.id, 0, rin.patrol, () -> rin.leg);
	}

	@Test
	@Order(2)
	void aSecondClientIsSeenComingMovingAndGoing() throws Exception {
		try (SecondClient mia = new SecondClient(world.getPort())) {
			short id = mia.enterMapAs("Mia");
			assertTrue(Emulator.waitFor(() -> find(id, 0) instanceof Other_Player && "Mia".equals(find(id, 0).name), 8000),
					"the other client's character appears under its name");
			GameServer.MapDef map = GameServer.findMap(GameServer.START_MAP);
			assertTrue(standsAt(id, 0, map.spawnX, map.spawnY), "at the spawn point, where the server put it");
			mia.moveTo(300, 252);
			assertTrue(Emulator.waitFor(() -> standsAt(id, 0, 300, 252), 8000), "its move (1) moves it");
			mia.close();
			assertTrue(Emulator.waitFor(() -> find(id, 0) == null, 8000), "it leaves the map when the client goes (3)");
		}
	}

	@Test
	@Order(3)
	void walkingToTheDropPicksItUp() {
		GameServer.Drop potion = world.drops.get(0);
		MainObject drop = find(potion.id, potion.type);
		// toward where its random arc landed it: straight along the road can pass out of reach
		Emulator.walkToward(drop.x, drop.y, () -> find(potion.id, potion.type) == null);
		assertTrue(Emulator.serverSaid("picks up Potion", 8000), () -> "the player's auto-pick asked for it (14); player at "
				+ GameScreen.player.x + "," + GameScreen.player.y);
		assertTrue(Emulator.waitFor(() -> find(potion.id, potion.type) == null, 10000), "the pickup (14) took it off the map");
	}

	/** A second client on a plain socket, in the frames and cipher of GameServer's header. */
	static final class SecondClient implements AutoCloseable {
		/**
		 * key is the XOR key built in the constructor; inIndex and outIndex are the positions
		 * reached in it for each direction, advanced once per byte, so no byte sent or read may be
		 * skipped.
		 */
		final Socket socket;
		final DataInputStream in;
		final OutputStream out;
		final byte[] key;
		int inIndex, outIndex;

		SecondClient(int port) throws Exception {
			socket = new Socket("127.0.0.1", port);
			in = new DataInputStream(socket.getInputStream());
			out = socket.getOutputStream();
			// The three-byte opening is sent unencoded; the reply is a byte and a short that are
			// ignored, then a key length and that many key bytes.
			out.write(new byte[] { -27, 0, 0 });
			in.readByte();
			in.readShort();
			key = new byte[in.readUnsignedByte()];
			in.readFully(key);
			// Each key byte becomes itself XOR the already updated byte before it: received bytes
			// 3, 5 give 3, 6.
			for (int i = 1; i < key.length; i++) {
				key[i] ^= key[i - 1];
			}
		}

		void send(int cmd, GameServer.Out payload) throws Exception {
			byte[] p = payload.bytes();
			// A frame is the command byte, a big-endian two-byte length and the payload, and every
			// byte, header included, is XORed with the next key byte; a 4-byte payload gets the
			// header cmd, 0, 4.
			byte[] frame = new byte[3 + p.length];
			frame[0] = (byte) cmd;
			frame[1] = (byte) (p.length >> 8);
			frame[2] = (byte) p.length;
			System.arraycopy(p, 0, frame, 3, p.length);
			for (int i = 0; i < frame.length; i++) {
				frame[i] ^= key[outIndex];
				outIndex = (outIndex + 1) % key.length;
			}
			out.write(frame);
			out.flush();
		}

		int read() throws Exception {
			int b = (in.readByte() ^ key[inIndex]) & 255;
			inIndex = (inIndex + 1) % key.length;
			return b;
		}

		/** Reads frames until one of command `cmd`; returns its payload. */
		DataInputStream await(int cmd) throws Exception {
			while (true) {
				byte c = (byte) read();
				// For commands that isLargeCommand marks, the first two length bytes become the
				// high half of a four-byte length: bytes 0, 1, 0, 2 give 65538.
				int len = (read() << 8) | read();
				if (GameServer.isLargeCommand(c)) {
					len = (len << 16) | (read() << 8) | read();
				}
				byte[] p = new byte[len];
				for (int i = 0; i < len; i++) {
					p[i] = (byte) read();
				}
				// Frames of other commands are read in full and dropped, which keeps inIndex in
				// step with the server.
				if (c == cmd) {
					return new DataInputStream(new java.io.ByteArrayInputStream(p));
				}
			}
		}

		/** Quick play, a character, select it, and stand on the map (19); returns its id. */
		short enterMapAs(String name) throws Exception {
			// Sends -5 and waits for its -5 reply, then sends -8 with the name. It takes the short
			// after the first byte of the next -5 reply as the character id, selects it with -6,
			// waits for 0, and sends 19 without waiting.
			GameServer.Out o = new GameServer.Out();
			o.writeUTF("");
			o.writeUTF("");
			o.writeByte(1);
			send(-5, o);
			await(-5);
			o = new GameServer.Out();
			o.writeUTF(name);
			o.writeByte(1);
			o.writeShort(0);
			o.writeShort(0);
			send(-8, o);
			DataInputStream list = await(-5);
			list.readByte();
			short id = list.readShort();
			o = new GameServer.Out();
			o.writeShort(id);
			o.writeByte(0);
			o.writeShort(0);
			send(-6, o);
			await(0);
			send(19, new GameServer.Out());
			return id;
		}

		void moveTo(int x, int y) throws Exception {
			GameServer.Out o = new GameServer.Out();
			o.writeShort(x);
			o.writeShort(y);
			send(1, o);
		}

		public void close() throws Exception {
			socket.close();
		}
	}
}
