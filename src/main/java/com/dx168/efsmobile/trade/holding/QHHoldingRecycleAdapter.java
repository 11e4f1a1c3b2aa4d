/*
 * Binds a list of trading positions into RecyclerView rows. Each row shows a summary of the
 * position and can expand into a panel with three tabs: closing, stop-loss and take-profit orders.
 * On each bind a fresh order parameter object is built from the holding. The quick-close button
 * and each panel's submit button fill in their own fields on it and hand it to the
 * ActionClickListener. Values typed into an open panel are kept in a ViewValueCache per holding
 * flag, and openedItems records which rows are expanded. setData resets the list, caches, expanded
 * set and heights together, and onViewRecycled strips the value listeners that each bind adds.
 */
package com.dx168.efsmobile.trade.holding;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.tools.BigDecimalUtil;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.quote.QuoteUtil;
import com.dx168.efsmobile.trade.util.TradeContractCalculatorUtil;
import com.dx168.efsmobile.trade.widget.NumberSettingView;
import com.dx168.efsmobile.trade.widget.PointImprovedEditText;
import com.dx168.efsmobile.widgets.SegmentedGroup;
import com.dx168.trade.model.Parameter;
import com.dx168.trade.model.QHHoldingInfoWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.grantland.widget.AutofitTextView;

/**
 * Expanded rows are tracked by item through List.contains, but edit state is tracked by
 * item.getFlag(). Two holdings with the same flag therefore share one cache entry, while their
 * expansion stays separate.
 */
public class QHHoldingRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = QHHoldingRecycleAdapter.class.getSimpleName();

    /**
     * Used for colors and drawables during binding; row layouts are inflated from the parent's
     * context instead.
     */
    private Context mContext;
    /**
     * Receives the filled order parameter from the quick-close button and the three panel submit
     * buttons. It is called without a null check, so the listener given to the constructor must be
     * non-null before any of those clicks.
     */
    private ActionClickListener actionClickListener;
    /**
     * Copied by setData, so later changes to the caller's list reach the adapter only through
     * another setData call.
     */
    private List<QHHoldingInfoWrapper> datas = new ArrayList<>();
    /**
     * A row is expanded exactly when its item is in this list. Membership also greys out and
     * disables the quick-close button and hides the row's bottom separator.
     */
    private List<QHHoldingInfoWrapper> openedItems = new ArrayList<>();
    /**
     * Entries are created lazily by getCurrentValueCache and dropped all at once by setData.
     */
    private Map<String, ViewValueCache> viewValueCacheMap = new HashMap<String, ViewValueCache>();
    /**
     * Package-private and reached by the layout listener that each expand or collapse click
     * registers together with the holder.
     */
    OnItemCollapseListener collapseListener;

    /**
     * Maps row index to a measured main-content height in pixels. Every index gets the same value
     * from the first measured row, and setData replaces the map with an empty one sized to the new
     * list.
     */
    SparseIntArray itemHeights = new SparseIntArray();
    /**
     * Ensures only one bind installs the height-recording layout listener; setData does not set it
     * back to true.
     */
    private boolean firstAddListener = true;

    /**
     * Resolved once in init; binding picks among these three by the sign of the floating profit
     * and loss.
     */
    private int quotePriceValueUp;
    private int quotePriceValueDown;
    private int quoteTextGray;

    /**
     * Colors are read through init here, so the context must already have usable resources when
     * the adapter is built.
     */
    public QHHoldingRecycleAdapter(Context context, ActionClickListener listener,OnItemCollapseListener collapseListener) {
        mContext = context;
        actionClickListener = listener;
        this.collapseListener = collapseListener;
        init();
    }

    private void init(){
        quoteTextGray = mContext.getResources().getColor(R.color.quote_text_gray);
        quotePriceValueUp = mContext.getResources().getColor(R.color.quote_price_value_up);
        quotePriceValueDown = mContext.getResources().getColor(R.color.quote_price_value_down);
    }

    /**
     * The copy and fresh caches mean no typed values or expansion carry over to the new list, even
     * for holdings whose flag is unchanged.
     */
    public void setData(List<QHHoldingInfoWrapper> data) {
        datas = new ArrayList<>(data);
        itemHeights = new SparseIntArray(datas.size());
        viewValueCacheMap = new HashMap<>(datas.size());
        openedItems = new ArrayList<>();
        if (datas!= null)
            notifyDataSetChanged();
    }

    /**
     * Unlike setData, this empties the list in place and keeps the per-flag caches, expanded items
     * and heights.
     */
    public void clearData(){
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type, so every row is an inflated item_layout_holding_qh with all
        // three panels.
        return new QHHoldingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_holding_qh, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItem returns null only for an empty list, in which case the row is left showing
        // whatever it was bound to before.
        final QHHoldingInfoWrapper item = getItem(position);
        if (item == null)
            return;
        // getCurrentValueCache creates an entry when none exists, so this cache is always non-null
        // from here on.
        final ViewValueCache currentValueCacheBean = getCurrentValueCache(item.getFlag());
        // Captured once per bind. The click handlers below read openedItems at click time instead,
        // since expansion can change before they run.
        final boolean showMoreFlag = openedItems.contains(item);
        final QHHoldingViewHolder qhHolder = (QHHoldingViewHolder) holder;

        // Only the first bind in the adapter's life reaches this; the flag is cleared right after
        // adding the listener.
        if (firstAddListener) {
            qhHolder.mainContentLl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // This one row's height is copied to every index, with the list size read at
                    // layout time. For example, a row measured at 120 px with 3 items gives
                    // entries 0, 1 and 2 all set to 120.
                    final int currentHeigth = qhHolder.mainContentLl.getMeasuredHeight();
                    for (int i = 0; i < datas.size(); i++) {
                        itemHeights.put(i, currentHeigth);
                    }
                    // A height of 0 means layout has not produced a size yet, so the listener
                    // stays registered and tries again on the next layout pass.
                    if (currentHeigth != 0)
                        qhHolder.mainContentLl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
            firstAddListener = false;
        }

        // The detail panel is GONE rather than INVISIBLE, so a collapsed row takes no space for
        // it.
        if (showMoreFlag) {
            qhHolder.moreActionContentRl.setVisibility(View.VISIBLE);
        } else {
            qhHolder.moreActionContentRl.setVisibility(View.GONE);
        }

        //"3" sell  direction
        final boolean sellDirection;
        // Any direction other than "3" counts as the non-sell side, including "2", unknown values
        // and null; calling equals on the literal keeps null from throwing here.
        if ("3".equals(item.getPositionDirection()))
            sellDirection = true;
        else if ("2".equals(item.getPositionDirection()))
            sellDirection = false;
        else
            sellDirection = false;

        //enabled status
        final boolean actionBtnsEnabled;
        // Both row buttons are enabled only when some quantity is available; zero or a negative
        // count disables them.
        if (item.getAvailableCountTotal() > 0)
            actionBtnsEnabled = true;
        else
            actionBtnsEnabled = false;

        //actionbtns background
        final int actionBtnsBg;
        // Green for the sell side and red otherwise while enabled, grey when disabled.
        if (actionBtnsEnabled) {
            if (sellDirection)
                actionBtnsBg = R.drawable.bg_button_green_3rd;
            else
                actionBtnsBg = R.drawable.bg_button_red_3rd;
        } else {
            actionBtnsBg = R.drawable.bg_button_gray_3rd;
        }

        //quick actionbtns background
        final int quickActionBtnsBg;
        // The quick-close button is also grey while the row is open, matching its disabled state
        // set below, so only the panel's buttons act on an expanded row.
        if (actionBtnsEnabled && !openedItems.contains(item)) {
            if (sellDirection)
                quickActionBtnsBg = R.drawable.bg_button_green_3rd;
            else
                quickActionBtnsBg = R.drawable.bg_button_red_3rd;
        } else {
            quickActionBtnsBg = R.drawable.bg_button_gray_3rd;
        }

        //earn value textcolor
        final int earnTvTextColor;
        // An exact comparison with 0 picks grey. Otherwise the sign decides, so 12.5 gets the up
        // color and -0.01 the down color.
        if (item.getFloatingPL() == 0d) {
            earnTvTextColor = quoteTextGray;
        } else if (item.getFloatingPL() > 0) {
            earnTvTextColor = quotePriceValueUp;
        } else {
            earnTvTextColor = quotePriceValueDown;
        }

        // On an open row the arrow points up, since clicking it there collapses the row.
        int liquidationDetailBtnRightDrawable;
        if (openedItems.contains(item)) {
            liquidationDetailBtnRightDrawable = R.drawable.ic_arrow_up_white;
        } else {
            liquidationDetailBtnRightDrawable = R.drawable.ic_arrow_down_white;
        }

        // Only positive values get an explicit plus sign; zero and negative values are shown as
        // QuoteUtil formats them.
        String earnTvprefix = "";
        if (item.getFloatingPL() > 0) {
            earnTvprefix = "+";
        }

        //binding view data
        qhHolder.actionImg.setImageResource(sellDirection ? R.drawable.icon_his_sell : R.drawable.icon_his_buy);
        // The two buttons can differ: on an open row the quick button is grey while the detail
        // button keeps the direction color.
        qhHolder.liquidationQuickBtn.setBackgroundResource(quickActionBtnsBg);
        qhHolder.liquidationMoreBtn.setBackgroundResource(actionBtnsBg);
        qhHolder.nameTv.setText(item.getNickName());
        qhHolder.earnTv.setTextColor(earnTvTextColor);
        // For example, a floating value of 25 with 2 decimals shows "+" followed by QuoteUtil's
        // formatting of 25 at 2 decimals.
        qhHolder.earnTv.setText(new StringBuilder(earnTvprefix).append(QuoteUtil.format(item.getFloatingPL(), item.getDecimalNum())));
        qhHolder.averageTv.setText(QuoteUtil.formatWithDefault(item.getHoldAvePri(), item.getDecimalNum()));
        // Total and available counts can differ; only the available count drives button states and
        // order volumes.
        qhHolder.countTv.setText(String.valueOf(item.getTotalCount()));
        qhHolder.availableTv.setText(String.valueOf(item.getAvailableCountTotal()));
        qhHolder.liquidationMoreBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(liquidationDetailBtnRightDrawable), null);
        // A position with nothing available cannot be expanded, because its toggle button is
        // disabled.
        qhHolder.liquidationMoreBtn.setEnabled(actionBtnsEnabled);
        // Registers a layout listener built from this adapter and the holder before
        // notifyItemChanged, so the listener sees the row's next layout after it opens or closes.
        qhHolder.liquidationMoreBtn.setOnClickListener(v -> {
            //added layout listener
            qhHolder.mainContentLl.getViewTreeObserver().addOnGlobalLayoutListener(new QHHoldingRecycleAdapter$2(this, qhHolder));
            // Collapsing resets the holding's cache. Reopening then starts from the latest price,
            // the full available count, the close tab and the default radio choices instead of the
            // values typed earlier.
            if (openedItems.contains(item)) {
                openedItems.remove(item);
                //reset textchange flag
                if (currentValueCacheBean != null)
                    currentValueCacheBean.reset();
            } else openedItems.add(item);
            // position is the index captured at bind time. The rebind redraws the panel, arrow and
            // button states from the updated openedItems.
            notifyItemChanged(position);
        });

        //init
        qhHolder.actionSegmentedRg.check(currentValueCacheBean.getActionRadioGroupCheckedId());
        // The tab saved in the cache is checked first, and the content shown follows whichever
        // button the segmented group then reports as checked.
        switchActionTabContent(qhHolder.actionSegmentedRg.getCheckedRadioButtonId(),qhHolder);

        //tab switch radio button check state listener
        qhHolder.liquidationTabRb.setOnClickListener(v -> {
            // Each tab click saves the new tab id into the cache and switches the visible content
            // directly, without a rebind; the stop-loss and take-profit tabs below do the same.
            RadioButton rb = (RadioButton) v;
            QHHoldingViewHolder viewHolder = qhHolder;
            if(rb.isChecked()){
                // The cache is fetched by flag at click time, which gives the bound cache unless
                // setData replaced the map after this bind.
                ViewValueCache temp = getCurrentValueCache(item.getFlag());
                temp.setActionRadioGroupCheckedId(v.getId());
                switchActionTabContent(v.getId(),viewHolder);
            }
        });

        //tab switch radio button check state listener
        qhHolder.stopLossTabRb.setOnClickListener(v -> {
            RadioButton rb = (RadioButton) v;
            QHHoldingViewHolder viewHolder = qhHolder;
            if(rb.isChecked()){
                ViewValueCache temp = getCurrentValueCache(item.getFlag());
                temp.setActionRadioGroupCheckedId(v.getId());
                switchActionTabContent(v.getId(),viewHolder);
            }
        });

        //tab switch radio button check state listener
        qhHolder.takeProfitTabRb.setOnClickListener(v -> {
            RadioButton rb = (RadioButton) v;
            QHHoldingViewHolder viewHolder = qhHolder;
            if(rb.isChecked()){
                ViewValueCache temp = getCurrentValueCache(item.getFlag());
                temp.setActionRadioGroupCheckedId(v.getId());
                switchActionTabContent(v.getId(),viewHolder);
            }
        });

        //create order param
        Parameter.QHCreateOrderParameter parameter = new Parameter.QHCreateOrderParameter();
        // A new object for each bind, shared by this row's quick-close handler and all three panel
        // handlers. Each handler writes the fields it uses before sending, so a common field set
        // here affects every order from this row.
        parameter.InstrumentID = item.getInstrumentID();
        parameter.InstrunmentName = item.getNickName();
        // Fixed order fields that every order from this row carries unchanged.
        parameter.OPT_LimitPrice = "2";
        parameter.HF_Speculation = "1";
        parameter.TC_GFD = "3";
        parameter.VC_AV = "1";
        parameter.FCC_NotForceClose = "0";
        // Position direction "2" maps to order direction "1", and every other value to "0";
        // getPositionDirection must be non-null at this point.
        parameter.Direction = item.getPositionDirection().equals("2") ? "1" : "0";

        // The exchange id comes straight from the holding and is not changed by any handler.
        parameter.ExchangeID = item.getExch();

        // init child views
        if (showMoreFlag){
            // Panel contents are bound only for expanded rows, so a collapsed row's hidden panel
            // views keep what an earlier bind put there.
            bindLiquidationContent(qhHolder,item,currentValueCacheBean,parameter);
            bindStopLossContent(qhHolder,item,currentValueCacheBean,parameter);
            bindTakeProfitContent(qhHolder,item,currentValueCacheBean,parameter);
        }

        //quick liquidation
        qhHolder.liquidationQuickBtn.setEnabled(actionBtnsEnabled && !openedItems.contains(item));
        // Quick close sends the whole available quantity as a limit order at the latest price,
        // scaled with BigDecimalUtil to the instrument's decimal count.
        qhHolder.liquidationQuickBtn.setOnClickListener(v -> {
            parameter.CC_Immediately = "1";  //立即触发
            parameter.FTDC_OF_Open = "1";  //任意
            parameter.LimitPrice = BigDecimalUtil.scale(item.getLsPri(), item.getDecimalNum());//应用最新价
            // Read from the item captured at bind time, so the volume reflects the data as of the
            // last bind rather than any later update.
            parameter.Volume = item.getAvailableCountTotal();

            // Hands over the shared parameter, so whatever a panel handler set earlier on this
            // row, and did not overwrite here, is still on it.
            actionClickListener.onLiquidationClick(item, parameter);
        });

        //doted line
        qhHolder.bottomSp.setVisibility(openedItems.contains(item)?View.GONE:(getItemCount() - 1 == position?View.GONE:View.VISIBLE));
    }

    /**
     * 切换detail页面的内容显示
     *
     * @param checkedId
     */
    private void switchActionTabContent(int checkedId, QHHoldingViewHolder qhHolder) {
        // The panels use INVISIBLE rather than GONE, so all three keep their space and the row
        // height stays the same between tabs. Any id other than the stop-loss and take-profit tabs
        // shows the close panel, including the cached default.
        switch (checkedId) {
            case R.id.rb_stop_Loss://止损
                qhHolder.liquidationContentLl.setVisibility(View.INVISIBLE);
                qhHolder.stopLossContentLl.setVisibility(View.VISIBLE);
                qhHolder.takeProfitContentLl.setVisibility(View.INVISIBLE);
                break;
            case R.id.rb_take_profit://止盈
                qhHolder.liquidationContentLl.setVisibility(View.INVISIBLE);
                qhHolder.stopLossContentLl.setVisibility(View.INVISIBLE);
                qhHolder.takeProfitContentLl.setVisibility(View.VISIBLE);
                break;
            default: //平仓
                qhHolder.liquidationContentLl.setVisibility(View.VISIBLE);
                qhHolder.stopLossContentLl.setVisibility(View.INVISIBLE);
                qhHolder.takeProfitContentLl.setVisibility(View.INVISIBLE);
                break;
        }
    }


    /**
     * 绑定"平仓"面板的数据
     *
     * @param holder
     * @param data
     * @param currentValueCacheBean
     * @param orderParameter
     */
    private void bindLiquidationContent(QHHoldingViewHolder holder, QHHoldingInfoWrapper data, ViewValueCache currentValueCacheBean, Parameter.QHCreateOrderParameter orderParameter) {
        // binding liquidation price number view
        holder.liquidationPriceNSV.setRangeLimit(data.getLimitDown(), data.getLimitUp());
        // The price box is limited to the day's down and up limits and shows the instrument's
        // decimal count.
        holder.liquidationPriceNSV.setScale(data.getDecimalNum());//限价范围内的数字取小数点
        // A cached price is restored only when the user changed it and the text is non-empty.
        // Otherwise the box takes the latest price on every bind, so an untouched price follows
        // new data after each refresh.
        if (currentValueCacheBean.isLiquidationPriceChanged() && !TextUtils.isEmpty(currentValueCacheBean.getLiquidationPriceStr())) {
            // Compares before setting, so an unchanged value is not written into the box again.
            if (!holder.liquidationPriceNSV.getValue().equals(currentValueCacheBean.getLiquidationPriceStr())) {
                holder.liquidationPriceNSV.setValue(currentValueCacheBean.getLiquidationPriceStr());
            }
        } else {
            String currentPrice = QuoteUtil.format(data.getLsPri(), data.getDecimalNum());
            if (!holder.liquidationPriceNSV.getValue().equals(currentPrice)) {
                holder.liquidationPriceNSV.setValue(currentPrice);
            }
        }
        // Each step of the price box is one price tick.
        holder.liquidationPriceNSV.setUnit(data.getPriTick());
        // Both listeners are added on every bind and removed only in onViewRecycled, which must
        // clear them for the same boxes.
        holder.liquidationPriceNSV.addOnIsValueChangedListener(currentValueCacheBean::setLiquidationPriceChanged);
        // On each change the submit button's enabled state is checked first, then the text is
        // recorded as shown.
        holder.liquidationPriceNSV.addOnValueChangedListener(value -> {
            checkLiquidationEnable(holder);
            currentValueCacheBean.setLiquidationPriceStr(value);
        });

        //binding liquidation count number view
        holder.liquidationCountNSV.setRangeLimit(Math.min(data.getAvailableCountTotal(), 1), data.getAvailableCountTotal());
        // The quantity range runs from min(available, 1) to available: 5 available gives 1 to 5,
        // and 0 gives 0 to 0. Without an edit, the box starts at the full available count.
        if (currentValueCacheBean.isLiquidationCountChanged() && !TextUtils.isEmpty(currentValueCacheBean.getLiquidationCountStr())) {
            if (!holder.liquidationCountNSV.getValue().equals(currentValueCacheBean.getLiquidationCountStr())) {
                holder.liquidationCountNSV.setValue(currentValueCacheBean.getLiquidationCountStr());
            }
        } else {
            String currentCount = String.valueOf(data.getAvailableCountTotal());
            if (!holder.liquidationCountNSV.getValue().equals(currentCount)) {
                holder.liquidationCountNSV.setValue(currentCount);
            }
        }
        // Same flag-then-value listener pair as the price box, feeding the count fields of the
        // cache.
        holder.liquidationCountNSV.addOnIsValueChangedListener(currentValueCacheBean::setLiquidationCountChanged);
        holder.liquidationCountNSV.addOnValueChangedListener(value -> {
            checkLiquidationEnable(holder);
            currentValueCacheBean.setLiquidationCountStr(value);
        });

        //binding liquidation limitUp and limitDown
        holder.limitDownTv.setText(QuoteUtil.formatWithDefault(data.getLimitDown(), data.getDecimalNum()));
        // Both limit labels use formatWithDefault with the instrument's decimals, the same scale
        // as the price box.
        holder.limitUpTv.setText(QuoteUtil.formatWithDefault(data.getLimitUp(), data.getDecimalNum()));

        //radioGroup check listener
        holder.liquidationActionRg.check(currentValueCacheBean.getLiquidationRgCheckedId());
        // Each preset marks the count as changed, so the chosen amount survives rebinds through
        // the cache, then writes the amount into the count box.
        holder.liquidationAllRb.setOnClickListener(v -> {//全仓
            RadioButton rb = (RadioButton) v;
            if (rb.isChecked()) {
                currentValueCacheBean.setLiquidationRgCheckedId(v.getId());
                currentValueCacheBean.setLiquidationCountChanged(true);
                holder.liquidationCountNSV.setValue(String.valueOf(data.getAvailableCountTotal()));
            }
        });
        holder.liquidationHalfRb.setOnClickListener(v -> {//半仓
            RadioButton rb = (RadioButton) v;
            if (rb.isChecked()) {
                currentValueCacheBean.setLiquidationRgCheckedId(v.getId());
                currentValueCacheBean.setLiquidationCountChanged(true);
                int avaCount = data.getAvailableCountTotal();
                // Half rounds up: 5 available gives 5/2 = 2, plus 1 = 3, while 6 gives exactly 3.
                holder.liquidationCountNSV.setValue(String.valueOf(avaCount%2==0?avaCount/2:(avaCount/2 + 1)));
            }
        });
        holder.liquidationHhirdRb.setOnClickListener(v -> {//1/3仓
            RadioButton rb = (RadioButton) v;
            if (rb.isChecked()) {
                currentValueCacheBean.setLiquidationRgCheckedId(v.getId());
                currentValueCacheBean.setLiquidationCountChanged(true);
                int avaCount = data.getAvailableCountTotal();
                // A third rounds up: 7 gives 7/3 = 2, plus 1 = 3, and 9 gives 3. With only 1
                // available this still yields 1, so small positions close fully.
                holder.liquidationCountNSV.setValue(String.valueOf(avaCount%3==0?avaCount/3:(avaCount/3 + 1)));
            }
        });
        holder.liquidationFouthRb.setOnClickListener(v -> {//1/4仓
            RadioButton rb = (RadioButton) v;
            if (rb.isChecked()) {
                currentValueCacheBean.setLiquidationRgCheckedId(v.getId());
                currentValueCacheBean.setLiquidationCountChanged(true);
                int avaCount = data.getAvailableCountTotal();
                // A quarter rounds up: 10 gives 10/4 = 2, plus 1 = 3, while 8 gives exactly 2.
                holder.liquidationCountNSV.setValue(String.valueOf(avaCount%4==0?avaCount/4:(avaCount/4 + 1)));
            }
        });

        //SHFE
        holder.liquidationPriorToday.setVisibility(data.isBelongSHFE() ? View.VISIBLE : View.GONE);
        // Shown only for SHFE holdings. The cached state defaults to true and is applied even
        // while the checkbox is hidden.
        holder.liquidationPriorToday.setChecked(currentValueCacheBean.isLiquidationPriorToday());
        // Mirrors the checkbox into the cache on every click, so the choice survives collapse
        // because reset leaves it alone.
        holder.liquidationPriorToday.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                currentValueCacheBean.setLiquidationPriorToday(true);
            } else {
                currentValueCacheBean.setLiquidationPriorToday(false);
            }
        });

        // Price and count are read from the boxes at click time, not from the cache, so what the
        // boxes show is what gets sent.
        holder.liquidationBtn.setOnClickListener(v -> {

            orderParameter.CC_Immediately = "1";  //立即触发
            // The prior-today choice applies only when the holding is SHFE and the box is checked;
            // a hidden but checked box has no effect.
            if (data.isBelongSHFE() && holder.liquidationPriorToday.isChecked()) { //上期所
                orderParameter.FTDC_OF_Open = "3"; //优先平今
            } else {
                orderParameter.FTDC_OF_Open = "1";  //任意
            }
            // The price text is parsed as a double and rescaled to the instrument's decimals; the
            // count text must be an integer string or the click throws.
            orderParameter.LimitPrice = BigDecimalUtil.scale(Double.valueOf(holder.liquidationPriceNSV.getValue()), data.getDecimalNum());
            orderParameter.Volume = Integer.valueOf(holder.liquidationCountNSV.getValue());

            // Sends this row's shared parameter, which also carries any stop or settlement fields
            // left by earlier panel clicks.
            actionClickListener.onLiquidationClick(data, orderParameter);
        });

    }

    /**
     * 绑定"止损"面板数据和监听器
     *
     * @param holder
     * @param data
     * @param currentValueCacheBean
     * @param parameter
     */
    private void bindStopLossContent(QHHoldingViewHolder holder, QHHoldingInfoWrapper data, ViewValueCache currentValueCacheBean, Parameter.QHCreateOrderParameter parameter) {
        // binding stoploss price number view
        holder.stopLossPriceNSV.setRangeLimit(data.getLimitDown(), data.getLimitUp());
        // Set up like the close panel's price box, except that each change also refreshes the
        // expected loss and ratio.
        holder.stopLossPriceNSV.setScale(data.getDecimalNum());//限价范围内的数字取小数点
        // Same restore rule as the close price: an edited, non-empty cached value wins, otherwise
        // the latest price.
        if (currentValueCacheBean.isStopLossPriceChanged() && !TextUtils.isEmpty(currentValueCacheBean.getStopLossPriceStr())) {
            if (!holder.stopLossPriceNSV.getValue().equals(currentValueCacheBean.getStopLossPriceStr())) {
                holder.stopLossPriceNSV.setValue(currentValueCacheBean.getStopLossPriceStr());
            }
        } else {
            String currentPrice = QuoteUtil.format(data.getLsPri(), data.getDecimalNum());
            if (!holder.stopLossPriceNSV.getValue().equals(currentPrice)) {
                holder.stopLossPriceNSV.setValue(currentPrice);
            }
        }
        holder.stopLossPriceNSV.setUnit(data.getPriTick());
        holder.stopLossPriceNSV.addOnIsValueChangedListener(currentValueCacheBean::setStopLossPriceChanged);
        // On each change the order is: enable check, expected loss recomputed from the boxes'
        // current text, then the text cached.
        holder.stopLossPriceNSV.addOnValueChangedListener(value -> {
            checkStopLossEnable(holder);
            updateExpectedLossAndRatio(holder, data);
            currentValueCacheBean.setStopLossPriceStr(value);
        });

        //binding stoploss count number view
        holder.stopLossCountNSV.setRangeLimit(Math.min(data.getAvailableCountTotal(), 1), data.getAvailableCountTotal());
        // Same restore-or-default rule as the close count: an edited, non-empty value wins,
        // otherwise the full available count.
        if (currentValueCacheBean.isStopLossCountChanged() && !TextUtils.isEmpty(currentValueCacheBean.getStopLossCountStr())) {
            if (!holder.stopLossCountNSV.getValue().equals(currentValueCacheBean.getStopLossCountStr())) {
                holder.stopLossCountNSV.setValue(currentValueCacheBean.getStopLossCountStr());
            }
        } else {
            String currentCount = String.valueOf(data.getAvailableCountTotal());
            if (!holder.stopLossCountNSV.getValue().equals(currentCount)) {
                holder.stopLossCountNSV.setValue(currentCount);
            }
        }
        holder.stopLossCountNSV.addOnIsValueChangedListener(currentValueCacheBean::setStopLossCountChanged);
        // Count changes also refresh the expected loss, since it depends on both the price and the
        // count box.
        holder.stopLossCountNSV.addOnValueChangedListener(value -> {
            checkStopLossEnable(holder);
            updateExpectedLossAndRatio(holder, data);
            currentValueCacheBean.setStopLossCountStr(value);
        });

        //binding current price
        holder.stopLossCurrentPriceTv.setText(QuoteUtil.formatWithDefault(data.getLsPri(), data.getDecimalNum()));

        //radioGroup check listener
        holder.stopLossActionRg.check(currentValueCacheBean.getStopLossRgCheckedId());
        //market price radio button
        holder.stopLossMarketPriceRb.setOnClickListener(v -> {
            // Choosing market price disables the points field; its text stays and remains cached.
            RadioButton rb = (RadioButton) v;
            if (rb.isChecked()) {
                currentValueCacheBean.setStopLossRgCheckedId(v.getId());
                holder.stopLossPointImproved.setEnabled(false);
            }
        });
        //"improve price" radio button
        holder.stopLossImprovedRb.setOnClickListener(v -> {//优化价格
            // Choosing improved price enables the points field, whose value offsets the limit from
            // the stop price on submit.
            RadioButton rb = (RadioButton) v;
            if (rb.isChecked()) {
                currentValueCacheBean.setStopLossRgCheckedId(v.getId());
                holder.stopLossPointImproved.setEnabled(true);

            }
        });
        //"improve price" point edittext init state
        holder.stopLossPointImproved.setEnabled(R.id.rb_improved_stoploss == holder.stopLossActionRg.getCheckedRadioButtonId() ? true : false);
        //restore TextChangeListener and text
        holder.stopLossPointImproved.addTextChangedListener(new TextWatcher() {
            // Added before the text is restored below, so a restore also passes through this
            // watcher and stores the same value.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stored as typed; it is parsed as an integer only when the stop-loss button is
                // clicked.
                currentValueCacheBean.setStopLossPointImproved(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Writes the cached points into the field only when they differ; a fresh or reset cache
        // gives "1".
        if (!String.valueOf(currentValueCacheBean.getStopLossPointImproved()).equals(holder.stopLossPointImproved.getText().toString())) {
            holder.stopLossPointImproved.setText(String.valueOf(currentValueCacheBean.getStopLossPointImproved()));
        }

        //SHFE
        holder.stopLossPriorToday.setVisibility(data.isBelongSHFE() ? View.VISIBLE : View.GONE);
        // Same SHFE prior-today handling as the close panel, backed by the stop-loss flag in the
        // cache.
        holder.stopLossPriorToday.setChecked(currentValueCacheBean.isStopLossPriorToday());
        holder.stopLossPriorToday.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                currentValueCacheBean.setStopLossPriorToday(true);
            } else {
                currentValueCacheBean.setStopLossPriorToday(false);
            }
        });

        //expected loss and ratio
        updateExpectedLossAndRatio(holder, data);

        //stoploss click listener
        holder.stopLossBtn.setOnClickListener(v -> {
            // The trigger code depends on direction: "8" for "2" and "6" otherwise. The
            // take-profit handler uses the opposite pairing.
            parameter.CC_Immediately = data.getPositionDirection().equals("2") ? "8" : "6";

            if (data.isBelongSHFE() && holder.stopLossPriorToday.isChecked()) { //上期所
                parameter.FTDC_OF_Open = "3"; //优先平今
            } else
                parameter.FTDC_OF_Open = "1";  //任意

            // Parsed from the price box at click time; non-numeric text throws here.
            parameter.StopPrice = Double.parseDouble(holder.stopLossPriceNSV.getValue());
            // Market mode sends a limit at the far day limit: limit-down for direction "2" and
            // limit-up for any other.
            if (R.id.rb_market_price_stoploss == holder.stopLossActionRg.getCheckedRadioButtonId()) {//市价
                parameter.settlementName = Parameter.QHCreateOrderParameter.SettlementStr.MarketPrice.getName();
                parameter.LimitPrice = data.getPositionDirection().equals("2") ? data.getLimitDown() : data.getLimitUp();
            } else {//优化价格
                // Improved mode offsets the limit from the stop price by the typed number of
                // ticks.
                parameter.settlementName = Parameter.QHCreateOrderParameter.SettlementStr.ImprovedPrice.getName();
                try {
                    // The limit price is the stop price plus ticks × points, negated for direction
                    // "2". For example, stop 3500, tick 1, points 2, direction "2" gives 3498. If
                    // parsing fails, no order is sent.
                    parameter.LimitPrice = parameter.StopPrice + (data.getPriTick() * Integer.valueOf(holder.stopLossPointImproved.getText().toString()) * (data.getPositionDirection().equals("2") ? -1 : 1));
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            // Parsed outside the try, so a non-integer count string throws here instead of
            // silently skipping the order.
            parameter.Volume = Integer.valueOf(holder.stopLossCountNSV.getValue());
            actionClickListener.onStopLossClick(data, parameter);
        });

    }

    /**
     * 绑定止盈面板内容,事件监听器
     *
     * @param holder
     * @param data
     * @param currentValueCacheBean
     * @param parameter
     */
    private void bindTakeProfitContent(final QHHoldingViewHolder holder, QHHoldingInfoWrapper data, ViewValueCache currentValueCacheBean, Parameter.QHCreateOrderParameter parameter) {
        // binding takeprofit price number view
        holder.takeProfitPriceNSV.setRangeLimit(data.getLimitDown(), data.getLimitUp());
        // Same price box setup as stop-loss, except that changes refresh the expected profit and
        // ratio.
        holder.takeProfitPriceNSV.setScale(data.getDecimalNum());//限价范围内的数字取小数点
        if (currentValueCacheBean.isTakeProfitPriceChanged() && !TextUtils.isEmpty(currentValueCacheBean.getTakeProfitPriceStr())) {
            if (!holder.takeProfitPriceNSV.getValue().equals(currentValueCacheBean.getTakeProfitPriceStr())) {
                holder.takeProfitPriceNSV.setValue(currentValueCacheBean.getTakeProfitPriceStr());
            }
        } else {
            String currentPrice = QuoteUtil.format(data.getLsPri(), data.getDecimalNum());
            if (!holder.takeProfitPriceNSV.getValue().equals(currentPrice)) {
                holder.takeProfitPriceNSV.setValue(currentPrice);
            }
        }
        holder.takeProfitPriceNSV.setUnit(data.getPriTick());
        holder.takeProfitPriceNSV.addOnIsValueChangedListener(currentValueCacheBean::setTakeProfitPriceChanged);
        // On each change the order is: enable check, expected profit recomputed, then the text
        // cached.
        holder.takeProfitPriceNSV.addOnValueChangedListener(value -> {
            checkTakeProfitEnable(holder);
            updateExpectedProfitAndRatio(holder, data);
            currentValueCacheBean.setTakeProfitPriceStr(value);
        });

        //binding takeprofit count number view
        holder.takeProfitCountNSV.setRangeLimit(Math.min(data.getAvailableCountTotal(), 1), data.getAvailableCountTotal());
        // Same restore-or-default rule as the other count boxes.
        if (currentValueCacheBean.isTakeProfitCountChanged() && !TextUtils.isEmpty(currentValueCacheBean.getTakeProfitCountStr())) {
            if (!holder.takeProfitCountNSV.getValue().equals(currentValueCacheBean.getTakeProfitCountStr())) {
                holder.takeProfitCountNSV.setValue(currentValueCacheBean.getTakeProfitCountStr());
            }
        } else {
            String currentCount = String.valueOf(data.getAvailableCountTotal());
            if (!holder.takeProfitCountNSV.getValue().equals(currentCount)) {
                holder.takeProfitCountNSV.setValue(currentCount);
            }
        }
        holder.takeProfitCountNSV.addOnIsValueChangedListener(currentValueCacheBean::setTakeProfitCountChanged);
        // Count changes refresh the expected profit too, since it depends on both boxes.
        holder.takeProfitCountNSV.addOnValueChangedListener(value -> {
            checkTakeProfitEnable(holder);
            updateExpectedProfitAndRatio(holder, data);
            currentValueCacheBean.setTakeProfitCountStr(value);
        });

        //binding current price
        holder.takeProfitCurrentPriceTv.setText(QuoteUtil.formatWithDefault(data.getLsPri(), data.getDecimalNum()));

        //radioGroup check listener
        holder.takeProfitActionRg.check(currentValueCacheBean.getTakeProfitRgCheckedId());
        //market price radio button
        holder.takeProfitMarketPriceRb.setOnClickListener(v -> {
            // Unlike stop-loss, these radio clicks also write settlementName into the shared
            // parameter at once; the submit handler sets it again from the checked button.
            RadioButton rb = (RadioButton) v;
            if (rb.isChecked()) {
                currentValueCacheBean.setTakeProfitRgCheckedId(v.getId());
                holder.takeProfitPointImproved.setEnabled(false);
                parameter.settlementName = Parameter.QHCreateOrderParameter.SettlementStr.MarketPrice.getName();
            }
        });
        //"improve price" radio button
        holder.takeProfitImprovedRb.setOnClickListener(v -> {//优化价格
            // Enables the points field and switches the settlement name to the improved-price one.
            RadioButton rb = (RadioButton) v;
            if (rb.isChecked()) {
                currentValueCacheBean.setTakeProfitRgCheckedId(v.getId());
                holder.takeProfitPointImproved.setEnabled(true);
                parameter.settlementName = Parameter.QHCreateOrderParameter.SettlementStr.ImprovedPrice.getName();
            }
        });
        //"improve price" point edittext init state
        holder.takeProfitPointImproved.setEnabled(R.id.rb_improved_takeprofit == holder.takeProfitActionRg.getCheckedRadioButtonId() ? true : false);
        //restore TextChangeListener and text
        holder.takeProfitPointImproved.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stored as typed; parsed as an integer only on take-profit submit.
                currentValueCacheBean.setTakeProfitPointImproved(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Same restore-if-different step as stop-loss; a fresh cache shows "1".
        if (!String.valueOf(currentValueCacheBean.getTakeProfitPointImproved()).equals(holder.takeProfitPointImproved.getText().toString())) {
            holder.takeProfitPointImproved.setText(String.valueOf(currentValueCacheBean.getTakeProfitPointImproved()));
        }

        //SHFE
        holder.takeProfitPriorToday.setVisibility(data.isBelongSHFE() ? View.VISIBLE : View.GONE);
        // Same prior-today handling, backed by the take-profit flag.
        holder.takeProfitPriorToday.setChecked(currentValueCacheBean.isTakeProfitPriorToday());
        holder.takeProfitPriorToday.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            if (cb.isChecked()) {
                currentValueCacheBean.setTakeProfitPriorToday(true);
            } else {
                currentValueCacheBean.setTakeProfitPriorToday(false);
            }
        });

        holder.takeProfitBtn.setOnClickListener(v -> {
            // The reverse of the stop-loss pairing: "6" for direction "2" and "8" otherwise.
            parameter.CC_Immediately = data.getPositionDirection().equals("2") ? "6" : "8";

            if (data.isBelongSHFE() && holder.takeProfitPriorToday.isChecked()) { //上期所
                parameter.FTDC_OF_Open = "3"; //优先平今
            } else
                parameter.FTDC_OF_Open = "1";  //任意

            // The stop price is whatever the take-profit price box shows at click time.
            parameter.StopPrice = Double.parseDouble(holder.takeProfitPriceNSV.getValue());
            if (R.id.rb_market_price_takeprofit == holder.takeProfitActionRg.getCheckedRadioButtonId()) {//市价
                parameter.settlementName = Parameter.QHCreateOrderParameter.SettlementStr.MarketPrice.getName();
                // Same far-limit choice as the stop-loss market mode.
                parameter.LimitPrice = data.getPositionDirection().equals("2") ? data.getLimitDown() : data.getLimitUp();
            } else {
                parameter.settlementName = Parameter.QHCreateOrderParameter.SettlementStr.ImprovedPrice.getName();
                try {
                    // Same offset formula as stop-loss. For example, stop 3600, tick 0.5, 3 points
                    // and a direction other than "2" give 3600 + 0.5 × 3 = 3601.5. Empty or
                    // non-integer points text ends the click without sending.
                    parameter.LimitPrice = (parameter.StopPrice + (data.getPriTick() * Integer.valueOf(holder.takeProfitPointImproved.getText().toString()) * (data.getPositionDirection().equals("2") ? -1 : 1)));
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            // Parsed outside the try, like the stop-loss count.
            parameter.Volume = Integer.valueOf(holder.takeProfitCountNSV.getValue());
            actionClickListener.onTakeProfitClick(data, parameter);

        });

        //expected profit and ratio
        updateExpectedProfitAndRatio(holder, data);
    }

    /**
     * 获取页面保存的数字数据的data bean,如果没有会自动新建
     *
     * @param flag
     * @return
     */
    private ViewValueCache getCurrentValueCache(String flag) {
        // One cache per flag is created on first use. A null flag is a valid HashMap key, so all
        // holdings with a null flag share one entry.
        ViewValueCache temp = viewValueCacheMap.get(flag);
        if (temp == null) {
            temp = new ViewValueCache();
            viewValueCacheMap.put(flag, temp);
        }
        return temp;
    }

    /**
     * Expected loss is computed from the current text of both stop-loss boxes, formatted to the
     * instrument's decimals and suffixed with the character 元. The ratio text is used exactly as
     * the calculator returns it.
     */
    private void updateExpectedLossAndRatio(QHHoldingViewHolder holder, QHHoldingInfoWrapper data) {
        StringBuffer stringBuffer = new StringBuffer(QuoteUtil.format(TradeContractCalculatorUtil.computeExpectedLoss(holder.stopLossPriceNSV.getValue(), holder.stopLossCountNSV.getValue(), data), data.getDecimalNum()));
        holder.expectedLossTv.setText(stringBuffer.append("元"));
        // Both values are recomputed on every price or count change and once at the end of
        // binding, so they always match the boxes.
        holder.expectedLossRatioTv.setText(TradeContractCalculatorUtil.computeExpectedRatioLoss(holder.stopLossPriceNSV.getValue(), holder.stopLossCountNSV.getValue(), data));
    }

    /**
     * Mirror of the stop-loss update, using the take-profit boxes and the calculator's profit
     * methods.
     */
    private void updateExpectedProfitAndRatio(QHHoldingViewHolder holder, QHHoldingInfoWrapper data) {
        StringBuffer stringBuffer = new StringBuffer(QuoteUtil.format(TradeContractCalculatorUtil.computeExpectedProfit(holder.takeProfitPriceNSV.getValue(), holder.takeProfitCountNSV.getValue(), data), data.getDecimalNum()));
        holder.expectedProfitTv.setText(stringBuffer.append("元"));
        holder.expectedProfitRatioTv.setText(TradeContractCalculatorUtil.computeExpectedRatioProfit(holder.takeProfitPriceNSV.getValue(), holder.takeProfitCountNSV.getValue(), data));
    }

    /**
     * Removes every value and text listener added by the bind methods. Without this, a reused
     * holder would keep listeners tied to the previous holding's cache and write new edits there.
     * Click listeners need no removal, because each bind replaces them through setOnClickListener.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        //remove watchers
        QHHoldingViewHolder qhHolder = (QHHoldingViewHolder) viewHolder;
        // Each number box carries two listener kinds, the changed flag and the value, and both
        // must go.
        qhHolder.liquidationCountNSV.removeAllOnIsValueChangedListener();
        qhHolder.liquidationCountNSV.removeAllOnValueChangedListener();
        qhHolder.liquidationPriceNSV.removeAllOnIsValueChangedListener();
        qhHolder.liquidationPriceNSV.removeAllOnValueChangedListener();

        qhHolder.stopLossPriceNSV.removeAllOnIsValueChangedListener();
        qhHolder.stopLossPriceNSV.removeAllOnValueChangedListener();
        qhHolder.stopLossCountNSV.removeAllOnIsValueChangedListener();
        qhHolder.stopLossCountNSV.removeAllOnValueChangedListener();
        // Clears the watcher that stores the points text; the take-profit field below gets the
        // same treatment.
        qhHolder.stopLossPointImproved.clearTextChangedListeners();

        qhHolder.takeProfitPriceNSV.removeAllOnIsValueChangedListener();
        qhHolder.takeProfitPriceNSV.removeAllOnValueChangedListener();
        qhHolder.takeProfitCountNSV.removeAllOnIsValueChangedListener();
        qhHolder.takeProfitCountNSV.removeAllOnValueChangedListener();
        qhHolder.takeProfitPointImproved.clearTextChangedListeners();
    }

    //check price or count value 0 or not for changing the status of liquidation submit button
    private void checkLiquidationEnable(QHHoldingViewHolder qhHoldingViewHolder) {
        // Enabled only when both texts parse to non-zero values. For example, price "3500" with
        // count "0" disables the button. Both strings are parsed as doubles, so they must be
        // numeric.
        if (Double.valueOf(qhHoldingViewHolder.liquidationPriceNSV.getValue()) != 0
                && Double.valueOf(qhHoldingViewHolder.liquidationCountNSV.getValue()) != 0) {
            qhHoldingViewHolder.liquidationBtn.setEnabled(true);
        } else {
            qhHoldingViewHolder.liquidationBtn.setEnabled(false);
        }
    }

    //check price or count value 0 or not for changing the status of storploss submit button
    private void checkStopLossEnable(QHHoldingViewHolder qhHoldingViewHolder) {
        // Same non-zero rule for the stop-loss price and count boxes.
        if (Double.valueOf(qhHoldingViewHolder.stopLossPriceNSV.getValue()) != 0
                && Double.valueOf(qhHoldingViewHolder.stopLossCountNSV.getValue()) != 0) {
            qhHoldingViewHolder.stopLossBtn.setEnabled(true);
        } else {
            qhHoldingViewHolder.stopLossBtn.setEnabled(false);
        }
    }

    //check price or count value 0 or not for changing the status of takeprofit submit button
    private void checkTakeProfitEnable(QHHoldingViewHolder qhHoldingViewHolder) {
        // Same non-zero rule for the take-profit boxes.
        if (Double.valueOf(qhHoldingViewHolder.takeProfitPriceNSV.getValue()) != 0
                && Double.valueOf(qhHoldingViewHolder.takeProfitCountNSV.getValue()) != 0) {
            qhHoldingViewHolder.takeProfitBtn.setEnabled(true);
        } else {
            qhHoldingViewHolder.takeProfitBtn.setEnabled(false);
        }
    }

    public QHHoldingInfoWrapper getItem(int position) {
        // Returns null only for an empty list; a position past the end throws from List.get.
        return datas == null || datas.size() == 0 ? null : datas.get(position);
    }

    @Override
    public int getItemCount() {
        // Zero when the list is null, though setData and the field initializer always leave a list
        // in place.
        return datas != null ? datas.size() : 0;
    }

    /**
     * Fields are injected by ButterKnife in the constructor, so all of them are set before the
     * first bind, and every id must exist in item_layout_holding_qh.
     */
    static class QHHoldingViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.ll_main_content)
        LinearLayout mainContentLl;
        @InjectView(R.id.img_liquidation_action)
        ImageView actionImg;
        @InjectView(R.id.tv_name)
        TextView nameTv;
        @InjectView(R.id.tv_earn_value)
        AutofitTextView earnTv;
        @InjectView(R.id.tv_average_value)
        TextView averageTv;
        @InjectView(R.id.tv_count_value)
        TextView countTv;
        @InjectView(R.id.tv_available_value)
        TextView availableTv;
        @InjectView(R.id.bt_liquidation_quick)
        Button liquidationQuickBtn;
        @InjectView(R.id.bt_liquidation_more)
        Button liquidationMoreBtn;
        @InjectView(R.id.rl_qhholding_more)
        RelativeLayout moreActionContentRl;
        @InjectView(R.id.sp_bottom)
        View bottomSp;
        @InjectView(R.id.segmentedGroup)
        SegmentedGroup actionSegmentedRg;
        @InjectView(R.id.rb_liquidation)
        RadioButton liquidationTabRb;
        @InjectView(R.id.rb_stop_Loss)
        RadioButton stopLossTabRb;
        @InjectView(R.id.rb_take_profit)
        RadioButton takeProfitTabRb;
        @InjectView(R.id.nsv_price_liquidation)
        NumberSettingView liquidationPriceNSV;
        @InjectView(R.id.tv_value_limitdown_liquidation)
        TextView limitDownTv;
        @InjectView(R.id.tv_value_limitup_liquidation)
        TextView limitUpTv;
        @InjectView(R.id.nsv_count_liquidation)
        NumberSettingView liquidationCountNSV;
        @InjectView(R.id.rg_actionType_liquidation)
        RadioGroup liquidationActionRg;
        @InjectView(R.id.rb_all_liquidation)
        RadioButton liquidationAllRb;
        @InjectView(R.id.rb_half_liquidation)
        RadioButton liquidationHalfRb;
        @InjectView(R.id.rb_oneThird_liquidation)
        RadioButton liquidationHhirdRb;
        @InjectView(R.id.rb_oneFouth_liquidation)
        RadioButton liquidationFouthRb;
        @InjectView(R.id.cb_prior_today_liquidation)
        CheckBox liquidationPriorToday;
        @InjectView(R.id.btn_liquidation)
        Button liquidationBtn;
        @InjectView(R.id.nsv_price_stoploss)
        NumberSettingView stopLossPriceNSV;
        @InjectView(R.id.nsv_count_stoploss)
        NumberSettingView stopLossCountNSV;
        @InjectView(R.id.tv_value_expected_loss)
        TextView expectedLossTv;
        @InjectView(R.id.tv_value_expected_ratio_loss)
        TextView expectedLossRatioTv;
        @InjectView(R.id.tv_value_price_current_stoploss)
        TextView stopLossCurrentPriceTv;
        @InjectView(R.id.rg_actionType_stoploss)
        RadioGroup stopLossActionRg;
        @InjectView(R.id.rb_market_price_stoploss)
        RadioButton stopLossMarketPriceRb;
        @InjectView(R.id.rb_improved_stoploss)
        RadioButton stopLossImprovedRb;
        @InjectView(R.id.et_point_improved_stoploss)
        PointImprovedEditText stopLossPointImproved;
        @InjectView(R.id.cb_prior_today_stoploss)
        CheckBox stopLossPriorToday;
        @InjectView(R.id.btn_stoploss)
        Button stopLossBtn;
        @InjectView(R.id.nsv_price_takeprofit)
        NumberSettingView takeProfitPriceNSV;
        @InjectView(R.id.nsv_count_takeprofit)
        NumberSettingView takeProfitCountNSV;
        @InjectView(R.id.tv_value_expected_profit)
        TextView expectedProfitTv;
        @InjectView(R.id.tv_value_expected_ratio_profit)
        TextView expectedProfitRatioTv;
        @InjectView(R.id.tv_value_price_current_takeprofit)
        TextView takeProfitCurrentPriceTv;
        @InjectView(R.id.rg_actionType_takeprofit)
        RadioGroup takeProfitActionRg;
        @InjectView(R.id.rb_market_price_takeprofit)
        RadioButton takeProfitMarketPriceRb;
        @InjectView(R.id.rb_improved_takeprofit)
        RadioButton takeProfitImprovedRb;
        @InjectView(R.id.et_point_improved_takeprofit)
        PointImprovedEditText takeProfitPointImproved;
        @InjectView(R.id.cb_prior_today_takeprofit)
        CheckBox takeProfitPriorToday;
        @InjectView(R.id.btn_takeprofit)
        Button takeProfitBtn;
        @InjectView(R.id.ll_content_liquidation)
        LinearLayout liquidationContentLl;
        @InjectView(R.id.ll_content_stoploss)
        LinearLayout stopLossContentLl;
        @InjectView(R.id.ll_content_takeprofit)
        LinearLayout takeProfitContentLl;

        QHHoldingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Each callback gets the holding and the row's shared parameter, already filled for that
     * action at click time.
     */
    public interface ActionClickListener {
        /**
         * Called by both the quick-close button and the close panel's submit button; FTDC_OF_Open
         * and the limit price tell them apart.
         */
        void onLiquidationClick(QHHoldingInfoWrapper item, Parameter.QHCreateOrderParameter parameter);

        /**
         * Receives a parameter with StopPrice, settlementName and a direction-dependent trigger
         * code set.
         */
        void onStopLossClick(QHHoldingInfoWrapper item, Parameter.QHCreateOrderParameter parameter);

        /**
         * Receives a parameter built the same way as stop-loss, with the opposite trigger code
         * pairing.
         */
        void onTakeProfitClick(QHHoldingInfoWrapper item, Parameter.QHCreateOrderParameter parameter);
    }

    public interface OnItemCollapseListener{
        /**
         * Called by QHHoldingRecycleAdapter$2 with the row's position, its recorded and new heights, and
         * its new top and bottom, as QHHoldingFragment.snapLiquidationList reads them.
         */
        void onItemCollapse(int position, int oldHeight, int newHeight, int top, int bottom);
    }

    /**
     * Panel state for each holding flag that outlives view recycling. The price and count strings
     * are used only when their changed flag is also true. reset restores the defaults except for
     * the prior-today flags and the cursor indices.
     */
    static class ViewValueCache {
        private int actionRadioGroupCheckedId = R.id.rb_liquidation; //action section tab button flag,default value is "平仓"

        //liquidation
        private String liquidationPriceStr;
        private String liquidationCountStr;
        /**
         * Set by the number boxes' changed-flag listeners and by the preset radio buttons; false
         * makes the box fall back to live data on the next bind.
         */
        private boolean isLiquidationPriceChanged;
        private boolean isLiquidationCountChanged;
        /**
         * Defaults to the full-position preset.
         */
        private int liquidationRgCheckedId = R.id.rb_all_liquidation;

        //stoploss
        private String stopLossPriceStr;
        private String stopLossCountStr;
        private boolean isStopLossPriceChanged;
        private boolean isStopLossCountChanged;
        /**
         * Defaults to market price, which keeps the points field disabled until improved price is
         * chosen.
         */
        private int stopLossRgCheckedId = R.id.rb_market_price_stoploss;
        /**
         * The point offset is kept as text, defaults to "1" and is parsed only on submit.
         */
        private String stopLossPointImproved = "1";

        //takeprofit
        private String takeProfitPriceStr;
        private String takeProfitCountStr;
        private boolean isTakeProfitPriceChanged;
        private boolean isTakeProfitCountChanged;
        /**
         * Defaults to market price, like stop-loss.
         */
        private int takeProfitRgCheckedId = R.id.rb_market_price_takeprofit;
        private String takeProfitPointImproved = "1";

        //cursor index
        private int stopLossPointImprovedCursorIndex;
        private int takeProfitPointImprovedCursorIndex;

        //SHFE check box
        private boolean isLiquidationPriorToday = true;
        /**
         * Prior-today starts checked for all three panels and is not touched by reset, so a user's
         * choice survives collapsing the row.
         */
        private boolean isStopLossPriorToday = true;
        private boolean isTakeProfitPriorToday = true;

        /**
         * Private, so instances come only from getCurrentValueCache in the enclosing adapter.
         */
        private ViewValueCache() {
        }

        /**
         * Called when a row collapses. It restores the tabs, radio choices and points, and drops
         * edited prices and counts so the next expand starts from live values.
         */
        public void reset() {
            setActionRadioGroupCheckedId(R.id.rb_liquidation);

            setLiquidationRgCheckedId(R.id.rb_all_liquidation);
            setLiquidationPriceStr(null);
            setLiquidationCountStr(null);
            setLiquidationPriceChanged(false);
            setLiquidationCountChanged(false);

            setStopLossRgCheckedId(R.id.rb_market_price_stoploss);
            setStopLossPriceStr(null);
            setStopLossCountStr(null);
            setStopLossPriceChanged(false);
            setStopLossCountChanged(false);
            setStopLossPointImproved("1");

            setTakeProfitRgCheckedId(R.id.rb_market_price_takeprofit);
            setTakeProfitPriceStr(null);
            setTakeProfitCountStr(null);
            setTakeProfitPriceChanged(false);
            setTakeProfitCountChanged(false);
            setTakeProfitPointImproved("1");

        }

        public int getActionRadioGroupCheckedId() {
            return actionRadioGroupCheckedId;
        }

        public void setActionRadioGroupCheckedId(int actionRadioGroupCheckedId) {
            this.actionRadioGroupCheckedId = actionRadioGroupCheckedId;
        }

        public String getLiquidationPriceStr() {
            return liquidationPriceStr;
        }

        public void setLiquidationPriceStr(String liquidationPriceStr) {
            this.liquidationPriceStr = liquidationPriceStr;
        }

        public String getLiquidationCountStr() {
            return liquidationCountStr;
        }

        public void setLiquidationCountStr(String liquidationCountStr) {
            this.liquidationCountStr = liquidationCountStr;
        }

        public String getStopLossPriceStr() {
            return stopLossPriceStr;
        }

        public void setStopLossPriceStr(String stopLossPriceStr) {
            this.stopLossPriceStr = stopLossPriceStr;
        }

        public String getStopLossCountStr() {
            return stopLossCountStr;
        }

        public void setStopLossCountStr(String stopLossCountStr) {
            this.stopLossCountStr = stopLossCountStr;
        }

        public String getTakeProfitPriceStr() {
            return takeProfitPriceStr;
        }

        public void setTakeProfitPriceStr(String takeProfitPriceStr) {
            this.takeProfitPriceStr = takeProfitPriceStr;
        }

        public String getTakeProfitCountStr() {
            return takeProfitCountStr;
        }

        public void setTakeProfitCountStr(String takeProfitCountStr) {
            this.takeProfitCountStr = takeProfitCountStr;
        }

        public boolean isLiquidationPriceChanged() {
            return isLiquidationPriceChanged;
        }

        public void setLiquidationPriceChanged(boolean liquidationPriceChanged) {
            isLiquidationPriceChanged = liquidationPriceChanged;
        }

        public boolean isLiquidationCountChanged() {
            return isLiquidationCountChanged;
        }

        public void setLiquidationCountChanged(boolean liquidationCountChanged) {
            isLiquidationCountChanged = liquidationCountChanged;
        }

        public boolean isStopLossPriceChanged() {
            return isStopLossPriceChanged;
        }

        public void setStopLossPriceChanged(boolean stopLossPriceChanged) {
            isStopLossPriceChanged = stopLossPriceChanged;
        }

        public boolean isStopLossCountChanged() {
            return isStopLossCountChanged;
        }

        public void setStopLossCountChanged(boolean stopLossCountChanged) {
            isStopLossCountChanged = stopLossCountChanged;
        }

        public boolean isTakeProfitPriceChanged() {
            return isTakeProfitPriceChanged;
        }

        public void setTakeProfitPriceChanged(boolean takeProfitPriceChanged) {
            isTakeProfitPriceChanged = takeProfitPriceChanged;
        }

        public boolean isTakeProfitCountChanged() {
            return isTakeProfitCountChanged;
        }

        public void setTakeProfitCountChanged(boolean takeProfitCountChanged) {
            isTakeProfitCountChanged = takeProfitCountChanged;
        }

        public int getLiquidationRgCheckedId() {
            return liquidationRgCheckedId;
        }

        public void setLiquidationRgCheckedId(int liquidationRgCheckedId) {
            this.liquidationRgCheckedId = liquidationRgCheckedId;
        }

        public int getStopLossRgCheckedId() {
            return stopLossRgCheckedId;
        }

        public void setStopLossRgCheckedId(int stopLossRgCheckedId) {
            this.stopLossRgCheckedId = stopLossRgCheckedId;
        }

        public int getTakeProfitRgCheckedId() {
            return takeProfitRgCheckedId;
        }

        public void setTakeProfitRgCheckedId(int takeProfitRgCheckedId) {
            this.takeProfitRgCheckedId = takeProfitRgCheckedId;
        }

        public String getStopLossPointImproved() {
            return stopLossPointImproved;
        }

        public void setStopLossPointImproved(String stopLossPointImproved) {
            this.stopLossPointImproved = stopLossPointImproved;
        }

        public String getTakeProfitPointImproved() {
            return takeProfitPointImproved;
        }

        public void setTakeProfitPointImproved(String takeProfitPointImproved) {
            this.takeProfitPointImproved = takeProfitPointImproved;
        }

        public int getStopLossPointImprovedCursorIndex() {
            return stopLossPointImprovedCursorIndex;
        }

        public void setStopLossPointImprovedCursorIndex(int stopLossPointImprovedCursorIndex) {
            this.stopLossPointImprovedCursorIndex = stopLossPointImprovedCursorIndex;
        }

        public int getTakeProfitPointImprovedCursorIndex() {
            return takeProfitPointImprovedCursorIndex;
        }

        public void setTakeProfitPointImprovedCursorIndex(int takeProfitPointImprovedCursorIndex) {
            this.takeProfitPointImprovedCursorIndex = takeProfitPointImprovedCursorIndex;
        }

        public boolean isLiquidationPriorToday() {
            return isLiquidationPriorToday;
        }

        public void setLiquidationPriorToday(boolean liquidationPriorToday) {
            isLiquidationPriorToday = liquidationPriorToday;
        }

        public boolean isStopLossPriorToday() {
            return isStopLossPriorToday;
        }

        public void setStopLossPriorToday(boolean stopLossPriorToday) {
            isStopLossPriorToday = stopLossPriorToday;
        }

        public boolean isTakeProfitPriorToday() {
            return isTakeProfitPriorToday;
        }

        public void setTakeProfitPriorToday(boolean takeProfitPriorToday) {
            isTakeProfitPriorToday = takeProfitPriorToday;
        }
    }
}
