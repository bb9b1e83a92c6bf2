package com.torrelia.care.network.manager;

import com.torrelia.framwork.manager.RetrofitManager;

import api.AdService;

/** The app's web API as a service, made on the one Retrofit (RetrofitManager). */
public class ApiClientManager {
    private static final ApiClientManager INSTANCE = new ApiClientManager();

    public static ApiClientManager getInstance() {
        return INSTANCE;
    }

    public AdService getApiService() {
        return RetrofitManager.getInstance().getRetrofit().create(AdService.class);
    }
}
