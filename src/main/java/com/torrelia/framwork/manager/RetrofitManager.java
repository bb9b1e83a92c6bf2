package com.torrelia.framwork.manager;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import app.constants.WebUrls;

/**
 * The one Retrofit for the app's web API, on the domain that the URL settings name; answers are
 * handed back on the main thread, where the screens use them.
 */
public class RetrofitManager {
    private static RetrofitManager instance;
    private final Retrofit retrofit;

    private RetrofitManager() {
        Handler mainThread = new Handler(Looper.getMainLooper());
        retrofit = new Retrofit.Builder()
                .baseUrl(WebUrls.baseDomain() + "/")
                .callbackExecutor(mainThread::post)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /** The client of a named part of the web API ("AdVertice": the ads); all parts are on the one domain, so all share it. */
    public Retrofit create(String name) {
        return retrofit;
    }
}
