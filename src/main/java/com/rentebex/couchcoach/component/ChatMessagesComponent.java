/*
 * Declares member injection for a ChatMessagesFragment and a getter that supplies the matching
 * ChatMessagesPresenter instance.
 */
package com.rentebex.couchcoach.component;

import com.rentebex.couchcoach.presenter.ChatMessagesPresenter;
import com.rentebex.couchcoach.view.fragment.ChatMessagesFragment;

public interface ChatMessagesComponent {
    void injectChatMessages(ChatMessagesFragment chatMessagesFragment);

    ChatMessagesPresenter getChatMessagesPresenter();

}
