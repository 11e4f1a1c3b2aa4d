/*
 * Turns one trade server packet into a typed result and delivers the outcome to a subclass through
 * onSuccess or onError. onCallBack is the entry point. It asks parsePacket to pick a Gson target
 * type from the packet's command id and parse the JSON body. It then sorts the parsed state into
 * success or one of several errors. Both outcomes are wrapped in a Runnable and handed to
 * TradeProxy.getInstance().post, so the abstract callbacks run wherever that proxy runs posted
 * work. The class also reads and writes TradeProxy's shared state: it sets the token-expired flag
 * and reads the login status.
 */
package com.dx168.trade;

import android.text.TextUtils;
import android.util.Log;

import com.dx168.trade.model.BankFundAccount;
import com.dx168.trade.model.BankId;
import com.dx168.trade.model.BankInfo;
import com.dx168.trade.model.CancelOrder;
import com.dx168.trade.model.CommitOrder;
import com.dx168.trade.model.ConditionOrder;
import com.dx168.trade.model.DelegateOrder;
import com.dx168.trade.model.EnabledFund;
import com.dx168.trade.model.ErrorCode;
import com.dx168.trade.model.ExtractCash;
import com.dx168.trade.model.ExtractCashBalance;
import com.dx168.trade.model.ExtractCashDetail;
import com.dx168.trade.model.IsNeedPassword;
import com.dx168.trade.model.LoginResult;
import com.dx168.trade.model.MarketFund;
import com.dx168.trade.model.MarketStatus;
import com.dx168.trade.model.NoCommitOrder;
import com.dx168.trade.model.OutInFundDetail;
import com.dx168.trade.model.QHBankInfo;
import com.dx168.trade.model.QHBill;
import com.dx168.trade.model.QHHoldingInfo;
import com.dx168.trade.model.Result;
import com.dx168.trade.model.StatusCode;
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
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * T must match the model that parsePacket builds for the command this callback is registered for.
 * The cast to T in onCallBack is unchecked, so a mismatch is not caught there. It only fails once
 * the subclass's onSuccess uses the object as its declared type.
 */
public abstract class CallBack<T extends Result> {
    private static final String TAG = "CallBack";

    /**
     * Returns null in three cases: the body is null, empty or "{}"; or the command has no case
     * below. Gson parse exceptions are not caught here; they propagate to onCallBack, which
     * catches them.
     */
    private Result parsePacket(TradePacket packet) {
        // TextUtils.isEmpty covers both null and "". A bare "{}" carries no state or data, so it
        // is treated like an empty body and ends in the generic OTHER error.
        if (TextUtils.isEmpty(packet.jsonContent) || "{}".equals(packet.jsonContent)) {
            return null;
        }

        Result result = null;
        // Command.fromId is evaluated separately here and again for the switch, so both see the
        // same id. Only the heartbeat command is left out of this debug trace.
        if (Command.fromId(packet.header.wCmd) != Command.HEART_HEAT) {
            Log.d(TAG, "parsePacket: " + Command.fromId(packet.header.wCmd));
        }
        // There is no default branch, so any command not listed here (HEART_HEAT included) leaves
        // result null. If fromId returns null, switching on it throws NullPointerException, and
        // onCallBack catches it like any parse failure.
        switch (Command.fromId(packet.header.wCmd)) {
            // The old and new fund queries share the UserFundInfo model.
            case QUERY_FUND_NEW:
            case QUERY_FUND:
                Log.i(TAG, "fund:" + packet.jsonContent);
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, UserFundInfo.class);
                break;
            case LOGIN:
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, LoginResult.class);
                break;
            case QUERY_TRANSFER_RECORD_PART:
                // The anonymous TypeToken subclass keeps the full generic type at runtime. Gson
                // then builds TransferRecord elements instead of generic maps, which a raw
                // Result.ListResult.class would produce.
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, new TypeToken<Result.ListResult<TransferRecord>>() {
                }.getType());
                break;
            case EXTRACT_CASH:
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, ExtractCash.class);
                break;
            case QUERY_EXTRACT_CASH_BALANCE:
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, ExtractCashBalance.class);
                break;
            case QUERY_EXTRACT_CASH_DETAIL:
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, new TypeToken<Result.ListResult<ExtractCashDetail>>() {
                }.getType());
                break;
            case QUERY_BANK_FUND:
                // This bank fund query reuses the ExtractCashBalance model, the same one used by
                // QUERY_EXTRACT_CASH_BALANCE above.
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, ExtractCashBalance.class);
                break;
            case QUERY_BANK_INFOS:
                // Here the payload is a single BankInfo wrapped in the generic Result, not a
                // ListResult. The next two cases wrap a List inside Result instead.
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, new TypeToken<Result<BankInfo>>() {
                }.getType());
                break;
            case GET_VARIF_CODE:
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, new TypeToken<Result<List<VarifCodeInfo>>>() {
                }.getType());
                break;
            case QUERY_BANK_IDS:
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, new TypeToken<Result<List<BankId>>>() {
                }.getType());
                break;
            case RESET_PASSWORD:
                // Commands whose reply only needs the common state and msg fields are parsed into
                // a bare Result. Any extra JSON fields are dropped.
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, Result.class);
                break;
            case VERIFY_ACCOUNT_PWD:
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, Result.class);
                break;
            case SAVE_ACCOUNT_PWD:
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, Result.class);
                break;
            case SIGN_SECURE_PROTOCOL:
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, Result.class);
                break;
            case QUERY_DELEGATE:
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, new TypeToken<Result.ListResult<DelegateOrder>>() {
                }.getType());
                break;
            case QUERY_HOLDING_TOTAL_ORDERS:
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, new TypeToken<Result.ListResult<TotalHoldingOrders>>() {
                }.getType());
                break;
            case QUERY_HOLDING_DETAIL_ORDERS:
                Log.i(TAG, "holding_orders:" + packet.jsonContent);
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, new TypeToken<Result.ListResult<HoldingOrderNew>>() {
                }.getType());
                break;
            case QUERY_COMMIT_ORDERS:
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, new TypeToken<Result.ListResult<CommitOrder>>() {
                }.getType());
                break;
            case QUERY_CANCEL_ORDERS:
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, new TypeToken<Result.ListResult<CancelOrder>>() {
                }.getType());
                break;
            case QUERY_NO_COMMIT_ORDERS:
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, new TypeToken<Result.ListResult<NoCommitOrder>>() {
                }.getType());
                break;
            case QUERY_TRADE_PROCEDURE_FEE:
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, new TypeToken<Result.ListResult<TradePoundage>>() {
                }.getType());
                break;
            case QUERY_CONDITION_ORDERS:
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, new TypeToken<Result.ListResult<ConditionOrder>>() {
                }.getType());
                break;
            case QUERY_STOP_PROFIT_LOSS_ORDERS:
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, new TypeToken<Result.ListResult<StopProfitLossOrder>>() {
                }.getType());
                break;
            // Current, history and paged-history liquidation queries all parse to the same
            // ListResult of LiquidationOrder.
            case QUERY_QILUIDATION_ORDERS:
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, new TypeToken<Result.ListResult<LiquidationOrder>>() {
                }.getType());
                break;
            case QUERY_LIQUIDATION_ORDERS_HISTORY:
                Log.i(TAG, packet.jsonContent);
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, new TypeToken<Result.ListResult<LiquidationOrder>>() {
                }.getType());
                break;
            case QUERY_LIQUIDATION_ORDERS_PAGE_HISTORY:
                Log.i(TAG, packet.jsonContent);
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, new TypeToken<Result.ListResult<LiquidationOrder>>() {
                }.getType());
                break;
            // The three limit-price order queries share one element type; only the history
            // variants log the raw JSON.
            case QUERY_LIMIT_PRICE_ORDERS:
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, new TypeToken<Result.ListResult<LimitPriceOrder>>() {
                }.getType());
                break;
            case QUERY_LIMIT_PRICE_ORDERS_HISTORY:
                Log.i(TAG, packet.jsonContent);
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, new TypeToken<Result.ListResult<LimitPriceOrder>>() {
                }.getType());
                break;
            case QUERY_LIMIT_PRICE_ORDERS_PAGE_HISTORY:
                Log.i("wzTest", packet.jsonContent);
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, new TypeToken<Result.ListResult<LimitPriceOrder>>() {
                }.getType());
                break;
            // Each old/new pair of history command ids falls through to one parse, so both ids
            // yield the same model.
            case QUERY_HISTORY_DELEGATE_ORDERS:
            case QUERY_HISTORY_DELEGATE_ORDERS_NEW:
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, new TypeToken<Result.ListResult<DelegateOrder>>() {
                }.getType());
                break;
            case QUERY_HISTORY_COMMIT_ORDERS:
            case QUERY_HISTORY_COMMIT_ORDERS_NEW:
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, new TypeToken<Result.ListResult<CommitOrder>>() {
                }.getType());
                break;
            // The braces only add a block scope and do not change how the case behaves.
            case TRANSFER_GOLD: {
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, Result.class);
                break;
            }
            case TRANSFER_IN: {
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, Result.class);
                break;
            }
            case MODIFY_FUNC_PASSWORD:
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, Result.class);
                break;
            case MODIFY_FUND_PASSWORD:
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, Result.class);
                break;
            case TRANSFER_OUT: {
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, Result.class);
                break;
            }
            case QUERY_COMMODITY_INFO: {
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, CommodityInfo.class);
                break;
            }
            case MARKET_TO_BANK_OUT_GOLD: {
                // The reply to a market-to-bank withdrawal is parsed as a single OutInFundDetail
                // object, not a list.
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, OutInFundDetail.class);
                break;
            }
            case TRADE_BANK_TRANSFER_FUND_DETAIL:
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, new TypeToken<Result.ListResult<TransferAccountDetail>>() {
                }.getType());
                break;
            case CLIENT_LOGIN_FUND_MANAGER: {
                // The fund manager login reply maps to BankFundAccount; this is separate from the
                // trade LOGIN case, which yields LoginResult.
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, BankFundAccount.class);
                break;
            }

            case QUERY_STATUS: {
                // The market status reply becomes a MarketStatus; its state field still goes
                // through the same NO_LOGIN and WRONG_PWD checks in onCallBack.
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, MarketStatus.class);
                break;
            }
            case QH_QUERY_BILL:
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, QHBill.class);
                break;
            case QUERY_TRANSFER_RECORD:
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, Result.class);
                break;
            case HANDLE_ORDER:
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, Result.class);
                break;
            case QUERY_ORDER:
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, Result.class);
                break;
            case MODIFY_PASSWORD:
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, Result.class);
                break;
            case LOGIN_AGAIN:
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, Result.class);
                break;
            case QH_QUERY_HOLDING_LIST:
                // Holding and bill queries with the QH prefix parse to single wrapper objects,
                // QHHoldingInfo and QHBill, rather than to a ListResult.
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, QHHoldingInfo.class);
                break;
            case QH_CREATE_ORDER:
            case QH_CREATE_CONDITIONAL_ORDER:
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, Result.class);
                break;
            case QUERY_BANK_INFO:
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, QHBankInfo.class);
                break;
            case QH_CONFIRM:
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, Result.class);
                break;
            case QUERY_BANK_FUND_BALANCE:
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, EnabledFund.class);
                break;
            case QUERY_MARKET_FUND:
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, MarketFund.class);
                break;
            case MODIFY_BANK_INFO:
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, Result.class);
                break;
            case QUERY_IS_NEED_PASSWORD:
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, IsNeedPassword.class);
                break;
            case QUERY_CONFIG:
                Log.i(TAG, packet.jsonContent);
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, TradeConfig.class);
                break;
            case QUERY_CAPITAL_FLOW_PAGE:
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, new TypeToken<Result.ListResult<CapitalFlowHistory>>() {
                }.getType());
                break;
            case ACTION_DELEGATE_CANCEL:
                // The three delegate actions parse the reply straight into one DelegateOrder.
                // DelegateOrder must itself extend Result for this assignment to compile.
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, DelegateOrder.class);
                break;
            case ACTION_MARKET_DELEGATE_ORDER:
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, DelegateOrder.class);
                break;
            case ACTION_LIMIT_DELEGATE_ORDER:
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, DelegateOrder.class);
                break;
            case OPEN_MARKET_ORDER:
                // The opening and closing actions below log the raw reply before parsing it into a
                // plain Result, so the caller only sees state and msg.
                Log.i(TAG, packet.jsonContent);
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, Result.class);
                break;
            case OPEN_MARKET_LIQUITATION:
                Log.i("holding: ", packet.jsonContent);
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, Result.class);
                break;
            case LIMIT_OPEN:
                Log.i(TAG, packet.jsonContent);
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, Result.class);
                break;
            case CLOSE_MARKET_BATCH_LIQUITATION:
                //批量平仓
                Log.i(TAG, "holding_orders:" + packet.jsonContent);
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, Result.class);
                break;
            case LIMIT_PRICE_LIQUITATION:
                // 限价平仓
                Log.i(TAG, packet.jsonContent);
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, Result.class);
                break;
            case CANCEL_LIMIT_PRICE_ORDER:
                //撤销限价 需要返回解析
                Log.i(TAG, packet.jsonContent);
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, Result.class);
                break;
            case RESET_LIMIT_ORDER:
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, Result.class);
                break;
            case ACTION_CONDITION_ORDER:
                // Placing condition orders and placing stop-profit/loss orders both return a
                // ListResult of Result.OrderData, while cancelling a condition order returns a
                // plain Result.
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, new TypeToken<Result.ListResult<Result.OrderData>>() {
                }.getType());
                break;
            case ACTION_CONDITION_CANCEL:
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, Result.class);
                break;
            case ACTION_STOP_PROFIT_LOSS_ORDER:
                result = TradeGsonHelper.getGson().fromJson(packet.jsonContent, new TypeToken<Result.ListResult<Result.OrderData>>() {
                }.getType());
                break;
        }
        // Null here means either an unlisted command or JSON that Gson turned into null;
        // onCallBack treats both the same way.
        return result;
    }

    /**
     * The checks run in order. The null check comes first because the later branches read
     * result.state. Any exception from parsing is printed and swallowed, so malformed JSON lands
     * in the null branch. For example, a truncated body reaches error(OTHER, "请求失败"), with that
     * fixed message.
     */
    public final void onCallBack(TradePacket packet) {
        Result result = null;
        try {
            result = parsePacket(packet);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            Log.e(TAG, "~~~~~~~数据报解析错误，请检查解析命令配置");
            error(ErrorCode.OTHER, "请求失败");
        } else if (result.state == StatusCode.NO_LOGIN.getId()) {
            TradeProxy.getInstance().saveTokenIsExpired(true);
            error(ErrorCode.TOKEN_IS_EXPIRED, result.msg);
        } else if (result.state == StatusCode.WRONG_PWD.getId()) {
            // A WRONG_PWD state becomes its own error code rather than being mapped to the generic
            // OTHER case.
            error(ErrorCode.WRONG_PWD, result.msg);
        } else {
            // Any other state is counted as success, including states that are neither NO_LOGIN
            // nor WRONG_PWD. Callers that care about other failure states must inspect
            // result.state themselves.
            success((T) result);
        }
    }

    /**
     * success is package-private and final: only classes in this package can trigger delivery, and
     * subclasses cannot change how it is posted. result is captured as an effectively final
     * variable by the anonymous Runnable.
     */
    final void success(T result) {
        TradeProxy.getInstance().post(new Runnable() {
            @Override
            public void run() {
                onSuccess(result);
            }
        });
    }

    /**
     * The login status is read when the posted Runnable runs, not when error is called. Only OTHER
     * is remapped. For example, a parse failure while the proxy reports no login is delivered as
     * onError(NO_LOGIN, "请求失败"), and the same failure while logged in stays OTHER.
     */
    final void error(final ErrorCode errorCode, final String msg) {
        TradeProxy.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (errorCode == ErrorCode.OTHER) {
                    if (TradeProxy.getInstance().isLogin()) {
                        onError(errorCode, msg);
                    } else {
                        onError(ErrorCode.NO_LOGIN, msg);
                    }
                } else {
                    onError(errorCode, msg);
                }
            }
        });
    }

    /**
     * Called with a non-null result whose state matched neither the NO_LOGIN nor the WRONG_PWD id,
     * on whatever the proxy's post runs the Runnable.
     */
    public abstract void onSuccess(T result);

    /**
     * From this class, errorCode is one of TOKEN_IS_EXPIRED, WRONG_PWD, OTHER or NO_LOGIN. msg is
     * either the server's msg field or the fixed "请求失败" text for parse failures.
     */
    public abstract void onError(ErrorCode errorCode, String msg);
}
