/*
 * Binds PushSettingActivity's toolbar field to the required common_toolbar view through
 * ButterKnife's Finder, and reset clears that field again.
 */
package com.dx168.efsmobile.me;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class PushSettingActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, PushSettingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
  }

  public static void reset(PushSettingActivity target) {
    target.toolbar = null;
  }
}
