/*
 * Screen for changing the trade password by entering the old and new passwords. ButterKnife
 * injects the views, and onPasswordTextChange recolours the confirm button as the fields change.
 * onConfirmClick validates the input, shows a blocking progress dialog and calls
 * resetTradePassword. That method submits the change through TradeApi and handles the result on
 * the main thread. onCreateView and every click handler are wrapped so the analytics aspects and
 * the trace engine see each call, using static join-point descriptions built once when the class
 * loads.
 */
package com.dx168.efsmobile.trade.login;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.nortevio.tools.CheckUtil;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.dx168.efsmobile.chat.ChatHelper;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.utils.Util;
import com.dx168.trade.TradeApi;
import com.dx168.trade.TradeException;
import com.dx168.trade.TradeSubscriber;
import com.dx168.trade.model.Parameter;
import com.dx168.trade.model.Result;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sensorsdata.analytics.android.sdk.aop.FragmentAspectj;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 重置密码
 */
public class ResetPasswordFragment extends BaseFragment {
    private static final  String TAG = "ResetPasswordFragment";
    /**
     * Each static part describes one wrapped method for the aspects. They stay null until the
     * static block runs initJoinPoints.
     */
    private static JoinPoint.StaticPart onCreateViewPart = null;
    private static JoinPoint.StaticPart onCallClickPart = null;
    private static JoinPoint.StaticPart onConfirmClickPart = null;
    private static JoinPoint.StaticPart onNavigationClickPart = null;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbar_title)
    TextView titleView;

    @InjectView(R.id.et_new_password)
    EditText newPasswordView;
    @InjectView(R.id.et_old_password)
    EditText oldPasswordView;
    @InjectView(R.id.btn_confirm)
    Button confirmBtn;
    @InjectView(R.id.ll_call_tip)
    View view;
    private ProgressDialog progressDialog;

    static {
        initJoinPoints();
    }

    // Join point descriptions handed to the analytics aspects
    private static void initJoinPoints() {
        // The arguments to makeMethodSig are the modifiers, name, declaring type, parameter types,
        // parameter names, exceptions and return type. The final number given to makeSJP is a
        // source position.
        Factory factory = new Factory("ResetPasswordFragment.java", ResetPasswordFragment.class);
        onCreateViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.dx168.efsmobile.trade.login.ResetPasswordFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 63);
        onCallClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCallClick", "com.dx168.efsmobile.trade.login.ResetPasswordFragment", "",
                "", "", "void"), 102);
        onConfirmClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onConfirmClick", "com.dx168.efsmobile.trade.login.ResetPasswordFragment",
                "", "", "", "void"), 122);
        onNavigationClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dx168.efsmobile.trade.login.ResetPasswordFragment$1",
                "android.view.View", "v", "", "void"), 88);
    }

    /**
     * This is the real onCreateView work, reached only through AjcClosure1.run. It inflates
     * without attaching to container, because the fragment manager attaches the returned root
     * itself.
     */
    static final View onCreateViewAround(ResetPasswordFragment fragment, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint point) {
        View rootView = inflater.inflate(R.layout.fragment_trade_reset_password, container, false);
        ButterKnife.inject(fragment, rootView);
        return rootView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(onCreateViewPart, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            // The closure reads this array back by index, so its order is fixed.
            Object[] state = {this, inflater, container, savedInstanceState, point};
            return (View) aspectj.fragmentOnCreateViewMethod(new ResetPasswordFragment$AjcClosure1(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Whatever the aspect chain throws, checked or not, leaves the method unchanged rather
            // than wrapped.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog is created once per view and cannot be cancelled, so it stays up until a
        // result handler or onDestroyView dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("正在修改交易密码,请稍等...");
        progressDialog.setCancelable(false);
        initUI();
        // The call tip row appears only when Util.isShowChat allows it. Otherwise it is GONE and
        // takes no space.
        if (Util.isShowChat(getActivity())) {
            this.view.setVisibility(View.VISIBLE);
        } else {
            this.view.setVisibility(View.GONE);
        }
    }

    private void initUI() {
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Here this is the anonymous listener, which matches onNavigationClickPart's
                    // declaring type ResetPasswordFragment$1.
                    JoinPoint point = Factory.makeJP(onNavigationClickPart, this, this, v);
                    try {
                        getActivity().finish();
                    } finally {
                        // The finally block reports the click to analytics and closes the trace
                        // even if finishing the activity throws.
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the injected fields here stops later callbacks from reaching views of a
        // destroyed hierarchy.
        ButterKnife.reset(this);
        progressDialog.dismiss();
    }

    @OnClick(R.id.ll_call_tip)
    public void onCallClick() {
        try {
            JoinPoint point = Factory.makeJP(onCallClickPart, this, this);
            try {
                // ChatHelper opens chat with support, and onCallClickPart reports the click
                // afterwards in the finally block.
                ChatHelper.getInstance(getActivity()).goChat();
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(point);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @OnTextChanged(value = {R.id.et_new_password, R.id.et_old_password}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onPasswordTextChange(Editable editable) {
        // Both fields are read here, not just the edited one. For example, old "abc" and new "   "
        // trims to an empty new password, so the button gets the disabled look.
        String oldPwd = oldPasswordView.getText().toString().trim();
        String newPwd = newPasswordView.getText().toString().trim();
        updateConfirmBtn(!(TextUtils.isEmpty(oldPwd)
                || TextUtils.isEmpty(newPwd)));
    }

    /**
     * Only the background drawable changes. The button stays clickable, and onConfirmClick repeats
     * its own checks.
     */
    private void updateConfirmBtn(boolean enabled) {
        if (enabled) {
            confirmBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_button_blue));
        } else {
            confirmBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_button_disable));
        }
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirmClick() {
        try {
            JoinPoint point = Factory.makeJP(onConfirmClickPart, this, this);
            try {
                // The old-password check comes first. When it fails, setError marks that field and
                // the new password is not checked at all.
                if (TextUtils.isEmpty(oldPasswordView.getText().toString())) {
                    oldPasswordView.setError("请输入原密码，以验证身份");
                    return;
                }
                // The new password must be non-empty and pass CheckUtil.isNumberOrLetter.
                // Otherwise the error hint is shown on the new-password field.
                if (TextUtils.isEmpty(newPasswordView.getText().toString())
                        || !CheckUtil.isNumberOrLetter(newPasswordView.getText().toString())) {
                    newPasswordView.setError("请输入新密码,数字+英文字母组合，6-10位");
                    return;
                }
                // The dialog is shown before the request starts, so a second tap cannot reach the
                // button while the call is pending.
                progressDialog.show();
                resetTradePassword(oldPasswordView.getText().toString().trim(), newPasswordView.getText().toString().trim());
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(point);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private void resetTradePassword (String oldPwd,String newPwd) {
        Parameter.ModifyPasswordParameter parameter = new Parameter.ModifyPasswordParameter();
        parameter.oldPwd = oldPwd;
        parameter.newPwd = newPwd;
        // observeOn moves onNext and onError to the main thread, which the toast, the dialog and
        // finish require.
        TradeApi.modifyPassword(parameter).observeOn(AndroidSchedulers.mainThread()).subscribe(new TradeSubscriber<Result>() {
            @Override
            public void onNext(Result result) {
                Log.d(TAG, "onNext: " + result.state);
                if (result.isSuccess()) {
                    ToastUtil.getInstance().showToast("修改成功");
                    // The fragment may already be detached when the result arrives, so finish runs
                    // only when an activity exists. On success the dialog is left showing and is
                    // dismissed in onDestroyView.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else {
                    ToastUtil.getInstance().showToast(result.msg);
                    // On a server-side failure the message from the result is shown and the dialog
                    // is closed, so the user can edit and retry.
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onError(TradeException e) {
                Log.d(TAG, "onError: " + e.toString());
                // The error is only logged, and the dialog is closed so the form is usable again.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked. Because T is inferred as RuntimeException at each call site,
        // the method can throw checked exceptions without declaring them. The RuntimeException
        // return type lets callers write "throw rethrow(...)" to end their control flow.
        throw (T) thrown;
    }
}
