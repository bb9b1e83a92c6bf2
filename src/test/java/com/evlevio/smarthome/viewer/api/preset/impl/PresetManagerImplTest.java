/*
 * Checks PresetManagerImpl against NativeEngine. Adding a preset sends its snapshot to the cloud
 * and to a local jpg, and the preset can then be renamed, its image downloaded and the preset
 * deleted. A cloud delete that fails is retried at the next start. Presets added in AP mode keep a
 * local picture name until a later start uploads their images, and the tests also cover the
 * support checks. Each test starts a fresh SDK with a signed-in user and a camera that supports
 * presets.
 */
package com.evlevio.smarthome.viewer.api.preset.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.evlevio.smarthome.viewer.api.preset.PresetManager;
import com.evlevio.smarthome.viewer.bean.config.PresetBean;
import com.evlevio.smarthome.viewer.business.impl.NativeEngine;
import com.evlevio.smarthome.viewer.callback.IImageLocalCallback;
import com.evlevio.smarthome.viewer.callback.IResultCallback;
import com.evlevio.smarthome.viewer.constant.NetWorkTypeEnum;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.viewer.TestSdk;
import app.viewer.ViewerSdkImpl;
import preset.PresetDao;

@RunWith(RobolectricTestRunner.class)
public class PresetManagerImplTest {
    private static final String CAM = "1000000000000000";
    private final Application app = RuntimeEnvironment.getApplication();
    private final Bitmap shot = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
    private final List<String> heard = new ArrayList<>();
    private final List<PresetBean> added = new ArrayList<>();
    /**
     * Collects each added preset so a test can read its picture id; a failure adds "add failed" to
     * heard instead.
     */
    private final PresetManager.IAddPresetCallback addCallback = new PresetManager.IAddPresetCallback() {
        @Override
        public void onSuccess(PresetBean presetBean) {
            added.add(presetBean);
        }

        @Override
        public void onError(int errorCode) {
            heard.add("add failed");
        }
    };
    private final IResultCallback result = TestSdk.result(heard, "preset");
    private PresetManager presets;

    /** A new process: the singletons go, and init2 runs the pending sync once more. */
    private void startSdk() throws Exception {
        // Clearing both static instance fields makes the next getPresetManager and
        // PresetDao.getInstance build new objects that read the saved state again.
        for (Class<?> type : new Class<?>[]{PresetManagerImpl.class, PresetDao.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        TestSdk.start();
        TestSdk.signIn();
        presets = ViewerSdkImpl.getInstance().getPresetManager(app);
        // Lets the pending work begun at start finish before a test reads the cloud or the
        // database.
        TestSdk.answered();
    }

    @Before
    public void setUp() throws Exception {
        startSdk();
        // With this device info value all three support checks answer true, while 50724863 makes
        // them false, as supportAnswersComeFromTheDeviceInfo checks.
        NativeEngine.Camera camera = NativeEngine.addCamera(CAM, 50725632);
        camera.cruiseAbility = 1;
        camera.supportPreset = true;
    }

    @After
    public void tearDown() {
        ViewerSdkImpl.getInstance().destroy2();
    }

    private String addDoor() {
        presets.addOnePreset(CAM, 1, "door", shot, addCallback);
        TestSdk.answered();
        return added.get(0).getPicId();
    }

    @Test
    public void presetIsAddedWithItsImageListedRenamedAndDeleted() {
        String fileId = addDoor();
        assertTrue(NativeEngine.cloudFiles.containsKey(fileId));
        // The snapshot is also kept locally, named by the cloud file id plus .jpg, under the
        // manager's file path.
        File local = new File(((PresetManagerImpl) presets).getFilePath(), fileId + ".jpg");
        assertTrue(local.exists());

        presets.updataPreset(CAM, 1, "gate", fileId, result);
        TestSdk.answered();
        assertEquals("gate", presets.getPresetList(CAM).get(0).getName());

        // Removing the local copy makes downloadPresetImage fetch the image again; the path it
        // reports must hold a non-empty file.
        local.delete();
        List<String> paths = new ArrayList<>();
        presets.downloadPresetImage(CAM, fileId, new IImageLocalCallback() {
            @Override
            public void onSuccess(String path) {
                paths.add(path);
            }

            @Override
            public void onError(int errorCode) {
                heard.add("download failed");
            }
        });
        TestSdk.answered();
        assertTrue(new File(paths.get(0)).length() > 0);

        presets.deletePreset(CAM, 1, false, result);
        TestSdk.answered();
        // After the camera's only preset is deleted, getPresetList gives null rather than an empty
        // list, and the cloud image is gone too.
        assertEquals(null, presets.getPresetList(CAM));
        assertFalse(NativeEngine.cloudFiles.containsKey(fileId));
        // Two successes, from the rename and the delete, and no failure.
        assertEquals(List.of("preset ok", "preset ok"), heard);
    }

    @Test
    public void aFailedCloudDeleteIsRetriedWithItsFileIdAtTheNextStart() throws Exception {
        String fileId = addDoor();
        // With the cloud down the delete cannot remove the image; the finally block brings the
        // cloud back even if the delete throws, so later tests see it working.
        NativeEngine.cloudUp = false;
        try {
            presets.deletePreset(CAM, 1, false, result);
            TestSdk.answered();
        } finally {
            NativeEngine.cloudUp = true;
        }
        assertTrue(NativeEngine.cloudFiles.containsKey(fileId));

        // The new start retries the delete with the saved file id, removing the image and leaving
        // no pending delete.
        startSdk();
        assertFalse(NativeEngine.cloudFiles.containsKey(fileId));
        assertTrue(PresetDao.getInstance(app).getPendingCloudDeletePresets().isEmpty());
    }

    @Test
    public void presetAddedInApModeKeepsItsWatchedFlagAndSyncsItsImageLater() throws Exception {
        int cloudFiles = NativeEngine.cloudFiles.size();
        presets.setConnectMode(NetWorkTypeEnum.AP);
        // In AP mode the boolean argument is saved as isWatched 1. The picture id is the device
        // id, an underscore and the index, and nothing is uploaded.
        presets.addOnePreset(CAM, 2, "yard", shot, 1.5, true, 30, addCallback);
        TestSdk.answered();
        assertEquals(1, PresetDao.getInstance(app).findPresets(CAM, 2).get(0).isWatched);
        assertEquals(CAM + "_2", NativeEngine.cameras.get(CAM).presets.get(2).getPicId());
        assertEquals(cloudFiles, NativeEngine.cloudFiles.size());

        // The next start uploads the image, swaps the picture id for the cloud file id and drops
        // the local record.
        startSdk();
        String fileId = NativeEngine.cameras.get(CAM).presets.get(2).getPicId();
        assertTrue(NativeEngine.cloudFiles.containsKey(fileId));
        assertFalse(PresetDao.getInstance(app).hasPreset(CAM, 2));
    }

    @Test
    public void presetsAddedInApModeKeepEachDevicesImageAndOneWatchedPreset() {
        String other = "1000000000000001";
        NativeEngine.addCamera(other, 50725632).supportPreset = true;
        presets.setConnectMode(NetWorkTypeEnum.AP);
        presets.addOnePreset(CAM, 3, "gate", shot, addCallback);
        presets.addOnePreset(other, 3, "gate", shot, addCallback);
        // Of two watched presets on one device the later keeps isWatched 1 and the earlier drops
        // to 0, while index 3 on two devices keeps each device's own picture id.
        presets.addOnePreset(CAM, 4, "yard", shot, 1.0, true, 30, addCallback);
        presets.addOnePreset(CAM, 5, "path", shot, 1.0, true, 30, addCallback);
        TestSdk.answered();
        assertEquals(CAM + "_3", NativeEngine.cameras.get(CAM).presets.get(3).getPicId());
        assertEquals(other + "_3", NativeEngine.cameras.get(other).presets.get(3).getPicId());
        assertEquals(0, PresetDao.getInstance(app).findPresets(CAM, 4).get(0).isWatched);
        assertEquals(1, PresetDao.getInstance(app).findPresets(CAM, 5).get(0).isWatched);
    }

    @Test
    public void presetAddedByItsCamerasLicenseGoesToThatCamera() {
        NativeEngine.Camera camera = NativeEngine.cameras.get(CAM);
        // With the camera owned by the signed-in user, its license can be passed in place of the
        // device id; the preset lands on that camera and its image in the cloud.
        camera.owner = NativeEngine.userId;
        camera.license = "LICENSE000000001";
        presets.addOnePreset(camera.license, 6, "porch", shot, addCallback);
        TestSdk.answered();
        assertTrue(NativeEngine.cloudFiles.containsKey(camera.presets.get(6).getPicId()));
    }

    @Test
    public void supportAnswersComeFromTheDeviceInfo() {
        // This camera's device info gives false for all three checks despite cruiseAbility 1, and
        // an unknown id gives false too.
        NativeEngine.addCamera("1000000000000001", 50724863).cruiseAbility = 1;
        assertTrue(presets.isSupportPreset(CAM));
        assertTrue(presets.isSupportWatchPresetPos(CAM));
        assertTrue(presets.isSupportIntelligentCruise(CAM));
        assertFalse(presets.isSupportPreset("1000000000000001"));
        assertFalse(presets.isSupportWatchPresetPos("1000000000000001"));
        assertFalse(presets.isSupportIntelligentCruise("1000000000000001"));
        assertFalse(presets.isSupportPreset("unknown"));
    }
}
