/*
 * Declares the area-code lookup: a model that sends an administrative-division code and reports
 * back through CallInBack, a view that receives the raw reply text, and a presenter base that
 * builds the model.
 */
package com.obrelia.pool.mvp.areaCoding;

import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.base.IBaseModel;
import com.obrelia.pool.base.IBaseView;
import com.obrelia.pool.net.CallInBack;

public interface AreaContract {
    interface AreaModel extends IBaseModel {
        /**
         * 根据行政区划编码查询
         */
        void postAreaCoding(String areaCode,CallInBack callInBack);
    }
    interface AreaView extends IBaseView {
        /**
         * 返回根据行政区划编码查询的结果
         */
        void areaCoding(String msg);
    }
    abstract class AreaPresenter extends BasePresenter<AreaModel,AreaView> {
        @Override
        public AreaModel getModel() {
            // Builds a new AreaModelImpl on every call; that class holds no state.
            return new AreaModelImpl();
        }

        /**
         * 根据行政区划编码查询
         */
        public abstract void getAreaCoding(String areaCode);
    }
}
