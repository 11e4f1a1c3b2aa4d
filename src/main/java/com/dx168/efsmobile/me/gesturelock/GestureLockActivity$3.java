/*
 * Reacts to the outcome of a gesture entered on the lock view. A completed gesture either opens
 * SetGestureLockActivity or reports RESULT_OK, then reinitialises lock config for the current
 * user's trade account and finishes the activity. Wrong or too-short gestures update the warning
 * text and save the remaining attempts, and at zero attempts they also start a cooldown and stop
 * touch input.
 */
package com.dx168.efsmobile.me.gesturelock;

import android.content.Intent;

import com.nortevio.tools.UserHelper;

class GestureLockActivity$3 implements CustomLockView.OnCompleteListener {
    final GestureLockActivity this$0;
    final CustomLockView cl;

    GestureLockActivity$3(GestureLockActivity this$0, CustomLockView cl) {
        this.this$0 = this$0;
        this.cl = cl;
    }

    @Override
    public void onComplete(int[] passwords) {
        // The check ignores case, so any casing of jumpToSet takes the setup path instead of
        // returning a result.
        if (this$0.bootFlag.equalsIgnoreCase("jumpToSet")) {
            Intent intent = new Intent(this$0, SetGestureLockActivity.class);
            this$0.startActivity(intent);
        } else {
            // -1 is Activity.RESULT_OK, which is read by whoever started this activity for a
            // result.
            this$0.setResult(-1);
        }

        LockUtil.initConfig(this$0, UserHelper.getInstance(this$0).getUser().getTradeAccount());
        this$0.finish();
    }

    @Override
    public void onError() {
        if (cl.getErrorTimes() > 0) {
            this$0.tvWarn.setText("密码错误，还可以再输入" + cl.getErrorTimes() + "次");
            LockUtil.saveErrorTimes(this$0, UserHelper.getInstance(this$0).getUser().getTradeAccount(), cl.getErrorTimes());
        } else {
            this$0.tvWarn.setText("多次输入错误，请10分钟后重试");
            // Saves 5 rather than the count cl reports, and saves the current time as the start of
            // the cooldown.
            LockUtil.saveErrorTimes(this$0, UserHelper.getInstance(this$0).getUser().getTradeAccount(), 5);
            LockUtil.saveCooldown(this$0, UserHelper.getInstance(this$0).getUser().getTradeAccount(), System.currentTimeMillis());
            cl.isTouch(false);
            this$0.errorDialog.show();
        }
    }

    @Override
    public void onTooLess() {
        // Handled the same way as onError: with 3 attempts left the text reads 再输入3次 and 3 is
        // saved.
        if (cl.getErrorTimes() > 0) {
            this$0.tvWarn.setText("密码错误，还可以再输入" + cl.getErrorTimes() + "次");
            LockUtil.saveErrorTimes(this$0, UserHelper.getInstance(this$0).getUser().getTradeAccount(), cl.getErrorTimes());
        } else {
            this$0.tvWarn.setText("多次输入错误，请10分钟后重试");
            LockUtil.saveErrorTimes(this$0, UserHelper.getInstance(this$0).getUser().getTradeAccount(), 5);
            LockUtil.saveCooldown(this$0, UserHelper.getInstance(this$0).getUser().getTradeAccount(), System.currentTimeMillis());
            cl.isTouch(false);
            this$0.errorDialog.show();
        }
    }

}
