// Stand-in for the Hyphenate chat SDK (its native code and chat service cannot run here): keeps each
// logged-in user's conversations in memory, files a sent message in the conversation with its
// recipient and reports success (or, while failSends is set, failure) to the message's status
// callback. receiveTextMessage plays the chat service delivering a message from another user.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private static final int ERROR_NOT_LOGGED_IN = 1;
    private static final int ERROR_SEND_FAILED = 2;

    /** Stand-in switch for tests: while true every send fails (status FAIL, callback onError). */
    public static volatile boolean failSends;

    private final EMClient client;
    private final Map<String, Map<String, EMConversation>> conversationsByUser = new HashMap<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    /** The conversations are kept in memory, so there is nothing to load. */
    public void loadAllConversations() {
    }

    /** The conversation with username, or null if there is none yet. */
    public EMConversation getConversation(String username) {
        return getConversation(username, EMConversation.EMConversationType.Chat, false);
    }

    public synchronized EMConversation getConversation(String username, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        String owner = client.currentUser() == null ? "" : client.currentUser();
        Map<String, EMConversation> conversations = conversationsByUser.get(owner);
        if (conversations == null) {
            conversations = new HashMap<>();
            conversationsByUser.put(owner, conversations);
        }
        EMConversation conversation = conversations.get(username);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation();
            conversations.put(username, conversation);
        }
        return conversation;
    }

    /**
     * Files the message in the conversation with its recipient (once, also when it is sent again)
     * and reports the outcome to its status callback on the calling thread.
     */
    public void sendMessage(EMMessage message) {
        // Unlike the real SDK, which sends on its own thread and reports later, status and
        // callback are settled before this method returns, so the caller sees SUCCESS or FAIL at
        // once.
        message.setStatus(EMMessage.Status.INPROGRESS);
        getConversation(message.getTo(), EMConversation.EMConversationType.Chat, true).add(message);
        EMCallBack callback = message.statusCallback();
        if (!client.isLoggedInBefore()) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) {
                callback.onError(ERROR_NOT_LOGGED_IN, "not logged in");
            }
        } else if (failSends) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) {
                callback.onError(ERROR_SEND_FAILED, "send failed");
            }
        } else {
            message.setStatus(EMMessage.Status.SUCCESS);
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }

    /**
     * Stand-in only: the chat service delivering a text message from another user to the logged-in
     * user. The message is filed unread in the conversation with its sender, then handed to the
     * message listeners on the calling thread.
     */
    public EMMessage receiveTextMessage(String from, String text) {
        EMMessage message = new EMMessage(from, client.currentUser(), EMMessage.Type.TXT, new EMTextMessageBody(text));
        message.setStatus(EMMessage.Status.SUCCESS);
        message.setUnread(true);
        getConversation(from, EMConversation.EMConversationType.Chat, true).add(message);
        for (EMMessageListener listener : messageListeners) {
            listener.onMessageReceived(Collections.singletonList(message));
        }
        return message;
    }
}
