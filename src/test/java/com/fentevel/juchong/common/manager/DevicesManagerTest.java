/*
 * Checks that DevicesManager, once started with stored device keys, turns messages delivered on
 * the user topic into data points on the matching device. It also checks that one
 * DeviceStateUpdateEvent is posted per frame. Messages are injected with LinkKit.deliver, and this
 * class counts the events itself by subscribing on the default EventBus.
 */
package com.fentevel.juchong.common.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.aliyun.alink.linkkit.api.LinkKit;
import com.fentevel.juchong.common.event.DeviceStateUpdateEvent;
import com.fentevel.juchong.common.utils.SharedPreferencesUtil;
import com.fentevel.juchong.entity.CatLitterBasin;
import com.fentevel.juchong.entity.Device;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * Pushed device state: DevicesManager connects through InitManager, subscribes the user's topic
 * and applies downlink frames to the named device.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicesManagerTest {

    /**
     * Built from the product key and device name stored in setUp.
     */
    private static final String TOPIC = "/pk1/dn1/user/get";
    private final CatLitterBasin box = new CatLitterBasin();
    private int events;

    @Subscribe
    public void onEvent(DeviceStateUpdateEvent event) {
        events++;
    }

    @Before
    public void setUp() {
        // Written before init is called; TOPIC uses the first two.
        SharedPreferencesUtil.keepShared("PREF_KEY_PRODUCT_KEY", "pk1");
        SharedPreferencesUtil.keepShared("PREF_KEY_DEVICE_NAME", "dn1");
        SharedPreferencesUtil.keepShared("PREF_KEY_DEIVCE_SECRET", "ds1");
        SharedPreferencesUtil.keepShared("PREF_KEY_PRODUCT_SECRET", "ps1");
        box.setDeviceName("box01");
        DevicesManager.getInstance().setDeviceList(Collections.<Device>singletonList(box));
        // Registered before init, so no event can be missed.
        EventBus.getDefault().register(this);
        DevicesManager.getInstance().init();
        // Runs any main-thread work from init before the first push.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // DevicesManager is a singleton, so it is stopped to keep one test's connection out of the
        // next.
        DevicesManager.getInstance().stop();
    }

    private void push(String deviceName, String hexFrame) {
        // The devicename field is matched against the listed devices, as the unknown-device test
        // shows.
        String body = "\"productkey\":\"pk1\",\"devicename\":\"" + deviceName + "\",\"payload\":\"" + hexFrame + "\"";
        LinkKit.getInstance().deliver(TOPIC, body.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void frameForKnownDeviceSetsItsDataPointsAndPostsOnce() {
        // header, WorkStatus=2, ErrorCode=3, NotDisturbStartTime=0x1700 (23:00), unknown flag 0x20
        push("box01", "AA" + "010002" + "0B0003" + "0C1700" + "200001");
        // Each record is one id byte and a two-byte value, stored as decimal text: 0C1700 gives
        // NotDisturbStartTime "5888".
        assertEquals("2", box.getDataPointMap().get("WorkStatus"));
        assertEquals("3", box.getDataPointMap().get("ErrorCode"));
        assertEquals(String.valueOf(0x1700), box.getDataPointMap().get("NotDisturbStartTime"));
        // Three entries, because the record with the unknown id 0x20 is not stored.
        assertEquals(3, box.getDataPointMap().size());
        assertEquals(1, events);
        // two bytes left over after the last whole record are ignored
        push("box01", "AA" + "010001" + "0B00");
        assertEquals("1", box.getDataPointMap().get("WorkStatus"));
        assertEquals(2, events);
    }

    @Test
    public void frameForUnknownDeviceChangesNothing() {
        push("other", "AA010002");
        assertTrue(box.getDataPointMap().isEmpty());
        assertEquals(0, events);
    }
}
