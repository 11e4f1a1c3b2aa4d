/*
 * ArrayAdapter of strings that uses one layout for both the closed spinner and its drop-down rows.
 */
package com.dx168.efsmobile.trade.order.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 下拉框适配器: 每一行是布局里的一个TextView, 显示品种名称
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

    public SpinnerAdapter(Context context, int layout, List<String> datas) {
        super(context, layout, datas);
        setDropDownViewResource(layout);
    }
}
