package services;

import com.evlevio.smarthome.viewer.api.IZJViewerGroup;
import com.evlevio.smarthome.viewer.api.IZJViewerGroupManager;

/**
 * Hands out the user's device groups.
 */
public interface IGroupService {
    IZJViewerGroup getGroup(String groupId);

    IZJViewerGroupManager getGroupManager();
}
