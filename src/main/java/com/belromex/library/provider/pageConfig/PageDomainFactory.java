package com.belromex.library.provider.pageConfig;

import com.belromex.library.provider.serverConfig.ServerSetting;

import java.util.Map;

/**
 * Public entry point, since DXDomainConfig.getDomain is only visible within this package. Returns
 * a copy whose URLs are rebased on ServerSetting's page server.
 */
public class PageDomainFactory {
    public static Map<PageDomainType, String> getDomain(boolean isDebug) {
        return ServerSetting.rebase(DXDomainConfig.getDomain(isDebug));
    }
}
