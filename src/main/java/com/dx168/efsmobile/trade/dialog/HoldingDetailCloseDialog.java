/*
 * Asks the user to confirm a market close of a held position and then sends it. setData must be
 * called before initDialog runs, because initDialog reads mParameter, mFee and mTitleText to fill
 * the labels. sendRequest records the close for tracking and calls stopMarketOrder, with the work
 * on the io scheduler and the callbacks on the main thread. Success closes both dialogs and
 * notifies tradeDialogListener; failure or error closes them and shows a toast. Callers can cancel
 * the pending request through unSubscribe.
 */
package com.dx168.efsmobile.trade.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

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

import java.text.DecimalFormat;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HoldingDetailCloseDialog extends BaseTradeDialog {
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

    /**
     * The order to close. Its dir value picks between the layout's default wording and the buying
     * wording in initDialog.
     */
    private Parameter.CloseMarketOrderParameter mParameter;
    private double mFee;
    private Context mContext;
    private String mTitleText;
    /**
     * Public, and set by sendRequest; unSubscribe cancels it if it is still active.
     */
    public Subscription mSubscribe;

    public HoldingDetailCloseDialog(Context context) {
        super(context, true);
        mContext = context;
    }

    public HoldingDetailCloseDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @InjectView fields through the generated injector; initDialog writes into
        // these views.
        ButterKnife.inject(this);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_quick_close_confirm;
    }

    @Override
    protected void sendRequest() {
        Log.i("holding:", "市价平仓");
        Log.i("holding parameter", "HPID: " + mParameter.HPID + "ID: " + mParameter.ID + "Price: "+ mParameter.price + "dir: "+ mParameter.dir + "qty: "+ mParameter.qty + "pt: "+ mParameter.pt + "weight: "+ mParameter.weight);
        // The category is looked up here only to supply its id to the tracking record.
        Category category = TradeUtil.getCategoryByTradeID(mContext, String.valueOf(mParameter.ID));
        // The price is truncated to an int for tracking, so 3521.75 is recorded as 3521.
        new TradeCreateCloseData((int)mParameter.price
                , (float) mParameter.weight, category.id);
        // The request runs on the io scheduler and the callbacks are observed on the main thread,
        // so the dismissals and toasts run on the UI thread.
        mSubscribe = TradeApi.stopMarketOrder(mParameter).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                new DXTradeSubscriber<Result>(mContext) {

                    @Override
                    public void onNext(Result result) {
                        // On success the listener gets true only when state is 0. On a failure
                        // result, Feedback.query turns the state code into the toast text.
                        if (result.isSuccess()) {
                            HoldingDetailCloseDialog.this.progressDialog.dismiss();
                            HoldingDetailCloseDialog.this.dismiss();
                            if (HoldingDetailCloseDialog.this.tradeDialogListener != null) {
                                HoldingDetailCloseDialog.this.tradeDialogListener.onTradeOk(result.state == 0);
                            }
                        } else {
                            HoldingDetailCloseDialog.this.dismiss();
                            HoldingDetailCloseDialog.this.progressDialog.dismiss();
                            ToastUtil.getInstance().showToast(Feedback.query(result.state));
                        }
                    }

                    @Override
                    public void onError(TradeException e) {
                        // DXTradeSubscriber's handling runs first. A TIME_OUT error shows the
                        // timeout text, and any other error shows the delegate-failure text.
                        super.onError(e);
                        if (HoldingDetailCloseDialog.this.getContext() != null) {
                            if (e.errorCode == ErrorCode.TIME_OUT) {
                                ToastUtil.getInstance().showToast(HoldingDetailCloseDialog.this.getContext().getString(R.string.request_timeout));
                            } else {
                                ToastUtil.getInstance().showToast(HoldingDetailCloseDialog.this.getContext().getString(R.string.delegate_failure));
                            }
                            HoldingDetailCloseDialog.this.dismiss();
                            HoldingDetailCloseDialog.this.progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * State 0 returns the fixed close-success text; any other state returns the server's msg.
     */
    protected String getMessage(Result result) {
        if (result.state == 0) {
            return "平仓成功";
        } else {
            return result.msg;
        }
    }

    @Override
    protected void initDialog() {
        // Any dir other than 2 switches the labels, warning and confirm button to the buying
        // wording and style; dir 2 keeps the layout's defaults.
        if (mParameter.dir != 2) {
            priceLabel.setText("买入价格");
            priceWraning.setText("买入价格以成交时报价为准");
            volumeLabel.setText("买入数量");
            confirmBtn.setText("平仓买入");
            confirmBtn.setBackgroundResource(R.drawable.bg_dialog_confirm_buy_shape);
        }
        // When the product has zero decimals the price is shown as an integer, so 3521.0 becomes
        // "3521"; otherwise it is shown with two decimals, such as "3521.75".
        if (TradeUtil.getDecimalById(mParameter.ID, mContext) == 0) {
            price.setText("" + (int) mParameter.price);
        } else {
            price.setText(transformdouble2FormatString(mParameter.price));
        }
        // The weight is shown with two decimals and a kg suffix, so 1.5 becomes "1.50kg".
        volume.setText(transformdouble2FormatString(mParameter.weight) + "kg");
        referFee.setText(transformdouble2FormatString(mFee));
        condition.setText("" + mParameter.pt);
        title.setText(mTitleText);
    }

    /**
     * The "0.00" pattern always gives exactly two decimals and pads with zeros, so 2 becomes
     * "2.00".
     */
    private String transformdouble2FormatString(final double param) {
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0
        String format = df.format(param);
        return format;
    }

    /**
     * Stores the order and fee for initDialog and builds the title as name + "(" + trade unit +
     * ")" + quote code; for example name "X", unit "U" and code "C" give "X(U)C". The id is used
     * for the unit and quote-config lookups only.
     */
    public void setData(Parameter.CloseMarketOrderParameter data, double fee, String id, String name) {
        mParameter = data;
        mFee = fee;
        mTitleText = name.concat("(" + TradeUtil.getTradeUnitByID(mContext, id) + ")").
                concat(TradeHelper.getQuoteConfig(mContext, id).getCode());
    }

    /**
     * Safe to call before any request or after completion, since the subscription is checked for
     * null and for being already unsubscribed.
     */
    public void unSubscribe() {
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
    }
}
