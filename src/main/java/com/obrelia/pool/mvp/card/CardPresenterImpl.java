/*
 * Maps each presenter call to one model request and its reply text to one view method. The verify
 * result goes to getResult and the auth state to getState. Both the verify call and the AliPay
 * app-id call go to getMsg, so those two replies share one view method. The failure callbacks are
 * all empty.
 */
package com.obrelia.pool.mvp.card;

import com.obrelia.pool.net.CallInBack;

public class CardPresenterImpl extends CardContract.CardPresenter{
    @Override
    public void setVerifyResult(String bizId) {
        getModel().postVerifyResult(bizId, new CallInBack() {
            @Override
            public void onSuccess(String response) {
                view.getResult(response);
            }
            @Override
            public void onFail(Object msg) {
            }
        });
    }

    @Override
    public void setVerify(String name, String idCard) {
        getModel().postVerify(name, idCard, new CallInBack() {
            @Override
            public void onSuccess(String response) {
                view.getMsg(response);
            }

            @Override
            public void onFail(Object msg) {

            }
        });
    }

    @Override
    public void getAuthState() {
        getModel().postAuthState(new CallInBack() {
            @Override
            public void onSuccess(String response) {
                view.getState(response);
            }

            @Override
            public void onFail(Object msg) {

            }
        });
    }

    @Override
    public void getAliPay() {
        getModel().postAliPayAppId(new CallInBack() {
            @Override
            public void onSuccess(String response) {
                // Arrives at getMsg, the same method setVerify uses, so a view that made both
                // requests gets the two replies there in whatever order they complete.
                view.getMsg(response);
            }

            @Override
            public void onFail(Object msg) {

            }
        });
    }
}
