/*
 * Binds ForgetCheckFragment's view fields and handlers to views inside a root. inject looks up
 * each id in source through the ButterKnife Finder, assigns the view to its field and attaches
 * listeners; reset nulls the same six fields. The fields are package-private because this class
 * writes them directly. findRequiredView fails when an id is absent, and its description string
 * names the missing field and method.
 */
package com.dx168.efsmobile.trade.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dx168.efsmobile.R;

public class ForgetCheckFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ForgetCheckFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.identification_edit_text, "field 'identificationEditText' and method 'onIdentificationTextChange'");
    target.identificationEditText = (EditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onIdentificationTextChange(s);
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.next_step_text_view, "field 'nextStepTextView' and method 'onClick'");
    target.nextStepTextView = (TextView) view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap runs onClick
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick();
        }
      });
    target.pbLoading = (ProgressBar) finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_empty, "field 'textEmpty'");
    target.textEmpty = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'clearImage' and method 'onClearImageClick'");
    target.clearImage = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClearImageClick();
        }
      });
  }

  /**
   * Called from the fragment's onDestroyView, so the fragment holds no view references after its
   * view is gone.
   */
  public static void reset(ForgetCheckFragment target) {
    target.identificationEditText = null;
    target.nextStepTextView = null;
    target.pbLoading = null;
    target.text = null;
    target.textEmpty = null;
    target.clearImage = null;
  }
}
