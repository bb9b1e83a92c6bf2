package com.torrelia.care.viewer.preset.model;

import com.torrelia.care.viewer.preset.model.task.BaseCruiseTaskModel;

/**
 * A cruise that guards the presets in turn.
 */
public class CruiseGarrisonTaskModel extends BaseCruiseTaskModel {
}
