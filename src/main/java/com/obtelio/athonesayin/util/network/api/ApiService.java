/*
 * Declares the requests Retrofit builds for the server: four form-encoded uploads that return a
 * MessageResponse, and two list fetches keyed by user and device.
 */
package com.obtelio.athonesayin.util.network.api;

import com.obtelio.athonesayin.util.network.model.CategoryResponse;
import com.obtelio.athonesayin.util.network.model.MessageResponse;
import com.obtelio.athonesayin.util.network.model.UsageResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Server endpoints used by ApiClient. Uploads are form-encoded POSTs answered with a message;
 * fetches are GETs answered with the user's stored list. A usage is sent under the names of the
 * ItemModel fields that hold its values, and comes back under the same names (see UsageItem).
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("user/insert")
    Call<MessageResponse> insertUser(@Field("userId") String userId,
                                     @Field("userName") String userName,
                                     @Field("email") String email,
                                     @Field("profilePicture") String profilePicture,
                                     @Field("deviceId") String deviceId,
                                     @Field("deviceType") int deviceType,
                                     @Field("fcm") String fcm);

    /**
     * Sends the device's details; the deviceId and deviceType fields repeat those sent by
     * insertUser.
     */
    @FormUrlEncoded
    @POST("phone/insert")
    Call<MessageResponse> uploadPhoneData(@Field("model") String model,
                                          @Field("androidId") String androidId,
                                          @Field("deviceId") String deviceId,
                                          @Field("osVersion") String osVersion,
                                          @Field("appVersion") String appVersion,
                                          @Field("deviceType") int deviceType,
                                          @Field("fcm") String fcm);

    /**
     * Uploads one category at a time; the status value is passed through as is.
     */
    @FormUrlEncoded
    @POST("category/upload")
    Call<MessageResponse> uploadCategoryToServer(@Field("userId") String userId,
                                                 @Field("deviceId") String deviceId,
                                                 @Field("id") int id,
                                                 @Field("name") String name,
                                                 @Field("icon") String icon,
                                                 @Field("status") int status);

    /**
     * Uploads one usage; the twelve fields must be given in this parameter order, and the form
     * names differ from the database column names.
     */
    @FormUrlEncoded
    @POST("usage/upload")
    Call<MessageResponse> uploadUsageDataToServer(@Field("userId") String userId,
                                                  @Field("deviceId") String deviceId,
                                                  @Field("id") int id,
                                                  @Field("name") String name,
                                                  @Field("amount") long amount,
                                                  @Field("date") long date,
                                                  @Field("description") String description,
                                                  @Field("createdAt") long createdAt,
                                                  @Field("endTime") long endTime,
                                                  @Field("categoryId") int categoryId,
                                                  @Field("status") int status,
                                                  @Field("version") int version);

    @GET("category/list")
    Call<CategoryResponse> getCategoryFromServer(@Query("userId") String userId,
                                                 @Query("deviceId") String deviceId);

    /**
     * Same keys as the category fetch; the reply is read into UsageResponse.
     */
    @GET("usage/list")
    Call<UsageResponse> getUsageDataFromServer(@Query("userId") String userId,
                                               @Query("deviceId") String deviceId);
}
