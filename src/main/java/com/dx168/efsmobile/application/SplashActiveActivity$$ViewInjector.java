/*
 * Connects SplashActiveActivity to its layout: inject stores the iv_page image and the tv_jump
 * text view in pageImg and jumpView and makes a tap on tv_jump call jump. reset clears both
 * fields.
 */
package com.dx168.efsmobile.application;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dx168.efsmobile.R;

public class SplashActiveActivity$$ViewInjector {

   public static void inject(ButterKnife.Finder finder, final SplashActiveActivity target, Object source) {
         View view;
      view = finder.findRequiredView(source, R.id.iv_page, "field 'pageImg'");
      target.pageImg = (ImageView) view;
         // findRequiredView throws when tv_jump is missing from source; the quoted text names the
         // field and method in that error.
         view = finder.findRequiredView(source, R.id.tv_jump, "field 'jumpView' and method 'jump'");
      target.jumpView = (TextView) view;
      // The debouncing listener drops clicks that arrive while one is still being dispatched, so
      // jump runs once per quick double tap.
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.jump();
          }
        });
   }

   public static void reset(SplashActiveActivity target) {
      target.pageImg = null;
      target.jumpView = null;
   }
}
