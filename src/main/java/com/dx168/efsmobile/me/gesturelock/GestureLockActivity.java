/*
 * Verifies the current trade account's gesture before the user may continue. It loads that
 * account's stored pattern and remaining attempts from LockUtil into a CustomLockView in check
 * mode with the path hidden. While LockUtil reports the account is still cooling down, input is
 * disabled and the remaining minutes are shown instead. The completion, forgotten-password and
 * back-press handling run in the listener classes GestureLockActivity$2 to $5, which receive this
 * activity.
 */
package com.dx168.efsmobile.me.gesturelock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.nortevio.tools.UserHelper;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseActivity;
import com.dx168.efsmobile.widgets.BaseMessageDialog;

/**
 * 验证手势密码
 * bootFlag 为 "jumpToSet" 时, 验证通过后进入设置新手势; 否则返回RESULT_OK
 */
public class GestureLockActivity extends BaseActivity {

    public static final String KEY_BOOT_FLAG = "bootFlag";
    public static final String BOOT_JUMP_TO_SET = "jumpToSet";
    // 忘记手势密码, 重新验证账号
    public static final int REQUEST_AUTHENTICATION = 231;

    Context context;
    String bootFlag;
    TextView tvWarn;
    BaseMessageDialog errorDialog;
    BaseMessageDialog backDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_lock);
        setTitle("验证手势密码");
        context = this;
        // A missing extra becomes an empty string, so bootFlag is never null.
        bootFlag = getIntent().getStringExtra(KEY_BOOT_FLAG);
        if (bootFlag == null) {
            bootFlag = "";
        }
        // All stored lock data used below is keyed by this account.
        String account = UserHelper.getInstance(this).getUser().getTradeAccount();

        tvWarn = (TextView) findViewById(R.id.tvWarn);
        CustomLockView cl = (CustomLockView) findViewById(R.id.cl);
        TextView forgetText = (TextView) findViewById(R.id.tv_forgetPwd);

        errorDialog = new BaseMessageDialog(this);
        // The dialog's confirm button and the forget-password link each get their own instance of
        // the same listener class.
        errorDialog.initConfirmButton("忘记手势密码", new GestureLockActivity$2(this));
        errorDialog.setMessage("手势密码错误次数过多，您可以通过忘记手势密码来验证身份或十分钟后再试");
        forgetText.setOnClickListener(new GestureLockActivity$2(this));

        backDialog = new BaseMessageDialog(this);
        backDialog.setMessage("确定放弃验证手势密码吗？");
        backDialog.setCancelMessage("取消");
        backDialog.setCancelClick(new GestureLockActivity$4(this));
        backDialog.initConfirmButton("确定", new GestureLockActivity$5(this));

        // The stored pattern is null when none was ever saved for this account.
        cl.setmIndexs(LockUtil.getPwd(this, account));
        cl.setShow(false);
        cl.setStatus(CustomLockView.STATUS_CHECK);
        cl.setErrorTimes(LockUtil.getErrorTimes(this, account));
        // Input is enabled only when at least COOLDOWN_TIME has passed since the stored cooldown
        // start.
        if (LockUtil.canSetLock(this, account)) {
            cl.isTouch(true);
            tvWarn.setText("请输入原手势密码");
            cl.setOnCompleteListener(new GestureLockActivity$3(this, cl));
        } else {
            cl.isTouch(false);
            tvWarn.setText("多次输入错误，请" + LockUtil.getRemainMinutes(this, account) + "分钟后重试");
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; the confirmation dialog decides.
        backDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 重新验证账号后已进入设置新手势的页面, 本次验证结束
        if (requestCode == REQUEST_AUTHENTICATION && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing any showing dialog keeps its window from outliving the activity.
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        if (backDialog != null && backDialog.isShowing()) {
            backDialog.dismiss();
        }
    }
}
