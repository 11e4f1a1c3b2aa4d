/*
 * Shared chat constants: a log tag, an avatar value, message row view types, send states and keys
 * for extended message attributes.
 */
package com.nortevio.hxchat.tools;

//常量管理
public class Constants {
    public static final String TAG = "rance";
    /**
     * Unlike the other strings here it is not final, so it can be reassigned at run time.
     */
    public static String AVATAR = "";

    //适配器
    /**
     * 消息视图类型
     */
    public static final int CHAT_ITEM_TYPE_LEFT = 1;
    /**
     * Rows for the current user's own messages use RIGHT and all other rows use LEFT; see
     * AppChatAdapter.getViewType.
     */
    public static final int CHAT_ITEM_TYPE_RIGHT = 2;

    /**
     * 消息发送状态
     */
    public static final int CHAT_ITEM_SENDING = 3;
    public static final int CHAT_ITEM_SEND_ERROR = 4;
    public static final int CHAT_ITEM_SEND_SUCCESS = 5;

    // 消息扩展属性键
    public static final String MESSAGE_ATTR_ORIGINAL_FROM = "originalFrom";
    public static final String MESSAGE_ATTR_ORIGINAL_TO = "originalTo";
    public static final String MESSAGE_ATTR_TIMESTAMP = "timestamp";
    public static final String MESSAGE_ATTR_MSGID = "easemobMessageId";
    public static final String MESSAGE_ATTR_CSR_ID = "csrId";
    public static final String MESSAGE_ATTR_CUS_ID = "cusId";
}
