/*
 * Declares the code screen's view, presenter and model. The view receives two raw reply strings,
 * the presenter takes request maps and uses VerifyPhoneModelImpl as its model, and the model sends
 * each map with a callback.
 */
package com.obrelia.pool.mvp.verify;

import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.base.IBaseModel;
import com.obrelia.pool.base.IBaseView;
import com.obrelia.pool.net.CallInBack;

import java.util.HashMap;

/**
 * Groups the view, presenter and model of the code screen: ask for a code again and register.
 */
public interface VerifyPhoneContract {

    interface VerifyPhoneView extends IBaseView {

        void verifyRegister(String msg);

        void verifyMessage(String msg);
    }

    abstract class VerifyPhonePresenter extends BasePresenter<VerifyPhoneModel, VerifyPhoneView> {

        @Override
        public VerifyPhoneModel getModel() {
            // Returns a new model on each call. The model has no fields, so no state is shared
            // between requests.
            return new VerifyPhoneModelImpl();
        }

        public abstract void verifySms(HashMap<String, String> map);

        public abstract void verifyRegister(HashMap<String, String> map);
    }

    interface VerifyPhoneModel extends IBaseModel {

        void postVerifySms(HashMap<String, String> map, CallInBack callInBack);

        void postVerifyRegister(HashMap<String, String> map, CallInBack callInBack);
    }
}
