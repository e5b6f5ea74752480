/*
 * Runs the driver program Test.main against a local device and checks what it prints: four
 * expected lines must appear, and no step may print false.
 */
package com.belnetia.pov.socket;

import org.junit.Test;
import standin.DeviceStandIn;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The manual driver program, Test.main, run against the stand-in with the password it sends.
 */
public class ManualDriverTest extends StandInTestBase {

    @Test
    public void driverSucceedsAtEveryStep() throws Exception {
        // The device is started directly rather than through startDevice, because the driver sends
        // its own password instead of PASSWORD.
        device = DeviceStandIn.start("--password", "<password>");
        String printed = output(() -> com.belnetia.pov.Test.main(new String[]{"127.0.0.1"}));
        assertTrue(printed, printed.contains("连接结果：true"));
        assertTrue(printed, printed.contains("设备状态：true"));
        assertTrue(printed, printed.contains("当前播放素材的下标：0"));
        assertTrue(printed, printed.contains("当前播放的列表名称：playlist.txt"));
        // No printed line may contain false, which also covers the steps not matched above.
        assertFalse(printed, printed.contains("false"));
    }
}
