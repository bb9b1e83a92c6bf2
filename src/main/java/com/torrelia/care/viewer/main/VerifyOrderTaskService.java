/*
 * Runs as a foreground service that checks locally stored paid orders against the server. onCreate
 * clears the app's notifications, posts an ongoing notification that opens CareMainActivity and
 * calls startForeground. Each start command runs the static onHandleIntent, which reads every
 * UserOrderBean from LitePal and sends one asynchronous request per complete order. Confirmed
 * orders are deleted later, in the Retrofit callbacks.
 */
package com.torrelia.care.viewer.main;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.evlevio.smarthome.viewer.api.ZJLog;
import com.torrelia.care.modelBean.UserOrderBean;
import com.torrelia.care.network.bean.PaidOrderReq;
import com.torrelia.care.network.bean.PaidOrderResp;
import com.torrelia.care.network.manager.ApiClientManager;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.alibc.AlibcTradeManager;
import com.torrelia.framwork.base.BaseApplication;
import com.torrelia.framwork.utiles.CommonUtils;

import java.util.List;

import org.litepal.LitePal;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.constants.WebUrls;

public class VerifyOrderTaskService extends Service {
    /**
     * Taken from the process id and used only as the PendingIntent request code. The notification
     * itself is posted with id 1.
     */
    private int NOTIFICATION_ID = android.os.Process.myPid();

    /**
     * Any exception while reading the table is printed and swallowed, and the orders stay stored
     * for a later start.
     */
    public static void onHandleIntent() {
        try {

            List<UserOrderBean> userOrderBeanList = LitePal.findAll(UserOrderBean.class);
            if (userOrderBeanList != null) {
                for (UserOrderBean localOrder : userOrderBeanList
                ) {
                    // Orders without an order number or paid id are skipped and stay in the table.
                    // platform is passed on exactly as stored.
                    if (CommonUtils.isNotEmpty(localOrder.getOrderno()) && CommonUtils.isNotEmpty(localOrder.getPayedid())) {
                        verifyForLocalOrder(localOrder.getOrderno(), localOrder.getPayedid(), localOrder.getPlatform());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void verifyForLocalOrder(String orderNo, String payedId, String platform) {
        PaidOrderReq paidOrderReq = new PaidOrderReq(orderNo, payedId, platform);
        Call<PaidOrderResp> call = ApiClientManager.getInstance().getApiService().verifyPaidOrder(
                WebUrls.paidOrderUrl, paidOrderReq);
        //服务器验证订单
        AlibcTradeManager.getInstance(BaseApplication.getInstance()).init();
        // The row is deleted only on an HTTP success whose body has code 1000. Any other code, an
        // empty body or a network failure leaves it for the next start.
        call.enqueue(new Callback<PaidOrderResp>() {
            @Override
            public void onResponse(Call<PaidOrderResp> call, Response<PaidOrderResp> response) {
                if (response.isSuccessful()) {
                    PaidOrderResp paidOrderResp = response.body();
                    if (paidOrderResp != null && paidOrderResp.getCode() == 1000) {
                        // Deletes by order number, so every stored row with that number is
                        // removed, not just this one.
                        LitePal.deleteAll(UserOrderBean.class, "orderno = ?", orderNo);

                    }

                }
            }

            @Override
            public void onFailure(Call<PaidOrderResp> call, Throwable t) {

            }
        });
    }


    @Override
    public void onCreate() {
        super.onCreate();
        String t = getString(R.string.app_name_pro);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Cancels every notification this app has posted before posting its own.
        notificationManager.cancelAll();
        Intent nfIntent = new Intent(this, CareMainActivity.class);

        nfIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is combined
        // with FLAG_UPDATE_CURRENT.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, NOTIFICATION_ID, nfIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = null;
        // Notification channels exist only from API 26. On older versions NotificationCompat
        // ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("com.sight.trendmakers", t, NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setShowBadge(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(this, "com.sight.trendmakers")
                    .setChannelId("com.sight.trendmakers");
        } else {
            builder = new NotificationCompat.Builder(this, "com.sight.trendmakers");

        }

        builder.setContentTitle(getString(R.string.app_name_pro))
                .setContentText(String.format(getString(R.string.care_cam_run), getString(R.string.app_name_pro)))
                .setWhen(System.currentTimeMillis())//设置此通知事件时间
                .setSmallIcon(  R.mipmap.care_logo  )//设置通知的图标
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),R.mipmap.care_logo))//通知的大图标
                .setContentIntent(pendingIntent)//设置通知被点击之后的操作
                .setTicker(getString(R.string.app_name_pro))//通知在手机状态栏部分的文字
                .build();//处理并返回通知

        final Notification notification = builder.build();
        // FLAG_NO_CLEAR stops a clear-all action from removing the notification.
        notification.flags |= Notification.FLAG_NO_CLEAR;


        startForeground(1, notification);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ZJLog.d("VerifyOrderTaskService", "onDestroy");
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        onHandleIntent();
        // Returns the base Service result while the verification requests may still be pending.
        return super.onStartCommand(intent, flags, startId);

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
