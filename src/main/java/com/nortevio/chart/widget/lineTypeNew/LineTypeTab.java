/*
 * Builds a horizontal tab that shows an optional icon and a one-line label for a chart line type.
 * It is configured from XML attributes and rebuilt by the setters that change type or icon.
 * initAttrs reads the attributes, then initView adds icon and label in the order set by
 * isIconLeft, and a negative originalType also appends a drop-down arrow. On every draw pass the
 * tab re-reads isSelected(): a selected tab gets a theme background with a 4dp strip along the
 * bottom spanning icon and label, an unselected tab a plain theme fill, and the label color
 * switches to match.
 */
package com.nortevio.chart.widget.lineTypeNew;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortevio.chart.R;
import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.util.DeviceUtil;

import java.lang.ref.WeakReference;

public class LineTypeTab extends LinearLayout {
    /**
     * Negative originalType values mark special tabs; any value below zero makes initView add the
     * drop-down arrow.
     */
    public static final int SPEC_TYPE_MINUTE = -1;
    public static final int SPEC_TYPE_MORE = -2;
    public static final int SPEC_TYPE_GOLEN = -3;
    public static final String LEVEL_STANDARD = "1";
    public static final String LEVEL_ADVANCED = "2";
    public static final String LEVEL_PRO = "3";
    /**
     * Sizes below are in dp except textSizeSp, which TextView.setTextSize takes in sp.
     */
    private static int dropWidth = 15;
    private static int dropHeight = 15;
    private static int dropMarginTop = 4;
    private static int textSizeSp = 15;
    private static int iconMarginRight = 3;
    private ImageView icon;
    private ImageView iconDrop;
    private int iconRes;
    private int originalType;
    private TextView textView;
    private String lineType;
    private String lineLevel = "";
    private Drawable background, selectedBackground;
    private boolean isIconLeft;
    private String typeName;//周期显示名
    /**
     * Caches drawables by resource id through weak references, so entries can be collected and are
     * reloaded on next use.
     */
    private SparseArray<WeakReference<Drawable>> drawableCache = new SparseArray<>();

    public LineTypeTab(Context context) {
        super(context);
        init(null, 0);
    }

    public LineTypeTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public LineTypeTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        initAttrs(attrs, defStyle);
        initView();
    }

    private void initAttrs(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.LineTypeTab, defStyle, 0
        );

        try {
            lineType = a.getString(R.styleable.LineTypeTab_lineType);
            lineLevel = a.getString(R.styleable.LineTypeTab_lineLevel);
            originalType = a.getInteger(R.styleable.LineTypeTab_originalType, 0);
            iconRes = a.getResourceId(R.styleable.LineTypeTab_iconRes, 0);
            // Missing attributes default to no icon, originalType 0 and icon on the left. lineType
            // and lineLevel become null if absent, which replaces the empty default of lineLevel.
            isIconLeft = a.getBoolean(R.styleable.LineTypeTab_isIconLeft, true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The TypedArray is recycled in finally so it is released even if reading an attribute
            // throws.
            a.recycle();
        }
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        if (originalType < 0) {
            initSpecial();
        } else {
            initNormal();
        }
    }

    private void initNormal() {
        // Clears old children first, since initView runs again from setOriginalType and
        // setIconResAndIsLeft and would otherwise add duplicates.
        removeAllViews();
        LayoutParams layoutParams = new LayoutParams((int) DeviceUtil.dp2px(getResources(), -2), (int) DeviceUtil.dp2px(getResources(), -2), 0);
        int left = (int) DeviceUtil.dp2px(getResources(), iconMarginRight);
        // Puts iconMarginRight (3dp) between icon and label: on the icon's right when it leads, on
        // its left when it trails.
        layoutParams.setMargins(isIconLeft ? 0 : left, 0, isIconLeft ? left : 0, 0);
        layoutParams.gravity = Gravity.CENTER;
        icon = new ImageView(getContext());
        icon.setLayoutParams(layoutParams);
        if (iconRes != 0) {
            icon.setImageDrawable(getIcon(iconRes));
        } else {
            //don't show icon if it has no icon
            icon.setVisibility(View.GONE);
        }

        textView = new TextView(getContext());
        LayoutParams tvLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0);
        tvLayoutParams.gravity = Gravity.CENTER;
        textView.setLayoutParams(tvLayoutParams);
        textView.setMaxLines(1);
        textView.setGravity(Gravity.CENTER);
        // typeName keeps the name from LineType so resetText can restore it after
        // setLineTypeShowText has replaced the label.
        typeName = LineType.getByValue(lineType).name;
        textView.setText(typeName);
        textView.setTextSize(textSizeSp);
        if (isIconLeft) {
            addView(icon);
            addView(textView);
        } else {
            addView(textView);
            addView(icon);
        }
    }

    private void initSpecial() {
        initNormal();
        // The arrow is two thirds of 15dp on each side, 10dp, with dropMarginTop (4dp) applied as
        // a left margin. It is added last, after icon and label.
        LayoutParams layoutParams = new LayoutParams((int) DeviceUtil.dp2px(getResources(), (float) (2.0 * dropWidth / 3)), (int) DeviceUtil.dp2px(getResources(), (float) (2.0 * dropHeight / 3)));
        layoutParams.setMargins((int) DeviceUtil.dp2px(getResources(), dropMarginTop), 0, 0, 0);
        layoutParams.gravity = Gravity.CENTER;
        iconDrop = new ImageView(getContext());
        iconDrop.setLayoutParams(layoutParams);
        iconDrop.setImageDrawable(getIcon(R.drawable.popup_more_selector));
        iconDrop.setVisibility(VISIBLE);
        addView(iconDrop);
    }

    public String getLineType() {
        return lineType;
    }

    public void hideIcon() {
        if (icon != null) {
            icon.setVisibility(GONE);
        }
    }

    public void showIcon() {
        // Only shows the icon when one was set; an iconRes of 0 leaves it as it is.
        if (icon != null && iconRes != 0) {
            icon.setImageDrawable(getIcon(iconRes));
            icon.setVisibility(VISIBLE);
        }
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }

    public void setLineTypeShowText(String lineTypeShow) {
        textView.setText(lineTypeShow);
    }

    public int getOriginalType() {
        return originalType;
    }

    public void resetText() {
        textView.setText(typeName);
    }

    public String getLineLevel() {
        return lineLevel;
    }

    public void setLineLevel(String lineLevel) {
        this.lineLevel = lineLevel;
    }

    public void setOriginalType(int originalType) {
        this.originalType = originalType;
        // Rebuilds all children, so a text set with setLineTypeShowText is replaced by the type
        // name again.
        initView();
    }

    public void setIconResAndIsLeft(int iconRes, boolean isLeft) {
        this.iconRes = iconRes;
        this.isIconLeft = isLeft;
        initView();
        showIcon();
    }

    private Drawable getIcon(int id) {
        Drawable drawable;
        // Loads the resource when there is no entry or its weak reference was cleared, then caches
        // it. Otherwise it returns the cached instance, so tabs asking for the same id share one
        // drawable object.
        if (drawableCache.get(id) == null || drawableCache.get(id).get() == null) {
            drawable = getResources().getDrawable(id);
            drawableCache.put(id, new WeakReference<>(drawable));
        } else {
            drawable = drawableCache.get(id).get();
        }
        return drawable;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Background and label color follow isSelected() at draw time rather than being set when
        // selection changes.
        switchBackground();
        switchTextColor();
    }

    private void switchTextColor() {
        if (isSelected()) {
            textView.setTextColor(ThemeConfig.themeConfig.lineType.selected_text_color);
        } else {
            textView.setTextColor(ThemeConfig.themeConfig.lineType.text_color);
        }
    }

    private void switchBackground() {
        if (isSelected()) {
            boolean isLandScape = isPortrait();
            // Visibility 0 is View.VISIBLE, so a GONE icon on a tab without iconRes is left out of
            // the highlighted span.
            boolean isIconShow = icon != null && icon.getVisibility() == 0;
            int left;
            // The strip starts at the icon only when the icon is shown and leads; with a trailing
            // icon it ends at the icon's right edge instead. For example, a visible trailing icon
            // gives left = textView.getLeft() and right = icon.getRight().
            if (isIconShow && isIconLeft) {
                left = icon.getLeft();//显示图标和文字时，选中背景从图标左侧开始
            } else {
                left = textView.getLeft();
            }
            int right;
            if (isIconLeft) {
                right = textView.getRight();
            } else if (isIconShow) {
                right = icon.getRight();
            } else {
                right = textView.getRight();
            }

            // The strip height is 4dp, passed as the shape's bottom offset; the shape bounds come
            // from this tab's edges in its parent.
            MyShape ms = new MyShape(left, getTop(), right, getBottom(), DeviceUtil.dp2px(getResources(), 4));
            ms.setBackgroundColor(ThemeConfig.themeConfig.lineType.background);
            ms.setSelectBackgroundColor(ThemeConfig.themeConfig.lineType.selected_background);
            ms.setIsPortrait(isLandScape);
            selectedBackground = new ShapeDrawable(ms);
            setBackgroundDrawable(selectedBackground);
        } else {
            if (background == null) {
                // The unselected background is built once and reused, and its color is read from
                // the theme on each draw.
                background = new ShapeDrawable(new Shape() {
                    @Override
                    public void draw(Canvas canvas, Paint paint) {
                        paint.setStyle(Paint.Style.FILL);
                        paint.setAntiAlias(true);
                        paint.setColor(ThemeConfig.themeConfig.lineType.background);
                        canvas.drawRect(0, 0, getRight(), getBottom(), paint);
                    }
                });
            }
            setBackgroundDrawable(background);
        }
    }

    protected boolean isPortrait() {
        return this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Draws the selected-state background: a theme-colored rectangle from the origin to right and
     * bottom, then a strip selectOffset tall from left to right along the bottom in the selected
     * color. With bottom 120 and a 12px offset, the strip covers y 108 to 120.
     */
    static class MyShape extends Shape {
        float left;
        float top;
        float right;
        float bottom;
        float selectOffset;
        int backgroundColor;
        int selectBackgroundColor;
        boolean isPortrait;

        public void setBackgroundColor(int backGroundColor) {
            this.backgroundColor = backGroundColor;
        }

        public void setSelectBackgroundColor(int selectedBackGroundColor) {
            this.selectBackgroundColor = selectedBackGroundColor;
        }

        public void setIsPortrait(boolean isPortrait) {
            this.isPortrait = isPortrait;
        }

        public MyShape(float left, float top, float right, float bottom, float bottomOffset) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.selectOffset = bottomOffset;
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            paint.setColor(ThemeConfig.themeConfig.lineType.background);
            canvas.drawRect(0, 0, right, bottom, paint);
            paint.setColor(ThemeConfig.themeConfig.lineType.selected_background);
            if (isPortrait) {
                float y = bottom - selectOffset;
                canvas.drawRect(left, y, right, bottom, paint);
            } else {
                float y = bottom - selectOffset;
                canvas.drawRect(left, y, right, bottom, paint);
            }
        }
    }
}
