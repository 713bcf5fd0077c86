/*
 * Wraps a call to scrollToBottom on one ChatMessagesFragment as a Runnable; the fragment is fixed
 * at create time and every run makes the same call.
 */
package com.rentebex.couchcoach.view.fragment;


final class ChatMessagesScrollToBottomRunnable implements Runnable {
  private final ChatMessagesFragment fragment;

  private ChatMessagesScrollToBottomRunnable(ChatMessagesFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(ChatMessagesFragment fragment) {
    return new ChatMessagesScrollToBottomRunnable(fragment);
  }

  @Override
  public void run() {
    this.fragment.scrollToBottom();
  }
}
