/*
 * Edits the user's nickname, with saving done from the toolbar's right-hand text action. The field
 * starts with the stored nickname. onNicknameChange keeps the clear icon visible and the save
 * action enabled only while the text is non-blank. saveNickname checks the network and blank
 * input, then sends the trimmed nickname with the user's token. A successful reply is stored
 * through EditActivity.saveUserInfo and the screen finishes with RESULT_OK.
 */
package com.dx168.efsmobile.me;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.nortevio.data.e.Server;
import com.nortevio.data.qh.QHUserResult;
import com.nortevio.data.qh.UserInfo;
import com.nortevio.tools.NetworkUtil;
import com.nortevio.tools.UserHelper;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseActivity;
import com.dx168.efsmobile.config.ToastUtil;
import com.belromex.library.provider.ApiFactory;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 修改昵称, 工具栏右侧的"保存"提交
 */
public class ChangeNicknameActivity extends BaseActivity {
    @InjectView(R.id.pb_loading)
    ProgressBar loading;
    @InjectView(R.id.common_toolbar)
    Toolbar toolbar;
    @InjectView(R.id.common_toolbar_right_text_action)
    TextView toolbarRight;
    @InjectView(R.id.et_nickname)
    EditText nicknameEdit;
    @InjectView(R.id.iv_nicknameClear)
    ImageView nicknameClear;

    private Subscription changeSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nickname);
        ButterKnife.inject(this);
        setTitle("修改昵称");
        toolbarRight.setText("保存");
        toolbarRight.setVisibility(View.VISIBLE);
        nicknameEdit.setText(UserHelper.getInstance(this).getUserInfo().getNickname());
        // Puts the cursor at the end of the prefilled nickname so typing appends to it.
        nicknameEdit.setSelection(nicknameEdit.getText().length());
        // Sets the icon and save state for the prefilled text before the user edits anything.
        onNicknameChange();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (changeSubscription != null) {
            changeSubscription.unsubscribe();
        }
        ButterKnife.reset(this);
    }

    @OnTextChanged(R.id.et_nickname)
    public void onNicknameChange() {
        // Reads the field rather than a callback argument, which is what lets onCreate call this
        // with no arguments.
        boolean hasText = !TextUtils.isEmpty(nicknameEdit.getText().toString().trim());
        nicknameClear.setVisibility(hasText ? View.VISIBLE : View.GONE);
        toolbarRight.setEnabled(hasText);
    }

    @OnClick(R.id.iv_nicknameClear)
    public void clearInput() {
        nicknameEdit.setText("");
    }

    @OnClick(R.id.common_toolbar_right_text_action)
    public void saveNickname() {
        // The trimmed value is what gets saved: " Tom " is sent as "Tom".
        final String nickname = nicknameEdit.getText().toString().trim();
        if (!NetworkUtil.isNetworkConnected(this)) {
            ToastUtil.getInstance().showToast("无法连接网络,请检查当前网络设置");
            return;
        } else if (TextUtils.isEmpty(nickname)) {
            ToastUtil.getInstance().showToast("请输入昵称");
            return;
        }
        // Locks the field and the save action and shows the spinner until one of the callbacks
        // ends the request.
        setWidgetEnabled(false);
        changeSubscription = ApiFactory.getQHUserCenterApi().changeNickName(UserHelper.getInstance(this).getToken(), nickname, Server.YG.serverId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QHUserResult<UserInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        setWidgetEnabled(true);
                        ToastUtil.getInstance().showToast("修改失败，请检查网络后重试");
                    }

                    @Override
                    public void onNext(QHUserResult<UserInfo> result) {
                        setWidgetEnabled(true);
                        if (result != null && result.code == 1 && result.data != null) {
                            // Goes through saveUserInfo so the chat fields already stored are kept
                            // when the reply carries an empty hxid.
                            EditActivity.saveUserInfo(ChangeNicknameActivity.this, result.data);
                            ToastUtil.getInstance().showToast("修改成功");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // Shows the server's msg when the reply has one, otherwise the generic
                            // failure text.
                            ToastUtil.getInstance().showToast(result != null && !TextUtils.isEmpty(result.msg) ? result.msg : "修改失败");
                        }
                    }
                });
    }

    private void setWidgetEnabled(boolean enabled) {
        // Skips everything once the views have been cleared by ButterKnife.reset.
        if (nicknameEdit == null) {
            return;
        }
        nicknameEdit.setEnabled(enabled);
        toolbarRight.setEnabled(enabled);
        loading.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }
}
