/*
 * Adapts a list of KeyLineValueCombine entries into popup rows. Each row shows the entry value's
 * display text and, when the entry has an icon resource, that icon on the left or right of the
 * text as chosen at construction.
 */
package com.nortevio.chart.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortevio.chart.R;
import com.nortevio.chart.widget.lineTypeNew.KeyLineValueCombine;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TypeIndexListAdapter extends BaseAdapter {

    private Context mContext;
    private List<KeyLineValueCombine> datas;
    private final LayoutInflater inflater;
    private boolean isIconLeft=true;

    public TypeIndexListAdapter(Context context, List<KeyLineValueCombine> items, boolean isIconLeft) {
        // items must be a non-null ArrayList, since it is cast and cloned. The shallow copy keeps
        // later changes to the caller's list out of the adapter while sharing the element objects.
        datas = (ArrayList) ((ArrayList) items).clone();
        mContext = context;
        this.isIconLeft = isIconLeft;
        // The null check runs after the list is copied, so a null context still fails here before
        // any view is inflated.
        if (mContext == null) {
            throw new RuntimeException("context can not be empty!!");
        }
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View ret = inflater.inflate(R.layout.type_index_list_item, null, false);
        TextView tv_id = (TextView) ret.findViewById(R.id.tv_id);
        tv_id.setText("" + datas.get(position).getValue().getLineTypeShow());
        ImageView icLeft = (ImageView) ret.findViewById(R.id.iv_left);
        ImageView icRight = (ImageView) ret.findViewById(R.id.iv_right);
        int iconRes = datas.get(position).getValue().getIconRes();
        // An icon resource of 0 means no icon, which leaves both image views as the row layout
        // declares them.
        if(iconRes!=0){
            if (isIconLeft) {
                icLeft.setVisibility(View.VISIBLE);
                icRight.setVisibility(View.GONE);
                icLeft.setImageResource(iconRes);
                // 5dp of padding goes on the side of the text that faces the icon; the right-icon
                // branch mirrors this.
                tv_id.setPadding((int) Utils.convertDpToPixel(5), 0, 0, 0);
            }else {
                icLeft.setVisibility(View.GONE);
                icRight.setVisibility(View.VISIBLE);
                icRight.setImageResource(iconRes);
                tv_id.setPadding(0, 0, (int) Utils.convertDpToPixel(5), 0);
            }
        }

        return ret;
    }
}
