/*
 * A single uuid, made once per screen, names both the unsaved take in the view model's tempDir
 * and, on Save, the file it moves to in recordDir, so recording again overwrites the same temp
 * file. The record button toggles between starting and stopping. Save stops any take, moves the
 * file and writes the row. Back stops audio and deletes the temp file.
 */
package com.torrelia.prompttone.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torrelia.framwork.base.BaseTitleFragment;
import com.torrelia.framwork.bean.TitleStatus;
import com.torrelia.framwork.utiles.ToastUtils;
import com.torrelia.prompttone.R;
import com.torrelia.prompttone.bean.PromptToneBean;
import com.torrelia.prompttone.viewmodel.PromptToneViewModel;

import java.io.File;
import java.util.UUID;

/**
 * Records a new prompt tone from the microphone, plays it back, and saves it under the name typed
 * for it; Save and Back both return to the tone list. Needs "deviceID" in its arguments.
 */
public class AddToneFragment extends BaseTitleFragment {
    /**
     * Fixed for the life of this fragment; the saved PromptToneBean carries it too, which ties the
     * database row to its .pcm file.
     */
    private final String uuid = UUID.randomUUID().toString();
    private PromptToneViewModel viewModel;
    private EditText nameEdit;
    private TextView recordButton;
    private boolean recording;

    @Override
    protected View onCreateView(ViewGroup container) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.add_tone_fragment, container, false);
        viewModel = new PromptToneViewModel(getContext(), requireArguments().getString("deviceID"));
        nameEdit = view.findViewById(R.id.tone_name_edit);
        recordButton = view.findViewById(R.id.record_btn);
        recordButton.setOnClickListener(v -> record());
        view.findViewById(R.id.play_btn).setOnClickListener(v -> viewModel.playRecordFile(uuid, true));
        return view;
    }

    /**
     * Without microphone permission it only asks and returns, leaving the flag and button text as
     * they were, so a later tap tries again.
     */
    private void record() {
        if (recording) {
            viewModel.stopRecordFile();
        } else if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            return;
        } else {
            // Any preview still playing is stopped before a new take starts.
            viewModel.stopPlayback();
            viewModel.startRecordFile(uuid);
        }
        recording = !recording;
        recordButton.setText(recording ? R.string.prompt_tone_stop : R.string.prompt_tone_record);
    }

    @Override
    public TitleStatus getTitleStatus() {
        TitleStatus titleStatus = new TitleStatus();
        titleStatus.setTitle(getString(R.string.prompt_tone_record));
        titleStatus.setBackVisible(true);
        titleStatus.setRightText(getString(R.string.save_btn));
        titleStatus.setRightTextColor(ContextCompat.getColor(requireContext(), R.color.theme_color));
        titleStatus.setNextStepVisible(true);
        return titleStatus;
    }

    /** Save: the recording becomes a tone under the typed name. */
    @Override
    public void loadSoundList() {
        // record() with the flag set calls stopRecordFile, which waits for the writer thread, so
        // the temp file is complete before it is moved.
        if (recording) {
            record();
        }
        viewModel.stopPlayback();
        File recorded = new File(viewModel.tempDir + uuid + ".pcm");
        String name = nameEdit.getText().toString().trim();
        // With a blank name the rename is skipped, so the take stays in tempDir and the user can
        // type a name and save again; a failed rename leaves it there as well.
        if (TextUtils.isEmpty(name) || !recorded.renameTo(new File(viewModel.recordDir + uuid + ".pcm"))) {
            ToastUtils.showLongText(getString(R.string.save_faild));
            return;
        }
        new PromptToneBean(uuid, name).save();
        getParentFragmentManager().popBackStack();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        viewModel.stopAudio();
        // Audio is stopped first so the recording thread has finished before its file is deleted.
        new File(viewModel.tempDir + uuid + ".pcm").delete();
        getParentFragmentManager().popBackStack();
    }

    public void stopPlayback() {
        viewModel.stopPlayback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewModel.releasePlayer();
        viewModel.releaseRecorder();
    }
}
