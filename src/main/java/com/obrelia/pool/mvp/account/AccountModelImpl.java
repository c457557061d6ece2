/*
 * Sends each account request to ApiService by one pattern: put the arguments in a map, render it
 * as JSON, Base64-encode the JSON bytes, and pass that string as the only argument. The call runs
 * on the io scheduler and its result is delivered on the Android main thread, where the body text
 * goes to CallInBack.onSuccess. The class holds no state, so the methods stand alone and may be
 * called in any order. Error handling differs by method: some show a toast, some call onFail, one
 * also logs, as noted at each.
 */
package com.obrelia.pool.mvp.account;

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

public class AccountModelImpl implements AccountContract.AccountModel {

    @Override
    public void postDespoit( String lang,String currencyId,CallInBack callInBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("lang", lang);
        map.put("currencyId", currencyId);
        // JSON key order follows the HashMap's iteration and is not fixed: lang "en" and
        // currencyId "1" may give {"lang":"en","currencyId":"1"} or the same pairs reversed, and
        // getBytes() uses the platform default charset before the Base64 step.
        JSONObject jsonObject = new JSONObject(map);
        HttpUtils.getInstance().create(ApiService.class).rechrage(EncodeUtils.base64Encode2String(jsonObject.toString().getBytes())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody responseBody) throws Exception {
                // responseBody.string() reads the whole body as text; with RxJava 2 an exception
                // thrown while reading it or inside onSuccess goes to the error consumer below, so
                // it can still end in the toast and onFail after a response arrived.
                callInBack.onSuccess(responseBody.string());

            }
        }, new Consumer<Throwable>() {
            // Failures show a timeout toast and go on to onFail.
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The same message is shown for any throwable, including errors raised while
                // handling a response, not only for timeouts.
                ToastUtils.showShort("请求超时，请检查网络");
                callInBack.onFail(throwable);
            }
        });

    }

    @Override
    public void postDraw(String currencyId, CallInBack callInBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("currencyId", currencyId);
        JSONObject jsonObject = new JSONObject(map);
        HttpUtils.getInstance().create(ApiService.class).cash(EncodeUtils.base64Encode2String(jsonObject.toString().getBytes()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody responseBody) throws Exception {
                callInBack.onSuccess(responseBody.string());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failure here shows the toast only; onFail is not called, so the caller gets no
                // callback for a failed request.
                ToastUtils.showShort("请求超时，请检查网络");
            }
        });
    }

    @Override
    public void postType(String lang, CallInBack callInBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("lang",lang);
        JSONObject jsonObject = new JSONObject(map);
        HttpUtils.getInstance().create(ApiService.class).type(EncodeUtils.base64Encode2String(jsonObject.toString().getBytes()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody responseBody) throws Exception {
                callInBack.onSuccess(responseBody.string());            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // As in postDraw, a failure ends at the toast and the callback is not told.
                ToastUtils.showShort("请求超时，请检查网络");
            }
        });
    }

    @Override
    public void postCordDay(HashMap<String, String> map,CallInBack callInBack) {
        // The caller's map is sent as it is, so its keys and values become the request fields with
        // nothing added or checked here.
        JSONObject jsonObject = new JSONObject(map);
        HttpUtils.getInstance().create(ApiService.class).reCordDay(EncodeUtils.base64Encode2String(jsonObject.toString().getBytes()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody responseBody) throws Exception {
                callInBack.onSuccess(responseBody.string());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastUtils.showShort("请求超时，请检查网络");
                // This request also logs the throwable, and it still does not call onFail.
                LogUtils.e(throwable);
            }
        });
    }

    @Override
    public void postCord(HashMap<String, String> map, CallInBack callInBack) {
        JSONObject jsonObject = new JSONObject(map);
        HttpUtils.getInstance().create(ApiService.class).reCord(EncodeUtils.base64Encode2String(jsonObject.toString().getBytes()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody responseBody) throws Exception {
                callInBack.onSuccess(responseBody.string());

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failure ends at the toast, as in postDraw.
                ToastUtils.showShort("请求超时，请检查网络");
            }
        });
    }

    @Override
    public void postCashRecord(HashMap<String, String> map, CallInBack callInBack) {
        JSONObject jsonObject = new JSONObject(map);
        // Same request shape as postCord, differing only in the ApiService method called.
        HttpUtils.getInstance().create(ApiService.class).cashRecord(EncodeUtils.base64Encode2String(jsonObject.toString().getBytes()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody responseBody) throws Exception {
                callInBack.onSuccess(responseBody.string());

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // No onFail here either; the toast is the only trace of a failure.
                ToastUtils.showShort("请求超时，请检查网络");
            }
        });


    }

    @Override
    public void postRechargeRecord(HashMap<String, String> map, CallInBack callInBack) {
        JSONObject jsonObject = new JSONObject(map);
        HttpUtils.getInstance().create(ApiService.class).rechargeRecord(EncodeUtils.base64Encode2String(jsonObject.toString().getBytes()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody responseBody) throws Exception {
                callInBack.onSuccess(responseBody.string());

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // As with postCashRecord, a failure shows the toast and the callback is not
                // called.
                ToastUtils.showShort("请求超时，请检查网络");
            }
        });

    }

    @Override
    public void postToDraw(String size,int currencyId,String account,CallInBack callInBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("size", size);
        // currencyId goes into the JSON as a string, not a number: 5 becomes "5", so the body
        // holds "currencyId":"5".
        map.put("currencyId", currencyId+"");
        map.put("account", account);
        JSONObject jsonObject = new JSONObject(map);
        HttpUtils.getInstance().create(ApiService.class).addCash(EncodeUtils.base64Encode2String(jsonObject.toString().getBytes())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody responseBody) throws Exception {
                callInBack.onSuccess(responseBody.string());

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

                // Like postDespoit, a failure both shows the toast and calls onFail.
                ToastUtils.showShort("请求超时，请检查网络");
                callInBack.onFail(throwable);
            }
        });

    }

    @Override
    public void postCancelCashRecord(int id, CallInBack callInBack) {

        // This map holds Integer values, so the id is written as a JSON number: id 7 gives
        // {"id":7}, unlike the quoted strings the other requests send.
        HashMap<String, Integer> map = new HashMap<>();
        map.put("id", id);
        JSONObject jsonObject = new JSONObject(map);
        HttpUtils.getInstance().create(ApiService.class).cancelCashRecord(EncodeUtils.base64Encode2String(jsonObject.toString().getBytes()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        callInBack.onSuccess(responseBody.string());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                       // This is the only request whose failure calls onFail without a toast,
                       // which leaves the toast to the presenter.
                       callInBack.onFail(throwable);

                    }
                });


    }
}
