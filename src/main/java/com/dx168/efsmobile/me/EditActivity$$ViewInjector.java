/*
 * Binds the profile-setup screen of EditActivity. It covers avatar, nickname, gesture-password and
 * trade-account views, plus skip and confirm buttons. Rows that change something are clickable
 * layouts forwarding to named activity methods. Plain display views such as avatar, nicknameText,
 * progressText, setGestureText and tvTradeAccount are only stored. Every lookup is required, so
 * the layout must contain all twelve ids. reset clears exactly the twelve fields set here.
 */
package com.dx168.efsmobile.me;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;
import com.kyleduo.switchbutton.SwitchButton;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.me.EditActivity target, Object source) {
        View view;
        // The avatar image itself gets no listener. Taps meant to change it are caught by the
        // enclosing avatarLayout row instead.
        target.avatar = (CircleImageView)finder.findRequiredView(source, R.id.iv_avatar, "field 'avatar'");
        // The skip link is debounced like every other click here, so one fast double tap triggers
        // onSkipSetupClick once.
        view = finder.findRequiredView(source, R.id.tv_skip_setup, "field 'skipSetup' and method 'onSkipSetupClick'");
        target.skipSetup = (TextView)view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onSkipSetupClick();
                    }
                });
        target.loading = (ProgressBar)finder.findRequiredView(source, R.id.pb_loading, "field 'loading'");
        target.progressText = (TextView)finder.findRequiredView(source, R.id.tv_progress_text, "field 'progressText'");
        // The whole avatar row is the click target, so a tap anywhere in the row, not just on the
        // image, calls onChangeAvatarClick.
        view = finder.findRequiredView(source, R.id.rl_avatar, "field 'avatarLayout' and method 'onChangeAvatarClick'");
        target.avatarLayout = (RelativeLayout)view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onChangeAvatarClick();
                    }
                });
        // The nickname row's handler is setNickName, a method name shaped like a setter but used
        // as a click callback taking no arguments.
        view = finder.findRequiredView(source, R.id.rl_nickname, "field 'nicknameLayout' and method 'setNickName'");
        target.nicknameLayout = (RelativeLayout)view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.setNickName();
                    }
                });
        target.nicknameText = (TextView)finder.findRequiredView(source, R.id.tv_nickname, "field 'nicknameText'");
        // onConfirmClick takes no arguments, so it must gather the state it needs from the bound
        // fields.
        view = finder.findRequiredView(source, R.id.btn_confirm, "field 'confirmBtn' and method 'onConfirmClick'");
        target.confirmBtn = (Button)view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onConfirmClick();
                    }
                });
        // The switch is bound with no listener here, so its toggles reach the activity only
        // through whatever the activity attaches itself.
        target.gestureSwitch = (SwitchButton)finder.findRequiredView(source, R.id.sb_gestureSwitch, "field 'gestureSwitch'");
        // Tapping the gesture-password row calls onSetGestureClick. The label inside it,
        // setGestureText, is bound separately below without a listener.
        view = finder.findRequiredView(source, R.id.rl_setGesturePwd, "field 'setGesturePwdLayout' and method 'onSetGestureClick'");
        target.setGesturePwdLayout = (RelativeLayout)view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onSetGestureClick();
                    }
                });
        target.setGestureText = (TextView)finder.findRequiredView(source, R.id.tv_setGesturePwdLabel, "field 'setGestureText'");
        // Last required lookup. A missing trade-account view stops inject after all earlier fields
        // are already set.
        target.tvTradeAccount = (TextView)finder.findRequiredView(source, R.id.tv_trade_account, "field 'tvTradeAccount'");
    }

    /**
     * Listeners remain on the views after reset. Only the activity's references are cleared.
     */
    public static void reset(com.dx168.efsmobile.me.EditActivity target) {
        target.avatar = null;
        target.skipSetup = null;
        target.loading = null;
        target.progressText = null;
        target.avatarLayout = null;
        target.nicknameLayout = null;
        target.nicknameText = null;
        target.confirmBtn = null;
        target.gestureSwitch = null;
        target.setGesturePwdLayout = null;
        target.setGestureText = null;
        target.tvTradeAccount = null;
    }
}
