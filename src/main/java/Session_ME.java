/*
 * Holds the client connection. connect starts a SessionNetworkInitTask thread that fills in the
 * connector, writer and reader, and close tears them down and resets the flags. Outgoing messages
 * queued through readMessage go to the Sender. sendPacket writes one message as a command byte, a
 * 2-byte length and the payload, while readPacket reads a 4-byte length and payload for a command
 * byte the caller has already read. While ready is true, header and payload bytes are XORed with
 * cipherKey, using separate running indexes for input and output that close resets. Incoming
 * messages reach the static listener through dispatch.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

public final class Session_ME implements ISession {
    /**
     * Eagerly built shared session returned by gI.
     */
    private static Session_ME instance = new Session_ME();
    private DataOutputStream writer;
    public DataInputStream reader;
    /**
     * Static handler set by setHandler; dispatch passes incoming messages to it, and onDisconnect
     * and onConnectFailed forward to it only when it is not null.
     */
    public static ISession listener;
    public Connector connector;
    public boolean connected;
    public boolean connecting;
    private final Sender sender = new Sender(this);
    private Thread connectThread;
    public Thread collectorThread;
    private int sentBytes;
    public int receivedBytes;
    public boolean ready;
    /**
     * XOR key used by decodeIn and encodeOut; it must be non-null whenever ready is true, and
     * close sets it back to null.
     */
    public byte[] cipherKey = null;
    /**
     * Separate positions into cipherKey for incoming and outgoing bytes, so the two directions
     * advance independently.
     */
    private byte inIndex;
    private byte outIndex;
    long connectTime;
    public static boolean aborted;
    public static int sessionCount;
    public static int messageCount;
    public static PingSender pingSender;

    /**
     * Told, when the connection drops, whether it had been open for more than 500 ms (onTimeout)
     * or not (onOk). Nothing sets one in this client.
     */
    interface PingSender {
        void onOk();

        void onTimeout();
    }

    static {
        new MyVector();
        sessionCount = 0;
    }

    public static Session_ME gI() {
        return instance;
    }

    public static void setHandler(ISession newListener) {
        listener = newListener;
    }

    public final void connect(String address) {
        if (!this.connected && !this.connecting) {
            // Empties the Sender queue, so messages left from an earlier connection are not sent
            // on the new one.
            this.sender.clear();
            this.ready = false;
            this.connector = null;
            // Set here as well as in the task, so that a second connect made before the task
            // runs does not open a second socket and drop the requests queued meanwhile.
            this.connecting = true;
            this.connectThread = new Thread(new SessionNetworkInitTask(this, address));
            this.connectThread.start();
            if (LoadMap.specMap == 3) {
                GameScreen.player.setWaiting(true);
            }
        }

    }

    /**
     * listener must be set before this is called; GameMidlet.checkSession runs before each message
     * is handed on.
     */
    public static void dispatch(Message message) {
        GameMidlet.checkSession();
        listener.readMessage(message);
    }

    @Override
    public final void readMessage(Message message) {
        // Outgoing messages are only queued here; the Sender, started on its own thread by
        // SessionNetworkInitTask, holds the messages list.
        this.sender.messages.addElement(message);
    }

    /**
     * A connection that dropped is closed and the handler is told.
     */
    @Override
    public void onDisconnect() {
        this.close();
        if (listener != null) {
            listener.onDisconnect();
        }
    }

    /**
     * A connection that could not be made is closed and the handler is told.
     */
    @Override
    public void onConnectFailed() {
        this.close();
        if (listener != null) {
            listener.onConnectFailed();
        }
    }

    /**
     * Synchronized so two threads sending at once, such as the Sender and the init task, cannot
     * interleave the bytes of their packets.
     */
    private synchronized void sendPacket(Message message) {
        byte[] data = message.outputBuffer.toByteArray();
        try {
            // ready is read once, so one packet is either fully coded or not coded at all.
            boolean encode = this.ready;
            int length = data != null ? data.length : 0;
            byte[] packet = new byte[3 + length];
            packet[0] = encode ? this.encodeOut(message.command) : message.command;
            if (data != null) {
                // The length goes out big-endian in two bytes: for 300 payload bytes the header
                // holds 1 and 44.
                packet[1] = encode ? this.encodeOut((byte) (length >> 8)) : (byte) (length >> 8);
                packet[2] = encode ? this.encodeOut((byte) length) : (byte) length;

                for (int i = 0; i < length; ++i) {
                    packet[3 + i] = encode ? this.encodeOut(data[i]) : data[i];
                }

                // The traffic counter adds five bytes over the payload for each packet.
                this.sentBytes += 5 + length;
            } else {
                this.sentBytes += 5;
            }

            this.writer.write(packet);
            this.writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private byte decodeIn(byte value) {
        byte[] key = this.cipherKey;
        byte index = this.inIndex;
        this.inIndex = (byte) (index + 1);
        // Example: key byte 15 and value 53 give 58, and XOR with 15 again gives 53, so the same
        // step encodes and decodes.
        byte result = (byte) (key[index] & 255 ^ value & 255);
        // The index wraps to the start of the key: with a 4-byte key, index 3 is used and the next
        // one is 0.
        if (this.inIndex >= this.cipherKey.length) {
            this.inIndex = (byte) (this.inIndex % this.cipherKey.length);
        }

        return result;
    }

    private byte encodeOut(byte value) {
        byte[] key = this.cipherKey;
        byte index = this.outIndex;
        this.outIndex = (byte) (index + 1);
        byte result = (byte) (key[index] & 255 ^ value & 255);
        if (this.outIndex >= this.cipherKey.length)
            this.outIndex = (byte) (this.outIndex % this.cipherKey.length);

        return result;
    }

    /**
     * Resets the cipher first, so the next connection starts at key position 0 in both directions;
     * the rest runs in one try, so an exception from one close skips the steps after it.
     */
    final void close() {
        this.cipherKey = null;
        this.inIndex = 0;
        this.outIndex = 0;

        try {
            this.connected = false;
            this.ready = false;
            this.connecting = false;
            if (this.connector != null) {
                this.connector.close();
                this.connector = null;
            }

            if (this.writer != null) {
                this.writer.close();
                this.writer = null;
            }

            if (this.reader != null) {
                this.reader.close();
                this.reader = null;
            }

            this.collectorThread = null;
            // A connect thread that is still alive is interrupted and dropped; a finished one
            // stays referenced.
            if (this.connectThread != null && this.connectThread.isAlive()) {
                this.connectThread.interrupt();
                this.connectThread = null;
            }

            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Static accessors give other classes in the package access to a session's private connector,
     * writer and sender, and to its send, close and decode steps.
     */
    static Connector getConnector(Session_ME me) {
        return me.connector;
    }

    static void setConnector(Session_ME me, Connector connector) {
        me.connector = connector;
    }

    static void setWriter(Session_ME me, DataOutputStream writer) {
        me.writer = writer;
    }

    static Sender getSender(Session_ME me) {
        return me.sender;
    }

    static void sendMessage(Session_ME me, Message message) {
        me.sendPacket(message);
    }

    static void closeSession(Session_ME me) {
        me.close();
    }

    static byte decodeByte(Session_ME me, byte value) {
        return me.decodeIn(value);
    }

    // Reads a 4-byte length followed by the payload, decoding both when the session is encrypted.
    static Message readPacket(Session_ME me, byte command) {
        try {
            // The length is big-endian over four bytes, each passed through the cipher when ready:
            // bytes 0, 0, 1, 44 give 300.
            int length = (me.readLengthByte() & 0xff) << 24
                    | (me.readLengthByte() & 0xff) << 16
                    | (me.readLengthByte() & 0xff) << 8 | me.readLengthByte() & 0xff;
            // A first byte of 128 or more makes the int negative, and it is rejected before any
            // buffer is made.
            if (length < 0) {
                throw new IOException("Invalid packet length: " + length);
            }
            // The buffer starts at no more than 4096 bytes and grows only as data arrives, so a
            // large declared length is not allocated up front.
            byte[] data = new byte[Math.min(length, 4096)];
            int count = 0;
            int offset = 0;
            // Stops when the payload is complete or read returns -1 at end of stream.
            while (count != -1 && offset < length) {
                if (offset == data.length) {
                    data = growBuffer(data, length);
                }
                if ((count = me.reader.read(data, offset, data.length - offset)) > 0) {
                    offset += count;
                    // The counter adds the running offset plus five on every read, not just the
                    // bytes of that read.
                    me.receivedBytes += offset + 5;
                    int total = instance.receivedBytes + instance.sentBytes;
                    new StringBuffer(String.valueOf(total / 1024)).append(".").append(total % 1024 / 102).append("Kb");
                }
            }
            // An end of stream before the declared length is raised as an error rather than
            // returned as a short message.
            if (offset < length) {
                throw new EOFException("Packet truncated: " + offset + " of " + length + " bytes");
            }
            // Payload bytes are decoded after the length bytes, in read order, so the input key
            // position carries on from the header.
            if (me.ready) {
                for (int i = 0; i < data.length; i++) {
                    data[i] = me.decodeIn(data[i]);
                }
            }
            return new Message(command, data);
        } catch (IOException e) {
            // Read errors reach the caller unchecked, wrapped in RuntimeException.
            throw new RuntimeException(e);
        }
    }

    private byte readLengthByte() throws IOException {
        byte value = this.reader.readByte();
        return this.ready ? this.decodeIn(value) : value;
    }

    private static byte[] growBuffer(byte[] data, int length) {
        // Doubles the size but never past the declared length: for length 5000, a full 4096-byte
        // buffer grows to 5000, not 8192. The floor of 1 lets an empty array grow.
        int size = (int) Math.min((long) length, Math.max(1L, (long) data.length * 2));
        byte[] grown = new byte[size];
        System.arraycopy(data, 0, grown, 0, data.length);
        return grown;
    }

}
