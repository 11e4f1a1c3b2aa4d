/*
 * Handles a tapped notification by either navigating inside the running app or relaunching it.
 * When the app process is alive and is either in the foreground or still holds MainActivity,
 * NotificationNavigation builds the target intents and NotificationUtil.launchNotificationNav
 * starts them. Otherwise the package's launch activity is started with the broadcast's extras
 * copied over and is_notification_navigation set to true.
 */
package com.dx168.efsmobile.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nortevio.tools.AppUtil;
import com.dx168.efsmobile.application.MainActivity;

/**
 * 点击通知：应用未运行，或不在前台且主页面不在时，启动应用并带上通知参数；
 * 否则直接按通知内容跳转
 **/
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppUtil.isAppAlive(context, context.getPackageName())) {
            if (AppUtil.isAppOnForeground(context) || AppUtil.isActivityRemaining(context, MainActivity.class.getName())) {
                NotificationUtil.launchNotificationNav(context, NotificationNavigation.getInstance().buildIntents(context, intent));
            } else {
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                // NEW_TASK is required because the receiver's context is not an activity.
                // RESET_TASK_IF_NEEDED returns an existing task to its root when it is brought
                // forward.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                launchIntent.putExtras(intent.getExtras());
                launchIntent.putExtra("is_notification_navigation", true);
                context.startActivity(launchIntent);
            }
        } else {
            // The process is not alive, so the app gets the same relaunch as in the background
            // case, and the notification extras travel with the launch intent.
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            launchIntent.putExtras(intent.getExtras());
            launchIntent.putExtra("is_notification_navigation", true);
            context.startActivity(launchIntent);
        }
    }

}
