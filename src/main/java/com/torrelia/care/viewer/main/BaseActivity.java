package com.torrelia.care.viewer.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.torrelia.care.viewer.login.LoginMainActivity;
import com.torrelia.framwork.base.BaseApplication;
import com.torrelia.framwork.base.BasicActivity;
import com.torrelia.framwork.utiles.StatusBarBuilder;
import com.torrelia.framwork.utiles.ToastUtils;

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
