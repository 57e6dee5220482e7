import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

public final class Connector {
	private boolean connected;
	SocketConnection socket;

	public Connector() {

	}

	// Create socket connection to server host on configured port
	public Connector(String host) {
		try {
			String target = host + ":" + Server.congCua();
			socket = (SocketConnection) javax.microedition.io.Connector.open("socket://" + target);
			try {
				socket.setSocketOption(SocketConnection.DELAY, 0); // Disable Nagle's algorithm
			} catch (Exception e) {}
		} catch (IOException ex) {
			ex.printStackTrace(); // Log connection failure
		}
	}

	// Close socket connection
	public final void close() {
		try {
			if (socket != null)
				socket.close();
		} catch (IOException ex) {
		}
	}

	// Open output stream for sending data to server
	public final DataOutputStream openOutput() {
		try {
			return socket.openDataOutputStream();
		} catch (IOException e) {
		}
		// Null when the stream cannot be opened; callers must check.
		return null;
	}

	// Open input stream for receiving data from server
	public final DataInputStream openInput() {
		try {
			return socket.openDataInputStream();
		} catch (IOException e) {
		}
		return null;
	}
}
