/*
 * Describes one channel. It carries two ids, a numeric channelId and a string id, and keeps its
 * flags as ints.
 */
package com.nortevio.data;

public class Channel {
    public long channelId; //id
    public String id; //id
    public String title; //名字
    public String desc; //描述
    public String type; //彩色或纯色
    public String iconUrl; // 图标
    public String latestNews;
    public String displayType;
    public String headlineColor;
    public int enable;
    public int permission;

    public int enableByRole;
    public String updateTime;
}
