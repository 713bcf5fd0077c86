/*
 * Runs scrollToTop on the ChatFragment given to create; the Runnable keeps a reference to that
 * fragment for as long as the Runnable itself is held.
 */
package com.rentebex.couchcoach.view.fragment;


final class ChatScrollToTopRunnable implements Runnable {
  private final ChatFragment fragment;

  private ChatScrollToTopRunnable(ChatFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(ChatFragment fragment) {
    return new ChatScrollToTopRunnable(fragment);
  }

  @Override
  public void run() {
    this.fragment.scrollToTop();
  }
}
