/*
 * Binds the warning-setting screen's views into the fragment. inject looks up each view by id in
 * the given source through the Finder, casts it to the field's type and stores it, and wires the
 * show-add row to showAddView. It also gathers the confirm, cancel and delete buttons into one
 * list. reset later clears those same fields so the fragment holds no view references after
 * teardown.
 */
package com.dx168.efsmobile.warning;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.widgets.QuoteToolbar;

public class WarningSettingFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dx168.efsmobile.warning.WarningSettingFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_add_setting, "field 'addSetting'");
    target.addSetting = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.et_price_editor, "field 'priceEditor'");
    target.priceEditor = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_add_confirm, "field 'addConfirm'");
    target.addConfirm = (Button) view;
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'toolbar'");
    target.toolbar = (QuoteToolbar) view;
    view = finder.findRequiredView(source, R.id.rl_show_add_view, "method 'showAddView'");
    // The debouncing listener passes on one click at a time, so a quick double tap does not open
    // the add row twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showAddView();
        }
      });
    // btn_add_confirm is looked up a second time here, so that button is both addConfirm and the
    // first entry of buttons.
    target.buttons = ButterKnife.Finder.listOf((Button) finder.findRequiredView(source, R.id.btn_add_confirm, "buttons"), (Button) finder.findRequiredView(source, R.id.btn_add_cancel, "buttons"), (Button) finder.findRequiredView(source, R.id.btn_add_delete, "buttons")
    );
  }

  public static void reset(com.dx168.efsmobile.warning.WarningSettingFragment target) {
    target.addSetting = null;
    target.priceEditor = null;
    target.addConfirm = null;
    target.toolbar = null;
    target.buttons = null;
  }
}
