// Stand-in for the Hyphenate chat SDK (its native code and chat service cannot run here): the
// messages exchanged with one other user, oldest first, kept in memory for as long as the process
// lives (the SDK's local database).
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType {
        Chat
    }

    public enum EMSearchDirection {
        UP
    }

    private final List<EMMessage> messages = new ArrayList<>();

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.setUnread(false);
        }
    }

    /**
     * UP: the latest maxCount messages sent at or before timeStamp, oldest first.
     */
    public synchronized List<EMMessage> searchMsgFromDB(long timeStamp, int maxCount, EMSearchDirection direction) {
        // The direction argument is ignored and only UP is defined here, while the real SDK can
        // also search DOWN, towards messages after timeStamp.
        int end = 0;
        while (end < messages.size() && messages.get(end).getMsgTime() <= timeStamp) {
            end++;
        }
        return new ArrayList<>(messages.subList(Math.max(0, end - maxCount), end));
    }

    /**
     * The pageSize messages just before the message startMsgId, oldest first; none if that
     * message is not in this conversation.
     */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = 0;
        while (end < messages.size() && !messages.get(end).getMsgId().equals(startMsgId)) {
            end++;
        }
        if (end == messages.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(messages.subList(Math.max(0, end - pageSize), end));
    }

    synchronized void add(EMMessage message) {
        if (!messages.contains(message)) {
            messages.add(message);
        }
    }
}
