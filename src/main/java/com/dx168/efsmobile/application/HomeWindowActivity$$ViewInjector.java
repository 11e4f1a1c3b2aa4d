/*
 * Connects HomeWindowActivity to its layout: inject stores the iv_page and iv_back views in
 * pageImg and mIvBack and makes a tap on iv_back call onClick. reset clears both fields.
 */
package com.dx168.efsmobile.application;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dx168.efsmobile.R;

public class HomeWindowActivity$$ViewInjector {

   public static void inject(ButterKnife.Finder finder, final HomeWindowActivity target, Object source) {
         View view;
      // findRequiredView throws when the id is absent from source; the quoted text names the field
      // in that error.
      view = finder.findRequiredView(source, R.id.iv_page, "field 'pageImg'");
      target.pageImg = (ImageView) view;
         view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
      target.mIvBack = (ImageView) view;
      // DebouncingOnClickListener ignores further clicks until the current one has been
      // dispatched, so a fast double tap calls onClick once.
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick();
          }
        });
   }

   public static void reset(HomeWindowActivity target) {
      target.pageImg = null;
      target.mIvBack = null;
   }
}
