/*
 * Small popup, 175 by 78 dp, that lets the user switch an order between limit and market pricing.
 * The three-argument constructor relabels the options for non-buy operations and ticks the current
 * price type. onClick moves the tick and the isMarketSelected flag, tells the TypeSelectListener
 * only when the choice changes, and dismisses on every option tap; taps outside also dismiss.
 */
package com.dx168.efsmobile.widgets;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nortevio.tools.DensityUtil;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.trade.menu.Operation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PriceTypeSelectWindow extends PopupWindow implements View.OnClickListener {
    private LinearLayout marketPriceContainer;  //市价下单容器
    private LinearLayout limitPriceContainer;   //限价下单容器
    private TypeSelectListener listener;
    private ImageView limitImg;                 //限价下单小勾
    private ImageView marketImg;                //市价下单小勾
    /**
     * Tracks which tick is shown; it stays false after the one-argument constructor alone, so a
     * first market tap counts as a change.
     */
    private boolean isMarketSelected;           //是否市价下单
    private int index = 0;
    private Context context;
    private Operation type = Operation.BUY; //订单类型
    private int priceType = 0;   //订单价格类型：0 ：限价, 其他： 市价
    private TextView limitText, marketText;

    public PriceTypeSelectWindow(Context context) {
        // Fixed window size, converted from dp to pixels for the current screen density.
        super(((int) DensityUtil.dp2px(context.getResources(), 175)), ((int) DensityUtil.dp2px(context.getResources(), 78)));

        this.context = context;

        View contentView = LayoutInflater.from(context).inflate(R.layout.price_type_select, null);
        setContentView(contentView);

        initViews();
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(false);
    }

    public PriceTypeSelectWindow(Context context, Operation type, int priceType) {
        this(context);
        this.type = type;
        this.priceType = priceType;

        // Any operation other than BUY gets the sell labels.
        if (this.type != Operation.BUY) {
            marketText.setText("快速市价卖出");
            limitText.setText("限价卖出");
        }

        // Only 0 means limit; any other value, e.g. 2, ticks market.
        if (priceType == 0) {
            limitImg.setVisibility(View.VISIBLE);
            marketImg.setVisibility(View.INVISIBLE);
            isMarketSelected = false;
        } else {
            limitImg.setVisibility(View.INVISIBLE);
            marketImg.setVisibility(View.VISIBLE);
            isMarketSelected = true;
        }
    }

    private void initViews() {
        marketPriceContainer = (LinearLayout) getContentView().findViewById(R.id.ll_marketPrice);
        limitPriceContainer = (LinearLayout) getContentView().findViewById(R.id.ll_limitPrice);
        limitImg = (ImageView) getContentView().findViewById(R.id.iv_limitPrice);
        marketImg = (ImageView) getContentView().findViewById(R.id.iv_marketPrice);
        limitText = (TextView) getContentView().findViewById(R.id.tv_limit);
        marketText = (TextView) getContentView().findViewById(R.id.tv_market);

        marketPriceContainer.setOnClickListener(this);
        limitPriceContainer.setOnClickListener(this);

        // With outside touches on and focus off, a tap outside arrives as ACTION_OUTSIDE; it is
        // consumed and closes the window, while other events pass on.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_marketPrice:
                if (!isMarketSelected) {
                    isMarketSelected = true;
                    limitImg.setVisibility(View.INVISIBLE);
                    marketImg.setVisibility(View.VISIBLE);

                    if (listener != null) {
                        listener.selectMarketType();
                    }
                }
                dismiss();
                break;
            case R.id.ll_limitPrice:
                if (isMarketSelected) {
                    isMarketSelected = false;
                    limitImg.setVisibility(View.VISIBLE);
                    marketImg.setVisibility(View.INVISIBLE);

                    if (listener != null) {
                        listener.selectLimitType();
                    }
                }
                dismiss();
                break;

            default:
                break;
        }
    }

    public void setOnTypeSelectListener(TypeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Called at most once per tap, and only when the choice changes.
     */
    public interface TypeSelectListener {
        void selectLimitType();

        void selectMarketType();
    }


}
