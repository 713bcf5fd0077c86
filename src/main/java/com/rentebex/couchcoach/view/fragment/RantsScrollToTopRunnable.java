/*
 * Runnable that calls scrollToTop on the RantsFragment given to create, keeping a reference to
 * that fragment meanwhile.
 */
package com.rentebex.couchcoach.view.fragment;

final class RantsScrollToTopRunnable implements Runnable {
  private final RantsFragment fragment;

  private RantsScrollToTopRunnable(RantsFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(RantsFragment fragment) {
    return new RantsScrollToTopRunnable(fragment);
  }

  @Override public void run() {
    fragment.scrollToTop();
  }
}
