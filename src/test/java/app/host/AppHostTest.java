package app.host;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppHostTest {

    @Test
    public void dispatchEventReachesTheListenerThatSetupInstalledAndDropsItWithoutOne() {
        List<String> received = new ArrayList<>();
        AppHost.setup(RuntimeEnvironment.getApplication(), (type, argument) -> received.add(type + "=" + argument));
        AppHost.dispatchEvent("login", "ok");
        assertEquals(List.of("login=ok"), received);

        AppHost.setup(RuntimeEnvironment.getApplication(), null);
        AppHost.dispatchEvent("login", "again");
        assertEquals(1, received.size());
    }
}
