/*
 * Registers a new gesture by asking for it twice on a CustomLockView in set mode with the path
 * visible. The listener keeps the first accepted drawing in firstIndexs; a matching second drawing
 * is saved, a mismatch returns to the first step, and a drawing with too few points only shows a
 * warning.
 */
package com.dx168.efsmobile.me.gesturelock;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.nortevio.tools.BusProvider;
import com.nortevio.tools.UserHelper;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseActivity;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.me.Event;

import java.util.Arrays;

/**
 * 设置手势密码: 绘制两次, 两次一致后保存并打开手势密码
 */
public class SetGestureLockActivity extends BaseActivity {

    private TextView tvWarn;
    private CustomLockView cl;
    // 第一次绘制的手势
    private int[] firstIndexs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_gesture_lock);
        setTitle("设置手势密码");
        tvWarn = (TextView) findViewById(R.id.tvWarn);
        cl = (CustomLockView) findViewById(R.id.cl);
        cl.setStatus(CustomLockView.STATUS_SET);
        cl.setShow(true);
        cl.isTouch(true);
        showWarn("请绘制解锁图案", false);
        cl.setOnCompleteListener(new CustomLockView.OnCompleteListener() {
            @Override
            public void onComplete(int[] indexs) {
                // The first accepted drawing is only remembered; nothing is saved yet.
                if (firstIndexs == null) {
                    firstIndexs = indexs;
                    showWarn("请再次绘制解锁图案", false);
                } else if (Arrays.equals(firstIndexs, indexs)) {
                    saveGesture(indexs);
                } else {
                    // A mismatch discards the first drawing, so the user must draw twice again.
                    firstIndexs = null;
                    showWarn("与上次绘制不一致，请重新绘制", true);
                }
            }

            @Override
            public void onError() {
            }

            @Override
            public void onTooLess() {
                // A too-short drawing leaves firstIndexs as it was, so a pending first drawing
                // survives.
                showWarn("至少连接" + CustomLockView.MIN_POINTS + "个点，请重新绘制", true);
            }
        });
    }

    private void showWarn(String text, boolean isError) {
        tvWarn.setText(text);
        tvWarn.setTextColor(isError ? Color.parseColor("#F04848") : Color.WHITE);
    }

    private void saveGesture(int[] indexs) {
        String account = UserHelper.getInstance(this).getUser().getTradeAccount();
        // Stores the pattern, turns the lock on and resets attempts and cooldown, then posts
        // SetGestureEvent and returns RESULT_OK to the caller.
        LockUtil.savePwd(this, account, indexs);
        LockUtil.savePwdStatus(this, account, true);
        LockUtil.initConfig(this, account);
        ToastUtil.getInstance().showToast("手势密码设置成功");
        BusProvider.getInstance().post(new Event.SetGestureEvent());
        setResult(RESULT_OK);
        finish();
    }
}
