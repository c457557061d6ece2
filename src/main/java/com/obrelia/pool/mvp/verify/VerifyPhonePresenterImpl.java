/*
 * Each method passes its map unchanged to a fresh model and forwards the raw reply string to the
 * view. What the map holds is left to the caller.
 */
package com.obrelia.pool.mvp.verify;

import com.obrelia.pool.net.CallInBack;

import java.util.HashMap;

/**
 * Hands the raw reply of a new code to verifyMessage and that of registering to verifyRegister.
 */
public class VerifyPhonePresenterImpl extends VerifyPhoneContract.VerifyPhonePresenter {

    @Override
    public void verifySms(HashMap<String, String> map) {
        getModel().postVerifySms(map, new CallInBack() {
            @Override
            public void onSuccess(String result) {
                view.verifyMessage(result);
            }

            // Empty because HttpUtils.send never calls onFail; on failure only the toast shows and
            // the view is not told.
            @Override
            public void onFail(Object error) {
            }
        });
    }

    @Override
    public void verifyRegister(HashMap<String, String> map) {
        getModel().postVerifyRegister(map, new CallInBack() {
            @Override
            public void onSuccess(String result) {
                view.verifyRegister(result);
            }

            @Override
            public void onFail(Object error) {
            }
        });
    }
}
