package com.rentebex.couchcoach.view.fragment;


/**
 * Wraps scrollToBottomIfNeeded as a Runnable and holds the fragment until this object is released.
 */
final class ChatMessagesRunnable2 implements Runnable {
  private final ChatMessagesFragment fragment;

  private ChatMessagesRunnable2(ChatMessagesFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(ChatMessagesFragment fragment) {
    return new ChatMessagesRunnable2(fragment);
  }

  @Override
  public void run() {
    this.fragment.scrollToBottomIfNeeded();
  }
}
