/*
 * Builds its whole layout in code: a top bar with cancel, title and confirm texts, and a row of
 * WheelViews sharing the width equally. The constructor must build the views before showTime runs,
 * because showTime fills and positions the wheels they create. The year and month wheels call
 * updateDays on every change, so the day wheel always matches the selected month's length. On
 * confirm, each wheel index is turned back into a value by adding its range minimum, and the one
 * listener that was given is called before the dialog dismisses.
 */
package com.obrabex.timepicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrabex.timepicker.listener.OnDateSetListener;
import com.obrabex.timepicker.listener.OnDxDateSetListener;
import com.obrabex.timepicker.utils.PickerContants;
import com.obrabex.timepicker.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A bottom dialog with wheels for the year, month, day, hour and minute. "确定" hands the chosen
 * moment to an OnDateSetListener as milliseconds; built with an OnDxDateSetListener it shows no
 * minute wheel and hands over year, month, day and hour as plain numbers ("2018", "5", "3", "9").
 */
public class TimePickerDialog extends Dialog {
  /**
   * Only one of these two is non-null, depending on which public constructor was used;
   * dxDateSetListener also decides whether a minute wheel exists.
   */
  private final OnDateSetListener dateSetListener;
  private final OnDxDateSetListener dxDateSetListener;
  /**
   * Set once to the starting moment and only read afterwards, by showTime.
   */
  private final Calendar calendar = Calendar.getInstance();
  /**
   * First year on the year wheel; selectedYear adds it to the wheel index.
   */
  private int minYear;
  private WheelView yearWheel;
  private WheelView monthWheel;
  private WheelView dayWheel;
  private WheelView hourWheel;
  /**
   * Stays null when an OnDxDateSetListener is given, so each use either checks for null or runs
   * only when dateSetListener is set.
   */
  private WheelView minuteWheel;

  public TimePickerDialog(Context context, long currentMillseconds, OnDateSetListener listener) {
    this(context, currentMillseconds, listener, null);
  }

  public TimePickerDialog(Context context, long currentMillseconds, OnDxDateSetListener listener) {
    this(context, currentMillseconds, null, listener);
  }

  private TimePickerDialog(Context context, long currentMillseconds, OnDateSetListener dateSetListener,
      OnDxDateSetListener dxDateSetListener) {
    super(context);
    this.dateSetListener = dateSetListener;
    this.dxDateSetListener = dxDateSetListener;
    calendar.setTimeInMillis(currentMillseconds);
    // Must precede setContentView, because Android rejects window feature requests once content
    // has been set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(buildContentView());
    Window window = getWindow();
    if (window != null) {
      // Anchors the dialog at the bottom of the screen, full width and only as tall as its
      // content.
      window.setGravity(Gravity.BOTTOM);
      window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    showTime();
  }

  private LinearLayout buildContentView() {
    Context context = getContext();
    LinearLayout root = new LinearLayout(context);
    root.setOrientation(LinearLayout.VERTICAL);
    root.setBackgroundColor(Color.WHITE);

    LinearLayout bar = new LinearLayout(context);
    bar.setOrientation(LinearLayout.HORIZONTAL);
    int barHeight = dp(44);
    TextView cancel = barText("取消");
    // Cancel just dismisses, and no listener is told.
    cancel.setOnClickListener(v -> dismiss());
    bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight));
    TextView title = barText("选择时间");
    title.setGravity(Gravity.CENTER);
    // Zero width with weight 1 lets the title take all the space left between the two buttons.
    bar.addView(title, new LinearLayout.LayoutParams(0, barHeight, 1));
    TextView sure = barText("确定");
    sure.setOnClickListener(v -> onSureClick());
    bar.addView(sure, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight));
    root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));

    LinearLayout wheels = new LinearLayout(context);
    wheels.setOrientation(LinearLayout.HORIZONTAL);
    yearWheel = addWheel(wheels);
    monthWheel = addWheel(wheels);
    dayWheel = addWheel(wheels);
    hourWheel = addWheel(wheels);
    // Only the millisecond listener needs minutes, so the hour-level mode gets four wheels.
    if (dxDateSetListener == null) {
      minuteWheel = addWheel(wheels);
    }
    root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));

    // A year change matters for February in leap years and a month change for the day count; both
    // rebuild the day list.
    yearWheel.addChangingListener((wheel, oldValue, newValue) -> updateDays());
    monthWheel.addChangingListener((wheel, oldValue, newValue) -> updateDays());
    return root;
  }

  /**
   * Puts the wheels on the starting moment. The years run from DEFAULT_MIN_YEAR over YEAR_COUNT
   * years, widened to take in the starting year.
   */
  private void showTime() {
    int year = calendar.get(Calendar.YEAR);
    // Widens the range so year - minYear is never negative and the starting year always has a
    // wheel position, even when it lies outside the default span.
    minYear = Math.min(PickerContants.DEFAULT_MIN_YEAR, year);
    int maxYear = Math.max(PickerContants.DEFAULT_MIN_YEAR + PickerContants.YEAR_COUNT - 1, year);
    yearWheel.setItems(range(minYear, maxYear, "年"));
    monthWheel.setItems(range(PickerContants.MIN_MONTH, PickerContants.MAX_MONTH, "月"));
    hourWheel.setItems(range(PickerContants.MIN_HOUR, PickerContants.MAX_HOUR, "时"));
    if (minuteWheel != null) {
      minuteWheel.setItems(range(PickerContants.MIN_MINUTE, PickerContants.MAX_MINUTE, "分"));
    }
    yearWheel.setCurrentItem(year - minYear);
    // Calendar.MONTH is zero-based, so adding 1 gives the shown month (MONTH 4 is May) before
    // MIN_MONTH is subtracted to get the index.
    monthWheel.setCurrentItem(calendar.get(Calendar.MONTH) + 1 - PickerContants.MIN_MONTH);
    // Called explicitly because setCurrentItem notifies only when the index changes. For January
    // of minYear neither wheel moves from index 0, so without this call the day wheel would still
    // be empty and the day selection would be skipped.
    updateDays();
    dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - PickerContants.MIN_DAY);
    hourWheel.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY) - PickerContants.MIN_HOUR);
    if (minuteWheel != null) {
      minuteWheel.setCurrentItem(calendar.get(Calendar.MINUTE) - PickerContants.MIN_MINUTE);
    }
  }

  /**
   * Gives the day wheel as many days as the chosen month has.
   */
  private void updateDays() {
    // A cleared calendar set to day 1 of the chosen month lets getActualMaximum return that
    // month's length, e.g. 29 for February 2020. If the selected day no longer fits, setItems
    // moves it to the last day, so 31 March becomes 30 April.
    Calendar month = Calendar.getInstance();
    month.clear();
    month.set(selectedYear(), selectedMonth() - 1, 1);
    dayWheel.setItems(range(PickerContants.MIN_DAY, month.getActualMaximum(Calendar.DAY_OF_MONTH), "日"));
  }

  private void onSureClick() {
    int year = selectedYear();
    int month = selectedMonth();
    // Indices are offsets from the range minimums, the reverse of how showTime positioned them.
    int day = dayWheel.getCurrentItem() + PickerContants.MIN_DAY;
    int hour = hourWheel.getCurrentItem() + PickerContants.MIN_HOUR;
    if (dxDateSetListener != null) {
      // Each of the four values is formatted with DX_FORMAT and handed over as a string; no minute
      // is involved.
      dxDateSetListener.onDateSet(String.format(PickerContants.DX_FORMAT, year),
          String.format(PickerContants.DX_FORMAT, month), String.format(PickerContants.DX_FORMAT, day),
          String.format(PickerContants.DX_FORMAT, hour));
    } else if (dateSetListener != null) {
      // Clearing leaves seconds and milliseconds at zero, so the result is the start of the chosen
      // minute in the default time zone.
      Calendar chosen = Calendar.getInstance();
      chosen.clear();
      // minuteWheel is non-null here, because this branch runs only when no OnDxDateSetListener
      // was given.
      chosen.set(year, month - 1, day, hour, minuteWheel.getCurrentItem() + PickerContants.MIN_MINUTE);
      dateSetListener.onDateSet(this, chosen.getTimeInMillis());
    }
    // The dialog dismisses after notifying, and also when neither listener is set.
    dismiss();
  }

  private int selectedYear() {
    return yearWheel.getCurrentItem() + minYear;
  }

  private int selectedMonth() {
    return monthWheel.getCurrentItem() + PickerContants.MIN_MONTH;
  }

  /**
   * Inclusive at both ends: each number is formatted with FORMAT and followed by the unit, so
   * range(1, 12, "月") gives twelve items.
   */
  private static List<String> range(int from, int to, String unit) {
    List<String> items = new ArrayList<>();
    for (int i = from; i <= to; i++) {
      items.add(String.format(PickerContants.FORMAT, i) + unit);
    }
    return items;
  }

  private WheelView addWheel(LinearLayout parent) {
    WheelView wheel = new WheelView(getContext());
    // Zero width with weight 1 gives every wheel an equal share of the row.
    parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    return wheel;
  }

  private TextView barText(String text) {
    TextView view = new TextView(getContext());
    view.setText(text);
    view.setTextColor(Color.rgb(0x33, 0x33, 0x33));
    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    view.setGravity(Gravity.CENTER_VERTICAL);
    view.setPadding(dp(16), 0, dp(16), 0);
    return view;
  }

  /**
   * Converts dp to whole pixels, e.g. 44 dp at density 2 becomes 88 px.
   */
  private int dp(int dp) {
    return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
        getContext().getResources().getDisplayMetrics()));
  }
}
