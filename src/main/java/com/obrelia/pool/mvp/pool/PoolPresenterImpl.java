/*
 * Sends the ad id through the model and passes a successful reply to the view's getAdId. A failure
 * reaches an empty onFail.
 */
package com.obrelia.pool.mvp.pool;

import com.obrelia.pool.net.CallInBack;

public class PoolPresenterImpl extends PoolContract.PoolPresenter {


    @Override
    public void setAdId(String adId) {
        getModel().postAdId(adId, new CallInBack() {
            @Override
            public void onSuccess(String result) {
                view.getAdId(result);
            }

            @Override
            public void onFail(Object error) {

            }
        });
    }
}
