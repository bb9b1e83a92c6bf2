package com.evlevio.smarthome.viewer.api.activator;

/**
 * Builds the activators that put a new device on the network.
 */
public interface IZJActivatorFactory {
}
