/*
 * Enumerates the article tag tabs, each pairing an id string, a Chinese display label, a flag for
 * whether the tab shows a banner, and a key string returned by getSensorKey.
 */
package com.dx168.efsmobile.home.entity;

public enum ArticleTagIds {

    /**
     * Only tags 164 and 47 show a banner. NewsContentPresenter sends tag 47 to a separate request
     * from all the other tags.
     */
    ArticleTag_164("164", "推荐", true,"seg_sugest"),
    ArticleTag_47("47", "百家", true,"seg_baijia"),
    TAGIDS_165("165", "股指", false,"seg_guzhi"),
    ArticleTag_166("166", "黑色", false,"seg_heise"),
    TAGIDS_167("167", "贵金属", false,"seg_guijinshu"),
    ArticleTag_168("168", "有色", false,"seg_youse"),
    ArticleTag_169("169", "能化", false,"seg_nenghua"),
    TAGIDS_170("170", "农产品", false,"seg_nongchanpin");

    private String type;
    private String name;
    private boolean isShowBanner;
    private String sensorKey;

    ArticleTagIds(String type, String name, boolean isShowBanner, String sensorKey) {
        this.type = type;
        this.name = name;
        this.isShowBanner = isShowBanner;
        this.sensorKey = sensorKey;
    }

    public String getName() {
        return name;
    }
    public String getType() {
        return type;
    }
    public boolean isShowBanner(){
        return this.isShowBanner;
    }
    public String getSensorKey(){
        return this.sensorKey;
    }
}
