/*
 * Connects the login view to its model. Each method starts one request, and on success hands the
 * reply string to the matching view method on the main thread. The failure callbacks do nothing,
 * and LoginModelImpl never calls them.
 */
package com.obrelia.pool.mvp.login;

import com.obrelia.pool.net.CallInBack;

public class LoginPresenterImpl extends LoginContract.LoginPresenter {


    @Override
    public void login(String lang) {
        getModel().postLogin(lang, new CallInBack() {
            @Override
            public void onSuccess(String result) {
                view.showMsg(result);
            }

            @Override
            public void onFail(Object error) {
            }
        });
    }

    @Override
    public void getAccIdAndToken(String lang) {
        getModel().postAccIdAndToken(lang, new CallInBack() {
            @Override
            public void onSuccess(String result) {
                view.showAccId(result);
            }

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
                // The version reply is delivered through the view's getVersion, which here
                // receives the result rather than fetching it.
                view.getVersion(result);
            }

            @Override
            public void onFail(Object error) {

            }
        });
    }
}
