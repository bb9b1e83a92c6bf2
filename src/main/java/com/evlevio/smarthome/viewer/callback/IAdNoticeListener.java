package com.evlevio.smarthome.viewer.callback;

import com.evlevio.smarthome.viewer.bean.config.AdNoticeBean;

import java.util.List;

/**
 * A listener for what the SDK engine reports: the ads that the cloud announces.
 */
public interface IAdNoticeListener {
    void onAdNotice(List<AdNoticeBean> list);
}
