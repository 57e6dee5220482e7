/**
 * Waits 20 seconds after a connection attempt starts. If the session is still connecting by then,
 * it empties the sender's queue, sets Session_ME.aborted, marks the session neither connecting nor
 * connected and reports the failure through onConnectFailed.
 */
final class SessionConnectTimeoutTask implements Runnable
{

    private SessionNetworkInitTask sessionTask;

    SessionConnectTimeoutTask(SessionNetworkInitTask sessionTask)
    {
        this.sessionTask = sessionTask;
    }

    public final void run() {
        try {
            Thread.sleep(20000);
        } catch (InterruptedException ignored) {

        }
        if(this.sessionTask.session.connecting) {
            try {
                Session_ME.getSender(this.sessionTask.session).clear();
            } catch (Exception ignored) {

            }
            // The connect task, should its open still fail later, does not report a second time.
            Session_ME.aborted = true;
            this.sessionTask.session.connecting = false;
            this.sessionTask.session.connected = false;
            this.sessionTask.session.onConnectFailed();
        }
    }
}
