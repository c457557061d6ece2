/*
 * Declares account binding: a model with phone-binding, email-binding and SMS-code requests, a
 * view with one result channel for binding and one for the code, and a presenter base that wires
 * them together.
 */
package com.obrelia.pool.mvp.bind;

import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.base.IBaseModel;
import com.obrelia.pool.base.IBaseView;
import com.obrelia.pool.net.CallInBack;

import java.util.HashMap;

public interface BindContract {
    interface BindModel extends IBaseModel {
        void postBindPhone(String lang,String phone,String smsCode,CallInBack callInBack);
        void postBindEmail(String lang,String email,String smsCode,CallInBack callInBack);
        void postRegSms(HashMap<String, String> map, CallInBack callInBack);
    }

    interface BindView extends IBaseView {
        void bindMsg(String msg);
        void codeMsg(String msg);
    }

    abstract class BindPresenter extends BasePresenter<BindModel, BindView> {
        @Override
        public BindModelImpl getModel() {
            return new BindModelImpl();
        }
        public abstract void setBindPhone(String lang,String phone,String smsCode);
        public abstract void setBindEmail(String lang,String email,String smsCode);
        public abstract void codeSms(HashMap<String, String> map);
    }
}
