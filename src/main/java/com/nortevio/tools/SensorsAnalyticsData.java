/*
 * Wraps the Sensors Data SDK so the app can send analytics events through static calls that each
 * take a Context to reach the SDK's shared instance. Most methods build a fresh JSONObject of
 * properties and pass it to track under a fixed or caller-supplied event name. Two methods
 * register super properties such as user type and trade account. The page-screen methods pair
 * trackTimerBegin with trackTimerEnd to time how long a page was shown. All but the two plain
 * track overloads catch Exception and print the stack trace, so a failure stays inside the helper.
 */
package com.nortevio.tools;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

/**
 * Holds no state: every method is static and fetches SensorsDataAPI.sharedInstance(context) on
 * each call.
 */
public class SensorsAnalyticsData {

    /**
     * Registers six super properties: fixed org, biz and app labels plus the given user type,
     * trade account type and trade account. Android's JSONObject.put removes a key when given
     * null, so a null userType or tradeAccount leaves that key out of this registration.
     */
    public static void sensorsSupperProperties(Context context, String userType, int tradeAccountType, String tradeAccount) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("org", "示例机构");
            properties.put("biz", "期货");
            properties.put("app", "示例应用");
            properties.put("user_type", userType);
            properties.put("trade_account_type", tradeAccountType);
            properties.put("trade_account", tradeAccount);
            SensorsDataAPI.sharedInstance(context).registerSuperProperties(properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers only user_type and leaves the other properties out of this call; both login
     * tracking methods call it after sending their event.
     */
    public static void sensorsSupperPropertiesLogin(Context context, String userType) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("user_type", userType);
            SensorsDataAPI.sharedInstance(context).registerSuperProperties(properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the event named by key with an empty property object; for example, key =
     * SensorsKey.HOME_NEWS tracks "home_news" with no properties.
     */
    public static void sensorsCommonClick(Context context, String key) {
        try {
            JSONObject properties = new JSONObject();
            SensorsDataAPI.sharedInstance(context).track(key, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tracks the caller's event key with the product id and an isAdd flag, so one event name can
     * carry both adding and removing a quote.
     */
    public static void sensorsAddDeleteQuote(Context context, String product_id, boolean isAdd, String key) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("product_id", product_id);
            properties.put("isAdd", isAdd);
            SensorsDataAPI.sharedInstance(context).track(key, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the login event first and then updates the user_type super property. Both steps share
     * one try, so if track throws, the user type is not updated.
     */
    public static void sensorsTrackLogin(Context context, String userType, String login_type){
        try {
            JSONObject properties = new JSONObject();
            properties.put("login_type", login_type);
            SensorsDataAPI.sharedInstance(context).track("login", properties);
            sensorsSupperPropertiesLogin(context, userType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same order as sensorsTrackLogin but under the event name login_callback, with the
     * login_result argument stored under the key login_type.
     */
    public static void sensorsTrackLoginCallBack(Context context, String userType, String login_result){
        try {
            JSONObject properties = new JSONObject();
            properties.put("login_type", login_result);
            SensorsDataAPI.sharedInstance(context).track("login_callback", properties);
            sensorsSupperPropertiesLogin(context, userType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * sensorsHomeOpenAccount and sensorsMineOpenAccount send this same "open" event with no
     * properties, so the three calls cannot be told apart in the collected data.
     */
    public static void sensorsOpenAccount(Context context, String userType){
        try {
            JSONObject properties = new JSONObject();
            SensorsDataAPI.sharedInstance(context).track("open", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the outcome of account opening under open_account_callback: phone, success flag,
     * numeric account type and the opened account.
     */
    public static void sensorsOpenAccountCallBack(Context context, boolean isSucess, String open_phone, int  openType, String open_account){
        try {
            JSONObject properties = new JSONObject();
            properties.put("user_phone", open_phone);
            properties.put("is_success", isSucess);
            properties.put("account_type", openType);
            properties.put("open_account", open_account);
            SensorsDataAPI.sharedInstance(context).track("open_account_callback", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same user_phone and account_type keys as the callback event, so the two events can
     * be matched on those fields.
     */
    public static void sensorsOpenAccountLogin(Context context ,String user_phone,int openType){
        try {
            JSONObject properties = new JSONObject();
            properties.put("user_phone", user_phone);
            properties.put("account_type", openType);
            SensorsDataAPI.sharedInstance(context).track("open_account_login", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * user_info is sent as one string value, not as a nested object.
     */
    public static void openAccountUploadUserInfo(Context context, String  user_info,int openType){
        try {
            JSONObject properties = new JSONObject();
            properties.put("user_info",user_info);
            properties.put("account_type", openType);
            SensorsDataAPI.sharedInstance(context).track("open_account_user_info", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tracks share_app with what was shared and the page it was shared from.
     */
    public static void sensorsShare(Context context, String userType, String  share, String pageName){
        try {
            JSONObject properties = new JSONObject();
            properties.put("share", share);
            properties.put("page_name", pageName);
            SensorsDataAPI.sharedInstance(context).track("share_app", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Tracks activate_app with a first-start flag and channel id; the caller decides whether this
     * is the first start.
     */
    public static void sensorsAppStart(Context context, String userType, boolean  is_first_start, String channel_id){
        try {
            JSONObject properties = new JSONObject();
            properties.put("is_first_start", is_first_start);
            properties.put("channel_id", channel_id);
            SensorsDataAPI.sharedInstance(context).track("activate_app", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The isSucess string is used as the event name itself, not as a property, so the account is
     * recorded under whichever event the caller names.
     */
    public static void sensorsTradeLogin(Context context, String user_account, String isSucess){
        try {
            JSONObject properties = new JSONObject();
            properties.put("account", user_account);
            SensorsDataAPI.sharedInstance(context).track(isSucess, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sensorsHomeOpenAccount(Context context, String userType){
        try {
            JSONObject properties = new JSONObject();
            SensorsDataAPI.sharedInstance(context).track("open", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sensorsMineOpenAccount(Context context, String userType){
        try {
            JSONObject properties = new JSONObject();
            SensorsDataAPI.sharedInstance(context).track("open", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tracks select_order with the product name and id of the chosen contract.
     */
    public static void sensorsTradeSelectOrder(Context context, String product_name,String product_id){
        try {
            JSONObject properties = new JSONObject();
            properties.put("product_name", product_name);
            properties.put("product_id", product_id);
            SensorsDataAPI.sharedInstance(context).track("select_order", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * trade_price and trade_num are sent as the given strings without parsing, so the analytics
     * side receives their text form.
     */
    public static void sensorsCreatePurchaseOrder(Context context, String product_name,String product_id,String trade_price,String trade_num){
        try {
            JSONObject properties = new JSONObject();
            properties.put("product_name", product_name);
            properties.put("product_id", product_id);
            properties.put("trade_price", trade_price);
            properties.put("trade_num", trade_num);
            SensorsDataAPI.sharedInstance(context).track("trade_purchase", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same four properties as sensorsCreatePurchaseOrder; only the event name trade_sell
     * differs.
     */
    public static void sensorsCreateSellOrder(Context context, String product_name,String product_id,String trade_price,String trade_num){
        try {
            JSONObject properties = new JSONObject();
            properties.put("product_name", product_name);
            properties.put("product_id", product_id);
            properties.put("trade_price", trade_price);
            properties.put("trade_num", trade_num);
            SensorsDataAPI.sharedInstance(context).track("trade_sell", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Identifies the cancelled order by exchange id and order system id rather than by product.
     */
    public static void sensorsCancelOrder(Context context, String exchange_id,String order_sys_id){
        try {
            JSONObject properties = new JSONObject();
            properties.put("exchange_id", exchange_id);
            properties.put("order_sys_id", order_sys_id);
            SensorsDataAPI.sharedInstance(context).track("trade_cancel", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * close_order, stop_loss and stop_profit share the same four properties; only the event name
     * differs.
     */
    public static void sensorsCloseOrder(Context context, String product_name,String product_id,String direction,String num){
        try {
            JSONObject properties = new JSONObject();
            properties.put("product_name", product_name);
            properties.put("product_id", product_id);
            properties.put("direction", direction);
            properties.put("num", num);
            SensorsDataAPI.sharedInstance(context).track("close_order", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sensorsStopLoss(Context context, String product_name,String product_id,String direction,String num){
        try {
            JSONObject properties = new JSONObject();
            properties.put("product_name", product_name);
            properties.put("product_id", product_id);
            properties.put("direction", direction);
            properties.put("num", num);
            SensorsDataAPI.sharedInstance(context).track("stop_loss", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sensorsStopProfit(Context context, String product_name,String product_id,String direction,String num){
        try {
            JSONObject properties = new JSONObject();
            properties.put("product_name", product_name);
            properties.put("product_id", product_id);
            properties.put("direction", direction);
            properties.put("num", num);
            SensorsDataAPI.sharedInstance(context).track("stop_profit", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the bank account, account id and amount as strings under transfer_in_confirm.
     */
    public static void sensorsTransferIn(Context context, String bank_account,String account_id,String money){
        try {
            JSONObject properties = new JSONObject();
            properties.put("bank_account", bank_account);
            properties.put("account_id", account_id);
            properties.put("money", money);
            SensorsDataAPI.sharedInstance(context).track("transfer_in_confirm", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors sensorsTransferIn under the event name transfer_out_confirm.
     */
    public static void sensorsTransferOut(Context context, String bank_account,String account_id,String money){
        try {
            JSONObject properties = new JSONObject();
            properties.put("bank_account", bank_account);
            properties.put("account_id", account_id);
            properties.put("money", money);
            SensorsDataAPI.sharedInstance(context).track("transfer_out_confirm", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like sensorsCommonClick, but attaches quote_id to the event named by key.
     */
    public static void sensorsHJJTClick(Context context, String quote_id, String key) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("quote_id", quote_id);
            SensorsDataAPI.sharedInstance(context).track(key, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts the SDK timer for screenName; a later trackTimerEnd with the same name sends that
     * event with the elapsed time. For example, calling this with "page_login" and then
     * sensorsLoginPageScreen gives one page_login event covering the time between the two calls.
     */
    public static void sensorsPageScreenStart(Context context, String screenName){
        try {
            SensorsDataAPI.sharedInstance(context).trackTimerBegin(screenName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the page_login timer, which pairs with sensorsPageScreenStart(context, "page_login").
     */
    public static void sensorsLoginPageScreen(Context context){
        try {
            JSONObject properties = new JSONObject();
            SensorsDataAPI.sharedInstance(context).trackTimerEnd("page_login", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The event name is spelled page_foerget_password, so the matching start call must use that
     * exact string.
     */
    public static void sensorsForgetPageScreen(Context context){
        try {
            JSONObject properties = new JSONObject();
            SensorsDataAPI.sharedInstance(context).trackTimerEnd("page_foerget_password", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the other fixed-name page methods, this sends an empty property object, so only the
     * timer's duration goes with page_home.
     */
    public static void sensorsHomePageScreen(Context context){
        try {
            JSONObject properties = new JSONObject();
            SensorsDataAPI.sharedInstance(context).trackTimerEnd("page_home", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sensorsQuotePageScreen(Context context){
        try {
            JSONObject properties = new JSONObject();
            SensorsDataAPI.sharedInstance(context).trackTimerEnd("page_quote", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sensorsTradePageScreen(Context context){
        try {
            JSONObject properties = new JSONObject();
            SensorsDataAPI.sharedInstance(context).trackTimerEnd("page_trade", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sensorsLivePageScreen(Context context){
        try {
            JSONObject properties = new JSONObject();
            SensorsDataAPI.sharedInstance(context).trackTimerEnd("page_live", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sensorsMinePageScreen(Context context){
        try {
            JSONObject properties = new JSONObject();
            SensorsDataAPI.sharedInstance(context).trackTimerEnd("page_mine", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Besides ending the timer, attaches the article title and url to the page_news_detail event.
     */
    public static void sensorsWebPageScreen(Context context, String news_title, String news_url){
        try {
            JSONObject properties = new JSONObject();
            properties.put("title", news_title);
            properties.put("url", news_url);
            SensorsDataAPI.sharedInstance(context).trackTimerEnd("page_news_detail", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sensorsChatPageScreen(Context context){
        try {
            JSONObject properties = new JSONObject();
            SensorsDataAPI.sharedInstance(context).trackTimerEnd("page_im", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sensorsQuoteDetailPageScreen(Context context){
        try {
            JSONObject properties = new JSONObject();
            SensorsDataAPI.sharedInstance(context).trackTimerEnd("page_chart_detail", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * General end call for any screen name; the fixed-name methods above each end one particular
     * page's timer.
     */
    public static void sensorsPageScreenEnd(Context context, String screenName){
        try {
            JSONObject properties = new JSONObject();
            SensorsDataAPI.sharedInstance(context).trackTimerEnd(screenName, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other methods, neither track overload catches exceptions, so an SDK failure
     * reaches the caller.
     */
    public static void track(Context context, String key) {
        SensorsDataAPI.sharedInstance(context).track(key);
    }

    /**
     * Passes the caller's properties object straight to the SDK without adding keys.
     */
    public static void track(Context context, String key,JSONObject properties) {
        SensorsDataAPI.sharedInstance(context).track(key,properties);
    }

    /**
     * Each constant holds a fixed label string, which getType returns.
     */
    public static enum UserType {
        VISITOR("游客"),
        REGISTRAR("注册"),
        OPEN_ACCOUNT("开户"),
        ACTIVATION("激活");

        private String type;

        UserType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Same pattern as UserType, with one label per login method.
     */
    public static enum LoginType {
        QUICK_LOGIN("账号快捷登录"),
        WECHAT("微信登录"),
        QQ("QQ");

        private String type;

        LoginType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
