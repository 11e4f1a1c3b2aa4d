/*
 * Carries out one Navigation parsed from a web page by switching on its type. Most cases start an
 * activity, post an event on the shared bus, broadcast an intent, or pass share data to ShareProxy
 * or to the hosting WebViewActivity. Several branches depend on the concrete type of the Context:
 * they finish it when it is an Activity, or act only when it is a WebViewActivity. Every exception
 * raised during dispatch is printed and swallowed, so a bad payload never reaches the caller.
 */
package com.dx168.efsmobile.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.nortevio.tools.BusProvider;
import com.nortevio.tools.SensorsAnalyticsData;
import com.nortevio.tools.UserHelper;
import com.dx168.efsmobile.chat.ChatUtil;
import com.dx168.efsmobile.checkUpdate.UpdateManager;
import com.dx168.efsmobile.me.BindPhoneActivity;
import com.dx168.efsmobile.me.LoginActivity;
import com.dx168.efsmobile.quote.Event;
import com.dx168.efsmobile.quote.QuoteDetailActivity;
import com.dx168.efsmobile.trade.transfer.TransferActivity;
import com.dx168.efsmobile.utils.Util;
import com.dx168.efsmobile.webview.model.Share;
import com.dx168.sharesdk.ShareProxy;
import com.dx168.trade.model.e.QHCompany;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.belromex.library.provider.PageDomain;
import com.belromex.library.provider.pageConfig.PageDomainType;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class Navigator {

    /**
     * Fields read per case: Quote and the default case read data, OpenAccountWithType reads
     * accountType, and JumpWeb and JumpToDownloadApp read url. SHARE reads url, while the other
     * share cases read link.
     */
    public static void navigate(Navigation navigation, Context context) {
        try {
            Log.d("navTest","navigate: type = " + navigation.type);
            // A null type, left by JSON without a usable "type", makes this switch throw
            // NullPointerException, which the outer catch prints.
            switch (navigation.type) {
                case Chat:
                    ChatUtil.showChatPage(context, null);
                    break;

                case GO_CHAT: {
                    ChatUtil.showChatPage(context, null, false);
                    break;
                }

                case HJJT: {
                    Event.HJJTApplyPermissionEvent permissionEvent = new Event.HJJTApplyPermissionEvent(context);
                    BusProvider.getInstance().post(permissionEvent);
                    break;
                }

                // The broadcast goes out before the activity finishes, so receivers learn of the
                // quit even though the calling page closes. The done case below differs only in
                // its handle_type extra.
                case QuitOpenAccountSDK:
                    Intent intentQuit = new Intent();
                    intentQuit.setAction("com.question.done");
                    intentQuit.putExtra("handle_type", "type_quit");
                    context.sendBroadcast(intentQuit);
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                    break;

                case OpenAccountQuestionDone:
                    Intent extra = new Intent();
                    extra.setAction("com.question.done");
                    extra.putExtra("handle_type", "type_done");
                    context.sendBroadcast(extra);
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                    break;

                case OpenAccount:
                    SensorsAnalyticsData.sensorsCommonClick(context, "h5_open_account");

                    // Inside an ActionBarActivity, the flow runs through its fragment manager and
                    // returns at once. Other contexts get a WebViewActivity open-account intent
                    // instead.
                    if (context instanceof ActionBarActivity) {
                        ActionBarActivity activity = (ActionBarActivity) context;
                        Util.goToOpenAccount(context, activity.getSupportFragmentManager());//进入开户流程
                        return;
                    }
                    context.startActivity(WebViewActivity.buildOpenAccountIntent(context));
                    break;
                case OpenAccountWithType:

                    // Only the three QHCompany account types are tracked. Any other value still
                    // goes on to build the intent.
                    if (navigation.accountType == QHCompany.RD.getAccountType()) {
                        SensorsAnalyticsData.sensorsCommonClick(context, "open_RDQH");
                    } else if (navigation.accountType == QHCompany.GF.getAccountType()){
                        SensorsAnalyticsData.sensorsCommonClick(context, "open_GFQH");
                    } else if (navigation.accountType == QHCompany.BH.getAccountType()) {
                        SensorsAnalyticsData.sensorsCommonClick(context, "open_BHQH");
                    }
                    Intent intent = WebViewActivity.buildIntentWithAccountType(context, navigation.accountType);
                    // A null intent means the accountType has no match, so the user sees a toast
                    // and the current page stays open.
                    if (intent == null){
                        Toast.makeText(context,"失败：accountType找不到",Toast.LENGTH_SHORT).show();
                    }else {
                        context.startActivity(intent);
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                    break;

                case Quote: //行情详情
                    try {
                        Intent i = new Intent(context, QuoteDetailActivity.class);
                        // Needs a "quoteId" string in data. A missing key is printed by the inner
                        // catch, and a null data throws NullPointerException, which the outer
                        // catch handles.
                        i.putExtra("category_id", navigation.data.getString("quoteId"));
                        context.startActivity(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case Login:
                    Intent loginIntent = new Intent(context, LoginActivity.class);
                    context.startActivity(loginIntent);
                    SensorsAnalyticsData.sensorsCommonClick(context, "h5_login");
                    break;

                case BindPhone:
                    Intent bindPhoneIntent = new Intent(context, BindPhoneActivity.class);
                    context.startActivity(bindPhoneIntent);
                    break;

                case Live:
                    // The live page address from PageDomain is a format string that is filled with
                    // the signed-in user's username.
                    context.startActivity(WebViewActivity.buildIntent(context, String.format(PageDomain.get(PageDomainType.LIVE_PAGE), UserHelper.getInstance(context).getUser().getUsername()), "直播大厅", null));
                    break;
                case Transfer: {
                    Intent transferIntent = new Intent(context, TransferActivity.class);
                    context.startActivity(transferIntent);
                    break;
                }

                case JumpToHome: {
                    com.dx168.efsmobile.me.Event.JumpToHomeEvent homeEvent = new com.dx168.efsmobile.me.Event.JumpToHomeEvent();
                    BusProvider.getInstance().post(homeEvent);
                    break;
                }

                case IdCardFront:
                case IdCardBack:
                    // ID card capture runs only inside a WebViewActivity. From any other context,
                    // these two types do nothing.
                    if (context instanceof WebViewActivity) {
                        ((WebViewActivity) context).selectIdCard(navigation);
                    }
                    break;

                case UpdateAPP:
                    UpdateManager manager = new UpdateManager(context, true);
                    break;
                //在应用内网页中打开链接
                case JumpWeb:
                    // url is "" rather than null when the JSON lacked it, so this check covers
                    // both an absent value and an empty one.
                    if (TextUtils.isEmpty(navigation.url)){
                        Toast.makeText(context,"跳转失败，链接为空",Toast.LENGTH_SHORT).show();
                    }else {
                        context.startActivity(WebViewActivity.buildIntent(context, navigation.url));
                    }
                    break;
                //调用分享
                case SHARE:
                    // Unlike the targeted share cases below, this one shares url instead of link
                    // and passes no platform name.
                    ShareProxy.share(context, navigation.title, navigation.desc, navigation.imgUrl, navigation.url);
                    break;
                case ShareWX:
                    ShareProxy.share(context, navigation.title, navigation.desc,navigation.imgUrl,navigation.link, "Wechat");
                    break;
                case ShareWXMoment:
                    ShareProxy.share(context, navigation.title, navigation.desc,navigation.imgUrl,navigation.link, "WechatMoments");
                    break;
                case ShareQQ:
                    ShareProxy.share(context, navigation.title, navigation.desc,navigation.imgUrl,navigation.link, "QQ");
                    break;
                //h5推送分享数据给APP,由APP展示分享面板
                case BuildShare:
                    // BuildShare shares nothing itself. It hands title, desc, link and imgUrl to
                    // the page so the page can show its share panel, and it is ignored outside a
                    // WebViewActivity.
                    if (context instanceof WebViewActivity){
                        Share share = new Share(navigation.title,navigation.desc,navigation.link,navigation.imgUrl);
                        ((WebViewActivity) context).feedShareData(share);
                    }
                    break;
                case JumpToDownloadApp:
                    // Opens url with a generic VIEW intent. Any failure, such as no app being able
                    // to handle it, is printed and the switch still ends normally.
                    try {
                        Intent downIntent = new Intent();
                        downIntent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(navigation.url);
                        downIntent.setData(content_url);
                        context.startActivity(downIntent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }


                    break;
                // Reached by every type without its own case, including None from unknown codes.
                // It reads data.url, formats the username into it and opens it in a
                // WebViewActivity. When that key is missing, it tries data.xsxt_url the same way.
                default:
                    try {
                        String url = navigation.data.getString("url");
                        if (!TextUtils.isEmpty(url)) {
                            context.startActivity(WebViewActivity.buildIntent(context, String.format(url, UserHelper.getInstance(context).getUser().getUsername()), "直播大厅", true,false));
                        }
                    } catch (JSONException e) {
                        // 没有url时改用xsxt_url
                        String url = navigation.data.getString("xsxt_url");
                        // If xsxt_url is also missing, the lookup above throws out of this catch
                        // to the outer one, so this check runs only when the key exists.
                        if (!TextUtils.isEmpty(url)) {
                            context.startActivity(WebViewActivity.buildIntent(context, String.format(url, UserHelper.getInstance(context).getUser().getUsername()), "直播大厅", true,false));
                        }
                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when data is not JSON or has no "title" string.
     */
    private static String getTitle(String data) {
        String result = "";
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(data);
            result = jsonObject.getString("title");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
