package com.torrelia.care.viewer.preset.model.task;

/**
 * A camera's cruise task, as the cloud describes it in JSON.
 */
public class BaseCruiseTaskModel {
}
