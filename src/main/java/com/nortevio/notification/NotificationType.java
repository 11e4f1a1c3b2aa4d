/*
 * Names the kinds of push message, one of which NotificationMessage.type holds. Adding, renaming
 * or removing a constant changes what the navigation and dialog code keyed on it can match.
 */
package com.nortevio.notification;

/**
 * Kinds of push message; NotificationNavigation and NotificationDialogStyle pick the screen, dialog
 * and texts by these.
 */
public enum NotificationType {
    STRATEGY,
    EMP_BIND_SUCCESS,
    EMP_SEND_NEWS,
    CHAT_MESSAGE,
    ACTIVITY_STOPPED,
    BUY_ORDER,
    SELL_ORDER,
    CONDITION_ORDER,
    STOP_PROFIT_LOSS_ORDER,
    DELEGATE_ORDER,
    STOP_PROFIT_LOSS_REMIND,
    OPEN_REMIND,
    WARNING_REMIND,
    TAI_JI_LINE_WARNING,
    QKX_WARNING,
    QUOTE_PUSH,
    BYJZ_INFOMATION,
    LIVE_OPEN,
    NEWS_MOVE,
    ACTIVITY_INFORMATION,
    FEEDBACK
}
