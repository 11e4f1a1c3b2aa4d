/*
 * Binds five feedback activity views found through the finder and source, and attaches debounced
 * click handlers to two of them; reset clears those references again. inject must run before the
 * activity touches any bound field, and findRequiredView fails with a message naming the field
 * when an id is absent.
 */
package com.dx168.efsmobile.me.feedback;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dx168.efsmobile.R;

public class FeedbackActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.me.feedback.FeedbackActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.et_message, "field 'editor'");
    target.editor = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'confirmBtn' and method 'onSendClick'");
    target.confirmBtn = (Button) view;
    // Confirm taps go to onSendClick with the tapped view; the debouncing listener ignores further
    // clicks until its posted re-enable runs.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSendClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_temp, "field 'tempImg' and method 'onChangeAvatar'");
    target.tempImg = (ImageView) view;
    // Taps on the temporary image call onChangeAvatar, which takes no view.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onChangeAvatar();
        }
      });
  }

  /**
   * Nulls every field inject set so the activity no longer holds its views; inject can bind them
   * again later.
   */
  public static void reset(com.dx168.efsmobile.me.feedback.FeedbackActivity target) {
    target.mEtPhone = null;
    target.progressBar = null;
    target.editor = null;
    target.confirmBtn = null;
    target.tempImg = null;
  }
}
