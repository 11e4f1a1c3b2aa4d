/*
 * Binds QuoteCustomListFragment's annotated view fields to views found in an inflated layout,
 * wires click handling for two headers, and clears the fields again. inject looks up each id as a
 * required view, casts it to the field's widget type and stores it on the target. For the
 * new-price and profit-range headers, inject also attaches a debouncing listener that forwards the
 * click to the target's onClick. reset nulls the same seven fields, so the fragment stops holding
 * the views.
 */
package com.dx168.efsmobile.quote;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dx168.efsmobile.R;

public class QuoteCustomListFragment$$ViewInjector
{
  /**
   * Each lookup is required, so a layout without one of these ids fails during inject instead of
   * leaving a null field. The quoted string describes the field or method in that failure.
   */
  public static void inject(ButterKnife.Finder finder, final QuoteCustomListFragment target, Object source)
  {
    target.mTopBlank = ((TextView)finder.findRequiredView(source, R.id.top_blank, "field 'mTopBlank'"));
    View view = finder.findRequiredView(source, R.id.tv_new_price, "field 'mTvNewPrice' and method 'onClick'");
    target.mTvNewPrice = ((TextView)view);
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    target.mTvNewVol = ((TextView)finder.findRequiredView(source, R.id.tv_new_vol, "field 'mTvNewVol'"));
    view = finder.findRequiredView(source, R.id.tv_profit_range, "field 'mTvProfitRange' and method 'onClick'");
    target.mTvProfitRange = ((TextView)view);
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    target.listView = ((ListView)finder.findRequiredView(source, R.id.lv_quote_list, "field 'listView'"));
    target.addLayout = ((RelativeLayout)finder.findRequiredView(source, R.id.rl_custome_shares_add, "field 'addLayout'"));
    target.listLayout = ((LinearLayout)finder.findRequiredView(source, R.id.list_layout, "field 'listLayout'"));
  }
  
  public static void reset(QuoteCustomListFragment target)
  {
    target.mTopBlank = null;
    target.mTvNewPrice = null;
    target.mTvNewVol = null;
    target.mTvProfitRange = null;
    target.listView = null;
    target.addLayout = null;
    target.listLayout = null;
  }
}
