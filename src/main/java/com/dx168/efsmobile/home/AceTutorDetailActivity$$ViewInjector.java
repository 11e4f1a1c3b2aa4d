/*
 * Binds the tutor detail screen's web view and two image buttons to the target activity. Both
 * buttons route clicks to the activity's single onClick, which must tell them apart by the view it
 * receives.
 */
package com.dx168.efsmobile.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dx168.efsmobile.R;

public class AceTutorDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AceTutorDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ace_tutor_web, "field 'mAceTutorWeb'");
    target.mAceTutorWeb = (WebView) view;
    view = finder.findRequiredView(source, R.id.iv_ace_tutor_close, "field 'mIvAceTutorClose' and method 'onClick'");
    target.mIvAceTutorClose = (ImageView) view;
    // The debouncing wrapper drops a click that arrives right after another one. Only doClick
    // forwards to the activity, passing the clicked view through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_ace_tutor_bottom_btn, "field 'mIvAceTutorBottomBtn' and method 'onClick'");
    target.mIvAceTutorBottomBtn = (ImageView) view;
    // Shares onClick with the close button. The same view object is passed on, so the activity can
    // tell the two buttons apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the views but does not detach the click listeners set in inject.
   */
  public static void reset(AceTutorDetailActivity target) {
    target.mAceTutorWeb = null;
    target.mIvAceTutorClose = null;
    target.mIvAceTutorBottomBtn = null;
  }
}
