/*
 * Declares the ad-id exchange. The presenter sends an ad id through its model and gives the reply
 * string to the view's getAdId.
 */
package com.obrelia.pool.mvp.pool;

import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.base.IBaseModel;
import com.obrelia.pool.base.IBaseView;
import com.obrelia.pool.net.CallInBack;

public interface PoolContract {

    interface PoolView extends IBaseView{

        void getAdId(String response);

    }

    abstract class PoolPresenter extends BasePresenter<PoolModel,PoolView>{

        @Override
        public PoolModel getModel() {
            // Each call yields a new model, and PoolModelImpl keeps no fields.
            return new PoolModelImpl();
        }

        public abstract void setAdId(String adId);


    }

    interface PoolModel extends IBaseModel{

        void postAdId(String adId, CallInBack callInBack);

    }

}
