/*
 * Sends profile changes and avatar uploads through the ApiService from HttpUtils. Each request
 * runs on the IO scheduler. The body text or the error is delivered to the caller's CallInBack on
 * the Android main thread.
 */
package com.obrelia.pool.mvp.information;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obrelia.pool.api.ApiService;
import com.obrelia.pool.net.CallInBack;
import com.obrelia.pool.net.HttpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class InformationModelImpl implements InformationContract.InformationModel {


    @Override
    public void postRevise(String lang, String nickname, String portrait, int gender, final CallInBack callInBack) {
        // The four fields go into one JSON object. Its bytes, taken in the platform default
        // charset, are Base64-encoded and passed as the single argument of editUserInfo.
        HashMap<String,String> map = new HashMap<>();
        map.put("lang",lang);
        map.put("nickname",nickname);
        map.put("portrait",portrait);
        // Gender is sent as its decimal text, so 1 becomes "1"; every value in the JSON is a
        // string.
        map.put("gender",gender+"");
        JSONObject obj = new JSONObject(map);
        // Because of observeOn, both consumers run on the main thread, so the toast and the
        // callback may touch the UI.
        HttpUtils.getInstance().create(ApiService.class).editUserInfo(EncodeUtils.base64Encode2String(obj.toString().getBytes())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody responseBody) throws Exception {
                callInBack.onSuccess(responseBody.string());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // Any failure, not just a timeout, shows this toast and goes on to onFail.
                ToastUtils.showShort("请求超时，请检查网络");
                LogUtils.e(e);
                callInBack.onFail(e);
            }
        });

    }

    @Override
    public void postPic(MultipartBody.Part file, final CallInBack callInBack) {
        // The multipart part goes to headerPic as given, with no JSON or Base64 wrapping.
        HttpUtils.getInstance().create(ApiService.class).headerPic(file).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody responseBody) throws Exception {
                callInBack.onSuccess(responseBody.string());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // The error is not logged; it goes on to the callback.
                ToastUtils.showShort("请求超时，请检查网络");
                callInBack.onFail(e);
            }
        });
    }
}
