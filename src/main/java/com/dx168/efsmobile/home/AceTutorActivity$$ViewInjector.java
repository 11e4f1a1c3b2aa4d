/*
 * Binds the tutor screen's views to fields of the target activity and later clears them. inject
 * looks up each id through the ButterKnife finder in a fixed order: status bar, toolbar parts,
 * list, refresh layout, progress widget, web view, then six images. It casts each view and stores
 * it on the target. reset nulls the same fifteen fields. inject must run after the layout exists,
 * and reset pairs with it once the views are no longer wanted.
 */
package com.dx168.efsmobile.home;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelralin.swipe.SwipeRefreshLayout;
import com.dx168.efsmobile.R;

import ru.vang.progressswitcher.ProgressWidget;

public class AceTutorActivity$$ViewInjector {
  /**
   * Every lookup here is required: if the searched layout lacks any of these ids, the finder
   * throws and quotes the field description given as the third argument. Fields set before the
   * failing lookup stay assigned.
   */
  public static void inject(ButterKnife.Finder finder, final AceTutorActivity target, Object source) {
    View view;
    // The status bar is stored as a plain View with no cast, so any widget type under that id is
    // accepted.
    view = finder.findRequiredView(source, R.id.common_status_bar, "field 'mCommonStatusBar'");
    target.mCommonStatusBar = view;
    // The title is cast inline without going through the shared view variable; the effect is the
    // same as the other assignments.
    target.mCommonToolbarTitle = (TextView) finder.findRequiredView(source, R.id.common_toolbar_title, "field 'mCommonToolbarTitle'");
    view = finder.findRequiredView(source, R.id.common_toolbar_right_text_action, "field 'mCommonToolbarRightTextAction'");
    target.mCommonToolbarRightTextAction = (TextView) view;
    view = finder.findRequiredView(source, R.id.common_toolbar_right_action_container, "field 'mCommonToolbarRightActionContainer'");
    target.mCommonToolbarRightActionContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'mCommonToolbar'");
    target.mCommonToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
    // Only the refresh layout used for the empty state is bound here, under the
    // swipe_container_empty_view id.
    view = finder.findRequiredView(source, R.id.swipe_container_empty_view, "field 'swipeRefreshLayoutEmptyView'");
    target.swipeRefreshLayoutEmptyView = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.progress_widget, "field 'mProgressWidget'");
    target.mProgressWidget = (ProgressWidget) view;
    view = finder.findRequiredView(source, R.id.ace_tutor_webview, "field 'mAceTutorWebview'");
    target.mAceTutorWebview = (WebView) view;
    // The six images come from six separate ids, bound in numeric order. A layout that declares
    // any of them as something other than an ImageView makes the cast throw ClassCastException.
    view = finder.findRequiredView(source, R.id.iv_ace_tutor_1, "field 'mIvAceTutor1'");
    target.mIvAceTutor1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_ace_tutor_2, "field 'mIvAceTutor2'");
    target.mIvAceTutor2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_ace_tutor_3, "field 'mIvAceTutor3'");
    target.mIvAceTutor3 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_ace_tutor_4, "field 'mIvAceTutor4'");
    target.mIvAceTutor4 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_ace_tutor_5, "field 'mIvAceTutor5'");
    target.mIvAceTutor5 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_ace_tutor_6, "field 'mIvAceTutor6'");
    target.mIvAceTutor6 = (ImageView) view;
  }

  /**
   * Nulls exactly the fields that inject assigns, so the activity stops referencing its views. Any
   * use of these fields after this and before the next inject sees null.
   */
  public static void reset(AceTutorActivity target) {
    target.mCommonStatusBar = null;
    target.mCommonToolbarTitle = null;
    target.mCommonToolbarRightTextAction = null;
    target.mCommonToolbarRightActionContainer = null;
    target.mCommonToolbar = null;
    target.mRecyclerView = null;
    target.swipeRefreshLayoutEmptyView = null;
    target.mProgressWidget = null;
    target.mAceTutorWebview = null;
    target.mIvAceTutor1 = null;
    target.mIvAceTutor2 = null;
    target.mIvAceTutor3 = null;
    target.mIvAceTutor4 = null;
    target.mIvAceTutor5 = null;
    target.mIvAceTutor6 = null;
  }
}
