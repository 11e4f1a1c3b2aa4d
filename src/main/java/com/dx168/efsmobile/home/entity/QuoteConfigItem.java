/*
 * Holds two public lists of quote domains, one under server and one under server_test, each with a
 * plain getter.
 */
package com.dx168.efsmobile.home.entity;

import com.prisalio.gbs.quote.model.QuoteDomain;

import java.util.List;

public class QuoteConfigItem {
    public List<QuoteDomain> server;
    public List<QuoteDomain> server_test;

    public List<QuoteDomain> getServer() {
        return server;
    }

    public List<QuoteDomain> getServer_test() {
        return server_test;
    }
}
