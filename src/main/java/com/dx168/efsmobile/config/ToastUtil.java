/*
 * Shows short messages through one shared Toast from any thread. init stores a context that must
 * be set before the first message, getInstance lazily builds the single instance, and showToast
 * posts to a main-looper handler. That handler creates the Toast once and afterwards only changes
 * its text and duration, so a new message replaces the visible one instead of queuing another.
 */
package com.dx168.efsmobile.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {
    private static final String TAG = "ToastUtil";
    private static Context context;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ToastUtil mToastUtil = null;
    private Toast mToast = null;
    protected Handler handler = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        ToastUtil.context = context;
    }

    public static ToastUtil getInstance() {
        if (mToastUtil == null) {
            synchronized (ToastUtil.class) {
                if (mToastUtil == null) {
                    mToastUtil = new ToastUtil();
                }
            }
        }
        return mToastUtil;
    }


    public void showToast(Object tips) {
        showToast(tips, Toast.LENGTH_SHORT);
    }

    /**
     * 按指定时长显示Toast
     */
    public void showToast(Object tips, final int duration) {
        final String content = String.valueOf(tips);
        // String.valueOf turns a null argument into "null", so null and empty messages are both
        // dropped.
        if (TextUtils.isEmpty(content) || "null".equals(content)) {
            return;
        }
        try {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mToast == null) {
                        mToast = Toast.makeText(context, content, duration);
                        mToast.show();
                    } else {
                        mToast.setText(content);
                        mToast.setDuration(duration);
                        mToast.show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
