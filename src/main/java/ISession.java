public interface ISession 
{

	/**
	 * Each incoming Message is handed to the session through this method.
	 */
	void readMessage(Message message);

	void close();

	void disconnect();
}
