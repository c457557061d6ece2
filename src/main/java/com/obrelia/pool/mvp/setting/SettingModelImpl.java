/*
 * Builds and sends the settings requests. Each method packs its arguments into a map, turns it
 * into JSON, Base64-encodes it and calls one endpoint, then hands the raw reply to onSuccess on
 * the main thread. Errors only show a toast, and none of the three methods calls onFail, so
 * callers get no signal on failure.
 */
package com.obrelia.pool.mvp.setting;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obrelia.pool.R;
import com.obrelia.pool.api.ApiService;
import com.obrelia.pool.net.CallInBack;
import com.obrelia.pool.net.HttpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class SettingModelImpl implements SettingContract.SettingModel {
    @Override
    public void postLogOut(String lang, final CallInBack callInBack) {
        // Only the language code is sent, under the key lang; which action happens is chosen by
        // the endpoint being called.
        HashMap<String, String> map = new HashMap<>();
        map.put("lang", lang);
        JSONObject jsonObject = new JSONObject(map);
        HttpUtils.getInstance().create(ApiService.class)
                .signOut(EncodeUtils.base64Encode2String(jsonObject.toString().getBytes()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        callInBack.onSuccess(responseBody.string());
                    }
                }, new Consumer<Throwable>() {
                    // Unlike the registration and reset models, a failure here ends with the
                    // toast: callInBack.onFail is not called, so a caller waiting on logout hears
                    // nothing.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShort("请求超时，请检查网络");
                    }
                });
    }

    @Override
    public void postPwd(String lang, String oldPassword, String newPassword, String newPasswordConfirm, final CallInBack callInBack) {
        // These four keys become the field names in the JSON that is sent, and because the map is
        // a HashMap, their order in the text is not fixed.
        HashMap<String, String> map = new HashMap<>();
        map.put("lang", lang);
        map.put("oldPassword", oldPassword);
        map.put("newPassword", newPassword);
        map.put("newPasswordConfirm", newPasswordConfirm);
        JSONObject jsonObject = new JSONObject(map);
        HttpUtils.getInstance().create(ApiService.class)
                .setNewPwd(EncodeUtils.base64Encode2String(jsonObject.toString().getBytes()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        callInBack.onSuccess(responseBody.string());
                    }
                }, new Consumer<Throwable>() {
                    // As in postLogOut, a failed password change only shows the toast, and onFail
                    // is never reached.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShort("请求超时，请检查网络");
                    }
                });
    }

    @Override
    public void postVersion(String lang, final CallInBack callInBack) {
        // Only the language code is sent, and the reply body is passed on as raw text with no
        // parsing here.
        HashMap<String, String> map = new HashMap<>();
        map.put("lang", lang);
        JSONObject jsonObject = new JSONObject(map);
        HttpUtils.getInstance().create(ApiService.class)
                .getVersion(EncodeUtils.base64Encode2String(jsonObject.toString().getBytes()))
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
                        // The message comes from the string resource net_error, not from the
                        // literal text the other two methods show.
                        ToastUtils.showShort(R.string.net_error);
                    }
                });
    }
}
