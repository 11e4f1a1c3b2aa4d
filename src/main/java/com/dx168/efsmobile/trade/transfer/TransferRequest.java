/*
 * Builds and sends the transfer request for both directions. parameter fills a TransferParameter
 * from the chosen card, the amount text and the fund password. send subscribes any
 * Observable<Result> on the io scheduler with the progress dialog shown, so the caller picks the
 * in or out request. The returned Subscription is what unsubscribes it.
 */
package com.dx168.efsmobile.trade.transfer;

import android.app.Activity;

import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.trade.DXTradeSubscriber;
import com.dx168.efsmobile.trade.dialog.ProgressDialog;
import com.dx168.trade.TradeDomainConfig;
import com.dx168.trade.TradeException;
import com.dx168.trade.TradeProxy;
import com.dx168.trade.model.ErrorCode;
import com.dx168.trade.model.Parameter;
import com.dx168.trade.model.QHBankInfo;
import com.dx168.trade.model.Result;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** What the transfer-in and transfer-out tabs send alike: the request with the chosen card, and its answer. */
final class TransferRequest {
    private TransferRequest() {
    }

    static Parameter.TransferParameter parameter(QHBankInfo bankInfo, String amount, String fundPassword) {
        Parameter.TransferParameter parameter = new Parameter.TransferParameter();
        parameter.AccountID = bankInfo.AccountID;
        parameter.BankAccount = bankInfo.BankAccount;
        parameter.BankBranchID = bankInfo.BankBranchID;
        parameter.BankID = bankInfo.BankID;
        // The broker id comes from the domain list of the current company, picked by the current
        // server index, so it follows whichever server the trade proxy is on.
        parameter.BrokerID = TradeDomainConfig.getDomains(TradeProxy.getInstance().getQHCompany()).get(TradeProxy.getInstance().getCurrentServerIndex()).brokerid;
        // Transfers are always in RMB here.
        parameter.CurrencyID = "RMB";
        parameter.Password = fundPassword;
        // "100.5" gives 100.5. Text that is not a number, empty text included, throws
        // NumberFormatException, so the amount has to be checked before this.
        parameter.TradeAmt = Double.parseDouble(amount);
        return parameter;
    }

    /**
     * Sends the request with the progress up. A taken request keeps the progress until the result push (6029 in,
     * 6030 out) arrives; a refused or failed one closes it and shows why.
     */
    static Subscription send(Observable<Result> request, Activity activity, final ProgressDialog progressDialog) {
        // The dialog is shown on the calling thread before subscribing, so it is up even if the
        // request fails at once.
        progressDialog.show();
        return request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DXTradeSubscriber<Result>(activity) {
                    @Override
                    public void onNext(Result result) {
                        if (!result.isSuccess()) {
                            progressDialog.dismiss();
                            ToastUtil.getInstance().showToast(result.msg);
                        }
                    }

                    @Override
                    public void onError(TradeException e) {
                        super.onError(e);
                        progressDialog.dismiss();
                        // An expired token closes the dialog without a message of its own.
                        if (e.errorCode != ErrorCode.TOKEN_IS_EXPIRED) {
                            ToastUtil.getInstance().showToast(e.msg);
                        }
                    }
                });
    }
}
