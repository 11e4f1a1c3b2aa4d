package com.dx168.efsmobile.checkUpdate;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.nortevio.data.NewUpdateResult;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.utils.Util;
import com.dx168.efsmobile.widgets.BaseMessageDialog;
import com.belromex.library.provider.ServerDomain;
import com.belromex.library.provider.serverConfig.ServerDomainType;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 检查新版本, 有新版本时弹框, 确认后用浏览器打开下载地址
 * isManual 为true(用户手动检查)时, 已是最新版本或检查失败也会提示
 */
public class UpdateManager {
    private Context context;
    private boolean isManual;

    public UpdateManager(Context context, boolean isManual) {
        this.context = context;
        this.isManual = isManual;
        checkUpdate();
    }

    private void checkUpdate() {
        final String currentVersion = getVersionName();
        createUpdateApi().checkUpdate("android", context.getPackageName(), currentVersion, String.valueOf(Util.getChannel(context)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NewUpdateResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isManual) {
                            ToastUtil.getInstance().showToast("检查更新失败，请稍后重试");
                        }
                    }

                    @Override
                    public void onNext(NewUpdateResult result) {
                        if (result != null && !TextUtils.isEmpty(result.new_ver) && !TextUtils.isEmpty(result.url)
                                && Util.compareVersionName(currentVersion, result.new_ver)) {
                            showUpdateDialog(result);
                        } else if (isManual) {
                            ToastUtil.getInstance().showToast("当前已是最新版本");
                        }
                    }
                });
    }

    // 按 ApiFactory 的方式建
    private static UpdateApi createUpdateApi() {
        return new Retrofit.Builder()
                .baseUrl(ServerDomain.get(ServerDomainType.LOCAL_CONFIG))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(UpdateApi.class);
    }

    private void showUpdateDialog(final NewUpdateResult result) {
        final BaseMessageDialog dialog = new BaseMessageDialog(context);
        dialog.setTitle("发现新版本 V" + result.new_ver);
        dialog.setMessage(result.remark);
        dialog.setCancelMessage("以后再说");
        dialog.initConfirmButton("立即更新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        dialog.show();
    }

    private String getVersionName() {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return TextUtils.isEmpty(versionName) ? "0" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }
}
