/*
 * Shows a promotional banner dialog whose three image buttons share one click handler: close
 * dismisses it, about opens a detail screen with a bundled HTML page, and apply runs the chat
 * entry flow. The chat flow reads the current user and customer-service records from UserHelper
 * and picks one of three outcomes: open chat directly, ask the user to bind a phone, or offer to
 * reload chat configuration. The constructor's context is kept because every action after creation
 * starts activities or builds dialogs from it.
 */
package com.dx168.efsmobile.trade.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.nortevio.tools.UserHelper;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.chat.ChatHelper;
import com.dx168.efsmobile.home.QuantificationDetailActivity;
import com.dx168.efsmobile.me.BindPhoneActivity;
import com.dx168.efsmobile.utils.Util;
import com.dx168.efsmobile.widgets.BaseMessageDialog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class LspBannerDialog extends Dialog implements View.OnClickListener {

    /**
     * Set by every constructor; each click action checks it for null before starting an activity
     * or building a dialog from it.
     */
    private Context context;
    private ImageView btnClose, btnAbout, btnApply;


    public LspBannerDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public LspBannerDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected LspBannerDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, since the framework rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_banner_lsp);
        // A transparent window background leaves only the layout's own drawing visible around the
        // banner.
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        initViews();
    }

    /**
     * Runs from onCreate after the content view is set; findViewById returns null before that, so
     * the listeners cannot be attached any earlier.
     */
    private void initViews() {
        btnClose = (ImageView) findViewById(R.id.btn_lsp_close);
        btnAbout = (ImageView) findViewById(R.id.btn_lsp_about);
        btnApply = (ImageView) findViewById(R.id.btn_lsp_apply);
        btnClose.setOnClickListener(this);
        btnAbout.setOnClickListener(this);
        btnApply.setOnClickListener(this);
    }

    /**
     * Only the close button dismisses this banner; apply and about leave it open behind whatever
     * they start.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_lsp_close:
                dismiss();
                break;
            case R.id.btn_lsp_apply:
                goChat();
                break;
            case R.id.btn_lsp_about:
                if (context != null) {
                    Intent intent = new Intent(context, QuantificationDetailActivity.class);
                    intent.putExtra("title", "LSP");
                    // The detail screen receives the bundled page as an asset URL in the imageId
                    // extra, next to the title extra.
                    intent.putExtra("imageId", "file:///android_asset/imagedetail/lsp.html");
                    context.startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns quietly when there is no context or Util.isShowChat says chat is unavailable;
     * otherwise the nested checks choose between chatting, binding a phone and retrying the
     * config.
     */
    private void goChat() {
        if (context == null)
            return;
        if (!Util.isShowChat(context))
            return;
        try {
            // 环信账号与客服齐全时直接进入聊天，否则引导绑定手机或重新获取客服配置
            if (!TextUtils.isEmpty(UserHelper.getInstance(context).getUserInfo().getHxid()) && !TextUtils.isEmpty(UserHelper.getInstance(context).getUserInfo().getHxidPwd()) && !TextUtils.isEmpty(UserHelper.getInstance(context).getCsr().getHXID())) {
                ChatHelper.getInstance(context).goChat();
            } else if (TextUtils.isEmpty(UserHelper.getInstance(context).getUserInfo().getPhone())) {
                final BaseMessageDialog dialog = new BaseMessageDialog(context);
                dialog.setMessage("您尚未绑定手机，无法使用客服功能。是否立即跳转绑定页面？");
                dialog.setCancelMessage("取消");
                dialog.initConfirmButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (context != null) {
                            dialog.dismiss();
                            context.startActivity(new Intent(context, BindPhoneActivity.class));
                        }
                    }
                });
                dialog.show();
            } else {
                final BaseMessageDialog dialog = new BaseMessageDialog(context);
                dialog.initConfirmButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (context != null) {
                            dialog.dismiss();
                            Util.getChatConfig(context);
                        }
                    }
                });
                dialog.setMessage("客服信息初始化失败，是否重试？");
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
