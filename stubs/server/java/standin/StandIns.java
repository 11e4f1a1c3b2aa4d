// Backend stand-ins (the real servers cannot be had here): starts the REST, quote and trade stand-ins
// on 127.0.0.1 and points the app at them through ServerSetting. Tests call start() (free ports);
// main() runs them on the setting's default ports until killed.
package standin;

import com.belromex.library.provider.serverConfig.ServerSetting;
import com.belromex.library.provider.serverConfig.SocketDomainSetting;

import java.io.IOException;

import standin.quote.QuoteStandIn;
import standin.rest.RestServer;
import standin.rest.Store;
import standin.trade.TradeStandIn;

public final class StandIns {

    /** The REST (and H5 page) stand-in; its store holds users, SMS codes, uploads. */
    public static RestServer rest;
    public static QuoteStandIn quote;
    public static TradeStandIn trade;

    private StandIns() {
    }

    /**
     * Starts every stand-in not yet running and points the app at them: on the ports that the build reserved
     * (-Defs.server.rest.port etc., which the app reads from its start), else on free ports.
     */
    public static synchronized void start() {
        startRest(reserved("rest.port"));
        startQuote(reserved("quote.port"));
        startTrade(reserved("trade.port"));
        ServerSetting.set("host", "127.0.0.1");
        ServerSetting.set("rest.port", String.valueOf(rest.port()));
        ServerSetting.set("page.port", String.valueOf(rest.port()));
        ServerSetting.set("quote.port", String.valueOf(quote.port()));
        ServerSetting.set("trade.port", String.valueOf(trade.port()));
        SocketDomainSetting.apply();
    }

    private static int reserved(String key) {
        // a reserved port is taken already when another Robolectric sandbox of this JVM started its stand-ins
        int port = System.getProperty("efs.server." + key) != null ? ServerSetting.port(key) : 0;
        try (java.net.ServerSocket probe = new java.net.ServerSocket(port, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            return port;
        } catch (IOException e) {
            return 0;
        }
    }

    /** Loads a page of the stand-ins as a browser would: "&lt;status&gt; &lt;body&gt;". */
    public static String page(String url) throws IOException {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        int status = connection.getResponseCode();
        try (java.io.InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return status + " " + new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** The REST stand-in's state (e.g. StandIns.store().lastSmsCode(phone)). */
    public static Store store() {
        return rest.store;
    }

    static synchronized RestServer startRest(int port) {
        if (rest == null) {
            RestServer server = new RestServer(new Store());
            try {
                server.start(port);
            } catch (IOException e) {
                throw new IllegalStateException("REST stand-in cannot listen on port " + port, e);
            }
            rest = server;
        }
        return rest;
    }

    static synchronized QuoteStandIn startQuote(int port) {
        if (quote == null) {
            try {
                quote = new QuoteStandIn(port, -1);
            } catch (IOException e) {
                throw new IllegalStateException("quote stand-in cannot listen on port " + port, e);
            }
        }
        return quote;
    }

    static synchronized TradeStandIn startTrade(int port) {
        if (trade == null) {
            try {
                trade = new TradeStandIn(port, startQuote(0));
            } catch (IOException e) {
                throw new IllegalStateException("trade stand-in cannot listen on port " + port, e);
            }
        }
        return trade;
    }

    /** Runs the stand-ins on the ports of assets/server.properties (or -Defs.server.*) until killed. */
    public static void main(String[] args) throws InterruptedException {
        startRest(ServerSetting.port("rest.port"));
        startQuote(ServerSetting.port("quote.port"));
        startTrade(ServerSetting.port("trade.port"));
        Thread.currentThread().join();
    }
}
