/**
 * Runs on its own thread and reads packets from the session until the session is disconnected or a
 * read fails. A ping answer is handled inline. The key handshake fills the session's cipherKey and
 * sets ready. Every other packet goes to Session_ME.dispatch. Once ready is set, readMessage
 * decodes each following byte through Session_ME.decodeByte. If the loop ends while the session
 * still counts as connected, the ping sender is notified and the session's onDisconnect runs.
 */
final class MessageCollector implements Runnable {
	private Session_ME sessionMe;

	MessageCollector(Session_ME sessionMe) {
		this.sessionMe = sessionMe;
	}

	@Override
	public final void run() {
		try {
			while (this.sessionMe.connected) {
				Message message = readMessage();
				if (message == null) {
					break;
				} else {
					try {
						if (message.command == 90) {
							//answerPing
							int time = message.reader.readInt();
							// Only an echoed value equal to TitleWatermark.pingGui updates the
							// ping. pingMs is the truncated current clock minus that value, e.g.
							// 5040 - 5000 = 40.
							if (time == TitleWatermark.pingGui) {
								TitleWatermark.pingMs = ((int) System.currentTimeMillis()) - time;
								TitleWatermark.choPing = false;
							}
						} else if (message.command != (byte) -27) {
							Session_ME.dispatch(message);
						} else {

							MessageCollector mc = this;
							Message msg = message;

							//---- MÃ HÓA ---

							byte length = msg.reader.readByte();
							mc.sessionMe.cipherKey = new byte[length];

							for (int i = 0; i < length; ++i) {
								mc.sessionMe.cipherKey[i] = msg.reader.readByte();
							}

							// Each byte is XORed with the already updated byte before it, so a
							// received key {1, 2, 4} becomes {1, 3, 7}.
							for (int i = 0; i < mc.sessionMe.cipherKey.length - 1; ++i) {
								mc.sessionMe.cipherKey[i + 1] = (byte) (mc.sessionMe.cipherKey[i + 1] ^ mc.sessionMe.cipherKey[i]);
							}

							// From here on readMessage decodes the command, length and body bytes
							// of every packet.
							mc.sessionMe.ready = true;
						}
					} catch (OutOfMemoryError error) {
						MotherCanvas.hetRam();
					} catch (Throwable exception) {
						exception.printStackTrace();
					}
				}
			}
		} catch (Throwable exception) {
		}


		// Still being connected here means the loop stopped on a null read, not because the
		// connected flag was cleared.
		if (this.sessionMe.connected) {
			try {
				if (Session_ME.pingSender != null) {
					// More than 500 ms since connectTime reports a timeout to the ping sender;
					// otherwise it reports ok.
					if (System.currentTimeMillis() - this.sessionMe.connectTime > 500L) {
						Session_ME.pingSender.onTimeout();
					} else {
						Session_ME.pingSender.onOk();
					}
				}
			} catch (Throwable exception) {
			}
			if (Session_ME.getConnector(this.sessionMe) != null) {
				this.sessionMe.onDisconnect();
			}
		}
	}






	private Message readMessage() {
		try {
			Session_ME.messageCount++;

			byte command = this.sessionMe.reader.readByte();

			//---- MÃ HÓA ---

			if (this.sessionMe.ready) {
				// The command byte is decoded first, before the length and body, and only after
				// the handshake has set ready.
				command = Session_ME.decodeByte(this.sessionMe, command);
			}


			// These five commands are read by Session_ME.readPacket instead of the length-prefixed
			// body below.
			if (command == -39 || command == -101 || command == -93 || command == 76 || command == 74) {
				return Session_ME.readPacket(this.sessionMe, command);
			}

			// The body length is a big-endian unsigned 16-bit value, with each byte decoded
			// separately when ready. Decoded bytes 0x01 and 0x2C give 300.
			var length = this.sessionMe.ready
					? ((Session_ME.decodeByte(this.sessionMe, this.sessionMe.reader.readByte()) & 255) << 8)
					| (Session_ME.decodeByte(this.sessionMe, this.sessionMe.reader.readByte()) & 255)
					: this.sessionMe.reader.readUnsignedShort();

			byte[] parts = new byte[length];
			int readNum = 0;
			int curRead = 0;

			// read may return fewer bytes than asked for, so it loops until the buffer is full or
			// the stream reports -1.
			while (curRead != -1 && readNum < length) {
				curRead = this.sessionMe.reader.read(parts, readNum, length - readNum);
				if (curRead > 0) {
					readNum += curRead;
					this.sessionMe.receivedBytes += readNum + 3 + 2;
				}
			}


			// Body bytes are decoded one by one, in order, after the length.
			if (this.sessionMe.ready) {
				for (var i = 0; i < parts.length; ++i) {
					parts[i] = Session_ME.decodeByte(this.sessionMe, parts[i]);
				}
			}


			return new Message(command, parts);
		} catch (Throwable exception) {
			exception.printStackTrace();
		}
		return null;
	}


}
