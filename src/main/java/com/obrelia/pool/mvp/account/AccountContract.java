/*
 * Defines the account screen's three roles: a model that sends each request and hands the raw
 * response text to a CallInBack, a view with two text outlets, and an abstract presenter bound to
 * both through BasePresenter. The presenter's model is supplied here, so presenter subclasses only
 * implement the request methods.
 */
package com.obrelia.pool.mvp.account;

import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.base.IBaseModel;
import com.obrelia.pool.base.IBaseView;
import com.obrelia.pool.net.CallInBack;

import java.util.HashMap;

public interface AccountContract {
    interface AccountModel extends IBaseModel {
        void postDespoit(String lang,String currencyId, CallInBack callInBack);
        void postDraw(String currencyId,CallInBack callInBack);
        void postType(String lang,CallInBack callInBack);
        void postCordDay(HashMap<String, String> map, CallInBack callInBack);
        void postCord(HashMap<String, String> map, CallInBack callInBack);
        void postCashRecord(HashMap<String, String>map,CallInBack callInBack);
        void postRechargeRecord(HashMap<String, String>map,CallInBack callInBack);
        /**
         * Unlike the other requests, currencyId is an int here; the model turns it into a string
         * before sending.
         */
        void postToDraw(String size, int currencyId, String account, CallInBack callInBack);
        void postCancelCashRecord(int id,CallInBack callInBack);
    }

    interface AccountView extends IBaseView
    {
        void showMsg(String msg);
        void sumMsg(String s);
    }

    /**
     * getModel builds a new AccountModelImpl on every call instead of returning a stored one, so a
     * caller that invokes it per request gets a fresh model each time, which works because the
     * model keeps no fields.
     */
    abstract class AccountPresenter extends BasePresenter<AccountModel,AccountView>
    {
        @Override
        public AccountModel getModel() {
            return  new AccountModelImpl();

        }
        public abstract void despoitMsg(String lang, String currencyId);
        public abstract void drawMsg(String currencyId);
        public abstract void typeMsg(String lang);
        public abstract void reCordDay(HashMap<String,String> map);
        public abstract void reCord(HashMap<String,String>map);
        public abstract void cashRecord(HashMap<String,String> map);
        public abstract void rechargeRecord(HashMap<String,String> map);
        public abstract void setCash(String size, int currencyId, String account);
        public abstract void cancelCashRecord(int id);

    }
}
