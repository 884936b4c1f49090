// Stand-in for the mobilebao library (server lookup and tunnel). The server comes from a setting:
// system property "vpn.server", else environment variable VPN_SERVER (the base URL, e.g.
// http://127.0.0.1:8080/). Unset, it answers "no server" (type -1). The built-in list is never read.
// startSD opens a plain local TCP relay to the tunnel's "host:port" and answers its local address.
package mobilebao;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public abstract class Mobilebao {
    private static ServerSocket relay;

    public static String server() {
        String url = System.getProperty("vpn.server");
        if (url == null || url.isEmpty()) {
            url = System.getenv("VPN_SERVER");
        }
        if (url == null || url.isEmpty()) {
            return "";
        }
        return url.endsWith("/") ? url : url + "/";
    }

    public static String getMyUrlByAz(String key, String txt, long time, boolean b, MobileExt ext) {
        String url = server();
        return "{\"indexurl\":\"" + url + "\",\"type\":" + (url.isEmpty() ? -1 : 0) + ",\"server\":\"\",\"zdyssl\":\"\"}";
    }

    public static String getMyDownUrl(String path) {
        String url = server();
        return url.isEmpty() ? "" : url + path;
    }

    public static synchronized String startSD(String tunnel, String option) {
        stopSD();
        int colon = tunnel == null ? -1 : tunnel.lastIndexOf(':');
        if (colon <= 0) {
            return "";
        }
        String host = tunnel.substring(0, colon);
        int port;
        try {
            port = Integer.parseInt(tunnel.substring(colon + 1).trim());
            relay = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        } catch (NumberFormatException | IOException e) {
            return "";
        }
        ServerSocket listener = relay;
        Thread accept = new Thread(() -> {
            while (!listener.isClosed()) {
                try {
                    Socket local = listener.accept();
                    Socket remote = new Socket(host, port);
                    pipe(local, remote);
                    pipe(remote, local);
                } catch (IOException e) {
                    // closed or unreachable: drop this connection
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
        return "127.0.0.1:" + relay.getLocalPort();
    }

    public static synchronized void stopSD() {
        if (relay != null) {
            try {
                relay.close();
            } catch (IOException ignored) {
            }
            relay = null;
        }
    }

    private static void pipe(Socket from, Socket to) {
        Thread t = new Thread(() -> {
            byte[] buffer = new byte[8192];
            try (InputStream in = from.getInputStream(); OutputStream out = to.getOutputStream()) {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException ignored) {
            } finally {
                try {
                    to.close();
                } catch (IOException ignored) {
                }
            }
        });
        t.setDaemon(true);
        t.start();
    }
}
