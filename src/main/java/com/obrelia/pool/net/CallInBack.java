package com.obrelia.pool.net;

/**
 * Hands a model's reply, the raw response text, back to its presenter.
 */
public interface CallInBack {
    void onSuccess(String result);

    void onFail(Object error);
}
