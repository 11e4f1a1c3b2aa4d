/*
 * One Robolectric test of the in-app notification dialogs. show() asks NotificationDialogStyle for
 * the dialog class of a message, builds it by reflection through its Context constructor and sets
 * its title, button texts and data. It then collects confirm taps in the confirmed list. A rebar
 * InstCodeSQ row is saved first so that the buy dialog can show the product name for the message's
 * sid. Each message type is then shown and its views checked.
 */
package com.dx168.efsmobile.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.me.MeSteps;
import com.dx168.efsmobile.notification.dialog.BuySellNotificationDialog;
import com.dx168.efsmobile.notification.dialog.CommonNotificationDialog;
import com.dx168.efsmobile.notification.dialog.NotificationDialog;
import com.dx168.efsmobile.notification.dialog.OpenRemindNotificationDialog;
import com.dx168.efsmobile.notification.dialog.StopLossNotificationDialog;
import com.nortevio.data.customequote.InstCodeSQ;
import com.nortevio.notification.NotificationMessage;
import com.nortevio.notification.NotificationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The in-app notification dialogs: NotificationDialogStyle picks the dialog and its texts for each message type. */
@RunWith(RobolectricTestRunner.class)
public class NotificationDialogTest {

    /**
     * Set at the start of the test; show() uses it as the context of every dialog.
     */
    private Activity activity;
    /**
     * Collects whatever the click listener receives; the buy dialog's confirm tap adds the dialog
     * itself.
     */
    private final List<Object> confirmed = new ArrayList<>();

    private NotificationDialog show(NotificationMessage message) throws Exception {
        // getDialogType returns a class, which must have a public constructor taking only a
        // Context, or getConstructor throws NoSuchMethodException.
        NotificationDialog dialog = (NotificationDialog) NotificationDialogStyle.getDialogType(message)
                .getConstructor(Context.class).newInstance(activity);
        dialog.setTitle(NotificationDialogStyle.getTitle(message));
        dialog.setConfirmText(NotificationDialogStyle.getConfirmText(message));
        dialog.setCancelText(NotificationDialogStyle.getCancelText(message));
        dialog.setData(message);
        dialog.setOnDialogClickListener(confirmed::add);
        dialog.show();
        return dialog;
    }

    private static String text(NotificationDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static NotificationMessage message(NotificationType type) {
        NotificationMessage message = new NotificationMessage();
        message.type = type;
        // Every message carries the saved row's exchange and code joined by a dot.
        message.sid = "SHFE.rb";
        message.operator = "张老师";
        return message;
    }

    @Test
    public void eachTypeShowsItsDialog() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        InstCodeSQ rebar = new InstCodeSQ();
        rebar.Ei = 103;
        rebar.Exch = "SHFE";
        rebar.Inst = "rb";
        rebar.InstNm = "螺纹钢";
        rebar.decimalNum = 0;
        // Saved before any dialog is shown, so looking up the sid finds the product name.
        rebar.save();

        NotificationMessage buy = message(NotificationType.BUY_ORDER);
        buy.price = 3712;
        buy.number = 3;
        NotificationDialog buyDialog = show(buy);
        assertTrue(buyDialog instanceof BuySellNotificationDialog);
        assertEquals("操作", text(buyDialog, R.id.tv_title));
        assertEquals("去交易", text(buyDialog, R.id.tv_confirm));
        assertEquals("螺纹钢", text(buyDialog, R.id.tv_product));
        assertEquals("买入", text(buyDialog, R.id.tv_operation));
        assertEquals("3", text(buyDialog, R.id.tv_number));
        MeSteps.tap(buyDialog.findViewById(R.id.tv_confirm));
        // assertSame shows that the listener gets the dialog instance, not the message.
        assertSame(buyDialog, confirmed.get(0));

        NotificationMessage stop = message(NotificationType.STOP_PROFIT_LOSS_REMIND);
        stop.profitPrice = 3800;
        NotificationDialog stopDialog = show(stop);
        assertTrue(stopDialog instanceof StopLossNotificationDialog);
        assertEquals("去设置", text(stopDialog, R.id.tv_confirm));
        // startsWith allows for whatever text follows the number.
        assertTrue(text(stopDialog, R.id.tv_profit_price).startsWith("3800"));

        NotificationMessage open = message(NotificationType.OPEN_REMIND);
        open.planName = "黄金短线";
        open.accuracy = "82";
        NotificationDialog openDialog = show(open);
        assertTrue(openDialog instanceof OpenRemindNotificationDialog);
        assertEquals("开抢提醒", text(openDialog, R.id.tv_title));
        assertEquals("黄金短线开抢啦！", text(openDialog, R.id.tv_text1));
        // accuracy is shown with a percent sign added.
        assertEquals("82%", text(openDialog, R.id.tv_text2));

        NotificationMessage chat = message(NotificationType.CHAT_MESSAGE);
        chat.text = "您好，有什么可以帮您？";
        NotificationDialog chatDialog = show(chat);
        assertTrue(chatDialog instanceof CommonNotificationDialog);
        assertEquals("小秘书发来一条新消息", text(chatDialog, R.id.tv_title));
        assertEquals("您好，有什么可以帮您？", text(chatDialog, R.id.content));
        assertEquals("忽略", text(chatDialog, R.id.tv_cancel));
        // The cancel button closes the common dialog by itself.
        MeSteps.tap(chatDialog.findViewById(R.id.tv_cancel));
        assertFalse(chatDialog.isShowing());
    }
}
