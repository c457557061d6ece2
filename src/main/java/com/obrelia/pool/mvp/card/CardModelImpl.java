/*
 * Sends the four requests of the real-name flow through the shared HttpUtils: the result check for
 * a bizId, the verify token for a name and ID card, the state query and the pay call. The two
 * calls with arguments put them in a HashMap and send HttpUtils.ojb of it; the other two send no
 * body. Each goes through HttpUtils.send, so the reply reaches the callback on the main thread,
 * and a failure only shows the toast.
 */
package com.obrelia.pool.mvp.card;

import com.obrelia.pool.api.ApiService;
import com.obrelia.pool.net.CallInBack;
import com.obrelia.pool.net.HttpUtils;

import java.util.HashMap;

/**
 * Posts the real-name check's requests, each map as Base64 of its JSON, and hands each raw reply
 * to the caller on the main thread.
 */
public class CardModelImpl implements CardContract.CardModel {

    @Override
    public void postVerifyResult(String bizId, CallInBack callInBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("bizId", bizId);
        HttpUtils.send(HttpUtils.getInstance().create(ApiService.class).getVerifyResult(HttpUtils.ojb(map)), callInBack);
    }

    @Override
    public void postVerify(String name, String idCard, CallInBack callInBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("idCard", idCard);
        HttpUtils.send(HttpUtils.getInstance().create(ApiService.class).getVerifyToken(HttpUtils.ojb(map)), callInBack);
    }

    @Override
    public void postAuthState(CallInBack callInBack) {
        HttpUtils.send(HttpUtils.getInstance().create(ApiService.class).getState(), callInBack);
    }

    @Override
    public void postAliPayAppId(CallInBack callInBack) {
        HttpUtils.send(HttpUtils.getInstance().create(ApiService.class).pay(), callInBack);
    }
}
