/*
 * Shows and edits the profile: avatar, nickname, the gesture-lock switch with its setup entry, and
 * the trade account label. onResume reloads the user and gesture state every time. As a result,
 * changes made in screens launched from here appear on return, and a switch left in a position
 * that was never saved snaps back. The switch listener either turns the lock on directly, launches
 * setup, or launches a gesture check before turning it off. onActivityResult applies the off state
 * and starts the avatar upload when the picker returns a path. saveUserInfo is shared with
 * ChangeNicknameActivity.
 */
package com.dx168.efsmobile.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nortevio.data.e.Server;
import com.nortevio.data.qh.QHUserResult;
import com.nortevio.data.qh.UserInfo;
import com.nortevio.image.file.selector.ImageCompressHelper;
import com.nortevio.image.file.selector.ImageFileActivity;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.NetworkUtil;
import com.nortevio.tools.UserHelper;
import com.bumptech.glide.Glide;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseActivity;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.me.gesturelock.GestureLockActivity;
import com.dx168.efsmobile.me.gesturelock.LockUtil;
import com.dx168.efsmobile.me.gesturelock.SetGestureLockActivity;
import com.dx168.efsmobile.widgets.AvatarSelectWindow;
import com.dx168.trade.TradeHelper;
import com.kyleduo.switchbutton.SwitchButton;
import com.belromex.library.provider.ApiFactory;

import java.io.File;
import java.io.IOException;

import de.hdodenhof.circleimageview.CircleImageView;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 个人资料: 头像, 昵称, 手势密码开关和设置
 * extra "is_setup" 为true时(注册后完善资料)显示"跳过"和"完成"
 */
public class EditActivity extends BaseActivity {
    public static final String KEY_IS_SETUP = "is_setup";
    // AvatarSelectWindow 打开选图页面的请求码
    private static final int REQUEST_SELECT_AVATAR = 273;
    /**
     * Request codes that let onActivityResult tell a setup result apart from a gesture-check
     * result.
     */
    private static final int REQUEST_SET_GESTURE = 1;
    private static final int REQUEST_CLOSE_GESTURE = 2;

    @InjectView(R.id.iv_avatar)
    CircleImageView avatar;
    @InjectView(R.id.tv_skip_setup)
    TextView skipSetup;
    @InjectView(R.id.pb_loading)
    ProgressBar loading;
    @InjectView(R.id.tv_progress_text)
    TextView progressText;
    @InjectView(R.id.rl_avatar)
    RelativeLayout avatarLayout;
    @InjectView(R.id.rl_nickname)
    RelativeLayout nicknameLayout;
    @InjectView(R.id.tv_nickname)
    TextView nicknameText;
    @InjectView(R.id.btn_confirm)
    Button confirmBtn;
    @InjectView(R.id.sb_gestureSwitch)
    SwitchButton gestureSwitch;
    @InjectView(R.id.rl_setGesturePwd)
    RelativeLayout setGesturePwdLayout;
    @InjectView(R.id.tv_setGesturePwdLabel)
    TextView setGestureText;
    @InjectView(R.id.tv_trade_account)
    TextView tvTradeAccount;

    private Subscription uploadSubscription;
    /**
     * Kept in a field so refreshGesture can detach and re-attach the same listener around
     * setChecked.
     */
    private CompoundButton.OnCheckedChangeListener gestureSwitchListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        ButterKnife.inject(this);
        boolean isSetup = getIntent().getBooleanExtra(KEY_IS_SETUP, false);
        setTitle(isSetup ? "完善资料" : "个人资料");
        skipSetup.setVisibility(isSetup ? View.VISIBLE : View.GONE);
        confirmBtn.setVisibility(isSetup ? View.VISIBLE : View.GONE);
        // Starts with the spinner and progress text hidden and the avatar row enabled.
        showProgress(false, "");
        // Created here but not attached. refreshGesture attaches it in onResume only after the
        // checked state is set, so the initial setChecked never fires it.
        gestureSwitchListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onGestureSwitchChanged(isChecked);
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUserInfo();
        refreshGesture();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (uploadSubscription != null) {
            uploadSubscription.unsubscribe();
        }
        ButterKnife.reset(this);
    }

    private void refreshUserInfo() {
        UserInfo userInfo = UserHelper.getInstance(this).getUserInfo();
        nicknameText.setText(userInfo.getNickname());
        // Loads the head image only when a URL is stored. Otherwise the avatar keeps whatever
        // image it already shows.
        if (!TextUtils.isEmpty(userInfo.getHeadImage())) {
            Glide.with(this).load(userInfo.getHeadImage()).into(avatar);
        }
    }

    /**
     * 按保存的状态显示开关(不触发监听)和设置入口
     */
    private void refreshGesture() {
        String account = getTradeAccount();
        // A saved "on" status counts only when a gesture password exists, so a user with no
        // password always sees the switch off.
        boolean hasPwd = LockUtil.getPwd(this, account) != null;
        boolean isOpen = hasPwd && LockUtil.getPwdStatus(this, account);
        // Without the detach, setChecked would call onGestureSwitchChanged, which launches screens
        // or calls refreshGesture again.
        gestureSwitch.setOnCheckedChangeListener(null);
        gestureSwitch.setChecked(isOpen);
        gestureSwitch.setOnCheckedChangeListener(gestureSwitchListener);
        setGesturePwdLayout.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        setGestureText.setText(hasPwd ? "修改手势密码" : "设置手势密码");
        // The label uses TradeHelper's login account, not the user's stored tradeAccount that keys
        // the lock settings.
        String tradeAccount = TradeHelper.getLoginAccount(this);
        tvTradeAccount.setText("交易账号：" + (TextUtils.isEmpty(tradeAccount) ? "未登录" : tradeAccount));
    }

    /**
     * The key used for every LockUtil read and write in this screen.
     */
    private String getTradeAccount() {
        return UserHelper.getInstance(this).getUser().getTradeAccount();
    }

    /**
     * 打开: 已有手势密码时直接打开, 否则先设置; 关闭: 先验证手势密码
     */
    private void onGestureSwitchChanged(boolean isChecked) {
        String account = getTradeAccount();
        if (isChecked) {
            if (LockUtil.getPwd(this, account) != null) {
                LockUtil.savePwdStatus(this, account, true);
                // Notifies bus subscribers that the lock is now on. refreshGesture then shows the
                // setup row and its "modify" label.
                BusProvider.getInstance().post(new Event.SetGestureEvent());
                refreshGesture();
            } else {
                // No branch of onActivityResult handles this code. The state shown afterwards
                // comes from refreshGesture reading LockUtil again in onResume.
                startActivityForResult(new Intent(this, SetGestureLockActivity.class), REQUEST_SET_GESTURE);
            }
        } else {
            // Nothing is saved here. The lock turns off only when the check screen returns
            // RESULT_OK for REQUEST_CLOSE_GESTURE.
            startActivityForResult(new Intent(this, GestureLockActivity.class), REQUEST_CLOSE_GESTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            // 开关在onResume中恢复为保存的状态
            return;
        }
        // onActivityResult runs before onResume, so the off status saved here is what
        // refreshGesture shows immediately afterwards.
        if (requestCode == REQUEST_CLOSE_GESTURE) {
            LockUtil.savePwdStatus(this, getTradeAccount(), false);
            UserHelper.needShowGesture = false;
            BusProvider.getInstance().post(new Event.CloseGestureEvent());
        } else if (requestCode == REQUEST_SELECT_AVATAR && data != null) {
            uploadAvatar(data.getStringExtra(ImageFileActivity.RESULT_PATH));
        }
    }

    @OnClick(R.id.rl_setGesturePwd)
    public void onSetGestureClick() {
        if (LockUtil.getPwd(this, getTradeAccount()) != null) {
            // 先验证原手势密码, 通过后设置新的
            Intent intent = new Intent(this, GestureLockActivity.class);
            intent.putExtra(GestureLockActivity.KEY_BOOT_FLAG, GestureLockActivity.BOOT_JUMP_TO_SET);
            // Started without a result, so onResume's refresh picks up any change.
            startActivity(intent);
        } else {
            startActivity(new Intent(this, SetGestureLockActivity.class));
        }
    }

    @OnClick(R.id.rl_nickname)
    public void setNickName() {
        startActivity(new Intent(this, ChangeNicknameActivity.class));
    }

    @OnClick(R.id.rl_avatar)
    public void onChangeAvatarClick() {
        AvatarSelectWindow avatarSelectWindow = new AvatarSelectWindow(this);
        avatarSelectWindow.setTitle("更换头像");
        // Hides the delete option so the window offers only replacing the avatar.
        avatarSelectWindow.setDeleteTvVisible(false);
        avatarSelectWindow.showAtLocation(avatarLayout);
    }

    @OnClick(R.id.tv_skip_setup)
    public void onSkipSetupClick() {
        finish();
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirmClick() {
        finish();
    }

    /**
     * 压缩所选图片后上传为新头像
     */
    private void uploadAvatar(String path) {
        // An empty path is ignored without a message.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (!NetworkUtil.isNetworkConnected(this)) {
            ToastUtil.getInstance().showToast("无法连接网络,请检查当前网络设置");
            return;
        }
        // Uses a fixed name in the cache directory, so each upload overwrites the previous
        // compressed file.
        File file = new File(getCacheDir(), "avatar.jpg");
        try {
            // If reading or compressing fails, a toast is shown and nothing is uploaded.
            ImageCompressHelper.compressImageFile(path, file.getAbsolutePath(), 300, 300, 80);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.getInstance().showToast("图片读取失败");
            return;
        }
        showProgress(true, "正在上传头像...");
        // Builds a multipart request: token and serverId as text/plain parts, and the compressed
        // file as an image/jpeg part named "avatar" with file name avatar.jpg.
        MediaType textType = MediaType.parse("text/plain");
        RequestBody token = RequestBody.create(textType, UserHelper.getInstance(this).getToken());
        RequestBody serverId = RequestBody.create(textType, String.valueOf(Server.YG.serverId));
        MultipartBody.Part avatarPart = MultipartBody.Part.createFormData("avatar", file.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), file));
        uploadSubscription = ApiFactory.getQHUserCenterApi().changeHeadImg(token, serverId, avatarPart)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QHUserResult<UserInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showProgress(false, "");
                        ToastUtil.getInstance().showToast("头像上传失败，请检查网络后重试");
                    }

                    @Override
                    public void onNext(QHUserResult<UserInfo> result) {
                        showProgress(false, "");
                        if (result != null && result.code == 1 && result.data != null) {
                            saveUserInfo(EditActivity.this, result.data);
                            // Saving first means refreshUserInfo reads the returned head image URL
                            // and loads it.
                            refreshUserInfo();
                            ToastUtil.getInstance().showToast("头像修改成功");
                        } else {
                            ToastUtil.getInstance().showToast(result != null && !TextUtils.isEmpty(result.msg) ? result.msg : "头像上传失败");
                        }
                    }
                });
    }

    private void showProgress(boolean show, String text) {
        // Skips everything once the views have been cleared by ButterKnife.reset.
        if (loading == null) {
            return;
        }
        loading.setVisibility(show ? View.VISIBLE : View.GONE);
        progressText.setVisibility(show ? View.VISIBLE : View.GONE);
        progressText.setText(text);
        // The avatar row is disabled during an upload, so a second upload cannot start until this
        // one ends.
        avatarLayout.setEnabled(!show);
    }

    /**
     * 保存服务器返回的用户信息, 客服账号(不在返回里)沿用已保存的
     */
    static void saveUserInfo(Context context, UserInfo newUserInfo) {
        UserInfo oldUserInfo = UserHelper.getInstance(context).getUserInfo();
        // All three chat fields are decided by hxid alone. A reply with an empty hxid keeps the
        // stored hxid, hxidPwd and cusId, while a non-empty hxid replaces all three with the
        // reply's values.
        if (TextUtils.isEmpty(newUserInfo.hxid)) {
            newUserInfo.hxid = oldUserInfo.hxid;
            newUserInfo.hxidPwd = oldUserInfo.hxidPwd;
            newUserInfo.cusId = oldUserInfo.cusId;
        }
        UserHelper.getInstance(context).saveUserInfo(newUserInfo);
    }
}
