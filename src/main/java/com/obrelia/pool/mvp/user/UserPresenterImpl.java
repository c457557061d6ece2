/*
 * Each method takes a fresh model from getModel, makes one request, and routes the raw reply text
 * to one view method: userMessage to userMsg, setVersion to getVersion, getAuthState to
 * getStateMsg. Parsing is left to the view.
 */
package com.obrelia.pool.mvp.user;

import com.obrelia.pool.net.CallInBack;

/**
 * Hands each raw reply of the Me tab's requests to the matching view method.
 */
public class UserPresenterImpl extends UserContract.UserPresenter {

    @Override
    public void userMessage(String lang) {
        // getModel builds a new UserModelImpl on each call, so nothing is kept between requests.
        getModel().postUserMessage(lang, new CallInBack() {
            @Override
            public void onSuccess(String result) {
                view.userMsg(result);
            }

            // Empty because HttpUtils.send never calls onFail; a failure only shows its timeout
            // toast.
            @Override
            public void onFail(Object error) {
            }
        });
    }

    @Override
    public void setVersion(String lang) {
        getModel().postVersion(lang, new CallInBack() {
            @Override
            public void onSuccess(String result) {
                view.getVersion(result);
            }

            @Override
            public void onFail(Object error) {
            }
        });
    }

    @Override
    public void getAuthState() {
        getModel().postAuthState(new CallInBack() {
            @Override
            public void onSuccess(String result) {
                view.getStateMsg(result);
            }

            @Override
            public void onFail(Object error) {
            }
        });
    }
}
