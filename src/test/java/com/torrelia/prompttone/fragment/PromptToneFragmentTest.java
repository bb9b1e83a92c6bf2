/*
 * Hosts PromptToneFragment in a bare FragmentActivity for one camera and checks its list,
 * playback, saving, rename, delete and notice flows. LitePal rows and .pcm files stand for
 * recorded tones. NativeEngine's static maps hold the camera's sounds, policies and played tone,
 * which setUp clears and the asserts read back. Every step ends with TestSdk.answered(), and rows
 * are found by adapter position after a forced layout.
 */
package com.torrelia.prompttone.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevio.smarthome.viewer.bean.config.RingFileBn;
import com.evlevio.smarthome.viewer.business.impl.NativeEngine;
import com.torrelia.framwork.manager.SoundSettingManager;
import com.torrelia.prompttone.R;
import com.torrelia.prompttone.bean.PromptToneBean;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.viewer.TestSdk;

/** The prompt-tone screen hosted as the README shows, on the engine stand-in's camera and cloud. */
@RunWith(RobolectricTestRunner.class)
public class PromptToneFragmentTest {
    /**
     * Device ID passed to the fragment and used as the key for every camera lookup in
     * NativeEngine.
     */
    private static final String CAM = "1000000000000100";
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private FragmentActivity activity;
    private PromptToneFragment fragment;

    @Before
    public void setUp() {
        // Sounds are cleared before each test, so the device starts with none unless onDevice adds
        // one.
        NativeEngine.cameras.get(CAM).sounds.clear();
        // Every media player gets media info of 250 ms duration with no preparation delay, so
        // playback starts at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(250, 0));
        // Players are kept in creation order, so players.get(0) is the first one the fragment
        // made.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Granting RECORD_AUDIO lets the record button in AddToneFragment record without a
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /** A recorded tone: its row and its audio, as AddToneFragment leaves them. */
    private void recorded(String uuid, String name) throws Exception {
        new PromptToneBean(uuid, name).save();
        // The audio goes to filesDir/prompttone/<uuid>.pcm, four bytes, matching the row saved
        // just before.
        File file = new File(app.getFilesDir(), "prompttone/" + uuid + ".pcm");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1, 0, 2, 0});
    }

    /** The device already holds the sound (fetched from the cloud). */
    private void onDevice(String name) {
        RingFileBn sound = new RingFileBn();
        sound.setFileId("file-" + name);
        sound.setFileName(name);
        NativeEngine.sounds.put(sound.getFileId(), sound);
        // Registers the sound under its file id in NativeEngine.sounds and lists that id among the
        // camera's sounds.
        NativeEngine.cameras.get(CAM).sounds.add(sound.getFileId());
    }

    private void host() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout contentLayout = new FrameLayout(activity);
        // The fragment is added into this container, so the container needs the same id used in
        // the transaction below.
        contentLayout.setId(R.id.content_layout);
        activity.setContentView(contentLayout);
        Bundle arguments = new Bundle();
        arguments.putString("deviceID", CAM);
        arguments.putInt("eventID", 100000);
        fragment = new PromptToneFragment();
        fragment.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.content_layout, fragment).commitNow();
        // host, click and confirm each end with TestSdk.answered(), so every step of a test is
        // followed by it.
        TestSdk.answered();
    }

    private View row(int position) {
        RecyclerView list = fragment.requireView().findViewById(R.id.tone_list);
        // Measuring and laying out at 480 by 2000 binds every row, as
        // findViewHolderForAdapterPosition finds only bound rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String name(int position) {
        return ((TextView) row(position).findViewById(R.id.tone_name)).getText().toString();
    }

    private void click(View view) {
        view.performClick();
        TestSdk.answered();
    }

    private View title(int id) {
        return fragment.requireView().findViewById(id);
    }

    private String soundName() {
        return SoundSettingManager.getInstance(app, CAM).getSoundName(CAM);
    }

    private String buzzer() {
        // The alarm sound sits in policy 1, its first event and that event's first output; save
        // and delete change this param.
        return NativeEngine.cameras.get(CAM).policies.get(1).getPolicyEventList().get(0).getOutputList().get(0).getParam();
    }

    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Presses the positive button of the most recent AlertDialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSdk.answered();
    }

    @Test
    public void theListShowsBuiltInAndRecordedTonesWithTheDeviceSoundSelected() throws Exception {
        recorded("u-door", "door");
        SoundSettingManager.getInstance(app, CAM).setSoundName("door");
        host();

        List<String> names = new ArrayList<>();
        // Seven rows: header 0, built-in tones 1 to 3, header 4, recorded tones from 5, then the
        // record row last.
        for (int i = 0; i < 7; i++) {
            names.add(name(i));
        }
        assertEquals(List.of("Built-in tones", "Tone 1", "Tone 2", "Tone 3", "Recorded tones", "door", "+ Record a tone"), names);
        // door is the device sound, so its row (5) is checked and Tone 1 is not.
        assertEquals(View.VISIBLE, row(5).findViewById(R.id.tone_check).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.tone_check).getVisibility());
    }

    @Test
    public void tappingATonePlaysItHereAndEnablesSave() {
        host();
        assertFalse(title(R.id.title_right).isEnabled());

        // Row 2 is Tone 2, which the first player plays from R.raw.b_video.
        click(row(2));

        assertEquals(R.raw.b_video, players.get(0).getSourceResId());
        assertTrue(players.get(0).isReallyPlaying());
        assertTrue(title(R.id.title_right).isEnabled());
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.tone_check).getVisibility());
    }

    @Test
    public void aToneRecordedInAddToneJoinsTheList() {
        host();
        // With no recorded tones, row 5 is "+ Record a tone", which opens AddToneFragment.
        click(row(5));
        AddToneFragment add = fragment.getSoundListFragment();
        View page = add.requireView();
        ((EditText) page.findViewById(R.id.tone_name_edit)).setText("bark");
        // First click starts recording, the second stops it; title_right then saves "bark".
        click(page.findViewById(R.id.record_btn));
        click(page.findViewById(R.id.record_btn));
        click(page.findViewById(R.id.title_right));

        assertEquals("bark", name(5));
        String uuid = fragment.promptTones.get(5).getUuid();
        // The recording is stored under recordDir with the new row's uuid.
        assertTrue(new File(fragment.viewModel.recordDir + uuid + ".pcm").exists());
        assertEquals(List.of("bark"), rows());
    }

    @Test
    public void saveSendsTheToneToTheDeviceAndMakesItTheAlarmSound() throws Exception {
        recorded("u-door", "door");
        TestSdk.signIn();
        // The alarm's buzzer has no sound set yet.
        NativeEngine.cameras.get(CAM).policies.get(1).getPolicyEventList().get(0).getOutputList().get(0).setParam(null);
        host();
        click(row(5));
        click(title(R.id.title_right));

        assertEquals("door", soundName());
        // The buzzer param is JSON holding the sound name.
        assertTrue(buzzer().contains("\"soundName\":\"door\""));
        List<String> onDevice = new ArrayList<>();
        NativeEngine.cameras.get(CAM).sounds.forEach(id -> onDevice.add(NativeEngine.sounds.get(id).getFileName()));
        assertEquals(List.of("door"), onDevice);
        // After the upload the temp folder must be empty.
        assertEquals(List.of(), List.of(new File(fragment.viewModel.tempDir).list()));
    }

    @Test
    public void auditionPlaysTheSavedToneOnTheDevice() {
        host();
        // Row 3 is Tone 3; saving a built-in tone asks before auditioning it on the device.
        click(row(3));
        click(title(R.id.title_right));
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom area is hidden, so only its message and buttons show.
        assertFalse(((View) asked.findViewById(android.R.id.custom).getParent()).isShown());
        confirm();

        assertEquals("c1", NativeEngine.cameras.get(CAM).played);
    }

    /** Door, the device's sound and on the device, then bark. */
    private void hostDoorAndBark() throws Exception {
        // Rows become 5 door, 6 bark and 7 the record row.
        recorded("u-door", "door");
        recorded("u-bark", "bark");
        onDevice("door");
        SoundSettingManager.getInstance(app, CAM).setSoundName("door");
        host();
    }

    /** The row's "more" menu, and one of its options. */
    private void more(int position, int option) {
        click(row(position).findViewById(R.id.tone_more));
        click(ShadowDialog.getLatestDialog().findViewById(option));
    }

    private void rename(int position, String name) {
        // chege_name is the rename option in the row's menu.
        more(position, R.id.chege_name);
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(name);
        confirm();
    }

    private List<String> rows() {
        return LitePal.findAll(PromptToneBean.class).stream().map(PromptToneBean::getFileName).toList();
    }

    @Test
    public void renameChangesTheListTheRowAndTheDeviceSoundName() throws Exception {
        hostDoorAndBark();
        rename(5, "front door");

        assertEquals("front door", name(5));
        assertEquals(List.of("front door", "bark"), rows());
        assertEquals("front door", soundName());
    }

    @Test
    public void renamingAnotherToneKeepsTheDeviceSound() throws Exception {
        hostDoorAndBark();
        rename(6, "woof");

        assertEquals("woof", name(6));
        assertEquals("door", soundName());
    }

    @Test
    public void deletingTheDeviceSoundRemovesItEverywhereAndGoesBackToTheDefault() throws Exception {
        onDevice("chime");
        TestSdk.signIn();
        hostDoorAndBark();
        // door is selected and saved first, so it is the sound being deleted.
        click(row(5));
        click(title(R.id.title_right));
        more(5, R.id.delete_item);
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.alarm_confirm_delete1), shadowOf(asked).getMessage());
        asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSdk.answered();

        // Only the unrelated chime remains on the device.
        assertEquals(List.of("file-chime"), List.copyOf(NativeEngine.cameras.get(CAM).sounds));
        assertFalse(new File(fragment.viewModel.recordDir + "u-door.pcm").exists());
        assertEquals(List.of("bark"), rows());
        assertEquals("bark", name(5));
        // The device sound falls back to "a1", the buzzer name is emptied, and Tone 1 becomes
        // checked.
        assertEquals("a1", soundName());
        assertTrue(buzzer().contains("\"soundName\":\"\""));
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.tone_check).getVisibility());
        assertFalse(asked.isShowing());
    }

    @Test
    public void deletingAnotherToneLeavesTheDeviceAndItsSound() throws Exception {
        hostDoorAndBark();
        // bark is not the device sound, so deleting it leaves door and its device file alone.
        more(6, R.id.delete_item);
        confirm();

        assertEquals(List.of("door"), rows());
        // With bark gone, the record row moves up to 6.
        assertEquals("+ Record a tone", name(6));
        assertEquals(View.VISIBLE, row(5).findViewById(R.id.tone_check).getVisibility());
        assertEquals(1, NativeEngine.cameras.get(CAM).sounds.size());
        assertEquals("door", soundName());
    }

    @Test
    public void theNoToneNoticeShowsOnce() {
        host();
        // With no tone set, hosting shows the list_no_setting notice.
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.list_no_setting), shadowOf(notice).getMessage());
        click(notice.findViewById(R.id.ok_btn));
        assertFalse(notice.isShowing());

        click(row(5));
        // Going back from AddToneFragment returns to the list, and the notice must not appear a
        // second time.
        click(fragment.getSoundListFragment().requireView().findViewById(R.id.title_back));

        assertEquals("Tone 1", name(1));
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(shown -> shown instanceof AlertDialog
                && notice.getContext().getString(R.string.list_no_setting).equals(shadowOf((AlertDialog) shown).getMessage())).count());
    }

    @Test
    public void backStopsPlaybackAndCloses() {
        host();
        // Tone 1 starts playing; back must stop it and finish the activity.
        click(row(1));
        click(title(R.id.title_back));

        assertFalse(players.get(0).isReallyPlaying());
        assertTrue(activity.isFinishing());
    }
}
