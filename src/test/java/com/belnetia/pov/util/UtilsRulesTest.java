/*
 * Checks the rules that the commands depend on, with no device involved: the model-name table, the
 * play list, video list and file list parsers, the byte frames, and the size text. setConfig
 * returns an address and also sets the static FFmpegUtils.RESOLUTION. The first test therefore
 * checks both values after each call, and its result depends on the row order.
 */
package com.belnetia.pov.util;

import com.belnetia.pov.ffmpeg.FFmpegUtils;
import com.belnetia.pov.model.FileItem;
import com.belnetia.pov.model.VideoItem;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules the commands rest on: the model table, the list parsers, the frame builders and the size
 * text.
 */
public class UtilsRulesTest {

    @Test
    public void setConfigModelTable() {
        // Each row holds a model name, the address setConfig must return, and the resolution it
        // must leave in FFmpegUtils.RESOLUTION; note that Maker_50s_1 has a lowercase s.
        String[][] table = {
                {"Maker_50Z_1", "192.168.2.1", "512x512"}, {"Maker_50s_1", "192.168.2.1", "512x512"},
                {"Maker_65Z_1", "192.168.2.1", "512x512"}, {"Maker_65S_1", "192.168.2.1", "720x720"},
                {"Maker_65H_1", "192.168.2.1", "720x720"}, {"Maker_65X_1", "192.168.2.1", "720x720"},
                {"Maker_100Z_1", "192.168.0.1", "768x768"}, {"Maker_1M768_1", "192.168.0.1", "768x768"},
                {"Maker_100S_1", "192.168.0.1", "1024x1024"}, {"Maker_1M1024_1", "192.168.0.1", "1024x1024"},
                {"Maker_100H_1", "192.168.43.1", "1024x1024"}, {"Maker_60H_1", "192.168.43.1", "720x720"},
                {"Maker_78H_1", "192.168.43.1", "960x960"}};
        for (String[] row : table) {
            assertEquals(row[0], row[1], Utils.setConfig(row[0]));
            assertEquals(row[0], row[2], FFmpegUtils.RESOLUTION);
        }
        assertEquals("10.0.0.0", Utils.setConfig("Maker_99Q_1"));
        assertEquals("10.0.0.0", Utils.setConfig("Maker"));
        assertEquals("960x960", FFmpegUtils.RESOLUTION);
    }

    @Test
    public void listParsers() {
        // The trailing c.mp4 has no size or repeat field, so it does not become a record and only
        // two come back.
        List<FileItem> items = Utils.parsePlayList("a.mp4,1.50KB,2,\r\nb.mp4,20B,1,\r\nc.mp4,");
        assertEquals(2, items.size());
        assertEquals("b.mp4", items.get(1).getFileName());
        assertEquals("20B", items.get(1).getFileSize());
        assertEquals("1", items.get(1).getRepeatCount());
        // listToString writes each record as three comma-ended fields followed by a CRLF, and null
        // gives an empty string.
        assertEquals("a.mp4,1.50KB,2,\r\nb.mp4,20B,1,\r\n", Utils.listToString(items));
        assertEquals("", Utils.listToString(null));
        // parsePlayList turns null into an empty list, while parseFileListList below returns null.
        assertTrue(Utils.parsePlayList(null).isEmpty());

        // Video lists are flat, semicolon-separated triples of name, size and period.
        List<VideoItem> videos = Utils.parseVideoList("a.mp4;2048;5;b.mp4;100;0;");
        assertEquals(2, videos.size());
        assertEquals("b.mp4", videos.get(1).getFileName());
        assertEquals("100", videos.get(1).getFileSize());
        assertEquals("0", videos.get(1).getPeriod());

        // File list names are split on both newlines and commas.
        assertEquals(Arrays.asList("playlist.txt", "x.txt", "y.txt"), Utils.parseFileListList("playlist.txt\nx.txt,y.txt"));
        assertNull(Utils.parseFileListList(null));
    }

    @Test
    public void frameBuilders() {
        // In every expected frame the first byte is the frame length minus one, here 5 for six
        // bytes. The value 300 is sent high byte first: 0x01 × 256 + 0x2C = 300.
        assertArrayEquals(new byte[]{5, 0x35, (byte) 0xA4, 17, 0x01, 0x2C}, Utils.getCommand((byte) 17, 300));
        // The three-argument form sends its second byte as is and the int as one byte, so 200
        // becomes (byte) 200.
        assertArrayEquals(new byte[]{5, 0x35, (byte) 0xA4, 4, 1, (byte) 200}, Utils.getCommand((byte) 4, (byte) 1, 200));

        // The ssid and password lengths, 3 and 8, follow the command byte, then both strings run
        // back to back: 6 + 3 + 8 = 17 bytes, with first byte 16.
        byte[] wifi = Utils.getWifiCommand((byte) 18, "abc", "12345678");
        assertEquals(17, wifi.length);
        assertArrayEquals(new byte[]{16, 0x35, (byte) 0xA4, 18, 3, 8}, Arrays.copyOf(wifi, 6));
        assertEquals("abc12345678", new String(wifi, 6, 11));

        // The frame holds a 19-character date-time and two 8-character times, with their lengths
        // ahead of them: 7 + 19 + 8 + 8 = 42 bytes.
        byte[] timing = Utils.getTimingCommand("08:30:00", "22:15:00");
        assertEquals(42, timing.length);
        assertArrayEquals(new byte[]{41, 0x35, (byte) 0xA4, 0x0D, 19, 8, 8}, Arrays.copyOf(timing, 7));
        // Only the shape of the date-time is checked, not its value.
        assertTrue(new String(timing, 7, 19).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("08:30:00", new String(timing, 26, 8));
        assertEquals("22:15:00", new String(timing, 34, 8));

        // The address length, 5, follows the '0' byte, then comes the address text: 5 + 5 = 10
        // bytes, with first byte 9.
        byte[] bt = Utils.getBtAddressCommand("AA:BB");
        assertArrayEquals(new byte[]{9, 0x35, (byte) 0xA4, '0', 5, 'A', 'A', ':', 'B', 'B'}, bt);
    }

    @Test
    public void fileSizeUnits() {
        // 1023 stays in bytes, and 1024 is the first value shown in KB.
        assertEquals("1023B", FileUtils.getFileSize(1023));
        assertEquals("1.00KB", FileUtils.getFileSize(1024));
        assertEquals("1.50KB", FileUtils.getFileSize(1536));
        assertEquals("1.00MB", FileUtils.getFileSize(1024 * 1024));
        // 5L << 29 is 2,684,354,560 bytes, which is 2.5 × 1,073,741,824, so it prints in GB with
        // two decimals.
        assertEquals("2.50GB", FileUtils.getFileSize(5L << 29));
    }
}
