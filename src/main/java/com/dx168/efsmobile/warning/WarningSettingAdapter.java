/*
 * Backs a list of warning settings for one Category. Each row shows a target price, an update time
 * and an open toggle, and has an inline editor with confirm, cancel and delete buttons. A row
 * click switches that row between its display and editor layouts and collapses the others,
 * recording the choice in each WarningSetting's editing flag, which getView reads on every rebind.
 * Button and toggle clicks all reach the adapter's single onClick, which posts bus events. A
 * toggle also first copies the list into snapshot so revertFromSnapshot can restore it. setData,
 * add, update and revert refresh through a Handler message, while remove and hideEditor notify at
 * once.
 */
package com.dx168.efsmobile.warning;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nortevio.data.WarningSetting;
import com.nortevio.quotation.Category;
import com.nortevio.tools.BusProvider;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.quote.QuoteUtil;
import com.dx168.efsmobile.utils.ThreadPreconditions;
import com.dx168.efsmobile.utils.ViewHolder;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

@NBSInstrumented
public class WarningSettingAdapter extends BaseAdapter implements View.OnClickListener{

    private final static String TAG = "WarningSettingAdapter";

    /**
     * Ids that onClick treats as row update buttons, forwarding the clicked Button on the bus.
     */
    private static final List<Integer> UPDATE_BUTTON_IDS = Lists.newArrayList(
            R.id.btn_update_confirm,
            R.id.btn_update_cancel,
            R.id.btn_update_delete
    );
    /**
     * Joda pattern giving month-day and 24-hour time, inserted into UPDATE_TIME_TPL by formatTime.
     */
    private static final String FORMAT_TIME_PATTERN = "MM-dd HH:mm";
    private static final String UPDATE_TIME_TPL = "修改时间：%s";
    private static final int WHAT_REFRESH_LIST_VIEW = 0;

    private LayoutInflater layoutInflater;

    private Context context;
    private List<WarningSetting> data;
    /**
     * Supplies decimalDigits for formatting every target price in getView.
     */
    private Category category;

    /**
     * Created with Handler's default constructor, so refresh messages are handled on the looper of
     * the thread that built the adapter.
     */
    private final Handler handler = new MyHandler(this);
    /**
     * Per-item copies of data taken by duplicateSnapshot. It is set back to null after a
     * successful revert.
     */
    private List<WarningSetting> snapshot;

    /**
     * Holds the adapter only weakly, so a queued refresh message does not keep the adapter
     * reachable. If the adapter has been collected, the message is dropped.
     */
    private static class MyHandler extends Handler{

        private WeakReference<WarningSettingAdapter> adapterWeakReference;

        private MyHandler(WarningSettingAdapter adapter) {
            adapterWeakReference = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case WHAT_REFRESH_LIST_VIEW:
                    WarningSettingAdapter adapter = adapterWeakReference.get();
                    if(adapter != null){
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    public WarningSettingAdapter(Context context, Category category) {
        data = new ArrayList<>();
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.category = category;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public WarningSetting getItem(int position) {
        // Returns null for a position past the end, for example position 3 with 3 items. A
        // negative position still goes to data.get.
        return position > getCount() - 1 ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, not the setting's own id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        // The setting is dereferenced below, so position must be inside the list.
        final WarningSetting warningSetting = getItem(position);
        if (null == convertView) {
            convertView = layoutInflater.inflate(R.layout.warning_setting_item, parent, false);
        }

        // Listeners and tags are reattached on every bind, because a recycled convertView still
        // carries the previous row's position.
        setItemClick(position, convertView, parent);

        setButtonClickListener(position, convertView);

        // The same formatted text goes to the display label and to the editor, so opening the
        // editor starts from the current target.
        String price = QuoteUtil.format(warningSetting.getPriceTarget(), category.decimalDigits);

        ((TextView) ViewHolder.get(convertView, R.id.tv_price_target)).setText(price);

        ((TextView) ViewHolder.get(convertView, R.id.tv_update_time)).setText(
                formatTime(warningSetting.getDtUpdateTime()));

        ((EditText) ViewHolder.get(convertView, R.id.et_price_editor)).setText(price);

        // The background follows the checked state here, just as onClick sets it after a user
        // toggle.
        final ToggleButton isOpenButton = (ToggleButton) ViewHolder.get(convertView, R.id.tb_is_open);
        isOpenButton.setChecked(warningSetting.isOpen);
        if (warningSetting.isOpen) {
            isOpenButton.setBackgroundResource(R.drawable.warning_open);
        } else{
            isOpenButton.setBackgroundResource(R.drawable.warning_close);
        }
        // onCheckedChanged reads this tag back to find the setting.
        isOpenButton.setTag(position);
        isOpenButton.setOnClickListener(this);

        View editPriceLayout = ViewHolder.get(convertView, R.id.ll_item_editor);
        View showInfoLayout = ViewHolder.get(convertView, R.id.rl_item_show);
        // Visibility comes from the model's editing flag rather than from the view, so a recycled
        // row shows the layout of its current setting.
        if(warningSetting.isEditing()){
            editPriceLayout.setVisibility(View.VISIBLE);
            showInfoLayout.setVisibility(View.GONE);
        }else{
            showInfoLayout.setVisibility(View.VISIBLE);
            editPriceLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    private void setItemClick(final int position, final View convertView, final ViewGroup parent) {
        final WarningSetting warningSetting = getItem(position);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                try {
                    // The hide event is posted before any row layout changes.
                    BusProvider.getInstance().post(new HideWarningSettingAddEvent());
                    // Collapses every other row. parent.getChildAt counts visible children, so the
                    // adapter position is shifted by the first visible position; the model flag is
                    // reset regardless.
                    final int firstVisible = parent instanceof AdapterView
                            ? ((AdapterView<?>) parent).getFirstVisiblePosition() : 0;
                    for (int i = 0; i < getCount(); i++) {
                        if (i != position) {
                            final View view = parent.getChildAt(i - firstVisible);
                            if(view != null){
                                ViewHolder.get(view, R.id.rl_item_show).setVisibility(View.VISIBLE);
                                ViewHolder.get(view, R.id.ll_item_editor).setVisibility(View.GONE);
                            }
                            // Every other setting leaves editing mode, including rows that are
                            // scrolled off screen and have no child view.
                            getItem(i).setEditing(false);
                        }
                    }
                    // The row root must be a LinearLayout. Each child's visibility is flipped, and
                    // the editing flag is set by whichever child becomes visible. Example: display
                    // shown and editor gone becomes display gone and editor shown, with editing
                    // true; a second click reverses it and sets editing false.
                    LinearLayout layout = (LinearLayout) v;
                    for (int i = 0; i < layout.getChildCount(); i++) {
                        final View view = layout.getChildAt(i);
                        if (view.isShown()) {
                            view.setVisibility(View.GONE);
                        } else {
                            view.setVisibility(View.VISIBLE);
                            if(view.getId() == R.id.ll_item_editor){
                                warningSetting.setEditing(true);
                            }else{
                                warningSetting.setEditing(false);
                            }
                        }
                    }
                } finally {
                    NBSEventTraceEngine.onClickEventExit();
                }
            }
        });
    }

    /**
     * Tags each update button with its row position; the tag travels with the Button inside
     * UpdateWarningButtonClickedEvent.
     */
    private void setButtonClickListener(int position, View convertView) {
        List<Button> buttonList = Lists.newArrayList(
                (Button) ViewHolder.get(convertView, R.id.btn_update_confirm),
                (Button) ViewHolder.get(convertView, R.id.btn_update_cancel),
                (Button) ViewHolder.get(convertView, R.id.btn_update_delete)
        );
        for (Button button : buttonList) {
            button.setTag(position);
            button.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        try {
            // A single listener serves the update buttons and the toggle, so it dispatches on the
            // view id.
            if (UPDATE_BUTTON_IDS.contains(v.getId())) {
                BusProvider.getInstance().post(new UpdateWarningButtonClickedEvent((Button) v));
            }else if(v.getId() == R.id.tb_is_open){
                // A ToggleButton has already flipped its checked state before onClick runs, so
                // isChecked is the new state.
                ToggleButton toggleButton = (ToggleButton)v;
                if (toggleButton.isChecked()) {
                    toggleButton.setBackgroundResource(R.drawable.warning_open);
                } else {
                    toggleButton.setBackgroundResource(R.drawable.warning_close);
                }
                onCheckedChanged(toggleButton, toggleButton.isChecked());
            }
        } finally {
            NBSEventTraceEngine.onClickEventExit();
        }

    }

    /**
     * Interprets the value as epoch milliseconds in the default time zone and prefixes it with the
     * update-time label.
     */
    private String formatTime(long dtUpdateTime) {
        DateTime dateTime = new DateTime(dtUpdateTime);
        return String.format(UPDATE_TIME_TPL, dateTime.toString(FORMAT_TIME_PATTERN));
    }

    /**
     * Called from onClick rather than registered as a listener. The snapshot is taken before
     * setOpen, so revertFromSnapshot restores the previous open state. The posted event then
     * carries the setting's id and its new flag.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        duplicateSnapshot();
        int position = (Integer) buttonView.getTag();
        WarningSetting warningSetting = getItem(position);
        warningSetting.setOpen(isChecked);
        Log.d(TAG, "onCheckedChanged: " + isChecked);
        BusProvider.getInstance().post(new SwitchWarningSettingStatusEvent(warningSetting));
    }

    /**
     * Keeps the caller's list itself, so later add, remove and update change that same list. The
     * refresh is queued rather than immediate.
     */
    public void setData(List<WarningSetting> data) {
        this.data = data;
        Log.d(TAG, "===setData: " + NBSGsonInstrumentation.toJson(new Gson(),this.data));
        refresh();
    }

    public List<WarningSetting> getData() {
        return data;
    }

    public void add(WarningSetting warningSetting) {
        data.add(warningSetting);
        refresh();
    }

    /**
     * Must run on the main thread and notifies immediately. An index outside the list throws from
     * List.remove.
     */
    public void remove(int position) {
        ThreadPreconditions.checkOnMainThread();
        getData().remove(position);
        notifyDataSetChanged();
    }

    /**
     * Finds the first setting whose priceTarget is exactly equal as a double and swaps the new
     * object into the same index. Example: targets 10.5 and 12.0, updated with 12.0, replace index
     * 1. With no match, nothing changes and no refresh is sent.
     */
    public void update(WarningSetting warningSetting){
        Log.d(TAG, "===update: " + NBSGsonInstrumentation.toJson(new Gson(),warningSetting));
        int nIdx = -1;
        for (int i=0; i<data.size(); i++) {
            WarningSetting ws = data.get(i);
            if(ws.getPriceTarget() == warningSetting.getPriceTarget()){
                nIdx = i;
                break;
            }
        }
        if(nIdx != -1){
            data.remove(nIdx);
            data.add(nIdx, warningSetting);
            Log.d(TAG, "===after update: " + NBSGsonInstrumentation.toJson(new Gson(),this.data));
            refresh();
        }
    }

    /**
     * Uses the same exact double comparison as update and returns the first match, or null.
     */
    @Nullable
    public WarningSetting getItemByPriceTarget(double price) {
        for (WarningSetting i : data) {
            if(i.getPriceTarget() == price){
                return i;
            }
        }
        return null;
    }

    /**
     * Clears every editing flag and notifies at once, so every row rebinds into display mode.
     */
    public void hideEditor() {
        for (WarningSetting warningSetting : data) {
            warningSetting.setEditing(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces any earlier snapshot with a new list holding each item's copy() result. A second
     * toggle before a revert therefore overwrites the first snapshot.
     */
    public void duplicateSnapshot() {
        snapshot = new ArrayList<>();
        for (WarningSetting warningSetting : data) {
            snapshot.add(warningSetting.copy());
        }
    }

    /**
     * Does nothing when no snapshot exists or it is empty. Otherwise data becomes the snapshot
     * list and snapshot is cleared, so a second call is a no-op.
     */
    public void revertFromSnapshot(){
        if (snapshot == null || snapshot.isEmpty()) {
            return;
        }
        Log.d(TAG, "===revertFromSnapshot data: " + NBSGsonInstrumentation.toJson(new Gson(), data));
        data = snapshot;
        snapshot = null;
        Log.d(TAG, "data: " + NBSGsonInstrumentation.toJson(new Gson(), data));
        refresh();
    }

    /**
     * notifyDataSetChanged runs later, when the handler's looper processes the message, not inside
     * this call.
     */
    public void refresh() {
        Message msg = Message.obtain();
        msg.what = WHAT_REFRESH_LIST_VIEW;
        handler.sendMessage(msg);
    }
}
