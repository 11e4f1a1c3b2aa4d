/*
 * Holds the event-name strings for click tracking as constants, so callers can pass one name to
 * methods such as SensorsAnalyticsData.sensorsCommonClick instead of repeating literals. The
 * values are grouped by their home_ and seg_ prefixes. Each value is the exact event name that is
 * sent, so changing one renames the event in the collected data.
 */
package com.nortevio.tools;

public class SensorsKey {
    public static final String HOME_WNYX = "home_wnyx";
    public static final String HOME_NEWS = "home_news";
    public static final String HOME_GGW = "home_ggw";
    public static final String HOME_VIDEO = "home_video";
    public static final String HOME_STUDY = "home_study";
    public static final String HOME_NOTICE = "home_notice";
    public static final String HOME_BJZL = "home_bjzl";


    public static final String SEG_GUIJINSHU = "seg_guijinshu";
    public static final String SEG_NENGHUA = "seg_nenghua";
    public static final String SEG_YOUSE = "seg_youse";
    public static final String SEG_NONGCHANPIN = "seg_nongchanpin";
    public static final String SEG_HEISE = "seg_heise";
    public static final String SEG_GUZHI = "seg_guzhi";
    public static final String SEG_SPKT = "seg_spkt";
    public static final String SEG_CAIJINGRILI = "seg_caijingrili";
    public static final String SEG_BAIJIA = "seg_baijia";
    public static final String SEG_NEWS = "seg_news";
    public static final String SEG_SUGEST = "seg_sugest";
    public static final String SEG_TZBK = "seg_tzbk";
    public static final String SEG_7X24 = "seg_7x24";

    public static final String HOME_RQGS = "home_rqgs";
    /**
     * This value is mixed case, unlike the others, and is sent as written.
     */
    public static final String HOME_HEADLINE = "home_headLine";
    public static final String HOME_SERVICE = "home_service";
}
