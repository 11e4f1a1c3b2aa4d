package com.dx168.efsmobile.redot;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.nortevio.tools.BusProvider;
import com.nortevio.tools.SharedPreferenceUtil;

public class RedDotHelper {
    private static final long DEFAULT_VALUE = 0;
    public static final String PREFERENCE_KEY_RED_DOT = "key_red_dot";
    public static final String PREFERENCE_KEY_RED_DOT_NEW = "key_red_dot_boolean";

    public static class NewRedDotEvent {

        public boolean flag = false;

        public NewRedDotEvent() {

        }

        public NewRedDotEvent(boolean flag) {
            this.flag = flag;
        }
    }

    public enum Type {
        NOTE_REMIND(1 << 0, 0), //注释
        OPERATION_SUGGESTION_REMIND(1 << 1, 1),//操作建议通知
        NEWS_REMIND(1 << 2, 2), //新闻
        WARNING_REMIND(1 << 3, 3), //风险预警
        TODAY_STRATEGY_REMIND(1 << 4, 4), //今日策略
        CALENDAR_REMIND(1 << 5, 5), //财经日历
        REMIND(1 << 6, 6), //提醒
        EMP_BIND_SUCCESS(1 << 7, 7), //tip， bind 成功
        EMP_SEND_NEWS(1 << 8, 8),
        LOTTO(1 << 9, 9), //中奖
        TAI_JI_LINE_WARNING(1 << 10, 10), //上升线，追涨，下降线-杀跌
        NEWS_MOVE(1 << 11, 11), //市场快讯，利多，利空,影响市场
        ACTIVITY_INFORMATION(1 << 12, 12), //最新活动资讯
        EXPERT_ARTICLE(1 << 13, 13), //专家文章
        OPEN_ACCOUNT_INFORMATION(1 << 14, 14), //开户资讯
        NEWS(1 << 15, 15), //资讯
        INTERACTION(1 << 16, 16), //互动消息
        FEEDBACK(1 << 17, 17), //意见反馈
        QKX_WARNING(1 << 18, 18), //趋空线放空，做多
        LIVE_OPEN(1 << 19, 19),//直播开播提醒
        VISITOR(1 << 20, 20),//vistor

        QUOTE_PUSH(1 << 20 | 1 << 17, 23),//quote push

        BUY_ORDER(1 << 21, 5001),
        SELL_ORDER(1 << 22, 5002),
        STOP_PROFIT_LOSS_REMIND(1L << 23, 5003),//止盈止损提示
        STRATEGY(1L << 24, 5004),//策略提醒
        ACTIVITY_STOPPED(1L << 25, 5005),//活动停止通知
        OPEN_REMIND(1L << 26, 5006),//开仓提醒
        DELEGATE_ORDER(1L << 27, 5007), //委托下单
        CONDITION_ORDER(1L << 28, 5008), //条件下单
        STOP_PROFIT_LOSS_ORDER(1L << 29, 5009), //止盈止损下单

        CHAT_MESSAGE(1L << 30, 6001);//聊天频道消息;

        private long value;

        public static Type formNotificationType(int value) {
            for (Type type : values()) {
                if (type.notificationValue == value) {
                    return type;
                }
            }
            return null;
        }

        private int notificationValue;

        Type(long value, int notificationValue) {
            this.value = value;
            this.notificationValue = notificationValue;
        }
    }

    public static void mark(Context context, int notificationType) {
        long newRedDotValue = SharedPreferenceUtil.getSharedPreference(context).getLong(PREFERENCE_KEY_RED_DOT, DEFAULT_VALUE);
        newRedDotValue = newRedDotValue | Type.formNotificationType(notificationType).value;
        SharedPreferenceUtil.saveLong(context, PREFERENCE_KEY_RED_DOT, newRedDotValue);
        BusProvider.getInstance().post(new NewRedDotEvent());
    }

    public static void mark(Context context) {
        SharedPreferenceUtil.saveBoolean(context, PREFERENCE_KEY_RED_DOT_NEW, true);
    }

    public static void update(View view) {
        boolean savedValue = SharedPreferenceUtil.getSharedPreference(view.getContext()).getBoolean(PREFERENCE_KEY_RED_DOT_NEW, false);
        if (savedValue) {
            BadgeView badgeView;
            if (view.getParent() instanceof FrameLayout) {
                badgeView = (BadgeView) (((FrameLayout) view.getParent()).getChildAt(1));
            } else {
                badgeView = new BadgeView(view.getContext(), view);
            }
            badgeView.setBadgePosition(2);
            badgeView.show();
        } else {
            if (view.getParent() instanceof FrameLayout) {
                BadgeView badgeView = (BadgeView) (((FrameLayout) view.getParent()).getChildAt(1));
                badgeView.hide();
            }
        }
    }

    public static void update(View view, Type type) {
        long value = SharedPreferenceUtil.getSharedPreference(view.getContext()).getLong(PREFERENCE_KEY_RED_DOT, DEFAULT_VALUE);
        if ((value & type.value) != 0) {
            BadgeView badgeView;
            if (view.getParent() instanceof FrameLayout) {
                badgeView = (BadgeView) (((FrameLayout) view.getParent()).getChildAt(1));
            } else {
                badgeView = new BadgeView(view.getContext(), view);
            }
            badgeView.setBadgePosition(2);
            badgeView.show();
        } else {
            if (view.getParent() instanceof FrameLayout) {
                BadgeView badgeView = (BadgeView) (((FrameLayout) view.getParent()).getChildAt(1));
                badgeView.hide();
            }
        }
    }

    public static void hide(Context context, Type type) {
        long oldValue = SharedPreferenceUtil.getSharedPreference(context).getLong(PREFERENCE_KEY_RED_DOT, DEFAULT_VALUE);
        if ((oldValue & type.value) != 0) {
            oldValue = oldValue ^ type.value;
            SharedPreferenceUtil.saveLong(context, PREFERENCE_KEY_RED_DOT, oldValue);
        }
    }

    public static void hide(Context context) {
        SharedPreferenceUtil.saveBoolean(context, PREFERENCE_KEY_RED_DOT_NEW, false);
    }

    public static void clear(Context context) {
        SharedPreferenceUtil.saveLong(context, PREFERENCE_KEY_RED_DOT, DEFAULT_VALUE);
        SharedPreferenceUtil.saveBoolean(context, PREFERENCE_KEY_RED_DOT_NEW, false);
    }
}
