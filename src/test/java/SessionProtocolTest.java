/*
 * Plays the server side by hand: a local ServerSocket accepts the client Session_ME opens, answers
 * its key request with raw key bytes, then reads and writes frames through test-side XOR streams.
 * Each message the handler gets becomes a "command:length:lastByte" string on a queue, so replies
 * are polled in arrival order.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * The client's socket layer (Session_ME, Sender, MessageCollector) against a plain server socket
 * on 127.0.0.1: the key request comes first, a request queued while the socket opens arrives
 * deciphered, and replies, 4-byte-length ones included, reach the handler.
 */
class SessionProtocolTest {
	final LinkedBlockingQueue<Object> received = new LinkedBlockingQueue<>();

	@Test
	void keyExchangeThenCipheredFramesBothWays() throws Exception {
		// Port 0 lets the system pick a free port; a backlog of 1 is enough for the single client.
		try (ServerSocket listen = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			GameCanvas.ipServer = "127.0.0.1-" + listen.getLocalPort();
			Session_ME.setHandler(new ISession() {
				public void readMessage(Message m) {
					try {
						byte[] rest = new byte[m.reader.available()];
						m.reader.readFully(rest);
						received.add(m.command + ":" + rest.length + ":" + (rest.length > 0 ? rest[rest.length - 1] : -1));
					} catch (Exception e) {
						received.add(e);
					}
				}
				public void onDisconnect() { received.add("disconnect"); }
				public void onConnectFailed() { received.add("failed"); }
			});
			Session_ME.gI().connect(Server.ip());
			GlobalService.gI().requestData((byte) 4);
			try (Socket s = listen.accept()) {
				DataInputStream in = new DataInputStream(s.getInputStream());
				DataOutputStream out = new DataOutputStream(s.getOutputStream());
				assertArrayEquals(new byte[] { -27, 0, 0 }, readN(in, 3), "first frame: the key request, plain");

				byte[] raw = { 5, 9, 33, 70 };
				out.write(new byte[] { -27, 0, 5, 4 });
				out.write(raw);
				// The test derives the cipher key as the running XOR of the raw bytes: {5, 9, 33,
				// 70} becomes {5, 5^9=12, 12^33=45, 45^70=107}.
				byte[] key = raw.clone();
				for (int i = 1; i < key.length; i++) {
					key[i] ^= key[i - 1];
				}
				// Two cursors, because each direction walks its own index through the key.
				Xor dec = new Xor(key), enc = new Xor(key);

				byte[] head = dec.apply(readN(in, 3));
				assertEquals(-7, head[0], "the queued requestData(4) went out after the key");
				// Bytes 1 and 2 form a big-endian length: 1, the single argument byte of
				// requestData.
				assertEquals(1, ((head[1] & 255) << 8) | (head[2] & 255));
				assertEquals(4, dec.apply(readN(in, 1))[0]);

				ByteArrayOutputStream frames = new ByteArrayOutputStream();
				frames.write(enc.apply(new byte[] { 23, 0, 4, 0, 0, 0, 7 }));
				byte[] big = new byte[70000];
				big[big.length - 1] = 42;
				// Here the length field has four bytes: 0, 1, 0x11, 0x70 reads as 0x00011170 =
				// 65536 + 4464 = 70000, the size of big.
				frames.write(enc.apply(new byte[] { -93, 0, 1, 0x11, 0x70 }));
				frames.write(enc.apply(big));
				// Both frames go out in one write, so the client has to split them by their
				// lengths.
				out.write(frames.toByteArray());
				out.flush();
				assertEquals("23:4:7", received.poll(5, TimeUnit.SECONDS));
				assertEquals("-93:70000:42", received.poll(5, TimeUnit.SECONDS), "4-byte length frame");

				s.close();
				assertEquals("disconnect", received.poll(5, TimeUnit.SECONDS));
			}
		}
	}

	static byte[] readN(DataInputStream in, int n) throws Exception {
		byte[] b = new byte[n];
		in.readFully(b);
		return b;
	}

	/**
	 * Mirrors one direction of the client's cipher: i persists across apply calls, so data must be
	 * fed in the order it travels.
	 */
	static final class Xor {
		final byte[] key;
		int i;

		Xor(byte[] key) { this.key = key; }

		byte[] apply(byte[] data) {
			byte[] r = new byte[data.length];
			for (int j = 0; j < data.length; j++) {
				r[j] = (byte) (data[j] ^ key[i]);
				i = (i + 1) % key.length;
			}
			return r;
		}
	}
}
