/*
 * A Runnable that calls BaseManageBidFragment._lambda$updateView$6 with the fragment given to
 * lambdaFactory$. Each factory call creates a separate instance holding that fragment.
 */
package com.dx168.efsmobile.trade;

final class BaseManageBidFragment$$Lambda$7 implements Runnable {
  private final BaseManageBidFragment fragment;

  private BaseManageBidFragment$$Lambda$7(BaseManageBidFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void run() {
    BaseManageBidFragment._lambda$updateView$6(this.fragment);
  }

  public static Runnable lambdaFactory$(BaseManageBidFragment fragment) {
    return new BaseManageBidFragment$$Lambda$7(fragment);
  }
}
