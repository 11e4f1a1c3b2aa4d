/*
 * Stores a Category and a QuoteDetail as WarningSettingFragment arguments under the keys
 * "category" and "quoteDetail". injectArguments copies them back into the fragment's fields. It
 * throws IllegalStateException when the fragment has no arguments or either key is absent, and
 * checks quoteDetail before category.
 */
package com.dx168.efsmobile.warning;

import android.os.Bundle;

import com.nortevio.quotation.Category;
import com.dx168.efsmobile.quote.QuoteDetail;

public final class WarningSettingFragmentBuilder {
  private final Bundle mArguments;

  public WarningSettingFragmentBuilder(Category category, QuoteDetail quoteDetail) {
    mArguments = new Bundle();
    mArguments.putParcelable("category", category);
    mArguments.putParcelable("quoteDetail", quoteDetail);
  }

  /**
   * Shortcut that builds a plain WarningSettingFragment carrying both arguments.
   */
  public static WarningSettingFragment newWarningSettingFragment(Category category, QuoteDetail quoteDetail) {
    return new WarningSettingFragmentBuilder(category, quoteDetail).build();
  }

  public static final void injectArguments(WarningSettingFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("quoteDetail")) {
      throw new IllegalStateException("required argument quoteDetail is not set");
    }
    fragment.quoteDetail = args.getParcelable("quoteDetail");
    if (!args.containsKey("category")) {
      throw new IllegalStateException("required argument category is not set");
    }
    fragment.category = args.getParcelable("category");
  }

  public WarningSettingFragment build() {
    WarningSettingFragment fragment = new WarningSettingFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Gives the same argument Bundle to a caller-created fragment, such as a subclass instance.
   */
  public <F extends WarningSettingFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
