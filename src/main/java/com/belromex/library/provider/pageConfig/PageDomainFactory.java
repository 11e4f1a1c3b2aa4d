package com.belromex.library.provider.pageConfig;

import java.util.Map;

/**
 * Public entry point, since DXDomainConfig.getDomain is only visible within this package.
 */
public class PageDomainFactory {
    public static Map<PageDomainType, String> getDomain(boolean isDebug) {
        return DXDomainConfig.getDomain(isDebug);
    }
}
