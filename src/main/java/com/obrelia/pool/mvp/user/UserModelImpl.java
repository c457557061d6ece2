package com.obrelia.pool.mvp.user;

import com.obrelia.pool.api.ApiService;
import com.obrelia.pool.net.CallInBack;
import com.obrelia.pool.net.HttpUtils;

import java.util.HashMap;

/**
 * Posts the Me tab's requests, {"lang"} as Base64 of its JSON where one is sent, and hands each
 * raw reply to the caller on the main thread.
 */
public class UserModelImpl implements UserContract.UserModel {

    @Override
    public void postUserMessage(String lang, CallInBack callInBack) {
        HttpUtils.send(HttpUtils.getInstance().create(ApiService.class).userCentre(langJson(lang)), callInBack);
    }

    @Override
    public void postVersion(String lang, CallInBack callInBack) {
        HttpUtils.send(HttpUtils.getInstance().create(ApiService.class).getVersion(langJson(lang)), callInBack);
    }

    @Override
    public void postAuthState(CallInBack callInBack) {
        HttpUtils.send(HttpUtils.getInstance().create(ApiService.class).getState(), callInBack);
    }

    private static String langJson(String lang) {
        HashMap<String, String> map = new HashMap<>();
        map.put("lang", lang);
        return HttpUtils.ojb(map);
    }
}
