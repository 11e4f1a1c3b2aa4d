/*
 * Shows a short countdown after a password reset and then closes the host activity, handing the
 * mobile number back as its result. onCreate reads the number from the fragment arguments.
 * onCreateView passes through the analytics aspect into onCreateView_aroundBody0, which inflates
 * the layout, binds timerShow and starts the countdown. A Timer ticks once per second on its own
 * thread, decrements varifCodeTime and posts updateVerificationCodeBtn to the UI thread. At zero
 * that method cancels the timer and calls closeAndSetResultLogin. Pressing back skips the wait and
 * takes the same close path.
 */
package com.dx168.efsmobile.trade.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.sensorsdata.analytics.android.sdk.aop.FragmentAspectj;

import java.util.Timer;
import java.util.TimerTask;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 修改密码成功界面
 */
public class ForgetResetSucessedFragment extends BaseFragment {

    /**
     * Argument key read in onCreate. The caller must supply arguments, because
     * initArgsAndPrefrences calls getArguments() without a null check.
     */
    public static final String MOBILE_NUMBER = "mobile_number";

    private static final String TAG = ForgetResetSucessedFragment.class.getSimpleName();
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    @InjectView(R.id.tv_timer)
    TextView timerShow;
    private Context context;
    private Timer timer;
    private String mobileNumber = "";
    /**
     * Seconds left on the countdown, starting at 5. The timer thread decrements it and the UI
     * thread reads it.
     */
    private long varifCodeTime = 5;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ForgetResetSucessedFragment.java", ForgetResetSucessedFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView",
                "com.dx168.efsmobile.trade.login.ForgetResetSucessedFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 61);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArgsAndPrefrences();
    }

    private void initArgsAndPrefrences() {
        // Replaces the "" default. If the key is absent, Bundle.getString returns null, and that
        // null is what goes into the result intent.
        mobileNumber = getArguments().getString(MOBILE_NUMBER);
    }

    static final View onCreateView_aroundBody0(ForgetResetSucessedFragment ajc$this, LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState, JoinPoint point) {
        // Inflates with no parent, so the root's layout params are not resolved against container.
        View view = inflater.inflate(R.layout.fragment_trade_forget_reset_sucessed, null, false);
        ButterKnife.inject(ajc$this, view);
        // context must be set before initViews, because the first label update calls
        // context.getString.
        ajc$this.context = ajc$this.getActivity();
        ajc$this.initViews();
        return view;
    }

    // The view creation body runs through the analytics aspect
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Packs this call's arguments into a closure for the analytics around advice; the real
        // body runs through onCreateView_aroundBody0. Any checked throwable that escapes is
        // rethrown unchecked by rethrow$.
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this,
                    new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            Object[] os = {this, inflater, container, savedInstanceState, point};
            return (View) aspectj.fragmentOnCreateViewMethod(new ForgetResetSucessedFragment$AjcClosure1(os)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private void initViews() {
        // Shows the starting value at once (5 followed by the second_s text) before the first tick
        // one second later. A start of 0 or less closes immediately, and no timer is created.
        updateVerificationCodeBtn(varifCodeTime);
        if (varifCodeTime > 0) {
            timer = new Timer();
            // The first tick comes after 1000 ms and then every 1000 ms. From 5 the label reads 4,
            // 3, 2, 1, and the fifth tick reaches 0 and closes the screen.
            timer.schedule(new MyTimerTask(), 1000, 1000);
        }
    }

    private void updateVerificationCodeBtn(long time) {
        if (time > 0) {
            varifCodeTime = time;
            timerShow.setText(varifCodeTime + context.getString(R.string.second_s));
        } else {
            // Clamps the count to zero and stops the timer so later ticks cannot call the close
            // path again.
            varifCodeTime = 0;
            if (timer != null)
                timer.cancel();
            closeAndSetResultLogin();
        }
    }

    private void closeAndSetResultLogin() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("mobileNumber", mobileNumber);
        // Returns result code 1 with mobileNumber under the "mobileNumber" extra. The cast on the
        // next line throws ClassCastException if the host activity is any other type.
        getActivity().setResult(1, resultIntent);
        ((ForgetPasswdActivity) context).finish();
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
        // Cancelling the timer stops further ticks once the view and timerShow have been released.
        ButterKnife.reset(this);
        if (timer != null)
            timer.cancel();
    }

    @Override
    public boolean handleBack() {
        closeAndSetResultLogin();
        return true;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer thread. Only the decrement happens here; the label update is
            // posted to the main thread because views may only be touched there.
            varifCodeTime--;
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateVerificationCodeBtn(varifCodeTime);
                }
            });
        }
    }
}
