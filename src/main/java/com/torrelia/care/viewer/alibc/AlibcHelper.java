package com.torrelia.care.viewer.alibc;

import android.content.Context;

import com.torrelia.care.modelBean.AppVersionNotice;
import com.torrelia.care.network.manager.ApiClientManager;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

import eventbus.EventMessage;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The notice of the app's newest version, as the web API last gave it; null until it has. Each
 * notice that arrives is told to the screens as code 1058, on which the home screen checks it.
 */
public class AlibcHelper {
    private static final AlibcHelper INSTANCE = new AlibcHelper();
    private AppVersionNotice appVersionNotice;

    public static AlibcHelper getInstance() {
        return INSTANCE;
    }

    public AppVersionNotice getAppVersionNotice() {
        return appVersionNotice;
    }

    /** Asks the web API for the notice of this app's newest version. */
    public void requestAppVersionNotice(Context context) {
        ApiClientManager.getInstance().getApiService()
                .getAppVersionNotice(Collections.singletonMap("packageName", context.getPackageName()))
                .enqueue(new Callback<AppVersionNotice>() {
                    @Override
                    public void onResponse(Call<AppVersionNotice> call, Response<AppVersionNotice> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            appVersionNotice = response.body();
                            EventBus.getDefault().post(new EventMessage<>(1058));
                        }
                    }

                    @Override
                    public void onFailure(Call<AppVersionNotice> call, Throwable t) {
                    }
                });
    }
}
