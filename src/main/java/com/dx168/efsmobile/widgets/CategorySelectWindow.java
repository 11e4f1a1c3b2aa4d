/*
 * Shows a list of strings in a popup holding a vertical RecyclerView; tapping a row reports that
 * row's position to the listener and closes the popup, and a touch outside the popup also closes
 * it. The adapter and its click handling are built in initViews, which both the constructor and
 * setDatas call. The index checks read the datas field, so setSelectedIndex and setSelection
 * accept only positions inside the current list.
 */
package com.dx168.efsmobile.widgets;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.trade.order.adapter.CategorySelectAdapter;

import java.util.List;

/**
 * 用于分类选择框
 */

public class CategorySelectWindow extends PopupWindow{

    /**
     * Kept so the layout manager and a later rebuild from setDatas use the same context.
     */
    private Context context;
    private RecyclerView recyclerView;

    private CategorySelectAdapter adapter;

    private OnTypeSelectListener listener;

    /**
     * Marked as selected each time initViews builds an adapter, so a call to setDatas moves the
     * mark back to the first row.
     */
    public static final int DEFAULT_SELECTED_INDEX = 0;

    private List<String> datas;

    public CategorySelectWindow(Context context, @NonNull List<String> datas) {
        // Wrap-content in both directions, so the popup takes the size of the inflated layout.
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        this.datas = datas;
        setContentView(LayoutInflater.from(context).inflate(R.layout.layout_category_select, null));
        initViews(context, datas);

        // With a background set and outside touches enabled, touches outside the popup reach the
        // interceptor below as ACTION_OUTSIDE; the window is not focusable, so it does not take
        // key focus from the window beneath it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(false);
    }

    private void initViews(Context context, List<String> datas) {
        recyclerView = (RecyclerView) getContentView().findViewById(R.id.rv_category_select);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));
        adapter = new CategorySelectAdapter(context, datas);
        adapter.setSelectedIndex(DEFAULT_SELECTED_INDEX);
        adapter.setOnItemClickListener(new CategorySelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, CategorySelectAdapter.CategorySelectViewHolder holder, int position) {
                //重绘当前界面的内容
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    // Every pass through this loop reads the clicked row's icon, not row i. The
                    // view is looked up by its adapter position through the layout manager.
                    ImageView iv= (ImageView) recyclerView.getLayoutManager().findViewByPosition(position).findViewById(R.id.iv_category_select);
                    iv.setVisibility(i == adapter.getSelectedIndex() ? View.VISIBLE : View.INVISIBLE);
                    adapter.notifyDataSetChanged();
                }

                // The listener is optional; when set it receives the adapter position of the
                // tapped row.
                if(listener != null) {
                    listener.onTypeSelect(position);
                }
                // The popup closes after every selection.
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);

        //点击其他地方时关闭弹窗
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // An outside touch is consumed and closes the popup; returning false for every
                // other event lets rows still receive their taps.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Replaces the list that the index checks use, and rebuilds the adapter shown in the
     * RecyclerView through initViews.
     */
    public void setDatas(@NonNull List<String> datas) {
        this.datas = datas;
        adapter.notifyDataSetChanged();
        initViews(context, datas);
    }

    public void setSelectedIndex(int index) {
        // Throws IllegalArgumentException for a negative index or one at or past the list size;
        // with three items, index 3 is rejected.
        checkIndexValidity(index);
        // Only hands the index to the adapter; how that row is redrawn is up to the adapter.
        adapter.setSelectedIndex(index);
    }

    public void checkIndexValidity(int index) {
        if (index < 0 || index >= datas.size())
            throw new IllegalArgumentException("Index out of bounds");
    }

    public void setSelection(int position) {
        checkIndexValidity(position);
        // Scrolls the row into view without changing which row is marked selected.
        recyclerView.getLayoutManager().scrollToPosition(position);
    }

    public void setOnTypeSelectListener(OnTypeSelectListener listener){
        this.listener = listener;
    }

    public interface OnTypeSelectListener{
        void onTypeSelect(int position);
    }
}
