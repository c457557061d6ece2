/*
 * Declares the wallet-home roles. The presenter requests property data for a language, and the
 * view gets the reply string through showMsg.
 */
package com.obrelia.pool.mvp.property;

import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.base.IBaseModel;
import com.obrelia.pool.base.IBaseView;
import com.obrelia.pool.net.CallInBack;

public interface PropertyContract {

    interface PropertyView extends IBaseView{

        void showMsg(String msg);

    }

    abstract class PropertyPresenter extends BasePresenter<PropertyModel,PropertyView>{

        @Override
        public PropertyModel getModel() {
            // A new, field-less model is built on every call.
            return new PropertyModelImpl();
        }

        public abstract void setProperty(String lang);
    }

    interface PropertyModel extends IBaseModel{

        void postProperty(String lang, CallInBack callInBack);


    }


}
