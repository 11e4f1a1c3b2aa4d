/*
 * Filters the user's stored trade accounts against a global list of configured account types,
 * keeping the first matching account for each configured type, in config order. With no config the
 * result is always empty. With config but no accounts, the non-real variant builds placeholder
 * accounts that carry only the type.
 */
package com.dx168.efsmobile.utils;

import android.content.Context;

import com.nortevio.data.qh.TradeAccountInfo;
import com.nortevio.tools.TradeAccountHelper;
import com.dx168.efsmobile.home.entity.TradeListConfigItem;

import java.util.ArrayList;
import java.util.List;

public class UserTradeAccountFilter extends TradeAccountHelper {

    /**
     * Asks for the real list, so placeholders never count; the result is true only when a stored
     * account matches a configured type.
     */
    public static boolean hasTradeAccountInfo(Context context) {
        List<TradeAccountInfo> tradeAccountInfos = getTradeAccountList(context, true);

        return tradeAccountInfos != null && tradeAccountInfos.size() > 0;
    }

    public static List<TradeAccountInfo> getTradeAccountList(Context context) {
        return getTradeAccountList(context, false);
    }

    public static List<TradeAccountInfo> getTradeAccountList(Context context, boolean isRealList) {
        // 经过 globalConfig 过滤的 TradeAccountInfo
        List<TradeAccountInfo> filterList = new ArrayList<>();
        List<TradeAccountInfo> rawTradeAccountList = getTradeAccountInfos(context);
        //获取交易账号全局配置数据
        List<TradeListConfigItem> globalTradeAccountList = Util.getTradeConfigList(context);

        // 没有全局配置数据, 不显示
        if (globalTradeAccountList == null || globalTradeAccountList.isEmpty()) {
            return filterList;
        } else {
            //按全局配置过滤已有的交易账号
            if (isRealList || !(rawTradeAccountList == null || rawTradeAccountList.isEmpty())) {
                if (rawTradeAccountList != null) {
                    for (TradeListConfigItem configItem : globalTradeAccountList) {
                        for (TradeAccountInfo tradeAccountInfo : rawTradeAccountList) {
                            // The break keeps only the first account of each type. A type listed
                            // twice in the config adds that same account twice.
                            if (tradeAccountInfo.getAccountType() == configItem.getType()) {
                                filterList.add(tradeAccountInfo);
                                break;
                            }
                        }
                    }
                }
            } else {    //没有交易账号, 按配置生成模拟账号
                // One fresh placeholder per config item, so the result size equals the config
                // size.
                TradeAccountInfo tradeAccountInfo;
                for (TradeListConfigItem configItem : globalTradeAccountList) {
                    tradeAccountInfo = new TradeAccountInfo();
                    tradeAccountInfo.setAccountType(configItem.getType());
                    filterList.add(tradeAccountInfo);
                }
            }
        }
        return filterList;
    }


}
