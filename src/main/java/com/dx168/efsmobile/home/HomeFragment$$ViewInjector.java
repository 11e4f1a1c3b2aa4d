/*
 * Binds the home screen's views to HomeFragment's fields and later releases them. inject looks up
 * each id in source through the finder, casts the view to the field's declared type and stores it
 * on the target. It also hooks the chat action's clicks to onRightActionClick. reset nulls the
 * same sixteen fields. ButterKnife.inject and ButterKnife.reset in HomeFragment lead to these two
 * methods, so both lists must change together with the fragment's @InjectView fields.
 */
package com.dx168.efsmobile.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.home.widget.QuoteChooseView;
import com.dx168.efsmobile.home.widget.VerticalRefreshLayout;
import com.dx168.efsmobile.me.widget.HomeCardTitleLayout;
import com.dx168.efsmobile.widgets.ActivityBannerView;
import com.dx168.efsmobile.widgets.ObservableScrollView;
import com.dx168.efsmobile.widgets.card.CardView;

/**
 *
 代码由注解处理器生成，请不要修改**/
public class HomeFragment$$ViewInjector {
  /**
   * Every lookup is required: findRequiredView throws, naming the quoted field, when the id is not
   * in source, so the inflated layout must contain all sixteen ids. A view of another type in the
   * layout fails at the cast that follows its lookup.
   */
  public static void inject(ButterKnife.Finder finder, final HomeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_title_shadow, "field 'titleShadowImg'");
    target.titleShadowImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.activity_banner_view, "field 'activityBannerView'");
    target.activityBannerView = (ActivityBannerView) view;
    view = finder.findRequiredView(source, R.id.toolbar_right_text_action, "field 'toolbarRightTextAction' and method 'onRightActionClick'");
    target.toolbarRightTextAction = (TextView) view;
    // ButterKnife's debouncing listener collapses rapid repeated taps into one. It reaches the
    // fragment through the captured final target.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onRightActionClick();
        }
      });
    // Same required lookup and cast as the others, done in one expression without the shared view
    // variable.
    target.customQuoteCloseView = (ImageView) finder.findRequiredView(source, R.id.custom_quote_close, "field 'customQuoteCloseView'");
    view = finder.findRequiredView(source, R.id.quote_choose_view, "field 'quoteChooseView'");
    target.quoteChooseView = (QuoteChooseView) view;
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (VerticalRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.swipeRView, "field 'swipRView'");
    target.swipRView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.ll_custom_quote, "field 'llCustomQuote'");
    target.llCustomQuote = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.personal, "field 'personal'");
    target.personal = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_home_title_container, "field 'mHomeTitleContent'");
    target.mHomeTitleContent = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.main_title_logo, "field 'mMainLogo'");
    target.mMainLogo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.fl_news_headline, "field 'newsHeadLineLayout'");
    target.newsHeadLineLayout = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.card_column, "field 'mlColumnCardView'");
    target.mlColumnCardView = (CardView) view;
    view = finder.findRequiredView(source, R.id.card_image, "field 'mImgCardView'");
    target.mImgCardView = (CardView) view;
    view = finder.findRequiredView(source, R.id.column_more, "field 'mlColumnMore'");
    target.mlColumnMore = (HomeCardTitleLayout) view;
    view = finder.findRequiredView(source, R.id.obScroll, "field 'obScroll'");
    target.obScroll = (ObservableScrollView) view;
  }

  /**
   * After this call every bound field is null. Callbacks that can run after the view is gone, such
   * as the delayed refresh runnables in HomeFragment, must test their fields before use.
   */
  public static void reset(HomeFragment target) {
    target.titleShadowImg = null;
    target.activityBannerView = null;
    target.toolbarRightTextAction = null;
    target.customQuoteCloseView = null;
    target.quoteChooseView = null;
    target.swipeRefreshLayout = null;
    target.swipRView = null;
    target.llCustomQuote = null;
    target.personal = null;
    target.mHomeTitleContent = null;
    target.mMainLogo = null;
    target.newsHeadLineLayout = null;
    target.mlColumnCardView = null;
    target.mImgCardView = null;
    target.mlColumnMore = null;
    target.obScroll = null;
  }
}
