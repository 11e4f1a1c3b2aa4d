/*
 * Builds a bar in code with a golden ring badge and a single-line text inside a frame that clips
 * it, and animates both: the badge spins endlessly and the text runs from right to left at a
 * constant speed. setHJJTData rewrites the text from a GoldenStairData. The marquee measures
 * widths when started, so it has to be started after layout and again after the text changes
 * length. getShimmerMarqueeContainerHeight reports the bar's height for the chart.
 */
package com.dx168.efsmobile.quote.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortevio.chart.model.GoldenStairData;

import java.math.BigDecimal;

import org.joda.time.DateTime;

/**
 * Golden stair pro (黄金阶梯专业版) indicator shown over the chart: a turning badge and a line
 * with the latest signal that runs across the bar. The chart leaves room of the bar's height for
 * it.
 */
public class HJJTZXIndicatorView extends LinearLayout {

    private static final int COLOR_GOLDEN = Color.parseColor("#E6B84C");
    private static final int COLOR_BACKGROUND = Color.parseColor("#CC1F2430");
    /**
     * One full turn per 2000 ms.
     */
    private static final long ROTATE_DURATION = 2000;
    // Time the signal text needs to move by one pixel
    private static final long MARQUEE_MILLIS_PER_PIXEL = 12;

    private LinearLayout shimmerMarqueeContainer;
    private TextView rotateBadge;
    private FrameLayout marqueeFrame;
    private TextView marqueeText;

    public HJJTZXIndicatorView(Context context) {
        super(context);
        init();
    }

    public HJJTZXIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HJJTZXIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // 6 dp around the bar and between the badge and the text.
        int padding = dp2px(6);

        shimmerMarqueeContainer = new LinearLayout(getContext());
        shimmerMarqueeContainer.setOrientation(HORIZONTAL);
        shimmerMarqueeContainer.setGravity(Gravity.CENTER_VERTICAL);
        shimmerMarqueeContainer.setPadding(padding, padding, padding, padding);
        shimmerMarqueeContainer.setBackgroundColor(COLOR_BACKGROUND);

        rotateBadge = new TextView(getContext());
        rotateBadge.setText("阶");
        rotateBadge.setTextColor(COLOR_GOLDEN);
        rotateBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        rotateBadge.setGravity(Gravity.CENTER);
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setStroke(dp2px(1), COLOR_GOLDEN);
        // An oval outline 1 dp wide around the badge.
        rotateBadge.setBackgroundDrawable(ring);
        int badgeSize = dp2px(22);
        shimmerMarqueeContainer.addView(rotateBadge, new LayoutParams(badgeSize, badgeSize));

        marqueeFrame = new FrameLayout(getContext());
        // Width 0 with weight 1 gives the frame all the width the badge leaves.
        LayoutParams frameParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        frameParams.leftMargin = padding;
        shimmerMarqueeContainer.addView(marqueeFrame, frameParams);

        marqueeText = new TextView(getContext());
        marqueeText.setSingleLine(true);
        marqueeText.setTextColor(COLOR_GOLDEN);
        marqueeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        marqueeText.setText("黄金阶梯专业版");
        marqueeFrame.addView(marqueeText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));

        addView(shimmerMarqueeContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public int getShimmerMarqueeContainerHeight() {
        // 0 until the view has been laid out.
        return shimmerMarqueeContainer.getHeight();
    }

    /**
     * The signal line enters at the right edge of the bar and leaves at the left, over and over.
     */
    public void startHJJTZXMarqueeAnimations() {
        // Stops a running marquee so a new call restarts it rather than stacking on the old
        // distance.
        marqueeText.clearAnimation();
        // Both widths are measured now: before layout the frame is 0 wide, and a later text change
        // keeps the old distance until this runs again.
        int frameWidth = marqueeFrame.getWidth();
        int textWidth = (int) marqueeText.getPaint().measureText(marqueeText.getText().toString());
        int distance = frameWidth + textWidth;
        // Nothing to run when both are 0, e.g. empty text in a frame not yet laid out.
        if (distance <= 0) {
            return;
        }
        // From the frame's right edge to where the text's right end reaches its left edge, in
        // pixels relative to the text's own place.
        TranslateAnimation marquee = new TranslateAnimation(frameWidth, -textWidth, 0, 0);
        // Constant speed whatever the text: a frame of 300 px and text of 200 px give 500 × 12 =
        // 6000 ms per pass.
        marquee.setDuration(distance * MARQUEE_MILLIS_PER_PIXEL);
        marquee.setInterpolator(new LinearInterpolator());
        // Each repeat starts again from the right edge.
        marquee.setRepeatCount(Animation.INFINITE);
        marqueeText.startAnimation(marquee);
    }

    public void startHJJTZXRotateAnimations() {
        rotateBadge.clearAnimation();
        // Pivot at the badge's centre so it turns in place.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(ROTATE_DURATION);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        rotateBadge.startAnimation(rotate);
    }

    /**
     * e.g. "黄金阶梯专业版 支撑 趋势:多 区间:3550~3580 信号:06/12 10:30"
     */
    public void setHJJTData(GoldenStairData data) {
        if (data == null) {
            return;
        }
        StringBuilder text = new StringBuilder("黄金阶梯专业版");
        // 位置 2支撑、3压力
        if (data.position == 2) {
            text.append(" 支撑");
        } else if (data.position == 3) {
            text.append(" 压力");
        }
        // Trend 0 is left out; any positive value reads 多, any negative 空.
        if (data.trend != 0) {
            text.append(" 趋势:").append(data.trend > 0 ? "多" : "空");
        }
        // The range is always shown, even when both prices are 0.
        text.append(" 区间:").append(plain(data.beginPrice)).append("~").append(plain(data.endPrice));
        // Time 0 or below means no signal; the seconds become milliseconds through a long 1000L
        // and are shown in the device's default time zone.
        if (data.signalTime > 0) {
            // signalTime is in seconds
            text.append(" 信号:").append(new DateTime(data.signalTime * 1000L).toString("MM/dd HH:mm"));
        }
        marqueeText.setText(text.toString());
    }

    private static String plain(double value) {
        // Double.toString avoids the binary expansion; stripTrailingZeros with toPlainString turns
        // 3550.0 into "3550" rather than "3.55E+3", and 3550.50 into "3550.5".
        return new BigDecimal(Double.toString(value)).stripTrailingZeros().toPlainString();
    }

    private int dp2px(float dp) {
        // Truncates towards zero, so 6.7 px becomes 6.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
