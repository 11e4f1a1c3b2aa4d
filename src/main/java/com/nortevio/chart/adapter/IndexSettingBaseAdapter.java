/*
 * Base for indicator settings panels: a subclass supplies the layout resource plus its own init
 * and reset logic. initView inflates that layout once, wires the confirm, cancel and reset buttons
 * and the optional back and toolbar-reset controls, runs the subclass init, then applies theme
 * colors and rounded button backgrounds. Confirm and cancel clicks are broadcast through an inner
 * Observable to every registered IndexSettingObserver, each receiving this adapter. getView
 * returns null until initView has run.
 */
package com.nortevio.chart.adapter;

import android.content.Context;
import android.database.Observable;
import android.graphics.drawable.PaintDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortevio.chart.R;
import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.util.DeviceUtil;

abstract public class IndexSettingBaseAdapter{
    protected int background;
    protected Context context;
    protected String indexName;
    protected View indexSettingView;
    /**
     * Inner (non-static) class instance so its broadcasts can pass the enclosing adapter to
     * observers.
     */
    private final IndexSettingObservable observable = new IndexSettingObservable();
    protected OnIndexSettingChangedListener onIndexSettingChangedListener;
    /**
     * Guards initView so inflation, listener wiring and theming happen at most once; repeated
     * calls are no-ops.
     */
    private boolean initialed;

    abstract protected void init();

    abstract protected int getLayoutRes();

    abstract protected void resetIndexSetting();

    abstract public void updateIndexValuesFromConfig();


    public void setOnIndexSettingChangedListener(OnIndexSettingChangedListener onIndexSettingChangedListener) {
        this.onIndexSettingChangedListener = onIndexSettingChangedListener;
    }

    public final View getView() {
        return indexSettingView;
    }

    public IndexSettingBaseAdapter(Context context, String indexName) {
        this.context = context;
        this.indexName = indexName;
    }

    /**
     * The layout must contain btn_confirm, btn_cancel, btn_reset and tv_index_name, or a
     * NullPointerException follows; only the back icon and toolbar reset text are optional and
     * null-checked.
     */
    public void initView() {
        if (!initialed) {
            initialed = true;
            // Inflated with no parent, so the root element's layout_ attributes from XML are not
            // applied here.
            this.indexSettingView = LayoutInflater.from(context).inflate(getLayoutRes(), null);
            Button btn_confirm = indexSettingView.findViewById(R.id.btn_confirm);
            btn_confirm.setOnClickListener(v -> notifyConfirmClicked());
            Button btn_cancel = indexSettingView.findViewById(R.id.btn_cancel);
            btn_cancel.setOnClickListener(v -> notifyCancelClicked());
            Button btn_reset = indexSettingView.findViewById(R.id.btn_reset);
            btn_reset.setOnClickListener(v -> resetIndexSetting());
            ImageView mIcBack = indexSettingView.findViewById(R.id.popup_toobar_back);
            if (mIcBack != null) {
                // The back arrow acts as confirm, not cancel, so leaving via back keeps the edited
                // values.
                mIcBack.setOnClickListener(v -> notifyConfirmClicked());
            }
            TextView popupToolbarRightReset = indexSettingView.findViewById(R.id.popup_toolbar_right_text);
            if (popupToolbarRightReset != null) {
                popupToolbarRightReset.setOnClickListener(v -> resetIndexSetting());
            }
            // init runs after the buttons are wired and before theming, so the theme colors set
            // below override anything init applies to these same views.
            init();
            ThemeConfig.IndexSetting indexSetting = ThemeConfig.themeConfig.indexSetting;
            indexSettingView.setBackgroundColor(indexSetting.background);
            TextView name = indexSettingView.findViewById(R.id.tv_index_name);
            name.setTextColor(indexSetting.index_name_color);
            // 5 dp is converted to pixels once and reused; each button then gets its own
            // PaintDrawable carrying its theme color.
            float cornerRadius = DeviceUtil.dp2px(context.getResources(), 5);
            PaintDrawable paintDrawable = new PaintDrawable(indexSetting.reset_btn_background);
            paintDrawable.setCornerRadius(cornerRadius);
            btn_reset.setBackgroundDrawable(paintDrawable);
            btn_reset.setTextColor(indexSetting.reset_btn_color);
            paintDrawable = new PaintDrawable(indexSetting.confirm_btn_background);
            paintDrawable.setCornerRadius(cornerRadius);
            btn_confirm.setBackgroundDrawable(paintDrawable);
            btn_confirm.setTextColor(indexSetting.confirm_btn_color);
            paintDrawable = new PaintDrawable(indexSetting.cancel_btn_background);
            paintDrawable.setCornerRadius(cornerRadius);
            btn_cancel.setBackgroundDrawable(paintDrawable);
            btn_cancel.setTextColor(indexSetting.cancel_btn_color);
        }
    }

    public void setBackground(int background) {
        this.background = background;
    }

    /**
     * Lets the inner Observable reach the enclosing adapter, the same as
     * IndexSettingBaseAdapter.this.
     */
    private IndexSettingBaseAdapter getInstance() {
        return this;
    }

    /**
     * android.database.Observable rejects a null observer and one already registered;
     * unregistering an observer that is not registered also throws.
     */
    public void registerObserver(IndexSettingObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterObserver(IndexSettingObserver observer) {
        observable.unregisterObserver(observer);
    }
    public final class IndexSettingObservable extends Observable<IndexSettingObserver> {
        public void onConfirmClicked() {
            // Observers are notified in registration order, each with this adapter as the
            // argument.
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).onConfirmClicked(getInstance());
            }
        }

        public void onCancelClicked() {
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).onCancelClicked(getInstance());
            }
        }
    }

    /**
     * Public so callers can trigger the same broadcast the confirm button and back arrow produce.
     */
    public void notifyConfirmClicked() {
        observable.onConfirmClicked();
    }

    public void notifyCancelClicked() {
        observable.onCancelClicked();
    }

    public interface IndexSettingObserver {
        void onConfirmClicked(IndexSettingBaseAdapter adapter);

        void onCancelClicked(IndexSettingBaseAdapter adapter);
    }

    public interface OnIndexSettingChangedListener {
        void onIndexSettingChanged(String indexName);
    }
}
