/*
 * Passes the area code unchanged to ApiService.getAreaCoding and runs the request on the RxJava io
 * scheduler. The result is delivered on the Android main thread: the whole response body goes as a
 * string to onSuccess, or a toast is shown and the Throwable goes to onFail.
 */
package com.obrelia.pool.mvp.areaCoding;

import com.blankj.utilcode.util.ToastUtils;
import com.obrelia.pool.api.ApiService;
import com.obrelia.pool.net.CallInBack;
import com.obrelia.pool.net.HttpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

public class AreaModelImpl implements AreaContract.AreaModel {
    @Override
    public void postAreaCoding(String areaCode, CallInBack callInBack) {
        HttpUtils.getInstance().create(ApiService.class)
                .getAreaCoding(areaCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        // string() reads the full body. If it throws, RxJava's lambda subscriber
                        // passes that error to the error consumer below.
                        callInBack.onSuccess(responseBody.string());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 处理异常
                        ToastUtils.showShort("请求超时，请检查网络");
                        callInBack.onFail(throwable);
                    }
                });
    }
}
