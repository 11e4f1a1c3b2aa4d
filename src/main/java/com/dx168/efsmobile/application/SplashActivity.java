/*
 * Runs the launch screen. onCreate starts DxService and three independent requests (config
 * versions, the instrument list and the splash ad), then posts jumpRunnable for two seconds later.
 * jump() is reached from several places and goes on only when every gate is open: the delay is
 * over, no instrument download is in flight, no notice is showing and it has not already gone on.
 * So whichever of the delay and the download ends last does the navigation. The ad response is
 * read only at that moment, and one arriving later is dropped.
 */
package com.dx168.efsmobile.application;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.nortevio.data.ArticlesBean;
import com.nortevio.data.ConfigVersionResult;
import com.nortevio.data.HomePopWindowMessage;
import com.nortevio.data.customequote.InstCode;
import com.nortevio.data.customequote.InstCodeComm;
import com.nortevio.data.customequote.InstCodeCommBean;
import com.nortevio.data.customequote.InstCodeParam;
import com.nortevio.data.customequote.InstCodeResult;
import com.nortevio.data.customequote.InstCodeSQ;
import com.nortevio.data.e.Server;
import com.nortevio.data.e.TopMessageType;
import com.nortevio.data.qh.UserInfo;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.TelephoneUtil;
import com.nortevio.tools.UserHelper;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.guide.GuideFragment;
import com.dx168.efsmobile.config.LocalConfigHelper;
import com.dx168.efsmobile.me.Event;
import com.dx168.efsmobile.notification.NotificationNavigation;
import com.dx168.efsmobile.notification.NotificationUtil;
import com.dx168.efsmobile.utils.Util;
import com.belromex.library.provider.ApiFactory;

import java.util.ArrayList;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The launcher: downloads the changed config files and the instrument list, then goes on to the
 * guide (first run of this version), the splash ad, or the main screen.
 */
public class SplashActivity extends BaseActivity {
    private static final long SPLASH_DELAY = 2000;
    private static final String APP_VERSION = "3.4.2";

    private Handler handler = new Handler();
    private Runnable jumpRunnable = SplashActivity$$Lambda$1.lambdaFactory$(this);
    private AlertDialog noticeDialog;
    /**
     * Set by SplashWindowObserver when the ad request answers. It stays null if that request fails
     * or has not answered by the time jump() proceeds.
     */
    private HomePopWindowMessage splashWindow;
    private boolean delayElapsed = false;
    /**
     * True from getInstCode, including a retry, until its observer reports; jump() waits while it
     * is set.
     */
    private boolean instCodeLoading = false;
    /**
     * The delay runnable, the download callback and the dialog's dismissal can all reach jump()
     * after one of them has already navigated.
     */
    private boolean jumped = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        startService(new Intent(this, DxService.class));
        updateConfig();
        getInstCode();
        loadSplashWindow();
        handler.postDelayed(jumpRunnable, SPLASH_DELAY);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the delayed runnable could still fire on a destroyed activity; jump() also
        // checks isFinishing.
        handler.removeCallbacks(jumpRunnable);
    }

    /**
     * Runs from jumpRunnable after SPLASH_DELAY. Setting delayElapsed first opens jump()'s delay
     * gate, so this call navigates if the instrument list is already done; otherwise
     * onInstCodeLoaded does it later.
     */
    static void _lambda$new$0(SplashActivity activity) {
        activity.delayElapsed = true;
        activity.jump();
    }

    /**
     * Leaves the splash once the delay is over, the instrument list is done and no notice is shown.
     */
    private void jump() {
        if (jumped || isFinishing() || !delayElapsed || instCodeLoading
                || (noticeDialog != null && noticeDialog.isShowing())) {
            return;
        }
        jumped = true;
        // Asks DxService, through the event bus, for three loads in one event: the operation ids
        // are combined with bitwise OR into a single value.
        BusProvider.getInstance().post(new DxService.OperationTypeEvent(
                DxService.OperationType.LOAD_PUBLISHED_ACTIVITIES.getId()
                        | DxService.OperationType.LOAD_DYMANIC_LIST.getId()
                        | DxService.OperationType.LOAD_LAST_BID.getId()));
        Intent intent = getIntent();
        // Started from a tapped notification: the main screen, with the notification's target above it.
        if (intent.getBooleanExtra("is_notification_navigation", false)) {
            Intent[] intents = NotificationNavigation.getInstance().buildIntents(this, intent, true);
            // When no intents can be built, the notification extra is ignored and the normal route
            // below is taken.
            if (intents != null) {
                NotificationUtil.launchNotificationNav(this, intents);
                finish();
                return;
            }
        }
        if (Util.compareIsNewVersion(this)) {
            // The guide stays in this activity; its last page opens the main screen.
            Util.setAppVersion(this, APP_VERSION);
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new GuideFragment())
                    .commitAllowingStateLoss();
            return;
        }
        // An empty or missing image URL goes straight to MainActivity.
        String splashImage = getSplashImage();
        if (!TextUtils.isEmpty(splashImage)) {
            Intent activeIntent = new Intent(this, SplashActiveActivity.class);
            activeIntent.putExtra(SplashActiveActivity.EXTRA_IMAGE_URL, splashImage);
            startActivity(activeIntent);
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    /**
     * Downloads the config files whose server version is newer than the local one.
     */
    private void updateConfig() {
        LocalConfigHelper localConfigHelper = new LocalConfigHelper();
        ArrayList<ConfigVersionResult.ConfigVersion> configVersions = new ArrayList<>();
        // Both flatMap functions receive the same configVersions list and LocalConfigHelper
        // instance. The request and both steps run on the io scheduler, and ConfigObserver is
        // called on the main thread.
        ApiFactory.getLocalConfigApi().queryConfigVersion("android", getPackageName())
                .flatMap(new SplashActivity$6(this, configVersions, localConfigHelper))
                .flatMap(new SplashActivity$8(this, localConfigHelper, configVersions))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ConfigObserver());
    }

    /**
     * Reads the server lists of the (possibly new) global setting; also when nothing was updated.
     */
    private void onConfigUpdated(boolean updated) {
        // Runs whatever the outcome, so the quote and trade server lists are read on every launch;
        // only an actual update posts UpdateGlobalSettingEvent.
        Util.getQuoteConfigList(getApplicationContext());
        Util.getTradeConfigList(getApplicationContext());
        if (updated) {
            BusProvider.getInstance().post(new Event.UpdateGlobalSettingEvent());
        }
    }

    void getInstCode() {
        // Set before subscribing, so a jump() from the delay runnable sees the download in flight.
        // InstCodeObserver clears it through onInstCodeLoaded on success and on failure alike.
        instCodeLoading = true;
        ApiFactory.getCommonApi().queryInstCode(new InstCodeParam())
                .map(SplashActivity$$Lambda$2.lambdaFactory$(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new InstCodeObserver());
    }

    /**
     * Runs on the io thread: replaces the stored instrument list; returns whether it was stored.
     */
    static Object _lambda$getInstCode$1(SplashActivity activity, InstCodeResult result) {
        return activity.saveInstCode(result);
    }

    private Boolean saveInstCode(InstCodeResult<InstCode, InstCodeCommBean> result) {
        // An unsuccessful or empty answer returns false before the transaction starts, so the
        // previously stored list stays as it was.
        if (result == null || !result.isSuccess() || result.Datas == null || result.Datas.isEmpty()) {
            return false;
        }
        // The delete and the reinsert share one ActiveAndroid transaction. If a save throws,
        // endTransaction runs without setTransactionSuccessful and the old rows remain. The
        // exception then reaches InstCodeObserver.onError as a failed load.
        ActiveAndroid.beginTransaction();
        try {
            new Delete().from(InstCodeSQ.class).execute();
            for (InstCode instCode : result.Datas) {
                new InstCodeSQ(instCode).save();
            }
            new Delete().from(InstCodeComm.class).execute();
            // Without a Comm block, the InstCodeComm table is left empty after the delete above.
            if (result.Comm != null) {
                InstCodeComm comm = new InstCodeComm();
                comm.InternTrdDy = result.Comm.InternTrdDy;
                comm.FutureTrdDy = result.Comm.FutureTrdDy;
                comm.instCodeVer = result.Comm.instCodeVer;
                comm.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
        return true;
    }

    private void onInstCodeLoaded(boolean saved) {
        instCodeLoading = false;
        // A result arriving after the activity is finishing only clears the loading flag.
        if (isFinishing()) {
            return;
        }
        // Without any stored instruments the quote and trade screens have nothing to show.
        if (!saved && new Select().from(InstCodeSQ.class).count() == 0) {
            showNoticeDialog();
        } else {
            jump();
        }
    }

    private void showNoticeDialog() {
        // Because it is not cancelable, only a button closes it. AlertDialog buttons dismiss the
        // dialog after their listener runs, which fires the dismissal listener below.
        noticeDialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("合约信息加载失败，请检查网络后重试")
                .setCancelable(false)
                .setNegativeButton("网络设置", SplashActivity$$Lambda$3.lambdaFactory$())
                .setNeutralButton("取消", SplashActivity$$Lambda$4.lambdaFactory$())
                .setPositiveButton("重试", SplashActivity$$Lambda$5.lambdaFactory$(this))
                .create();
        // Closing the notice goes on, unless "retry" started a new download.
        noticeDialog.setOnDismissListener(dialog -> jump());
        noticeDialog.show();
    }

    /**
     * Opens the wireless settings from the dialog's own context. The dialog then closes and, with
     * no download in flight, jump() continues the normal route.
     */
    static void _lambda$showNoticeDialog$2(DialogInterface dialog, int which) {
        Context context = ((Dialog) dialog).getContext();
        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    static void _lambda$showNoticeDialog$3(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    static void _lambda$showNoticeDialog$4(SplashActivity activity, DialogInterface dialog, int which) {
        // Retry starts a fresh download and observer. If it fails again with nothing stored,
        // onInstCodeLoaded builds and shows a new dialog and replaces the noticeDialog reference.
        activity.getInstCode();
    }

    private void loadSplashWindow() {
        UserInfo userInfo = UserHelper.getInstance(this).getUserInfo();
        ApiFactory.getActivityApi().getSplashWindow(userInfo.getUserType(), Server.YG.serverId, true,
                getPackageName(), TelephoneUtil.getEncodedDeviceId(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SplashWindowObserver());
    }

    /**
     * The image of the splash ad, or null when there is none to show.
     */
    private String getSplashImage() {
        // Only the first article is considered; a later entry is never shown, even when the first
        // is of type NONE.
        if (splashWindow == null || splashWindow.getArticles() == null || splashWindow.getArticles().isEmpty()) {
            return null;
        }
        ArticlesBean article = splashWindow.getArticles().get(0);
        if (article == null || article.getMessageType() == TopMessageType.NONE.getId()) {
            return null;
        }
        return article.getImg();
    }

    private class ConfigObserver implements Observer<Boolean> {
        @Override
        public void onCompleted() {
        }

        /**
         * Also the normal end when every config file is up to date.
         */
        @Override
        public void onError(Throwable e) {
            onConfigUpdated(false);
        }

        @Override
        public void onNext(Boolean updated) {
            onConfigUpdated(Boolean.TRUE.equals(updated));
        }
    }

    private class InstCodeObserver implements Observer<Object> {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // A network or storage failure is reported as not saved, so the stored-row count
            // decides between the notice and navigation.
            onInstCodeLoaded(false);
        }

        @Override
        public void onNext(Object saved) {
            onInstCodeLoaded(Boolean.TRUE.equals(saved));
        }
    }

    private class SplashWindowObserver implements Observer<HomePopWindowMessage> {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onNext(HomePopWindowMessage message) {
            splashWindow = message;
        }
    }
}
