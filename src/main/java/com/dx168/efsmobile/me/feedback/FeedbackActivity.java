package com.dx168.efsmobile.me.feedback;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nortevio.data.yg.NewFeedbackRequest;
import com.nortevio.data.yg.NewUploadResult;
import com.nortevio.data.yg.UploadAttachmentRequest;
import com.nortevio.image.file.selector.ImageCompressHelper;
import com.nortevio.image.file.selector.ImageFileActivity;
import com.nortevio.tools.NetworkUtil;
import com.nortevio.tools.TelephoneUtil;
import com.nortevio.tools.UserHelper;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseActivity;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.widgets.AvatarSelectWindow;
import com.belromex.library.provider.NewUploadApi;
import com.belromex.library.provider.ServerDomain;
import com.belromex.library.provider.serverConfig.ServerDomainType;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 意见反馈: 联系方式 + 反馈内容 + 可选的一张图片
 * 有图片时先上传附件信息, 再提交反馈
 */
public class FeedbackActivity extends BaseActivity {
    // AvatarSelectWindow 打开选图页面的请求码
    private static final int REQUEST_SELECT_PIC = 273;

    @InjectView(R.id.et_phone)
    EditText mEtPhone;
    @InjectView(R.id.progress_bar)
    ProgressBar progressBar;
    @InjectView(R.id.et_message)
    EditText editor;
    @InjectView(R.id.btn_confirm)
    Button confirmBtn;
    @InjectView(R.id.iv_temp)
    ImageView tempImg;

    // 已选图片(压缩后)的路径
    private String picPath;
    private Subscription sendSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.inject(this);
        setTitle("意见反馈");
        confirmBtn.setEnabled(false);
        editor.addTextChangedListener(new EditorWatcher(this));
        mEtPhone.addTextChangedListener(new PhoneWatcher(this));
        if (UserHelper.getInstance(this).hasPhone()) {
            mEtPhone.setText(UserHelper.getInstance(this).getUserInfo().getPhone());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sendSubscription != null) {
            sendSubscription.unsubscribe();
        }
        ButterKnife.reset(this);
    }

    @OnClick(R.id.iv_temp)
    public void onChangeAvatar() {
        AvatarSelectWindow selectWindow = new AvatarSelectWindow(this);
        selectWindow.setTitle("添加图片");
        selectWindow.setDeleteTvVisible(!TextUtils.isEmpty(picPath));
        selectWindow.setOnDeletePicListener(new DeletePicListener(this));
        selectWindow.setOnDismissListener(new BackgroundResetListener(this));
        backgroundAlpha(0.5f);
        selectWindow.showAtLocation(tempImg);
    }

    /**
     * 弹出选图窗口时调暗背景, 关闭时恢复
     */
    public void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    public void deletePic() {
        picPath = null;
        tempImg.setImageDrawable(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_PIC && resultCode == RESULT_OK && data != null) {
            String path = data.getStringExtra(ImageFileActivity.RESULT_PATH);
            if (TextUtils.isEmpty(path)) {
                return;
            }
            File file = new File(getCacheDir(), "feedback.jpg");
            try {
                ImageCompressHelper.compressImageFile(path, file.getAbsolutePath(), 800, 800, 80);
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtil.getInstance().showToast("图片读取失败");
                return;
            }
            picPath = file.getAbsolutePath();
            tempImg.setImageBitmap(BitmapFactory.decodeFile(picPath));
        }
    }

    @OnClick(R.id.btn_confirm)
    public void onSendClick(View view) {
        String content = editor.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();
        if (!NetworkUtil.isNetworkConnected(this)) {
            ToastUtil.getInstance().showToast("无法连接网络,请检查当前网络设置");
        } else if (TextUtils.isEmpty(content)) {
            ToastUtil.getInstance().showToast("请输入反馈内容");
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtil.getInstance().showToast("请输入联系方式");
        } else {
            sendFeedback(content, phone);
        }
    }

    private void sendFeedback(final String content, final String phone) {
        setSending(true);
        final NewUploadApi uploadApi = createUploadApi();
        Observable<NewUploadResult> observable;
        if (TextUtils.isEmpty(picPath)) {
            observable = uploadApi.sendFeedBack(buildFeedback(content, phone, ""));
        } else {
            File file = new File(picPath);
            UploadAttachmentRequest attachment = new UploadAttachmentRequest(file.getName(), file.length(), "", "");
            observable = uploadApi.sendAttachment(new Gson().toJson(attachment))
                    .flatMap(new Func1<NewUploadResult, Observable<NewUploadResult>>() {
                        @Override
                        public Observable<NewUploadResult> call(NewUploadResult result) {
                            if (result == null || result.errcode != 0) {
                                return Observable.just(result);
                            }
                            return uploadApi.sendFeedBack(buildFeedback(content, phone, result.filename));
                        }
                    });
        }
        sendSubscription = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NewUploadResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        setSending(false);
                        ToastUtil.getInstance().showToast("提交失败，请检查网络后重试");
                    }

                    @Override
                    public void onNext(NewUploadResult result) {
                        setSending(false);
                        if (result != null && result.errcode == 0) {
                            ToastUtil.getInstance().showToast("提交成功，感谢您的反馈");
                            finish();
                        } else {
                            ToastUtil.getInstance().showToast(result != null && !TextUtils.isEmpty(result.errmsg) ? result.errmsg : "提交失败");
                        }
                    }
                });
    }

    // ApiFactory 没有 NewUploadApi 的 getter, 这里按 ApiFactory 的方式建
    private static NewUploadApi createUploadApi() {
        return new Retrofit.Builder()
                .baseUrl(ServerDomain.get(ServerDomainType.CONTENT))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(NewUploadApi.class);
    }

    private String buildFeedback(String content, String phone, String attachment) {
        UserHelper userHelper = UserHelper.getInstance(this);
        String user = userHelper.hasPhone() ? userHelper.getUserInfo().getPhone() : userHelper.getUserInfo().getUsername();
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        NewFeedbackRequest request = new NewFeedbackRequest("android",
                user == null ? "" : user,
                userHelper.getUserInfo().getUserTypeString(),
                phone, "", "",
                getPackageName(), version, time,
                TelephoneUtil.getEncodedDeviceId(this),
                "", attachment, content, "意见反馈",
                NetworkUtil.getIp(), getNetType(),
                String.valueOf(com.nortevio.tools.Util.getCompanyId(this)),
                "", "android", Build.VERSION.RELEASE);
        return new Gson().toJson(request);
    }

    private String getNetType() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }

    private void setSending(boolean sending) {
        if (confirmBtn == null) {
            return;
        }
        progressBar.setVisibility(sending ? View.VISIBLE : View.GONE);
        confirmBtn.setEnabled(!sending);
        editor.setEnabled(!sending);
        mEtPhone.setEnabled(!sending);
    }
}
