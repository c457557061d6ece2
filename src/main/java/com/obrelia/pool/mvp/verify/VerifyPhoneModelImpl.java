package com.obrelia.pool.mvp.verify;

import com.obrelia.pool.api.ApiService;
import com.obrelia.pool.net.CallInBack;
import com.obrelia.pool.net.HttpUtils;

import java.util.HashMap;

/**
 * Sends each map as Base64 of its JSON: a new code through accountCode, registering through
 * register; each raw reply goes to the caller on the main thread.
 */
public class VerifyPhoneModelImpl implements VerifyPhoneContract.VerifyPhoneModel {

    @Override
    public void postVerifySms(HashMap<String, String> map, CallInBack callInBack) {
        HttpUtils.send(HttpUtils.getInstance().create(ApiService.class).accountCode(HttpUtils.ojb(map)), callInBack);
    }

    @Override
    public void postVerifyRegister(HashMap<String, String> map, CallInBack callInBack) {
        HttpUtils.send(HttpUtils.getInstance().create(ApiService.class).register(HttpUtils.ojb(map)), callInBack);
    }
}
