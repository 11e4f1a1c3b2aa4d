/*
 * Wraps every trading request as a lazy RxJava Observable. Each public method chooses a Command
 * and builds a request body. When the Observable is subscribed, it sends a TradePacket through the
 * TradeProxy singleton, together with a TradeCallback built around the subscriber. Most bodies
 * pass through buildParameter, which turns null into an empty Parameter and writes the account
 * from TradeProxy.getLoginAccount into TradeParameter, TradeParameter2 and BankFundParameter
 * bodies at subscription time. login is the only method here that writes the account, password and
 * broker id onto TradeProxy. Convenience overloads turn dates or loose arguments into parameter
 * objects and then delegate. Verification-code and password-reset requests use their own builders
 * and never reach buildParameter.
 */
package com.dx168.trade;

import android.content.Context;
import android.text.TextUtils;

import com.nortevio.data.Jsonable;
import com.dx168.trade.model.AccountFund;
import com.dx168.trade.model.BankFundAccount;
import com.dx168.trade.model.BankId;
import com.dx168.trade.model.BankInfo;
import com.dx168.trade.model.CancelOrder;
import com.dx168.trade.model.CommitOrder;
import com.dx168.trade.model.ConditionOrder;
import com.dx168.trade.model.DelegateOrder;
import com.dx168.trade.model.EnabledFund;
import com.dx168.trade.model.ExtractCash;
import com.dx168.trade.model.ExtractCashBalance;
import com.dx168.trade.model.ExtractCashDetail;
import com.dx168.trade.model.Fund;
import com.dx168.trade.model.HoldingOrder;
import com.dx168.trade.model.IsNeedPassword;
import com.dx168.trade.model.LoginResult;
import com.dx168.trade.model.MarketFund;
import com.dx168.trade.model.MarketStatus;
import com.dx168.trade.model.NoCommitOrder;
import com.dx168.trade.model.OutInFundDetail;
import com.dx168.trade.model.Parameter;
import com.dx168.trade.model.Parameter.BankFundParameter;
import com.dx168.trade.model.Parameter.CloseBatchMarketOrder;
import com.dx168.trade.model.Parameter.CloseMarketOrderParameter;
import com.dx168.trade.model.Parameter.ConditionCancelParameter;
import com.dx168.trade.model.Parameter.ConditionOrderParameter;
import com.dx168.trade.model.Parameter.DelegateOrderParameter;
import com.dx168.trade.model.Parameter.ExtractCashBalanceParameter;
import com.dx168.trade.model.Parameter.ExtractCashDetailParameter;
import com.dx168.trade.model.Parameter.ExtractCashParameter;
import com.dx168.trade.model.Parameter.HandleOrderParameter;
import com.dx168.trade.model.Parameter.HistoryParameter;
import com.dx168.trade.model.Parameter.IsNeedPasswordParameter;
import com.dx168.trade.model.Parameter.LimitCloseOrderParameter;
import com.dx168.trade.model.Parameter.LimitOrderCancelParameter;
import com.dx168.trade.model.Parameter.LimitPriceOrderParameter;
import com.dx168.trade.model.Parameter.LoginParamter;
import com.dx168.trade.model.Parameter.MarketFundParameter;
import com.dx168.trade.model.Parameter.ModifyBankInfoParamter;
import com.dx168.trade.model.Parameter.ModifyFundPasswordParameter;
import com.dx168.trade.model.Parameter.ModifyFundPwdParameter;
import com.dx168.trade.model.Parameter.ModifyPasswordParameter;
import com.dx168.trade.model.Parameter.NewHistoryParameter;
import com.dx168.trade.model.Parameter.OpenMarketOrderParameter;
import com.dx168.trade.model.Parameter.OrderQueryParameter;
import com.dx168.trade.model.Parameter.OutInFundParameter;
import com.dx168.trade.model.Parameter.QHCreateOrderParameter;
import com.dx168.trade.model.Parameter.QueryHistoryPageParameter;
import com.dx168.trade.model.Parameter.QueryHistoryParameter;
import com.dx168.trade.model.Parameter.QueryOrderParameter;
import com.dx168.trade.model.Parameter.ResetPasswordParameter;
import com.dx168.trade.model.Parameter.RevokeProfitLossParameter;
import com.dx168.trade.model.Parameter.StopProfitLossOrderParameter;
import com.dx168.trade.model.Parameter.TradeParameter;
import com.dx168.trade.model.Parameter.TradeParameter2;
import com.dx168.trade.model.Parameter.TradePwdParameter;
import com.dx168.trade.model.Parameter.TransferAccountDetailParameter;
import com.dx168.trade.model.Parameter.TransferParameter;
import com.dx168.trade.model.Parameter.VarifCodeParameter;
import com.dx168.trade.model.QHBankInfo;
import com.dx168.trade.model.QHBill;
import com.dx168.trade.model.QHHoldingInfo;
import com.dx168.trade.model.Result;
import com.dx168.trade.model.Result.OrderData;
import com.dx168.trade.model.StopProfitLossOrder;
import com.dx168.trade.model.TradePoundage;
import com.dx168.trade.model.TransferAccountDetail;
import com.dx168.trade.model.TransferRecord;
import com.dx168.trade.model.UserFundInfo;
import com.dx168.trade.model.VarifCodeInfo;
import com.dx168.trade.model.gg.CapitalFlowHistory;
import com.dx168.trade.model.gg.CommodityInfo;
import com.dx168.trade.model.gg.HoldingOrderNew;
import com.dx168.trade.model.gg.LimitPriceOrder;
import com.dx168.trade.model.gg.LiquidationOrder;
import com.dx168.trade.model.gg.TotalHoldingOrders;
import com.dx168.trade.model.gg.TradeConfig;
import com.dx168.trade.network.Command;
import com.dx168.trade.network.TradePacket;
import com.dx168.trade.network.TradePacket.PacketBuilder;

import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Holds only static helpers and static request methods with no instance state. The state these
 * requests share, the stored login account, password and broker id, lives on the TradeProxy
 * singleton.
 */
public class TradeApi {

    private static final String TAG = "TradeApi";

    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd hh:mm:ss";

    /**
     * Sets the command id first, then adds a body only when one is given, serialised through its
     * own toJson. A null body yields a packet with no content rather than an exception.
     * verifyTradePwd and saveTradePwd hand their caller's argument straight here, so a null
     * argument there produces a content-less packet.
     */
    private static TradePacket buildPacket(Command wCmd, Jsonable body) {
        PacketBuilder packetBuilder = new PacketBuilder().withWCmd(wCmd.getId());
        // Skipping withContent for null is what lets callers that never set a body still build a
        // valid packet. Bodies that went through buildParameter are never null, because
        // buildParameter replaces null with a new Parameter.
        if (body!=null){
            packetBuilder.withContent(body.toJson());
        }
        return packetBuilder.build();
    }

    /**
     * TextUtils.isEmpty treats null and a zero-length string alike, so both produce a packet with
     * no content. getMarketStatus and getConfig pass the two-character JSON object literal, which
     * is non-empty and is sent as the content.
     */
    private static TradePacket buildPacket(Command wCmd, String body) {
        PacketBuilder packetBuilder = new PacketBuilder().withWCmd(wCmd.getId());
        if (!TextUtils.isEmpty(body)) {
            packetBuilder.withContent(body);
        }
        return packetBuilder.build();
    }

    /**
     * Normalises a request body before serialisation: null becomes a fresh base Parameter, and
     * bodies of the three account-bearing types get the current login account written into them.
     * The passed object is mutated and returned, not copied, so a caller holding the parameter
     * will see its traderId or custTradeId overwritten. Every caller runs this inside
     * OnSubscribe.call, so the account is read when the Observable is subscribed, not when it was
     * created. Resubscribing after login has stored a different account stamps that newer account.
     */
    private static Parameter buildParameter(Parameter parameter) {
        if (parameter == null) {
            parameter = new Parameter();
        }
        // The three checks are independent ifs, not an else-if chain. An object that matches more
        // than one of these types gets every matching field set, and any account the caller had
        // put in these fields is replaced.
        if (parameter instanceof TradeParameter) {
            ((TradeParameter) parameter).traderId = TradeProxy.getInstance().getLoginAccount();
        }
        if (parameter instanceof TradeParameter2) {
            ((TradeParameter2) parameter).traderId = TradeProxy.getInstance().getLoginAccount();
        }
        // BankFundParameter receives the same login account value, but in custTradeId instead of
        // traderId. This is why getBankFundAccount does not need to fill the account itself.
        if (parameter instanceof BankFundParameter) {
            ((BankFundParameter) parameter).custTradeId = TradeProxy.getInstance().getLoginAccount();
        }
        return parameter;
    }

    /**
     * Fills a verification-code request from explicit arguments instead of from TradeProxy, so no
     * stored login account is involved. A parameter that is not a VarifCodeParameter is returned
     * unchanged, with no fields set. getVerifCode always passes a new VarifCodeParameter, so on
     * that path the branch is always taken.
     */
    private static Parameter buildVarifCodeParameter(Parameter parameter, String traderId, String ipAddress) {
        if (parameter instanceof VarifCodeParameter) {
            ((VarifCodeParameter) parameter).traderId = traderId;
            ((VarifCodeParameter) parameter).ipAddress = ipAddress;
            // The token is set to a fixed literal, overwriting whatever the object held. Unlike
            // doExtractCash, getExtractCashBalance and getExtractCashDetail, no caller-supplied
            // token reaches this request.
            parameter.token = "111111";
        }
        return parameter;
    }

    /**
     * Same pattern as buildVarifCodeParameter, for password resets. The four caller values are
     * copied onto a ResetPasswordParameter, with the new password in the field newPWD. Other types
     * pass through untouched. Neither builder calls buildParameter, so TradeProxy's account is
     * never stamped onto these bodies.
     */
    private static Parameter buildResetParameter(Parameter parameter, String traderId, String verifCode, String newPwd, String ipAddress) {
        if (parameter instanceof ResetPasswordParameter) {
            ((ResetPasswordParameter) parameter).traderId = traderId;
            ((ResetPasswordParameter) parameter).verifCode = verifCode;
            ((ResetPasswordParameter) parameter).newPWD = newPwd;
            ((ResetPasswordParameter) parameter).ipAddress = ipAddress;
            // Uses the same fixed token literal as the verification-code builder, replacing any
            // token already on the object.
            parameter.token = "111111";
        }
        return parameter;
    }

    /**
     * The parameter goes to buildPacket directly and skips buildParameter, so no trader id is
     * stamped from TradeProxy. The body is sent exactly as the caller filled it for
     * VERIFY_ACCOUNT_PWD.
     */
    public static Observable<Result> verifyTradePwd(final TradePwdParameter tradePwdParameter) {
        // Observable.create defers the work. call runs once per subscriber, so subscribing twice
        // sends two VERIFY_ACCOUNT_PWD packets, and never subscribing sends nothing. Every request
        // method below follows this deferred pattern.
        Observable<Result> observable = Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                // A new TradeCallback is built around the subscriber that triggered this
                // particular send, so concurrent subscriptions each get their own callback object.
                TradeCallback tradeCallback = new TradeCallback(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.VERIFY_ACCOUNT_PWD, tradePwdParameter), tradeCallback);
            }
        });
        return observable;
    }

    /**
     * Same shape as verifyTradePwd but sends SAVE_ACCOUNT_PWD. Again buildParameter is not used,
     * so the body goes out as the caller built it, with no account stamping.
     */
    public static Observable<Result> saveTradePwd(final TradePwdParameter tradePwdParameter) {
        Observable<Result> observable = Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                TradeCallback tradeCallback = new TradeCallback(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.SAVE_ACCOUNT_PWD, tradePwdParameter), tradeCallback);
            }
        });

        return observable;
    }

    /**
     * 登录
     *
     * @return
     */
    public static Observable<LoginResult> login(final LoginParamter paramter) {
        // These three writes run immediately when login is called, before and regardless of
        // subscription. TradeProxy therefore holds the new account and password even if the
        // Observable is never subscribed or the server rejects the login. A null paramter throws
        // NullPointerException here, before any Observable exists.
        TradeProxy.getInstance().loginAccount = paramter.traderId;
        TradeProxy.getInstance().tradePassword = paramter.tradePassword;
        TradeProxy.getInstance().brokerId = paramter.brokerId;
        // Unlike reLogin, the parameter is sent as-is without buildParameter. Its traderId is
        // therefore the one the caller supplied, which is also the value just stored on TradeProxy
        // above.
        Observable<LoginResult> observable = Observable.create(new Observable.OnSubscribe<LoginResult>() {
            @Override
            public void call(Subscriber<? super LoginResult> subscriber) {
                TradeCallback tradeCallback = new TradeCallback(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.LOGIN, paramter), tradeCallback);
            }
        });
        return observable;
    }

    /**
     * 查询账单
     */
    public static Observable<QHBill> queryBill() {
        // Sends QH_QUERY_BILL with a bare Parameter from buildParameter(null). That object matches
        // none of the account-bearing types, so this class adds no account field to the body.
        Observable<QHBill> observable = Observable.create(new Observable.OnSubscribe<QHBill>() {
            @Override
            public void call(Subscriber<? super QHBill> subscriber) {
                TradeCallback tradeCallback = new TradeCallback(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.QH_QUERY_BILL,
                        buildParameter(null)), tradeCallback);
            }
        });
        return observable;
    }

    /**
     * 重新登录
     */
    public static Observable<Result> reLogin(final LoginParamter paramter) {
        // Leaves TradeProxy's stored account, password and broker id untouched, unlike login. It
        // does pass the body through buildParameter, which replaces traderId with the stored login
        // account if LoginParamter is one of the account-bearing types.
        Observable<Result> observable = Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                TradeCallback tradeCallback = new TradeCallback(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.LOGIN_AGAIN, buildParameter(paramter)), tradeCallback);
            }
        });
        return observable;
    }

    /**
     * 修改密码
     *
     * @param paramter
     * @return
     */
    public static Observable<Result> modifyPassword(final ModifyPasswordParameter paramter) {
        // buildParameter runs inside call, so the caller's ModifyPasswordParameter is modified in
        // place at subscription time. It is then serialised under MODIFY_PASSWORD.
        Observable<Result> observable = Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                TradeCallback tradeCallback = new TradeCallback(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.MODIFY_PASSWORD, buildParameter(paramter)), tradeCallback);
            }
        });
        return observable;
    }

    /**
     * 修改资金密码
     *
     * @param modifyFundPwdParameter 资金密码参数
     * @return Observable Result
     */
    public static Observable<Result> modifyFundPassword(final ModifyFundPwdParameter modifyFundPwdParameter) {
        // One of two modifyFundPassword overloads, chosen by the compiler from the argument's
        // static type. A ModifyFundPwdParameter comes here and is sent as MODIFY_FUND_PASSWORD. A
        // ModifyFundPasswordParameter goes to the overload further down and is sent as
        // MODIFY_FUNC_PASSWORD.
        Observable<Result> observable = Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                TradeCallback tradeCallback = new TradeCallback(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.MODIFY_FUND_PASSWORD, buildParameter(modifyFundPwdParameter)), tradeCallback);
            }
        });
        return observable;
    }

    /**
     * 修改银行信息
     *
     * @param paramter
     * @return
     */
    public static Observable<Result> modifyBankInfo(final ModifyBankInfoParamter paramter) {
        // Sends MODIFY_BANK_INFO with the caller's bank fields. Any account stamping depends on
        // whether ModifyBankInfoParamter is one of the types buildParameter recognises.
        Observable<Result> observable = Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                TradeCallback tradeCallback = new TradeCallback(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.MODIFY_BANK_INFO, buildParameter(paramter)), tradeCallback);
            }
        });
        return observable;
    }

    /**
     * 获取挂单
     *
     * @return
     */
    public static Observable<Result.ListResult<NoCommitOrder>> getNoCommitOrders() {

        // The no-argument order queries from here on share one recipe: a bare Parameter from
        // buildParameter(null) and a list-typed Result. They differ only in the Command sent and
        // the element type declared on the Observable.
        Observable<Result.ListResult<NoCommitOrder>> observable = Observable.create(new Observable.OnSubscribe<Result.ListResult<NoCommitOrder>>() {
            @Override
            public void call(Subscriber<? super Result.ListResult<NoCommitOrder>> subscriber) {
                TradeCallback tradeCallback = new TradeCallback(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.QUERY_NO_COMMIT_ORDERS, buildParameter(null)), tradeCallback);
            }
        });
        return observable;
    }

    /**
     * 获取成交单
     *
     * @return
     */
    public static Observable<Result.ListResult<CommitOrder>> getCommitOrders() {
        // Sends QUERY_COMMIT_ORDERS for the current filled orders. getHistoryCommitOrders and
        // getHistoryCommitOrders_New cover past dates with separate commands.
        Observable<Result.ListResult<CommitOrder>> observable = Observable.create(new Observable.OnSubscribe<Result.ListResult<CommitOrder>>() {
            @Override
            public void call(Subscriber<? super Result.ListResult<CommitOrder>> subscriber) {
                TradeCallback tradeCallback = new TradeCallback(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.QUERY_COMMIT_ORDERS, buildParameter(null)), tradeCallback);
            }
        });
        return observable;
    }

    /**
     * 撤单
     *
     * @return
     */
    public static Observable<Result.ListResult<CancelOrder>> getCancelOrders() {
        // Only queries: it sends QUERY_CANCEL_ORDERS and emits the list of CancelOrder entries. It
        // takes no order to cancel, and nothing here cancels anything.
        Observable<Result.ListResult<CancelOrder>> observable = Observable.create(new Observable.OnSubscribe<Result.ListResult<CancelOrder>>() {
            @Override
            public void call(Subscriber<? super Result.ListResult<CancelOrder>> subscriber) {
                TradeCallback tradeCallback = new TradeCallback(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.QUERY_CANCEL_ORDERS, buildParameter(null)), tradeCallback);
            }
        });
        return observable;
    }

    public static Observable<Result.ListResult<HoldingOrder>> getHoldingOrders() {
        // Sends QUERY_HOLDING_ORDERS. getHoldingDetailOrders and getTotalHoldingOrders below ask
        // about holdings with different commands and element types, so the three results are not
        // interchangeable.
        Observable<Result.ListResult<HoldingOrder>> observable = Observable.create(new Observable.OnSubscribe<Result.ListResult<HoldingOrder>>() {
            @Override
            public void call(Subscriber<? super Result.ListResult<HoldingOrder>> subscriber) {
                TradeCallback tradeCallback = new TradeCallback(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.QUERY_HOLDING_ORDERS, buildParameter(null)), tradeCallback);
            }
        });
        return observable;
    }

    /**
     * 查询持仓明细
     *
     * @return
     */
    public static Observable<Result.ListResult<HoldingOrderNew>> getHoldingDetailOrders() {
        // Per-position detail, typed as HoldingOrderNew from the gg model package rather than the
        // HoldingOrder used by getHoldingOrders.
        Observable<Result.ListResult<HoldingOrderNew>> observable = Observable.create(new Observable.OnSubscribe<Result.ListResult<HoldingOrderNew>>() {
            @Override
            public void call(Subscriber<? super Result.ListResult<HoldingOrderNew>> subscriber) {
                TradeCallback tradeCallback = new TradeCallback(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.QUERY_HOLDING_DETAIL_ORDERS, buildParameter(null)), tradeCallback);
            }
        });
        return observable;
    }

    /**
     * 查询总持仓
     */
    public static Observable<Result.ListResult<TotalHoldingOrders>> getTotalHoldingOrders() {
        // Aggregated holdings via QUERY_HOLDING_TOTAL_ORDERS, emitted as a list of
        // TotalHoldingOrders.
        Observable<Result.ListResult<TotalHoldingOrders>> observable = Observable.create(new Observable.OnSubscribe<Result.ListResult<TotalHoldingOrders>>() {
            @Override
            public void call(Subscriber<? super Result.ListResult<TotalHoldingOrders>> subscriber) {
                TradeCallback tradeCallback = new TradeCallback(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.QUERY_HOLDING_TOTAL_ORDERS, buildParameter(null)), tradeCallback);
            }
        });
        return observable;
    }

    /**
     * 查询资金
     */
    public static Observable<UserFundInfo> getFund_new() {
        // Emits a single UserFundInfo rather than a list. Compare getFund, which sends QUERY_FUND
        // and emits Fund; the two differ in both command and result type.
        Observable<UserFundInfo> observable = Observable.create(new Observable.OnSubscribe<UserFundInfo>() {
            @Override
            public void call(final Subscriber<? super UserFundInfo> subscriber) {
                TradeCallback<UserFundInfo> callBack = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.QUERY_FUND_NEW, buildParameter(null)), callBack);
            }
        });
        return observable;
    }

    /**
     * 创建交易单
     *
     * @param createOrderParameter
     * @return
     */
    public static Observable<Result> createQHOrder(final QHCreateOrderParameter createOrderParameter, Context context) {
        // Order-placing calls that take a Context, this one, createQHConditionalOrder and
        // handleOrder, pass it as a third argument to sendRequest; every other method uses the
        // two-argument form. context is captured by the anonymous class and used only when the
        // Observable is subscribed.
        Observable<Result> observable = Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                TradeCallback<Result> callBack = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.QH_CREATE_ORDER, buildParameter(createOrderParameter)), callBack, context);
            }
        });
        return observable;
    }

    /**
     * 创建交易条件单
     *
     * @param createOrderParameter
     * @param context
     * @return
     */
    public static Observable<Result> createQHConditionalOrder(final QHCreateOrderParameter createOrderParameter, Context context) {
        // Same request path as createQHOrder, including the Context, but with
        // QH_CREATE_CONDITIONAL_ORDER. The two take the same parameter type and differ only in the
        // command sent.
        Observable<Result> observable = Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                TradeCallback<Result> callBack = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.QH_CREATE_CONDITIONAL_ORDER, buildParameter(createOrderParameter)), callBack, context);
            }
        });
        return observable;
    }

    /**
     * 交易委托确认
     *
     * @return
     */
    public static Observable<Result> confirmTrade() {
        // Sends QH_CONFIRM with a bare Parameter, so this class puts no order reference or account
        // into the body.
        Observable<Result> observable = Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                TradeCallback<Result> callBack = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.QH_CONFIRM, buildParameter(null)), callBack);
            }
        });
        return observable;
    }

    /**
     * 查询持仓列表
     *
     * @return QHHoldingInfo
     */
    public static Observable<QHHoldingInfo> getHoldingList() {

        // Emits one QHHoldingInfo object, whereas the holding queries above emit lists. It sends
        // QH_QUERY_HOLDING_LIST with a bare Parameter.
        Observable<QHHoldingInfo> observable = Observable.create(new Observable.OnSubscribe<QHHoldingInfo>() {
            @Override
            public void call(Subscriber<? super QHHoldingInfo> subscriber) {
                TradeCallback<QHHoldingInfo> callBack = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.QH_QUERY_HOLDING_LIST, buildParameter(null)), callBack);
            }
        });
        return observable;
    }

    /**
     * 查询资金
     */
    public static Observable<Fund> getFund() {
        // Sends QUERY_FUND and emits Fund. See getFund_new for the UserFundInfo variant.
        Observable<Fund> observable = Observable.create(new Observable.OnSubscribe<Fund>() {
            @Override
            public void call(Subscriber<? super Fund> subscriber) {
                TradeCallback<Fund> callBack = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.QUERY_FUND, buildParameter(null)), callBack);
            }
        });
        return observable;
    }

    /**
     * 查询委托变量
     *
     * @return
     */
    public static Observable<AccountFund> getAccoutFund() {
        // Fetches AccountFund by sending NOTIFICATION_DELEGATE_FEEDBACK as an ordinary request
        // with a bare Parameter body.
        Observable<AccountFund> observable = Observable.create(new Observable.OnSubscribe<AccountFund>() {
            @Override
            public void call(Subscriber<? super AccountFund> subscriber) {
                TradeCallback<AccountFund> callBack = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.NOTIFICATION_DELEGATE_FEEDBACK, buildParameter(null)), callBack);
            }
        });
        return observable;
    }

    /**
     * Current limit-price orders. The history variants below use QUERY_LIMIT_PRICE_ORDERS_HISTORY
     * and its paged form.
     */
    public static Observable<Result.ListResult<LimitPriceOrder>> getLimitPriceOrders() {
        Observable<Result.ListResult<LimitPriceOrder>> observable = Observable.create(new Observable.OnSubscribe<Result.ListResult<LimitPriceOrder>>() {
            @Override
            public void call(Subscriber<? super Result.ListResult<LimitPriceOrder>> subscriber) {
                TradeCallback<Result.ListResult<LimitPriceOrder>> callback = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.QUERY_LIMIT_PRICE_ORDERS, buildParameter(null)), callback);
            }
        });
        return observable;
    }

    /**
     * 限价单历史
     *
     * @param customeraccountid
     * @param beginTime
     * @param endTime
     * @return
     */
    public static Observable<Result.ListResult<LimitPriceOrder>> getLimitOrderHistory(String customeraccountid, long beginTime, long endTime) {
        // Copies the three loose arguments into a QueryHistoryParameter immediately, then the
        // overload below does the sending. beginTime and endTime pass through unchanged as longs,
        // with no unit conversion or ordering check. For example, 2000 and 1000 go out as
        // startDate 2000 and endDate 1000.
        QueryHistoryParameter parameter = new QueryHistoryParameter();
        parameter.customeraccountid = customeraccountid;
        parameter.startDate = beginTime;
        parameter.endDate = endTime;
        return getLimitOrderHistory(parameter);
    }

    /**
     * 限价单历史
     *
     * @param parameter
     * @return
     */
    public static Observable<Result.ListResult<LimitPriceOrder>> getLimitOrderHistory(QueryHistoryParameter parameter) {
        // At subscription, buildParameter stamps a trader id only if QueryHistoryParameter is an
        // account-bearing type. The customeraccountid set by the caller is a separate field and is
        // left alone.
        Observable<Result.ListResult<LimitPriceOrder>> observable = Observable.create(new Observable.OnSubscribe<Result.ListResult<LimitPriceOrder>>() {
            @Override
            public void call(Subscriber<? super Result.ListResult<LimitPriceOrder>> subscriber) {
                TradeCallback<Result.ListResult<LimitPriceOrder>> callback = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.QUERY_LIMIT_PRICE_ORDERS_HISTORY, buildParameter(parameter)), callback);
            }
        });
        return observable;
    }

    /**
     * 查询当前强平记录
     *
     * @return
     */
    public static Observable<Result.ListResult<LiquidationOrder>> getLiquitationOrders() {
        // Current liquidation records via QUERY_QILUIDATION_ORDERS. History uses the separate
        // command QUERY_LIQUIDATION_ORDERS_HISTORY below.
        Observable<Result.ListResult<LiquidationOrder>> observable = Observable.create(new Observable.OnSubscribe<Result.ListResult<LiquidationOrder>>() {
            @Override
            public void call(Subscriber<? super Result.ListResult<LiquidationOrder>> subscriber) {
                TradeCallback<Result.ListResult<LiquidationOrder>> callback = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.QUERY_QILUIDATION_ORDERS, buildParameter(null)), callback);
            }
        });
        return observable;
    }

    /**
     * 强平历史
     *
     * @param customeraccountid
     * @param startDate
     * @param endDate
     * @return
     */
    public static Observable<Result.ListResult<LiquidationOrder>> getLiquidationOrdersHistory(String customeraccountid, long startDate, long endDate) {
        // Same eager conversion as the loose-argument getLimitOrderHistory: the dates are copied
        // as raw longs and the parameter overload sends them.
        Parameter.QueryHistoryParameter parameter = new Parameter.QueryHistoryParameter();
        parameter.customeraccountid = customeraccountid;
        parameter.startDate = startDate;
        parameter.endDate = endDate;
        return getLiquidationOrdersHistory(parameter);
    }

    /**
     * 强平历史
     *
     * @param queryHistoryParameter 参数
     * @return 返回结果
     */
    public static Observable<Result.ListResult<LiquidationOrder>> getLiquidationOrdersHistory(final QueryHistoryParameter queryHistoryParameter) {
        // Terminal overload for liquidation history; the three-argument form ends here.
        // queryHistoryParameter is final so the anonymous class can capture it.
        Observable<Result.ListResult<LiquidationOrder>> observable = Observable.create(new Observable.OnSubscribe<Result.ListResult<LiquidationOrder>>() {
            @Override
            public void call(Subscriber<? super Result.ListResult<LiquidationOrder>> subscriber) {
                TradeCallback<Result.ListResult<LiquidationOrder>> callback = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.QUERY_LIQUIDATION_ORDERS_HISTORY, buildParameter(queryHistoryParameter)), callback);
            }
        });
        return observable;
    }

    /**
     * 分页查询强平历史
     *
     * @param queryHistoryPageParameter 参数
     * @return 返回结果
     */
    public static Observable<Result.ListResult<LiquidationOrder>> getLiquidationOrdersHistoryByPage(final QueryHistoryPageParameter queryHistoryPageParameter) {
        // Paged variant. queryTransferRecordPart and queryCapitalFlowPage also accept
        // QueryHistoryPageParameter, so the same paging object can drive several history lists,
        // with only the command changing.
        Observable<Result.ListResult<LiquidationOrder>> observable = Observable.create(new Observable.OnSubscribe<Result.ListResult<LiquidationOrder>>() {
            @Override
            public void call(Subscriber<? super Result.ListResult<LiquidationOrder>> subscriber) {
                TradeCallback<Result.ListResult<LiquidationOrder>> callback = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.QUERY_LIQUIDATION_ORDERS_PAGE_HISTORY, buildParameter(queryHistoryPageParameter)), callback);
            }
        });
        return observable;
    }

    /**
     * 分页查询限价历史
     *
     * @param queryHistoryPageParameter 查询历史
     * @return 返回结果
     */
    public static Observable<Result.ListResult<LimitPriceOrder>> getLimitOrderHistoryByPage(final QueryHistoryPageParameter queryHistoryPageParameter) {
        // Paged limit-order history. Like the unpaged form, it emits LimitPriceOrder elements, but
        // it sends QUERY_LIMIT_PRICE_ORDERS_PAGE_HISTORY with the page fields.
        Observable<Result.ListResult<LimitPriceOrder>> observable = Observable.create(new Observable.OnSubscribe<Result.ListResult<LimitPriceOrder>>() {
            @Override
            public void call(Subscriber<? super Result.ListResult<LimitPriceOrder>> subscriber) {
                TradeCallback<Result.ListResult<LimitPriceOrder>> callback = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.QUERY_LIMIT_PRICE_ORDERS_PAGE_HISTORY, buildParameter(queryHistoryPageParameter)), callback);
            }
        });
        return observable;
    }

    /**
     * 委托单列表
     *
     * @return
     */
    public static Observable<Result.ListResult<DelegateOrder>> getDelegateOrders() {
        // Current delegate orders via QUERY_DELEGATE. Past days go through
        // getHistoryDelegateOrders.
        Observable<Result.ListResult<DelegateOrder>> observable = Observable.create(new Observable.OnSubscribe<Result.ListResult<DelegateOrder>>() {
            @Override
            public void call(Subscriber<? super Result.ListResult<DelegateOrder>> subscriber) {
                TradeCallback<Result.ListResult<DelegateOrder>> callback = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.QUERY_DELEGATE, buildParameter(null)), callback);
            }
        });
        return observable;
    }

    /**
     * 限价委托
     */
    public static Observable<DelegateOrder> doLimitDelegateOrder(final DelegateOrderParameter delegateOrderParameter) {
        // Sends the caller's price unchanged under ACTION_LIMIT_DELEGATE_ORDER. Contrast
        // doMarketDelegateOrder, which shares the parameter type but zeroes the price.
        Observable<DelegateOrder> observable = Observable.create(new Observable.OnSubscribe<DelegateOrder>() {
            @Override
            public void call(Subscriber<? super DelegateOrder> subscriber) {
                TradeCallback<DelegateOrder> callback = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.ACTION_LIMIT_DELEGATE_ORDER, buildParameter(delegateOrderParameter)), callback);
            }
        });
        return observable;
    }

    /**
     * 市价委托
     */
    public static Observable<DelegateOrder> doMarketDelegateOrder(final DelegateOrderParameter delegateOrderParameter) {
        // price is forced to 0 at call time, before subscription, on the caller's own object.
        // Reusing that DelegateOrderParameter later for doLimitDelegateOrder therefore sends price
        // 0 unless it is set again. For example, a parameter built with price 1520, once passed
        // here, holds 0 afterwards. A null argument throws here, before any Observable is created.
        delegateOrderParameter.price = 0;
        Observable<DelegateOrder> observable = Observable.create(new Observable.OnSubscribe<DelegateOrder>() {
            @Override
            public void call(Subscriber<? super DelegateOrder> subscriber) {
                TradeCallback<DelegateOrder> callback = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.ACTION_MARKET_DELEGATE_ORDER, buildParameter(delegateOrderParameter)), callback);
            }
        });
        return observable;
    }

    /**
     * 历史成交单
     *
     * @param hdate 查询日期
     * @return Observable
     */
    public static Observable<Result.ListResult<CommitOrder>> getHistoryCommitOrders(long hdate) {
        // new Date(long) reads hdate as milliseconds since the epoch. Passing 0 therefore asks for
        // the epoch date, not today.
        return getHistoryCommitOrders(new Date(hdate));
    }

    /**
     * 历史成交单
     *
     * @param hdate 查询日期
     * @return Observable
     */
    public static Observable<Result.ListResult<CommitOrder>> getHistoryCommitOrders(Date hdate) {
        // Only hdate is set, and the other HistoryParameter fields keep their defaults. Control
        // then passes to the HistoryParameter overload, which does the actual send.
        HistoryParameter parameter = new HistoryParameter();
        parameter.hdate = hdate;
        return getHistoryCommitOrders(parameter);
    }

    /**
     * Builds the NewHistoryParameter eagerly from six loose arguments. pageSize, time, lastSeqno
     * and beginTime are strings passed through without parsing or validation, so their format is
     * set entirely by the caller.
     */
    public static Observable<Result.ListResult<CommitOrder>> getHistoryCommitOrders_New(Date date, String pageSize, String time, String lastSeqno, Date beginDate, String beginTime) {
        NewHistoryParameter parameter = new NewHistoryParameter();
        parameter.date = date;
        parameter.pageSize = pageSize;
        parameter.time = time;
        parameter.lastSeqno = lastSeqno;
        parameter.beginDate = beginDate;
        parameter.beginTime = beginTime;
        Observable<Result.ListResult<CommitOrder>> observable = Observable.create(new Observable.OnSubscribe<Result.ListResult<CommitOrder>>() {
            @Override
            public void call(Subscriber<? super Result.ListResult<CommitOrder>> subscriber) {
                TradeCallback<Result.ListResult<CommitOrder>> callback = new TradeCallback<>(subscriber);
                // The parameter is built once and captured. Every subscription therefore sends
                // that same object, with buildParameter stamping it again each time.
                TradeProxy.getInstance().sendRequest(buildPacket(Command.QUERY_HISTORY_COMMIT_ORDERS_NEW, buildParameter(parameter)), callback);
            }
        });
        return observable;
    }

    /**
     * Terminal overload of the getHistoryCommitOrders chain: the long and Date forms both end
     * here. Callers needing fields beyond hdate can build a HistoryParameter themselves and call
     * this directly.
     */
    public static Observable<Result.ListResult<CommitOrder>> getHistoryCommitOrders(final HistoryParameter historyParameter) {
        Observable<Result.ListResult<CommitOrder>> observable = Observable.create(new Observable.OnSubscribe<Result.ListResult<CommitOrder>>() {
            @Override
            public void call(Subscriber<? super Result.ListResult<CommitOrder>> subscriber) {
                TradeCallback<Result.ListResult<CommitOrder>> callback = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.QUERY_HISTORY_COMMIT_ORDERS, buildParameter(historyParameter)), callback);
            }
        });
        return observable;
    }

    /**
     * 历史委托单
     *
     * @param hdate 查询日期
     * @return Observable
     */
    public static Observable<Result.ListResult<DelegateOrder>> getHistoryDelegateOrders(long hdate) {
        // Converts the millisecond timestamp to a Date and delegates, mirroring the commit-order
        // history chain.
        return getHistoryDelegateOrders(new Date(hdate));
    }

    /**
     * 历史委托单
     *
     * @param hdate 查询日期
     * @return Observable
     */
    public static Observable<Result.ListResult<DelegateOrder>> getHistoryDelegateOrders(Date hdate) {
        // Sets only hdate on a new HistoryParameter, exactly as the commit-order Date overload
        // does, then hands off to the sending overload.
        HistoryParameter parameter = new HistoryParameter();
        parameter.hdate = hdate;
        return getHistoryDelegateOrders(parameter);
    }

    /**
     * End of the delegate-history chain. It sends QUERY_HISTORY_DELEGATE_ORDERS, which differs
     * from the commit-order chain only in command and element type.
     */
    public static Observable<Result.ListResult<DelegateOrder>> getHistoryDelegateOrders(final HistoryParameter historyParameter) {
        Observable<Result.ListResult<DelegateOrder>> observable = Observable.create(new Observable.OnSubscribe<Result.ListResult<DelegateOrder>>() {
            @Override
            public void call(Subscriber<? super Result.ListResult<DelegateOrder>> subscriber) {
                TradeCallback<Result.ListResult<DelegateOrder>> callback = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.QUERY_HISTORY_DELEGATE_ORDERS, buildParameter(historyParameter)), callback);
            }
        });
        return observable;
    }

    /**
     * Mirror of getHistoryCommitOrders_New, using QUERY_HISTORY_DELEGATE_ORDERS_NEW and
     * DelegateOrder elements. The argument list and field mapping are identical, so changes to one
     * usually need to be made in both.
     */
    public static Observable<Result.ListResult<DelegateOrder>> getHistoryDelegateOrders_New(Date date, String pageSize, String time, String lastSeqno, Date beginDate, String beginTime) {
        NewHistoryParameter parameter = new NewHistoryParameter();
        parameter.date = date;
        parameter.pageSize = pageSize;
        parameter.time = time;
        parameter.lastSeqno = lastSeqno;
        parameter.beginDate = beginDate;
        parameter.beginTime = beginTime;
        Observable<Result.ListResult<DelegateOrder>> observable = Observable.create(new Observable.OnSubscribe<Result.ListResult<DelegateOrder>>() {
            @Override
            public void call(Subscriber<? super Result.ListResult<DelegateOrder>> subscriber) {
                TradeCallback<Result.ListResult<DelegateOrder>> callback = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.QUERY_HISTORY_DELEGATE_ORDERS_NEW, buildParameter(parameter)), callback);
            }
        });
        return observable;
    }

    /**
     * 止盈止损单
     */
    public static Observable<Result.ListResult<OrderData>> doStopProfitLossOrder(final StopProfitLossOrderParameter stopProfitLossOrderParameter) {
        // The response is typed as a list of OrderData rather than a single Result. Callers
        // subscribe for the whole list from ACTION_STOP_PROFIT_LOSS_ORDER.
        Observable<Result.ListResult<OrderData>> observable = Observable.create(new Observable.OnSubscribe<Result.ListResult<OrderData>>() {
            @Override
            public void call(Subscriber<? super Result.ListResult<OrderData>> subscriber) {
                TradeCallback<Result.ListResult<OrderData>> callback = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.ACTION_STOP_PROFIT_LOSS_ORDER, buildParameter(stopProfitLossOrderParameter)), callback);
            }
        });
        return observable;
    }

    /**
     * 重置止盈止损
     *
     * @param revokeProfitLossParameter 重置止盈止损
     * @return Observable
     */
    public static Observable<Result> doStopProfitLossCancel(final RevokeProfitLossParameter revokeProfitLossParameter) {
        // Revokes stop-profit and stop-loss settings by sending RESET_LIMIT_ORDER; no command
        // named for stop-profit cancellation is used on this path.
        Observable<Result> observable = Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                TradeCallback<Result> callback = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.RESET_LIMIT_ORDER,
                        buildParameter(revokeProfitLossParameter)), callback);
            }
        });
        return observable;
    }

    /**
     * 条件单
     */
    public static Observable<Result.ListResult<OrderData>> doConditionOrder(final ConditionOrderParameter conditionOrderParameter) {
        // Like doStopProfitLossOrder, it emits a list of OrderData, here for
        // ACTION_CONDITION_ORDER.
        Observable<Result.ListResult<OrderData>> observable = Observable.create(new Observable.OnSubscribe<Result.ListResult<OrderData>>() {
            @Override
            public void call(Subscriber<? super Result.ListResult<OrderData>> subscriber) {
                TradeCallback<Result.ListResult<OrderData>> callback = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.ACTION_CONDITION_ORDER, buildParameter(conditionOrderParameter)), callback);
            }
        });
        return observable;
    }

    /**
     * 条件单取消
     */
    public static Observable<Result> doConditionCancel(final ConditionCancelParameter conditionCancelParameter) {
        // Cancels a condition order through ACTION_CONDITION_CANCEL and emits a plain Result.
        Observable<Result> observable = Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                TradeCallback<Result> callback = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.ACTION_CONDITION_CANCEL, buildParameter(conditionCancelParameter)), callback);
            }
        });
        return observable;
    }

    /**
     * 止盈止损单列表
     *
     * @return
     */
    public static Observable<Result.ListResult<StopProfitLossOrder>> getStopProfitLossOrders() {
        // Passes a new TradeParameter instead of null, so buildParameter stamps traderId with the
        // login account. The bare-Parameter queries above get no account field from this class.
        // getConditionOrders, getTradePoundage and signSecureProtocol use the same TradeParameter
        // approach.
        Observable<Result.ListResult<StopProfitLossOrder>> observable = Observable.create(new Observable.OnSubscribe<Result.ListResult<StopProfitLossOrder>>() {
            @Override
            public void call(Subscriber<? super Result.ListResult<StopProfitLossOrder>> subscriber) {
                TradeCallback<Result.ListResult<StopProfitLossOrder>> callback = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.QUERY_STOP_PROFIT_LOSS_ORDERS, buildParameter(new TradeParameter())), callback);
            }
        });
        return observable;
    }

    /**
     * 条件单列表
     *
     * @return
     */
    public static Observable<Result.ListResult<ConditionOrder>> getConditionOrders() {
        // A new TradeParameter gives this query the login account as traderId at subscription
        // time.
        Observable<Result.ListResult<ConditionOrder>> observable = Observable.create(new Observable.OnSubscribe<Result.ListResult<ConditionOrder>>() {
            @Override
            public void call(Subscriber<? super Result.ListResult<ConditionOrder>> subscriber) {
                TradeCallback<Result.ListResult<ConditionOrder>> callback = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.QUERY_CONDITION_ORDERS, buildParameter(new TradeParameter())), callback);
            }
        });
        return observable;
    }

    public static Observable<Result.ListResult<TradePoundage>> getTradePoundage() {
        Observable<Result.ListResult<TradePoundage>> observable = Observable.create(new Observable.OnSubscribe<Result.ListResult<TradePoundage>>() {
            @Override
            public void call(Subscriber<? super Result.ListResult<TradePoundage>> subscriber) {
                TradeCallback<Result.ListResult<TradePoundage>> callback = new TradeCallback<>(subscriber);
                // Fee query via QUERY_TRADE_PROCEDURE_FEE, with the account stamped through a new
                // TradeParameter.
                TradeProxy.getInstance().sendRequest(buildPacket(Command.QUERY_TRADE_PROCEDURE_FEE, buildParameter(new TradeParameter())), callback);
            }
        });
        return observable;
    }

    /**
     * 查询市场状态
     */
    public static Observable<MarketStatus> getMarketStatus() {
        Observable<MarketStatus> observable = Observable.create(new Observable.OnSubscribe<MarketStatus>() {
            @Override
            public void call(Subscriber<? super MarketStatus> subscriber) {
                TradeCallback<MarketStatus> callback = new TradeCallback<>(subscriber);
                // Sends the literal empty JSON object through the String overload of buildPacket,
                // bypassing Parameter entirely. No account or token field is added, so this
                // request does not read TradeProxy's stored login.
                TradeProxy.getInstance().sendRequest(buildPacket(Command.QUERY_STATUS, "{}"), callback);
            }
        });
        return observable;
    }

    public static Observable<TradeConfig> getConfig() {
        Observable<TradeConfig> observable = Observable.create(new Observable.OnSubscribe<TradeConfig>() {
            @Override
            public void call(Subscriber<? super TradeConfig> subscriber) {
                TradeCallback<TradeConfig> callback = new TradeCallback<>(subscriber);
                // Same body as getMarketStatus, also independent of login state in this class, but
                // sent under QUERY_CONFIG and decoded as TradeConfig.
                TradeProxy.getInstance().sendRequest(buildPacket(Command.QUERY_CONFIG, "{}"), callback);
            }
        });
        return observable;
    }

    /**
     * 查询银行和资金账户关系
     * CLIENT_LOGIN_FUND_MANAGER
     */
    public static Observable<BankFundAccount> getBankFundAccount(final BankFundParameter bankFundParameter) {
        // BankFundParameter is the type whose account goes into custTradeId. buildParameter
        // replaces any custTradeId the caller set with TradeProxy's login account.
        Observable<BankFundAccount> observable = Observable.create(new Observable.OnSubscribe<BankFundAccount>() {
            @Override
            public void call(Subscriber<? super BankFundAccount> subscriber) {
                TradeCallback<BankFundAccount> callback = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.CLIENT_LOGIN_FUND_MANAGER, buildParameter(bankFundParameter)), callback);
            }
        });
        return observable;
    }

    /**
     * 查询银行和资金账户间流水
     * TRADE_BANK_TRANSFER_FUND_DETAIL
     */
    public static Observable<Result.ListResult<TransferAccountDetail>> getTransferAccountDetail(final TransferAccountDetailParameter transferAccountDetailParameter) {
        Observable<Result.ListResult<TransferAccountDetail>> observable = Observable.create(new Observable.OnSubscribe<Result.ListResult<TransferAccountDetail>>() {
            @Override
            public void call(Subscriber<? super Result.ListResult<TransferAccountDetail>> subscriber) {
                TradeCallback<Result.ListResult<TransferAccountDetail>> callback = new TradeCallback<>(subscriber);
                // Sends the caller's filter fields for bank-transfer history under
                // TRADE_BANK_TRANSFER_FUND_DETAIL and emits a list of TransferAccountDetail.
                TradeProxy.getInstance().sendRequest(buildPacket(Command.TRADE_BANK_TRANSFER_FUND_DETAIL, buildParameter(transferAccountDetailParameter)), callback);
            }
        });
        return observable;
    }

    /**
     * 资金密码修改
     * MODIFY_FUNC_PASSWORD
     */
    public static Observable<Result> modifyFundPassword(final ModifyFundPasswordParameter modifyFundPasswordParameter) {
        // Second modifyFundPassword overload, selected by the ModifyFundPasswordParameter type. It
        // sends MODIFY_FUNC_PASSWORD rather than the MODIFY_FUND_PASSWORD used by the other
        // overload.
        Observable<Result> observable = Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                TradeCallback<Result> callback = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.MODIFY_FUNC_PASSWORD, buildParameter(modifyFundPasswordParameter)), callback);
            }
        });
        return observable;
    }

    /**
     * 银行转证券
     * TRANSFER_IN
     */
    public static Observable<Result> transferIn(final TransferParameter transferParameter) {
        // transferIn and transferOut take the same TransferParameter and differ only in the
        // command. The direction is decided by which method is called, not by a field in the body.
        Observable<Result> observable = Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                TradeCallback<Result> callback = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.TRANSFER_IN, buildParameter(transferParameter)), callback);
            }
        });
        return observable;
    }

    /**
     * 证券转银行
     * TRANSFER_OUT
     */
    public static Observable<Result> transferOut(final TransferParameter transferParameter) {
        // Direction counterpart of transferIn, sending TRANSFER_OUT with otherwise identical
        // handling.
        Observable<Result> observable = Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                TradeCallback<Result> callback = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.TRANSFER_OUT, buildParameter(transferParameter)), callback);
            }
        });
        return observable;
    }

    /**
     * 查询银行信息
     *
     * @return QHBankInfo
     */
    public static Observable<QHBankInfo> queryBankInfo() {
        // Emits one QHBankInfo from QUERY_BANK_INFO with a bare Parameter, unlike getBankInfos,
        // which stamps the account through TradeParameter2.
        Observable<QHBankInfo> observable = Observable.create(new Observable.OnSubscribe<QHBankInfo>() {
            @Override
            public void call(Subscriber<? super QHBankInfo> subscriber) {
                TradeCallback<QHBankInfo> callback = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.QUERY_BANK_INFO, buildParameter(null)), callback);
            }
        });
        return observable;
    }

    /**
     * 查询转账记录
     *
     * @return
     */
    public static Observable<Result> queryTransferRecord() {
        // Emits an untyped Result. queryTransferRecordPart below is the paged form, which emits
        // typed TransferRecord entries.
        Observable<Result> observable = Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                TradeCallback<Result> callback = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.QUERY_TRANSFER_RECORD, buildParameter(null)), callback);
            }
        });
        return observable;
    }

    /**
     * 查询单个交易单
     */
    public static Observable<Result> queryOrder(final QueryOrderParameter queryOrderParameter) {
        // Looks up one order from the fields on QueryOrderParameter and returns a plain Result.
        Observable<Result> observable = Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                TradeCallback<Result> callback = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.QUERY_ORDER, buildParameter(queryOrderParameter)), callback);
            }
        });
        return observable;
    }

    /**
     * 持仓处理
     *
     * @param handleOrderParameter
     * @return
     */
    public static Observable<Result> handleOrder(final HandleOrderParameter handleOrderParameter, Context context) {
        // Third method that forwards a Context to sendRequest, alongside createQHOrder and
        // createQHConditionalOrder. The rest of the body path is the same as the other
        // parameter-taking calls.
        Observable<Result> observable = Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                TradeCallback<Result> callback = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.HANDLE_ORDER, buildParameter(handleOrderParameter)), callback, context);
            }
        });
        return observable;
    }

    /**
     * 功能描述：查询转账记录
     */
    public static Observable<Result.ListResult<TransferRecord>> queryTransferRecordPart(final QueryHistoryPageParameter queryHistoryPageParameter) {
        // Uses the same QueryHistoryPageParameter as the paged liquidation and limit histories,
        // but sends QUERY_TRANSFER_RECORD_PART.
        Observable<Result.ListResult<TransferRecord>> observable = Observable.create(new Observable.OnSubscribe<Result.ListResult<TransferRecord>>() {
            @Override
            public void call(Subscriber<? super Result.ListResult<TransferRecord>> subscriber) {
                TradeCallback<Result.ListResult<TransferRecord>> callback = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.QUERY_TRANSFER_RECORD_PART, buildParameter(queryHistoryPageParameter)), callback);
            }
        });
        return observable;
    }

    /**
     * 功能描述：资金记录
     */
    public static Observable<Result.ListResult<CapitalFlowHistory>> queryCapitalFlowPage(final QueryHistoryPageParameter queryHistoryPageParameter) {
        // Paged capital-flow history under QUERY_CAPITAL_FLOW_PAGE, emitting CapitalFlowHistory
        // elements.
        Observable<Result.ListResult<CapitalFlowHistory>> observable = Observable.create(new Observable.OnSubscribe<Result.ListResult<CapitalFlowHistory>>() {
            @Override
            public void call(Subscriber<? super Result.ListResult<CapitalFlowHistory>> subscriber) {
                TradeCallback<Result.ListResult<CapitalFlowHistory>> callback = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.QUERY_CAPITAL_FLOW_PAGE, buildParameter(queryHistoryPageParameter)), callback);
            }
        });
        return observable;
    }

    /**
     * 虚拟市场出金到银行
     *
     * @param outInFundParameter 参数
     * @return Observable<OutInFundDetail>
     */
    public static Observable<OutInFundDetail> doMarketToBankOutGold(final OutInFundParameter outInFundParameter) {
        // Withdrawal from the market to the bank, sent as MARKET_TO_BANK_OUT_GOLD and emitting one
        // OutInFundDetail.
        Observable<OutInFundDetail> observable = Observable.create(new Observable.OnSubscribe<OutInFundDetail>() {
            @Override
            public void call(Subscriber<? super OutInFundDetail> subscriber) {
                TradeCallback<OutInFundDetail> callback = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.MARKET_TO_BANK_OUT_GOLD, buildParameter(outInFundParameter)), callback);
            }
        });
        return observable;
    }

    /**
     * 查询银行可取资金
     *
     * @param outInFundParameter 参数
     * @return Observable<EnabledFund>
     */
    public static Observable<EnabledFund> getEnabledFund(final OutInFundParameter outInFundParameter) {
        // Takes the same OutInFundParameter type as doMarketToBankOutGold, so one object can serve
        // both the balance check and the withdrawal. buildParameter modifies it at each
        // subscription only if the type is account-bearing.
        Observable<EnabledFund> observable = Observable.create(new Observable.OnSubscribe<EnabledFund>() {
            @Override
            public void call(Subscriber<? super EnabledFund> subscriber) {
                TradeCallback<EnabledFund> callback = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.QUERY_BANK_FUND_BALANCE, buildParameter(outInFundParameter)), callback);
            }
        });
        return observable;
    }

    /**
     * 查询虚拟市场可取资金
     *
     * @param marketFundParameter 参数
     * @return Observable<MarketFund>
     */
    public static Observable<MarketFund> getMarketFund(final MarketFundParameter marketFundParameter) {
        // Market-side available funds via QUERY_MARKET_FUND. getEnabledFund covers the bank side
        // with a different parameter type.
        Observable<MarketFund> observable = Observable.create(new Observable.OnSubscribe<MarketFund>() {
            @Override
            public void call(Subscriber<? super MarketFund> subscriber) {
                TradeCallback<MarketFund> callback = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.QUERY_MARKET_FUND, buildParameter(marketFundParameter)), callback);
            }
        });
        return observable;
    }

    /**
     * 是否需要密码
     *
     * @param isNeedPasswordParameter 参数
     * @return Observable<IsNeedPassword>
     */
    public static Observable<IsNeedPassword> getIsNeedPassword(final IsNeedPasswordParameter isNeedPasswordParameter) {
        // Asks whether a password is required and emits one IsNeedPassword built from the caller's
        // parameter.
        Observable<IsNeedPassword> observable = Observable.create(new Observable.OnSubscribe<IsNeedPassword>() {
            @Override
            public void call(Subscriber<? super IsNeedPassword> subscriber) {
                TradeCallback<IsNeedPassword> callback = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.QUERY_IS_NEED_PASSWORD, buildParameter(isNeedPasswordParameter)), callback);
            }
        });
        return observable;
    }

    /**
     * 查询用户绑定的银行
     *
     * @return Observable<Result<BankInfo>>
     */
    public static Observable<Result<BankInfo>> getBankInfos() {
        Observable<Result<BankInfo>> observable = Observable.create(new Observable.OnSubscribe<Result<BankInfo>>() {
            @Override
            public void call(Subscriber<? super Result<BankInfo>> subscriber) {
                TradeCallback<Result<BankInfo>> callback = new TradeCallback<>(subscriber);
                // Uses TradeParameter2, the second account-bearing type, rather than
                // TradeParameter. buildParameter fills traderId from the login account for both.
                TradeProxy.getInstance().sendRequest(buildPacket(Command.QUERY_BANK_INFOS, buildParameter(new TradeParameter2())), callback);
            }
        });
        return observable;
    }

    /**
     * 查询平台绑定的银行
     *
     * @return Observable<Result<List<BankId>>>
     */
    public static Observable<Result<List<BankId>>> getBankIds() {
        Observable<Result<List<BankId>>> observable = Observable.create(new Observable.OnSubscribe<Result<List<BankId>>>() {
            @Override
            public void call(Subscriber<? super Result<List<BankId>>> subscriber) {
                TradeCallback<Result<List<BankId>>> callback = new TradeCallback<>(subscriber);
                // Platform-wide bank list via QUERY_BANK_IDS with a bare Parameter, so no account
                // is attached by this class, unlike getBankInfos.
                TradeProxy.getInstance().sendRequest(buildPacket(Command.QUERY_BANK_IDS, buildParameter(null)), callback);
            }
        });
        return observable;
    }

    /**
     * 签署安全协议
     *
     * @return Observable<Result>
     */
    public static Observable<Result> signSecureProtocol() {
        Observable<Result> observable = Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                TradeCallback<Result> callback = new TradeCallback<>(subscriber);
                // A new TradeParameter means the login account is attached as traderId when
                // subscribed.
                TradeProxy.getInstance().sendRequest(buildPacket(Command.SIGN_SECURE_PROTOCOL, buildParameter(new TradeParameter())), callback);
            }
        });
        return observable;
    }

    /**
     * 获取验证码
     *
     * @return Observable<Result<List<VarifCodeInfo>>>
     */
    public static Observable<Result<List<VarifCodeInfo>>> getVerifCode(String traderId, String ipAddress) {
        Observable<Result<List<VarifCodeInfo>>> observable = Observable.create(new Observable.OnSubscribe<Result<List<VarifCodeInfo>>>() {
            @Override
            public void call(Subscriber<? super Result<List<VarifCodeInfo>>> subscriber) {
                TradeCallback<Result<List<VarifCodeInfo>>> callback = new TradeCallback<>(subscriber);
                // traderId and ipAddress come from the caller, not TradeProxy, and buildParameter
                // is not called. TradeProxy's stored account plays no part in this request.
                TradeProxy.getInstance().sendRequest(buildPacket(Command.GET_VARIF_CODE,
                        buildVarifCodeParameter(new VarifCodeParameter(), traderId, ipAddress)), callback);
            }
        });
        return observable;
    }

    /**
     * 重置用户密码
     *
     * @return Observable<Result>
     */
    public static Observable<Result> resetPassword(String traderId, String verifCode, String newPwd, String ipAddress) {
        Observable<Result> observable = Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                TradeCallback<Result> callback = new TradeCallback<>(subscriber);
                // The four reset values travel as given through buildResetParameter. The method
                // neither reads nor updates TradeProxy's stored password.
                TradeProxy.getInstance().sendRequest(buildPacket(Command.RESET_PASSWORD,
                        buildResetParameter(new ResetPasswordParameter(), traderId, verifCode, newPwd, ipAddress)), callback);
            }
        });
        return observable;
    }

    /**
     * 市场转银行进行提现申请
     *
     * @param loginAccount 登录的账号
     * @return Observable<ExtractCash>
     */
    public static Observable<ExtractCash> doExtractCash(String loginAccount, double orderMoney, String ip, String token) {
        // Builds the parameter eagerly from the arguments, including a caller-supplied token,
        // unlike the verification and reset requests, which set a fixed one. custTradeId is set
        // here from loginAccount. If ExtractCashParameter is a BankFundParameter, buildParameter
        // replaces it with TradeProxy's login account at subscription.
        ExtractCashParameter parameter = new ExtractCashParameter();
        parameter.custTradeId = loginAccount;
        parameter.orderMoney = orderMoney;
        parameter.reqIp = ip;
        parameter.token = token;
        Observable<ExtractCash> observable = Observable.create(new Observable.OnSubscribe<ExtractCash>() {
            @Override
            public void call(Subscriber<? super ExtractCash> subscriber) {
                TradeCallback<ExtractCash> callback = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.EXTRACT_CASH, buildParameter(parameter)), callback);
            }
        });
        return observable;
    }

    /**
     * 查询可提现金额
     *
     * @param loginAccount 登录的账号
     * @return Observable<ExtractCashBalance>
     */
    public static Observable<ExtractCashBalance> getExtractCashBalance(String loginAccount, String ip, String token) {
        // Same eager construction as doExtractCash, minus the amount. The caller supplies the ip
        // and token, and the body goes out under QUERY_EXTRACT_CASH_BALANCE.
        ExtractCashBalanceParameter parameter = new ExtractCashBalanceParameter();
        parameter.custTradeId = loginAccount;
        parameter.reqIp = ip;
        parameter.token = token;
        Observable<ExtractCashBalance> observable = Observable.create(new Observable.OnSubscribe<ExtractCashBalance>() {
            @Override
            public void call(Subscriber<? super ExtractCashBalance> subscriber) {
                TradeCallback<ExtractCashBalance> callback = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.QUERY_EXTRACT_CASH_BALANCE, buildParameter(parameter)), callback);
            }
        });
        return observable;
    }


    /**
     * 查询可提现金额
     *
     * @return
     */
    public static Observable<ExtractCashBalance> getExtractCashBalance() {
        // Same result type as the three-argument overload but a different command,
        // QUERY_BANK_FUND, and a bare Parameter. No ip, token or account is added by this class.
        Observable<ExtractCashBalance> observable = Observable.create(new Observable.OnSubscribe<ExtractCashBalance>() {
            @Override
            public void call(Subscriber<? super ExtractCashBalance> subscriber) {
                TradeCallback<ExtractCashBalance> callback = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.QUERY_BANK_FUND, buildParameter(null)), callback);
            }
        });
        return observable;
    }


    /**
     * 获取提现记录
     *
     * @param custTradeId 用户交易帐号
     * @param queryDate   查询日期
     * @param reqIp       客户IP地址
     * @param token       当前用户的token
     * @return Observable<Result.ListResult<ExtractCashDetail>>
     */
    public static Observable<Result.ListResult<ExtractCashDetail>> getExtractCashDetail(String custTradeId, String queryDate, String reqIp, String token) {
        // queryDate is a String passed through unparsed, so its format is whatever the caller
        // provides. The other three fields are copied as given before the deferred send.
        ExtractCashDetailParameter parameter = new ExtractCashDetailParameter();
        parameter.custTradeId = custTradeId;
        parameter.queryDate = queryDate;
        parameter.reqIp = reqIp;
        parameter.token = token;
        Observable<Result.ListResult<ExtractCashDetail>> observable = Observable.create(new Observable.OnSubscribe<Result.ListResult<ExtractCashDetail>>() {
            @Override
            public void call(Subscriber<? super Result.ListResult<ExtractCashDetail>> subscriber) {
                TradeCallback<Result.ListResult<ExtractCashDetail>> callback = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.QUERY_EXTRACT_CASH_DETAIL, buildParameter(parameter)), callback);
            }
        });
        return observable;
    }

    /**
     * 获取品种信息
     *
     * @return
     */
    public static Observable<CommodityInfo> getCommodityInfo() {
        // Returns the Observable directly instead of through a local variable; the behaviour is
        // the same deferred send of QUERY_COMMODITY_INFO.
        return Observable.create(new Observable.OnSubscribe<CommodityInfo>() {
            @Override
            public void call(Subscriber<? super CommodityInfo> subscriber) {
                TradeCallback<CommodityInfo> callback = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.QUERY_COMMODITY_INFO, buildParameter(null)), callback);
            }
        });
    }


    /**
     * 限价开仓
     *
     * @param limitPriceOrderParameter
     * @return
     */
    public static Observable<Result> openLimitPriceOrder(final LimitPriceOrderParameter limitPriceOrderParameter) {
        // Opens at a limit price via LIMIT_OPEN. doLimitOrderCancel cancels such pending orders
        // with CANCEL_LIMIT_PRICE_ORDER.
        Observable<Result> observable = Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                TradeCallback<Result> callback = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.LIMIT_OPEN, buildParameter(limitPriceOrderParameter)), callback);
            }
        });
        return observable;
    }

    /**
     * 限价平仓
     */
    public static Observable<Result> closeLimitPriceOrder(final LimitCloseOrderParameter limitCloseOrderParameter) {
        // Closes at a limit price by sending LIMIT_PRICE_LIQUITATION built from
        // LimitCloseOrderParameter.
        Observable<Result> observable = Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                TradeCallback<Result> callback = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.LIMIT_PRICE_LIQUITATION, buildParameter(limitCloseOrderParameter)), callback);
            }
        });
        return observable;
    }

    /**
     * 取消限价挂单
     */
    public static Observable<Result> doLimitOrderCancel(final LimitOrderCancelParameter limitOrderCancelParameter) {
        // Cancels a pending limit order through CANCEL_LIMIT_PRICE_ORDER and emits a plain Result.
        Observable<Result> observable = Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                TradeCallback<Result> callback = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.CANCEL_LIMIT_PRICE_ORDER, buildParameter(limitOrderCancelParameter)), callback);
            }
        });
        return observable;
    }

    /**
     * 市价开仓
     */
    public static Observable<Result> openMarketOrder(final OpenMarketOrderParameter openMarketOrderParameter) {
        // Opens at market via OPEN_MARKET_ORDER. Price handling is left entirely to the caller's
        // parameter, with no zeroing like in doMarketDelegateOrder.
        Observable<Result> observable = Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                TradeCallback<Result> callback = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.OPEN_MARKET_ORDER, buildParameter(openMarketOrderParameter)), callback);
            }
        });
        return observable;
    }

    /**
     * 市价平仓
     */
    public static Observable<Result> stopMarketOrder(final CloseMarketOrderParameter closeMarketOrderParameter) {
        // Closes one position at market: sends OPEN_MARKET_LIQUITATION built from a
        // CloseMarketOrderParameter.
        Observable<Result> observable = Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                TradeCallback<Result> callback = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.OPEN_MARKET_LIQUITATION, buildParameter(closeMarketOrderParameter)), callback);
            }
        });
        return observable;
    }

    /**
     * 订单查询
     */
    public static Observable<Result> getOrderQuery(final OrderQueryParameter orderQueryParameter) {
        // Sends QUERY_TRADE_LIST with the caller's filters and emits an untyped Result.
        Observable<Result> observable = Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                TradeCallback<Result> callback = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.QUERY_TRADE_LIST, buildParameter(orderQueryParameter)), callback);
            }
        });
        return observable;
    }

    /**
     * 市价批量平仓
     */
    public static Observable<Result> stopBatchMarketOrder(final CloseBatchMarketOrder closeBatchMarketOrder) {
        // Batch form of stopMarketOrder. It sends CLOSE_MARKET_BATCH_LIQUITATION with a
        // CloseBatchMarketOrder body, and each subscription submits the whole batch again.
        Observable<Result> observable = Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                TradeCallback<Result> callback = new TradeCallback<>(subscriber);
                TradeProxy.getInstance().sendRequest(buildPacket(Command.CLOSE_MARKET_BATCH_LIQUITATION, buildParameter(closeBatchMarketOrder)), callback);
            }
        });
        return observable;
    }
}
