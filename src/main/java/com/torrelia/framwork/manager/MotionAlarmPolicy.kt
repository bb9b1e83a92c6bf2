/*
 * Reads and changes a camera's motion alarm policy through ZJViewerSdk. Constructing an instance
 * fetches the device's policy list once. The query methods then find the motion policy, cache it
 * after the first hit, parse its prop JSON into MotionProp, and test its motion, human and face
 * entries. getPushType looks instead at the event outputs of the first policy. updateFace writes
 * through a newly created policy object, so the list this instance holds is not refreshed.
 */
package com.torrelia.framwork.manager

import com.evlevio.smarthome.viewer.api.ZJViewerSdk
import com.evlevio.smarthome.viewer.bean.config.AlarmPolicyBean
import com.evlevio.smarthome.viewer.constant.AIIoTTypeEnum
import com.evlevio.smarthome.viewer.constant.DefaultPolicyIDEnum
import com.evlevio.smarthome.viewer.constant.PushTypeEnum
import com.torrelia.framwork.bean.output.EventOutputParam
import com.torrelia.framwork.bean.prop.MotionBean
import com.torrelia.framwork.bean.prop.MotionProp
import com.torrelia.framwork.network.JsonSerializer
import kotlin.jvm.JvmStatic

class MotionAlarmPolicy(deviceId: String) {
	/**
	 * A snapshot taken at construction. Later changes, including those made by updateFace, appear
	 * only in a new instance.
	 */
	private var policies: List<AlarmPolicyBean>
	private var alarmPolicyBean: AlarmPolicyBean? = null

	init {
		// currentDeviceId lives in the companion, so it is shared by all instances and holds the
		// device of the most recently built one.
		currentDeviceId = deviceId
		policies = ZJViewerSdk.getInstance().newPolicyInstance(deviceId).alarmPolicyInfo
	}

	/**
	 * Returns the first policy whose IoT type is MOTION and whose id is MOTION_ALARM, or null when
	 * no policy matches.
	 */
	private fun findMotionPolicy(): AlarmPolicyBean? {
		if (policies.isNotEmpty()) {
			for (i in policies.indices) {
				if (policies[i].ioTType == AIIoTTypeEnum.MOTION.intValue() && policies[i].policyId == DefaultPolicyIDEnum.MOTION_ALARM.intValue())
					return policies[i]
			}
		}
		return null
	}

	/**
	 * Returns true as soon as motion, human or face exists with status true. A missing entry
	 * counts as off. The prop JSON is parsed again on each call.
	 */
	fun isAnyDetectionEnabled(): Boolean {
		// A null result is not remembered, so the search repeats on every call until a motion
		// policy exists.
		if (alarmPolicyBean == null) {
			alarmPolicyBean = findMotionPolicy()
		}
		if (alarmPolicyBean != null) {
			val prop = JsonSerializer.fromJson(
				alarmPolicyBean!!.prop,
				MotionProp::class.java
			)
			if (prop != null) {
				if (prop.motion != null) {
					if (prop.motion.status)
						return true
				}
				if (prop.human != null) {
					if (prop.human.status)
						return true
				}
				if (prop.face != null) {
					if (prop.face.status)
						return true
				}
			}
		}
		return false
	}

	/**
	 * Uses policies[0] whether or not it is the motion policy, and reads only that policy's first
	 * event.
	 */
	fun getPushType(): PushTypeEnum {
		if (policies.isNotEmpty()) {
			val policyEvents = policies[0].policyEventList
			if (policyEvents != null && policyEvents.size > 0) {
				val outputs = policyEvents[0].outputList
				if (outputs != null) {
					for (i in outputs.indices) {
						if (outputs[i].ioTType == AIIoTTypeEnum.EVENT.intValue()) {
							val eventParam = JsonSerializer.fromJson(
								outputs[i].param,
								EventOutputParam::class.java
							)
							// An EVENT output whose param cannot be parsed gives CLOSE. Missing
							// policies, events or EVENT outputs fall through to PUSH_TXT.
							return eventParam?.pushFlag ?: PushTypeEnum.CLOSE
						}
					}
				}
			}
		}
		return PushTypeEnum.PUSH_TXT
	}

	fun isFaceEnabled(): Boolean {
		if (alarmPolicyBean == null) {
			alarmPolicyBean = findMotionPolicy()
		}
		if (alarmPolicyBean != null) {
			val prop = JsonSerializer.fromJson(
				alarmPolicyBean!!.prop,
				MotionProp::class.java
			)
			if (prop != null) {
				if (prop.face != null) {
					if (prop.face.status)
						return true
				}
			}
		}
		return false
	}

	/**
	 * Tests only whether the motion, human or face entries exist, not their status.
	 */
	fun hasDetectionConfig(): Boolean {
		if (alarmPolicyBean == null) {
			alarmPolicyBean = findMotionPolicy()
		}
		if (alarmPolicyBean != null) {
			val prop = JsonSerializer.fromJson(
				alarmPolicyBean!!.prop,
				MotionProp::class.java
			)
			if (prop != null) {
				if (prop.motion != null) {
					return true
				}
				if (prop.human != null) {
					return true
				}
				if (prop.face != null) {
					return true
				}
			}
		}
		return false
	}

	/**
	 * Uses the deviceId passed in, not the one given to the constructor, and gets the policy from
	 * the policy factory instead of the cached list.
	 */
	fun updateFace(deviceId: String, status: Boolean) {
		val policyInfo =
			ZJViewerSdk.getInstance().policyFactoryInstance.createMotionAlarmPolicy(deviceId).alarmPolicyBean
		val alarmPolicyProp =
			JsonSerializer.fromJson(policyInfo.prop, MotionProp::class.java)
				?: MotionProp()
		val motion = alarmPolicyProp.motion
		// Creates and attaches a face entry when the prop has none, and also ensures a motion
		// entry, so the saved JSON always contains both.
		val face = alarmPolicyProp.face ?: MotionBean().also { alarmPolicyProp.face = it }
		if (motion == null) {
			alarmPolicyProp.motion = MotionBean()
		}
		face.status = status
		// discernFlag follows status as 1 or 0.
		face.discernFlag = if (status) 1 else 0
		policyInfo.prop = JsonSerializer.toJson(alarmPolicyProp)
		// Passes no callback, so the caller learns nothing about whether the save worked.
		ZJViewerSdk.getInstance().newPolicyInstance(deviceId).setAlarmPolicy(policyInfo, null)
	}

	companion object {
		@JvmStatic
		fun create(deviceId: String): MotionAlarmPolicy {
			return MotionAlarmPolicy(deviceId)
		}

		private var currentDeviceId = ""
		private var cachedInstance: MotionAlarmPolicy?=null
	}
}
