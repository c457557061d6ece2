/*
 * Declares the friend search: the model looks up an account and reports through CallInBack, the
 * view receives the reply text, and the presenter base builds a ChatModelImpl on each getModel
 * call.
 */
package com.obrelia.pool.mvp.chat;

import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.base.IBaseModel;
import com.obrelia.pool.base.IBaseView;
import com.obrelia.pool.net.CallInBack;

public interface ChatContract {

    interface ChatModel extends IBaseModel {
        void postSearchFriend(String account,CallInBack callInBack);
    }

    interface ChatView extends IBaseView {
        void searchFriendOjb(String msg);
    }

    abstract class ChatPresenter extends BasePresenter<ChatModel, ChatView> {
        @Override
        public ChatModel getModel() {
            return new ChatModelImpl();
        }
        public abstract void setSearchFriend(String account);
    }
}
