/*
 * Binds the column fragment's view fields from a layout root and clears them again. inject looks
 * up each id through the ButterKnife Finder as a required view and casts it to the field's
 * declared type, so a missing id or a wrong widget type fails during injection rather than at
 * first use. reset nulls every field that inject sets, so the fragment drops its references to a
 * destroyed view hierarchy. When a field is added or removed, both methods must be changed
 * together.
 */
package com.dx168.efsmobile.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;
import com.dx168.efsmobile.me.widget.HomeCardTitleLayout;

public class HomeColumnFragment$$ViewInjector {
  /**
   * source is the root the finder searches. The quoted field name is the description the finder
   * uses to identify a required view that cannot be found.
   */
  public static void inject(final ButterKnife.Finder finder, final HomeColumnFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_daily_content, "field 'llDailyContent'");
    target.llDailyContent = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_daily, "field 'tvDaily'");
    target.tvDaily = (TextView) view;
    // Divider fields are declared as plain View, so their lookups need no cast.
    view = finder.findRequiredView(source, R.id.v_column_devider_daily, "field 'vColumnDeviderDaily'");
    target.vColumnDeviderDaily = view;
    // Some fields are assigned straight from the lookup instead of through the local view
    // variable; the result is the same.
    target.rcFinanceNews = (RecyclerView) finder.findRequiredView(source, R.id.rc_finance_news, "field 'rcFinanceNews'");
    view = finder.findRequiredView(source, R.id.ml_column_ad, "field 'mlColumnAd'");
    target.mlColumnAd = (HomeCardTitleLayout) view;
    view = finder.findRequiredView(source, R.id.hl_column_live_title, "field 'hlColumnLiveTitle'");
    target.hlColumnLiveTitle = (HomeCardTitleLayout) view;
    view = finder.findRequiredView(source, R.id.iv_column_live_thumb, "field 'ivColumnLiveThumb'");
    target.ivColumnLiveThumb = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_column_live_program_name, "field 'ivColumnLiveProgramName'");
    target.ivColumnLiveProgramName = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_column_live_program_time, "field 'ivColumnLiveProgramTime'");
    target.ivColumnLiveProgramTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_column_live_program_content, "field 'ivColumnLiveProgramContent'");
    target.ivColumnLiveProgramContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.v_column_devider_finance, "field 'vColumnDeviderFinance'");
    target.vColumnDeviderFinance = view;
    view = finder.findRequiredView(source, R.id.v_column_devider_ad, "field 'vColumnDeviderAd'");
    target.vColumnDeviderAd = view;
    view = finder.findRequiredView(source, R.id.v_column_devider_live, "field 'vColumnDeviderLive'");
    target.vColumnDeviderLive = view;
    target.llColumnLiveContainer = (LinearLayout) finder.findRequiredView(source, R.id.ll_column_live_container, "field 'llColumnLiveContainer'");
    // The id ll__column_live_content is used exactly as written in R; renaming it in the layout
    // means changing it here too.
    view = finder.findRequiredView(source, R.id.ll__column_live_content, "field 'llColumnLiveContent'");
    target.llColumnLiveContent = (RelativeLayout) view;
  }

  /**
   * Call this after the fragment's view is destroyed. Until inject runs again, every field listed
   * here reads as null.
   */
  public static void reset(HomeColumnFragment target) {
    target.llDailyContent = null;
    target.tvDaily = null;
    target.vColumnDeviderDaily = null;
    target.rcFinanceNews = null;
    target.mlColumnAd = null;
    target.hlColumnLiveTitle = null;
    target.ivColumnLiveThumb = null;
    target.ivColumnLiveProgramName = null;
    target.ivColumnLiveProgramTime = null;
    target.ivColumnLiveProgramContent = null;
    target.vColumnDeviderFinance = null;
    target.vColumnDeviderAd = null;
    target.vColumnDeviderLive = null;
    target.llColumnLiveContainer = null;
    target.llColumnLiveContent = null;
  }
}
