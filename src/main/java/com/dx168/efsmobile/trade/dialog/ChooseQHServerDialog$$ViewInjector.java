/*
 * Binds the title TextView and the company list RecyclerView onto ChooseQHServerDialog and routes
 * clicks on the cancel icon to onCancelClicked. reset nulls the two fields but leaves the click
 * listener on the icon.
 */
package com.dx168.efsmobile.trade.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dx168.efsmobile.R;

public class ChooseQHServerDialog$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final ChooseQHServerDialog target, Object source)
  {
    target.tvTitle = ((TextView)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"));
    target.rcCompanyList = ((RecyclerView)finder.findRequiredView(source, R.id.rc_company_list, "field 'rcCompanyList'"));
    // The cancel icon is looked up only to attach the debounced listener and is never stored, so
    // reset has nothing to clear for it.
    finder.findRequiredView(source, R.id.iv_cancel, "method 'onCancelClicked'").setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.onCancelClicked();
      }
    });
  }
  
  public static void reset(ChooseQHServerDialog target)
  {
    target.tvTitle = null;
    target.rcCompanyList = null;
  }
}
