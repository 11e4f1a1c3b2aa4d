/*
 * Shows a list of string options, such as lot sizes, in a popup window backed by a vertical
 * RecyclerView and a WeightTypeAdapter. The constructor inflates the content view, builds the list
 * with item 0 selected, and makes the popup close on outside touches without taking focus. Tapping
 * an item recolours the rows, reports the position to the OnTypeSelectListener and dismisses the
 * popup. The caller places it with showAtDropDownLeft, and setDatas swaps the list by rebuilding
 * the adapter.
 */
package com.dx168.efsmobile.trade.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.trade.order.adapter.WeightTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 调节手数的view
 */

public class WeightTypeView extends PopupWindow {

    public static final int DEFAULT_SELECTED_INDEX = 0;
    private RecyclerView recyclerView;
    private WeightTypeAdapter adapter;
    private OnTypeSelectListener listener;
    /**
     * Colour resource for the tapped row. Changing it affects only later taps, because rows that
     * are already coloured are not redrawn.
     */
    private int selectedTextColorRes = R.color.profit_loss_red;
    private List<String> datas = new ArrayList<>();
    private String unit;

    private Context context;

    public void setSelectedTextColorRes(int selectedTextColorRes) {
        this.selectedTextColorRes = selectedTextColorRes;
    }

    public WeightTypeView(Context context, @NonNull List<String> datas, String unit) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        // The list is kept by reference, and the adapter receives the same list.
        this.datas = datas;
        this.unit = unit;
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_weight_type, null);
        setContentView(contentView);
        initView(context, datas, unit);
        // A non-null background is set together with outside-touchable so that touches outside the
        // window reach the popup and can dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        // The popup is not focusable, so the window underneath keeps focus and keyboard input.
        setFocusable(false);
    }

    public WeightTypeView(Context context, AttributeSet attrs, @NonNull List<String> datas, String unit) {
        this(context, datas, unit);
    }

    private void initView(final Context context, final List<String> datas, String unit) {
        recyclerView = (RecyclerView) getContentView().findViewById(R.id.rv_weight_type);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new WeightTypeAdapter(context, datas, unit);
        adapter.setSelectedIndex(DEFAULT_SELECTED_INDEX);
        adapter.setOnItemClickListener(new WeightTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, WeightTypeAdapter.WeightTypeHolder holder, int position) {

                // Indexes RecyclerView children by data position, which relies on every item
                // having an attached child row in the same order. The tapped row gets
                // selectedTextColorRes and every other row turns white.
                for (int i = 0; i < adapter.getDatas().size(); i++) {
                    TextView tv = (TextView) recyclerView.getChildAt(i).findViewById(R.id.tv_weight_type);
                    if (i == position)
                        tv.setTextColor(context.getResources().getColor(selectedTextColorRes));
                    else
                        tv.setTextColor(context.getResources().getColor(android.R.color.white));
                }
                if (listener != null) {
                    listener.onTypeSelect(position);
                }
                // The listener is notified before dismiss, so it runs while the popup is still
                // showing.
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_OUTSIDE arrives because outside touches are enabled. Consuming it and
                // dismissing closes the popup on any touch beyond its bounds.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * initView builds a new adapter with the new list and unit and resets the selection to
     * DEFAULT_SELECTED_INDEX, so any earlier setSelectedIndex is lost. The listener field is kept.
     */
    public void setDatas(List<String> datas, String unit) {
        this.datas = datas;
        this.unit = unit;
        adapter.notifyDataSetChanged();
        initView(context, datas, unit);
    }

    public List<String> getDatas() {
        return datas;
    }

    /**
     * A GONE anchor has no usable position, so the popup goes to the screen's top-left corner.
     * Otherwise it opens just below the anchor's bottom-left corner; for example, an anchor at
     * (40, 300) with height 60 gives (40, 360).
     */
    public void showAtDropDownLeft(View anchor) {
        if (anchor.getVisibility() == View.GONE) {
            showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        } else {
            int[] position = new int[2];
            anchor.getLocationOnScreen(position);
            showAtLocation(anchor, Gravity.NO_GRAVITY, position[0], position[1] + anchor.getHeight());
        }
    }

    /**
     * Delegates to the current adapter. A later setDatas resets the selection to
     * DEFAULT_SELECTED_INDEX.
     */
    public void setSelectedIndex(int index) {
        adapter.setSelectedIndex(index);
    }

    public void setOnTypeSelectListener(OnTypeSelectListener listener) {
        this.listener = listener;
    }

    public interface OnTypeSelectListener {
        void onTypeSelect(int index);
    }
}
