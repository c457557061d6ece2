/*
 * Forwards each reset step's field map to a newly built model and passes the server's reply text
 * to the view's matching method.
 */
package com.obrelia.pool.mvp.reset;

import com.obrelia.pool.net.CallInBack;

import java.util.HashMap;

public class ResetPresenterImpl extends ResetContract.ResetPresenter {
    @Override
    public void resetMessage(HashMap<String, String> map) {
        getModel().postResetMsg(map, new CallInBack() {
            @Override
            public void onSuccess(String string) {
                view.resetMsg(string);
            }

            // This is left empty, so a failed request leaves the view unchanged and the model's
            // toast is the only sign of the failure.
            @Override
            public void onFail(Object obj) {

            }
        });
    }

    @Override
    public void resetPassword(HashMap<String, String> map) {
        getModel().postResetPwd(map, new CallInBack() {
            @Override
            public void onSuccess(String string) {
                view.resetPwd(string);
            }

            @Override
            public void onFail(Object obj) {

            }
        });
    }

}
