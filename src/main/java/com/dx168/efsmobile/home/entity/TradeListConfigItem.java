/*
 * Data holder for one trade configuration entry: an int type, a title and two lists of
 * TradeDomain. The server lists have no setters, so their values arrive only by direct field
 * assignment, as a reflective parser does.
 */
package com.dx168.efsmobile.home.entity;

import com.dx168.trade.model.TradeDomain;

import java.util.List;

/**
 * One futures company of globalSetting.json's efs_trade_list: its account type, name and trade
 * servers; server_test sits beside server as a parallel list.
 */
public class TradeListConfigItem {
    private int type;
    private String title;
    private List<TradeDomain> server;
    private List<TradeDomain> server_test;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<TradeDomain> getServer() {
        return server;
    }

    public List<TradeDomain> getServer_test() {
        return server_test;
    }
}
