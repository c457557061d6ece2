/*
 * Requests property data through the model and shows a successful reply through the view's
 * showMsg. The empty onFail is never reached, since PropertyModelImpl does not call it.
 */
package com.obrelia.pool.mvp.property;

import com.obrelia.pool.net.CallInBack;

public class PropertyPresenterImpl extends PropertyContract.PropertyPresenter {
    @Override
    public void setProperty(String lang) {
        getModel().postProperty(lang, new CallInBack() {
            @Override
            public void onSuccess(String result) {
                view.showMsg(result);
            }

            @Override
            public void onFail(Object error) {

            }
        });
    }
}
