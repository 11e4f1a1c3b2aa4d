package com.belromex.library.provider.serverConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Server base URLs, all on ServerSetting's REST server. Each flag always gets the same mutable
 * map, so a put (QuoteChangeAdapter) is seen by ServerDomain and ApiFactory.
 */
public class ServerDomainFactory {

    private static final Map<ServerDomainType, String> PRODUCT = new HashMap<>();
    private static final Map<ServerDomainType, String> TEST = new HashMap<>();

    static {
        fill();
    }

    public static Map<ServerDomainType, String> getDomain(boolean isDebug) {
        return isDebug ? TEST : PRODUCT;
    }

    /**
     * Rewrites both maps in place from ServerSetting.
     */
    static synchronized void fill() {
        fill(PRODUCT);
        fill(TEST);
    }

    private static void fill(Map<ServerDomainType, String> map) {
        String rest = ServerSetting.restUrl();
        String root = rest.substring(0, rest.length() - 1);
        for (ServerDomainType type : ServerDomainType.values()) {
            map.put(type, rest);
        }
        map.put(ServerDomainType.QUOTES, root);
        map.put(ServerDomainType.OPEN_ACCOUNT_SERVER, root);
    }
}
