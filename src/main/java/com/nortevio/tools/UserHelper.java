/*
 * Stores and reads the logged-in user's state in one private SharedPreferences file named after
 * this class, through a process-wide singleton that holds a single shared editor. Objects such as
 * User, CrmProperties, Csr, Weixin and UserInfo are written as the text of their toString() and
 * parsed back with Gson into cached fields. Each save stages its edits inside doTransaction,
 * commits them, and then nulls the matching cache so the next getter parses the stored text again.
 * saveUserInfo also builds a YgLogin from the UserInfo and saves it through saveLoginResult.
 * logout removes every user key and resets all caches. getInstance must run before any instance
 * method.
 */
package com.nortevio.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nortevio.data.Csr;
import com.nortevio.data.e.Server;
import com.nortevio.data.qh.TradeAccountInfo;
import com.nortevio.data.qh.UserInfo;
import com.nortevio.data.yg.CrmProperties;
import com.nortevio.data.yg.User;
import com.nortevio.data.yg.Weixin;
import com.nortevio.data.yg.YgLogin;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 有关用户的SharePreferences存储和获取操作
 */
public class UserHelper {
    /**
     * Preference keys: TOKEN is only removed by logout, PASSWORD is read by getPassword and
     * NEED_SHOW_SIGN by getSignStatus.
     */
    public static String TOKEN = "token";
    public static String PASSWORD = "password";
    public static String NEED_SHOW_SIGN = "needShowSign";
    public static double enableMoney = 0;//可返金额
    public static final Long GESTURE_DURATION = 15 * 1000L;
    public static boolean needShowGesture = false;
    /**
     * Object keys are fully qualified class names, so each stored type owns exactly one entry in
     * the file.
     */
    private static final String  KEY_USER = User.class.getName();
    private static final String  KEY_CRM = CrmProperties.class.getName();
    private static final String  KEY_CSR = Csr.class.getName();
    private static final String  KEY_WX = Weixin.class.getName();
    private static final String KEY_IS_WX_LOGIN = "key_is_wx_login";
    /**
     * Login flag: set true by saveUser, saveLoginResult and saveUserInfo, read by isLogin, removed
     * by logout.
     */
    public static String SUCCESS = "success";
    private static final String  KEY_QH_USER = UserInfo.class.getName();
    /**
     * Both are set once in getInstance; every write method stages on this one editor, so whichever
     * commit runs next writes all pending changes.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private Context context;
    private static UserHelper instance;
    /**
     * Parsed caches: null means the stored text has not been parsed since the last save, logout or
     * start.
     */
    private User user;
    private CrmProperties crmProperties;
    private Weixin weixin;
    private Csr csr;
    private UserInfo userInfo;
    private List<TradeAccountInfo> tradeAccountInfos;

    private UserHelper(){
    }

    /**
     * The first call creates the instance and opens the file through the application context;
     * later calls only refresh the stored context.
     */
    public static UserHelper getInstance(Context context){
        if(instance == null){
            instance = new UserHelper();
            instance.sharedPreferences = context.getApplicationContext().getSharedPreferences(UserHelper.class.getName(), Context.MODE_PRIVATE);
            instance.editor = instance.sharedPreferences.edit();
        }

        instance.context = context.getApplicationContext();

        return instance;
    }

    /**
     * Active means userType 3 or higher; with nothing stored, the answer depends on a fresh
     * UserInfo's default type.
     */
    public boolean isActiveUser() {
        return getUserInfo().getUserType() >= 3;

    }

    public String getString(String key, String defaultValue){
        return sharedPreferences.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue){
        return sharedPreferences.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue){
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * commit() writes to disk before returning; its boolean result is ignored here and in putInt
     * and putBoolean.
     */
    public void putString(String key, String value){
        editor.putString(key, value);
        editor.commit();
    }

    public void putInt(String key, int value){
        editor.putInt(key, value);
        editor.commit();
    }

    public void putBoolean(String key, boolean value){
        editor.putBoolean(key, value);
        editor.commit();
    }

    @Deprecated
    public User getUser(){
        // With no stored text, a new User is returned without caching it, so each call creates
        // another until one is saved. A parsed User has its serverId forced to Server.YG.serverId.
        if(user == null){
            String json = sharedPreferences.getString(KEY_USER, "");
            if(TextUtils.isEmpty(json)){
                return new User();
            }
            user = new Gson().fromJson(json, User.class);
            user.setServerId(Server.YG.serverId);
        }
        return user;
    }

    public CrmProperties getCrmProperties(){
        if(crmProperties == null){
            String json = sharedPreferences.getString(KEY_CRM, "");
            if(TextUtils.isEmpty(json)){
                return new CrmProperties();
            }

            crmProperties = new Gson().fromJson(json, CrmProperties.class);
        }
        return crmProperties;
    }

    public void saveWeixin(final Weixin weixin){
        doTransaction(new Runnable() {
            @Override
            public void run() {
                editor.putString(KEY_WX, weixin.toString());
            }
        });
        // Cleared after the commit so getWeixin reparses the newly stored text.
        this.weixin = null;
    }

    public Weixin getWeixin(){
        if(weixin == null){
            String json = sharedPreferences.getString(KEY_WX, "");
            if(TextUtils.isEmpty(json)){
                return new Weixin();
            }

            weixin = new Gson().fromJson(json, Weixin.class);
        }

        return weixin;
    }

    public Csr getCsr(){
        if(csr == null){
            String json = sharedPreferences.getString(KEY_CSR, "");
            if(TextUtils.isEmpty(json)){
                return new Csr();
            }

            csr = new Gson().fromJson(json, Csr.class);
        }
        return csr;
    }

    @Deprecated
    public void saveLoginResult(final YgLogin result){
        doTransaction(new Runnable() {
            @Override
            public void run() {
                if(result.user != null){
                    editor.putString(KEY_USER, result.user.toString());
                }

                if(result.crmProperties != null){
                    editor.putString(KEY_CRM, result.crmProperties.toString());
                }

                if(result.weixin != null){
                    editor.putString(KEY_WX, result.weixin.toString());
                }

                editor.putBoolean(SUCCESS, true);
            }
        });

        user = null;
        crmProperties = null;
        weixin = null;
    }

    @Deprecated
    public void saveUser(final User user){
        doTransaction(new Runnable() {
            @Override
            public void run() {
                editor.putString(KEY_USER, user.toString());
                editor.putBoolean(SUCCESS, true);
            }
        });

        this.user = null;
    }

    public void saveCsr(final Csr csr){
        doTransaction(new Runnable() {
            @Override
            public void run() {
                editor.putString(KEY_CSR, csr.toString());
            }
        });

        this.csr = null;
    }

    public void setWeixinLogin(final boolean isWxLogin) {
        doTransaction(new Runnable() {
            @Override
            public void run() {
                editor.putBoolean(KEY_IS_WX_LOGIN, isWxLogin);
            }
        });
    }

    public boolean isWeixinLogin() {
        return sharedPreferences.getBoolean(KEY_IS_WX_LOGIN, false);
    }

    /**
     * Runs r so it can stage edits on the shared editor, then commits them together in one write.
     */
    public void doTransaction(Runnable r){
        r.run();
        editor.commit();
    }

    /**
     * Removes every key in this file, whereas logout removes a fixed list and also resets the
     * caches.
     */
    public void clearData(){
        editor.clear();
        editor.commit();
    }

    /**
     * The removals are staged together and committed once; the caches are reset afterwards so
     * later getters see empty storage.
     */
    public void logout(){
        doTransaction(new Runnable() {
            @Override
            public void run() {
                editor.remove(KEY_USER);
                editor.remove(SUCCESS);
                editor.remove(TOKEN);
                editor.remove(PASSWORD);
                editor.remove(NEED_SHOW_SIGN);
                editor.remove(KEY_CSR);
                editor.remove(KEY_CRM);
                editor.remove(KEY_WX);
                editor.remove(KEY_QH_USER);
                editor.remove(KEY_IS_WX_LOGIN);
            }
        });

        user = null;
        crmProperties = null;
        csr = null;
        weixin = null;
        userInfo = null;
    }

    public boolean isLogin(){
        return getBoolean(UserHelper.SUCCESS, false);
    }

    public String  getPassword(){
        return getString(PASSWORD, null);
    }

    public Boolean getSignStatus() {
        return getBoolean(NEED_SHOW_SIGN, false);
    }

    /**
     * Null or empty input is ignored; otherwise the md5Hex result of EncryptUtil is stored, never
     * the given text.
     */
    public void setPassword(String password) {
        if (!TextUtils.isEmpty(password)) {
            putString(PASSWORD, EncryptUtil.md5Hex(password));
        }
    }

    /**
     * True only when the stored Weixin has a non-empty unionid; with nothing stored, the fresh
     * Weixin has no unionid.
     */
    public boolean hasWeixin() {
        return getWeixin() != null && !TextUtils.isEmpty(getWeixin().getUnionid());
    }


    /**
     * The nested saveLoginResult runs its own doTransaction on the same editor, so its commit also
     * writes the staged KEY_QH_USER entry; the outer commit then writes SUCCESS. A null argument
     * only sets SUCCESS to true.
     */
    public void saveUserInfo(final UserInfo userInfoTemp) {
        doTransaction(new Runnable() {
            @Override
            public void run() {
                if(userInfoTemp != null){
                    editor.putString(KEY_QH_USER, userInfoTemp.toString());
                    saveLoginResult(convertYgLogin(userInfoTemp));
                }

                editor.putBoolean(SUCCESS, true);
            }
        });

        userInfo = null;

    }

    public UserInfo getUserInfo() {
        if(userInfo == null){
            String json = sharedPreferences.getString(KEY_QH_USER, "");
            if(TextUtils.isEmpty(json)){
                return new UserInfo();
            }
            userInfo = new Gson().fromJson(json, UserInfo.class);
            // Like getUser, the serverId is overwritten with Server.YG.serverId after every parse.
            userInfo.setServerId(Server.YG.serverId);
        }
        return userInfo;
    }

    public boolean hasUserInfo() {
        // Parses into a local without caching when the cache is empty; true only when a stored
        // UserInfo has a non-empty token.
        if(userInfo == null){
            String json = sharedPreferences.getString(KEY_QH_USER, "");
            if(TextUtils.isEmpty(json)){
               return false;
            }else {
                UserInfo user = new Gson().fromJson(json, UserInfo.class);
                if (TextUtils.isEmpty(user.getToken())){
                    return false;
                }else {
                    return true;
                }
            }
        }else {
            if (TextUtils.isEmpty(userInfo.getToken())){
                return false;
            }else {
                return true;
            }
        }
    }

    protected List<TradeAccountInfo> getTradeAccountInfos() {
        // The getUserInfo result is assigned to the cache, so an empty UserInfo returned when
        // nothing is stored stays cached until a save or logout resets it.
        if (userInfo == null) {
           userInfo = getUserInfo();
        }
        if (userInfo.getTradeAccount() == null) {
            // A null list yields a new empty list that is not kept in tradeAccountInfos.
            return new ArrayList<>();
        }
        tradeAccountInfos = userInfo.getTradeAccount();
        return tradeAccountInfos;
    }

    public String getToken() {
        String token = getUserInfo().getToken();
        // Maps a null token to "", so callers never get null.
        if (TextUtils.isEmpty(token)) {
            token = "";
        }

        return token;
    }

    public boolean hasPhone() {
        String phone = getUserInfo().getPhone();
        // A phone of only whitespace, such as "  ", counts as absent.
        return phone != null && !TextUtils.isEmpty(phone.trim());
    }
    /**
     * Copies UserInfo fields into a YgLogin; the Weixin carries only unionid and crmProperties
     * stays null, so saveLoginResult keeps the stored CRM entry. saveLoginResult writes only user,
     * crmProperties and weixin, so brokerCode and the top-level token set here are not stored by
     * that path.
     */
    private YgLogin convertYgLogin(UserInfo userInfo){
        YgLogin ygLogin = new YgLogin();
        ygLogin.brokerCode = userInfo.getBrokerCode();
        ygLogin.token = userInfo.getToken();
        ygLogin.weixin = new Weixin();
        ygLogin.weixin.setUnionid(userInfo.getUnionid());
        ygLogin.user = new User();
        ygLogin.user.setNickname(userInfo.getNickname());
        ygLogin.user.setPhone(userInfo.getPhone());
        ygLogin.user.setServerId(userInfo.getServerId());
        ygLogin.user.setUsername(userInfo.getUsername());
        ygLogin.user.setUserType(userInfo.getUserType());
        User.Ext ext=new User.Ext();
        ext.setToken(userInfo.getToken());
        ext.setHeadImage(userInfo.getHeadImage());
        ext.setUsername(userInfo.getUsername());
        ext.setRoomToken(userInfo.getRoomToken());
        ygLogin.user.setExt(ext);
        return ygLogin;
    }
}
