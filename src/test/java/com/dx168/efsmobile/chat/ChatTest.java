/*
 * Walks the adviser chat as a user reaches it from MainActivity's chat action. A guest, or a
 * WeChat user without a phone, gets a confirm dialog that leads to login or to phone binding. A
 * logged-in user gets ChatActivity. There the test injects a reply through EMClient's chat
 * manager, sends a text and a picture, sets the static EMChatManager.failSends to force a failed
 * send, and reopens the chat to read the kept history. setUp and tearDown clear UserHelper's data
 * and the static flag, because both outlive a single test in the JVM.
 */
package com.dx168.efsmobile.chat;

import static com.dx168.efsmobile.me.MeSteps.click;
import static com.dx168.efsmobile.me.MeSteps.next;
import static com.dx168.efsmobile.me.MeSteps.type;
import static com.dx168.efsmobile.me.MeSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belromex.library.provider.ApiFactory;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.MainActivity;
import com.dx168.efsmobile.me.BindPhoneActivity;
import com.dx168.efsmobile.me.LoginActivity;
import com.dx168.efsmobile.me.MeSteps;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.nortevio.data.e.Server;
import com.nortevio.data.qh.UserInfo;
import com.nortevio.data.yg.Weixin;
import com.nortevio.hxchat.ui.ChatActivity;
import com.nortevio.tools.UserHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The adviser chat from the home tab's chat button: login first, a phone next; a reply in the open chat, a text, a picture, a failed send, the history. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Before
    public void setUp() {
        MeSteps.fresh();
        UserHelper.getInstance(RuntimeEnvironment.getApplication()).clearData(); // a user left by an earlier test of this JVM
    }

    @After
    public void tearDown() {
        // failSends is static, so it is reset here or later tests' sends would fail too.
        EMChatManager.failSends = false;
        UserHelper.getInstance(RuntimeEnvironment.getApplication()).clearData();
    }

    @Test
    public void guestIsSentToLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The chat action opens a confirm dialog; confirming is expected to start LoginActivity
        // with login_with_result set.
        click(main, R.id.toolbar_right_text_action);
        MeSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        assertEquals(true, next(LoginActivity.class).getIntent().getBooleanExtra("login_with_result", false));
    }

    @Test
    public void weixinUserWithoutPhoneIsSentToBindPhone() {
        // logged in with the WeChat answer (a unionid), as the WeChat login does: no phone yet
        UserInfo info = ApiFactory.getQHUserCenterApi().wxLogin("wx-chat-1", Server.YG.serverId, "1", "1", "微信用户", "")
                .toBlocking().first().data;
        Weixin weixin = new Weixin();
        weixin.setUnionid("wx-chat-1");
        // Stores the WeChat user as logged in; this user has no phone, so the chat action is
        // expected to ask for one.
        LoginActivity.loginSuccess(RuntimeEnvironment.getApplication(), weixin, info);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.toolbar_right_text_action);
        MeSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        // BindPhoneActivity is expected to get bind_to_continue set to true.
        assertEquals(true, next(BindPhoneActivity.class).getIntent().getBooleanExtra("bind_to_continue", false));
    }

    @Test
    public void textPictureFailedSendAndHistory() throws Exception {
        MainActivity main = MeSteps.loggedIn("zhangwei", "abc123");
        // The adviser's HX id names the conversation that the test receives into, sends to and
        // reads back from.
        String adviser = UserHelper.getInstance(main).getCsr().getHXID();
        ChatActivity chat = openChat(main);
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.chat_list);
        // Lets the chat screen finish its setup before a message arrives.
        MeSteps.idle();
        // the adviser's reply shows in the open chat
        EMClient.getInstance().chatManager().receiveTextMessage(adviser, "您好，有什么可以帮您");
        until(() -> lastRow(list) != null && "您好，有什么可以帮您".equals(text(lastRow(list), R.id.chat_item_content_text)), "the reply");

        type(chat, R.id.chat_input, "请问今天螺纹钢怎么看");
        click(chat, R.id.chat_send);
        // The conversation's last message is the text just sent; with failSends false, it ends in
        // SUCCESS.
        EMMessage sent = EMClient.getInstance().chatManager().getConversation(adviser).getLastMessage();
        assertEquals("请问今天螺纹钢怎么看", ((EMTextMessageBody) sent.getBody()).getMessage());
        assertEquals(EMMessage.Status.SUCCESS, sent.status());
        until(() -> lastRow(list) != null && "请问今天螺纹钢怎么看".equals(text(lastRow(list), R.id.chat_item_content_text)), "the sent text");
        // On a successful send, the row's failure mark stays hidden.
        assertEquals(View.GONE, lastRow(list).findViewById(R.id.chat_item_fail).getVisibility());

        click(chat, R.id.chat_more);
        GridView functions = (GridView) chat.findViewById(R.id.gv_apps);
        // performItemClick works on a hidden grid too, so this check makes the test fail if
        // chat_more did not open the panel.
        assertTrue(functions.getChildAt(0).isShown() && functions.getChildAt(0).getHeight() > 0);
        functions.performItemClick(null, 0, 0); // 图片
        // The picture item starts a pick for a result; the test answers it with a 40x30 PNG
        // written to the cache dir.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(chat.getCacheDir(), "k.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the pick result with the file's Uri; the image message keeps that file's path
        // as its local URL.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        MeSteps.idle();
        sent = EMClient.getInstance().chatManager().getConversation(adviser).getLastMessage();
        assertEquals(picture.getPath(), ((EMImageMessageBody) sent.getBody()).getLocalUrl());
        assertEquals(View.VISIBLE, lastRow(list).findViewById(R.id.chat_item_image_layout).getVisibility());

        // With failSends set, this send is expected to show its row's failure mark.
        EMChatManager.failSends = true;
        type(chat, R.id.chat_input, "在吗");
        click(chat, R.id.chat_send);
        until(() -> "在吗".equals(text(lastRow(list), R.id.chat_item_content_text))
                && lastRow(list).findViewById(R.id.chat_item_fail).getVisibility() == View.VISIBLE, "the failure mark");

        chat.finish();
        RecyclerView again = (RecyclerView) openChat(main).findViewById(R.id.chat_list);
        // Reopening the chat loads the conversation again: the reply, the text, the picture and
        // the failed text, with the reply first.
        until(() -> again.getAdapter().getItemCount() == 4, "the history");
        assertEquals("您好，有什么可以帮您", text(again.getChildAt(0), R.id.chat_item_content_text));
    }

    private static ChatActivity openChat(MainActivity main) {
        MeSteps.tap(((LinearLayout) main.findViewById(R.id.ll_main_tabs)).getChildAt(0));
        click(main, R.id.toolbar_right_text_action);
        return next(ChatActivity.class);
    }

    private static View lastRow(RecyclerView list) {
        // Null while the list has no laid-out rows, which is why the until conditions test for
        // null first.
        return list.getChildCount() == 0 ? null : list.getChildAt(list.getChildCount() - 1);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
