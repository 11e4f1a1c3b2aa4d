/*
 * Keeps a static map from ServerDomainType to the API and quote server domains. The map is loaded
 * from Domain.isDebug at class load and replaced as a whole by setupDomain, and get reads the
 * current map.
 */
package com.belromex.library.provider;

import com.belromex.library.provider.serverConfig.ServerDomainFactory;
import com.belromex.library.provider.serverConfig.ServerDomainType;

import java.util.Map;

/**
 * 域名映射
 *
 * 服务器API、行情服务器
 */
public class ServerDomain {
    private static Map<ServerDomainType, String> DOMAINS = ServerDomainFactory.getDomain(Domain.isDebug);

    public static void setupDomain(boolean isDebug) {
        DOMAINS = ServerDomainFactory.getDomain(isDebug);
    }

    public static String get(ServerDomainType domainType) {
        return DOMAINS.get(domainType);
    }


}
