package com.evlevio.smarthome.viewer.api.sound;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evlevio.smarthome.viewer.api.IZJViewerSound;
import com.evlevio.smarthome.viewer.bean.config.RingFileBn;
import com.evlevio.smarthome.viewer.business.impl.NativeEngine;
import com.evlevio.smarthome.viewer.callback.IGetSoundListCallback;
import com.evlevio.smarthome.viewer.callback.IResultCallback;
import com.evlevio.smarthome.viewer.callback.IUploadFileCallback;
import com.evlevio.smarthome.viewer.constant.ServerEnvEnum;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.viewer.ViewerSdkImpl;

@RunWith(RobolectricTestRunner.class)
public class ZJViewerSoundImplTest {
    private final List<String> heard = new ArrayList<>();
    private final List<RingFileBn> listed = new ArrayList<>();

    @After
    public void tearDown() {
        ViewerSdkImpl.getInstance().destroy2();
    }

    private IResultCallback result(String name) {
        return new IResultCallback() {
            @Override
            public void onSuccess() {
                heard.add(name + " ok");
            }

            @Override
            public void onError(int errorCode) {
                heard.add(name + " failed");
            }
        };
    }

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

    private static void answered() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cloudSoundsAreUploadedListedRenamedSentToTheDeviceAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ViewerSdkImpl.getInstance().init2(app, "config", "cache", "company", "app", ServerEnvEnum.PRODUCT);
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
        answered();
        String fileId = fileIds.get(0);
        sound.modifyCloudSoundInfo(fileId, "woof", result("rename"));
        sound.noticeDevDownloadSound("cam1", fileId, result("notice"));
        sound.noticeDevDownloadSound("cam2", fileId, result("unknown camera"));
        sound.turnTextToVoice("female", "welcome home", list);
        answered();
        assertEquals("welcome home", listed.get(0).getFileName());
        sound.getCloudSoundList(list);
        answered();
        assertEquals(List.of("woof", "welcome home"), listed.stream().map(RingFileBn::getFileName).toList());
        assertEquals(List.of(fileId), new ArrayList<>(NativeEngine.cameras.get("cam1").sounds));

        sound.delCloudSoundFile(new ArrayList<>(listed), result("delete"));
        answered();
        sound.getCloudSoundList(list);
        answered();
        assertEquals(0, listed.size());
        assertEquals(List.of("rename ok", "notice ok", "unknown camera failed", "delete ok"), heard);
    }
}
