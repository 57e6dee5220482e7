public interface ISession 
{

	/**
	 * Each incoming Message is handed to the session through this method.
	 */
	void readMessage(Message message);

	/**
	 * An open connection was lost.
	 */
	void onDisconnect();

	/**
	 * A connection could not be made.
	 */
	void onConnectFailed();
}
