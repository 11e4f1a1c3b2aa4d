/*
 * Hosts BindPhoneFragment under a title that depends on whether the user already has a phone.
 */
package com.dx168.efsmobile.me;

import android.os.Bundle;

import com.nortevio.tools.UserHelper;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseActivity;

/**
 * 绑定/更换手机号, 内容是BindPhoneFragment
 * extra "bind_to_continue" 为true时, 绑定成功后返回RESULT_OK (由BindPhoneFragment读取)
 */
public class BindPhoneActivity extends BaseActivity {
    public static final String KEY_BIND_TO_CONTINUE = "bind_to_continue";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        setTitle(UserHelper.getInstance(this).hasPhone() ? "更换手机号" : "绑定手机号");
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing fragment, so this check keeps a second copy from stacking on top.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, new BindPhoneFragment())
                    .commit();
        }
    }
}
