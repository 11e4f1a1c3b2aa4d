/*
 * Logs the device in as a guest in two chained requests: an SSO login whose credentials come from
 * the device id, then a user lookup with the token that login returns. Both requests run on the IO
 * scheduler and report back on the main thread through GuestLoginListener. The token passes from
 * the first step to the second through UserHelper storage, and the second step also stores its
 * success flag there. One shared instance keeps the Context given when it was first created.
 */
package com.dx168.efsmobile.me;

import android.content.Context;

import com.nortevio.data.LoginResult;
import com.nortevio.data.Result;
import com.nortevio.data.SSOLogin;
import com.nortevio.tools.TelephoneUtil;
import com.nortevio.tools.UserHelper;
import com.dx168.efsmobile.utils.Util;
import com.belromex.library.provider.ApiFactory;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GuestHelper {
    /**
     * Created on the first getInstance call and returned to every later caller.
     */
    private static GuestHelper instance;
    /**
     * Set only on the first getInstance call; later calls return the same instance and ignore
     * their context argument.
     */
    private Context context;

    /**
     * Sent as the platform field of the guest SSO login.
     */
    public static final String PLATFORM_FANGKE = "YTXGuestChat";

    public static GuestHelper getInstance(Context context) {
        if (instance == null) {
            instance = new GuestHelper();
            instance.context = context;
        }
        return instance;
    }

    public void Login(final GuestLoginListener listener) {
        // The encoded device id serves as both username and password, so the guest credentials
        // depend on the device and not on any user input.
        String username = TelephoneUtil.getEncodedDeviceId(context);
        String password = username;
        long ttl = 0;
        String source = String.valueOf(Util.getChannel(context));
        // Fully qualified because the Util imported above is a different class, used here for the
        // channel.
        int companyId = com.nortevio.tools.Util.getCompanyId(context);
        // The nickname is a fixed prefix followed by the same device id.
        String nickName = "访客_" + username;

        SSOLogin ssoLogin = new SSOLogin(username, password, ttl, PLATFORM_FANGKE, source, companyId, nickName);
        thirdPartyLogin(ssoLogin, listener);
    }

    private void thirdPartyLogin(SSOLogin ssoLogin, final GuestLoginListener listener) {
        // The request runs on the IO scheduler and its callbacks arrive on the main thread, so
        // listener implementations can update views directly.
        ApiFactory.getUserCenterApi().ssoLogin(ssoLogin)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            // Any error from the request is reported with a fixed retry message,
                            // not the exception text.
                            listener.onError("登录超时, 请重试");
                        }
                    }

                    @Override
                    public void onNext(LoginResult result) {
                        if (result.success) {
                            UserHelper userHelper = UserHelper.getInstance(context);
                            // The token must be stored before getUserByToken runs, because that
                            // method reads it back from UserHelper instead of taking it as an
                            // argument.
                            userHelper.putString(UserHelper.TOKEN, result.token);

                            //访客登录
                            getUserByToken(listener);
                        } else {
                            if (listener != null) {
                                // A response that arrives but reports failure passes the server's
                                // own message to the listener.
                                listener.onError(result.msg);
                            }
                        }
                    }
                });
    }

    private void getUserByToken(final GuestLoginListener listener) {
        ApiFactory.getUserCenterApi().getUserByToken(UserHelper.getInstance(context).getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<LoginResult>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onError("登录超时, 请重试");
                        }
                    }

                    @Override
                    public void onNext(Result<LoginResult> result) {
                        if (listener != null) {
                            // The lookup's success flag is saved only when a listener is present,
                            // and onSuccess receives this lookup result rather than the SSO login
                            // result.
                            UserHelper.getInstance(context).putBoolean(UserHelper.SUCCESS, result.success);
                            listener.onSuccess(result);
                        }
                    }
                });
    }

    /**
     * All callbacks from this class arrive on the main thread; onError carries a message ready to
     * show.
     */
    public interface GuestLoginListener {
        void onSuccess(Result<LoginResult> result);

        void onLoading();

        void onError(String errorMsg);
    }
}
