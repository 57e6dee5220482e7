/*
 * Holds the server list as parallel arrays of names, hosts and ports, starting from a single
 * built-in entry. taiNen downloads a text list on a background thread and doc parses its
 * name|host|port lines to replace those arrays. ip and congCua resolve the address for
 * GameCanvas.serverIndex, unless GameCanvas.ipServer supplies "host-port". thuServerKhac moves to
 * the next server for a retry and counts the switches in soThu.
 */
import java.util.Vector;

public final class Server {

    public static String[][] port = new String[][]{{"Hải Tặc Tí Hon 2"}};
    // Server names, one row per language (GameCanvas.langType: 0 default, 1 English); the same names.
    static {
        // Two rows, one per language, sharing one array object.
        port = new String[][]{port[0], port[0]};
    }
    public static final String URL = "https://game.example/server.txt";
    public static String[] host = new String[]{"server1.game.example"};
    public static int[] cong = new int[]{2239};
    public static int soThu;

    public static boolean thuServerKhac() {
        // Switching is allowed only with two or more hosts and fewer than host.length - 1 switches
        // so far, e.g. 3 hosts allow 2. The index wraps modulo the host count.
        if (host.length >= 2 && soThu < host.length - 1) {
            soThu++;
            GameCanvas.serverIndex = (GameCanvas.serverIndex + 1) % host.length;
            return true;
        }
        return false;
    }

    /**
     * The address set as "host-port" (GameCanvas.ipServer, stored in RMS Main_IPNEW) wins over the
     * server list. An index outside the array falls back to the first entry; congCua does the same.
     */
    public static String ip() {
        String set = GameCanvas.ipServer;
        if (set != null && set.length() > 0) {
            int dash = set.indexOf('-');
            // "a-2240" yields "a"; a value without a dash is used whole.
            return dash < 0 ? set : set.substring(0, dash).trim();
        }
        int idx = GameCanvas.serverIndex;
        return (idx >= 0 && idx < host.length) ? host[idx] : host[0];
    }

    public static int congCua() {
        int idx = GameCanvas.serverIndex;
        int port = (idx >= 0 && idx < cong.length) ? cong[idx] : cong[0];
        String set = GameCanvas.ipServer;
        if (set != null && set.indexOf('-') >= 0) {
            try {
                // A non-numeric part after the dash keeps the list port.
                port = Integer.parseInt(set.substring(set.indexOf('-') + 1).trim());
            } catch (NumberFormatException e) {
            }
        }
        return port;
    }

    public static void taiNen() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    // The timestamp makes each request URL distinct. A failed download or parse
                    // keeps the current lists.
                    String txt = GameMidlet.download(URL + "?t=" + System.currentTimeMillis());
                    if (txt != null) {
                        doc(txt);
                    }
                } catch (Exception e) {
                    // giữ fallback mặc định
                }
            }
        }).start();
    }

    // Each line: name|host|port
    static void doc(String txt) {
        Vector names = new Vector();
        Vector hosts = new Vector();
        Vector portList = new Vector();

        int pos = 0;
        // Using <= lets a last line without a trailing newline be read; pos then passes the length
        // and the loop ends.
        while (pos <= txt.length()) {
            int nl = txt.indexOf('\n', pos);
            if (nl < 0) nl = txt.length();
            String line = txt.substring(pos, nl).trim();
            pos = nl + 1;
            if (line.length() == 0 || line.charAt(0) == '#') continue;

            int p1 = line.indexOf('|');
            int p2 = (p1 < 0) ? -1 : line.indexOf('|', p1 + 1);
            if (p1 < 0 || p2 < 0) continue;
            try {
                // The port is parsed before anything is added, so a bad line adds nothing and the
                // three vectors stay aligned, e.g. "A|b|2239" adds A, b and 2239.
                int portNumber = Integer.parseInt(line.substring(p2 + 1).trim());
                names.addElement(line.substring(0, p1).trim());
                hosts.addElement(line.substring(p1 + 1, p2).trim());
                portList.addElement(new Integer(portNumber));
            } catch (Exception e) {
                // bỏ qua dòng lỗi
            }
        }

        // With no valid line the built-in lists stay in place.
        if (names.size() == 0) return; // giữ fallback

        String[] nArr = new String[names.size()];
        String[] hArr = new String[names.size()];
        int[] pArr = new int[names.size()];
        for (int i = 0; i < names.size(); i++) {
            nArr[i] = (String) names.elementAt(i);
            hArr[i] = (String) hosts.elementAt(i);
            pArr[i] = ((Integer) portList.elementAt(i)).intValue();
        }
        host = hArr;
        cong = pArr;
        port = new String[][]{nArr, nArr};
        // serverNames and port point at the same new table.
        GameCanvas.serverNames = port;

        // serverIndex có thể vượt số server mới
        if (GameCanvas.serverIndex >= nArr.length) {
            GameCanvas.serverIndex = nArr.length - 1;
        }
    }
}
