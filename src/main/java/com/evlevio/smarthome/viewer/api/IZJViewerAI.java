package com.evlevio.smarthome.viewer.api;

/**
 * AI services of one device.
 */
public interface IZJViewerAI {
}
