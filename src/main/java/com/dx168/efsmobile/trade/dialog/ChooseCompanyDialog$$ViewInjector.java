/*
 * Binds the company list RecyclerView onto the dialog and routes clicks on the cancel icon to
 * onCancelClicked; reset clears only the list field.
 */
package com.dx168.efsmobile.trade.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dx168.efsmobile.R;

public class ChooseCompanyDialog$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final ChooseCompanyDialog target, Object source)
  {
    target.rcCompanyList = ((RecyclerView)finder.findRequiredView(source, R.id.rc_company_list, "field 'rcCompanyList'"));
    // DebouncingOnClickListener drops rapid repeat clicks, so onCancelClicked fires once per
    // burst. The anonymous listener reads target, which is why that parameter is final.
    finder.findRequiredView(source, R.id.iv_cancel, "method 'onCancelClicked'").setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.onCancelClicked();
      }
    });
  }
  
  public static void reset(ChooseCompanyDialog target)
  {
    target.rcCompanyList = null;
  }
}
