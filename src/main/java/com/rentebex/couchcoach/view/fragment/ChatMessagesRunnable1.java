package com.rentebex.couchcoach.view.fragment;


/**
 * Wraps setupQuickReturn as a Runnable and holds the fragment until this object is released.
 */
final class ChatMessagesRunnable1 implements Runnable {
  private final ChatMessagesFragment fragment;

  private ChatMessagesRunnable1(ChatMessagesFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(ChatMessagesFragment fragment) {
    return new ChatMessagesRunnable1(fragment);
  }

  @Override
  public void run() {
    this.fragment.setupQuickReturn();
  }
}
