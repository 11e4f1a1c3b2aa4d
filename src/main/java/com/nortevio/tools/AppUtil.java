/*
 * Answers questions about the running app by asking the system ActivityManager, which
 * getActivityManager fetches again on every call. The two process checks scan
 * getRunningAppProcesses and match entries by process name. The activity check scans the running
 * tasks and tests each task's base and top component with isActivity. No state is kept between
 * calls, and a null list from the system is treated as "not found".
 */
package com.nortevio.tools;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * Questions about the app's own process and tasks, answered through ActivityManager.
 */
public class AppUtil {

    /**
     * The id the backend knows this app by: its package name.
     */
    public static String getAppApplicationId(Context context) {
        return context.getPackageName();
    }

    /**
     * True while a process of packageName is running.
     */
    public static boolean isAppAlive(Context context, String packageName) {
        // The match against packageName is exact, so a process named "pkg:remote" does not count
        // as the app being alive.
        List<ActivityManager.RunningAppProcessInfo> processes = getActivityManager(context).getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName != null && info.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when this app's process is the one the user currently sees.
     */
    public static boolean isAppOnForeground(Context context) {
        List<ActivityManager.RunningAppProcessInfo> processes = getActivityManager(context).getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // packageName comes from the context and is not null, so calling equals on it needs no
            // null check on info.processName. A process that is visible but not at foreground
            // importance gives false.
            if (packageName.equals(info.processName)
                    && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every case where isAppOnForeground answers false counts as background, including a null
     * process list.
     */
    public static boolean isAppBackground(Context context) {
        return !isAppOnForeground(context);
    }

    /**
     * True when an activity of class activityClassName is still at the bottom or the top of one of
     * this app's tasks.
     */
    public static boolean isActivityRemaining(Context context, String activityClassName) {
        // Only the first 100 tasks the system returns are examined.
        List<ActivityManager.RunningTaskInfo> tasks = getActivityManager(context).getRunningTasks(100);
        if (tasks == null) {
            return false;
        }
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (isActivity(task.baseActivity, context, activityClassName)
                    || isActivity(task.topActivity, context, activityClassName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The component must belong to this app's package as well as have the given class name. An
     * activity of another app with the same class name therefore never matches.
     */
    private static boolean isActivity(ComponentName component, Context context, String activityClassName) {
        return component != null
                && context.getPackageName().equals(component.getPackageName())
                && activityClassName.equals(component.getClassName());
    }

    private static ActivityManager getActivityManager(Context context) {
        return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }
}
