/*
 * Declares the login screen's roles. The presenter starts a login, an account-id lookup or a
 * version request. Each reply string goes to the matching view method: showMsg, showAccId or
 * getVersion.
 */
package com.obrelia.pool.mvp.login;

import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.base.IBaseModel;
import com.obrelia.pool.base.IBaseView;
import com.obrelia.pool.net.CallInBack;

public interface LoginContract {

    interface LoginView extends IBaseView {

        void showMsg(String msg);

        void showAccId(String msg);

        void getVersion(String msg);

    }

    abstract class LoginPresenter extends BasePresenter<LoginModel,LoginView>{

        @Override
        public LoginModelImpl getModel() {
            return new LoginModelImpl();
        }

        public abstract void login(String lang);

        public abstract void getAccIdAndToken(String lang);

        public abstract void setVersion(String lang);
    }

    interface LoginModel extends IBaseModel{

        void postLogin(String lang, CallInBack callInBack);

        void postAccIdAndToken(String lang, CallInBack callInBack);

        void postVersion(String lang, CallInBack callInBack);
    }

}
