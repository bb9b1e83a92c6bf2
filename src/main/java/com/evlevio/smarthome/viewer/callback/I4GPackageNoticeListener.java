package com.evlevio.smarthome.viewer.callback;

import com.evlevio.smarthome.viewer.constant.I4GNoticeType;

/**
 * Told when a 4G camera's data plan is expiring, expired, low or used up, or its card fails.
 */
public interface I4GPackageNoticeListener {
    void on4GPackageNotice(String deviceId, String msg, I4GNoticeType noticeType);
}
