/*
 * A single shared entry point for the screens. Each getter looks up ViewerSdkImpl's instance on
 * every call and hands back the service it holds: the signed-in user, a device's part by device
 * id, or the shared stream layer. Listener registration goes to ViewerSdkImpl the same way. Only
 * setNetwrokType goes elsewhere, and getPolicyFactoryInstance builds its factory here.
 */
package com.evlevio.smarthome.viewer.api;

import android.content.Context;

import com.evlevio.smarthome.viewer.api.policy.PolicyFactory;
import com.evlevio.smarthome.viewer.api.preset.PresetManager;
import com.evlevio.smarthome.viewer.business.impl.NativeClient;
import com.evlevio.smarthome.viewer.callback.I4GPackageNoticeListener;
import com.evlevio.smarthome.viewer.callback.IAdNoticeListener;
import com.evlevio.smarthome.viewer.callback.IDeviceCfgUpdateListener;
import com.evlevio.smarthome.viewer.callback.IDeviceStatusListener;

import com.evlevio.smarthome.viewer.old.IZJViewerOld;

import app.viewer.ViewerSdkImpl;

/**
 * The SDK as the screens call it: each call is handed on to ViewerSdkImpl and the services it
 * holds.
 */
public class ZJViewerSdk {
    /**
     * Created eagerly with the class, so getInstance needs no locking and every caller shares this
     * one object.
     */
    private static final ZJViewerSdk INSTANCE = new ZJViewerSdk();

    public static ZJViewerSdk getInstance() {
        return INSTANCE;
    }

    public IZJViewerUser getUserInstance() {
        return ViewerSdkImpl.getInstance().getUser();
    }

    public IZJViewerCharge getChargeInstance() {
        return ViewerSdkImpl.getInstance().getCharge();
    }

    /**
     * The new-prefixed getters take a device id; whether they return a fresh object or a cached
     * one is up to ViewerSdkImpl.
     */
    public IZJViewerRecord newRecordInstance(String deviceId) {
        return ViewerSdkImpl.getInstance().getRecord(deviceId);
    }

    public IZJViewerStream getStreamInstance() {
        return ViewerSdkImpl.getInstance().getStream();
    }

    /**
     * The render view asks for a device this way each time it needs one, as when turning the
     * camera or reading its camera id.
     */
    public IZJViewerDevice newDeviceInstance(String deviceId) {
        return ViewerSdkImpl.getInstance().getDevice(deviceId);
    }

    public void registerDeviceStatusListener(IDeviceStatusListener listener) {
        ViewerSdkImpl.getInstance().addDeviceStatusListener2(listener);
    }

    public void unregisterDeviceStatusListener(IDeviceStatusListener listener) {
        ViewerSdkImpl.getInstance().removeDeviceStatusListener2(listener);
    }

    public void registerDeviceCfgUpdateListener(IDeviceCfgUpdateListener listener) {
        ViewerSdkImpl.getInstance().addDeviceCfgUpdateListener2(listener);
    }

    public void unregisterDeviceCfgUpdateListener(IDeviceCfgUpdateListener listener) {
        ViewerSdkImpl.getInstance().removeDeviceCfgUpdateListener2(listener);
    }

    public IZJViewerIoT newIoTInstance(String deviceId) {
        return ViewerSdkImpl.getInstance().getIoT(deviceId);
    }

    /** A service by its name ("protection_service", "preset_service", ...); null for an unknown one. */
    @SuppressWarnings("unchecked")
    public <T> T getSystemService(String type) {
        // The cast is unchecked: T comes from the caller's assignment, so asking for a service
        // under the wrong type fails with ClassCastException where the result is used, not here.
        return (T) ViewerSdkImpl.getInstance().getService(type);
    }

    public IZJViewerImage newImageInstance(String deviceId) {
        return ViewerSdkImpl.getInstance().getImage(deviceId);
    }

    public IZJViewerMessage newMessageInstance(String deviceId) {
        return ViewerSdkImpl.getInstance().getMessage(deviceId);
    }

    public IZJViewerGroupManager getGroupManagerInstance() {
        return ViewerSdkImpl.getInstance().getGroupManager();
    }

    public IZJViewerPolicy newPolicyInstance(String deviceId) {
        return ViewerSdkImpl.getInstance().getPolicy(deviceId);
    }

    public PolicyFactory getPolicyFactoryInstance() {
        // A new factory on each call; it has no fields, so callers may share one or make their
        // own.
        return new PolicyFactory();
    }

    /**
     * Takes a NetWorkTypeEnum value, as the engine does.
     */
    public void setNetwrokType(int type) {
        // Goes straight to the native client, not through ViewerSdkImpl.
        NativeClient.getInstance().setNetWorkType(type);
    }

    public IZJViewerOld getOldInstance() {
        return ViewerSdkImpl.getInstance().getOld();
    }

    /**
     * The context goes on to ViewerSdkImpl with the request.
     */
    public PresetManager getPresetInstance(Context context) {
        return ViewerSdkImpl.getInstance().getPresetManager(context);
    }

    public void register4GPackageNoticeListener(I4GPackageNoticeListener listener) {
        ViewerSdkImpl.getInstance().add4GPackageNoticeListener2(listener);
    }

    public void unregister4GPackageNoticeListener(I4GPackageNoticeListener listener) {
        ViewerSdkImpl.getInstance().remove4GPackageNoticeListener2(listener);
    }

    public void registerAdNoticeListener(IAdNoticeListener listener) {
        ViewerSdkImpl.getInstance().addAdNoticeListener2(listener);
    }

    public void destroy() {
        // Hands teardown to ViewerSdkImpl; this object itself holds nothing to release.
        ViewerSdkImpl.getInstance().destroy2();
    }
}
