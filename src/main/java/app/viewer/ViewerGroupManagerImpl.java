package app.viewer;

import com.evlevio.smarthome.viewer.api.IZJViewerGroupManager;
import com.evlevio.smarthome.viewer.bean.config.GroupBean;
import com.evlevio.smarthome.viewer.business.impl.NativeUser;

import java.util.List;

/**
 * The signed-in user's device groups, as the engine's user module holds them.
 */
public class ViewerGroupManagerImpl implements IZJViewerGroupManager {
    @Override
    public List<GroupBean> getGroupList() {
        return NativeUser.getInstance().getGroupList();
    }
}
