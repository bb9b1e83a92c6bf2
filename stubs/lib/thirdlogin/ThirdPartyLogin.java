package thirdlogin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.evlevio.smarthome.viewer.callback.ILoginCallback;
import com.evlevio.smarthome.viewer.constant.AccountTypeEnum;
import com.evlevio.smarthome.viewer.constant.ErrorEnum;

import java.util.Locale;

/**
 * Stand-in for the third-party sign-in (WeChat, QQ, Weibo, Google, Twitter): their apps and the
 * cloud's sign-in with them can't be had here. The platform's app would hand back the user's id,
 * nickname and picture: here it hands back the user of this machine, and the stand-in refuses
 * every such sign-in as an unknown account.
 */
public final class ThirdPartyLogin {
    /** Given the platform's user, the callback of the sign-in with it. */
    public interface Listener {
        ILoginCallback onAuthorized(String account, String nickname, String userIcon);
    }

    public static void login(Activity activity, AccountTypeEnum type, Listener listener) {
        String user = System.getProperty("user.name");
        ILoginCallback callback = listener.onAuthorized(type.name().toLowerCase(Locale.ROOT) + ":" + user, user, "");
        new Handler(Looper.getMainLooper()).post(() -> callback.onError(ErrorEnum.ACCOUNT_NOT_EXIST.intValue()));
    }
}
