/*
 * Binds the recycler listing quote domains into the fragment, and nulls it on reset. The lookup
 * fails, quoting the field, if rv_qh_list is missing.
 */
package com.dx168.efsmobile.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dx168.efsmobile.R;

public class QuoteChangeFrament$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final QuoteChangeFrament target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_qh_list, "field 'qhListView'");
    target.qhListView = (RecyclerView) view;
  }

  public static void reset(QuoteChangeFrament target) {
    target.qhListView = null;
  }
}
