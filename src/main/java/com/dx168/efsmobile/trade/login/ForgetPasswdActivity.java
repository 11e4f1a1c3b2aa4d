/*
 * Runs the three-step password recovery in one container. The first step is added on fresh
 * creation only. The steps call the two push methods to move forward, and only the middle step can
 * be returned from with back.
 */
package com.dx168.efsmobile.trade.login;

import android.os.Bundle;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseActivity;
import com.nortevio.data.yg.IDNum;

/**
 * 忘记密码: 身份证号校验(ForgetCheckFragment) -> 短信验证码和新密码(ForgetResetFragment)
 * -> 修改成功倒计时(ForgetResetSucessedFragment), 最后一步以 resultCode 1 和 "mobileNumber" 返回
 */
public class ForgetPasswdActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_container);
        setTitle("忘记密码");
        // On recreation the fragment manager restores whichever step was showing, so nothing is
        // added again.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, new ForgetCheckFragment())
                    .commit();
        }
    }

    /**
     * Second step, for the user the ID number belongs to. Back returns to the ID step.
     */
    public void pushResetPasswordFragment(IDNum idNum) {
        ForgetResetFragment fragment = new ForgetResetFragment();
        Bundle bundle = new Bundle();
        // The phone, trade account and token all come from the ID check reply and are handed to
        // the reset step as arguments.
        bundle.putString(ForgetResetFragment.MOBILE_NUMBER, idNum.phone);
        bundle.putString(ForgetResetFragment.TRADE_ACCOUNT, idNum.tradeAccount);
        bundle.putString(ForgetResetFragment.TOKEN, idNum.token);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Last step. It is not put on the back stack: back there closes the screen with the result.
     */
    public void pushResetPasswordSucessedFragment(String mobileNumber) {
        ForgetResetSucessedFragment fragment = new ForgetResetSucessedFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ForgetResetSucessedFragment.MOBILE_NUMBER, mobileNumber);
        fragment.setArguments(bundle);
        // Pops the reset step's back-stack entry before replacing, so no way back to the form
        // remains; both operations are queued and run in this order.
        getSupportFragmentManager().popBackStack();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, fragment)
                .commit();
    }
}
