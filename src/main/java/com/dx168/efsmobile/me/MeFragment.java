/*
 * Shows the signed-in user's avatar, display name and phone, or a login prompt when nobody is
 * signed in, and sends taps on each row to the matching screen. Guests are sent to login wherever
 * an account is needed. Resuming, becoming visible again, and login or logout events on the shared
 * event bus all end in refreshUserInfo, which rereads the stored user each time instead of caching
 * it. The bus subscription follows the view's lifetime, so events reach this fragment only while
 * it has a layout. The static logout clears the stored user and posts the event that makes
 * subscribers, this fragment included, redraw.
 */
package com.dx168.efsmobile.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortevio.data.qh.UserInfo;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.SensorsAnalyticsData;
import com.nortevio.tools.UserHelper;
import com.bumptech.glide.Glide;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.dx168.efsmobile.me.feedback.FeedbackActivity;
import com.dx168.efsmobile.utils.UserTradeAccountFilter;
import com.dx168.efsmobile.utils.Util;
import com.dx168.efsmobile.widgets.BaseMessageDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.squareup.otto.Subscribe;

/**
 * "我的"页: 用户信息, 各账户功能入口, 退出登录
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bound in onCreateView and never set back to null, so after the view is destroyed they still
     * point at the old layout; refreshUserInfo checks getView() rather than these.
     */
    private ImageView avatar;
    private TextView nicknameText;
    private TextView phoneText;
    private TextView bindPhoneText;
    private View bindPhoneLayout;
    private Button logoutBtn;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        avatar = (ImageView) view.findViewById(R.id.iv_avatar);
        nicknameText = (TextView) view.findViewById(R.id.tv_nickname);
        phoneText = (TextView) view.findViewById(R.id.tv_phone);
        bindPhoneText = (TextView) view.findViewById(R.id.tv_bind_phone);
        bindPhoneLayout = view.findViewById(R.id.rl_bind_phone);
        logoutBtn = (Button) view.findViewById(R.id.btn_logout);
        // Every row and the logout button share this fragment as listener, and onClick tells them
        // apart by view id.
        view.findViewById(R.id.rl_user_info).setOnClickListener(this);
        view.findViewById(R.id.rl_future_account).setOnClickListener(this);
        view.findViewById(R.id.rl_push_setting).setOnClickListener(this);
        view.findViewById(R.id.rl_feedback).setOnClickListener(this);
        view.findViewById(R.id.rl_about).setOnClickListener(this);
        bindPhoneLayout.setOnClickListener(this);
        logoutBtn.setOnClickListener(this);
        // Paired with the unregister in onDestroyView, so a rebuilt view registers once again
        // after the old one was dropped.
        BusProvider.getInstance().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the header shows the stored user as it is now when this screen
        // returns to the front, whatever changed meanwhile.
        refreshUserInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment switched with hide/show gets no onResume, so showing it here restarts the
        // analytics page record and refreshes, and hiding it reports to the analytics helper.
        if (hidden) {
            SensorsAnalyticsData.sensorsMinePageScreen(getActivity());
        } else {
            SensorsAnalyticsData.sensorsPageScreenStart(getActivity(), "page_mine");
            refreshUserInfo();
        }
    }

    @Subscribe
    public void onLoginEvent(Event.LoginEvent loginEvent) {
        // Login and logout both change what isLogin returns, so the whole header is rebuilt rather
        // than patched.
        refreshUserInfo();
    }

    @Subscribe
    public void onLogoutEvent(Event.LogoutEvent logoutEvent) {
        refreshUserInfo();
    }

    private boolean isLogin() {
        // Asks the user helper on every call; nothing is kept here, so a logout shows on the very
        // next call.
        return UserHelper.getInstance(getActivity()).hasUserInfo();
    }

    private void refreshUserInfo() {
        // With no view there are no live widgets to update.
        if (getView() == null) {
            return;
        }
        // The default picture, and no load still under way (the previous user's avatar) to land over it.
        Glide.clear(avatar);
        avatar.setImageResource(android.R.drawable.sym_def_app_icon);
        if (isLogin()) {
            UserInfo userInfo = UserHelper.getInstance(getActivity()).getUserInfo();
            // An empty or null nickname falls back to the username, e.g. nickname "" with username
            // "abc" shows "abc".
            nicknameText.setText(TextUtils.isEmpty(userInfo.getNickname()) ? userInfo.getUsername() : userInfo.getNickname());
            // One hasPhone flag drives both texts, so the phone line and the bind row caption
            // always agree.
            boolean hasPhone = UserHelper.getInstance(getActivity()).hasPhone();
            phoneText.setText(hasPhone ? userInfo.getPhone() : "未绑定手机号");
            bindPhoneText.setText(hasPhone ? "更换手机号" : "绑定手机号");
            // 绑定/更换手机号要用微信的unionid, 只对微信用户开放
            bindPhoneLayout.setVisibility(UserHelper.getInstance(getActivity()).hasWeixin() ? View.VISIBLE : View.GONE);
            logoutBtn.setVisibility(View.VISIBLE);
            // An empty image URL leaves the default icon set above in place.
            if (!TextUtils.isEmpty(userInfo.getHeadImage())) {
                Glide.with(this).load(userInfo.getHeadImage()).into(avatar);
            }
        } else {
            // Guest state: the account-only controls are hidden, and the avatar was already reset
            // before the branch.
            nicknameText.setText("登录/注册");
            phoneText.setText("登录后可管理账户");
            bindPhoneLayout.setVisibility(View.GONE);
            logoutBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_user_info:
                // The header row opens profile editing when signed in and login otherwise.
                startActivity(new Intent(getActivity(), isLogin() ? EditActivity.class : LoginActivity.class));
                break;
            case R.id.rl_future_account:
                // Needs a signed-in user. With saved trade account info it opens account
                // management; without it, it starts the account-opening flow.
                if (checkLogin()) {
                    if (UserTradeAccountFilter.hasTradeAccountInfo(getActivity())) {
                        startActivity(new Intent(getActivity(), FutureAccountManageActivity.class));
                    } else {
                        Util.goToOpenAccount(getActivity(), getChildFragmentManager());
                    }
                }
                break;
            case R.id.rl_bind_phone:
                if (checkLogin()) {
                    startActivity(new Intent(getActivity(), BindPhoneActivity.class));
                }
                break;
            // Push settings, feedback and about open without any login check.
            case R.id.rl_push_setting:
                startActivity(new Intent(getActivity(), PushSettingActivity.class));
                break;
            case R.id.rl_feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.rl_about:
                startActivity(new Intent(getActivity(), ExpiredAboutActivity.class));
                break;
            case R.id.btn_logout:
                // Nothing is cleared until the dialog's confirm button is pressed.
                showLogoutDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 未登录时进入登录页
     */
    private boolean checkLogin() {
        // Returns true when signed in. Otherwise it opens login as a side effect and returns
        // false, so callers just skip their action.
        if (isLogin()) {
            return true;
        }
        startActivity(new Intent(getActivity(), LoginActivity.class));
        return false;
    }

    private void showLogoutDialog() {
        final BaseMessageDialog dialog = new BaseMessageDialog(getActivity());
        dialog.setMessage("确定退出当前账号吗？");
        dialog.setCancelMessage("取消");
        dialog.initConfirmButton("退出", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first; then logout posts the bus event, which redraws this
                // fragment into its guest state.
                dialog.dismiss();
                logout(getActivity());
            }
        });
        dialog.show();
    }

    /**
     * 退出登录: 清除保存的用户, 通知各页面
     */
    public static void logout(Context context) {
        // The stored user is cleared before the event is posted, so subscribers calling isLogin
        // while handling it already see no user.
        UserHelper.getInstance(context).logout();
        UserHelper.needShowGesture = false;
        // An analytics logout failure is only printed, so the logout event is still posted.
        try {
            SensorsDataAPI.sharedInstance(context).logout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        BusProvider.getInstance().post(new Event.LogoutEvent());
    }
}
