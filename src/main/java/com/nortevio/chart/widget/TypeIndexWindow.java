/*
 * Shows a single shared popup that lists line-type or indicator choices under a LineTypeTab and
 * reports the chosen item. A caller gets the window from getInstance, calls init to inflate the
 * list and bind items, registers listeners, then calls showAtLocation with the tab as anchor.
 * Tapping a row dismisses the window and passes the tab and the chosen item to the registered
 * listeners. The overridden dismiss clears the shared instance, so the next getInstance after a
 * dismissal builds a fresh window.
 */
package com.nortevio.chart.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nortevio.chart.R;
import com.nortevio.chart.util.DeviceUtil;
import com.nortevio.chart.widget.adapter.TypeIndexListAdapter;
import com.nortevio.chart.widget.lineTypeNew.KeyLineValueCombine;
import com.nortevio.chart.widget.lineTypeNew.LineTypeTab;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 指标及周期弹出窗口
 */

public class TypeIndexWindow extends PopupWindow {
    private static final String TAG = "IndexSettingWindow";
    private static TypeIndexWindow instance;
    private LinearLayout llRoot;
    private AutoFitWidthListView listView;

    public TypeIndexPopuplistener mTypeIndexlistener = null;

    private TypeIndexWindow() {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        // A background drawable must be set for outside touches and back presses to dismiss the
        // popup; 0x000000 has zero alpha, so it is fully transparent.
        setBackgroundDrawable(new ColorDrawable(0x000000));
        setFocusable(true);
    }

    /**
     * Lazily creates the shared window; because dismiss sets instance to null, a call after
     * dismiss returns a new window with no listeners set.
     */
    public static TypeIndexWindow getInstance() {
        if (instance == null) {
            instance = new TypeIndexWindow();
        }
        return instance;
    }

    /**
     * Returns null when context is null, so chained calls must check. Otherwise the content view
     * is inflated again, and the click handler reads from the items list and clickTab passed here.
     */
    public TypeIndexWindow init(Context context, final LineTypeTab clickTab, final List<KeyLineValueCombine> items, boolean isIconLeft) {
        if (context == null) {
            return null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.popup_window_layout, null);
        setContentView(view);


        listView = (AutoFitWidthListView) view.findViewById(R.id.listView);
        llRoot = (LinearLayout) view.findViewById(R.id.ll_popup_root);

        listView.setBackgroundColor(Color.WHITE);

        final TypeIndexListAdapter adapter = new TypeIndexListAdapter(context, items, isIconLeft);

	    listView.setAdapter(adapter);
	    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
					NBSEventTraceEngine.onItemClickEnter(view, position, this);
					// Nothing happens on a tap unless mTypeIndexlistener is set, and
					// mTypeItemlistener is reached only inside this branch. Dismissing first
					// clears the shared instance before the callbacks run.
					if (mTypeIndexlistener != null) {
						dismiss();
						mTypeIndexlistener.onItemSelected(clickTab, items.get(position));
						if (mTypeItemlistener != null) {
							mTypeItemlistener.onItemClicked(clickTab, items.get(position));
						}
						Log.i("wzTest","item: "+ items.get(position).getValue().getLineLevel()+"  "+items.get(position).getValue().getLineLevel());
					}
					NBSEventTraceEngine.onItemClickExit();
				}
		});
        return this;
    }

    /**
     * 显示弹出窗口
     */
    public void showAtLocation(Context context, View anchor) {
        if (anchor == null) {
            return;
        }
        // Calls PopupWindow's dismiss directly and bypasses the override, so showing again closes
        // any current display without clearing the shared instance.
        super.dismiss();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int[] location2 = new int[2];
        int width2 = 0;
        // For a LineTypeTab anchor, the position and width of its last TextView child are used.
        // Otherwise location2 stays at 0 and the popup is centered on the anchor itself.
        if (anchor instanceof LineTypeTab) {
            int number = ((LineTypeTab) anchor).getChildCount();
            for (int i = 0; i < number; i++) {
                View view = ((LineTypeTab) anchor).getChildAt(i);
                if (view instanceof TextView) {
                    view.getLocationOnScreen(location2);
                    width2 = view.getWidth();
                }
            }
        }
        // Zero specs are UNSPECIFIED, which gives the popup's natural width for centering.
        llRoot.measure(0, 0);
        int locationX = 0;
        // Centers the popup under the label: text at x=100 with width 60 and a 120-wide popup
        // gives 100 + (60 - 120) / 2 = 70.
        if (location2[0] != 0 && width2 != 0) {
            locationX = location2[0] + (width2 - llRoot.getMeasuredWidth()) / 2;
        } else {
            locationX = location[0] + (anchor.getWidth() - llRoot.getMeasuredWidth()) / 2;
        }
        // The top edge sits 12dp above the anchor's bottom, so the popup overlaps the tab
        // slightly.
        int locationY = (int) (location[1] + anchor.getHeight() - DeviceUtil.dp2px(context.getResources(), 12f));

        showAtLocation(anchor, Gravity.NO_GRAVITY, locationX, locationY);
        showAsDropDown(anchor);
    }

    public void setTypeIndexlistener(TypeIndexPopuplistener tl) {
        this.mTypeIndexlistener = tl;
    }

    @Override
    public void dismiss() {
        instance = null;
        super.dismiss();
    }

    public interface TypeIndexPopuplistener {
        void onItemSelected(LineTypeTab tabType, KeyLineValueCombine keyLineValueCombine);
    }
    // 条目点击时回调
    public   TypeIndexWindow.TypeItemPopuplistener  mTypeItemlistener = null;
    public interface TypeItemPopuplistener{
        void onItemClicked(LineTypeTab tabType, KeyLineValueCombine keyLineValueCombine);
    }

    public void setTypeItemlistener(TypeIndexWindow.TypeItemPopuplistener typeItemlistener){
        this.mTypeItemlistener = typeItemlistener;
    }

}
