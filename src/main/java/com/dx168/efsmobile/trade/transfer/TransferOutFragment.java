/*
 * Collects a futures-to-bank transfer above a child list of cash records. onViewCreated builds a
 * non-cancelable progress dialog, preselects the first card, shows the cached quota and adds
 * CashRecordFragment. onTransferClick checks the amount and fund password and sends through
 * TransferRequest. onRequestBack closes the dialog and toasts the result; on success it clears the
 * inputs and posts the success event, and it reloads the record list either way.
 */
package com.dx168.efsmobile.trade.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nortevio.tools.BusProvider;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.trade.dialog.ProgressDialog;
import com.dx168.efsmobile.trade.order.Event;
import com.dx168.trade.TradeApi;
import com.dx168.trade.model.Parameter;
import com.dx168.trade.model.QHBankInfo;
import com.dx168.trade.model.Result;
import com.dx168.trade.model.UserFundInfo;

import java.text.DecimalFormat;

import rx.Subscription;

/**
 * 期货转银行 (出金): shows the amount that may go out (WithdrawQuota of the cached fund), takes the
 * bank card, amount and fund password, and lists today's withdrawal records (CashRecordFragment)
 * below. The 6027 reply only says the request was taken; the outcome comes with the 6030 push,
 * which TransferFrament hands to onRequestBack.
 */
public class TransferOutFragment extends BaseFragment implements ChooseBankDialog.OnBankChooseListener {

    @InjectView(R.id.tv_bank_name)
    TextView bankNameView;
    @InjectView(R.id.tv_enable_bal)
    TextView enableBalView;
    @InjectView(R.id.et_amount)
    EditText amountEdit;
    @InjectView(R.id.et_fund_password)
    EditText fundPasswordEdit;

    private QHBankInfo bankInfo;
    private ProgressDialog progressDialog;
    private Subscription subscription;
    /**
     * Held so onRequestBack can reload it; a new instance is made each time the view is created.
     */
    private CashRecordFragment cashRecordFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transfer_out, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("转账处理中，请稍等...");
        progressDialog.setCancelable(false);
        // With an empty list no card is preselected and bankInfo keeps its earlier value.
        if (!TransferHelper.getBankList().isEmpty()) {
            onBankChoose(TransferHelper.getBankList().get(0));
        }
        // The view exists now, so a fund cached before the view was created shows at once.
        refreshEnableBal();
        cashRecordFragment = new CashRecordFragment();
        // replace, so any list already in fl_cash_record is swapped out rather than stacked.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_cash_record, cashRecordFragment)
                .commit();
    }

    /**
     * 可转出资金. Called by TransferFrament whenever the fund is fetched, also before this page's
     * view exists.
     */
    public void refreshEnableBal() {
        UserFundInfo fundInfo = TransferHelper.getFundInfo();
        // Both checks are needed: the view may not exist yet and no fund may be cached; either way
        // nothing changes.
        if (enableBalView != null && fundInfo != null) {
            // Example: a WithdrawQuota of 1234.5 shows as 1234.50 and 0 as 0.00; the pattern uses
            // no thousands separator.
            enableBalView.setText(new DecimalFormat("###0.00").format(fundInfo.WithdrawQuota));
        }
    }

    @Override
    public void onBankChoose(QHBankInfo bankInfo) {
        this.bankInfo = bankInfo;
        bankNameView.setText(bankInfo.BankName + " " + TransferHelper.getFormatBankAccount(bankInfo.BankAccount));
    }

    @OnClick(R.id.ll_bank)
    public void onBankClick() {
        ChooseBankDialog dialog = new ChooseBankDialog();
        dialog.setOnBankChooseListener(this);
        dialog.show(getChildFragmentManager(), "ChooseBankDialog");
    }

    @OnClick(R.id.iv_tip)
    public void onTipClick() {
        startActivity(new Intent(getActivity(), TransferOutTipActivity.class));
    }

    @OnClick(R.id.btn_transfer)
    public void onTransferClick() {
        // Trimmed, so a blank amount is rejected with a toast.
        String amount = amountEdit.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            ToastUtil.getInstance().showToast("请输入转出金额");
            return;
        }
        if (TextUtils.isEmpty(fundPasswordEdit.getText())) {
            ToastUtil.getInstance().showToast("请输入资金密码");
            return;
        }
        // Unlike the inbound request, no bank password is added to the parameter.
        Parameter.TransferParameter parameter = TransferRequest.parameter(bankInfo, amount, fundPasswordEdit.getText().toString());
        // The progress dialog travels with the request and is closed in onRequestBack or
        // onDestroyView.
        subscription = TransferRequest.send(TradeApi.transferOut(parameter), getActivity(), progressDialog);
    }

    /**
     * 转出结果 (6030). A null result is a push that could not be read or a send failure.
     */
    public void onRequestBack(Result result) {
        // May run after the view is torn down, hence the null checks here and below.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (result != null && result.isSuccess()) {
            ToastUtil.getInstance().showToast("转出成功");
            // A null amountEdit means ButterKnife.reset has already cleared both inputs.
            if (amountEdit != null) {
                amountEdit.setText("");
                fundPasswordEdit.setText("");
            }
            // TransferFrament reloads the funds (and so the amount that may go out) on this event.
            BusProvider.getInstance().post(new Event.TransefeSuccessEvent());
        } else {
            // Uses the server message when there is one, else the generic 转出失败.
            ToastUtil.getInstance().showToast(result == null || TextUtils.isEmpty(result.msg) ? "转出失败" : result.msg);
        }
        // Reloads after success and failure alike, but only while the child still has its view.
        if (cashRecordFragment != null && cashRecordFragment.getView() != null) {
            cashRecordFragment.reload();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        if (subscription != null) {
            // Unsubscribes the latest send with the view.
            subscription.unsubscribe();
        }
        if (progressDialog != null) {
            // Dismissed here as well, so a pending request cannot leave the dialog showing after
            // the page is gone.
            progressDialog.dismiss();
        }
    }
}
