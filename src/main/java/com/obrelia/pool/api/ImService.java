/*
 * Retrofit calls for the messaging endpoints in ImApi. getAccId posts an empty body, searchFriend
 * sends one "ojb" form field, and both return the raw body.
 */
package com.obrelia.pool.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ImService {
    @POST(ImApi.ACCID)
    Observable<ResponseBody> getAccId();

    @POST(ImApi.SEARCHFRIEND)
    @FormUrlEncoded
    Observable<ResponseBody> searchFriend(@Field("ojb") String ojb);


}
