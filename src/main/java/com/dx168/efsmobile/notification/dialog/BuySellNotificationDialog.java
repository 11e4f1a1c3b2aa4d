/*
 * Shows a buy or sell order notification with the operator, product name, price and quantity taken
 * from the NotificationMessage. The product is found by looking up message.sid with
 * CategoryHelper. That category's decimalDigits is passed to QuoteUtil.format along with the
 * price.
 */
package com.dx168.efsmobile.notification.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.notification.NotificationType;
import com.nortevio.quotation.Category;
import com.nortevio.quotation.CategoryHelper;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.quote.QuoteUtil;

public class BuySellNotificationDialog extends NotificationDialog {

    @InjectView(R.id.tv_operator)
    TextView operatorView;
    @InjectView(R.id.tv_product)
    TextView productView;
    @InjectView(R.id.tv_price)
    TextView priceView;
    @InjectView(R.id.tv_operation)
    TextView operationView;
    @InjectView(R.id.tv_number)
    TextView numberView;

    public BuySellNotificationDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_notification_buy_sell;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must follow super.onCreate, which places dialog_notification_buy_sell inside
        // the template; before that the ids cannot be found.
        ButterKnife.inject(this);
    }

    @Override
    protected void initDialog() {
        operatorView.setText(message.operator);
        // One lookup supplies both the displayed product name and the price precision.
        Category category = CategoryHelper.getCategoryById(getContext(), message.sid);
        productView.setText(category.name);
        priceView.setText(QuoteUtil.format(message.price, category.decimalDigits));
        // Only BUY_ORDER reads as buy (买入); every other type shows sell (卖出).
        String operation = message.type == NotificationType.BUY_ORDER ? "买入" : "卖出";
        operationView.setText(operation);
        numberView.setText(String.valueOf(message.number));
    }

}
