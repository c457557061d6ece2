/*
 * Ties the SMS registration screen's parts together. The presenter passes a field map to the
 * model. The model's postRegSms reports the raw reply through a CallInBack, which the presenter
 * forwards to the view's getMessage.
 */
package com.obrelia.pool.mvp.reg;

import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.base.IBaseModel;
import com.obrelia.pool.base.IBaseView;
import com.obrelia.pool.net.CallInBack;

import java.util.HashMap;

public interface RegContract {

    interface RegModel extends IBaseModel {
        void postRegSms(HashMap<String, String> map, CallInBack callInBack);
    }

    interface RegView extends IBaseView {
        void getMessage(String string);
    }

    abstract class RegPresenter extends BasePresenter<RegModelImpl, RegView> {
        @Override
        public RegModelImpl getModel() {
            return new RegModelImpl();
        }
        public abstract void regSms(HashMap<String, String> map);
    }
}
