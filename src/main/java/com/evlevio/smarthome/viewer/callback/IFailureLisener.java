/*
 * A single method hands listeners the failure as a FunctionFailureEnum value.
 */
package com.evlevio.smarthome.viewer.callback;

import com.evlevio.smarthome.viewer.constant.FunctionFailureEnum;

/**
 * Told when playback fails.
 */
public interface IFailureLisener {
    void failureAlert(FunctionFailureEnum failure);
}
