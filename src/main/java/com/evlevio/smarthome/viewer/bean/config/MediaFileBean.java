package com.evlevio.smarthome.viewer.bean.config;

/**
 * A media file to merge.
 */
public class MediaFileBean {
}
