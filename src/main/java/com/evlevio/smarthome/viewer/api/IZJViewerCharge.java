package com.evlevio.smarthome.viewer.api;

/**
 * Charges: 4G and SMS packages.
 */
public interface IZJViewerCharge {
}
