/*
 * Holds the global switches and lists of the global config. Readers use the public fields directly
 * and reach the three private flags through getters.
 */
package com.dx168.efsmobile.config.entity;

import com.nortevio.data.qh.BranchPlaceholder;
import com.dx168.efsmobile.home.entity.HomeRecycleItem;
import com.dx168.efsmobile.home.entity.QuoteConfigItem;
import com.dx168.efsmobile.home.entity.TradeListConfigItem;

import java.util.ArrayList;

/**
 * Gson model of globalSetting.json. Keys missing from the file keep the defaults below, which are
 * the same as when the file cannot be read at all.
 */
public class GlobalSetting {
    public boolean efs_secretary_enable = true;
    public boolean efs_enable_analytics = true;
    /**
     * These four have no default and are null when their key is absent, so readers must check for
     * null before use.
     */
    public ArrayList<HomeRecycleItem> efs_home_func_list;
    public ArrayList<BranchPlaceholder> efs_open_list;
    public ArrayList<TradeListConfigItem> efs_trade_list;
    public QuoteConfigItem efs_quote_server;
    /**
     * Gson fills private fields as well, so the getters expose whatever value the file set.
     */
    private boolean efs_dynamic_enable = false;
    private boolean efs_openAccount_useSDK = true;
    private boolean efs_openAccount_useJS = true;

    public boolean getEfs_dynamic_enable() {
        return efs_dynamic_enable;
    }

    public boolean isEfs_openAccount_useSDK() {
        return efs_openAccount_useSDK;
    }

    public boolean isEfs_openAccount_useJS() {
        return efs_openAccount_useJS;
    }
}
