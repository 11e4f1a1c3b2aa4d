/*
 * A Runnable that, when run, calls BaseManageBidFragment._lambda$setupMaxWeight$3 on the fragment
 * passed to lambdaFactory$. Each factory call yields a new instance.
 */
package com.dx168.efsmobile.trade;

final class BaseManageBidFragment$$Lambda$4 implements Runnable {
  private final BaseManageBidFragment fragment;

  private BaseManageBidFragment$$Lambda$4(BaseManageBidFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void run() {
    BaseManageBidFragment._lambda$setupMaxWeight$3(this.fragment);
  }

  public static Runnable lambdaFactory$(BaseManageBidFragment fragment) {
    return new BaseManageBidFragment$$Lambda$4(fragment);
  }
}
