/*
 * Issues the login, account-id and version requests, each on the IO scheduler with results on the
 * main thread. On success the whole body text goes to CallInBack.onSuccess. On failure each method
 * shows a toast and logs the error, and none of the three calls onFail.
 */
package com.obrelia.pool.mvp.login;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obrelia.pool.R;
import com.obrelia.pool.api.ApiService;
import com.obrelia.pool.api.ImService;
import com.obrelia.pool.net.CallInBack;
import com.obrelia.pool.net.HttpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class LoginModelImpl implements LoginContract.LoginModel {


    @Override
    public void postLogin(String lang, final CallInBack callInBack) {
        // Here lang goes to login as plain text, while postVersion wraps it in Base64-encoded
        // JSON.
        HttpUtils.getInstance().create(ApiService.class).login(lang).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody responseBody) throws Exception {
                callInBack.onSuccess(responseBody.string());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                ToastUtils.showShort("请求超时，请检查网络");
                LogUtils.e(e);
            }
        });

    }

    @Override
    public void postAccIdAndToken(String lang, final CallInBack callInBack) {
        // This request goes through ImService rather than ApiService and passes no arguments.
        HttpUtils.getInstance().create(ImService.class).getAccId().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody responseBody) throws Exception {
                callInBack.onSuccess(responseBody.string());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // A separate toast text marks an account-id failure apart from the general network
                // message.
                ToastUtils.showShort("获取AccId失败");
                LogUtils.e(e);
            }
        });
    }

    @Override
    public void postVersion(String lang, final CallInBack callInBack) {
        // For lang "en" the JSON is {"lang":"en"}. Its default-charset bytes are Base64-encoded
        // before being passed to getVersion.
        HashMap<String,String> map = new HashMap<>();
        map.put("lang",lang);
        JSONObject obj = new JSONObject(map);
        HttpUtils.getInstance().create(ApiService.class).getVersion(EncodeUtils.base64Encode2String(obj.toString().getBytes())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody responseBody) throws Exception {
                callInBack.onSuccess(responseBody.string());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // This toast comes from a string resource, while the other two methods use literal
                // text.
                ToastUtils.showShort(R.string.net_error);
                LogUtils.e(e);
            }
        });
    }


}
