package com.torrelia.prompttone.viewmodel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.evlevio.smarthome.viewer.api.IZJViewerSound;
import com.evlevio.smarthome.viewer.callback.IResultCallback;
import com.evlevio.smarthome.viewer.callback.IUploadFileCallback;
import com.evlevio.smarthome.viewer.constant.ErrorEnum;
import com.torrelia.framwork.manager.SoundSettingManager;
import com.torrelia.prompttone.R;
import com.torrelia.prompttone.bean.PromptToneBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import app.viewer.ViewerSdkImpl;
import callback.CompleteCallback;
import listener.OnPlayStateListener;
import listener.OnRenameListener;
import model.PromptToneItem;

/**
 * The prompt tones of one device's screen: the built-in tones and the recorded ones (their rows in
 * the database, their audio as 16-bit mono PCM at 8 kHz in recordDir, uuid + ".pcm"), playing them
 * here, recording a new one from the microphone, and putting a tone on the device.
 */
public class PromptToneViewModel {
    private static final int SAMPLE_RATE = 8000;
    private static final List<String> BUILT_IN = List.of("a1", "b1", "c1");
    /** Recorded tones, as uuid + ".pcm". */
    public final String recordDir;
    /** Files on their way: a recording not saved yet (uuid + ".pcm"), a tone being pushed (file name + ".pcm"). */
    public final String tempDir;
    private final Context context;
    private OnRenameListener renameListener;
    private OnPlayStateListener playListener;
    private MediaPlayer player;
    private AudioTrack track;
    private AudioRecord recorder;
    private Thread recording;

    public PromptToneViewModel(Context context, String deviceId) {
        this.context = context;
        recordDir = context.getFilesDir() + "/prompttone/";
        tempDir = context.getCacheDir() + "/prompttone/";
        new File(recordDir).mkdirs();
        new File(tempDir).mkdirs();
    }

    public void setRenameListener(OnRenameListener renameListener) {
        this.renameListener = renameListener;
    }

    public void setPlayListener(OnPlayStateListener playListener) {
        this.playListener = playListener;
    }

    /**
     * The list: the built-in tones, the recorded ones (their title is blank while there are none) and
     * the row that adds one; the device's sound, kept by uuid for a built-in tone and by file name
     * for a recorded one, is selected.
     */
    public List<PromptToneItem> loadPromptTones(String deviceId) {
        String soundName = SoundSettingManager.getInstance(context, deviceId).getSoundName(deviceId);
        List<PromptToneBean> recorded = LitePal.findAll(PromptToneBean.class);
        ArrayList<PromptToneItem> tones = new ArrayList<>();
        tones.add(PromptToneItem.title(context.getString(R.string.prompt_tone_built_in)));
        tones.add(PromptToneItem.tone("a1", context.getString(R.string.prompt_tone_a1), true));
        tones.add(PromptToneItem.tone("b1", context.getString(R.string.prompt_tone_b1), true));
        tones.add(PromptToneItem.tone("c1", context.getString(R.string.prompt_tone_c1), true));
        tones.add(PromptToneItem.title(recorded.isEmpty() ? "" : context.getString(R.string.prompt_tone_recorded)));
        for (PromptToneBean bean : recorded) {
            tones.add(PromptToneItem.tone(bean.getUuid(), bean.getFileName(), false));
        }
        tones.add(PromptToneItem.addItem(context.getString(R.string.prompt_tone_add)));
        for (PromptToneItem tone : tones) {
            tone.setSelected(!tone.isTitle() && !tone.isAddItem()
                    && soundName.equals(tone.isDefault() ? tone.getUuid() : tone.getFileName()));
        }
        return tones;
    }

    /** Plays a built-in tone's raw resource; 0 plays nothing. */
    public void playRawSound(int rawResId) {
        releasePlayer();
        if (rawResId == 0) {
            return;
        }
        player = MediaPlayer.create(context, rawResId);
        player.setOnCompletionListener(mp -> playListener.videoPlayCompleted());
        player.start();
    }

    /** Plays a recording: a saved one from recordDir, or one not saved yet from tempDir. */
    public void playRecordFile(String uuid, boolean temp) {
        releasePlayer();
        byte[] pcm;
        try {
            pcm = Files.readAllBytes(new File((temp ? tempDir : recordDir) + uuid + ".pcm").toPath());
        } catch (IOException e) {
            Log.e("PromptTone", "no recording " + uuid, e);
            return;
        }
        track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(pcm.length, 2), AudioTrack.MODE_STATIC);
        track.write(pcm, 0, pcm.length);
        track.setNotificationMarkerPosition(pcm.length / 2);
        track.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
            @Override
            public void onMarkerReached(AudioTrack audioTrack) {
                playListener.videoPlayCompleted();
            }

            @Override
            public void onPeriodicNotification(AudioTrack audioTrack) {
            }
        });
        track.play();
    }

    public void stopPlayback() {
        if (player != null && player.isPlaying()) {
            player.stop();
        }
        if (track != null && track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            track.stop();
        }
    }

    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (track != null) {
            track.release();
            track = null;
        }
    }

    /** Records from the microphone into tempDir, uuid + ".pcm", until stopRecordFile(). */
    public void startRecordFile(String uuid) {
        int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, size);
        AudioRecord source = recorder;
        File file = new File(tempDir + uuid + ".pcm");
        source.startRecording();
        recording = new Thread(() -> {
            byte[] buffer = new byte[size];
            try (FileOutputStream out = new FileOutputStream(file)) {
                while (source.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    int read = source.read(buffer, 0, buffer.length);
                    if (read > 0) {
                        out.write(buffer, 0, read);
                    }
                }
            } catch (IOException e) {
                Log.e("PromptTone", "recording not written", e);
            }
        });
        recording.start();
    }

    /** Ends the recording; its file is complete when this returns. */
    public void stopRecordFile() {
        if (recorder == null || recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            return;
        }
        recorder.stop();
        try {
            recording.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void releaseRecorder() {
        stopRecordFile();
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    public void stopAudio() {
        stopPlayback();
        stopRecordFile();
    }

    public void showRenameDialog(Activity activity, PromptToneItem item) {
        EditText name = new EditText(activity);
        name.setText(item.getFileName());
        new AlertDialog.Builder(activity)
                .setTitle(R.string.prompt_tone_rename)
                .setView(name)
                .setNegativeButton(R.string.cancel_btn, null)
                .setPositiveButton(R.string.save_btn, (dialog, which) -> {
                    String newName = name.getText().toString().trim();
                    if (!TextUtils.isEmpty(newName)) {
                        renameListener.renameConfirm(newName);
                    }
                })
                .show();
    }

    /**
     * Puts the tone on the device under its file name. A built-in tone is the device's own, and a
     * tone the device holds already needs nothing; a recorded one is copied to tempDir under its
     * file name, uploaded to the cloud, named there, and fetched by the device.
     */
    public void pushSoundFile(CompleteCallback callback, String deviceId, String uuid, String fileName, List<String> ringFileNames) {
        if (BUILT_IN.contains(uuid) || ringFileNames.contains(fileName)) {
            callback.onComplete();
            return;
        }
        File temp = new File(tempDir + fileName + ".pcm");
        try {
            Files.copy(new File(recordDir + uuid + ".pcm").toPath(), temp.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            callback.onError(ErrorEnum.ERR);
            return;
        }
        IZJViewerSound sound = ViewerSdkImpl.getInstance().getSound(deviceId);
        sound.uploadSoundFile(temp.getPath(), fileName, new IUploadFileCallback() {
            @Override
            public void onSuccess(String fileId) {
                sound.modifyCloudSoundInfo(fileId, fileName, then(() ->
                        sound.noticeDevDownloadSound(deviceId, fileId, then(callback::onComplete, callback)), callback));
            }

            @Override
            public void onError(int errorCode) {
                callback.onError(error(errorCode));
            }
        });
    }

    private static IResultCallback then(Runnable next, CompleteCallback callback) {
        return new IResultCallback() {
            @Override
            public void onSuccess() {
                next.run();
            }

            @Override
            public void onError(int errorCode) {
                callback.onError(error(errorCode));
            }
        };
    }

    private static ErrorEnum error(int errorCode) {
        for (ErrorEnum error : ErrorEnum.values()) {
            if (error.intValue() == errorCode) {
                return error;
            }
        }
        return ErrorEnum.ERR;
    }
}
