/*
 * Holds a global debug flag; setting it also passes the same value to PageDomain and ServerDomain.
 */
package com.belromex.library.provider;

public class Domain {

    public static boolean isDebug = false;

    public static void setIsDebug(boolean isDebug) {
        Domain.isDebug = isDebug;
        PageDomain.setupDomain(isDebug);
        ServerDomain.setupDomain(isDebug);
    }
}
