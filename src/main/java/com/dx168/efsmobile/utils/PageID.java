/*
 * Turns a page object into a fixed string ID by testing its runtime type against ten fragment
 * classes in a fixed order. It returns an empty string for anything else, including null.
 */
package com.dx168.efsmobile.utils;

import com.dx168.efsmobile.discover.DiscoverFragment;
import com.dx168.efsmobile.home.HomeFragment;
import com.dx168.efsmobile.live.LiveTvFragment;
import com.dx168.efsmobile.me.MeFragment;
import com.dx168.efsmobile.quote.QuoteCustomFragment;
import com.dx168.efsmobile.trade.create.BuyFragment;
import com.dx168.efsmobile.trade.create.SellFragment;
import com.dx168.efsmobile.trade.holding.HoldingFragment;
import com.dx168.efsmobile.trade.main.TradeMainFragment;
import com.dx168.efsmobile.trade.transfer.TransferFrament;

/**
 * 定义各页面的ID
 */
public class PageID {

    /**
     * The values are private, so callers see them only through the result of getPageID.
     */
    private final static String TAB_HOME = "Tab_Home"; //首页
    private final static String TAB_QUOTATION = "Tab_Quotation"; //行情
    private final static String TAB_LIVING = "Tab_Living"; //直播
    private final static String TAB_TRADE = "Tab_Trade"; //交易
    private final static String TAB_DISCOVERY = "Tab_Discovery"; //发现
    private final static String TAB_MINE = "Tab_Mine"; //我的

    /**
     * Trade sub-page IDs, tested after the six tab types.
     */
    private final static String TRADE_BUY = "Trade_Buy";
    private final static String TRADE_SELL = "Trade_Sell";
    private final static String TRADE_HOLDING = "Trade_Holding";
    private final static String TRADE_TRANSFER = "Trade_Transfer";

    /**
     * The first matching instanceof wins, so a fragment that subclasses an earlier-tested class
     * gets that class's ID. A null or unlisted object keeps the initial "".
     */
    public static String getPageID(Object pageObject) {
        String pageID = "";
        if (pageObject instanceof HomeFragment) {
            pageID = TAB_HOME;
        } else if (pageObject instanceof QuoteCustomFragment) {
            pageID = TAB_QUOTATION;
        } else if (pageObject instanceof TradeMainFragment) {
            pageID = TAB_TRADE;
        } else if (pageObject instanceof DiscoverFragment) {
            pageID = TAB_DISCOVERY;
        } else if (pageObject instanceof MeFragment) {
            pageID = TAB_MINE;
        } else if (pageObject instanceof LiveTvFragment) {
            pageID = TAB_LIVING;
        } else if (pageObject instanceof BuyFragment){
            pageID = TRADE_BUY;
        } else if (pageObject instanceof SellFragment){
            pageID = TRADE_SELL;
        } else if (pageObject instanceof HoldingFragment){
            pageID = TRADE_HOLDING;
        } else if (pageObject instanceof TransferFrament){
            pageID = TRADE_TRANSFER;
        }
        return pageID;
    }

}
