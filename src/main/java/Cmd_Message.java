public class Cmd_Message {

	private ISession sessionMe = Session_ME.gI();
	protected Message message;

	// Send message via session
	public final void send() {
		// init must run before send; until then message is null.
		sessionMe.readMessage(message);
	}

	// Initialize message with specified command type
	public final void init(byte cmd) {
		message = new Message(cmd);
	}

}
