/*
 * Declares the app's POST calls for Retrofit: three account-link calls and the version notice on
 * fixed paths, and the ad configuration as an RxJava Observable. Points and paid-order checks go
 * to a full URL that the caller passes each time. Each call sends its argument as the request
 * body.
 */
package api;

import com.torrelia.care.modelBean.AppVersionNotice;
import com.torrelia.care.network.bean.PaidOrderReq;
import com.torrelia.care.network.bean.PaidOrderResp;
import com.torrelia.framwork.network.model.AccountBindingReq;
import com.torrelia.framwork.network.model.AccountLinkAlexaReq;
import com.torrelia.framwork.network.model.AdvertisingRequst;
import com.torrelia.framwork.network.model.AdvertisingResp;
import com.torrelia.framwork.network.model.NetWrokRequestResp;
import com.torrelia.framwork.network.model.UserPointsQueryReq;
import com.torrelia.framwork.network.model.UserPointsQueryResp;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The app's web API (RetrofitManager): linking the account with Alexa; the ad configuration; the
 * user's points; the check of a paid order; the notice of the app's newest version.
 */
public interface AdService {
    @POST("alexa/status")
    Call<NetWrokRequestResp> queryBindingStatus(@Body AccountBindingReq request);

    @POST("alexa/bind")
    Call<NetWrokRequestResp> bindAlexa(@Body AccountLinkAlexaReq request);

    @POST("alexa/unbind")
    Call<NetWrokRequestResp> unbindAlexa(@Body AccountBindingReq request);

    @POST("ad/config")
    Observable<AdvertisingResp> advertise(@Body AdvertisingRequst request);

    @POST
    Call<UserPointsQueryResp> getUserPoints(@Url String url, @Body UserPointsQueryReq request);

    @POST
    Call<PaidOrderResp> verifyPaidOrder(@Url String url, @Body PaidOrderReq request);

    @POST("app/versionnotice")
    Call<AppVersionNotice> getAppVersionNotice(@Body Map<String, String> app);
}
