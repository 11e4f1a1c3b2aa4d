/*
 * Order screen for one preset instrument. Its arguments name the side, quantity, quote id and
 * close flag, and CreateSpecialOrderFragmentBuilder.injectArguments copies them from the Bundle
 * into the fields. initCategory looks up the single category by quoteId, and afterCategoryInit
 * hides the spinner and shows that category's name. The side string decides both the operation and
 * the button style.
 */
package com.dx168.efsmobile.trade.create;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.InjectView;

import com.nortevio.quotation.Category;
import com.nortevio.quotation.CategoryHelper;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.trade.BaseManageBidFragment;
import com.dx168.efsmobile.trade.menu.Operation;
import com.hannesdorfmann.fragmentargs.annotation.Arg;

public class CreateSpecialOrderFragment extends BaseManageBidFragment {
    @InjectView(R.id.tv_category)
    TextView categoryView;
    @Arg
    String buyOrSell;
    @Arg
    int number;
    @Arg
    String quoteId;
    @Arg(required = false)
    boolean isClose = true;
    @InjectView(R.id.sp_category)
    Spinner spinner;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean isClose() {
        return isClose;
    }

    @Override
    protected Operation getOperation() {
        // The side comes from the buyOrSell argument, so the same class serves both directions.
        return Operation.getOperation(buyOrSell);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_close_bid;
    }

    @Override
    protected Category initCategory() {
        // The category is fixed by the quoteId argument rather than filtered from a market list.
        return CategoryHelper.getCategoryById(getActivity(), quoteId);
    }

    @Override
    protected void afterCategoryInit() {
        super.afterCategoryInit();
        // With no category found, the spinner and label keep their state from the layout.
        if (currentCategory != null) {
            spinner.setVisibility(View.GONE);
            categoryView.setText(currentCategory.name);
            categoryView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initOperationButton(TextView operationButton) {
        // Any operation other than BUY, not only sell, gets the sell-style background.
        if (operation == Operation.BUY) {
            operationButton.setText(operation.desc);
            operationButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.buybtn_selector));
        } else {
            operationButton.setText(operation.desc);
            operationButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.sellbtn_selector));
        }
    }

}
