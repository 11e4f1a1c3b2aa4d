/*
 * Builds a tab strip of chart indexes from a layout chosen by a subclass, keeping exactly one tab
 * selected and reporting switches. During construction, init inflates the layout, lets the
 * subclass fill the settings-adapter map and the tab map, selects the start tab, wires click
 * handlers and applies the theme background, in that order. A tab click moves the selection and
 * tells onIndexChangedListener the old and new index types. initSettingButton optionally wires a
 * settings button that reports the current index type to its callback. A static weak-reference
 * cache shares decoded button bitmaps across all instances.
 */
package com.nortevio.chart.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nortevio.chart.R;
import com.nortevio.chart.adapter.IndexSettingBaseAdapter;
import com.nortevio.chart.config.ThemeConfig;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public abstract class KlineIndexContainerBase extends RelativeLayout {
    /**
     * Shared by every container and keyed by drawable resource id; weak references let the bitmaps
     * be collected when no view holds them, after which getBitmap decodes them again.
     */
    private static SparseArray<WeakReference<Bitmap>> drawableCache = new SparseArray<>(2);
    /**
     * id 和IndexType的对应关系。
     */
    protected Map<String, IndexTab> indexes = new HashMap<>();
    /**
     * 指标设置界面，key为indexType
     */
    public Map<String, IndexSettingBaseAdapter> indexSettingAdapters = new HashMap<>();
    /**
     * Defaults to the container itself in init until setAnchor replaces it.
     */
    private View anchor;
    private ImageView indexSetting;
    protected OnIndexChangedListener onIndexChangedListener = OnIndexChangedListener.DEFAULT;
    /**
     * The lambda reads onIndexChangedListener at each call, so adapters created during
     * construction still reach a listener installed later through setOnIndexChangedListener.
     */
    protected IndexSettingBaseAdapter.OnIndexSettingChangedListener onIndexSettingChangedListener = indexName -> onIndexChangedListener.onIndexSettingChanged(indexName);
    /**
     * Always one of the values in indexes once initIndexes has run; most methods dereference it
     * without a null check.
     */
    protected IndexTab currentIndex;
    public OnSettingButtonClickListener mOnSettingButtonClickListener = null;

    public KlineIndexContainerBase(Context context) {
        super(context);
        init(context, null);
    }

    public KlineIndexContainerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public KlineIndexContainerBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setAnchor(View anchor) {
        this.anchor = anchor;
    }

    public void setOnIndexChangedListener(OnIndexChangedListener onIndexChangedListener) {
        this.onIndexChangedListener = onIndexChangedListener;
    }

    private void init(Context context, AttributeSet attrs) {
        // Must come before the subclass hooks, because addIndexes looks its tabs up by id in the
        // inflated layout. These hooks run from the base constructor, so subclass instance fields
        // are not yet initialized when they execute.
        LayoutInflater.from(context).inflate(getLayoutResource(), this);
        addIndexSettingAdapters(context, indexSettingAdapters);
        initIndexes();
        this.anchor = this;
        setupStyle();
    }

    private void setupStyle() {
        setBackgroundColor(ThemeConfig.themeConfig.indexType.background);
    }

    /**
     * 根据图片ID获取图片缓存
     */
    private Bitmap getBitmap(int pId) {
        Bitmap map = null;
        // A cache hit needs both an entry for the id and a referent that has not been collected;
        // otherwise the image is decoded and the entry replaced.
        if (null != drawableCache.get(pId) && null != drawableCache.get(pId).get()) {
            map = drawableCache.get(pId).get();
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            // RGB_565 stores two bytes per pixel and no alpha, halving memory against ARGB_8888
            // for opaque icons.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inDither = false;
            options.inPurgeable = true;
            map = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), pId, options);
            drawableCache.put(pId, new WeakReference<Bitmap>(map));
        }
        return map;
    }

    protected abstract int getLayoutResource();

    protected abstract void addIndexes(Map<String, IndexTab> indexes);

    protected abstract void addIndexSettingAdapters(Context context, Map<String, IndexSettingBaseAdapter> indexSettingAdapters);

    public void initIndexes() {
        addIndexes(indexes);
        // setCurrentIndex must leave currentIndex non-null, otherwise the next line throws.
        setCurrentIndex();
        currentIndex.setSelected(true);
        for (final View index : indexes.values()) {
            index.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trace enter and exit calls bracket the whole handler, including the case
                    // where nothing changes.
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Tabs are compared by view id, so each tab needs a distinct id; clicking the
                    // already selected tab does nothing and fires no callback.
                    if (v.getId() != currentIndex.getId()) {
                        IndexTab previousIndex = currentIndex;
                        currentIndex = (IndexTab) v;
                        // The new tab is selected before the old one is cleared, so the strip
                        // never passes through a state with no selection.
                        currentIndex.setSelected(true);
                        previousIndex.setSelected(false);
                        enableIndexSetting(currentIndex);
                        onIndexChangedListener.onIndexSwitched(previousIndex.getIndexType(), currentIndex.getIndexType());
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    protected abstract void setCurrentIndex();

    /**
     * 初始化指标设置按钮
     */
    public void initSettingButton(OnSettingButtonClickListener onSettingButtonClickListener) {
        mOnSettingButtonClickListener = onSettingButtonClickListener;
        indexSetting = (ImageView) findViewById(R.id.btn_index_setting);
        // The button is optional in the layout; when it is absent no bitmap is loaded and no click
        // listener is set.
        if (indexSetting != null) {
            indexSetting.setImageBitmap(getBitmap(ThemeConfig.themeConfig.indexSetting.btn_setting_enable));//将当前图片设置为当前状态下的图片
            enableIndexSetting(currentIndex);
            indexSetting.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    System.out.println("indexSettingAdapters.size:" + indexSettingAdapters.get("BOLL"));
                    if (mOnSettingButtonClickListener != null) {
                        // Reports the type of whichever tab is selected at click time, not at
                        // setup time.
                        mOnSettingButtonClickListener.onSettingButtonClick(currentIndex.getIndexType());
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    public String getCurrentIndex() {
        return currentIndex.getIndexType();
    }

    public void enableIndexSetting(IndexTab indexTab) {
        if (indexSetting == null) {
            return;
        }
    }

    /**
     * Applies one colour to every registered settings adapter, for example both MA and BOLL in the
     * main container.
     */
    public void setSettingViewBackground(int bgColor) {
        for (IndexSettingBaseAdapter adapter : indexSettingAdapters.values()) {
            adapter.setBackground(bgColor);
        }
    }

    /**
     * Receives the index type of the selected tab when the settings button is pressed.
     */
    public interface OnSettingButtonClickListener {
        void onSettingButtonClick(String indexType);
    }
}
