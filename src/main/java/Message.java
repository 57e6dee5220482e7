/*
 * Wraps one protocol packet as a command byte plus a body stream. Messages built here get a
 * writable body. Messages made from received bytes get a readable body instead. Status starts at
 * zero in each constructor.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class Message {
	public byte command;
	public byte status;

	ByteArrayOutputStream outputBuffer = null;
	DataOutputStream writer = null;
	private ByteArrayInputStream inputBuffer = null;
	DataInputStream reader = null;

	public Message(byte command) {
		this.status = 0;
		this.command = command;
		this.outputBuffer = new ByteArrayOutputStream();
		this.writer = new DataOutputStream(outputBuffer);
	}

	Message(byte command, byte[] bArr) {
		this.status = 0;
		this.command = command;
		this.inputBuffer = new ByteArrayInputStream(bArr);
		this.reader = new DataInputStream(inputBuffer);
	}

	/**
	 * Neither stream is created here, so both reader and writer stay null.
	 */
	public Message() {
		this.status = 0;
	}

}
