/*
 * Shows a strip of five weekday cells, Monday to Friday, with back and forward buttons that step
 * through four weeks, and reports the tapped day to a listener. On construction it inflates the
 * layout, wraps each day cell's views in a holder, picks today's cell and fills in the dates.
 * selectIndex (the highlighted cell, 0 to 4) and selectWeekIndex (0 to 3, where 1 is the current
 * week) are the shared state. Every click changes one of them, then setDateText and
 * setHighlightLayout redraw from them. selectTime follows the highlighted cell each time the dates
 * are redrawn.
 */
package com.dx168.efsmobile.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dx168.efsmobile.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

@NBSInstrumented
public class CalenderDateChooseLayout extends LinearLayout implements View.OnClickListener {

    private TextView btnBack;
    private TextView btnForward;
    private LinearLayout ll_date_1;
    private LinearLayout ll_date_2;
    private LinearLayout ll_date_3;
    private LinearLayout ll_date_4;
    private LinearLayout ll_date_5;

    private TextView tv_week_1;
    private TextView tv_week_2;
    private TextView tv_week_3;
    private TextView tv_week_4;
    private TextView tv_week_5;

    private TextView tv_date_1;
    private TextView tv_date_2;
    private TextView tv_date_3;
    private TextView tv_date_4;
    private TextView tv_date_5;

    /**
     * Cell index from 0 to 4, Monday to Friday.
     */
    private int selectIndex;
    /**
     * Set by setDateText to the date of the highlighted cell.
     */
    private Date selectTime;

    private OnItemClickListener listener;

    private ArrayList<MyViewHolder> holders;

    /**
     * Set only by initDate; it makes every later setDateText start from the coming Monday.
     */
    private boolean isWeekend = false;

    /**
     * Week offset plus one: 0 is last week, 1 this week, 2 and 3 the next two weeks.
     */
    private int selectWeekIndex = 1;

    /**
     * 构造函数
     *
     * @param context  activity/fragment context
     * @param attrs    layout attributeset
     * @param defStyle defaultStyle(if styleable then use normal)
     */
    public CalenderDateChooseLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.layout_calender_date_container, this, true);
        init();
    }

    public CalenderDateChooseLayout(Context context) {
        this(context, null);
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public CalenderDateChooseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Picks today's cell in the device's time zone. Saturday and Sunday select Monday (index 0) and set isWeekend,
     * so setDateText moves to the coming week. For example, Wednesday (DAY_OF_WEEK 4) gives index
     * 2.
     */
    private void initDate() {
        Calendar c = Calendar.getInstance();
        int mWay = c.get(Calendar.DAY_OF_WEEK);
        switch (mWay) {
            case Calendar.SUNDAY:
            case Calendar.SATURDAY:
                selectIndex = 0;
                isWeekend = true;
                break;
            case Calendar.MONDAY:
            case Calendar.TUESDAY:
            case Calendar.WEDNESDAY:
            case Calendar.THURSDAY:
            case Calendar.FRIDAY:
                selectIndex = (mWay - 2);
                break;
        }

        setHighlightLayout();
    }


    /**
     * Gives the selected cell the highlight background and text color and resets the other four,
     * so it must run after any change to selectIndex.
     */
    public void setHighlightLayout() {
        for (int i = 0; i < holders.size(); i++) {
            if (selectIndex == i) {
                holders.get(i).layout.setBackgroundResource(R.drawable.finance_calendar_date_selected);
                holders.get(i).tv_date.setTextColor(getResources().getColor(R.color.date_text_highlight));
                holders.get(i).tv_week.setTextColor(getResources().getColor(R.color.date_text_highlight));
            } else {
                holders.get(i).layout.setBackgroundResource(R.drawable.finance_calendar_date_default);
                holders.get(i).tv_date.setTextColor(getResources().getColor(R.color.date_text_normal));
                holders.get(i).tv_week.setTextColor(getResources().getColor(R.color.date_text_normal));
            }
        }
    }


    private void setDateText() {
        Calendar c = Calendar.getInstance();

        // On a weekend the base date moves to the coming Monday: Sunday plus 1 day, Saturday plus
        // 2.
        if (isWeekend) {
            int mWay = c.get(Calendar.DAY_OF_WEEK);
            switch (mWay) {
                case Calendar.SUNDAY:
                    c.add(Calendar.DAY_OF_MONTH, 1);
                    break;
                case Calendar.SATURDAY:
                    c.add(Calendar.DAY_OF_MONTH, 2);
                    break;
            }
        }
        // For example, selectWeekIndex 3 gives off 2 and moves the base 14 days ahead, while 0
        // moves it 7 days back.
        int off = selectWeekIndex - 1;
        c.add(Calendar.DAY_OF_MONTH, off * 7);

        for (int i = 0; i < holders.size(); i++) {
            // Cell i shows DAY_OF_WEEK i + 2, from MONDAY (2) to FRIDAY (6), within the week the
            // calendar currently holds; each set keeps that week, so all five cells come from one
            // week.
            int dayOfWeek = i + 2;
            try {
                c.set(Calendar.DAY_OF_WEEK, dayOfWeek);
                String temp = new SimpleDateFormat("MM/dd").format(c.getTime());
                // Only the highlighted cell's date is kept as selectTime.
                if (selectIndex == i) {
                    selectTime = c.getTime();
                }

                holders.get(i).tv_date.setText(temp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void init() {
        holders = new ArrayList<>();

        btnBack = (TextView) findViewById(R.id.btn_date_back);
        btnForward = (TextView) findViewById(R.id.btn_date_forward);
        btnBack.setOnClickListener(this);
        btnForward.setOnClickListener(this);

        ll_date_1 = (LinearLayout) findViewById(R.id.ll_date_1);
        ll_date_2 = (LinearLayout) findViewById(R.id.ll_date_2);
        ll_date_3 = (LinearLayout) findViewById(R.id.ll_date_3);
        ll_date_4 = (LinearLayout) findViewById(R.id.ll_date_4);
        ll_date_5 = (LinearLayout) findViewById(R.id.ll_date_5);

        ll_date_1.setOnClickListener(this);
        ll_date_2.setOnClickListener(this);
        ll_date_3.setOnClickListener(this);
        ll_date_4.setOnClickListener(this);
        ll_date_5.setOnClickListener(this);

        tv_week_1 = (TextView) findViewById(R.id.tv_week_1);
        tv_week_2 = (TextView) findViewById(R.id.tv_week_2);
        tv_week_3 = (TextView) findViewById(R.id.tv_week_3);
        tv_week_4 = (TextView) findViewById(R.id.tv_week_4);
        tv_week_5 = (TextView) findViewById(R.id.tv_week_5);

        tv_date_1 = (TextView) findViewById(R.id.tv_date_1);
        tv_date_2 = (TextView) findViewById(R.id.tv_date_2);
        tv_date_3 = (TextView) findViewById(R.id.tv_date_3);
        tv_date_4 = (TextView) findViewById(R.id.tv_date_4);
        tv_date_5 = (TextView) findViewById(R.id.tv_date_5);

        // Holders must exist before initDate and setDateText, since both loop over them.
        initHolders();
        initDate();
        setDateText();
    }

    private class MyViewHolder {
        LinearLayout layout;
        TextView tv_date;
        TextView tv_week;

        public MyViewHolder(LinearLayout layout, TextView tv_date, TextView tv_week) {
            this.layout = layout;
            this.tv_date = tv_date;
            this.tv_week = tv_week;
        }
    }

    private void initHolders() {
        MyViewHolder holder_1 = new MyViewHolder(ll_date_1, tv_date_1, tv_week_1);
        MyViewHolder holder_2 = new MyViewHolder(ll_date_2, tv_date_2, tv_week_2);
        MyViewHolder holder_3 = new MyViewHolder(ll_date_3, tv_date_3, tv_week_3);
        MyViewHolder holder_4 = new MyViewHolder(ll_date_4, tv_date_4, tv_week_4);
        MyViewHolder holder_5 = new MyViewHolder(ll_date_5, tv_date_5, tv_week_5);

        holders.add(holder_1);
        holders.add(holder_2);
        holders.add(holder_3);
        holders.add(holder_4);
        holders.add(holder_5);
    }


    private void invilidateAllViews() {
        setDateText();
        setHighlightLayout();
    }

    /**
     * Hides whichever button would step selectWeekIndex outside 0 to 3.
     */
    private void checkBtns() {
        if (selectWeekIndex == 0) {
            btnBack.setVisibility(View.INVISIBLE);
            btnForward.setVisibility(View.VISIBLE);
        } else if (selectWeekIndex == 3) {
            btnBack.setVisibility(View.VISIBLE);
            btnForward.setVisibility(View.INVISIBLE);
        } else {
            btnBack.setVisibility(View.VISIBLE);
            btnForward.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Moving to another week always selects its Monday.
            case R.id.btn_date_back:
                if (selectWeekIndex > 0) {
                    selectWeekIndex--;
                }
                selectIndex = 0;
                checkBtns();
                break;
            case R.id.ll_date_1:
                selectIndex = 0;
                break;
            case R.id.ll_date_2:
                selectIndex = 1;
                break;
            case R.id.ll_date_3:
                selectIndex = 2;
                break;
            case R.id.ll_date_4:
                selectIndex = 3;
                break;
            case R.id.ll_date_5:
                selectIndex = 4;
                break;
            case R.id.btn_date_forward:
                if (selectWeekIndex < 3) {
                    selectWeekIndex++;
                }
                selectIndex = 0;
                checkBtns();
                break;
        }
        // Every click, week steps included, redraws the cells and then notifies the listener.
        invilidateAllViews();
        if (listener != null) {
            try {
                // The listener gets the displayed "MM/dd" text of the selected cell rather than a
                // Date; getSelectTime gives the Date.
                String date = holders.get(selectIndex).tv_date.getText().toString();
                listener.onItemClick(selectIndex, date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int index, String selectedDate);
    }

    public Date getSelectTime() {
        return selectTime;
    }

    /**
     * Only replaces the field; the next redraw sets it back to the highlighted cell's date.
     */
    public void setSelectTime(Date selectTime) {
        this.selectTime = selectTime;
    }
}
