/*
 * Shows a reminder for a plan: the plan name with 开抢啦！ appended, followed by its accuracy and
 * yield rate, each with a percent sign.
 */
package com.dx168.efsmobile.notification.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dx168.efsmobile.R;

public class OpenRemindNotificationDialog extends NotificationDialog {

    @InjectView(R.id.tv_text1)
    TextView textView1;
    @InjectView(R.id.tv_text2)
    TextView textView2;
    @InjectView(R.id.tv_text3)
    TextView textView3;

    public OpenRemindNotificationDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_notification_open_remind;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    @Override
    protected void initDialog() {
        textView1.setText(message.planName + "开抢啦！");
        // Values are shown as given with % appended, with no scaling; for example, an accuracy of
        // 85 reads 85%.
        textView2.setText(message.accuracy + "%");
        textView3.setText(message.yieldRate + "%");
    }

}
