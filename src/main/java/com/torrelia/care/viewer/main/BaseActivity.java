package com.torrelia.care.viewer.main;

import android.content.Intent;
import android.os.Bundle;

import com.torrelia.care.viewer.login.LoginMainActivity;
import com.torrelia.framwork.base.BaseApplication;
import com.torrelia.framwork.base.BasicActivity;
import com.torrelia.framwork.utiles.StatusBarBuilder;

/**
 * The base of the app's signed-in screens: the status bar's style, unless the screen sets it
 * itself; the way back to the sign-in screen when the session has ended; and the phone's home
 * screen, which leaves the app running behind it.
 */
public class BaseActivity extends BasicActivity {
    /** Whether an alarm shown over this screen keeps below the status bar, which the screen draws under. */
    protected boolean alarmMarginTop;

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
}
