/**
 * Opens the socket for a session on its own thread, started by Session_ME.connect. It builds a
 * Connector for the address, hands its streams to the session, starts the sender and
 * MessageCollector threads, and sends a first message with command -27. A
 * SessionConnectTimeoutTask thread runs alongside. When any step throws, it waits half a second,
 * then closes the session and reports onConnectFailed to the static listener.
 */
final class SessionNetworkInitTask implements Runnable {
    private final String address;
    final Session_ME session;

    SessionNetworkInitTask(Session_ME session, String address) {
        this.session = session;
        this.address = address;
    }

    @Override
    public final void run() {
        Session_ME.aborted = false;
        (new Thread(new SessionConnectTimeoutTask(this))).start();
        this.session.connecting = true;
        Thread.currentThread().setPriority(1);
        this.session.connected = true;

        try {
            String host = this.address;
            Session_ME.setConnector(this.session, new Connector(host));
            Session_ME.getConnector(this.session);
            Session_ME.setWriter(this.session, Session_ME.getConnector(this.session).openOutput());
            this.session.reader = Session_ME.getConnector(this.session).openInput();
            Server.soThu = 0;
            (new Thread(Session_ME.getSender(this.session))).start();
            this.session.collectorThread = new Thread(new MessageCollector(this.session));
            this.session.collectorThread.start();
            this.session.connectTime = System.currentTimeMillis();
            Session_ME.sendMessage(this.session, new Message((byte) -27));
            this.session.connecting = false;
            ISession currentListener = Session_ME.listener;
        } catch (Exception e) {
            try {
                Thread.sleep(500L);
            } catch (InterruptedException interrupted) {
            }

            // The aborted flag, cleared when run starts, skips the report if it was set meanwhile;
            // with no listener set, nothing is closed or told.
            if (!Session_ME.aborted && Session_ME.listener != null) {
                this.session.close();
                Session_ME.listener.onConnectFailed();
            }
        }

    }
}
