package com.evlevio.smarthome.viewer.bean.config;

/**
 * A local media file as the engine describes it.
 */
public class LocalFileParam {
}
