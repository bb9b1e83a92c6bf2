/*
 * Walks cloud sounds through the sound API for a signed-in user: uploading a file, renaming it,
 * telling a camera to download it, creating a text-to-speech sound, listing them, and deleting
 * every listed sound.
 */
package com.evlevio.smarthome.viewer.api.sound;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.evlevio.smarthome.viewer.api.IZJViewerSound;
import com.evlevio.smarthome.viewer.bean.config.RingFileBn;
import com.evlevio.smarthome.viewer.business.impl.NativeEngine;
import com.evlevio.smarthome.viewer.callback.IGetSoundListCallback;
import com.evlevio.smarthome.viewer.callback.IUploadFileCallback;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.viewer.TestSdk;
import app.viewer.ViewerSdkImpl;

@RunWith(RobolectricTestRunner.class)
public class ZJViewerSoundImplTest {
    private final List<String> heard = new ArrayList<>();
    private final List<RingFileBn> listed = new ArrayList<>();

    @After
    public void tearDown() {
        ViewerSdkImpl.getInstance().destroy2();
    }

    /**
     * Each list answer replaces the contents of listed, so it holds only the latest list.
     */
    private final IGetSoundListCallback list = new IGetSoundListCallback() {
        @Override
        public void onGetSoundList(int number, int used, List<RingFileBn> soundList) {
            listed.clear();
            listed.addAll(soundList);
        }

        @Override
        public void onError(int errorCode) {
            heard.add("list failed");
        }
    };

    @Test
    public void cloudSoundsAreUploadedListedRenamedSentToTheDeviceAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSdk.start();
        TestSdk.signIn();
        NativeEngine.addCamera("cam1", 0);
        IZJViewerSound sound = ViewerSdkImpl.getInstance().getSound("cam1");
        File bark = new File(app.getFilesDir(), "bark.pcm");
        Files.write(bark.toPath(), new byte[]{1, 2});
        List<String> fileIds = new ArrayList<>();
        sound.uploadSoundFile(bark.getPath(), "dog", new IUploadFileCallback() {
            @Override
            public void onSuccess(String fileId) {
                fileIds.add(fileId);
            }

            @Override
            public void onError(int errorCode) {
                heard.add("upload failed");
            }
        });
        TestSdk.answered();
        String fileId = fileIds.get(0);
        // These requests and the text-to-speech call go out before a single idle, and the final
        // heard list shows their answers in the order they were sent.
        sound.modifyCloudSoundInfo(fileId, "woof", TestSdk.result(heard, "rename"));
        sound.noticeDevDownloadSound("cam1", fileId, TestSdk.result(heard, "notice"));
        // cam2 was never added to the engine, so this notice fails.
        sound.noticeDevDownloadSound("cam2", fileId, TestSdk.result(heard, "unknown camera"));
        sound.turnTextToVoice("female", "welcome home", list);
        TestSdk.answered();
        // turnTextToVoice answers through the list callback, with the new sound first.
        assertEquals("welcome home", listed.get(0).getFileName());
        sound.getCloudSoundList(list);
        TestSdk.answered();
        // The cloud list holds the renamed upload and the spoken text, in that order, and cam1 was
        // told of the uploaded file only.
        assertEquals(List.of("woof", "welcome home"), listed.stream().map(RingFileBn::getFileName).toList());
        assertEquals(List.of(fileId), new ArrayList<>(NativeEngine.cameras.get("cam1").sounds));

        // A copy is passed because the next list answer clears and refills listed.
        sound.delCloudSoundFile(new ArrayList<>(listed), TestSdk.result(heard, "delete"));
        TestSdk.answered();
        sound.getCloudSoundList(list);
        TestSdk.answered();
        // Deleting every listed sound leaves the cloud list empty.
        assertEquals(0, listed.size());
        assertEquals(List.of("rename ok", "notice ok", "unknown camera failed", "delete ok"), heard);
    }
}
