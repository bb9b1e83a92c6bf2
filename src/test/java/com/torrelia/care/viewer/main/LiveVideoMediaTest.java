/*
 * Covers the live screen's sound toggle, stream quality, push-to-talk and duplex intercom,
 * snapshot, recording, fullscreen and stream-rate label. Each check runs against the NativeEngine
 * camera model, files on disk or started intents. Each test opens a copied data-file camera
 * through LiveVideoScreen. Tests that talk first call talkInto so the shadow microphone yields a
 * steady signal, and close clears that source afterwards. talkHeard counts what the engine
 * received in the latest talk, so tests can compare the count before and after the mic is
 * released.
 */
package com.torrelia.care.viewer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.evlevio.smarthome.viewer.business.impl.NativeEngine;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.user.LocalAlbumActivity;
import com.torrelia.framwork.manager.DeviceEventManager;
import com.torrelia.framwork.utiles.FileUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveVideoMediaTest {
    /**
     * A fresh helper for each test instance, released by the close hook.
     */
    private final LiveVideoScreen screen = new LiveVideoScreen();

    @After
    public void close() {
        screen.close();
        // The audio source is static in ShadowAudioRecord, so clearing it keeps the steady
        // microphone out of later tests.
        ShadowAudioRecord.clearSource();
    }

    private static int icon(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** What the camera has heard from the phone's microphone in the last talk. */
    private static int talkHeard() {
        // The largest key is taken as the latest talk. Collections.max throws
        // NoSuchElementException on an empty key set, so call this only after a talk has started.
        return NativeEngine.talk.get(Collections.max(NativeEngine.talk.keySet())).size();
    }

    /** A finger pressed and lifted at (x, y) on the screen. */
    private static void tap(View view, float x, float y) {
        // Both events share down time 0, and the up carries an event time 600 ms after the down;
        // the view receives them directly, with the coordinates as given.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 600, MotionEvent.ACTION_UP, x, y, 0));
        LiveVideoScreen.idle(500);
    }

    /** A microphone that hears a steady sound, a quarter of full scale. */
    private static void talkInto() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                // Fills exactly the requested range and reports it all read; 8192 is a quarter of
                // the 32768 full scale of 16-bit samples, matching the 25 the volume bar should
                // show.
                Arrays.fill(audioData, offsetInShorts, offsetInShorts + sizeInShorts, (short) 8192);
                return sizeInShorts;
            }
        });
    }

    @Test
    public void soundGoesOffAndOnWithItsIcons() {
        LiveVideoActivity activity = screen.open(LiveVideoScreen.copyOf("1000000000000100"));
        // One click through the portrait button and one through the landscape button, so sound
        // changes twice and both icons must follow either button.
        for (int button : new int[]{R.id.sound_imgBtn, R.id.landscape_sound_image}) {
            // Holds the value playAudio should take after this click.
            boolean muted = !activity.playAudio;
            activity.findViewById(button).performClick();
            assertEquals(muted, activity.playAudio);
            assertEquals(muted ? R.drawable.sound_on_selector : R.drawable.sound_off_selector, icon(activity, R.id.sound_imgBtn));
            assertEquals(muted ? R.drawable.land_sound_on_selector : R.drawable.land_sound_off_selector, icon(activity, R.id.landscape_sound_image));
        }
    }

    /** The label shown, and the width of the picture drawn (a quarter of the stream's). */
    private static void assertPlays(LiveVideoActivity activity, int label, int width) {
        assertEquals(activity.getString(label), LiveVideoScreen.text(activity, R.id.current_quality_tv));
        // For the two widths used, 160 × 4 = 640 and 320 × 4 = 1280 are the stream widths behind
        // VGA and HD.
        assertEquals(width, activity.hmMediaRenderView.captureVideoImage().getWidth());
    }

    @Test
    public void theQualityChosenIsKeptForEachCamera() {
        // Two copies of the same data-file camera with distinct ids show that the choice is stored
        // per id.
        String camera = LiveVideoScreen.copyOf("1000000000000100"), other = LiveVideoScreen.copyOf("1000000000000100");
        LiveVideoActivity activity = screen.open(camera);
        assertPlays(activity, R.string.streamer_qulity_label_vga, 160);
        // A single click moves from VGA to HD.
        activity.findViewById(R.id.quality_btn_ll).performClick();
        LiveVideoScreen.idle(500);
        assertPlays(activity, R.string.streamer_qulity_label_hd, 320);
        // HD is saved in DeviceEventManager as play level 3 for this id; reopening the same id
        // reads it back, while the other copy keeps VGA.
        assertEquals(3, DeviceEventManager.getInstance().getPlayLevel(activity, camera));
        screen.close();
        assertPlays(screen.open(camera), R.string.streamer_qulity_label_hd, 320);
        screen.close();
        assertPlays(screen.open(other), R.string.streamer_qulity_label_vga, 160);
    }

    @Test
    public void aCameraWithOneStreamPlaysItWithNoQualitySwitch() {
        LiveVideoActivity activity = screen.open(LiveVideoScreen.copyOf("1000000000000600"));
        // The only stream plays as HD, and the quality switch is hidden.
        assertPlays(activity, R.string.streamer_qulity_label_hd, 320);
        assertEquals(View.GONE, activity.findViewById(R.id.quality_btn_ll).getVisibility());
    }

    @Test
    public void holdingTheMicTalksToTheCameraWithItsVolumeShown() {
        talkInto();
        LiveVideoActivity activity = screen.open(LiveVideoScreen.copyOf("1000000000000100"));
        View mic = activity.findViewById(R.id.mic_image);
        // A long click starts push-to-talk, and the 1000 ms idle lets the microphone deliver
        // samples.
        mic.performLongClick();
        LiveVideoScreen.idle(1000);
        ProgressBar volume = activity.findViewById(R.id.sound_progress);
        assertEquals(View.VISIBLE, volume.getVisibility());
        // The steady quarter-scale signal gives a volume of 25.
        assertEquals(25, volume.getProgress());
        int heard = talkHeard();
        assertTrue(heard > 0);
        // Only the release ends the talk; the count taken before it must not grow afterwards.
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        LiveVideoScreen.idle(500);
        assertEquals(View.GONE, volume.getVisibility());
        assertEquals(heard, talkHeard());
    }

    @Test
    public void aTapOnTheMicOpensAndClosesTheIntercomOfADuplexCamera() {
        talkInto();
        LiveVideoActivity activity = screen.open(LiveVideoScreen.copyOf("1000000000000300"));
        // On this camera the mic button opens the intercom panel, whose mic toggles on taps
        // instead of being held.
        activity.findViewById(R.id.mic_imgBtn).performClick();
        LiveVideoScreen.idle(500);
        View mic = activity.findViewById(R.id.mic_image);
        int[] at = new int[2];
        mic.getLocationOnScreen(at);
        // Aims at the mic's centre, taken from its on-screen position.
        float x = at[0] + mic.getWidth() / 2f, y = at[1] + mic.getHeight() / 2f;
        tap(mic, x, y);
        assertEquals(activity.getString(R.string.click_close_intercom), LiveVideoScreen.text(activity, R.id.duplexing_device_intercomb_prompt));
        assertTrue(talkHeard() > 0);
        // A tap one mic width to the right lies off the mic and must leave the intercom open.
        tap(mic, x + mic.getWidth(), y);
        assertEquals(activity.getString(R.string.click_close_intercom), LiveVideoScreen.text(activity, R.id.duplexing_device_intercomb_prompt));
        tap(mic, x, y);
        assertEquals(activity.getString(R.string.click_open_intercom), LiveVideoScreen.text(activity, R.id.duplexing_device_intercomb_prompt));
        // After closing, the heard count stays fixed through another 500 ms idle.
        int heard = talkHeard();
        LiveVideoScreen.idle(500);
        assertEquals(heard, talkHeard());
    }

    @Test
    public void aSnapshotIsSavedAndItsPromptOpensTheAlbumAndTheShareSheet() throws IOException {
        LiveVideoActivity activity = screen.open(LiveVideoScreen.copyOf("1000000000000100"));
        activity.findViewById(R.id.capture_imgBtn).performClick();
        LiveVideoScreen.idle(100);
        // sharePath names the file that the capture wrote.
        File picture = new File(activity.sharePath);
        assertEquals(FileUtils.getCareSubDir("Care/app_cache/local/picture"), picture.getParentFile());
        byte[] jpeg = Files.readAllBytes(picture.toPath());
        // The first two bytes, joined into one big-endian number, must be the JPEG start-of-image
        // marker FF D8.
        assertEquals(0xFFD8, (jpeg[0] & 0xFF) << 8 | jpeg[1] & 0xFF);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.record_capture_prompt_layout).getVisibility());

        activity.findViewById(R.id.record_capture_prompt_look).performClick();
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocalAlbumActivity.class.getName(), album.getComponent().getClassName());
        // The album is expected to open with type 2.
        assertEquals(2, album.getIntExtra("type", 0));

        activity.findViewById(R.id.record_capture_prompt_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing wraps a SEND intent for a JPEG in a chooser.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());

        // After 5000 ms the capture prompt hides by itself.
        LiveVideoScreen.idle(5000);
        assertEquals(View.GONE, activity.findViewById(R.id.record_capture_prompt_layout).getVisibility());
    }

    @Test
    public void recordingMakesAnMp4WhileItsClockCounts() {
        // The shadow reports external storage as mounted before the screen opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LiveVideoActivity activity = screen.open(LiveVideoScreen.copyOf("1000000000000100"));
        activity.findViewById(R.id.record_imgBtn).performClick();
        LiveVideoScreen.idle(2500);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recording_rl).getVisibility());
        // The test pins the exact clock text after the 2500 ms idle.
        assertEquals("00:00:03", LiveVideoScreen.text(activity, R.id.recording_time_tv));
        // A second click stops recording and points sharePath at the finished video.
        activity.findViewById(R.id.record_imgBtn).performClick();
        File video = new File(activity.sharePath);
        assertEquals(FileUtils.getCareSubDir("Care/app_cache/local/video"), video.getParentFile());
        // The name must end in .mp4, and a file of 16 bytes or fewer fails.
        assertTrue(video.getName().endsWith(".mp4") && video.length() > 16);
        assertEquals(View.GONE, activity.findViewById(R.id.recording_rl).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.record_capture_prompt_layout).getVisibility());
    }

    /** The system turns the screen as the activity asked. */
    private void turn(String orientation) {
        // Robolectric does not turn the screen when an orientation is requested, so the helper
        // adds the qualifier and pushes the configuration change itself.
        RuntimeEnvironment.setQualifiers("+" + orientation);
        screen.controller.configurationChange();
        LiveVideoScreen.idle(500);
    }

    @Test
    public void fullscreenTurnsToLandscapeAndBackOrBackToPortrait() {
        LiveVideoActivity activity = screen.open(LiveVideoScreen.copyOf("1000000000000100"));
        activity.findViewById(R.id.fullScreen_imgBtn).performClick();
        // Fullscreen only requests landscape; the landscape layout appears once turn applies it.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        turn("land");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.land_screen_rl).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_ll).getVisibility());
        // The picture fills the screen: the portrait bar and talk panel lie past it.
        assertFalse(activity.findViewById(R.id.fullScreen_imgBtn).getGlobalVisibleRect(new Rect()));
        assertFalse(activity.findViewById(R.id.mic_image).getGlobalVisibleRect(new Rect()));

        // The landscape back button requests portrait again.
        activity.findViewById(R.id.land_back_ll).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        turn("port");
        assertEquals(View.GONE, activity.findViewById(R.id.land_screen_rl).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_ll).getVisibility());

        activity.findViewById(R.id.fullScreen_imgBtn).performClick();
        turn("land");
        // Back while in landscape turns the screen to portrait instead of leaving the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theStreamRateIsShown() {
        LiveVideoActivity activity = screen.open(LiveVideoScreen.copyOf("1000000000000100"));
        LiveVideoScreen.idle(1000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vertical_land_network_speed).getVisibility());
        // A positive whole number with no leading zero, followed by KB/S; a rate of 0 fails the
        // pattern.
        assertTrue(LiveVideoScreen.text(activity, R.id.vertical_land_network_speed).matches("[1-9]\\d*KB/S"));
        // The portrait and landscape labels must show the same rate.
        assertEquals(LiveVideoScreen.text(activity, R.id.vertical_land_network_speed), LiveVideoScreen.text(activity, R.id.land_network_speed));
    }
}
