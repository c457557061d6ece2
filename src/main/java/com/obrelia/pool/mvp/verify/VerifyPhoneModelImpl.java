package com.obrelia.pool.mvp.verify;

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
 * Sends each map as Base64 of its JSON: a new code through accountCode, registering through
 * register; each raw reply goes to the caller on the main thread.
 */
public class VerifyPhoneModelImpl implements VerifyPhoneContract.VerifyPhoneModel {

    @Override
    public void postVerifySms(HashMap<String, String> map, CallInBack callInBack) {
        send(HttpUtils.getInstance().aClass(ApiService.class).accountCode(ojb(map)), callInBack);
    }

    @Override
    public void postVerifyRegister(HashMap<String, String> map, CallInBack callInBack) {
        send(HttpUtils.getInstance().aClass(ApiService.class).register(ojb(map)), callInBack);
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
