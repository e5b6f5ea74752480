/*
 * Drives each group of SocketHelper commands against a fresh local device from StandInTestBase,
 * and checks what the device reports back rather than only the return values. Most tests call
 * connect first, issue commands, then read results through readDeviceState, readShaderConfig or
 * the list readers. Play lists are written through the base's update, which waits until the device
 * holds them. Each test starts its own device, and tearDown closes both the helper and the device,
 * so no state carries from one test to the next.
 */
package com.belnetia.pov.socket;

import com.belnetia.pov.model.BtInfo;
import com.belnetia.pov.model.DeviceState;
import com.belnetia.pov.model.FileItem;
import com.belnetia.pov.model.ShaderConfig;
import org.junit.Test;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * One test for each group of SocketHelper commands, against the device stand-in.
 */
public class DeviceCommandsTest extends StandInTestBase {

    @Test
    public void connectAndClose() throws Exception {
        // Looping and a repeat count of 2 are set before the connect, so this checks that connect
        // still succeeds under those settings.
        helper.setLooping(true);
        helper.setRepeat(2);
        connect();
        assertTrue(helper.isConnect());
        assertTrue(helper.openDevice());
        // close takes the connection down on the helper's side only and is enough to turn
        // isConnect false; the device is left for tearDown.
        helper.close();
        assertFalse(helper.isConnect());
    }

    @Test
    public void loopingConnectReportsASuccessfulRetry() throws Exception {
        helper.setLooping(true);
        // The first attempt is reset by a device that is still starting; the retry reaches it.
        ServerSocket starting = new ServerSocket(8000, 1, InetAddress.getByName("127.0.0.1"));
        // Closing the listener right after its first accept frees port 8000 before startDevice
        // runs, and the device is up before that first socket is reset.
        Thread boot = new Thread(() -> {
            try (Socket first = starting.accept()) {
                starting.close();
                startDevice();
                // SO_LINGER on with a zero timeout makes the close at the end of the try block
                // send a reset instead of a normal close, and connect sees that as its failed
                // first attempt.
                first.setSoLinger(true, 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        boot.start();
        // connect runs on the test thread while the boot thread is still handling the first
        // attempt, so it can only return true if it tried again after the reset.
        boolean connected = helper.connect("127.0.0.1", PASSWORD, "Maker_100H_00000001");
        // device is assigned on the boot thread, so joining it makes sure the field is set before
        // the asserts and tearDown read it.
        boot.join();
        assertTrue(connected);
        assertTrue(helper.isConnect());
        assertTrue(helper.openDevice());
    }

    @Test
    public void wrongPasswordRefusesConnectAndLaterCommands() throws Exception {
        // The device gets PASSWORD but the helper is given a different one.
        startDevice();
        assertFalse(helper.connect("127.0.0.1", "wrong", "Maker_100H_00000001"));
        assertFalse(helper.isConnect());
        // After a refused connect, commands answer false and readers answer null rather than
        // throwing.
        assertFalse(helper.openDevice());
        assertNull(helper.readDeviceState());
    }

    @Test
    public void heartbeatNoticesTheDeviceIsGone() throws Exception {
        connect();
        // Only the device side is closed; the helper has to notice the drop without any command
        // from the test.
        device.close();
        // await gives up after fifteen seconds without failing, so the assert below is what fails
        // the test if the drop is never seen.
        await(() -> !helper.isConnect());
        assertFalse(helper.isConnect());
    }

    @Test
    public void powerAndPlayback() throws Exception {
        connect();
        // 201 files give indexes 0 to 200, so 200 is the last valid index and 201 is one past the
        // end.
        String[] files = new String[201];
        for (int i = 0; i < files.length; i++) files[i] = "v" + i + ".mp4";
        update(null, records(files));
        // closeDevice and pausePlayer both read back as isRun 0, and openDevice and resumePlayer
        // as 1.
        assertTrue(helper.closeDevice());
        assertEquals(0, helper.readDeviceState().getIsRun());
        assertTrue(helper.openDevice());
        assertEquals(1, helper.readDeviceState().getIsRun());
        assertTrue(helper.pausePlayer());
        assertEquals(0, helper.readDeviceState().getIsRun());
        assertTrue(helper.resumePlayer());
        assertEquals(1, helper.readDeviceState().getIsRun());
        assertTrue(helper.playVideo(200));
        assertEquals(200, helper.readDeviceState().getFilePosition());
        // An index past the end is refused, and the position stays at 200.
        assertFalse(helper.playVideo(201));
        assertEquals(200, helper.readDeviceState().getFilePosition());
    }

    @Test
    public void displayAndSoundSettings() throws Exception {
        connect();
        assertTrue(helper.setLight(12));
        assertTrue(helper.setAngle(180));
        assertTrue(helper.setVolume(7));
        assertTrue(helper.setBreath(0));
        assertTrue(helper.setBluetooth(0));
        assertTrue(helper.setSelfStart(1));
        // One state read checks every setter above; setSelfStart shows up as getStartMotor.
        DeviceState state = helper.readDeviceState();
        assertEquals(12, state.getBrightness());
        assertEquals(180, state.getAngle());
        assertEquals(7, state.getVolume());
        assertEquals(0, state.getBreath());
        assertEquals(0, state.getBluetooth());
        assertEquals(1, state.getStartMotor());
    }

    @Test
    public void deviceState() throws Exception {
        connect();
        DeviceState state = helper.readDeviceState();
        assertEquals(1, state.getIsRun());
        assertTrue(state.isCloud());
        assertEquals(15, state.getBrightness());
        assertEquals(0, state.getFilePosition());
        assertEquals(0, state.getResolution());
        assertEquals(0, state.getOpenTimer());
        assertEquals(8L << 30, state.getResidualSpace());
        assertEquals("00:00:00", state.getBootTime());
        assertEquals("00:00:00", state.getShutDownTime());
        assertEquals(0, state.getAngle());
        assertEquals(10, state.getVolume());
        assertEquals(1, state.getBreath());
        assertEquals(1, state.getBluetooth());
        assertEquals(0, state.getStartMotor());
        assertEquals("1.0", state.getBasicVersion());
        assertEquals("2.1", state.getCoreVersion());
        assertEquals("3.2", state.getFpgaVersion());
        assertEquals(0, state.getServerType());
        assertEquals(0, state.getSwitchInterval());
        assertEquals(0, state.getUseListIndex());
        assertEquals(0, state.getMotorSpeed());
        assertEquals(0, state.getRemoteControlSwitch());
    }

    @Test
    public void readLists() throws Exception {
        connect();
        // update(null, ...) writes playlist.txt; the named list is stored as a second file.
        update(null, records("a.mp4", "b.mp4"));
        update("show.txt", records("c.mp4"));
        // playlist.txt comes first, and readPlayList takes an index into this same order.
        assertEquals(Arrays.asList("playlist.txt", "show.txt"), helper.readFileList());
        assertEquals(Arrays.asList("a.mp4", "b.mp4"), names(helper.readCurrentPlayList()));
        assertEquals(Arrays.asList("a.mp4", "b.mp4"), names(helper.readPlayList(0)));
        assertEquals(Arrays.asList("c.mp4"), names(helper.readPlayList(1)));
        // An index past the last list gives an empty list, not null or an error.
        assertTrue(helper.readPlayList(2).isEmpty());
        // Nothing has been uploaded, so the stored video list is empty even though the play lists
        // name files.
        assertTrue(helper.readVideoList().isEmpty());
    }

    @Test
    public void currentPlayback() throws Exception {
        connect();
        update(null, records("a.mp4", "b.mp4"));
        update("show.txt", records("c.mp4"));
        // Index 1 of playlist.txt, the list in use from the start, is b.mp4.
        assertTrue(helper.playVideo(1));
        assertEquals(1, helper.readCurrentPosition());
        assertEquals("b.mp4", helper.readCurrentName());
        assertEquals(0, helper.readCurrentListPosition());
        assertEquals("playlist.txt", helper.readCurrentListName());
        // Switching to list 1 makes show.txt current and moves the current name to its only
        // record, c.mp4; readDeviceState reports the same list index.
        assertTrue(helper.usePlayList(1));
        assertEquals(1, helper.readCurrentListPosition());
        assertEquals("show.txt", helper.readCurrentListName());
        assertEquals("c.mp4", helper.readCurrentName());
        assertEquals(1, helper.readDeviceState().getUseListIndex());
    }

    @Test
    public void updatePlayList() throws Exception {
        connect();
        List<FileItem> sent = new ArrayList<>();
        // Size and repeat text are kept as given, and the reads below check that they come back
        // unchanged.
        sent.add(new FileItem("a.mp4", "1.50KB", "3"));
        sent.add(new FileItem("b.mp4", "20B", "1"));
        update(null, sent);
        // show.txt is written twice; the second write, holding only b.mp4 from sent.subList(1, 2),
        // replaces x.mp4 instead of adding to it.
        update("show.txt", records("x.mp4"));
        update("show.txt", sent.subList(1, 2));
        // readCurrentPlayList returns playlist.txt here, since it is still the list in use, so it
        // holds both records of sent.
        List<FileItem> current = helper.readCurrentPlayList();
        assertEquals(2, current.size());
        assertEquals("a.mp4", current.get(0).getFileName());
        assertEquals("1.50KB", current.get(0).getFileSize());
        assertEquals("3", current.get(0).getRepeatCount());
        List<FileItem> show = helper.readPlayList(1);
        assertEquals(Arrays.asList("b.mp4"), names(show));
        assertEquals("20B", show.get(0).getFileSize());
        assertEquals("1", show.get(0).getRepeatCount());
    }

    @Test
    public void networkMode() throws Exception {
        connect();
        // output captures System.out as UTF-8, including lines the device prints in this process,
        // so the printed ssid can be matched.
        String printed = output(() -> {
            assertTrue(helper.ap2Sta("HomeNet", "pass1234"));
            assertTrue(helper.ap2Sta("Caf\u00e9Net", "p\u00e4ss1234"));
            assertTrue(helper.sta2Ap());
        });
        assertTrue(printed, printed.contains("station mode, ssid HomeNet"));
        assertTrue(printed, printed.contains("station mode, ssid Caf\u00e9Net"));
        assertTrue(printed, printed.contains("AP mode"));
    }

    @Test
    public void shaderSettings() throws Exception {
        connect();
        assertTrue(helper.setHorizontalOffset(200));
        assertTrue(helper.setVerticalOffset(150));
        assertTrue(helper.setShaderMode(2));
        assertTrue(helper.setWhiteBackground(1));
        assertTrue(helper.setInnerLength(400));
        assertTrue(helper.setBlurLength(140));
        assertTrue(helper.setRightAngle(300));
        assertTrue(helper.setRightDistance(610));
        assertTrue(helper.setTopAngle(700));
        assertTrue(helper.setTopDistance(620));
        assertTrue(helper.setLeftAngle(1100));
        assertTrue(helper.setLeftDistance(630));
        assertTrue(helper.setBottomAngle(1600));
        assertTrue(helper.setBottomDistance(640));
        // Every value set above is read back in a single readShaderConfig; setInnerLength and
        // setBlurLength show up as getInner and getBlur.
        ShaderConfig config = helper.readShaderConfig();
        assertEquals(200, config.getHorizontalOffset());
        assertEquals(150, config.getVerticalOffset());
        assertEquals(2, config.getShaderMode());
        assertEquals(1, config.getWhiteBackground());
        assertEquals(400, config.getInner());
        assertEquals(140, config.getBlur());
        assertEquals(300, config.getRightAngle());
        assertEquals(610, config.getRightDistance());
        assertEquals(700, config.getTopAngle());
        assertEquals(620, config.getTopDistance());
        assertEquals(1100, config.getLeftAngle());
        assertEquals(630, config.getLeftDistance());
        assertEquals(1600, config.getBottomAngle());
        assertEquals(640, config.getBottomDistance());
    }

    @Test
    public void timer() throws Exception {
        connect();
        // The times are HH:mm:ss strings, and openTiming also turns the timer flag to 1.
        assertTrue(helper.openTiming("08:30:00", "22:15:00"));
        DeviceState state = helper.readDeviceState();
        assertEquals(1, state.getOpenTimer());
        assertEquals("08:30:00", state.getBootTime());
        assertEquals("22:15:00", state.getShutDownTime());
        // Only the flag is checked after closeTiming, not the stored times.
        assertTrue(helper.closeTiming());
        assertEquals(0, helper.readDeviceState().getOpenTimer());
    }

    @Test
    public void bluetooth() throws Exception {
        // Each extra setting is a name=address pair, and the device lists the pairs as neighbours
        // in the order given.
        connect("speaker=AA:BB:CC:DD:EE:FF", "phone=11:22:33:44:55:66");
        List<BtInfo> neighbours = helper.readBluetoothList();
        assertEquals(2, neighbours.size());
        assertEquals("speaker", neighbours.get(0).getName());
        assertEquals("AA:BB:CC:DD:EE:FF", neighbours.get(0).getAddress());
        assertEquals("phone", neighbours.get(1).getName());
        assertEquals("11:22:33:44:55:66", neighbours.get(1).getAddress());
        assertTrue(helper.connectBluetooth("11:22:33:44:55:66"));
        // An address that is not among the listed neighbours is refused.
        assertFalse(helper.connectBluetooth("00:00:00:00:00:00"));
    }

    @Test
    public void systemSettings() throws Exception {
        connect();
        assertTrue(helper.setServerType(1));
        assertTrue(helper.setSwitchInterval(15));
        assertTrue(helper.setMotorSpeed(40));
        // The test expects this false to read back as remoteControlSwitch 1 below.
        assertTrue(helper.setRemoteControl(false));
        assertTrue(helper.setMotorEmergency(true));
        // The settings are read after restartSystem, so they must survive it; setMotorEmergency is
        // checked only by its return value.
        assertTrue(helper.restartSystem());
        DeviceState state = helper.readDeviceState();
        assertEquals(1, state.getServerType());
        assertEquals(15, state.getSwitchInterval());
        assertEquals(40, state.getMotorSpeed());
        assertEquals(1, state.getRemoteControlSwitch());
    }
}
