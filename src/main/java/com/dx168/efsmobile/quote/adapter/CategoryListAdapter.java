/*
 * Backs a ListView of quote rows, each a QuoteData that pairs a Quote with a checked flag. getView
 * draws rows through setData. updateView also uses setData, patching one matching quote and
 * redrawing only its visible row, with no notifyDataSetChanged. sort and changeRange reorder rows
 * or switch the range column, then notify the list. The list form of update swaps in new Quote
 * objects and notifies, while the single form copies price fields into the existing Quote without
 * notifying. Row clicks open QuoteDetailActivity, and checkbox clicks go to the IRequestCheckable
 * listener.
 */
package com.dx168.efsmobile.quote.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.tools.BigDecimalUtil;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.quote.QuoteCalculator;
import com.dx168.efsmobile.quote.QuoteDetailActivity;
import com.dx168.efsmobile.quote.QuoteSortHelper;
import com.dx168.efsmobile.quote.db.DBManager;
import com.dx168.efsmobile.utils.Util;
import com.prisalio.gbs.quote.model.Quote;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.grantland.widget.AutofitTextView;

public class CategoryListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts as a copy of the constructor's list, but setContent swaps in the caller's own list by
     * reference and does not notify.
     */
    private List<QuoteData> quotelist = new ArrayList<>();
    /**
     * When true, the range column shows the absolute change; when false, it shows the percentage.
     */
    private boolean showRange;
    IRequestCheckable listener;

    public CategoryListAdapter(Context context,
                                  List<QuoteData> quoteDataList) {
        this.context = context;
        quotelist.addAll(quoteDataList);
    }

    /**
     * 排序
     */
    public void sort(final QuoteSortHelper.SortColumn type, final QuoteSortHelper.DirectionType direction) {
        if (quotelist != null) {
            Collections.sort(quotelist, new Comparator<QuoteData>() {
                @Override
                public int compare(QuoteData a, QuoteData b) {
                    // Quotes without a latest price always go last
                    if (a.quote.getLsPri() == 0 && b.quote.getLsPri() == 0) {
                        return 0;
                    } else if (a.quote.getLsPri() == 0) {
                        return 1;
                    } else if (b.quote.getLsPri() == 0) {
                        return -1;
                    }

                    // result stays 0 for a column not handled below, which leaves all priced rows
                    // tied.
                    double result = 0;
                    switch (type) {
                        case NEW_PRICE:
                            result = a.quote.getLsPri() - b.quote.getLsPri();
                            break;
                        case PROFIT_RANGE:
                            result = QuoteCalculator.computeUpdropWithoutPercent(a.quote) -
                                    QuoteCalculator.computeUpdropWithoutPercent(b.quote);
                            break;
                        case NEW_VOL:
                            result = a.quote.getVol() - b.quote.getVol();
                            break;
                    }
                    // Only the sign of the difference is kept. For example, prices 3.5 and 3.2
                    // give 0.3 and so 1, and any direction but UP turns that into -1, putting 3.5
                    // first.
                    int ret = -1;
                    if (result > 0) {
                        ret = 1;
                    } else if (result == 0) {
                        ret = 0;
                    } else {
                        ret = -1;
                    }

                    // The flip comes after the zero-price checks have returned, so unpriced quotes
                    // stay last in both directions.
                    if (direction != QuoteSortHelper.DirectionType.UP) {
                        ret = -ret;
                    }
                    return ret;
                }
            });
            notifyDataSetChanged();
        }
    }

    /**
     * 涨跌幅、涨跌数切换时展示相应数据
     */
    public void changeRange(boolean showRange) {
        if (quotelist != null) {
            this.showRange = showRange;
            notifyDataSetChanged();
        }
    }

    public void setContent(List<QuoteData> contentList) {
        quotelist = contentList;
    }

    public List<QuoteData> getContent() {
        return quotelist;
    }

    public void add(QuoteData quote) {
        quotelist.add(quote);
        notifyDataSetChanged();
    }

    public void update(List<Quote> quotes) {
        for (QuoteData quoteData : quotelist) {
            for (Quote quote : quotes) {
                // Null quotes and null sids are skipped. Every incoming quote is compared, so when
                // two share a sid, the later one wins.
                if (quote != null && quote.getSid() != null && quote.getSid().equals(quoteData.quote.getSid())) {
                    // The row now holds the caller's Quote object itself, not a copy of its
                    // fields.
                    quoteData.quote = quote;
                }
            }
        }
        notifyDataSetChanged();
    }

    public void update(Quote quote) {
        for (QuoteData quoteData : quotelist) {
            // Only these six fields are copied into the row's existing Quote. No notify follows,
            // so the new values appear only when rows are next drawn.
            if (quote.getSid().equals(quoteData.quote.getSid())) {
                quoteData.quote.setEi(quote.getEi());
                quoteData.quote.setLsPri(quote.getLsPri());
                quoteData.quote.setPreClPri(quote.getPreClPri());
                quoteData.quote.setVol(quote.getVol());
                quoteData.quote.setPreSePri(quote.getPreSePri());
                quoteData.quote.setOpPri(quote.getOpPri());
            }
        }
    }

    public void setCheckableListener(IRequestCheckable listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return quotelist.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_custom_quote, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Captured for the click listener below.
        final QuoteData qd = quotelist.get(position);

        setData(holder, position);

        // A new listener is set on every bind, so a recycled row opens the quote it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long nCode = 0;
                try {
                    nCode = qd.quote.getEi();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final ArrayList<String> ids = new ArrayList<>();
                // Sends every row's ei, in the current list order, as id_list, next to the clicked
                // row's ei as category_id.
                for (QuoteData quoteData : getContent()) {
                    ids.add(quoteData.quote.getEi() + "");
                }
                Intent intent = new Intent(context, QuoteDetailActivity.class);
                intent.putExtra("category_id", nCode + "");
                intent.putStringArrayListExtra("id_list", ids);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.quote_right_to_left_in, R.anim
                        .quote_right_to_left_out);
            }
        });


        return convertView;
    }

    /**
     * 实时更新行情
     */
    public void updateView(ListView listView, Quote quote) {
        // Stays 0 when no sid matches, and then the first row is redrawn with its unchanged data.
        int position = 0;

        for (QuoteData quoteData : quotelist) {
            if (quote.getSid().equals(quoteData.quote.getSid())) {
                // QuoteData does not override equals, so indexOf finds this same object.
                position = quotelist.indexOf(quoteData);
                quoteData.quote.setEi(quote.getEi());
                quoteData.quote.setLsPri(quote.getLsPri());
                quoteData.quote.setPreClPri(quote.getPreClPri());
                quoteData.quote.setVol(quote.getVol());
                quoteData.quote.setPreSePri(quote.getPreSePri());
                quoteData.quote.setOpPri(quote.getOpPri());
                break;
            }
        }

        if (listView != null) {
            int visiblePos = listView.getFirstVisiblePosition();
            int lastPos = listView.getLastVisiblePosition();

            // ListView children cover only the visible rows, so the index is offset by the first
            // visible position. For example, row 12 with first visible row 10 is child 2. A row
            // that is off screen gives null and is skipped.
            View view = listView.getChildAt(position - visiblePos);
            if (view != null) {
                ViewHolder holder = (ViewHolder) view.getTag();
                setData(holder, position);
            }
        }
    }

    private void setData(final ViewHolder holder, int position) {
        final QuoteData qd = quotelist.get(position);

        holder.name.setText(qd.quote.getQuoteName());

        holder.nickName.setText(qd.quote.getQuoteId());

        // A zero latest price means there is no price yet, and it shows as --.
        if (qd.quote.getLsPri() == 0) {
            holder.price.setText("--");
        } else {
            holder.price.setText(BigDecimalUtil.format(qd.quote.getLsPri(), qd.quote.getDecimalDigits()));
        }

        if (showRange) {
            // The absolute change needs both the latest price and the previous settlement price.
            // The percent text comes wholly from QuoteCalculator.
            if (qd.quote.getLsPri() == 0 || qd.quote.getPreSePri() == 0) {
                holder.range.setText("--");
            } else {
                holder.range.setText(BigDecimalUtil.format(QuoteCalculator.computeUpdrop(qd.quote), qd.quote.getDecimalDigits()) + "");
            }
        } else {
            holder.range.setText(QuoteCalculator.computeUpdropPercent(qd.quote));
        }

        // Named preClose, but it holds the previous settlement price, which is the reference for
        // the colour.
        final double preClose = qd.quote.getPreSePri();
        // Above the reference is red and below is green; equal or unpriced is gray. For example,
        // 101 against 100 is red.
        if (qd.quote.getLsPri() != 0 && qd.quote.getLsPri() < preClose) {
            // Falling
            holder.range.setBackgroundResource(R.drawable.bg_quote_list_green);
        } else if (qd.quote.getLsPri() != 0 && qd.quote.getLsPri() > preClose) {
            // Rising
            holder.range.setBackgroundResource(R.drawable.bg_quote_list_red);
        } else {
            holder.range.setBackgroundResource(R.drawable.bg_quote_list_gray);
        }

        holder.check.setChecked(qd.checked);
        // The click listener reads the row's QuoteData back from this tag.
        holder.check.setTag(qd);

        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                if (cb.isChecked()) {
                    // 选中
                    if (listener != null) {
                        // Checking stops at 14 saved custom quotes: the box is unchecked again, a
                        // toast is shown, and the listener is not called. With no listener set,
                        // checking does nothing beyond the box's own state.
                        if (DBManager.getInstance(context).queryCustomeShares() != null && DBManager.getInstance(context).queryCustomeShares().size() >= 14) {
                            cb.setChecked(false);
                            ToastUtil.getInstance().showToast("最多添加14个自选品种");
                        } else {
                            listener.onChecked((QuoteData) v.getTag(), true);
                        }
                    }
                } else {
                    // 未选中
                    cb.setTextColor(context.getResources().getColor(R.color.category_unchecked));
                    if (listener != null) {
                        listener.onChecked((QuoteData) v.getTag(), false);
                    }
                }
            }
        });
        // 行情添加删除按钮
        if (Util.getIsShowAddButton()) {
            // A Util flag decides whether the add/remove box is shown and enabled.
            holder.checkLayout.setVisibility(View.VISIBLE);
            holder.checkLayout.setEnabled(true);
        } else {
            holder.checkLayout.setVisibility(View.GONE);
            holder.checkLayout.setEnabled(false);
        }
    }

    /**
     * ButterKnife.inject fills these fields from the ids in the annotations.
     */
    class ViewHolder {
        @InjectView(R.id.tv_quote_name)
        public TextView name;
        @InjectView(R.id.tv_nick_name)
        public AutofitTextView nickName;
        @InjectView(R.id.tv_quote_price)
        public AutofitTextView price;
        @InjectView(R.id.tv_quote_range)
        public AutofitTextView range;
        @InjectView(R.id.tv_quote_vol)
        public AutofitTextView vol;
        @InjectView(R.id.cb_quote_layout)
        public LinearLayout checkLayout;
        @InjectView(R.id.cb_quote)
        public CheckBox check;

        public ViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }


    /**
     * update(List) replaces quote, while update(Quote) and updateView change it in place. checked
     * sets the row's checkbox.
     */
    public static class QuoteData {
        public Quote quote;
        public boolean checked;

        public QuoteData(Quote quote, boolean checked) {
            this.quote = quote;
            this.checked = checked;
        }
    }

    public static class QuoteCheckEvent {
        public QuoteData quoteData;
        public boolean checked;


        public QuoteCheckEvent(QuoteData quoteData, boolean checked) {
            this.quoteData = quoteData;
            this.checked = checked;
        }
    }

    /**
     * Receives the row's QuoteData, with true when it is checked and false when it is unchecked.
     */
    public interface IRequestCheckable {
        void onChecked(QuoteData quoteData, boolean isHold);
    }
}
