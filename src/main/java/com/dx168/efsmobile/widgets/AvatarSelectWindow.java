/*
 * Bottom popup offering choose photo, take photo, delete and cancel for an avatar. The constructor
 * inflates the layout and wires every option to onClick; showAtLocation(View) pads for on-screen
 * keys and shows it at the bottom. Both photo options start ImageFileActivity for a result in the
 * hosting activity, delete calls the registered listener, and every click dismisses the popup.
 */
package com.dx168.efsmobile.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nortevio.image.file.selector.ImageFileActivity;
import com.nortevio.tools.DensityUtil;
import com.dx168.efsmobile.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AvatarSelectWindow extends PopupWindow implements View.OnClickListener{
    private TextView selectTv;
    private TextView takeTv;
    private TextView deleteTv;
    private Button cancelBtn;
    private TextView titleTv;

    /**
     * Must be an Activity: onClick casts it to start the picker for a result.
     */
    private Context context;

    public AvatarSelectWindow(Context context) {
        // Full screen width, with height wrapping the inflated content.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        View parent = LayoutInflater.from(context).inflate(R.layout.widget_avatar_select, null);
        setContentView(parent);
        this.setOutsideTouchable(true);  //设置外部可以触摸
        this.setFocusable(true);         //AvatarSelectWindow得到焦点
        setListener();
    }

    private void setListener() {
        // Looks up every view once; setTitle and setDeleteTvVisible later use these fields.
        View parent = getContentView();
        selectTv = (TextView) parent.findViewById(R.id.tv_selectPic);
        takeTv = (TextView) parent.findViewById(R.id.tv_takePic);
        deleteTv = (TextView) parent.findViewById(R.id.tv_deletePic);
        cancelBtn = (Button) parent.findViewById(R.id.btn_cancel);
        titleTv = (TextView) parent.findViewById(R.id.tv_avatar_title);
        selectTv.setOnClickListener(this);
        takeTv.setOnClickListener(this);
        deleteTv.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    /**
     * Overloads PopupWindow.showAtLocation and calls its four-argument form, so there is no
     * recursion.
     */
    public void showAtLocation(View parent) {
        //检查虚拟按键是否存在
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
        // If either hardware back or home key is absent, 48 dp of bottom padding lifts the options
        // above on-screen keys; setPadding replaces the value, so repeated shows do not add up.
        if (!hasBackKey || !hasHomeKey) {
            getContentView().setPadding(0, 0, 0, (int) DensityUtil.dp2px(context.getResources(),48));
        }
        setAnimationStyle(R.style.animation_prelogin);
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_selectPic:
                // Both photo options open ImageFileActivity with the same title and request code
                // 273, differing only in the boot extra, 11 here and 21 for taking a picture, so
                // the result handler sees one request code for both.
                Intent selectIntent = new Intent(context, ImageFileActivity.class);
                selectIntent.putExtra("title", "选取照片");
                selectIntent.putExtra("boot", 11);
                ((Activity) context).startActivityForResult(selectIntent, 273);
                break;
            case R.id.tv_takePic:
                Intent takePicture = new Intent(context,ImageFileActivity.class);
                takePicture.putExtra("title", "选取照片");
                takePicture.putExtra("boot", 21);
                ((Activity) context).startActivityForResult(takePicture, 273);
                break;
            case R.id.tv_deletePic:
                if (mOnDeletePicListener != null) {
                    mOnDeletePicListener.onDeletePic();
                }
                break;
            default:
                break;
        }
        // Reached for every id, so cancel and each option close the popup after acting.
        dismiss();
    }
    public OnDeletePicListener mOnDeletePicListener;
    /**
     * A null argument is ignored, so an existing listener cannot be cleared this way.
     */
    public void setOnDeletePicListener(OnDeletePicListener deletePicListener) {
        if (deletePicListener != null) {
            mOnDeletePicListener = deletePicListener;
        }
    }

    /**
     * Shows the delete option only when a picture exists.
     */
    public void setDeleteTvVisible(boolean isHasPic) {
        if (deleteTv != null) {
            deleteTv.setVisibility(isHasPic ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitle(String title) {
        // Null or empty titles leave the layout's title text unchanged.
        if (!TextUtils.isEmpty(title)) {
           titleTv.setText(title);
        }
    }

    public interface OnDeletePicListener{
        void onDeletePic();
    }
}
