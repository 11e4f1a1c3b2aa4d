/*
 * A process-wide holder that opens the chat screen and logs out of the chat service. getInstance
 * reuses one instance but replaces its context on every call, so goChat starts the activity from
 * whichever context was passed last.
 */
package com.dx168.efsmobile.chat;

import android.content.Context;
import android.content.Intent;

import com.nortevio.hxchat.ui.ChatActivity;
import com.dx168.efsmobile.trade.dialog.ProgressDialog;

/**
 * Description : 聊天帮助类
 */

public class ChatHelper {
    private static ChatHelper instance;
    private Context context;

    ProgressDialog progressDialog;

    public static ChatHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ChatHelper();
        }
        // The stored context is overwritten on every call and kept by the static instance until
        // the next one.
        instance.context = context;
        return instance;
    }

    private ChatHelper() {
    }

    /**
     * 跳转聊天页
     */
    public void goChat() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("正在连接中..");
        Intent intent = new Intent(context, ChatActivity.class);
        context.startActivity(intent);
    }

    /**
     * 客服登出
     */
    public void logout() {
        // Delegates to the chat library's class of the same name, hence the fully qualified
        // reference.
        com.nortevio.hxchat.chat.ChatHelper.INSTANCE.logout(true, null);
    }
}
