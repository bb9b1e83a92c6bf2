package com.evlevio.smarthome.viewer.api;

/**
 * One device group.
 */
public interface IZJViewerGroup {
}
