/*
 * Checks how MotionAlarmPolicy reads a camera's motion alarm policy through the viewer SDK and
 * writes the face detection switch back. Each test starts TestSdk with one camera added to
 * NativeEngine and destroys the SDK afterwards, so stored policies do not carry into the next
 * test. A policy is written with setAlarmPolicy, and TestSdk.answered() is called before it is
 * read. MotionAlarmPolicy.create then builds the reading, which is why a fresh one is created
 * after updateFace.
 */
package com.torrelia.framwork.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evlevio.smarthome.viewer.api.ZJViewerSdk;
import com.evlevio.smarthome.viewer.bean.config.AlarmPolicyBean;
import com.evlevio.smarthome.viewer.bean.config.PolicyEventBean;
import com.evlevio.smarthome.viewer.bean.output.OutputBean;
import com.evlevio.smarthome.viewer.business.impl.NativeEngine;
import com.evlevio.smarthome.viewer.constant.AIIoTTypeEnum;
import com.evlevio.smarthome.viewer.constant.DefaultPolicyIDEnum;
import com.evlevio.smarthome.viewer.constant.PushTypeEnum;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.viewer.TestSdk;
import app.viewer.ViewerSdkImpl;

@RunWith(RobolectricTestRunner.class)
public class MotionAlarmPolicyTest {
    private static final String CAM = "1000000000000000";

    @Before
    public void setUp() {
        TestSdk.start();
        NativeEngine.addCamera(CAM, 50725632);
    }

    @After
    public void tearDown() {
        ViewerSdkImpl.getInstance().destroy2();
    }

    @Test
    public void readsTheDevicePolicyAndSwitchesFaceDetection() {
        OutputBean push = new OutputBean();
        push.setIoTType(AIIoTTypeEnum.EVENT.intValue());
        // An EVENT output whose param sets pushFlag to CLOSE, which getPushType reads back.
        push.setParam("{\"pushFlag\":\"CLOSE\"}");
        PolicyEventBean event = new PolicyEventBean();
        event.setOutputList(List.of(push));
        AlarmPolicyBean policy = new AlarmPolicyBean();
        policy.setIoTType(AIIoTTypeEnum.MOTION.intValue());
        policy.setPolicyId(DefaultPolicyIDEnum.MOTION_ALARM.intValue());
        // Motion is off and human is on, so at least one kind of detection is enabled. The prop
        // has no face entry, so face reads as off.
        policy.setProp("{\"motion\":{\"status\":false},\"human\":{\"status\":true}}");
        policy.setPolicyEventList(List.of(event));
        ZJViewerSdk.getInstance().newPolicyInstance(CAM).setAlarmPolicy(policy, null);
        TestSdk.answered();

        MotionAlarmPolicy motion = MotionAlarmPolicy.create(CAM);
        assertTrue(motion.isAnyDetectionEnabled());
        assertFalse(motion.isFaceEnabled());
        assertEquals(PushTypeEnum.CLOSE, motion.getPushType());

        // updateFace takes the device id again instead of using the one create was given, and its
        // write is answered before the next read.
        motion.updateFace(CAM, true);
        TestSdk.answered();
        assertTrue(MotionAlarmPolicy.create(CAM).isFaceEnabled());
    }

    @Test
    public void aDeviceWithoutPolicyReadsOff() {
        MotionAlarmPolicy motion = MotionAlarmPolicy.create(CAM);
        // With no stored policy there is no detection config, and the push type falls back to
        // PUSH_TXT.
        assertFalse(motion.hasDetectionConfig());
        assertEquals(PushTypeEnum.PUSH_TXT, motion.getPushType());
    }
}
