/*
 * Tab text view that carries an index type string and a settings flag, both read from XML
 * attributes. On every dispatchDraw it sets its text colour and a filled background from
 * ThemeConfig according to whether it is selected. Each state's background drawable is created on
 * first use and then reused.
 */
package com.nortevio.chart.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nortevio.chart.R;
import com.nortevio.chart.config.ThemeConfig;

/**
 * Description:指标左侧的tab
 */
public class IndexTab extends TextView {
    /**
     * Null when the attribute is absent in XML or the view is built in code.
     */
    private String indexType;
    /**
     * Defaults to true, matching the attribute's fallback in initAttrs.
     */
    private boolean enableSetting = true;

    public IndexTab(Context context) {
        super(context);
        init(null, 0);
    }

    public IndexTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public IndexTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    public String getIndexType() {
        return indexType;
    }

    public void setIndexType(String indextype) {
        this.indexType = indextype;
    }

    public boolean isEnableSetting() {
        return enableSetting;
    }

    public void setEnableSetting(boolean enableSetting) {
        this.enableSetting = enableSetting;
    }

    private void init(AttributeSet attrs, int defStyle) {
        initAttrs(attrs, defStyle);
    }

    /**
     * A null attribute set from the one-argument constructor yields defaults. recycle runs in
     * finally so the TypedArray is returned even if reading throws.
     */
    private void initAttrs(AttributeSet attrs, int defStyle) {
        // Load attributes
        TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.IndexTab, defStyle, 0);
        try {

            indexType = a.getString(R.styleable.IndexTab_indexType);
            enableSetting = a.getBoolean(R.styleable.IndexTab_enableSetting, true);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Colours are applied after drawing, so a change in selection or theme shows on the
        // following pass rather than the current one.
        super.dispatchDraw(canvas);
        switchTextColor();
        switchBackground();
    }

    private Drawable background;
    private Drawable selectedBackground;

    private void switchBackground() {
        if (isSelected()) {
            //设置选中时候的背景色
            if (selectedBackground == null) {
                // The colour is read from ThemeConfig each time the shape draws, so theme changes
                // apply without rebuilding the drawable. The rectangle spans to getRight and
                // getBottom, which are in parent coordinates; a tab at left 20 with width 100
                // fills 0 to 120, and drawing is clipped to the view's bounds.
                selectedBackground = new ShapeDrawable(new Shape() {
                    @Override
                    public void draw(Canvas canvas, Paint paint) {
                        paint.setStyle(Paint.Style.FILL);
                        paint.setAntiAlias(true);
                        paint.setColor(ThemeConfig.themeConfig.indexType.selected_background);
                        canvas.drawRect(0, 0, getRight(), getBottom(), paint);
                    }
                });
            }
            setBackgroundDrawable(selectedBackground);

        } else {
            //设置默认背景色
            if (background == null) {
                background = new ShapeDrawable(new Shape() {
                    @Override
                    public void draw(Canvas canvas, Paint paint) {
                        paint.setStyle(Paint.Style.FILL);
                        paint.setAntiAlias(true);
                        paint.setColor(ThemeConfig.themeConfig.indexType.background);
                        canvas.drawRect(0, 0, getRight(), getBottom(), paint);
                    }
                });
            }
            setBackgroundDrawable(background);
        }
    }

    /**
     * Same selected-state test as switchBackground, so the text and background colours always
     * change together.
     */
    private void switchTextColor() {
        if (isSelected()) {
            setTextColor(ThemeConfig.themeConfig.indexType.text_selected_color);
        } else {
            setTextColor(ThemeConfig.themeConfig.indexType.text_color);
        }
    }

}
