/*
 * Searches for a friend by account through ImService rather than ApiService. The account is
 * wrapped in a one-key JSON object, Base64-encoded and sent; the request runs on the io scheduler
 * and the result comes back on the main thread. Errors are logged, not shown as a toast, before
 * reaching onFail.
 */
package com.obrelia.pool.mvp.chat;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.LogUtils;
import com.obrelia.pool.api.ImService;
import com.obrelia.pool.net.CallInBack;
import com.obrelia.pool.net.HttpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ChatModelImpl implements ChatContract.ChatModel {
    @Override
    public void postSearchFriend(String account, CallInBack callInBack) {
        HashMap<String, String> map = new HashMap();
        map.put("account", account);
        // Example: account "alice" gives the JSON text {"account":"alice"}, and the Base64 of its
        // bytes is the single argument to searchFriend.
        JSONObject jsonObject = new JSONObject(map);
        HttpUtils.getInstance()
                .create(ImService.class)
                .searchFriend(EncodeUtils.base64Encode2String(jsonObject.toString().getBytes()))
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
                        // 处理异常
                        LogUtils.e(throwable);
                        callInBack.onFail(throwable);
                    }
                });
    }
}
