/*
 * Shows a notification with the operator, product name, average price, profit price and loss price
 * from the NotificationMessage. The product is looked up from message.sid with CategoryHelper.
 */
package com.dx168.efsmobile.notification.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.quotation.Category;
import com.nortevio.quotation.CategoryHelper;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.quote.QuoteUtil;

public class StopLossNotificationDialog extends NotificationDialog {

    @InjectView(R.id.tv_operator)
    TextView operatorView;
    @InjectView(R.id.tv_product)
    TextView productView;
    @InjectView(R.id.tv_avg_price)
    TextView avgPriceView;
    @InjectView(R.id.tv_profit_price)
    TextView profitPriceView;
    @InjectView(R.id.tv_loss_price)
    TextView lossPriceView;

    public StopLossNotificationDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_notification_stop_loss;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run after super.onCreate has placed dialog_notification_stop_loss in the template's
        // container.
        ButterKnife.inject(this);
    }

    @Override
    protected void initDialog() {
        operatorView.setText(message.operator);
        // One category lookup serves all three prices. Each price is passed to QuoteUtil.format
        // with the same decimalDigits, so all three share one precision.
        Category category = CategoryHelper.getCategoryById(getContext(), message.sid);
        productView.setText(category.name);
        avgPriceView.setText(QuoteUtil.format(message.avgPrice, category.decimalDigits));
        profitPriceView.setText(QuoteUtil.format(message.profitPrice, category.decimalDigits));
        lossPriceView.setText(QuoteUtil.format(message.lossPrice, category.decimalDigits));
    }

}
