// Stand-in for WeChat's sign-in SDK and the WeChat app (OpenSDK, not served to this build; WeChat can't run here).
// sendReq(SendAuth.Req) does what WeChat does once its signed-in user agrees: it starts the app's
// <package>.wxapi.WXEntryActivity, whose handleIntent then hands the app a SendAuth.Resp with an auth code.
// The code stands for the WeChat account signed in on this device (signedInAccount), so the REST stand-in's
// sns/oauth2/access_token turns it into that account's unionid and profile.
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public final class WXAPIFactory {
    /** The WeChat account signed in on this device (another value stands for another WeChat user). */
    public static String signedInAccount = "wechat-user-1";

    private static final String EXTRA_CODE = "standin_auth_code";
    private static final String EXTRA_STATE = "standin_auth_state";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Only sign-in requests are handled, and any other request returns false here,
                // while the real SDK passes such requests on to WeChat.
                if (!(req instanceof SendAuth.Req)) {
                    return false;
                }
                String pkg = context.getPackageName();
                context.startActivity(new Intent()
                        .setComponent(new ComponentName(pkg, pkg + ".wxapi.WXEntryActivity"))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(EXTRA_CODE, "code-" + signedInAccount)
                        .putExtra(EXTRA_STATE, ((SendAuth.Req) req).state));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_CODE)) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = BaseResp.ErrCode.ERR_OK;
                resp.code = intent.getStringExtra(EXTRA_CODE);
                resp.state = intent.getStringExtra(EXTRA_STATE);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
