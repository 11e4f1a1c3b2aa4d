/*
 * Pops up an index-settings adapter's view as a full-width window. The constructor refreshes the
 * adapter from config, installs its view and registers the window as an observer. Confirm or
 * cancel then unregisters and dismisses. showAtLocation anchors the popup at the parent's screen
 * position and stretches it down to the display's bottom edge.
 */
package com.nortevio.chart.widget;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.nortevio.chart.adapter.IndexSettingBaseAdapter;
import com.nortevio.chart.util.DisplayUtil;

public class IndexSettingWindow extends PopupWindow implements IndexSettingBaseAdapter.IndexSettingObserver{
    private static final String TAG = "IndexSettingWindow";
    private Context context;
    @Override
    public void onConfirmClicked(IndexSettingBaseAdapter adapter) {
        Log.d(TAG, "===click confirm in IndexSettingWindow===");
        adapter.unregisterObserver(this);
        dismiss();

    }

    @Override
    public void onCancelClicked(IndexSettingBaseAdapter adapter) {
        adapter.unregisterObserver(this);
        dismiss();
    }

    public IndexSettingWindow(Context context, IndexSettingBaseAdapter adapter) {
        // Starts at wrap-content height; showAtLocation may raise the height to fill the space
        // below the parent.
        super(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        adapter.updateIndexValuesFromConfig();
        setContentView(adapter.getView());
        setOutsideTouchable(true);
        // A transparent background drawable together with outside-touchable and focusable lets
        // touches outside and the back key reach the popup.
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        adapter.registerObserver(this);
    }

    public void showAtLocation(View parent) {
        // Padding is cleared when either the physical back key or home key is missing.
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
        if (!hasBackKey || !hasHomeKey) {
            //没有实体返回键或Home键时清除内容的内边距
            getContentView().setPadding(0,0,0,0);
        }

        int[] location = new int[2];
        WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        int windowHeight = outSize.y;
        parent.getLocationOnScreen(location);

        DisplayUtil.getNavigationBarHeight(context);
        DisplayUtil.getStatusHeight(context);

        // The wrap-content height is the negative constant -2, which is always below the available
        // space. For example, with a display height of 1920 and the parent's top at 600, the
        // height becomes 1320.
        int height = getHeight();
        if(height < windowHeight - location[1]){
            setHeight(windowHeight - location[1]);
        }

        try {
            // Failures in showing the popup, for example when the parent has no valid window, are
            // printed rather than thrown.
            showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
