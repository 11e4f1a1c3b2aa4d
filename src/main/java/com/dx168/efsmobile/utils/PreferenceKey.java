/*
 * String constants used as storage keys and file names; the class holds no logic, so each value
 * matters only as the exact text that is looked up. KEY_SP_HOME_CACHE has the same text that
 * CacheUtil hard-codes as its preferences file name, so the two must change together. Changing any
 * value makes data saved under the old text unreachable.
 */
package com.dx168.efsmobile.utils;

public class PreferenceKey {
    /**
     * Most KEY_SP_HOME_ values share the sp_cache_home_ prefix. The three LIVE_ sub-keys here and
     * ROUND_IMAGE, DAILY and HEAD_LINE use key_sp_home_ instead.
     */
    public static final String KEY_SP_HOME_LIVE_BANNER = "key_sp_home_live_banner";
    public static final String KEY_SP_HOME_LIVE_ROOM = "key_sp_home_live_room";
    public static final String KEY_SP_HOME_LIVE_TEACHER = "key_sp_home_live_teacher";
    public static final String KEY_SP_HOME_CACHE = "sp_cache_home_data";
    /**
     * SWIP, NEWSEXPRESS, CALENDAR, IMPORTEVENT and COLUMN each have a KEY_SP_ value and a
     * KEY_CACHE_ value that differ only by the leading "sp_".
     */
    public static final String KEY_SP_HOME_SWIP = "sp_cache_home_swip";
    public static final String KEY_CACHE_HOME_SWIP = "cache_home_swip";
    public static final String KEY_SP_HOME_FINANCIAL = "sp_cache_home_financial";
    public static final String KEY_SP_HOME_LIVE = "sp_cache_home_live";
    public static final String KEY_SP_HOME_NEWSEXPRESS = "sp_cache_home_newsexpress";
    public static final String KEY_CACHE_HOME_NEWSEXPRESS ="cache_home_newsexpress" ;
    public static final String KEY_SP_HOME_CALENDAR = "sp_cache_home_calendar";
    public static final String KEY_CACHE_HOME_CALENDAR = "cache_home_calendar";
    public static final String KEY_SP_HOME_IMPORTEVENT = "sp_cache_home_importevent";
    public static final String KEY_CACHE_HOME_IMPORTEVENT = "cache_home_importevent";
    /**
     * Both column values end in _new, which the constant names leave out.
     */
    public static final String KEY_SP_HOME_COLUMN = "sp_cache_home_column_new";
    public static final String KEY_CACHE_HOME_COLUMN = "cache_home_column_new";
    public static final String KEY_SP_HOME_ROUND_IMAGE = "key_sp_home_round_image";
    public static final String KEY_SP_HOME_DAILY = "key_sp_home_daily";
    public static final String KEY_SP_HOME_HEAD_LINE = "key_sp_home_head_line";
    public static final String KEY_SP_HOME_AD = "sp_cache_home_ad";

    /**
     * Dotted values like this one follow a different style from the snake_case keys; both kinds
     * are matched only as exact strings.
     */
    public static final String KEY_DISCOVER_DESCRIPTION = "efs.discovery.subtitles";
    public static final String KEY_CUSTOM_VER = "custom_ver";
    public static final String KEY_CUSTOM_CHANGED = "custom_changed";
    public static final String KEY_IS_CHANGED = "is_changed";

    public static final String KEY_IS_FIRST_INIT_TRADE = "is_first_init_trade";

    /**
     * 登陆后userInfo JSON
     */
    public static final String KEY_USER_INFO = "user_info";

    public static final String KEY_RECORD_ID = "record_id";

    /**
     * The value ends in an underscore, which fits its role as a prefix rather than a complete key.
     */
    public static final String KEY_QUOTE_GUIDE_SHOWED_PREFIX = "quote_guide_showed_";
    public static final String KEY_LAUNCH_ACTIVITY = "launch_activity";
    public static final String KEY_LAUNCH_ACTIVITY_TIMES = "launch_activity_times";
    public static final String KEY_SPLASH_SHOWN = "splash_shown";
    public static final String KEY_GUIDE_HOME_SHOWN = "guide_home_shown";
    public static final String KEY_GUIDE_EXPERT_SHOWN = "guide_expert_shown";


    /**
     * Lookups are case-sensitive, so these camel-case values must be kept exactly as written.
     */
    public static final String KEY_SET_GESTURE_COOLDOWN = "setGestureCooldown";
    public static final String KEY_SET_GESTURE_ERRORTIME = "setGestureErrorTime";

    public static final String KEY_SWITCH_PUSH = "switch_newsPush";
    public static final String KEY_SWITCH_QUOTEPUSH = "switch_quotePush";
    public static final String KEY_SWITCH_WX_LOGIN = "switch_wx_login";

    public static final String KEY_USER_SELECTED_QUOTE_CATEGORIES = "user_selected_quote_categories";
    public static final String KEY_LAST_TRADE_LOGIN_PLATFORM = "last_trade_login_platform";

    public static final String KEY_CSR_INFO = "csr_info";
    public static final String KEY_CSR_CAN_CALL = "csr_can_call";

    public static final String KEY_CHAT_LATEST_TIME = "chat_latest_time";
    /**
     * Camel case, unlike the snake_case time keys next to it; only this exact text matches data
     * stored under it.
     */
    public static final String KEY_VARIFCODE_TIME = "varifCodeTime";
    public static final String KEY_REGISTER_VERIFY_TIME = "key_register_verify_time";
    public static final String KEY_BIND_VARIF_TIME = "key_bind_varif_time";

    public static final String KEY_PHONE_NUMBER = "efs.secretary.callMeBackPhone";

    public static final String  KEY_LAST_LOGIN_USER_NAME = "last_login_user_name";

    public static final String KEY_DX_INVEST_CLASS = "dx.investment.class";
    public static final String KEY_YG_INVEST_CLASS = "yg.investment.class";

    public static final String KEY_GG_NOTICE = "gg_notice";
    public static final String KEY_HAS_NEW_CHAT = "has_new_chat";
    public static final String KEY_HAS_NEW_LIVE_CHAT = "has_new_live_chat";
    public static final String KEY_HAS_NEW_POINT = "has_new_point";
    public static final String KEY_ROOM_ID = "room_id";
    public static final String KEY_ROOM_TIME = "room_time";
    public static final String KEY_VOICE_CALL_STATUS = "voice_call_status";
    public static final String KEY_CHAT_GUIDE_SHOWED = "chat_guide_showed";


    // 缓存私信的时间戳
    public static final String KEY_CACHE_LAST_BID_CLOSE_TIMES = "cache_last_bid_close_times";
    // 缓存最新的对话
    public static final String KEY_CACHE_LAST_BID = "cache_last_bid";
    // 缓存动态
    public static final String KEY_CACHE_DYNAMIC_LIST = "cache_dynamic_list";
    // 缓存动态的时间戳
    public static final String KEY_CACHE_DYNAMIC_LIST_LAST_LOAD_TIME = "cache_dynamic_list_last_load_times";
    // 缓存预告活动直播
    public static final String KEY_CACHE_PUBLISHED_ACTIVITIES = "cache_published_activities";

    public static final String KEY_FIRST_USE = "first_use";

    /**
     * BY constants carry the "bsy." prefix and SY constants carry "ssy.", with the same
     * common.hide suffixes.
     */
    public static final String KEY_BY_HIDE_OPEN_ACCOUNT = "bsy.common.hideOpenAccount";
    public static final String KEY_SY_HIDE_OPEN_ACCOUNT = "ssy.common.hideOpenAccount";
    public static final String KEY_SY_HIDE_CHAT = "ssy.common.hideChat";
    public static final String KEY_BY_HIDE_CHAT = "bsy.common.hideChat";

}
