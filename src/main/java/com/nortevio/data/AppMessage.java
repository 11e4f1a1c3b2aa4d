/*
 * Holds one chat message for display: sender, body, kind, send state and creation time, all set
 * through setters. The chat screen compares createTime with the previous message's to decide on a
 * time label, and also uses it as the key that matches a send result back to its row.
 * tempDisplayTime is filled only when a label should appear.
 */
package com.nortevio.data;

/**
 * One chat message as the chat screens show it. type is "txt", "img", "voice", "video" or "file";
 * for an image msg holds the image URL.
 */
public class AppMessage {
    private String from;
    private String msg;
    private String type;
    //显示在消息上方的时间, 为空则不显示
    private String tempDisplayTime;
    private MessageSendState sendState;
    /**
     * In milliseconds. ChatFragment measures the gap between neighbouring messages in this unit,
     * against a five-minute constant of 300000.
     */
    private long createTime;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTempDisplayTime() {
        return tempDisplayTime;
    }

    public void setTempDisplayTime(String tempDisplayTime) {
        this.tempDisplayTime = tempDisplayTime;
    }

    public MessageSendState getSendState() {
        return sendState;
    }

    public void setSendState(MessageSendState sendState) {
        this.sendState = sendState;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
