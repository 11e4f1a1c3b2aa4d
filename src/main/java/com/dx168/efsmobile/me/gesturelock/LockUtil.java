/*
 * Persists per-account gesture lock data in shared preferences, appending the account to each key
 * so that accounts never share values. Patterns are stored as comma-separated indices and parsed
 * back into int arrays. The attempt counter defaults to MAX_ERROR_TIMES and the cooldown start to
 * 0, so an account with nothing stored can enter a gesture at once. initConfig resets both values
 * after a new pattern is saved.
 */
package com.dx168.efsmobile.me.gesturelock;

import android.content.Context;
import android.text.TextUtils;

import com.nortevio.tools.SharedPreferenceUtil;

/**
 * 手势密码的本地存储, 按交易账号区分: 密码, 开关, 剩余可输入次数, 冷却开始时间
 */
public class LockUtil {

    /**
     * 连续输错的上限, 用完后进入冷却
     */
    public static final int MAX_ERROR_TIMES = 5;
    /**
     * 冷却时长: 10分钟
     */
    public static final long COOLDOWN_TIME = 10 * 60 * 1000L;

    private static final String KEY_PWD = "setGesturePwd";
    private static final String KEY_STATUS = "setGestureStatus";
    private static final String KEY_ERROR_TIMES = "setGestureErrorTimes";
    // TradeMainFragment.getRemainTime reads this key directly
    private static final String KEY_COOLDOWN = "setGestureCooldown";

    /**
     * 手势密码开关是否打开
     */
    public static boolean getPwdStatus(Context context, String account) {
        return SharedPreferenceUtil.getBoolean(context, KEY_STATUS + account, false);
    }

    public static void savePwdStatus(Context context, String account, boolean status) {
        SharedPreferenceUtil.saveBoolean(context, KEY_STATUS + account, status);
    }

    /**
     * 已保存的手势密码(点的序号), 没有设置过时返回null
     */
    public static int[] getPwd(Context context, String account) {
        // Example: the stored string "0,1,2,5" parses to {0, 1, 2, 5}.
        String pwd = SharedPreferenceUtil.getString(context, KEY_PWD + account, "");
        if (TextUtils.isEmpty(pwd)) {
            return null;
        }
        String[] items = pwd.split(",");
        int[] indexs = new int[items.length];
        for (int i = 0; i < items.length; i++) {
            indexs[i] = Integer.parseInt(items[i]);
        }
        return indexs;
    }

    public static void savePwd(Context context, String account, int[] indexs) {
        // Joins with commas and no trailing separator, so {3, 4, 5, 8} becomes "3,4,5,8".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < indexs.length; i++) {
            if (i > 0) {
                builder.append(",");
            }
            builder.append(indexs[i]);
        }
        SharedPreferenceUtil.saveString(context, KEY_PWD + account, builder.toString());
    }

    /**
     * 冷却时间已过(或从未进入冷却)时才可以输入手势密码
     */
    public static boolean canSetLock(Context context, String account) {
        long cooldown = SharedPreferenceUtil.getLong(context, KEY_COOLDOWN + account, 0);
        // With the default of 0, the difference is the full current epoch time, far above ten
        // minutes, so the result is true; a cooldown saved 4 minutes ago gives 240000, below
        // 600000, so false.
        return System.currentTimeMillis() - cooldown >= COOLDOWN_TIME;
    }

    /**
     * 冷却剩余的分钟数, 向上取整, 最少1分钟
     */
    public static int getRemainMinutes(Context context, String account) {
        long cooldown = SharedPreferenceUtil.getLong(context, KEY_COOLDOWN + account, 0);
        // Example: 270000 ms left is 4.5 minutes, which ceil turns into 5; zero or negative
        // remaining time is clamped to 1.
        long remain = COOLDOWN_TIME - (System.currentTimeMillis() - cooldown);
        int minutes = (int) Math.ceil(remain / 60000.0);
        return minutes < 1 ? 1 : minutes;
    }

    /**
     * 剩余可输入次数
     */
    public static int getErrorTimes(Context context, String account) {
        // Defaults to MAX_ERROR_TIMES when the account has no stored count.
        return SharedPreferenceUtil.getSharedPreference(context).getInt(KEY_ERROR_TIMES + account, MAX_ERROR_TIMES);
    }

    public static void saveErrorTimes(Context context, String account, int errorTimes) {
        SharedPreferenceUtil.saveInt(context, KEY_ERROR_TIMES + account, errorTimes);
    }

    public static void saveCooldown(Context context, String account, long time) {
        SharedPreferenceUtil.saveLong(context, KEY_COOLDOWN + account, time);
    }

    /**
     * 重置输错次数和冷却
     */
    public static void initConfig(Context context, String account) {
        saveErrorTimes(context, account, MAX_ERROR_TIMES);
        // A cooldown start of 0 makes canSetLock return true at once.
        saveCooldown(context, account, 0);
    }
}
