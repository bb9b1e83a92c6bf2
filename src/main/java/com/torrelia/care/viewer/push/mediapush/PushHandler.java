package com.torrelia.care.viewer.push.mediapush;

import android.app.Activity;

import com.torrelia.care.viewer.push.manager.PushManager;

import app.viewer.ViewerSdkImpl;
import pushservice.PushService;

/**
 * Registers the app for the events of its devices: with the SDK's event notices, and with the
 * phone's push service, whose messages go to PushManager.
 */
public class PushHandler {
    private static final PushHandler INSTANCE = new PushHandler();

    public static PushHandler getInstance() {
        return INSTANCE;
    }

    public void selectPushPlatform(Activity activity) {
        ViewerSdkImpl.getInstance().addEventNoticeListener2(NotificationManager.getInstance());
        PushService.register(activity.getApplicationContext(), PushManager.getInstance()::handlePush);
    }

    public void unregisterPush(Activity activity) {
        ViewerSdkImpl.getInstance().removeEventNoticeListener2(NotificationManager.getInstance());
        PushService.unregister(activity.getApplicationContext());
    }
}
