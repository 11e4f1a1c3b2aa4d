/*
 * Dialog for setting take-profit and stop-loss prices on a trade, each switched on by its own
 * checkbox row. The caller sets the category, operation, instrument id with reference price, and a
 * save listener. initDialog then derives each price's allowed bound from the instrument's quote
 * config and shows it beside the input and as the input's hint. On send, the entered values and
 * checkbox states go to the listener and the dialog closes. Cancel and clearProfitLossText reset
 * parts of this state.
 */
package com.dx168.efsmobile.trade.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nortevio.quotation.Category;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.quote.QuoteUtil;
import com.dx168.efsmobile.trade.menu.Operation;
import com.dx168.efsmobile.trade.widget.NumberSettingView;
import com.dx168.trade.TradeHelper;
import com.dx168.trade.model.gg.TradeConfig;

import me.grantland.widget.AutofitTextView;

public class ProfitLossDialog extends BaseTradeDialog {

    @InjectView(R.id.cb_stop_profit)
    CheckBox mCbStopProfit;

    @InjectView(R.id.cb_stop_loss)
    CheckBox mCbStopLoss;

    @InjectView(R.id.nsv_stop_profit)
    NumberSettingView mNsvStopProfit;

    @InjectView(R.id.nsv_stop_loss)
    NumberSettingView mNsvStopLoss;

    @InjectView(R.id.tv_stop_profit_bound)
    AutofitTextView mTvStopProfitBound;

    @InjectView(R.id.tv_stop_loss_bound)
    AutofitTextView mTvStopLossBound;

    @InjectView(R.id.rl_only_loss_profit)
    LinearLayout mRlOnlyLossProfit;

    @InjectView(R.id.ll_stop_profit_container)
    LinearLayout mLlStopProfitContainer;

    @InjectView(R.id.ll_stop_loss_container)
    LinearLayout mLlStopLossContainer;

    @InjectView(R.id.tv_confirm)
    TextView mTvConfirm;

    @InjectView(R.id.tv_cancel)
    TextView mTvCancel;

    @InjectView(R.id.tv_title)
    TextView mTvTitle;


    /**
     * Bound prices derived in initIdAndValue; negative results are raised to 0 before display.
     */
    private double stopProfitPriceText;
    private double stopLossPriceText;
    private Operation mOperation;

    private Context mContext;
    /**
     * Stored by setStopLossProfitHint and read only when initDialog runs.
     */
    private String mId;
    private String mValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // View fields stay null until this injection, which is why the public reset methods
        // null-check them.
        ButterKnife.inject(this);
    }

    /**
     * Only this constructor keeps the context that initIdAndValue passes to the quote config
     * lookup.
     */
    public ProfitLossDialog(Context context) {
        super(context, true);
        this.mContext = context;
    }

    public ProfitLossDialog(Context context, boolean needLayout) {
        super(context, needLayout);
    }

    /**
     * Every id the injector requires must be in this layout.
     */
    protected int getLayoutResource() {
        return R.layout.popup_window_sell_buy_profit;
    }

    @Override
    protected void sendRequest() {
        // Hands over the inputs' raw string values plus both checkbox states; with no listener set
        // nothing is reported, but the dialog still closes.
        progressDialog.dismiss();
        if (mOnSaveProfitLossListener != null) {
            mOnSaveProfitLossListener.saveProfitLoss(mNsvStopProfit.getValue(),
                    mNsvStopLoss.getValue(), mCbStopProfit.isChecked(),
                    mCbStopLoss.isChecked());
        }
        dismiss();
    }

    /**
     * Restores plain labels as hints, blanks the bound texts and unchecks both boxes; the entered
     * values are not cleared here.
     */
    public void onCancelClick() {
        super.onCancelClick();
        if (mNsvStopProfit != null) {
            mNsvStopProfit.setHint("止盈价");
            mNsvStopProfit.clearFocus();
        }

        if (mNsvStopLoss != null) {
            mNsvStopLoss.clearFocus();
            mNsvStopLoss.setHint("止损价");
        }

        if (mTvStopProfitBound != null) {
            mTvStopProfitBound.setText("");
        }
        if (mTvStopLossBound != null) {
            mTvStopLossBound.setText("");
        }

        if (mCbStopProfit != null) {
            mCbStopProfit.setChecked(false);
        }

        if (mCbStopLoss != null) {
            mCbStopLoss.setChecked(false);
        }
    }

    @Override
    protected void initDialog() {
        // Both inputs use the category's decimal digits, so category must be set before initDialog
        // runs.
        mNsvStopProfit.setScale(category.decimalDigits);
        mNsvStopLoss.setScale(category.decimalDigits);
        // An input is editable only while its checkbox is checked; onCheckContainerClick keeps
        // this in step.
        mNsvStopProfit.setEnabled(mCbStopProfit.isChecked());
        mNsvStopLoss.setEnabled(mCbStopLoss.isChecked());

        mNsvStopProfit.clearFocus();
        mNsvStopLoss.clearFocus();
        initIdAndValue(mId, mValue);
    }

    private void initIdAndValue(String id, String value) {
        // Without a category nothing is computed and the hints stay as they are.
        if (category == null) return;

        // value is parsed before the zero test, so it must be a numeric string; null or text
        // throws here.
        double valueD = Double.parseDouble(value);
        // Only the exact string "0" takes this branch, which shows plain labels and no bounds.
        if (TextUtils.equals("0", value)) {
            mNsvStopLoss.setHint("止损价");
            mNsvStopProfit.setHint("止盈价");
            mTvStopLossBound.setText("");
            mTvStopProfitBound.setText("");
        } else {
            TradeConfig.QuoteConfig quoteConfig = TradeHelper.getQuoteConfig(mContext, id);
            TradeConfig.QuoteConfig.OpenLimitBean openLimit = quoteConfig.getOpenLimit();
            // Any operation other than BUY, null included, takes the sell formulas. Example: value
            // 100, SL spread 5, fix spread 2, TP spread 5, min price unit 0.01 gives for BUY stop
            // loss 100 - 0.05 - 0.02 = 99.93 and take profit 100.05; for sell, 100.07 and 99.95.
            if (mOperation == Operation.BUY) {
                stopLossPriceText = valueD - (double) openLimit.getSLSpread() * openLimit.getMinPriceUnit() - (double) openLimit.getFixSpread() * openLimit.getMinPriceUnit();
                stopProfitPriceText = valueD + (double) openLimit.getTPSpread() * openLimit.getMinPriceUnit();
            } else {
                stopLossPriceText = valueD + (double) openLimit.getSLSpread() * openLimit.getMinPriceUnit() + (double) openLimit.getFixSpread() * openLimit.getMinPriceUnit();
                stopProfitPriceText = valueD - (double) openLimit.getTPSpread() * openLimit.getMinPriceUnit();
            }

            //生成界限值Hint
            String stopProfitHint = mOperation == Operation.BUY ? "≥" : "≤";
            // For BUY the bounds read "≥100.05" for take profit and "≤99.93" for stop loss; the
            // sell side flips both signs.
            String stopLossHint = mOperation == Operation.BUY ? "≤" : "≥";

            //更新界限值TextView
            if (mTvStopLossBound != null) {
                // The clamp happens only when the bound TextView exists, and the clamped value
                // also feeds the hint below.
                if (stopLossPriceText < 0) {
                    stopLossPriceText = 0;
                }
                mTvStopLossBound.setText(stopLossHint + QuoteUtil.format(stopLossPriceText, category.decimalDigits));
            }
            if (mTvStopProfitBound != null) {
                if (stopProfitPriceText < 0) {
                    stopProfitPriceText = 0;
                }
                mTvStopProfitBound.setText(stopProfitHint + QuoteUtil.format(stopProfitPriceText, category.decimalDigits));
            }

            //更新Hint
            if (mNsvStopProfit != null && Double.parseDouble(mNsvStopProfit.getValue()) == 0.0) {
                // Reached only when the take-profit input's current value parses to zero, so an
                // entered price keeps its text; the label and bound form the hint, e.g.
                // "止盈价≥100.05".
                String stopProfitHintFull = (mOperation == Operation.BUY ? "止盈价≥" : "止盈价≤") + QuoteUtil.format(stopProfitPriceText, category.decimalDigits);
                if (mNsvStopProfit != null) {
                    mNsvStopProfit.setHint(stopProfitHintFull);
                }
            }
            if (mNsvStopLoss != null && Double.parseDouble(mNsvStopLoss.getValue()) == 0.0) {
                String stopLossHintFull = (mOperation == Operation.BUY ? "止损价≤" : "止损价≥") + QuoteUtil.format(stopLossPriceText, category.decimalDigits);
                if (mNsvStopLoss != null) {
                    mNsvStopLoss.setHint(stopLossHintFull);
                }
            }
        }
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    /**
     * Receives the two prices as the inputs' strings, unchecked ones included, with the flags that
     * say which apply.
     */
    public interface OnSaveProfitLossListener {
        void saveProfitLoss(String stopProfitPrice, String stopLossPrice, boolean checkedProfit,
                            boolean checkedLoss);
    }

    public OnSaveProfitLossListener mOnSaveProfitLossListener;

    /**
     * Empties both inputs and unchecks both boxes, leaving hints, bound texts and the inputs'
     * enabled state as they are.
     */
    public void clearProfitLossText() {
        if (mNsvStopLoss != null) {
            mNsvStopLoss.clearText();
        }

        if (mNsvStopProfit != null) {
            mNsvStopProfit.clearText();
        }

        if (mCbStopLoss != null) {
            mCbStopLoss.setChecked(false);
        }

        if (mCbStopProfit != null) {
            mCbStopProfit.setChecked(false);
        }
    }

    @OnClick({R.id.ll_stop_profit_container, R.id.ll_stop_loss_container})
    public void onCheckContainerClick(View view) {
        // Tapping anywhere on a row toggles its checkbox, then syncs the input's enabled state
        // with the new check state.
        switch (view.getId()) {
            case R.id.ll_stop_profit_container:
                mCbStopProfit.setChecked(!mCbStopProfit.isChecked());

                boolean isProfitChecked = mCbStopProfit.isChecked();
                mNsvStopProfit.setEnabled(isProfitChecked);
                // On uncheck the typed price is discarded and the hint is rebuilt from the label
                // plus the current bound text, so it matches what initIdAndValue showed.
                if (!isProfitChecked) {
                    Log.d("wzTest", "isChecked: profit");
                    mNsvStopProfit.clearText();
                    mNsvStopProfit.setHint("止盈价" + mTvStopProfitBound.getText().toString());
                    mNsvStopProfit.clearFocus();
                }
                break;

            case R.id.ll_stop_loss_container:
                mCbStopLoss.setChecked(!mCbStopLoss.isChecked());

                boolean isLossChecked = mCbStopLoss.isChecked();
                mNsvStopLoss.setEnabled(isLossChecked);
                if (!mCbStopLoss.isChecked()) {
                    Log.d("wzTest", "isChecked: loss");
                    mNsvStopLoss.clearText();
                    mNsvStopLoss.setHint("止损价" + mTvStopLossBound.getText().toString());
                    mNsvStopLoss.clearFocus();
                }
                break;
        }
    }

    /**
     * Only stores the pair; the hints and bounds change at the next initDialog.
     */
    public void setStopLossProfitHint(String id, String value) {
        mId = id;
        mValue = value;
    }

    @OnClick({R.id.nsv_stop_profit, R.id.nsv_stop_loss})
    public void onProfitLossClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * Must be set before initDialog, since BUY versus anything else decides the bound direction.
     */
    public void setOperation(Operation operation) {
        mOperation = operation;
    }

    /**
     * Replaces any earlier listener; the field holds one at a time.
     */
    public void setOnSaveProfitLossListener(OnSaveProfitLossListener onSaveProfitLossListener) {
        mOnSaveProfitLossListener = onSaveProfitLossListener;
    }
}
