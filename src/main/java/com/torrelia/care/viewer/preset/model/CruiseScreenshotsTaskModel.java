package com.torrelia.care.viewer.preset.model;

import com.torrelia.care.viewer.preset.model.task.BaseCruiseTaskModel;

/**
 * A cruise that takes a picture at each preset.
 */
public class CruiseScreenshotsTaskModel extends BaseCruiseTaskModel {
}
