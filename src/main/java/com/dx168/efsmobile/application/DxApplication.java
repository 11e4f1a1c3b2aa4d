package com.dx168.efsmobile.application;

import android.app.Application;
import android.content.Intent;

import com.activeandroid.ActiveAndroid;
import com.belromex.library.provider.Domain;
import com.belromex.library.provider.serverConfig.ServerSetting;
import com.belromex.library.provider.serverConfig.SocketDomainSetting;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.trade.TradeService;
import com.prisalio.gbs.quote.QuoteProxy;

/**
 * The application: process-wide state and the start-up work that needs no screen.
 */
public class DxApplication extends Application {

    /**
     * The trade password of the current trade login, used to log in again when the trade token
     * expires; "" when there is none.
     */
    public static String dxSign = "";

    /**
     * Set when the trade tab sent the user to the trade login screen.
     */
    public static boolean JumpToLoginFragment = false;

    /**
     * Whether a trade-expired dialog is already on screen.
     */
    public static boolean alreadyShowDialog = false;

    @Override
    public void onCreate() {
        super.onCreate();
        ServerSetting.init(this);
        SocketDomainSetting.apply();
        ToastUtil.init(this);
        com.nortevio.hxchat.chat.ChatHelper.INSTANCE.initHx(this);
        ActiveAndroid.initialize(this);
        Domain.setIsDebug(false);
        QuoteProxy.getInstance().initProxy(this, false);
        startService(new Intent(this, TradeService.class));
    }
}
