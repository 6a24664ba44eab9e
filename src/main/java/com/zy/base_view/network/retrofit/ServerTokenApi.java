/*
 * Retrofit call that posts the refreshToken form field to login/refresh, returning a BaseBean
 * wrapping raw JSON.
 */
package com.zy.base_view.network.retrofit;

import com.google.gson.JsonObject;
import com.zy.base_view.data.entity.BaseBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ServerTokenApi {
    @FormUrlEncoded
    @POST("login/refresh")
    Call<BaseBean<JsonObject>> refreshToken(
            @Field("refreshToken") String refreshToken);
}
