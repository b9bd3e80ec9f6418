/*
 * Talks to the backend through a Retrofit ApiService with Gson conversion and reports every
 * outcome on the default EventBus instead of returning it. Each public method enqueues one
 * asynchronous call. A failed call posts an event carrying "error", a successful HTTP response
 * posts the server's message or hands the body to an AsyncTask, and a non-successful HTTP response
 * posts nothing. Uploads delete their pending server-status row by local id only after success.
 * Fetches write the downloaded data into the local database on a background thread and then post a
 * completion event. Event codes tell listeners which operation finished: 1001 category upload,
 * 1002 usage upload, 1003 category fetch, 1004 usage fetch.
 */
package com.obtelio.athonesayin.util.network;

import android.os.AsyncTask;
import android.util.Log;

import com.obtelio.athonesayin.App;
import com.obtelio.athonesayin.db.AppDataBase;
import com.obtelio.athonesayin.db.model.Category;
import com.obtelio.athonesayin.db.model.ItemModel;
import com.obtelio.athonesayin.util.network.api.ApiService;
import com.obtelio.athonesayin.util.network.model.event.Events;
import com.obtelio.athonesayin.util.network.model.CategoryResponse;
import com.obtelio.athonesayin.util.network.model.MessageResponse;
import com.obtelio.athonesayin.util.network.model.UsageResponse;
import com.obtelio.athonesayin.util.network.model.item.CategoryItem;
import com.obtelio.athonesayin.util.network.model.item.UsageItem;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * getInstance creates it on first use; until then it is null.
     */
    public static ApiClient instance;
    private ApiService apiService;

    public static ApiClient getInstance() {
        if (instance == null)
            instance = new ApiClient();
        return instance;
    }

    private ApiClient() {
        // The athonesayin.api.url system property can override the base URL; Retrofit requires the
        // URL to end with "/".
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("athonesayin.api.url", "https://www.api-server.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // Every endpoint method below goes through this generated proxy.
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * Posts a UserEvent carrying the server's message on success, or "error" on failure.
     */
    public void registerUser(String userId, String userName, String email, String profilePicture, String deviceId, int deviceType, String fcm) {
        Call<MessageResponse> messageResponseCall =
                apiService.insertUser(
                        userId, userName, email, profilePicture, deviceId, deviceType, fcm
                );

        // Logs the built request before it is sent; request() does not execute the call.
        Log.i(ApiClient.class.getSimpleName(), messageResponseCall.request() + "");
        messageResponseCall.enqueue(new Callback<MessageResponse>() {
            @Override
            public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                if (response.isSuccessful()) {
                    EventBus.getDefault().post(new Events.UserEvent(response.body().getMessage()));
                }
            }

            @Override
            public void onFailure(Call<MessageResponse> call, Throwable t) {
                EventBus.getDefault().post(new Events.UserEvent("error"));
            }
        });
    }

    /**
     * Follows the same pattern as registerUser and reports through PhoneDataEvent.
     */
    public void uploadPhoneData(String model, String androidId, String deviceId, String osVersion, String appVersion, int deviceType, String fcm) {
        Call<MessageResponse> messageResponseCall =
                apiService.uploadPhoneData(
                        model, androidId, deviceId, osVersion, appVersion, deviceType, fcm
                );

        messageResponseCall.enqueue(new Callback<MessageResponse>() {
            @Override
            public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                if (response.isSuccessful()) {
                    EventBus.getDefault().post(new Events.PhoneDataEvent(response.body().getMessage()));
                }
            }

            @Override
            public void onFailure(Call<MessageResponse> call, Throwable t) {
                EventBus.getDefault().post(new Events.PhoneDataEvent("error"));
            }
        });
    }

    /**
     * localId names the server-status row to remove once the server accepts the category; it is
     * not sent to the server.
     */
    public void uploadCategory(String deviceId, String userId,
                               int categoryId, String name,
                               String icon, int status,
                               int localId) {
        Log.i(ApiClient.class.getSimpleName(), "Upload Category Data");
        Call<MessageResponse> messageResponseCall = apiService.uploadCategoryToServer(userId, deviceId, categoryId, name, icon, status);
        messageResponseCall.enqueue(new Callback<MessageResponse>() {
            @Override
            public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                Log.i(ApiClient.class.getSimpleName(), call.toString());
                if (response.isSuccessful()) {
                    // Runs on the thread Retrofit delivers callbacks on, which on Android is the
                    // main thread. A failed or rejected upload leaves the row in place.
                    AppDataBase.getInstance(App.getContext()).getServerStatusDao().deleteById(localId);
                    EventBus.getDefault().post(new Events.CategoryEvent(response.body().getMessage(), 1001));
                }
            }

            @Override
            public void onFailure(Call<MessageResponse> call, Throwable t) {
                Log.i(ApiClient.class.getSimpleName(), call.request() + t.toString() + t.getMessage());
                EventBus.getDefault().post(new Events.CategoryEvent("error", 1001));
            }
        });
    }

    /**
     * Sends every field except localId, which again names the server-status row to delete after
     * success.
     */
    public void uploadUsage(String deviceId, String userId,
                            int categoryId, String description,
                            long startTime, long endTime,
                            String createdDate, long createdAt,
                            long date, int amount,
                            int status, int version,
                            int localId) {
        Log.i(ApiClient.class.getSimpleName(), "Upload usage to server");
        Call<MessageResponse> messageResponseCall = apiService.
                uploadUsageDataToServer(
                        userId, deviceId,
                        categoryId, description,
                        startTime, endTime,
                        createdDate, createdAt,
                        date, amount, status, version
                );
        messageResponseCall.enqueue(new Callback<MessageResponse>() {
            @Override
            public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                if (response.isSuccessful()) {
                    // The pending row is deleted before the event is posted, so a listener
                    // reacting to the event no longer sees it.
                    AppDataBase.getInstance(App.getContext()).getServerStatusDao().deleteById(localId);
                    EventBus.getDefault().post(new Events.UsageEvent(response.body().getMessage(), 1002));
                }
            }

            @Override
            public void onFailure(Call<MessageResponse> call, Throwable t) {
                Log.i(ApiClient.class.getSimpleName(), call.request() + " " + t.getMessage());
                EventBus.getDefault().post(new Events.UsageEvent("error", 1002));
            }
        });
    }

    /**
     * A failure posts code 1003 at once; a success posts it only after SaveCategoryTask has
     * finished writing.
     */
    public void fetchCategories(String userId, String deviceId) {
        Call<CategoryResponse> categoryResponseCall = apiService.getCategoryFromServer(userId, deviceId);
        categoryResponseCall.enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                if (response.isSuccessful()) {
                    // Retrofit callbacks arrive on the main thread, so the database writes move to
                    // a background thread here.
                    new SaveCategoryTask().execute(response.body());
                }
            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
                EventBus.getDefault().post(new Events.CategoryEvent("error", 1003));
            }
        });
    }

    /**
     * Mirrors fetchCategories, with code 1004 and SaveUsageTask.
     */
    public void fetchUsage(String userId, String deviceId) {
        Call<UsageResponse> usageResponseCall = apiService.getUsageDataFromServer(userId, deviceId);
        Log.i(ApiClient.class.getSimpleName(), usageResponseCall.request() + "");
        usageResponseCall.enqueue(new Callback<UsageResponse>() {
            @Override
            public void onResponse(Call<UsageResponse> call, Response<UsageResponse> response) {
                if (response.isSuccessful()) {
                    Log.i(ApiClient.class.getSimpleName(), "success");
                    new SaveUsageTask().execute(response.body());
                }
            }

            @Override
            public void onFailure(Call<UsageResponse> call, Throwable t) {
                Log.i(ApiClient.class.getSimpleName(), t.getMessage());
                EventBus.getDefault().post(new Events.UsageEvent("error", 1004));
            }
        });
    }

    /* Internal Data Save */

    private class SaveCategoryTask extends AsyncTask<CategoryResponse, Void, String> {

        @Override
        protected String doInBackground(CategoryResponse... categoryResponses) {
            // Only the first response passed to execute is read; fetchCategories always passes
            // exactly one.
            List<CategoryItem> categories = categoryResponses[0].getCategories();
            for (CategoryItem item : categories) {
                Category category = new Category(
                        item.getId(),
                        item.getName(),
                        item.getIcon()
                );

                // A result of 0 from update triggers a second write of the same category
                // through insert.
                long r = AppDataBase.getInstance(App.getContext()).getCategoryDao().update(category);

                if (r == 0)
                    AppDataBase.getInstance(App.getContext()).getCategoryDao().insert(category);
            }
            // The returned string reaches onPostExecute and becomes the event message.
            return "success";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.i(SaveCategoryTask.class.getSimpleName(), "Save Successful category");
            EventBus.getDefault().post(new Events.CategoryEvent(s, 1003));
        }
    }

    private class SaveUsageTask extends AsyncTask<UsageResponse, Void, String> {

        @Override
        protected String doInBackground(UsageResponse... usageResponses) {
            UsageResponse usageRes = usageResponses[0];
            List<UsageItem> usageList = usageRes.getUsageData();

            for (UsageItem item : usageList) {
                ItemModel itemModel = new ItemModel(
                        item.getId(),
                        item.getName(),
                        item.getDate(),
                        item.getAmount(),
                        item.getCreatedAt(),
                        item.getDescription(),
                        item.getStartTime(),
                        item.getEndTime(),
                        item.getCategoryId(),
                        false
                );

                // Unlike categories, a usage whose count is nonzero is left as stored and only
                // unmatched records are inserted, so server changes to an existing record are not
                // applied.
                long r = AppDataBase.getInstance(App.getContext()).getUsageDao().countById(itemModel);

                if (r == 0)
                    AppDataBase.getInstance(App.getContext()).getUsageDao().insert(itemModel);
            }

            return "success";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Posts the literal "success" rather than the task result, which is that same string
            // here.
            EventBus.getDefault().post(new Events.UsageEvent("success", 1004));
        }
    }

}
