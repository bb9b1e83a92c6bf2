package com.torrelia.care.viewer.add.ap;

/**
 * The Wi-Fi step of adding a camera in AP mode: the group the new camera joins, emptied when the
 * user signs out.
 */
public class ApAddSelectWiFiActivity {
    public static String mGroupId = "";
}
