/*
 * Parses a JSON task parameter into the cruise task model that matches the AI IoT type, and
 * returns it as the shared BaseCruiseTaskModel type.
 */
package com.evlevio.smarthome.viewer.api.preset.cruise.entity

import androidx.annotation.Keep

import com.evlevio.smarthome.viewer.constant.AIIoTTypeEnum
import com.google.gson.Gson
import com.torrelia.care.viewer.preset.model.CruiseGarrisonTaskModel
import com.torrelia.care.viewer.preset.model.CruiseScreenshotsTaskModel
import com.torrelia.care.viewer.preset.model.task.BaseCruiseTaskModel

@Keep
object TaskTransitionEntity {


    /**
     * Only the garrison and capture cruise types are parsed. Any other type returns null without
     * reading param, and malformed JSON for a matching type makes Gson throw.
     */
    fun getCruiseTask(aiIotType: AIIoTTypeEnum, param: String): BaseCruiseTaskModel? {
        val gson = Gson()
        return if (aiIotType == AIIoTTypeEnum.PTZ_CRUISE_GARRISON) {
            gson.fromJson(param, CruiseGarrisonTaskModel::class.java)
        } else if (aiIotType == AIIoTTypeEnum.PTZ_CRUISE_CAPTURE) {
            gson.fromJson(param, CruiseScreenshotsTaskModel::class.java)
        } else {
            null
        }
    }
}
