package com.evlevio.smarthome.viewer.callback;

import com.evlevio.smarthome.viewer.bean.config.RingFileBn;

import java.util.List;

/**
 * A sound list: its count, the used count and the files.
 */
public interface IGetSoundListCallback extends IBaseCallback {
    void onGetSoundList(int number, int used, List<RingFileBn> soundList);
}
