/*
 * Hands out the SDK's group objects, plus one group manager backed by the engine's user module.
 */
package app.viewer;

import com.evlevio.smarthome.viewer.api.IZJViewerGroup;
import com.evlevio.smarthome.viewer.api.IZJViewerGroupManager;

import services.IGroupService;

/**
 * The SDK's group service.
 */
public class GroupServiceImpl implements IGroupService {
    private final IZJViewerGroupManager groupManager = new ViewerGroupManagerImpl();

    @Override
    public IZJViewerGroup getGroup(String groupId) {
        // A new, empty anonymous group is built on each call.
        return new IZJViewerGroup() {
        };
    }

    @Override
    public IZJViewerGroupManager getGroupManager() {
        return groupManager;
    }
}
