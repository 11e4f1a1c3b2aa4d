/*
 * Shows finance-calendar entries in a RecyclerView and reports row taps over the shared event bus.
 * Each row's widget fields are injected when its holder is built. Binding fills the title, time,
 * three values, bull/bear tag, analysis marker and importance highlight, and loads the country
 * flag with Glide. Binding also stores the row's position as the item view's tag, and the click
 * listener reads that tag back to post a CalendarClickEvent. add appends entries and notifies only
 * the inserted range, while refresh replaces the whole list.
 */
package com.dx168.efsmobile.discover.calendar;

import android.content.Context;
import com.belromex.library.provider.serverConfig.ServerSetting;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.data.FinanceCalendar;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.DateUtil;
import com.bumptech.glide.Glide;
import com.dx168.efsmobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 财经日历列表显示列表
 */
public class CalendarAdapter extends RecyclerView.Adapter {
    /**
     * Context used for Glide image loads during binding.
     */
    private Context context;
    /**
     * Created empty in the constructor and changed only in place by add and refresh, so it is not
     * null after construction.
     */
    private List<FinanceCalendar> dataLists;

    public CalendarAdapter(Context context) {
        this.context = context;
        dataLists = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        CalendarViewHolder viewHolder = new CalendarViewHolder(LayoutInflater.from(
                parent.getContext()).inflate(R.layout.discover_calendar_list_item, parent, false));
        // One listener is set per holder when it is created, not on every bind. It relies on the
        // position tag that onBindViewHolder writes.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unboxes the Integer tag from the last bind, so a row must be bound before it can
                // be clicked.
                int position = (int)v.getTag();
                BusProvider.getInstance().post(new CalendarClickEvent(position));
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FinanceCalendar financeCalendar = getItem(position);
        CalendarViewHolder holder = (CalendarViewHolder) viewHolder;
        // Country and name are joined with no separator.
        holder.title.setText(financeCalendar.ecCountry + financeCalendar.ecName);
        holder.time.setText(DateUtil.format(financeCalendar.publishTimeMs, "yyyy-MM-dd HH:mm"));
        // category must be non-null, because equals is called on it. Event-type entries hide the
        // values block, the go arrow and the underline.
        boolean isFinanceEvent = financeCalendar.category.equals(FinanceCalendar.Type.EVENT.value);
        holder.calendarValues.setVisibility(isFinanceEvent ? View.GONE : View.VISIBLE);
        holder.go.setVisibility(isFinanceEvent ? View.GONE : View.VISIBLE);
        holder.underline.setVisibility(isFinanceEvent ? View.GONE : View.VISIBLE);
        // Each value falls back to "--" when it is null or empty.
        holder.previousValue.setText(TextUtils.isEmpty(financeCalendar.ecFormerValue) ? "--" : financeCalendar.ecFormerValue);
        holder.forecastValue.setText(TextUtils.isEmpty(financeCalendar.ecPredictedValue) ? "--" : financeCalendar.ecPredictedValue);
        holder.actualValue.setText(TextUtils.isEmpty(financeCalendar.ecPublishedValue) ? "--" : financeCalendar.ecPublishedValue);
        // 利空、利多处理
        if (financeCalendar.bullbear == 0) {
            // bullbear 0 shows only the 'less' tag and 1 shows only the 'more' tag. Any other
            // value hides both tags. Every branch sets both tags because holders are recycled.
            holder.less.setVisibility(View.VISIBLE);
            holder.more.setVisibility(View.GONE);
        } else if (financeCalendar.bullbear == 1) {
            holder.more.setVisibility(View.VISIBLE);
            holder.less.setVisibility(View.GONE);
        } else {
            holder.more.setVisibility(View.GONE);
            holder.less.setVisibility(View.GONE);
        }

        // The analysis row appears only when the entry has comment text.
        if (!TextUtils.isEmpty(financeCalendar.comment)) {
            holder.comment.setVisibility(View.VISIBLE);
        } else {
            holder.comment.setVisibility(View.GONE);
        }
        // 重要性
        holder.important.setVisibility(financeCalendar.top ? View.VISIBLE : View.GONE);
        // 记录position
        holder.itemView.setTag(position);
        // 加载国家标识
        if (!TextUtils.isEmpty(financeCalendar.ecCountry)) {
            // The flag URL carries the country as a query parameter and is passed through
            // ServerSetting.rebase before loading.
            String flag_url = ServerSetting.rebase("http://calendar-service.example/aggregate/flag?country=" + financeCalendar.ecCountry);
            Glide.with(context).load(flag_url).into(holder.flag);
        }
        // 重要时高亮显示
        if (financeCalendar.top) {
            // Important entries get the highlighted top background, and all other entries reset to
            // the normal one.
            holder.topLayout.setBackgroundResource(R.drawable.calendar_top_important);
        } else {
            holder.topLayout.setBackgroundResource(R.drawable.calendar_bg_top);
        }
    }

    @Override
    public int getItemCount() {
        return dataLists == null ? 0 : dataLists.size();
    }

    public FinanceCalendar getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return dataLists == null ? null : dataLists.get(position);
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public void add(List<FinanceCalendar> financeCalendars) {
        // The start index is the new size minus the added count. For example, 10 existing entries
        // plus 5 added gives size 15, so the range starts at 10 with count 5. An empty input
        // notifies an empty range.
        dataLists.addAll(financeCalendars);
        notifyItemRangeInserted(dataLists.size() - financeCalendars.size(), financeCalendars.size());
    }

    /**
     * Clears first so the list holds exactly the given entries, then rebinds every row.
     */
    public void refresh(List<FinanceCalendar> financeCalendars) {
        dataLists.clear();
        dataLists.addAll(financeCalendars);
        notifyDataSetChanged();
    }

    /**
     * 内嵌ViewHolder
     */
    class CalendarViewHolder extends RecyclerView.ViewHolder {
        // 顶部时间国家和名称
        @InjectView(R.id.tv_calendar_title)
        public TextView title;
        // 时间
        @InjectView(R.id.tv_calendar_time)
        public TextView time;
        // 国旗标识
        @InjectView(R.id.iv_calendar_flag)
        public ImageView flag;
        // 重要性
        @InjectView(R.id.tv_calendar_important)
        public TextView important;
        // 利多
        @InjectView(R.id.tv_calendar_more)
        public TextView more;
        // 利空
        @InjectView(R.id.tv_calendar_less)
        public TextView less;
        // 上一值
        @InjectView(R.id.tv_previous_value)
        public TextView previousValue;
        // 预测值
        @InjectView(R.id.tv_forecast_value)
        public TextView forecastValue;
        // 公布值
        @InjectView(R.id.tv_actual_value)
        public TextView actualValue;
        // 财经日历评论
        @InjectView(R.id.rl_analysis)
        public RelativeLayout comment;
        // 须公布值关联的线性布局
        @InjectView(R.id.ll_calendar_values)
        public LinearLayout calendarValues;
        // 跳转图标
        @InjectView(R.id.iv_calendar_go)
        public ImageView go;
        // 下划线
        @InjectView(R.id.v_calendar_underline)
        public View underline;
        // 顶部布局
        @InjectView(R.id.rl_calendar_item_top)
        public RelativeLayout topLayout;


        /**
         * Injects the fields at once, so they are set before the first bind.
         */
        public CalendarViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Bus event carrying the tapped row's position as recorded at bind time.
     */
    public static class CalendarClickEvent {
        public int position;

        public CalendarClickEvent(int position) {
            this.position = position;
        }
    }
}
