import java.util.Vector;

/**
 * Background loop that runs while the session is connected. Once the session is ready it drains
 * the messages vector oldest first into Session_ME.sendMessage. It polls every 10 ms, so messages
 * queued before the session is ready wait. clear drops everything still pending.
 */
final class Sender implements Runnable
{
    Vector messages;
    private Session_ME session;

    public Sender(Session_ME session)
    {
        this.session = session;
        this.messages = new Vector();
    }

    public final void clear() {
        if(this.messages != null) {
            this.messages.removeAllElements();
        }
    }

    @Override
    public final void run()
    {
        while (this.session.connected)
        {
            if(this.session.ready) {
                while (this.messages.size() > 0)
                {
                    Message message = (Message) this.messages.elementAt(0);
                    this.messages.removeElementAt(0);
                    Session_ME.sendMessage(this.session, message);
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException ignored) {

            }
        }
    }
}
