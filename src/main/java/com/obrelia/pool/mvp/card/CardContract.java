/*
 * Declares identity verification. The model has requests for a verify result by bizId, a verify
 * with name and ID-card number, the auth state, and an AliPay app id. The view has three string
 * channels, and the presenter base builds a CardModelImpl.
 */
package com.obrelia.pool.mvp.card;

import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.base.IBaseModel;
import com.obrelia.pool.base.IBaseView;
import com.obrelia.pool.net.CallInBack;

public interface CardContract {
    interface CardModel extends IBaseModel {
        void postVerifyResult(String bizId, CallInBack callInBack);
        void postVerify(String name, String idCard, CallInBack callInBack);
        void postAuthState(CallInBack callInBack);
        void postAliPayAppId(CallInBack callInBack);
    }

    interface CardView extends IBaseView {
        void getResult(String msg);
        void getMsg(String msg);
        void getState(String msg);
    }

    abstract class CardPresenter extends BasePresenter<CardModel, CardView> {
        @Override
        public CardModel getModel() {
            // A new model is built for each call.
            return new CardModelImpl();
        }
        public abstract void setVerifyResult(String bizId);
        public abstract void setVerify(String name, String idCard);
        public abstract void getAuthState();
        public abstract void getAliPay();
    }
}
