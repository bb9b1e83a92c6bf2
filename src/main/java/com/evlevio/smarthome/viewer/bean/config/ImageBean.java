package com.evlevio.smarthome.viewer.bean.config;

/**
 * An event image of a device on the cloud.
 */
public class ImageBean {
}
