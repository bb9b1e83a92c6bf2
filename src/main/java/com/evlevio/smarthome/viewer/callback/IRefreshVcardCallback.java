package com.evlevio.smarthome.viewer.callback;

import com.evlevio.smarthome.viewer.bean.config.UserVCardBean;

/**
 * A user's vCard as the cloud keeps it.
 */
public interface IRefreshVcardCallback extends IBaseCallback {
    void onGetUserVcardInfo(UserVCardBean userVCardBean);
}
