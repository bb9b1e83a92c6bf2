package com.evlevio.smarthome.viewer.api;

import com.evlevio.smarthome.viewer.bean.config.GroupBean;

import java.util.List;

/**
 * The signed-in user's device groups.
 */
public interface IZJViewerGroupManager {
    List<GroupBean> getGroupList();
}
