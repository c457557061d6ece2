/*
 * Sends the registration SMS request. The caller's field map becomes a JSON object, is
 * Base64-encoded and is passed to the accountCode endpoint. The reply body or the error then goes
 * back through the CallInBack on the main thread.
 */
package com.obrelia.pool.mvp.reg;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obrelia.pool.api.ApiService;
import com.obrelia.pool.net.CallInBack;
import com.obrelia.pool.net.HttpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class RegModelImpl implements RegContract.RegModel {
    @Override
    public void postRegSms(HashMap<String, String> map, final CallInBack callInBack) {
        // Each map entry becomes a JSON field, but because HashMap order is not fixed, the order
        // of fields in the JSON text may vary between calls.
        JSONObject jsonObject = new JSONObject(map);
        HttpUtils.getInstance().create(ApiService.class)
                .accountCode(EncodeUtils.base64Encode2String(jsonObject.toString().getBytes()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody responseBody) throws Exception {
                callInBack.onSuccess(responseBody.string());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Every error, not only timeouts, ends here with a toast and goes on to onFail.
                ToastUtils.showShort("请求超时，请检查网络");
                callInBack.onFail(throwable);
            }
        });
    }
}
