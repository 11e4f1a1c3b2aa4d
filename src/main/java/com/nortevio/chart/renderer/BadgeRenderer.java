/*
 * Draws one filled circle per badge, placed on the x axis by the badge time. The radius comes from
 * the axis text size, and the selected badge is drawn 1.5 times larger in the other colour.
 */
package com.nortevio.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.nortevio.chart.model.Badge;

import java.util.List;

/**
 * Draws a round mark near the bottom of the intraday chart at the time of each calendar event; the
 * selected one is larger and red.
 */
public class BadgeRenderer {

    private static final int COLOR_NORMAL = Color.parseColor("#fff5a623");
    private static final int COLOR_SELECTED = Color.parseColor("#ffea000b");

    private AxisRenderer axisRenderer;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BadgeRenderer(AxisRenderer axisRenderer) {
        this.axisRenderer = axisRenderer;
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * With a text size of 24, the radius is 8 and the centre sits at contentHeight - 16, so a
     * normal circle's bottom is 8 above the content bottom. A selected circle has radius 12 and
     * its bottom is 4 above the content bottom.
     */
    public void drawBadge(Canvas canvas, List<Badge> badges, float contentHeight) {
        float radius = axisRenderer.getLabelTextSize() / 3f;
        float y = contentHeight - radius * 2;
        for (Badge badge : badges) {
            // Badges with no time have no x position, so they are skipped.
            if (badge.time == null) {
                continue;
            }
            float x = axisRenderer.computeXPositionOfDateTime(badge.time);
            paint.setColor(badge.selected ? COLOR_SELECTED : COLOR_NORMAL);
            canvas.drawCircle(x, y, badge.selected ? radius * 1.5f : radius, paint);
        }
    }
}
