/*
 * A horizontal, scrollable strip of chart line-type tabs whose visible set, order and popup
 * choices depend on the user's golden-stair index permission. initTabsParams must run before any
 * tab is tapped or show() is called, because it fills the tab map, sets currentTab and builds the
 * popup lists. A tap or an external show() goes through refreshTabState. That either opens the
 * shared TypeIndexWindow for popup tabs, or moves the selection through refreshTabs, which
 * restyles the old and new tab and notifies the OnLineTypeChangeListener. Popup picks come back
 * through onItemSelected into the same refreshTabs path. The chosen golden level is kept in a
 * static field shared by all instances, and two edge cover images fade as the strip scrolls.
 */
package com.nortevio.chart.widget.lineTypeNew;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.nortevio.chart.R;
import com.nortevio.chart.config.IndexPermissionHelper;
import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.util.DensityUtil;
import com.nortevio.chart.util.DeviceUtil;
import com.nortevio.chart.widget.ObservableScrollView;
import com.nortevio.chart.widget.TypeIndexWindow;
import com.nortevio.tools.SensorsAnalyticsData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives both TypeIndexWindow callbacks: onItemSelected switches the tab, while onItemClicked
 * only reports analytics.
 */
public class LineTypeTabContainer extends RelativeLayout implements TypeIndexWindow.TypeIndexPopuplistener,
        TypeIndexWindow.TypeItemPopuplistener {

    private static final String TAG = LineTypeTabContainer.class.getSimpleName();

    protected LinearLayout llTabContainer;
    protected ObservableScrollView scrollView;
    protected ImageView ivCoverLeft;
    protected ImageView ivCoverRight;

    protected LineTypeTab currentTab;
    /**
     * Keyed by LineType value; the golden tab is stored under jt or jt60m depending on the
     * permission level, so a lookup of either key can return null.
     */
    protected Map<String, LineTypeTab> tabs = new HashMap<>();
    /**
     * Popup entries opened by tabs whose original type is -2; filled only when the user has the
     * golden index.
     */
    protected List<KeyLineValueCombine> morePopTabs = new ArrayList<>();
    /**
     * Popup entries opened by tabs whose original type is -3, one per golden level the user may
     * pick.
     */
    protected List<KeyLineValueCombine> goldenPopTabs = new ArrayList<>();
    /**
     * Category set by initTabsParams and passed to every permission query and golden analytics
     * event.
     */
    protected String categotyId;
    //当前金阶等级
    protected static String currentLineLevel = "";
    // 登录用户拥有的普通/黄金指标权限, 是否可见+可见阶级
    protected Map<String, Pair<Boolean, Integer>> userIndexPermission = new HashMap<>();

    /**
     * Starts as a logging listener, so refreshTabs can notify before a real listener is set.
     */
    private OnLineTypeChangeListener listener = OnLineTypeChangeListener.EMPTY;

    public LineTypeTabContainer(Context context) {
        super(context);
        init(context, null, 0);
    }

    public LineTypeTabContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public LineTypeTabContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Inflation must come first so initView can find the child views by id.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        inflateLayout(context);
        initView(context);
    }

    private void initView(final Context context) {
        llTabContainer = findViewById(R.id.ll_tab_container);
        scrollView = findViewById(R.id.sv_scroll);
        ivCoverLeft = findViewById(R.id.iv_cover_left);
        ivCoverRight = findViewById(R.id.iv_cover_right);
        // The scroll listener keeps the edge covers' alpha in step with the scroll position.
        if (scrollView != null) {
            scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
                @Override
                public void onScrollChanged(ObservableScrollView view, int newX, int newY, int oldX, int oldY) {
                    //edge case
                    if (context == null || scrollView == null || ivCoverLeft == null || ivCoverRight == null) {
                        return;
                    }
                    // adjustCover reads the scroll position from the view itself, so it needs no
                    // delta values.
                    adjustCover(scrollView);
                }
            });
        }
    }

    private void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_line_type_tab_container, this);
    }

    /**
     * The order matters: the permission pair is read by every later step, hideOrOrderTabs needs
     * the tab map, and fixMargin measures only the tabs left visible.
     */
    public void initTabsParams(String categoryId) {
        this.categotyId = categoryId;
        initUserPermission();
        initMainPopTabs();
        initMorePopTabs();
        initGoldenPopTabs();

        hideOrOrderTabs();
        fixMargin();
        drawBorder();
    }

    /**
     * Stores a pair for the jt60m index: first is whether the category has the index, second is
     * the user's permission level. Later steps read this entry without a null check.
     */
    private void initUserPermission() {
        //60分钟对应的权限
        userIndexPermission.put(LineType.jt60m.value,
                new Pair<>(IndexPermissionHelper.hasIndex(categotyId, LineType.jt60m.value, "GOLDEN_STAIR"),
                           IndexPermissionHelper.queryPermissionOfUser(categotyId, LineType.jt60m.value, "GOLDEN_STAIR")));
    }

    /**
     * ============= 初始化主页面(总按钮/最基础按钮) ==============
     *          【隐藏 or 显示  点击效果】
     */
    private void initMainPopTabs() {
        // 配置主线图
        tabs.put(LineType.avg.value, (LineTypeTab) findViewById(R.id.tv_AVG));
        tabs.put(LineType.k1m.value, (LineTypeTab) findViewById(R.id.tv_1m));
        tabs.put(LineType.k5m.value, (LineTypeTab) findViewById(R.id.tv_5m));
        tabs.put(LineType.k15m.value, (LineTypeTab) findViewById(R.id.tv_15m));
        tabs.put(LineType.k60m.value, (LineTypeTab) findViewById(R.id.tv_60m));
        tabs.put(LineType.k1d.value, (LineTypeTab) findViewById(R.id.tv_1d));
        tabs.put(LineType.mm.value, (LineTypeTab) findViewById(R.id.tv_mm));

        // 配置黄金阶主线图(3种合1)
        LineTypeTab goldenLineTab = (LineTypeTab) findViewById(R.id.tv_jt);
        // Levels below 3 keep the combined golden tab under the jt key as a popup tab. Level 3 or
        // more turns it into a plain button of type jt60m at level "3" with the pro icon, stored
        // under jt60m.
        if (userIndexPermission.get(LineType.jt60m.value).second < 3) {
            tabs.put(LineType.jt.value, goldenLineTab);
        } else {
            // 配置为pro阶级
            goldenLineTab.setOriginalType(0);  // 退回主按钮
            goldenLineTab.setLineLevel("3");
            goldenLineTab.setLineType(LineType.jt60m.value);
            goldenLineTab.setIconResAndIsLeft(R.drawable.ic_jt_pro, false);
            tabs.put(LineType.jt60m.value, goldenLineTab);
        }

        // Selection starts on the average tab; the click guard and refreshTabs both read
        // currentTab.
        currentTab = tabs.get(LineType.avg.value);
        currentTab.setSelected(true);

        for (final View tab : tabs.values()) {
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener is attached to one tab, so the HashMap's iteration order has
                    // no effect.
                    if (v instanceof LineTypeTab) {
                        LineTypeTab clickTab = (LineTypeTab)v;

                        // 重复查看
                        if (v.getId() == currentTab.getId() &&
                                clickTab.getOriginalType() == 0) {
                            // A tap on the already selected plain tab is ignored. Popup tabs
                            // (original type not 0) reopen their popup even when they are
                            // selected.
                            return;
                        }
                        Log.i("wzTest", "currentType: " + LineType.getByValue(clickTab.getLineType()));

                        // Types without a case send no event. jt60m reports only at permission
                        // level 3, the case in which the golden tab is a plain button.
                        switch (LineType.getByValue(clickTab.getLineType())) {
                            case avg:
                                SensorsAnalyticsData.sensorsCommonClick(getContext(), "line_LAVG");
                                break;
                            case k1m:
                                SensorsAnalyticsData.sensorsCommonClick(getContext(), "kline_1m");
                                break;
                            case k5m:
                                SensorsAnalyticsData.sensorsCommonClick(getContext(), "kline_5m");
                                break;
                            case k15m:
                                SensorsAnalyticsData.sensorsCommonClick(getContext(), "kline_15m");
                                break;
                            case k60m:
                                SensorsAnalyticsData.sensorsCommonClick(getContext(), "kline_1h");
                                break;
                            case k1d:
                                SensorsAnalyticsData.sensorsCommonClick(getContext(), "kline_1d");
                                break;
                            case jt60m:
                                if (userIndexPermission.get(LineType.jt60m.value).second == 3) {
                                    SensorsAnalyticsData.sensorsHJJTClick(getContext(), categotyId, "kline_HJJTJC_ZX");
                                }
                                break;
                        }

                        // Analytics are sent before the state changes, so an event is recorded
                        // even if the tap only opens a popup.
                        refreshTabState(clickTab);
                    }
                }
            });
        }
    }

    /**
     * 外部调用, 刷新用户点击的tab,弹出详细弹窗
     */
    public void refreshTabState(LineTypeTab clickTab) {
        // 对齐scroll
        scrollTabToCenter(clickTab, false);

        // 1.弹窗事件
        if (clickTab.getOriginalType() != 0) {
            // 原始LineType为 主线图、普通指标、黄金指标 才弹窗
            initPopupTabs(clickTab);
            // Popup tabs stop here; the selection changes later, only if an item is picked in
            // onItemSelected.
            return;
        }

        // 2.普通点击事件: avg/1m/5m/15m60m/日线
        currentLineLevel = clickTab.getLineLevel();
        // Only plain tabs reach this point. The recorded level is the tab's own, for example "3"
        // for the pro button set up in initMainPopTabs.
        refreshTabs(clickTab);
    }

    /**
     * Applies the same repeat-tap guard as the click listener; show() uses it for tabs visible in
     * the main row.
     */
    public void checkRefreshTabs(View v) {
        if (v instanceof LineTypeTab) {
            LineTypeTab clickTab = (LineTypeTab)v;
            // 重复查看
            if (v.getId() == currentTab.getId() &&
                    clickTab.getOriginalType() == 0) {
                return;
            }
            refreshTabState(clickTab);
        }
    }

    /**
     * 初始化 -普通弹窗
     */
    private void initMorePopTabs() {
        // Cleared first so that a second initTabsParams call does not duplicate entries.
        morePopTabs.clear();
        // 拥有黄金指标权限时,弹出5分钟和15分钟
        if (userIndexPermission.get(LineType.jt60m.value).first) {
            // The 5-minute and 15-minute choices move into a popup because hideOrOrderTabs hides
            // their own tabs in portrait when the golden index is present.
            morePopTabs.add(new KeyLineValueCombine(LineType.k5m.value, new PopupLineTypeTab(LineType.k5m.name)));
            morePopTabs.add(new KeyLineValueCombine(LineType.k15m.value, new PopupLineTypeTab(LineType.k15m.name)));
        }
    }

    /**
     * 初始化 -黄金弹窗
     */
    private void initGoldenPopTabs() {
        goldenPopTabs.clear();
        // if jt拥有对应指标的权限,弹出对应tab
        if (!userIndexPermission.get(LineType.jt60m.value).first) {
            return;
        }

        //具有金阶权限
        switch (userIndexPermission.get(LineType.jt60m.value).second) {
            // Cases fall through. Level 0 or 1 yields three entries (standard, advanced, pro);
            // level 2 yields advanced and pro; any other level yields none. All entries share the
            // jt60m key and differ only by level.
            case 0:
            case 1:
                goldenPopTabs.add(new KeyLineValueCombine(LineType.jt60m.value, new PopupLineTypeTab("1", LineType.jt60m.name, R.drawable.ic_jt_standard)));
            case 2:
                goldenPopTabs.add(new KeyLineValueCombine(LineType.jt60m.value, new PopupLineTypeTab("2", LineType.jt60m.name, R.drawable.ic_jt_advanced)));
                goldenPopTabs.add(new KeyLineValueCombine(LineType.jt60m.value, new PopupLineTypeTab("3", LineType.jt60m.name, R.drawable.ic_jt_pro)));
                break;
            default:
                break;
        }
    }

    /**
     * 初始化完 整个线型条 的隐藏/显示
     */
    private void hideOrOrderTabs() {
        // This one flag decides the golden tab, the 60-minute tab, the 5/15-minute layout and the
        // position of the daily tab.
        boolean hasGoldenIndex = userIndexPermission.get(LineType.jt60m.value).first;
        // 金阶
        if (tabs.get(LineType.jt.value) != null) {
            // Only one of the jt or jt60m keys holds the golden tab, so both are null-checked.
            tabs.get(LineType.jt.value).setVisibility(hasGoldenIndex ? VISIBLE : GONE);
        }
        if (tabs.get(LineType.jt60m.value) != null) {
            tabs.get(LineType.jt60m.value).setVisibility(hasGoldenIndex ? VISIBLE : GONE);
        }
        // With the golden index, the golden tab takes the place of the plain 60-minute tab.
        tabs.get(LineType.k60m.value).setVisibility(hasGoldenIndex ? GONE : VISIBLE);

        // 五分钟
        if(isPortrait() && hasGoldenIndex) {
            // In portrait with the golden index, the mm tab replaces the 5m and 15m tabs to save
            // width; in landscape, or without the index, those two tabs are shown directly.
            tabs.get(LineType.mm.value).setVisibility(VISIBLE);
            tabs.get(LineType.k5m.value).setVisibility(GONE);
            tabs.get(LineType.k15m.value).setVisibility(GONE);
        } else {
            tabs.get(LineType.mm.value).setVisibility(GONE);
            tabs.get(LineType.k5m.value).setVisibility(VISIBLE);
            tabs.get(LineType.k15m.value).setVisibility(VISIBLE);
        }

        // 日线排序
        if(hasGoldenIndex) {
            // Remove and add again moves the daily tab to the second slot of the row.
            llTabContainer.removeView(tabs.get(LineType.k1d.value));
            llTabContainer.addView(tabs.get(LineType.k1d.value), 1);
        }
    }

    /**
     * 初始化PopupTab, 选中 + 弹窗
     */
    private void initPopupTabs(LineTypeTab clickTab) {
        List<KeyLineValueCombine> popupTabs = null;
        int originalType=clickTab.getOriginalType();

        // Type -2 uses the more list and -3 the golden list; any other type (for example -1) gets
        // no list, so no popup opens.
        if (originalType == -2) {
            popupTabs = morePopTabs;
        } else if (originalType == -3) {
            popupTabs = goldenPopTabs;
        }

        // An empty list, such as the golden list without the index, opens nothing and leaves the
        // arrow unchanged.
        if (popupTabs != null && !popupTabs.isEmpty()) {
            showPopupWindow(popupTabs, clickTab, originalType);
            clickTab.setActivated(true);  //箭头切换
        }
    }

    private void refreshTabs(LineTypeTab clickTab) {
        // The previous tab is kept so it can be restyled and passed to the listener as the earlier
        // type.
        LineTypeTab preTab = currentTab;
        currentTab = clickTab;

        LineType preLineType = LineType.getByValue(preTab.getLineType());
        LineType currentLineType = LineType.getByValue(currentTab.getLineType());

        if (currentLineType != null) {
            //1. 老tab,刷新选中状态
            preTab.setSelected(false);
            // Restores the previous tab's default label, undoing any text that setLineTypeShowText
            // set while it was selected.
            preTab.resetText();

            //2. 当前tab, 刷新选中状态
            currentTab.setSelected(true);

            //3.根据类型 切换tab表现
            if (currentTab.getOriginalType() == -3) {
                // Icon by the chosen level: "1" standard, "2" advanced, "3" pro, and any other
                // value, including an empty string, falls back to advanced.
                switch (currentLineLevel) {
                    case "1":
                        currentTab.setIconResAndIsLeft(R.drawable.ic_jt_standard, false);
                        break;
                    case "2":
                        currentTab.setIconResAndIsLeft(R.drawable.ic_jt_advanced, false);
                        break;
                    case "3":
                        currentTab.setIconResAndIsLeft(R.drawable.ic_jt_pro, false);
                        break;
                    default:
                        currentTab.setIconResAndIsLeft(R.drawable.ic_jt_advanced, false);
                        break;
                }
                //金阶单独设置padding
                currentTab.setPadding(currentTab.getPaddingLeft(), currentTab.getPaddingTop(), DensityUtil.convertDpToPx(LineTypeTabContainer.this, 8), currentTab.getPaddingBottom());
            } else if (preTab.getOriginalType() == -3) {
                // When the selection leaves the golden tab, its hot icon returns to the left side
                // and the extra 8dp right padding is removed.
                preTab.setIconResAndIsLeft(R.drawable.ic_jt_hot, true);
                preTab.setPadding(preTab.getPaddingLeft(), preTab.getPaddingTop(), DensityUtil.convertDpToPx(LineTypeTabContainer.this, 0), preTab.getPaddingBottom());
            }

            //设置弹窗显示文本（小箭头）
            if (currentTab.getOriginalType() == -1
                    || currentTab.getOriginalType() == -2
                    || currentTab.getOriginalType() == -3) {
                // Popup-type tabs show the name of the type now selected, for example the
                // 15-minute name after it is picked from the mm popup.
                currentTab.setLineTypeShowText(LineType.getByValue(currentTab.getLineType()).name);
            }

            // 回到callBack
            listener.onLineTypeChanged(currentLineType, preLineType);

            // Re-runs spacing because the label, icon or padding may have changed the tab widths.
            fixMargin();
        }
    }

    /**
     * 弹窗控制器
     */
    private void showPopupWindow(List<KeyLineValueCombine> popupTabs, final LineTypeTab clickTab, int originalType) {
        // The window is a single shared instance, so it is dismissed and initialised again for
        // each tab that opens it.
        TypeIndexWindow.getInstance().dismiss();
        // The last argument is true for every list except the golden one (original type -3).
        TypeIndexWindow.getInstance().init(getContext(), clickTab, popupTabs, originalType != -3);
        TypeIndexWindow.getInstance().setTypeIndexlistener(this);
        TypeIndexWindow.getInstance().setTypeItemlistener(this);
        TypeIndexWindow.getInstance().showAtLocation(getContext(), clickTab);
        // Clearing activated on dismiss turns the tab's arrow back, whether the window closes by a
        // pick or otherwise.
        TypeIndexWindow.getInstance().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                clickTab.setActivated(false);
            }
        });
    }

    /**
     * Rewrites the popup tab's type, label and level from the picked entry, then runs the normal
     * selection path.
     */
    @Override
    public void onItemSelected(LineTypeTab clickTab, KeyLineValueCombine keyLineValueCombine) {
        //切换按钮类型
        clickTab.setLineType(keyLineValueCombine.getKey());
        //切换文本
        clickTab.setLineTypeShowText(keyLineValueCombine.getValue().getLineTypeShow());
        //更新金阶等级
        currentLineLevel=keyLineValueCombine.getValue().getLineLevel();
        // currentLineLevel is set first because refreshTabs picks the golden icon from it.
        refreshTabs(clickTab);
        //从弹窗片选时对齐滚动
        scrollTabToCenter(clickTab, true);
    }

    /**
     * Sends analytics only; the selection itself changes through onItemSelected.
     */
    @Override
    public void onItemClicked(LineTypeTab clickTab, KeyLineValueCombine keyValueCombine) {
        currentLineLevel = keyValueCombine.getValue().getLineLevel();
        // Read without a null check, so initTabsParams must have run.
        Integer permission = userIndexPermission.get(LineType.jt60m.value).second;

        // An event fires only when the picked level equals the user's own level, for example level
        // "2" with permission 2.
        if (clickTab.getOriginalType() == -3) {
            switch (currentLineLevel) {
                case "1":
                    //基础指标权限
                    if (permission == 1) {
                        SensorsAnalyticsData.sensorsHJJTClick(getContext(), categotyId, "kline_HJJTJC_JC");
                    }
                    break;
                case "2":
                    //高级指标权限
                    if (permission == 2) {
                        SensorsAnalyticsData.sensorsHJJTClick(getContext(), categotyId, "kline_HJJTJC_GJ");
                    }
                    break;
                case "3":
                    //专业指标权限
                    if (permission == 3) {
                        SensorsAnalyticsData.sensorsHJJTClick(getContext(), categotyId, "kline_HJJTJC_ZX");
                    }
                    break;
            }
        }
    }

    /**
     * 外部切换线型接口
     */
    public void show(LineType type) {
        // Lets outside code switch the type, preferring a visible tab in the main row over popup
        // entries.
        LineTypeTab targetTab = tabs.get(type.value);
        // 主View中有足够空间
        if (targetTab != null && targetTab.getVisibility() != LineTypeTab.GONE) {
            // A visible tab goes through the same guard as a tap, so showing the current plain tab
            // does nothing.
            checkRefreshTabs(targetTab);
            return;
        }

        // 指标类型
        if (type.value.equals(LineType.jt60m.value) && goldenPopTabs.size() > 0) {
            //确定最后选中的是等级几
            targetTab = tabs.get(LineType.jt.value);
            // Starts from the first golden entry and replaces it with the entry whose level
            // matches currentLineLevel, if there is one. An empty level therefore selects the
            // lowest level offered.
            KeyLineValueCombine keyLineValueCombine = goldenPopTabs.get(0);
            for (KeyLineValueCombine keyValueCombine : goldenPopTabs) {
                String lineType = keyValueCombine.getKey();
                PopupLineTypeTab lineTypeTab = keyValueCombine.getValue();
                if (keyValueCombine.getValue().getLineLevel().equals(currentLineLevel)) {
                    keyLineValueCombine = new KeyLineValueCombine(lineType, lineTypeTab);
                }
            }

            handlePopupSelect(targetTab, keyLineValueCombine);
        } else {
            // A type found in the more list is shown on the mm tab, the tab that opens that popup.
            for (KeyLineValueCombine keyValueCombine : morePopTabs) {
                String lineType = keyValueCombine.getKey();
                PopupLineTypeTab lineTypeTab = keyValueCombine.getValue();
                if (type.value.equals(lineType)) {
                    targetTab = tabs.get(LineType.mm.value);
                    handlePopupSelect(targetTab, new KeyLineValueCombine(lineType, lineTypeTab));
                    return;
                }
            }
            // default,
            try {
                // Any other type falls back to the average tab with a fixed label; an exception
                // from this path is logged.
                targetTab = tabs.get(LineType.avg.value);
                handlePopupSelect(targetTab, new KeyLineValueCombine(LineType.avg.value, new PopupLineTypeTab("分时")));
            } catch (Exception e) {
                Log.d(TAG, "show tab error");
            }
        }
    }

    /**
     * Marks the target selected, then runs the same path as a pick made in the popup.
     */
    private void handlePopupSelect(LineTypeTab targetTab, KeyLineValueCombine keyLineValueCombine) {
        targetTab.setSelected(true);
        onItemSelected(targetTab, keyLineValueCombine);
    }

    /**
     * The level is static, so every container in the process reads and writes the same value.
     */
    public static String getCurrentLineLevel() {
        return currentLineLevel;
    }

    public static void setCurrentLineLevel(String currentLineLevel) {
        LineTypeTabContainer.currentLineLevel = currentLineLevel;
    }

    /**
     * 画布背景
     */
    protected void drawBorder() {
        // The shape draws in the view's own coordinates, from 0,0 to its width and height, and
        // not with the drawable bounds.
        setBackgroundDrawable(new ShapeDrawable(new Shape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                paint.setStyle(Paint.Style.FILL);
                // The background and border colors are read from the theme config at each draw, so
                // a theme change applies at the next redraw.
                paint.setColor(ThemeConfig.themeConfig.lineType.background);
                float left = 0;
                float top = 0;
                float right = LineTypeTabContainer.this.getWidth();
                float bottom = LineTypeTabContainer.this.getHeight();
                canvas.drawRect(left, top, right, bottom, paint);
                paint.setColor(ThemeConfig.themeConfig.lineType.border_color);
                // After the fill, 1dp lines are drawn along the top and bottom edges only.
                paint.setStrokeWidth(DeviceUtil.dp2px(getResources(), 1.0F));
                canvas.drawLine(left, top, right, top, paint);
                canvas.drawLine(left, bottom, right, bottom, paint);
            }
        }));
    }

    /**
     * hideOrOrderTabs calls this to decide between the mm tab and the separate 5m and 15m tabs.
     */
    protected boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Closes the shared popup window, whichever container opened it.
     */
    public void dismissPopup() {
        TypeIndexWindow.getInstance().dismiss();
    }

    /**
     * Replaces the default logging listener; refreshTabs calls it after each real type change.
     */
    public void setOnLineTypeChangeListener(OnLineTypeChangeListener listener) {
        this.listener = listener;
    }

    public interface OnLineTypeChangeListener {
        void onLineTypeChanged(LineType currentLineType, LineType preLineType);

        /**
         * Default listener that only logs both type values.
         */
        OnLineTypeChangeListener EMPTY = new OnLineTypeChangeListener() {
            @Override
            public void onLineTypeChanged(LineType currentLineType, LineType preLineType) {
                Log.d(TAG, "===currentLineType: " + currentLineType.value + ", preLineType: " + preLineType.value);
            }
        };
    }

    /**
     * 留空/等距离展示  方法
     */
    private void fixMargin() {
        Log.i("fixMargin", ">>>>>> fixMargin Start: ");
        // Spreads the spare screen width evenly over the visible tabs, but only when the content
        // is narrower than the screen plus one banner width. An exception thrown anywhere in the
        // block is caught and printed, so layout goes on.
        try {
            if (scrollView != null) {
                ViewGroup llView = (ViewGroup)scrollView.getChildAt(0);  // hor ll view
                if (llView != null) {
                    int scrollViewWidth = getScrollViewWidth();
                    Log.i("fixMargin", "scrollViewWidth: " + scrollViewWidth);
                    int screenWidth = getResources().getDisplayMetrics().widthPixels;
                    Log.i("fixMargin", "    screenWidth: " + screenWidth);
                    if (scrollViewWidth <= 0 || screenWidth <= 0) {
                        return;
                    }

                    // 等距离展示条件: scrollViewWidth < screenWidth + linetype_banner_width
                    int overRange = getResources().getDimensionPixelSize(R.dimen.linetype_banner_width);
                    // Example: with a 1080px screen and 900px of content, the condition holds for
                    // any positive banner width, so the tabs are widened.
                    if (scrollViewWidth < screenWidth + overRange) {
                        int childViewCount = llView.getChildCount();
                        Log.i("fixMargin", " childViewCount: " + childViewCount);
                        List<Integer> visibleIndex = new ArrayList<>();
                        //1. find目前所有可视的按钮
                        for (int i = 0; i < childViewCount; i ++) {
                            View childView = llView.getChildAt(i);
                            if (childView.getVisibility() == View.VISIBLE) {
                                visibleIndex.add(i);
                            }
                        }
                        Log.i("fixMargin", "   visibleCount: " + visibleIndex.size());
                        //2. 计算 剩余均匀填充空余空间，
                        int fixPadding = (screenWidth - scrollViewWidth) / visibleIndex.size() / 2;
                        // Each visible tab gets fixPadding on both sides. With 180px spare and 7
                        // tabs: 180/7 = 25, then 25/2 = 12.
                        Log.i("fixMargin", "     fixPadding: " + fixPadding);
                        //3. 设定，两侧空余
                        View firstChild = llView.getChildAt(visibleIndex.get(0));
                        // The first tab also absorbs the integer remainder. With 180px spare and 7
                        // tabs: 180 - 7*12*2 + 12 = 24px on its left.
                        int firstPaddingLeft = screenWidth - scrollViewWidth - visibleIndex.size() * fixPadding * 2 + fixPadding;
                        firstChild.setPadding(
                                firstChild.getPaddingLeft() + firstPaddingLeft,
                                firstChild.getPaddingTop(),
                                firstChild.getPaddingRight() + fixPadding,
                                firstChild.getPaddingBottom());

                        //4. padding
                        for (int i = 1; i < visibleIndex.size(); i ++) {
                            View childView = llView.getChildAt(visibleIndex.get(i));
                            childView.setPadding(
                                    childView.getPaddingLeft() + fixPadding,
                                    childView.getPaddingTop(),
                                    childView.getPaddingRight() + fixPadding,
                                    childView.getPaddingBottom());
                        }
                        // Once the tabs fill the screen nothing remains off to the right, so the
                        // right cover is hidden.
                        if (ivCoverRight != null) {
                            ivCoverRight.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("fixMargin", "<<<<<< fixMargin End.\n ");
    }

    /**
     * Returns the total content width, not the scroll view's own width: the sum of the visible
     * children's measured widths plus horizontal margins.
     */
    private int getScrollViewWidth() {
        int scrollViewWidth = 0;
        ViewGroup llView = (ViewGroup) scrollView.getChildAt(0);  // hor ll view
        if (llView != null) {
            int childViewCount = llView.getChildCount();
            for (int i = 0; i < childViewCount; i ++) {
                View childView = llView.getChildAt(i);
                if (childView.getVisibility() == View.VISIBLE) {
                    // A measure spec of 0 is UNSPECIFIED, so each tab reports its natural width
                    // even before layout.
                    childView.measure(0, 0);
                    // The cast requires every child's layout params to carry margins.
                    ViewGroup.MarginLayoutParams childViewLp = (ViewGroup.MarginLayoutParams) childView.getLayoutParams();
                    int childWidth = childView.getMeasuredWidth() + childViewLp.leftMargin + childViewLp.rightMargin;
                    scrollViewWidth += childWidth;
                    Log.i("fixMargin", "  |- childWidth: " + childWidth);
                }
            }
        }
        return scrollViewWidth;
    }

    /**
     * Fades each edge cover by how close the strip is to that end, across half a banner width.
     */
    private void adjustCover(ObservableScrollView scrollView) {
        if (ivCoverLeft != null && ivCoverRight != null) {
            // Both covers are shown first, which undoes the right cover hidden by fixMargin.
            ivCoverLeft.setVisibility(VISIBLE);
            ivCoverRight.setVisibility(VISIBLE);
            int curScrollX = scrollView.getScrollX();
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int totalScrollX = getScrollViewWidth();
            int adjustWidth = (int) (getResources().getDimension(R.dimen.linetype_banner_width)/2);
            //left
            if (curScrollX < adjustWidth) {
                // Example: with a 40px banner, adjustWidth is 20, so a scroll of 10px gives the
                // left cover an alpha of 0.5.
                float alpha = (float) curScrollX / (float) adjustWidth;
                if (alpha < 0) {
                    alpha = 0;
                }
                ivCoverLeft.setAlpha(alpha);
            } else if (ivCoverLeft.getAlpha() != 1) {
                ivCoverLeft.setAlpha(1);
            }
            //right
            if (curScrollX + screenWidth > totalScrollX - adjustWidth) {
                // Example: with 1500px of content, a 1080px screen, adjustWidth 20 and a scroll of
                // 410, offsetX is 10 and alpha is 0.5; at the very end the alpha is 0.
                int offsetX = totalScrollX - curScrollX - screenWidth;
                float alpha = (float) offsetX / (float) adjustWidth;
                if (alpha < 0) {
                    alpha = 0;
                }
                ivCoverRight.setAlpha(alpha);
            } else if (ivCoverRight.getAlpha() != 1) {
                ivCoverRight.setAlpha(1);
            }
        }
    }

    /**
     * Acts only when the content is wider than the screen. Plain tabs and popup picks are centred,
     * while popup-opening tabs are only scrolled fully into view.
     */
    protected void scrollTabToCenter(LineTypeTab v, boolean isPopUpClick) {
        if (v == null || scrollView == null) {
            return;
        }
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int totalWidth = getScrollViewWidth();
        if (totalWidth > screenWidth) {
            //main pop tab
            if (v.getOriginalType() == 0 || isPopUpClick) {
                // Example: left 800, width 120, screen 1080 and scroll 100 give 800 - 480 - 100 =
                // 220px to the right.
                int diff = v.getLeft() - (screenWidth - v.getMeasuredWidth()) / 2 - scrollView.getScrollX();
                scrollView.smoothScrollBy(diff, 0);
            } else {  //other line pop tab
                // A negative gap means the tab starts off the left edge, so the strip scrolls back
                // by that amount.
                int numN = v.getLeft() - scrollView.getScrollX();
                if (numN < 0) {
                    scrollView.smoothScrollBy(numN, 0);
                }
                // A positive value means the tab ends past the right edge, so the strip scrolls
                // forward by that amount.
                int numM = v.getRight() - screenWidth - scrollView.getScrollX();
                if (numM > 0) {
                    scrollView.smoothScrollBy(numM, 0);
                }
            }
            // Updates the covers at once, since the smooth scroll reports its own changes only as
            // it runs.
            adjustCover(scrollView);
        }
    }

}
