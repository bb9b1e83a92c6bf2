package com.evlevio.smarthome.viewer.bean;

/**
 * Where a person was seen in a frame.
 */
public class HumanRegion {
}
