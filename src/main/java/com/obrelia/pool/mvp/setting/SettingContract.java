/*
 * Declares the settings screen's logout, password change and version check. The presenter passes
 * the language code and form values to the model, which builds and sends each request. Replies
 * reach the view through getMsg or getVersion.
 */
package com.obrelia.pool.mvp.setting;

import com.obrelia.pool.base.BasePresenter;
import com.obrelia.pool.base.IBaseModel;
import com.obrelia.pool.base.IBaseView;
import com.obrelia.pool.net.CallInBack;

public interface SettingContract {

    interface SettingModel extends IBaseModel {
        void postLogOut(String lang, CallInBack callInBack);
        /**
         * All three password strings are sent as given; nothing here compares the new value with
         * its confirmation.
         */
        void postPwd(String lang, String oldPassword, String newPassword, String newPasswordConfirm, final CallInBack callInBack);
        void postVersion(String lang, final CallInBack callInBack);
    }

    interface SettingView extends IBaseView {
        void getMsg(String string);
        void getVersion(String string);
    }

    abstract class SettingPresenter extends BasePresenter<SettingModel, SettingView> {
        @Override
        public SettingModel getModel() {
            return new SettingModelImpl();
        }
        public abstract void setLogOut(String lang);
        public abstract void setPwd(String lang, String oldPassword, String newPassword, String newPasswordConfirm);
        public abstract void setVersion(String lang);
    }
}
