package com.torrelia.framwork.manager;

import static org.junit.Assert.assertEquals;

import com.evlevio.smarthome.viewer.constant.DeviceStatusEnum;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.viewer.TestSdk;

@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {
    private static final String DOORBELL = "1000000000000400", PLAIN = "1000000000000100";
    private final DeviceManager devices = DeviceManager.getInstance();
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        TestSdk.start();
    }

    @Test
    public void aSleepingCameraIsWokenBeforeItsVideoAndAnAwakeOneAtOnce() {
        devices.wakeUpDevice(PLAIN, false, () -> heard.add("plain awake"));
        assertEquals(List.of("plain awake"), heard);

        assertEquals(DeviceStatusEnum.SLEEP.intValue(), devices.getDeviceStatus(DOORBELL));
        devices.wakeUpDevice(DOORBELL, false, () -> heard.add("doorbell awake"));
        assertEquals(1, heard.size());
        TestSdk.answered();
        assertEquals(List.of("plain awake", "doorbell awake"), heard);
        assertEquals(DeviceStatusEnum.ONLINE.intValue(), devices.getDeviceStatus(DOORBELL));
        devices.setDeviceSleep(DOORBELL, true, () -> heard.add("asleep again"));
        TestSdk.answered();
        assertEquals(DeviceStatusEnum.SLEEP.intValue(), devices.getDeviceStatus(DOORBELL));
    }
}
