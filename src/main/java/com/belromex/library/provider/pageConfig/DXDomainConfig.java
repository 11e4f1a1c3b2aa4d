/*
 * Holds two fixed tables that map each PageDomainType to a page or service URL, one for release
 * builds and one for test builds, and hands out one of them through getDomain according to a debug
 * flag. Both tables are filled once, when the class loads, and carry the same 34 keys, so a key
 * that resolves in one mode also resolves in the other. Some entries are the same string in both
 * tables, so those pages keep their host in either mode.
 */
package com.belromex.library.provider.pageConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps both tables private, so callers reach them only through getDomain, which has no access
 * modifier and so is visible only inside this package.
 */
public class DXDomainConfig {
    /**
     * Built as an anonymous HashMap subclass whose instance initializer runs the put calls, so the
     * map is complete as soon as the static field is assigned. The final modifier fixes only the
     * reference, and the map itself stays mutable.
     */
    private final static Map<PageDomainType, String> PRODUCT = new HashMap<PageDomainType, String>() {{
        put(PageDomainType.OPEN_ACCOUNT_PAGE, "https://op-page.h5-portal.example/jsapp/openaccount");
        put(PageDomainType.OPEN_ACCOUNT_GUIDE_PAGE, "https://jsapp-aliyun.h5-portal.example/jsapp/app/futures_chooseaccount/index.html");
        put(PageDomainType.OPEN_ACCOUNT_QUESTION, "https://op-page.h5-portal.example/jsapp/openaccount_agreement");
        put(PageDomainType.HOW_TO_USE_FIVE, "http://client.app-service.example/hd/saleFive/index.html");
        put(PageDomainType.DISCOVER_SCHOOL_PAGE, "http://client.app-service.example/hd/xsxt/index.html");
        // This release URL ends in a bare question mark, ready for query parameters to be appended
        // directly, while the test entry under the same key already holds an env parameter.
        put(PageDomainType.DISCOVER_ACTIVITY_PAGE, "http://az.mobile-static-service.app-service.example/activity.list/activity.list.html?");
        put(PageDomainType.TRADE_COURSOR_STOP_PROFIT_LOSS_PAGE, "http://client.app-service.example/hd/saleFive/zsd.html");
        put(PageDomainType.TRADE_COURSOR_DELEGATE_PAGE, "http://client.app-service.example/hd/saleFive/wtd.html");
        put(PageDomainType.CONDITION_ORDER_URL_PAGE, "http://client.app-service.example/hd/saleFive/tjd.html");
        put(PageDomainType.TRADE_PLAN_PAGE, "http://az.mobile-static-service.app-service.example/gaoshou/index.html");

        put(PageDomainType.LIVE_PAGE, "https://applive.h5-portal.example/applive");

        put(PageDomainType.APP_USAGE, "http://client.app-service.example/hd/tos/ryqhService.html");

        // Unlike most entries, this is a directory-style prefix ending in a slash rather than the
        // address of a single page.
        put(PageDomainType.CHAT_IMAGE, "http://files.crm.app-service.example/");


        put(PageDomainType.TRADE_SING_SECURE_PROTOCOL, "http://client.app-service.example/hd/tos/generationPerfor.html");


        put(PageDomainType.ARTICLE_URL, "https://jsapp.h5-portal.example/jsapp/app/futures_app_articles/index.html");


        // Contains a %d placeholder, so the value is a format pattern: String.format(url, 3)
        // yields ...index.html?id=3, while using it unformatted leaves the literal %d in the
        // query.
        put(PageDomainType.GETTING_START, "http://jsapp.app-guide.example/jsapp/APP/getstart/index.html?id=%d");

        put(PageDomainType.USER_REGISTER, "https://jsapp.h5-portal.example/jsapp/app/futures_register/index.html");

        put(PageDomainType.ABOUTUS, "https://jsapp.h5-portal.example/jsapp/app/futures_aboutus/index.html");

        put(PageDomainType.NEWUSE, "https://jsapp.h5-portal.example/jsapp/app/futures_newuser/index.html");

        put(PageDomainType.ABOUTPLAT,"https://jsapp.h5-portal.example/jsapp/app/futures_terrace/index.html");
        put(PageDomainType.FORGET_PASSWORD,"https://jsapp.h5-portal.example/jsapp/app/futures_forgotpass/index.html");
        put(PageDomainType.DAILY_NEWS, "https://jsapp.h5-portal.example/jsapp/app/futures_rikan/index.html");

        // Both analytics entries point at the same host and port and differ from their test
        // counterparts only in the project query value.
        put(PageDomainType.SA_SERVER_URL, "http://sensors.app-service.example:8006/sa?project=ryqht");
        put(PageDomainType.SA_CONFIGURE_URL, "http://sensors.app-service.example:8006/config/?project=ryqht");
        //我是游客， 打开直播URL
        put(PageDomainType.USER_ZBS, "https://jsapp.h5-portal.example/jsapp/app/futures_zhibo/index.html");
        put(PageDomainType.USER_ZBDT, "http://jsapp.h5-portal.example/jsapp/cutimg/ryqhtApp/zbdt.html");
        put(PageDomainType.VISITOR_VIPZBS,"http://jsapp.h5-portal.example/jsapp/cutimg/ryqhtApp/jpsvip.html");
        put(PageDomainType.HOME_ZXFW,"https://jsapp.h5-portal.example/jsapp/cutimg/ryqhtApp/zxfw.html");
        //交易公告
        put(PageDomainType.HOME_JYGG, "https://jsapp.h5-portal.example/jsapp/app/futures_tradenotice/index.html");
        //联句品投
        put(PageDomainType.HOME_LJPT, "https://jsapp.h5-portal.example/jsapp/cutimg/ryqhtApp/ljpt.html");
        //投资班级
        put(PageDomainType.HOME_TZBJ,"https://jsapp.h5-portal.example/jsapp/app/futures_investclass/index.html");
        //投资课堂
        put(PageDomainType.HOME_TZKT,"https://jsapp.h5-portal.example/jsapp/app/futures_videoroom/index.html");

        //直播列表页面
        put(PageDomainType.LIVE_TIME,"https://jsapp.h5-portal.example/jsapp/cutimg/ryqhtApp/list.html");

        //游客限时体验的课程
        put(PageDomainType.VISITOR_ZXKC,"https://jsapp.h5-portal.example/jsapp/cutimg/ryqhtApp/zxfwCourse.html");
    }};

    /**
     * Test-build counterpart of PRODUCT, built the same way and holding the same keys. A new
     * PageDomainType entry belongs in both maps, because a key present in only one makes get
     * return null in the other mode.
     */
    private final static Map<PageDomainType, String> TEST = new HashMap<PageDomainType, String>() {{
        put(PageDomainType.OPEN_ACCOUNT_PAGE, "https://test-op-page.h5-portal.example/jsapp/openaccount");
        put(PageDomainType.OPEN_ACCOUNT_GUIDE_PAGE, "https://test-jsapp-aliyun.h5-portal.example/jsapp/app/futures_chooseaccount/index.html");
        put(PageDomainType.OPEN_ACCOUNT_QUESTION, "https://test-op-page.h5-portal.example/jsapp/openaccount_agreement");
        put(PageDomainType.HOW_TO_USE_FIVE, "http://client.app-service.example/hd/saleFive/index.html");
        put(PageDomainType.DISCOVER_SCHOOL_PAGE, "http://client.app-service.example/hd/xsxt/index.html");
        put(PageDomainType.DISCOVER_ACTIVITY_PAGE, "http://az.mobile-static-service.app-service.example/activity.list/activity.list.html?env=development");
        put(PageDomainType.TRADE_COURSOR_STOP_PROFIT_LOSS_PAGE, "http://client.app-service.example/hd/saleFive/zsd.html");
        put(PageDomainType.TRADE_COURSOR_DELEGATE_PAGE, "http://client.app-service.example/hd/saleFive/wtd.html");
        put(PageDomainType.CONDITION_ORDER_URL_PAGE, "http://client.app-service.example/hd/saleFive/tjd.html");
        put(PageDomainType.TRADE_PLAN_PAGE, "http://az.mobile-static-service.app-service.example/gaoshou/index.html");

        // Unlike the release entry, this one uses plain http and a different host.
        put(PageDomainType.LIVE_PAGE, "http://test-jsapp.h5-portal.example/jsapp/applive");

        put(PageDomainType.APP_USAGE, "http://client.app-service.example/hd/tos/ryqhService.html");

        // Points at a private-network address rather than a public host name, so it resolves only
        // from inside that network.
        put(PageDomainType.CHAT_IMAGE, "http://192.168.19.164/chatfiles/");

        put(PageDomainType.TRADE_SING_SECURE_PROTOCOL, "http://client.app-service.example/hd/tos/generationPerfor.html");

        put(PageDomainType.ARTICLE_URL, "https://test-jsapp.h5-portal.example/jsapp/app/futures_app_articles/index.html");

        // Keeps the same %d placeholder as the release entry, so one formatting call works in both
        // modes.
        put(PageDomainType.GETTING_START, "http://test.jsapp.app-guide.example/jsapp/APP/getstart/index.html?id=%d");

        put(PageDomainType.USER_REGISTER, "https://test-jsapp.h5-portal.example/jsapp/app/futures_register/index.html");

        put(PageDomainType.ABOUTUS, "https://test-jsapp.h5-portal.example/jsapp/app/futures_aboutus/index.html");

        put(PageDomainType.NEWUSE, "https://test-jsapp.h5-portal.example/jsapp/app/futures_newuser/index.html");

        put(PageDomainType.ABOUTPLAT,"https://test-jsapp.h5-portal.example/jsapp/app/futures_terrace/index.html");

        put(PageDomainType.FORGET_PASSWORD,"https://test-jsapp.h5-portal.example/jsapp/app/futures_forgotpass/index.html");
        put(PageDomainType.DAILY_NEWS, "https://test-jsapp.h5-portal.example/jsapp/app/futures_rikan/index.html");

        put(PageDomainType.SA_SERVER_URL, "http://sensors.app-service.example:8006/sa?project=ryqhtcs");
        put(PageDomainType.SA_CONFIGURE_URL, "http://sensors.app-service.example:8006/config/?project=ryqhtcs");

        //我是游客， 打开直播URL
        put(PageDomainType.USER_ZBS, "https://test-jsapp.h5-portal.example/jsapp/app/futures_zhibo/index.html");
        put(PageDomainType.USER_ZBDT, "http://test-jsapp.h5-portal.example/jsapp/cutimg/ryqhtApp/zbdt.html");
        put(PageDomainType.VISITOR_VIPZBS,"http://test-jsapp.h5-portal.example/jsapp/cutimg/ryqhtApp/jpsvip.html");

        put(PageDomainType.HOME_ZXFW,"http://test-jsapp.h5-portal.example/jsapp/cutimg/ryqhtApp/zxfw.html");
        //交易公告
        put(PageDomainType.HOME_JYGG,"http://test-jsapp.h5-portal.example/jsapp/app/futures_tradenotice/index.html");

        //联句品投
        put(PageDomainType.HOME_LJPT,"http://test-jsapp.h5-portal.example/jsapp/cutimg/ryqhtApp/ljpt.html");

        //投资班级
        put(PageDomainType.HOME_TZBJ,"https://test-jsapp.h5-portal.example/jsapp/app/futures_investclass/index.html");
        //投资课堂
        put(PageDomainType.HOME_TZKT,"https://test-jsapp.h5-portal.example/jsapp/app/futures_videoroom/index.html");

        //直播列表页面
        put(PageDomainType.LIVE_TIME,"http://test-jsapp.h5-portal.example/jsapp/cutimg/ryqhtApp/list.html");

        //游客限时体验的课程
        put(PageDomainType.VISITOR_ZXKC,"http://test-jsapp.h5-portal.example/jsapp/cutimg/ryqhtApp/zxfwCourse.html");
    }};

    /**
     * Returns the shared static map itself rather than a copy, so a put or remove by any caller
     * changes the URLs that every later caller sees in the process. A lookup for a key not in the
     * map returns null.
     */
    static Map<PageDomainType, String> getDomain(boolean isDebug) {

        // true selects TEST and false selects PRODUCT, and there is no third mode.
        return isDebug ? TEST : PRODUCT;
    }
}
