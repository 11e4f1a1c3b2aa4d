/*
 * Holds a static lookup from PageDomainType to H5 page domain, which is built at class load from
 * Domain.isDebug and rebuilt each time setupDomain switches between debug and release.
 */
package com.belromex.library.provider;

import com.belromex.library.provider.pageConfig.PageDomainFactory;
import com.belromex.library.provider.pageConfig.PageDomainType;

import java.util.Map;

/**
 * 域名映射
 *
 * Page的H5
 *
 */
public class PageDomain {

    private static Map<PageDomainType, String> DOMAINS = PageDomainFactory.getDomain(Domain.isDebug);

    public static void setupDomain(boolean isDebug) {
        DOMAINS = PageDomainFactory.getDomain(isDebug);
    }


    public static String get(PageDomainType domainType) {
        return DOMAINS.get(domainType);
    }

}
