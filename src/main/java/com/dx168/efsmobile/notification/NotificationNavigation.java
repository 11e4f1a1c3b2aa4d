/*
 * Turns a notification message carried in an Intent into the array of Intents that opens its
 * target screen. The public buildIntents reads the message, picks a per-type init method that
 * returns a navigation Bundle, and passes that Bundle to the private buildIntents, which expands
 * it into Intents. A navigation Bundle holds either one class name under launch_activity or a list
 * of names under launch_activities. For each class name it also holds a Bundle of extras, keyed by
 * that name followed by _data. Types whose init method returns null yield a null array, so callers
 * must handle null.
 */
package com.dx168.efsmobile.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.nortevio.notification.NotificationMessage;
import com.dx168.efsmobile.application.DxService;
import com.dx168.efsmobile.application.MainActivity;
import com.dx168.efsmobile.me.feedback.FeedbackActivity;
import com.dx168.efsmobile.quote.QuoteDetailActivity;
import com.dx168.efsmobile.trade.create.CreateOrderActivity;
import com.dx168.efsmobile.trade.create.CreateSpecialOrderActivity;
import com.dx168.efsmobile.trade.holding.HoldingActivity;
import com.dx168.efsmobile.trade.menu.Operation;
import com.dx168.efsmobile.trade.order.OrderActivity;
import com.dx168.efsmobile.webview.model.WebPlan;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知消息导航
 * 后续增加新的点击后跳转路线，在此类进行修改
 */
public class NotificationNavigation {
    /**
     * Created lazily by getInstance; the class holds no other mutable state, so the instance only
     * serves as an access point.
     */
    private static NotificationNavigation notificationNavigation;

    public static NotificationNavigation getInstance() {
        // Double-checked locking: the unsynchronized test skips the lock once the instance exists,
        // and the second test inside the lock stops two racing threads from each creating one.
        if (notificationNavigation == null) {
            synchronized (NotificationNavigation.class) {
                if (notificationNavigation == null) {
                    notificationNavigation = new NotificationNavigation();
                }
            }
        }
        return notificationNavigation;
    }

    /**
     * These keys and the suffix are shared between createBundle and the private buildIntents; a
     * class name plus SUFFIX_DATA is the key of that class's extras.
     */
    public static final String INTENT_LAUNCH_ACTIVITIES = "launch_activities";
    public static final String INTENT_LAUNCH_ACTIVITY = "launch_activity";
    public static final String INTENT_IS_SERVICE = "is_service";
    public static final String SUFFIX_DATA = "_data";

    /**
     * Same as the three-argument form, with no MainActivity inserted in front.
     */
    public Intent[] buildIntents(final Context context, Intent from) {
        return buildIntents(context, from, false);
    }

    /**
     * @param needCheckMainActivityIsExist 为true时，若首个跳转目标不是MainActivity，则在最前面插入MainActivity
     */
    public Intent[] buildIntents(final Context context, Intent from, boolean needCheckMainActivityIsExist) {
        Bundle navigation = null;
        // The message is looked up under its class's simple name, the same key the init methods
        // below use when they pass it on.
        NotificationMessage message = from.getParcelableExtra(NotificationMessage.class.getSimpleName());
        if (message == null) {
            // Without a message, the default route still opens MainActivity, with a null message
            // stored in its extras.
            navigation = initDefaultNavData(message);
        } else {
            switch (message.type) {
                case STRATEGY:
                    navigation = initStrategyNavData(message, context);
                    break;
                case EMP_BIND_SUCCESS:
                case EMP_SEND_NEWS:
                case CHAT_MESSAGE:
                    navigation = initChatNavData(message);
                    break;
                case ACTIVITY_STOPPED:
                    navigation = initActivityStoppedNavData(message);
                    break;
                case BUY_ORDER:
                    navigation = initBuyOrderNavData(message);
                    break;
                case SELL_ORDER:
                    navigation = initSellOrderNavData(message);
                    break;
                case CONDITION_ORDER:
                case STOP_PROFIT_LOSS_ORDER:
                case DELEGATE_ORDER:
                    //预约条件单
                    navigation = initDelegateOrderNavData(context, message);
                    break;
                case STOP_PROFIT_LOSS_REMIND:
                    //止盈止损提醒
                    navigation = initHoldingNavData(message);
                    break;
                case OPEN_REMIND:
                    //开抢提醒
                    navigation = initOpenRemindNavData(message, context);
                    break;
                case WARNING_REMIND:
                case TAI_JI_LINE_WARNING:
                case QKX_WARNING:
                case QUOTE_PUSH:
                case BYJZ_INFOMATION:
                    // These five alert and quote-related types all open the quote detail screen
                    // for the message's sid.
                    navigation = initWarningRemindNavData(message);
                    break;
                case LIVE_OPEN:
                    navigation = initLiveNavData(message, context);
                    break;
                case NEWS_MOVE:
                    Log.d("jwjTest", "NEWS_MOVE buildIntents: ");
                    navigation = initImportMessageNavData(message);
                    break;
                case ACTIVITY_INFORMATION:
                    navigation = initImportMessageNavData(message);
                    break;
                case FEEDBACK:
                    navigation = initFeedbackNavData(message);
                    break;
                default:
                    navigation = initDefaultNavData(message);
                    break;
            }
        }
        // A null navigation, from strategy, chat or open-remind messages, makes the returned array
        // null.
        return buildIntents(context, navigation, needCheckMainActivityIsExist);
    }

    /**
     * Produces the same route as initWarningRemindNavData: the quote detail screen, with
     * category_id taken from sid and the message's klineType.
     */
    private Bundle initQuotePushNavData(NotificationMessage message) {
        Bundle bundle = new Bundle();
        bundle.putString("category_id", message.sid);
        bundle.putString("klineType", message.klineType);
        return createBundle(QuoteDetailActivity.class.getName(), bundle);
    }

    /**
     * The target here is DxService, not an activity. The intent built for it still gets only a
     * class name and these extras, with is_service set to true among them.
     */
    private Bundle initImportMessageNavData(NotificationMessage message) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(NotificationMessage.class.getSimpleName(), message);
        bundle.putBoolean(INTENT_IS_SERVICE, true);
        return createBundle(DxService.class.getName(), bundle);
    }

    private Bundle initLiveNavData(NotificationMessage message, Context context) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("navigateType", MainActivity.NavigateType.LIVETV);

        return createBundle(MainActivity.class.getName(), bundle);
    }

    private Bundle initWarningRemindNavData(NotificationMessage message) {
        Bundle bundle = new Bundle();
        bundle.putString("category_id", message.sid);
        bundle.putString("klineType", message.klineType);
        return createBundle(QuoteDetailActivity.class.getName(), bundle);
    }

    /**
     * Returns null, so open-remind messages produce no intents even though they have their own
     * dialog style.
     */
    private Bundle initOpenRemindNavData(NotificationMessage message, Context context) {
        return null;
    }

    /**
     * Returns null, so strategy messages produce no intents.
     */
    private Bundle initStrategyNavData(NotificationMessage message, final Context context) {
        new WebPlan(message.planId, message.yieldRate);

        return null;
    }

    private Bundle initActivityStoppedNavData(NotificationMessage message) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("navigateType", MainActivity.NavigateType.INDEX);
        // The 1 is stored as a boxed Integer through putSerializable, not through putInt.
        bundle.putSerializable("selected_index", 1);

        return createBundle(MainActivity.class.getName(), bundle);
    }

    private Bundle initBuyOrderNavData(NotificationMessage message) {
        Bundle bundle = new Bundle();
        // The buy and sell routes differ only in the operation value. Both pass the message to
        // CreateSpecialOrderActivity under that activity's simple name, not under the key used
        // elsewhere.
        bundle.putString("intent_operation", Operation.BUY.value);
        bundle.putString("intent_quote_id", message.sid);
        bundle.putBoolean("intent_is_close", false);
        bundle.putParcelable(CreateSpecialOrderActivity.class.getSimpleName(), message);
        return createBundle(CreateSpecialOrderActivity.class.getName(), bundle);
    }

    private Bundle initSellOrderNavData(NotificationMessage message) {
        Bundle bundle = new Bundle();
        bundle.putString("intent_operation", Operation.SELL.value);
        bundle.putString("intent_quote_id", message.sid);
        bundle.putBoolean("intent_is_close", false);
        bundle.putParcelable(CreateSpecialOrderActivity.class.getSimpleName(), message);
        return createBundle(CreateSpecialOrderActivity.class.getName(), bundle);

    }

    private Bundle initHoldingNavData(NotificationMessage message) {
        // A null extras Bundle is stored here, so buildIntent adds no extras to the holding
        // screen's intent.
        return createBundle(HoldingActivity.class.getName(), null);
    }

    private Bundle initDelegateOrderNavData(final Context context, NotificationMessage message) {
        // Reuses the extras that CreateOrderActivity.buildIntent puts on its own intent for a buy
        // operation; only those extras are copied into the navigation Bundle.
        Intent intent = CreateOrderActivity.buildIntent(context, Operation.BUY);
        return createBundle(CreateOrderActivity.class.getName(), intent.getExtras());
    }

    /**
     * Routes to OrderActivity on tab 0 with the message attached.
     */
    private Bundle initCommitOrderNavData(NotificationMessage message) {
        Bundle bundle = new Bundle();
        bundle.putInt("tab_index", 0);
        bundle.putParcelable(NotificationMessage.class.getSimpleName(), message);
        return createBundle(OrderActivity.class.getName(), bundle);
    }

    private Bundle initDefaultNavData(NotificationMessage message) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(NotificationMessage.class.getSimpleName(), message);
        return createBundle(MainActivity.class.getName(), bundle);
    }

    private Bundle initChatNavData(NotificationMessage message) {
        Bundle bundle = new Bundle();
        // Returns null, so the three secretary and chat types produce no intents.
        bundle.putParcelable(NotificationMessage.class.getSimpleName(), message);
        return null;
    }

    private Bundle initFeedbackNavData(NotificationMessage message) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(NotificationMessage.class.getSimpleName(), message);
        return createBundle(FeedbackActivity.class.getName(), bundle);
    }

    /**
     * Builds the single-target form; intentData may be null, and buildIntent then adds no extras.
     */
    private Bundle createBundle(String activity, Bundle intentData) {
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_LAUNCH_ACTIVITY, activity);
        bundle.putBundle(activity + SUFFIX_DATA, intentData);
        return bundle;
    }

    /**
     * Builds the multi-target form, pairing activities and intentDatas by index. intentDatas must
     * not be longer than activities, or get(i) throws; extra activities simply get no data.
     */
    private Bundle createBundle(ArrayList<String> activities, List<Bundle> intentDatas) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(INTENT_LAUNCH_ACTIVITIES, activities);
        for (int i = 0; i < intentDatas.size(); i++) {
            bundle.putBundle(activities.get(i) + SUFFIX_DATA, intentDatas.get(i));
        }
        return bundle;
    }

    /**
     * @param needCheckMainActivityIsExist 为true时，若首个跳转目标不是MainActivity，则在最前面插入MainActivity
     */
    private Intent[] buildIntents(Context context, Bundle navigation, boolean needCheckMainActivityIsExist) {
        // 部分消息类型没有跳转目标
        if (navigation == null) {
            return null;
        }
        //解析navigation bundle， 生成activity的名称
        ArrayList<String> activities = new ArrayList<>();
        // A single class name takes precedence; the list is read only when launch_activity is
        // missing or empty.
        String singleActivity = navigation.getString(INTENT_LAUNCH_ACTIVITY);
        if (!TextUtils.isEmpty(singleActivity)) {
            activities.add(singleActivity);
        } else {
            ArrayList<String> list = navigation.getStringArrayList(INTENT_LAUNCH_ACTIVITIES);
            if (list != null && !list.isEmpty()) {
                activities.addAll(list);
            }
        }

        if (activities.size() == 0) {
            return null;
        }

        // Example: a stop-profit/loss reminder with the flag set to true gives [MainActivity,
        // HoldingActivity]. That navigation has no MainActivity_data key, so the inserted
        // MainActivity intent carries no extras.
        if (needCheckMainActivityIsExist && !activities.get(0).equals(MainActivity.class.getName())) {
            activities.add(0, MainActivity.class.getName());
        }

        Intent[] intents = new Intent[activities.size()];
        for (int i = 0; i < activities.size(); i++) {
            Intent intent = buildIntent(context, activities.get(i), navigation);
            if (i == 0) {
                // Only the first intent gets FLAG_ACTIVITY_NEW_TASK, which is required when
                // starting from a non-activity context; setFlags replaces any flags set earlier.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intents[i] = intent;
        }
        return intents;
    }

    private Intent buildIntent(Context context, String activity, Bundle navigation) {
        Intent intent = new Intent();
        // setClassName with a Context resolves the class within that context's own package.
        intent.setClassName(context, activity);
        // Extras are looked up with the same class name plus _data key that createBundle wrote.
        Bundle intentData = navigation.getBundle(activity + SUFFIX_DATA);
        if (intentData != null) {
            intent.putExtras(intentData);
        }
        return intent;
    }

}
