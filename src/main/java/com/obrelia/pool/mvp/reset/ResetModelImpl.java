/*
 * Sends the two password-reset requests in the same way. The field map is turned into JSON text,
 * Base64-encoded and passed to resetGetCode or resetSetCode. The raw reply body reaches onSuccess,
 * and any error shows a toast and then reaches onFail, both on the main thread.
 */
package com.obrelia.pool.mvp.reset;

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

public class ResetModelImpl implements ResetContract.ResetModel {
    @Override
    public void postResetMsg(HashMap<String, String> map, final CallInBack callInBack) {
        // Every map entry becomes a JSON field, but because the map is a HashMap, the order of
        // fields in the text is not fixed.
        JSONObject jsonObject = new JSONObject(map);
        HttpUtils.getInstance().create(ApiService.class)
                .resetGetCode(EncodeUtils.base64Encode2String(jsonObject.toString().getBytes()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody responseBody) throws Exception {
                // The whole body is read into one string and passed on as is; nothing here parses
                // it.
                callInBack.onSuccess(responseBody.string());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Any error shows the same toast and goes on to onFail.
                ToastUtils.showShort("请求超时，请检查网络");
                callInBack.onFail(throwable);
            }
        });
    }

    @Override
    public void postResetPwd(HashMap<String, String> map, final CallInBack callInBack) {
        // Follows the same steps as postResetMsg but sends to resetSetCode; which fields go in the
        // map is up to the caller.
        JSONObject jsonObject = new JSONObject(map);
        HttpUtils.getInstance().create(ApiService.class)
                .resetSetCode(EncodeUtils.base64Encode2String(jsonObject.toString().getBytes()))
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
                ToastUtils.showShort("请求超时，请检查网络");
                callInBack.onFail(throwable);
            }
        });
    }
}
