package com.evlevio.smarthome.viewer.api;

/**
 * A running SDK request that can be cancelled.
 */
public interface ITask {
    void cancelRequest();

    int getTaskId();
}
