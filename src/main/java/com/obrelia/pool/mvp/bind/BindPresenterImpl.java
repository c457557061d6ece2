/*
 * Relays each bind or code request to a freshly built BindModelImpl and forwards the returned text
 * to the view. Both bind results go to bindMsg and the SMS-code result goes to codeMsg. The
 * failure callbacks are empty, so after an error the view gets nothing beyond the toast the model
 * shows.
 */
package com.obrelia.pool.mvp.bind;

import com.obrelia.pool.net.CallInBack;

import java.util.HashMap;

public class BindPresenterImpl extends BindContract.BindPresenter{
    @Override
    public void setBindPhone(String lang, String phone, String smsCode) {
        getModel().postBindPhone(lang, phone, smsCode, new CallInBack() {
            @Override
            public void onSuccess(String response) {
                // Runs on the main thread because the model observes there, so the view may update
                // UI directly; view must be set by the time this runs.
                view.bindMsg(response);
            }
            @Override
            public void onFail(Object msg) {
            }
        });
    }

    @Override
    public void setBindEmail(String lang, String email, String smsCode) {
        getModel().postBindEmail(lang, email, smsCode, new CallInBack() {
            @Override
            public void onSuccess(String response) {
                // Shares bindMsg with setBindPhone, so phone and email results arrive at the same view
                // method.
                view.bindMsg(response);
            }
            @Override
            public void onFail(Object msg) {
            }
        });
    }

    @Override
    public void codeSms(HashMap<String, String> map) {
        getModel().postRegSms(map, new CallInBack() {
            @Override
            public void onSuccess(String response) {
                view.codeMsg(response);
            }
            @Override
            public void onFail(Object msg) {
            }
        });
    }
}
