/*
 * Passes each settings action to a newly built model and routes the reply text to the view. Logout
 * and password change both go to getMsg, and the version check goes to getVersion.
 */
package com.obrelia.pool.mvp.setting;

import com.obrelia.pool.net.CallInBack;

public class SettingPresenterImpl extends SettingContract.SettingPresenter {
    @Override
    public void setLogOut(String lang) {
        getModel().postLogOut(lang, new CallInBack() {
            @Override
            public void onSuccess(String string) {
                // Logout and password replies share getMsg, so the view has to tell them apart by
                // the text or by which action it started.
                view.getMsg(string);
            }

            // This is empty, and SettingModelImpl never calls onFail anyway, so failures reach the
            // user only as the model's toast.
            @Override
            public void onFail(Object obj) {

            }
        });
    }

    @Override
    public void setPwd(String lang, String oldPassword, String newPassword, String newPasswordConfirm) {
        getModel().postPwd(lang, oldPassword, newPassword, newPasswordConfirm, new CallInBack() {
            @Override
            public void onSuccess(String string) {
                view.getMsg(string);
            }

            @Override
            public void onFail(Object obj) {

            }
        });
    }

    @Override
    public void setVersion(String lang) {
        getModel().postVersion(lang, new CallInBack() {
            @Override
            public void onSuccess(String string) {
                view.getVersion(string);
            }

            @Override
            public void onFail(Object obj) {

            }
        });
    }
}
