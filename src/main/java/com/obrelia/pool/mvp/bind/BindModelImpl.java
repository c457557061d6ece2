/*
 * Packs each request's fields into a JSON object, Base64-encodes its text and passes that one
 * string to a single ApiService method. All three methods use the same pipeline. The request runs
 * on the io scheduler and results come back on the main thread. A successful body is read in full
 * and given to onSuccess; any error shows a network toast before reaching onFail. No state is kept
 * between calls.
 */
package com.obrelia.pool.mvp.bind;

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

public class BindModelImpl implements BindContract.BindModel {
    @Override
    public void postBindPhone(String lang, String phone, String smsCode, CallInBack callInBack) {
        // Key order in the JSON text follows HashMap iteration, not the order of these puts.
        HashMap<String, String> map = new HashMap();
        map.put("lang", lang);
        map.put("phone", phone);
        map.put("smsCode", smsCode);
         // Example: lang "en", phone "123" and smsCode "9" give a JSON object with those three
         // string members. Its text, turned into bytes in the platform default charset, is what
         // gets Base64-encoded below.
         JSONObject jsonObject = new JSONObject(map);
        HttpUtils.getInstance()
                .create(ApiService.class)
                .bind(EncodeUtils.base64Encode2String(jsonObject.toString().getBytes()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody s) throws Exception {
                        // string() consumes the body, so it is read once and only the text is
                        // passed on.
                        callInBack.onSuccess(s.string());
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

    @Override
    public void postBindEmail(String lang, String email, String smsCode, CallInBack callInBack) {
        HashMap<String, String> map = new HashMap();
        map.put("lang", lang);
        map.put("email", email);
        map.put("smsCode", smsCode);
         // Same encoding as postBindPhone, but with an email key and sent through binde instead of
         // bind.
         JSONObject jsonObject = new JSONObject(map);
        HttpUtils.getInstance()
                .create(ApiService.class)
                .binde(EncodeUtils.base64Encode2String(jsonObject.toString().getBytes()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody s) throws Exception {
                        callInBack.onSuccess(s.string());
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

    @Override
    public void postRegSms(HashMap<String, String> map, CallInBack callInBack) {
         // Unlike the two bind methods, the caller builds the map and so decides which keys are
         // sent; an empty map encodes as {}.
         JSONObject jsonObject = new JSONObject(map);
        HttpUtils.getInstance()
                .create(ApiService.class)
                .bindCode(EncodeUtils.base64Encode2String(jsonObject.toString().getBytes()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody s) throws Exception {
                        callInBack.onSuccess(s.string());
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
