/*
 * Holds the fixed values shared when talking to a device: port numbers for instructions and file
 * transfer, two timeouts, the default playlist file name, SSDP discovery settings, the numeric
 * instruction codes and the small selector values that go with some instructions. Every member is
 * static, so the values are read through the class name and no instance is needed.
 */
package com.belnetia.pov;

public class Constant {

    // port
    public static final int INSTRUCTION_PORT = 8000;
    public static final int FILE_PORT = 8002;
    public static final int FILE_PORT_MULTIPLE = 8003;

    // timeout
    public static final int SOCKET_TIMEOUT_CMD = 5000;
    /**
     * File traffic gets four times the instruction timeout, 20000 against 5000.
     */
    public static final int SOCKET_TIMEOUT_FILE = 20000;

    // default list name
    public static final String DEFAULT_LIST_NAME = "playlist.txt";

    // ssdp
    public static String SSDP_ADDRESS = "239.255.255.250";
    public static final int SSDP_RECEIVE_PORT = 1900;
    public static final int SSDP_SEND_PORT = 1901;
    /**
     * An SSDP M-SEARCH request: each header ends with CRLF and a blank line closes the message;
     * MX: 5 lets responders spread their replies over up to five seconds, and ST names the search
     * target. The HOST header writes the address and port as literal text, so it must be edited by
     * hand to stay in step with SSDP_ADDRESS and SSDP_RECEIVE_PORT.
     */
    public static String SSDP_QEURY_PARAMS = "M-SEARCH * HTTP/1.1\r\n" +
            "HOST: 239.255.255.250:1900\r\n" +
            "MAN: \"ssdp:discover\"\r\n" +
            "MX: 5\r\n" +
            "ST: ssdp:belnetia_client\r\n\r\n";

    // instruction type
    public static final int START = 1;
    public static final int STOP = 2;
    public static final int ADJUST_LUMINANCE = 3;
    public static final int DELETE_FILE = 4;
    public static final int DELETE_ALL = 5;
    public static final int PAUSE_PLAY = 6;
    public static final int RESUME_PLAY = 7;
    public static final int PLAY_SPECIFIED_FILE = 8;
    public static final int SET_WORK_MODE = 9;
    public static final int READ_DEVICES_STATE = 10;
    public static final int READ_DEVICES_FILE_LIST = 11;
    public static final int READ_DEVICES_PLAY_NO = 12;
    public static final int OPEN_TIMING_FUNCTION = 13;
    public static final int CLOSE_TIMING_FUNCTION = 14;
    public static final int DELETE_CONFIG = 15;
    public static final int READ_DEVICES_INFO = 16; //获取设备的部分内部信息
    public static final int SET_DEVICES_ANGLE = 17; //设置屏中角度
    public static final int SET_STATION_MODE = 18;
    public static final int GET_DEVICES_IP = 19;
    public static final int SET_DEVICES_VOLUME = 20;
    public static final int SWITCH_BREATH = 21;
    public static final int SWITCH_BLUETOOTH = 22;
    public static final int ELECTRICITY_START = 23;
    public static final int SET_AP_MODE = 24;
    public static final int REDGAIN = 25;
    public static final int GREENGAIN = 26;
    public static final int BLUENGAIN = 27;
    public static final int TESTMODE = 28;
    public static final int REDLIGHT = 29;
    public static final int GREENLIGHT = 30;
    public static final int BLUELIGHT = 31;
    public static final int SET_HORIZONTAL_OFFSET = 32;
    public static final int SET_VERTICAL_OFFSET = 33;
    public static final int SHADER_MODE = 34;
    public static final int SET_WHITE_BACKGROUND = 35;
    public static final int SET_INNER_LENGTH = 36;
    public static final int SET_BLUR_LENGTH = 37;
    public static final int SHADER_RIGHT_ANGLE = 38;
    public static final int SHADER_RIGHT_DISTANCE = 39;
    public static final int SHADER_TOP_ANGLE = 40;
    public static final int SHADER_TOP_DISTANCE = 41;
    public static final int SHADER_LEFT_ANGLE = 42;
    public static final int SHADER_LEFT_DISTANCE = 43;
    public static final int SHADER_BOTTOM_ANGLE = 44;
    public static final int SHADER_BOTTOM_DISTANCE = 45;
    public static final int SHADER_CONFIG = 46;
    public static final int READ_BLUETOOTH_LIST = 47;
    public static final int COLLECT_BLUETOOTH = 48;
    public static final int SET_SERVER_TYPE = 49;
    /**
     * Codes run from 1 to 49 and then from 51 to 57; no constant here has the value 50.
     */
    public static final int RESTART_SYSTEM = 51;
    public static final int DELETE_LIST = 52;
    public static final int SET_VIDEO_LIST = 53;
    public static final int SET_SWITCH_INTERVAL = 54;
    public static final int SET_MOTOR_SPEED = 55;
    public static final int SET_REMOTE_CONTROL = 56;
    public static final int SET_MOTOR_EMERGENCY = 57; //马达急停模式的开启和关闭

    // 列表类型
    public static final int CURRENT_VIDEO_LIST = 0;
    /**
     * These list kinds use 0 to 3, and the delete, clear and read selector groups below reuse 0 to
     * 3, so a number only has meaning together with the instruction it is sent with.
     */
    public static final int DESIGNATED_VIDEO_LIST = 1;
    public static final int FILE_LIST = 2;
    public static final int VIDEO_LIST = 3;

    public static final int DELETE_BY_PLAY_LIST = 0;
    public static final int DELETE_BY_VIDEO_LIST = 1;

    public static final int CLEAR_PLAY_LIST= 0;
    public static final int CLEAR_VIDEO_LIST = 1;

    /**
     * Of these four read selectors, 0 and 2 ask for a position and 1 and 3 ask for a name.
     */
    public static final int VIDEO_POSITION = 0; //视频位置序号(读)
    public static final int VIDEO_NAME = 1; //当前视频名字(读)
    public static final int LIST_POSITION = 2; //当前列表
    public static final int LIST_NAME = 3; //当前列表名字（读）

}
