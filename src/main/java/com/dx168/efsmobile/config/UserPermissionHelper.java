/*
 * Refreshes the stored account by token login. With a stored token it calls the user centre's
 * tokenLogin on the io scheduler, then on the main thread saves the returned UserInfo through
 * UserHelper and runs the caller's callback. Failures are only logged and a non-success answer is
 * ignored, so onLoaded runs only after a successful save.
 */
package com.dx168.efsmobile.config;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nortevio.data.e.Server;
import com.nortevio.data.qh.QHUserResult;
import com.nortevio.data.qh.UserInfo;
import com.nortevio.tools.UserHelper;
import com.dx168.efsmobile.utils.Util;
import com.belromex.library.provider.ApiFactory;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * The chart's index permissions follow the logged-in user's account (user type, bound phone). This
 * reloads that account from the user centre with the stored token, so a change made elsewhere (an
 * opened or activated account) reaches the chart without logging in again.
 */
public class UserPermissionHelper {
    private static final String TAG = "UserPermissionHelper";

    /**
     * onLoaded runs on the main thread once the account is stored; nothing is loaded for a guest.
     */
    public static void loadPermissionOfUser(Activity activity, final Action0 onLoaded) {
        // Keeps the application context rather than the activity, so the pending request does not
        // hold on to the activity.
        final Context context = activity.getApplicationContext();
        String token = UserHelper.getInstance(context).getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        ApiFactory.getQHUserCenterApi().tokenLogin(token, Server.YG.serverId, Util.getReferer(context) + "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QHUserResult<UserInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "loadPermissionOfUser error: " + e.getMessage());
                    }

                    @Override
                    public void onNext(QHUserResult<UserInfo> result) {
                        // Code 1 with data present counts as success. Any other answer leaves the
                        // stored account unchanged and skips onLoaded.
                        if (result != null && result.code == 1 && result.data != null) {
                            UserHelper.getInstance(context).saveUserInfo(result.data);
                            // onLoaded may be null; the account is saved either way.
                            if (onLoaded != null) {
                                onLoaded.call();
                            }
                        }
                    }
                });
    }
}
