/*
 * Binds the dialog's three text views by id onto its fields, and reset sets the same three fields
 * back to null.
 */
package com.dx168.efsmobile.trade.dialog;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class CancelBidDialog$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, CancelBidDialog target, Object source)
  {
    // findRequiredView throws when the id is missing from source, and the quoted text names the
    // field in that error.
    target.nameView = ((TextView)finder.findRequiredView(source, R.id.tv_name, "field 'nameView'"));
    target.volumeView = ((TextView)finder.findRequiredView(source, R.id.tv_volume, "field 'volumeView'"));
    target.marginView = ((TextView)finder.findRequiredView(source, R.id.tv_margin, "field 'marginView'"));
  }
  
  public static void reset(CancelBidDialog target)
  {
    target.nameView = null;
    target.volumeView = null;
    target.marginView = null;
  }
}
