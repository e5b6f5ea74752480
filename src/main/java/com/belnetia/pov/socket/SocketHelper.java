/*
 * Exposes a networked device's command set as plain method calls, all routed through one
 * SocketClient created in the constructor and held for the object's lifetime. Most methods take a
 * command code from Constant, cast it to a byte, and pass it with either an int argument or a
 * selector byte plus an int to sendControl, returning its boolean. Read methods use matching read
 * calls on the same client and return parsed results instead. Connecting first runs
 * Utils.setConfig on a serial and then opens the client, and every later command goes through that
 * same client object. Device discovery runs separately through a new SsdpClient, and uploads pass
 * through FFmpegUtils transcoding before being sent.
 */
package com.belnetia.pov.socket;

import com.belnetia.pov.Constant;
import com.belnetia.pov.PovException;
import com.belnetia.pov.ffmpeg.FFmpegUtils;
import com.belnetia.pov.model.BtInfo;
import com.belnetia.pov.model.DeviceState;
import com.belnetia.pov.model.FileItem;
import com.belnetia.pov.model.ShaderConfig;
import com.belnetia.pov.model.VideoItem;
import com.belnetia.pov.ssdp.CallBack;
import com.belnetia.pov.ssdp.SsdpClient;
import com.belnetia.pov.util.FileUtils;
import com.belnetia.pov.util.Utils;

import java.io.IOException;
import java.util.List;

public class SocketHelper {

    /**
     * This is the helper's only state. The looping and repeat settings are written straight into
     * its fields, so they live on the client and not on this helper.
     */
    private SocketClient mSocketClient;

    public SocketHelper() {
        mSocketClient = new SocketClient();
    }

    /**
     * Only stores the flag on the client; nothing is sent to the device here.
     */
    public void setLooping(boolean looping) {
        mSocketClient.isLooping = looping;
    }

    public boolean isLooping() {
        return mSocketClient.isLooping;
    }



    /**
     * Like setLooping, this writes the client's mRepeat field without sending a command.
     */
    public void setRepeat(int repeat){
        mSocketClient.mRepeat = repeat;
    }

    public int getRepeat(){
        return mSocketClient.mRepeat;
    }

    public boolean isConnect() {
        return mSocketClient.isConnect();
    }

    /**
     * Utils.setConfig(serial) returns the address used here. It is stored on the client first, so
     * getIp() hands that same value to connect, which gets a null password.
     */
    public boolean connect(String serial) {
        mSocketClient.setIp(Utils.setConfig(serial));
        return mSocketClient.connect(mSocketClient.getIp(), null);
    }

    /**
     * Here setConfig's return value is discarded and the caller's ip is used instead. Unlike the
     * one-argument form, the client's stored address is not updated through setIp.
     */
    public boolean connect(String ip, String password,String serial){
        Utils.setConfig(serial);
        return mSocketClient.connect(ip,password);
    }

    public void close() {
        mSocketClient.close();
    }

    ///////////////////////////////////////////////////////////////////////
    //////////////////////////// ssdp device ///////////////////////////////
    //////////////////////////////////////////////////////////////////////
    public void searchDeviceIp(CallBack callBack) {
        // A fresh SsdpClient is made on each call, so each search starts with empty result
        // collections and its own socket. search() blocks this thread until callBack has been told
        // the outcome.
        SsdpClient ssdpClient = new SsdpClient();
        ssdpClient.setCallBack(callBack);
        ssdpClient.search();
    }
    ///////////////////////////////////////////////////////////////////////
    //////////////////////////// CMD ///////////////////////////////
    //////////////////////////////////////////////////////////////////////
    /**
     * 打开设备
     */
    public boolean openDevice() {
        // This is the two-argument sendControl: a command byte plus an int value, here 0 because
        // no value is needed. The byte cast keeps only the low 8 bits of each Constant code.
        return mSocketClient.sendControl((byte) Constant.START, 0);
    }

    /**
     * 关闭设备
     */
    public boolean closeDevice() {
        return mSocketClient.sendControl((byte) Constant.STOP, 0);
    }

    /**
     * 设置亮度
     *
     * @param light 亮度
     * @return 是否成功
     */
    public boolean setLight(int light) {
        // The brightness value is passed on as given, with no range check here.
        return mSocketClient.sendControl((byte) Constant.ADJUST_LUMINANCE, light);
    }


    /**
     * 从播放列表移除视频
     *
     * @param index index
     * @return 是否成功
     */
    public boolean removeVideo(int index) {
        // This uses the same DELETE_FILE command as deleteVideo. Only the selector byte differs,
        // and it decides which list index refers to.
        return mSocketClient.sendControl((byte) Constant.DELETE_FILE, (byte) Constant.DELETE_BY_PLAY_LIST, index);
    }

    /**
     * 删除视频
     *
     * @param index index
     * @return 是否成功
     */
    public boolean deleteVideo(int index) {
        // DELETE_BY_VIDEO_LIST selects the video list, so index counts entries there rather than
        // in the play list.
        return mSocketClient.sendControl((byte) Constant.DELETE_FILE, (byte) Constant.DELETE_BY_VIDEO_LIST, index);
    }

    /**
     * 删除列表
     *
     * @param index index
     * @return 是否成功
     */
    public boolean deleteList(int index) {
        return mSocketClient.sendControl((byte) Constant.DELETE_LIST, index);
    }

    /**
     * 使用列表
     *
     * @param index index
     * @return 是否成功
     */
    public boolean usePlayList(int index) {
        return mSocketClient.sendControl((byte) Constant.SET_VIDEO_LIST, index);
    }

    /**
     * 清空播放列表
     *
     * @return 是否成功
     */
    public boolean clearList() {
        // This is the three-argument form with selector CLEAR_PLAY_LIST. The value 0 is filler,
        // and the selector alone decides what is cleared.
        return mSocketClient.sendControl((byte) Constant.DELETE_ALL, (byte) Constant.CLEAR_PLAY_LIST, 0);
    }

    /**
     * 清除所有视频
     *
     * @return 是否成功
     */
    public boolean clearAllVideo() {
        // Same DELETE_ALL command as clearList, but with selector CLEAR_VIDEO_LIST.
        return mSocketClient.sendControl((byte) Constant.DELETE_ALL, (byte) Constant.CLEAR_VIDEO_LIST, 0);
    }

    /**
     * 暂停播放
     * @return 是否成功
     */
    public boolean pausePlayer() {
        return mSocketClient.sendControl((byte) Constant.PAUSE_PLAY, 0);
    }

    /**
     * 恢复播放
     * @return 是否成功
     */
    public boolean resumePlayer() {
        return mSocketClient.sendControl((byte) Constant.RESUME_PLAY, 0);
    }

    public boolean playVideo(int index){
        // index is forwarded unchanged as the control value.
        return mSocketClient.sendControl((byte) Constant.PLAY_SPECIFIED_FILE,index);
    }

    /**
     * 读取设备状态
     * @return 设备状态
     */
    public DeviceState readDeviceState() {
        // Same command-plus-value shape as sendControl, but the client returns a parsed
        // DeviceState instead of a boolean.
        return mSocketClient.readDeviceState((byte) Constant.READ_DEVICES_STATE, 0);
    }

    /**
     * 读取当前播放列表
     *
     * @return 当前播放列表
     */
    public List<FileItem> readCurrentPlayList() {
        // CURRENT_VIDEO_LIST reads whichever list is active, so the index argument is fixed at 0.
        return mSocketClient.readPlayList((byte) Constant.READ_DEVICES_FILE_LIST,
                (byte) Constant.CURRENT_VIDEO_LIST,
                0);
    }

    /**
     * 读取播放列表
     *
     * @param index index
     * @return 播放列表
     */
    public List<FileItem> readPlayList(int index) {
        // DESIGNATED_VIDEO_LIST makes index choose which list to read, unlike readCurrentPlayList.
        return mSocketClient.readPlayList((byte) Constant.READ_DEVICES_FILE_LIST,
                (byte) Constant.DESIGNATED_VIDEO_LIST, index);
    }


    /**
     * 读取设备内所有文件名称
     *
     * @return 设备内所有文件名称
     */
    public List<String> readFileList() {
        // This read takes only the command and selector bytes, with no index.
        return mSocketClient.readFileList((byte) Constant.READ_DEVICES_FILE_LIST,
                (byte) Constant.FILE_LIST);
    }

    public List<VideoItem> readVideoList() {
        // This is the same client readPlayList call used by the FileItem readers. It differs only
        // in the VIDEO_LIST selector and in the element type it returns.
        return mSocketClient.readPlayList((byte) Constant.READ_DEVICES_FILE_LIST,
                (byte) Constant.VIDEO_LIST,
                0);
    }

    /**
     * 读取蓝牙列表
     *
     * @return 蓝牙列表
     */
    public List<BtInfo> readBluetoothList() {
        return mSocketClient.readBluetoothList((byte) Constant.READ_BLUETOOTH_LIST, 0);
    }

    public int readCurrentPosition() {
        // The position and name readers all share READ_DEVICES_PLAY_NO. The second byte picks
        // video position, video name, list position or list name.
        return mSocketClient.readCurrentIndex((byte) Constant.READ_DEVICES_PLAY_NO, (byte) Constant.VIDEO_POSITION);
    }

    public String readCurrentName() {
        return mSocketClient.readCurrentName((byte) Constant.READ_DEVICES_PLAY_NO,
                (byte) Constant.VIDEO_NAME);
    }

    public int readCurrentListPosition(){
        return mSocketClient.readCurrentIndex((byte) Constant.READ_DEVICES_PLAY_NO, (byte) Constant.LIST_POSITION);
    }

    public String readCurrentListName(){
        return mSocketClient.readCurrentName((byte) Constant.READ_DEVICES_PLAY_NO,
                (byte) Constant.LIST_NAME);
    }


    /**
     * update play list file, optionally with a list name
     *
     * @param name  name
     * @param files files
     * @return result
     */
    public boolean updateFileList(String name, List<FileItem> files) {
        // name may be null, which is what the single-argument overload passes.
        return mSocketClient.updateFileList(name,files);
    }

    public boolean updateFileList(List<FileItem> files) {
        return mSocketClient.updateFileList(null,files);
    }

    /**
     * transcode and upload android local files
     *
     * @param videoPaths path list
     * @return result
     */
    public List<FileItem> uploadFile(String[] videoPaths) throws IOException, PovException, InterruptedException {
        // Every path is transcoded before anything is sent, and the returned paths are the ones
        // uploaded and then deleted. If transCode or sendFile throws, the exception reaches the
        // caller and the deletion loop below does not run.
        String[] transCodePaths = FFmpegUtils.getInstance().transCode(videoPaths);

        List<FileItem> fileItems = mSocketClient.sendFile(transCodePaths);

        for (String transCode : transCodePaths) {
            // Each transcoded path is deleted only after sendFile has returned its items.
            FileUtils.deleteFile(transCode);
        }

        return fileItems;
    }

    /**
     * 将设备设置为客户端模式，连接到指定wifi
     *
     * @param ssid     ssid
     * @param password password
     * @return result
     */
    public boolean ap2Sta(String ssid, String password) {
        // The SSID and password go through sendWifi rather than sendControl because they are
        // strings.
        return mSocketClient.sendWifi((byte) Constant.SET_STATION_MODE, ssid, password);
    }

    public boolean sta2Ap() {
        // Switching back to AP mode needs no credentials, so a plain control with value 0 is
        // enough.
        return mSocketClient.sendControl((byte) Constant.SET_AP_MODE, 0);
    }


    ///////设置相关命令
    //设置水平像素偏移
    public boolean setHorizontalOffset(int value) {
        // The offset and shader setters below all share one shape: a single command code plus the
        // caller's value, with no range check here.
        return mSocketClient.sendControl((byte) Constant.SET_HORIZONTAL_OFFSET, value);
    }

    //设置垂直像素偏移
    public boolean setVerticalOffset(int value) {
        return mSocketClient.sendControl((byte) Constant.SET_VERTICAL_OFFSET, value);
    }

    //设置着色模式
    public boolean setShaderMode(int value) {
        return mSocketClient.sendControl((byte) Constant.SHADER_MODE, value);
    }

    //设置是否显示白色
    public boolean setWhiteBackground(int value) {
        return mSocketClient.sendControl((byte) Constant.SET_WHITE_BACKGROUND, value);
    }

    //设置内圆半径
    public boolean setInnerLength(int value) {
        return mSocketClient.sendControl((byte) Constant.SET_INNER_LENGTH, value);
    }

    //设置光圈下降半径
    public boolean setBlurLength(int value) {
        return mSocketClient.sendControl((byte) Constant.SET_BLUR_LENGTH, value);
    }

    //设置右角度
    public boolean setRightAngle(int value) {
        return mSocketClient.sendControl((byte) Constant.SHADER_RIGHT_ANGLE, value);
    }

    //设置右距离
    public boolean setRightDistance(int value) {
        return mSocketClient.sendControl((byte) Constant.SHADER_RIGHT_DISTANCE, value);
    }

    //设置上角度
    public boolean setTopAngle(int value) {
        return mSocketClient.sendControl((byte) Constant.SHADER_TOP_ANGLE, value);
    }

    //设置上距离
    public boolean setTopDistance(int value) {
        return mSocketClient.sendControl((byte) Constant.SHADER_TOP_DISTANCE, value);
    }

    //设置左角度
    public boolean setLeftAngle(int value) {
        return mSocketClient.sendControl((byte) Constant.SHADER_LEFT_ANGLE, value);
    }

    //设置左距离
    public boolean setLeftDistance(int value) {
        return mSocketClient.sendControl((byte) Constant.SHADER_LEFT_DISTANCE, value);
    }

    //设置下角度
    public boolean setBottomAngle(int value) {
        return mSocketClient.sendControl((byte) Constant.SHADER_BOTTOM_ANGLE, value);
    }

    //设置下距离
    public boolean setBottomDistance(int value) {
        return mSocketClient.sendControl((byte) Constant.SHADER_BOTTOM_DISTANCE, value);
    }

    public ShaderConfig readShaderConfig() {
        // Returns the client's parsed ShaderConfig for the SHADER_CONFIG command with value 0.
        return mSocketClient.readShaderConfig((byte) Constant.SHADER_CONFIG, 0);
    }


    /**
     * 设置定时并打开
     *
     * @param startTime start time
     * @param endTime   end time
     * @return result
     */
    public boolean openTiming(String startTime, String endTime) {
        // Both times are passed to sendTiming as strings, and their format is not checked here.
        return mSocketClient.sendTiming((byte) Constant.OPEN_TIMING_FUNCTION, startTime, endTime);
    }

    /**
     * 取消定时
     *
     * @return result
     */
    public boolean closeTiming() {
        // Cancelling uses a plain control with value 0.
        return mSocketClient.sendControl((byte) Constant.CLOSE_TIMING_FUNCTION, 0);
    }


    /**
     * 设置角度
     *
     * @param angle angle
     * @return result
     */
    public boolean setAngle(int angle) {
        return mSocketClient.sendControl((byte) Constant.SET_DEVICES_ANGLE, angle);
    }

    /**
     * 设置音量
     *
     * @param volume value
     * @return result
     */
    public boolean setVolume(int volume) {
        return mSocketClient.sendControl((byte) Constant.SET_DEVICES_VOLUME, volume);
    }

    public boolean setBreath(int breath) {
        // breath, bluetooth and selfStart are sent as the ints given, so the caller chooses the
        // on/off encoding.
        return mSocketClient.sendControl((byte) Constant.SWITCH_BREATH, breath);
    }

    public boolean setBluetooth(int bluetooth) {
        return mSocketClient.sendControl((byte) Constant.SWITCH_BLUETOOTH, bluetooth);
    }

    public boolean setSelfStart(int selfStart) {
        return mSocketClient.sendControl((byte) Constant.ELECTRICITY_START, selfStart);
    }

    public boolean connectBluetooth(String address) {
        // The address string goes through connectBluetooth rather than sendControl because it is
        // not an int.
        return mSocketClient.connectBluetooth((byte) Constant.COLLECT_BLUETOOTH, address);
    }

    ///////////////////////////////////////////////////////////////////////
    ///////////////////////// flag/特殊命令 ///////////////////////////////
    //////////////////////////////////////////////////////////////////////
    /**
     * 设置服务端类型
     *
     * @param serverType 服务端类型
     * @return 是否成功
     */
    public boolean setServerType(int serverType) {
        return mSocketClient.sendControl((byte) Constant.SET_SERVER_TYPE, serverType);
    }

    /**
     * 重新启动pov系统
     *
     * @return 是否成功
     */
    public boolean restartSystem() {
        return mSocketClient.sendControl((byte) Constant.RESTART_SYSTEM, 0);
    }

    /**
     * 删除当前播放列表
     *
     * @param index 未使用
     * @return 是否成功
     */
    public boolean deletePlayList(int index) {
        return mSocketClient.sendControl((byte) Constant.DELETE_LIST, 0);
    }

    /**
     * 设置自动切换间隔
     *
     * @param interval 间隔
     * @return 是否成功
     */
    public boolean setSwitchInterval(int interval) {
        return mSocketClient.sendControl((byte) Constant.SET_SWITCH_INTERVAL, interval);
    }


    ///////////////////////////////////////////////////////////////////////
    //////////////////////////// motor setting ////////////////////////////
    //////////////////////////////////////////////////////////////////////
    /**
     * 设置马达转速
     *
     * @param velocity 速度
     * @return 是否成功
     */
    public boolean setMotorSpeed(int velocity) {
        return mSocketClient.sendControl((byte) Constant.SET_MOTOR_SPEED, velocity);
    }

    ///////////////////////////////////////////////////////////////////////
    //////////////////////////// remote ///////////////////////////////
    //////////////////////////////////////////////////////////////////////
    /**
     * 是否启用遥控器
     *
     * @param enable true-enable, false-disable
     * @return 是否成功
     */
    public boolean setRemoteControl(boolean enable) {
        return mSocketClient.sendControl((byte) Constant.SET_REMOTE_CONTROL, enable ? 0 : 1);
    }

    ///////////////////////////////////////////////////////////////////////
    //////////////////////////// motor emergency //////////////////////////
    //////////////////////////////////////////////////////////////////////
    /**
     * 启用或禁用 motor 紧急暂停
     *
     * @param useEmergency 是否使用/启用紧急暂停
     * @return 是否成功
     */
    public boolean setMotorEmergency(boolean useEmergency) {
        // true is sent as 1 and false as 0.
        return mSocketClient.sendControl((byte) Constant.SET_MOTOR_EMERGENCY, useEmergency ? 1 : 0);
    }

}
