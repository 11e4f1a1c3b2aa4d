/*
 * Shows an entry banner for a chart index, inflating a portrait or landscape layout chosen from
 * the configuration at construction time. An IndexBannerAdapter supplies resource IDs and
 * permission state. When it notifies the registered observer, the view sets its background,
 * reveals the common or golden-stair panel according to currentType, and shows or hides itself.
 * setOnCurrentIndexChanged assigns currentType before calling into the adapter, so a notification
 * raised from within that call already sees the new type. Clicks on the close icon, the action
 * image and the apply button go to an IndexBannerListener, with the callback chosen by the
 * adapter's permission type.
 */
package com.nortevio.chart.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortevio.chart.R;
import com.nortevio.chart.adapter.IndexBannerAdapter;
import com.nortevio.chart.config.UserPermission;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Description: 专业指标入口
 */
@NBSInstrumented
public class IndexBannerView extends RelativeLayout {

    /**
     * Kept so isPortrait can read the configuration while the constructor is still running.
     */
    private Context context;
    private ImageView closeView;
    private ImageView action1View;
    private IndexBannerListener indexBannerListener;
    private IndexBannerAdapter indexBannerAdapter;
    /**
     * currentType holds one of these two strings, and the switch statements compare against them
     * by value.
     */
    private static final String TYPE_COMMON = "type_common";
    private static final String TYPEN_GOLDEN = "typen_golden";

    private String currentType = TYPE_COMMON;
    /**
     * Found in initContainer; the observer hides both and then reveals the one matching
     * currentType.
     */
    LinearLayout llCommon;
    RelativeLayout rlGolden;
    private TextView btnApply;
    /**
     * Static, so every banner instance shares decoded bitmaps by resource ID. Weak references let
     * unused bitmaps be collected, and getDrawable decodes again and overwrites an entry whose
     * referent is gone.
     */
    private static Map<Integer, WeakReference<Bitmap>> drawableCache = new HashMap<>();

    public IndexBannerAdapter getIndexBannerAdapter() {
        return indexBannerAdapter;
    }

    /**
     * Registers the observer only for a non-null adapter that differs from the current one, so
     * setting the same adapter twice does not register it twice; null is stored without
     * registering anything.
     */
    public void setIndexBannerAdapter(IndexBannerAdapter adapter) {
        if (adapter != null && adapter != indexBannerAdapter) {
            adapter.registerObserver(indexBannerObserver);
        }
        indexBannerAdapter = adapter;
    }


    public IndexBannerView(Context context) {
        this(context, null);
    }

    public IndexBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: the layout must be inflated before findViewById runs for closeView and in
     * initContainer. Orientation is read once here, so a rotation needs a new view to get the
     * other layout.
     */
    public IndexBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        if (this.isPortrait()) {
            LayoutInflater.from(context).inflate(R.layout.widget_index_banner, this, true);
        } else {
            LayoutInflater.from(context).inflate(R.layout.widget_index_banner_land, this, true);
        }
        this.closeView = (ImageView) findViewById(R.id.iv_close);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // With no listener set, nothing is reported; for the golden type the listener
                // first hears that the full-screen banner closes, then gets the general onClose.
                if (indexBannerListener != null) {
                    switch (currentType) {
                        case TYPEN_GOLDEN:
                            indexBannerListener.onCloseFullScreenBannerView();
                            break;
                        default:
                            break;
                    }
                    indexBannerListener.onClose(view);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The constructor creates its own adapter and registers the observer with it. An adapter
        // passed to setIndexBannerAdapter is given the same observer there.
        indexBannerAdapter = new IndexBannerAdapter(context);
        indexBannerAdapter.registerObserver(indexBannerObserver);
        // Runs after inflation so the panel and button lookups find their children.
        initContainer();
    }

    /**
     * A field initializer, so it runs before the constructor body and is already non-null when the
     * constructor registers it.
     */
    private IndexBannerAdapter.IndexBannerObserver indexBannerObserver = new IndexBannerAdapter.IndexBannerObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // A null map means nothing to show, and the whole banner is hidden in the else branch.
            Map<String, Integer> resMap = indexBannerAdapter.getIndexBannerResMap();
            if (resMap != null) {
                try {
                    setBackgroundDrawable(new BitmapDrawable(getResources(), getDrawable(resMap, "background_res")));
                    // Everything is hidden first, then only the parts for currentType are
                    // revealed; an unrecognised type leaves all three hidden.
                    llCommon.setVisibility(GONE);
                    rlGolden.setVisibility(GONE);
                    closeView.setVisibility(GONE);
                    switch (currentType) {
                        case TYPE_COMMON:
                            if (action1View != null) {
                                action1View.setImageBitmap(getDrawable(resMap, "action1_res"));
                            }
                            llCommon.setVisibility(VISIBLE);
                            closeView.setVisibility(VISIBLE);
                            break;
                        case TYPEN_GOLDEN:
                            // The golden panel asks the host to go full screen and refreshes the
                            // button label, since the login token may have changed since the last
                            // refresh.
                            if (indexBannerListener != null) {
                                indexBannerListener.onShowFullScreenBannerView();
                            }
                            closeView.setVisibility(VISIBLE);
                            refreshApplyText();
                            rlGolden.setVisibility(VISIBLE);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sits outside the try, so the banner becomes visible even if building the
                // background or panels threw.
                setVisibility(View.VISIBLE);
            } else {
                setVisibility(View.GONE);
            }
        }
    };

    private void initContainer() {
        llCommon = ((LinearLayout) findViewById(R.id.ll_banner_common));
        rlGolden = ((RelativeLayout) findViewById(R.id.rl_banner_golden));
        initCommonContainer();
        initGoldenStairContainer();
    }

    /**
     * Only the exact string "GOLDEN_STAIR" selects the golden panel; any other value, including
     * null, falls back to the common panel.
     */
    public void setOnCurrentIndexChanged(String target, String priceType, String currentIndex) {
        //在这里添加上专业指标变化需要处理的事件
        if ("GOLDEN_STAIR".equals(currentIndex)) {
            currentType = TYPEN_GOLDEN;
        } else {
            currentType = TYPE_COMMON;
        }
        indexBannerAdapter.setOnLineTypeChanged(target, priceType, currentIndex);
    }


    public void setIndexBannerListener(IndexBannerListener indexBannerListener) {
        this.indexBannerListener = indexBannerListener;
    }


    public String getCurrentIndex() {
        return indexBannerAdapter.getCurrentIndex();
    }

    /**
     * 获取资源
     */
    @Nullable
    private Bitmap getDrawable(Map<String, Integer> resMap, String key) {
        // Returns null when the key is missing from the map. On a cache miss it decodes at
        // RGB_565, which uses 2 bytes per pixel instead of 4, so a 100 by 50 image takes 10,000
        // bytes rather than 20,000. The result, even a null decode, is stored as a new weak entry.
        Bitmap drawable = null;
        //根据key拿到对应的资源ID
        Integer value = resMap.get(key);
        if (value == null) {
            drawable = null;
        } else {
            //判断是否已在缓存中
            if (drawableCache.get(value) == null || drawableCache.get(value).get() == null) {
                //解码参数
                BitmapFactory.Options opt = new BitmapFactory.Options();
                //完整解码位图
                opt.inJustDecodeBounds = false;
                //这个参数表示如何解压某资源下的位图，默认值是ARGB_8888
                opt.inPreferredConfig = Bitmap.Config.RGB_565;
                //开启抖动
                opt.inDither = true;
                //获取进行处理过后的图片
                drawable = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), value, opt);
                //压到缓存中
                drawableCache.put(value, new WeakReference<Bitmap>(drawable));
            } else {
                drawable = drawableCache.get(value).get();
            }
        }
        return drawable;
    }


    /**
     * The label is set once here and again each time the observer reveals the golden panel.
     */
    private void initGoldenStairContainer() {
        btnApply = (TextView) findViewById(R.id.btn_apply);
        //刷新文本
        refreshApplyText();
        btnApply.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                //判断权限是否被拦截,如果被拦截就直接退出
                if (isPermissionInterrupt()) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                //开始申请权限
                if (indexBannerListener != null) {
                    Log.i("wzTest", "userIndexPermission: " + indexBannerAdapter.getPermissionType());
                    // Passes the banner itself rather than the clicked button, along with the
                    // adapter's current line type, index and permission type.
                    indexBannerListener.onApplyPermission(IndexBannerView.this, indexBannerAdapter.getLineType(), indexBannerAdapter.getCurrentIndex(),
                            indexBannerAdapter.getPermissionType());
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * 判断权限申请是不是被拦截了
     */
    private boolean isPermissionInterrupt() {
        // Returns true only when a listener exists, the current index is "GOLDEN_STAIR" and the
        // permission type is LOGIN; in that case onLogin has already been called.
        if (indexBannerListener != null) {
            if ("GOLDEN_STAIR".equals(indexBannerAdapter.getCurrentIndex())) {
                switch (indexBannerAdapter.getPermissionType()) {
                    case LOGIN:
                        indexBannerListener.onLogin(indexBannerAdapter.getLineType(), indexBannerAdapter.getCurrentIndex());
                        return true;
                    default:
                        break;
                }
            }
        }
        return false;
    }


    /**
     * TextUtils.isEmpty treats both null and "" as no token, so either shows the login label and
     * any other token shows the apply label.
     */
    private void refreshApplyText() {
        if (btnApply != null) {
            if (TextUtils.isEmpty(UserPermission.getInstance().token)) {
                btnApply.setText("立即登录");
            } else {
                btnApply.setText("立即申请");
            }
        }
    }


    /**
     * The action image maps each permission type to one listener call. BY_PERMISSION and
     * APPLY_ALL_TJ_PERMISSION both lead to callPhone, the two QK types pass their own type to
     * onApplyPermission, and other types do nothing.
     */
    private void initCommonContainer() {
        action1View = (ImageView) findViewById(R.id.iv_action1);
        action1View.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (indexBannerListener != null) {
                    String lineType = indexBannerAdapter.getLineType();
                    String currentIndex = indexBannerAdapter.getCurrentIndex();

                    switch (indexBannerAdapter.getPermissionType()) {
                        case OPEN_ACCOUNT:
                            indexBannerListener.onOpenAccount(view, lineType, currentIndex);
                            break;
                        case BIND_PHONE:
                            indexBannerListener.onBindPhone(view, lineType, currentIndex);
                            break;
                        case LOGIN:
                            indexBannerListener.onLogin(lineType, currentIndex);
                            break;
                        case BY_PERMISSION:
                            indexBannerListener.callPhone(view, lineType, currentIndex);
                            break;
                        case APPLY_ALL_TJ_PERMISSION:
                            indexBannerListener.callPhone(view, lineType, currentIndex);
                            break;
                        case QK_PERMISSION:
                            indexBannerListener.onApplyPermission(view, lineType, currentIndex, IndexBannerAdapter.IndexBannerPermissionType.QK_PERMISSION);
                            break;
                        case QKT_PERMISSION:
                            indexBannerListener.onApplyPermission(view, lineType, currentIndex, IndexBannerAdapter.IndexBannerPermissionType.QKT_PERMISSION);
                            break;
                        default:
                            break;
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Any orientation other than portrait, including undefined, counts as landscape. If reading
     * the configuration throws, the result stays portrait.
     */
    private boolean isPortrait() {
        boolean isPotrait = true;
        try {
            if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                //为横屏
                isPotrait = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isPotrait;
    }


    /**
     * 禁用金砖层级的按钮的点击事件
     */
    public void disableWidget() {
        // Affects only the golden-stair apply button; the close icon and action image remain
        // clickable.
        if (btnApply != null) {
            btnApply.setEnabled(false);
        }
    }

    /**
     * 开启按钮的点击事件
     */
    public void enableWidget() {
        if (btnApply != null) {
            btnApply.setEnabled(true);
        }
    }

    /**
     * Callbacks the host implements. Each receives the adapter's line type and current index where
     * the banner forwards them.
     */
    public interface IndexBannerListener {
        /* 申请权限*/
        void onApplyPermission(View view, String lineType, String currentIndex, IndexBannerAdapter.IndexBannerPermissionType type);

        /*关闭窗口*/
        void onClose(View view);

        /*开户*/
        void onOpenAccount(View view, String lineType, String currentIndex);

        /*绑定电话*/
        void onBindPhone(View view, String lineType, String currentIndex);

        /*登录*/
        void onLogin(String lineType, String currentIndex);

        /*如何使用*/
        void onHowToUse(String lineType, String currentIndex);

        /*申请权限-->拨打电话*/
        void callPhone(View view, String lineType, String currentIndex);

        /**
         * Called from the observer when the golden panel is revealed; paired with
         * onCloseFullScreenBannerView from the close click.
         */
        void onShowFullScreenBannerView();

        void onCloseFullScreenBannerView();
    }


}
