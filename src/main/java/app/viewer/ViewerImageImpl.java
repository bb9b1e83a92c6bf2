/*
 * Downloads one cloud image by its file id into the app's cache directory and reports through the
 * callback.
 */
package app.viewer;

import com.evlevio.smarthome.viewer.api.ITask;
import com.evlevio.smarthome.viewer.api.IZJViewerImage;
import com.evlevio.smarthome.viewer.business.impl.NativeMedia;
import com.evlevio.smarthome.viewer.callback.IImageLocalCallback;

import java.io.File;

import base.AppContext;

/**
 * Images of one device on the cloud, downloaded into the app's cache as "<fileId>.jpg".
 */
public class ViewerImageImpl implements IZJViewerImage {
    @Override
    public ITask downloadImageByFileId(String fileId, IImageLocalCallback callback) {
        // The path depends only on fileId, so "a1" gives <cache>/a1.jpg and a repeated id targets
        // the same file. AppContext must be initialised first, or the lateinit read throws.
        String savePath = new File(AppContext.INSTANCE.getContext().getCacheDir(), fileId + ".jpg").getPath();
        BaseTask task = new BaseTask();
        // Built by hand instead of with BaseTask.start so that the task type can be set before
        // submit.
        task.setTaskType(BaseTask.TYPE_CLOUD_IMAGE);
        task.submit(() -> NativeMedia.getInstance().downloadImageByFileId(fileId, savePath), callback);
        return task;
    }
}
