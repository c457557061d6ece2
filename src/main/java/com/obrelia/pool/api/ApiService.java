/*
 * Declares the Retrofit calls to the main backend, one per path in Api, each a POST whose reply is
 * the raw response body wrapped in an RxJava Observable. Almost every call sends a single form
 * field named "ojb" holding a string the caller has already built, so both request encoding and
 * reply parsing are left to the callers. pay and getState send an empty body, and headerPic
 * uploads one multipart part. No request goes out until the Observable is subscribed, and each
 * subscription sends a new request.
 */
package com.obrelia.pool.api;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit builds the implementation from these annotations at runtime, so the method names do not
 * have to match the endpoint names.
 */
public interface ApiService {
    @POST(Api.VERSION)
    @FormUrlEncoded
    Observable<ResponseBody> getVersion(@Field("ojb") String json);

    @POST(Api.ACCOUNTCODE)
    @FormUrlEncoded
    Observable<ResponseBody> accountCode(@Field("ojb") String json);

    @POST(Api.CANCELCASHRECORD)
    @FormUrlEncoded
    Observable<ResponseBody> cancelCashRecord(@Field("ojb") String json);

    @POST(Api.CASHRECORD)
    @FormUrlEncoded
    Observable<ResponseBody> cashRecord(@Field("ojb") String json);

    @POST(Api.RECHARGERECORD)
    @FormUrlEncoded
    Observable<ResponseBody> rechargeRecord(@Field("ojb") String json);

    @POST(Api.PAY)
    Observable<ResponseBody> pay();

    /**
     * Takes no arguments, like pay, and also posts an empty body.
     */
    @POST(Api.AUTHVERIFYSTATE)
    Observable<ResponseBody> getState();

    @POST(Api.VERIFYRESULT)
    @FormUrlEncoded
    Observable<ResponseBody> getVerifyResult(@Field("ojb") String json);

    @POST(Api.VERIFYTOKEN)
    @FormUrlEncoded
    Observable<ResponseBody> getVerifyToken(@Field("ojb") String json);

    @POST(Api.RESETGETCODE)
    @FormUrlEncoded
    Observable<ResponseBody> resetGetCode(@Field("ojb") String json);

    @POST(Api.AREACODING)
    @FormUrlEncoded
    Observable<ResponseBody> getAreaCoding(@Field("ojb") String json);

    @POST(Api.REGISTER)
    @FormUrlEncoded
    Observable<ResponseBody> register(@Field("ojb") String json);

    @POST(Api.CHANGEPWD)
    @FormUrlEncoded
    Observable<ResponseBody> setNewPwd(@Field("ojb") String json);

    @POST(Api.LOGIN)
    @FormUrlEncoded
    Observable<ResponseBody> login(@Field("ojb") String json);

    @POST(Api.TYPE)
    @FormUrlEncoded
    Observable<ResponseBody> type(@Field("ojb") String json);

    @POST(Api.EDITUSERINFO)
    @FormUrlEncoded
    Observable<ResponseBody> editUserInfo(@Field("ojb") String json);

    @Multipart
    @POST(Api.HEADPIC)
    Observable<ResponseBody> headerPic(@Part MultipartBody.Part part);

    @POST(Api.BINDE)
    @FormUrlEncoded
    Observable<ResponseBody> binde(@Field("ojb") String json);

    @POST(Api.BIND)
    @FormUrlEncoded
    Observable<ResponseBody> bind(@Field("ojb") String json);

    @POST(Api.SIGNOUT)
    @FormUrlEncoded
    Observable<ResponseBody> signOut(@Field("ojb") String json);

    @POST(Api.BINDCODE)
    @FormUrlEncoded
    Observable<ResponseBody> bindCode(@Field("ojb") String json);

    @POST(Api.ADDCASH)
    @FormUrlEncoded
    Observable<ResponseBody> addCash(@Field("ojb") String json);

    @POST(Api.RECHARGE)
    @FormUrlEncoded
    Observable<ResponseBody> rechrage(@Field("ojb") String json);

    @POST(Api.CASH)
    @FormUrlEncoded
    Observable<ResponseBody> cash(@Field("ojb") String json);

    @POST(Api.USERCENTRE)
    @FormUrlEncoded
    Observable<ResponseBody> userCentre(@Field("ojb") String json);

    @POST(Api.RECORD)
    @FormUrlEncoded
    Observable<ResponseBody> reCord(@Field("ojb") String json);

    @POST(Api.RECORDDAY)
    @FormUrlEncoded
    Observable<ResponseBody> reCordDay(@Field("ojb") String json);

    @POST(Api.WALLET_HOME)
    @FormUrlEncoded
    Observable<ResponseBody> walletHome(@Field("ojb") String json);

    @POST(Api.RESETSETCODE)
    @FormUrlEncoded
    Observable<ResponseBody> resetSetCode(@Field("ojb") String ojb);

    /**
     * The path constant begins with "/", so this call resolves from the host root instead of under
     * BASE_URL's path.
     */
    @POST(Api.ADID)
    @FormUrlEncoded
    Observable<ResponseBody> getAdId(@Field("ojb") String ojb);
}
