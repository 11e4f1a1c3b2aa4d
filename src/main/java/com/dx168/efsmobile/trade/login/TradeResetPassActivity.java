/*
 * Starts from an account form in the activity's own layout, then shows each verification step as a
 * fragment on the back stack. The confirm button opens the first step, and bus events open the
 * later ones. onBackStackChanged recomputes the form and toolbar visibility after every push or
 * pop, and once at creation. The bus and back-stack registrations made in onCreate are undone in
 * onDestroy.
 */
package com.dx168.efsmobile.trade.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.nortevio.tools.BusProvider;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseActivity;
import com.squareup.otto.Subscribe;

/**
 * 重置交易密码: 输入交易账号 -> 手机验证(VerifyPhoneFragment) -> 身份认证(VerifyIDFragment)
 * -> 修改密码(ResetPasswordFragment, 6022, 成功后关闭)
 * Each step replaces the previous one and back returns to it; the last step brings its own title
 * bar, so the screen's own one is hidden there.
 */
public class TradeResetPassActivity extends BaseActivity implements FragmentManager.OnBackStackChangedListener {

    @InjectView(R.id.et_account)
    EditText accountEdit;
    @InjectView(R.id.iv_clear)
    ImageView editClear;
    @InjectView(R.id.btn_confirm)
    Button confirmButton;

    /**
     * The shared title bar that is hidden while the reset step is showing.
     */
    private View toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_reset_pass);
        ButterKnife.inject(this);
        setTitle("重置交易密码");
        toolbar = findViewById(R.id.common_toolbar);
        BusProvider.getInstance().register(this);
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        // Sets the initial clear-icon and button state, since the text callback fires only on
        // later changes.
        onAccountEditTextChange(accountEdit.getText());
        // Applies visibility for a back stack that may already be non-empty after recreation.
        onBackStackChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
        getSupportFragmentManager().removeOnBackStackChangedListener(this);
        ButterKnife.reset(this);
    }

    @OnTextChanged(R.id.et_account)
    public void onAccountEditTextChange(CharSequence text) {
        // Text made only of spaces counts as empty, so it disables the button and hides the clear
        // icon.
        boolean notEmpty = !TextUtils.isEmpty(text.toString().trim());
        editClear.setVisibility(notEmpty ? View.VISIBLE : View.GONE);
        confirmButton.setEnabled(notEmpty);
    }

    @OnClick(R.id.iv_clear)
    public void clearText() {
        accountEdit.setText("");
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirmClick() {
        // Checked again because the button may still be pressed while the text is only spaces.
        if (TextUtils.isEmpty(accountEdit.getText().toString().trim())) {
            accountEdit.setError("请输入交易账号");
            return;
        }
        showStep(new VerifyPhoneFragment());
    }

    @Subscribe
    public void onShowIDView(Event.ShowIDViewEvent event) {
        // Each event pushes its step on top, so back returns to the previous one.
        showStep(new VerifyIDFragment());
    }

    @Subscribe
    public void onShowResetView(Event.ShowResetViewEvent event) {
        showStep(new ResetPasswordFragment());
    }

    private void showStep(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * The account form shows only when no step is open; the title bar hides under the reset step.
     */
    @Override
    public void onBackStackChanged() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        boolean accountStep = fragmentManager.getBackStackEntryCount() == 0;
        accountEdit.setVisibility(accountStep ? View.VISIBLE : View.GONE);
        confirmButton.setVisibility(accountStep ? View.VISIBLE : View.GONE);
        // The clear icon needs both the account step and non-blank text, matching
        // onAccountEditTextChange.
        editClear.setVisibility(accountStep && !TextUtils.isEmpty(accountEdit.getText().toString().trim())
                ? View.VISIBLE : View.GONE);
        Fragment current = fragmentManager.findFragmentById(R.id.fl_container);
        // Uses the fragment now showing in the container, not the back-stack count, so only the
        // reset step hides the bar.
        toolbar.setVisibility(current instanceof ResetPasswordFragment ? View.GONE : View.VISIBLE);
    }
}
