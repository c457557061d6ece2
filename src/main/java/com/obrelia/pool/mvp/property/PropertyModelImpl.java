/*
 * Fetches wallet-home data for a language. Lang is wrapped in JSON, Base64-encoded and sent
 * through walletHome on the IO scheduler. The body text comes back to CallInBack.onSuccess on the
 * main thread.
 */
package com.obrelia.pool.mvp.property;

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

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class PropertyModelImpl implements PropertyContract.PropertyModel {


    @Override
    public void postProperty(String lang, final CallInBack callInBack) {
        // For lang "en" the JSON is {"lang":"en"}, and its default-charset bytes are encoded.
        HashMap<String,String> map = new HashMap<>();
        map.put("lang",lang);
        JSONObject obj = new JSONObject(map);
        HttpUtils.getInstance().create(ApiService.class).walletHome(EncodeUtils.base64Encode2String(obj.toString().getBytes())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody responseBody) throws Exception {
                // string() reads the whole body into one String, and it can be read only once per
                // response.
                callInBack.onSuccess(responseBody.string());
            }
        }, new Consumer<Throwable>() {
            // onFail is not called here, so the caller hears only of success.
            @Override
            public void accept(Throwable e) throws Exception {
                // Failures are logged and shown in the toast the other requests show.
                ToastUtils.showShort("请求超时，请检查网络");
                LogUtils.e(e);
            }
        });
    }

}
