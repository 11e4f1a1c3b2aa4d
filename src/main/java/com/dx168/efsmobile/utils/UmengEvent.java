/*
 * Lists eleven analytics events, each with a key and a readable label. onEvent reports one event
 * to three trackers: the key alone goes to MobclickAgent and TCAgent, and the key plus label goes
 * to Tracker as a new-event log.
 */
package com.dx168.efsmobile.utils;

import android.content.Context;

import com.nortevio.tracker.LogData;
import com.nortevio.tracker.Tracker;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

public enum UmengEvent {
    Nav_Main("Nav_Main", "首页"),
    Nav_Quotation("Nav_Quotation", "行情"),
    Nav_Liveshow("Nav_Liveshow", "直播"),
    Nav_Trade("Nav_Trade", "交易"),
    Nav_Mine("Nav_Mine", "我的"),
    Open_Account("Open_Account", "开户-所有开户口"),
    Guofu_Log_in("Guofu_Log_in", "国富期货-登录"),
    Log_in_wechat("Log_in_wechat", "微信登录"),
    Mobilephone_Code("Mobilephone_Code", "绑定手机-获取验证码"),
    Mobilephone_Bind("Mobilephone_Bind", "绑定"),
    Just_look("Just_look", "随便逛逛"),
    ;

    UmengEvent(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String key;
    public String value;

    /**
     * 进行友盟、TalkingData、Tracker的埋点操作
     */
    public static void onEvent(Context context, UmengEvent umengEvent) {
        // The calls run in this order with no exception handling, so if one throws, the later
        // trackers are not reached.
        MobclickAgent.onEvent(context, umengEvent.key);
        TCAgent.onEvent(context, umengEvent.key);
        Tracker.getInstance(context).addLog(new LogData.Builder(context).eventNew(umengEvent.key, umengEvent.value));
    }
}
