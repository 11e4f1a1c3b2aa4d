// Stand-in for the Hyphenate chat SDK (its native code and chat service cannot run here): one chat
// message, text or image. A new message is sent by the logged-in user; EMChatManager.sendMessage
// files it in the conversation with its recipient and reports the outcome to the status callback.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {
    public enum Type {
        TXT,
        IMAGE
    }

    public enum Status {
        CREATE,
        INPROGRESS,
        SUCCESS,
        FAIL
    }

    private static final AtomicLong nextId = new AtomicLong(1);

    private final String msgId;
    private final String from;
    private final String to;
    private final long msgTime;
    private final Type type;
    private final EMMessageBody body;
    private final Map<String, Object> ext = new HashMap<>();
    private volatile Status status = Status.CREATE;
    private volatile boolean unread;
    private EMCallBack callback;

    EMMessage(String from, String to, Type type, EMMessageBody body) {
        this.msgId = String.valueOf(nextId.getAndIncrement());
        this.from = from;
        this.to = to;
        this.type = type;
        this.body = body;
        this.msgTime = System.currentTimeMillis();
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(EMClient.getInstance().currentUser(), username, Type.TXT,
                new EMTextMessageBody(content));
    }

    /**
     * sendOriginalImage is ignored here, while the real SDK uses it to choose between sending the
     * original picture and a compressed one.
     */
    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String username) {
        return new EMMessage(EMClient.getInstance().currentUser(), username, Type.IMAGE,
                new EMImageMessageBody(filePath, null));
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Status status() {
        return status;
    }

    /** True for a received message until its conversation is marked as read. */
    public boolean isUnread() {
        return unread;
    }

    public Map<String, Object> ext() {
        return ext;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.callback = callback;
    }

    EMCallBack statusCallback() {
        return callback;
    }

    void setStatus(Status status) {
        this.status = status;
    }

    void setUnread(boolean unread) {
        this.unread = unread;
    }
}
