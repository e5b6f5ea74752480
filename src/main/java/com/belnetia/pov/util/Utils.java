/*
 * Builds the byte frames sent to a device and checks its replies, parses and writes its comma- or
 * semicolon-separated file lists, and maps a model code to a network address. Every builder puts
 * the frame length minus one in byte 0, then the pair 0x35, 0xA4, then the order byte.
 * checkSuccess expects a reply to start with that pair followed by the order. The integer helpers
 * pack and unpack big-endian bytes. setConfig also writes FFmpegUtils.RESOLUTION, so later readers
 * of that field see the resolution for the last model matched.
 */
package com.belnetia.pov.util;

import com.belnetia.pov.Constant;
import com.belnetia.pov.ffmpeg.FFmpegUtils;
import com.belnetia.pov.model.FileItem;
import com.belnetia.pov.model.VideoItem;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class Utils {
    /**
     * 系统命令转byte
     */
    public static byte[] getCommand(byte order, int date) {
        // Fixed six-byte frame: byte 0 is 5, the length minus one, matching what the
        // variable-length builders compute.
        byte[] send = new byte[6];
        send[0] = (byte) 0x05;
        send[1] = (byte) 0x35;
        send[2] = (byte) 0xA4;
        send[3] = order;
        // Only the low 16 bits of date survive, high byte first; 0x1234 gives 0x12, 0x34, and
        // 70000 wraps to 0x11, 0x70.
        byte[] buffer = Utils.shortToByteArray(date);
        send[4] = buffer[0];
        send[5] = buffer[1];

        return send;
    }

    public static byte[] getCommand(byte order, byte type, int date) {
        byte[] send = new byte[6];
        send[0] = (byte) 0x05;
        send[1] = (byte) 0x35;
        send[2] = (byte) 0xA4;
        send[3] = order;
        send[4] = type;
        // Unlike the other overload, date is cut to its low 8 bits, so 300 is sent as 44.
        send[5] = (byte) date;

        return send;
    }

    public static byte[] getWifiCommand(byte order, String wifi, String pwd) {
        // Lengths count the UTF-8 bytes, not the characters, so non-ASCII names arrive whole.
        byte[] wifiBytes = wifi.getBytes(StandardCharsets.UTF_8);
        byte[] pwdBytes = pwd.getBytes(StandardCharsets.UTF_8);
        // Six fixed bytes (three header bytes, the order and two lengths) precede the raw name and
        // password bytes.
        byte[] send = new byte[3 + 3 + wifiBytes.length + pwdBytes.length];
        // The cast keeps only the low 8 bits; a 4-byte name and an 8-byte password give an 18-byte
        // frame with 17 in byte 0.
        send[0] = (byte) (send.length - 1);
        send[1] = (byte) 0x35;
        send[2] = (byte) 0xA4;
        send[3] = order;
        send[4] = (byte) wifiBytes.length;
        send[5] = (byte) pwdBytes.length;
        System.arraycopy(wifiBytes, 0, send, 6, wifiBytes.length);
        // The password follows the name directly, so the name length in byte 4 is what separates
        // the two fields.
        System.arraycopy(pwdBytes, 0, send, 6 + wifiBytes.length, pwdBytes.length);

        return send;
    }

    public static byte[] getTimingCommand(String startTime, String endTime) {
        // 42 bytes: header, order, three length bytes, then the 19-byte current time and the
        // 8-byte start and end times at offsets 7, 26 and 34.
        byte[] send = new byte[3 + 4 + 19 + 8 + 8];
        send[0] = (byte) (send.length - 1);
        send[1] = (byte) 0x35;
        send[2] = (byte) 0xA4;
        send[3] = (byte) Constant.OPEN_TIMING_FUNCTION;
        send[4] = (byte) 19;
        send[5] = (byte) 8;
        send[6] = (byte) 8;
        // The default pattern always renders 19 characters, which fills the slot exactly; getBytes
        // uses the platform charset.
        System.arraycopy(TimeUtils.getNowString().getBytes(), 0, send, 7, 19);
        // startTime and endTime must each encode to at least 8 bytes or arraycopy throws
        // IndexOutOfBoundsException; any bytes past the eighth are dropped.
        System.arraycopy(startTime.getBytes(), 0, send, 26, 8);
        System.arraycopy(endTime.getBytes(), 0, send, 34, 8);

        return send;
    }

    public static byte[] getBtAddressCommand(String btAddress) {
        // Both the frame size and the copied count use the character count, so only text whose
        // characters encode to one byte each is carried whole.
        byte[] send = new byte[3 + 2 + btAddress.length()];
        send[0] = (byte) (send.length - 1);
        send[1] = (byte) 0x35;
        send[2] = (byte) 0xA4;
        send[3] = (byte) Constant.COLLECT_BLUETOOTH;
        send[4] = (byte) btAddress.length();
        System.arraycopy(btAddress.getBytes(), 0, send, 5, btAddress.length());

        return send;
    }

    public static boolean checkSuccess(byte[] result, byte instruction) {
        // Reads only the first three bytes, so the reply must hold at least three; unlike outgoing
        // frames, no leading length byte is expected.
        return result[0] == (byte) 0x35 && result[1] == (byte) 0xA4 && result[2] == instruction;
    }

    /**
     * long 转byte
     */
    public static byte[] longToByte(long data) {
        // Most significant byte first; 258 yields six zero bytes followed by 1, 2.
        byte[] bytes = new byte[8];
        bytes[0] = (byte) ((data >> 56) & 0xff);
        bytes[1] = (byte) ((data >> 48) & 0xff);
        bytes[2] = (byte) ((data >> 40) & 0xff);
        bytes[3] = (byte) ((data >> 32) & 0xff);
        bytes[4] = (byte) ((data >> 24) & 0xff);
        bytes[5] = (byte) ((data >> 16) & 0xff);
        bytes[6] = (byte) ((data >> 8) & 0xff);
        bytes[7] = (byte) ((data >> 0) & 0xff);

        return bytes;
    }

    public static byte[] shortToByteArray(int s) {
        byte[] shortBuf = new byte[2];

        for (int i = 0; i < 2; i++) {
            // The offset is 8 for i = 0 and 0 for i = 1, so the high byte comes first and bits
            // above 16 are ignored.
            int offset = (shortBuf.length - 1 - i) * 8;
            shortBuf[i] = (byte) ((s >>> offset) & 0xff);
        }
        return shortBuf;
    }

    public static int byteArrayToInt(byte[] b) {
        // Needs at least four bytes; {0, 0, 1, 2} gives 258, and masking with 0xFF stops negative
        // bytes from sign-extending.
        return b[3] & 0xFF |
                (b[2] & 0xFF) << 8 |
                (b[1] & 0xFF) << 16 |
                (b[0] & 0xFF) << 24;
    }

    /**
     * byte 转long
     */
    public static long byteToLong(byte[] b) {
        long s = 0;
        for (int i = 0; i < b.length; i++) {
            int shift = (b.length - 1 - i) * 8;
            // With {1, 0} the first byte shifts by 8, giving 256; the mask turns byte -1 into 255
            // rather than -1.
            s += (long) (b[i] & 0xff) << shift;
        }
        return s;
    }

    public static List<FileItem> parsePlayList(String playListText) {
        List<FileItem> list = new ArrayList<>();
        if (null != playListText && playListText != "") {
            Pattern pat = Pattern.compile(",");
            // Removing CRLF joins each record's trailing comma, as listToString writes it, to the
            // next record, so the split gives one flat run of fields.
            String value = playListText.replace("\r\n", "");
            String[] tempStr = pat.split(value);
            // Fields are read in triples of name, size and repeat count; one or two leftover
            // fields are dropped, so 7 fields give 2 items.
            for (int i = 0; i < tempStr.length / 3; i++) {
                FileItem item = new FileItem();
                item.setFileName(tempStr[3 * i]);
                item.setFileSize(tempStr[3 * i + 1]);
                item.setRepeatCount(tempStr[3 * i + 2]);
                list.add(item);
            }
        }
        return list;
    }

    public static List<VideoItem> parseVideoList(String videoListText) {
        List<VideoItem> list = new ArrayList<>();
        if (null != videoListText && videoListText != "") {
            Pattern pat = Pattern.compile(";");
            String value = videoListText.replace("\r\n", "");
            String[] tempStr = pat.split(value);
            // Same triple layout as parsePlayList, but split on semicolons with the period as the
            // third field.
            for (int i = 0; i < tempStr.length / 3; i++) {
                VideoItem item = new VideoItem();
                item.setFileName(tempStr[3 * i]);
                item.setFileSize(tempStr[3 * i + 1]);
                item.setPeriod(tempStr[3 * i + 2]);
                list.add(item);
            }
        }
        return list;
    }

    public static List<String> parseFileListList(String fileListText) {
        // Null or empty input returns null, not an empty list.
        if (null != fileListText && !fileListText.isEmpty()) {
            Pattern pat = Pattern.compile(",");
            // Newlines become commas, so names split by line or by comma end up in one list; a
            // carriage return before a newline stays in the name.
            String value = fileListText.replace("\n", ",");
            String[] tempStr = pat.split(value);


            // Arrays.asList returns a fixed-size list backed by the array, so add and remove throw
            // UnsupportedOperationException.
            return Arrays.asList(tempStr);
        }
        return null;
    }

    public static String listToString(List<FileItem> list) {
        if (null != list && list.size() != 0) {
            // Each item is written as name, size and count, each followed by a comma, then CRLF,
            // the layout parsePlayList reads back.
            StringBuffer sb = new StringBuffer();
            for (FileItem item : list) {
                sb.append(item.getFileName());
                sb.append(",");
                sb.append(item.getFileSize());
                sb.append(",");
                sb.append(item.getRepeatCount());
                sb.append(",");
                sb.append("\r\n");
            }
            return sb.toString();
        }
        return "";
    }

    public static String setConfig(String modelCode) {
        String ip;
        // modelCode must not be null; only the second underscore-separated part is matched,
        // case-insensitively, so X_65S_1 selects 720x720 and 192.168.2.1.
        String[] split = modelCode.split("_");
        if (null != split && split.length >= 2) {
            String modelMiddle = split[1].toLowerCase();
            if ("50z".equals(modelMiddle) || "50s".equals(modelMiddle) || "65z".equals(modelMiddle)) {
                ip = "192.168.2.1";
                FFmpegUtils.RESOLUTION = "512x512";
            } else if ("65s".equals(modelMiddle) || "65h".equals(modelMiddle) || "65x".equals(modelMiddle)) {
                ip = "192.168.2.1";
                FFmpegUtils.RESOLUTION = "720x720";
            } else if ("100z".equals(modelMiddle) || "1m768".equals(modelMiddle)) {
                ip = "192.168.0.1";
                FFmpegUtils.RESOLUTION = "768x768";
            } else if ("100s".equals(modelMiddle) || "1m1024".equals(modelMiddle)) {
                ip = "192.168.0.1";
                FFmpegUtils.RESOLUTION = "1024x1024";
            } else if ("100h".equals(modelMiddle)) {
                ip = "192.168.43.1";
                FFmpegUtils.RESOLUTION = "1024x1024";
            } else if ("60h".equals(modelMiddle)) {
                ip = "192.168.43.1";
                FFmpegUtils.RESOLUTION = "720x720";
            } else if ("78h".equals(modelMiddle)) {
                ip = "192.168.43.1";
                FFmpegUtils.RESOLUTION = "960x960";
            } else {
                // An unknown model leaves FFmpegUtils.RESOLUTION unchanged and returns the
                // fallback address.
                ip = "10.0.0.0";
            }
        } else {
            // A code with no underscore, such as ABC, also gets the fallback address and keeps the
            // previous resolution.
            ip = "10.0.0.0";
        }

        return ip;
    }
}
