/*
 * Collects a bank-to-futures transfer and reports its outcome. onViewCreated prepares a
 * non-cancelable progress dialog and preselects a card. onBankChoose stores and shows a card,
 * whether preselected or picked in ChooseBankDialog. onTransferClick checks the amount and fund
 * password, then hands the parameter and dialog to TransferRequest.send. onRequestBack closes the
 * dialog and toasts; on success it clears the inputs and posts a success event.
 */
package com.dx168.efsmobile.trade.transfer;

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

import rx.Subscription;

/**
 * 银行转期货 (入金): bank card, amount, bank password and fund password. The 6026 reply only says
 * the request was taken; the outcome comes with the 6029 push, which TransferFrament hands to
 * onRequestBack.
 */
public class TransferInFragment extends BaseFragment implements ChooseBankDialog.OnBankChooseListener {

    @InjectView(R.id.tv_bank_name)
    TextView bankNameView;
    @InjectView(R.id.et_amount)
    EditText amountEdit;
    @InjectView(R.id.et_bank_password)
    EditText bankPasswordEdit;
    @InjectView(R.id.et_fund_password)
    EditText fundPasswordEdit;

    /**
     * The card for the next request; set only through onBankChoose.
     */
    private QHBankInfo bankInfo;
    /**
     * Built once per view and not cancelable, so the user waits until onRequestBack or
     * onDestroyView closes it.
     */
    private ProgressDialog progressDialog;
    /**
     * Kept so onDestroyView can unsubscribe the latest send.
     */
    private Subscription subscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transfer_in, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("转账处理中，请稍等...");
        progressDialog.setCancelable(false);
        // The first bound card is preselected; the page is only built once the list is non-empty.
        if (!TransferHelper.getBankList().isEmpty()) {
            onBankChoose(TransferHelper.getBankList().get(0));
        }
    }

    @Override
    public void onBankChoose(QHBankInfo bankInfo) {
        this.bankInfo = bankInfo;
        // The label is the bank name, a space, then the account as formatted by
        // TransferHelper.getFormatBankAccount.
        bankNameView.setText(bankInfo.BankName + " " + TransferHelper.getFormatBankAccount(bankInfo.BankAccount));
    }

    @OnClick(R.id.ll_bank)
    public void onBankClick() {
        ChooseBankDialog dialog = new ChooseBankDialog();
        dialog.setOnBankChooseListener(this);
        // Shown through the child fragment manager so it belongs to this fragment; a tapped card
        // comes back through onBankChoose.
        dialog.show(getChildFragmentManager(), "ChooseBankDialog");
    }

    @OnClick(R.id.btn_transfer)
    public void onTransferClick() {
        // Trimmed, so an amount of only spaces counts as empty; otherwise the text is passed on as
        // typed.
        String amount = amountEdit.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            ToastUtil.getInstance().showToast("请输入转入金额");
            return;
        }
        // The bank password is not checked here; an empty one is sent as an empty string.
        if (TextUtils.isEmpty(fundPasswordEdit.getText())) {
            ToastUtil.getInstance().showToast("请输入资金密码");
            return;
        }
        // The fund password goes in through TransferRequest.parameter; the bank password is added
        // only for this inbound request.
        Parameter.TransferParameter parameter = TransferRequest.parameter(bankInfo, amount, fundPasswordEdit.getText().toString());
        parameter.BankPassWord = bankPasswordEdit.getText().toString();
        // The progress dialog is handed over with the request; it is closed in onRequestBack or
        // onDestroyView.
        subscription = TransferRequest.send(TradeApi.transferIn(parameter), getActivity(), progressDialog);
    }

    /**
     * 转入结果 (6029). A null result is a push that could not be read or a send failure.
     */
    public void onRequestBack(Result result) {
        // May arrive after the view is torn down, hence the null checks here and below.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (result != null && result.isSuccess()) {
            ToastUtil.getInstance().showToast("转入成功");
            // amountEdit stands for all three inputs: ButterKnife.reset nulls them together, so a
            // null here means the view is gone.
            if (amountEdit != null) {
                amountEdit.setText("");
                bankPasswordEdit.setText("");
                fundPasswordEdit.setText("");
            }
            // TransferFrament reloads the funds on this event.
            BusProvider.getInstance().post(new Event.TransefeSuccessEvent());
        } else {
            // Uses the server message when there is one, else the generic 转入失败.
            ToastUtil.getInstance().showToast(result == null || TextUtils.isEmpty(result.msg) ? "转入失败" : result.msg);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (progressDialog != null) {
            // Dismissed here as well, so a pending transfer cannot leave the dialog showing after
            // the page is gone.
            progressDialog.dismiss();
        }
    }
}
