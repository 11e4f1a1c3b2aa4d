/*
 * Binds PushSettingFragment's two push switches and its loading bar to the views with the matching
 * ids, casting each to the field's type, and reset nulls all three. The fragment calls these
 * through ButterKnife.inject in onCreateView and ButterKnife.reset in onDestroyView.
 */
package com.dx168.efsmobile.me;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;
import com.kyleduo.switchbutton.SwitchButton;

public class PushSettingFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, PushSettingFragment target, Object source) {
    View view;
    // findRequiredView throws with this description if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.sb_quotePush, "field 'quoteSwitch'");
    target.quoteSwitch = (SwitchButton) view;
    view = finder.findRequiredView(source, R.id.sb_newsPush, "field 'newsSwitch'");
    target.newsSwitch = (SwitchButton) view;
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'loading'");
    target.loading = (ProgressBar) view;
  }

  public static void reset(PushSettingFragment target) {
    target.quoteSwitch = null;
    target.newsSwitch = null;
    target.loading = null;
  }
}
