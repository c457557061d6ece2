/*
 * Starts a friend search on a new model and passes the reply text to the view's searchFriendOjb.
 * The empty onFail means the view is not told of failures.
 */
package com.obrelia.pool.mvp.chat;

import com.obrelia.pool.net.CallInBack;

public class ChatPresenterImpl extends ChatContract.ChatPresenter {
    @Override
    public void setSearchFriend(String account) {
        getModel().postSearchFriend(account, new CallInBack() {
            @Override
            public void onSuccess(String response) {
                view.searchFriendOjb(response);
            }

            @Override
            public void onFail(Object msg) {
            }
        });
    }
}
