/*
 * Drives the live screen's white-lamp and night-vision controls through Robolectric, checking both
 * the widgets and the camera model held in NativeEngine. openWithLamp copies a data-file camera,
 * edits its fields and opens the screen. It also stores that camera in a field that prop later
 * reads, so it must run first in a test. Most taps go through click, which idles 500 ms so each
 * lamp command settles before the assertions. The lamp policies are checked by searching their
 * prop text for JSON fragments.
 */
package com.torrelia.care.viewer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.evlevio.smarthome.viewer.business.impl.NativeEngine;
import com.evlevio.smarthome.viewer.constant.DefaultPolicyIDEnum;
import com.evlevio.smarthome.viewer.constant.IRModeEnum;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.setting.TimeSlotSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LiveVideoLightTest {
    /**
     * Policy id whose prop holds the lamp's on-timer, for example text containing "minutes":3
     * after the 3-minute choice.
     */
    private static final int LAMP_TIMER = DefaultPolicyIDEnum.TIME_DNSET_1.intValue();
    /**
     * Policy id of the schedule's first slot, which the slot checkbox and the time-slot page both
     * write.
     */
    private static final int SLOT_1 = DefaultPolicyIDEnum.TIME_WHITE_LAMP_CTRL_1.intValue();
    /**
     * Policy id that the custom-period dialog's second item switches on, as the custom-period test
     * asserts.
     */
    private static final int SLOT_2 = DefaultPolicyIDEnum.TIME_WHITE_LAMP_CTRL_3.intValue();
    /**
     * JUnit makes a new instance for each test, so each test gets its own helper, and close
     * releases whatever it opened.
     */
    private final LiveVideoScreen screen = new LiveVideoScreen();
    /**
     * Set by openWithLamp, or directly in the night-vision test, so prop and the assertions read
     * the same object the screen works on.
     */
    private NativeEngine.Camera camera;

    @After
    public void close() {
        screen.close();
    }

    /** A copy of camera 100 with a white lamp; an older-protocol one has the six-option lamp panel. */
    private LiveVideoActivity openWithLamp(boolean older, int fullColorMode) {
        // copyOf gives a fresh device id whose camera can be edited without touching the data-file
        // entry; the edits come before open so the screen sees them.
        String deviceId = LiveVideoScreen.copyOf("1000000000000100");
        camera = NativeEngine.cameras.get(deviceId);
        camera.whiteLamp = true;
        camera.fullColorMode = fullColorMode;
        if (older) {
            // Only the older camera gets this SDK version; a newer one keeps its data-file value
            // and gets the schedule panel instead.
            camera.sdkVersion = 0x03050000;
        }
        return screen.open(deviceId);
    }

    private static void click(View root, int id) {
        // Every click is followed by a 500 ms idle so the command's follow-up work finishes before
        // the caller asserts.
        root.findViewById(id).performClick();
        LiveVideoScreen.idle(500);
    }

    /** The light button tapped: a camera with a lamp schedule shows its panel. */
    private static View lampPanel(LiveVideoActivity activity) {
        // Found through the decor view; the returned panel may still be hidden, and callers assert
        // its visibility themselves.
        click(activity.getWindow().getDecorView(), R.id.light_imgBtn);
        return activity.findViewById(R.id.new_light_setting);
    }

    private static int icon(LiveVideoActivity activity, int id) {
        // Compares icons by the resource their drawable was created from, not by pixels.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private String prop(int policyId) {
        // Throws NullPointerException when the camera has no policy with that id, so a missing
        // policy has to be checked on camera.policies directly.
        return camera.policies.get(policyId).getProp();
    }

    @Test
    public void theLampGoesOnForMinutesStaysSoOnReturnAndGoesToNightVisionWithoutIt() {
        // An older camera with fullColorMode 0, so the light button opens the six-option panel.
        LiveVideoActivity activity = openWithLamp(true, 0);
        View root = activity.getWindow().getDecorView();
        click(root, R.id.light_imgBtn);
        click(root, R.id.light_open_3);
        assertTrue(prop(LAMP_TIMER).contains("\"minutes\":3"));
        assertEquals(R.drawable.light_three, icon(activity, R.id.light_imgBtn));

        // A full background-and-return cycle; the panel reopened afterwards must still mark the
        // 3-minute choice, so that choice has to survive the stop and restart.
        screen.controller.pause().stop().restart().start().resume();
        LiveVideoScreen.idle(1000);
        click(root, R.id.light_imgBtn);
        assertEquals(R.mipmap.select, icon(activity, R.id.light_open_3_iv));
        assertEquals(R.drawable.unselect, icon(activity, R.id.light_auto_iv));
        click(root, R.id.light_cancel_btn);
        assertEquals(View.GONE, activity.findViewById(R.id.light_setting).getVisibility());

        click(root, R.id.light_imgBtn);

        // Night vision without the lamp sets the IR mode and clears the timer prop, which leaves
        // the policy present but its prop null, and the button falls back to its plain selector
        // icon.
        click(root, R.id.light_ir);
        assertEquals(IRModeEnum.AUTO_NOLAMP.intValue(), camera.irMode);
        assertEquals(null, prop(LAMP_TIMER));
        assertEquals(R.drawable.ic_lighton_selector, icon(activity, R.id.light_imgBtn));
    }

    @Test
    public void nightVisionIsPickedInItsDialogAndTheIconFollows() {
        String deviceId = LiveVideoScreen.copyOf("1000000000000100");
        camera = NativeEngine.cameras.get(deviceId);
        // Only irLed is switched on, and the button starts on the auto night-vision icon.
        camera.irLed = true;
        LiveVideoActivity activity = screen.open(deviceId);
        assertEquals(R.drawable.ic_ir_auto, icon(activity, R.id.infrared_imgBtn));

        click(activity.getWindow().getDecorView(), R.id.infrared_imgBtn);
        // The item is chosen by the enum's ordinal, so this relies on the dialog listing modes in
        // IRModeEnum's order.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(IRModeEnum.AUTO_NOLAMP.ordinal());
        LiveVideoScreen.idle(500);
        assertEquals(IRModeEnum.AUTO_NOLAMP.intValue(), camera.irMode);
        assertEquals(R.drawable.ic_ir_nolamp, icon(activity, R.id.infrared_imgBtn));
    }

    @Test
    public void aSlotOfTheScheduleIsSwitchedOnAndThePanelCloses() {
        // A newer camera, so the light button opens the schedule panel.
        LiveVideoActivity activity = openWithLamp(false, 0);
        View panel = lampPanel(activity);
        assertEquals(View.VISIBLE, panel.getVisibility());
        click(panel, R.id.time_slot_1_cb);
        assertTrue(prop(SLOT_1).contains("\"open\":true"));
        assertEquals(View.GONE, panel.getVisibility());
        // The progress dialog shown while the slot switches must be closed once the switch
        // succeeds.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSlotThatCouldNotBeSwitchedIsUncheckedAndTheNextSwitchClosesThePanel() {
        LiveVideoActivity activity = openWithLamp(false, 0);
        View panel = lampPanel(activity);
        // Taking the camera offline makes the switch fail, and the checkbox must go back to
        // unchecked rather than show a state the camera never took.
        camera.online = false;
        click(panel, R.id.time_slot_1_cb);
        assertFalse(((CheckBox) panel.findViewById(R.id.time_slot_1_cb)).isChecked());
        camera.online = true;
        click(panel, R.id.time_slot_1_cb);
        assertTrue(prop(SLOT_1).contains("\"open\":true"));
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void customPeriodsAreChosenInTheDialogAndAppliedWithOk() {
        // fullColorMode 1, so OK also applies the IR change checked below.
        LiveVideoActivity activity = openWithLamp(false, 1);
        View panel = lampPanel(activity);
        click(panel, R.id.custom_time_period_iv);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Index 1 picks the dialog's second period, which the assertion ties to SLOT_2.
        shadowOf(dialog).clickOnItem(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LiveVideoScreen.idle(500);
        assertTrue(prop(SLOT_2).contains("\"open\":true"));
        assertTrue(panel.findViewById(R.id.custom_time_period_iv).isSelected());

        // Starts from no-lamp night vision so that OK's switch to AUTO can be seen.
        camera.irMode = IRModeEnum.AUTO_NOLAMP.intValue();
        click(panel, R.id.new_light_ok_btn);
        assertEquals(IRModeEnum.AUTO.intValue(), camera.irMode);
        // Checked on the map, because prop would throw for a missing policy; after OK with custom
        // periods the first slot has no policy.
        assertEquals(null, camera.policies.get(SLOT_1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // OK closes the progress dialog but must not finish the activity.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutFullColourTheCustomPeriodsOkStillClosesItsProgress() {
        // With fullColorMode 0 there is no IR change, yet OK must still close the progress dialog.
        View panel = lampPanel(openWithLamp(false, 0));
        click(panel, R.id.custom_time_period_iv);
        click(panel, R.id.new_light_ok_btn);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSlotIsEditedOnTheTimeSlotPageAndTheResultComesBack() {
        LiveVideoActivity activity = openWithLamp(false, 0);
        View panel = lampPanel(activity);
        click(panel, R.id.time_slot_1);
        // The slot tap opens a dialog whose edit entry starts the time-slot page for a result.
        click(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), R.id.edit_multi_light);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The request code that the live activity expects back from the page.
        assertEquals(2020, started.requestCode);

        // Robolectric does not run a started activity, so the page is built from the captured
        // intent.
        TimeSlotSettingActivity page = Robolectric.buildActivity(TimeSlotSettingActivity.class, started.intent).setup().get();
        ((TimePicker) page.findViewById(R.id.time_slot_start)).setHour(20);
        click(page.getWindow().getDecorView(), R.id.time_slot_save);
        // Saving writes the slot to the camera before any result reaches the live screen.
        assertTrue(prop(SLOT_1).contains("\"start\":\"20:00\""));
        // Hands the page's result code and intent back to the live activity, as the system would
        // once the page finishes.
        shadowOf(activity).receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertTrue(((TextView) lampPanel(activity).findViewById(R.id.time_slot_1)).getText().toString().contains("20:00"));
    }
}
