/*
 * Runs the SDK under Robolectric against NativeEngine and checks its lifecycle and request
 * handling: init2 and destroy2 starting and stopping the engine's modules and the connectivity
 * receiver, a refused start, the group list following the signed-in account, and per-request
 * answers with cancellation.
 */
package app.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.evlevio.smarthome.viewer.api.ITask;
import com.evlevio.smarthome.viewer.api.IZJViewerUser;
import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.bean.config.GroupBean;
import com.evlevio.smarthome.viewer.business.impl.NativeEngine;
import com.evlevio.smarthome.viewer.callback.IUploadFileCallback;
import com.evlevio.smarthome.viewer.constant.ServerEnvEnum;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// The SDK alone, without the app's start, which starts it.
@Config(application = Application.class)
public class ViewerSdkImplTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> heard = new ArrayList<>();

    /**
     * Every test ends with destroy2 so the singleton SDK and the engine's state do not carry into
     * the next test.
     */
    @After
    public void tearDown() {
        ViewerSdkImpl.getInstance().destroy2();
    }

    /**
     * Counts the receivers registered on the app for CONNECTIVITY_ACTION, which shows whether
     * init2 registered its receiver and destroy2 removed it.
     */
    private int connectivityReceivers() {
        return shadowOf(app).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).size();
    }

    private void start() {
        assertTrue(ViewerSdkImpl.getInstance().init2(app, "config", "cache", "company", "app", ServerEnvEnum.TEST));
    }

    @Test
    public void init2StartsEveryModuleOnceAndDestroy2TearsThemDown() {
        // Starting twice must still leave one set of modules and one receiver, which the count of
        // 1 below checks.
        start();
        start();
        assertEquals(Set.of("client", "internal", "user", "device", "command", "media", "old"), NativeEngine.modules);
        assertTrue(NativeEngine.started);
        assertEquals("testsvr.camera-platform.example", NativeEngine.signAddress);
        assertEquals("company", app.getSharedPreferences("sdk_info", 0).getString("company_id", null));
        assertEquals(1, connectivityReceivers());

        ViewerSdkImpl.getInstance().destroy2();
        assertTrue(NativeEngine.modules.isEmpty());
        assertFalse(NativeEngine.started);
        assertEquals(0, connectivityReceivers());
    }

    @Test
    public void init2ThatTheEngineRefusesStartsNothing() {
        // An empty configPath makes the engine refuse, and init2 then leaves no engine started and
        // no receiver behind.
        assertFalse(ViewerSdkImpl.getInstance().init2(app, "", "cache", "company", "app", ServerEnvEnum.PRODUCT));
        assertFalse(NativeEngine.started);
        assertEquals(0, connectivityReceivers());
    }

    private List<String> groupListDeviceIds() {
        // Idles the main looper first so the login answer and the group list arrive before they
        // are read.
        TestSdk.answered();
        List<String> deviceIds = new ArrayList<>();
        for (GroupBean group : ZJViewerSdk.getInstance().getGroupManagerInstance().getGroupList()) {
            group.getDeviceList().forEach(device -> deviceIds.add(device.getDeviceId()));
        }
        return deviceIds;
    }

    @Test
    public void theGroupListHoldsTheSignedInAccountsCameras() {
        start();
        IZJViewerUser user = ZJViewerSdk.getInstance().getUserInstance();
        user.loginByEmail("demo@example.com", "demo123", TestSdk.result(heard, "login"));
        assertEquals(List.of("1000000000000100", "1000000000000200", "1000000000000300", "1000000000000400",
                "1000000000000500"), groupListDeviceIds());
        // Signing in to a second account replaces the list with that account's cameras instead of
        // adding to it.
        user.loginByMobile("86", "13800000000", "demo123", TestSdk.result(heard, "login"));
        assertEquals(List.of("1000000000000600", "1000000000000700", "1000000000000800"), groupListDeviceIds());
    }

    @Test
    public void requestsGetTheirOwnAnswerByIdAndCanBeCancelled() throws Exception {
        start();
        TestSdk.signIn();
        File image = new File(app.getCacheDir(), "shot.jpg");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        IZJViewerUser user = ZJViewerSdk.getInstance().getUserInstance();
        List<String> fileIds = new ArrayList<>();
        user.uploadPTZImageToCloud("cam1", image.getPath(), new IUploadFileCallback() {
            @Override
            public void onSuccess(String fileId) {
                fileIds.add(fileId);
            }

            @Override
            public void onError(int errorCode) {
                heard.add("upload " + errorCode);
            }
        });
        TestSdk.answered();
        // The upload answers with one file id, which the deletes below use.
        assertEquals(1, fileIds.size());

        // Three deletes are queued before one idle: the unknown file id fails, the real one
        // succeeds, and the third is cancelled before its answer arrives, so it adds nothing to
        // heard.
        user.deleteCloudFile("cam1", "no-such-file", TestSdk.result(heard, "missing"));
        user.deleteCloudFile("cam1", fileIds.get(0), TestSdk.result(heard, "delete"));
        ITask cancelled = user.deleteCloudFile("cam1", fileIds.get(0), TestSdk.result(heard, "cancelled"));
        cancelled.cancelRequest();
        TestSdk.answered();
        assertEquals(List.of("missing failed", "delete ok"), heard);
        assertNull(NativeEngine.cloudFiles.get(fileIds.get(0)));

        // No idle follows, so BaseTask must report a request that returns -1 as failed before
        // submit returns; it is the third entry, after the two deletes.
        new BaseTask().submit(() -> -1, TestSdk.result(heard, "refused"));
        assertEquals("refused failed", heard.get(2));
    }
}
