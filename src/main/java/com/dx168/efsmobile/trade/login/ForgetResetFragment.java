/*
 * Drives the password reset screen: the caller passes the phone number, trade account and token as
 * arguments, the user requests an SMS code, types it with a new password twice, and submits.
 * onCreate reads the arguments before onCreateView, which inflates and injects the views through
 * an aspect closure and then restores any running resend countdown from shared preferences. Three
 * text watchers keep validity flags that enable the confirm button. Requesting a code starts a
 * 60-second countdown, persisted under the "varifCodeTime" key, that a Timer ticks in the
 * background and posts to the UI thread. The SMS response supplies tokenID, which the reset call
 * sends along with the token, code and password.
 */
package com.dx168.efsmobile.trade.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.nortevio.data.yg.SmsVerify;
import com.nortevio.data.yg.UserResult;
import com.nortevio.tools.SharedPreferenceUtil;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.dx168.efsmobile.config.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.FragmentAspectj;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;
import com.belromex.library.provider.ApiFactory;

import java.util.Timer;
import java.util.TimerTask;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 用户重置密码界面
 */
@NBSInstrumented
public class ForgetResetFragment extends BaseFragment {

    /**
     * Static join-point descriptions: tjp_0 for onCreateView, tjp_1 for onClick and tjp_2 to tjp_4
     * for the three clear handlers. ajc$preClinit fills them once, and each method passes its own
     * to Factory.makeJP on entry.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;
    private static JoinPoint.StaticPart ajc$tjp_4;

    /**
     * The injector fills these fields in onCreateView, and onDestroyView sets them back to null.
     * Callbacks that can outlive the view must null-check them, as the reset callbacks do with
     * pbLoading.
     */
    @InjectView(R.id.user_mobile_number_text)
    TextView userMobileNumberText;
    @InjectView(R.id.verification_code_text)
    EditText verificationCodeText;
    @InjectView(R.id.iv_clear_verification_code)
    ImageView verificationCodeClearImage;
    @InjectView(R.id.verification_code_btn)
    TextView verificationCodeBtn;
    @InjectView(R.id.new_password_edit_text)
    EditText newPasswordEditText;
    @InjectView(R.id.iv_clear_new_password)
    ImageView newPasswordClearImage;
    @InjectView(R.id.new_password_edit_text_confirm)
    EditText newPasswordEditTextConfirm;
    @InjectView(R.id.iv_clear_password_confirm)
    ImageView passwordConfirmClearImage;
    @InjectView(R.id.confirm_text_view)
    TextView confirmTextView;
    @InjectView(R.id.pb_loading)
    ProgressBar pbLoading;

    /**
     * Snapshots of the inputs taken when confirm is pressed; resetPassword sends these fields
     * rather than re-reading the text boxes.
     */
    private String password;
    private String varifCode;
    /**
     * Each flag is true while its field holds any text, spaces included, and confirm is enabled
     * only when all three are true. The real content checks run at submit time.
     */
    private boolean passwordValid = false;
    private boolean passwordTwiceValid = false;
    private boolean identificationValid = false;
    /**
     * Overwritten from the arguments in onCreate, so the empty defaults don't last;
     * Bundle.getString gives null for any key the caller left out.
     */
    private String mobileNumber = "";
    private String tradeAccount = "";
    private String token = "";
    /**
     * Set from a successful SMS-code response and sent with the reset call; it stays empty until
     * such a response arrives.
     */
    private String tokenID = "";
    /**
     * Seconds left on the resend countdown, and 0 when no countdown is running. lastVarifCodeTime
     * is the send time in epoch millis, and the same value is saved under the "varifCodeTime"
     * preference so the countdown survives a rebuilt view.
     */
    private long varifCodeTime = 0;
    private long lastVarifCodeTime = 0;
    /**
     * Runs MyTimerTask once a second. It is created on each code request, or when initViews
     * resumes a countdown, and cancelled when the count reaches 0 or the view is destroyed.
     */
    private Timer timer;
    /**
     * Keys the caller must put into the fragment's argument Bundle; initArgsAndPrefrences reads
     * all three.
     */
    public static final String MOBILE_NUMBER = "mobile_number";
    public static final String TOKEN = "token";
    public static final String TRADE_ACCOUNT = "trade_account";
    private Context context;
    /**
     * Becomes true once any countdown has been shown, so the idle button afterwards reads as
     * re-get rather than get.
     */
    private boolean hasvarifed = false;

    static {
        // Runs at class load, before any instance exists, so the join-point parts are ready for
        // the first instrumented call.
        ajc$preClinit();
    }

    // AspectJ join point descriptions for the instrumented methods
    private static void ajc$preClinit() {
        // Each signature lists modifiers, method name, declaring type, colon-separated parameter
        // types and names, exceptions and return type for the method it describes.
        Factory factory = new Factory("ForgetResetFragment.java", ForgetResetFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.dx168.efsmobile.trade.login.ForgetResetFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 101);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dx168.efsmobile.trade.login.ForgetResetFragment",
                "android.view.View", "view", "", "void"), 215);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClearVerificationCodeClick",
                "com.dx168.efsmobile.trade.login.ForgetResetFragment", "", "", "", "void"), 239);
        ajc$tjp_3 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClearNewPassword", "com.dx168.efsmobile.trade.login.ForgetResetFragment",
                "", "", "", "void"), 243);
        ajc$tjp_4 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClearPasswordConfirmClick",
                "com.dx168.efsmobile.trade.login.ForgetResetFragment", "", "", "", "void"), 247);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reading the arguments here, before onCreateView, matters because initViews masks
        // mobileNumber and the code request sends it.
        initArgsAndPrefrences();
    }

    private void initArgsAndPrefrences(){
        // Assumes the caller set arguments.
        Bundle bundle = getArguments();
        mobileNumber = bundle.getString(MOBILE_NUMBER);
        tradeAccount = bundle.getString(TRADE_ACCOUNT);
        token = bundle.getString(TOKEN);
    }

    /**
     * Holds the real body of onCreateView and runs when the fragment aspect proceeds through
     * ForgetResetFragment$AjcClosure1. The order matters: views are injected before initViews
     * touches them, and context is set before initViews reads preferences and strings through it.
     */
    static final View onCreateView_aroundBody0(ForgetResetFragment fragment, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        // Inflated without a parent, so the container's layout params aren't applied to the root
        // view.
        View view = inflater.inflate(R.layout.fragment_trade_forget_reset, null, false);
        ButterKnife.inject(fragment, view);
        fragment.context = fragment.getActivity();
        fragment.initViews();
        return view;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // The state array order (fragment, inflater, container, bundle, join point) must match
            // the indices AjcClosure1.run casts from. The aspect gets the closure and returns
            // whatever the body produced.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            Object[] state = {this, inflater, container, savedInstanceState, point};
            return (View) aspectj.fragmentOnCreateViewMethod(new ForgetResetFragment$AjcClosure1(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            // Rethrows whatever the aspect or body threw, checked or not, without wrapping it.
            throw sneakyThrow(e);
        }
    }

    private void initViews() {
        // Dropping the key listener makes the number field read-only.
        userMobileNumberText.setKeyListener(null);

        // Masks the middle by keeping the first three characters and everything from index 8 on.
        // For example, "12345678901" becomes "123****901". A null number, or one of 8 characters
        // or fewer, leaves the text as the layout set it.
        if(mobileNumber != null && mobileNumber.length() > 8){
            userMobileNumberText.setText(mobileNumber.substring(0,3) + "****"
                    + mobileNumber.substring(8,mobileNumber.length()));
        }

        // With no saved time the default -1 gives a huge negative remainder below, so the button
        // starts enabled.
        lastVarifCodeTime = SharedPreferenceUtil.getLong(context,"varifCodeTime",-1L);
        // Seconds left equal 60 minus the whole seconds since the last send; a send 15.9 s ago
        // gives 60 - 15 = 45, and the countdown resumes at 45. A saved time later than now yields
        // more than 60, which falls outside the range and is treated as idle.
        varifCodeTime =  60 - (System.currentTimeMillis() - lastVarifCodeTime)/1000;
        this.updateVerificationCodeBtn(varifCodeTime);
        // Only a live countdown restarts the timer, and the first tick fires immediately.
        if(varifCodeTime > 0 && varifCodeTime <= 60){
            timer = new Timer();
            timer.schedule(new MyTimerTask(), 0, 1000);
        }
    }

    /**
     * 当倒计时为0时
     * verificationCodeBtn文字：获取验证码（已获取过则为重获）
     * 当倒计时为非0时
     * verificationCodeBtn文字：重获(x)
     */
    private void updateVerificationCodeBtn(long time) {
        // A value from 1 to 60 means a countdown is running. The button is disabled, greyed and
        // labelled with the seconds left. The value is also copied into varifCodeTime, so a caller
        // passing a fresh count keeps the field in step.
        if(time > 0 && time <= 60){
            verificationCodeBtn.setClickable(false);
            varifCodeTime = time;
            verificationCodeBtn.setText((context.getString(R.string.reget_verification_code) + "（"
                    + varifCodeTime + context.getString(R.string.second_s) + "）"));
            verificationCodeBtn.setBackgroundDrawable(getResources().getDrawable(R.color.reset_password_little_gray_bg));
            if(!hasvarifed){
                hasvarifed = true;
            }
        }else{
            // Anything else, including 0 and negative values, returns the button to idle and
            // cancels the timer. This is how a countdown ends once MyTimerTask reaches 0.
            varifCodeTime = 0;
            verificationCodeBtn.setClickable(true);
            if(hasvarifed){
                verificationCodeBtn.setText(getString(R.string.reget_verification_code));
            }else{
                verificationCodeBtn.setText(getString(R.string.get_verification_code));
            }

            verificationCodeBtn.setBackgroundDrawable(getResources().getDrawable(R.color.home_login_red));
            if(timer != null){
                timer.cancel();
            }
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the view fields are null.
        ButterKnife.reset(this);

        // Cancelling stops further ticks from updating the destroyed button.
        if(timer != null){
            timer.cancel();
        }
    }

    @OnTextChanged(R.id.verification_code_text)
    public void onIdentificationTextChanged(CharSequence text) {
        // Any non-empty text, even spaces, counts as valid, and the clear icon shows only while
        // the field has text.
        if (!TextUtils.isEmpty(text.toString())) {
            identificationValid = true;
            verificationCodeClearImage.setVisibility(View.VISIBLE);
        }
        else{
            identificationValid = false;
            verificationCodeClearImage.setVisibility(View.GONE);
        }
        // All three flags are combined on every change, so the confirm button always reflects the
        // latest state of the fields.
        updateNextStep(identificationValid && passwordValid && passwordTwiceValid);
    }

    @OnTextChanged(R.id.new_password_edit_text)
    public void onPasswordTextChanged(CharSequence text) {
        if (!TextUtils.isEmpty(text.toString())) {
            passwordValid = true;
            newPasswordClearImage.setVisibility(View.VISIBLE);
        }else{
            passwordValid = false;
            newPasswordClearImage.setVisibility(View.GONE);
        }
        updateNextStep(identificationValid && passwordValid && passwordTwiceValid);
    }

    @OnTextChanged(R.id.new_password_edit_text_confirm)
    public void onPasswordConfirmTextChanged(CharSequence text) {
        if (!TextUtils.isEmpty(text.toString())) {
            passwordTwiceValid = true;
            passwordConfirmClearImage.setVisibility(View.VISIBLE);
        }else{
            passwordTwiceValid = false;
            passwordConfirmClearImage.setVisibility(View.GONE);
        }
        updateNextStep(identificationValid && passwordValid && passwordTwiceValid);
    }

    /**
     * Background and clickability both follow the flag, so a greyed confirm button ignores taps.
     */
    private void updateNextStep(boolean hasNextStep) {
        if (hasNextStep) {
            confirmTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_button_blue));
        } else {
            confirmTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_button_disable));
        }
        confirmTextView.setClickable(hasNextStep);
    }

    @OnClick({R.id.verification_code_btn, R.id.confirm_text_view})
    public void onClick(View view) {
        try {
            // The enter and exit tracing calls are paired through the finally block, so exit runs
            // even if a handler throws. The analytics hook also receives this method's join point.
            NBSEventTraceEngine.onClickEventEnter(view, this);
            JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, view);
            try {
                switch (view.getId()) {
                    case R.id.verification_code_btn://获取验证码或重获(x)
                        // Locked at once; the call to updateVerificationCodeBtn(60) below keeps it
                        // locked and shows the countdown label.
                        verificationCodeBtn.setClickable(false);
                        lastVarifCodeTime = System.currentTimeMillis();
                        // Saving the send time lets initViews resume the countdown if the view is
                        // rebuilt within 60 s.
                        SharedPreferenceUtil.saveLong(context,"varifCodeTime",System.currentTimeMillis());
                        varifCodeTime = 60;
                        updateVerificationCodeBtn(varifCodeTime);
                        // The timer's first tick runs immediately, so the label goes from 60 to 59
                        // right after the click and reaches 0 about 59 s later.
                        timer = new Timer();
                        timer.schedule(new MyTimerTask(), 0, 1000);
                        // The SMS request is sent after the countdown starts, so the button stays
                        // locked for the full countdown whether or not the request succeeds.
                        getVerification(mobileNumber);
                        break;
                    case R.id.confirm_text_view:
                        //确定（重置密码）
                        password = newPasswordEditText.getText().toString();
                        String passwordConfirm = newPasswordEditTextConfirm.getText().toString();
                        // The raw field text is stored first and validated below before anything
                        // is sent.
                        varifCode = verificationCodeText.getText().toString();

                        if(checkPasswordAndVarifCode(password,passwordConfirm,varifCode)) {
                            resetPassword();
                        }
                        break;

                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(point);
                NBSEventTraceEngine.onClickEventExit();
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @OnClick(R.id.iv_clear_verification_code)
    public void onClearVerificationCodeClick() {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this);
            try {
                // Setting empty text fires the field's watcher, which clears its flag, hides this
                // icon and disables confirm.
                verificationCodeText.setText("");
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(point);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @OnClick(R.id.iv_clear_new_password)
    public void onClearNewPassword() {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this);
            try {
                // Same effect as clearing the code: the watcher clears passwordValid and disables
                // confirm.
                newPasswordEditText.setText("");
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(point);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @OnClick(R.id.iv_clear_password_confirm)
    public void onClearPasswordConfirmClick() {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_4, this, this);
            try {
                newPasswordEditTextConfirm.setText("");
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(point);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * 重置密码
     * */
    private void resetPassword() {
        // Hides the soft keyboard using the confirm button's window token, then shows the progress
        // bar until a result or error arrives.
        InputMethodManager inputManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(confirmTextView.getWindowToken(), 0);
        pbLoading.setVisibility(View.VISIBLE);
        Log.i("okhttp","resetPassword");
        // Sends the argument token, the entered code, the new password and the tokenID from the
        // SMS response. Results are observed on the main thread so the callbacks can touch views.
        ApiFactory.getUserCenterApi()
                .resetPassword(token, varifCode, password, tokenID)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<UserResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.getInstance().showToast(e.getMessage());
                        // pbLoading is null-checked because the view may be destroyed and reset
                        // before the response comes back.
                        if (pbLoading != null) {
                            pbLoading.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onNext(UserResult newResult) {
                        if (pbLoading != null) {
                            pbLoading.setVisibility(View.GONE);
                        }
                        // On success the host must be a ForgetPasswdActivity, or the cast throws,
                        // and it is asked to show the success screen for this number. On failure
                        // the server's msg is shown and the user stays on this screen.
                        if (newResult.isSuccess()) {
                            ToastUtil.getInstance().showToast(context.getString(R.string.reset_password_success));
                            ((ForgetPasswdActivity)context).pushResetPasswordSucessedFragment(mobileNumber);
                        }else{
                            ToastUtil.getInstance().showToast(newResult.msg);
                        }
                    }
                });

    }

    /**
     * Stops at the first failure and shows a toast for it. The checks run in order: the code, the
     * password and the confirmation must each be non-blank after trimming, then the two passwords
     * must match, then the length must be 6 to 10 inclusive. For example, "abc12" typed twice
     * fails only the length check (5 < 6), while "abcdef" passes. The length is counted on the
     * untrimmed password.
     */
    private boolean checkPasswordAndVarifCode(String password,String passwordConfirm,String varifCode){
        if(TextUtils.isEmpty(varifCode) || TextUtils.isEmpty(varifCode.trim())){
            ToastUtil.getInstance().showToast(context.getString(R.string.varif_code_empty));
            return false;
        }

        if(TextUtils.isEmpty(password) || TextUtils.isEmpty(password.trim())){
            ToastUtil.getInstance().showToast(context.getString(R.string.password_empty));
            return false;
        }

        if(TextUtils.isEmpty(passwordConfirm) || TextUtils.isEmpty(passwordConfirm.trim())){
            ToastUtil.getInstance().showToast(context.getString(R.string.confirm_password_empty));
            return false;
        }

        if(!password.equals(passwordConfirm)){
            ToastUtil.getInstance().showToast(context.getString(R.string.unsame_password));
            return false;
        }

        if(password.length() > 10 || password.length() < 6){
            ToastUtil.getInstance().showToast(context.getString(R.string.password_length_six_ten));
            return false;
        }
        return true;
    }

    /**
     * Requests an SMS code for the given phone and observes the result on the main thread. A
     * success stores the response's token id in tokenID for the later reset call. Refusals and
     * errors appear only as toasts, and the response is handled only once context has been set.
     */
    private void getVerification(String phone) {
        ApiFactory.getSmsVerifyApi()
                .getVerifyWithReset("http://sms.referer.nocaptchacode",phone, "test", "2308", false, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SmsVerify>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.getInstance().showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(SmsVerify smsVerify) {
                        if(context != null){
                            if (smsVerify.isSuccess()) {
                                tokenID = smsVerify.data.token.id;
                                ToastUtil.getInstance().showToast(context.getString(R.string.varif_code_send));
                            } else {
                                ToastUtil.getInstance().showToast(smsVerify.getMessage());
                            }
                        }

                    }
                });
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast a no-op, so the original throwable is rethrown unchanged while
        // the method declares no checked exception. The RuntimeException return type lets callers
        // write throw sneakyThrow(e).
        throw (T) thrown;
    }

    /**
     * Runs on the Timer's background thread once a second and decrements the countdown. At 0 or
     * below it saves 0 as the send time, so a later initViews sees an expired countdown. The
     * button update is posted to the UI thread, which needs context to be an Activity, and there
     * updateVerificationCodeBtn cancels the timer once the count is no longer positive.
     */
    class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            varifCodeTime--;
            if(varifCodeTime <= 0){
                SharedPreferenceUtil.saveLong(context,"varifCodeTime",0);
            }
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateVerificationCodeBtn(varifCodeTime);
                }
            });
        }

    }
}
