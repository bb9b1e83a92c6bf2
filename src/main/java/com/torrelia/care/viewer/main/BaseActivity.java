package com.torrelia.care.viewer.main;

import android.content.Intent;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evlevio.smarthome.viewer.api.ui.ZJMediaRenderView;
import com.torrelia.care.viewer.login.LoginMainActivity;
import com.torrelia.framwork.base.BaseApplication;
import com.torrelia.framwork.base.BasicActivity;
import com.torrelia.framwork.utiles.AlarmWindowUtils;
import com.torrelia.framwork.utiles.StatusBarBuilder;
import com.torrelia.framwork.utiles.ToastUtils;

import java.util.List;

import callback.PermissionCallback;

/**
 * The base of the app's signed-in screens: the status bar's style, unless the screen sets it
 * itself; the way back to the sign-in screen when the session has ended; and the phone's home
 * screen, which leaves the app running behind it.
 */
public class BaseActivity extends BasicActivity {
    public static String TAG = "BaseActivity";
    private static final int PERMISSION_REQUEST = 1001;
    /** Whether an alarm shown over this screen keeps below the status bar, which the screen draws under. */
    protected boolean alarmMarginTop;
    /** The permission asked for and what is told once it is granted; the reason is shown when it is refused. */
    private PermissionCallback permissionCallback;
    private String permissionRationale;
    /** Whether this screen is told, by appBackgroudFinish(), when the app goes to the background. */
    private boolean isBackgroundCall;
    /** The dialog that the screen shows over itself, closed by the screen. */
    protected AlertDialog mBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isSettingStatusBar()) {
            StatusBarBuilder.with(this).apply();
        }
    }

    /** True when this base sets the status bar's style; a screen that sets its own returns false. */
    public boolean isSettingStatusBar() {
        return true;
    }

    public void setAlarmMarginTop(boolean alarmMarginTop) {
        this.alarmMarginTop = alarmMarginTop;
    }

    /** The session has ended: every screen closes and the sign-in screen opens alone. */
    public void ReLogin() {
        BaseApplication.getInstance().removeAllActivity();
        startActivity(new Intent(this, LoginMainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /** The phone's home screen comes to the front; this screen stays as it is behind it. */
    public void startLauncher() {
        startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void setIsBackgroundCall(boolean isBackgroundCall) {
        this.isBackgroundCall = isBackgroundCall;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isBackgroundCall && !isChangingConfigurations() && BaseApplication.getInstance().isInBackground()) {
            appBackgroudFinish();
        }
    }

    /**
     * The screen now shows the device ("" when it shows none): a banner of that device's alarm
     * goes, as its picture is already in front of the user.
     */
    public void settingGotoPageable(String deviceId) {
        if (!TextUtils.isEmpty(deviceId)) {
            AlarmWindowUtils.INSTANCE.dismissForDevice(deviceId);
        }
    }

    /**
     * The frame that the screen's video shows; with doubleScreen, the frames of all its cameras
     * side by side. Null while no frame has come.
     */
    public Bitmap captureVideoImage(boolean doubleScreen) {
        ZJMediaRenderView renderView = findRenderView(getWindow().getDecorView());
        if (renderView == null) {
            return null;
        }
        if (!doubleScreen) {
            return renderView.captureVideoImage();
        }
        List<Bitmap> frames = renderView.captureVideoImages();
        if (frames == null || frames.isEmpty()) {
            return null;
        }
        int width = 0, height = 0;
        for (Bitmap frame : frames) {
            width += frame.getWidth();
            height = Math.max(height, frame.getHeight());
        }
        Bitmap joined = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(joined);
        int left = 0;
        for (Bitmap frame : frames) {
            canvas.drawBitmap(frame, left, 0, null);
            left += frame.getWidth();
        }
        return joined;
    }

    private static ZJMediaRenderView findRenderView(View view) {
        if (view instanceof ZJMediaRenderView) {
            return (ZJMediaRenderView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ZJMediaRenderView found = findRenderView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The app has gone to the background while this screen asked to be told; a screen overrides it. */
    public void appBackgroudFinish() {
    }

    public void showToast(int resId) {
        ToastUtils.showShortResWithContext(this, resId);
    }

    public void showToast(String text) {
        ToastUtils.showShortTextWithContext(this, text);
    }

    /** Tells the callback at once when the permission is held, else asks the person for it. */
    public void requestPermission(String permission, String rationale, PermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
            return;
        }
        permissionCallback = callback;
        permissionRationale = rationale;
        ActivityCompat.requestPermissions(this, new String[]{permission}, PERMISSION_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST || permissionCallback == null) {
            return;
        }
        PermissionCallback callback = permissionCallback;
        permissionCallback = null;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
        } else {
            showToast(permissionRationale);
        }
    }
}
