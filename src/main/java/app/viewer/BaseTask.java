/*
 * Tracks one native request by its id, so that the request can be routed back to a callback and
 * cancelled later. submit runs the request, keeps the returned id and callback, and then either
 * reports failure at once or registers the task with NativeInternal under that id. cancelRequest
 * removes that registration and asks the native layer that matches the task type to stop the work.
 * The type starts as TYPE_DEFAULT and can be changed with setTaskType or given to the
 * three-argument constructor, which adopts an id without running anything.
 */
package app.viewer;

import androidx.annotation.NonNull;

import com.evlevio.smarthome.viewer.api.ITask;
import com.evlevio.smarthome.viewer.api.ZJLog;
import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.business.impl.NativeInternal;
import com.evlevio.smarthome.viewer.business.impl.NativeMedia;
import com.evlevio.smarthome.viewer.business.impl.NativeUser;
import com.evlevio.smarthome.viewer.callback.IBaseCallback;
import com.evlevio.smarthome.viewer.constant.ErrorEnum;

import request.RequestCall;

public class BaseTask implements ITask {

    /**
     * Only stored, set and printed in this class; no unit is fixed here.
     */
    public int timeout = 30;
    protected int requestId;
    private IBaseCallback callback;
    private String label;
    private int taskType;

    @Override
    public void cancelRequest() {
        ZJLog.d("BaseTask", "requestId = "+requestId);
        // The registration is removed first, and then the cancel is sent by taskType. Any type
        // other than the three checked, including TYPE_DEFAULT and TYPE_OTHER, falls through to
        // NativeUser.
        NativeInternal.getInstance().removeCallback(requestId);
        if (taskType == TYPE_DOWNLOAD) {
            ZJViewerSdk.getInstance().getStreamInstance().closeStream(requestId);
            // A download also clears the static downloading flag on NativeInternal, which is
            // shared by every task.
            NativeInternal.downloading = false;
        } else if (taskType == TYPE_LOCAL_IMAGE) {
            NativeMedia.getInstance().cancelDownloadLocalImage(requestId);
        } else if (taskType == TYPE_CLOUD_IMAGE) {
            NativeMedia.getInstance().cancelDownloadCloudImage(requestId);
        } else
            NativeUser.getInstance().cancelRequest(requestId);
    }


    public static int TYPE_DEFAULT = 1000;
    public static int TYPE_DOWNLOAD = 1001;
    public static int TYPE_LOCAL_IMAGE = 1002;
    public static int TYPE_CLOUD_IMAGE = 1003;
    public static int TYPE_OTHER = 1004;

    public void submit(@NonNull RequestCall request, IBaseCallback callback) {
        this.requestId = request.execute();
        this.callback = callback;
        // A negative id means the request failed to start. With a callback, onError receives
        // ErrorEnum.ERR and nothing is registered. In every other case the task is registered
        // under the returned id.
        if (requestId < 0 && callback != null)
            callback.onError(ErrorEnum.ERR.intValue());
        else
            NativeInternal.getInstance().addCallback(requestId, this);
    }

    /** A new task that has submitted the request. */
    public static BaseTask start(@NonNull RequestCall request, IBaseCallback callback) {
        BaseTask task = new BaseTask();
        task.submit(request, callback);
        return task;
    }

    public BaseTask() {
        taskType = TYPE_DEFAULT;
    }

    /**
     * Wraps an id obtained elsewhere; nothing is executed or registered here.
     */
    public BaseTask(int requestId, int taskType, IBaseCallback callback) {
        this.requestId = requestId;
        this.taskType = taskType;
        this.callback = callback;
    }

    public IBaseCallback getCallback() {
        return callback;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setCallback(IBaseCallback callback) {
        this.callback = callback;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public int getTaskId() {
        return this.requestId;
    }

    public int getTaskType() {
        return taskType;
    }

    @Override
    public String toString() {
        return "BaseTask{" +
                "timeout=" + timeout +
                ", requestId=" + requestId +
                ", taskType=" + taskType +
                '}';
    }
}
