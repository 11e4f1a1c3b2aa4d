/*
 * Maps a notification message's type to how its dialog looks: which dialog class shows it, its
 * title, and the labels of its cancel and confirm buttons. Each method switches on message.type
 * alone, so message must be non-null. Types without their own case fall back to a general choice.
 */
package com.dx168.efsmobile.notification;

import com.nortevio.notification.NotificationMessage;
import com.dx168.efsmobile.notification.dialog.BuySellNotificationDialog;
import com.dx168.efsmobile.notification.dialog.CommonNotificationDialog;
import com.dx168.efsmobile.notification.dialog.OpenRemindNotificationDialog;
import com.dx168.efsmobile.notification.dialog.StopLossNotificationDialog;

public class NotificationDialogStyle {
    //通知消息样式
    public static Class getDialogType(NotificationMessage message) {
        // Buy and sell orders share one dialog class. Any type not listed here, including types
        // with no case at all, gets CommonNotificationDialog through the return after the switch.
        switch (message.type) {
            case BUY_ORDER:
            case SELL_ORDER:
                return BuySellNotificationDialog.class;
            case STOP_PROFIT_LOSS_REMIND:
                return StopLossNotificationDialog.class;
            case OPEN_REMIND:
                return OpenRemindNotificationDialog.class;
        }
        return CommonNotificationDialog.class;
    }

    //消息title
    public static String getTitle(NotificationMessage message) {
        String title;
        // Several types share a title: both order types and the stop-profit/loss reminder use one
        // label, and the three secretary-message types use another.
        switch (message.type) {
            case BUY_ORDER:
            case SELL_ORDER:
            case STOP_PROFIT_LOSS_REMIND:
                title = "操作";
                break;
            case OPEN_REMIND:
                title = "开抢提醒";
                break;
            case EMP_BIND_SUCCESS:
            case EMP_SEND_NEWS:
            case CHAT_MESSAGE:
                title = "小秘书发来一条新消息";
                break;
            case STRATEGY:
                //老师说策略
                title = "老师说策略";
                break;
            case ACTIVITY_STOPPED:
                //服务已结束
                title = "服务结束";
                break;
            case FEEDBACK:
                title = "反馈信息";
                break;
            default:
                title = "消息";
                break;
        }
        return title;
    }

    //取消按钮
    public static String getCancelText(NotificationMessage message) {
        String cancelText;
        // Only chat messages get a different cancel label; every other type shares the default.
        switch (message.type) {
            case CHAT_MESSAGE:
                cancelText = "忽略";
                break;
            default:
                cancelText = "知道了";
                break;
        }
        return cancelText;
    }

    //确认按钮
    public static String getConfirmText(NotificationMessage message) {
        String confirmText;
        // Confirm labels follow the same grouping as the dialog classes above, with buy and sell
        // sharing one label.
        switch (message.type) {
            case BUY_ORDER:
            case SELL_ORDER:
                confirmText = "去交易";
                break;
            case STOP_PROFIT_LOSS_REMIND:
                confirmText = "去设置";
                break;
            case OPEN_REMIND:
                confirmText = "去加入";
                break;
            default:
                confirmText = "去看看";
                break;
        }
        return confirmText;
    }
}
