/*
 * Wraps scrollToTop on one NotificationFragment as a Runnable, with create as the only way in
 * because the constructor is private.
 */
package com.rentebex.couchcoach.view.fragment;


final class NotificationScrollToTopRunnable implements Runnable {
  private final NotificationFragment fragment;

  private NotificationScrollToTopRunnable(NotificationFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(NotificationFragment fragment) {
    return new NotificationScrollToTopRunnable(fragment);
  }

  @Override
  public void run() {
    this.fragment.scrollToTop();
  }
}
