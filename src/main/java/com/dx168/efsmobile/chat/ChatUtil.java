/*
 * Decides what happens when the user asks for customer chat. If chat is enabled and both the
 * user's and the agent's chat credentials are present, the chat screen opens and the red dot is
 * cleared. Otherwise the user is sent to login or to phone binding, each optionally behind a
 * confirm dialog, or is offered a retry of the chat setup. Navigation goes through jumpActivity so
 * that a BaseActivity can receive the result under REQUEST_APP_LOGIN or REQUEST_BIND_PHONE.
 */
package com.dx168.efsmobile.chat;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.nortevio.tools.UserHelper;
import com.dx168.efsmobile.application.BaseActivity;
import com.dx168.efsmobile.me.BindPhoneActivity;
import com.dx168.efsmobile.me.LoginActivity;
import com.dx168.efsmobile.redot.RedDotHelper;
import com.dx168.efsmobile.utils.Util;
import com.dx168.efsmobile.widgets.BaseMessageDialog;

public class ChatUtil {

    /**
     * Request codes for the login and phone-binding screens, which let a BaseActivity host tell
     * the two results apart.
     */
    public final static int REQUEST_APP_LOGIN= 560;
    public final static int REQUEST_BIND_PHONE= 561;
    /**
     * Throws so that the class is used only through its static methods.
     */
    public ChatUtil(){
        throw new RuntimeException("no instance");
    }
    /**
     * 展示聊天界面
     *
     * @param target 用于控制显示和隐藏红点,可以为null
     */
    public static void showChatPage(final Context context, @Nullable final View target) {
        // Always asks for confirmation before leaving for login or phone binding.
        showChatPage(context,target,true);
    }

    /**
     * 展示聊天界面
     *
     * @param target 用于控制显示和隐藏红点,可以为null
     */
    public static void showChatPage(final Context context, @Nullable final View target,boolean showDialog) {
        // When chat is turned off for this context, the method does nothing.
        if (Util.isShowChat(context)) {
            try {
                // True when any of three values is null or empty: the user's chat id, the user's
                // chat password, or the agent's chat id from getCsr.
                boolean isEmpty = TextUtils.isEmpty(UserHelper.getInstance(context).getUserInfo().getHxid())
                        || TextUtils.isEmpty(UserHelper.getInstance(context).getUserInfo().getHxidPwd())
                        || TextUtils.isEmpty(UserHelper.getInstance(context).getCsr().getHXID());
                if (!isEmpty) {
                    ChatHelper.getInstance(context).goChat();
                    // The red dot is touched only after the chat screen is started, and only when
                    // a target view was given.
                    if(target != null) {
                        RedDotHelper.hide(context);
                        RedDotHelper.update(target);
                    }
                } else {
                    // Missing credentials are resolved in order. A logged-out user goes to login;
                    // a logged-in user with no phone goes to binding; a user with both gets the
                    // retry dialog.
                    if (!UserHelper.getInstance(context).isLogin()) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.putExtra("login_with_result",true);
                        if (showDialog) {
                            BaseMessageDialog dialog = new BaseMessageDialog(context);
                            dialog.setMessage("您尚未登录，无法使用客服功能。是否立即跳转登录页面？");
                            dialog.setCancelMessage("取消");
                            dialog.initConfirmButton("确定", (v) -> {
                                // The dialog is dismissed before navigating, so it is closed
                                // whichever way the screen is started.
                                dialog.dismiss();
                                jumpActivity(context,intent,REQUEST_APP_LOGIN);
                            });
                            dialog.show();
                        } else {
                            // With showDialog false, the user goes straight to the screen with no
                            // prompt.
                            jumpActivity(context,intent,REQUEST_APP_LOGIN);
                        }
                    } else if (TextUtils.isEmpty(UserHelper.getInstance(context).getUserInfo().getPhone())){
                        Intent intent = new Intent(context, BindPhoneActivity.class);
                        intent.putExtra("bind_to_continue", true);
                        if (showDialog) {
                            BaseMessageDialog dialog = new BaseMessageDialog(context);
                            dialog.setMessage("您尚未绑定手机，无法使用客服功能。是否立即跳转绑定页面？");
                            dialog.setCancelMessage("取消");
                            dialog.initConfirmButton("确定", (v) -> {
                                dialog.dismiss();
                                jumpActivity(context,intent,REQUEST_BIND_PHONE);
                            });
                            dialog.show();
                        } else {
                            jumpActivity(context,intent,REQUEST_BIND_PHONE);
                        }
                    } else{
                        BaseMessageDialog errorDialog = new BaseMessageDialog(context);
                        errorDialog.initConfirmButton("确定", (v) -> {
                            // Retry calls Util.getChatConfig and closes the dialog, but chat is
                            // not opened here, so the user has to ask again.
                            Util.getChatConfig(context);
                            errorDialog.dismiss();
                        });
                        errorDialog.setMessage("客服信息初始化失败，是否重试？");
                        errorDialog.show();
                    }
                }
            } catch (Exception e) {
                // Any exception from the checks or the navigation is printed and swallowed,
                // leaving the user on the current screen.
                e.printStackTrace();
            }
        }
    }

    /**
     * Only a BaseActivity context gets startActivityForResult with the request code. Any other
     * context starts the screen plainly, with no result returned.
     */
    private static void jumpActivity(Context context, Intent intent,int requestCode){
      if(context instanceof BaseActivity){
          ((BaseActivity) context).startActivityForResult(intent,requestCode);
      }else{
          context.startActivity(intent);
      }
    }

}
