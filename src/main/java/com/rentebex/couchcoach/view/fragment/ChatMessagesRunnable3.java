package com.rentebex.couchcoach.view.fragment;


/**
 * Wraps scrollToBottom as a Runnable and holds the fragment until this object is released.
 */
final class ChatMessagesRunnable3 implements Runnable {
  private final ChatMessagesFragment fragment;

  private ChatMessagesRunnable3(ChatMessagesFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(ChatMessagesFragment fragment) {
    return new ChatMessagesRunnable3(fragment);
  }

  @Override
  public void run() {
    this.fragment.scrollToBottom();
  }
}
