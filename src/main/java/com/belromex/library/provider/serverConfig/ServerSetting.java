package com.belromex.library.provider.serverConfig;

import android.content.Context;
import android.util.Log;

import com.belromex.library.provider.Domain;
import com.belromex.library.provider.PageDomain;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Where the backends are: assets/server.properties, read by init. A system property
 * "efs.server.<key>" wins over the file and set wins over both. Until init runs, DEFAULTS (the
 * values the file ships with) apply.
 */
public class ServerSetting {

    private static final String TAG = "ServerSetting";

    public static final String FILE = "server.properties";
    public static final String PROPERTY_PREFIX = "efs.server.";

    private static final Properties DEFAULTS = new Properties() {{
        setProperty("host", "127.0.0.1");
        setProperty("rest.port", "18080");
        setProperty("page.port", "18080");
        setProperty("quote.port", "18090");
        setProperty("quote.lines", "专线一");
        setProperty("trade.port", "18100");
        setProperty("trade.lines", "专线一");
        setProperty("trade.brokers", "GF:2016,RD:6AF050FC,DZ:6666,BH:4080,YH:4040");
    }};

    private static volatile Properties values = new Properties(DEFAULTS);
    private static final Properties OVERRIDES = new Properties();

    /**
     * Reads the asset file, then points ServerDomain and PageDomain at it. The Application calls
     * this first, followed by SocketDomainSetting.apply().
     */
    public static synchronized void init(Context context) {
        Properties loaded = new Properties(DEFAULTS);
        InputStream in = null;
        try {
            in = context.getAssets().open(FILE);
            loaded.load(new InputStreamReader(in, "UTF-8"));
        } catch (IOException e) {
            Log.w(TAG, "assets/" + FILE + " not read, using the defaults", e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        values = loaded;
        refresh();
    }

    /**
     * Overrides one key (null removes the override), e.g. set("rest.port", "34567") in tests.
     * Socket keys take effect with the next SocketDomainSetting.apply().
     */
    public static synchronized void set(String key, String value) {
        if (value == null) {
            OVERRIDES.remove(key);
        } else {
            OVERRIDES.setProperty(key, value);
        }
        refresh();
    }

    public static String get(String key) {
        String value = OVERRIDES.getProperty(key);
        if (value == null) {
            value = System.getProperty(PROPERTY_PREFIX + key);
        }
        if (value == null) {
            value = values.getProperty(key);
        }
        return value == null ? null : value.trim();
    }

    public static String host() {
        return get("host");
    }

    public static int port(String key) {
        return Integer.parseInt(get(key));
    }

    /**
     * Comma separated values of a key, blanks left out.
     */
    public static List<String> list(String key) {
        List<String> list = new ArrayList<>();
        String value = get(key);
        if (value != null) {
            for (String item : value.split(",")) {
                if (item.trim().length() > 0) {
                    list.add(item.trim());
                }
            }
        }
        return list;
    }

    /**
     * Base of every REST service, with the trailing "/".
     */
    public static String restUrl() {
        return "http://" + host() + ":" + port("rest.port") + "/";
    }

    /**
     * Keeps the path and query of a page URL and replaces its scheme and host with the page
     * server's, e.g. https://a.example/x/y.html?id=%d gives http://127.0.0.1:18080/x/y.html?id=%d.
     */
    public static String rebase(String url) {
        if (url == null) {
            return null;
        }
        int scheme = url.indexOf("://");
        int path = scheme < 0 ? 0 : url.indexOf('/', scheme + 3);
        return "http://" + host() + ":" + port("page.port") + (path < 0 ? "/" : url.substring(path));
    }

    /**
     * A copy of the map with every URL rebased.
     */
    public static <K> Map<K, String> rebase(Map<K, String> urls) {
        Map<K, String> map = new HashMap<>();
        for (Map.Entry<K, String> entry : urls.entrySet()) {
            map.put(entry.getKey(), rebase(entry.getValue()));
        }
        return map;
    }

    private static void refresh() {
        ServerDomainFactory.fill();
        PageDomain.setupDomain(Domain.isDebug);
    }
}
