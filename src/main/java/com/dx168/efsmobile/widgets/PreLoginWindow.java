/*
 * Full-screen popup that shows an image scaled to the display width and offers close, login and
 * register actions. The constructor decodes and scales the image, then setListener wires the
 * buttons and the back key. showAtLocation(View) adds bottom padding on devices lacking a hardware
 * back or home key and shows the window at the screen bottom with its own animation.
 */
package com.dx168.efsmobile.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.nortevio.tools.DensityUtil;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.me.LoginActivity;
import com.dx168.efsmobile.me.RegisterActivity;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PreLoginWindow extends PopupWindow {
    private String sourceType = "";
    private String sourceId = "";
    private Context context;
    public PreLoginWindow(Context context, int resId) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.widget_pre_login, null);
        setContentView(contentView);
        ImageView image = (ImageView)getContentView().findViewById(R.id.iv_advertisement);
        image.setImageBitmap(getResizedImage(context, resId));
        setOutsideTouchable(true);
        // Focusable so the content view can receive the back key handled in setListener.
        setFocusable(true);
        setListener();
    }

    public void setTrack(String sourceType, String sourceId) {
        this.sourceType = sourceType;
        this.sourceId = sourceId;
    }

    /**
     * Scales both axes by display width over bitmap width, keeping the aspect ratio; e.g. a
     * 720x400 image on a 1080-wide display scales by 1.5 to 1080x600.
     */
    private static Bitmap getResizedImage(Context ctx, int resourceId) {
        Bitmap res = NBSBitmapFactoryInstrumentation.decodeResource(ctx.getResources(), resourceId);
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Rect rect = new Rect();
        wm.getDefaultDisplay().getRectSize(rect);
        Matrix matrix = new Matrix();
        float widthScale = rect.width() / (float) res.getWidth();
        matrix.postScale(widthScale, widthScale);
        Bitmap result = Bitmap.createBitmap(res, 0, 0, res.getWidth(), res.getHeight(), matrix, true);
        // createBitmap may hand back the source itself when no scaling is needed
        if (result != res) {
            res.recycle();
        }
        return result;
    }

    private void setListener() {
        View contentView = getContentView();
        // Lets the content view hold focus in touch mode so its key listener receives key events.
        contentView.setFocusableInTouchMode(true);
        contentView.setOnKeyListener((v, keyCode, event) -> {
            // Back is consumed on both down and up so nothing beneath sees it, but the window
            // dismisses only on up; other keys are passed on.
            boolean consumed = true;
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (KeyEvent.ACTION_UP == event.getAction()) {
                    dismiss();
                }
            } else {
                consumed = false;
            }
            return consumed;
        });
        ImageView close = (ImageView) contentView.findViewById(R.id.iv_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button login = (Button) contentView.findViewById(R.id.btn_login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each action dismisses first, then starts its activity with the context given to
                // the constructor.
                dismiss();
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            }
        });
        Button register = (Button) contentView.findViewById(R.id.btn_register);
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Intent intent = new Intent(context, RegisterActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Overloads PopupWindow.showAtLocation with a bottom-centred, zero-offset placement; the 48dp
     * padding is added if either key is missing and stays on later calls.
     */
    public void showAtLocation(View parent) {
        boolean hasBack = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        boolean hasHome = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
        if (!hasBack || !hasHome) {
            View layout = getContentView();
            layout.setPadding(0, 0, 0, (int)DensityUtil.dp2px(context.getResources(), 48));
        }
        setAnimationStyle(R.style.animation_prelogin);
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

}
