package com.evlevio.smarthome.viewer.bean.config;

/**
 * An event on the cloud.
 */
public class EventBean {
}
