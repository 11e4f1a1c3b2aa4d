/*
 * Receives the WeChat SDK's callback intents: handleIntent dispatches them to onReq or onResp, and
 * every path ends in finish, so this activity never stays on screen.
 */
package com.dx168.efsmobile.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.dx168.efsmobile.me.Event;
import com.dx168.efsmobile.me.LoginActivity;
import com.nortevio.tools.BusProvider;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调页(微信按包名.wxapi.WXEntryActivity打开): 授权成功时把code交给登录页(WxLoginEvent), 然后关闭
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent the SDK does not accept is closed at once, as no callback will come to finish
        // the activity.
        if (!WXAPIFactory.createWXAPI(this, LoginActivity.WX_APP_ID, true).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful authorization passes its code to the bus; cancels, denials and other
        // response types just close.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            BusProvider.getInstance().post(new Event.WxLoginEvent(((SendAuth.Resp) resp).code));
        }
        finish();
    }
}
