package app.viewer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.callback.IResultCallback;
import com.evlevio.smarthome.viewer.constant.ServerEnvEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.robolectric.RuntimeEnvironment;

/** The SDK started as the app starts it, and what the tests hear back from it. */
public final class TestSdk {
    public static boolean start() {
        return ViewerSdkImpl.getInstance().init2(RuntimeEnvironment.getApplication(), "config", "cache", "company", "app", ServerEnvEnum.PRODUCT);
    }

    /** Signs in to the engine stand-in's demo account, as the cloud's requests need. */
    public static void signIn() {
        ZJViewerSdk.getInstance().getUserInstance().loginByEmail("demo@example.com", "demo123", result(new ArrayList<>(), "sign-in"));
        answered();
    }

    /** Lets the engine's pending answers arrive. */
    public static void answered() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the web API stand-in's answer arrive: the main looper runs until value gives one, for 5 s at most. */
    public static <T> T answeredByWeb(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 250 && value.get() == null; i++) {
            Thread.sleep(20);
            answered();
        }
        return value.get();
    }

    /** Notes "name ok" or "name failed" in heard. */
    public static IResultCallback result(List<String> heard, String name) {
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
}
