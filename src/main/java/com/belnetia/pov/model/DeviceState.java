/*
 * Holds one device's settings and status as a plain mutable bean. Each private field has an
 * initial default and a getter/setter pair that reads or replaces it directly. No setter checks
 * ranges or null, so bounds noted on the fields, such as 0 to 15 for brightness and volume, hold
 * only if callers enforce them. Nothing is synchronized, so an instance shared between threads
 * needs outside coordination. Fields without an initializer start at Java defaults: false, 0 or
 * null.
 */
package com.belnetia.pov.model;

public class DeviceState
{

    /**
     * Leaves every field at its declared default, for example brightness 15, volume 10 and
     * useListIndex -1, so a new instance is usable before any setter runs.
     */
    public DeviceState()
    {

    }

    /** 是否是图片 */
    private boolean isCloud;
    /** 0:没播放，1，正在播放*/
    private int isRun = 1;

    /** 播放到哪个位置 */
    private long filePosition = 0;

    /**
     * Starts at 1024 and, unlike several other settings, has no range noted, so setResolution
     * stores any int unchanged.
     */
    private int resolution = 1024;
    /**
     * 剩余空间
     */
    private long residualSpace = 0;
    /**
     * WIFI 名称
     */
    private String WIFI_NAME = "ExampleAP_test";
    /**
     * 密码
     */
    private String WIFI_PASS = "<WIFI_PASSWORD>";
    /**
     * 蓝牙mac
     */
    private String bluetooth_address;
    /**
     * 亮度0～15
     */
    private int brightness = 15;
    /** 开机计时 */
    private int openTimer = 0;

    /** 定时开机时间 */
    private String bootTime = "00:00:00";
    /** 定时关机时间 */
    private String shutDownTime = "00:00:00";
    /** 影像模式开启状态 */
    private boolean isMainMode = true;
    /** AP模式开启状态 */
    private boolean isApMode = true;

    /** OLED 角度0~360 默认0 */
    private int angle = 0;
    /** 音量控制0~15 */
    private int volume = 10;
    /** 轻触模式 0~11 runing_mode_yyxy */
    private int breath = 1;
    /** 蓝牙开关 1:开启*/
    private int bluetooth = 1;
    /** 启动/暂停马达 1启动   0暂停*/
    private int startMotor = 0;
    /** 航显版本号 */
    private String basicVersion;
    /** 主板版本号 */
    private String coreVersion;
    /** FPGA版本号 */
    private String fpgaVersion;
    /** 输出服务器类型/ 输入方式 0:HDMI  1：USB-C/Type-C*/
    private int serverType;
    /**
     * 停留时间
     */
    private int switchInterval;
    /** 当前正在显示的图片索引 */
    private int useListIndex = -1;
    /**
     * 电机转速
     */
    private int motorSpeed = 0;
    /**
     * 远程开关 0：开启 ；1：关闭
     */
    private int remoteControlSwitch = 0;
    //North:0  east:384  south:768  west:1152   northeast:192 southeast:576  soutwest:960  northwest:1344  垂直，水平方向角度差1368
    /** 水平方向角度差，0度，384,768，1152*/
    private int horOffset = 128;
    /**垂直方向角度差，0度，96,192,288*/
    private int verOffset = 128;
    /** 模式 0:视屏*/
    private int mode = 0;
    /** 是否进入测试模式 0:否*/
    private int testMode = 0;
    /** 显示内环半径*/
    private int radius = 330;
    /** 模糊值 */
    private int spreadValue = 30;
    /** zone1角度*/
    private int zone1_angle = 0;
    /** zone1距离*/
    private int zone1_distance = 500;
    /** zone2角度*/
    private int zone2_angle = 512;
    /** zone2距离*/
    private int zone2_distance = 500;
    /** zone3角度*/
    private int zone3_angle = 1024;
    /** zone3距离*/
    private int zone3_distance = 500;
    /** zone4角度*/
    private int zone4_angle = 1536;
    /** zone4距离*/
    private int zone4_distance = 500;

    /**
     * The flag has no initializer, so this returns false on a new instance until setCloud(true) is
     * called.
     */
    public boolean isCloud()
    {
        return isCloud;
    }

    public void setCloud(boolean cloud)
    {
        isCloud = cloud;
    }

    /**
     * Returns 1 on a new instance, because isRun is initialized to 1 rather than the 0 the field
     * comment lists first.
     */
    public int getIsRun()
    {
        return isRun;
    }

    public void setIsRun(int isRun)
    {
        this.isRun = isRun;
    }

    /**
     * The position is a long, so it can hold offsets beyond the int range, and it starts at 0.
     */
    public long getFilePosition()
    {
        return filePosition;
    }

    public void setFilePosition(long filePosition)
    {
        this.filePosition = filePosition;
    }

    public int getResolution()
    {
        return resolution;
    }

    public void setResolution(int resolution)
    {
        this.resolution = resolution;
    }

    /**
     * Starts at 0 and is a long, and the setter stores the value as given with no unit conversion.
     */
    public long getResidualSpace()
    {
        return residualSpace;
    }

    public void setResidualSpace(long residualSpace)
    {
        this.residualSpace = residualSpace;
    }

    public String getWIFI_NAME()
    {
        return WIFI_NAME;
    }

    public void setWIFI_NAME(String WIFI_NAME)
    {
        this.WIFI_NAME = WIFI_NAME;
    }

    /**
     * Returns the password text exactly as last set, and setWIFI_PASS replaces it with any string,
     * null included.
     */
    public String getWIFI_PASS()
    {
        return WIFI_PASS;
    }

    public void setWIFI_PASS(String WIFI_PASS)
    {
        this.WIFI_PASS = WIFI_PASS;
    }

    /**
     * Null on a new instance because bluetooth_address has no initializer, so callers must handle
     * null before using it.
     */
    public String getBluetooth_address()
    {
        return bluetooth_address;
    }

    public void setBluetooth_address(String bluetooth_address)
    {
        this.bluetooth_address = bluetooth_address;
    }

    public int getBrightness()
    {
        return brightness;
    }

    /**
     * Any int is stored, so a value outside 0 to 15 is kept as is. For example, setBrightness(20)
     * makes getBrightness() return 20.
     */
    public void setBrightness(int brightness)
    {
        this.brightness = brightness;
    }

    public int getOpenTimer()
    {
        return openTimer;
    }

    public void setOpenTimer(int openTimer)
    {
        this.openTimer = openTimer;
    }

    /**
     * The boot and shutdown times are plain strings defaulting to 00:00:00, and nothing here
     * parses or checks their format, so both setters take any text.
     */
    public String getBootTime()
    {
        return bootTime;
    }

    public void setBootTime(String bootTime)
    {
        this.bootTime = bootTime;
    }

    public String getShutDownTime()
    {
        return shutDownTime;
    }

    public void setShutDownTime(String shutDownTime)
    {
        this.shutDownTime = shutDownTime;
    }

    public boolean isMainMode()
    {
        return isMainMode;
    }

    /**
     * Setters for the two boolean modes drop the "is" prefix: setMainMode writes isMainMode and
     * setApMode writes isApMode, and both start as true.
     */
    public void setMainMode(boolean mainMode)
    {
        isMainMode = mainMode;
    }

    public boolean isApMode()
    {
        return isApMode;
    }

    public void setApMode(boolean apMode)
    {
        isApMode = apMode;
    }

    public int getAngle()
    {
        return angle;
    }

    public void setAngle(int angle)
    {
        this.angle = angle;
    }

    public int getVolume()
    {
        return volume;
    }

    public void setVolume(int volume)
    {
        this.volume = volume;
    }

    public int getBreath()
    {
        return breath;
    }

    public void setBreath(int breath)
    {
        this.breath = breath;
    }

    public int getBluetooth()
    {
        return bluetooth;
    }

    public void setBluetooth(int bluetooth)
    {
        this.bluetooth = bluetooth;
    }

    /**
     * Returns 0 on a new instance, so by the field's 1/0 convention the motor starts paused.
     */
    public int getStartMotor()
    {
        return startMotor;
    }

    public void setStartMotor(int startMotor)
    {
        this.startMotor = startMotor;
    }

    /**
     * Each of the three version strings is null until its own setter runs.
     */
    public String getBasicVersion()
    {
        return basicVersion;
    }

    public void setBasicVersion(String basicVersion)
    {
        this.basicVersion = basicVersion;
    }

    public String getCoreVersion()
    {
        return coreVersion;
    }

    public void setCoreVersion(String coreVersion)
    {
        this.coreVersion = coreVersion;
    }

    public String getFpgaVersion()
    {
        return fpgaVersion;
    }

    public void setFpgaVersion(String fpgaVersion)
    {
        this.fpgaVersion = fpgaVersion;
    }

    public int getServerType()
    {
        return serverType;
    }

    public void setServerType(int serverType)
    {
        this.serverType = serverType;
    }

    public int getSwitchInterval()
    {
        return switchInterval;
    }

    public void setSwitchInterval(int switchInterval)
    {
        this.switchInterval = switchInterval;
    }

    /**
     * Returns -1 until set, so code that uses it as a list index must treat -1 as nothing shown
     * yet.
     */
    public int getUseListIndex()
    {
        return useListIndex;
    }

    public void setUseListIndex(int useListIndex)
    {
        this.useListIndex = useListIndex;
    }

    public int getMotorSpeed()
    {
        return motorSpeed;
    }

    public void setMotorSpeed(int motorSpeed)
    {
        this.motorSpeed = motorSpeed;
    }

    public int getRemoteControlSwitch()
    {
        return remoteControlSwitch;
    }

    public void setRemoteControlSwitch(int remoteControlSwitch)
    {
        this.remoteControlSwitch = remoteControlSwitch;
    }

    /**
     * Both offsets default to 128. The direction table above the field steps by 192 (east 384 = 2
     * × 192), and 128 is stored like any other value.
     */
    public int getHorOffset()
    {
        return horOffset;
    }

    public void setHorOffset(int horOffset)
    {
        this.horOffset = horOffset;
    }

    public int getVerOffset()
    {
        return verOffset;
    }

    public void setVerOffset(int verOffset)
    {
        this.verOffset = verOffset;
    }

    public int getMode()
    {
        return mode;
    }

    /**
     * Both mode and testMode start at 0, and their setters accept any int.
     */
    public void setMode(int mode)
    {
        this.mode = mode;
    }

    public int getTestMode()
    {
        return testMode;
    }

    public void setTestMode(int testMode)
    {
        this.testMode = testMode;
    }

    /**
     * The radius defaults to 330 and spreadValue to 30, the same numbers ShaderConfig uses for
     * inner and blur.
     */
    public int getRadius()
    {
        return radius;
    }

    public void setRadius(int radius)
    {
        this.radius = radius;
    }

    public int getSpreadValue()
    {
        return spreadValue;
    }

    public void setSpreadValue(int spreadValue)
    {
        this.spreadValue = spreadValue;
    }

    /**
     * The zone angles default to 0, 512, 1024 and 1536, each 512 above the last, and all four
     * distances default to 500. The setters store values unchanged.
     */
    public int getZone1_angle()
    {
        return zone1_angle;
    }

    public void setZone1_angle(int zone1_angle)
    {
        this.zone1_angle = zone1_angle;
    }

    public int getZone1_distance()
    {
        return zone1_distance;
    }

    public void setZone1_distance(int zone1_distance)
    {
        this.zone1_distance = zone1_distance;
    }

    public int getZone2_angle()
    {
        return zone2_angle;
    }

    public void setZone2_angle(int zone2_angle)
    {
        this.zone2_angle = zone2_angle;
    }

    public int getZone2_distance()
    {
        return zone2_distance;
    }

    public void setZone2_distance(int zone2_distance)
    {
        this.zone2_distance = zone2_distance;
    }

    public int getZone3_angle()
    {
        return zone3_angle;
    }

    public void setZone3_angle(int zone3_angle)
    {
        this.zone3_angle = zone3_angle;
    }

    public int getZone3_distance()
    {
        return zone3_distance;
    }

    public void setZone3_distance(int zone3_distance)
    {
        this.zone3_distance = zone3_distance;
    }

    public int getZone4_angle()
    {
        return zone4_angle;
    }

    public void setZone4_angle(int zone4_angle)
    {
        this.zone4_angle = zone4_angle;
    }

    public int getZone4_distance()
    {
        return zone4_distance;
    }

    public void setZone4_distance(int zone4_distance)
    {
        this.zone4_distance = zone4_distance;
    }
}
