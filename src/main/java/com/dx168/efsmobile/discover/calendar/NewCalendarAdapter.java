/*
 * Shows economic calendar entries in a RecyclerView, one row per NewFinanceCalendar, with a flag
 * image, title, publish time and previous, forecast and actual values. The adapter owns its list
 * and changes it only through add, which appends and reports just the inserted range, and refresh,
 * which replaces everything. Binding looks each item up by position. The title colour is set by
 * published state first and then overridden for high importance.
 */
package com.dx168.efsmobile.discover.calendar;

import android.content.Context;
import com.belromex.library.provider.serverConfig.ServerSetting;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.data.yg.NewFinanceCalendar;
import com.nortevio.tools.DateUtil;
import com.bumptech.glide.Glide;
import com.dx168.efsmobile.R;

import java.util.ArrayList;
import java.util.List;

public class NewCalendarAdapter extends RecyclerView.Adapter {

    /**
     * Created empty in the constructor and never reassigned, so the null guards in getItemCount
     * and getItem do not fire in the shown code.
     */
    private List<NewFinanceCalendar> dataLists;
    private Context context;

    public NewCalendarAdapter(Context context) {
        this.context = context;
        dataLists = new ArrayList<>();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving the RecyclerView to add the view itself.
        CalendarViewHolder vh = new CalendarViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.finance_calendar_list_item, parent, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Relies on position being in range; getItem passes it straight to List.get.
        NewFinanceCalendar financeCalendar = getItem(position);
        CalendarViewHolder calendarViewHolder = (CalendarViewHolder) viewHolder;


        // Rows with a blank country cancel any pending flag load and show the empty flag.
        if (!TextUtils.isEmpty(financeCalendar.getEcCountry().trim())) {
            // The trimmed country code is inserted as the file name, so a code of US becomes
            // flag/US.png, and the result is passed through ServerSetting.rebase before loading.
            String imageUrl = ServerSetting.rebase("http://flags.example/flag/" + financeCalendar.getEcCountry().trim() + ".png");
            Log.d("http", imageUrl);
            // Any exception from starting the Glide request is swallowed, so binding continues
            // with the text fields. A failed download shows the empty flag through the error
            // drawable.
            try {
                Glide.with(context)
                        .load(imageUrl)
                        .error(R.drawable.flag_empty)
                        .into(calendarViewHolder.avatar);
            } catch (Exception ex) {

            }
        } else {
            Glide.clear(calendarViewHolder.avatar);
            calendarViewHolder.avatar.setImageResource(R.drawable.flag_empty);
        }
        calendarViewHolder.title.setText(financeCalendar.getEcTitle());
        // Only hours and minutes are shown, so an entry published at 14:30:59 displays as 14:30.
        calendarViewHolder.time.setText(DateUtil.format(financeCalendar.getPublishTime(), "HH:mm"));
        // An empty or null value shows as "--", and the same rule is applied to the previous,
        // forecast and actual columns.
        calendarViewHolder.previousValue.setText(TextUtils.isEmpty(financeCalendar.getEcFormerValue()) ? "--" : financeCalendar.getEcFormerValue());
        calendarViewHolder.forecastValue.setText(TextUtils.isEmpty(financeCalendar.getEcPredictedValue()) ? "--" : financeCalendar.getEcPredictedValue());
        calendarViewHolder.actualValue.setText(TextUtils.isEmpty(financeCalendar.getEcPublishedValue()) ? "--" : financeCalendar.getEcPublishedValue());

        // A published value of exactly "--" counts as unpublished, just like an empty one.
        if (TextUtils.isEmpty(financeCalendar.getEcPublishedValue()) || financeCalendar.getEcPublishedValue().equals("--")) {//未发布
            calendarViewHolder.publisedView.setImageResource(R.drawable.finance_calendar_unpublished);
            calendarViewHolder.title.setTextColor(this.context.getResources().getColor(R.color.finance_calendar_gray));
        } else {
            calendarViewHolder.publisedView.setImageResource(R.drawable.finance_calendar_published);
            calendarViewHolder.title.setTextColor(this.context.getResources().getColor(R.color.date_text_normal));
        }
        // This check runs after the published check, so a high-importance row gets a red title
        // even when unpublished. Medium and low importance change only the icon and keep the
        // colour set above.
        if (financeCalendar.getEcImportance().equals("高")) {
            calendarViewHolder.important.setImageResource(R.drawable.finance_calendar_high);
            calendarViewHolder.title.setTextColor(this.context.getResources().getColor(R.color.dx_red_color));
        } else if (financeCalendar.getEcImportance().equals("中")) {
            calendarViewHolder.important.setImageResource(R.drawable.finance_calendar_middle);
        } else if (financeCalendar.getEcImportance().equals("低")) {
            calendarViewHolder.important.setImageResource(R.drawable.finance_calendar_low);
        }
    }

    @Override
    public int getItemCount() {
        return dataLists == null ? 0 : dataLists.size();
    }

    public NewFinanceCalendar getItem(int position) {
        // Returns null only when the list is null. An index outside the list still throws from
        // List.get.
        return dataLists == null ? null : dataLists.get(position);
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public void add(List<NewFinanceCalendar> financeCalendarList) {
        dataLists.addAll(financeCalendarList);
        // The start index is computed after addAll. With 10 existing rows and 5 new ones, the size
        // is 15 and the inserted range starts at 10 with a count of 5.
        notifyItemRangeInserted(dataLists.size() - financeCalendarList.size(), financeCalendarList.size());
    }

    public void refresh(List<NewFinanceCalendar> financeCalendarList) {
        // The whole list is replaced, so every row is reported as changed rather than a range.
        dataLists.clear();
        dataLists.addAll(financeCalendarList);
        notifyDataSetChanged();
    }

    class CalendarViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.civ_avatar)
        public ImageView avatar;
        @InjectView(R.id.tv_calendar_title)
        public TextView title;
        @InjectView(R.id.tv_time)
        public TextView time;
        @InjectView(R.id.iv_published)
        public ImageView publisedView;
        @InjectView(R.id.iv_importance)
        public
        ImageView important;
        @InjectView(R.id.tv_previous_value)
        public
        TextView previousValue;
        @InjectView(R.id.tv_forecast_value)
        public
        TextView forecastValue;
        @InjectView(R.id.tv_actual_value)
        public
        TextView actualValue;

        public CalendarViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from the row view; they are usable only after this line.
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Carries a row position as a public field.
     */
    public static class CalendarClickEvent {
        public int position;

        public CalendarClickEvent(int position) {
            this.position = position;
        }
    }

}
