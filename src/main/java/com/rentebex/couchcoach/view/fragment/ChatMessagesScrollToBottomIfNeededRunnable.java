/*
 * Packs the call to scrollToBottomIfNeeded on one ChatMessagesFragment into a Runnable, so it can
 * be handed to code that takes a Runnable; each run repeats the call.
 */
package com.rentebex.couchcoach.view.fragment;


final class ChatMessagesScrollToBottomIfNeededRunnable implements Runnable {
  private final ChatMessagesFragment fragment;

  private ChatMessagesScrollToBottomIfNeededRunnable(ChatMessagesFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(ChatMessagesFragment fragment) {
    return new ChatMessagesScrollToBottomIfNeededRunnable(fragment);
  }

  @Override
  public void run() {
    this.fragment.scrollToBottomIfNeeded();
  }
}
