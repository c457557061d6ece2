/*
 * Declares the two-step password reset: first a verification message is requested, then the new
 * password is set. The presenter forwards each field map to the matching model call. Each success
 * reply goes to its own view method, resetMsg or resetPwd.
 */
package com.obrelia.pool.mvp.reset;

import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.base.IBaseModel;
import com.obrelia.pool.base.IBaseView;
import com.obrelia.pool.net.CallInBack;

import java.util.HashMap;

public interface ResetContract {

    interface ResetModel extends IBaseModel {
        void postResetMsg(HashMap<String, String> map, final CallInBack callInBack);
        void postResetPwd(HashMap<String, String> map, final CallInBack callInBack);
    }

    interface ResetView extends IBaseView {
        void resetMsg(String string);
        void resetPwd(String string);
    }

    abstract class ResetPresenter extends BasePresenter<ResetModel, ResetView> {
        @Override
        public ResetModel getModel() {
            return new ResetModelImpl();
        }
        public abstract void resetMessage(HashMap<String, String> map);
        public abstract void resetPassword(HashMap<String, String> map);
    }
}
