/**
 * Singleton sender for message code -109: it writes an action byte, a short id and a trailing zero
 * byte, then sends; a write exception is swallowed and send still runs.
 */
public final class DanhHieuMsg extends Cmd_Message {

    private static DanhHieuMsg instance;

    public static DanhHieuMsg gI() {
        if (instance == null) {
            instance = new DanhHieuMsg();
        }
        return instance;
    }

    public void sendMsg(byte action, short id) {
        super.init((byte) -109);
        try {
            message.writer.writeByte(action);
            message.writer.writeShort(id);
            message.writer.writeByte(0);
        } catch (Exception e) {
        }
        super.send();
    }
}
