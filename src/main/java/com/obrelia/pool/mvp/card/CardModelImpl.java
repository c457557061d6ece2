package com.obrelia.pool.mvp.card;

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
 * Posts the real-name check's requests, each map as Base64 of its JSON, and hands each raw reply
 * to the caller on the main thread.
 */
public class CardModelImpl implements CardContract.CardModel {

    @Override
    public void postVerifyResult(String accessToken, CallInBack callInBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("bizId", accessToken);
        send(HttpUtils.getInstance().aClass(ApiService.class).getVerifyResult(ojb(map)), callInBack);
    }

    @Override
    public void postVerify(String name, String idCard, CallInBack callInBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("idCard", idCard);
        send(HttpUtils.getInstance().aClass(ApiService.class).getVerifyToken(ojb(map)), callInBack);
    }

    @Override
    public void postAuthState(CallInBack callInBack) {
        send(HttpUtils.getInstance().aClass(ApiService.class).getState(), callInBack);
    }

    @Override
    public void postAliPayAppId(CallInBack callInBack) {
        send(HttpUtils.getInstance().aClass(ApiService.class).pay(), callInBack);
    }

    private static String ojb(HashMap<String, String> map) {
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
