package com.rentebex.couchcoach.view.fragment;

/**
 * Holds a RantsFragment and calls its scrollToTop() when run.
 */
final class RantsRunnable implements Runnable {
  private final RantsFragment f;

  private RantsRunnable(RantsFragment f) {
    this.f = f;
  }

  public static Runnable create(RantsFragment f) {
    return new RantsRunnable(f);
  }

  @Override public void run() {
    f.scrollToTop();
  }
}
