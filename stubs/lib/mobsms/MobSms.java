package mobsms;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the MobSDK SMS platform, which sends a verify code when the cloud can't send SMS:
 * the platform is outside the app, so the stand-in makes the code, prints it as the engine
 * stand-in prints its codes, and keeps it for the check of a code given with MOBSDK.
 */
public final class MobSms {
    /** The code last sent to each number ("areaCode mobile"), until it is used. */
    public static final Map<String, String> codes = new HashMap<>();
    private static final Random random = new Random();

    public static synchronized void sendCode(String areaCode, String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(areaCode + " " + mobile, code);
        System.out.println("SMS platform stand-in: verify code for " + areaCode + " " + mobile + ": " + code);
    }

    /** True when the code is the one sent to the number; it is then used up. */
    public static synchronized boolean useCode(String number, String code) {
        return code != null && codes.remove(number, code);
    }
}
