package com.evlevio.smarthome.viewer.callback;

/**
 * Told about a new alarm event of a device.
 */
public interface IEventNoticeListener1 extends IEventNoticeListener {
}
