/*
 * Splits a batch of navigation intents into activity launches and service starts, using the
 * boolean extra is_service to tell them apart; an intent without that extra counts as an activity.
 * All activities are started together as one back stack, then each service intent is started in
 * order.
 */
package com.dx168.efsmobile.notification;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class NotificationUtil {

    /**
     * 根据 Intent 启动对应的 Activity 和 Service
     */
    public static void launchNotificationNav(final Context context, final Intent[] intents) {
        // Exceptions from either phase are caught and printed. A failed activity launch therefore
        // also skips the services.
        try {
            Intent[] activityIntents = NotificationUtil.filterActivityIntents(intents);
            if (activityIntents != null && activityIntents.length > 0) {
                // Input order is kept, so the last activity intent ends up on top of the started
                // stack.
                context.startActivities(activityIntents);
            }

            Intent[] serviceIntents = NotificationUtil.filterServiceIntents(intents);
            if (serviceIntents != null && serviceIntents.length > 0) {
                for (Intent intent : serviceIntents) {
                    context.startService(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Intent[] filterActivityIntents(Intent[] intents) {
        List<Intent> intentList = new ArrayList<>();
        // The array and its elements must be non-null. An empty input gives an empty array, which
        // launchNotificationNav skips.
        for (Intent intent : intents) {
            if (!intent.getBooleanExtra("is_service", false)) {
                intentList.add(intent);
            }
        }
        return intentList.toArray(new Intent[intentList.size()]);
    }

    public static Intent[] filterServiceIntents(Intent[] intents) {
        List<Intent> intentList = new ArrayList<>();
        for (Intent intent : intents) {
            if (intent.getBooleanExtra("is_service", false)) {
                intentList.add(intent);
            }
        }
        return intentList.toArray(new Intent[intentList.size()]);
    }

}
