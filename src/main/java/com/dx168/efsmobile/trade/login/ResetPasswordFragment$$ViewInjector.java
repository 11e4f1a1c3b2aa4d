/*
 * Binds the reset-password fragment's views and listeners. inject looks up each required view in
 * source through the finder, casts it into the matching fragment field and attaches its callback.
 * Both password fields send afterTextChanged to onPasswordTextChange, and the confirm button and
 * the call-tip view send clicks to onConfirmClick and onCallClick. reset clears the same six
 * fields. inject must run before the fragment reads any of these fields.
 */
package com.dx168.efsmobile.trade.login;

import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dx168.efsmobile.R;

public class ResetPasswordFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.trade.login.ResetPasswordFragment target, Object source) {
    View view;
    // The description string names the field and method bound to this id, and findRequiredView
    // uses it to report a view missing from the layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'titleView'");
    target.titleView = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_new_password, "field 'newPasswordView' and method 'onPasswordTextChange'");
    target.newPasswordView = (EditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable p0) {
        target.onPasswordTextChange(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_old_password, "field 'oldPasswordView' and method 'onPasswordTextChange'");
    target.oldPasswordView = (EditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable p0) {
        target.onPasswordTextChange(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'confirmBtn' and method 'onConfirmClick'");
    target.confirmBtn = (Button) view;
    // The debouncing listener collapses rapid repeat taps into one onConfirmClick, so a double tap
    // does not send the password change twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onConfirmClick();
        }
      });
    // The call-tip container is stored in the field named view. onViewCreated later shows or hides
    // it.
    view = finder.findRequiredView(source, R.id.ll_call_tip, "field 'view' and method 'onCallClick'");
    target.view = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCallClick();
        }
      });
  }

  /**
   * Only the field references are cleared. Listeners stay attached to the old views until those
   * views are discarded.
   */
  public static void reset(com.dx168.efsmobile.trade.login.ResetPasswordFragment target) {
    target.toolbar = null;
    target.titleView = null;
    target.newPasswordView = null;
    target.oldPasswordView = null;
    target.confirmBtn = null;
    target.view = null;
  }
}
