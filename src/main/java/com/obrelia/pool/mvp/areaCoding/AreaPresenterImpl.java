/*
 * Forwards a lookup to a newly built model and hands the reply text to the view's areaCoding. The
 * failure callback is empty, so the view hears only of successes.
 */
package com.obrelia.pool.mvp.areaCoding;

import com.obrelia.pool.net.CallInBack;

public class AreaPresenterImpl extends AreaContract.AreaPresenter {
    @Override
    public void getAreaCoding(String areaCode) {
        getModel().postAreaCoding(areaCode, new CallInBack() {
            @Override
            public void onSuccess(String response) {
                view.areaCoding(response);
            }

            @Override
            public void onFail(Object msg) {

            }
        });
    }
}
