/*
 * Asks the user to confirm a market-price batch close and sends it. The caller first passes the
 * order, fee and display name to setData. initDialog then fills the labels from those values, and
 * sendRequest posts the order through TradeApi and handles the reply on the main thread. Every
 * reply or error closes both this dialog and the progress dialog, but only successful replies
 * reach the listener.
 */
package com.dx168.efsmobile.trade.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.quotation.Category;
import com.nortevio.tracker.TradeCreateCloseData;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.trade.DXTradeSubscriber;
import com.dx168.efsmobile.trade.util.Feedback;
import com.dx168.efsmobile.trade.util.TradeUtil;
import com.dx168.trade.TradeApi;
import com.dx168.trade.TradeException;
import com.dx168.trade.TradeHelper;
import com.dx168.trade.model.ErrorCode;
import com.dx168.trade.model.Parameter;
import com.dx168.trade.model.Result;
import com.dx168.trade.model.e.BuyOrSalType;

import java.text.DecimalFormat;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 市价平仓的询问dialog
 */
public class QuickCloseDialog extends BaseTradeDialog {

    private static final String TAG="QuickCloseDialog";
    /**
     * Set by setData and read without a null check by initDialog and sendRequest, so setData must
     * come first.
     */
    private Parameter.CloseBatchMarketOrder mParameter;
    /**
     * Holds the request from the latest sendRequest. A second send replaces it without cancelling
     * the first.
     */
    public Subscription mSubscribe;
    /**
     * Set only by the one-argument constructor. setData, initDialog and sendRequest all pass it to
     * TradeUtil or TradeHelper.
     */
    private Context mContext;

    @InjectView(R.id.tv_title)
    TextView title;
    @InjectView(R.id.tv_price)
    TextView price;
    @InjectView(R.id.tv_volume)
    TextView volume;
    @InjectView(R.id.tv_refer_fee)
    TextView referFee;
    @InjectView(R.id.tv_condition)
    TextView condition;
    @InjectView(R.id.tv_price_label)
    TextView priceLabel;
    @InjectView(R.id.tv_price_wraning)
    TextView priceWraning;
    @InjectView(R.id.tv_volume_label)
    TextView volumeLabel;
    @InjectView(R.id.tv_confirm)
    TextView confirmBtn;

    private double mFee;
    private BuyOrSalType tradeType = null;
    private String titleText;

    public QuickCloseDialog(Context context) {
        super(context, true);
        mContext = context;
    }

    public QuickCloseDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the view fields. Before this they are null, so initDialog can only run afterwards.
        ButterKnife.inject(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_quick_close_confirm;
    }

    @Override
    protected void sendRequest() {
        Log.i(TAG,"holding市价批量平仓");
        Log.i("holding parameter",mParameter.ID+" "+mParameter.price+" "+mParameter.dir+" "+mParameter.qty+" "+mParameter.pt);

        // The category is dereferenced right away, so an ID with no category fails here before any
        // request is sent.
        Category category= TradeUtil.getCategoryByTradeID(mContext,String.valueOf(mParameter.ID));
        new TradeCreateCloseData((int) mParameter.price, (float) mParameter.weight, category.id);

        // Only the callbacks are moved to the main thread, which the dismiss and Toast calls need.
        mSubscribe = TradeApi.stopBatchMarketOrder(mParameter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DXTradeSubscriber<Result>(getContext()) {
                    @Override
                    public void onNext(Result result) {
                        if (result.isSuccess()) {
                            QuickCloseDialog.this.getMessage(result);
                            progressDialog.dismiss();
                            QuickCloseDialog.this.dismiss();
                            if (tradeDialogListener != null) {
                                // Passes true only when state is 0, so a successful result with
                                // any other state gives false.
                                tradeDialogListener.onTradeOk(result.state == 0 ? true : false);
                            }
                        } else {
                            // A failed result closes both dialogs and toasts the text Feedback
                            // maps from the state code.
                            QuickCloseDialog.this.dismiss();
                            progressDialog.dismiss();
                            Toast.makeText(QuickCloseDialog.this.getContext(), Feedback.query(result.state), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(TradeException e) {
                        super.onError(e);
                        if (QuickCloseDialog.this != null) {
                            QuickCloseDialog.this.dismiss();
                        }
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if (QuickCloseDialog.this.getContext() != null) {
                            // A timeout gets its own message; every other error code shows the
                            // general failure text.
                            if (e.errorCode == ErrorCode.TIME_OUT) {
                                ToastUtil.getInstance().showToast(QuickCloseDialog.this.getContext().getString(R.string.request_timeout));
                            } else {
                                ToastUtil.getInstance().showToast(QuickCloseDialog.this.getContext().getString(R.string.delegate_failure));
                            }
                        }
                    }
                });
    }

    protected String getMessage(Result result) {
        String suc = "平仓成功";
        return result.state == 0 ? suc : result.msg;
    }

    @Override
    protected void initDialog() {
        // A dir of 2 keeps the layout's own labels and button. Any other value swaps in the
        // buy-side texts and the buy button background.
        if (mParameter.dir != 2) {
            priceLabel.setText("买入价格");
            priceWraning.setText("买入价格以成交时报价为准");
            volumeLabel.setText("买入数量");
            confirmBtn.setText("平仓买入");
            confirmBtn.setBackgroundResource(R.drawable.bg_dialog_confirm_buy_shape);
        }

        // With zero decimals for this ID, the price is truncated rather than rounded, so 3125.7
        // shows as 3125.
        if (TradeUtil.getDecimalById(mParameter.ID,mContext)==0) {
             price.setText(""+(int)mParameter.price);
        }
        else {
            price.setText(transformdouble2FormatString(mParameter.price));
        }

        // Weight always shows two decimals and a kg suffix, so 2.5 shows as 2.50kg.
        volume.setText(""+transformdouble2FormatString(mParameter.weight)+"kg");
        referFee.setText(transformdouble2FormatString(mFee));
        condition.setText("" + mParameter.pt);

        title.setText(titleText);
    }

    /**
     * 保留两位小数
     */
    private String transformdouble2FormatString(double mDouble){
            // Pads and rounds to two places: 1.5 gives 1.50, and 3.456 gives 3.46.
            DecimalFormat df=new DecimalFormat("0.00");
        String s=df.format(mDouble);
            return s;
    }

    /**
     * Only stores values, so it can run before onCreate; name must not be null. The title joins
     * the name, the trade unit in brackets and the quote code: A, U and C give A(U)C.
     */
    public void setData(Parameter.CloseBatchMarketOrder data, double fee, String orderID, String name) {
        mParameter = data;
        mFee = fee;
        titleText = name.concat("(" + TradeUtil.getTradeUnitByID(mContext,orderID)+")").concat(TradeHelper.getQuoteConfig(mContext, orderID).getCode());
    }

    /**
     * Does nothing when no request was made or it is already unsubscribed.
     */
    public void unSubscribe() {
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
    }

}
