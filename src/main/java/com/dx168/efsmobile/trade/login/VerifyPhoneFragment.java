/*
 * Shows the phone-verification screen. onCreateView inflates the layout and binds the account,
 * code, loading and get-code views, and onDestroyView unbinds them. Pressing confirm posts a
 * ShowIDViewEvent on the shared bus for a subscriber elsewhere to act on.
 */
package com.dx168.efsmobile.trade.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nortevio.tools.BusProvider;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;

public class VerifyPhoneFragment extends BaseFragment {
    @InjectView(R.id.et_account)
    EditText account;
    @InjectView(R.id.tv_get_verification_code)
    TextView getCode;
    @InjectView(R.id.et_verification_code)
    EditText code;
    @InjectView(R.id.pb_loading)
    ProgressBar loading;
    /**
     * attachToRoot is false because the fragment's container adds the returned view itself.
     * Binding must happen here, since the fields stay null until inject runs.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable  ViewGroup container, @Nullable  Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_verify_phone, container, false);
        ButterKnife.inject(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super, so the bound fields are null from here on; any later code touching
        // them sees null.
        ButterKnife.reset(this);
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirmClick() {
        // Nothing typed into account or code is read here, and the event carries no data.
        BusProvider.getInstance().post(new Event.ShowIDViewEvent());
    }
}
