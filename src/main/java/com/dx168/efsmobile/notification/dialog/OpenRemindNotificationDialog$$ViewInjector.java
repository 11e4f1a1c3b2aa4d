/*
 * Binds OpenRemindNotificationDialog's three text fields to tv_text1, tv_text2 and tv_text3 in the
 * source, and reset clears them. A missing id makes findRequiredView fail with the field named.
 */
package com.dx168.efsmobile.notification.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class OpenRemindNotificationDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OpenRemindNotificationDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_text1, "field 'textView1'");
    target.textView1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_text2, "field 'textView2'");
    target.textView2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_text3, "field 'textView3'");
    target.textView3 = (TextView) view;
  }

  public static void reset(OpenRemindNotificationDialog target) {
    target.textView1 = null;
    target.textView2 = null;
    target.textView3 = null;
  }
}
