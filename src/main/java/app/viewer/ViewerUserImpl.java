package app.viewer;

import com.evlevio.smarthome.viewer.api.ITask;
import com.evlevio.smarthome.viewer.api.IZJViewerUser;
import com.evlevio.smarthome.viewer.business.impl.NativeUser;
import com.evlevio.smarthome.viewer.callback.IResultCallback;
import com.evlevio.smarthome.viewer.callback.IUploadFileCallback;

/**
 * The signed-in user, as the engine's user module holds it.
 */
public class ViewerUserImpl implements IZJViewerUser {
    @Override
    public String getUserId() {
        return NativeUser.getInstance().getUserId();
    }

    @Override
    public String getUserToken() {
        return NativeUser.getInstance().getUserToken();
    }

    @Override
    public ITask uploadPTZImageToCloud(String deviceId, String filePath, IUploadFileCallback callback) {
        BaseTask task = new BaseTask();
        task.submit(() -> NativeUser.getInstance().uploadPTZImageToCloud(deviceId, filePath), callback);
        return task;
    }

    @Override
    public ITask deleteCloudFile(String deviceId, String fileId, IResultCallback callback) {
        BaseTask task = new BaseTask();
        task.submit(() -> NativeUser.getInstance().deleteCloudFile(deviceId, fileId), callback);
        return task;
    }
}
