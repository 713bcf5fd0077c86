package com.rentebex.couchcoach.view.fragment;


/**
 * Wraps scrollToTop as a Runnable and holds the fragment until this object is released.
 */
final class NotificationFragmentRunnable implements Runnable {
  private final NotificationFragment fragment;

  private NotificationFragmentRunnable(NotificationFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(NotificationFragment fragment) {
    return new NotificationFragmentRunnable(fragment);
  }

  @Override
  public void run() {
    this.fragment.scrollToTop();
  }
}
