/*
 * Runs the app's home screen: a bottom bar of five tabs that switches between five fragments
 * sharing one container, plus the startup work done when the screen opens. onCreate looks up the
 * views, adds the fragments, registers a broadcast receiver and an EventBus subscriber, runs setup
 * on a pool thread, and routes any launch link or push payload; onNewIntent repeats that routing
 * for later intents. Every tab change goes through showFragment, which begins a transaction in a
 * shared field, has hideOtherFragment hide the other four fragments and cap them at STARTED, then
 * shows and resumes the chosen one and restyles the bar. EventBus messages pass event data to the
 * message fragment, start version checks or force a re-login, and onDestroy releases the receiver
 * and subscriber.
 */
package com.torrelia.care.viewer.main;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evlevio.smarthome.viewer.api.ZJLog;
import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.bean.config.AdNoticeBean;
import com.evlevio.smarthome.viewer.bean.config.EventBean;
import com.evlevio.smarthome.viewer.bean.config.UserVCardBean;
import com.evlevio.smarthome.viewer.callback.IAdNoticeListener;
import com.evlevio.smarthome.viewer.callback.IRefreshVcardCallback;
import com.evlevio.smarthome.viewer.constant.AIIoTTypeEnum;
import com.evlevio.smarthome.viewer.constant.DeviceTypeEnum;
import com.evlevio.smarthome.viewer.constant.ErrorEnum;
import com.bumptech.glide.Glide;
import com.torrelia.care.modelBean.AppVersionNotice;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.ad.AdCodeProvider;
import com.torrelia.care.viewer.addDevice.dialog.SearchBluetoothDeviceDialog;
import com.torrelia.care.viewer.alibc.AlibcHelper;
import com.torrelia.care.viewer.message.ApEventManager;
import com.torrelia.care.viewer.message.MessageDetailsActivity;
import com.torrelia.care.viewer.message.MessageFragment;
import com.torrelia.care.viewer.push.mediapush.MediaPushBean;
import com.torrelia.care.viewer.push.mediapush.NotificationManager;
import com.torrelia.care.viewer.push.mediapush.PushHandler;
import com.torrelia.care.viewer.push.manager.PushManager;
import com.torrelia.carepro.resourcesmodule.DeviceScreenUtil;
import com.torrelia.carepro.resourcesmodule.ThreadPoolHolder;
import com.torrelia.carepro.tools.DateUtils;
import com.torrelia.custommodule.model.PageFunctionModel;
import com.torrelia.framwork.activity.alexa.AlexaGemagtigActivity;
import com.torrelia.framwork.activity.googleHome.GoogleHomeGemagtigActivity;
import com.torrelia.framwork.base.BaseApplication;
import com.torrelia.framwork.manager.AdManager;
import com.torrelia.framwork.manager.PageStatistics;
import com.torrelia.framwork.network.model.Imglist;
import com.torrelia.framwork.network.model.ListBean;
import com.torrelia.framwork.push.PushHelper;
import com.torrelia.framwork.utiles.CommonUtils;
import com.torrelia.framwork.utiles.FileUtils;
import com.torrelia.framwork.utiles.NetworkUtils;
import com.torrelia.framwork.utiles.PreferenceHelper;
import com.torrelia.framwork.utiles.StatusBarBuilder;
import com.torrelia.hubiotmodule.nvrDevice.storage.NVRLocalStorageActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import statistics.ClickCountStore;
import p4.PageModelProvider;
import eventbus.EventMessage;
import rxevents.RefreshEvent;

public class CareMainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag used by the startup task in onCreate.
     */
    private final String TAG = CareMainActivity.class.getSimpleName();
    /**
     * Set true in onCreate and cleared at the end of every onResume.
     */
    private boolean mIsCreate = false;
    /**
     * Index 0 to 4 of the visible tab, written by initFragment and by showFragment.
     */
    private int mCurrentTab = 0;
    private boolean isOnStart = false;
    private DeviceListFragment deviceListFragment;
    private ServiceFragment serviceFragment;
    private MessageFragment messageFragment;
    private UserFragment userFragment;
    private StoreFragment storeFragment;
    /**
     * Shared between the method that begins a transaction and hideOtherFragment, which adds to
     * whatever transaction is stored here; a new one must be begun before each hideOtherFragment
     * call.
     */
    FragmentTransaction transaction;
    /**
     * Static, so other classes can see that this screen has been created; set true in onCreate.
     */
    public static boolean isRequestMessage = false;
    /**
     * Created in onCreate, told of every tab change in showFragment and dismissed in onStop.
     */
    private SearchBluetoothDeviceDialog searchBluetoothDeviceDialog;
    private RelativeLayout device_layout;
    private ImageView device_iv;
    private TextView device_tv;
    private RelativeLayout user_layout;
    private ImageView user_img;
    private TextView user_txt;
    private RelativeLayout message_layout;
    private ImageView message_img;
    private TextView message_txt;
    private RelativeLayout store_layout;
    private ImageView store_img;
    private TextView store_txt;
    private RelativeLayout intelligent_service;
    private ImageView intelligent_service_img;
    private TextView intelligent_service_txt;
    /**
     * Supplies the ad switch and the tab bar flags; it must be loaded before initView and before
     * the background task, since both read it.
     */
    private PageFunctionModel pageFunctionModel;

    /**
     * Returns false; the screen styles its own status bar through StatusBarBuilder in onCreate and
     * showFragment.
     */
    @Override
    public boolean isSettingStatusBar() {
        return false;
    }

    /**
     * Screen on and screen off are also in the filter, but they match neither branch and are
     * dropped; broadcasts that arrive while the activity is finishing are ignored.
     */
    private final BroadcastReceiver broadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (isFinishing()) return;
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // Both branches post code 1034, and the rx bus gets the same code before the test,
                // so the message does not carry the connection state.
                boolean isConnected = NetworkUtils.isNetworkAvailable();
                com.eightbitlab.rxbus.Bus.INSTANCE.send(new EventMessage<>(1034));
                if (isConnected) {
                    EventBus.getDefault().post(new EventMessage<>(1034));
                } else {
                    EventBus.getDefault().post(new EventMessage<>(1034));
                }
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                // Unlocking the device is passed on as code 2021.
                EventBus.getDefault().post(new EventMessage<>(2021));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup finishes the activity rather than letting it crash.
        try {
            // A window feature has to be requested before content is set, so this comes before
            // super.onCreate and setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            super.onCreate(savedInstanceState);
            isRequestMessage = true;
            setContentView(true, R.layout.main_layout);
            AppInitializer.init(CareViewerApplication.getInstance());
            mIsCreate = true;
            searchBluetoothDeviceDialog = new SearchBluetoothDeviceDialog();
            pageFunctionModel = PageModelProvider.getPageModel(this);
            StatusBarBuilder.with(this).apply();
            setAlarmMarginTop(true);
            // initView must run first: initFragment calls changeImageView, which writes to the tab
            // icons and labels that initView looks up.
            initView();
            initFragment();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Priority only changes delivery order for ordered broadcasts.
            filter.setPriority(1000);

            // On Android O and later, a model name that contains all three substrings registers
            // through LocalBroadcastManager, which only hears broadcasts sent inside this process.
            // Every other case uses normal registration. onDestroy repeats the same test so that
            // the receiver is removed from the same place it was added.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (Build.MODEL.contains("V1818A") && Build.MODEL.contains("A3000") && Build.MODEL.contains("A6000")) {
                    LocalBroadcastManager.getInstance(this).registerReceiver(broadReceiver, filter);
                } else {
                    registerReceiver(broadReceiver, filter);
                }
            } else {
                registerReceiver(broadReceiver, filter);
            }
            PushHandler.getInstance().selectPushPlatform(this);
            // Turns on the two @Subscribe methods below; removed again in onDestroy.
            EventBus.getDefault().register(this);
            // Work that touches files, the network SDK and preferences runs on a pool thread, so
            // it may finish after onCreate returns.
            ThreadPoolHolder.Companion.getInstance().getExecutor().execute(() -> {
                ZJLog.d(TAG, "isDebug : " + ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) + "   equals : false");
                FileUtils.createNoMediaFile();
                uploadThirdNickname();
                // Ads are only set up when the page model allows them.
                if (pageFunctionModel.getAd().isShowAd()) {
                    ZJViewerSdk.getInstance().registerAdNoticeListener(new IAdNoticeListener() {
                        @Override
                        public void onAdNotice(List<AdNoticeBean> list) {
                            // Only the first notice in a non-empty list is used, and today's date
                            // is stored under "advertisTest" before the ad request.
                            if (list == null || list.size() == 0) return;
                            AdNoticeBean adNoticeBean = list.get(0);
                            ZJLog.i("AdvertisementCallback", "url = " + adNoticeBean.getUrl());
                            PreferenceHelper.getInstance(getApplicationContext())
                                    .putString("advertisTest", DateUtils.nowString());
                            AdManager.Companion.getInstance().requestAd(CareMainActivity.this, adNoticeBean.getUrl(),
                                    getAdCode(), "YOUR_AD_APP_ID", "YOUR_AD_SLOT_ID");
                        }
                    });
                    // Only the notice listener writes the date, so this direct request runs on
                    // each launch until a notice has arrived that day. If a notice arrives during
                    // a day, later launches that day skip this request, and the first launch of
                    // the next day makes it again. Inside the lambda, this refers to the activity.
                    if (!PreferenceHelper.getInstance(getApplicationContext())
                            .getString("advertisTest").equals(DateUtils.nowString())) {
                        AdManager.Companion.getInstance().requestAd(this, "", getAdCode(),
                                "YOUR_AD_APP_ID", "YOUR_AD_SLOT_ID");
                    }
                }
                // Only when notifications are enabled. The screen permission is requested only if
                // isNotified, isScreenLocked and isDeviceEmpty are all false, and the order check
                // then runs on this pool thread.
                if (PushHelper.Companion.getInstance().isNotificationEnabled(this)) {
                    if (!DeviceScreenUtil.getInstance().isNotified() && !DeviceScreenUtil.getInstance().isScreenLocked()
                            && !DeviceScreenUtil.getInstance().isDeviceEmpty()) {
                        DeviceScreenUtil.getInstance().requestPermission();
                    }
                    VerifyOrderTaskService.onHandleIntent();
                }
            });
            // The launch intent is routed the same way onNewIntent routes later ones: its link
            // first, then any push payload.
            Uri uri = getIntent().getData();
            openLink(uri);
            startDoorbellRnminder(getIntent());
        } catch (Exception e) {
            finish();
        }

    }

    /** A link that the app was opened with, or that reached the open home screen. */
    private void openLink(Uri uri) {
        // A null link does nothing. Only the first matching branch runs, and the tests are exact:
        // a path of "/applink" with no trailing slash falls through to the message branch.
        if (uri != null) {
            if ("/applink/".equals(uri.getPath())) {
                startActivity(new Intent(this, AlexaGemagtigActivity.class).setData(uri));
            } else if ("google_home_gemagtig".equals(uri.toString())) {
                startActivity(new Intent(this, GoogleHomeGemagtigActivity.class).setData(uri));
            } else {
                String message = uri.getQueryParameter("message");
                if (!TextUtils.isEmpty(message)) {
                    PushManager.getInstance().handlePush(message, "", "");
                }
            }
        }
    }

    /**
     * Delegates to AdCodeProvider; called each time an ad is requested.
     */
    private String getAdCode() {
        return AdCodeProvider.INSTANCE.getAdCode();
    }

    /**
     * Walks up to 100 running tasks and returns true at the first one whose top or base activity
     * package equals "com.ad". It returns false when the list is null or empty. getRunningTasks is
     * deprecated, and on newer Android it only reports the caller's own tasks.
     */
    public boolean isRun(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
        boolean isAppRunning = false;
        if (list != null && list.size() > 0) {
            for (ActivityManager.RunningTaskInfo info : list) {
                if (info.topActivity.getPackageName().equals("com.ad") || info.baseActivity.getPackageName().equals("com.ad")) {
                    isAppRunning = true;
                    info.topActivity.getPackageName();
                    info.baseActivity.getPackageName();
                    break;
                }
            }
        }

        return isAppRunning;
    }


    /**
     * Both return paths give true, so the result does not depend on the manufacturer.
     */
    public static boolean isStartForegroundService() {
        String MANUFACTURER = Build.MANUFACTURER;
        if (MANUFACTURER.toLowerCase().contains("xiaomi") || MANUFACTURER.toLowerCase().contains("huawei") || MANUFACTURER.toLowerCase().contains("vivo") || MANUFACTURER.toLowerCase().contains("oppo")) {
            return true;
        }
        return true;
    }

    /**
     * Switches to the message tab first, then applies the device filter; the tab click passes an
     * empty filter. messageFragment must already exist, which initFragment ensures.
     */
    public void jumpToMessage(String messageDeviceFilter) {
        showFragment(1);
        messageFragment.showSelectedDeviceEvent(messageDeviceFilter);
    }

    public void jumpToIntelligentService() {
        showFragment(2);
    }

    /**
     * Maps each tab layout id to its index and records a click statistic; ids that match no tab
     * are ignored.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.device_layout) {
            showFragment(0);
            PageStatistics.recordClick(this, "摄像机");
        } else if (i == R.id.message_layout) {
            jumpToMessage("");
            PageStatistics.recordClick(this, "消息");
        } else if (i == R.id.intelligent_service) {
            showFragment(2);
            PageStatistics.recordClick(this, "消息");
        } else if (i == R.id.store_layout) {
            showFragment(3);
            PageStatistics.recordClick(this, "商城");
        } else if (i == R.id.user_layout) {
            showFragment(4);
            PageStatistics.recordClick(this, "我");
        }
    }

    /**
     * @param tab 0.摄像机 1.消息 2.智能服务 3.商城 4.我
     */
    private void showFragment(int tab) {
        // The new transaction is stored in the shared field before hideOtherFragment adds to it.
        // Auto refresh on the user fragment is turned off on every switch, including a switch to
        // the user tab.
        transaction = getSupportFragmentManager().beginTransaction();
        if (userFragment != null) {
            userFragment.autoRefresh = false;
        }
        // Tab 3 gets a light status bar, tab 0 gets the default style with a fixed color, and the
        // others get the default style only.
        if (tab == 3) {
            StatusBarBuilder.setLightStatusBar(this, true);
        } else if (tab == 0) {
            StatusBarBuilder.with(this).apply();
            StatusBarBuilder.setStatusBarColor(this, R.color.color_F7F7F7);
        } else {
            StatusBarBuilder.with(this).apply();
        }
        // A tab outside 0 to 4 matches no case, so nothing is hidden or shown. mCurrentTab still
        // takes the value, and changeImageView leaves the bar unchanged.
        switch (tab) {
            case 0:
                hideOtherFragment(tab);
                transaction.show(deviceListFragment).setMaxLifecycle(deviceListFragment, Lifecycle.State.RESUMED);
                break;
            case 1:
                hideOtherFragment(tab);
                transaction.show(messageFragment).setMaxLifecycle(messageFragment, Lifecycle.State.RESUMED);
                break;
            case 2:
                hideOtherFragment(tab);
                transaction.show(serviceFragment).setMaxLifecycle(serviceFragment, Lifecycle.State.RESUMED);
                // isHidden is read before the transaction commits, so it reflects the state before
                // the switch. The refresh happens only when the user comes from another tab, not
                // when the current tab is tapped again; the same holds for the store and user tabs
                // below.
                if (serviceFragment.isHidden()) {
                    serviceFragment.refresh();
                }
                break;
            case 3:
                hideOtherFragment(tab);
                transaction.show(storeFragment).setMaxLifecycle(storeFragment, Lifecycle.State.RESUMED);
                if (storeFragment.isHidden()) {
                    storeFragment.loadStore();
                }
                break;
            case 4:
                hideOtherFragment(tab);
                // The avatar refresh and the direct onStart call happen before the user fragment
                // is shown.
                if (userFragment.isHidden()) {
                    userFragment.refreshAvatar();
                    userFragment.onStart();
                }
                transaction.show(userFragment).setMaxLifecycle(userFragment, Lifecycle.State.RESUMED);
                break;
        }
        mCurrentTab = tab;

        if (searchBluetoothDeviceDialog != null) {
            searchBluetoothDeviceDialog.onTabChanged(tab);
        }
        changeImageView(tab);
        // Allows the commit even after state has been saved; a switch made then can be lost if the
        // activity is restored.
        transaction.commitAllowingStateLoss();
    }

    public void startSearchBluetoothDevice() {
        if (searchBluetoothDeviceDialog != null) {
            searchBluetoothDeviceDialog.show(this);
        }
    }

    /**
     * For the given tab, hides the other four fragments and caps them at STARTED, so a hidden
     * fragment is paused but keeps its view. Any other value adds nothing. It only adds to the
     * transaction in the shared field and never commits.
     */
    private void hideOtherFragment(int tab) {
        switch (tab) {
            case 0:
                transaction.hide(messageFragment).setMaxLifecycle(messageFragment, Lifecycle.State.STARTED);
                transaction.hide(storeFragment).setMaxLifecycle(storeFragment, Lifecycle.State.STARTED);
                transaction.hide(serviceFragment).setMaxLifecycle(serviceFragment, Lifecycle.State.STARTED);
                transaction.hide(userFragment).setMaxLifecycle(userFragment, Lifecycle.State.STARTED);
                break;
            case 1:
                transaction.hide(deviceListFragment).setMaxLifecycle(deviceListFragment, Lifecycle.State.STARTED);
                transaction.hide(storeFragment).setMaxLifecycle(storeFragment, Lifecycle.State.STARTED);
                transaction.hide(serviceFragment).setMaxLifecycle(serviceFragment, Lifecycle.State.STARTED);
                transaction.hide(userFragment).setMaxLifecycle(userFragment, Lifecycle.State.STARTED);
                break;
            case 2:
                transaction.hide(deviceListFragment).setMaxLifecycle(deviceListFragment, Lifecycle.State.STARTED);
                transaction.hide(storeFragment).setMaxLifecycle(storeFragment, Lifecycle.State.STARTED);
                transaction.hide(messageFragment).setMaxLifecycle(messageFragment, Lifecycle.State.STARTED);
                transaction.hide(userFragment).setMaxLifecycle(userFragment, Lifecycle.State.STARTED);
                break;
            case 3:
                transaction.hide(deviceListFragment).setMaxLifecycle(deviceListFragment, Lifecycle.State.STARTED);
                transaction.hide(messageFragment).setMaxLifecycle(messageFragment, Lifecycle.State.STARTED);
                transaction.hide(serviceFragment).setMaxLifecycle(serviceFragment, Lifecycle.State.STARTED);
                transaction.hide(userFragment).setMaxLifecycle(userFragment, Lifecycle.State.STARTED);
                break;
            case 4:
                transaction.hide(deviceListFragment).setMaxLifecycle(deviceListFragment, Lifecycle.State.STARTED);
                transaction.hide(messageFragment).setMaxLifecycle(messageFragment, Lifecycle.State.STARTED);
                transaction.hide(serviceFragment).setMaxLifecycle(serviceFragment, Lifecycle.State.STARTED);
                transaction.hide(storeFragment).setMaxLifecycle(storeFragment, Lifecycle.State.STARTED);
                break;
        }
    }

    /**
     * All five fragments are added to R.id.content in one transaction, so each one exists for the
     * whole life of the activity. Only the device list is left visible. A plain commit is used
     * because this runs during onCreate, before any state is saved.
     */
    private void initFragment() {
        transaction = getSupportFragmentManager().beginTransaction();
        deviceListFragment = new DeviceListFragment();
        transaction.add(R.id.content, deviceListFragment);
        messageFragment = new MessageFragment();
        transaction.add(R.id.content, messageFragment);
        userFragment = new UserFragment();
        storeFragment = new StoreFragment();
        serviceFragment = new ServiceFragment();
        transaction.add(R.id.content, userFragment);
        transaction.add(R.id.content, storeFragment);
        transaction.add(R.id.content, serviceFragment);
        // Hides the other four fragments and caps them at STARTED. The device list is shown
        // without a lifecycle cap.
        hideOtherFragment(0);
        transaction.show(deviceListFragment);
        transaction.commit();
        mCurrentTab = 0;
        changeImageView(mCurrentTab);
    }

    /**
     * Looks up the icon and label of each tab and makes this activity the click listener for all
     * five tab layouts.
     */
    private void initView() {
        device_layout = findViewById(R.id.device_layout);
        device_iv = findViewById(R.id.device_iv);
        device_tv = findViewById(R.id.device_tv);
        device_layout.setOnClickListener(this);
        user_layout = findViewById(R.id.user_layout);
        user_img = findViewById(R.id.profile_photo_iv);
        user_txt = findViewById(R.id.user_txt);
        user_layout.setOnClickListener(this);
        intelligent_service = findViewById(R.id.intelligent_service);
        intelligent_service_img = findViewById(R.id.intelligent_service_img);
        intelligent_service_txt = findViewById(R.id.intelligent_service_txt);
        intelligent_service.setOnClickListener(this);
        message_layout = findViewById(R.id.message_layout);
        message_img = findViewById(R.id.message_img);
        message_txt = findViewById(R.id.message_txt);
        message_layout.setOnClickListener(this);
        store_layout = findViewById(R.id.store_layout);
        store_img = findViewById(R.id.store_img);
        store_txt = findViewById(R.id.store_txt);
        store_layout.setOnClickListener(this);
        // A test account hides every tab. Otherwise, each tab is shown or hidden from its flag in
        // the page model.
        if (CareViewerApplication.getInstance().isTestAccount()) {
            device_layout.setVisibility(View.GONE);
            message_layout.setVisibility(View.GONE);
            store_layout.setVisibility(View.GONE);
            user_layout.setVisibility(View.GONE);
            intelligent_service.setVisibility(View.GONE);
        } else {
            device_layout.setVisibility(pageFunctionModel.getTabbar().isHome() ? View.VISIBLE : View.GONE);
            message_layout.setVisibility(pageFunctionModel.getTabbar().isEvents() ? View.VISIBLE : View.GONE);
            store_layout.setVisibility(pageFunctionModel.getTabbar().isDiscover() ? View.VISIBLE : View.GONE);
            user_layout.setVisibility(pageFunctionModel.getTabbar().isMe() ? View.VISIBLE : View.GONE);
            intelligent_service.setVisibility(pageFunctionModel.getTabbar().isIntelligentService() ? View.VISIBLE : View.GONE);
        }
        // Starts the store tab in its unselected style.
        setMallUI(false);
    }

    /**
     * Handles every EventMessage on the main thread, chosen by code. 1051 opens tab 2 and 1058
     * runs a version check. The calendar and list codes go to the message fragment, the image code
     * goes there too, and 1066 reloads the device list. Other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showStoreEvent(EventMessage message) {
        if (message.getCode() == 1051) {
            showFragment(2);
        } else if (message.getCode() == 1058) {
            checkAppVersion();
        } else if (message.getCode() == 1014 || message.getCode() == 1042) {
            if (messageFragment != null) {
                // Removing the sticky copy before passing it on keeps the same event from being
                // delivered again to a later registration.
                EventBus.getDefault().removeStickyEvent(message);
                messageFragment.onGetEventCalendar(message);
            }
        } else if (message.getCode() == 1015
                || message.getCode() == 1049
                || message.getCode() == 1041
                || message.getCode() == 1046) {
            if (messageFragment != null) {
                EventBus.getDefault().removeStickyEvent(message);
                messageFragment.onGetEventList(message);
                // After the list is passed on, a RefreshEvent is also sent on the rx bus.
                com.eightbitlab.rxbus.Bus.INSTANCE.send(new RefreshEvent());
            }
        } else if (message.getCode() == 1072) {
            if (messageFragment != null) {
                messageFragment.onGetImageList(message);
            }
        } else if (message.getCode() == 1066) {
            if (deviceListFragment != null) {
                deviceListFragment.refreshDevices();
            }
        }
    }

    /**
     * Sticky, so a token message posted before registration is still delivered when onCreate
     * registers. Because it takes the same EventMessage type as showStoreEvent, both methods see
     * every message, and this one acts only on code 1016 with the UTOKEN_NOT_EXIST value.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUserTokenInvalid(EventMessage message) {
        if (message.getCode() == 1016 && message.getValue() == ErrorEnum.UTOKEN_NOT_EXIST.intValue()) {
            ZJLog.e("BasicActivity", "onTokenInvalid");
            // Goes back to login, logs out in the SDK and deletes the cached ListBean and Imglist
            // rows. It then clears this sticky event and any sticky EventMessage, so the token
            // message does not fire again on the next registration.
            ReLogin();
            ZJViewerSdk.getInstance().getUserInstance().logout();
            LitePal.deleteAll(ListBean.class);
            LitePal.deleteAll(Imglist.class);
            EventBus.getDefault().removeStickyEvent(message);
            EventBus.getDefault().removeStickyEvent(EventMessage.class);
        }
    }

    /**
     * The selected tab gets its pressed icon and the theme color, and the others get the default
     * icon and text color. The store tab's icon and color are set only through setMallUI. An index
     * outside 0 to 4 changes nothing.
     */
    private void changeImageView(int index) {
        if (index == 0) {
            //摄像机
            device_iv.setImageResource(R.drawable.main_camera_pressed);
            message_img.setImageResource(R.drawable.main_message);
            intelligent_service_img.setImageResource(R.drawable.tab_ic_service_n);
            user_img.setImageResource(R.drawable.main_user);
            setMallUI(false);
            device_tv.setTextColor(getResources().getColor(R.color.theme_color));
            message_txt.setTextColor(getResources().getColor(R.color.main_bottom_text_color));
            user_txt.setTextColor(getResources().getColor(R.color.main_bottom_text_color));
            intelligent_service_txt.setTextColor(getResources().getColor(R.color.main_bottom_text_color));
        } else if (index == 1) {
            //消息
            device_iv.setImageResource(R.drawable.main_camera);
            message_img.setImageResource(R.drawable.main_message_pressed);
            intelligent_service_img.setImageResource(R.drawable.tab_ic_service_n);
            user_img.setImageResource(R.drawable.main_user);
            setMallUI(false);
            device_tv.setTextColor(getResources().getColor(R.color.main_bottom_text_color));
            message_txt.setTextColor(getResources().getColor(R.color.theme_color));
            user_txt.setTextColor(getResources().getColor(R.color.main_bottom_text_color));
            intelligent_service_txt.setTextColor(getResources().getColor(R.color.main_bottom_text_color));
        } else if (index == 2) {
            // 智能服务
            intelligent_service_img.setImageResource(R.drawable.tab_ic_service_h);
            device_iv.setImageResource(R.drawable.main_camera);
            message_img.setImageResource(R.drawable.main_message);
            user_img.setImageResource(R.drawable.main_user);
            setMallUI(false);
            device_tv.setTextColor(getResources().getColor(R.color.main_bottom_text_color));
            message_txt.setTextColor(getResources().getColor(R.color.main_bottom_text_color));
            user_txt.setTextColor(getResources().getColor(R.color.main_bottom_text_color));
            intelligent_service_txt.setTextColor(getResources().getColor(R.color.theme_color));
        } else if (index == 3) {
            //商城
            device_iv.setImageResource(R.drawable.main_camera);
            message_img.setImageResource(R.drawable.main_message);
            intelligent_service_img.setImageResource(R.drawable.tab_ic_service_n);
            user_img.setImageResource(R.drawable.main_user);
            setMallUI(true);
            device_tv.setTextColor(getResources().getColor(R.color.main_bottom_text_color));
            message_txt.setTextColor(getResources().getColor(R.color.main_bottom_text_color));
            user_txt.setTextColor(getResources().getColor(R.color.main_bottom_text_color));
            intelligent_service_txt.setTextColor(getResources().getColor(R.color.main_bottom_text_color));
        } else if (index == 4) {
            //我
            device_iv.setImageResource(R.drawable.main_camera);
            message_img.setImageResource(R.drawable.main_message);
            intelligent_service_img.setImageResource(R.drawable.tab_ic_service_n);
            user_img.setImageResource(R.drawable.main_user_pressed);
            setMallUI(false);
            device_tv.setTextColor(getResources().getColor(R.color.main_bottom_text_color));
            message_txt.setTextColor(getResources().getColor(R.color.main_bottom_text_color));
            user_txt.setTextColor(getResources().getColor(R.color.theme_color));
            intelligent_service_txt.setTextColor(getResources().getColor(R.color.main_bottom_text_color));
        }
    }

    /**
     * isClick true means the store tab is selected. A build where isGooglePlayVersion is true uses
     * the same icon and label in both states, so only the text color changes; other builds switch
     * between the pressed and plain icons.
     */
    private void setMallUI(boolean isClick) {
        if (isClick) {
            if (BaseApplication.isGooglePlayVersion()) {
                store_img.setImageResource(R.mipmap.main_google_store_pressed);
                store_txt.setText(R.string.tabbar_store_how_to);
            } else {
                store_img.setImageResource(R.drawable.main_find_pressed);
            }
            store_txt.setTextColor(Color.parseColor("#F04A41"));
        } else {
            if (BaseApplication.isGooglePlayVersion()) {
                store_img.setImageResource(R.mipmap.main_google_store_pressed);
                store_txt.setText(R.string.tabbar_store_how_to);
            } else {
                store_img.setImageResource(R.drawable.main_find);
            }
            store_txt.setTextColor(getResources().getColor(R.color.main_bottom_text_color));
        }
    }

    /**
     * The message is the version and the release notes on separate lines.
     */
    public void openAppUpdateDialog(String appVersion, String releaseNodes, boolean isForceUpgrade) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.check_new_version_label));

        builder.setMessage(appVersion + "\n" + releaseNodes);
        // Back presses and outside taps cannot cancel the dialog; if it is cancelled some other
        // way, the listener below exits the app.
        builder.setCancelable(false);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                exitApp();
            }
        });
        // Only an optional update offers a cancel button.
        if (!isForceUpgrade) {
            builder.setNegativeButton(R.string.cancel_btn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    builder.create().dismiss();
                }
            });
        }
        builder.setPositiveButton(R.string.upgrade_label, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().dismiss();
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                // A forced update opens the dialog again after the store is launched, so there is
                // no way to dismiss it and keep using the app.
                if (isForceUpgrade) {
                    openAppUpdateDialog(appVersion, releaseNodes, true);
                }
            }
        });
        // The dialog is not shown while the activity is finishing.
        if (!isFinishing()) {
            builder.show();
        }

    }

    /**
     * Finishes the screen and destroys the SDK before it kills the process, then calls System.exit
     * as a final step.
     */
    private void exitApp() {
        finish();
        ZJViewerSdk.getInstance().destroy();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * 检测版本更新
     */
    private void checkAppVersion() {
        // Does nothing when the helper has no version notice.
        AppVersionNotice appVersionNotice = AlibcHelper.getInstance().getAppVersionNotice();
        if (appVersionNotice == null) {
            return;
        }
        String appVersion = appVersionNotice.getVersion();
        // Flag 1 means a forced update. Its dialog is shown on every call, from each onResume and
        // from event 1058, with no daily limit.
        boolean isUpgrade = appVersionNotice.getFlag() == 1;
        if (isUpgrade) {
            openAppUpdateDialog(appVersion, appVersionNotice.getContent().getBrief(), true);
        } else {
            // Optional updates are offered at most once a day. If the stored date equals today,
            // the method returns early. Otherwise the date is stored only when an update is
            // required, so a day with no update needed checks again on every resume.
            String key = "show_app_update_time";
            String record = PreferenceHelper.getInstance(this).getString(key);
            String date = DateUtils.formatNow("yyyy-MM-dd");
            if (record.equals(date)) {
                return;
            }
            boolean isNeedUpgrade = CommonUtils.isUpdateRequired(this, appVersion);
            if (isNeedUpgrade) {
                PreferenceHelper.getInstance(this).putString(key, date);
                openAppUpdateDialog(appVersion, appVersionNotice.getContent().getBrief(), false);
            }
        }
    }

    private void uploadThirdNickname() {
        // Runs only when the launch intent has from_third_login set to true; it is called from the
        // startup pool thread.
        boolean isLogin = getIntent().getBooleanExtra("from_third_login", false);
        if (!isLogin) return;
        String nickname = PreferenceHelper.getInstance(this).getString("nickname", "");
        String userIcon = PreferenceHelper.getInstance(this).getString("userIcon", "");
        // Fetches the server card for the current user. If its nickname differs from the one
        // stored at login, the owner card's nickname and photo are replaced with the stored
        // values. An error returns nothing and changes nothing.
        ZJViewerSdk.getInstance().getUserInstance().refreshUserVCardInfo(ZJViewerSdk.getInstance().getUserInstance().getUserId(), new IRefreshVcardCallback() {
            @Override
            public void onGetUserVcardInfo(UserVCardBean userVcardBean) {
                if (userVcardBean == null) return;
                if (!nickname.equals(userVcardBean.getNickName())) {
                    UserVCardBean vCardInfo = ZJViewerSdk.getInstance().getUserInstance().getOwnerVCardInfo();
                    vCardInfo.setNickName(nickname);
                    vCardInfo.setPhotoProfile(userIcon);
                    ZJViewerSdk.getInstance().getUserInstance().setOwnerVCardInfo(vCardInfo);
                }
            }

            @Override
            public void onError(int errorCode) {
            }

        });
    }

    private void startDoorbellRnminder(Intent _intent) {
        // Only launches that carry a push payload under intent_launch_content go further; without
        // one, the method returns.
        MediaPushBean.MediaInfoBean content = (MediaPushBean.MediaInfoBean) _intent.getSerializableExtra("intent_launch_content");
        if (content == null) {
            return;
        }
        ZJLog.d("startDoorbellRnminder", "content:" + content);
        EventBean event = new EventBean();
        event.setDeviceId(content.getDID());
        event.setIoTId(content.getAIIoTID());
        event.setIoTType(content.getAIIoTType());
        event.setCreateTime(content.getTime());
        event.setEventId(content.getEventID());
        String time = content.getTime();
        // For an NVR device, only event id 101206 opens local storage for it. For other devices,
        // only the inner doorbell, sign language and touch call IoT types open the reminder
        // screen; all other events are ignored here.
        if (ZJViewerSdk.getInstance().newDeviceInstance(content.getDID()).getDeviceInfo().getDeviceType() == DeviceTypeEnum.NVR) {
            if (event.getEventId() == 101206) {
                Intent intent = new Intent(CareMainActivity.this, NVRLocalStorageActivity.class);
                intent.putExtra("deviceId", content.getDID());
                startActivity(intent);
            }
        } else {
            if (event.getIoTType() == AIIoTTypeEnum.INNER_DOORBELL.intValue() || event.getIoTType() == AIIoTTypeEnum.SIGNLANGUAGE.intValue() || event.getIoTType() == AIIoTTypeEnum.TOUCHCALL.intValue()) {
                // The image name is looked up from the device id and the event time, and both are
                // passed to the reminder screen.
                String cloudName = ApEventManager.getInstance(CareViewerApplication.getInstance().getContext()).getImageName(content.getDID(), time);
                Intent intent = new Intent(CareMainActivity.this, MessageDetailsActivity.class);
                // setClass replaces the MessageDetailsActivity target set in the constructor, so
                // AlarmStrongReminderActivity is the screen that opens.
                intent.setClass(CareMainActivity.this, AlarmStrongReminderActivity.class);
                ApEventManager.getInstance(CareMainActivity.this).markNotified(event.getDeviceId(), 44444444, DateUtils.nowString());
                intent.putExtra("deviceId", event.getDeviceId());
                intent.putExtra("eventType", event.getEventType());
                intent.putExtra("intent_event_bean", event);
                intent.putExtra("intent_event_bean", event);
                intent.putExtra("image_time", time);
                intent.putExtra("image_name", cloudName);
                startActivity(intent);
            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // An intent delivered to the running screen is routed like the launch intent: first its
        // link, then any push payload.
        super.onNewIntent(intent);
        openLink(intent.getData());
        startDoorbellRnminder(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records page and activity statistics, copies the stored account into preferences and
        // runs the version check on every resume.
        PageStatistics.onPageStart("启动页");
        PageStatistics.onActivityResume(this);
        PreferenceHelper.getInstance(this).putString("account", ClickCountStore.getInstance(this).getAccount());
        checkAppVersion();
        mIsCreate = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page statistics begun in onResume.
        PageStatistics.onPageEnd("启动页");
        PageStatistics.onActivityPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The message fragment's onDestroy is called directly before the bus and the receiver are
        // released.
        messageFragment.onDestroy();
        EventBus.getDefault().unregister(this);
        // Uses the same model test as registration in onCreate, so the receiver is removed from
        // the manager it was added to.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.MODEL.contains("V1818A") && Build.MODEL.contains("A3000") && Build.MODEL.contains("A6000")) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(broadReceiver);
            } else {
                unregisterReceiver(broadReceiver);
            }
        } else {
            unregisterReceiver(broadReceiver);
        }
    }


    private long mExitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and startLauncher runs instead of the default finish; other keys get
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startLauncher();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Returns when the result array is non-null and empty. Otherwise a grant of the first
        // permission is passed to the device list for any request code.
        if (grantResults != null && !(grantResults.length > 0)) {
            return;
        }
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            deviceListFragment.onPermissionGranted();
        }
    }

    @Override
    protected void onStart() {
        // While the screen is started, weak notices are turned off and full-screen alerts are
        // turned on.
        super.onStart();
        isOnStart = true;
        NotificationManager.getInstance().setWeakNotice(false);
        PushHelper.fullScreenAlert = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses image loads tied to this activity and closes the Bluetooth search dialog when the
        // screen is no longer visible.
        Glide.with(this).pauseRequests();
        if (searchBluetoothDeviceDialog != null) {
            searchBluetoothDeviceDialog.dismiss();
        }
    }

}
