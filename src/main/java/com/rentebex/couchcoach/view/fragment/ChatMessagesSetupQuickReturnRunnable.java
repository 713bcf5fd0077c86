/*
 * Turns the setupQuickReturn call on one ChatMessagesFragment into a Runnable object; the private
 * constructor leaves create as the only way to build one.
 */
package com.rentebex.couchcoach.view.fragment;


final class ChatMessagesSetupQuickReturnRunnable implements Runnable {
  private final ChatMessagesFragment fragment;

  private ChatMessagesSetupQuickReturnRunnable(ChatMessagesFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(ChatMessagesFragment fragment) {
    return new ChatMessagesSetupQuickReturnRunnable(fragment);
  }

  @Override
  public void run() {
    this.fragment.setupQuickReturn();
  }
}
