/*
 * Shows a pie chart that splits institutional positioning into a long share and a short share,
 * with an icon, two verdict lines and a refresh time. onCreate inflates the layout, binds the
 * views and applies fixed chart styling. Callers then push numbers through setData, which derives
 * the short share as 100 minus the long share, picks texts by threshold bands and rebuilds the
 * chart data. setData needs the views bound in onCreate, so it has to run after the dialog has
 * been created.
 */
package com.dx168.efsmobile.trade.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dx168.efsmobile.R;
import com.github.mikephil.chartingnew.charts.PieChart;
import com.github.mikephil.chartingnew.components.Description;
import com.github.mikephil.chartingnew.data.PieData;
import com.github.mikephil.chartingnew.data.PieDataSet;
import com.github.mikephil.chartingnew.data.PieEntry;
import com.github.mikephil.chartingnew.formatter.PercentFormatter;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@NBSInstrumented
public class LspDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "LspDialog";

    /**
     * closeIcon gets the only click listener; hintIcon just displays the direction chosen in
     * setData.
     */
    private ImageView closeIcon, hintIcon;
    private PieChart pieChart;
    private TextView duoPercentTv, kongPercentTv, firstTv, secondTv, timeTv;


    public LspDialog(@NonNull Context context) {
        super(context);
    }

    public LspDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected LspDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_lsp);
        initViews();
    }

    private void initViews() {
        closeIcon = (ImageView) findViewById(R.id.iv_close);
        hintIcon = (ImageView) findViewById(R.id.iv_icon);
        closeIcon.setOnClickListener(this);
        pieChart = (PieChart) findViewById(R.id.pie);
        duoPercentTv = (TextView) findViewById(R.id.tv_duoValue);
        kongPercentTv = (TextView) findViewById(R.id.tv_kongValue);
        firstTv = (TextView) findViewById(R.id.tv_first);
        secondTv = (TextView) findViewById(R.id.tv_second);
        timeTv = (TextView) findViewById(R.id.tv_time);
        initPie();
    }

    private void initPie() {
        // The hole radius is a percentage of the pie radius, so the slices form a ring.
        pieChart.setHoleRadius(59f);
        // Rotating by -90 degrees starts the first slice, the long share, at the top of the ring.
        pieChart.setRotationAngle(-90f);
        Description d = new Description();
        // An empty description text keeps the chart from drawing a description label.
        d.setText("");
        pieChart.setDescription(d);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setCenterTextColor(Color.BLACK);
        // Touch rotation is off, so the slice layout stays where initPie puts it.
        pieChart.setRotationEnabled(false);
        pieChart.setCenterTextSize(20f);
    }

    /**
     * 设置饼图数据
     *
     * @param duoPercent  多方占比
     * @param refreshTime 刷新时间
     * @param isAnimate   是否需要动画
     */
    public void setData(int duoPercent, long refreshTime,boolean isAnimate) {
        try {
            ArrayList<PieEntry> yVals1 = new ArrayList<PieEntry>();
            int dp = duoPercent;
            int kp = 100 - dp;
            // The direction tests are strictly greater than 55: with 55 long the short share is
            // 45, neither test passes, and the neutral icon shows.
            if (dp > 55) {
                hintIcon.setImageResource(R.drawable.icon_duo);
                firstTv.setText("机构看多，后市看涨");
            } else if (kp > 55) {
                hintIcon.setImageResource(R.drawable.icon_kong);
                firstTv.setText("机构看空，后市看跌");
            } else {
                hintIcon.setImageResource(R.drawable.icon_equal);
                firstTv.setText("机构看平，后期震荡");
            }
            // Strength bands test the larger share against 55, 70 and 85; e.g. 72 long gives 28
            // short, misses the first band and lands in 70..85. The final else covers splits where
            // both shares are below 55, i.e. 46..54 long.
            if ((dp >= 55 && dp < 70) || (kp >= 55 && kp < 70)) {
                secondTv.setText("倾向不明，概率一般");
            } else if ((dp >= 70 && dp < 85) || (kp >= 70 && kp < 85)) {
                secondTv.setText("倾向明显，概率较大");
            } else if ((dp >= 85 && dp <= 100) || (kp >= 85 && kp <= 100)) {
                secondTv.setText("倾向极端，概率极大");
            } else {
                secondTv.setText("倾向不明，后市整理");
            }
            duoPercentTv.setText(dp + "%");
            kongPercentTv.setText(kp + "%");
            // A new SimpleDateFormat per call formats the epoch-millisecond time as hours and
            // minutes in the device's default time zone.
            timeTv.setText(new SimpleDateFormat("HH:mm").format(new Date(refreshTime)));
            //第一个参数是占比，第二个参数是附带的数据
            yVals1.add(new PieEntry(dp, 0));
            // Entry order ties the first color and the first slice to the long share and the
            // second of each to the short share.
            yVals1.add(new PieEntry(kp, 1));
            PieDataSet dataSet = new PieDataSet(yVals1, "");
            dataSet.setSliceSpace(5f);
            // A zero selection shift keeps a tapped slice from sliding outward.
            dataSet.setSelectionShift(0f);
            ArrayList<Integer> colors = new ArrayList<Integer>();
            //两个间隔部分的颜色
            colors.add(Color.parseColor("#f43343"));
            colors.add(Color.parseColor("#00ba38"));
            dataSet.setColors(colors);
            //ValuePosition表示将值显示在里面
            dataSet.setValueLineVariableLength(false);
            dataSet.setYValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE);
            PieData data = new PieData(dataSet);
            // Slice labels are drawn as whole numbers, with no decimal places.
            data.setValueFormatter(new PercentFormatter(new DecimalFormat("###,###,##0")));
            data.setValueTextSize(16f);
            data.setValueTextColor(Color.WHITE);
            List<String> xVals = new ArrayList<String>();
            xVals.add("");
            pieChart.setData(data);
            // Passing null clears any slice highlight left over from earlier data.
            pieChart.highlightValues(null);
            pieChart.getLegend().setEnabled(false);
            // invalidate redraws with the new data at once; when isAnimate is set, the chart then
            // animates 500 ms on each axis.
            pieChart.invalidate();
            if (isAnimate)
                pieChart.animateXY(500, 500);
        }catch (Exception e){
            // Errors are only logged, so the views keep whatever they showed before the call.
            Log.d(TAG,"Lsp setData error: "+e.toString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }
}
