/*
 * Builds the account page: onCreateView inflates the layout, makes this fragment the click
 * listener for every row, and shows or hides rows from a PageFunctionModel; onClick then sends
 * each tap by view id to another screen, a dialog or the logout flow. Data comes back
 * asynchronously from the SDK and from a points web request, and onResume re-queries cache size,
 * SMS balance, avatar, points, the owner vcard and banner ads on every visit. hostContext (set in
 * onAttach), screenWidth and userId (set in onActivityCreated) and pageFunctionModel (set in
 * onCreateView) are read by later callbacks, so those lifecycle steps must run first.
 */
package com.torrelia.care.viewer.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.evlevio.smarthome.viewer.api.IZJViewerUser;
import com.evlevio.smarthome.viewer.api.ZJLog;
import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.bean.config.RecordBean;
import com.evlevio.smarthome.viewer.bean.config.UserVCardBean;
import com.evlevio.smarthome.viewer.callback.ICacheSizeCallback;
import com.evlevio.smarthome.viewer.callback.IGetSMSPackageCallback;
import com.evlevio.smarthome.viewer.callback.IRecordListCallback;
import com.evlevio.smarthome.viewer.callback.IRefreshVcardCallback;
import com.evlevio.smarthome.viewer.util.ZJUtil;
import com.google.gson.Gson;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.ad.AdManager;
import com.torrelia.care.viewer.adapter.DeviceAdapterCache;
import com.torrelia.care.viewer.add.ap.ApAddSelectWiFiActivity;
import com.torrelia.care.viewer.cloud.OtherWebPageActivity;
import com.torrelia.care.viewer.databinding.BindPhoneDialogBinding;
import com.torrelia.care.viewer.login.BindPhoneNumberActivity;
import com.torrelia.care.viewer.login.LoginMainActivity;
import com.torrelia.care.viewer.push.mediapush.PushHandler;
import com.torrelia.care.viewer.user.AboutActivity;
import com.torrelia.care.viewer.user.HelpActivity;
import com.torrelia.care.viewer.user.LocalAlbumActivity;
import com.torrelia.care.viewer.user.SMSBuyActivity;
import com.torrelia.care.viewer.user.UserInfoActivity;
import com.torrelia.care.viewer.webview.QueryFlowActivity;
import com.torrelia.carepro.model.ImageTitleBean;
import com.torrelia.custommodule.model.PageFunctionModel;
import com.torrelia.framwork.adBanner.AdBannerHelper;
import com.torrelia.framwork.base.BaseApplication;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.manager.PageStatistics;
import com.torrelia.framwork.network.model.Imglist;
import com.torrelia.framwork.network.model.ListBean;
import com.torrelia.framwork.network.model.UserPointsQueryReq;
import com.torrelia.framwork.network.model.UserPointsQueryResp;
import com.torrelia.framwork.tools.DensityUtils;
import com.torrelia.framwork.utiles.AlarmWindowUtils;
import com.torrelia.framwork.utiles.FileUtils;
import com.torrelia.framwork.utiles.KdToast;
import com.torrelia.framwork.utiles.LoadingDialog;
import com.torrelia.framwork.utiles.PreferenceHelper;
import com.torrelia.framwork.view.RoundImageView;
import com.torrelia.login.manage.LoginManager;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import i3.LoadingBannerView;

import statistics.ClickCountStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import p4.PageModelProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import t3.AdStatistics;

import t4.UserCache;

import u3.PushAliasManager;

import u4.BannerAdListener;

import app.constants.WebUrls;
import app.constants.ZJBuildConfig;
import callback.DialogClickCallback;

import eventbus.EventMessage;

import androidx.annotation.Nullable;

import api.AdService;

/**
 * One onClick handles every row on the page and also the buttons of the bind-phone dialog, because
 * that dialog's binding is given this fragment as its click handler.
 */
public class UserFragment extends BaseFragment implements View.OnClickListener {

    public static String TAG = "UserFragment";
    public boolean autoRefresh = true;
    private View topLayout;
    private View smsBuyLayout;
    private View clearCacheLayout;
    private View localAlbumLayout;
    private View userCloudLayout, intelligentServiceLayout, unusedLayout, voiceAssistantLayout, userStoreLayout;
    private TextView nicknameText, cacheSizeText;
    private View logoutButton;
    private RoundImageView profilePhotoView;
    private AlertDialog bindPhoneDialog;
    private String userId;
    /**
     * Display width in pixels, measured in onActivityCreated; showBindPhoneDialog uses it for the
     * dialog width, and it stays 0 if the fragment was not added at that point.
     */
    private int screenWidth;
    private RelativeLayout otherAdLayout, otherAdContainer;
    /**
     * Remaining SMS count from the last successful getSMSPackage call; it is passed to the SMS
     * purchase screen as "sms_num" and stays 0 until the first success.
     */
    private int smsPackageCount;
    /**
     * Loading dialog taken in onActivityCreated; the logout confirm handler shows it, and
     * logoutUser dismisses it as its first step.
     */
    private LoadingDialog dialogHelper;
    /**
     * The host Activity stored in onAttach; logoutUser casts it back to Activity to unregister
     * push and to finish it.
     */
    private Context hostContext;
    private AppCompatTextView signIntegralText;
    private View aboutLayout;
    /**
     * Filled in onCreateView; onResume reads it to decide on banner ads, so the view must be
     * created before the first resume.
     */
    private PageFunctionModel pageFunctionModel;

    /**
     * Returns without showing anything once the activity is gone or finishing. Otherwise the same
     * dialog helper is passed to all three options: the two clean options hand it to their SDK
     * callbacks, which dismiss it when the clean ends, and cancel dismisses it at once.
     */
    private void showClearCacheDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.clear_catch_layout, null, false);
        LoadingDialog helper = LoadingDialog.getInstance().setView(requireActivity(), view);

        View clearThreeDayCatchLayout = view.findViewById(R.id.clear_three_day_catch);
        View clearAllCatchLayout = view.findViewById(R.id.clear_all_catch);
        View cancelBtn = view.findViewById(R.id.cancel_btn);

        clearThreeDayCatchLayout.setOnClickListener(v -> cleanThreeDayCache(helper, v));
        clearAllCatchLayout.setOnClickListener(v -> cleanAllCache(helper, v));
        cancelBtn.setOnClickListener(v -> dismissCacheDialog(helper, v));
    }

    /**
     * Blanks the nickname and photo in the SDK's owner vcard, saves the vcard back and empties the
     * "nickname" preference; refreshAvatar reads the photo from this vcard, so without this the
     * next account could show the previous photo.
     */
    private void clearOwnerInfo() {
        IZJViewerUser user = ZJViewerSdk.getInstance().getUserInstance();
        UserVCardBean userVCardBean = user.getOwnerVCardInfo();
        userVCardBean.setNickName("");
        userVCardBean.setPhotoProfile("");
        user.setOwnerVCardInfo(userVCardBean);
        PreferenceHelper.getInstance(context).putString("nickname", "");
    }

    /**
     * The nickname always comes from ClickCountStore. The photo URL comes from the "userIcon"
     * preference when "isLoginByThird" is set, and from the SDK owner vcard otherwise; a null
     * vcard leaves it empty.
     */
    void refreshAvatar() {
        nicknameText.setText(ClickCountStore.getInstance(hostContext).getNickname());
        String photo = "";
        boolean loginByThird = PreferenceHelper.getInstance(hostContext).getBoolean("isLoginByThird", false);
        if (loginByThird) {
            //第三方登录头像url
            photo = PreferenceHelper.getInstance(hostContext).getString("userIcon", "");
        } else {
            //输入账号登录头像url
            UserVCardBean userVCardBean = ZJViewerSdk.getInstance().getUserInstance().getOwnerVCardInfo();
            if (userVCardBean != null) {
                photo = userVCardBean.getPhotoProfile();
            }
        }
        // With no photo URL the method returns, and whatever image the view already holds stays.
        if (TextUtils.isEmpty(photo)) {
            return;
        }
        String httpsUrl;
        if (!photo.contains("http:")) {
            httpsUrl = photo;
        } else {
            httpsUrl = photo.replace("http:", "https:");
        }
        Glide.with(this).load(httpsUrl).into(profilePhotoView);
    }

    /**
     * Retry budget shared by all points requests and all their retries. Starting from 3, each
     * failure retries and decrements it (3, 2, 1, 0), and a fourth failure resets it to 3 without
     * retrying, so one refresh makes at most four attempts.
     */
    private int pointsRetryCount=3;
    /**
     * Sends the owner's user id in the request body, with the current time in milliseconds as
     * SEQID, through a Retrofit client built fresh on each call against WebUrls.baseDomain; the
     * response arrives on enqueue's callback and fills the points text.
     */
    private void refreshPoints() {

        String userId = ZJViewerSdk.getInstance().getUserInstance().getUserId();
        UserPointsQueryReq request = new UserPointsQueryReq();
        request.setSEQID(String.valueOf(System.currentTimeMillis()));
        UserPointsQueryReq.Body body = request.new Body();
        body.setUid(userId);
        request.setBODY(body);
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(WebUrls.baseDomain())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        AdService service = retrofit.create(AdService.class);

        Call<UserPointsQueryResp> call = service.getUserPoints(WebUrls.pointsQueryUrl, request);
        call.enqueue(new Callback<UserPointsQueryResp>() {

            @Override
            public void onFailure(Call<UserPointsQueryResp> call, Throwable t) {
                ZJLog.d("UsePoints/PointsQuery", t.toString());
                if (pointsRetryCount > 0) {
                    // A Retrofit Call can run only once, so each retry enqueues a clone; passing
                    // this same callback means every retry shares the one counter.
                    call.clone().enqueue(this);
                    pointsRetryCount--;
                } else {
                    pointsRetryCount = 3;
                }
            }

            @Override
            public void onResponse(Call<UserPointsQueryResp> call, Response<UserPointsQueryResp> response) {
                if (!isAdded()) {// not added to Activity，return
                    return;
                }
                // Unsuccessful responses or an empty body leave the text as it was; a body without
                // BODY shows 0 points. The points fill the %1$s slot of heart_drill_list, so 120
                // points puts "120" there.
                if (response.isSuccessful() && response.body() != null) {
                    int points = 0;
                    if (response.body() != null && response.body().getBODY() != null) {
                        points = response.body().getBODY().getPoints();
                    }
                    signIntegralText.setText(String.format(getString(R.string.heart_drill_list), String.valueOf(points)));
                }
            }
        });

    }

    /**
     * True when the owner account has a non-empty mobile number; the SMS row needs this before it
     * opens the purchase screen.
     */
    private boolean isPhoneBound() {
        return !TextUtils.isEmpty(ZJViewerSdk.getInstance().getUserInstance().getOwnerAccountInfo().getMobile());
    }

    //用户logout
    private void logoutUser() {
        dialogHelper.dismiss();
        UserCache.getInstance().clear();
        UserCache.getInstance().reset();
        LoginManager.getInstance().logout();
        ClickCountStore.getInstance(hostContext).clear();
        PushHandler.getInstance().unregisterPush((Activity) hostContext);
        DeviceAdapterCache.getList().clear();
        Intent intent = new Intent();
        intent.setClass(hostContext, LoginMainActivity.class);
        ZJLog.d("Login", "logoutSuccess");
        startActivity(intent);
        BaseApplication.getInstance().removeAllActivity();
        PreferenceHelper.getInstance(hostContext).putString("userIcon", "");
        clearOwnerInfo();
        ((Activity) hostContext).finish();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // userId is read here and used later in the cloud purchase URL; if the fragment is not
        // added it stays null, and screenWidth stays 0.
        if (isAdded()) {
            refreshCacheSize();
            refreshSmsPackage();
            userId = ZJViewerSdk.getInstance().getUserInstance().getUserId();
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
        }
        // Assigned outside the isAdded check so logoutUser always has a dialog to dismiss.
        dialogHelper = LoadingDialog.getInstance();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 with RESULT_OK shows the transfer-success toast. 8007 is the code the
        // SMS purchase screen is started with, and on its return the remaining SMS count is
        // fetched again whatever the result.
        if (requestCode == 10) {
            if (resultCode == Activity.RESULT_OK) {
                KdToast.showToast(R.string.cloudservice_transfer_success_alert, R.mipmap.success_icon);
            }
        } else if (requestCode == 8007) {
            refreshSmsPackage();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Registers with EventBus here and unregisters in onDestroy, so nickname events are
        // received from attach to destroy.
        super.onAttach(activity);
        hostContext = activity;
        //注册EventBus greenrobot
        EventBus.getDefault().register(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeNickName(EventMessage message) {
        // Codes 1045 and 1070 carry the new nickname as String data. The null check is needed
        // because registration in onAttach happens before onCreateView has found the nickname
        // view.
        if (message.getCode() == 1045 || message.getCode() == 1070) {
            String content = (String) message.getData();
            if (nicknameText != null)
                nicknameText.setText(content);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The id is read first, but nothing runs once the fragment is detached, because several
        // branches need requireActivity, getResources or getString.
        if (!isAdded()) {
            return;
        }
        if (i == R.id.logout_btn) {
            LoadingDialog loadingDialog = LoadingDialog.getInstance();
            // The confirm dialog is configured after showDialog; its listener runs the full
            // logout.
            loadingDialog.showDialog(requireActivity(), new DialogClickCallback() {
                @Override
                public void onConfirm() {
                    // On confirm the local list and image tables are emptied, the alarm window is
                    // closed and the push alias saved in preferences is removed, all before the
                    // SDK session ends.
                    LitePal.deleteAll(ListBean.class);
                    LitePal.deleteAll(Imglist.class);
                    AlarmWindowUtils.INSTANCE.dismissAlarm();
                    String strAlias = PreferenceHelper.getInstance(hostContext).getString(ZJBuildConfig.umengAlias);
                    PushAliasManager.removeAlias(getContext(), strAlias);
                    loadingDialog.dismiss();
                    // Empties the static group id held by the AP add screen, so no value from this
                    // account stays in that field.
                    ApAddSelectWiFiActivity.mGroupId = "";
                    // The loading spinner is shown only while the activity is alive; logoutUser
                    // dismisses it again as its first step.
                    if (getActivity() != null && !getActivity().isFinishing())
                        dialogHelper.showLoading(getActivity());
                    // The camera SDK session and the device list are cleared before logoutUser
                    // finishes the activity.
                    ZJViewerSdk.getInstance().getUserInstance().logout();//相机logout
                    DeviceManager.getInstance().clearDevices();
                    logoutUser();//用户logout
                    // Event code 1005 is posted after logoutUser; this fragment's own subscriber
                    // handles only 1045 and 1070, so it ignores it.
                    EventBus.getDefault().post(new EventMessage<>(1005));
                }

                @Override
                public void onCancel() {
                    loadingDialog.dismiss();
                }
            });
            // With setCancelable(false) the dialog closes only through confirm or cancel, and both
            // dismiss it.
            loadingDialog.setCancelable(false);
            loadingDialog.setContent(R.string.is_out_login);
            loadingDialog.setCancelText(getString(R.string.cancel_btn));
            loadingDialog.setConfirmText(getString(R.string.ok_btn));
            loadingDialog.setCancelTextColor(R.color.theme_color);
            loadingDialog.setConfirmTextColor(R.color.theme_color);
        } else if (i == R.id.follow_weixin_layout) {
            PageStatistics.onEvent(getContext(), "关注微信");
            Intent intent = new Intent(hostContext, OtherWebPageActivity.class);
            intent.putExtra("web_url", WebUrls.attentionWechatUrl());
            intent.putExtra("title", getResources().getString(R.string.attention_weixin));
            startActivity(intent);
        } else if (i == R.id.loacal_album_layout) {
            PageStatistics.onEvent(getContext(), "相册");
            startActivity(new Intent(hostContext, LocalAlbumActivity.class));
        } else if (i == R.id.user_cloud_layout) {
            Intent intent = new Intent(requireContext(), OtherWebPageActivity.class);
            intent.putExtra("source_page","云录制");
            intent.putExtra("web_url", WebUrls.userCloudPurchaseUrl(userId, "1.1.5"));
            intent.putExtra("purchase_page_type", "purchase_page_type_cloud");
            startActivity(intent);
        }else if (i == R.id.user_store_ll) {
            Intent intent = new Intent(requireActivity(), OtherWebPageActivity.class);
            intent.putExtra("web_url", WebUrls.orderListUrl());
            startActivity(intent);
        } else if (i == R.id.user_setting_iv || i == R.id.profile_photo_iv) {
            PageStatistics.onEvent(getContext(), "个人资料");
            startActivity(new Intent(hostContext, UserInfoActivity.class));
        } else if (i == R.id.sms_buy_layout) {
            PageStatistics.onEvent(getContext(), "短信报警");
            if (!isPhoneBound()) {
                showBindPhoneDialog();
            } else {
                Intent intent = new Intent(hostContext, SMSBuyActivity.class);
                intent.putExtra("sms_num", smsPackageCount);
                startActivityForResult(intent, 8007);
            }
        } else if (i == R.id.other_ad_layout) {
            adClicked = true;
            Intent intent = new Intent(hostContext, OtherWebPageActivity.class);
            intent.putExtra("title", "广告跳转");
            // %1$d needs the integer from getCurLanguage; for language 1 and uid "u42" the URL
            // ends in "/wap/advert/index.html?language=1&uid=u42".
            intent.putExtra("web_url", String.format(WebUrls.baseDomain() + "/wap/advert/index.html?language=%1$d&uid=%2$s", ZJUtil.getCurLanguage(), ZJViewerSdk.getInstance().getUserInstance().getUserId()));
            startActivity(intent);
        } else if (i == R.id.help_layout) {
            PageStatistics.onEvent(getContext(), "帮助");
            startActivity(new Intent(hostContext, HelpActivity.class));
        } else if (i == R.id.clear_cache_rl) {
            PageStatistics.onEvent(getContext(), "清理缓存");
            showClearCacheDialog();
        } else if (i == R.id.about_layout) {
            PageStatistics.onEvent(getContext(), "关于");
            startActivity(new Intent(hostContext, AboutActivity.class));
        } else if (i == R.id.cancel) {
            bindPhoneDialog.dismiss();
        } else if (i == R.id.to_binding) {
            startActivity(new Intent(getContext(), BindPhoneNumberActivity.class));
            bindPhoneDialog.dismiss();
        } else if(i == R.id.data_recharge_layout){
            Intent intent = new Intent(getContext(), QueryFlowActivity.class);
            intent.putExtra("web_url", WebUrls.userCharge4GUrl());
            intent.putExtra("title",getResources().getString(R.string.camera_data_recharge));
            intent.putExtra("phone_number","1364165454654449885");
            intent.putExtra("deviceId","");
            startActivity(intent);
        }else if (i == R.id.intelligent_service) {
            // The jump works only when the host is CareMainActivity; in any other host the tap
            // does nothing. This row is set GONE in onCreateView.
            if (getActivity() instanceof CareMainActivity) {
                ((CareMainActivity)getActivity()).jumpToIntelligentService();
            }
        }else if (i == R.id.voice_assistant_layout) {
            Intent intent = new Intent(hostContext, OtherWebPageActivity.class);
            String authCode = "";//先写空
            intent.putExtra("web_url",WebUrls.voiceAssistantServiceUrl(authCode));
            hostContext.startActivity(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and pageFunctionModel loaded before any row is set up, because the
        // visibility calls below read that model.
        View view = inflater.inflate(R.layout.user, container, false);
        pageFunctionModel = PageModelProvider.getPageModel(getContext());
        nicknameText = (TextView) view.findViewById(R.id.nickname_tv);
        logoutButton = view.findViewById(R.id.logout_btn);
        signIntegralText = (AppCompatTextView) view.findViewById(R.id.sign_integral_tv);
        // Until the points request answers, the text shows the template with %1$s replaced by the
        // plain string "0".
        signIntegralText.setText(getString(R.string.heart_drill_list).replace("%1$s", "0"));
        refreshPoints();
        logoutButton.setOnClickListener(this);
        View dataRechargeLayout = view.findViewById(R.id.data_recharge_layout);
        synchronized (UserFragment.class) {
            dataRechargeLayout.setOnClickListener(this);
            view.findViewById(R.id.help_layout).setOnClickListener(this);
            smsBuyLayout = view.findViewById(R.id.sms_buy_layout);
            smsBuyLayout.setOnClickListener(this);
            topLayout = view.findViewById(R.id.top_layout);
            view.findViewById(R.id.user_setting_iv).setOnClickListener(this);
            profilePhotoView = (RoundImageView) view.findViewById(R.id.profile_photo_iv);
            profilePhotoView.setOnClickListener(this);
            intelligentServiceLayout = view.findViewById(R.id.intelligent_service);
            intelligentServiceLayout.setVisibility(View.GONE);
            intelligentServiceLayout.setOnClickListener(this);
            voiceAssistantLayout = view.findViewById(R.id.voice_assistant_layout);
            voiceAssistantLayout.setOnClickListener(this);
            userCloudLayout = view.findViewById(R.id.user_cloud_layout);
            userCloudLayout.setOnClickListener(this);
            otherAdLayout = (RelativeLayout) view.findViewById(R.id.other_ad_layout);
            otherAdLayout.setOnClickListener(this);
            otherAdContainer = (RelativeLayout) view.findViewById(R.id.other_ad_layout2);
            aboutLayout = view.findViewById(R.id.about_layout);
            aboutLayout.setOnClickListener(this);
            view.findViewById(R.id.follow_weixin_layout).setOnClickListener(this);

            clearCacheLayout = view.findViewById(R.id.clear_cache_rl);
            cacheSizeText = (TextView) view.findViewById(R.id.cache_size_tv);
            clearCacheLayout.setOnClickListener(this);
            localAlbumLayout = view.findViewById(R.id.loacal_album_layout);
            localAlbumLayout.setOnClickListener(this);

            userStoreLayout = view.findViewById(R.id.user_store_ll);
            userStoreLayout.setOnClickListener(this);

            // Each row follows one flag of the page model. The SMS and data recharge rows use
            // INVISIBLE, so they keep their space, while the other rows use GONE; the voice
            // assistant row also needs a Google Play build.
            otherAdContainer.setVisibility(pageFunctionModel.getAd().isShowMineBanner() ?View.VISIBLE:View.GONE);
            localAlbumLayout.setVisibility(pageFunctionModel.getMe().isAlbum()?View.VISIBLE:View.GONE);
            voiceAssistantLayout.setVisibility(BaseApplication.isGooglePlayVersion() && pageFunctionModel.getMe().isVoiceAssistant()?View.VISIBLE:View.GONE);
            userStoreLayout.setVisibility(pageFunctionModel.getMe().isDiscover()?View.VISIBLE:View.GONE);
            otherAdLayout.setVisibility(pageFunctionModel.getMe().getMyPoints()?View.VISIBLE:View.GONE);
            aboutLayout.setVisibility(pageFunctionModel.getMe().getAbout().isShow()?View.VISIBLE:View.GONE);
            view.findViewById(R.id.help_layout).setVisibility(pageFunctionModel.getMe().getHelp().isShow()?View.VISIBLE:View.GONE);
            userCloudLayout.setVisibility(pageFunctionModel.getMe().isCloudStorage()?View.VISIBLE:View.GONE);
            smsBuyLayout.setVisibility(pageFunctionModel.getMe().isSubSMS()?View.VISIBLE:View.INVISIBLE);
            dataRechargeLayout.setVisibility(pageFunctionModel.getMe().isDataUsage()?View.VISIBLE:View.INVISIBLE);
            // The value-added section shows when any of the four flags is set; with only the data
            // usage flag set the section shows, the data row is visible and the SMS row is
            // invisible.
            boolean showValueAddedService = pageFunctionModel.getMe().isCloudStorage() || pageFunctionModel.getMe().isSubSMS() ||
                    pageFunctionModel.getMe().isDataUsage() || pageFunctionModel.getMe().isVoiceAssistant();
            view.findViewById(R.id.value_added_services_layout).setVisibility(showValueAddedService?View.VISIBLE:View.GONE);

            View mainView = view.findViewById(R.id.main_layout);

            // A boolean resource picks the page background: a plain color when true, an image when
            // false.
            boolean isUsePersonBgColor = getResources().getBoolean(R.bool.personal_use_bgColor);
            if (isUsePersonBgColor) {
                mainView.setBackgroundResource(R.color.personal_bg_color);
            } else {
                mainView.setBackgroundResource(R.mipmap.login_bg);
            }

            return view;
        }
    }

    public void noOp() {

    }

    //绑定手机
    private void showBindPhoneDialog() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.bind_phone_number_dialog, null);
        bindPhoneDialog = new AlertDialog.Builder(getContext(), R.style.dialogNoBg).create();
        BindPhoneDialogBinding binder = DataBindingUtil.bind(view);
        binder.setClickHandler(this);
        bindPhoneDialog.show();
        Window window = bindPhoneDialog.getWindow();
        window.setContentView(binder.getRoot());
        WindowManager.LayoutParams params = window.getAttributes();
        // The window width is three quarters of screenWidth, so a 1080-pixel screen gives an
        // 810-pixel dialog.
        params.width = screenWidth * 3 / 4;
        window.setAttributes(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page timing that onResume starts under the same "我" page name.
        PageStatistics.onPageEnd("我");
    }

    @Override
    public void onResume() {
        super.onResume();
        PageStatistics.onPageStart("我");
        // Each visit fetches the SMS balance, cache size, avatar, points and vcard again, since
        // any of them may have changed on other screens.
        refreshSmsPackage();
        refreshCacheSize();
        refreshAvatar();
        // Two banner requests run when the model allows the banner: in Google Play builds both use
        // an empty key, and otherwise the first uses "pro_Android_cn_Me"; each result may replace
        // what the container holds.
        if (pageFunctionModel.getAd().isShowMineBanner()){
            showAdBanner(com.torrelia.framwork.manager.AdManager.Companion.getInstance().getImageTitles(requireActivity(),BaseApplication.isGooglePlayVersion()?"":"pro_Android_cn_Me"));
            showAdBanner(com.torrelia.framwork.manager.AdManager.Companion.getInstance().getImageTitles(requireActivity(),BaseApplication.isGooglePlayVersion()?"":""));
        }
        refreshPoints();
        refreshUserVCard();
    }

    final void refreshCacheSize() {
        // The SDK reports the size in kilobytes, and it is multiplied by 1024L into bytes for
        // Formatter. The long multiply stops overflow: 3,000,000 KB is about 3.07 billion bytes,
        // which is past the int range.
        ZJViewerSdk.getInstance().getUserInstance().getLocalCacheSize(new ICacheSizeCallback() {
            @Override
            public void onGetDiskCacheSize(int size) {
                //缓存为空时，显示"0 KB"
                cacheSizeText.setText(size == 0 ? "0 KB" : Formatter.formatFileSize(hostContext, size * 1024L));
                // Makes the clear-cache row clickable again once a size is known; on error the
                // previous text stays.
                clearCacheLayout.setClickable(true);
            }

            @Override
            public void onError(int error) {

            }
        });
    }

    private void refreshSmsPackage() {
        ZJViewerSdk.getInstance().getChargeInstance().getSMSPackage(new IGetSMSPackageCallback() {
            @Override
            public void onSuccess(int used, int remain) {
                // Only the remaining count is kept; the used count is ignored, and an error leaves
                // the previous value.
                smsPackageCount = remain;
            }

            @Override
            public void onError(int error) {

            }
        });
    }

    private void cleanThreeDayCache(LoadingDialog helper, View view) {
        // Passes 3 to cleanLocalCache; whether it succeeds or fails, the callback refreshes the
        // size text and dismisses the cache dialog.
        ZJViewerSdk.getInstance().getUserInstance().cleanLocalCache(3, new ClearThreeDayCacheCallback(this, helper));
    }

    private void cleanAllCache(LoadingDialog helper, View view) {
        // Passes 0 to cleanLocalCache, and the callback refreshes the size and dismisses the
        // dialog in the same way as the 3 case.
        ZJViewerSdk.getInstance().getUserInstance().cleanLocalCache(0, new ClearAllCacheCallback(this, helper));
    }

    private static void dismissCacheDialog(LoadingDialog helper, View v) {
        helper.dismiss();
    }

    private void exportCloudRecordList() {
        ZJViewerSdk.getInstance().newRecordInstance("12000101c101baff")
                .getCloudRecordList("2023-10-07", new IRecordListCallback() {
            @Override
            public void onSuccess(List<RecordBean> list) {
                if (list == null) {
                    return;
                }
                // newest record first
                Collections.sort(list, (first, second) -> second.getStartTime().compareTo(first.getStartTime()));
                String json = new Gson().toJson(list);
                String path = FileUtils.getAppSubDir("Care/app_cache/local/test") + "/recordList.txt";
                Writer writer = null;
                boolean written;
                try {
                    File file = new File(path);
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    writer = new FileWriter(file);
                    writer.write(json);
                    written = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    written = false;
                } finally {
                    if (writer != null) {
                        try {
                            writer.flush();
                            writer.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (written) {
                    showToastText("success");
                } else {
                    showToastText("fail");
                }
            }

            @Override
            public void onError(int error) {

            }
        });
    }

    /**
     * A refresh starts when the cached account is empty, or when a vcard exists with an empty
     * nickname; a null vcard with a non-empty account starts nothing.
     */
    private void refreshUserVCard() {
        UserVCardBean userVCardInfo = ZJViewerSdk.getInstance().getUserInstance().getOwnerVCardInfo();
        String cacheNickName = ClickCountStore.getInstance(getContext()).getAccount();
        if (TextUtils.isEmpty(cacheNickName) || (userVCardInfo != null &&TextUtils.isEmpty(userVCardInfo.getNickName()))) {
            String onwerUserId = ZJViewerSdk.getInstance().getUserInstance().getUserId();
            ZJViewerSdk.getInstance().getUserInstance().refreshUserVCardInfo(onwerUserId, new IRefreshVcardCallback() {
                @Override
                public void onGetUserVcardInfo(UserVCardBean userVCardBean) {
                    // When the returned vcard has no nickname, the locally stored nickname is put
                    // in and saved to the SDK; a vcard that already has a nickname is not written
                    // back here.
                    if (TextUtils.isEmpty(userVCardBean.getNickName())) {
                        userVCardBean.setNickName(ClickCountStore.getInstance(getContext()).getNickname());
                        ZJViewerSdk.getInstance().getUserInstance().setOwnerVCardInfo(userVCardBean);
                    }
                }

                @Override
                public void onError(int error) {
                    ZJLog.d("refreshUserVCardInfo", "refreshUserVCardInfo fiald error code = " + error);
                }
            });
        }
    }

    private boolean adClicked;

    /**
     * Only the first item of the list decides how the banner is shown, and an empty list does
     * nothing. The three ad-source strings checked below go to AdManager in a cleared container;
     * any other source gets a view built by AdBannerHelper.
     */
    private void showAdBanner(ArrayList<ImageTitleBean> loadAdList){
        ZJLog.d("UserFragment","advertising = "+loadAdList);
        if (!loadAdList.isEmpty()){
            ImageTitleBean bannerAd = loadAdList.get(0);
            if ("tencent".equals(bannerAd.getAdsource()) || "Topon".equals(bannerAd.getAdsource()) || "csj".equals(bannerAd.getAdsource())) {
                otherAdContainer.removeAllViews();
                // The ad width is the screen width minus 30, so 1080 gives 1050, and a height of 0
                // is passed with it.
                float width = DensityUtils.getScreenWidth(requireActivity()) - 30.0F;
                AdManager.INSTANCE.showAdInContainer(requireActivity(), "alert", otherAdContainer, width, 0.0F);
            }else {
                String adCode = bannerAd.getAdcode();
                View view = new AdBannerHelper().createBannerView(requireActivity(), loadAdList, new BannerAdListener() {
                    @Override
                    public void onError(int errorCode) {

                    }

                    @Override
                    public void onClose() {
                        // Closing hides the container for this page's codes,
                        // "pro_Android_cn_Me" or empty.
                        if("pro_Android_cn_Me".equals(adCode) || "".equals(adCode)){
                            otherAdContainer.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onItemClick(int position, @Nullable ImageTitleBean imageTitleBean) {
                        // Items whose click value is 0 are not clickable, and nothing is counted
                        // for them.
                        if (imageTitleBean.getClick() == 0) {
                            return;
                        }
                        //广告点击次数
                        try {
                            // Clicks are counted only for this page's codes, "pro_Android_cn_Me"
                            // or empty.
                            if ("pro_Android_cn_Me".equals(imageTitleBean.getAdcode())||"".equals(imageTitleBean.getAdcode())) {
                                AdStatistics.getInstance(requireContext()).onEvent(requireContext(), "diamond_me_banner",
                                        "ad_clicks", "点击次数");
                            }
                            if ("1".equals(imageTitleBean.getJumpType())){
                                Uri uri_url = Uri.parse(imageTitleBean.getClickUrl());
                                Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri_url);
                                startActivity(viewIntent);
                            }else if (!TextUtils.isEmpty(imageTitleBean.getClickUrl())){
                                Intent intent = new Intent(hostContext, OtherWebPageActivity.class);
                                intent.putExtra("title", "广告跳转");
                                intent.putExtra("web_url", imageTitleBean.getClickUrl() + String.format("?language=%1$d&uid=%2$s", ZJUtil.getCurLanguage(),
                                        ZJViewerSdk.getInstance().getUserInstance().getUserId()));
                                startActivity(intent);
                            }
                        } catch (Exception error) {
                            // Any exception while counting or starting the activity, such as no
                            // app handling the ACTION_VIEW intent, is logged and the click is
                            // dropped.
                            ZJLog.d("imageSlideshow","image to actvitiy failed  e = " + error);
                        }
                    }

                    @Override
                    public void onShow() {
                    }
                });
                // A LoadingBannerView has to be told to start loading before it is added.
                if (view instanceof LoadingBannerView){
                    ((LoadingBannerView) view).startLoading();
                }
                // Banners coded "pro_Android_cn_Me" or empty, this page's codes, replace whatever
                // the container held, and the ad item is kept as its tag.
                if (view != null && ("pro_Android_cn_Me".equals(adCode) || "".equals(adCode))) {
                    if (otherAdContainer.getChildCount()>0){
                        otherAdContainer.removeAllViews();
                    }
                    otherAdContainer.setVisibility(View.VISIBLE);
                    otherAdContainer.addView(view);
                    otherAdContainer.setTag(bannerAd);
                }
            }
        }
    }
}
