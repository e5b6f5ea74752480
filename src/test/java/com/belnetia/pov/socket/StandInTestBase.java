package com.belnetia.pov.socket;

import com.belnetia.pov.model.FileItem;
import org.junit.After;
import standin.DeviceStandIn;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Starts the device stand-in from stubs/ in-process on loopback, one fresh device per test, and
 * connects a SocketHelper to it.
 */
public abstract class StandInTestBase {

    protected static final String PASSWORD = "secret";

    protected DeviceStandIn device;
    protected SocketHelper helper = new SocketHelper();

    /** Starts the stand-in with PASSWORD and the given extra settings. */
    protected void startDevice(String... settings) throws IOException {
        String[] args = Arrays.copyOf(new String[]{"--password", PASSWORD}, settings.length + 2);
        System.arraycopy(settings, 0, args, 2, settings.length);
        device = DeviceStandIn.start(args);
    }

    /** Starts the stand-in as startDevice does and connects to it. */
    protected void connect(String... settings) throws IOException {
        startDevice(settings);
        assertTrue(helper.connect("127.0.0.1", PASSWORD, "Maker_100H_00000001"));
    }

    @After
    public void tearDown() {
        helper.close();
        if (device != null) device.close();
    }

    /** Waits up to fifteen seconds for the condition to hold. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call() && System.currentTimeMillis() < end) Thread.sleep(50);
    }

    /**
     * updateFileList writes its frame and reads no answer, so the device may store the list after
     * the next command: this sends it and waits until the named list, or playlist.txt, holds it.
     */
    protected void update(String name, List<FileItem> records) throws Exception {
        assertTrue(name == null ? helper.updateFileList(records) : helper.updateFileList(name, records));
        String stored = name == null ? "playlist.txt" : name;
        await(() -> {
            int index = helper.readFileList().indexOf(stored);
            return index >= 0 && names(helper.readPlayList(index)).equals(names(records));
        });
    }

    /** Play list records named by the given file names, each of size "1KB" and repeat count "2". */
    protected static List<FileItem> records(String... names) {
        List<FileItem> list = new ArrayList<>();
        for (String name : names) list.add(new FileItem(name, "1KB", "2"));
        return list;
    }

    protected static List<String> names(List<FileItem> items) {
        List<String> names = new ArrayList<>();
        for (FileItem item : items) names.add(item.getFileName());
        return names;
    }

    /** What the action prints to System.out, the stand-in's lines included. */
    protected static String output(Runnable action) throws UnsupportedEncodingException {
        PrintStream original = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, "UTF-8"));
        try {
            action.run();
        } finally {
            System.setOut(original);
        }
        return buffer.toString("UTF-8");
    }

    /** Makes a media file with the real ffmpeg from one of its lavfi sources. */
    protected static File ffmpeg(File dir, String name, String... input) throws Exception {
        File file = new File(dir, name);
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-loglevel", "error", "-f", "lavfi"));
        command.addAll(Arrays.asList(input));
        command.add(file.getPath());
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
        return file;
    }
}
