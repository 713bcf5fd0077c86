/*
 * Declares how a ChatFragment gets its members injected and how callers obtain a ChatsPresenter.
 */
package com.rentebex.couchcoach.component;

import com.rentebex.couchcoach.presenter.ChatsPresenter;
import com.rentebex.couchcoach.view.fragment.ChatFragment;

public interface ChatComponent {
    void injectChat(ChatFragment chatFragment);

    ChatsPresenter getChatPresenter();

}
