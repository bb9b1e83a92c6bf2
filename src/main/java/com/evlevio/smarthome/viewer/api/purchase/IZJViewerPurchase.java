package com.evlevio.smarthome.viewer.api.purchase;

/**
 * Purchases of cloud and AI services.
 */
public interface IZJViewerPurchase {
}
