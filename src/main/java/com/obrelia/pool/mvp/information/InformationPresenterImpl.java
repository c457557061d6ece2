/*
 * Forwards profile and avatar requests to the model. Both replies reach the view through the same
 * reviseMsg method, and only on success.
 */
package com.obrelia.pool.mvp.information;

import com.obrelia.pool.net.CallInBack;

import okhttp3.MultipartBody;

public class InformationPresenterImpl extends InformationContract.InformationPresenter {
    @Override
    public void setRevise(String lang, String nickname, String portrait, int gender) {
        getModel().postRevise(lang, nickname, portrait, gender, new CallInBack() {
            @Override
            public void onSuccess(String result) {
                // This runs on the main thread, since the model observes there; view is the one
                // held by BasePresenter.
                view.reviseMsg(result);
            }

            @Override
            public void onFail(Object error) {

            }
        });
    }

    @Override
    public void setPic(MultipartBody.Part file) {
        getModel().postPic(file, new CallInBack() {
            @Override
            public void onSuccess(String result) {
                view.reviseMsg(result);
            }

            @Override
            public void onFail(Object error) {

            }
        });
    }
}
