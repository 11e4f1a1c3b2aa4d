/*
 * Rotates lines of text through BaseSwitcher. setDatas stores the list and calls start; the
 * switcher then takes its item count from getCount, creates item views with onCreateItemView and
 * fills each one through onBindItemView with the string at its position.
 */
package com.dx168.efsmobile.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dx168.efsmobile.R;

import java.util.List;

/**
 * DynamicBroadcastView
 * 动态播报
 */
public class DynamicBroadcastView extends BaseSwitcher {
    public List<String> datas;

    public void setDatas(List<String> datas) {
        this.datas = datas;
        start();
    }

    public DynamicBroadcastView(Context context) {
        this(context, null);
    }

    public DynamicBroadcastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View onCreateItemView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.widget_dynamic_broadcast_item, this, false);
    }

    @Override
    public int getCount() {
        // A null list yields zero items, so start has nothing to show until a list is given.
        return datas != null ? datas.size() : 0;
    }

    @Override
    public void onBindItemView(View view, int position) {
        TextView textView = (TextView) view.findViewById(R.id.tv_dy_text);
        textView.setText(datas.get(position));
    }
}
