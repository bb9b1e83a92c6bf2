package callback;

import com.evlevio.smarthome.viewer.constant.ErrorEnum;

/**
 * The end of a task of several steps.
 */
public interface CompleteCallback {
    void onComplete();

    void onError(ErrorEnum err);
}
