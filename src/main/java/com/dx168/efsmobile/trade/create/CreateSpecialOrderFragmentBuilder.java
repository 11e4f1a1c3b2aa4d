/*
 * Carries the fragment's arguments in a Bundle: the constructor stores the three required values,
 * isClose optionally adds the flag, and build attaches the Bundle to a fragment. injectArguments
 * reads the values back into the fragment's fields and fails fast when a required key is absent.
 */
package com.dx168.efsmobile.trade.create;

import android.os.Bundle;

public final class CreateSpecialOrderFragmentBuilder {
  /**
   * Every build call hands over this same Bundle object.
   */
  private final Bundle mArguments = new Bundle();

  public CreateSpecialOrderFragmentBuilder(String buyOrSell, int number, String quoteId) {
    mArguments.putString("buyOrSell", buyOrSell);
    mArguments.putInt("number", number);
    mArguments.putString("quoteId", quoteId);
  }

  /**
   * Create a new instance of CreateSpecialOrderFragment
   */
  public static CreateSpecialOrderFragment newCreateSpecialOrderFragment(String buyOrSell, int number, String quoteId) {
    return new CreateSpecialOrderFragmentBuilder (buyOrSell, number, quoteId).build();
  }

  public CreateSpecialOrderFragmentBuilder isClose(boolean isClose) {
    mArguments.putBoolean("isClose", isClose);
    return this;
  }

  /**
   * Inject the arguments of the {@code fragment} into its fields
   */
  public static final void injectArguments(CreateSpecialOrderFragment fragment) {
    Bundle args = fragment.getArguments();
    // A fragment created without build has no arguments and fails here.
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    // Optional key: when it is absent, the field keeps its initializer value of true.
    if (args.containsKey("isClose")) {
      fragment.isClose = args.getBoolean("isClose");
    }
    // Required keys are checked by presence only, so a null string stored under the key still
    // passes.
    if (!args.containsKey("buyOrSell")) {
      throw new IllegalStateException("required argument buyOrSell is not set");
    }
    fragment.buyOrSell = args.getString("buyOrSell");
    if (!args.containsKey("number")) {
      throw new IllegalStateException("required argument number is not set");
    }
    fragment.number = args.getInt("number");
    if (!args.containsKey("quoteId")) {
      throw new IllegalStateException("required argument quoteId is not set");
    }
    fragment.quoteId = args.getString("quoteId");
  }

  public CreateSpecialOrderFragment build() {
    CreateSpecialOrderFragment fragment = new CreateSpecialOrderFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Lets an existing subclass instance receive the same arguments; the generic return keeps its
   * type for the caller.
   */
  public <F extends CreateSpecialOrderFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
