/*
 * Read-only bean with no setters and no constructor, so its values can only come in by reflection.
 * Any key the source leaves out stays null, or 0 for id and messageType.
 */
package com.nortevio.data;

/**
 * One article of a content list (popup, navigation, headline); messageType 0 means none.
 */
public class ArticlesBean {
    private int id;
    private String title;
    private String content;
    private String desc;
    private String url;
    private String img;
    private String popupImg;
    private String shareImg;
    /**
     * Compared with TopMessageType ids. Because 0 is NONE, an article whose source has no
     * messageType also reads as having none.
     */
    private int messageType;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public String getImg() {
        return img;
    }

    public String getPopupImg() {
        return popupImg;
    }

    public String getShareImg() {
        return shareImg;
    }

    public int getMessageType() {
        return messageType;
    }
}
