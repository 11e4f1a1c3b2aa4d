/*
 * Base Rx subscriber for trade calls. When the trade token has expired, it tries to log the user
 * back in silently, and if that is not possible it forces an expired-token state. onError checks
 * the context, the flag, the error code, the app login and the saved trade password, in that
 * order. Only when all of them pass does it call TradeApi.login again and then fetch the app user
 * with the returned token, zipping both results into one list. Success posts login events on the
 * bus. Any failure clears the saved password, may log the user out and posts TokenExpireEvent.
 */
package com.dx168.efsmobile.trade;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.nortevio.data.Result;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.UserHelper;
import com.dx168.efsmobile.application.DxApplication;
import com.dx168.efsmobile.me.MeFragment;
import com.dx168.efsmobile.utils.UserTradeAccountFilter;
import com.dx168.trade.TradeApi;
import com.dx168.trade.TradeException;
import com.dx168.trade.TradeHelper;
import com.dx168.trade.TradeSubscriber;
import com.dx168.trade.model.ErrorCode;
import com.dx168.trade.model.LoginResult;
import com.dx168.trade.model.Parameter;
import com.belromex.library.provider.ApiFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public abstract class DXTradeSubscriber<T> extends TradeSubscriber<T> {

    private static final String TAG = "DXTradeSubscriber";
    /**
     * When false, onError ignores every error. It can only be set through the second constructor.
     */
    private boolean flag = true;
    /**
     * Used for user-state lookups. It is also cast to Activity to reach the DxApplication that
     * holds dxSign, so it must be an Activity on the re-login paths.
     */
    private Context context;

    public DXTradeSubscriber(Context context) {
        this.context = context;
    }

    public DXTradeSubscriber(Context context, boolean flag) {
        this.context = context;
        this.flag = flag;
    }

    @Override
    public void onError(TradeException e) {
        ErrorCode errorCode = e.errorCode;
        // A null context, a false flag, or any error code other than TOKEN_IS_EXPIRED falls
        // through with no action.
        if (context != null) {
            if (flag) {
                if (errorCode == ErrorCode.TOKEN_IS_EXPIRED) {
                    // A silent re-login needs both a logged-in app user and stored trade account
                    // info. Without either, the code goes straight to the expired-token branch at
                    // the end.
                    if (UserHelper.getInstance(context).isLogin() && UserTradeAccountFilter.hasTradeAccountInfo(context)) {
                        DxApplication application = (DxApplication) ((Activity) context).getApplication();
                        // dxSign holds the saved trade password. When it is empty there is no
                        // credential to log in with again.
                        if (!TextUtils.isEmpty(application.dxSign)) {
                            Parameter.LoginParamter loginParamter = new Parameter.LoginParamter();
                            loginParamter.traderId = UserHelper.getInstance(context).getUser().getUsername();
                            DxApplication application1 = (DxApplication) ((Activity) context).getApplication();
                            loginParamter.tradePassword = application1.dxSign;
                            Observable<LoginResult> observableLogin = TradeApi.login(loginParamter);
                            // debounce holds the login result until one second passes with no
                            // newer emission. flatMap then chains the user lookup so that both
                            // results reach the observer together.
                            observableLogin.debounce(1, TimeUnit.SECONDS).flatMap(new Func1<LoginResult, Observable<List>>() {
                                @Override
                                public Observable<List> call(final LoginResult result) {
                                    Observable<List> observable;
                                    if (result.isSuccess()) {
                                        // The lookup needs result.tokenApp, so it can only start
                                        // after a successful trade login.
                                        Observable<Result<com.nortevio.data.LoginResult>> observableGetUser = ApiFactory.getUserCenterApi().getUserByToken(result.tokenApp);
                                        // zip pairs the single login result with the user result
                                        // into a list of [trade LoginResult, app Result]. onNext
                                        // reads them back by exactly these indices.
                                        observable = Observable.zip(Observable.just(result), observableGetUser,
                                                new Func2<LoginResult, Result<com.nortevio.data.LoginResult>, List>() {
                                                    @Override
                                                    public List call(LoginResult result, Result<com.nortevio.data.LoginResult> appResult) {
                                                        List list = new ArrayList<>();
                                                        list.add(result);
                                                        list.add(appResult);
                                                        return list;
                                                    }
                                                });
                                    } else {
                                        // A failed login becomes a TradeException that carries the
                                        // server msg and state, which sends the chain to onError
                                        // below.
                                        observable = Observable.create(new Observable.OnSubscribe<List>() {
                                            @Override
                                            public void call(Subscriber<? super List> subscriber) {
                                                subscriber.onError(new TradeException(ErrorCode.OTHER, result.msg, result.state));
                                            }
                                        });
                                    }
                                    return observable;
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e1) {
                                    // Any error from the login or the user lookup clears dxSign.
                                    // The next expired token then fails the empty check above and
                                    // skips the re-login.
                                    DxApplication application = (DxApplication) ((Activity) (DXTradeSubscriber.this).context).getApplication();
                                    application.dxSign = "";
                                    if (UserHelper.getInstance(context).isLogin()) {
                                        MeFragment.logout(context);
                                    }
                                    UserHelper.needShowGesture = false;
                                    BusProvider.getInstance().post(new com.dx168.efsmobile.me.Event.TokenExpireEvent());
                                }

                                @Override
                                public void onNext(List list) {
                                    // Unchecked cast. Index 1 is the app user result placed there
                                    // by the zip.
                                    Result<com.nortevio.data.LoginResult> appResult = (Result<com.nortevio.data.LoginResult>) list.get(1);
                                    if (appResult.isSucces()) {
                                        LoginResult result = (LoginResult) list.get(0);
                                        // A csetProtocol of "N", compared without case, sets
                                        // NEED_SHOW_SIGN and asks for the sign-protocol prompt
                                        // before the login events are posted.
                                        if ("N".equalsIgnoreCase(result.csetProtocol)) {
                                            UserHelper.getInstance(context).putBoolean(UserHelper.NEED_SHOW_SIGN, true);
                                            BusProvider.getInstance().post(new com.dx168.efsmobile.trade.login.Event.ShowSignProtocolEvent());
                                        }
                                        handleTradeLogin(appResult, result);
                                    } else {
                                        // The trade login succeeded but the app user lookup
                                        // failed. The code signs out of trading and tears the
                                        // session down the same way as the error path.
                                        TradeHelper.tradeSignOut(context);
                                        if (UserHelper.getInstance(context).isLogin()) {
                                            MeFragment.logout(context);
                                        }
                                        DxApplication application = (DxApplication) ((Activity) (DXTradeSubscriber.this).context).getApplication();
                                        application.dxSign = "";
                                        UserHelper.needShowGesture = false;
                                        BusProvider.getInstance().post(new com.dx168.efsmobile.me.Event.TokenExpireEvent());
                                    }
                                }
                            });
                        } else {
                            // There is no saved password, so the re-login is skipped and the token
                            // is reported as expired.
                            UserHelper.needShowGesture = false;
                            BusProvider.getInstance().post(new com.dx168.efsmobile.me.Event.TokenExpireEvent());
                        }
                    } else {
                        UserHelper.needShowGesture = false;
                        BusProvider.getInstance().post(new com.dx168.efsmobile.me.Event.TokenExpireEvent());
                    }
                }
            }
        }
    }

    /**
     * Posts trade-login success, then app-login success, to listeners on the bus.
     */
    private void handleTradeLogin(Result<com.nortevio.data.LoginResult> appResult, com.dx168.trade.model.LoginResult result) {
        BusProvider.getInstance().post(new Event.TradeLoginEvent(true));
        BusProvider.getInstance().post(new com.dx168.efsmobile.me.Event.LoginEvent(true));
    }
}
