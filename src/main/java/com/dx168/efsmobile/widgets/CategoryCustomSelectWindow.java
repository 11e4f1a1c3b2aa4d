/*
 * Pops up a full-width sheet at the bottom of the screen with one action, which adds an item to or
 * removes it from the user's custom list, and a cancel button. The caller sets the current state
 * with setIsCustom, which also picks the action label, and shows the sheet with
 * showAtLocation(View). Tapping the action reports the opposite of that state to the listener and
 * closes the window, and cancel just closes it.
 */
package com.dx168.efsmobile.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nortevio.tools.DensityUtil;
import com.dx168.efsmobile.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CategoryCustomSelectWindow extends PopupWindow implements View.OnClickListener {

    private TextView operateTv;
    private Button cancelBtn;
    private boolean isCustom = false;
    private Context context;

    public OnCategorySelectedListener mOnCategorySelectedListener = null;

    public CategoryCustomSelectWindow(Context context) {
        // Full screen width, with the height taken from the content.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.widget_categoty_custom_select, null);
        setContentView(view);

        setOutsideTouchable(true);
        setFocusable(true);
        setListener();
    }

    private void setListener() {
        View view = getContentView();
        operateTv = (TextView) view.findViewById(R.id.tv_operate);
        cancelBtn = (Button) view.findViewById(R.id.btn_cancel);
        operateTv.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    public void showAtLocation(View parent){
        // When the device lacks a hardware back key or home key, the content gets 20dp of bottom
        // padding before it is shown.
        boolean hasBack = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        boolean hasHome = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
        if(!hasBack || !hasHome){
            View content = getContentView();
            content.setPadding(0, 0, 0, (int) DensityUtil.dp2px(context.getResources(), 20.0F));
        }
        setAnimationStyle(R.style.animation_prelogin);
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reports !isCustom, the state the item should take. With no listener it returns
            // without dismissing; otherwise it falls through to the cancel case and shares its
            // dismiss.
            case R.id.tv_operate:
                if (mOnCategorySelectedListener != null) {
                    mOnCategorySelectedListener.onCategorySeleted(!isCustom);
                } else {
                    return;
                }
            case R.id.btn_cancel:
                break;
        }
        dismiss();
    }

    /**
     * Writes to operateTv, which exists from construction; true shows the remove label and false
     * the add label.
     */
    public void setIsCustom(boolean isCustom){
        this.isCustom = isCustom;
        if(isCustom){
            operateTv.setText("删除自选");
        }else {
            operateTv.setText("添加自选");
        }
    }

    public void setOnCategorySelectedListener(OnCategorySelectedListener onCategorySelectedListener) {
        this.mOnCategorySelectedListener = onCategorySelectedListener;
    }

    public interface OnCategorySelectedListener {
        void onCategorySeleted(boolean isCustom);
    }
}
