/*
 * Posts an ad id to the server as Base64-encoded JSON. The reply body or the error is reported to
 * the caller's CallInBack on the main thread.
 */
package com.obrelia.pool.mvp.pool;

import com.blankj.utilcode.util.EncodeUtils;
import com.obrelia.pool.api.ApiService;
import com.obrelia.pool.net.CallInBack;
import com.obrelia.pool.net.HttpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class PoolModelImpl implements PoolContract.PoolModel {
    @Override
    public void postAdId(String adId, final CallInBack callInBack) {
        // For adId "7" the JSON is {"adId":"7"}. Its default-charset bytes are Base64-encoded and
        // passed to getAdId.
        HashMap<String,String> map = new HashMap<>();
        map.put("adId",adId);
        JSONObject obj = new JSONObject(map);
        HttpUtils.getInstance().create(ApiService.class).getAdId(EncodeUtils.base64Encode2String(obj.toString().getBytes())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody responseBody) throws Exception {
                callInBack.onSuccess(responseBody.string());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // There is no toast or log here: the error goes straight to onFail, so any message
                // to the user is left to the callback.
                callInBack.onFail(e);
            }
        });
    }
}
