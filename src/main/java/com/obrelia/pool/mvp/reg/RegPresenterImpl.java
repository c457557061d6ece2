package com.obrelia.pool.mvp.reg;

import com.obrelia.pool.net.CallInBack;

import java.util.HashMap;

public class RegPresenterImpl extends RegContract.RegPresenter {
    @Override
    public void regSms(HashMap<String, String> map) {
        // The view gets only success results; a failure the model reports is not passed on.
        getModel().postRegSms(map, new CallInBack() {
            @Override
            public void onSuccess(String string) {
                view.getMessage(string);
            }

            @Override
            public void onFail(Object obj) {

            }
        });
    }
}
