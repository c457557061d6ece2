package com.obrelia.pool.mvp.user;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obrelia.pool.api.ApiService;
import com.obrelia.pool.net.CallInBack;
import com.obrelia.pool.net.HttpUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Posts the Me tab's requests, {"lang"} as Base64 of its JSON where one is sent, and hands each
 * raw reply to the caller on the main thread.
 */
public class UserModelImpl implements UserContract.UserModel {

    @Override
    public void postUserMessage(String lang, CallInBack callInBack) {
        send(HttpUtils.getInstance().aClass(ApiService.class).userCentre(langJson(lang)), callInBack);
    }

    @Override
    public void postVersion(String lang, CallInBack callInBack) {
        send(HttpUtils.getInstance().aClass(ApiService.class).getVersion(langJson(lang)), callInBack);
    }

    @Override
    public void postAuthState(CallInBack callInBack) {
        send(HttpUtils.getInstance().aClass(ApiService.class).getState(), callInBack);
    }

    private static String langJson(String lang) {
        HashMap<String, String> map = new HashMap<>();
        map.put("lang", lang);
        return EncodeUtils.base64Encode2String(new JSONObject(map).toString().getBytes());
    }

    private static void send(Observable<ResponseBody> request, final CallInBack callInBack) {
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody responseBody) throws Exception {
                callInBack.onSuccess(responseBody.string());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastUtils.showShort("请求超时，请检查网络");
            }
        });
    }
}
