/*
 * Gives code in the same package, and subclasses, the trade account list held by the UserHelper
 * instance for the given Context.
 */
package com.nortevio.tools;

import android.content.Context;

import com.nortevio.data.qh.TradeAccountInfo;

import java.util.List;

public class TradeAccountHelper {

    protected static List<TradeAccountInfo> getTradeAccountInfos(Context context) {
        return UserHelper.getInstance(context).getTradeAccountInfos();
    }
}
