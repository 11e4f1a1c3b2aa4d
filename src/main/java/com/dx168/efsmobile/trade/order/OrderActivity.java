/*
 * Shows the trade history as two pages that share one date range held by the activity. onCreate
 * sets the default range and builds the pages, first fetching the trade config when the cached
 * quotes are empty. The filter action chains two date pickers into setDateRange, and clear
 * restores the default. Both post a DateEvent on the bus so the pages can reload, while
 * getStartDate and getEndDate expose the current bounds.
 */
package com.dx168.efsmobile.trade.order;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.tools.BusProvider;
import com.obrabex.timepicker.TimePickerDialog;
import com.obrabex.timepicker.listener.OnDateSetListener;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseActivity;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.trade.DXTradeSubscriber;
import com.dx168.efsmobile.trade.util.TradeUtil;
import com.dx168.trade.TradeApi;
import com.dx168.trade.TradeException;
import com.dx168.trade.TradeHelper;
import com.dx168.trade.model.gg.TradeConfig;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 交易记录: "成交"(平仓记录)与"委托"(限价单)两页OrderHistoryFragment, 共用一个日期范围。
 * The range starts as the last month up to the end of today; 筛选 picks a start and an end day,
 * 清除 goes back to the default. Each change is posted as DateEvent. Extra "tab_index" picks the
 * page (0 成交, 1 委托).
 */
public class OrderActivity extends BaseActivity {
    TabLayout tabLayout;
    ViewPager orderViewPager;
    TextView rightTextAction;
    TextView clearText;
    RelativeLayout timePickerLayout;
    TextView timeText;

    /**
     * Always a midnight, because every assignment goes through startOfDay.
     */
    private Date startDate;
    /**
     * Always 23:59:59.999 of its day, so the end day is covered in full.
     */
    private Date endDate;
    /**
     * Held only so onDestroy can cancel a config request still in flight; stays null when no
     * request was made.
     */
    private Subscription configSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.inject(this);
        setTitle("交易记录");
        rightTextAction.setText("筛选");
        // Sets the default range before any page exists.
        resetDates();
        // The rows name their category from the trade config (10000), so a missing config is loaded first.
        if (TradeHelper.getQuotes(this).isEmpty()) {
            configSubscription = TradeApi.getConfig()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DXTradeSubscriber<TradeConfig>(this) {
                        @Override
                        public void onNext(TradeConfig tradeConfig) {
                            // A failed reply is not cached, but the pages are still built so the
                            // screen is not left empty.
                            if (tradeConfig.isSuccess()) {
                                TradeHelper.setOnlineTradeConfig(OrderActivity.this, tradeConfig);
                            }
                            initPages();
                        }

                        @Override
                        public void onError(TradeException e) {
                            // On error the pages are never built; only a toast with the server
                            // message appears.
                            super.onError(e);
                            ToastUtil.getInstance().showToast(e.msg);
                        }
                    });
        } else {
            initPages();
        }
    }

    private void initPages() {
        orderViewPager.setAdapter(new HistoryPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(orderViewPager);
        orderViewPager.setCurrentItem(getIntent().getIntExtra("tab_index", 0));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the quotes were already cached and no request was sent.
        if (configSubscription != null) {
            configSubscription.unsubscribe();
        }
    }

    private void resetDates() {
        // Whatever time of day TradeUtil.getLastMonthDate carries is dropped, so the default
        // starts at midnight.
        startDate = startOfDay(TradeUtil.getLastMonthDate());
        endDate = endOfDay(new Date());
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    /**
     * 选择起止日期: 先选开始日, 再选结束日
     */
    public void onRightActionClick() {
        // The first picker opens at the current start. Its value is captured as final start and
        // used only once the second picker, opening at the current end, reports a date, so the
        // range changes only when both pickers set one.
        new TimePickerDialog(this, startDate.getTime(), new OnDateSetListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerView, final long start) {
                new TimePickerDialog(OrderActivity.this, endDate.getTime(), new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long end) {
                        setDateRange(new Date(start), new Date(end));
                    }
                }).show();
            }
        }).show();
    }

    private void setDateRange(Date start, Date end) {
        // after is strict, so a start equal to the end is accepted. The check runs on the raw
        // picked times, before normalising.
        if (start.after(end)) {
            ToastUtil.getInstance().showToast("开始日期不能晚于结束日期");
            return;
        }
        // Example: a start and end on the same day become that day's 00:00:00.000 and
        // 23:59:59.999, a one-day range.
        startDate = startOfDay(start);
        endDate = endOfDay(end);
        // Formats in the default time zone, the same one Calendar used to normalise the bounds.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        timeText.setText(format.format(startDate) + " 至 " + format.format(endDate));
        timePickerLayout.setVisibility(View.VISIBLE);
        // The flag comes from the normalised end, so any end day before today gives false.
        BusProvider.getInstance().post(new DateEvent(TradeUtil.isSameDay(endDate, new Date())));
    }

    public void onClearClick() {
        resetDates();
        timeText.setText("");
        timePickerLayout.setVisibility(View.GONE);
        // The default range always ends today, so the flag is true.
        BusProvider.getInstance().post(new DateEvent(true));
    }

    /**
     * Uses the default Calendar, so the midnight is in the device's time zone.
     */
    private static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private static Date endOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Last millisecond of the day; with startOfDay both bounds are inclusive.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    /**
     * 历史记录为空时"去交易": 交易页切到建仓
     */
    public static class HistoryToBuyEvent {
    }

    /**
     * 日期范围改变; isEndDateInToday 时当日记录也要重新查询
     */
    public static class DateEvent {
        public boolean isEndDateInToday;

        public DateEvent(boolean isEndDateInToday) {
            this.isEndDateInToday = isEndDateInToday;
        }
    }

    /**
     * FragmentPagerAdapter keeps created fragments in the manager and calls getItem only for a
     * position it has not built yet.
     */
    private static class HistoryPagerAdapter extends FragmentPagerAdapter {

        HistoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // true builds the 成交 page and false the 委托 page, matching the titles below.
            return OrderHistoryFragment.newInstance(position == 0);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "成交" : "委托";
        }
    }
}
